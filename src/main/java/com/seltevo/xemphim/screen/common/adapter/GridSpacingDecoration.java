/*
 * Spaces RecyclerView items using half of the requested spacing on each side. Every item gets that
 * half on top, right and bottom, and on the left unless it sits at layout position 0.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean hasExtraRight;
    public GridSpacingDecoration(int spacing) {
        // Halved so two neighbours together make the full gap; for example 16 px becomes 8 px per
        // side, and an odd 15 rounds down to 7 by integer division.
        this.spacing =  spacing / 2;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = this.spacing; // Apply top spacing
        if(this.hasExtraRight){
            outRect.right = this.spacing * 2;
        }else{
            outRect.right = this.spacing;
        }
        outRect.bottom = this.spacing; // Apply bottom spacing
        // Apply left spacing
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = this.spacing;
        }
    }
}
