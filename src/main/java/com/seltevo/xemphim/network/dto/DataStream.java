/*
 * Wraps the DetailStreams object that Gson reads from the JSON key "streams"; it is null when that
 * key is absent.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class DataStream {
	
    @SerializedName("streams")
    private DetailStreams mStreams;

    public DataStream() {}

    public DetailStreams getStreams() {
		return mStreams;
	}

}
