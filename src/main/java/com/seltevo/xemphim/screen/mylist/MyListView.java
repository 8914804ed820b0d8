/*
 * Callbacks a paged-list presenter drives on its view: adapter hand-off, end of list, failure, no
 * network, refreshed token and offset updates.
 */
package com.seltevo.xemphim.screen.mylist;

import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.base.MvpView;

public interface MyListView
extends MvpView<MyListPresenter> {
    public void getItems();

    public void loadMore();

    public void onListEnd();

    public void onRequestFailed();

    public void onTokenRefreshed();

    public void setAdapter(RecyclerView.Adapter adapter);

    public void setOffset(int position);

    public void showNoNetwork();
}
