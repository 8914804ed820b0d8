/*
 * Generic envelope for list replies: the "data" array is parsed into a List of the type argument,
 * beside the "message" and "responseCode" strings. Gson can build DTO elements only when the
 * caller passes the full parameterized type, for example through a TypeToken; with the raw class,
 * elements come back as generic maps.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListResponse<DTO> implements Serializable {

    @SerializedName("data")
    private List<DTO> data;

    @SerializedName("message")
    private String message;

    @SerializedName("responseCode")
    private String responseCode;

    public List<DTO> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setData(List<DTO> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }


}
