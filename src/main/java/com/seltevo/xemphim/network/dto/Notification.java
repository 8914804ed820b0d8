/*
 * Notification record that Gson parses from JSON and Realm stores as a RealmObject. Public getters
 * and setters never touch the fields directly; they call the realmGet$/realmSet$ methods, which on
 * a plain object read and write the fields but which a Realm proxy subclass overrides so that a
 * managed object uses its stored row. The constructor stamps mUpdateTime with the current time,
 * and NotificationDTO.convert copies most values into a plain object.
 */
package com.seltevo.xemphim.network.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.d0;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

@SuppressWarnings("unused")
public class Notification extends RealmObject implements d0 {

    /**
     * String constants for the "action" field returned by getAction.
     */
    public static final String ACTION_DETAIL = "DETAIL";
    public static final String ACTION_MESSAGE = "MESSAGE";
    /**
     * The JSON key "user_id" is read into mNotifyId and returned by getNotifyId, while the
     * separate userId field below has no annotation and maps only from a key named "userId".
     */
    @SerializedName("user_id")
    private String mNotifyId;
    private long userId;
    private String phoneNumber;
    /**
     * mStatus and mUpdateTime have no serialized name; status starts at 0 and the time at the
     * construction instant unless setStatus or setTime changes them.
     */
    private int mStatus;
    private long mUpdateTime;

    @Nullable
    @SerializedName("image")
    private String mImage;

    @Nullable
    @SerializedName("imageH")
    private String mImageH;

    @Nullable
    @SerializedName("name")
    private String mName;

    @Nullable
    @SerializedName("message")
    private String mMessage;

    @Nullable
    @SerializedName("action")
    private String mAction;

    /**
     * Keys and fields differ here: "group_id" feeds mDetailId, "sent_time" feeds mCreatedAt as a
     * string, and "id" further down feeds mIDVideo.
     */
    @Nullable
    @SerializedName("group_id")
    private String mDetailId;

    @Nullable
    @SerializedName("sent_time")
    private String mCreatedAt;

    @Nullable
    @SerializedName("id")
    private String mIDVideo;

    @Nullable
    @SerializedName(value = "type")
    private String mType;


    /**
     * Gson uses a no-argument constructor when one exists, and a Realm proxy subclass must call it
     * through super, so every instance passes through here.
     */
    public Notification() {
        // For a proxy, the object context is injected first so the realmSet$ call below, which the
        // proxy overrides, already has that context in place.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Epoch milliseconds; getTime returns this creation time until setTime replaces it.
        realmSet$mUpdateTime(System.currentTimeMillis());
    }

    /**
     * Routing through realmGet$ lets the same getter work on a managed proxy, whose own fields do
     * not hold the stored values.
     */
    public String getNotifyId() {
        return realmGet$mNotifyId();
    }

    public void setNotifyId(String notifyId) {
        realmSet$mNotifyId(notifyId);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    public String getName() {
        return realmGet$mName();
    }

    public String getMessage() {
        return realmGet$mMessage();
    }

    public String getImage() {
        return realmGet$mImage();
    }

    public String getImageH() {
        return realmGet$mImageH();
    }

    public String getAction() {
        return realmGet$mAction();
    }

    public String getDetailId() {
        return realmGet$mDetailId();
    }

    public String getCreatedAt() {
        return realmGet$mCreatedAt();
    }

    public int getStatus() {
        return realmGet$mStatus();
    }

    public void setStatus(int status) {
        realmSet$mStatus(status);
    }

    public long getTime() {
        return realmGet$mUpdateTime();
    }

    public void setTime(long time) {
        realmSet$mUpdateTime(time);
    }

    /**
     * Interface accessor implementations: on an object that is not a proxy, each one only reads or
     * writes its backing field.
     */
    @Override
    public String realmGet$mNotifyId() {
        return mNotifyId;
    }

    @Override
    public void realmSet$mNotifyId(String s) {
        mNotifyId = s;
    }

    @Override
    public String realmGet$mImage() {
        return mImage;
    }

    @Override
    public void realmSet$mImage(String s) {
        mImage = s;
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public void realmSet$mName(String s) {
        mName = s;
    }

    @Override
    public String realmGet$mMessage() {
        return mMessage;
    }

    @Override
    public void realmSet$mMessage(String s) {
        mMessage = s;
    }

    @Override
    public String realmGet$mAction() {
        return mAction;
    }

    @Override
    public void realmSet$mAction(String s) {
        mAction = s;
    }

    @Override
    public String realmGet$mDetailId() {
        return mDetailId;
    }

    @Override
    public void realmSet$mDetailId(String s) {
        mDetailId = s;
    }

    @Override
    public String realmGet$mCreatedAt() {
        return mCreatedAt;
    }

    @Override
    public void realmSet$mCreatedAt(String s) {
        mCreatedAt = s;
    }

    @Override
    public String realmGet$mImageH() {
        return mImageH;
    }

    @Override
    public void realmSet$mImageH(String s) {
        mImageH = s;
    }

    @Override
    public int realmGet$mStatus() {
        return mStatus;
    }

    @Override
    public void realmSet$mStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public long realmGet$mUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public void realmSet$mUpdateTime(long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String realmGet$mType() {
        return mType;
    }

    @Override
    public void realmSet$mType(String mType) {
        this.mType = mType;
    }

    @Override
    public String realmGet$mIDVideo() {
        return mIDVideo;
    }

    @Override
    public void realmSet$mIDVideo(String mIDVideo) {
        this.mIDVideo = mIDVideo;
    }

    /**
     * NotificationDTO.convert reads mIDVideo and mType through these two getters; either returns
     * null when the JSON lacked "id" or "type".
     */
    @Nullable
    public String getmIDVideo() {
        return realmGet$mIDVideo();
    }

    public void setmIDVideo(@Nullable String mIDVideo) {
        realmSet$mIDVideo(mIDVideo);
    }

    @Nullable
    public String getmType() {
        return realmGet$mType();
    }

    public void setmType(@Nullable String mType) {
        realmSet$mType(mType);
    }
}
