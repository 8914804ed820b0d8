package com.belretra.viettelottcommons.util;

import android.util.Log;

/**
 * Debug logging of the commons library.
 */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
