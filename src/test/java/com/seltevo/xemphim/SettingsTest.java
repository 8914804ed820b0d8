/*
 * Covers the settings jobs from launch, each test driving the app through its menus and then
 * checking the screen and what the test server recorded. The jobs are the chosen playback quality
 * and the playlist it fetches, the privacy page after recreation, and the parental PIN level. They
 * also include the language sent with requests, the welcome pages on a first start, the game
 * page's login and the registered package. The row and tapRow helpers find list rows by their
 * visible text, and row is also used by other tests.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltevo.xemphim.screen.game.GameActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageItem;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.home.language.PreferenceStore;
import com.seltevo.xemphim.screen.login.LoginActivity;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;
import com.seltevo.xemphim.screen.setting.fragment.control.AgeRestrictionChecker;
import com.seltevo.xemphim.screen.splash.SplashActivity;
import com.seltevo.xemphim.screen.welcome.WelcomeActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings jobs from the app's start: the playback quality, the parental PIN level, the
 * language, the welcome pages of a first start, the game and the packages of the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String MSISDN = StartTest.MSISDN;
    private static final String PASSWORD = StartTest.PASSWORD;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
    }

    @After
    public void tearDown() {
        driver.stop();
        // The chosen language outlives the test in LanguageManager: back to the first one.
        LanguageManager.saveCurrentLanguage(LanguageManager.getLanguages().get(0));
    }

    /** Taps the row of the list that shows the text, once it is there. */
    static void tapRow(AppDriver driver, Activity activity, int listId, String text) {
        // The list is looked up again on every check, since it may not exist when the wait starts.
        // The row is then found afresh for the click.
        driver.waitUntil(() -> row(activity.findViewById(listId), text) != null, "row " + text);
        row(activity.findViewById(listId), text).performClick();
    }

    /** The row of the list that shows the text. */
    static View row(ViewGroup list, String text) {
        // Only direct children are searched, so only rows now laid out count. A null list yields
        // null rather than an exception.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // List.contains needs an exact match with one of the row's texts, not a substring. The
            // first matching child wins.
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void openSettings(AppDriver driver, HomeBoxActivity home) {
        AccountsTest.openMenu(home, home.getString(R.string.title_setting));
        AccountsTest.waitShown(driver, home, R.id.setting_parent_view);
    }

    @Test
    public void theChosenQualityShowsOnReturnAndIsWhatThePlayerAsksFor() {
        // Watch time recorded beforehand for s01e02 gives the home screen an item to resume, which
        // the end of the test plays.
        driver.server.recordWatchTime(MSISDN, "s01e02", 300);
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, PASSWORD);
        openSettings(driver, home);
        AccountsTest.click(home, R.id.setting_menu_quality_ll);
        AccountsTest.waitShown(driver, home, R.id.setting_quality_ll);
        // Before any choice, the quality row shows the auto value.
        assertEquals(home.getString(R.string.value_quality_auto), HomeTest.text(home, R.id.setting_quality_info_tv));
        AccountsTest.click(home, R.id.setting_quality_ll);
        tapRow(driver, home, R.id.quality_select_rv, "720p");

        // Going back must refresh the quality row to the new choice.
        home.onBackPressed();
        driver.waitUntil(() -> HomeTest.text(home, R.id.setting_quality_info_tv).equals("720p"), "720p on the quality row");

        AccountsTest.openMenu(home, "Inicio");
        DetailTest.tapHomeItem(driver, home, "Xem tiếp", "Gia Đình Là Số Một - Bữa cơm chủ nhật");
        driver.waitFor(ExoPlayerActivity.class);
        // The player's playlist request must carry the saved quality.
        driver.waitUntil(() -> "720p".equals(driver.server.lastQuality()), "the 720p playlist fetched");
    }

    @Test
    public void thePrivacyPageShowsTheSettingsTextAgainWhenTheScreenIsRecreated() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        openSettings(driver, home);
        AccountsTest.click(home, R.id.setting_menu_privacy_ll);
        AccountsTest.waitShown(driver, home, R.id.policy_content_wv);
        // Only the activity returned by recreate is read afterwards; home refers to the one that
        // was replaced.
        Activity again = driver.recreate();
        // The check reads the data given to loadDataWithBaseURL rather than a URL, because the
        // page is loaded from text.
        driver.waitUntil(() -> again.findViewById(R.id.policy_content_wv) != null
                && shadowOf((WebView) again.findViewById(R.id.policy_content_wv)).getLastLoadDataWithBaseURL()
                .data.contains("Chính sách bảo mật"), "the privacy text");
    }

    @Test
    public void theLevelTextSaysWhatTheLevelBlocks() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        openSettings(driver, home);
        AccountsTest.click(home, R.id.setting_menu_control_ll);
        AccountsTest.waitShown(driver, home, R.id.bt_account_setting);
        AccountsTest.click(home, R.id.bt_account_setting);
        AccountsTest.waitShown(driver, home, R.id.txt_pin_entry);
        AccountsTest.type(home, R.id.txt_pin_entry, "1234");
        // PIN 1234 with level state_3: the status text for that level says content over 16 is
        // blocked.
        AccountsTest.click(home, R.id.state_3);
        assertEquals("Activado: bloquea el contenido para mayores de 16. Protegido con PIN", HomeTest.text(home, R.id.tv_pin_on));

        AccountsTest.waitShown(driver, home, R.id.bt_save);
        AccountsTest.click(home, R.id.bt_save);
        AccountsTest.waitToast(driver, R.string.save_success);
        // Read back through AgeRestrictionChecker, 16+ is now restricted and 13+ is not, so the
        // saved limit falls between them.
        assertTrue(AgeRestrictionChecker.getInstance().isRatingRestricted(home, "16+"));
        assertFalse(AgeRestrictionChecker.getInstance().isRatingRestricted(home, "13+"));
    }

    @Test
    public void anotherLanguageIsSavedAndSentWithTheNextRequests() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        // Before any choice, requests go out with the es code.
        assertEquals("es", driver.server.lastLanguage());
        AccountsTest.openMenu(home, home.getString(R.string.language_title));
        tapRow(driver, home, R.id.quality_select_rv, "English");

        // The wait requires a showing AlertDialog, so a dialog closed earlier does not count.
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the restart prompt");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.message_alert_restart_app),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The choice is stored under the key langauge at once, before the prompt is answered.
        assertEquals("en", PreferenceStore.getInstance().getValue("langauge", LanguageItem.class).getCode());

        // Not restarted now: the next request already carries the new code.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountsTest.openMenu(home, "Inicio");
        driver.waitUntil(() -> "en".equals(driver.server.lastLanguage()), "a request in English");
    }

    /** The promotion user logs in from the welcome pages and takes the free month they offer. */
    @Test
    public void welcomePagesShowOnTheFirstStartOnly() {
        WelcomeActivity welcome = driver.launch(WelcomeActivity.class);
        assertTrue(AppDriver.texts(welcome.getWindow().getDecorView()).contains(welcome.getString(R.string.wellcome_1)));
        AccountsTest.click(welcome, R.id.welcome_start_tv);
        // This account logs in from the welcome pages, and the login screen then returns to
        // WelcomeActivity.
        StartTest.logInOn(driver, "0356789012", "cuong789");
        driver.waitFor(WelcomeActivity.class);

        AccountsTest.click(welcome, R.id.welcome_start_tv);
        // Tapping start again registers package 2 as this user's only package.
        driver.waitUntil(() -> driver.server.packages("0356789012").equals(Collections.singletonList("2")),
                "the free month registered");
        AccountsTest.waitToast(driver, "Your free month of Gói tháng has started");
        AccountsTest.click(welcome, R.id.tvCancel);
        driver.waitFor(HomeBoxActivity.class);

        // After a restart the splash must lead to home rather than to the welcome pages, which
        // shows they appear on the first start only.
        driver.restart();
        driver.launch(SplashActivity.class);
        driver.waitUntil(() -> !(driver.current() instanceof SplashActivity), "the screen after the splash");
        assertTrue(driver.current() instanceof HomeBoxActivity);
    }

    @Test
    public void theGameAsksForTheLoginThenOpens() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        AccountsTest.openMenu(home, home.getString(R.string.menu_game));
        GameActivity game = driver.waitFor(GameActivity.class);
        // The WebView is taken before the login screen covers the game. No URL has been loaded
        // while the user is logged out.
        WebView page = game.findViewById(R.id.game_layout);
        driver.waitFor(LoginActivity.class);
        assertNull(shadowOf(page).getLastLoadedUrl());

        StartTest.logInOn(driver, MSISDN, PASSWORD);
        driver.waitFor(GameActivity.class);
        driver.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null, "the game page");
        // The game URL is the server's base URL, then game/, then the user's id.
        assertEquals(driver.server.baseUrl() + "game/" + driver.server.userId(MSISDN), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theSettingsShowThePackageTheUserRegistered() {
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, PASSWORD);
        // Payment is allowed after login so that the registration charge can pass.
        driver.server.setPaid(MSISDN, true);
        openSettings(driver, home);
        AccountsTest.waitShown(driver, home, R.id.setting_unregister);
        AccountsTest.click(home, R.id.setting_menu_package_ll);
        // The first package of the pager on screen
        AccountsTest.waitShown(driver, home, R.id.btnRegister);
        // The first pager page offers Gói ngày, which the server then records as package 1.
        assertEquals("Gói ngày", HomeTest.text(home, R.id.tvStatus));
        AccountsTest.click(home, R.id.btnRegister);
        driver.waitUntil(() -> driver.server.packages(MSISDN).equals(Collections.singletonList("1")), "the registration");

        // Back on settings, the registered row names the package just taken.
        home.onBackPressed();
        AccountsTest.waitShown(driver, home, R.id.setting_registed);
        assertEquals("Gói ngày", HomeTest.text(home, R.id.setting_registed));
    }
}
