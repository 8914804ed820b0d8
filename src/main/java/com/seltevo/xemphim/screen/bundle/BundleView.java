/*
 * The view contract for the bundle screen: it receives the list adapter and shows the no-network,
 * error and end-of-list states.
 */
package com.seltevo.xemphim.screen.bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.base.MvpView;

public interface BundleView extends MvpView<BundlePresenter> {
    void showNoNetwork();

    void setAdapter(RecyclerView.Adapter adapter);

    void showError();

    void showNoMoreItems();
}
