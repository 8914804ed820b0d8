/*
 * Shows the language list as rows with a name, a check mark and a divider, and lets a tap make a
 * row the saved language. Each bind compares the current language id from LanguageManager with the
 * row position. These match because LanguageManager.getLanguages gives each item its list index as
 * its id. A tap saves the new choice, redraws every row and tells the user to restart the app.
 */
package com.seltevo.xemphim.screen.home.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.view.FontTextView;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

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

    /**
     * Used only to reach the hosting activity for the restart dialog.
     */
    private LanguageSelectFragment fragment;
    private List<LanguageItem> items;

    public LanguageAdapter(LanguageSelectFragment fragment, List<LanguageItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LanguageItem item = items.get(position);
        // Resets the check mark first because holders are recycled and may still show it from an
        // earlier row.
        holder.mImageView.setVisibility(View.INVISIBLE);
        updateSelection(holder, LanguageManager.getCurrentLanguage().getId() == position);
        holder.mNameTv.setText(item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LanguageManager.getCurrentLanguage().getId() != position) {
                    LanguageManager.saveCurrentLanguage(items.get(position));
                    updateSelection(holder, LanguageManager.getCurrentLanguage().getId() == position);
                    // Rebinding every row clears the mark on the previously selected row; the
                    // tapped row was already updated directly above.
                    notifyDataSetChanged();

                    DialogUtils.showNotificationDialog(fragment.getBaseActivity(),
                            fragment.getBaseActivity().getResources().getString(R.string.message_alert_restart_app), "");
                }
            }
        });

        // Only the last row drops its divider; other rows set it back to visible because a
        // recycled holder may have had it hidden.
        if (position == items.size() - 1) {
            holder.mDividerView.setVisibility(View.GONE);
        } else {
            holder.mDividerView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSelection(ViewHolder holder, Boolean isSelected) {
        if (isSelected) {
            holder.mImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mImageView.setVisibility(View.INVISIBLE);
        }
    }
}
