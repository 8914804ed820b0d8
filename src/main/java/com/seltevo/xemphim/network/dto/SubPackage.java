/*
 * Describes one option inside a PackageData's package list as Gson reads it from JSON. Nearly
 * every value is a raw string, including cycle, charge range, expiry time and price, so callers do
 * any parsing. The status is an int that defaults to 0, and the popup messages form a list that
 * may be null. Each setter just replaces its field, so nothing checks values or keeps them
 * consistent with one another.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubPackage {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    /**
     * The "content" key, separate from "description"; both are plain strings.
     */
    @SerializedName("content")
    private String mContent;

    /**
     * The sub type and its description come from two keys, "sub_type" and "sub_type_description".
     */
    @SerializedName("sub_type")
    private String mSubType;

    @SerializedName("sub_type_description")
    private String mSubTypeDesc;

    @SerializedName("cycle")
    private String mCycle;

    /**
     * The charge range is kept exactly as sent and never parsed.
     */
    @SerializedName("charge_range")
    private String mChargeRange;

    /**
     * The expiry time is a plain string; this class does not turn it into a date or compare it
     * with the clock.
     */
    @SerializedName("expired_time")
    private String mExpiredTime;

    /**
     * "type" and "package_type" are separate keys, so getType and getPackageType can return
     * different values.
     */
    @SerializedName("type")
    private String mType;

    /**
     * A package id that this item carries, distinct from its own mId.
     */
    @SerializedName("package_id")
    private String mPackageId;

    @SerializedName("package_type")
    private String mPackageType;

    /**
     * An int, so a missing "status" key reads 0; setStatus can overwrite it after parsing.
     */
    @SerializedName("status")
    private int mStatus;

    /**
     * This key is camelCase ("statusText"), unlike the snake_case keys around it, so renaming it
     * to match them would stop it being filled.
     */
    @SerializedName("statusText")
    private String mStatusText;

    /**
     * The price is kept as the raw string from the payload.
     */
    @SerializedName("price")
    private String mPrice;

    /**
     * A list of strings here, whereas Package stores its "popup" as an array. It is null when the
     * key is absent.
     */
    @SerializedName("popup")
    private List<String> mPopupMessages;

    public String getChargeRange() {
        return mChargeRange;
    }

    public String getContent() {
        return mContent;
    }

    public String getCycle() {
        return mCycle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getExpiredTime() {
        return mExpiredTime;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public String getPackageType() {
        return mPackageType;
    }

    public List<String> getPopupMessages() {
        return mPopupMessages;
    }

    public String getPrice() {
        return mPrice;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public String getSubType() {
        return mSubType;
    }

    public String getSubTypeDesc() {
        return mSubTypeDesc;
    }

    public String getType() {
        return mType;
    }

    public void setChargeRange(String chargeRange) {
        mChargeRange = chargeRange;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setCycle(String cycle) {
        mCycle = cycle;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setExpiredTime(String expiredTime) {
        mExpiredTime = expiredTime;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPackageId(String packageId) {
        mPackageId = packageId;
    }

    public void setPackageType(String packageType) {
        mPackageType = packageType;
    }

    public void setPopupMessages(List<String> popupMessages) {
        mPopupMessages = popupMessages;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setStatusText(String statusText) {
        mStatusText = statusText;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }

    public void setSubTypeDesc(String subTypeDesc) {
        mSubTypeDesc = subTypeDesc;
    }

    public void setType(String type) {
        mType = type;
    }
}
