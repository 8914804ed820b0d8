/*
 * Shows one home menu's boxes in a pull-to-refresh list. initViews reads the menu key from the
 * arguments, binds any boxes cached in AppPreferences at once, then asks the presenter for fresh
 * ones. These come back through showBoxes (horizontal rows) or showSeriesBoxes (two lists in a
 * grid). A receiver registered on the host activity reloads on HOME_RELOAD_ACTION and shows a
 * notice bar on NOTIFY_RECEIVER. The receiver and the cast callback are removed again in
 * onDestroyView.
 */
package com.seltevo.xemphim.screen.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.cast.MyMediaRouteCallback;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.CommonPresenterImpl;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.common.adapter.HomeBoxAdapter;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class HomeBoxFragment extends CommonPresenterImpl<HomeBoxPresenter, HomeBoxActivity>
    implements HomeView, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.box_recycler_view)
  SuperRecyclerView mRecyclerView;
  @BindView(R.id.home_notify_ll)
  View mHomeNotifyLayout;
  @BindView(R.id.home_notify_content)
  TextView mContentTv;
  @BindView(R.id.home_notify_close_iv)
  View mCloseView;
  @BindView(R.id.btnChromeCast)
  FrameLayout btnChromeCast;
  @BindView(R.id.media_route_button)
  MediaRouteButton mMediaRouteButton;

  /**
   * Created once, by whichever of bindBoxes or bindGridBoxes runs first, then reused by both. It
   * keeps the layout type it was first made with.
   */
  private HomeBoxAdapter adapter;
  private MyMediaRouteCallback castCallback;

  /**
   * Details of the last notice received, read when the notice bar is tapped. Each NOTIFY_RECEIVER
   * broadcast overwrites them.
   */
  private String notifyType;
  private String notifyId;
  private String notifyGroupId;

  private String menuKey;

  private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A logged-in user gets a full presenter refresh. Otherwise stopRefresh updates the header
      // and notifications and still reloads the boxes.
      if (intent.getAction().equalsIgnoreCase("HOME_RELOAD_ACTION")) {
        if (AppPreferences.isLoggedIn(context)) {
          getPresenter().refresh();
        } else {
          stopRefresh();
        }
      }
      // The two checks are separate ifs, but an intent has one action, so at most one branch runs.
      if (intent.getAction().equalsIgnoreCase("NOTIFY_RECEIVER")) {
        handleNotify(intent);
      }
    }
  };

  /**
   * The one the system uses when it makes the fragment again; the menu key comes back with the
   * arguments.
   */
  public HomeBoxFragment() {
  }

  /**
   * The key also goes into the arguments so the fragment still knows its menu after re-creation.
   */
  public HomeBoxFragment(String menuKey) {
    this.menuKey = menuKey;
    Bundle args = new Bundle();
    args.putString("menuKey", menuKey);
    setArguments(args);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_box_home;
  }

  private void setupRecyclerView() {
    // With clip-to-padding off, rows scroll under the list's padding. Fixed size lets the
    // RecyclerView skip relaying itself out when the adapter's contents change.
    mRecyclerView.getRecyclerView().setClipToPadding(false);
    mRecyclerView.getRecyclerView().setHasFixedSize(true);

    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(manager);

    mRecyclerView.setRefreshListener(this);
    mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light,
        android.R.color.holo_blue_light,
        android.R.color.holo_green_light,
        android.R.color.holo_red_light);

    onPostInit();
  }

  private void onPostInit() {
  }

  /**
   * Runs from initViews, onResume and when the fragment is shown again. Each time it puts the
   * shared action bar back into this fragment's state: no title, search shown, edit hidden.
   */
  private void setupActionBar() {
    getTypedActivity().setActionBarTitle(null);
    getTypedActivity().setSearchVisible(true);
    getTypedActivity().setEditVisible(false);

    ActionBar supportActionBar = getTypedActivity().getSupportActionBar();
    // getSupportActionBar is null when the activity has no action bar; the three setters above
    // have already run by then.
    if (supportActionBar == null) return;

    supportActionBar.show();
  }

  private synchronized static void setActiveFragment(HomeBoxFragment fragment) {
  }

  @Override
  public HomeBoxPresenter createPresenter() {
    return new HomeBoxPresenterImpl(this);
  }

  public static HomeBoxFragment newInstance(String menuKey) {
    HomeBoxFragment fragment = new HomeBoxFragment(menuKey);
    // The constructor has already stored this key and the arguments, so this assigns the same
    // value again.
    fragment.menuKey = menuKey;

    return fragment;
  }

  @Override
  public void hideProgress() {
    mRecyclerView.hideProgress();
  }

  @Override
  public void initViews() {
    menuKey = getArguments().getString("menuKey");
    setActiveFragment(this);

    setupRecyclerView();
    setupActionBar();
    // The callback is kept so onDestroyView can remove it from MediaRouter.
    castCallback = MyMediaRouteCallback.attach(mMediaRouteButton, btnChromeCast);
    // Cached boxes show at once if there are any, then fresh ones are requested. With refresh
    // false, bindBoxes clears the adapter first only for MENU_SERIES and MENU_ODD.
    loadCachedBoxes(menuKey);
    requestBoxes(false, menuKey);

    IntentFilter actionFilter = new IntentFilter();
    actionFilter.addAction("HOME_RELOAD_ACTION");
    actionFilter.addAction("NOTIFY_RECEIVER");
    // Only this app's broadcasts arrive: by RECEIVER_NOT_EXPORTED, which Android 13 and later
    // keep, and before that by a permission that only this app holds. It must be registered on the
    // same activity that onDestroyView unregisters from.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getTypedActivity().registerReceiver(actionReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      getTypedActivity().registerReceiver(actionReceiver, actionFilter,
          getTypedActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }
  }

  @Override
  public void hideKeyboard() {
    hideProgress();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK under code 111 is handled: the activity refreshes its user info, and the
    // boxes are not reloaded here.
    switch (resultCode) {
      case Activity.RESULT_OK:
        switch (requestCode) {
          // returning from the login screen
          case 111:
            getTypedActivity().refreshUserInfo();
            break;
        }
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    setActiveFragment(null);
    getTypedActivity().unregisterReceiver(actionReceiver);
    // The cast callback attached in initViews is removed from MediaRouter so it stops getting
    // route events after the view is gone.
    MediaRouter.getInstance(getContext()).removeCallback(castCallback);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // A fragment shown again with show/hide gets no onResume, so the action bar is restored here
    // as well.
    if (!hidden) setupActionBar();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRefresh() {
    // The swipe spinner stops as soon as the request is sent, not when the result comes back.
    requestBoxes(true, menuKey);
    mRecyclerView.setRefreshing(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden()) {
      setupActionBar();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Also reached from the receiver when the user is logged out. It updates the header and
   * notifications, then reloads the boxes with refresh true.
   */
  @Override
  public void stopRefresh() {
    getTypedActivity().updateUserHeader();
    getTypedActivity().refreshNotifications();
    requestBoxes(true, menuKey);
  }

  @Override
  public void showProgress() {
    mRecyclerView.showProgress();
  }

  /**
   * A refresh, or any load for MENU_SERIES or MENU_ODD, clears the adapter and its coming-soon
   * state before the new boxes go in. A non-refresh load for another key, such as the cached load,
   * reaches replaceBoxes without clearing first.
   */
  private void bindBoxes(List<Box> boxes, boolean refresh, String menuKey) {
    if (adapter == null) {
      adapter = new HomeBoxAdapter(getBaseActivity(), HomeBoxAdapter.LayoutType.HORIZONTAL_SCROLL, false);
    }
    if (refresh || menuKey.equals("MENU_SERIES") || menuKey.equals("MENU_ODD")) {
      adapter.clearBoxes();
      adapter.resetComingSoonState();
    }

    // The listener is set again on every bind. The content action plays the item, a content click
    // adds it to favourites, and a row's "more" goes to onFilmClick only when that row's adapter
    // is a FilmAdapter.
    adapter.setListener(new HomeBoxAdapter.BoxItemListener() {
      @Override
      public void onFilmRowMore(RecyclerView.Adapter adapter, String menuKey) {
        if (adapter instanceof FilmAdapter) {
          FilmAdapter adapter1 = (FilmAdapter) adapter;
          handleFilmAction(adapter1, menuKey);
        }
      }

      @Override
      public void onContentAction(Content content) {
        getPresenter().playContent(content);
      }

      @Override
      public void onContentClick(Content content) {
        getPresenter().addToFavorite(content.getId());
      }
    });
    adapter.replaceBoxes(boxes, menuKey);


    // The first bind attaches the adapter. Later binds pass the same adapter to swapAdapter with
    // false, which keeps the existing item views instead of removing them.
    if (mRecyclerView.getAdapter() == null) {
      mRecyclerView.setAdapter(adapter);
    } else {
      mRecyclerView.swapAdapter(adapter, false);
    }

    setContentVisible(true);
  }

  private void loadCachedBoxes(String menuKey) {
    List<Box> boxes = AppPreferences.getHomeBoxes(getBaseActivity());
    if (boxes == null) return;

    bindBoxes(boxes, false, menuKey);
  }

  private void requestBoxes(boolean refresh, String menuKey) {
    getPresenter().fetchBoxes(refresh, menuKey);
  }

  @Override
  public void showBoxes(List<Box> boxes, boolean refresh, String menuKey) {
    bindBoxes(boxes, refresh, menuKey);
    // The snow animation starts after each bind from the presenter when the animation preference
    // is on, but not after the cached bind.
    if (AppPreferences.isShowAnimation(getBaseActivity())) {
      getTypedActivity().startSnow();
    }
  }

  @Override
  public void showSeriesBoxes(List<Box> boxes, List<Box> seriesBoxes, boolean refresh, String menuKey) {
    bindGridBoxes(boxes, seriesBoxes, refresh, menuKey);
    if (AppPreferences.isShowAnimation(getBaseActivity())) {
      getTypedActivity().startSnow();
    }
  }

  private void handleFilmAction(FilmAdapter adapter, String menuKey) {
    getPresenter().onFilmClick(adapter, menuKey);
  }

  @Override
  public void showMessage(String code, String errorMessage) {
    // An error hides the list progress and shows the empty view; the code and message are not
    // displayed here.
    hideProgress();
    mRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
  }

  /**
   * This is the grid counterpart of bindBoxes, with the same clearing rule. boxes replace the
   * adapter's content, and seriesBoxes are appended after them.
   */
  private void bindGridBoxes(List<Box> boxes, List<Box> seriesBoxes, boolean refresh, String menuKey) {
    if (adapter == null) {
      adapter = new HomeBoxAdapter(getBaseActivity(), HomeBoxAdapter.LayoutType.GRID, false);
    }

    if (refresh || menuKey.equals("MENU_SERIES") || menuKey.equals("MENU_ODD")) {
      adapter.clearBoxes();
      adapter.resetComingSoonState();
    }

    adapter.setListener(new HomeBoxAdapter.BoxItemListener() {
      @Override
      public void onFilmRowMore(RecyclerView.Adapter adapter, String menuKey) {
        if (adapter instanceof FilmAdapter) {
          FilmAdapter adapter1 = (FilmAdapter) adapter;
          handleFilmAction(adapter1, menuKey);
        }
      }

      @Override
      public void onContentAction(Content content) {
        getPresenter().playContent(content);
      }

      @Override
      public void onContentClick(Content content) {
        getPresenter().addToFavorite(content.getId());
      }
    });

    adapter.replaceBoxes(boxes, menuKey);
    adapter.appendBoxes(seriesBoxes, menuKey);

    if (mRecyclerView.getAdapter() == null) {
      mRecyclerView.setAdapter(adapter);
    } else {
      mRecyclerView.swapAdapter(adapter, false);
    }

    setContentVisible(true);
  }

  /**
   * Bound boxes replace the empty view that an earlier error showed.
   */
  private void setContentVisible(boolean visible) {
    mRecyclerView.getEmptyView().setVisibility(visible ? View.GONE : View.VISIBLE);
  }



  @Override
  public void showNoNetwork() {
    super.showNoNetwork();

    hideProgress();
    mRecyclerView.setRefreshing(false);
  }

  @Override
  public void setLoadMoreEnabled(boolean success) {
    // On success it shows the add-success toast and reloads through onRefresh; false does nothing.
    if (success) {
      DialogUtils.showLongToast(getBaseActivity(), getString(R.string.detail_add_success));

      onRefresh();
    }
  }

  @Override
  public void openPlayer(String url, Content content, String preview){
    // The player gets the content's id, name and cover plus the stream and preview URLs.
    // IS_PLAY_TRAILER is always true from here.
    Intent playerIntent = new Intent(getActivity(), ExoPlayerActivity.class);
    playerIntent.putExtra("id", content.getId());
    playerIntent.putExtra("title", content.getName());
    playerIntent.putExtra("cover_image_url", content.getCoverImage());
    playerIntent.putExtra("URL_STREAM", url);
    playerIntent.putExtra("IS_PLAY_TRAILER", true);
    playerIntent.putExtra("PREVIEW_URL", preview);
    startActivity(playerIntent);
  }

  @Override
  public void showError(String errorMessage) {
    DialogUtils.showShortToast(getContext(), errorMessage);
  }

  /**
   * Intents without extras are ignored. On a tap, type LINK does nothing and the bar stays
   * visible. FILM opens the detail screen with group_id as "id" and the notice id as "item_id".
   * Any other type passes the notice id as "id".
   */
  private void handleNotify(Intent notify) {
    if (notify != null && notify.getExtras() != null) {
      mHomeNotifyLayout.setVisibility(View.VISIBLE);
      notifyType = notify.getExtras().getString("type");
      notifyId = notify.getExtras().getString("id");
      notifyGroupId = notify.getExtras().getString("group_id");
      String content = notify.getExtras().getString("message");
      mContentTv.setText(content);
      // The listeners are replaced for each notice and read the fields at tap time, so a tap acts
      // on the latest notice.
      mHomeNotifyLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if ("LINK".equals(notifyType)) return;
          Bundle data = new Bundle();
          if ("FILM".equals(notifyType)) {
            data.putString("id", notifyGroupId);
            data.putString("item_id", notifyId);
          } else {
            data.putString("id", notifyId);
          }

          FilmDetailLauncher.openFilmDetail(getBaseActivity(), data);
          mHomeNotifyLayout.setVisibility(View.GONE);
        }
      });
      mCloseView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mHomeNotifyLayout.setVisibility(View.GONE);
        }
      });
    }
  }

}
