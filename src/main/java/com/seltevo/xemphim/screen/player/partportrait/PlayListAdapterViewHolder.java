/*
 * Holds one playlist row's title TextView, which PlayListAdapterViewHolder_ViewBinding assigns
 * from the row's palyer_list_item_tv child view.
 */
package com.seltevo.xemphim.screen.player.partportrait;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;

public class PlayListAdapterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.palyer_list_item_tv)
    public TextView mTitleTextView;

    protected PlayListAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
