/*
 * Gson model holding one value, the "urlGame" string, which stays null if the response omits that
 * key.
 */
package com.seltevo.xemphim.network.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class GameInfo {

    @SerializedName("urlGame")
    private String urlGame;

    public GameInfo() {
    }

    public String getUrlGame() {
        return urlGame;
    }

    public void setUrlGame(String urlGame) {
        this.urlGame = urlGame;
    }

}
