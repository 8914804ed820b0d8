// Stand-in for ExoPlayer 1.x's DefaultUriDataSource (not served): the source of a sample source's
// bytes. The plain stand-in opens no connection.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource {

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter transferListener, String userAgent) {
    }
}
