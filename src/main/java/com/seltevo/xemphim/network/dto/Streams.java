/*
 * Holds the result of a stream request from JSON: an error code and message, the video id,
 * streaming URL, preview image and a trace key. subTypeId has no @SerializedName key and is meant
 * to be set through setSubTypeId. Every accessor reads or writes a field directly.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class Streams {

    /**
     * An int, so a missing "errorCode" key also reads 0; 0 cannot tell an absent code apart from a
     * sent one.
     */
    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("message")
    private String message;

    @SerializedName("videoId")
    private String videoId;

    /**
     * Kept as a raw string; nothing here checks that it is a valid URL.
     */
    @SerializedName("urlStreaming")
    private String urlStreaming;

    @SerializedName("previewImage")
    private String mPreviewImage;

    /**
     * Has no JSON key of its own and is usually set through its setter.
     */
    private String subTypeId;

    @SerializedName("traceKey")
    private String traceKey;


    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getPreviewImage() {
        return mPreviewImage;
    }

    public String getSubTypeId() {
        return subTypeId;
    }

    public String getTraceKey() {
        return traceKey;
    }

    public String getUrlStreaming() {
        return urlStreaming;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPreviewImage(String previewImage) {
        mPreviewImage = previewImage;
    }

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }

    public void setTraceKey(String traceKey) {
        this.traceKey = traceKey;
    }

    public void setUrlStreaming(String urlStreaming) {
        this.urlStreaming = urlStreaming;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
