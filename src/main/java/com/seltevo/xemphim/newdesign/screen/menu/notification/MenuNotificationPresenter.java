/*
 * Model side of the notification menu; fetchNotifications reports results to the contract.
 */
package com.seltevo.xemphim.newdesign.screen.menu.notification;

import com.seltevo.xemphim.mvp.base.Model;

public interface MenuNotificationPresenter extends Model<MenuNotificationContract> {
    void fetchNotifications();
}
