/*
 * Describes one selectable stream track: bandwidth, resolution, stream URL and a checked flag. It
 * implements Android's Parcelable so it can pass between components, writing and reading its
 * fields in a fixed order.
 */
package com.seltevo.xemphim.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackDTO implements Parcelable {
    private String mBandwidth;

    private String mResolution;

    private String mStreamUrl;

    /**
     * Defaults to false. It travels through the parcel as a single byte.
     */
    private boolean mIsChecked;

    public TrackDTO(String bandwidth, String resolution, String streamUrl) {
        mBandwidth = bandwidth;
        mResolution = resolution;
        mStreamUrl = streamUrl;
    }

    public String getBandwidth() {
        return mBandwidth;
    }

    public String getResolution() {
        return mResolution;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setBandwidth(String bandwidth) {
        mBandwidth = bandwidth;
    }

    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public void setStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBandwidth);
        dest.writeString(this.mResolution);
        dest.writeString(this.mStreamUrl);
        // Writes 1 for true and 0 for false. The read order in TrackDTO(Parcel) must match this
        // write order exactly, or the fields come back shifted.
        dest.writeByte(this.mIsChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves all strings null and the checked flag false.
     */
    public TrackDTO() {
    }

    /**
     * Any nonzero byte is read back as checked.
     */
    protected TrackDTO(Parcel in) {
        this.mBandwidth = in.readString();
        this.mResolution = in.readString();
        this.mStreamUrl = in.readString();
        this.mIsChecked = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild tracks from a parcel. newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<TrackDTO> CREATOR = new Parcelable.Creator<TrackDTO>() {
        @Override
        public TrackDTO createFromParcel(Parcel source) {
            return new TrackDTO(source);
        }

        @Override
        public TrackDTO[] newArray(int size) {
            return new TrackDTO[size];
        }
    };
}
