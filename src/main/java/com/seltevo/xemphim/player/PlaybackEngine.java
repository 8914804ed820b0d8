package com.seltevo.xemphim.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.util.PlayerControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One ExoPlayer playing the renderers that a TrackRendererBuilder makes for one stream. It listens
 * to the player, the sample source and the renderers, and hands their events on to the player
 * views. Renderer slots: 0 video, 1 audio, 2 text, 3 metadata (no builder fills it).
 */
public class PlaybackEngine implements ExoPlayer.Listener, ExtractorSampleSource.EventListener,
        MediaCodecVideoTrackRenderer.EventListener, TextRenderer {

    /**
     * Builds the renderers of one stream and hands them to onRenderers.
     */
    public interface TrackRendererBuilder {
        void buildRenderers(PlaybackEngine engine);

        void cancel();
    }

    public interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface CaptionListener {
        void onCues(List<Cue> cues);
    }

    public interface MetadataListener {
        void onMetadata(List<Id3Frame> id3Frames);
    }

    public interface InfoListener {
        void onRenderersBuilt(int rendererCount);
    }

    public interface BandwidthListener {
        /**
         * Bits per second, or DefaultBandwidthMeter.NO_ESTIMATE.
         */
        void onBandwidthSample(long bitrateEstimate);
    }

    public static final int RENDERER_COUNT = 4;
    public static final int TYPE_VIDEO = 0;

    private final ExoPlayer player;
    private final TrackRendererBuilder rendererBuilder;
    private final PlayerControl playerControl;
    private final Handler mainHandler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CaptionListener> captionListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MetadataListener> metadataListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<InfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<BandwidthListener> bandwidthListeners = new CopyOnWriteArrayList<>();

    private TrackRenderer videoRenderer;
    private DefaultBandwidthMeter bandwidthMeter;
    private Surface surface;
    private boolean backgrounded;

    public PlaybackEngine(TrackRendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        player.addListener(this);
        playerControl = new PlayerControl(player);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addCaptionListener(CaptionListener listener) {
        captionListeners.add(listener);
    }

    /**
     * Kept for a metadata renderer; the builders make none, so no metadata arrives.
     */
    public void addMetadataListener(MetadataListener listener) {
        metadataListeners.add(listener);
    }

    public void addInfoListener(InfoListener listener) {
        infoListeners.add(listener);
    }

    public void addBandwidthListener(BandwidthListener listener) {
        bandwidthListeners.add(listener);
    }

    /**
     * Builds the renderers again; the player is prepared once they arrive in onRenderers.
     */
    public void prepare() {
        rendererBuilder.cancel();
        videoRenderer = null;
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the TrackRendererBuilder with the renderers by slot (empty slots may be null) and
     * the meter of their data source.
     */
    public void onRenderers(TrackRenderer[] renderers, DefaultBandwidthMeter bandwidthMeter) {
        videoRenderer = renderers[TYPE_VIDEO];
        this.bandwidthMeter = bandwidthMeter;
        int count = 0;
        for (TrackRenderer renderer : renderers) {
            if (renderer != null) {
                count++;
            }
        }
        for (InfoListener listener : infoListeners) {
            listener.onRenderersBuilt(count);
        }
        pushSurface(false);
        player.prepare(renderers);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface(false);
    }

    /**
     * Returns once the video renderer has let go of the surface.
     */
    public void clearSurface() {
        surface = null;
        pushSurface(true);
    }

    /**
     * In the background the video renderer gets no surface, so only the sound goes on.
     */
    public void setBackgrounded(boolean backgrounded) {
        if (this.backgrounded == backgrounded) {
            return;
        }
        this.backgrounded = backgrounded;
        pushSurface(backgrounded);
    }

    public boolean getBackgrounded() {
        return backgrounded;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public boolean isPaused() {
        return !player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    public int getTrackCount(int type) {
        return player.getTrackCount(type);
    }

    public MediaFormat getTrackFormat(int type, int index) {
        return player.getTrackFormat(type, index);
    }

    public void setSelectedTrack(int type, int index) {
        player.setSelectedTrack(type, index);
    }

    public void release() {
        rendererBuilder.cancel();
        surface = null;
        player.release();
    }

    // ExoPlayer.Listener

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        if (playbackState == ExoPlayer.STATE_READY && bandwidthMeter != null) {
            for (BandwidthListener listener : bandwidthListeners) {
                listener.onBandwidthSample(bandwidthMeter.getBitrateEstimate());
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        for (EventListener listener : listeners) {
            listener.onError(error);
        }
    }

    // MediaCodecVideoTrackRenderer.EventListener

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (EventListener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    // TextRenderer

    @Override
    public void onCues(List<Cue> cues) {
        for (CaptionListener listener : captionListeners) {
            listener.onCues(cues);
        }
    }

    private void pushSurface(boolean blockForSurfacePush) {
        if (videoRenderer == null) {
            return;
        }
        Surface target = backgrounded ? null : surface;
        if (blockForSurfacePush) {
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, target);
        } else {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, target);
        }
    }
}
