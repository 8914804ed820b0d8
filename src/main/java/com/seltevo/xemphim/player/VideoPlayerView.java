/*
 * Plays a media URL through a PlaybackEngine drawn onto a TextureView. open parses the URL, picks
 * a content type, releases any old engine and builds a new one with a renderer builder for that
 * type, then seeks. Engine state callbacks drive the progress bar and the PlaybackListener. The
 * first ready state after each open picks the video track matching the saved or default quality
 * height. Texture callbacks attach a Surface whenever one becomes available, an audio capabilities
 * change rebuilds the engine, and release frees the engine and unregisters the audio receiver.
 */
package com.seltevo.xemphim.player;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

public class VideoPlayerView implements SurfaceHolder.Callback, PlaybackEngine.EventListener, PlaybackEngine.MetadataListener, PlaybackEngine.CaptionListener, AudioCapabilitiesReceiver.Listener, TextureView.SurfaceTextureListener {
  /**
   * Shared by every instance and installed as the process-wide default CookieHandler, so java.net
   * HTTP requests keep cookies across players; its policy is set in the static block at the end.
   */
  private static final CookieManager cookieManager = new CookieManager();
  private FragmentActivity activity;

  private Analytics eventLogger;
  private PlaybackEngine player;
  private PlaybackListener listener;
  private PlayWhenReadyListener playWhenReadyListener;

  /**
   * True while the engine exists but still needs prepare(). It is set when the engine is created
   * and after any error, and cleared by preparePlayer.
   */
  private boolean needsPrepare;

  /**
   * Filled by releasePlayer and used by preparePlayer as the starting seek of the next engine, so
   * a rebuilt engine resumes where the old one stopped.
   */
  private long positionMs;
  private int contentType;
  private Uri uri;

  private View shutterView;
  private TextureView textureView;
  private ProgressBar progressBar;

  private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
  private Surface surface;

  /**
   * Reset by open so the quality choice runs once per opened URL, on its first STATE_READY.
   */
  private boolean qualityApplied = false;
  private long bufferingStartMs = 0;

  public VideoPlayerView(FragmentActivity activity, ViewGroup rootView, TextureView textureView, View shutterView) {
    this.activity = activity;
    this.shutterView = shutterView;
    // The identity check skips the call when another instance has already installed the shared
    // manager.
    if (CookieHandler.getDefault() != cookieManager) {
      CookieHandler.setDefault(cookieManager);
    }
    this.textureView = textureView;
    textureView.setSurfaceTextureListener(this);
    progressBar = rootView.findViewById(R.id.common_progress_bar);
    // Stays registered until release, calling onAudioCapabilitiesChanged whenever audio output
    // changes.
    audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(activity, this);
    audioCapabilitiesReceiver.register();
  }

  private static int inferContentType(Uri uri, String fileExtension) {
    // An explicit extension wins: "m3u8" becomes ".m3u8", so Util.inferContentType matches it by
    // suffix the same way as a path segment such as "list.m3u8", giving TYPE_HLS.
    String lastPathSegment = !TextUtils.isEmpty(fileExtension) ? "." + fileExtension : uri.getLastPathSegment();
    return Util.inferContentType(lastPathSegment);
  }

  /**
   * The seek to the saved position comes before prepare. Without a texture yet, play-when-ready is
   * not set here; onSurfaceTextureAvailable later attaches the surface and starts playback.
   */
  private void preparePlayer(boolean playWhenReady) {
    if (player == null) {
      player = new PlaybackEngine(buildMediaSource());
      player.addEventListener(this);
      player.addMetadataListener(this);
      player.addCaptionListener(this);
      player.seekTo(positionMs);
      needsPrepare = true;

      eventLogger = new Analytics();
      eventLogger.start();
      player.addEventListener(eventLogger);
      player.addBandwidthListener(eventLogger);
      player.addInfoListener(eventLogger);
    }
    if (needsPrepare) {
      player.prepare();
      needsPrepare = false;
    }
    if (textureView.getSurfaceTexture() != null) {
      if (surface == null) {
        surface = new Surface(textureView.getSurfaceTexture());
      }

      player.setSurface(surface);
      player.setPlayWhenReady(playWhenReady);
    }
  }

