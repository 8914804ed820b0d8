/*
 * Holds one Package row with its status, content and price text views and its register button,
 * which PackageAdapter$ItemHolder_ViewBinding fills by id from the row layout and clears on
 * unbind.
 */
package com.seltevo.xemphim.screen.packagedata.adapter;

import android.view.View;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontButton;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;

public class PackageAdapter$ItemHolder extends BaseViewHolder<com.seltevo.xemphim.network.dto.Package> {
    @BindView(R.id.tvStatus)
    FontTextView tvStatus;
    @BindView(R.id.tvContent)
    FontTextView tvContent;
    @BindView(R.id.tvPrice)
    FontTextView tvPrice;
    @BindView(R.id.btnRegister)
    FontButton btnRegister;

    protected PackageAdapter$ItemHolder(View itemView) {
        super(itemView);
    }
}
