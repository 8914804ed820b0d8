/*
 * Describes a package group from JSON together with its list of SubPackage options. It also holds
 * state that the JSON keys do not fill: a registration flag, status text, selected and registered
 * positions, a check id and the registered SubPackage. The three position-like ints start at -1, a
 * value outside any list index, so a caller can tell that nothing has been chosen yet. Every
 * accessor only reads or writes a field; nothing keeps these values consistent with mSubPackages.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageData {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("package_type")
    private String mPackageType;

    @SerializedName("sub_type")
    private String mSubType;

    /**
     * Stays false until setRegistered(true) is called.
     */
    private boolean mIsRegistered = false;

    private String mStatusText;

    /**
     * -1 until setSelectedPosition stores an index into mSubPackages.
     */
    private int mSelectedPosition = -1;

    private int mRegisteredPosition = -1;

    /**
     * Also starts at -1 and changes only through setCheckId.
     */
    private int checkId = -1;


    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    /**
     * Assigned only through setRegisteredPackage, so it stays null until a caller stores one.
     */
    private SubPackage mRegisteredPackage;

    /**
     * Null when the payload has no "packages" key, so iterate it only after a null check.
     */
    @SerializedName("packages")
    private List<SubPackage> mSubPackages;

    /**
     * Gson can build instances through this no-argument constructor, which lets the -1 and false
     * initializers apply before the JSON fields are filled in.
     */
    public PackageData() {

    }


    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPackageType() {
        return mPackageType;
    }

    public SubPackage getRegisteredPackage() {
        return mRegisteredPackage;
    }

    public int getRegisteredPosition() {
        return mRegisteredPosition;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public List<SubPackage> getSubPackages() {
        return mSubPackages;
    }

    public String getSubType() {
        return mSubType;
    }

    public boolean isRegistered() {
        return mIsRegistered;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPackageType(String packageType) {
        mPackageType = packageType;
    }

    public void setRegistered(boolean registered) {
        mIsRegistered = registered;
    }

    public void setRegisteredPackage(SubPackage registeredPackage) {
        mRegisteredPackage = registeredPackage;
    }

    public void setRegisteredPosition(int registeredPosition) {
        mRegisteredPosition = registeredPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public void setStatusText(String statusText) {
        mStatusText = statusText;
    }

    public void setSubPackages(List<SubPackage> subPackages) {
        mSubPackages = subPackages;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }
}
