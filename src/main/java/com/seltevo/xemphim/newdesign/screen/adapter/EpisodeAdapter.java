/*
 * Shows a film's episodes as a list of rows and reports taps back to one listener.
 * onCreateViewHolder inflates item_episode into an EpisodeHolder, and onBindViewHolder hands that
 * holder the episode at the position. The holder fills name, duration, description and cover, and
 * forwards row taps and download taps to the OnEpisodeClickListener set by setListener.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.PartOfFilm;

public class EpisodeAdapter extends BaseListAdapter<PartOfFilm, EpisodeAdapter.EpisodeHolder> {

    /**
     * Optional; while it is null, row taps and download taps do nothing.
     */
    private OnEpisodeClickListener listener;

    public EpisodeAdapter(Context context) {
        super(context);
    }

    public void setListener(OnEpisodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    public class EpisodeHolder extends BaseViewHolder<PartOfFilm> {

        private ImageView cover;
        private ImageView downloadButton;
        private FontTextView nameText;
        private FontTextView durationText;
        private FontTextView descriptionText;
        private RelativeLayout rootLayout;

        public EpisodeHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused for every episode later bound to it.
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
            cover = (ImageView) itemView.findViewById(R.id.ivEpisodeCover);
            nameText = (FontTextView) itemView.findViewById(R.id.tvEpisodeName);
            durationText = (FontTextView) itemView.findViewById(R.id.tvDuration);
            downloadButton = (ImageView) itemView.findViewById(R.id.btnDownload);
            descriptionText = (FontTextView) itemView.findViewById(R.id.tvDescription);
        }

        public void bind(final PartOfFilm part, final int position) {
            // Only rootLayout is null-checked; the other views are used without checks and must
            // exist in item_episode.
            if (rootLayout != null)
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    // The listener captures this part and position, and rebinding the holder
                    // replaces it, so a recycled row reports the episode it currently shows.
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onEpisodeClick(part, position);
                    }
                });

            // Each field sets its visibility in both branches because holders are recycled;
            // INVISIBLE keeps the field's space, so a row keeps its layout when a value is empty.
            if (!TextUtils.isEmpty(part.getName())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(part.getName());
            } else {
                nameText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(part.getDuration())) {
                durationText.setVisibility(View.VISIBLE);
                // The raw duration string is passed through FilmDetailLauncher.formatDuration with
                // the adapter's context before it is shown.
                durationText.setText(FilmDetailLauncher.formatDuration(EpisodeAdapter.this.getContext(), part.getDuration()));
            } else {
                durationText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(part.getDescription())) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(part.getDescription());
            } else {
                descriptionText.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(EpisodeAdapter.this.getContext(), part.getCoverImage(), cover, false);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//download
                    // No episode is passed, so this call alone does not tell the listener which
                    // row's button was tapped.
                    if (listener != null) listener.onDownloadClick();
                }
            });
        }
    }

    /**
     * Episode clicks carry the part bound to the row and its adapter position at bind time.
     */
    public interface OnEpisodeClickListener {
        void onEpisodeClick(PartOfFilm part, int position);

        void onDownloadClick();
    }
}
