/*
 * Connects the control settings screen to stored preferences: the PIN and restriction level are
 * written and read through AppPreferences, using the view's host activity as the context.
 */
package com.seltevo.xemphim.screen.setting.fragment.control;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;

public class ControlPresenterImpl extends BasePresenter<ControlView> implements ControlPresenter {

    public ControlPresenterImpl(ControlView view) {
        super(view);
    }

    @Override
    public void savePin(String pin, int checkId) {
        // The check id and the PIN are passed to preferences in one call, so they are saved
        // together.
        AppPreferences.saveControlPin(getBaseActivity(), checkId, pin);
    }

    @Override
    public int getLevel() {
        return AppPreferences.getControlLevel(getBaseActivity());
    }

    @Override
    public String getPin() {
        return AppPreferences.getControlPinCode(getBaseActivity());
    }
}
