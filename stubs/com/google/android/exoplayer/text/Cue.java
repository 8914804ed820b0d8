// Stand-in for ExoPlayer 1.x's Cue (not served): one subtitle cue, handed on in lists.
package com.google.android.exoplayer.text;

public class Cue {
}
