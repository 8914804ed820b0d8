package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Title and description of one season. Serializable, as DataSeason holds it.
 */
public class DescriptionSeason implements Serializable {

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    public String getmName() {
        return mName;
    }

    public String getmDescription() {
        return mDescription;
    }
}
