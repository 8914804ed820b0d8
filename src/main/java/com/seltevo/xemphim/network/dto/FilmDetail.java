package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of playlist/get-detail: the film, its stream, its parts or seasons and its neighbours.
 */
public class FilmDetail {

    @SerializedName("content")
    private Content mContent;

    @SerializedName("streams")
    private DetailStreams mStreams;

    @SerializedName("parts")
    private List<PartOfFilm> mParts;

    @SerializedName("video_detail")
    private VideoDetail mVideoDetail;

    @SerializedName("trailer")
    private Trailer mTrailer;

    @SerializedName("content_related")
    private ContentRelated mContentRelated;

    @SerializedName("list_season")
    private List<Season> mListSeason;

    @SerializedName("season_selected")
    private String mSeasonSelected;

    /**
     * Watched position in seconds.
     */
    @SerializedName("current_time")
    private int mCurrentTime;

    @SerializedName("id_pre_season")
    private String mIdPreSeason;

    @SerializedName("id_next_season")
    private String mIdNextSeason;

    @SerializedName("pre_video_id")
    private String mPreVideoId;

    @SerializedName("next_video_id")
    private String mNextVideoId;

    public Content getContent() {
        return mContent;
    }

    public DetailStreams getStreams() {
        return mStreams;
    }

    public List<PartOfFilm> getParts() {
        return mParts;
    }

    public void setParts(List<PartOfFilm> parts) {
        mParts = parts;
    }

    public VideoDetail getVideoDetail() {
        return mVideoDetail;
    }

    public Trailer getTrailer() {
        return mTrailer;
    }

    public ContentRelated getContentRelated() {
        return mContentRelated;
    }

    public List<Season> getListSeason() {
        return mListSeason;
    }

    public String getSeasonSelected() {
        return mSeasonSelected;
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }

    public String getIdPreSeason() {
        return mIdPreSeason;
    }

    public String getIdNextSeason() {
        return mIdNextSeason;
    }

    public String getPreVideoId() {
        return mPreVideoId;
    }

    public String getNextVideoId() {
        return mNextVideoId;
    }
}
