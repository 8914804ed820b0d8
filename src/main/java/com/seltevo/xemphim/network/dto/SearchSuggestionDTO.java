/*
 * Holds a search suggestion's text and its position, and implements Parcelable so it can travel in
 * a Bundle or Intent. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, the string first and then the int.
 */
package com.seltevo.xemphim.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSuggestionDTO implements Parcelable {
    private String mText;
    private int mPosition;

    /**
     * The position stays 0 until setPosition is called.
     */
    public SearchSuggestionDTO(String text) {
        mText = text;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getText() {
        return mText;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written before the int, and the Parcel constructor reads them back in that
        // same order. Reordering one side without the other would mix up the values.
        dest.writeString(this.mText);
        dest.writeInt(this.mPosition);
    }

    /**
     * Leaves the text null and the position 0.
     */
    public SearchSuggestionDTO() {
    }

    protected SearchSuggestionDTO(Parcel in) {
        this.mText = in.readString();
        this.mPosition = in.readInt();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances; createFromParcel hands off to
     * the protected Parcel constructor.
     */
    public static final Creator<SearchSuggestionDTO> CREATOR = new Creator<SearchSuggestionDTO>() {
        @Override
        public SearchSuggestionDTO createFromParcel(Parcel source) {
            return new SearchSuggestionDTO(source);
        }

        @Override
        public SearchSuggestionDTO[] newArray(int size) {
            return new SearchSuggestionDTO[size];
        }
    };
}
