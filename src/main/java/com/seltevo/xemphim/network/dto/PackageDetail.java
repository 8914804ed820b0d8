/*
 * Pairs a PackageData under the "info" key with a list of Box entries under "boxes". Either field
 * is null when its key is missing from the payload.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageDetail {

    @SerializedName("info")
    private PackageData mPackage;

    @SerializedName("boxes")
    private List<Box> mBoxes;

    public PackageDetail() {
    }

    public List<Box> getBoxes() {
        return mBoxes;
    }

    public PackageData getPackage() {
        return mPackage;
    }

    public void setBoxes(List<Box> boxes) {
        mBoxes = boxes;
    }

    public void setPackage(PackageData aPackage) {
        mPackage = aPackage;
    }
}
