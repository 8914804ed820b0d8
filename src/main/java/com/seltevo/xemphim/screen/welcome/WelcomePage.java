/*
 * Holds the drawable resource id and text for one welcome page; the constructor's language
 * argument is not stored.
 */
package com.seltevo.xemphim.screen.welcome;

public class WelcomePage {

    private String text;

    private int imageRes;

    public WelcomePage(int imageRes, String text, String language) {
        this.imageRes = imageRes;
        this.text = text;
    }


    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }
}
