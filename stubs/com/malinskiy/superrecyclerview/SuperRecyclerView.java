// Stands in for com.malinskiy.superrecyclerview.SuperRecyclerView (the served 1.1.4 is built on
// android.support): a RecyclerView inside a SwipeRefreshLayout, with a progress view, a load-more
// progress view at the bottom and an empty view. Only the members the app calls. The empty view
// shows the element's android:text.
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Builds its list, pull-to-refresh, empty view, centred progress bar and bottom load-more bar in
 * code, and reads no attributes except android:text for the empty view, whereas the library
 * inflates a layout and reads its own styleable attributes.
 */
public class SuperRecyclerView extends FrameLayout {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressView;
    private ProgressBar moreProgressView;
    private TextView emptyView;

    private OnMoreListener moreListener;
    private int itemsBeforeMore;
    private boolean loadingMore;
    private RecyclerView.OnScrollListener externalScrollListener;

    /**
     * The library's observer also hides the progress view, stops refreshing and shows or hides the
     * empty view by item count; this one only ends a pending load-more, and only on whole,
     * inserted or removed changes, so the empty view stays hidden unless a caller shows it.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CharSequence emptyText = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            emptyText = a.getText(0);
            a.recycle();
        }

        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setText(emptyText);
        emptyView.setTextColor(0xFFEDEDED);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        moreProgressView = new ProgressBar(context);
        moreProgressView.setVisibility(GONE);
        addView(moreProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(rv, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (externalScrollListener != null) {
                    externalScrollListener.onScrolled(rv, dx, dy);
                }
                checkMore();
            }
        });
    }

    /**
     * Asks the more listener once the last visible item is within itemsBeforeMore of the end; it is
     * asked again only after the adapter's data changed.
     */
    private void checkMore() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are checked, so a
        // StaggeredGridLayoutManager, which the library also handles, never asks for more here.
        if (moreListener == null || loadingMore || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int total = layoutManager.getItemCount();
        if (lastVisible != RecyclerView.NO_POSITION && total - lastVisible - 1 <= itemsBeforeMore) {
            loadingMore = true;
            showMoreProgress();
            moreListener.onMoreAsked(total, itemsBeforeMore, lastVisible);
        }
    }

    /**
     * New data ends a pending load-more.
     */
    private void onDataChanged() {
        loadingMore = false;
        hideMoreProgress();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        unregisterObserver();
        recyclerView.setAdapter(adapter);
        registerObserver(adapter);
    }

    public void swapAdapter(RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews) {
        unregisterObserver();
        recyclerView.swapAdapter(adapter, removeAndRecycleExistingViews);
        registerObserver(adapter);
    }

    private void registerObserver(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        onDataChanged();
    }

    private void unregisterObserver() {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Also told of every scroll of the list, beside the load-more check.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    public void setupMoreListener(OnMoreListener listener, int itemsBeforeMore) {
        this.moreListener = listener;
        this.itemsBeforeMore = itemsBeforeMore;
    }

    public void setRefreshingColorResources(int colRes1, int colRes2, int colRes3, int colRes4) {
        refreshLayout.setColorSchemeResources(colRes1, colRes2, colRes3, colRes4);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void hideMoreProgress() {
        moreProgressView.setVisibility(GONE);
    }

    public void hideProgress() {
        progressView.setVisibility(GONE);
    }

    public void removeMoreListener() {
        moreListener = null;
    }

    public void showMoreProgress() {
        moreProgressView.setVisibility(VISIBLE);
    }

    public void showProgress() {
        progressView.setVisibility(VISIBLE);
    }
}
