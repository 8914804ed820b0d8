package com.seltevo.xemphim.network.dto;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * One titled row of contents: a home box, a collection page or a search result.
 */
public class Box implements Serializable {

    /**
     * Gson matches these names exactly. An unknown "type" string deserializes to null.
     */
    public enum Type {
        @SerializedName("BANNER") BANNER,
        @SerializedName("RATE") RATE,
        @SerializedName("COMING_SOON") COMING_SOON,
        @SerializedName("CONTINUE") CONTINUE,
        @SerializedName("FILM") FILM,
        @SerializedName("VOD") VOD,
        @SerializedName("LIVETV") LIVETV
    }

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private Type mType;

    @SerializedName("contents")
    private List<Content> mContents;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Type getType() {
        return mType;
    }

    public List<Content> getContents() {
        return mContents;
    }

    /**
     * Drops, from the given list itself, every null box and every box without contents, and
     * returns the same list.
     */
    public static List<Box> removeEmptyBoxes(Context context, List<Box> boxes) {
        Iterator<Box> iterator = boxes.iterator();
        while (iterator.hasNext()) {
            Box box = iterator.next();
            if (box == null || box.getContents() == null || box.getContents().isEmpty()) {
                iterator.remove();
            }
        }
        return boxes;
    }
}
