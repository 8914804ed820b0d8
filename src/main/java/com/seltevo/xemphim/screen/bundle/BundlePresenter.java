/*
 * The presenter contract for a bundle screen: load a bundle's first contents, then load further
 * pages.
 */
package com.seltevo.xemphim.screen.bundle;

import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.network.dto.Box;

public interface BundlePresenter extends Presenter {

    void loadMore();

    /**
     * The type is later used to size the cards, and bundleId picks which bundle's content is
     * requested.
     */
    void loadBox(final Box.Type type, final String bundleId);
}
