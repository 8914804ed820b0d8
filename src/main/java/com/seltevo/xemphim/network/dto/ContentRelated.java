package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentRelated {

    @SerializedName("contents")
    private List<Content> mContents;

    public List<Content> getContents() {
        return mContents;
    }
}
