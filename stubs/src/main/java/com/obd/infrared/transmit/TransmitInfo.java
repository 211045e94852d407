// Working replacement for the com.obd.infrared IR library (not served by any registry here).
package com.obd.infrared.transmit;

/** A carrier frequency in hertz and a pattern of alternating mark and space microseconds. */
public class TransmitInfo {
    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
