/*
 * Plays media the way a user reaches it, starting each test logged in on the home screen. The
 * tests cover free films and their seek controls, the quality dialog, the playback trace and watch
 * time sent to the server, and the move to the next episode. They also cover the separate DRM
 * player, a film that must be rented and a trailer. The static helpers open the player from a
 * detail, wait until its position really advances, show the hidden controls with a synthetic tap,
 * drag the seek bar and pick a quality. Assertions read what the test server recorded from the
 * app.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer.ExoPlayer;
import com.seltevo.xemphim.media.belretra.VideoPlayback;
import com.seltevo.xemphim.movie.rent.RentMovieDialog;
import com.seltevo.xemphim.player.PlaybackEngine;
import com.seltevo.xemphim.player.PlayerController;
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.player.BelretraPlayMovieFragment;
import com.seltevo.xemphim.screen.player.PlayMovieFragment;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;
import com.seltevo.xemphim.screen.player.activity.PlayerActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The players, each job from the app's start as a user does it: the ExoPlayer-side player of
 * films, episodes and trailers, and the DRM player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String MSISDN = StartTest.MSISDN;
    private AppDriver driver;
    /**
     * The home screen after the login in setUp; each test opens its film detail from it.
     */
    private HomeBoxActivity home;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
        // With this login, watch time, purchases and package checks on the server are all keyed by
        // MSISDN.
        home = StartTest.logIn(driver, driver.launch(HomeBoxActivity.class), MSISDN, StartTest.PASSWORD);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The player fragment of the player screen on top, once it is up. */
    static PlayMovieFragment player(AppDriver driver) {
        ExoPlayerActivity activity = driver.waitFor(ExoPlayerActivity.class);
        // The player screen hosts its fragment in frame_layout. The cast fails if another fragment
        // type sits there.
        return (PlayMovieFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Waits until the player plays, its position moving on. */
    static void waitPlaying(AppDriver driver, PlayerController player) {
        // The engine is null-checked first because it may not exist yet. Ready and unpaused is not
        // enough on its own, so the position is then sampled and must grow.
        driver.waitUntil(() -> player.getPlayer() != null && !player.getPlayer().isPaused()
                && player.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY && player.getCurrentPositionSeconds() > 0, "playback");
        // The position is captured once, as a long count of seconds, so the next wait needs at
        // least one more second of progress.
        long at = player.getCurrentPositionSeconds();
        driver.waitUntil(() -> player.getCurrentPositionSeconds() > at, "the position moving on");
    }

    /** Presses play on the detail and waits for the film to play. */
    static PlayMovieFragment play(AppDriver driver, FilmDetailActivity detail) {
        detail.findViewById(R.id.ivPlayMovie).performClick();
        PlayMovieFragment movie = player(driver);
        waitPlaying(driver, movie.player);
        return movie;
    }

    /** Opens the quality dialog of the player on screen and taps the row of the quality. */
    static List<String> pickQuality(AppDriver driver, View qualityButton, String quality) {
        qualityButton.performClick();
        // The wait requires the quality's text inside the newest dialog, so an earlier dialog
        // still tracked by ShadowDialog is not mistaken for it.
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && DetailTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), quality) != null, "the quality " + quality);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Texts are collected while the dialog is open and returned, so callers can check the
        // whole offer, for example Auto, 480p, 720p, 1080p.
        List<String> shown = AppDriver.texts(dialog.getWindow().getDecorView());
        View row = DetailTest.withText(dialog.getWindow().getDecorView(), quality);
        ((View) row.getParent()).performClick();
        // Returning only after the dialog has closed means the caller's checks run once the choice
        // is made.
        driver.waitUntil(() -> !dialog.isShowing(), "the dialog closed");
        return shown;
    }

    @Test
    public void aFreeFilmPlaysAndItsControlsMoveThePosition() {
        PlayMovieFragment movie = play(driver, DetailTest.openDetail(driver, home, DetailTest.HOT, "Mùa Hè Cuối Cùng"));
        // The controls are hidden at first, so a tap on the player root shows them before the
        // forward button is clicked.
        showControls(driver, movie.getView().findViewById(R.id.player_root), movie.player.controller.forwardButton);
        long at = movie.player.getCurrentPositionSeconds();
        movie.player.controller.forwardButton.performClick();
        // Forward must jump at least ten seconds: from a position of 3, the wait needs 13 or more.
        driver.waitUntil(() -> movie.player.getCurrentPositionSeconds() >= at + 10, "ten seconds on");
        long ahead = movie.player.getCurrentPositionSeconds();
        movie.player.controller.rewindButton.performClick();
        // Rewind only has to land anywhere before the forward position, so this test does not fix
        // its step size.
        driver.waitUntil(() -> movie.player.getCurrentPositionSeconds() < ahead, "back again");
    }

    @Test
    public void theQualityDialogSwitchesTheStream() {
        PlayMovieFragment movie = play(driver, DetailTest.openDetail(driver, home, DetailTest.HOT, "Mùa Hè Cuối Cùng"));
        // The current engine is kept so the test can check afterwards that a quality change builds
        // a new one.
        PlaybackEngine before = movie.player.getPlayer();
        long at = movie.player.getCurrentPositionSeconds();
        View button = movie.player.controller.findViewById(R.id.btnQuality);
        showControls(driver, movie.getView().findViewById(R.id.player_root), button);
        assertEquals(Arrays.asList("Auto", "480p", "720p", "1080p"), pickQuality(driver, button, "720p"));

        // A new stream, of that quality, from where the last one was.
        assertNotSame(before, movie.player.getPlayer());
        // The server records the quality of the latest playlist request, which shows the new
        // engine asked for 720p.
        driver.waitUntil(() -> "720p".equals(driver.server.lastQuality()), "the 720p playlist fetched");
        waitPlaying(driver, movie.player);
        // The new stream resumes from at least the old position rather than from zero.
        assertTrue(movie.player.getCurrentPositionSeconds() >= at);
    }

    @Test
    public void watchTimeAndAPlaybackTraceReachTheServer() {
        FilmDetailActivity detail = DetailTest.openDetail(driver, home, DetailTest.HOT, "Mùa Hè Cuối Cùng");
        PlayMovieFragment movie = play(driver, detail);
        // The trace may arrive after playback starts, so it is awaited. The first one recorded
        // must name film f01 and the android OS.
        driver.waitUntil(() -> !driver.server.traces().isEmpty(), "a playback trace");
        Map<String, String> trace = driver.server.traces().get(0);
        assertEquals("f01", trace.get("video_id"));
        assertEquals("android", trace.get("os_type"));

        // At least two seconds are watched, so the watch time reported later can be checked
        // against that lower bound.
        driver.waitUntil(() -> movie.player.getCurrentPositionSeconds() >= 2, "two seconds watched");
        View back = movie.player.controller.findViewById(R.id.player_back_iv);
        showControls(driver, movie.getView().findViewById(R.id.player_root), back);
        // Leaving goes through the player's own back button. The server's watch record is then
        // awaited, since it may come in after the detail is back.
        back.performClick();
        driver.waitFor(FilmDetailActivity.class);
        driver.waitUntil(() -> driver.server.watchedUpTo(MSISDN, "f01") != null, "the watch time");
        assertTrue(driver.server.watchedUpTo(MSISDN, "f01") >= 2);
    }

    /** Taps the view, as a finger does. */
    static void tap(View view) {
        // Down and up hit the same point (10, 10), 50 ms apart and sharing the down time, so they
        // read as one short tap rather than a long press or a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps the player to show its controls, until the control is on screen. */
    static void showControls(AppDriver driver, View player, View control) {
        tap(player);
        // The width check makes sure the control has been laid out, not only marked visible.
        driver.waitUntil(() -> control.isShown() && control.getWidth() > 0, "the player's controls");
    }

    /** Drags the seek bar to the fraction of its length, as a finger does. */
    static void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The fraction is mapped onto the track between the paddings. With width 500, paddings 20
        // and 30 and fraction 0.998, x = 20 + 450 × 0.998 = 469.1.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        // The drag starts at the bar's middle and moves to x. The seek lands where the move and up
        // events end.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theNextEpisodePlaysAtTheEndOfOne() {
        PlayMovieFragment movie = play(driver, DetailTest.openDetail(driver, home, DetailTest.HOT, "Gia Đình Là Số Một"));
        assertEquals("s01e01", movie.getPresenter().getCurrentPartId());
        SeekBar bar = movie.player.controller.findViewById(R.id.mediacontroller_progress);
        showControls(driver, movie.getView().findViewById(R.id.player_root), bar);
        // Dragging to 0.998 puts playback just short of the end of s01e01, so the episode ends
        // almost at once and s01e02 should follow.
        drag(bar, 0.998f);
        driver.waitUntil(() -> "s01e02".equals(movie.getPresenter().getCurrentPartId()), "the next episode");
        waitPlaying(driver, movie.player);
    }

    @Test
    public void aDrmFilmPlaysInTheDrmPlayerAndSwitchesQuality() {
        FilmDetailActivity detail = DetailTest.openDetail(driver, home, DetailTest.HOT, "Đêm Trắng");
        detail.findViewById(R.id.ivPlayMovie).performClick();
        // A DRM film opens in PlayerActivity rather than ExoPlayerActivity, with a
        // BelretraPlayMovieFragment in the same frame_layout.
        PlayerActivity activity = driver.waitFor(PlayerActivity.class);
        BelretraPlayMovieFragment movie = (BelretraPlayMovieFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Each step of the chain is null-checked, since the player and its playback may not exist
        // when the wait starts.
        driver.waitUntil(() -> movie.player != null && movie.player.getPlayer() != null && movie.player.getPlayer().isPlaying(), "DRM playback");
        // The playback object is kept: unlike the ExoPlayer-side test, this one expects the same
        // playback to go on playing after the switch.
        VideoPlayback playback = movie.player.getPlayer();
        long at = movie.player.getCurrentPositionSeconds();
        // The position must pass at + 1, for example from 4 to at least 6.
        driver.waitUntil(() -> movie.player.getCurrentPositionSeconds() > at + 1, "the position moving on");

        // The qualities of the stream's playlist, fetched from the media host.
        View button = movie.player.getControls().findViewById(R.id.btnQuality);
        // The DRM player is tapped on its surface container, not on player_root.
        showControls(driver, movie.getView().findViewById(R.id.videoSurfaceContainer), button);
        long before = movie.player.getCurrentPositionSeconds();
        assertEquals(Arrays.asList("Auto", "480p", "720p", "1080p"), pickQuality(driver, button, "720p"));
        driver.waitUntil(() -> playback.isPrepared() && playback.isPlaying()
                && movie.player.getCurrentPositionSeconds() > before, "the new stream playing on");
    }

    /** Presses play on the detail of a film for sale and rents it in the sheet that opens. */
    private void rent(FilmDetailActivity detail) {
        detail.findViewById(R.id.ivPlayMovie).performClick();
        // The sheet is found by its tag and counts only once its Dialog exists, since a
        // DialogFragment creates its dialog after the fragment is added.
        driver.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("RentMovieDialogFragment") instanceof RentMovieDialog
                && ((RentMovieDialog) detail.getSupportFragmentManager().findFragmentByTag("RentMovieDialogFragment")).getDialog() != null, "the rent sheet");
        Dialog sheet = ((RentMovieDialog) detail.getSupportFragmentManager().findFragmentByTag("RentMovieDialogFragment")).getDialog();
        sheet.findViewById(R.id.btnRent).performClick();
        // Each call ends with the sheet gone, so it can be repeated on the same detail, as the
        // sale test does.
        driver.waitUntil(() -> !sheet.isShowing(), "the rent sheet closed");
    }

    @Test
    public void aFilmForSaleIsRefusedWhileUnpaidAndPlaysOncePaid() {
        FilmDetailActivity detail = DetailTest.openDetail(driver, home, "Phim mới cập nhật", "Bão Cát");
        rent(detail);
        // While unpaid, the server refuses the 15000 charge and the toast names the film. No
        // purchase is recorded.
        AccountsTest.waitToast(driver, "Your account could not be charged 15000 for Bão Cát");
        assertTrue(driver.server.purchases(MSISDN).isEmpty());

        // Once payment is allowed, renting again from the same detail plays the film and records a
        // VOD purchase of f03.
        driver.server.setPaid(MSISDN, true);
        rent(detail);
        AccountsTest.waitToast(driver, R.string.buy_success);
        waitPlaying(driver, player(driver).player);
        assertEquals("VOD", driver.server.purchases(MSISDN).get("f03"));
    }

    @Test
    public void aTrailerPlaysFromTheTrailersTab() {
        FilmDetailActivity detail = DetailTest.openDetail(driver, home, DetailTest.HOT, "Mùa Hè Cuối Cùng");
        DetailTest.openTab(driver, detail, R.string.trailer_title);
        View trailer = DetailTest.waitText(driver, detail, "Mùa Hè Cuối Cùng (Trailer)");
        ((View) trailer.getParent()).findViewById(R.id.ivPlay).performClick();
        PlayMovieFragment movie = player(driver);
        // The IS_PLAY_TRAILER extra on the current screen's intent tells a trailer play from a
        // film play.
        assertTrue(driver.current().getIntent().getBooleanExtra("IS_PLAY_TRAILER", false));
        waitPlaying(driver, movie.player);
    }
}
