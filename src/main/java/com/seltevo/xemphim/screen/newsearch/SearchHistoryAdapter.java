/*
 * Shows saved search keywords as rows and sends three kinds of taps (the row, the arrow and the
 * delete icon) to one SearchHistoryListener. Items come from BaseListAdapter through setItems and
 * getItem, as the fragment uses them; each bind sets the row's text and icons and gives it fresh
 * click handlers for that item.
 */
package com.seltevo.xemphim.screen.newsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.SuggestionHistory;

public class SearchHistoryAdapter extends BaseListAdapter<SuggestionHistory, SearchHistoryAdapter.ItemHolder> {

    /**
     * May be null; each click checks it when the click happens, so it can be set before or after
     * rows are bound.
     */
    private SearchHistoryListener listener;

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_trend_search,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The position passed is the one at bind time and is handed unchanged to onHistoryClick.
        holder.bind(getItem(position), position);
    }

    public class ItemHolder extends BaseViewHolder<SuggestionHistory> {
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.item_trend_tv)
        FontTextView tvContent;
        @BindView(R.id.iv_history)
        ImageView ivHistory;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.iv_delete_history)
        ImageView ivDeletehHistory;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public void bind(SuggestionHistory item, int postition) {
            // A null or empty keyword shows empty text rather than keeping a recycled row's old
            // text.
            if (!TextUtils.isEmpty(item.getKeyword())) {
                tvContent.setText(item.getKeyword());
            } else {
                tvContent.setText("");
            }
            // The delete icon is always shown on history rows.
            ivDeletehHistory.setVisibility(View.VISIBLE);
            ivHistory.setBackgroundResource(R.drawable.ic_history);
            // Handlers are replaced on every bind, so a recycled holder acts on the item it shows
            // now.
            ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeywordSelected(item.getKeyword());
                    }
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHistoryClick(item, postition);
                    }
                }
            });
            ivDeletehHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteHistory(item.getId());
                    }
                }
            });
        }
    }

    public interface SearchHistoryListener {

        /**
         * Whole-row tap; the fragment fills the field and runs the search.
         */
        void onHistoryClick(SuggestionHistory content, int position);

        /**
         * Arrow tap; the fragment only fills the field.
         */
        void onKeywordSelected(String content);

        /**
         * Delete tap, carrying the stored entry's id.
         */
        void onDeleteHistory(int id);
    }
}
