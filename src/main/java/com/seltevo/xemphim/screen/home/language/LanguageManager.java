/*
 * Keeps the app's chosen language. It lists the languages from two parallel string-array resources
 * and caches the current choice in a static field. The choice is stored as JSON under the
 * "langauge" key through PreferenceStore. The first read loads it, or saves and returns a default
 * when nothing is stored. saveCurrentLanguage writes the preference and replaces the cache
 * together.
 */
package com.seltevo.xemphim.screen.home.language;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageManager {

    private static LanguageItem currentLanguage;

    /**
     * Loads from preferences only on the first call; later calls return the cached item until
     * saveCurrentLanguage replaces it.
     */
    public static LanguageItem getCurrentLanguage() {
        if (currentLanguage == null) {
            currentLanguage = loadCurrentLanguage();
        }
        return currentLanguage;
    }

    /**
     * Load list language in arrays.xml
     */
    public static List<LanguageItem> getLanguages() {
        List<LanguageItem> languages = new ArrayList<>();

        List<String> names = Arrays.asList(App.getInstance().getResources().getStringArray(R.array.language_names));
        List<String> codes = Arrays.asList(App.getInstance().getResources().getStringArray(R.array.language_codes));
        // Names and codes are paired by index, so arrays of different lengths give an empty list
        // rather than a partial one.
        if (names.size() != codes.size()) {
            return languages;
        }
        for (int i = 0; i < names.size(); i++) {
            LanguageItem item = new LanguageItem(i, names.get(i), codes.get(i));
            languages.add(item);
        }
        return languages;
    }

    /**
     * Load the language saved in SharedPreferences. If none is saved, save and return the default language.
     */
    private static LanguageItem loadCurrentLanguage() {
        LanguageItem languageStringItem = PreferenceStore.getInstance().getValue("langauge", LanguageItem.class);
        // A missing key makes PreferenceStore parse an empty string, which Gson turns into null,
        // so control falls through to the default below.
        if (languageStringItem != null) {
            Logger2.logTaggedWarning("jdoe", "currentLanguage != null");
            Logger2.logTaggedWarning("jdoe", "currentLanguage code ===" + languageStringItem.getCode());
            return languageStringItem;
        }
        LanguageItem defaultItem = new LanguageItem(0, App.getInstance().getString(R.string.language_spainish), App.getInstance().getString(R.string.language_spainish_code));
        PreferenceStore.getInstance().putValue("langauge", defaultItem);
        Logger2.logTaggedWarning("jdoe", "currentLanguage==null -> khởi tạo language mặc định");
        Logger2.logTaggedWarning("jdoe","currentLanguage code ==="+defaultItem.getCode());

        return defaultItem;
    }

    public static void saveCurrentLanguage(LanguageItem item) {

        Logger2.logTaggedWarning("jdoe", "save language id ===" + item.getId() + "  code===" +item.getCode());
        PreferenceStore.getInstance().putValue("langauge", item);
        currentLanguage = item;
    }
}
