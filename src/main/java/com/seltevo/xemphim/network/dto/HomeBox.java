/*
 * Home-screen response: the "data" array becomes a list of Box, while message and responseCode,
 * lacking @SerializedName, are read from JSON keys matching their field names.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeBox implements Serializable {

    @SerializedName("data")
    private List<Box> mBoxs;

    private String message;

    private String responseCode;

    public List<Box> getBoxs() {
        return mBoxs;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
