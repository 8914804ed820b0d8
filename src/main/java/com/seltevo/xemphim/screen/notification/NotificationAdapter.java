/*
 * Binds notifications to list rows and routes taps on them. Each row shows the name, the message,
 * a formatted creation time, a thumbnail loaded through the static loadImage, and a mark that is
 * selected when the notification's status is 0. A tap acts only for items whose action is DETAIL.
 * For such an item with status 0, the item first goes to NotificationDb.markDtoRead and its row is
 * rebound; then the optional click listener receives the item. The list passed to the constructor
 * is kept as given and is read directly for the count and for binding.
 */
package com.seltevo.xemphim.screen.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.DateUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.NotificationDTO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private List<NotificationDTO> items;
    /**
     * Layout inflated for every row; it must contain the ids that NotificationViewHolder looks up.
     */
    private int layoutResId;
    private Context context;
    private OnNotificationClickListener clickListener;

    public NotificationAdapter(List<NotificationDTO> items, int layoutId, Context context) {
        this.items = items;
        layoutResId = layoutId;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnNotificationClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public NotificationViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View item = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        NotificationViewHolder vh = new NotificationViewHolder(item);
        return vh;
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder
                                             holder,
                                 final int position) {
        // The mark is set both ways because holders are recycled: status 0 selects it, and any
        // other status clears it.
        final NotificationDTO dto = items.get(position);
        if (dto.getStatus() == 0) {
            holder.markIcon.setSelected(true);
        } else {
            holder.markIcon.setSelected(false);
        }
        holder.statusView.setText(dto.getName());
        holder.titleView.setText(dto.getMessage());
        // Reset to visible on every bind, because a failed load in loadImage hides the thumbnail
        // and a recycled holder would otherwise stay hidden.
        holder.thumbnail.setVisibility(View.VISIBLE);
        loadImage(context, dto.getImageH(), holder.thumbnail, true);
        holder.timeView.setText(DateUtils.formatTime(context, dto.getCreatedAt()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The literal is the receiver, so a null action gives false rather than an
                // exception. Items whose action is anything other than DETAIL, in any letter case,
                // ignore taps.
                if ("DETAIL".equalsIgnoreCase(dto.getAction())) {
                    if (dto.getStatus() == 0) {
                        NotificationDb.markDtoRead(context, dto);
                        // Rebinds the row at the position captured when it was bound, so the row
                        // is redrawn from the item after markDtoRead has handled it.
                        notifyItemChanged(position);
                    }
                    if (NotificationAdapter.this.clickListener != null) {
                        NotificationAdapter.this.clickListener.onNotificationClick(dto);
                    }
                }
            }
        });
    }

    /**
     * Loads imageUrl into thumbnail through Glide, tied to the application rather than to
     * mContext. It returns without loading when DialogUtils reports that mContext is no longer
     * alive. Both branches center-crop and use the image_placeholder color as the placeholder and
     * error drawable; only the branch taken when isCenterCropLoadImage is false adds a cross-fade.
     */
    public static void loadImage(Context mContext, String imageUrl, final ImageView thumbnail, boolean isCenterCropLoadImage) {
        if (!DialogUtils.isContextAlive(mContext)) {
            return;
        }
        // A blank URL becomes null, which Glide treats as a failed load, so the error color is
        // applied and onLoadFailed hides the view.
        String requestPath = AppUtils.isBlank(imageUrl) ? null : imageUrl;
        if (!isCenterCropLoadImage) {
            Glide.with(App.getInstance())
                    .load(requestPath)
                    .transition((new DrawableTransitionOptions()).crossFade())
                    .apply((new RequestOptions()).centerCrop().placeholder(R.color.image_placeholder)
                            .error(R.color.image_placeholder))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hiding the view on failure collapses the thumbnail; returning false
                            // still lets Glide apply the error drawable.
                            thumbnail.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(thumbnail);
        } else {
            Glide.with(App.getInstance())
                    .load(requestPath).apply((new RequestOptions()).centerCrop().placeholder(R.color.image_placeholder)
                    .error(R.color.image_placeholder))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            thumbnail.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(thumbnail);
        }
    }

    public interface OnNotificationClickListener {
        void onNotificationClick(NotificationDTO dto);
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private FontTextView statusView;
        private FontTextView titleView;
        private FontTextView timeView;
        private ImageView markIcon;

        public NotificationViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.item_notify_iv);
            statusView = view.findViewById(R.id.item_notify_status_tv);
            titleView = view.findViewById(R.id.item_notify_title_tv);
            timeView = view.findViewById(R.id.item_notify_time_tv);
            markIcon = view.findViewById(R.id.ivRoundMark);
        }
    }
}
