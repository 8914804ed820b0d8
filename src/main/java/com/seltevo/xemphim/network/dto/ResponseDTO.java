/*
 * A generic response envelope whose "data" key fills a result of type DTO, next to a response
 * code, message and captcha value. For Gson to build the right DTO type, it has to be given the
 * full parameterized type, for example through a TypeToken. With only the raw class, the data
 * field becomes a generic map.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDTO<DTO> implements Serializable {

    @SerializedName("data")
    private DTO result;

    private String responseCode;

    private String message;

    /**
     * An int, so a missing "captcha" key leaves it at 0.
     */
    @SerializedName("captcha")
    private int mCaptcha;

    public int getCaptcha() {
        return mCaptcha;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public DTO getResult() {
        return result;
    }

    public void setCaptcha(int captcha) {
        mCaptcha = captcha;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResult(DTO result) {
        this.result = result;
    }
}
