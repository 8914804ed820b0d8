/*
 * Shows the user's watch history as a list in which each Content entry becomes a row with a cover
 * image, title, duration text and a bar showing how far it was watched. Each row has a delete
 * control that is visible only in edit mode; tapping it hands the entry's id and row position to
 * the presenter. Tapping the row itself opens the film detail screen through openContent. The
 * presenter supplies the activity used for images, dialogs and launching, and setEditMode only
 * changes rows once they are bound again.
 */
package com.seltevo.xemphim.screen.mylist.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.mylist.MyListPresenterImpl;

import java.util.List;

public class MyHistoryAdapter extends RecyclerView.Adapter<MyHistoryAdapter.ViewHolder> {

    /**
     * Held as given, not copied, so changes to the caller's list show up once the adapter is
     * notified.
     */
    private List<Content> contents;
    private MyListPresenterImpl presenter;
    /**
     * Read only while binding, so a new value shows after the rows are rebound, for example after
     * notifyDataSetChanged.
     */
    private boolean editMode;

    public MyHistoryAdapter(MyListPresenterImpl presenter, Box box, List<Content> contents, int startItem) {
        this.contents = contents;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_film, parent, false);
        return new ViewHolder(itemView);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int  position) {
        final Content content = contents.get(position);
        if (content == null) {
            return;
        }

        ImageLoader.loadImage(presenter.getBaseActivity(), content.getCoverImage(), holder.mImageView, true);
        holder.mTitleTextView.setText(content.getName());
        String duration = content.getDuration();
        AppUtils.identity(duration);
        holder.mDurationTv.setText(duration);
        holder.mProgressBar.setVisibility(View.VISIBLE);
        // With a maximum of 100 the percent maps straight onto the fill; the int cast drops any
        // fraction, so 42.7 shows as 42.
        holder.mProgressBar.setMax(100);
        holder.mProgressBar.setProgress((int) content.getDurationPercent());

        // INVISIBLE rather than GONE keeps the control's space, so switching edit mode does not
        // shift the row's layout.
        if (editMode) {
            holder.mDeleteView.setVisibility(View.VISIBLE);
        } else holder.mDeleteView.setVisibility(View.INVISIBLE);
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the entry id together with the position this row had when it was bound.
                presenter.deleteHistory(content.getId(), position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContent(content);
            }
        });
        holder.itemView.setTag(R.string.tag_key_id, content.getId());
    }

    private void openContent(Content content) {
        // A missing entry, or one without a type, cannot be opened, so an error dialog with an
        // empty title is shown; its OK button only closes it.
        if (content == null || content.getType() == null) {
            DialogUtils.showConfirmDialog(presenter.getBaseActivity(), "",
                    presenter.getBaseActivity().getString(R.string.msg_content_error),
                    presenter.getBaseActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
        } else {
            // A tap while offline is ignored without any message.
            if (!NetworkUtils.isNetworkAvailable(presenter.getBaseActivity())) {
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("title", content.getName());
            bundle.putString("cover_image_url", content.getCoverImage());
            // id carries the parent id, while item_id carries this entry's own id.
            bundle.putString("id", content.getParentId());
            bundle.putString("item_id", content.getId());
            FilmDetailLauncher.openFilmDetail(presenter.getBaseActivity(), bundle);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_film_iv)
        public ImageView mImageView;

        @BindView(R.id.item_film_title_tv)
        public FontTextView mTitleTextView;

        @BindView(R.id.item_film_duration_tv)
        public FontTextView mDurationTv;

        @BindView(R.id.item_film_progress)
        public ProgressBar mProgressBar;

        @BindView(R.id.item_film_delete_iv)
        public View mDeleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so they can be used as soon as the holder
            // is built.
            ButterKnife.bind(this, itemView);
        }
    }
}
