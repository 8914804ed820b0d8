/*
 * Contract for a paged content list: loadList starts a list, loadMore fetches further pages,
 * setOffset moves the paging position.
 */
package com.seltevo.xemphim.screen.mylist;

import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.network.dto.Content;

import java.util.List;

public interface MyListPresenter
extends Presenter {
    public List<Content> getItems();

    public void loadList(int listType, String categoryKey);

    public void loadMore();

    public void setOffset(int offset);
}
