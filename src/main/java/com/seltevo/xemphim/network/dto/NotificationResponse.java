/*
 * Holds one notification record read from JSON by Gson, plus four fields (phoneNumber, userId,
 * mStatus, mUpdateTime) that carry no @SerializedName key. Several Java names differ from their
 * JSON keys, so a maintainer must go by the annotation and not by the getter name. Every accessor
 * reads or writes its field directly, with no checks or conversion, and each annotated field may
 * be null when its key is absent.
 */
package com.seltevo.xemphim.network.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    @SerializedName("action")
    @Nullable
    private String mAction;

    /**
     * The "group_id" key lands here, so getDetailId returns the group id from the payload.
     */
    @SerializedName("group_id")
    @Nullable
    private String mDetailId;

    @SerializedName("sent_time")
    @Nullable
    private String mCreatedAt;

    @SerializedName("image")
    @Nullable
    private String mImage;

    @SerializedName("imageH")
    @Nullable
    private String mImageH;

    @SerializedName("message")
    @Nullable
    private String mMessage;

    @SerializedName("name")
    @Nullable
    private String mName;

    /**
     * The "user_id" key is stored as the notify id, and getNotifyId is how callers read it.
     */
    @SerializedName("user_id")
    @Nullable
    private String mNotifyId;

    private String phoneNumber;


    private int userId;

    /**
     * Starts at 0 and changes only through setStatus or deserialization.
     */
    private int mStatus = 0;

    /**
     * Set to the wall-clock time in milliseconds when the object is constructed. An instance built
     * through this default constructor therefore records its creation time until setUpdateTime
     * overwrites it.
     */
    private long mUpdateTime = System.currentTimeMillis();

    /**
     * The plain "id" key maps here and is read through getmIDVideo, not through any getId method.
     */
    @SerializedName("id")
    @Nullable
    private String mIDVideo;

    @Nullable
    public String getAction() {
        return mAction;
    }

    @Nullable
    public String getCreatedAt() {
        return mCreatedAt;
    }

    @Nullable
    public String getDetailId() {
        return mDetailId;
    }

    @Nullable
    public String getImage() {
        return mImage;
    }

    @Nullable
    public String getImageH() {
        return mImageH;
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public String getNotifyId() {
        return mNotifyId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setAction(@Nullable String action) {
        mAction = action;
    }

    public void setCreatedAt(@Nullable String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setDetailId(@Nullable String detailId) {
        mDetailId = detailId;
    }

    public void setImage(@Nullable String image) {
        mImage = image;
    }

    public void setImageH(@Nullable String imageH) {
        mImageH = imageH;
    }

    public void setMessage(@Nullable String message) {
        mMessage = message;
    }

    public void setName(@Nullable String name) {
        mName = name;
    }

    public void setNotifyId(@Nullable String notifyId) {
        mNotifyId = notifyId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Nullable
    public String getmIDVideo() {
        return mIDVideo;
    }

    public void setmIDVideo(@Nullable String mIDVideo) {
        this.mIDVideo = mIDVideo;
    }
}
