/*
 * Merges server notifications into local storage and then shows the stored list: each fetched
 * entry gets the current user id and a derived id, only unseen ids are saved, and the user's
 * stored notifications are read back and passed to the presenter on success or error alike.
 */
package com.seltevo.xemphim.newdesign.screen.menu.notification;

import android.annotation.SuppressLint;

import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DateUtils;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.mvp.base.BaseModel;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.Notification;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import io.realm.exceptions.RealmException;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class MenuNotificationPresenterImpl extends BaseModel<MenuNotificationContract> implements MenuNotificationPresenter {

    public MenuNotificationPresenterImpl(MenuNotificationContract presenter) {
        super(presenter);
    }

    /**
     * Reads the current user's stored notifications; a RealmException still gives the presenter a
     * result, an empty list.
     */
    private void loadLocalNotifications() {
        try {
            RealmResults<Notification> results = NotificationDb.queryNotifications(getPresenter().getContext(), AppPreferences.getUserId(getPresenter().getContext()));
            // The RealmResults are passed on directly as the List the presenter expects.
            getPresenter().onNotificationsLoaded(results);
        } catch (RealmException e) {
            // fallback return empty list
            getPresenter().onNotificationsLoaded(new ArrayList<>());
        }
    }

    @Override
    public void fetchNotifications() {
        String oAuthToken = AppPreferences.getBearerToken(getPresenter().getContext());
        ServiceBuilder.getService()
                .getListNotify(oAuthToken, LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallback<List<Notification>>(){
                    @Override
                    public void onResponse(final List<Notification> notifications) {
                        // A null or empty response skips saving but still reloads the stored list.
                        if (notifications != null && !notifications.isEmpty()) {
                            List<Notification> newNotifications = new ArrayList<>();
                            for (int i = 0; i < notifications.size(); i++) {
                                Notification notification = notifications.get(i);
                                notification.setUserId(AppPreferences.getUserId(getPresenter().getContext()));
                                // The id concatenates the creation timestamp with the user id, so
                                // timestamp 1500 and user 42 give "150042", and the same
                                // notification fetched again is recognised and skipped.
                                notification.setNotifyId("" + DateUtils.toTimestamp(notification.getCreatedAt()) + AppPreferences.getUserId(getPresenter().getContext()));
                                if (!NotificationDb.hasNotification(getPresenter().getContext(), notification.getNotifyId())) {
                                    newNotifications.add(notification);
                                }
                            }
                            // Entries whose id is already stored are not saved again, so their
                            // stored copy, including its read status, stays as it was.
                            NotificationDb.saveNotifications(getPresenter().getContext(), newNotifications);
                        }
                        loadLocalNotifications();
                    }
                    @Override
                    public void onError(final String code, final String message) {
                        // Network failure falls back to whatever is already stored.
                        loadLocalNotifications();
                    }
                });
    }
}
