/*
 * Looks up the five views of a MenuNotificationAdapter.ItemHolder inside its item view and stores
 * them in the holder's fields, then clears those fields again in unbind. The constructor has to
 * run before bindNotification reads any of those fields. unbind works once per binding: it drops
 * the holder reference first, so a second call throws IllegalStateException.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MenuNotificationAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MenuNotificationAdapter.ItemHolder holder;

  @UiThread
  public MenuNotificationAdapter$ItemHolder_ViewBinding(MenuNotificationAdapter.ItemHolder holder,
      View view) {
    this.holder = holder;

    // Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is missing
    // from the inflated item_menu_notification layout or the view has another type. The cover must
    // be a SimpleDraweeView, because the adapter sets its controller.
    holder.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", LinearLayout.class);
    holder.ivRoundMark = Utils.findRequiredViewAsType(view, R.id.ivRoundMark, "field 'ivRoundMark'", ImageView.class);
    holder.ivCover = Utils.findRequiredViewAsType(view, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", FontTextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuNotificationAdapter.ItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling the fields means the holder no longer keeps the views reachable once it has been
    // unbound.
    holder.rootView = null;
    holder.ivRoundMark = null;
    holder.ivCover = null;
    holder.tvTitle = null;
    holder.tvTime = null;
  }
}
