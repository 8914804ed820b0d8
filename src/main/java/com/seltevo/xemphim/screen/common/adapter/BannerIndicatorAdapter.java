/*
 * Supplies the page views for the home banner carousel by extending the infinite-indicator
 * library's page adapter. Each page inflates an item_banner layout and is filled with the name and
 * cover image of the Content held for that position. Views are recycled through a tag object, so
 * the id lookups run only when a page view is first inflated.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.home.listener.ContentClickListener;

public class BannerIndicatorAdapter extends cn.lightsky.infiniteindicator.indicator.b_2 {

  public BannerIndicatorAdapter(Context context) {
    super(context);
  }

  @Override
  public View a(int position, View convertView, ViewGroup parent) {
    BannerIndicatorAdapter.BannerViewTag viewTag = null;
    // A recycled view already carries the BannerViewTag stored at inflation, so its child views
    // are reused without new lookups.
    if (convertView != null) {
      viewTag = (BannerIndicatorAdapter.BannerViewTag) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(c).inflate(R.layout.item_banner, null);
      viewTag = new BannerIndicatorAdapter.BannerViewTag();
      viewTag.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
      viewTag.imageView = (ImageView) convertView.findViewById(R.id.item_banner_image_view);
      viewTag.titleView = (FontTextView) convertView.findViewById(R.id.item_banner_title);
      convertView.setTag(viewTag);
    }
    // The cast requires the entry at this position to hold a Content; any other value throws
    // ClassCastException.
    Content content = (Content) b(position).a;
    viewTag.titleView.setText(content.getName());
    // A fresh ContentClickListener is attached on every bind, so a recycled page opens the content
    // it now shows, tagged with the BANNER box type.
    viewTag.rootLayout.setOnClickListener(new ContentClickListener(c, content, Box.Type.BANNER));
    ImageLoader.loadImage(c, content.getCoverImage(), viewTag.imageView, true);
    return convertView;
  }

  private class BannerViewTag {
    RelativeLayout rootLayout;
    ImageView imageView;
    FontTextView titleView;
  }
}
