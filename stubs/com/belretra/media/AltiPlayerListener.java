// Stand-in for the belretra DRM player's listener interface (com.belretra.media, not to be had):
// the events the player reports, as the app's wrappers implement them.
package com.belretra.media;

public interface AltiPlayerListener {

    void onBufferingUpdate(int percent);

    void onPrepare(int percent);

    void onComplete();

    void onError(int what, int extra);

    void onVideoRenderingStarted(int msec, int mode);

    void onVideoSizeChanged(int width, int height);
}
