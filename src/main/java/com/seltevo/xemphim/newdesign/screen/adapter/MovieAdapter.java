/*
 * Shows Content items as film cards made of a cover image and a title. onCreateViewHolder inflates
 * item_film, and onBindViewHolder hands the item at each position to bindMovie. bindMovie sets the
 * title, loads the cover through the common ImageLoader and installs a ContentClickListener built
 * for that content with Box.Type.FILM. Taps are therefore handled inside that listener, and the
 * adapter itself has no click callback.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.home.listener.ContentClickListener;

public class MovieAdapter extends BaseListAdapter<Content, MovieAdapter.ItemHolder> {
    /**
     * Holds the context given to the constructor. bindMovie passes it to ImageLoader.loadImage and
     * to each ContentClickListener.
     */
    private Context context2;

    public MovieAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindMovie(getItem(position), position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_film, parent, false));
    }

    public class ItemHolder extends BaseViewHolder<Content> {
        @BindView(R.id.item_film_iv)
        ImageView mImageView;
        @BindView(R.id.item_film_title_tv)
        FontTextView mTitleTextView;

        public ItemHolder(View v) {
            super(v);
        }

        public void bindMovie(Content content, int position) {
            mTitleTextView.setText(content.getName());
            // A load is started on every bind, so a recycled holder is pointed at the new item's
            // cover image.
            ImageLoader.loadImage(context2, content.getCoverImage(), mImageView, true);
            // Each bind replaces the row's previous listener, so a tap always refers to the
            // content that was bound last.
            itemView.setOnClickListener(new ContentClickListener(context2, content, Box.Type.FILM));
        }
    }
}
