// Stand-in for ExoPlayer 1.x's MediaCodecAudioTrackRenderer (not served): a plain audio renderer
// that decodes and plays nothing.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public MediaCodecAudioTrackRenderer(ExtractorSampleSource source, MediaCodecSelector mediaCodecSelector,
                                        Object drmSessionManager, boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler, MediaCodecTrackRenderer.EventListener eventListener,
                                        AudioCapabilities audioCapabilities, int streamType) {
    }
}
