/*
 * RecyclerView adapter for film cards, with an optional fixed width, an optional price and
 * scroll-driven paging. On attach it installs a scroll listener that asks OnLoadMoreListener for
 * more once the view nears the end. loadingMore latches after each request so scrolling does not
 * repeat it, appendItems clears the latch while inserting the new page, and setHasMore(false)
 * stops further requests.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.home.listener.ContentClickListener;

import java.util.List;

public class FilmAdapter extends RecyclerView.Adapter<FilmAdapter.ViewHolder> {

    private List<Content> items;
    private Context context;
    /**
     * Stored and reported through isExpanded only; binding does not read it.
     */
    private boolean expanded = false;

    /**
     * A value of zero or less keeps the layout's own width for each card.
     */
    private int itemWidth;

    private OnLoadMoreListener listener;

    /**
     * True from the moment onLoadMore fires until appendItems runs.
     */
    private boolean loadingMore = false;
    private boolean hasMore = true;

    private boolean showPrice;

    private RecyclerView.OnScrollListener scrollListener;

    public FilmAdapter(Context context, List<Content> items, int itemWidth, boolean showPrice) {
        this.items = items;
        this.context = context;
        this.itemWidth = itemWidth;
        this.showPrice = showPrice;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FilmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_film, parent, false);
        // A positive width replaces the inflated layout params with a fixed width and wrapped
        // height.
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The manager is captured once here; a null manager matches neither branch below, so
        // paging never fires.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                // The grid check must come first, because GridLayoutManager is a
                // LinearLayoutManager and would otherwise take the linear branch.
                if (layoutManager instanceof GridLayoutManager) {
                    int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                    // Rows are rounded up: 10 items in 3 spans gives 10 / 3 + 1 = 4 rows.
                    int totalRow;
                    if (totalItemCount % ((GridLayoutManager) layoutManager).getSpanCount() == 0) {
                        totalRow = totalItemCount / spanCount;
                    } else {
                        totalRow = totalItemCount / spanCount + 1;
                    }
                    // Row index of the last fully visible item: position 7 with 3 spans is row 2,
                    // and since 2 >= 4 - 2 a load starts. With no fully visible item the position
                    // is -1, and integer division gives row 0.
                    int lastCompletelyVisibleRow = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() / spanCount;
                    if (lastCompletelyVisibleRow >= totalRow - 2 && listener != null && hasMore && !loadingMore) {
                        loadingMore = true;
                        listener.onLoadMore();
                    }

                } else if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Fires within the last three positions: with 20 items, a last visible
                    // position of 17 passes because 17 >= 20 - 3.
                    if (lastVisibleItem >= totalItemCount - 3 && listener != null && hasMore && !loadingMore) {
                        loadingMore = true;
                        listener.onLoadMore();
                    }
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener keeps this adapter from requesting pages for a view it has left.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Content item = items.get(position);
        // A null entry returns early, so the holder keeps whatever an earlier binding showed.
        if (item == null) {
            return;
        }

        holder.mTitleTextView.setText(item.getName());
        ImageLoader.loadImage(context, item.getCoverImage(), holder.mImageView, true);
        holder.itemView.setOnClickListener(new ContentClickListener(context, item, Box.Type.FILM));

        // The price is hidden whenever it is disabled or empty, so a reused holder never shows
        // another film's price.
        if (showPrice && !TextUtils.isEmpty(item.getPrice())) {
            holder.mPriceTextView.setVisibility(View.VISIBLE);
            holder.mPriceTextView.setText(AppUtils.formatPrice(item.getPrice()));
        } else {
            holder.mPriceTextView.setVisibility(View.GONE);
        }

    }

    public void appendItems(List<Content> contents) {
        // Cleared before the null check, so paging resumes even when there is no list to extend.
        loadingMore = false;
        if (items != null) {
            int positionStart = items.size();
            items.addAll(contents);
            // New items go after the old end: 20 items plus 10 notifies positions 20 to 29.
            // contents must not be null.
            notifyItemRangeInserted(positionStart, contents.size());
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_film_iv) ImageView mImageView;
        @BindView(R.id.item_film_title_tv) FontTextView mTitleTextView;
        @BindView(R.id.item_film_price_tv) FontTextView mPriceTextView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
