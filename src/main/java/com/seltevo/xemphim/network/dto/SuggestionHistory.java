/*
 * A plain copy of a saved search keyword with its id and timestamp. convertFromRealm fills it from
 * a SuggestionHistoryRealm, giving an object that no longer reads through Realm, and the
 * constructors build one directly.
 */
package com.seltevo.xemphim.network.dto;

/**
 * Both constructors and convertFromRealm fill the same three fields.
 */
public class SuggestionHistory {
    private int mId;
    private String mKeyword;
    private long mTimeStamp;

    /**
     * Copies all three values through the Realm object's getters, so the argument must be
     * non-null. If it is a managed object, it must still be readable on the calling thread.
     */
    public void convertFromRealm(SuggestionHistoryRealm suggestionHistoryRealm) {
        this.mId = suggestionHistoryRealm.getId();
        this.mKeyword = suggestionHistoryRealm.getKeyword();
        this.mTimeStamp = suggestionHistoryRealm.getTimeStamp();
    }

    public int getId() {
        return mId;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public SuggestionHistory() {
    }

    public SuggestionHistory(int id, String keyword, long timeStamp) {
        mId = id;
        mKeyword = keyword;
        mTimeStamp = timeStamp;
    }
}
