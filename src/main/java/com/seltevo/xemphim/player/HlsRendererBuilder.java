package com.seltevo.xemphim.player;

import android.content.Context;
import android.net.Uri;

/**
 * Renderers for an HLS playlist URL. The engine reads every stream through one sample source, so
 * an HLS stream is built like any other.
 */
public class HlsRendererBuilder extends RendererBuilder {

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        super(context, userAgent, Uri.parse(url));
    }
}
