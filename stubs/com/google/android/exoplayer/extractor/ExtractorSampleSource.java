// Stand-in for ExoPlayer 1.x's ExtractorSampleSource (not served): the source the renderers read
// samples from. The plain stand-in loads and extracts nothing, so it has no events to report.
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public final class ExtractorSampleSource {

    public interface EventListener {
    }

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
                                 int requestedBufferSize, Handler eventHandler, EventListener eventListener,
                                 int eventSourceId) {
    }
}
