package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person credited on a content. Serializable, because Content writes its list into a Parcel.
 */
public class ActorInfo implements Serializable {

    /**
     * 1 for an actor, 2 for a director.
     */
    @SerializedName("type")
    private int mType;

    @SerializedName("name")
    private String mName;

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}
