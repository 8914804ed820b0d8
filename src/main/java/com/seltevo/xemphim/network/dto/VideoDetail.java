/*
 * Gson-mapped video record that holds every attribute as a String, including counts, prices, flags
 * and times. It keeps one getter and one setter per field and adds no logic. Java serialization
 * lets it be stored or passed whole.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Default Java serialization writes every String field. No serialVersionUID is declared, so the
 * JVM derives one from the class shape, and adding or removing members changes it.
 */
public class VideoDetail implements Serializable {
    public String getAllowViewSub() {
        return mAllowViewSub;
    }

    public String getApproveBy() {
        return mApproveBy;
    }

    /**
     * This reads the JSON key "attributes"; the field and accessor spelling differ from that key.
     */
    public String getAtributes() {
        return mAtributes;
    }

    public String getBucket() {
        return mBucket;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getConvertEndTime() {
        return mConvertEndTime;
    }

    public String getConvertPriority() {
        return mConvertPriority;
    }

    public String getConvertStartTime() {
        return mConvertStartTime;
    }

    public String getConvertStatus() {
        return mConvertStatus;
    }

    public String getCpCode() {
        return mCpCode;
    }

    public String getCpId() {
        return mCpId;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * This returns the value of the JSON key "drm_content_id".
     */
    public String getDrmContent() {
        return mDrmContent;
    }

    /**
     * The duration is a raw string, and its unit and format are not fixed by this class. Callers
     * must parse it and handle null.
     */
    public String getDuration() {
        return mDuration;
    }

    public String getFileBucket() {
        return mFileBucket;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getGroupOfFilm() {
        return mGroupOfFilm;
    }

    public String getId() {
        return mId;
    }

    /**
     * The flag getters return strings, not booleans, so a check has to compare text and allow for
     * null.
     */
    public String getIsActive() {
        return mIsActive;
    }

    public String getIsHot() {
        return mIsHot;
    }

    public String getIsNoCopyright() {
        return mIsNoCopyright;
    }

    public String getIsRecommend() {
        return mIsRecommend;
    }

    /**
     * These counts are strings. Integer.parseInt throws NumberFormatException on null or on text
     * that is not a number, so callers must guard the conversion.
     */
    public String getLikeCount() {
        return mLikeCount;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public String getPlayTimes() {
        return mPlayTimes;
    }

    /**
     * Prices arrive as unparsed strings, and any currency or unit comes from the server, not this
     * class.
     */
    public String getPriceDownload() {
        return mPriceDownload;
    }

    public String getPricePlay() {
        return mPricePlay;
    }

    /**
     * Time values stay as strings, and this class does no date parsing.
     */
    public String getPublishedTime() {
        return mPublishedTime;
    }

    public String getReason() {
        return mReason;
    }

    public String getRelatedId() {
        return mRelatedId;
    }

    public String getResolution() {
        return mResolution;
    }

    public String getSeoDescription() {
        return mSeoDescription;
    }

    public String getSeoKeywords() {
        return mSeoKeywords;
    }

    public String getSeoTitle() {
        return mSeoTitle;
    }

    public String getSlug() {
        return mSlug;
    }

    public String getSnapshotCount() {
        return mSnapshotCount;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getSynId() {
        return mSynId;
    }

    public String getTag() {
        return mTag;
    }

    public String getType() {
        return mType;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public String getUploadProcess() {
        return mUploadProcess;
    }

    /**
     * Each setter changes only this object; none checks or converts its argument, and null is
     * stored as given.
     */
    public void setAllowViewSub(String allowViewSub) {
        mAllowViewSub = allowViewSub;
    }

    public void setApproveBy(String approveBy) {
        mApproveBy = approveBy;
    }

    public void setAtributes(String atributes) {
        mAtributes = atributes;
    }

    public void setBucket(String bucket) {
        mBucket = bucket;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public void setConvertEndTime(String convertEndTime) {
        mConvertEndTime = convertEndTime;
    }

    public void setConvertPriority(String convertPriority) {
        mConvertPriority = convertPriority;
    }

    public void setConvertStartTime(String convertStartTime) {
        mConvertStartTime = convertStartTime;
    }

    public void setConvertStatus(String convertStatus) {
        mConvertStatus = convertStatus;
    }

    public void setCpCode(String cpCode) {
        mCpCode = cpCode;
    }

    public void setCpId(String cpId) {
        mCpId = cpId;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDrmContent(String drmContent) {
        mDrmContent = drmContent;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setFileBucket(String fileBucket) {
        mFileBucket = fileBucket;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setGroupOfFilm(String groupOfFilm) {
        mGroupOfFilm = groupOfFilm;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIsActive(String isActive) {
        mIsActive = isActive;
    }

    public void setIsHot(String isHot) {
        mIsHot = isHot;
    }

    public void setIsNoCopyright(String isNoCopyright) {
        mIsNoCopyright = isNoCopyright;
    }

    public void setIsRecommend(String isRecommend) {
        mIsRecommend = isRecommend;
    }

    public void setLikeCount(String likeCount) {
        mLikeCount = likeCount;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setPlayTimes(String playTimes) {
        mPlayTimes = playTimes;
    }

    public void setPriceDownload(String priceDownload) {
        mPriceDownload = priceDownload;
    }

    public void setPricePlay(String pricePlay) {
        mPricePlay = pricePlay;
    }

    public void setPublishedTime(String publishedTime) {
        mPublishedTime = publishedTime;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public void setRelatedId(String relatedId) {
        mRelatedId = relatedId;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public void setSeoDescription(String seoDescription) {
        mSeoDescription = seoDescription;
    }

    public void setSeoKeywords(String seoKeywords) {
        mSeoKeywords = seoKeywords;
    }

    public void setSeoTitle(String seoTitle) {
        mSeoTitle = seoTitle;
    }

    public void setSlug(String slug) {
        mSlug = slug;
    }

    public void setSnapshotCount(String snapshotCount) {
        mSnapshotCount = snapshotCount;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setSynId(String synId) {
        mSynId = synId;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setUpdatedBy(String updatedBy) {
        mUpdatedBy = updatedBy;
    }

    public void setUploadProcess(String uploadProcess) {
        mUploadProcess = uploadProcess;
    }


    @SerializedName("allow_view_sub")
    private String mAllowViewSub;

    @SerializedName("approve_by")
    private String mApproveBy;

    /**
     * The "attributes" value is kept as one string, and any structure inside it is left for
     * callers to parse.
     */
    @SerializedName("attributes")
    private String mAtributes;

    @SerializedName("bucket")
    private String mBucket;

    @SerializedName("category_id")
    private String mCategoryId;

    @SerializedName("convert_end_time")
    private String mConvertEndTime;

    @SerializedName("convert_priority")
    private String mConvertPriority;

    @SerializedName("convert_start_time")
    private String mConvertStartTime;

    @SerializedName("convert_status")
    private String mConvertStatus;

    @SerializedName("cp_code")
    private String mCpCode;

    @SerializedName("cp_id")
    private String mCpId;

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("created_by")
    private String mCreatedBy;

    @SerializedName("description")
    private String mDescription;

    /**
     * This holds the "drm_content_id" value, although the field name omits the id suffix.
     */
    @SerializedName("drm_content_id")
    private String mDrmContent;

    @SerializedName("duration")
    private String mDuration;

    @SerializedName("file_bucket")
    private String mFileBucket;

    @SerializedName("file_path")
    private String mFilePath;

    @SerializedName("group_of_film")
    private String mGroupOfFilm;

    /**
     * The id is kept as a string even when the JSON holds a number.
     */
    @SerializedName("id")
    private String mId;

    @SerializedName("is_active")
    private String mIsActive;

    @SerializedName("is_hot")
    private String mIsHot;

    @SerializedName("is_no_copyright")
    private String mIsNoCopyright;

    @SerializedName("is_recommend")
    private String mIsRecommend;

    @SerializedName("like_count")
    private String mLikeCount;

    @SerializedName("name")
    private String mName;

    @SerializedName("path")
    private String mPath;

    @SerializedName("play_times")
    private String mPlayTimes;

    @SerializedName("price_download")
    private String mPriceDownload;

    @SerializedName("price_play")
    private String mPricePlay;

    @SerializedName("published_time")
    private String mPublishedTime;

    @SerializedName("reason")
    private String mReason;

    @SerializedName("related_id")
    private String mRelatedId;

    @SerializedName("resolution")
    private String mResolution;

    @SerializedName("seo_description")
    private String mSeoDescription;

    @SerializedName("seo_keywords")
    private String mSeoKeywords;

    @SerializedName("seo_title")
    private String mSeoTitle;

    @SerializedName("slug")
    private String mSlug;

    @SerializedName("snapshot_count")
    private String mSnapshotCount;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("syn_id")
    private String mSynId;

    @SerializedName("tag")
    private String mTag;

    @SerializedName("type")
    private String mType;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("updated_by")
    private String mUpdatedBy;

    /**
     * The upload process value is stored unparsed, like every other field here.
     */
    @SerializedName("upload_process")
    private String mUploadProcess;

}
