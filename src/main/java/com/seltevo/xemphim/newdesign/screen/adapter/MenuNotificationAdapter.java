/*
 * Lists Notification items with a cover image, a title, a formatted time and a round mark, and
 * reports taps to an optional listener. Items arrive one at a time through addNotification, which
 * appends to the list and refreshes all rows. clear empties the backing list. bindNotification
 * rewrites every view on each bind and puts in an empty value when a field is missing, so a
 * recycled holder does not show an earlier notification's text or cover.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.DateUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.media.util.ImageLoader;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.Notification;
import com.facebook.drawee.view.SimpleDraweeView;

public class MenuNotificationAdapter extends BaseListAdapter<Notification, MenuNotificationAdapter.ItemHolder> {
    private OnNotificationClickListener listener;

    public interface OnNotificationClickListener {
        void onNotificationClick(Notification notification, int position);
    }

    public MenuNotificationAdapter(Context context) {
        super(context);
    }

    /**
     * Only empties the backing list and makes no notify call. The shown rows refresh when a later
     * call, such as addNotification, notifies the adapter.
     */
    public void clear() {
        getItems().clear();
    }

    public void setListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_menu_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindNotification(getItem(position), position);

    }

    /**
     * Appends at the end and then rebinds every row through notifyDataSetChanged, rather than
     * announcing only the inserted position.
     */
    public void addNotification(Notification notification) {
        getItems().add(notification);
        this.notifyDataSetChanged();
    }

    public class ItemHolder extends BaseViewHolder<Notification> {
        @BindView(R.id.rootView)
        LinearLayout rootView;

        @BindView(R.id.ivRoundMark)
        ImageView ivRoundMark;

        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;

        @BindView(R.id.tvTitle)
        FontTextView tvTitle;

        @BindView(R.id.tvTime)
        FontTextView tvTime;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public void bindNotification(Notification notification, int position) {
            // The cover is loaded only when getImageH() is non-empty, resized to the
            // notification_cover dimens. Otherwise ivCover is cleared on this bind.
            if (!TextUtils.isEmpty(notification.getImageH())) {
                ImageLoader.loadResizedImage(ivCover,
                        notification.getImageH(),
                        MenuNotificationAdapter.this.getContext().getResources().getDimensionPixelSize(R.dimen.notification_cover_width),
                        MenuNotificationAdapter.this.getContext().getResources().getDimensionPixelSize(R.dimen.notification_cover_height));
            } else {
                ivCover.setController(null);
            }
            // A null or empty name becomes an empty string, so no text is left over from a
            // recycled row. The time below follows the same rule.
            if (!TextUtils.isEmpty(notification.getName())) {
                tvTitle.setText(notification.getName());
            } else {
                tvTitle.setText("");
            }
            if (!TextUtils.isEmpty(notification.getCreatedAt())) {
                // The raw createdAt string is passed, together with the adapter's context, to
                // DateUtils.formatTime, and the returned text is shown.
                tvTime.setText(DateUtils.formatTime(MenuNotificationAdapter.this.getContext(), notification.getCreatedAt()));
            } else {
                tvTime.setText("");
            }
            // Status 0 puts the round mark into its selected state, and any other status clears
            // it. Both branches write the state, so recycled holders are reset.
            if (notification.getStatus() == 0) {
                ivRoundMark.setSelected(true);
            } else {
                ivRoundMark.setSelected(false);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the tap does nothing. The position passed on is the one
                    // captured when the row was bound.
                    if (listener != null) {
                        listener.onNotificationClick(notification, position);
                    }
                }
            });
        }
    }
}
