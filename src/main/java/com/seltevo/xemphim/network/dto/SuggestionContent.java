package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class SuggestionContent {

    @SerializedName("name")
    private String mName;

    public String getName() {
        return mName;
    }
}
