/*
 * Display calls for the notification menu: show a loaded list, or hide the preview through
 * resetList.
 */
package com.seltevo.xemphim.newdesign.screen.menu.notification;

import com.seltevo.xemphim.mvp.base.MvpView;
import com.seltevo.xemphim.network.dto.Notification;

import java.util.List;

public interface MenuNotificationView extends MvpView<MenuNotificationContract> {
    void showNotifications(List<Notification> notifications);
    void resetList();
}
