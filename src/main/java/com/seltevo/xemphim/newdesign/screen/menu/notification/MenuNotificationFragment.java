/*
 * Shows a short preview of unread notifications in the menu: up to the first two stored entries
 * with status 0, plus a round mark selected while any entry has status 0. Loading starts once the
 * view exists and results arrive through showNotifications; taps open film details and mark the
 * entry read. EventBus messages, received only while the view exists, show or hide the whole
 * block, restyle the title and recheck the mark.
 */
package com.seltevo.xemphim.newdesign.screen.menu.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.FontManager;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.mvp.base.BaseMvpFragment;
import com.seltevo.xemphim.network.dto.Menu;
import com.seltevo.xemphim.network.dto.Notification;
import com.seltevo.xemphim.newdesign.screen.adapter.MenuNotificationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuNotificationFragment extends BaseMvpFragment<MenuNotificationContract> implements MenuNotificationView {
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.llListHeader)
    LinearLayout llListHeader;
    @BindView(R.id.ivRoundMark)
    ImageView ivRoundMark;
    @BindView(R.id.rv_notification)
    RecyclerView rvNotification;
    @BindView(R.id.ivRectangleMark)
    ImageView ivRecMark;
    @BindView(R.id.tvTitle)
    FontTextView tvTitle;

    private MenuNotificationAdapter adapter;
    /**
     * Last list passed to showNotifications; updateRoundMark scans all of it, not just the
     * preview.
     */
    private List<Notification> notifications;
    /**
     * Status 0 entries among the previewed ones; its emptiness decides whether the RecyclerView is
     * shown.
     */
    private List<Notification> unreadNotifications;

    /**
     * Only ever clears the mark: it returns at the first status 0 entry, so statuses 1,0 keep the
     * mark while 1,1 or an empty list clear it.
     */
    private void updateRoundMark() {
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).getStatus() == 0) {
                return;
            }
        }
        ivRoundMark.setSelected(false);
    }

    private void setupRecyclerView() {
        // Fresh lists are made on each view creation, so no list state survives a recreated view.
        notifications = new ArrayList<>();
        unreadNotifications = new ArrayList<>();
        adapter = new MenuNotificationAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvNotification.setLayoutManager(layoutManager);
        rvNotification.setNestedScrollingEnabled(false);
        rvNotification.setAdapter(adapter);
        // Logged-out users start with the whole block hidden; later events can show it again.
        if (!AppPreferences.isLoggedIn(getContext())) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        adapter.setListener(new MenuNotificationAdapter.OnNotificationClickListener() {
            @Override
            public void onNotificationClick(Notification notification, int position) {
                Bundle extras = new Bundle();
                extras.putString("id", notification.getDetailId());
                extras.putString("cover_image_url", notification.getImageH());
                FilmDetailLauncher.openFilmDetail(getContext(), extras);
                NotificationDb.markNotificationRead(getContext(), notification);
                // refresh the clicked row
                adapter.notifyItemChanged(position);
                // Rechecked last so the mark can clear once the tapped entry has been recorded as
                // read.
                updateRoundMark();
            }
        });

        llListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a menu request tagged 3 with this fixed id and the localized title for
                // another subscriber to handle, then hides the preview.
                Menu menu = new Menu();
                menu.setId("MENU_NEW_NOTIFICATION");
                menu.setName(getString(R.string.notification_title));
                EventBus.getDefault().post(new TaggedValue(3, menu));
                resetList();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_notification;
    }

    /**
     * Runs on the main thread, so each case may change views directly; unlisted indices are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginlogoutListener(TaggedValue message) {
        switch (message.getIndex()) {
            case 6:
                // Non-Integer payloads are ignored; -1 selects the rectangle mark with a semibold
                // title, and any other integer reverses both.
                if (message.getPayload() instanceof Integer) {
                    if (((int) message.getPayload()) == -1) {
                        ivRecMark.setSelected(true);
                        tvTitle.setTypeface(FontManager.getInstance().getTypeface(getContext(), "fonts/SanFranciscoText-Semibold.ttf"));
                    } else {
                        ivRecMark.setSelected(false);
                        tvTitle.setTypeface(FontManager.getInstance().getTypeface(getContext(), "fonts/SanFranciscoText-Regular.ttf"));
                    }
                }
                break;
            case 1003:
                rootLayout.setVisibility(View.VISIBLE);
                break;
            case 1004:
                rootLayout.setVisibility(View.GONE);
                break;
            case 7:
                updateRoundMark();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView so events arrive only while this view exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecyclerView must precede setupListeners, which attaches a listener to the adapter
        // it creates, and both precede loading.
        setupRecyclerView();
        setupListeners();
        if (getPresenter() != null) {
            getPresenter().loadNotifications();
        }
    }

    @Override
    public void showNotifications(List<Notification> notifications) {
        this.notifications = notifications;
        // Null or empty input hides the RecyclerView and leaves the mark as it was; statuses 1,1,0
        // select the mark yet preview nothing, while 1,0,0 preview only the second entry.
        if (notifications != null && !notifications.isEmpty()) {
            for (int i = 0; i < notifications.size(); i++) {
                // The mark is judged on the full list, while the preview below looks only at the
                // first two entries.
                if (notifications.get(i).getStatus() == 0) {
                    ivRoundMark.setSelected(true);
                    break;
                }
            }
            adapter.clear();
            unreadNotifications.clear();
            // A single entry is handled separately because the loop below reads indices 0 and 1.
            if (notifications.size() == 1) {
                Notification notification = notifications.get(0);
                if (notification.getStatus() == 0) {
                    adapter.addNotification(notification);
                    unreadNotifications.add(notification);
                }
            } else {
                for (int i = 0; i < 2; i++) {
                    if (notifications.get(i).getStatus() == 0) {
                        adapter.addNotification(notifications.get(i));
                        unreadNotifications.add(notifications.get(i));
                    }
                }
            }
            if (unreadNotifications.isEmpty()) {
                rvNotification.setVisibility(View.GONE);
            } else {
                rvNotification.setVisibility(View.VISIBLE);
            }
        } else {
            rvNotification.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetList() {
        // Hides the round mark and the preview rows; no items are removed from the adapter here,
        // it is only redrawn.
        adapter.notifyDataSetChanged();
        if (ivRoundMark.getVisibility() == View.VISIBLE) {
            ivRoundMark.setVisibility(View.GONE);
        }
        rvNotification.setVisibility(View.GONE);
    }
}
