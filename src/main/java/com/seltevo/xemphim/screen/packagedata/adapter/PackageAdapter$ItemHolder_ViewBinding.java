/*
 * Binds a PackageAdapter$ItemHolder to its row view. The constructor looks up four views by id and
 * stores them in the holder's fields, and unbind nulls every one of them. The binder keeps its
 * target only until unbind, so each instance can be unbound once.
 */
package com.seltevo.xemphim.screen.packagedata.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontButton;
import com.seltevo.xemphim.common.view.FontTextView;

public class PackageAdapter$ItemHolder_ViewBinding implements Unbinder {
    private PackageAdapter$ItemHolder target;

    @UiThread
    public PackageAdapter$ItemHolder_ViewBinding(PackageAdapter$ItemHolder target, View view) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type, which stops the
        // binding at the first mismatch.
        target.tvStatus = Utils.findRequiredViewAsType(view, R.id.tvStatus, "field 'tvStatus'", FontTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", FontTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tvPrice, "field 'tvPrice'", FontTextView.class);
        target.btnRegister = Utils.findRequiredViewAsType(view, R.id.btnRegister, "field 'btnRegister'", FontButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageAdapter$ItemHolder target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvStatus = null;
            target.tvContent = null;
            target.tvPrice = null;
            target.btnRegister = null;
        }
    }
}
