/*
 * Generic envelope for replies with two payloads: "data" is parsed as DTO1 into result1 and
 * "extraData" as DTO2 into result2, with message and responseCode mapped by field name. Either
 * result is null when its key is absent, and Gson can build both type arguments only when given
 * the full parameterized type.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewResponseDTO<DTO1, DTO2> implements Serializable {

    @SerializedName("data")
    private DTO1 result1;

    @SerializedName("extraData")
    private DTO2 result2;

    private String message;

    private String responseCode;

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public DTO1 getResult1() {
        return result1;
    }

    public DTO2 getResult2() {
        return result2;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResult1(DTO1 result1) {
        this.result1 = result1;
    }

    public void setResult2(DTO2 result2) {
        this.result2 = result2;
    }

}
