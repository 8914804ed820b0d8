/*
 * Holds the app-wide settings that Gson builds from a JSON response. Each annotated field is
 * filled from the key named in its @SerializedName. A key missing from the JSON leaves its field
 * at the Java default: object and list fields stay null, ints stay 0 and booleans false. Callers
 * read values through the getters or, for the public lists and keyword array, directly on the
 * fields. The nested ErrorType, Quality, FeedBack and Categories types describe the elements of
 * those lists. Nothing is validated or copied, and getters hand back the stored references.
 */
package com.seltevo.xemphim.network.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppSettings {
    /**
     * Read from the JSON key "quality" rather than the field name; like every list here it is
     * null, not empty, when the key is absent.
     */
    @SerializedName("quality")
    @Nullable
    private List<Quality> mQualities;
    @SerializedName("hotKeywords")
    public String[] hotKeywords;
    /**
     * Public with no getter in this class, so code reads the field directly; it is null when the
     * response omits "countries".
     */
    @SerializedName("countries")
    @Nullable
    public ArrayList<Categories> mCountries;
    @SerializedName("categories")
    @Nullable
    public ArrayList<Categories> mCategories;
    /**
     * Stored as a plain string while each Quality entry carries a name and two int profile ids;
     * nothing here checks that this value matches an entry in mQualities.
     */
    @SerializedName("defaultQuality")
    @Nullable
    private String mDefaultQuality;
    @SerializedName("errorType")
    @Nullable
    private List<ErrorType> mErrorTypes;
    @SerializedName("feedBack")
    @Nullable
    private List<FeedBack> mFeedBacks;
    @SerializedName("htmlContent")
    @Nullable
    private List<HtmlContent> mHtmlContents;

    @SerializedName("menuCollections")
    public List<MenuCollection> mMenuCollections;

    /**
     * Decoded from "game" and "game_landscape" as ints; an absent key leaves 0, which cannot be
     * told apart from an explicit 0 in the JSON.
     */
    @SerializedName("game")
    private int game;

    @SerializedName("game_landscape")
    private int gameLandscape;

    @SerializedName("mpsDetectLink")
    private String mpsDetectLink;

    @SerializedName("popup_tet")
    private int popupTet;

    @SerializedName("animation")
    private String animation;

    /**
     * Gson uses the annotation, not the is-prefixed field name, so the key must be exactly
     * "isShowBannerSub"; an absent key means false.
     */
    @SerializedName("isShowBannerSub")
    private boolean isShowBannerSub;


    /**
     * Gson creates instances through this no-arg constructor, so every field starts at its Java
     * default before the JSON values are applied.
     */
    public AppSettings() {
    }

    public String getAnimation() {
        return animation;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes these settings; may be
     * null.
     */
    @Nullable
    public ArrayList<Categories> getmCategories() {
        return mCategories;
    }

    public String getDefaultQuality() {
        return mDefaultQuality;
    }

    public List<ErrorType> getErrorTypes() {
        return mErrorTypes;
    }

    public List<FeedBack> getFeedBacks() {
        return mFeedBacks;
    }

    public int getGame() {
        return game;
    }

    public int getGameLandscape() {
        return gameLandscape;
    }

    public String[] getHotKeywords() {
        return hotKeywords;
    }

    public List<HtmlContent> getHtmlContents() {
        return mHtmlContents;
    }

    public String getMpsDetectLink() {
        return mpsDetectLink;
    }

    public int getPopupTet() {
        return popupTet;
    }

    public List<Quality> getQualities() {
        return mQualities;
    }

    public boolean isShowBannerSub() {
        return isShowBannerSub;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setDefaultQuality(String mDefaultQuality) {
        this.mDefaultQuality = mDefaultQuality;
    }

    public void setErrorTypes(List<ErrorType> mErrorTypes) {
        this.mErrorTypes = mErrorTypes;
    }

    public void setFeedBacks(List<FeedBack> mFeedBacks) {
        this.mFeedBacks = mFeedBacks;
    }

    public void setGame(int game) {
        this.game = game;
    }

    public void setGameLandscape(int gameLandscape) {
        this.gameLandscape = gameLandscape;
    }

    public void setHtmlContents(List<HtmlContent> mHtmlContents) {
        this.mHtmlContents = mHtmlContents;
    }

    public void setMpsDetectLink(String mpsDetectLink) {
        this.mpsDetectLink = mpsDetectLink;
    }

    public void setPopupTet(int popupTet) {
        this.popupTet = popupTet;
    }

    public void setQualities(List<Quality> mQualities) {
        this.mQualities = mQualities;
    }

    public void setShowBannerSub(boolean showBannerSub) {
        isShowBannerSub = showBannerSub;
    }

    public void setmCategories(@Nullable ArrayList<Categories> mCategories) {
        this.mCategories = mCategories;
    }

    public class ErrorType {
        private int id;
        private String content;

        public ErrorType() {
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Static, unlike the other nested types, so it can be created without an enclosing AppSettings
     * instance, e.g. new AppSettings.Quality().
     */
    public static class Quality {
        public static final int AUTO = -1;
        @SerializedName("name")
        @Nullable
        private String mName;
        @SerializedName("vod_profile_id")
        @Nullable
        private int mVodProfileId;
        @SerializedName("live_profile_id")
        @Nullable
        private int mLiveProfileId;

        private boolean mSelected;

        public Quality() {
        }

        public int getLiveProfileId() {
            return mLiveProfileId;
        }

        public String getName() {
            return mName;
        }

        public boolean getSelected() {
            return mSelected;
        }

        public int getVodProfileId() {
            return mVodProfileId;
        }

        public void setLiveProfileId(int mLiveProfileId) {
            this.mLiveProfileId = mLiveProfileId;
        }

        public void setName(String mName) {
            this.mName = mName;
        }

        public void setSelected(boolean mSelected) {
            this.mSelected = mSelected;
        }

        public void setVodProfileId(int mVodProfileId) {
            this.mVodProfileId = mVodProfileId;
        }
    }

    public class FeedBack {
        @SerializedName("id")
        @Nullable
        private int mId;
        @SerializedName("content")
        @Nullable
        private String mContent;

        public FeedBack() {
        }

        public String getContent() {
            return mContent;
        }

        public int getId() {
            return mId;
        }

        public void setContent(String mContent) {
            this.mContent = mContent;
        }

        public void setId(int mId) {
            this.mId = mId;
        }

        /**
         * Any code that renders a FeedBack through toString shows its content text; it returns
         * null when "content" was absent.
         */
        @Override
        public String toString() {
            return mContent;
        }
    }

    /**
     * Element type of both the "countries" and the "categories" lists; every field, including id,
     * is a nullable string, so ids are compared as text.
     */
    public class Categories{
        @SerializedName("id")
        @Nullable
        public String id;

        @SerializedName("name")
        @Nullable
        public String name;

        public Categories() {
        }

        @Nullable
        public String getName() {
            return name;
        }

        public void setName(@Nullable String name) {
            this.name = name;
        }


        @SerializedName("getMoreContentId")
        @Nullable
        public String getMoreContentId;

        @SerializedName("type")
        @Nullable
        public String type;
    }

}
