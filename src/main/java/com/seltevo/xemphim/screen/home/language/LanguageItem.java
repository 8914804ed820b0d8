/*
 * Holds a language's id, display name and code, each set once in the constructor; LanguageManager
 * uses the id as the entry's list index.
 */
package com.seltevo.xemphim.screen.home.language;

public class LanguageItem {
    private int id;
    private String name;
    private String code;

    public LanguageItem(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
