/*
 * Shows a list of playback tracks as rows of resolution labels, with a check mark on the selected
 * one. The dialog sets a listener on this adapter. When a row is tapped, the adapter passes the
 * track and its position to that listener, then moves the check mark to that row. The checked
 * state is stored on each TrackDTO through setChecked, so it lasts across rebinds of recycled
 * rows.
 */
package com.seltevo.xemphim.newdesign.screen.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.TrackDTO;

public class QualityDialogAdapter extends BaseListAdapter<TrackDTO, QualityDialogAdapter.ItemHolder> {

    public interface OnQualitySelectedListener {
        void onQualitySelected(TrackDTO track, int position);
    }

    private OnQualitySelectedListener listener;

    public QualityDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_quality_dialog, parent, false));
    }

    public void setListener(OnQualitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    /**
     * Makes the item at position the only checked one. An out-of-range position changes no flags.
     * The row at position and any row that loses its check are redrawn.
     */
    private void selectPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            for (int i = 0; i < getItemCount(); i++) {
                if (i == position) {
                    getItem(i).setChecked(true);
                } else {
                    // Only rows that were checked are redrawn here, so the old row hides its check
                    // mark without redrawing the whole list.
                    if (getItem(i).isChecked()) {
                        notifyItemChanged(i);
                    }
                    getItem(i).setChecked(false);
                }
            }
        }
        notifyItemChanged(position);
    }

    public class ItemHolder extends BaseViewHolder<TrackDTO> {

        @BindView(R.id.rootView)
        ConstraintLayout rootView;
        @BindView(R.id.tvTitle)
        FontTextView tvTitle;
        @BindView(R.id.ivCheck)
        ImageView ivCheck;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public void bind(final TrackDTO track, int position) {
            // An empty or null resolution skips setText, so the row keeps whatever text it already
            // shows.
            if (!TextUtils.isEmpty(track.getResolution())) {
                if (track.getResolution().contains("x")) {
                    // Keeps the part after the first "x" and adds "p". For example, "1920x1080"
                    // becomes "1080p", while a value such as "720" with no "x" is shown as it is.
                    String resolution = track.getResolution().substring(track.getResolution().indexOf("x") + 1) + "p";
                    tvTitle.setText(resolution);
                } else {
                    tvTitle.setText(track.getResolution());
                }
            }

            if (track.isChecked()) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.GONE);
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing, not even move the check mark. The
                    // listener is called before the check moves, so it sees the checked flags as
                    // they were before the tap.
                    if (listener != null) {
                        listener.onQualitySelected(track, position);
                        selectPosition(position);
                    }
                }
            });
        }
    }
}
