/*
 * Carries a single like flag, which is false until it is set.
 */
package com.seltevo.xemphim.network.dto;

public class ResponseFavourite {

    private boolean isLike;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
