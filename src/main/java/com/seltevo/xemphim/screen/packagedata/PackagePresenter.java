/*
 * Loads the package list and registers or unregisters a package by its id.
 */
package com.seltevo.xemphim.screen.packagedata;

import com.seltevo.xemphim.base.Presenter;

public interface PackagePresenter extends Presenter {
    void loadPackages();

    void unregisterPackage(String id);

    void registerPackage(String id);
}
