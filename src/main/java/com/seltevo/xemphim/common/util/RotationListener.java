/*
 * Turns raw sensor degrees into four rotation codes and reports through onRotationChanged whether
 * the screen now appears landscape or portrait. onOrientationChanged sorts the angle into a bucket
 * and drops repeats and gap angles. applyRotation then flips the device's natural orientation for
 * the sideways codes. The natural orientation is read from the display once and cached.
 */
package com.seltevo.xemphim.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.util.concurrent.locks.ReentrantLock;

public abstract class RotationListener extends OrientationEventListener {
    private volatile int screenOrientation = 0;
    /**
     * Holds the last bucket seen, including -1 for gap angles, so an angle that moves into a gap
     * and back to the same bucket reports that bucket again.
     */
    public int lastOrientation = -1;
    private Context context;
    private ReentrantLock lock = new ReentrantLock(true);

    public RotationListener(Context context) {
        super(context);
        this.context = context;
    }

    private void applyRotation(int rotation) {
        int orientation = getScreenOrientation();
        // Codes 0 and 2 keep the natural orientation unchanged.
        if (rotation != 0 && rotation != 2) {
            // device held sideways: report the opposite of the natural orientation
            orientation = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        }
        onRotationChanged(orientation);
    }

    @Override
    public void onOrientationChanged(int orientationDegree) {
        int orientation = -1;
        // Angles from 330 to 359 and from 0 to 29 map to 0, while 30-59, 120-149, 210-239 and
        // 300-329 leave -1.
        if (orientationDegree < 330 && orientationDegree >= 30) {
            if (orientationDegree >= 60 && orientationDegree < 120) {// landscape
                orientation = 1;
            } else if (orientationDegree >= 150 && orientationDegree < 210) {// reverse portrait
                orientation = 2;
            } else if (orientationDegree >= 240 && orientationDegree < 300) {// reverse landscape
                orientation = 3;
            }
        } else {// portrait
            orientation = 0;
        }
        // The sensor's unknown value -1 reaches the else branch as bucket 0, so this check stops
        // it from changing any state.
        if (lastOrientation != orientation && orientationDegree != -1) {
            lastOrientation = orientation;
            if (orientation != -1)
                applyRotation(orientation);
        }
    }

    public abstract void onRotationChanged(int orientation);

    private int getScreenOrientation() {
        // Zero means the orientation has not been detected yet; detection returns only the
        // landscape or portrait constant, so it runs once.
        if (screenOrientation == 0) {
            lock.lock();
            screenOrientation = detectScreenOrientation(context);
            lock.unlock();
        }
        return screenOrientation;
    }

    private int detectScreenOrientation(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Configuration config = context.getResources().getConfiguration();
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        final boolean landscapeTypical = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        final boolean landscapeRotated = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;

        // Returns the natural orientation: a portrait configuration at rotation 0 gives portrait,
        // and a landscape configuration at rotation 90 also gives portrait.
        if ((landscapeTypical && landscapeRotated) || (!landscapeTypical && !landscapeRotated)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }
}
