/*
 * Holds the symbol alignment choices that LegendStyle.setSymbolAlignment accepts.
 */
package com.rentavan.charts;

/**
 * Legend settings.
 */
public class Legend {
    public enum SymbolAlignment {
        LEFT
    }
}
