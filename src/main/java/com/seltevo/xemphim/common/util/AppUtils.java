/*
 * Static helpers for opening a URL in another app, checking for blank strings, building price
 * labels and building paths of numbered page images that sit beside a given image.
 */
package com.seltevo.xemphim.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltevo.xemphim.screen.home.language.LanguageManager;

public class AppUtils {
    public static void openUrl(Context context, String url) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(url));
        context.startActivity(myIntent);
    }

    /**
     * True for null, for "" and for input made only of whitespace.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String identity(String s) {
        return s;
    }

    public static String formatPrice(String price) {
        // Either branch puts "S/ " before the price, so "12.50" becomes "S/ 12.50".
        if (LanguageManager.getCurrentLanguage().getCode().equals("es")) {
            return String.format("S/ %s", price);
        } else {
            return String.format("S/ %s", price);
        }
    }

    /**
     * Keeps everything up to and including the last "/" and pads the page number to three digits,
     * so page 7 gives "P007.png" and page 123 gives "P123.png".
     */
    public static String getPageImagePath(String imgPath, int page) {
        String basePath = imgPath.substring(0, imgPath.lastIndexOf("/") + 1);

        if (page < 10) {
            imgPath = basePath + "P00" + page + ".png";
        } else if (page <= 99) {
            imgPath = basePath + "P0" + page + ".png";
        } else {
            imgPath = basePath + "P" + page + ".png";
        }
        return imgPath;
    }
}
