package com.seltevo.xemphim.player;

/**
 * DRM callback handed to SmoothStreamingRendererBuilder for protected Smooth Streaming content.
 */
public class SmoothStreamingDrmCallback {
}
