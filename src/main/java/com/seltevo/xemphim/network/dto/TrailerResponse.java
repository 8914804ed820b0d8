/*
 * Gson maps the JSON "streams" object into a single TrailerStream held in stream.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class TrailerResponse {
    @SerializedName("streams")
    private TrailerStream stream;

    public TrailerStream getStream() {
        return stream;
    }

    public void setStream(TrailerStream stream) {
        this.stream = stream;
    }
}
