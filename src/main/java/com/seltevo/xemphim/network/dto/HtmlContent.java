package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * An HTML page of the settings, found by its type ("term-condition", "privacy", "contact").
 */
public class HtmlContent {

    @SerializedName("type")
    private String mType;

    @SerializedName("content")
    private String mContent;

    public String getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }
}
