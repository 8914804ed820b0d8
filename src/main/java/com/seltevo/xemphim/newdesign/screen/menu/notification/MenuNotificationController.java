/*
 * Acts as the notification menu's presenter, creating the fragment as view and
 * MenuNotificationPresenterImpl as model and relaying requests and results between them.
 */
package com.seltevo.xemphim.newdesign.screen.menu.notification;

import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.mvp.base.BasePresenter;
import com.seltevo.xemphim.network.dto.Notification;

import java.util.List;

public class MenuNotificationController extends BasePresenter<MenuNotificationView, MenuNotificationPresenter> implements MenuNotificationContract {
    @Override
    public void loadNotifications() {
        // Only exceptions thrown while fetchNotifications runs are logged here instead of
        // propagating.
        try {
            getModel().fetchNotifications();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onNotificationsLoaded(List<Notification> notifications) {
        getView().showNotifications(notifications);
    }

    /**
     * Not part of the contract, so callers need this concrete type to reach the view's resetList.
     */
    public void resetList() {
        getView().resetList();
    }

    @Override
    public MenuNotificationView createView() {
        return new MenuNotificationFragment();
    }

    @Override
    public MenuNotificationPresenter createModel() {
        return new MenuNotificationPresenterImpl(this);
    }
}
