/*
 * Tests the film grids that drawer entries open, and provides static helpers that other tests use
 * to reach a film's detail through such a grid. openFilmGrid waits for NewFilmFragment to replace
 * the home content and for its grid to lay out items. titles and openFilm then work only on the
 * items currently laid out, not on the whole adapter, so a film must be scrolled into view before
 * it can be found or tapped.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.seltevo.xemphim.newdesign.screen.newfilm.NewFilmFragment;
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewFilmsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The grid of films the drawer entry opens. */
    static RecyclerView openFilmGrid(AppDriver driver, HomeBoxActivity home, String menu) {
        AccountsTest.openMenu(home, menu);
        // The fragment may replace the content only after the menu's transaction runs, so the test
        // waits for this check instead of asserting it.
        driver.waitUntil(() -> home.getContentFragmentManager().findFragmentById(R.id.content_frame) instanceof NewFilmFragment, menu);
        View screen = home.getContentFragmentManager().findFragmentById(R.id.content_frame).getView();
        RecyclerView grid = ((SuperRecyclerView) screen.findViewById(R.id.box_recycler_view)).getRecyclerView();
        // Both the adapter and at least one laid-out child are needed before titles or openFilm
        // read the grid.
        driver.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0, "the films of " + menu);
        return grid;
    }

    /** The titles of the films laid out in the grid. */
    static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every laid-out item is read through its title view, and the order follows the grid's
            // children.
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_film_title_tv)).getText().toString());
        }
        return titles;
    }

    /** Taps the film of the grid that shows the title, as a user does, and waits for its detail. */
    static void openFilm(AppDriver driver, RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (AppDriver.texts(item).contains(title)) {
                item.performClick();
                // Waits for the detail activity, then on NotificationsTest's check that the detail
                // shows this title.
                NotificationsTest.waitForDetailOf(driver, driver.waitFor(FilmDetailActivity.class), title);
                return;
            }
        }
        // The message lists the titles that were laid out, which shows what was on screen instead.
        throw new AssertionError("no film " + title + " in " + titles(grid));
    }

    @Test
    public void newFilmsListsThePagesOfTheFirstMenuCollection() {
        RecyclerView grid = openFilmGrid(driver, driver.launch(HomeBoxActivity.class), "Novedades");
        assertEquals(Arrays.asList("Mùa Hè Cuối Cùng", "Phố Cũ Hà Nội", "Hẹn Em Ngày Mưa"), titles(grid).subList(0, 3));
        // A page holds 12; the grid asks for the next one as its end shows.
        driver.waitUntil(() -> grid.getAdapter().getItemCount() == 13, "the next page");
        // Index 12 is the 13th item, the first one of the second page.
        grid.scrollToPosition(12);
        driver.waitUntil(() -> titles(grid).contains("Thành Phố Không Ngủ"), "the last film shown");
        openFilm(driver, grid, "Rừng Thẳm");
    }

    @Test
    public void rentListsTheFilmsForRent() {
        RecyclerView grid = openFilmGrid(driver, driver.launch(HomeBoxActivity.class), "Alquiler");
        // The rent grid holds exactly these two films, in this order.
        assertEquals(Arrays.asList("Bão Cát", "Vượt Ngục"), titles(grid));
        openFilm(driver, grid, "Vượt Ngục");
    }
}
