// Stand-in for ExoPlayer 1.x's AudioCapabilities (not served): the audio output of the device. The
// plain stand-in knows one output, which never changes.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {

    private static final AudioCapabilities DEFAULT = new AudioCapabilities();

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT;
    }
}
