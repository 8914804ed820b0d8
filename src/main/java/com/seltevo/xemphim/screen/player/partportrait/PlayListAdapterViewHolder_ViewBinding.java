/*
 * Finds the palyer_list_item_tv view under the given root and stores it in a
 * PlayListAdapterViewHolder's title field. On unbind it nulls that field again and releases the
 * holder.
 */
package com.seltevo.xemphim.screen.player.partportrait;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class PlayListAdapterViewHolder_ViewBinding implements Unbinder {
  private PlayListAdapterViewHolder target;

  @UiThread
  public PlayListAdapterViewHolder_ViewBinding(PlayListAdapterViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.palyer_list_item_tv, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListAdapterViewHolder target = this.target;
    // A second unbind finds target already null and throws, so it cannot pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
  }
}
