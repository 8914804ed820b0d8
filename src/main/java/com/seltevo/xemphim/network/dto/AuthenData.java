/*
 * Gson fills these fields from the login answer by their serialized names, and the getters return
 * them unchanged. There are no setters, so the values come only from deserialization or from
 * reading back a serialized copy. Keys missing from the answer leave null for text and 0 for
 * numbers.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Session returned by auth/authorize. Serializable, because the OTP login hands it back to the
 * login screen as the intent extra "AUTHEN_DATA".
 */
public class AuthenData implements Serializable {

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("refresh_token")
    private String mRefressToken;

    @SerializedName("full_name")
    private String mFullName;

    @SerializedName("user_id")
    private long mUserId;

    @SerializedName("msisdn")
    private String mMsisdn;

    /**
     * Lifetime of the access token in seconds, counted from the answer.
     */
    @SerializedName("expired_time")
    private long mExpiredTime;

    /**
     * These int flags stay 0 when the answer omits them, so a missing key reads the same as an
     * explicit 0.
     */
    @SerializedName("need_show_map_account")
    private int mNeedShowMapAccount;

    @SerializedName("is_update_app")
    private int mIsUpdateAPP;

    @SerializedName("is_force_update_app")
    private int mIsForceUpdateAPP;

    /**
     * Unlike the other flags this one is text, so a missing key leaves it null rather than 0.
     */
    @SerializedName("is_show_promotion_app")
    private String mIsShowPromotionAPP;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefressToken() {
        return mRefressToken;
    }

    public String getFullName() {
        return mFullName;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public long getExpiredTime() {
        return mExpiredTime;
    }

    public int getNeedShowMapAccount() {
        return mNeedShowMapAccount;
    }

    public int getIsUpdateAPP() {
        return mIsUpdateAPP;
    }

    public int getIsForceUpdateAPP() {
        return mIsForceUpdateAPP;
    }

    public String getmIsShowPromotionAPP() {
        return mIsShowPromotionAPP;
    }
}
