/*
 * Describes one content item whose kind is given by Type. Gson fills it from JSON keys, and
 * Android can pass it between components as a Parcelable. On the Gson path, fields are set by
 * @SerializedName. On the parcel path, writeToParcel writes every field, and the protected
 * constructor reads them back in exactly the same order, with CREATOR wiring that constructor into
 * the framework. Adding a field means adding it to the declarations, to writeToParcel and to the
 * constructor at the same position; otherwise every later value is read from the wrong slot.
 */
package com.seltevo.xemphim.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Content implements Parcelable {
    /**
     * Gson creates instances through this constructor; fields missing from the JSON keep Java
     * defaults (null, 0, 0.0).
     */
    public Content() {
    }

    /**
     * Must stay public, static and named CREATOR for Android to rebuild Content from a parcel;
     * newArray backs typed array reads.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    /**
     * Returns the stored list; after unparceling it is never null, because the parcel constructor
     * always creates a list, but after Gson decoding it is null when "infos" is absent.
     */
    public List<ActorInfo> getActorInfo() {
        return mActorInfo;
    }

    public String getAttributes() {
        return mAttributes;
    }

    public String getAvatarImage() {
        return mAvatarImage;
    }

    public String getAvatarImageH() {
        return avatarImageH;
    }

    public String getBuyStatusText() {
        return buyStatusText;
    }

    public String getContentFilter() {
        return mContentFilter;
    }

    public String getCountry() {
        return country;
    }

    public String getCoverImage() {
        return mCoverImage;
    }

    public String getCoverImageHLarge() {
        return coverImageHLarge;
    }

    public String getCurrentVideoId() {
        return mCurrentVideoId;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<DetailCategory> getDetailCategories() {
        return mDetailCategories;
    }

    public String getDrmContentId() {
        return mDrmContentId;
    }

    public String getDuration() {
        return mDuration;
    }

    public double getDurationPercent() {
        return mDurationPercent;
    }

    public String getExtraDescription() {
        return extraDescription;
    }

    public String getId() {
        return mId;
    }

    /**
     * Long value from the JSON key "trailer"; 0 when the key is absent.
     */
    public long getIdTrailer() {
        return mIdTrailer;
    }

    public String getImdb() {
        return mImdb;
    }

    public int getIsFavourite() {
        return mIsFavourite;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getLink() {
        return mLink;
    }

    public String getName() {
        return mName;
    }

    public String getParentId() {
        return mParentId;
    }

    public String getPrice() {
        return mPrice;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getPublishedTime() {
        return mPublishedTime;
    }

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public Type getType() {
        return mType;
    }

    public String getYearOfProduct() {
        return mYearOfProduct;
    }

    public void setBuyStatusText(String buyStatusText) {
        this.buyStatusText = buyStatusText;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoverImageHLarge(String coverImageHLarge) {
        this.coverImageHLarge = coverImageHLarge;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained, e.g. new
     * Content().setDrmContentId(id).setName(name) is not possible but new
     * Content().setDrmContentId(id).getId() is.
     */
    public Content setDrmContentId(String drmContentId) {
        this.mDrmContentId = drmContentId;
        return this;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public void setDurationPercent(double durationPercent) {
        this.mDurationPercent = durationPercent;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setIdTrailer(long idTrailer) {
        this.mIdTrailer = idTrailer;
    }

    public void setItemId(String itemId) {
        this.mItemId = itemId;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setParentId(String parentId) {
        this.mParentId = parentId;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public void setPublishedTime(String publishedTime) {
        this.mPublishedTime = publishedTime;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    /**
     * Gson maps the JSON strings "FILM", "PLAYLIST" and "VOD" to these constants; a string
     * matching none of them decodes to null. Parcels store the ordinal, so the declaration order
     * fixes the numbers 0, 1 and 2.
     */
    public enum Type {
        @SerializedName("FILM") FILM,
        @SerializedName("PLAYLIST") PLAYLIST,
        @SerializedName("VOD") VOD
    }

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private Type mType;

    @SerializedName("description")
    private String mDescription;

    /**
     * Slug, play times and the H and HX cover images have no accessors in this class; they are
     * still decoded by Gson and carried through the parcel.
     */
    @SerializedName("slug")
    private String mSlug;

    @SerializedName("play_times")
    private String mPlayTimes;

    @SerializedName("coverImage")
    private String mCoverImage;

    @SerializedName("coverImageH")
    private String mCoverImageH;

    @SerializedName("coverImageHX")
    private String mCoverImageHX;

    @SerializedName("drm_content_id")
    private String mDrmContentId;

    @SerializedName("avatarImage")
    private String mAvatarImage;

    @SerializedName("avatarImageH")
    private String avatarImageH;

    @SerializedName("coverImageHLarge")
    private String coverImageHLarge;

    @SerializedName("duration")
    private String mDuration;

    @SerializedName("isFavourite")
    private int mIsFavourite;

    @SerializedName("year_of_product")
    private String mYearOfProduct;

    @SerializedName("imdb")
    private String mImdb;

    @SerializedName("attributes")
    private String mAttributes;

    @SerializedName("content_filter")
    private String mContentFilter;

    @SerializedName("currentVideoId")
    private String mCurrentVideoId;

    @SerializedName("infos")
    private List<ActorInfo> mActorInfo;

    @SerializedName("categories")
    private List<DetailCategory> mDetailCategories;

    @SerializedName("progress")
    private int mProgress;

    @SerializedName("itemId")
    @Nullable
    private String mItemId;

    @SerializedName("link")
    @Nullable
    private String mLink;

    @SerializedName("parentId")
    @Nullable
    private String mParentId;

    @SerializedName("publishedTime")
    @Nullable
    private String mPublishedTime;

    /**
     * Primitive double, so it is 0.0 rather than null when "durationPercent" is absent.
     */
    @SerializedName("durationPercent")
    @Nullable
    private double mDurationPercent;

    @SerializedName("trailer")
    private long mIdTrailer;

    @SerializedName("subscription_type")
    private int subscriptionType;

    @SerializedName("extra_description")
    private String extraDescription;

    @SerializedName("country")
    private String country;

    @SerializedName("buyStatusText")
    private String buyStatusText;

    /**
     * Filled from the JSON key "price_play" and kept as text, not a number.
     */
    @SerializedName("price_play")
    private String mPrice;

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with Content(Parcel): each write here needs a read of the
     * same type at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        // A null type is written as -1 so the reader can tell it from ordinal 0; e.g. VOD writes 2
        // and a null type writes -1.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeString(mDescription);
        dest.writeString(mSlug);
        dest.writeString(mPlayTimes);
        dest.writeString(mCoverImage);
        dest.writeString(mCoverImageH);
        dest.writeString(mCoverImageHX);
        dest.writeString(mDrmContentId);
        dest.writeString(mAvatarImage);
        dest.writeString(avatarImageH);
        dest.writeString(coverImageHLarge);
        dest.writeString(mDuration);
        dest.writeInt(mIsFavourite);
        dest.writeString(mYearOfProduct);
        dest.writeString(mImdb);
        dest.writeString(mAttributes);
        dest.writeString(mContentFilter);
        dest.writeString(mCurrentVideoId);
        // writeList sends each element through Parcel.writeValue, so ActorInfo and DetailCategory
        // must be types Parcel can write; a null list is written as length -1.
        dest.writeList(mActorInfo);
        dest.writeList(mDetailCategories);
        dest.writeInt(mProgress);
        dest.writeString(mItemId);
        dest.writeString(mLink);
        dest.writeString(mParentId);
        dest.writeString(mPublishedTime);
        dest.writeDouble(mDurationPercent);
        dest.writeLong(mIdTrailer);
        dest.writeInt(subscriptionType);
        dest.writeString(extraDescription);
        dest.writeString(country);
        dest.writeString(buyStatusText);
        dest.writeString(mPrice);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; CREATOR calls this constructor
     * for each parcel.
     */
    protected Content(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        int tmpMType = in.readInt();
        // Maps -1 back to null and any other value to the constant at that ordinal, e.g. 2 gives
        // VOD; an ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        mType = tmpMType == -1 ? null : Type.values()[tmpMType];
        mDescription = in.readString();
        mSlug = in.readString();
        mPlayTimes = in.readString();
        mCoverImage = in.readString();
        mCoverImageH = in.readString();
        mCoverImageHX = in.readString();
        mDrmContentId = in.readString();
        mAvatarImage = in.readString();
        avatarImageH = in.readString();
        coverImageHLarge = in.readString();
        mDuration = in.readString();
        mIsFavourite = in.readInt();
        mYearOfProduct = in.readString();
        mImdb = in.readString();
        mAttributes = in.readString();
        mContentFilter = in.readString();
        mCurrentVideoId = in.readString();
        // A fresh list is created first because readList appends into an existing list; a list
        // written as null comes back empty, not null.
        mActorInfo = new ArrayList<>();
        // Passing the element class's loader lets Parcel find that class when it rebuilds each
        // entry.
        in.readList(mActorInfo, ActorInfo.class.getClassLoader());
        mDetailCategories = new ArrayList<>();
        in.readList(mDetailCategories, DetailCategory.class.getClassLoader());
        mProgress = in.readInt();
        mItemId = in.readString();
        mLink = in.readString();
        mParentId = in.readString();
        mPublishedTime = in.readString();
        // The double and long reads must line up with writeDouble and writeLong on the write side,
        // or all later fields shift.
        mDurationPercent = in.readDouble();
        mIdTrailer = in.readLong();
        subscriptionType = in.readInt();
        extraDescription = in.readString();
        country = in.readString();
        buyStatusText = in.readString();
        mPrice = in.readString();
    }
}
