// Stand-in for ExoPlayer 1.x's TxxxFrame (not served): a user-defined text ID3 frame.
package com.google.android.exoplayer.metadata.id3;

public final class TxxxFrame extends Id3Frame {

    public String description;
    public String value;
}
