/*
 * Wraps the int flag read from the JSON key "isNewUser"; it is Serializable and stores the value
 * as given, with no range check.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckNewUserModel implements Serializable {

    @SerializedName("isNewUser")
    private int isNewUser;

    public CheckNewUserModel(int isNewUser){
        this.isNewUser = isNewUser;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }
}
