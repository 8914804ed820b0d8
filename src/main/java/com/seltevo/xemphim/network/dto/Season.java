/*
 * Holds a season from JSON: id, name, the "parent_id" key and an int index. A protected
 * constructor fills all four fields, so only this package and subclasses can use it.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class Season {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("parent_id")
    private String mParentID;
    /**
     * An int, so a missing "index" key leaves it at 0.
     */
    @SerializedName("index")
    private int mIndex;


    public Season() {
    }

    /**
     * The parameter order is id, name, index, parentID, which differs from the field order.
     * Callers must pass the index third and the parent id last.
     */
    protected Season(String id, String name, int index, String parentID) {
        mId = id;
        mName = name;
        mIndex = index;
        mParentID = parentID;
    }

    public String getId() {
        return mId;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public String getmParentID() {
        return mParentID;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setmParentID(String mParentID) {
        this.mParentID = mParentID;
    }
}
