package com.seltevo.xemphim.screen.common.adapter;

/**
 * Info about the span sizes of items in the {@link RecyclerView}.
 */
public interface SpanInfo {
    /**
     * @return The max amount of spans on the entire layout
     */
    int getSpanCount();

    /**
     * Zero-based span where the item starts; 0 marks a row start.
     */
    int getSpanIndex(int itemViewIndex);

    /**
     * Number of spans the item covers.
     */
    int getSpanSize(int itemViewIndex);
}
