/*
 * Callbacks the presenter uses to show loaded packages, an SMS payment dialog, or an offline
 * outcome.
 */
package com.seltevo.xemphim.screen.packagedata;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.Package;

import java.util.List;

public interface PackageView extends MvpView<PackagePresenter> {
    void showPackages(List<Package> packages);

    void showPaymentDialog(String number, String content, String message);

    void onPackageDataChanged();
}
