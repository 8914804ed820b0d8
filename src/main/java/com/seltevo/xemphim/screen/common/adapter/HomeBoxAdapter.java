/*
 * Drives the home screen's outer list, where each row is a Box rendered in the shared
 * item_box_home layout and given its own inner adapter. onBindViewHolder checks the box id and
 * then its type, and chooses between a banner carousel, a horizontal or grid film row, a history
 * row and a coming-soon trailer row. replaceBoxes and appendBoxes fill the box list and record the
 * menu type that switches film rows to a grid; neither calls a notify method, unlike clearBoxes.
 * One ComingSoonAdapter is kept across binds. While the adapter is attached, a scroll listener
 * pauses or resumes that row's playback as it enters or leaves full view.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.SlowSmoothLinearLayout;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeBoxAdapter extends RecyclerView.Adapter<HomeBoxAdapter.ViewHolder> {
  /**
   * Layout used by bindFilmRow for film and history rows; grid rows built for MENU_SERIES always
   * use GRID regardless of this value.
   */
  private LayoutType layoutType;
  private List<Box> boxes = new ArrayList<>();
  private Context context;
  /**
   * Kept across binds so the coming-soon row keeps its playback state; it is rebuilt only when
   * null or after resetComingSoonState marks it dirty.
   */
  private ComingSoonAdapter comingSoonAdapter;
  private BoxItemListener listener;
  /**
   * Created lazily and shared by every row, so removeItemDecoration finds the same instance before
   * it is added again.
   */
  private RecyclerView.ItemDecoration itemDecoration;
  /**
   * Adapter position of the most recently bound COMING_SOON box; it stays NO_POSITION (-1) until
   * one is bound.
   */
  private int comingSoonPosition = RecyclerView.NO_POSITION;
  /**
   * Scroll baseline compared with the new first visible position to tell the scroll direction; it
   * is updated only when playback is paused.
   */
  private int firstVisiblePosition = 0;
  /**
   * Overwritten by replaceBoxes and appendBoxes with their argument; the value must be non-null,
   * because onBindViewHolder calls menuType.equals for typed boxes.
   */
  private String menuType="";

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int newFirstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int newLastVisible = linearLayoutManager.findLastVisibleItemPosition();
        int firstCompletelyVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        // The row counts as fully visible only when it is the first or the last completely visible
        // item; a row in the middle of three fully visible rows does not match.
        boolean isComingSoonFullyVisible =
                firstCompletelyVisible == comingSoonPosition || lastCompletelyVisible == comingSoonPosition;

        // Resume the coming-soon row while fully visible, pause it once scrolled away from it
        if (isComingSoonFullyVisible) {
          if (comingSoonAdapter != null) {
            comingSoonAdapter.resumePlayback();
          }
        } else if (isAtOrAfter(firstVisiblePosition, newFirstVisible) && newFirstVisible > comingSoonPosition)
        {
          // Reached when scrolling down, with the row now above the first visible item; for
          // example baseline 0, coming-soon at 1 and new first visible 2 pauses playback and moves
          // the baseline to 2.
          if (comingSoonAdapter != null) {
            comingSoonAdapter.pausePlayback();
          }
          firstVisiblePosition = newFirstVisible;
        } else if (!isAtOrAfter(firstVisiblePosition, newFirstVisible) && newLastVisible < comingSoonPosition)
        {
          // Mirror case for scrolling up, with the row now below the last visible item; for
          // example baseline 5, new first 2, last 3 and coming-soon at 4.
          if (comingSoonAdapter != null) {
            comingSoonAdapter.pausePlayback();
          }
          firstVisiblePosition = newFirstVisible;
        }
      }
    }
  };

  /**
   * isGrid is stored as isRate and passed to every FilmAdapter; the layout manager is chosen from
   * layoutType and menuType instead.
   */
  public HomeBoxAdapter(Context context, LayoutType layoutType, boolean isGrid) {
    this.context = context;
    this.layoutType = layoutType;
    isRate = isGrid;
  }

  public Box getItem(int position) {
    return boxes.get(position);
  }

  @Override
  public int getItemCount() {
    return boxes.size();
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // The listener acts only while this adapter is attached and is removed again on detach.
    recyclerView.addOnScrollListener(scrollListener);
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    recyclerView.removeOnScrollListener(scrollListener);
  }

  /**
   * Shows a film box as a grid with no title: the title and footer are hidden, only start padding
   * is applied, and the columns come from createLayoutManager with GRID.
   */
  private void bindGridRecycler(HomeBoxAdapter.ViewHolder holder, Box box, RecyclerView.Adapter adapter) {
    holder.mViewPagerLayout.setVisibility(View.GONE);
    holder.mRecyclerView.setVisibility(View.VISIBLE);
    holder.mRecyclerView.setNestedScrollingEnabled(false);
    holder.mTitleTv.setVisibility(View.GONE);
    holder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.screen_margin), 0, 0,
            0);
    holder.footerView.setVisibility(View.GONE);
    holder.mTitleTv.setText("");
    holder.mRecyclerView.setLayoutManager(
            createLayoutManager(LayoutType.GRID, box.getType()));
    holder.mRecyclerView.setAdapter(adapter);
    // Removing the decoration first keeps a recycled row from stacking the same decoration on
    // every bind.
    holder.mRecyclerView.removeItemDecoration(getItemDecoration());
    holder.mRecyclerView.addItemDecoration(getItemDecoration());
  }


  private RecyclerView.ItemDecoration getItemDecoration() {
    if (itemDecoration == null) {
      int smallSpacing = BoxSizer.getSmallSpacing(context);
      itemDecoration = new GridSpacingDecoration( smallSpacing);
    }
    return itemDecoration;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_home, parent, false);
    return new ViewHolder(convertView);
  }

  private boolean isRate = false;

  public void setListener(BoxItemListener listener) {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Box box = getItem(position);
    if (box == null) return;

    if (box.getId() != null && box.getId().equals("film_history")) {
      HistoryAdapter historyAdapter = new HistoryAdapter(context, box.getContents(), BoxSizer.getBannerWidth(context));
      bindFilmRow(holder, box, historyAdapter);
    } else {
      if (box.getType() != null) {
        if (box.getType() == Box.Type.BANNER) {
          bindBanner(holder, box);
        } else if (box.getType() == Box.Type.RATE) {
          // Rate boxes are not rendered here
        } else if (box.getType() == Box.Type.COMING_SOON) {
          // Recorded on every bind, so the scroll listener compares against the row's current
          // position.
          comingSoonPosition = position;
          // Reusing the adapter unless it is missing or dirty keeps the same ComingSoonAdapter,
          // and its playback, when the row is merely rebound after scrolling.
          if (comingSoonAdapter == null || comingSoonDirty) {
            comingSoonDirty = false;
            comingSoonAdapter = new ComingSoonAdapter(context, box.getContents());
            comingSoonAdapter.setListener(new ComingSoonAdapter.ComingSoonListener() {
              @Override
              public void onWatchLaterClicked(Content content) {
                if (listener != null) {
                  listener.onContentClick(content);
                }
              }

              @Override
              public void onPlayTrailerClicked(Content content) {
                if (listener != null) {
                  listener.onContentAction(content);
                }
              }

              @Override
              public void onVolumeChanged(boolean isMuted) {
                // The reported mute state is stored in comingSoonVisible, so the next bind
                // reapplies it, even to a freshly built ComingSoonAdapter.
                comingSoonVisible = isMuted;
              }
            });
          }
          // Applied on every bind from the saved flag, which starts true and goes back to true
          // after resetComingSoonState.
          comingSoonAdapter.setMuted(comingSoonVisible);
          comingSoonAdapter.applyMute(comingSoonVisible);
          bindComingSoon(holder, box, comingSoonAdapter);
        } else {
          if(menuType.equals("MENU_SERIES")){
            int slideWidth = BoxSizer.getSlideWidth(context);
            FilmAdapter filmAdapter12 = new FilmAdapter(context, box.getContents(), slideWidth,isRate);
            bindGridRecycler(holder, box, filmAdapter12);
          }else {
            int slideWidth = BoxSizer.getSlideWidth(context);
            FilmAdapter filmAdapter12 = new FilmAdapter(context, box.getContents(), slideWidth,isRate);
            bindFilmRow(holder, box, filmAdapter12);
          }
        }
      } else {
        if ("MENU_SERIES".equals(menuType)) {
          int slideWidth = BoxSizer.getSlideWidth(context);
          FilmAdapter filmAdapter12 = new FilmAdapter(context, box.getContents(), slideWidth,isRate);
          bindGridRecycler(holder, box, filmAdapter12);
        }else {
          int slideWidth = BoxSizer.getSlideWidth(context);
          FilmAdapter filmAdapter12 = new FilmAdapter(context, box.getContents(), slideWidth,isRate);
          bindFilmRow(holder, box, filmAdapter12);
        }
      }
    }
  }

  /**
   * Copies the given boxes into the existing list, so later changes to the caller's list are not
   * seen; a null list simply empties the adapter.
   */
  public void replaceBoxes(List<Box> boxes, String menuNode) {
    this.boxes.clear();
    if (boxes != null) {
      this.boxes.addAll(boxes);
    }
    this.menuType = menuNode;
  }

  private boolean comingSoonDirty = false;
  private boolean comingSoonVisible = true;

  /**
   * Makes the next COMING_SOON bind build a new ComingSoonAdapter and resets the saved mute flag
   * to true.
   */
  public void resetComingSoonState() {
    comingSoonDirty = true;
    comingSoonVisible = true;
  }

  /**
   * Only a box with at least one content configures the row, because the title reads the first
   * content's name; the title click listener is cleared so a handler left by a film row does not
   * fire.
   */
  private void bindComingSoon(ViewHolder holder, Box box, ComingSoonAdapter comingSoonAdapter) {
    if (!box.getContents().isEmpty()) {
      holder.mViewPagerLayout.setVisibility(View.GONE);
      holder.mRecyclerView.setVisibility(View.VISIBLE);
      holder.mRecyclerView.setPadding(0, 0, 0, 0);

      holder.mRecyclerView.setNestedScrollingEnabled(false);
      holder.mTitleTv.setVisibility(View.VISIBLE);
      holder.footerView.setVisibility(View.GONE);
      holder.mTitleTv.setText(context.getString(R.string.comming_soon_title) + " " + box.getContents().get(0).getName());
      holder.mTitleTv.setOnClickListener(null);
      holder.mRecyclerView.setLayoutManager(new SlowSmoothLinearLayout(context, RecyclerView.HORIZONTAL, false));
      holder.mRecyclerView.setAdapter(comingSoonAdapter);
    }
  }

  /**
   * History rows get no padding, and other film rows start after the screen margin. For
   * FilmAdapter rows, load-more requests are forwarded to the listener together with this box's
   * id.
   */
  private void bindFilmRow(ViewHolder holder, Box box, RecyclerView.Adapter adapter) {
    holder.mViewPagerLayout.setVisibility(View.GONE);
    holder.mRecyclerView.setVisibility(View.VISIBLE);
    if (adapter instanceof HistoryAdapter) {
      holder.mRecyclerView.setPadding(0, 0, 0, 0);
    } else {
      int startSpace = this.context.getResources().getDimensionPixelSize(R.dimen.screen_margin);
      holder.mRecyclerView.setPadding(startSpace, 0, 0, 0);
    }
    holder.mRecyclerView.setNestedScrollingEnabled(false);
    holder.mTitleTv.setVisibility(View.VISIBLE);
    holder.footerView.setVisibility(View.GONE);
    holder.mTitleTv.setText(box.getName());
    holder.mTitleTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast to HomeBoxActivity throws ClassCastException unless the adapter was built with
        // that activity, and the click does nothing while no AppSettings are stored.
        AppSettings appSettings = AppPreferences.getAppSettings(context);
        if (appSettings != null) {
          ArrayList<AppSettings.Categories> categoryArrayList = appSettings.mCategories;
          ((HomeBoxActivity) context).showCollection(box.getId(), box.getName(), menuType);
        }
      }
    });
    RecyclerView.LayoutManager layoutManager = createLayoutManager(layoutType, box.getType());
    holder.mRecyclerView.setLayoutManager(layoutManager);

    holder.mRecyclerView.setAdapter(adapter);

    holder.mRecyclerView.removeItemDecoration(getItemDecoration());
    holder.mRecyclerView.addItemDecoration(getItemDecoration());
    // The callback passes this row's own inner adapter along with the box id, so the listener can
    // tell which row asked for more.
    if (adapter instanceof FilmAdapter) {
      ((FilmAdapter) adapter).setOnLoadMoreListener(new FilmAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
          if (listener != null) {
            listener.onFilmRowMore(adapter, box.getId());
          }
        }
      });
    }

  }

  /**
   * Visibility is set before the empty check, so an empty banner box still shows the pager area
   * and the footer, but with no pages.
   */
  private void bindBanner(final ViewHolder holder, Box box) {
    holder.mViewPagerLayout.setVisibility(View.VISIBLE);
    holder.mRecyclerView.setVisibility(View.GONE);
    holder.mTitleTv.setVisibility(View.GONE);
    holder.footerView.setVisibility(View.VISIBLE);
    List<Content> contents = box.getContents();
    if (contents == null || contents.size() == 0) {
      return;
    }
    int size = contents.size();
    // Caps the carousel at five entries; a box with 8 contents shows only its first 5.
    if (size > 5) {
      size = 5;
    }
    List<cn.lightsky.infiniteindicator.n.b_2> bannerInfoList = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      Content content = contents.get(i);
      bannerInfoList.add(new cn.lightsky.infiniteindicator.n.b_2(content.getName(), content,
              new cn.lightsky.infiniteindicator.n.a_2() {
        @Override
        public void a(int position, cn.lightsky.infiniteindicator.n.b_2 bannerInfo) {

        }
      }));
    }
    // A new BannerIndicatorAdapter and BoxImageLoader are installed on every bind, before the
    // entry list is handed to the indicator.
    holder.mIndicator.setRecyleAdapter(new BannerIndicatorAdapter(context));
    holder.mIndicator.setImageLoader(new BoxImageLoader());
    holder.mIndicator.a(bannerInfoList);
    holder.mIndicator.setScrollDurationFactor(1.0);
    holder.mIndicator.setInterval(10000);
    holder.mIndicator.a(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        holder.mIndicator.setScrollDurationFactor(1.0);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        if (state == 0) {
          holder.mIndicator.setScrollDurationFactor(1.0);
        } else if (state == 1) {
          holder.mIndicator.setScrollDurationFactor(1.0);
        }
      }
    });
  }

  /**
   * GRID gets a GridLayoutManager whose column count BoxSizer picks from the box type; any other
   * layout type gets a horizontal SlowSmoothLinearLayout.
   */
  private RecyclerView.LayoutManager createLayoutManager(LayoutType layoutType, Box.Type boxType) {
    if (layoutType == LayoutType.GRID) {
      final int columnCount = BoxSizer.getColumnCount(context, boxType);
      return new GridLayoutManager(context, columnCount);
    } else {
      return new SlowSmoothLinearLayout(context, RecyclerView.HORIZONTAL, false);
    }
  }

  /**
   * Adds after the existing boxes without notifying; the menu type is overwritten even when boxes
   * is null.
   */
  public void appendBoxes(List<Box> boxes, String menuType) {
    if (boxes != null) {
      this.boxes.addAll(boxes);
    }
    this.menuType = menuType;
  }
  /**
   * Unlike replaceBoxes and appendBoxes, this method notifies the RecyclerView itself.
   */
  public void clearBoxes() {
    boxes.clear();
    notifyDataSetChanged();
  }

  /**
   * True when position is at or past reference; the scroll listener uses it to tell the scroll
   * direction from the first visible position.
   */
  private boolean isAtOrAfter(int reference, int position) {
    return position >= reference;
  }
  /**
   * Image loader handed to the banner indicator; only String URIs are loaded, and any other object
   * leaves the ImageView unchanged.
   */
  public class BoxImageLoader implements cn.lightsky.infiniteindicator.m.a_2 {
    @Override
    public void a(Context context, ImageView imageView, Object imageUri) {
      if (imageUri instanceof String) {
        ImageLoader.loadImage(context, (String) imageUri, imageView, true);
      }
    }
  }

  public enum LayoutType {
    HORIZONTAL_SCROLL,
    GRID,
  }

  /**
   * ButterKnife.bind fills these fields through HomeBoxAdapter$ViewHolder_ViewBinding, which is
   * why they are not private.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.box_common_see_all)
    View mSeeAllView;
    @BindView(R.id.box_common_title_tv)
    FontTextView mTitleTv;
    @BindView(R.id.box_common_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.box_common_pager_rl)
    RelativeLayout mViewPagerLayout;
    @BindView(R.id.item_banner_pager_indicator)
    InfiniteIndicator mIndicator;

    @BindView(R.id.item_box_home_recycler_view_container)
    LinearLayout mRecyclerViewContainer;
    @BindView(R.id.rlItemBox)
    RelativeLayout rlItemBox;
    @BindView(R.id.box_common_footer)
    View footerView;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Callbacks to the hosting screen: onFilmRowMore comes from a film row's load-more,
   * onContentClick from the coming-soon watch-later button, and onContentAction from its trailer
   * button.
   */
  public interface BoxItemListener {

    void onFilmRowMore(RecyclerView.Adapter adapter, String boxId);

    void onContentClick(Content mContent);

    void onContentAction(Content mContent);
  }
}
