/*
 * Abstract activity base that adds no members to BaseActivity and keeps its presenter type
 * parameter.
 */
package com.seltevo.xemphim.screen.common;

import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.Presenter;

public abstract class CommonDetailActivity<T extends Presenter> extends BaseActivity<T> {
}
