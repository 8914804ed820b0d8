package com.seltevo.xemphim;

import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the server stand-in, then the app from its launcher under
 * Robolectric until the home screen is up, printing each screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver(true);
        try {
            driver.launch(HomeBoxActivity.class);
            driver.settle(3000);
            driver.print();
        } finally {
            driver.stop();
        }
    }
}
