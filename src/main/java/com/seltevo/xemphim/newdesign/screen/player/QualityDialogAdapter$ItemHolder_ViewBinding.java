/*
 * Binds and clears the three view fields of a quality list row. The constructor looks up each view
 * by id inside the inflated row and assigns it to the holder. unbind sets those fields back to
 * null, and it can run only once for each binding.
 */
package com.seltevo.xemphim.newdesign.screen.player;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class QualityDialogAdapter$ItemHolder_ViewBinding implements Unbinder {
  private QualityDialogAdapter.ItemHolder target;

  @UiThread
  public QualityDialogAdapter$ItemHolder_ViewBinding(QualityDialogAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FontTextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityDialogAdapter.ItemHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.ivCheck = null;
  }
}
