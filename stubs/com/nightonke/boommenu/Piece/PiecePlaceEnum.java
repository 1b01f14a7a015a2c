// Small working replacement for the boom menu library: how the dots sit on the closed button (only
// nine dots in a 3x3 grid exist here).
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_9_1
}
