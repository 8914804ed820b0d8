// Stand-in for ExoPlayer 1.x's AudioCapabilitiesReceiver (not served): watches the audio output for
// a listener. The plain stand-in's output never changes, so the listener is never told.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context;
    }

    /**
     * Returns the current capabilities.
     */
    public AudioCapabilities register() {
        return AudioCapabilities.getCapabilities(context);
    }

    public void unregister() {
    }
}
