// Stand-in for ExoPlayer 1.x's DefaultBandwidthMeter (not served): estimates the bitrate from the
// transfers of a data source. The plain data source transfers nothing, so there is no estimate.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public final class DefaultBandwidthMeter {

    public static final long NO_ESTIMATE = -1;

    public interface EventListener {
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }

    /**
     * Bits per second, or NO_ESTIMATE.
     */
    public long getBitrateEstimate() {
        return NO_ESTIMATE;
    }
}