  private PlaybackEngine.TrackRendererBuilder buildMediaSource() {
    String userAgent = Util.getUserAgent(activity, "ExoPlayerDemo");
    // Only SS, HLS and OTHER are built; any other value, including TYPE_DASH, throws
    // IllegalStateException.
    switch (contentType) {
      case Util.TYPE_SS:
        return new SmoothStreamingRendererBuilder(activity, userAgent, uri.toString(), new SmoothStreamingDrmCallback());
      case Util.TYPE_HLS:
        return new HlsRendererBuilder(activity, userAgent, uri.toString());
      case Util.TYPE_OTHER:
        return new RendererBuilder(activity, userAgent, uri);
      default:
        throw new IllegalStateException("Unsupported type: " + contentType);
    }
  }

  /**
   * Runs on the first ready state, when the video track formats are known. With a saved index, the
   * quality name loses its last character ("720p" gives 720). Otherwise the default quality string
   * is parsed as it is. If there are no settings or no usable value, the engine keeps its own
   * track choice.
   */
  private void selectDefaultQuality() {
    int selectedIndex = AppPreferences.getSettingQuality(activity);
    AppSettings settings = AppPreferences.getAppSettings(activity);
    if (settings == null) {
      return;
    }

    int desired = -1;
    boolean selected = false;
    if (selectedIndex > -1) {
      // The index must lie within getQualities(), and the name must be digits plus one trailing
      // character; otherwise the exception propagates out of the state callback.
      String levelStr = settings.getQualities().get(selectedIndex).getName();
      desired = Integer.parseInt(levelStr.substring(0, levelStr.length() - 1));
    } else {
      String strLevel = settings.getDefaultQuality();
      if (strLevel != null && !strLevel.isEmpty()) {
        desired = Integer.parseInt(strLevel);
      }
    }
    if (desired < 0) {
      return;
    }

    // The first track whose height equals the desired value is selected.
    int trackCount = player.getTrackCount(PlaybackEngine.TYPE_VIDEO);
    if (trackCount > 0) {
      for (int i = 0; i < trackCount; i++) {
        if (player.getTrackFormat(PlaybackEngine.TYPE_VIDEO, i).height == desired) {
          selected = true;
          player.setSelectedTrack(PlaybackEngine.TYPE_VIDEO, i);
          break;
        }
      }
    }
    // Fallback when the saved quality has no match. For example, with saved 1080, tracks of 480
    // and 720 and default "720", the 720 track is chosen. If the default is empty, desired keeps
    // the saved value and the loop matches nothing again.
    if (!selected && selectedIndex > -1) {
      String strLevel = settings.getDefaultQuality();
      if (strLevel != null && !strLevel.isEmpty()) {
        desired = Integer.parseInt(strLevel);
      }
      if (trackCount > 0) {
        for (int i = 0; i < trackCount; i++) {
          if (player.getTrackFormat(PlaybackEngine.TYPE_VIDEO, i).height == desired) {
            player.setSelectedTrack(PlaybackEngine.TYPE_VIDEO, i);
            break;
          }
        }
      }
    }
  }

  /**
   * Releases the engine and stops listening to the audio output, for a view that is not used again.
   */
  public void release() {
    releasePlayer();
    audioCapabilitiesReceiver.unregister();
  }

  /**
   * Does nothing without an engine. Otherwise it keeps the current position in positionMs before
   * dropping the engine and its analytics logger.
   */
  public void releasePlayer() {
    if (player != null) {
      positionMs = player.getCurrentPosition();
      player.release();
      player = null;
      eventLogger.release();
      eventLogger = null;
    }
  }

