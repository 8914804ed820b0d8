/*
 * Connects PackageFragment's Butter Knife fields and click handlers to the inflated layout and
 * later releases them. The constructor finds the root layout, the BannerLayout and the banner
 * image, then attaches debounced click listeners that call serviceIntro, gotoTermCondition and
 * gotoFeedback. unbind clears these fields and listeners.
 */
package com.seltevo.xemphim.screen.packagedata;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.newdesign.customview.slide.BannerLayout;

public class PackageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds it null and throws.
     */
    private PackageFragment target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View supportView;
    private View termConditionView;
    private View privacyView;

    @UiThread
    public PackageFragment_ViewBinding(final PackageFragment target, View source) {
        this.target = target;

        View view;
        target.rootViews = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootViews'", LinearLayout.class);
        target.mListPackageRv = Utils.findRequiredViewAsType(source, R.id.payment_list_package_rv, "field 'mListPackageRv'", BannerLayout.class);

        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvSupport, "method 'serviceIntro'");
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.serviceIntro();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTermCondition, "method 'gotoTermCondition'");
        termConditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoTermCondition();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'gotoFeedback'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoFeedback();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the target first, so any later call is rejected, then nulls each bound field and
        // detaches each listener.
        PackageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootViews = null;
        target.mListPackageRv = null;

        target.ivBanner = null;

        supportView.setOnClickListener(null);
        supportView = null;
        termConditionView.setOnClickListener(null);
        termConditionView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;

    }
}
