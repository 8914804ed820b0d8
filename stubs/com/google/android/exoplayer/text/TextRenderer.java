// Stand-in for ExoPlayer 1.x's TextRenderer (not served): what receives the subtitle cues of a
// text renderer.
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {

    void onCues(List<Cue> cues);
}
