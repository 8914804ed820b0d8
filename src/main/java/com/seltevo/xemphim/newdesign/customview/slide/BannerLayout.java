package com.seltevo.xemphim.newdesign.customview.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.network.dto.Indicator;
import com.seltevo.xemphim.screen.packagedata.adapter.IndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal banner that shows one item of its adapter at a time, snapping page by page, with a
 * row of dots under it marking the page shown. The dots are hidden for a single page.
 */
public class BannerLayout extends LinearLayout {

    private final RecyclerView pager;
    private final RecyclerView indicators;
    private final IndicatorAdapter indicatorAdapter;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        pager = new RecyclerView(context);
        final LinearLayoutManager pagerManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(pagerManager);
        snapHelper.attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        indicators = new RecyclerView(context);
        indicators.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        indicatorAdapter = new IndicatorAdapter(context);
        indicators.setAdapter(indicatorAdapter);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View page = snapHelper.findSnapView(pagerManager);
                if (page != null) {
                    indicatorAdapter.setFocused(pagerManager.getPosition(page));
                }
            }
        });
    }

    /**
     * Shows the adapter's items from the first one, with one dot per item.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        pager.setAdapter(adapter);
        List<Indicator> dots = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            dots.add(new Indicator());
        }
        indicatorAdapter.setItems(dots);
        indicatorAdapter.setFocused(0);
        indicators.setVisibility(dots.size() > 1 ? VISIBLE : GONE);
    }
}
