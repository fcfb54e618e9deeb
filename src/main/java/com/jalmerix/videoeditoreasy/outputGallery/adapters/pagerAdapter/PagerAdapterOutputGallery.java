/*
 * Supplies a fixed number of gallery tabs, set at construction, to a ViewPager. Each tab's
 * fragment comes from configureOutputLibrary.getfragment for its position. Because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page.
 */
package com.jalmerix.videoeditoreasy.outputGallery.adapters.pagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalmerix.videoeditoreasy.outputGallery.config.configureOutputLibrary;

public class PagerAdapterOutputGallery extends FragmentStatePagerAdapter {

    int Tabcount;

    public PagerAdapterOutputGallery(FragmentManager fm, int Tabcount) {
        super(fm);
        this.Tabcount = Tabcount;
    }

    @Override
    public Fragment getItem(int position) {
        return configureOutputLibrary.getfragment(position);
    }

    //this is called when notifyDataSetChanged() is called
    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapterOutputGallery.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return Tabcount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from 1, so position 0 is "OBJECT 1".
        return "OBJECT " + (position + 1);
    }
}
