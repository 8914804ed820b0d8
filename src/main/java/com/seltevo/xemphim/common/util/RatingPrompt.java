/*
 * Lazily created singleton that decides when the app may ask for a rating, keeping all of its
 * state in AppPreferences. Each call counts one open until five are recorded. After that it sets
 * the can-rate flag once 48 hours have passed since the stored install time.
 */
package com.seltevo.xemphim.common.util;

import android.content.Context;

import com.seltevo.xemphim.common.prefs.AppPreferences;

public class RatingPrompt {

    private static RatingPrompt instance;

    protected RatingPrompt() {
    }

    public static synchronized RatingPrompt getInstance() {
        if (instance == null) {
            instance = new RatingPrompt();
        }
        return instance;
    }

    public void checkRatingPrompt(Context context) {
        // After a cancelled rating, every call resets the displayed flag.
        if (AppPreferences.isRateCancelled(context)) {
            AppPreferences.setRateDisplayed(context, false);
        }
        // Once canRate is true, the later steps are skipped.
        if (AppPreferences.canRate(context)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The install time is read before it is first written, so on a first call the local value
        // stays 0 or below.
        long lastOpenTime = AppPreferences.getInstalledTime(context);
        int openedCount = AppPreferences.getOpenedCount(context);
        if (lastOpenTime <= 0) {
            AppPreferences.setInstalledTime(context, currentTimeMillis);
        }
        int MAX_NUMBER_TIME_OPEN_APPLICATION_BEFORE_REQUEST_RATING = 5;
        // Calls that see counts 0 to 4 each add one and return; a call that sees 5 or more goes on
        // to the time check.
        if (openedCount < MAX_NUMBER_TIME_OPEN_APPLICATION_BEFORE_REQUEST_RATING) {
            AppPreferences.setOpenedCount(context, openedCount + 1);
            return;
        }
        final int hoursToRequestRating = 48;
        // 48 × 60 × 60 = 172800 in int, then × 1000L gives 172800000 ms as a long.
        long HOURS_TO_REQUEST_RATING_MILLIS = hoursToRequestRating * 60 * 60 * 1000L;
        // If the stored time was 0 or below, the difference is the whole epoch time, so this check
        // passes at once.
        if (currentTimeMillis - lastOpenTime < HOURS_TO_REQUEST_RATING_MILLIS) {
            return;
        }
        AppPreferences.setCanRate(context, true);
    }
}
