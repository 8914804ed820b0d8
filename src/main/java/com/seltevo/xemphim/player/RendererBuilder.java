/*
 * Builds the renderers for playing one URI as a single extracted stream and hands them to a
 * PlaybackEngine. A single ExtractorSampleSource, reading through a data source metered by a
 * bandwidth meter, feeds the video, audio and text renderers. Renderer events go to the engine on
 * its main handler, and the finished array plus the meter are passed to engine.onRenderers.
 */
package com.seltevo.xemphim.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class RendererBuilder implements PlaybackEngine.TrackRendererBuilder {
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * The buffer is capped at 256 segments of 64 KiB, 16 MiB in total.
     */
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    /**
     * Kept as a field after each build, unlike the video and text renderers.
     */
    private MediaCodecAudioTrackRenderer audioRenderer;
    public RendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    /**
     * Building happens in one call to buildRenderers, so there is nothing pending to cancel.
     */
    @Override
    public void cancel() {
        //Do nothing.
    }
    @Override
    public void buildRenderers(PlaybackEngine engine) {
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);

        // Build the video and audio renderers.
        Handler mainHandler = engine.getMainHandler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, null);


        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter,  userAgent);
        // The same sample source feeds all three renderers.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, mainHandler, engine, 0);

        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
                sampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                5000, mainHandler, engine, 50);
        audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, null, true, mainHandler, engine,
                AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
        TextTrackRenderer textRenderer = new TextTrackRenderer(sampleSource, engine, mainHandler.getLooper());

        // Invoke the callback.
        TrackRenderer[] renderers = new TrackRenderer[PlaybackEngine.RENDERER_COUNT];
        renderers[PlaybackEngine.TYPE_VIDEO] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;
        engine.onRenderers(renderers, bandwidthMeter);
    }
}
