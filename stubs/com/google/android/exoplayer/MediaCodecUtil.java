// Stand-in for ExoPlayer 1.x's MediaCodecUtil (not served): only the decoder query failure that
// the players' error handling names.
package com.google.android.exoplayer;

public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {
    }

    private MediaCodecUtil() {
    }
}
