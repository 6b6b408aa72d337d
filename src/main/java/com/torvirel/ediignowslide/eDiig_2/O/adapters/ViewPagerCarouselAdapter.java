/*
 * Supplies banner pages to a ViewPager, building a new ViewPagerCarouselFragment for each
 * position. That position's map goes into the fragment's arguments under IMAGE_RESOURCE_ID, while
 * the context and bannersInterface go in through its constructor. The page count follows the list
 * size.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torvirel.ediignowslide.eDiig_2.O.Helper.BannersInterface;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.ViewPagerCarouselFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPagerCarouselAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds one map per carousel page, indexed by pager position.
     */
    private ArrayList<HashMap<String,String>> imageResourceIds;
    Context context;
    BannersInterface bannersInterface;

    public ViewPagerCarouselAdapter( BannersInterface bannersInterface, Context context, FragmentManager sfm, ArrayList<HashMap<String,String>> dataList) {
        super(sfm);
        this.imageResourceIds = dataList;
        this.context = context;
        this.bannersInterface = bannersInterface;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // HashMap is Serializable, so the whole map goes into the bundle and can be read back
        // under the same key.
        bundle.putSerializable(ViewPagerCarouselFragment.IMAGE_RESOURCE_ID, imageResourceIds.get(position));
        ViewPagerCarouselFragment viewPagerCarouselFragment = new ViewPagerCarouselFragment(context,bannersInterface);
        viewPagerCarouselFragment.setArguments(bundle);
        return viewPagerCarouselFragment;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages and never calls getItem.
        return imageResourceIds == null ? 0 :imageResourceIds.size();
    }
}
