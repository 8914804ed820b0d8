package com.seltevo.xemphim.screen.mylist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltevo.xemphim.screen.mylist.fragment.FavouriteFragment;
import com.seltevo.xemphim.screen.mylist.fragment.HistoryFragment;

/**
 * A pager with two pages: the watch-later list and the watch history. getCount must match the
 * cases in getItem and getPageTitle, because every other position returns null.
 */
public class MyListPagerAdapter extends FragmentPagerAdapter {

    public MyListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // "MYLIST" becomes the "id" argument that FavouriteFragment passes to loadList.
                return FavouriteFragment.newInstance("MYLIST");
            case 1:
                // The history box id, as the home screen names it.
                return HistoryFragment.newInstance("film_history");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "XEM SAU";
            case 1:
                return "HISTORIAL";
            default:
                return null;
        }
    }
}
