/*
 * Looks up the four views of a GenreAdapter.ItemHolder inside its item view and stores them in the
 * holder's fields, then clears those fields again in unbind. The constructor has to run before
 * bindCategory reads any of those fields. unbind works once per binding: it drops the holder
 * reference first, so a second call throws IllegalStateException.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class GenreAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GenreAdapter.ItemHolder holder;

  @UiThread
  public GenreAdapter$ItemHolder_ViewBinding(GenreAdapter.ItemHolder holder, View view) {
    this.holder = holder;

    // Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is missing
    // from the layout or the view has another type. The quoted field name is used in that error
    // message.
    holder.ivRectangleMark = Utils.findRequiredViewAsType(view, R.id.ivRectangleMark, "field 'ivRectangleMark'", ImageView.class);
    holder.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    holder.tvMenuTitle = Utils.findRequiredViewAsType(view, R.id.tvMenuTitle, "field 'tvMenuTitle'", FontTextView.class);
    holder.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreAdapter.ItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling the fields means the holder no longer keeps the views reachable once it has been
    // unbound.
    holder.ivRectangleMark = null;
    holder.ivIcon = null;
    holder.tvMenuTitle = null;
    holder.rootView = null;
  }
}
