/*
 * Shows one film's detail screen: title, cover, metadata, rating, rent and favourite buttons, and
 * a pager of related titles or of a series' parts. Loading goes through the presenter; its
 * showDetail callback fills the views, picks the pager mode and builds the season spinner.
 * Choosing a season fetches that season's parts directly from the network service, and
 * seasonCallback then rebuilds the pager. Reloads come from four sources: the DETAIL_RELOAD_DATA
 * broadcast, EventBus part clicks, activity results and pausePlayback. The flags pendingAction and
 * favoriteAction carry an action across a reload, and bindFilmDetail runs that action once the
 * fresh data arrives.
 */
package com.seltevo.xemphim.screen.filmdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.cast.MyMediaRouteCallback;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.view.FontButton;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.SeasonCallback;
import com.seltevo.xemphim.network.dto.ActorInfo;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.ContentRelated;
import com.seltevo.xemphim.network.dto.DetailCategory;
import com.seltevo.xemphim.network.dto.DetailPopup;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.ListSeason;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.network.dto.Trailer;
import com.seltevo.xemphim.newdesign.customview.DetailTabLayout;
import com.seltevo.xemphim.newdesign.customview.DetailViewPager;
import com.seltevo.xemphim.newdesign.screen.adapter.DetailPagerAdapter;
import com.seltevo.xemphim.screen.detailsearch.DetailSearchFragment;
import com.seltevo.xemphim.screen.filmdetail.activity.FilmDetailActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilmDetailFragment extends DetailFragmentBase<FilmDetailPresenter, FilmDetailActivity>
        implements FilmDetailView {

    /**
     * Pager of related content or series parts; showDetail and the season callback replace its
     * adapter each time data loads.
     */
    @BindView(R.id.viewPager)
    DetailViewPager viewPager;
    @BindView(R.id.tabs)
    DetailTabLayout tabLayout;
    /**
     * Season picker; it is filled and shown only when the loaded detail has a season list, and tab
     * 1 hides it.
     */
    @BindView(R.id.planets_spinner)
    Spinner spinSeason;

    @BindView(R.id.detail_back_iv)
    ImageView mBackIv;
    @BindView(R.id.item_film_detail_tvActor)
    FontTextView mActorTv;
    @BindView(R.id.item_film_detail_tvCountry)
    FontTextView mCoutryTv;
    @BindView(R.id.item_film_detail_tvDirector)
    FontTextView mDirectorTv;
    @BindView(R.id.fragment_film_detail_tvTitle)
    FontTextView mTitleTv;
    @BindView(R.id.item_film_description)
    FontTextView mFullDesTv;
    @BindView(R.id.item_film_detail_category)
    FontTextView mCategoryTv;


    @BindView(R.id.film_detail_year)
    FontTextView mYearTv;
    @BindView(R.id.film_detail_lenght)
    FontTextView mLenghtTv;
    @BindView(R.id.film_detail_content_filter)
    FontTextView mContentFilterTv;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    /**
     * Holds the id given to newInstance, because showDetail replaces filmId with the loaded
     * content id; the season spinner uses it to preselect the matching season.
     */
    private String originalFilmId = "";

    /**
     * Shown in the title view before the detail loads, then replaced by the content name.
     */
    private String filmTitle;

    /**
     * Attached to the cast buttons in initViews2 and removed from MediaRouter in onDestroyView.
     */
    private MyMediaRouteCallback castCallback;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a second register call if the view is recreated while the fragment is
        // still subscribed; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs once per created view. It registers the reload receiver that onDestroyView unregisters,
     * so the two must stay paired. It then starts the first detail load.
     */
    private void initViews2() {
        IntentFilter intentFilter = new IntentFilter("DETAIL_RELOAD_DATA");
        getTypedActivity().registerReceiver(reloadReceiver, intentFilter);
        castCallback = MyMediaRouteCallback.attach(mMediaRouteButton, btnChromeCast);


        mTitleTv.setText(filmTitle);
        // The activity's cover URL gives an image at once; showDetail later loads the cover from
        // the fetched content.
        loadCoverImage(getTypedActivity().getIntent().getStringExtra("cover_image_url"));
        if (BoxSizer.isTablet(getBaseActivity())) {

            mBackIv.setImageResource(R.drawable.ic_close_detail);
        }

        // Changes the header gradient by scroll offset. For example, scrollY 300 gives gradient_2
        // and scrollY 0 restores the base gradient. Offsets from 1 to 200, and exactly 500, leave
        // it unchanged.
        nsvParentView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                FilmDetailFragment.this.scrollY = scrollY;
                if (FilmDetailFragment.this.scrollY == 0) {
                    gradientTop = true;
                    headerGradientView.setBackgroundResource(R.drawable.bg_detail_gradient);
                } else if (FilmDetailFragment.this.scrollY > 200 && FilmDetailFragment.this.scrollY < 500) {
                    headerGradientView.setBackgroundResource(R.drawable.bg_detail_gradient_2);
                } else if (FilmDetailFragment.this.scrollY > 500) {
                    // gradientTop makes gradient_3 apply only on the first pass beyond 500 since
                    // the view was last at offset 0.
                    if (gradientTop) {
                        gradientTop = false;
                        headerGradientView.setBackgroundResource(R.drawable.bg_detail_gradient_3);
                    }
                }

            }
        });
        loadFilmData();

        // Selecting tab 0 shows the spinner only if seasons were loaded; tab 1 hides it. The pager
        // setup selects tab 0 after each rebuild, which fires this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case 0:
                        if (seasonNames.size() > 0)
                            spinSeason.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        spinSeason.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void loadContent() {
        loadFilmData();
    }

    /**
     * Always requests play index 0 with the current filmId and partId, and passes reloadFlag
     * through; used by the first load, loadContent and the reload broadcast.
     */
    private void loadFilmData() {
        getPresenter().loadFilmDetail(0, filmId, partId, false, reloadFlag);
    }

    /**
     * Joins category names with commas, e.g. Action and Drama give "Action, Drama". It puts the
     * category label in front and wraps the text in a grey font tag for Html.fromHtml. An empty or
     * null list leaves the view as it is.
     */
    private void setCategories(List<DetailCategory> categories) {
        if (categories == null || categories.size() == 0) return;
        StringBuilder categoryBuilder = new StringBuilder();
        for (int i = 0; i < categories.size(); i++) {
            categoryBuilder.append(categories.get(i).getName());
            if (i < (categories.size() - 1)) {
                categoryBuilder.append(", ");
            }
        }

        String categoryStr = "<font color=\"#999999\">" + getString(R.string.detail_category) + categoryBuilder.toString() + "</font>";
        mCategoryTv.setText(Html.fromHtml(categoryStr));
    }

    private void setFilmId(String id) {
        this.filmId = id;
    }

    @OnClick(R.id.detail_back_iv)
    public void backClick() {
        getActivity().finish();
    }

    /**
     * favoriteAction 1 tells bindFilmDetail to retry adding the favourite after a reload that an
     * activity result triggered, rather than opening the player.
     */
    @OnClick(R.id.btnAddFavorite)
    public void buttonLikeClicked() {
        favoriteAction = 1;
        getPresenter().addFavorite(filmId);

    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Pairs with showProgress, which shows the same activity progress dialog.
        DialogUtils.dismissProgressDialog((Activity) getTypedActivity());
    }

    @Override
    public void initViews() {
        initViews2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Both request codes set pendingAction, so the next
        // bindFilmDetail carries out the stored favourite or play action.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 111) {
            pendingAction = true;
            // With favoriteAction 0 and no msisdn stored, the social link flow opens and no reload
            // happens; pendingAction stays set for a later bind.
            if (favoriteAction == 0 && AppPreferences.isMsisdnEmpty(getActivity())) {

                AuthFlow.openSocialLink(getActivity());
                return;
            }
            reloadFilmOrPart(partIndex);
        }
        if (requestCode == 112) {
            pendingAction = true;
            reloadFilmOrPart(partIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView and initViews2; unregisterReceiver throws
        // if the receiver was never registered.
        getTypedActivity().unregisterReceiver(reloadReceiver);
        MediaRouter.getInstance(getContext()).removeCallback(castCallback);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss() {
        checkStreamsAndPlay();
    }

    /**
     * Handles only TaggedValues with index 4 and an Integer payload. The payload becomes
     * partIndex, that part is loaded by its id from parts, and the player is opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartClick(TaggedValue value) {
        if (value.getIndex() == 4) {

            if (value.getPayload() instanceof Integer) {
                partIndex = (Integer) value.getPayload();
                // parts must already hold the index sent, as filled by setupSeriesPager or the
                // season callback, or get throws.
                getPresenter().loadFilmDetail(0, filmId, parts.get(partIndex).getId(), true, false);
                onPlayerCoverClicked();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout.setTabRippleColor(null);
    }

    /**
     * Tells other screens to reload packages, reloads the current part, then starts the player
     * with reloadFlag.
     */
    @Override
    public void pausePlayback() {
        Logger2.logTaggedDebug("devtag", "FilmDetailFragment  reload after buy");
        Intent pkgBought = new Intent("PACKAGE_RELOAD_ACTION");
        getBaseActivity().sendBroadcast(pkgBought);
        reloadFilmOrPart(partIndex);
        startPlayer(reloadFlag);
    }


    @OnClick(R.id.detail_search_iv)
    public void searchClick() {
        ((FilmDetailActivity) getActivity()).showFragment(DetailSearchFragment.newInstance());
    }

    @OnClick(R.id.detail_share_iv)
    public void shareClick() {
        // Sharing needs loaded detail; before showDetail runs the click does nothing.
        if (filmDetail == null) return;
        shareFilm(filmDetail.getContent().getLink(), filmDetail.getContent().getName());
    }

    @Override
    public void showProgress() {
        super.showProgress();
        DialogUtils.showProgressDialog((Activity) getTypedActivity());
    }


    /**
     * Series mode: replaces the shared parts list with the detail's parts (kept as is if none come
     * back) and builds the adapter in mode 1 with an empty related list.
     */
    private void setupSeriesPager(FilmDetail filmDetail) {
        if (filmDetail.getParts() != null) {
            parts.clear();
            parts.addAll(filmDetail.getParts());
        }
        this.trailer = filmDetail.getTrailer();
        DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), getTypedActivity(), 1, new ArrayList<>(), parts, trailer);
        viewPager.setAdapter(detailPagerAdapter);
        // Tabs are linked to the pager 50 ms later rather than inline, and tab 0 is then selected
        // so the spinner visibility matches.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                if (tabLayout.getTabCount() > 0 && tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).select();
                }
            }
        }, 50);
    }

    /**
     * Single-film mode: builds the adapter in mode 0 with the related contents and an empty parts
     * list.
     */
    private void setupRelatedPager(FilmDetail filmDetail) {
        ContentRelated contentRelated = filmDetail.getContentRelated();
        this.trailer = filmDetail.getTrailer();
        DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), getTypedActivity(), 0, contentRelated.getContents(), new ArrayList<>(), trailer);
        viewPager.setAdapter(detailPagerAdapter);
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                if (tabLayout.getTabCount() > 0 && tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).select();
                }
            }
        }, 50);
    }


    /**
     * The argument is ignored; the base player always gets this fragment's reloadFlag.
     */
    @Override
    public void startPlayer(boolean fromMyContent) {
        super.startPlayer(reloadFlag);
    }

    @Override
    public void showMessage2(String message) {
        // Uses an empty title and a single OK button whose listener does nothing, so tapping it
        // only closes the dialog.
        DialogUtils.showConfirmDialog(getTypedActivity(), "", message, getTypedActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Binds text, visibility and rating from the loaded detail, then completes any action left
     * pending by onActivityResult.
     */
    private void bindFilmDetail(FilmDetail filmDetail) {
        final Content filmDetailDTO = filmDetail.getContent();
        String plan = String.valueOf(filmDetailDTO.getSubscriptionType());
        String plan_launch = String.valueOf(filmDetailDTO.getSubscriptionType());
        if (filmDetailDTO == null) return;

        // Logged in: rent is shown only when a detail popup exists and isRegisterSub is false.
        // Logged out: it is shown only for subscription type 1 when the stream popup is absent or
        // does not allow viewing.
        if (AppPreferences.isLoggedIn(getTypedActivity())) {
            if (detailPopup == null) {
                btnRent.setVisibility(View.GONE);
            } else if (detailPopup.isRegisterSub()) {
                btnRent.setVisibility(View.GONE);
            } else {
                btnRent.setVisibility(View.VISIBLE);
            }
        } else {
            if (filmDetailDTO.getSubscriptionType() == 1) {
                if (filmDetail.getStreams() != null && filmDetail.getStreams().getDetailPopup() != null && filmDetail.getStreams().getDetailPopup().isCanView()) {
                    btnRent.setVisibility(View.GONE);
                } else {
                    btnRent.setVisibility(View.VISIBLE);
                }
            } else {
                btnRent.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(filmDetailDTO.getExtraDescription())) {
            tvExtraDescription.setVisibility(View.VISIBLE);
            tvExtraDescription.setText(filmDetailDTO.getExtraDescription());
        } else {
            tvExtraDescription.setVisibility(View.GONE);
        }


        // Made visible first because an earlier bind may have hidden it.
        mYearTv.setVisibility(View.VISIBLE);
        if (!AppUtils.isBlank(filmDetailDTO.getYearOfProduct())) {

            mYearTv.setText(filmDetailDTO.getYearOfProduct());
        } else {
            mYearTv.setVisibility(View.INVISIBLE);
        }

        if (!AppUtils.isBlank(filmDetailDTO.getContentFilter())) {
            mContentFilterTv.setVisibility(View.VISIBLE);
            mContentFilterTv.setText(filmDetailDTO.getContentFilter());
        } else {
            mContentFilterTv.setVisibility(View.INVISIBLE);
        }


        // The rent label gets a price only when rent is visible and the play price is neither
        // empty nor "0". For example, price "5000" gives the rent string, a space, and the
        // formatPrice result. Clicking then goes to the player cover flow.
        if (this.filmDetail.getVideoDetail() != null && btnRent.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(filmDetail.getVideoDetail().getPricePlay()) && !filmDetail.getVideoDetail().getPricePlay().equals("0")) {
            String btnString = getString(R.string.rent_movie) + " " + AppUtils.formatPrice(filmDetail.getVideoDetail().getPricePlay());
            btnRent.setText(btnString);
            btnRent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlayerCoverClicked();
                }
            });
        }

        mTitleTv.setText(filmDetailDTO.getName());

        if (!AppUtils.isBlank(filmDetailDTO.getDescription())) {

            mFullDesTv.setText(filmDetailDTO.getDescription());
        } else {
            mFullDesTv.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty((filmDetailDTO.getImdb()))) {
            // IMDb scores are halved to fit the star bar, e.g. "8.4" gives 4.2 stars; an empty
            // score gives 0.
            float rating = Float.parseFloat(filmDetailDTO.getImdb());
            ratingBar.setRating(rating / 2);
        } else {
            ratingBar.setRating(0);
        }
        bindActorsAndCountry(filmDetail.getContent());

        setCategories(filmDetailDTO.getDetailCategories());

        updateFavoriteIcon(filmDetailDTO.getIsFavourite() == 1);

        // pendingAction is cleared before acting so it runs once. With favoriteAction 0 the player
        // opens; otherwise the favourite is added unless the content is already a favourite.
        if (!pendingAction) return;
        pendingAction = false;
        if (favoriteAction == 0) {
            onPlayerCoverClicked();
        } else {
            if (filmDetailDTO.getIsFavourite() == 1) return;
            getPresenter().addFavorite(filmId);
        }
    }

    @Override
    public FilmDetailPresenter createPresenter() {
        return new FilmDetailPresenterImpl(this);
    }

    /**
     * contentProviderId becomes the initial partId and fromMyContent becomes reloadFlag. filmId is
     * copied to originalFilmId, so it survives later changes to filmId.
     */
    public static FilmDetailFragment newInstance(String filmId, String contentProviderId, String filmTitle, boolean fromMyContent, String price) {
        FilmDetailFragment filmDetailFragment = new FilmDetailFragment();
        filmDetailFragment.filmId = filmId;
        filmDetailFragment.partId = contentProviderId;
        filmDetailFragment.filmTitle = filmTitle;
        filmDetailFragment.reloadFlag = fromMyContent;
        filmDetailFragment.originalFilmId = filmId;
        return filmDetailFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_movie_detail;
    }

    /**
     * Current content id; setFilmId replaces it with the id of each loaded detail.
     */
    private String filmId;
    /**
     * Id of the part to load; reloadFilmOrPart replaces it from parts for multi-part content.
     */
    private String partId;

    /**
     * Set by showDetail when the content attributes equal "0"; it chooses between series and
     * related pager modes.
     */
    private boolean isMultiPart;
    /**
     * Shared, in place, by setupSeriesPager, the season callback and filmDetail.setParts; part
     * indexes from clicks and partIndex refer into it.
     */
    private List<PartOfFilm> parts = new ArrayList<>();

    private int scrollY;
    /**
     * Forwarded to every loadFilmData request and to the base startPlayer.
     */
    private boolean reloadFlag = false;
    /**
     * Set by onActivityResult and consumed once by bindFilmDetail.
     */
    private boolean pendingAction;
    Trailer trailer;

    /**
     * For multi-part content with parts, playIndex selects partId, e.g. index 2 takes the id of
     * the third part. At index 0, a non-blank video detail id takes priority over partId.
     */
    private void reloadFilmOrPart(int playIndex) {
        Logger2.logTaggedDebug("devtag", "FilmDetailFragment reloadFilmOrPart");

        if (playIndex >= 0 && isMultiPart) {
            if (parts != null && parts.size() > 0) {
                partId = parts.get(playIndex).getId();
            }

        }
        // Reads the detail already loaded, so this needs showDetail to have run once.
        if (filmDetail.getVideoDetail() != null && !AppUtils.isBlank(filmDetail.getVideoDetail().getId()) && playIndex == 0) {
            getPresenter().loadFilmDetail(playIndex, filmId, filmDetail.getVideoDetail().getId(), true, false);
        } else {
            getPresenter().loadFilmDetail(playIndex, filmId, partId, true, false);
        }
    }


    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Logins send it bare, the players with the part id last played: both reload.
            if (action.equalsIgnoreCase("DETAIL_RELOAD_DATA")) {
                loadFilmData();

            }
        }

    };


    private boolean gradientTop = true;

    /**
     * Type 1 entries go to actors and type 2 to directors. Each name gets ", " after it; the
     * trailing one is trimmed, so "A, B, " becomes "A, B". An empty list still sets the label with
     * no names.
     */
    private void bindActorsAndCountry(Content filmDetailDTO) {
        StringBuilder actorBuilder = new StringBuilder();
        StringBuilder directorBuilder = new StringBuilder();

        String countryRole = getString(R.string.title_country);

        if (filmDetailDTO.getActorInfo() != null && filmDetailDTO.getActorInfo().size() > 0) {
            for (ActorInfo info : filmDetailDTO.getActorInfo()) {
                if (info.getType() == 1) {
                    actorBuilder.append(info.getName());
                    actorBuilder.append(", ");
                }
                if (info.getType() == 2) {
                    directorBuilder.append(info.getName());
                    directorBuilder.append(", ");
                }

            }
        }
        String actorNameStr = actorBuilder.toString().trim();
        if (actorNameStr.endsWith(",")) {
            actorNameStr = actorNameStr.substring(0, actorNameStr.length() - 1);
        }

        String actorFullStr = "<font color=\"#999999\">" + getString(R.string.title_actor) + actorNameStr + "</font>";
        mActorTv.setText(Html.fromHtml(actorFullStr));

        String directorNameStr = directorBuilder.toString().trim();
        if (directorNameStr.endsWith(",")) {
            directorNameStr = directorNameStr.substring(0, directorNameStr.length() - 1);
        }

        String directorFullStr = "<font color=\"#999999\">" + getString(R.string.title_director) + directorNameStr + "</font>";
        mDirectorTv.setText(Html.fromHtml(directorFullStr));

        // Country is set only when present, so a previous value stays otherwise.
        if (filmDetailDTO.getCountry() != null && !filmDetailDTO.getCountry().isEmpty()) {
            String countryNameStr = "<font color=\"#999999\">" + countryRole + filmDetailDTO.getCountry() + "</font>";
            mCoutryTv.setText(Html.fromHtml(countryNameStr));
        }
    }

    /**
     * Public entry point that reloads the part at the current partIndex.
     */
    public void viewCreated() {
        reloadFilmOrPart(partIndex);
    }


    @Override
    public void setFavorite(boolean status) {
        updateFavoriteIcon(status);
        // The success toast appears only when the status is true; false only swaps the icon.
        if (status) {
            DialogUtils.showLongToast(getBaseActivity(), getString(R.string.detail_add_success));
        }

    }

    /**
     * Check icon for a favourite, plus icon otherwise; called from bind and from setFavorite.
     */
    private void updateFavoriteIcon(boolean isFavorite) {
        if (!isFavorite) {
            ivAddFavorite.setBackgroundResource(R.drawable.ic_add_white_24dp);

        } else {
            ivAddFavorite.setBackgroundResource(R.drawable.ic_check_white_24dp);

        }
    }

    @BindView(R.id.header_bar)
    View mHeaderView;
    @BindView(R.id.headerGradientView)
    View headerGradientView;
    @BindView(R.id.ivAddFavorite)
    ImageView ivAddFavorite;
    @BindView(R.id.btnRent)
    FontButton btnRent;
    @BindView(R.id.parentView)
    NestedScrollView nsvParentView;
    @BindView(R.id.btnChromeCast)
    FrameLayout btnChromeCast;
    @BindView(R.id.media_route_button)
    MediaRouteButton mMediaRouteButton;
    @BindView(R.id.tvExtraDescription)
    FontTextView tvExtraDescription;


    /**
     * Presenter callback with loaded data. It stores the popup and the multi-part flag, binds the
     * views, sets up the pager for the mode, and finally rebuilds the season spinner.
     */
    @Override
    public void showDetail(FilmDetail filmDetail, int playIndex) {

        Logger2.logTaggedDebug("devtag", "FilmDetailFragment doloadtoview");
        Logger2.logTaggedDebug("streamtag", "streamtag Stream url: " + filmDetail.getStreams().getUrlStreaming());
        detailPopup = filmDetail.getStreams().getDetailPopup();

        isMultiPart = "0".equalsIgnoreCase(filmDetail.getContent().getAttributes());

        onFilmDetailLoaded(filmDetail, false);
        loadCoverImage(filmDetail.getContent().getCoverImage());
        // From here filmId is the loaded content id, which later favourite and reload calls use.
        setFilmId(filmDetail.getContent().getId());


        bindFilmDetail(filmDetail);
        // Series show the season count with the episode label, e.g. 3 seasons give "3 " plus that
        // label. Single films show the duration with the minutes label. Either view is hidden when
        // its value is missing.
        if (isMultiPart) {
            if (filmDetail.getListSeason() != null && !filmDetail.getListSeason().isEmpty()) {
                mLenghtTv.setText(filmDetail.getListSeason().size() + " " + getString(R.string.episode_normal));
            } else {
                mLenghtTv.setVisibility(View.GONE);
            }

            setupSeriesPager(filmDetail);

        } else {
            if (filmDetail.getContent().getDuration() != null && !filmDetail.getContent().getDuration().isEmpty()) {
                mLenghtTv.setText(filmDetail.getContent().getDuration() + " " + getString(R.string.minutes_before));
            } else {
                mLenghtTv.setVisibility(View.GONE);
            }
            setupRelatedPager(filmDetail);
        }
        hideProgress();

        if (detailPopup != null) {
            detailPopup.setFilmMultiPart(isMultiPart);
        }
        // A new list each time, so tab selection only sees seasons from the latest detail.
        seasonNames = new ArrayList<>();
        if (filmDetail.getListSeason() != null && filmDetail.getListSeason().size() > 0) {
            for (int i = 0; i < filmDetail.getListSeason().size(); i++) {

                seasonNames.add(filmDetail.getListSeason().get(i).getName());
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                    getTypedActivity(), android.R.layout.simple_spinner_item, seasonNames);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinSeason.setAdapter(spinnerArrayAdapter);
            spinSeason.setVisibility(View.VISIBLE);
            // Preselects the season whose id equals originalFilmId, or the detail's seasonSelected
            // when originalFilmId is empty; any exception here just leaves the default selection.
            try {
                for (int m = 0; m < filmDetail.getListSeason().size(); m++) {
                    if (filmDetail.getListSeason().get(m).getId().equals(originalFilmId.isEmpty() ? filmDetail.getSeasonSelected() : originalFilmId)) {
                        spinSeason.setSelection(m);
                        break;
                    }
                }
            } catch (Exception e) {

            }

            // Every selection, including the one the spinner reports when first set up, fetches
            // that season's film list into seasonCallback and counts the change.
            spinSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    ServiceBuilder.getService().getFilmSeason(null, LanguageManager.getCurrentLanguage().getCode(), filmDetail.getListSeason().get(i).getId()).enqueue(seasonCallback);
                    seasonChangeCount++;

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

    }

    /**
     * Counted by the spinner listener; the season callback changes title and description only once
     * it is above zero.
     */
    private int seasonChangeCount = 0;
    List<String> seasonNames = new ArrayList<>();

    /**
     * Handles the season request: errors show the error code in a toast, and success replaces
     * parts and rebuilds the pager.
     */
    private SeasonCallback seasonCallback = new SeasonCallback() {
        @Override
        public void onError(String message, String errorCode) {

            Logger2.logTaggedDebug("HomeBoxFragmentPresenterImpl", "onError---" + errorCode);

            Toast.makeText(getBaseActivity(), errorCode, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(ListSeason season) {

            if (season != null && season != null) {
                if (season.getmList() != null) {
                    // Replaces the shared parts in place and stores them on filmDetail, so later
                    // index-based part loads match the new season.
                    parts.clear();
                    parts.addAll(season.getmList().getmListFilm());
                    filmDetail.setParts(parts);

                    if (seasonChangeCount > 0) {
                        mTitleTv.setText(season.getmList().getmDescription().getmName());
                        mFullDesTv.setText(season.getmList().getmDescription().getmDescription());
                    }

                }


                // Always series mode with an empty related list and the trailer kept from the last
                // detail load.
                DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), getTypedActivity(), 1, new ArrayList<>(), parts, trailer);

                viewPager.setAdapter(detailPagerAdapter);

                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setupWithViewPager(viewPager);
                        if (tabLayout.getTabCount() > 0 && tabLayout.getTabAt(0) != null) {
                            tabLayout.getTabAt(0).select();
                        }
                    }
                }, 50);


            }


        }
    };


}
