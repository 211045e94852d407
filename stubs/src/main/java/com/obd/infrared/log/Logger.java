// Working replacement for the com.obd.infrared IR library (not served by any registry here).
package com.obd.infrared.log;

/** Receives the library's messages; the caller decides where they go. */
public abstract class Logger {
    protected final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public abstract void log(String message);

    public abstract void warning(String message);

    public abstract void error(String message, Exception e);
}
