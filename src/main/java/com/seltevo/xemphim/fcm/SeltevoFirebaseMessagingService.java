/*
 * Receives Firebase Cloud Messaging events: each new device token is registered with the backend,
 * along with the stored bearer token and the current language code. Each push that has both a
 * notification part and a non-empty data map with a "type" key becomes a system notification. The
 * type decides where a tap leads: FILM, VOD, CATEGORY and COLLECTION open HomeBoxActivity with
 * type, id and group extras, and any other type opens it with no extras. In the foreground the
 * notification part's text is used and a broadcast is also sent; in the background the data map's
 * message and title are used.
 */
package com.seltevo.xemphim.fcm;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeltevoFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Firebase calls this when a token is issued or rotated, so every new token is passed
        // straight to registration.
        registerToken(token);
    }

    private void registerToken(String token) {
        String accessToken = AppPreferences.getBearerToken(getBaseContext());
        // The request carries the stored bearer token, the new FCM token, a fixed 1 and the
        // current language code. enqueue runs it off the calling thread, and Retrofit delivers the
        // empty callbacks on the main thread.
        Call<ResponseDTO<Object>> response = ServiceBuilder.getService().registerClientId(accessToken, token, 1, LanguageManager.getCurrentLanguage().getCode());
        response.enqueue(new Callback<ResponseDTO<Object>>() {
            @Override
            public void onResponse(Call<ResponseDTO<Object>> call, Response<ResponseDTO<Object>> response) {
            }

            @Override
            public void onFailure(Call<ResponseDTO<Object>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only pushes with no notification part are dropped here, as are pushes whose data
        // map is empty or has no type.
        if (remoteMessage.getNotification() != null) {
            Map<String, String> data = remoteMessage.getData();
            // Stays empty when the push has no image; it reaches showNotification as the picture
            // argument.
            String imageUrl = "";
            if (remoteMessage.getNotification().getImageUrl() != null) {
                imageUrl = remoteMessage.getNotification().getImageUrl().toString();
            }
            if (data != null) {
                if (remoteMessage.getData().size() > 0) {
                    String type = data.get( "type");
                    String message = data.get("message");
                    String id = data.get("id");
                    String groupId = data.get("group_id");
                    String title = data.get("title");

                    // Without a type nothing is shown, which also keeps showNotification's string
                    // switch from receiving null.
                    if (type == null) {
                        return;
                    }

                    // The two branches read different text: a push whose notification title is A
                    // and whose data title is B shows A in the foreground and B in the background.
                    if (BaseActivity.isAppInForeground()) {
                        showNotification(remoteMessage.getNotification().getBody(), type, id, groupId, imageUrl, remoteMessage.getNotification().getTitle());
                        // A home screen in front also shows the push in its banner.
                        sendBroadcast(new Intent("NOTIFY_RECEIVER").setPackage(getPackageName()).putExtra("type", type)
                                .putExtra("id", id).putExtra("group_id", groupId)
                                .putExtra("message", remoteMessage.getNotification().getBody()));
                    } else {
                        // A null or empty data title falls back to the app name inside
                        // showNotification.
                        showNotification(message, type, id, groupId, imageUrl, title);
                    }
                }
            }
        }
    }

    private void showNotification(String message, String type, String id, String groupId, String picture, String title){

        // Matching is case-sensitive: "VOD" gives 1, while "vod" or any unknown string gives -1.
        int t;
        switch (type) {
            case "FILM":
                t = 0;
                break;
            case "VOD":
                t = 1;
                break;
            case "CATEGORY":
                t = 2;
                break;
            case "COLLECTION":
                t = 3;
                break;
            default:
                t = -1;
        }

        PendingIntent pendingIntent;
        // Codes 0 to 3 get a deep-link intent carrying type, id and group id; -1 gets a plain
        // launch of the home screen.
        switch (t){
            case 0:
            case 1:
            case 2:
            case 3:
                pendingIntent = createActivityIntent(type, id, groupId);
                break;
            default:
                pendingIntent = createDefaultIntent();
                break;
        }

        // Creating the channel on every push is allowed, because for a channel that already exists
        // the system keeps its importance and sound settings and may only update its name.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder("videoplay-seltevo-ga4",
                NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.app_name)).build());
        // Each push gets its own id, so it does not replace a notification still shown.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, "videoplay-seltevo-ga4")
                .setSmallIcon(R.drawable.icon_1412)
                .setContentTitle(title == null || title.isEmpty() ? getApplicationContext().getString(R.string.app_name) : title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setCategory("msg")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent).build());
    }

    private PendingIntent createActivityIntent(String type, String id, String groupId) {
        // addParentStack puts any parents declared for HomeBoxActivity in the manifest beneath the
        // content intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        Intent contentIntent;
        contentIntent = new Intent(this, HomeBoxActivity.class);

        contentIntent.putExtra("id", id);
        contentIntent.putExtra("type", type);
        contentIntent.putExtra("group_id", groupId);
        // NEW_TASK together with CLEAR_TASK clears the app's existing task, so the home screen
        // starts at the root of a fresh task.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stackBuilder.addParentStack(HomeBoxActivity.class);
        stackBuilder.addNextIntent(contentIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, the system reuses a matching PendingIntent
        // that already exists and overwrites its extras with these, instead of creating a new one.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createDefaultIntent() {
        Intent contentIntent = new Intent(this, HomeBoxActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
