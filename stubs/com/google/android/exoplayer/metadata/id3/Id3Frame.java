// Stand-in for ExoPlayer 1.x's Id3Frame (not served): a timed ID3 metadata frame and its id.
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {

    public String id;
}
