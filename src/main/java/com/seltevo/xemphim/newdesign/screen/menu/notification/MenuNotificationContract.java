/*
 * Presenter calls for the notification menu: the view triggers loading and the model delivers the
 * list to show.
 */
package com.seltevo.xemphim.newdesign.screen.menu.notification;

import com.seltevo.xemphim.mvp.base.Presenter;
import com.seltevo.xemphim.network.dto.Notification;

import java.util.List;

public interface MenuNotificationContract extends Presenter<MenuNotificationView, MenuNotificationPresenter> {
    void loadNotifications();
    void onNotificationsLoaded(List<Notification> notifications);
}
