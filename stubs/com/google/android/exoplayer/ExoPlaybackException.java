// Stand-in for ExoPlayer 1.x's ExoPlaybackException (not served): the error a player component
// reports; the stand-in player hands it to its listeners.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
}
