/*
 * Season-list response whose "data" object is parsed into a single DataSeason, returned by
 * getmList, alongside message and responseCode mapped by their field names.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListSeason implements Serializable {

    @SerializedName("data")

    private DataSeason mListFilm;

    private String message;

    private String responseCode;

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public DataSeason getmList() {
        return mListFilm;
    }
}
