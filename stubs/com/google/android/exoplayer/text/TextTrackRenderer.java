// Stand-in for ExoPlayer 1.x's TextTrackRenderer (not served): a plain subtitle renderer. Its
// source extracts nothing, so it has no cues to hand on.
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public final class TextTrackRenderer extends TrackRenderer {

    public TextTrackRenderer(ExtractorSampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
    }
}
