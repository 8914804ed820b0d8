/*
 * Groups a season's list of parts and its description, read by Gson from "parts" and
 * "description"; Java serialization succeeds only if PartOfFilm and DescriptionSeason are
 * serializable too.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataSeason implements Serializable {
    @SerializedName("parts")
    private List<PartOfFilm> mListFilm;

    @SerializedName("description")
    private DescriptionSeason mDescription;

    public DataSeason() {
    }

    public DescriptionSeason getmDescription() {
        return mDescription;
    }

    public List<PartOfFilm> getmListFilm() {
        return mListFilm;
    }
}
