// Stands in for cn.lightsky.infiniteindicator's recycling page adapter base (renamed indicator.b_2):
// a PagerAdapter over the indicator's pages that hands the view of a removed page back to the
// subclass's getView (a) for reuse.
package cn.lightsky.infiniteindicator.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 extends PagerAdapter {
    protected Context c;
    private final List<cn.lightsky.infiniteindicator.n.b_2> pages = new ArrayList<>();
    private final List<View> recycledViews = new ArrayList<>();

    public b_2(Context context) {
        this.c = context;
    }

    /** getView: the view of the page at position, built anew or from convertView. */
    public abstract View a(int position, View convertView, ViewGroup parent);

    /** getItem */
    public cn.lightsky.infiniteindicator.n.b_2 b(int position) {
        return pages.get(position);
    }

    public void setPages(List<cn.lightsky.infiniteindicator.n.b_2> newPages) {
        pages.clear();
        if (newPages != null) {
            pages.addAll(newPages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = a(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The pages may have been replaced, so every page view is built again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
