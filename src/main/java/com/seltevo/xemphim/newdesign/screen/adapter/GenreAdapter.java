/*
 * Shows a list of AppSettings.Categories as plain menu rows and reports a tapped row to one
 * optional listener. onCreateViewHolder inflates the shared item_menu layout. onBindViewHolder
 * passes the item at each position to ItemHolder.bindCategory, which fills the title and wires the
 * click. The listener field is read at click time, not at bind time, so setListener works whether
 * it is called before or after rows are bound.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.AppSettings;

public class GenreAdapter extends BaseListAdapter<AppSettings.Categories, GenreAdapter.ItemHolder> {
    private OnGenreClickListener listener;

    /**
     * Gets the tapped category and the position that was passed in when its row was last bound.
     */
    public interface OnGenreClickListener {
        void onGenreClick(AppSettings.Categories category, int position);
    }

    public GenreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setListener(OnGenreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindCategory(getItem(position), position);
    }

    public class ItemHolder extends BaseViewHolder<AppSettings.Categories> {
        @BindView(R.id.rootView)
        ConstraintLayout rootView;

        @BindView(R.id.ivRectangleMark)
        ImageView ivRectangleMark;

        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        @BindView(R.id.tvMenuTitle)
        FontTextView tvMenuTitle;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public void bindCategory(AppSettings.Categories category, int position) {
            // The icon is hidden and the background is reset on every bind, so a recycled holder
            // does not keep those settings from an earlier row.
            ivIcon.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.drawable.bg_ripple_menu_item);

            // TextUtils.isEmpty covers both null and empty names. Either one hides the title view,
            // so the row does not show a blank line.
            if (!TextUtils.isEmpty(category.getName())) {
                tvMenuTitle.setText(category.getName());
                tvMenuTitle.setVisibility(View.VISIBLE);
            } else {
                tvMenuTitle.setVisibility(View.GONE);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the click does nothing. The position is the one
                    // captured when the row was bound. If items move without a rebind, it can
                    // differ from the row's current adapter position.
                    if (listener != null) {
                        listener.onGenreClick(category, position);
                    }

                }
            });

        }
    }
}
