/*
 * Gson-mapped trailer stream payload: an error code and message, a preview image, a trace key, a
 * streaming URL and a video id, all as strings with plain getters and setters.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class TrailerStream {
    /**
     * Gson leaves any field null when its key is absent from the JSON.
     */
    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("message")
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getPreviewImage() {
        return mPreviewImage;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPreviewImage(String mPreviewImage) {
        this.mPreviewImage = mPreviewImage;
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

    /**
     * The JSON key is "previewImage", not the field name. Gson resolves fields by annotation, so
     * the fields may sit after the accessors without any effect.
     */
    @SerializedName("previewImage")
    private String mPreviewImage;
    @SerializedName("traceKey")
    private String traceKey;
    @SerializedName("urlStreaming")
    private String urlStreaming;
    @SerializedName("videoId")
    private String videoId;
}
