/*
 * Adapts a list of WelcomePage entries into pager pages by inflating one item layout per position
 * and filling its image and text. The page count is the list size, which the activity also uses to
 * detect the last page. Each page view is itself the key object returned to the pager, so
 * isViewFromObject compares references and destroyItem removes that same view.
 */
package com.seltevo.xemphim.screen.welcome;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {

    private List<WelcomePage> pages;

    private Activity activity;

    public WelcomePagerAdapter(Activity activity, List<WelcomePage> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference equality works because instantiateItem returns the view it added as the key
        // object.
        return view == object;
    }

    public WelcomePage getItem(int position) {
        return pages.get(position);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        WelcomePage item = getItem(position);
        // A null list entry yields a blank plain View instead of an inflated page.
        if (item == null) {
            return new View(activity);
        } else {
            // The layout is inflated without a parent and then added to the container explicitly
            // at index 0.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_welcome, null);
            ImageView welcomeIv = view.findViewById(R.id.item_welcome_iv);
            FontTextView tvMessage = view.findViewById(R.id.tvMessege);
            welcomeIv.setImageResource(item.getImageRes());
            // Empty or null text leaves the message view with whatever text the layout defines.
            if (!TextUtils.isEmpty(item.getText())) {
                tvMessage.setText(item.getText());
            }
            container.addView(view, 0);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast holds for inflated
        // pages.
        container.removeView((View) object);
    }
}
