/*
 * ViewHolder base that binds the subclass's ButterKnife fields to the row view at construction, so
 * they are ready before any item is bound.
 */
package com.seltevo.xemphim.mvp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<E> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
