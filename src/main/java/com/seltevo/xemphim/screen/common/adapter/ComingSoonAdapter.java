/*
 * Adapter for coming-soon rows, each with a cover banner, play-trailer and watch-later buttons and
 * a volume toggle; binding a row fetches its trailer stream and plays it inline. Playback state
 * lives on the adapter, not the row: one trailerController, the current stream URL and trailer id,
 * the saved position and the muted flag. A row whose trailer matches the stored id reuses that
 * URL. Requests run on the io scheduler and deliver on the main thread, and a holder disposes its
 * pending request before each new fetch and on recycling. Screens drive playback through
 * pausePlayback, resumePlayback and applyMute.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.player.VideoPlayerView;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.network.dto.TrailerResponse;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.media.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer.AspectRatioFrameLayout;

import java.util.List;

public class ComingSoonAdapter extends RecyclerView.Adapter<ComingSoonAdapter.ItemHolder> {

    /**
     * The list passed in is kept as is and read on every count and bind.
     */
    private List<Content> items;
    /**
     * Must be a HomeBoxActivity, because initPlayer casts it to one when building the controller.
     */
    private Context context;

    /**
     * The single player shared by all rows; each new trailer replaces it and releases the old one.
     */
    private VideoPlayerView trailerController;

    private ComingSoonListener listener;

    /**
     * URL of the trailer last shown and the trailer id it was fetched for; together they decide
     * whether bind reuses the URL or fetches again.
     */
    private String streamUrl;
    private String streamTrailerId;
    /**
     * Set by pausePlayback and cleared when a trailer ends or a new one is fetched. playStream
     * opens from this position.
     */
    private long playbackPosition;

    /**
     * Read when the player becomes ready and passed to setPlayWhenReady there.
     */
    private boolean muted;


    public ComingSoonAdapter(Context context, List<Content> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View holder to display each RecylerView item
     */

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.trailerContainer) FrameLayout trailerContainer;
        @BindView(R.id.playerContainer) View playerContainer;
        @BindView(R.id.ivBanner) SimpleDraweeView ivBanner;

        // Buttons
        @BindView(R.id.btnPlaytrailer) LinearLayout btnPlaytrailer;
        @BindView(R.id.ivPlayTrailer) ImageView ivPlayTrailer;
        @BindView(R.id.tvPlayTrailer) FontTextView tvPlayTrailer;

        @BindView(R.id.btnWatchLater) LinearLayout btnWatchLater;
        @BindView(R.id.ivWatchLater) ImageView ivWatchLater;
        @BindView(R.id.tvWatchLater) FontTextView tvWatchLater;


        // Player view
        @BindView(R.id.player_surface_view) TextureView trailerPlayer;
        @BindView(R.id.common_progress_bar) ProgressBar progressBar;
        @BindView(R.id.shutter) View shutter;
        @BindView(R.id.video_frame) AspectRatioFrameLayout videoFrame;


        @BindView(R.id.ivVolume) ImageView ivVolume;

        private String coverUrl;
        /**
         * Pending trailer fetch for this holder. It is disposed before a new fetch and when the
         * row is recycled, so a late response cannot start a trailer in a reused row.
         */
        private io.reactivex.disposables.Disposable trailerRequest;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void initPlayer() {
            // Releasing the previous controller first means the adapter holds one player at a
            // time.
            if (trailerController != null) {
                trailerController.release();
            }
            trailerController = new VideoPlayerView((HomeBoxActivity)context, trailerContainer, trailerPlayer, shutter);
            trailerController.setListener(new VideoPlayerView.PlaybackListener() {
                @Override
                public void onReady() {
                    ivBanner.setVisibility(View.GONE);
                    playerContainer.setVisibility(View.VISIBLE);
                    // The play-when-ready flag takes the adapter's muted value, as last passed to
                    // setMuted.
                    trailerController.setPlayWhenReady(muted);
                }

                @Override
                public void onIdle() {
                    ivBanner.setVisibility(View.VISIBLE);
                    playerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onEnded() {
                    // Reopens the shared URL, so the trailer loops. This builds a new controller
                    // and starts from zero.
                    playbackPosition = 0;
                    showTrailer(streamUrl);
                }
            });
            trailerController.setPlayWhenReadyListener(new VideoPlayerView.PlayWhenReadyListener() {
                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady) {
                    // The listener and the icon both follow the play-when-ready flag: true shows
                    // ic_mute and false shows ic_volume.
                    if (listener != null) {
                        listener.onVolumeChanged(playWhenReady);
                    }
                    if (!playWhenReady) {
                        ivVolume.setImageResource(R.drawable.ic_volume);
                    } else {
                        ivVolume.setImageResource(R.drawable.ic_mute);
                    }
                }
            });
        }

        /**
         * The cover is loaded only when one is present; otherwise the previous image is cleared.
         */
        public void bind(final Content content) {
            if (!TextUtils.isEmpty(content.getCoverImage())) {
                coverUrl = content.getCoverImage();
                ImageLoader.loadImage(ivBanner, coverUrl);
            } else {
                coverUrl = null;
                ivBanner.setImageURI((String) null);
            }

            btnPlaytrailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, then the inline trailer pauses and its position
                    // is saved; with no listener, neither happens.
                    if (listener != null) {
                        listener.onPlayTrailerClicked(content);
                        pausePlayback();
                    }
                }
            });

            btnWatchLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWatchLaterClicked(content);
                    }
                }
            });

            ivVolume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trailerController != null) {
                        // Flips the play-when-ready flag based on the controller's paused state;
                        // without a controller the tap does nothing.
                        if (trailerController.isPaused()) {
                            trailerController.setPlayWhenReady(true);
                        } else {
                            trailerController.setPlayWhenReady(false);
                        }
                    }
                }
            });
            // A row reuses the stored stream URL only when it belongs to this row's trailer.
            if (TextUtils.isEmpty(streamUrl) || !String.valueOf(content.getIdTrailer()).equals(streamTrailerId)) {
                // Example: a stored id of 42 and a row whose trailer id is 7 cause a new fetch.
                loadTrailer(content);
            } else {
                // Same trailer: replays the stored URL on a new controller from playbackPosition,
                // so a paused trailer resumes where pausePlayback left it.
                showTrailer(streamUrl);
            }
        }

        /**
         * The returned subscription is stored so it can be disposed when the row is reused.
         */
        @SuppressLint("CheckResult")
        public void loadTrailer(final Content content) {
            // Cancelling this holder's earlier fetch means only the latest content's response is
            // handled.
            if (trailerRequest != null) {
                trailerRequest.dispose();
            }
            // The request sends the trailer id, the device id, a fixed client label and the
            // current language code.
            trailerRequest = ServiceBuilder.getService().fetchTrailer(String.valueOf(content.getIdTrailer()), WindmillConfiguration.deviceId, "WEB_ANDROID", LanguageManager.getCurrentLanguage().getCode())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<ResponseDTO<TrailerResponse>>() {
                        @Override
                        public void accept(ResponseDTO<TrailerResponse> trailerResponseResponseDTO) throws Exception {
                            // A missing result, a missing stream or an empty URL all fall back to
                            // the banner, as does any request error.
                            if (trailerResponseResponseDTO.getResult() != null) {
                                if (trailerResponseResponseDTO.getResult().getStream() != null) {
                                    String urlStreaming = trailerResponseResponseDTO.getResult().getStream().getUrlStreaming();
                                    if (!TextUtils.isEmpty(urlStreaming)) {
                                        // The trailer id is recorded and the position reset before
                                        // playing, so the new trailer starts at zero and later
                                        // binds can reuse its URL.
                                        streamTrailerId = String.valueOf(content.getIdTrailer());
                                        playbackPosition = 0;
                                        showTrailer(urlStreaming);
                                    } else {
                                        showBanner();
                                    }
                                } else {
                                    showBanner();
                                }
                            } else {
                                showBanner();
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showBanner();
                        }
                    });


        }

        private void playStream(String streamUrl) {
            // Opens at playbackPosition with no license URL; a position of zero starts from the
            // beginning.
            trailerController.open(streamUrl, 2, null, playbackPosition);

        }

        public void showTrailer(String streamUrl) {
            // Stored before the check, so an empty URL also clears the shared URL and the next
            // bind fetches again.
            ComingSoonAdapter.this.streamUrl = streamUrl;

            if (!TextUtils.isEmpty(streamUrl)) {
                // Each non-empty URL builds a fresh controller on this row's views before opening
                // the stream.
                initPlayer();
                playStream(streamUrl);

                playerContainer.setVisibility(View.VISIBLE);
                ivBanner.setVisibility(View.GONE);
            } else {
                // An empty URL only releases the current controller's player; no new controller is
                // built.
                trailerController.releasePlayer();
            }
        }

        public void showBanner() {
            playerContainer.setVisibility(View.GONE);
            ivBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stored, so it takes effect at the next onReady, unlike applyMute, which changes the
     * live controller.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }



    public void pausePlayback() {
        if (trailerController == null) return;
        if (trailerController.getPlayer() != null) {
            // The position is saved before pausing, so the next showTrailer for the same trailer
            // reopens here.
            playbackPosition = trailerController.getPlayer().getCurrentPosition();
        }
        if (trailerController.getPlayer() != null && trailerController.getPlayer().getPlayerControl() != null) {
            trailerController.getPlayer().getPlayerControl().pause();
        }
    }

    public void applyMute(boolean mute) {
        if (trailerController != null) {
            // Acts on the current controller only and leaves the stored muted field unchanged.
            trailerController.setPlayWhenReady(mute);
        }

    }

    public void resumePlayback() {
        // Restarts the existing player without reopening the stream, and does nothing until a
        // player and its control exist.
        if (trailerController != null && trailerController.getPlayer() != null && trailerController.getPlayer().getPlayerControl() != null) {
            trailerController.getPlayer().getPlayerControl().start();
        }
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        super.onViewRecycled(holder);
        // Disposing here stops a fetch started for the old content from playing into the recycled
        // holder.
        if (holder.trailerRequest != null) {
            holder.trailerRequest.dispose();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_film_comming_soon, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Content item = items.get(position);
        holder.bind(item);
    }

    public void setListener(ComingSoonListener listener) {
        this.listener = listener;
    }

    public interface ComingSoonListener {
        void onWatchLaterClicked(Content content);

        /**
         * Receives the controller's play-when-ready flag unchanged.
         */
        void onVolumeChanged(boolean isMuted);

        void onPlayTrailerClicked(Content content);
    }
}
