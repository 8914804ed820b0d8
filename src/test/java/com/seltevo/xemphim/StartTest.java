/*
 * Tests the app's start-up from its launcher and holds the login helpers and default credentials
 * the other tests share. logIn goes from the home header's login button through the login screen
 * and back to home. logInOn only fills in a login screen the app has already opened. The tests
 * cover a logged-in restart that stores the server's notifications and registers for push, a
 * forced update that lets the user only leave, an ignored optional update that is not offered
 * again, and reaching home while the server is down.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.login.LoginActivity;
import com.seltevo.xemphim.screen.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The default account of the other tests too, known to the test server by this MSISDN and
     * password.
     */
    static final String MSISDN = "0912345678";
    static final String PASSWORD = "matkhau123";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Logs in from the home screen's login button, as a user does. */
    static HomeBoxActivity logIn(AppDriver driver, HomeBoxActivity home, String msisdn, String password) {
        home.findViewById(R.id.header_login_bt).performClick();
        logInOn(driver, msisdn, password);
        // Waits for home to be on top again once the login screen is done. Callers use the
        // returned instance from then on.
        return driver.waitFor(HomeBoxActivity.class);
    }

    /** Fills the login screen the app opened and logs in. */
    static void logInOn(AppDriver driver, String msisdn, String password) {
        // A login screen must already be opening. Both fields are filled through setText before
        // the button is clicked.
        LoginActivity login = driver.waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(msisdn);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_login_bt).performClick();
    }

    @Test
    public void startOfALoggedInDeviceStoresTheServersNotifications() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        logIn(driver, home, MSISDN, PASSWORD);
        assertTrue(AppPreferences.isLoggedIn(home));
        // The user id is read before the restart, so the stored notifications can be queried for
        // it afterwards.
        long userId = AppPreferences.getUserId(home);

        // The app starts again from its launcher: auto-login, then the notifications are fetched.
        driver.restart();
        Activity again = driver.launch(HomeBoxActivity.class);
        driver.waitUntil(() -> NotificationDb.queryNotifications(again, userId).size() > 0, "stored notifications");
        // The count stored on the device must equal the count the server holds for this user.
        assertEquals(driver.server.notificationsFor(MSISDN), NotificationDb.queryNotifications(again, userId).size());
        driver.waitUntil(() -> !driver.server.pushClientIds(MSISDN).isEmpty(), "push registration");
    }

    /** The update dialog the start shows, with the given message. */
    static AlertDialog updateDialog(AppDriver driver, int message) {
        // Only a showing AlertDialog counts. The message is then compared, so a different dialog
        // fails the test.
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the update dialog");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void aForcedUpdateLetsTheUserOnlyUpdateOrLeave() {
        logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, PASSWORD);
        driver.server.publishUpdate(true);
        driver.restart();
        Activity splash = driver.launch(SplashActivity.class);
        AlertDialog dialog = updateDialog(driver, R.string.update_force_message);
        // The negative button is the leave choice: the splash finishes and no other screen
        // replaces it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle(500);
        assertTrue(splash.isFinishing());
        assertTrue(driver.current() instanceof SplashActivity);
    }

    @Test
    public void anIgnoredUpdateIsNotOfferedAgain() {
        logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, PASSWORD);
        driver.server.publishUpdate(false);
        driver.restart();
        driver.launch(SplashActivity.class);
        AlertDialog offered = updateDialog(driver, R.string.update_message);
        // On the optional update, the neutral button is the ignore choice, and the start goes on
        // to home.
        offered.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        driver.waitFor(HomeBoxActivity.class);

        // No dialog this time: the start goes on to home.
        driver.restart();
        driver.launch(SplashActivity.class);
        driver.waitFor(HomeBoxActivity.class);
        // No new dialog was shown: the latest one is still the dialog offered on the first start.
        assertSame(offered, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeOpensWhenTheServerIsDown() {
        // With the server stopped, start-up must still reach home, with the user logged out.
        driver.server.stop();
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        assertFalse(AppPreferences.isLoggedIn(home));
    }
}
