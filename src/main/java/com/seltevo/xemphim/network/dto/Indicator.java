/*
 * Mutable focus flag for one indicator item; it starts unfocused and changes only through
 * setFocused.
 */
package com.seltevo.xemphim.network.dto;

public class Indicator {

    private boolean mIsFocused;

    public Indicator() {
        mIsFocused = false;
    }

    public boolean isFocused() {
        return mIsFocused;
    }

    public void setFocused(boolean focused) {
        mIsFocused = focused;
    }
}
