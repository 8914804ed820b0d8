// Stand-in for ExoPlayer 1.x's GeobFrame (not served): an encapsulated-object ID3 frame.
package com.google.android.exoplayer.metadata.id3;

public final class GeobFrame extends Id3Frame {

    public String mimeType;
    public String filename;
    public String description;
}
