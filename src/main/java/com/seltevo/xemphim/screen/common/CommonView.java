/*
 * Marker interface extending Presenter that declares no members of its own.
 */
package com.seltevo.xemphim.screen.common;

import com.seltevo.xemphim.base.Presenter;

public interface CommonView extends Presenter {
}
