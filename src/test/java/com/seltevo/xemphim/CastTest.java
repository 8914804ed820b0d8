/*
 * Checks that the cast button on the home screen and on a film's detail follows whether a
 * remote-playback route exists. A MediaRouteProvider subclass registered with the app's
 * MediaRouter publishes or withdraws one route, and the test watches the button's visibility
 * change on each screen. The detail is reached through NewFilmsTest's grid helpers, so it opens
 * while the route is already published.
 */
package com.seltevo.xemphim;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(false);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * A cast device on the network, as the media router's providers show one: while it is on, a
     * route for remote playback.
     */
    private static class CastDevice extends MediaRouteProvider {
        /**
         * Registering in the constructor means every descriptor the provider sets later reaches
         * the router; until power is first called the provider publishes no routes.
         */
        CastDevice(Context context) {
            super(context);
            MediaRouter.getInstance(context).addProvider(this);
        }

        void power(boolean on) {
            // A new builder is made on each call, so power(false) publishes a descriptor with no
            // routes, which withdraws the "tv" route rather than leaving the earlier one in place.
            MediaRouteProviderDescriptor.Builder routes = new MediaRouteProviderDescriptor.Builder();
            if (on) {
                IntentFilter playback = new IntentFilter();
                playback.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
                routes.addRoute(new MediaRouteDescriptor.Builder("tv", "TV").addControlFilter(playback)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).build());
            }
            setDescriptor(routes.build());
        }
    }

    @Test
    public void theCastButtonShowsOnlyWhileACastDeviceIsThere() {
        HomeBoxActivity home = driver.launch(HomeBoxActivity.class);
        View homeCast = home.findViewById(R.id.btnChromeCast);
        // Lets the screen bind before asserting that the button stays hidden while no route
        // exists.
        driver.settle(200);
        assertEquals(View.GONE, homeCast.getVisibility());

        CastDevice tv = new CastDevice(home);
        tv.power(true);
        driver.waitUntil(() -> homeCast.getVisibility() == View.VISIBLE, "the cast button on home");

        // A detail opened while the device is there shows it at once, and hides it when it goes.
        NewFilmsTest.openFilm(driver, NewFilmsTest.openFilmGrid(driver, home, "Novedades"), "Mùa Hè Cuối Cùng");
        View detailCast = driver.current().findViewById(R.id.btnChromeCast);
        assertEquals(View.VISIBLE, detailCast.getVisibility());
        tv.power(false);
        // Waits rather than asserting, since the router learns of the new descriptor only after
        // setDescriptor returns.
        driver.waitUntil(() -> detailCast.getVisibility() == View.GONE, "the cast button of the detail hidden");
    }
}
