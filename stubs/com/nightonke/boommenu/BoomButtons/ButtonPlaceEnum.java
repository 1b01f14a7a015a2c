// Small working replacement for the boom menu library: how the buttons sit on the opened panel
// (only a grid of three columns exists here).
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_9_1
}
