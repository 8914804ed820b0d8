package com.seltevo.xemphim.screen.setting.fragment.control;

import android.content.Context;

import com.seltevo.xemphim.common.prefs.AppPreferences;

/**
 * Checks if a program rating is restricted based on the user's parental control level.
 *
 * Rules:
 * - If no PIN is stored, nothing is ever restricted.
 * - "7+" is never restricted, regardless of PIN level.
 * - Level 4: Nothing restricted.
 * - Level "16+" (level=2): Restricts "16+" and "18+" programs.
 * - Level "18+" (level=3): Restricts only "18+" programs.
 */
public class AgeRestrictionChecker {

    private static AgeRestrictionChecker instance;

    /**
     * Synchronized so that concurrent first calls create only one instance. The checker holds no
     * state and reads preferences on every call.
     */
    public static synchronized AgeRestrictionChecker getInstance() {
        if (instance == null) {
            instance = new AgeRestrictionChecker();
        }
        return instance;
    }

    /**
     * Check if the given program rating is restricted for the current user.
     *
     * @param context The context used to read the stored control settings
     * @param programRating The rating of the program (e.g., "7+", "13+", "16+", "18+")
     * @return true if the program is restricted (should block playback)
     */
    public boolean isRatingRestricted(Context context, String programRating) {
        // The PIN and level are read fresh on every call, so a changed setting takes effect on the
        // next check without any reset.
        String pinCode = AppPreferences.getControlPinCode(context);
        int control = AppPreferences.getControlLevel(context);

        // Without a PIN, nothing is restricted
        if (pinCode.isEmpty()) {
            return false;
        }

        // Level 4 → nothing is restricted
        if (control == 4) {
            return false;
        }

        // If program rating is empty → not restricted
        if (programRating == null || programRating.isEmpty()) {
            return false;
        }

        // "7+" is never restricted
        if ("7+".equalsIgnoreCase(programRating)) {
            return false;
        }

        int programLevel = toRatingLevel(programRating);
        // A rating is blocked when its level is at or above the control level. For example,
        // control 2 blocks "16+" (2) and "18+" (3) but not "13+" (1). Unknown ratings map to 0, so
        // they are blocked only when control is 0 or below.
        return programLevel >= control;
    }

    /**
     * Converts a rating string to a numeric level for comparison.
     * Mapping: "7+" → 0, "13+" → 1, "16+" → 2, "18+" → 3
     * Returns 0 if rating is null or unknown.
     */
    private int toRatingLevel(String rating) {
        if (rating == null || rating.isEmpty()) {
            return 0;
        }
        switch (rating) {
            case "7+":
                return 0;
            case "13+":
                return 1;
            case "16+":
                return 2;
            case "18+":
                return 3;
            default:
                // Unknown rating — mapped to the lowest level
                return 0;
        }
    }
}
