/*
 * Shows the quality choices as a single-choice list. Row 0 is the automatic option, and later rows
 * match stored quality indices shifted up by one. The constructor reads the current choice from
 * preferences, and each bind checks only the row at selectedPosition. A click writes the new index
 * back to preferences and then rebinds every row.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.AppSettings;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.ViewHolder> {
    private List<AppSettings.Quality> qualities;
    private QualitySelectFragment fragment;
    /**
     * Adapter position of the checked row, not the stored index; for example, stored 2 gives
     * position 3.
     */
    private int selectedPosition;

    public QualityAdapter(QualitySelectFragment fragment, List<AppSettings.Quality> qualities) {
        this.fragment = fragment;
        this.qualities = qualities;

        // Position 0 is the automatic option, so stored indices are shifted by one
        int quality = AppPreferences.getSettingQuality(fragment.getBaseActivity());
        // Any negative stored value, such as -1, means automatic and selects row 0.
        if (quality < 0) {
            this.selectedPosition = 0;
        } else {
            this.selectedPosition = quality + 1;
        }
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quality, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        AppSettings.Quality quality = qualities.get(position);
        // The selected flag is worked out again from selectedPosition on every bind, so recycled
        // rows never keep an old check.
        quality.setSelected(position == selectedPosition);
        viewHolder.mImageView.setVisibility(View.INVISIBLE);
        updateCheckedState(viewHolder, quality);
        viewHolder.mNameTv.setText(quality.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (AppSettings.Quality quality1 : qualities) {
                    quality1.setSelected(false);
                }

                // Position 0 stores -1 (automatic), and position 3 stores 2, the same index
                // QualityFragment uses into the server list.
                selectedPosition = position;
                AppPreferences.setSettingQuality(fragment.getBaseActivity(), selectedPosition - 1);
                // A full refresh is needed because the row that was checked before must also lose
                // its check mark.
                notifyDataSetChanged();
            }
        });

        // The last row hides its divider so the list ends without a trailing line.
        if (position == qualities.size() - 1) {
            viewHolder.mDividerView.setVisibility(View.GONE);
        } else {
            viewHolder.mDividerView.setVisibility(View.VISIBLE);
        }
    }

    private void updateCheckedState(ViewHolder viewHolder, AppSettings.Quality quality) {
        if (quality.getSelected()) {
            viewHolder.mImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImageView.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_quality_name)
        FontTextView mNameTv;

        @BindView(R.id.item_quality_iv)
        View mImageView;

        @BindView(R.id.item_quality_divider)
        View mDividerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
