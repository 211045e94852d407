// Working replacement for the com.obd.infrared IR library (not served by any registry here).
package com.obd.infrared.patterns;

/** Unit of the durations in a pattern. */
public enum PatternType {
    /** Durations counted in periods of the carrier frequency. */
    Cycles
}
