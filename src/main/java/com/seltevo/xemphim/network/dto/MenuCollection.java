package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A collection the settings add to the side menu.
 */
public class MenuCollection {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
