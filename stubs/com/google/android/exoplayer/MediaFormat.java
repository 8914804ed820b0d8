// Stand-in for ExoPlayer 1.x's MediaFormat (not served): the format of a track, of which the app
// reads the video height.
package com.google.android.exoplayer;

public class MediaFormat {

    public int height;
}
