// Working replacement for the com.obd.infrared IR library (not served by any registry here).
package com.obd.infrared.transmit;

/** The kind of IR emitter the device has. */
public enum TransmitterType {
    /** Android's ConsumerIrManager with an emitter. */
    ConsumerIr,
    /** No emitter: nothing can be sent. */
    None
}
