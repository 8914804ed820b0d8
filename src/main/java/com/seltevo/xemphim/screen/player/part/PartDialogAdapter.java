/*
 * Shows the parts of one season as list items. Each item gets the part's cover image, name and
 * formatted duration, and the part whose id matches the current id, ignoring case, gets a white
 * title while the others are grey. Clicking an item dismisses the owning dialog and asks the
 * PlaybackListener to play that part. Items are inflated from item_part_film_dialog and forced to
 * a fixed width when a positive width is given. The list, dialog, id and listener come from the
 * constructor and are kept for the adapter's whole lifetime.
 */
package com.seltevo.xemphim.screen.player.part;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.screen.player.PlaybackListener;

import java.util.List;

public class PartDialogAdapter extends RecyclerView.Adapter<PartDialogAdapter.ViewHolder> {

    private List<PartOfFilm> parts;
    private PartDialogFragment dialog;
    private String currentPartId;
    private int itemWidth;
    private PlaybackListener player;

    public PartDialogAdapter(PartDialogFragment dialog, List<PartOfFilm> parts, String id, int itemWidth, PlaybackListener p) {
        this.parts = parts;
        this.dialog = dialog;
        this.itemWidth = itemWidth;
        this.currentPartId = id;
        this.player = p;
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PartOfFilm partOfFilm = parts.get(position);

        // A null entry returns early, so a recycled holder keeps showing whatever it was last
        // bound to.
        if (partOfFilm == null)
            return;

        // Set poster image
        ImageLoader.loadImage(dialog.getActivity(), partOfFilm.getCoverImage(), holder.mImageView, true);

        // Set movie title
        holder.mTitleTextView.setText(partOfFilm.getName());

        // When formatting yields null the duration view keeps its previous text, which on a
        // recycled holder may belong to another part.
        String duration = FilmDetailLauncher.formatDuration(dialog.getActivity(), partOfFilm.getDuration());
        if (duration != null)
            holder.mDurationTextView.setText(duration);

        // getId must be non-null for every part; if currentPartId is null, equalsIgnoreCase
        // returns false and no item is highlighted.
        if (partOfFilm.getId().equalsIgnoreCase(currentPartId)) {
            holder.mTitleTextView.setTextColor(Color.WHITE);
        } else {
            holder.mTitleTextView.setTextColor(Color.parseColor("#999999"));
        }

        // Set max value for progress bar
        holder.mProgressBar.setMax(100);

        // Close the dialog and play the selected part
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id and name are those captured for this position at bind time, and the
                // dialog is dismissed before the play request is made.
                dialog.dismiss();
                player.onPlayRequested(partOfFilm.getId(), partOfFilm.getName(), true);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_part_film_dialog, viewGroup, false);

        // Use a fixed item width when one is given
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_film_iv)
        public ImageView mImageView;

        @BindView(R.id.item_film_title_tv)
        public FontTextView mTitleTextView;

        @BindView(R.id.item_film_duration_tv)
        public FontTextView mDurationTextView;

        @BindView(R.id.item_film_progress)
        public ProgressBar mProgressBar;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through PartDialogAdapter$ViewHolder_ViewBinding, so the
            // holder's views are usable only after this call returns.
            ButterKnife.bind(this, view);
        }

    }

}
