/*
 * Adds the popup rules of a detail view to Streams: the JSON "popup" object is parsed into a
 * DetailPopup, and getDetailPopup returns null when the response has no popup.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class DetailStreams extends Streams {

    @SerializedName("popup")
    private DetailPopup mDetailPopup;

    /**
     * Not annotated, so Gson maps it only from a key named "mDetailPopup1"; the setter lets code
     * fill it directly.
     */
    private List<Object> mDetailPopup1;

    public DetailStreams() {

    }

    public List<Object> getmDetailPopup1() {
        return mDetailPopup1;
    }

    public void setmDetailPopup1(List<Object> detailPopup1) {
        mDetailPopup1 = detailPopup1;
    }

    public DetailPopup getDetailPopup() {
        return mDetailPopup;
    }

    public void setDetailPopup(DetailPopup detailPopup) {
        mDetailPopup = detailPopup;
    }
}
