/*
 * Tests the home page through its views: the boxes the server returns, the rows inside them, the
 * coming-soon row's trailer and buttons, the drawer menus that replace the boxes, and what logging
 * in and an expired session change. Helpers find a box by name in the outer adapter, scroll to it
 * until its row is bound, collect the texts of views with an id, and tap an item of a row by its
 * title. Server state such as watch records is set through driver.server before launching, and
 * each test runs on its own AppDriver.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.screen.common.adapter.HomeBoxAdapter;
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.player.PlayMovieFragment;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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

    /** The outer list of the home page on screen. */
    private static RecyclerView boxList(HomeBoxActivity home) {
        // The SuperRecyclerView wraps the RecyclerView whose adapter holds the boxes.
        return ((SuperRecyclerView) home.findViewById(R.id.box_recycler_view)).getRecyclerView();
    }

    /** Scrolls the home page to the row of the named box, as a user does, and returns that row. */
    private View row(HomeBoxActivity home, String boxName) {
        // Waits for the box to appear, scrolls its row into place, then waits until the row has a
        // view holder; the returned item view is the row as it is bound at that moment.
        driver.waitUntil(() -> position(home, boxName) >= 0, "box " + boxName);
        RecyclerView list = boxList(home);
        int position = position(home, boxName);
        list.scrollToPosition(position);
        driver.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + boxName);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int position(HomeBoxActivity home, String boxName) {
        // Returns -1 when the adapter is not set yet or no box has the name, which the tests also
        // use to assert that a box is absent; with duplicate names the first one wins.
        HomeBoxAdapter adapter = (HomeBoxAdapter) boxList(home).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (boxName.equals(adapter.getItem(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> textsOf(View view, int id) {
        List<String> out = new ArrayList<>();
        // Collects texts in pre-order from every TextView with the id, hidden ones included,
        // unlike withText; the order follows the children, so for the new-films row the first two
        // texts are the row's first two films.
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textsOf(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Taps the item of a row that shows the title, as a user does. */
    private void tap(View row, int titleId, String title) {
        RecyclerView items = row.findViewById(R.id.box_common_rv);
        // The wait checks the whole inner list; the loop then finds the direct child that holds
        // the title and taps that item.
        driver.waitUntil(() -> textsOf(items, titleId).contains(title), title + " in its row");
        for (int i = 0; i < items.getChildCount(); i++) {
            if (textsOf(items.getChildAt(i), titleId).contains(title)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only if the items changed between the wait and the loop.
        throw new AssertionError("no item " + title + " on screen");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScreenListsTheServersBoxesAndTheirFilms() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);

        View banner = row(home, "Nổi bật");
        assertTrue(AppDriver.texts(banner).contains("Mùa Hè Cuối Cùng"));
        assertTrue(AppDriver.texts(row(home, "Sắp chiếu")).contains("Próximamente: Biển Lặng"));
        View newFilms = row(home, "Phim mới cập nhật");
        assertEquals("Phim mới cập nhật",
                ((TextView) newFilms.findViewById(R.id.box_common_title_tv)).getText().toString());
        // subList(0, 2) checks the order of the first two titles, not just that they are present.
        assertEquals(Arrays.asList("Kỳ Nghỉ Hỗn Loạn", "Rừng Thẳm"),
                textsOf(newFilms, R.id.item_film_title_tv).subList(0, 2));
        View hot = row(home, "Xem nhiều");
        assertTrue(textsOf(hot, R.id.item_film_title_tv).contains("Mùa Hè Cuối Cùng"));
    }

    @Test
    public void theHomeShowsItsBoxesAgainWhenTheSystemRecreatesIt() {
        driver.launch(HomeBoxActivity.class);
        // recreate hands back the new activity instance, so the row is read from it and not from
        // the launched one.
        HomeBoxActivity home = (HomeBoxActivity) driver.recreate();
        assertTrue(AppDriver.texts(row(home, "Nổi bật")).contains("Mùa Hè Cuối Cùng"));
    }

    @Test
    public void scrollingAFilmRowToItsEndAddsTheNextPage() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        View newFilms = row(home, "Phim mới cập nhật");
        RecyclerView items = newFilms.findViewById(R.id.box_common_rv);
        // Scrolling toward the row's end makes it ask for the next page; the count check confirms
        // that the page arrived before the test scrolls to the last index, 7.
        items.scrollToPosition(5);
        driver.waitUntil(() -> items.getAdapter().getItemCount() == 8, "the next page");
        items.scrollToPosition(7);
        driver.waitUntil(() -> textsOf(newFilms, R.id.item_film_title_tv).contains("Bão Cát"), "the last film shown");
    }

    @Test
    public void comingSoonRowShowsTheTrailerOfItsFilmInPlaceOfItsCover() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        View comingSoon = row(home, "Sắp chiếu");
        // All three must hold together: the trailer's player shown, the cover hidden, and no
        // progress bar showing.
        driver.waitUntil(() -> comingSoon.findViewById(R.id.playerContainer).getVisibility() == View.VISIBLE
                && comingSoon.findViewById(R.id.ivBanner).getVisibility() == View.GONE
                && comingSoon.findViewById(R.id.common_progress_bar).getVisibility() != View.VISIBLE,
                "the trailer ready");
    }

    @Test
    public void theComingSoonSoundIconPausesAPlayingTrailer() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        ImageView icon = row(home, "Sắp chiếu").findViewById(R.id.ivVolume);
        // The mute icon marks a playing trailer; the resource is read through the drawable's
        // shadow.
        driver.waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_mute, "the trailer playing");
        icon.performClick();
        // Checked with no wait, so the icon must switch at once on the click.
        assertEquals(R.drawable.ic_volume, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playTrailerOpensThePlayerOnTheTrailersLink() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        row(home, "Sắp chiếu").findViewById(R.id.btnPlaytrailer).performClick();
        ExoPlayerActivity player = driver.waitFor(ExoPlayerActivity.class);
        assertTrue(player.getIntent().getBooleanExtra("IS_PLAY_TRAILER", false));
        // The stream link is the server's base URL followed by the trailer's path.
        assertEquals(driver.server.baseUrl() + "media/trailer/511.m3u8", player.getIntent().getStringExtra("URL_STREAM"));
    }

    @Test
    public void watchLaterOnTheComingSoonRowPutsTheFilmOnTheUsersList() {
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
        row(home, "Sắp chiếu").findViewById(R.id.btnWatchLater).performClick();
        // Waits for the server's list to be exactly that one film id, then for the confirmation
        // toast.
        driver.waitUntil(() -> driver.server.watchLater(MSISDN).equals(Arrays.asList("f11")), "the watch-later list");
        driver.waitUntil(() -> "Añadido a tu lista".equals(ShadowToast.getTextOfLatestToast()), "the toast");
    }

    @Test
    public void oddFilmsMenuListsTheServersOddFilmBoxes() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        row(home, "Nổi bật");
        AccountsTest.openMenu(home, "Películas");
        View odd = row(home, "Phim lẻ mới");
        // The main boxes are gone: the menu replaced the page's contents rather than adding to
        // them.
        assertEquals(-1, position(home, "Nổi bật"));
        assertTrue(textsOf(odd, R.id.item_film_title_tv).contains("Kỳ Nghỉ Hỗn Loạn"));
    }

    @Test
    public void seriesMenuListsTheServersSeries() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        // Waiting for the first box makes sure the page has loaded before the menu switches it.
        row(home, "Nổi bật");
        AccountsTest.openMenu(home, "Series");
        assertTrue(AppDriver.texts(row(home, "Phim bộ nổi bật")).contains("Gia Đình Là Số Một"));
        View series = row(home, "Phim bộ");
        // The series box lists exactly these two, in this order.
        assertEquals(Arrays.asList("Gia Đình Là Số Một", "Biệt Đội Săn Mồi"), textsOf(series, R.id.item_film_title_tv));
        assertEquals(-1, position(home, "Phim mới cập nhật"));
    }

    @Test
    public void loggingInReloadsTheHomeWithTheUsersNotificationsAndHistory() {
        // Watch records are set before launch; while the user is logged out they produce no
        // history box.
        driver.server.recordWatchTime(MSISDN, "f03", 600);
        driver.server.recordWatchTime(MSISDN, "s01e02", 300);
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        row(home, "Nổi bật");
        assertEquals(-1, position(home, "Xem tiếp"));

        StartTest.logIn(driver, home, MSISDN, StartTest.PASSWORD);
        View history = row(home, "Xem tiếp");
        // An episode's entry shows the series title and the episode title joined by " - ", and
        // here the episode comes first.
        assertEquals(Arrays.asList("Gia Đình Là Số Một - Bữa cơm chủ nhật", "Bão Cát"), textsOf(history, R.id.item_history_title_tv));
        long userId = AppPreferences.getUserId(home);
        // The notifications stored on the device for the logged-in user match the server's count
        // for that number.
        assertEquals(driver.server.notificationsFor(MSISDN), NotificationDb.queryNotifications(home, userId).size());
    }

    @Test
    public void anExpiredSessionIsRefreshedAndTheBoxesFetchedAgain() {
        driver.server.recordWatchTime(MSISDN, "f03", 600);
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
        row(home, "Xem tiếp");
        // The token is kept so the refresh below can be detected.
        String token = AppPreferences.getBearerToken(home);
        driver.server.expireAccessTokens(MSISDN);
        // A record added after expiry shows up only if the boxes are fetched again under the new
        // session.
        driver.server.recordWatchTime(MSISDN, "f04", 100);

        AccountsTest.openMenu(home, "Inicio");
        driver.waitUntil(() -> !token.equals(AppPreferences.getBearerToken(home)), "a new session");
        driver.waitUntil(() -> textsOf(row(home, "Xem tiếp"), R.id.item_history_title_tv).contains("Phố Cũ Hà Nội"),
                "the boxes of the new session");
        // The refresh keeps the user logged in.
        assertTrue(AppPreferences.isLoggedIn(home));
    }

    @Test
    public void continueWatchingAnEpisodePlaysItFromTheWatchedPosition() {
        driver.server.recordWatchTime(MSISDN, "s01e02", 300);
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
        tap(row(home, "Xem tiếp"), R.id.item_history_title_tv, "Gia Đình Là Số Một - Bữa cơm chủ nhật");

        ExoPlayerActivity player = driver.waitFor(ExoPlayerActivity.class);
        // The player gets the series id and the episode's item id.
        assertEquals("s01", player.getIntent().getStringExtra("id"));
        assertEquals("s01e02", player.getIntent().getStringExtra("item_id"));
        PlayMovieFragment movie = (PlayMovieFragment) player.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Playback must resume at or after the 300 seconds recorded above.
        driver.waitUntil(() -> movie.player.getCurrentPositionSeconds() >= 300, "playback from the watched position");
    }

    @Test
    public void continueWatchingAFilmNotYetPaidForOpensItsDetail() {
        driver.server.recordWatchTime(MSISDN, "f03", 600);
        HomeBoxActivity home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
        tap(row(home, "Xem tiếp"), R.id.item_history_title_tv, "Bão Cát");

        FilmDetailActivity detail = driver.waitFor(FilmDetailActivity.class);
        // A film not yet paid for opens its detail instead of the player, and the intent carries
        // the film's id.
        assertEquals("f03", detail.getIntent().getStringExtra("id"));
        driver.waitUntil(() -> text(detail, R.id.item_film_description).equals("Đội cứu hộ mắc kẹt giữa sa mạc khi cơn bão cát ập tới."), "the film's detail");
        assertEquals("Bão Cát", text(detail, R.id.fragment_film_detail_tvTitle));
    }

    @Test
    public void tappingAFilmInARowOpensItsDetail() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        tap(row(home, "Phim mới cập nhật"), R.id.item_film_title_tv, "Kỳ Nghỉ Hỗn Loạn");

        FilmDetailActivity detail = driver.waitFor(FilmDetailActivity.class);
        // Waits for the description, since the detail fills in its text only after loading.
        driver.waitUntil(() -> text(detail, R.id.item_film_description).equals("Gia đình năm người và chuyến du lịch Đà Lạt không như kế hoạch."), "the film's detail");
        assertEquals("Kỳ Nghỉ Hỗn Loạn", text(detail, R.id.fragment_film_detail_tvTitle));
    }
}
