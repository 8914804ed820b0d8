/*
 * Response model carrying the "newAccessToken" string; it has no setter, so it is filled only by
 * Gson or reflection.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LinkAccount {

    @SerializedName("newAccessToken")

    private String newAccessToken;

    public LinkAccount() {
    }

    public String getNewAccessToken() {
        return newAccessToken;
    }
}
