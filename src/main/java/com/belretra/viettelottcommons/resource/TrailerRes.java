/*
 * Read-only total count and Trailer list; getData returns the stored list directly, possibly null.
 */
package com.belretra.viettelottcommons.resource;

import java.util.ArrayList;

public class TrailerRes {

    private int total = 0;
    private ArrayList<Trailer> data = null;

    public ArrayList<Trailer> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
