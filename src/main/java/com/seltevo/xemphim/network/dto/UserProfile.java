/*
 * Gson-mapped user profile that wraps a single "user_detail" object with id, avatar, email,
 * msisdn, name and package list. There are only getters, so the fields are filled by reflection.
 */
package com.seltevo.xemphim.network.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile {
    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    @SerializedName("user_detail")
    private UserDetail mUserDetail;

    /**
     * The class is static, so Gson can create it without an outer UserProfile instance.
     */
    public static class UserDetail {
        public String getAvatar() {
            return mAvatar;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getMsisdn() {
            return mMsisdn;
        }

        public String getName() {
            return mName;
        }

        public List<Package> getPackageList() {
            return mPackageList;
        }

        @Nullable
        @SerializedName("id")
        private String mId;

        @SerializedName("avatarImage")
        private String mAvatar;

        @Nullable
        @SerializedName("email")
        private String mEmail;

        @Nullable
        @SerializedName("msisdn")
        private String mMsisdn;

        @Nullable
        @SerializedName("name")
        private String mName;

        @Nullable
        @SerializedName("packages")
        private List<Package> mPackageList;

        /**
         * This is the only accessor for the id, and it is named after the field rather than
         * get-style.
         */
        public String mId() {
            return mId;
        }
    }
}
