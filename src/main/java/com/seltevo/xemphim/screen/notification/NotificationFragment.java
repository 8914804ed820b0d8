/*
 * Fetches the user's notifications with the stored bearer token, merges them with the ones kept in
 * NotificationDb, and lists them. A fetch runs when the views are set up and again whenever the
 * fragment is shown after being hidden. The response is turned into NotificationDTOs whose status
 * comes from the local store, entries not yet stored are saved, and a new NotificationAdapter
 * replaces the old one. A tap on a row opens a film detail, a collection or a category on the host
 * HomeBoxActivity, according to the item's type. While visible, the fragment adjusts the host's
 * toolbar, and it stays registered on the default EventBus from view creation to view destruction.
 */
package com.seltevo.xemphim.screen.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DateUtils;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.Notification;
import com.seltevo.xemphim.network.dto.NotificationDTO;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hiển thị danh sách notification
 */
public class NotificationFragment extends BaseFragment<Presenter, HomeBoxActivity> {

    @BindView(R.id.notify_recycle_view)
    SuperRecyclerView mRecycleView;

    private NotificationAdapter adapter;

    /**
     * Set from R.string.title_notify_page in initViews, before the first configureToolbar call
     * there.
     */
    private String pageTitle;

    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void configureToolbar() {
        // Returns quietly while the fragment has no host activity, since every step below calls
        // into it.
        if (getTypedActivity() == null) {
            return;
        }
        getTypedActivity().setSearchVisible(false);
        getTypedActivity().setActionBarTitle(pageTitle);
        getTypedActivity().setEditVisible(false);
    }

    public void loadNotifications() {
        showProgress();
        ServiceBuilder.getService().getListNotify(AppPreferences.getBearerToken(getTypedActivity()), LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<List<Notification>>() {
            @Override
            public void onResponse(List<Notification> object) {
                // A null or empty response leaves the current adapter and list untouched; only the
                // progress indicator is hidden.
                if (object != null && !object.isEmpty()) {
                    List<Notification> source = new ArrayList<>();
                    List<NotificationDTO> sourceDTO = new ArrayList<>();

                    for (int i = 0; i < object.size(); i++) {
                        Notification notify = object.get(i);
                        notify.setUserId(AppPreferences.getUserId(getTypedActivity()));
                        // The id joins the creation timestamp and the user id as text, e.g.
                        // timestamp 1000 and user id 42 give "100042". It is the key used to look
                        // the notification up in NotificationDb.
                        String notifyId = "" + DateUtils.toTimestamp(notify.getCreatedAt()) + AppPreferences.getUserId(getTypedActivity());
                        notify.setNotifyId(notifyId);

                        NotificationDTO notificationDTO = new NotificationDTO();
                        // Notifications not yet stored are queued for saving and shown with status
                        // 0. Stored ones take the status kept in NotificationDb, and those still
                        // at 0 are passed to updateNotification.
                        if (!NotificationDb.hasNotification(getTypedActivity(), notify.getNotifyId())) {
                            source.add(notify);
                            notificationDTO.setStatus(0);
                        } else {
                            Notification item = NotificationDb.getNotification(getTypedActivity(), notify.getNotifyId());
                            notificationDTO.setStatus(item.getStatus());
                            if (item.getStatus() == 0) {
                                NotificationDb.updateNotification(getTypedActivity(), item);
                            }
                        }

                        notificationDTO.convert(notify);
                        sourceDTO.add(notificationDTO);
                    }

                    // Only the entries that were missing from the store are saved, in one call
                    // after the loop.
                    NotificationDb.saveNotifications(getTypedActivity(), source);
                    setupAdapter(sourceDTO);
                }
                hideProgress();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideProgress();
            }
        });
    }

    @Override
    public void hideProgress() {
        mRecycleView.hideProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, and this check avoids
        // that when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the search action that configureToolbar hides.
        getTypedActivity().setSearchVisible(true);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again both restores its toolbar and fetches the list again, whereas
        // onResume only restores the toolbar.
        if (!hidden) {
            configureToolbar();
            loadNotifications();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            configureToolbar();
        }
    }

    @Override
    public void showProgress() {
        mRecycleView.showProgress();
    }

    private void setupAdapter(final List<NotificationDTO> listData) {
        //Setup Adapter
        adapter = new NotificationAdapter(listData, R.layout.item_notify_view, getTypedActivity());

        // setting up the event listener
        adapter.setOnItemClickListener((model) -> {
            // Posts a TaggedValue built with 7 on the default bus before navigating.
            EventBus.getDefault().post(new TaggedValue(7));

            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("id", model.getmIdVideo());
            bundle.putString("group_id", model.getDetailId());
            bundle.putBoolean("push", true);
            bundle.putString("cover_image_url", model.getImageH());

            // FILM and any unlisted type open the film detail with the bundle built above.
            // COLLECTION and CATEGORY ignore the bundle and use the detail id and name directly,
            // e.g. a CATEGORY item with detail id 12 opens "category_group_12".
            switch (model.getmType()) {
                case "FILM":
                    bundle.putBoolean("report", true);
                    bundle.putBoolean("push", true);
                    FilmDetailLauncher.openFilmDetail(getTypedActivity(), bundle);
                    break;
                case "COLLECTION":
                    getTypedActivity().showCollection(model.getDetailId(), model.getName(), "MENU_HOME");
                    break;
                case "CATEGORY":
                    getTypedActivity().showCategory("category_group_" + model.getDetailId(), model.getName());
                    break;
                default:
                    bundle.putBoolean("report", true);
                    bundle.putBoolean("push", true);
                    FilmDetailLauncher.openFilmDetail(getTypedActivity(), bundle);
                    break;
            }

        });

        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getTypedActivity());
        mRecycleView.setLayoutManager(manager);

        pageTitle = getString(R.string.title_notify_page);
        configureToolbar();
        loadNotifications();
    }

    @Override
    public Presenter createPresenter() {
        // No presenter backs this fragment; it calls the service itself.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemChosenListener(TaggedValue taggedValue) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification;
    }
}
