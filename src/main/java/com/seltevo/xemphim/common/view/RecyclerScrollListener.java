/*
 * A RecyclerView scroll listener with no behavior of its own: the context argument is not kept,
 * and scroll-state changes go straight to the base class.
 */
package com.seltevo.xemphim.common.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public RecyclerScrollListener(Context context) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
