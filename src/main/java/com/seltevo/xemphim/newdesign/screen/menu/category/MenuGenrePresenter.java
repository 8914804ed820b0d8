/*
 * Model side of the genre menu; fetchCategories reports results to the contract.
 */
package com.seltevo.xemphim.newdesign.screen.menu.category;

import com.seltevo.xemphim.mvp.base.Model;

public interface MenuGenrePresenter extends Model<MenuGenreContract> {
    void fetchCategories();
}
