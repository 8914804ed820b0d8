package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of default/verify-otp: a refresh token to be exchanged for a session.
 */
public class OTPVerification {

    @SerializedName("refresh_token")
    private String mRefreshToken;

    public String getRefreshToken() {
        return mRefreshToken;
    }
}
