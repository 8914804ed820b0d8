package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre of a content. Serializable, because Content writes its list into a Parcel.
 */
public class DetailCategory implements Serializable {

    @SerializedName("name")
    private String mName;

    public String getName() {
        return mName;
    }
}
