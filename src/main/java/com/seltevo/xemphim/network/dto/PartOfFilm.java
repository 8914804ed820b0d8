/*
 * Holds one part of a film as read from JSON: its season, alias, id, cover image, name, duration
 * and description. getNumber derives a number from the alias, and every other method just reads or
 * writes a field.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

public class PartOfFilm {
    @SerializedName("season_id")
    private String seasonId;
    @SerializedName("season_name")
    private String seasonName;
    @SerializedName("alias")
    private String alias;
    @SerializedName("id")
    private String id;
    @SerializedName("coverImage")
    private String coverImage;
    @SerializedName("name")
    private String name;
    /**
     * Duration comes as a string and is never parsed here.
     */
    @SerializedName("duration")
    private String mDuration;

    @SerializedName("description")
    private String mDescription;


    public String getAlias() {
        return alias;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the second space-separated word of the alias, so the alias must have at least two
     * words.
     */
    public String getNumber() {
        // A null alias gives an empty string rather than null.
        if (alias == null) {
            return "";
        }
        // The alias is split on single spaces and element 1 is returned. For example, "Part 7"
        // gives ["Part", "7"] and the method returns "7", and "Part 7 HD" also returns "7". An
        // alias with no second word, such as "Trailer", yields an array of length 1.
        String[] arr = alias.split(" ");
        return arr[1];
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }
}
