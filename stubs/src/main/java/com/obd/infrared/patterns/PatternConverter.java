// Working replacement for the com.obd.infrared IR library (not served by any registry here).
package com.obd.infrared.patterns;

/** A pattern in a given unit on a given carrier, convertible to microseconds. */
public class PatternConverter {
    public final PatternType type;
    public final int frequency;
    public final int[] pattern;

    public PatternConverter(PatternType type, int frequency, int... pattern) {
        this.type = type;
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /** A count of carrier cycles lasts cycles * 1000000 / frequency microseconds, rounded. */
    public int[] toMicroseconds() {
        int[] micros = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            micros[i] = (int) Math.round(pattern[i] * 1000000.0 / frequency);
        }
        return micros;
    }
}
