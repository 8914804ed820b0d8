/*
 * Adds a fixed gap below every RecyclerView item; the pixel amount is set once in the constructor
 * and used unchanged for all positions, the last one included.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
  private int bottomOffset;

  public BottomSpaceDecoration(int bottomOffset) {
    this.bottomOffset = bottomOffset;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    outRect.bottom = bottomOffset;
  }
}
