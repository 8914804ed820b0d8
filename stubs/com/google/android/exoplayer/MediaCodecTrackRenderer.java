// Stand-in for ExoPlayer 1.x's MediaCodecTrackRenderer (not served): the base of the plain
// MediaCodec renderers, which open no decoder.
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    /**
     * Listener of a MediaCodec renderer; the plain renderers have no decoder events to report.
     */
    public interface EventListener {
    }

    /**
     * The failure to open a decoder for mimeType, as the players' error handling reads it.
     */
    public static class DecoderInitializationException extends Exception {
        public String mimeType;
        public boolean secureDecoderRequired;
        public String decoderName;
    }
}
