// Stands in for com.malinskiy.superrecyclerview.OnMoreListener: told by SuperRecyclerView when the
// list is scrolled near its end.
package com.malinskiy.superrecyclerview;

public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
