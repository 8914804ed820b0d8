/*
 * Reads and saves the pin and protection level for the control screen.
 */
package com.seltevo.xemphim.screen.setting.fragment.control;

import com.seltevo.xemphim.base.Presenter;

public interface ControlPresenter extends Presenter {
    String getPin();

    int getLevel();

    void savePin(String pin, int level);
}
