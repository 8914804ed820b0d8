/*
 * Plain copy of a notification's fields, filled through the eight-argument constructor, through
 * setters one field at a time, or from a Notification via convert.
 */
package com.seltevo.xemphim.network.dto;

public class NotificationDTO {

    private String mNotifyId;

    private String mName;

    private String mMessage;

    private String mImage;

    private String mImageH;

    private String mType;

    private String mAction;

    private String mIdVideo;

    private String mDetailId;

    private String mCreatedAt;

    private int mStatus;


    public NotificationDTO() {
    }

    /**
     * Leaves mType and mIdVideo null and mStatus 0, since none of the three is a parameter.
     */
    public NotificationDTO(String notifyId, String name, String message, String image, String imageH, String action, String detailId, String createdAt) {
        mNotifyId = notifyId;
        mName = name;
        mMessage = message;
        mImage = image;
        mImageH = imageH;
        mAction = action;
        mDetailId = detailId;
        mCreatedAt = createdAt;
    }

    /**
     * Copies ten values through the Notification getters, which go through the realm accessors, so
     * a managed Notification's stored values are read. Status and update time are not copied, so
     * mStatus keeps its current value, 0 on a new object. A null in the source overwrites any
     * earlier value here with null, and a null argument throws NullPointerException at the first
     * getter call.
     */
    public void convert(Notification notification) {

        mNotifyId = notification.getNotifyId();
        mName = notification.getName();
        mMessage = notification.getMessage();
        mImage = notification.getImage();
        mImageH = notification.getImageH();
        mAction = notification.getAction();
        mDetailId = notification.getDetailId();
        mCreatedAt = notification.getCreatedAt();
        mType = notification.getmType();
        mIdVideo = notification.getmIDVideo();

    }

    public String getNotifyId() {
        return mNotifyId;
    }

    public String getName() {
        return mName;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getImage() {
        return mImage;
    }

    public String getImageH() {
        return mImageH;
    }

    public String getAction() {
        return mAction;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getDetailId() {
        return mDetailId;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setNotifyId(String notifyId) {
        mNotifyId = notifyId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setImageH(String imageH) {
        mImageH = imageH;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setDetailId(String detailId) {
        mDetailId = detailId;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getmType() {
        return mType;
    }

    public String getmIdVideo() {
        return mIdVideo;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmIdVideo(String mIdVideo) {
        this.mIdVideo = mIdVideo;
    }
}
