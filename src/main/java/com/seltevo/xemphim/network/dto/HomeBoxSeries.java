/*
 * Like HomeBox but with a second list: "data" and "data_series" are each parsed into their own
 * list of Box, and either list is null when its key is missing. message and responseCode map by
 * field name.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeBoxSeries implements Serializable {

    @SerializedName("data")
    private List<Box> mBoxs;

    @SerializedName("data_series")
    private List<Box> mBoxSeries;

    private String message;

    private String responseCode;

    public List<Box> getBoxs() {
        return mBoxs;
    }

    public List<Box> getBoxSeries() {
        return mBoxSeries;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

}
