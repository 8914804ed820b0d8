package com.seltevo.xemphim.common.util;

import android.content.Context;

import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.network.dto.Notification;
import com.seltevo.xemphim.network.dto.NotificationDTO;
import com.seltevo.xemphim.network.dto.SuggestionHistoryRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class NotificationDb {
    private static final String TAG = "NotificationDb";
    private static final Object LOCK = new Object();

    /**
     * Returns null instead of throwing, so openRealm can fall back.
     */
    private static Realm getDefaultRealm() {
        try {
            return Realm.getDefaultInstance();
        } catch (Exception e) {
            Logger2.logTaggedException(TAG, e.toString() + "", e);
            return null;
        }
    }

    /**
     * When no default instance can be had, Realm is initialized and opened with a configuration
     * built here.
     */
    private static Realm openRealm(Context context) {
        Realm realm = getDefaultRealm();
        if (realm == null) {
            Realm.init(context);
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            builder.name("DB_MAX5D_PERU_NAME");
            builder.deleteRealmIfMigrationNeeded();
            return Realm.getInstance(builder.build());
        }
        return realm;
    }

    public static void saveSuggestion(Context context, final String keyword) {
        // The lambda is passed as a Realm.Transaction.
        openRealm(context).executeTransaction((Realm.Transaction) realm -> {
            RealmQuery query = realm.where(SuggestionHistoryRealm.class);
            query.equalTo("keyword", keyword);
            SuggestionHistoryRealm history = (SuggestionHistoryRealm) query.findFirst();
            // A keyword already stored is not duplicated; only its timestamp is refreshed.
            if (history == null) {
                // A new id is one past the current maximum, starting at 1 in an empty table.
                // Deleting the highest id lets it be reused.
                Number max = realm.where(SuggestionHistoryRealm.class).max("id");
                int nextID = 1;
                if (max != null) {
                    nextID = max.intValue() + 1;
                }
                history = new SuggestionHistoryRealm(nextID, keyword, System.currentTimeMillis());
                realm.copyToRealmOrUpdate(history);
            } else {
                history.setTimeStamp(System.currentTimeMillis());
                realm.copyToRealmOrUpdate(history);
            }
        });
    }

    public static void saveNotifications(Context context, List<Notification> notifications) {
        // Null or empty lists return before any Realm is opened.
        if (notifications == null || notifications.isEmpty()) {
            return;
        }
        Realm realm = openRealm(context);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(notifications);
        realm.commitTransaction();
    }

    /**
     * Stores the notification again over the stored one with its id.
     */
    public static void updateNotification(Context context, final Notification notification) {
        openRealm(context).executeTransaction((Realm.Transaction) realm -> realm.copyToRealmOrUpdate(notification));
    }

    public static Notification getNotification(Context context, String notifyId) {
        Realm realm = openRealm(context);
        realm.beginTransaction();
        RealmQuery query = realm.where(Notification.class);
        query.equalTo("mNotifyId", notifyId);
        Notification notification = (Notification) query.findFirst();
        realm.commitTransaction();
        return notification;
    }

    public static boolean hasNotification(Context context, String notifyId) {
        Realm realm = openRealm(context);
        realm.beginTransaction();
        RealmQuery query = realm.where(Notification.class);
        query.equalTo("mNotifyId", notifyId);
        Notification notification = (Notification) query.findFirst();
        realm.commitTransaction();
        return notification != null;
    }

    public static RealmResults<Notification> queryNotifications(final Context context, long userId) {
        Realm realm = openRealm(context);
        RealmQuery query = realm.where(Notification.class);
        // With userId <= 0, both the user filter and the newest-first sort are skipped, so all
        // users' notifications come back without that order.
        if (userId > 0) {
            query.equalTo("userId", userId);
            query.sort("mCreatedAt", Sort.DESCENDING);
        }
        return query.findAll();
    }

    public static int countUnread(Context context) {
        Realm realm = openRealm(context);
        RealmQuery query = realm.where(Notification.class);
        long userId = AppPreferences.getUserId(context);
        // With userId <= 0, unread notifications of all users are counted.
        if (userId > 0) {
            query.equalTo("userId", userId);
        }
        int count = 0;
        RealmResults<Notification> list = query.findAll();
        for (int i = 0; i < list.size(); i++) {
            // Status 0 counts as unread; the mark methods set it to 1.
            if (list.get(i).getStatus() == 0) {
                count++;
            }
        }
        return count;
    }

    public static boolean markNotificationRead(Context context, final Notification item) {
        // LOCK serializes the two mark methods within this process.
        synchronized (LOCK) {
            // A one-element array, because the lambda can capture only effectively final locals.
            final boolean[] updated = {false};
            openRealm(context).executeTransaction((Realm.Transaction) realm -> {
                RealmQuery query = realm.where(Notification.class);
                query.equalTo("mNotifyId", item.getNotifyId());
                Notification notification = (Notification) query.findFirst();
                if (notification != null) {
                    notification.setStatus(1);
                    realm.copyToRealmOrUpdate(notification);
                    updated[0] = true;
                }
            });
            return updated[0];
        }
    }

    /**
     * Same as markNotificationRead, matched by the DTO's notify id.
     */
    public static boolean markDtoRead(Context context, final NotificationDTO dto) {
        synchronized (LOCK) {
            final boolean[] updated = {false};
            openRealm(context).executeTransaction((Realm.Transaction) realm -> {
                RealmQuery query = realm.where(Notification.class);
                query.equalTo("mNotifyId", dto.getNotifyId());
                Notification notification = (Notification) query.findFirst();
                if (notification != null) {
                    notification.setStatus(1);
                    realm.copyToRealmOrUpdate(notification);
                    // The DTO a list row holds changes with the write, as the stored object does.
                    dto.setStatus(1);
                    updated[0] = true;
                }
            });
            return updated[0];
        }
    }

    public static List<SuggestionHistoryRealm> getSuggestionHistory(Context context, int limit) {
        Realm realm = openRealm(context);
        realm.beginTransaction();
        List<SuggestionHistoryRealm> list = realm.where(SuggestionHistoryRealm.class).findAll();
        realm.commitTransaction();
        // limit must not be negative. subList returns a view of the results, not a copy.
        if (list.size() > limit) {
            return list.subList(0, limit);
        }
        return list;
    }

    public static void deleteSuggestion(int id) {
        // Uses the default instance directly, without openRealm's fallback.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmQuery query = realm.where(SuggestionHistoryRealm.class);
        query.equalTo("id", id);
        RealmResults list = query.findAll();
        if (!list.isEmpty()) {
            list.deleteAllFromRealm();
        }
        realm.commitTransaction();
    }
}
