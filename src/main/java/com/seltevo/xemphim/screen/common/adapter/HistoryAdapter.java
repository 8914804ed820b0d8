/*
 * Shows a list of watched Content items as rows with a cover image, title, duration text and a
 * watched-percentage bar, and starts playback when a row is tapped. onBindViewHolder fills each
 * row, sets the info icon's listener, and sets a row click that calls playContent when the network
 * is available. playContent fetches the film detail with the stored bearer token and device id. It
 * then opens a player activity if a streaming URL came back, or the film detail screen otherwise.
 * The adapter keeps a reference to the list it was given and reads it directly.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.listener.ContentClickListener;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;
import com.seltevo.xemphim.screen.player.activity.PlayerActivity;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private List<Content> contents;
    private Context context;
    /**
     * Fixed row width in pixels, applied at inflation; zero or a negative value keeps the layout's
     * own width.
     */
    private int itemWidth;

    public HistoryAdapter(Context context, List<Content> contents, int itemWidth) {
        this.contents = contents;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        if (itemWidth > 0) {
            // This replaces the inflated params with plain ViewGroup.LayoutParams, forcing the
            // width while the height still wraps the content.
            v.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Content content = contents.get(position);
        // A null entry returns before any view is touched, so a recycled row keeps whatever it
        // showed for its previous item.
        if (content == null) {
            return;
        }
        ImageLoader.loadImage(context, content.getCoverImage(), holder.mImageView, true);
        holder.mTitleTextView.setText(content.getName());
        String duration = content.getDuration();
        AppUtils.identity(duration);
        holder.mDurationTextView.setText(duration);
        holder.mProgressBar.setMax(100);
        // The cast drops any fraction, so a value such as 42.9 would show as 42 out of the maximum
        // of 100 set above.
        holder.mProgressBar.setProgress((int) content.getDurationPercent());
        holder.mInfoIv.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to BaseActivity here, so the adapter must be built with an
                // activity of that type. Without a network the tap does nothing.
                if (!NetworkUtils.isNetworkAvailable((BaseActivity) context)) {
                    return;
                }

                playContent(content);
            }
        });
        holder.itemView.setTag(holder);

    }

    /**
     * The detail request runs asynchronously. The callback below picks either a player or the
     * detail screen, and does nothing when the response or its content is null.
     */
    private void playContent(Content content) {

        String bearerToken = AppPreferences.getBearerToken(context);
        String parentId = content.getParentId();
        String contentId = content.getId();
        String deviceID = WindmillConfiguration.getDeviceId(context);
        String deviceType = "WEB_ANDROID";
        String languageID = LanguageManager.getCurrentLanguage().getCode();
        String fileFormat = "";
        String streamingProtocol = "";
        ServiceBuilder.getService().getDetailFilm(bearerToken, parentId, contentId, deviceID, deviceType, languageID, fileFormat, streamingProtocol).enqueue(new BaseCallback<FilmDetail>() {
            @Override
            public void onResponse(FilmDetail data) {
                if (data != null && data.getContent() != null) {
                    Logger2.logTaggedWarning("DevTrace42", "DevTrace42 device id: " + WindmillConfiguration.deviceId + "; " + "device type: "+deviceType);

                    if (data.getStreams() != null && data.getStreams().getDetailPopup() != null) {
                        // Appending "" stores whatever the popup getters return in its text form,
                        // so a null value would be saved as the text null.
                        AppPreferences.setConfirmSms(context, data.getStreams().getDetailPopup().getIsConfirmSms() + "");
                        AppPreferences.setRegisterFast(context, data.getStreams().getDetailPopup().getIsRegisterFast() + "");
                        Logger2.logTaggedWarning("DevTrace42", "DevTrace42 url stream: " + data.getStreams().getUrlStreaming());
                    }

                    // A non-blank streaming URL means the item can be played directly. Otherwise
                    // the user is sent to the film detail screen with the same values.
                    if (data.getStreams() != null && !AppUtils.isBlank(data.getStreams().getUrlStreaming())) {
                        // DRM-protected content needs PlayerActivity, the rest plays in ExoPlayerActivity
                        boolean isDRM = !AppUtils.isBlank(data.getContent().getDrmContentId());
                        // This flag is set only on the play path, not when the detail screen is
                        // opened.
                        HomeBoxActivity.pendingReload = true;
                        Intent intent;
                        if (isDRM) {
                            intent = new Intent(context, PlayerActivity.class);
                        } else {
                            intent = new Intent(context, ExoPlayerActivity.class);
                        }
                        intent.putExtra("id", content.getId());
                        intent.putExtra("title", content.getName());
                        intent.putExtra("cover_image_url", content.getCoverImage());
                        intent.putExtra("item_id", content.getItemId());
                        // For a VOD item the ids shift one level and overwrite the extras put just
                        // above. For example, an entry with id 7 and parent id 3 is sent as id 3
                        // and item_id 7.
                        if (content.getType() == Content.Type.VOD) {
                            intent.putExtra("id", content.getParentId());
                            intent.putExtra("item_id", content.getId());
                        }
                        intent.putExtra("FROM_HISTORY", true);
                        context.startActivity(intent);
                    } else {
                        // The detail screen gets the same keys and the same VOD override as the
                        // intent path, carried in a Bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", content.getId());
                        bundle.putString("title", content.getName());
                        bundle.putString("cover_image_url", content.getCoverImage());
                        bundle.putString("item_id", content.getItemId());
                        if (content.getType() == Content.Type.VOD) {
                            bundle.putString("id", content.getParentId());
                            bundle.putString("item_id", content.getId());
                        }
                        FilmDetailLauncher.openFilmDetail(context, bundle);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                // On a failure the server's message appears as a long toast, and no screen is
                // opened.
                DialogUtils.showLongToast(context, message);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_history_iv)
        public ImageView mImageView;
        @BindView(R.id.item_history_title_tv)
        public FontTextView mTitleTextView;
        @BindView(R.id.item_history_duration_tv)
        public FontTextView mDurationTextView;
        @BindView(R.id.item_history_info_iv)
        public ImageView mInfoIv;
        @BindView(R.id.item_history_progress)
        public ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the five annotated fields from itemView, so onBindViewHolder can use
            // them as soon as this constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
