package com.seltevo.xemphim.screen.common;

import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.network.dto.Content;

/**
 * Player surface that a content presenter drives: start by ID or by URL, then release.
 */
public interface ContentPlayerView extends Presenter {

    /**
     * Start playing content with the given ID.
     *
     * @see #playUrl(String, String, String)
     */
    void playContent(String id, Content.Type type);

    /**
     * Start playback with the given playback information.
     */
    void playUrl(String url, String videoType, String licenseUrl);

    /**
     * Release the player.
     */
    void release();
}
