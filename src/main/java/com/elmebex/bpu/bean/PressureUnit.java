package com.elmebex.bpu.bean;

/**
 * The Enum PressureUnit.
 */
public enum PressureUnit {
    
    /** The hhgm. */
    HHGM,
    /** The kpa. */
    KPA
}
