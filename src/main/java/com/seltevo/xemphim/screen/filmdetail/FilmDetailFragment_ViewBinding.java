/*
 * Binds a FilmDetailFragment to its inflated layout. The constructor lets the base binding run
 * first, then finds each required view by id, casts it to the field's type and stores it on the
 * fragment. It then attaches debounced click listeners that call the fragment's handler methods.
 * unbind reverses this: it clears the fragment fields, detaches the four listeners, drops the held
 * views and then calls the base unbind. It may run only once, because a second call finds no
 * target and throws.
 */
package com.seltevo.xemphim.screen.filmdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontButton;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.newdesign.customview.DetailTabLayout;
import com.seltevo.xemphim.newdesign.customview.DetailViewPager;

/**
 * The base binding covers the views shared with other detail screens, and this subclass adds the
 * film-specific ones.
 */
public class FilmDetailFragment_ViewBinding extends DetailFragmentBase_ViewBinding {
    /**
     * Set in the constructor and cleared first thing in unbind, so a null value marks the bindings
     * as already released.
     */
    private FilmDetailFragment target;

    /**
     * Held only so unbind can remove the click listener; the share, search and favorite-button
     * views have no fragment field, so these references are the only way back to them.
     */
    private View viewBackIv;

    private View viewShareIv;

    private View viewSearchIv;

    private View viewAddFavorite;

    @UiThread
    public FilmDetailFragment_ViewBinding(final FilmDetailFragment target, View source) {
        super(target, source);

        this.target = target;

        target.nsvParentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'nsvParentView'", NestedScrollView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvTitle, "field 'mTitleTv'", FontTextView.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.film_detail_year, "field 'mYearTv'", FontTextView.class);
        target.mContentFilterTv = Utils.findRequiredViewAsType(source, R.id.film_detail_content_filter, "field 'mContentFilterTv'", FontTextView.class);
        target.mLenghtTv = Utils.findRequiredViewAsType(source, R.id.film_detail_lenght, "field 'mLenghtTv'", FontTextView.class);
        target.mFullDesTv = Utils.findRequiredViewAsType(source, R.id.item_film_description, "field 'mFullDesTv'", FontTextView.class);
        target.ivAddFavorite = Utils.findRequiredViewAsType(source, R.id.ivAddFavorite, "field 'ivAddFavorite'", ImageView.class);
        target.mActorTv = Utils.findRequiredViewAsType(source, R.id.item_film_detail_tvActor, "field 'mActorTv'", FontTextView.class);
        target.mDirectorTv = Utils.findRequiredViewAsType(source, R.id.item_film_detail_tvDirector, "field 'mDirectorTv'", FontTextView.class);
        target.mCoutryTv = Utils.findRequiredViewAsType(source, R.id.item_film_detail_tvCountry, "field 'mCoutryTv'", FontTextView.class);
        target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.item_film_detail_category, "field 'mCategoryTv'", FontTextView.class);
        // The back icon is both a field and a click target, so it is looked up once and then cast,
        // and its description names both uses.
        View view = Utils.findRequiredView(source, R.id.detail_back_iv, "field 'mBackIv' and method 'backClick'");
        target.mBackIv = Utils.castView(view, R.id.detail_back_iv, "field 'mBackIv'", ImageView.class);
        viewBackIv = view;
        // The debouncing listener swallows a repeat click that arrives before the first one is
        // processed, so a quick double tap calls backClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.mMediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mMediaRouteButton'", MediaRouteButton.class);
        target.mHeaderView = Utils.findRequiredView(source, R.id.header_bar, "field 'mHeaderView'");
        target.btnRent = Utils.findRequiredViewAsType(source, R.id.btnRent, "field 'btnRent'", FontButton.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", DetailTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", DetailViewPager.class);
        target.btnChromeCast = Utils.findRequiredViewAsType(source, R.id.btnChromeCast, "field 'btnChromeCast'", FrameLayout.class);
        target.headerGradientView = Utils.findRequiredView(source, R.id.headerGradientView, "field 'headerGradientView'");
        target.tvExtraDescription = Utils.findRequiredViewAsType(source, R.id.tvExtraDescription, "field 'tvExtraDescription'", FontTextView.class);
        target.spinSeason = Utils.findRequiredViewAsType(source, R.id.planets_spinner, "field 'spinSeason'", Spinner.class);
        // The share icon is bound only for its click, with no fragment field, and the same local
        // variable is reused for each following listener view.
        view = Utils.findRequiredView(source, R.id.detail_share_iv, "method 'shareClick'");
        viewShareIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_search_iv, "method 'searchClick'");
        viewSearchIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchClick();
            }
        });
        // The favorite click is taken from btnAddFavorite, while ivAddFavorite is a separate view
        // bound only as a field.
        view = Utils.findRequiredView(source, R.id.btnAddFavorite, "method 'buttonLikeClicked'");
        viewAddFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonLikeClicked();
            }
        });
    }

    /**
     * Must be called at most once per binding, on the UI thread, usually when the fragment's view
     * is destroyed.
     */
    @Override
    public void unbind() {
        FilmDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated call throws instead of clearing a reused
        // fragment twice.
        this.target = null;

        target.nsvParentView = null;
        target.mTitleTv = null;
        target.mYearTv = null;
        target.mContentFilterTv = null;
        target.mLenghtTv = null;
        target.mFullDesTv = null;
        target.ivAddFavorite = null;
        target.mActorTv = null;
        target.mDirectorTv = null;
        target.mCoutryTv = null;
        target.mCategoryTv = null;
        target.mBackIv = null;
        target.ratingBar = null;
        target.mMediaRouteButton = null;
        target.mHeaderView = null;
        target.btnRent = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.btnChromeCast = null;
        target.headerGradientView = null;
        target.tvExtraDescription = null;
        target.spinSeason = null;

        // Removing each listener drops the anonymous classes that capture the fragment, so the
        // views no longer keep it reachable.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewShareIv.setOnClickListener(null);
        viewShareIv = null;
        viewSearchIv.setOnClickListener(null);
        viewSearchIv = null;
        viewAddFavorite.setOnClickListener(null);
        viewAddFavorite = null;

        // The base bindings are released last, after this subclass's own views.
        super.unbind();
    }
}
