package com.seltevo.xemphim.screen.mylist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltevo.xemphim.screen.mylist.fragment.FavouriteFragment;

/**
 * A pager with a single page. getCount must match the cases in getItem and getPageTitle, because
 * every position past 0 returns null.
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
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "XEM SAU";
            default:
                return null;
        }
    }
}
