/*
 * Carries the three string values of an SMS-confirmation response, which Gson reads from the keys
 * "content", "is_confirm_sms" and "number".
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class ConfirmSms {
    @SerializedName("content")
    private String content;

    /**
     * Kept as a String, not a boolean, so callers compare its text; it is null when the key is
     * absent.
     */
    @SerializedName("is_confirm_sms")
    private String isConfirmSms;

    @SerializedName("number")
    private String number;

    public String getContent() {
        return content;
    }

    public String getIsConfirmSms() {
        return isConfirmSms;
    }

    public String getNumber() {
        return number;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsConfirmSms(String isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
