package com.belretra.viettelottcommons.resource;

/**
 * One text in one language, e.g. lang "es" with the Spanish title.
 */
public class MultiLingualText {
    private String lang = null;
    private String text = null;

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }
}
