package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Read from collection/get-detail, the endpoint that also answers Box, so the list has Box's key.
 */
public class UpdatedFilmDTO {

    @SerializedName("contents")
    private List<Content> mPlaylist;

    public List<Content> getPlaylist() {
        return mPlaylist;
    }
}
