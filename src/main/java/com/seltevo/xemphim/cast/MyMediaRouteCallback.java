package com.seltevo.xemphim.cast;

import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.seltevo.xemphim.common.prefs.AppPreferences;

/**
 * Shows the cast button while at least one media route is available and
 * remembers its visibility in the preferences.
 */
public class MyMediaRouteCallback extends MediaRouter.Callback {
    /**
     * Route count is kept here, so added and removed callbacks must arrive in pairs for the
     * visibility to stay right.
     */
    private Context mContext;
    private View btnChromeCast;
    private int mRouteCount;

    public MyMediaRouteCallback(Context context, View btnChromeCast) {
        mContext = context;
        this.btnChromeCast = btnChromeCast;
    }

    /**
     * Gives the button the routes of remote playback and shows its container while one exists,
     * counting those found before. The callback stays added until it is removed from the router.
     */
    public static MyMediaRouteCallback attach(MediaRouteButton button, View btnChromeCast) {
        MediaRouteSelector selector = new MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build();
        button.setRouteSelector(selector);
        MediaRouter router = MediaRouter.getInstance(button.getContext());
        MyMediaRouteCallback callback = new MyMediaRouteCallback(button.getContext(), btnChromeCast);
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.matchesSelector(selector)) {
                callback.onRouteAdded(router, route);
            }
        }
        router.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        return callback;
    }

    public Context getContext() {
        return mContext;
    }

    public int getRouteCount() {
        return mRouteCount;
    }

    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        mRouteCount++;
        // Acts only on the 0 to 1 step, so later routes do not repeat the visibility change or the
        // preference write.
        if (mRouteCount == 1) {
            btnChromeCast.setVisibility(View.VISIBLE);
            AppPreferences.setCastButtonShown(mContext, true);
        }
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        mRouteCount--;
        // Hides only when the last known route goes.
        if (mRouteCount == 0) {
            btnChromeCast.setVisibility(View.GONE);
            AppPreferences.setCastButtonShown(mContext, false);
        }
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
    }

    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
    }
}
