/*
 * Read-only corrected term plus related terms; getRelated_terms hands back the stored list itself,
 * which may be null.
 */
package com.belretra.viettelottcommons.resource;

import java.util.ArrayList;

public class Suggestion {
    private ArrayList<String> related_terms = null;
    private String corrected_term = null;
    public String getCorrected_term() {
        return corrected_term;
    }
    public ArrayList<String> getRelated_terms() {
        return related_terms;
    }
}
