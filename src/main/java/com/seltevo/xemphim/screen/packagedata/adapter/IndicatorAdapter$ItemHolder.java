/*
 * Holds one Indicator row and keeps its single ImageView, which
 * IndicatorAdapter$ItemHolder_ViewBinding fills by R.id.ivIndicator and clears on unbind.
 */
package com.seltevo.xemphim.screen.packagedata.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.Indicator;

public class IndicatorAdapter$ItemHolder extends BaseViewHolder<Indicator> {
    @BindView(R.id.ivIndicator)
    ImageView ivIndicator;

    protected IndicatorAdapter$ItemHolder(View itemView) {
        super(itemView);
    }
}
