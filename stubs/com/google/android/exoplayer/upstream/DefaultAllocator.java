// Stand-in for ExoPlayer 1.x's DefaultAllocator (not served): the buffer memory of a sample source,
// which the plain source never fills.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
