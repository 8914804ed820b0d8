package com.seltevo.xemphim.screen.packagedata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.network.dto.Indicator;

/**
 * Row of dots under a banner, one per page; the focused page's dot is green, the others gray.
 */
public class IndicatorAdapter extends BaseListAdapter<Indicator, IndicatorAdapter$ItemHolder> {

    public IndicatorAdapter(Context context) {
        super(context);
    }

    /**
     * Focuses the dot at position and unfocuses all others.
     */
    public void setFocused(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).setFocused(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public IndicatorAdapter$ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndicatorAdapter$ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(IndicatorAdapter$ItemHolder holder, int position) {
        holder.ivIndicator.setImageResource(getItem(position).isFocused()
                ? R.drawable.bg_indicator_green : R.drawable.bg_indicator_gray);
    }
}
