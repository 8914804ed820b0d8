/*
 * Shows search suggestions as list rows and reports taps to one listener. Rows are inflated from
 * item_trend_search and filled from each SearchSuggestionDTO. Each row has two click targets: the
 * arrow icon hands back only the suggestion text, while the whole row hands back the DTO and its
 * position. The listener is optional and read at click time, so it can be set before or after rows
 * are bound.
 */
package com.seltevo.xemphim.screen.newsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.SearchSuggestionDTO;

public class SearchSuggestionAdapter extends BaseListAdapter<SearchSuggestionDTO, SearchSuggestionAdapter.SuggestionViewHolder> {
    /**
     * Null until setClickListener is called; taps made while it is null are dropped.
     */
    private OnSuggestionClickListener clickListener;

    public SearchSuggestionAdapter(Context context) {
        super(context);
    }

    public void setClickListener(OnSuggestionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_trend_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        // getItem comes from BaseListAdapter; the position is passed on so that row clicks can
        // report it.
        holder.bind(getItem(position), position);
    }

    public class SuggestionViewHolder extends BaseViewHolder<SearchSuggestionDTO> {
        private FontTextView titleView;
        private RelativeLayout rootView;
        private ImageView historyIcon;
        private ImageView arrowIcon;
        private ImageView deleteIcon;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            titleView = itemView.findViewById(R.id.item_trend_tv);
            historyIcon = itemView.findViewById(R.id.iv_history);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
            deleteIcon = itemView.findViewById(R.id.iv_delete_history);
        }

        public void bind(final SearchSuggestionDTO dto, final int position) {
            // TextUtils.isEmpty is true for null as well as for "", so a suggestion without text
            // shows an empty title rather than the text a reused holder showed before.
            if (!TextUtils.isEmpty(dto.getText())) {
                titleView.setText(dto.getText());
            } else {
                titleView.setText("");
            }

            // Set on every bind, so every suggestion row has the delete icon hidden and the grey
            // search icon, whatever the layout or an earlier use of the holder left there.
            deleteIcon.setVisibility(View.GONE);
            historyIcon.setBackgroundResource(R.drawable.ic_search_grey);

            arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onArrowClicked(dto.getText());
                    }
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSuggestionSelected(dto, position);
                    }
                }
            });
        }
    }

    public interface OnSuggestionClickListener {
        void onSuggestionSelected(SearchSuggestionDTO dto, int position);

        void onArrowClicked(String text);
    }

}
