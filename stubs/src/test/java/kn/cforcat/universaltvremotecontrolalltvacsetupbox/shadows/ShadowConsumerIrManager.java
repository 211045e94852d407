// Stand-in for the device's IR emitter under Robolectric: a shadow of Android's ConsumerIrManager.
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.shadows;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/** Has an emitter unless told otherwise, and records each transmission for a run to read. */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    /** One transmission: carrier frequency in hertz and pattern in microseconds. */
    public static class Transmission {
        public final int frequency;
        public final int[] pattern;

        Transmission(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    public static boolean hasEmitter = true;
    public static final List<Transmission> sent = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        sent.add(new Transmission(carrierFrequency, pattern.clone()));
    }

    /** Robolectric does not call this between tests: each IR test calls it first. */
    @Resetter
    public static void reset() {
        hasEmitter = true;
        sent.clear();
    }
}
