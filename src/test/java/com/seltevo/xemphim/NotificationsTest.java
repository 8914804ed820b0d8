/*
 * Drives the app's notifications end to end under Robolectric. In the first test, a push message
 * handed to the messaging service posts a system notification, and tapping it opens that film's
 * detail. In the second, a notification in the logged-in user's drawer list starts marked unread
 * and shows as read once it has opened its detail. Each test gets a fresh AppDriver and stops it
 * afterwards. The detail wait is a static helper, so any test can check that a film detail has
 * finished loading.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.seltevo.xemphim.fcm.SeltevoFirebaseMessagingService;
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Made fresh before each test and stopped after it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The film detail's title, once its detail has loaded. */
    static void waitForDetailOf(AppDriver driver, FilmDetailActivity detail, String title) {
        // Title and non-empty description are awaited together, so a detail that shows the title
        // but has not filled in its description yet does not count as loaded.
        driver.waitUntil(() -> title.equals(((TextView) detail.findViewById(R.id.fragment_film_detail_tvTitle)).getText().toString())
                && ((TextView) detail.findViewById(R.id.item_film_description)).getText().length() > 0, "the detail of " + title);
    }

    @Test
    public void aPushMessagesNotificationOpensTheFilmsDetail() throws Exception {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        // A message with a notification payload and its data, as the push service hands it over.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Phim mới: Kỳ Nghỉ Hỗn Loạn");
        message.putString("gcm.n.body", "Phim hài gia đình vừa lên sóng, xem ngay!");
        message.putString("type", "FILM");
        message.putString("id", "f10");
        message.putString("group_id", "f10");
        // Robolectric builds and creates the service, and its callback is called directly with the
        // bundle. The data keys carry the film id f10 that the notification's tap is expected to
        // open.
        Robolectric.buildService(SeltevoFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));

        // The shadow manager keeps every posted notification. Index 0 assumes this message posted
        // the only one so far.
        Notification posted = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Phim mới: Kỳ Nghỉ Hỗn Loạn", posted.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent acts as the user's tap. The detail is then expected to show
        // the film's own title, without the prefix the notification title carries.
        posted.contentIntent.send();
        waitForDetailOf(driver, driver.waitFor(FilmDetailActivity.class), "Kỳ Nghỉ Hỗn Loạn");
    }

    @Test
    public void aNotificationOpenedIsThenShownRead() {
        // The test logs in first, since the drawer's notification list is read for the logged-in
        // user.
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class),
                StartTest.MSISDN, StartTest.PASSWORD);
        // The header of the notifications in the drawer opens their screen.
        home.findViewById(R.id.llListHeader).performClick();
        AccountsTest.waitShown(driver, home, R.id.notify_recycle_view);
        RecyclerView list = ((SuperRecyclerView) home.findViewById(R.id.notify_recycle_view)).getRecyclerView();
        String name = "Phim mới: Kỳ Nghỉ Hỗn Loạn";
        // The list fills after the screen shows, so the row is awaited by its text rather than by
        // position. Its round mark is selected while unread, which the last assertion turns on.
        driver.waitUntil(() -> SettingsTest.row(list, name) != null, "the notification in the list");
        assertTrue(SettingsTest.row(list, name).findViewById(R.id.ivRoundMark).isSelected());

        // Opening the notification from the list leads to its film's detail, and coming back must
        // leave the row marked read.
        SettingsTest.row(list, name).performClick();
        FilmDetailActivity detail = driver.waitFor(FilmDetailActivity.class);
        waitForDetailOf(driver, detail, "Kỳ Nghỉ Hỗn Loạn");
        detail.onBackPressed();
        driver.waitFor(HomeBoxActivity.class);
        // A short pause after the return lets the list update before the mark is checked. The row
        // is looked up again because the list may have rebound its views.
        driver.settle(200);
        assertFalse(SettingsTest.row(list, name).findViewById(R.id.ivRoundMark).isSelected());
    }
}
