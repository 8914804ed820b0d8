package com.seltevo.xemphim.screen.player.part;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.network.dto.SeasonInfo;
import com.seltevo.xemphim.screen.player.PlaybackListener;

import java.util.List;

/**
 * Pager over seasons. A PartFragment is created for each position; the first one is kept for updates.
 */
public class PartPagerAdapter extends FragmentPagerAdapter {
    private PartFragment partFragment;
    private PartDialogFragment dialog;
    private List<SeasonInfo> seasonInfos;
    private String filmId;

    private PlaybackListener player;

    public PartPagerAdapter(FragmentManager fm, PartDialogFragment dialog, List<SeasonInfo> seasonInfos, String filmId, PlaybackListener p) {
        super(fm);
        this.seasonInfos = seasonInfos;
        this.filmId = filmId;
        this.dialog = dialog;
        this.player = p;
    }

    public void updateSeasons(List<SeasonInfo> newseasonInfos) {
        seasonInfos = newseasonInfos;
        this.notifyDataSetChanged();
        // Requires getItem to have created partFragment already, and the new list to hold at least
        // one season.
        partFragment.setParts(seasonInfos.get(0).mParts);
    }

    @Override
    public int getCount() {
        return seasonInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Setup for part recycler view
        int itemWidth = BoxSizer.getPosterWidthWithMargins(dialog.getActivity());
        // Each position gets its own instance. The one for the first season is kept for updateSeasons.
        PartFragment fragment = PartFragment.newInstance(dialog, seasonInfos.get(position).mParts, filmId, itemWidth, player);
        if (position == 0) {
            partFragment = fragment;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return seasonInfos.get(position).title;
    }
}
