/*
 * Splits a fixed horizontal gap between neighbouring grid cells and a vertical gap between rows,
 * with no offset at the grid's outer edges. Span positions come from a SpanInfo built on each call
 * from the RecyclerView's GridLayoutManager, or from a one-column default. of() precomputes the
 * per-side pixel amounts, and getItemOffsets applies them per item. Horizontal offsets depend on
 * where the item sits in its row, and vertical ones on whether it is in the first or last row.
 * forContext derives the spacing values from the context's resources and screen density.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.common.util.BoxSizer;

/**
 * Item decoration that spaces RecyclerView items horizontally and vertically,
 * leaving no spacing at the outer edges of the grid.
 *
 * @see SpanInfo
 */
public class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * Half of the full gap, given to the sides of middle cells that do not border an edge cell.
     */
    private final int halfSpacing;

    /**
     * Uneven split used next to row edges: an edge cell gets leadingSpacing on its inner side and
     * its neighbour gets trailingSpacing, so each such gap still adds up to the full spacing.
     */
    private final int leadingSpacing;
    private final int trailingSpacing;
    private final int verticalSpacing;

    private GridSpacingDecoration2(int halfSpacing, int leadingSpacing, int trailingSpacing, int verticalSpacing) {
        this.halfSpacing = halfSpacing;
        this.leadingSpacing = leadingSpacing;
        this.trailingSpacing = trailingSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Constructs a {@link GridSpacingDecoration2} from the horizontal spacing,
     * the vertical spacing and the total span count.
     */
    public static GridSpacingDecoration2 of(int singleSpanHorizontalSpacing,
                                            int verticalSpacing, int totalSpanCount) {
        // Integer division: spacing 10 with 3 spans gives 2*10/3 = 6 leading and 4 trailing, with
        // a half of 5. A 3-span row then gets offsets 0|6, 4|4, 6|0, so both gaps measure 10.
        final int handicap =
                (totalSpanCount - 1) * singleSpanHorizontalSpacing / totalSpanCount;
        final int leadingSpacing = handicap;
        final int trailingSpacing = singleSpanHorizontalSpacing - leadingSpacing;

        return new GridSpacingDecoration2((int) (0.5f * singleSpanHorizontalSpacing),
                leadingSpacing, trailingSpacing, verticalSpacing);
    }

    private static boolean isFullRow(SpanInfo spanInfo, int itemViewIndex) {
        return isRowStart(spanInfo, itemViewIndex) && isRowEnd(spanInfo, itemViewIndex);
    }

    private static boolean isBeforeRowEnd(SpanInfo spanInfo, int itemViewIndex) {
        // Adding 1 checks the next item's span position, so this is true for the cell just before
        // the row's last cell.
        return !isRowEnd(spanInfo, itemViewIndex) && isRowEnd(spanInfo, itemViewIndex + 1);
    }

    private static boolean isAfterRowStart(SpanInfo spanInfo, int itemViewIndex) {
        // Short-circuiting means index 0, always a row start, never looks up index -1.
        return !isRowStart(spanInfo, itemViewIndex) && isRowStart(spanInfo, itemViewIndex - 1);
    }

    private static boolean isRowStart(SpanInfo spanInfo, int itemViewIndex) {
        return spanInfo.getSpanIndex(itemViewIndex) == 0;
    }

    private static boolean isRowEnd(SpanInfo spanInfo, int itemViewIndex) {
        // An item ends a row when its span index plus span size reaches the span count, e.g. index
        // 2 with size 1 in a 3-span grid.
        return spanInfo.getSpanIndex(itemViewIndex) + spanInfo.getSpanSize(itemViewIndex) == spanInfo.getSpanCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getViewPosition gives this view's position in the adapter, and the adapter must be set
        // because its item count is read.
        final int itemViewIndex = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        final int itemCount = parent.getAdapter().getItemCount();
        final SpanInfo spanInfo = getSpanInfo(view, parent);

        applyHorizontalOffsets(spanInfo, itemViewIndex, outRect);
        applyVerticalOffsets(outRect, itemViewIndex, itemCount, spanInfo.getSpanCount(), spanInfo);
    }

    /**
     * The first row gets no top offset and the last row no bottom offset;
     * every other row gets half the vertical spacing on each side.
     */
    private static int topOffset(SpanInfo spanInfo, int verticalSpacing, int itemViewIndex,
                                 int totalSpanCount, int itemCount) {
        if (isFirstRow(spanInfo, itemViewIndex, totalSpanCount, itemCount)) {
            return 0;
        }

        // The half is truncated to int, so verticalSpacing 7 puts 3 above this row and 3 below the
        // previous one, a 6-pixel gap.
        return (int) (0.5f * verticalSpacing);
    }

    /**
     * An item is in the first row if it comes no later than the first item
     * that ends on the last span.
     */
    private static boolean isFirstRow(SpanInfo spanInfo, int i, int totalSpanCount,
                                      int itemCount) {
        int lastItem = 0;
        // With 3 spans of size 1 the scan stops at item 2. If no item reaches the last span,
        // lastItem ends at itemCount - 1 and every item counts as the first row.
        for (int j = 0; j < itemCount; j++) {
            lastItem = j;
            final int spanIdx = spanInfo.getSpanIndex(j) + spanInfo.getSpanSize(j) - 1;
            if (spanIdx == totalSpanCount - 1) {
                break;
            }
        }

        return i <= lastItem;
    }

    private static int bottomOffset(SpanInfo spanInfo, int verticalSpacing, int itemViewIdx, int itemCount) {
        if (isLastRow(spanInfo, itemViewIdx, itemCount)) {
            return 0;
        }

        return (int) (0.5f * verticalSpacing);
    }

    public static GridSpacingDecoration2 forContext(Context context, int spanCount, boolean linear) {
        int spacing = BoxSizer.getSmallSpacing(context);
        final int verticalSpacing;
        if (linear) {
            // Lists use the same small spacing vertically, while grids use 18 dp converted to
            // pixels, e.g. 36 px at a density of 2.
            verticalSpacing = spacing;
        } else {
            verticalSpacing = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        }

        return of(spacing, verticalSpacing, spanCount);
    }

    /**
     * An item is in the last row if it comes no earlier than the last item
     * that starts a row.
     */
    private static boolean isLastRow(SpanInfo spanInfo, int itemViewIndex, int itemCount) {
        int lastRowStart = 0;
        // Scans backwards for the last item at span index 0. With 3 spans and 7 items of size 1
        // that is item 6, so only item 6 gets no bottom offset; with no items the row start stays
        // 0.
        for (int i = itemCount - 1; i >= 0; i--) {
            if (spanInfo.getSpanIndex(i) == 0) {
                lastRowStart = i;
                break;
            }
        }

        return itemViewIndex >= lastRowStart;
    }

    /**
     * Takes the {@link SpanInfo} from a {@link GridLayoutManager}; any other
     * LayoutManager gets a single-column default.
     */
    protected SpanInfo getSpanInfo(View view, RecyclerView parent) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A new wrapper is created on every getItemOffsets call, and it reads span size and
            // index live from the manager's SpanSizeLookup.
            return SpanInfos.fromGridLayoutManager((GridLayoutManager) layoutManager);
        }
        return SpanInfos.createDefault();
    }

    private void applyVerticalOffsets(Rect outRect, int itemViewIndex, int itemCount,
                                      int totalSpanCount, SpanInfo spanInfo) {
        outRect.top = topOffset(spanInfo, verticalSpacing, itemViewIndex, totalSpanCount, itemCount);
        outRect.bottom = bottomOffset(spanInfo, verticalSpacing, itemViewIndex, itemCount);
    }

    private void applyHorizontalOffsets(SpanInfo spanInfo, int itemViewIndex, Rect outRect) {
        // A single item filling the whole row touches both edges, so it gets no horizontal offset.
        if (isFullRow(spanInfo, itemViewIndex)) {
            outRect.left = 0;
            outRect.right = 0;
        } else if (isRowStart(spanInfo, itemViewIndex)) {
            outRect.left = 0;
            outRect.right = leadingSpacing;
        } else if (isRowEnd(spanInfo, itemViewIndex)) {
            outRect.left = leadingSpacing;
            outRect.right = 0;
        } else {
            // Middle cells next to an edge cell take trailingSpacing on that side to complete the
            // edge cell's leadingSpacing; other sides take halfSpacing. With 4 spans and spacing
            // 10 (leading 7, trailing 3) the cells get 0|7, 3|5, 5|3, 7|0.
            if (isAfterRowStart(spanInfo, itemViewIndex)) {
                outRect.left = trailingSpacing;
            } else {
                outRect.left = halfSpacing;
            }
            if (isBeforeRowEnd(spanInfo, itemViewIndex)) {
                outRect.right = trailingSpacing;
            } else {
                outRect.right = halfSpacing;
            }
        }
    }
}
