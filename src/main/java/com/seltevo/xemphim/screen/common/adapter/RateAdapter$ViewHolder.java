/*
 * Holds the cancel and OK buttons of a rate item; they are declared with @BindView and made public
 * so RateAdapter$ViewHolder_ViewBinding can assign them.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;

public class RateAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.rate_calcel_btn)
  public Button mCancelBtn;
  @BindView(R.id.rate_ok_btn)
  public Button mOkBtn;

  protected RateAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
