// Working replacement for the com.obd.infrared IR library (not served by any registry here).
package com.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.obd.infrared.log.Logger;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

/** Finds the device's IR emitter and sends patterns through Android's ConsumerIrManager. */
public class InfraRed {
    private final Context context;
    private final Logger logger;
    private ConsumerIrManager transmitter;

    public InfraRed(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    public TransmitterType detect() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (manager != null && manager.hasIrEmitter()) {
            logger.log("IR emitter found");
            return TransmitterType.ConsumerIr;
        }
        logger.warning("No IR emitter found");
        return TransmitterType.None;
    }

    public void createTransmitter(TransmitterType type) {
        transmitter = type == TransmitterType.ConsumerIr
                ? (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE)
                : null;
    }

    /** Sends the pattern (microseconds, starting with a mark) on the given carrier. */
    public void transmit(TransmitInfo transmitInfo) {
        if (transmitter == null) {
            logger.warning("No transmitter: nothing sent");
            return;
        }
        transmitter.transmit(transmitInfo.frequency, transmitInfo.pattern);
    }
}
