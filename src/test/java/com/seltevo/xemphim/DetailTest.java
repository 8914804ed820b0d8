/*
 * Drives the film detail through its views from a launched HomeBoxActivity, with each test on its
 * own AppDriver. Besides the tests it holds static helpers that other test classes call: withText
 * searches a view tree for a shown view with exact text, tapHomeItem and openDetail reach a film
 * inside a nested row of the home list, waitText and openTab wait on and tap labels, and alert
 * waits for the newest alert dialog with a message. The helpers wait through driver.waitUntil
 * instead of asserting at once, since lists and dialogs may appear only after their data loads.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.seltevo.xemphim.screen.common.adapter.HomeBoxAdapter;
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.setting.fragment.control.ControlPoup;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The film detail, each job from the app's start as a user does it: its tabs, the favourite
 * button, seasons, the package and PIN gates before playback, and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * The home box through which the tests reach their films; it is package-visible so other test
     * classes can use it.
     */
    static final String HOT = "Xem nhiều";
    /**
     * The same user as StartTest, so the login helper and the server's per-user records agree.
     */
    private static final String MSISDN = StartTest.MSISDN;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A shown view holding the text, or null. */
    static View withText(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden container prunes
        // its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // Matches the full text exactly, not a substring; the first match in depth-first child
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the home page to the box and its row to the film, as a user does, and opens its detail. */
    static FilmDetailActivity openDetail(AppDriver driver, HomeBoxActivity home, String box, String title) {
        tapHomeItem(driver, home, box, title);
        FilmDetailActivity detail = driver.waitFor(FilmDetailActivity.class);
        NotificationsTest.waitForDetailOf(driver, detail, title);
        return detail;
    }

    /** Scrolls the home page to the box and its row to the item that shows the title, and taps it. */
    static void tapHomeItem(AppDriver driver, HomeBoxActivity home, String box, String title) {
        // Single-element arrays let the lambdas below store results, because captured locals must
        // be effectively final.
        int[] row = {-1};
        driver.waitUntil(() -> {
            SuperRecyclerView list = home.findViewById(R.id.box_recycler_view);
            RecyclerView rows = list == null ? null : list.getRecyclerView();
            HomeBoxAdapter adapter = rows == null ? null : (HomeBoxAdapter) rows.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Box names are compared exactly, and the first box with the name is used.
                if (box.equals(adapter.getItem(i).getName())) {
                    row[0] = i;
                    rows.scrollToPosition(i);
                    // Succeeds only once the row has a view holder, meaning the scroll has laid it
                    // out; otherwise the wait tries again.
                    return rows.findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        }, "box " + box);
        RecyclerView rows = ((SuperRecyclerView) home.findViewById(R.id.box_recycler_view)).getRecyclerView();
        RecyclerView[] items = {null};
        View[] film = {null};
        int[] next = {0};
        driver.waitUntil(() -> {
            // The row as it is bound now: the home page may load again and bind its rows anew.
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(row[0]);
            // Rebinding can drop the holder, so the row is scrolled back into place and the try is
            // repeated.
            if (holder == null) {
                rows.scrollToPosition(row[0]);
                return false;
            }
            items[0] = holder.itemView.findViewById(R.id.box_common_rv);
            film[0] = withText(items[0], title);
            if (film[0] == null) {
                // Scrolls one item further on each failed try, clamped to the last item: with 5
                // items the tries reach 0, 1, 2, 3, 4, 4, so the row stays pinned at its end while
                // the wait continues.
                items[0].scrollToPosition(Math.min(next[0]++, items[0].getAdapter().getItemCount() - 1));
            }
            return film[0] != null;
        }, title + " in " + box);
        View item = film[0];
        // Climbs from the matched text view to the inner list's direct child, so the click lands
        // on the whole item, not just its label.
        while (item.getParent() != items[0]) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** Waits for a shown view of the screen that holds the text. */
    static View waitText(AppDriver driver, Activity activity, String text) {
        View[] found = {null};
        // The assignment inside the condition keeps the very view that the successful try found.
        driver.waitUntil(() -> (found[0] = withText(activity.getWindow().getDecorView(), text)) != null, text);
        return found[0];
    }

    /** Taps the tab of the detail with the title. */
    static void openTab(AppDriver driver, FilmDetailActivity detail, int title) {
        // The label is looked up by its string resource, and the click goes to its parent, the
        // tab's container.
        View tab = waitText(driver, detail, detail.getString(title));
        ((View) tab.getParent()).performClick();
    }

    @Test
    public void theTabsShowRelatedFilmsTrailersAndTheEpisodesWithTheirLength() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        FilmDetailActivity film = openDetail(driver, home, HOT, "Mùa Hè Cuối Cùng");
        openTab(driver, film, R.string.related_title);
        waitText(driver, film, "Phố Cũ Hà Nội");
        openTab(driver, film, R.string.trailer_title);
        waitText(driver, film, "Mùa Hè Cuối Cùng (Trailer)");
        // The back arrow closes the detail; the same home instance is then reused for the series.
        film.findViewById(R.id.detail_back_iv).performClick();

        driver.waitFor(HomeBoxActivity.class);
        FilmDetailActivity series = openDetail(driver, home, HOT, "Gia Đình Là Số Một");
        openTab(driver, series, R.string.part_title);
        View episode = waitText(driver, series, "Bữa cơm chủ nhật");
        // The length sits in the same item as the episode's title and is found through the title
        // view's parent.
        assertEquals("42 min", ((TextView) ((View) episode.getParent()).findViewById(R.id.tvDuration)).getText().toString());
    }

    @Test
    public void aTrailerTappedJustBeforeLeavingOpensNoPlayer() {
        FilmDetailActivity film = openDetail(driver, driver.launch(HomeBoxActivity.class), HOT, "Mùa Hè Cuối Cùng");
        openTab(driver, film, R.string.trailer_title);
        View title = waitText(driver, film, "Mùa Hè Cuối Cùng (Trailer)");
        ((View) title.getParent()).findViewById(R.id.ivPlay).performClick();
        // The restart follows the tap at once; the settle gives any start the tap queued a second
        // to happen before the check.
        driver.restart();
        driver.settle(1000);
        // Drains every start the detail recorded; none may name the player activity, and the loop
        // passes when nothing started.
        for (Intent started; (started = shadowOf(film).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().endsWith("ExoPlayerActivity"));
        }
    }

    @Test
    public void theFavouriteButtonPutsTheFilmOnTheUsersList() {
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
        FilmDetailActivity detail = openDetail(driver, home, HOT, "Siêu Đầu Bếp Nhí");
        detail.findViewById(R.id.btnAddFavorite).performClick();
        AccountsTest.waitToast(driver, R.string.detail_add_success);
        // Exactly one id is on the list, so the tap added the film once and added nothing else.
        assertEquals(Arrays.asList("f05"), driver.server.watchLater(MSISDN));
    }

    @Test
    public void anotherSeasonListsItsEpisodes() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        FilmDetailActivity detail = openDetail(driver, home, HOT, "Biệt Đội Săn Mồi");
        Spinner seasons = detail.findViewById(R.id.planets_spinner);
        // Waits until both seasons are loaded into the spinner.
        driver.waitUntil(() -> seasons.isShown() && seasons.getCount() == 2, "the seasons");
        assertEquals("Mùa 1", seasons.getSelectedItem());
        waitText(driver, detail, "Mật danh Hổ Mang");
        // Once laid out, the spinner reports its first season, whose episodes are fetched again:
        // the user chooses a moment later.
        driver.settle(1000);
        seasons.setSelection(1);
        waitText(driver, detail, "Trở lại biên giới");
        // The first season's episode must be gone, not merely joined by the second season's
        // episodes.
        assertEquals(null, withText(detail.getWindow().getDecorView(), "Mật danh Hổ Mang"));
    }

    /** The alert dialog on screen, once it shows the message. */
    static AlertDialog alert(AppDriver driver, String message) {
        // ShadowDialog.getLatestDialog is the most recently shown dialog, so the wait holds only
        // while that newest one is an alert, is still showing, and carries the message.
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null, "the dialog " + message);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses play on a film of a package, registers in the dialog the package's flags lead to
     * and accepts the subscription.
     */
    private void subscribe(FilmDetailActivity detail, String confirm) {
        detail.findViewById(R.id.ivPlayMovie).performClick();
        AlertDialog register = alert(driver, confirm);
        // Both dialogs of the flow share the message, so the button text is what tells the
        // register dialog from the subscription one.
        assertEquals(detail.getString(R.string.register_button), register.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        register.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button check below confirms that this is the second dialog and not the first one
        // still on screen.
        AlertDialog subscribe = alert(driver, confirm);
        assertEquals(detail.getString(R.string.aceptar), subscribe.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        subscribe.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void aFilmOfAPackagePlaysOnceTheUserIsRegistered() {
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
        FilmDetailActivity detail = openDetail(driver, home, HOT, "Người Giữ Đèn");
        String confirm = "Subscribe to Gói ngày (2.000đ/ngày) to watch Người Giữ Đèn.";
        subscribe(detail, confirm);
        // An unpaid user's charge is refused: the toast reports it and the server records no
        // package.
        AccountsTest.waitToast(driver, "Your account could not be charged for Gói ngày (2.000đ/ngày). Send the SMS to register.");
        assertTrue(driver.server.packages(MSISDN).isEmpty());

        // Marking the user as paid lets the same flow succeed from the same detail.
        driver.server.setPaid(MSISDN, true);
        subscribe(detail, confirm);
        AccountsTest.waitToast(driver, R.string.msg_register_successful);
        PlayerTest.waitPlaying(driver, PlayerTest.player(driver).player);
        // The server now lists exactly one package for the user.
        assertEquals(Arrays.asList("1"), driver.server.packages(MSISDN));
    }

    @Test
    public void aFilmAboveTheParentalLevelPlaysOnlyWithThePin() {
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
        // Goes to settings, then parental control, then the account settings that ask for the PIN.
        AccountsTest.openMenu(home, home.getString(R.string.title_setting));
        AccountsTest.waitShown(driver, home, R.id.setting_menu_control_ll);
        AccountsTest.click(home, R.id.setting_menu_control_ll);
        AccountsTest.waitShown(driver, home, R.id.bt_account_setting);
        AccountsTest.click(home, R.id.bt_account_setting);
        AccountsTest.waitShown(driver, home, R.id.txt_pin_entry);
        AccountsTest.type(home, R.id.txt_pin_entry, "1234");
        // Level 16+: films from 16+ need the PIN.
        AccountsTest.click(home, R.id.state_3);
        // Gives the level choice time to register before saving.
        driver.settle(100);
        AccountsTest.click(home, R.id.bt_save);
        AccountsTest.waitToast(driver, R.string.save_success);
        // Returns to the home page, from which the film is reached.
        AccountsTest.openMenu(home, "Inicio");

        FilmDetailActivity detail = openDetail(driver, home, HOT, "Chuyến Tàu Đêm");
        detail.findViewById(R.id.ivPlayMovie).performClick();
        // Pressing play on a film above the level opens the PIN dialog instead of the player.
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ControlPoup && ShadowDialog.getLatestDialog().isShowing(), "the PIN");
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.txt_pin_entry)).setText("0000");
        // A wrong PIN shows the error while the dialog stays open and the detail remains the
        // current screen.
        driver.waitUntil(() -> pin.findViewById(R.id.pin_error).isShown(), "the wrong PIN refused");
        assertTrue(pin.isShowing());
        assertTrue(driver.current() == detail);

        // Deleted and typed again.
        ((EditText) pin.findViewById(R.id.txt_pin_entry)).setText("");
        ((EditText) pin.findViewById(R.id.txt_pin_entry)).setText("1234");
        // No confirm button is tapped: the correct text alone is enough for playback to start.
        PlayerTest.waitPlaying(driver, PlayerTest.player(driver).player);
    }

    /** Types the query in the detail's search and searches, as the keyboard's search key does. */
    private static void search(FilmDetailActivity detail, String query) {
        EditText input = detail.findViewById(R.id.search_auto_complete_tv);
        input.setText(query);
        // onEditorAction hands the action to the field's editor action listener, as pressing the
        // keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theDetailsSearchListsWhatMatchesOrSaysNothingDid() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        FilmDetailActivity detail = openDetail(driver, home, HOT, "Mùa Hè Cuối Cùng");
        detail.findViewById(R.id.detail_search_iv).performClick();
        AccountsTest.waitShown(driver, detail, R.id.search_auto_complete_tv);
        // The search page is the fragment placed in the detail's frame_layout; its result list and
        // its empty line are looked up once and reused for both searches.
        View page = detail.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        RecyclerView results = page.findViewById(R.id.rvResult);
        TextView none = page.findViewById(R.id.tvNoContent);
        search(detail, "Bão");
        driver.waitUntil(() -> withText(results, "Bão Cát") != null, "the result");
        // While there are results, the no-content line stays hidden.
        assertFalse(none.isShown());

        // Nothing matches: the films recommended for the query, under the line that says so.
        search(detail, "Không có phim này");
        driver.waitUntil(() -> none.isShown(), "the line that nothing matched");
        // The line quotes the query exactly as it was typed.
        assertEquals("No hay resultados para \"Không có phim này\"", none.getText().toString());
        driver.waitUntil(() -> withText(results, "Vượt Ngục") != null, "the recommendations");

        // Back leaves the search for the film's detail.
        detail.onBackPressed();
        // Back removes the search field but must not finish the detail.
        driver.waitUntil(() -> detail.findViewById(R.id.search_auto_complete_tv) == null, "the detail again");
        assertFalse(detail.isFinishing());
    }
}
