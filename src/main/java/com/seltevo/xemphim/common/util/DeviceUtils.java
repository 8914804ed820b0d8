package com.seltevo.xemphim.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;

import com.belretra.viettelottcommons.WindmillConfiguration;

/**
 * Device id, screen size and orientation helpers.
 */
public class DeviceUtils {

    /**
     * The stable id of this install's device, the same one WindmillConfiguration holds.
     */
    public static String getDeviceId(Context context) {
        return WindmillConfiguration.getDeviceId(context);
    }

    /**
     * The size of the app's window area, without the system bars.
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * The size of the whole display, system bars included.
     */
    public static Point getRealScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getScreenWidth(Activity activity) {
        return getScreenSize(activity).x;
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void openStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Tablets follow the sensor on their own, so the players leave their orientation alone.
     */
    public static boolean shouldIgnoreRotation(Context context) {
        return BoxSizer.isTablet(context);
    }

    /**
     * True when the user has turned the system's auto-rotate setting off.
     */
    public static boolean isAutoRotateDisabled(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    /**
     * Takes a Configuration orientation: ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT lock the
     * activity to that orientation, anything else (0, undefined) hands it back to the sensor.
     */
    public static void setOrientation(Activity activity, int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
