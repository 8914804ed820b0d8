package com.seltevo.xemphim.player;

import android.content.Context;
import android.net.Uri;

/**
 * Renderers for a Smooth Streaming manifest URL, read through the same sample source as any other
 * stream. They get no DRM session (clear samples play without keys), so the DRM callback is not
 * asked for licences.
 */
public class SmoothStreamingRendererBuilder extends RendererBuilder {

    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url,
                                          SmoothStreamingDrmCallback drmCallback) {
        super(context, userAgent, Uri.parse(url));
    }
}
