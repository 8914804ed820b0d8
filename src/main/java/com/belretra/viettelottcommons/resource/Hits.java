/*
 * Holds a total count and a string list, readable only through getters; the list starts null.
 */
package com.belretra.viettelottcommons.resource;

import java.util.ArrayList;

public class Hits {
    private int total = 0;
    private ArrayList<String> data = null;

    public ArrayList<String> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
