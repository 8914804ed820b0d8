// Stand-in for ExoPlayer 1.x's UnsupportedDrmException (not served): a DRM scheme the device
// cannot play, with the reason the players' error handling reads.
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {

    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public int reason;
}
