package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The trailer of a film detail. Its id is what playlist/get-link-trailer takes.
 */
public class Trailer {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("coverImage")
    private String mCoverImage;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCoverImage() {
        return mCoverImage;
    }
}
