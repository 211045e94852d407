// Working replacement for the com.obd.infrared IR library (not served by any registry here).
package com.obd.infrared.patterns;

import com.obd.infrared.log.Logger;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

/** Turns a pattern into what the detected transmitter sends: microseconds for ConsumerIrManager. */
public class PatternAdapter {
    private final Logger logger;
    private final TransmitterType transmitterType;

    public PatternAdapter(Logger logger, TransmitterType transmitterType) {
        this.logger = logger;
        this.transmitterType = transmitterType;
    }

    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        logger.log("Pattern for " + transmitterType + " at " + converter.frequency + " Hz");
        return new TransmitInfo(converter.frequency, converter.toMicroseconds());
    }
}