  // AudioCapabilitiesReceiver.Listener methods
  @Override
  public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
    if (player == null) {
      return;
    }
    // Reads the engine's backgrounded flag into wasPlaying and its play-when-ready flag into
    // backgrounded. It then rebuilds the engine with that play-when-ready value and restores the
    // backgrounded flag on the new engine.
    boolean wasPlaying = player.getBackgrounded();
    boolean backgrounded = player.getPlayWhenReady();
    releasePlayer();
    preparePlayer(backgrounded);
    player.setBackgrounded(wasPlaying);
  }

  // PlaybackEngine.EventListener implementation
  @Override
  public void onError(Exception e) {
    // Shows a toast only for DRM and decoder-setup failures; other errors stay silent. Every error
    // sets needsPrepare, so the next preparePlayer call prepares the same engine again.
    String errorString = null;
    if (e instanceof UnsupportedDrmException) {
      // Special case DRM failures.
      UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
      errorString = activity.getString(unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
          ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
    } else if (e instanceof ExoPlaybackException
        && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
      // Special case for decoder initialization failures.
      MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
          (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
      // A null decoder name means no decoder was chosen: either the decoder query failed or no
      // plain or secure decoder exists for the MIME type.
      if (decoderInitializationException.decoderName == null) {
        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
          errorString = activity.getString(R.string.error_querying_decoders);
        } else if (decoderInitializationException.secureDecoderRequired) {
          errorString = activity.getString(R.string.error_no_secure_decoder,
              decoderInitializationException.mimeType);
        } else {
          errorString = activity.getString(R.string.error_no_decoder,
              decoderInitializationException.mimeType);
        }
      } else {
        errorString = activity.getString(R.string.error_instantiating_decoder,
            decoderInitializationException.decoderName);
      }
    }
    if (errorString != null) {
      Toast.makeText(activity.getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
    }
    needsPrepare = true;
  }

  @Override
  public void onCues(List<Cue> cues) {

  }

  @Override
  public void onMetadata(List<Id3Frame> id3Frames) {

  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
    // A new Surface is made only when an engine exists; otherwise the field stays null and
    // preparePlayer creates one later. The old Surface is released only after the engine has
    // switched away from it.
    Surface previousSurface = surface;
    surface = null;
    if (player != null) {
      surface = new Surface(surfaceTexture);
      player.setSurface(surface);
      player.setPlayWhenReady(true);
    }
    if (previousSurface != null) {
      previousSurface.release();
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // Returning true lets the TextureView release the SurfaceTexture; the surface field keeps
    // pointing at it until the next available callback replaces it.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // The shutter covering the video is hidden once the engine reports a video size.
    shutterView.setVisibility(View.GONE);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // do nothing
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (player != null) {
      player.setSurface(holder.getSurface());
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Detaches the engine so it stops rendering into the holder's destroyed surface.
    if (player != null)
      player.clearSurface();
  }

  public void setListener(PlaybackListener listener) {
    this.listener = listener;
  }

  /**
   * The positionMs parameter is separate from the field. preparePlayer first seeks to the field
   * value saved by releasePlayer, then the final seekTo moves to the requested position. Values 0
   * to 3 are taken as Util content types; anything else, such as -1, is inferred from contentExt
   * or the URL.
   */
  public void open(String mediaUrl, int contentType, String contentExt, long positionMs) {
    this.uri = Uri.parse(mediaUrl);
    this.qualityApplied = false;
    this.progressBar.setVisibility(View.VISIBLE);
    releasePlayer();
    if (contentType >= 0 && contentType <= 3) {
      this.contentType = contentType;
    } else {
      this.contentType = inferContentType(uri, contentExt);
    }
    if (player == null) {
      preparePlayer(true);
    } else {
      player.setBackgrounded(false);
    }
    player.seekTo(positionMs);
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // Other states, such as preparing, leave the UI unchanged.
    switch (playbackState) {
      case ExoPlayer.STATE_BUFFERING:
        bufferingStartMs = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        break;
      case ExoPlayer.STATE_ENDED:
        progressBar.setVisibility(View.INVISIBLE);
        if (listener != null)
          listener.onEnded();
        break;
      case ExoPlayer.STATE_IDLE:
        progressBar.setVisibility(View.INVISIBLE);
        if (listener != null)
          listener.onIdle();
        break;
      case ExoPlayer.STATE_READY:
        if (!qualityApplied) {
          selectDefaultQuality();
          qualityApplied = true;
        }
        progressBar.setVisibility(View.INVISIBLE);
        if (bufferingStartMs >= 0) {
          bufferingStartMs = -1;
        }
        // onReady fires only when playback is meant to run, not when ready but paused.
        if (listener != null)
          if (playWhenReady) {
            listener.onReady();
          }
        break;
    }
  }

  public boolean isPaused() {
    // With no engine, the view counts as paused.
    if (player == null) {
      return true;
    } else {
      return player.isPaused();
    }
  }

  public PlaybackEngine getPlayer() {
    return player;
  }

  public void setPlayWhenReadyListener(PlayWhenReadyListener playWhenReadyListener) {
    this.playWhenReadyListener = playWhenReadyListener;
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    // Without an engine, the call is ignored and the listener is not notified.
    if (player != null) {
      player.setPlayWhenReady(playWhenReady);
      if (playWhenReadyListener != null) {
        playWhenReadyListener.onPlayWhenReadyChanged(playWhenReady);
      }
    }
  }

  public interface PlaybackListener {
    void onReady();
    void onIdle();
    void onEnded();
  }

  public interface PlayWhenReadyListener {
    void onPlayWhenReadyChanged(boolean playWhenReady);
  }

  static {
    // Cookies are accepted only from the host that served the request.
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }
}
