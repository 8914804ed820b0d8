/*
 * Describes one package offer deserialized by Gson, with fee, cycle and free capacity kept as raw
 * strings that callers must parse themselves. Three extra fields (mSelected, mHeader, mItemType)
 * have no JSON key and are meant to be changed through their setters. The int constants 0, 1 and 2
 * sit beside mItemType, which defaults to 0, the same value as TYPE_ACCOUNT.
 */
package com.seltevo.xemphim.network.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Package {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("fee")
    private String mFee;

    @SerializedName("cycle")
    private String mCycle;

    @SerializedName("capacity_free")
    private String mCapacityFree;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("short_description")
    private String mShortDescription;

    /**
     * Read from JSON, but setStatus can overwrite it afterwards. If the key is absent the value
     * stays 0.
     */
    @SerializedName("status")
    private int mStatus;

    @SerializedName("group_type")
    @Nullable
    private String mGroupType;

    /**
     * Stays null when the payload has no "popup" key, so callers must check it before indexing.
     */
    @SerializedName("popup")
    private String[] mPopup;

    public static final int TYPE_ACCOUNT = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CARD = 2;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean mSelected;
    private String mHeader;
    /**
     * Defaults to 0, which equals TYPE_ACCOUNT, unless setItemType assigns another value.
     */
    private int mItemType;

    public String getCapacityFree() {
        return mCapacityFree;
    }

    public String getCycle() {
        return mCycle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFee() {
        return mFee;
    }

    public String getGroupType() {
        return mGroupType;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getId() {
        return mId;
    }

    public int getItemType() {
        return mItemType;
    }

    public String getName() {
        return mName;
    }

    public String[] getPopup() {
        return mPopup;
    }

    public boolean getSelected() {
        return mSelected;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
