// Small working replacement for the boom menu library: the kind of button the panel holds (only
// the round image with its text under it exists here).
package com.nightonke.boommenu;

public enum ButtonEnum {
    TextOutsideCircle
}
