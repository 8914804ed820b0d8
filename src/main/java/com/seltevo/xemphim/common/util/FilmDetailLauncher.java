/*
 * Starts the film detail screen by copying known keys from a Bundle into an Intent, and formats a
 * duration given in seconds as whole minutes.
 */
package com.seltevo.xemphim.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

public class FilmDetailLauncher {

    public static void openFilmDetail(Context context, Bundle args) {
        // Clears the static home flag before leaving the home screen.
        HomeBoxActivity.isOnTop = false;
        Intent intent = new Intent(context, FilmDetailActivity.class);
        // If a FilmDetailActivity already exists in the task, CLEAR_TOP finishes the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Missing string keys are copied as null, and the two booleans default to false.
        intent.putExtra("id", args.getString("id"));
        intent.putExtra("group_id", args.getString("group_id"));
        intent.putExtra("title", args.getString("title"));
        intent.putExtra("cover_image_url", args.getString("cover_image_url"));
        intent.putExtra("item_id", args.getString("item_id"));
        intent.putExtra("report", args.getBoolean("report", false));
        intent.putExtra("push", args.getBoolean("push", false));
        context.startActivity(intent);
    }

    /**
     * Integer division truncates, so "125" gives 2 followed by the localised unit; null or
     * non-numeric input gives null.
     */
    public static String formatDuration(Context context, String durationSeconds) {
        if (durationSeconds == null) {
            return null;
        }
        try {
            int SECONDS_IN_MINUTE = 60;
            return Integer.valueOf(durationSeconds) / SECONDS_IN_MINUTE + " " + context.getString(R.string.detail_minus);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
