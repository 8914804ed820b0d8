/*
 * Prints prefixed log lines to standard output, gated per level by flags computed from
 * DEFAULT_LEVEL. Instances differ only in their tag prefix.
 */
package com.belretra.ietp;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Log
{
    /**
     * DEFAULT_LEVEL is LEVEL_NONE (4) and every level is below it, so all four flags are false and
     * each print method returns at once.
     */
    public static final boolean DBG = (Log.LEVEL_DBG >= Log.DEFAULT_LEVEL);
    public static final boolean MSG = (Log.LEVEL_MSG >= Log.DEFAULT_LEVEL);
    public static final boolean WARN = (Log.LEVEL_WARN >= Log.DEFAULT_LEVEL);
    public static final boolean ERR = (Log.LEVEL_ERR >= Log.DEFAULT_LEVEL);

    public static final int LEVEL_DBG = 0;
    public static final int LEVEL_MSG = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERR = 3;
    public static final int LEVEL_NONE = 4;

    private static final int DEFAULT_LEVEL = LEVEL_NONE;

    private static final String TAG = "IETP";

    private final String prefix;

    private Log(String prefix) {
        // A null prefix gives no prefix; for example, "IetpClient" gives "[IETP/IetpClient] ".
        this.prefix = prefix == null ? "" : "[" + TAG + "/" + prefix + "] ";
    }

    /**
     * Renders the full stack trace as text, or an empty string for null.
     */
    private String stackTraceOf(Throwable e) {
        if (e == null) return "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    public static Log createLog() {
        final Log log = new Log(null);
        return log;
    }

    public static Log createLog(String prefix) {
        final Log log = new Log(prefix);
        return log;
    }

    protected void printLevel(int level, String msg) {
        // Messages longer than 1000 characters are cut to their first 999.
        if (msg != null && msg.length() > 1000) {
            msg = msg.substring(0, 999);
        }

        // Only the four real levels print; LEVEL_NONE and other values print nothing.
        switch (level) {
            case LEVEL_DBG:
            case LEVEL_MSG:
            case LEVEL_WARN:
            case LEVEL_ERR:
                System.out.println(prefix + msg);
                break;
        }
    }

    public void printDbg(String msg)
    {
        if (!DBG) return;
        printLevel(LEVEL_DBG, msg);
    }

    public void printMsg(String msg)
    {
        if (!MSG) return;
        printLevel(LEVEL_MSG, msg);
    }

    public void printWarn(String msg)
    {
        if (!WARN) return;
        printLevel(LEVEL_WARN, msg);
    }

    public void printErr(String msg)
    {
        if (!ERR) return;
        printLevel(LEVEL_ERR, msg);
    }

    public void printEx(Throwable ex)
    {
        if (!ERR) return;
        String msg = stackTraceOf(ex);
        printLevel(LEVEL_ERR, msg);
    }

}
