/*
 * Holds one completion suggestion and its result count, read-only, defaulting to null and zero.
 */
package com.belretra.viettelottcommons.resource;

public class SearchCompleteSuggestion {
    private String suggestion = null;
    private int result_count = 0;
    public int getResult_count() {
        return result_count;
    }
    public String getSuggestion() {
        return suggestion;
    }
}
