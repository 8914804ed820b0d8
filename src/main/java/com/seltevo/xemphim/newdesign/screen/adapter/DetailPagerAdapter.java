/*
 * Supplies the two pages of a detail screen's pager: a first tab of related films or episodes,
 * chosen by tabType, and a trailer tab. The constructor fixes the tab titles, and getCount follows
 * their number, so a tabType other than 0 or 1 gives no pages. getItem builds a model object for
 * the requested position, hands it the data kept from the constructor and returns that model's
 * fragment. setPrimaryItem then passes the selected fragment's view to the hosting DetailViewPager
 * as its header view.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.network.dto.Trailer;
import com.seltevo.xemphim.newdesign.customview.DetailViewPager;
import com.seltevo.xemphim.newdesign.screen.detail.episode.EpisodeModelImpl;
import com.seltevo.xemphim.newdesign.screen.detail.realated.RelatedModelImpl;
import com.seltevo.xemphim.newdesign.screen.detail.trailer.TrailerModelImpl;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private Context context;
    private List<Content> contents;
    private List<PartOfFilm> parts;
    private Trailer trailer;
    private int tabType;
    /**
     * Position whose fragment view was last given to the pager as header; -1 means none yet, so
     * the first selection with a ready view always sets a header.
     */
    private int selectedPosition = -1;

    public DetailPagerAdapter(FragmentManager fm, Context context, int tabType, List<Content> contents, List<PartOfFilm> parts, Trailer trailer) {
        super(fm);
        this.context = context;
        titles = new ArrayList<>();
        this.tabType = tabType;
        this.contents = contents;
        this.parts = parts;
        this.trailer = trailer;
        // tab type 0: related + trailer, tab type 1: episodes + trailer
        if (tabType == 0) {
            titles.add(context.getResources().getString(R.string.related_title));
            titles.add(context.getResources().getString(R.string.trailer_title));
        } else if (tabType == 1) {
            titles.add(context.getResources().getString(R.string.part_title));
            titles.add(context.getResources().getString(R.string.trailer_title));
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * FragmentPagerAdapter calls this only when its manager holds no fragment for the position
     * yet, so each call creates a fresh model and fragment.
     */
    @Override
    public Fragment getItem(int position) {
        List<Content> childList;

        switch (position) {
            case 0: {
                if (tabType == 0) {
                    RelatedModelImpl relatedModel = new RelatedModelImpl();
                    // With more than 12 items a new list of the first 12 is built, e.g. 20 items
                    // give indices 0 to 11; otherwise the same list object is handed on, not a
                    // copy. contents must be non-null here since size() is called on it.
                    childList = new ArrayList<>();
                    // show at most 12 related items
                    if (contents.size() > 12) {
                        for (int i = 0; i < 12; i++) {
                            childList.add(contents.get(i));
                        }
                    } else {
                        childList = contents;
                    }
                    relatedModel.setMovies(childList);
                    return relatedModel.getFragment();
                } else if (tabType == 1) {
                    EpisodeModelImpl episodeModel = new EpisodeModelImpl();
                    // The episode list is passed to the model unchanged.
                    episodeModel.setEpisodes(parts);
                    return episodeModel.getFragment();
                }
            }
            case 1: {
                TrailerModelImpl trailerModel = new TrailerModelImpl();
                List<Trailer> listTrailers = new ArrayList<>();
                // A null trailer leaves the list empty, so the trailer page is still built, just
                // with nothing in it.
                if (trailer != null) listTrailers.add(trailer);
                trailerModel.setTrailers(listTrailers);
                return trailerModel.getFragment();
            }
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below getCount, or the list lookup throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The header changes only when the selection changes, and selectedPosition is updated only
        // once the fragment has a view, so a call made before the view exists is retried on the
        // next one. The container must be a DetailViewPager or the cast throws ClassCastException.
        if (position != selectedPosition) {
            Fragment fragment = (Fragment) object;
            DetailViewPager pager = (DetailViewPager) container;
            if (fragment != null && fragment.getView() != null) {
                selectedPosition = position;
                pager.setHeaderView(fragment.getView());
            }
        }
    }
}
