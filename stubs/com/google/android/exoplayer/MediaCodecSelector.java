// Stand-in for ExoPlayer 1.x's MediaCodecSelector (not served): the default decoder choice handed
// to the plain renderers, which open no decoder.
package com.google.android.exoplayer;

public class MediaCodecSelector {

    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();
}
