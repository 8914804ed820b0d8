/*
 * Gson model of the "popup" object in a detail-streams response, describing whether content can be
 * viewed and which subscription, video or playlist purchase prompts apply. Several server flags
 * arrive as ints and are exposed as booleans by comparing them with 1, while the confirm strings
 * hold the text for each prompt. mIsFilmMultiPart has no serialized name and is normally set by
 * client code through setFilmMultiPart.
 */
package com.seltevo.xemphim.network.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DetailPopup {

    @SerializedName("is_confirm_sms")
    private int isConfirmSms;

    @SerializedName("is_register_fast")
    private int isRegisterFast;

    @SerializedName("package_id")
    private String mPackageId;

    @SerializedName("is_register_sub")
    private int mIsRegisterSub;

    @SerializedName("is_temp_sub")
    private boolean isTempSub;

    @SerializedName("is_new_sub")
    private boolean isNewSub;

    /**
     * Read by isBuyVideo as a 0/1 flag; a missing key leaves the int at 0, so isBuyVideo returns
     * false.
     */
    @SerializedName("is_buy_video")
    private int mIsBuyVideo;

    @SerializedName("is_buy_playlist")
    private int mIsBuyPlayList;

    @SerializedName("isEverBuyPlaylist")
    private boolean isEverBuyPlaylist;

    @SerializedName("package_name")
    private String mPackageName;

    @SerializedName("confirm")
    private String mConfirm;

    /**
     * May be absent from the JSON, in which case Gson leaves it null and getConfirmBuyPlayList
     * returns null.
     */
    @Nullable
    @SerializedName("confirm_buy_playlist")
    private String mConfirmBuyPlayList;

    @Nullable
    @SerializedName("playlist_id")
    private String mPlayListId;

    @SerializedName("canView")
    private boolean canView;

    @SerializedName("confirm_register_sub")
    private String mConfirmRegisterSub;

    @Nullable
    @SerializedName("confirm_buy_video")
    private String mConfirmBuyVideo;

    private boolean mIsFilmMultiPart = false;

    public boolean isFilmMultiPart() {
        return mIsFilmMultiPart;
    }

    public int getIsConfirmSms() {
        return isConfirmSms;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public DetailPopup() {
    }

    public boolean isCanView() {
        return canView;
    }

    public void setIsConfirmSms(int isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public void setFilmMultiPart(boolean isFilmMultiPart) {
        mIsFilmMultiPart = isFilmMultiPart;
    }

    public int getIsRegisterFast() {
        return isRegisterFast;
    }

    public void setIsRegisterFast(int isRegisterFast) {
        this.isRegisterFast = isRegisterFast;
    }

    public boolean isTempSub() {
        return isTempSub;
    }

    public void setTempSub(boolean tempSub) {
        isTempSub = tempSub;
    }

    public String getConfirmBuyPlayList() {
        return mConfirmBuyPlayList;
    }

    /**
     * Only the exact value 1 counts: "is_buy_playlist": 1 gives true, while 0, 2 or an absent key
     * all give false.
     */
    public boolean isBuyPlayList() {
        return mIsBuyPlayList == 1;
    }

    public String getPlayListId() {
        return mPlayListId;
    }

    public String getConfirm() {
        return mConfirm;
    }

    /**
     * Same 1-means-true rule as isBuyPlayList; getmIsRegisterSub returns the raw int for callers
     * that must tell apart values other than 0 and 1.
     */
    public boolean isRegisterSub() {
        return mIsRegisterSub == 1;
    }

    public boolean isNewSub() {
        return isNewSub;
    }

    public void setNewSub(boolean newSub) {
        isNewSub = newSub;
    }

    public boolean isBuyVideo() {
        return mIsBuyVideo == 1;
    }

    public boolean isEverBuyPlaylist() {
        return isEverBuyPlaylist;
    }

    public void setEverBuyPlaylist(boolean everBuyPlaylist) {
        isEverBuyPlaylist = everBuyPlaylist;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public String getConfirmRegisterSub() {
        return mConfirmRegisterSub;
    }

    @Nullable
    public String getmConfirmBuyVideo() {
        return mConfirmBuyVideo;
    }

    public void setmConfirmBuyVideo(@Nullable String mConfirmBuyVideo) {
        this.mConfirmBuyVideo = mConfirmBuyVideo;
    }

    public void setmIsRegisterSub(int mIsRegisterSub) {
        this.mIsRegisterSub = mIsRegisterSub;
    }

    public int getmIsRegisterSub() {
        return mIsRegisterSub;
    }
}
