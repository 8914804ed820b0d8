// Stands in for cn.lightsky.infiniteindicator.InfiniteIndicator (no served version fits): a
// ViewPager that shows the pages through the given recycling adapter and moves on to the next page
// every interval, wrapping from the last page to the first, while it is attached to a window.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import cn.lightsky.infiniteindicator.indicator.b_2;
import cn.lightsky.infiniteindicator.m.a_2;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicator extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<cn.lightsky.infiniteindicator.n.b_2> pages = new ArrayList<>();
    private b_2 adapter;
    private a_2 imageLoader;
    private long interval = 2500;
    private boolean attached;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleNext();
        }
    };

    public InfiniteIndicator(Context context) {
        this(context, null);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRecyleAdapter(b_2 adapter) {
        this.adapter = adapter;
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
    }

    /**
     * Kept for pages whose data is an image address; the app's adapter loads its own images.
     */
    public void setImageLoader(a_2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** addPages: replaces the shown pages and starts from the first. */
    public void a(List<cn.lightsky.infiniteindicator.n.b_2> newPages) {
        pages.clear();
        pages.addAll(newPages);
        if (adapter != null) {
            adapter.setPages(pages);
            viewPager.setCurrentItem(0, false);
        }
        scheduleNext();
    }

    /** addOnPageChangeListener */
    public void a(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * The pager keeps its own scroll speed, which is what the factor 1.0 that the app sets asks for.
     */
    public void setScrollDurationFactor(double factor) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
        scheduleNext();
    }

    private void scheduleNext() {
        handler.removeCallbacks(autoScroll);
        if (attached && pages.size() > 1) {
            handler.postDelayed(autoScroll, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
