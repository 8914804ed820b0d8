package com.seltevo.xemphim.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltevo.xemphim.base.log.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the server's notification times ("sent_time", as "yyyy-MM-dd HH:mm:ss" in the device's
 * time zone).
 */
public class DateUtils {
    private static final String TAG = "DateUtils";
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Epoch milliseconds of a server time; 0 for a null, empty or unreadable one.
     */
    public static long toTimestamp(String createdAt) {
        if (TextUtils.isEmpty(createdAt)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(createdAt).getTime();
        } catch (ParseException e) {
            Logger2.logTaggedException(TAG, "toTimestamp " + createdAt, e);
            return 0;
        }
    }

    /**
     * The time for display: the time of day for today, otherwise the date, in the device's
     * locale. An unreadable value is shown as it came.
     */
    public static String formatTime(Context context, String createdAt) {
        long timestamp = toTimestamp(createdAt);
        if (timestamp <= 0) {
            return createdAt;
        }
        return android.text.format.DateUtils.getRelativeTimeSpanString(context, timestamp).toString();
    }
}
