/*
 * Connects an IndicatorAdapter$ItemHolder to its row view. The constructor stores the holder and
 * fills ivIndicator from the given view, and unbind clears both, so each binder instance can be
 * unbound once.
 */
package com.seltevo.xemphim.screen.packagedata.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class IndicatorAdapter$ItemHolder_ViewBinding implements Unbinder {
    private IndicatorAdapter$ItemHolder target;

    @UiThread
    public IndicatorAdapter$ItemHolder_ViewBinding(IndicatorAdapter$ItemHolder target, View view) {
        this.target = target;
        // ButterKnife throws if the row lacks ivIndicator or it is not an ImageView, so a layout
        // mismatch fails when the holder is bound.
        target.ivIndicator = Utils.findRequiredViewAsType(view, R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndicatorAdapter$ItemHolder target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivIndicator = null;
        }
    }
}
