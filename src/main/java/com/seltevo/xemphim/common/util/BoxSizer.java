/*
 * Computes pixel widths and column counts for home-screen boxes from the current screen width. It
 * uses a 3% side margin and 2% spacing between items. isTablet switches every count, and FILM and
 * LIVETV boxes get more, narrower columns than other types. Each width method casts the Context to
 * Activity to measure the screen, so callers must pass an Activity.
 */
package com.seltevo.xemphim.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.seltevo.xemphim.network.dto.Box;

public class BoxSizer {

    /**
     * Fraction of the screen width used for each side margin.
     */
    private static final float MARGIN_RATIO = 0.03f;
    private static final float SMALL_SPACING_RATIO = 0.02f;
    /**
     * Number of carousel items across a phone screen; tablets use 4.2 inline instead.
     */
    private static final float CAROUSEL_VISIBLE_COUNT = 3.0f;

    /**
     * For example, FILM on a phone gives 3 columns, and any other type on a tablet gives 3.
     */
    public static int getColumnCount(Context context, Box.Type boxType) {
        if (boxType == Box.Type.LIVETV || boxType == Box.Type.FILM) {
            return isTablet(context) ? 4 : 3;
        }
        return isTablet(context) ? 3 : 2;
    }

    public static int getCardWidth(Context context, Box.Type boxType) {
        if (boxType == Box.Type.FILM || boxType == Box.Type.LIVETV) {
            return getLargeCardWidth(context);
        }
        return getSmallCardWidth(context);
    }

    public static int getSmallSpacing(Context context) {
        return (int) (DeviceUtils.getScreenSize((Activity) context).x * SMALL_SPACING_RATIO);
    }

    public static int getMaxColumns(Context context) {
        return isTablet(context) ? 5 : 3;
    }

    private static int getGridCardWidth(Context context) {
        int screenWidth = DeviceUtils.getScreenSize((Activity) context).x;
        // The margin is truncated before it is doubled; at 1080 px, 32.4 becomes 32, so 64 is
        // removed, and (1080 - 64) / 2 = 508.
        int horizontalMargin = ((int) (MARGIN_RATIO * screenWidth)) * 2;
        int columns = isTablet(context) ? 3 : 2;
        return (screenWidth - horizontalMargin) / columns;
    }

    private static int getPosterWidth(Context context) {
        int screenWidth = DeviceUtils.getScreenSize((Activity) context).x;
        // The margin stays a float here, so at 1080 px the result is (1080 - 64.8) / 3 = 338.4,
        // truncated to 338.
        float horizontalMargin = MARGIN_RATIO * screenWidth * 2.0f;
        int columns = isTablet(context) ? 4 : 3;
        return (int) ((screenWidth - horizontalMargin) / columns);
    }

    private static int getSmallCardWidth(Context context) {
        int screenWidth = DeviceUtils.getScreenSize((Activity) context).x;
        float horizontalMargin = getMarginWidth(context) * 2.0f;
        float spacing = getSmallSpacing(context);
        int columns = isTablet(context) ? 3 : 2;
        // Spacing applies only between columns. At 1080 px on a phone: margins 2 × 32, spacing 21,
        // so (1080 - 21 - 64) / 2 = 497.5, which gives 497.
        return (int) ((screenWidth - (columns - 1) * spacing - horizontalMargin) / columns);
    }

    private static int getLargeCardWidth(Context context) {
        int screenWidth = DeviceUtils.getScreenSize((Activity) context).x;
        float horizontalMargin = getMarginWidth(context) * 2.0f;
        float spacing = getSmallSpacing(context);
        int columns = isTablet(context) ? 5 : 3;
        // At 1080 px on a phone: (1080 - 2 × 21 - 64) / 3 = 324.67, which gives 324; tablets
        // divide over 5 columns.
        return (int) ((screenWidth - (columns - 1) * spacing - horizontalMargin) / columns);
    }

    private static int getCarouselItemWidth(Context context) {
        int screenWidth = DeviceUtils.getScreenSize((Activity) context).x;
        float horizontalMargin = getMarginWidth(context) * 2.0f;
        // Spacing is subtracted once whatever the count, then the width is doubled; at 1080 px on
        // a phone, (1080 - 21 - 64) × 2 / 3 = 663.
        return (int) ((((float) screenWidth - getSmallSpacing(context) - horizontalMargin) * 2.0f)
                / (isTablet(context) ? 4.2f : CAROUSEL_VISIBLE_COUNT));
    }

    public static int getBannerWidth(Context context) {
        return getCarouselItemWidth(context);
    }

    public static int getSlideWidth(Context context) {
        int screenWidth = DeviceUtils.getScreenSize((Activity) context).x;
        float horizontalMargin = getMarginWidth(context) * 2.0f;
        float spacing = getSmallSpacing(context);
        float visibleCount = isTablet(context) ? 4.2f : CAROUSEL_VISIBLE_COUNT;
        // A fractional count is allowed; on a 1600 px tablet: margin 48 × 2, spacing 32, so (1600
        // - 3.2 × 32 - 96) / 4.2 ≈ 333.
        return (int) ((screenWidth - (visibleCount - 1.0f) * spacing - horizontalMargin) / visibleCount);
    }

    // Large or extra-large screen size class.
    public static boolean isTablet(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // 15 and 3 equal Configuration.SCREENLAYOUT_SIZE_MASK and SCREENLAYOUT_SIZE_LARGE.
        return (configuration.screenLayout & 15) >= 3;
    }

    public static int getMarginWidth(Context context) {
        return (int) (DeviceUtils.getScreenSize((Activity) context).x * MARGIN_RATIO);
    }

    public static int getCompactCardWidth(Context context, Box.Type boxType) {
        if (boxType == Box.Type.FILM || boxType == Box.Type.LIVETV) {
            return getPosterWidth(context);
        }
        return getGridCardWidth(context);
    }

    public static int getPosterWidthWithMargins(Context context) {
        // Uses the real screen size and adds the margins rather than subtracting them: at 1080 px
        // on a phone, (64.8 + 1080) / 3 = 381.
        float screenWidth = DeviceUtils.getRealScreenSize((Activity) context).x;
        float horizontalMargin = screenWidth * MARGIN_RATIO * 2.0f;
        int columns = isTablet(context) ? 4 : 3;
        return (int) ((horizontalMargin + screenWidth) / columns);
    }
}
