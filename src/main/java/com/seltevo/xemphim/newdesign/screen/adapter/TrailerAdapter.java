/*
 * Lists trailers as rows with a cover, a title and a play icon, and passes play taps to a
 * listener. onCreateViewHolder inflates item_trailer into an ItemHolder whose view fields are
 * filled by TrailerAdapter$ItemHolder_ViewBinding, and onBindViewHolder binds the trailer at each
 * position.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.common.view.PlayerCoverImage;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.Trailer;

public class TrailerAdapter extends BaseListAdapter<Trailer, TrailerAdapter.ItemHolder> {

    /**
     * Kept apart from the base class's context; bind passes it to ImageLoader.
     */
    private Context context;
    /**
     * Optional; while it is null, play taps are ignored.
     */
    private OnTrailerClickListener listener;

    public TrailerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnTrailerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_trailer, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    public class ItemHolder extends BaseViewHolder<Trailer> {
        /**
         * Not private, since the binding class in the same package assigns these fields directly.
         */
        @BindView(R.id.trailerCover)
        PlayerCoverImage mImageView;
        @BindView(R.id.ivPlay)
        ImageView ivPlay;
        @BindView(R.id.trailerTitle)
        FontTextView trailerTitle;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * An empty cover URL is loaded too, so the row shows the placeholder instead of an old cover.
         */
        public void bind(Trailer trailer, final int position) {

            ImageLoader.loadImage(TrailerAdapter.this.context, trailer.getCoverImage(), mImageView, true);

            if (!TextUtils.isEmpty(trailer.getName())) {
                trailerTitle.setVisibility(View.VISIBLE);
                // A non-empty name gets the suffix, e.g. "Teaser" is shown as "Teaser (Trailer)";
                // an empty name hides the title but keeps its space, which matters because holders
                // are reused.
                trailerTitle.setText(trailer.getName() + " (Trailer)");
            } else {
                trailerTitle.setVisibility(View.INVISIBLE);
            }

            // Only the play icon reacts to taps, not the whole row; the listener receives the
            // trailer bound at that moment.
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTrailerClick(trailer);
                    }
                }
            });
        }
    }

    public interface OnTrailerClickListener {
        void onTrailerClick(Trailer trailer);
    }
}
