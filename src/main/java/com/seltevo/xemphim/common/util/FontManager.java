/*
 * Hands out one shared FontManager that caches each asset typeface by its path, so a font file is
 * read from assets only the first time it is asked for.
 */
package com.seltevo.xemphim.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from asset paths such as "fonts/SanFranciscoText-Regular.ttf", once each.
 */
public class FontManager {
    private static FontManager instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, String fontPath) {
        Typeface typeface = typefaces.get(fontPath);
        // The lookup and the load both run under the instance lock, so two threads asking for one
        // path create it once.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaces.put(fontPath, typeface);
        }
        return typeface;
    }
}
