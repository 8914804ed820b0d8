/*
 * Static logging entry points grouped by level (exception, error, warning, debug), each with an
 * untagged and a tagged form. Callers still evaluate their arguments, including any string
 * concatenation, before the call.
 */
package com.seltevo.xemphim.base.log;

/**
 * Logging facade; every method is a no-op.
 */
public class Logger2 {
    public static void logException(Exception ex) {
    }

    public static void logError(String msg) {
    }

    public static void logTaggedError(String tag, String msg) {
    }

    public static void logTaggedException(String tag, String msg, Exception ex) {
    }

    public static void logWarning(String msg) {
    }

    public static void logTaggedWarning(String tag, String msg) {
    }

    public static void logDebug(String msg) {
    }

    public static void logTaggedDebug(String tag, String msg) {
    }
}
