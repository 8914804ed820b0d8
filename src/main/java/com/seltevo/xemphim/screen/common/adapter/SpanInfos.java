package com.seltevo.xemphim.screen.common.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class SpanInfos {
    /**
     * Creates a basic {@link SpanInfo} when no other information is available.
     *
     * @return A basic spanInfo with a one-column layout, where the complete full
     * screen is filled by this layout.
     */
    static SpanInfo createDefault() {
        // Every item starts at span 0 and fills the single span. Each item is therefore both row
        // start and row end and gets no horizontal offset.
        return new SpanInfo() {

            @Override
            public int getSpanCount() {
                return 1;
            }

            @Override
            public int getSpanSize(int itemViewIndex) {
                return 1;
            }

            @Override
            public int getSpanIndex(int itemViewIndex) {
                return 0;
            }
        };
    }

    static SpanInfo fromGridLayoutManager(GridLayoutManager layoutManager) {
        // The manager is read on each call, so a later change of span count or lookup is seen.
        return new SpanInfo() {
            @Override
            public int getSpanCount() {
                return layoutManager.getSpanCount();
            }

            @Override
            public int getSpanSize(int itemViewIndex) {
                return layoutManager.getSpanSizeLookup().getSpanSize(itemViewIndex);
            }

            @Override
            public int getSpanIndex(int itemViewIndex) {
                return layoutManager.getSpanSizeLookup().getSpanIndex(itemViewIndex, getSpanCount());
            }
        };
    }
}
