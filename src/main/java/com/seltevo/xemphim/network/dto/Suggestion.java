/*
 * Holds a named, typed group of SuggestionContent entries read from the "content" key. Every
 * method only reads or writes a field.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Suggestion {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    /**
     * Null when the payload has no "content" key.
     */
    @SerializedName("content")
    private List<SuggestionContent> contents;

    public List<SuggestionContent> getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setContents(List<SuggestionContent> contents) {
        this.contents = contents;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
