// Stand-in for ExoPlayer 1.x's MediaCodecVideoTrackRenderer (not served): a plain video renderer
// that decodes nothing; it keeps the surface it is given to draw on. Its tracks are the video
// tracks of its source.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    /**
     * Message whose object is the Surface to draw on, or null for none.
     */
    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final ExtractorSampleSource source;
    private Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, ExtractorSampleSource source, MediaCodecSelector mediaCodecSelector,
                                        int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler,
                                        EventListener eventListener, int maxDroppedFrameCountToNotify) {
        this.source = source;
    }

    @Override
    void prepare() {
        source.prepare();
    }

    @Override
    int getTrackCount() {
        return source.getTrackCount();
    }

    @Override
    MediaFormat getFormat(int track) {
        return source.getFormat(track);
    }

    @Override
    void enable(int track) {
        source.enable(track);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
