/*
 * The same envelope as ResponseDTO, a generic "data" result with response code, message and
 * captcha, plus content, number and two int flags, "is_register_fast" and "is_confirm_sms". It
 * does not extend ResponseDTO, so code written for one type cannot take the other. Each int field
 * reads 0 when its key is absent, so a zero flag cannot be told apart from a missing one.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDTOFull<DTO> implements Serializable {

    @SerializedName("data")
    private DTO result;

    private String responseCode;

    private String message;

    @SerializedName("captcha")
    private int mCaptcha;

    @SerializedName("content")
    private String content;

    /**
     * An int flag; absent means 0.
     */
    @SerializedName("is_register_fast")
    private int isRegisterFast;

    @SerializedName("is_confirm_sms")
    private int isConfirmSms;

    @SerializedName("number")
    private String number;

    public int getCaptcha() {
        return mCaptcha;
    }

    public String getContent() {
        return content;
    }

    public int getIsConfirmSms() {
        return isConfirmSms;
    }

    public int getIsRegisterFast() {
        return isRegisterFast;
    }

    public String getMessage() {
        return message;
    }

    public String getNumber() {
        return number;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsConfirmSms(int isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public void setIsRegisterFast(int isRegisterFast) {
        this.isRegisterFast = isRegisterFast;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResult(DTO result) {
        this.result = result;
    }
}
