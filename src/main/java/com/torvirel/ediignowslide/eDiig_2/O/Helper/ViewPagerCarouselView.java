package com.torvirel.ediignowslide.eDiig_2.O.Helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvirel.ediignowslide.eDiig_2.O.adapters.ViewPagerCarouselAdapter;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Banner carousel of the home screen: a ViewPager of ViewPagerCarouselFragment pages that moves
 * to the next banner every slide interval and wraps from the last back to the first.
 */
public class ViewPagerCarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long slideInterval;

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, slideInterval);
            }
        }
    };

    public ViewPagerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_pager_carousel_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.pager_carousel);
    }

    /**
     * Shows one page per banner map and starts sliding. The pages are added through the given
     * fragment manager, so the pager must be in the view of that manager's host.
     */
    public void setData(BannersInterface bannersInterface, FragmentActivity activity, FragmentManager fragmentManager,
                        ArrayList<HashMap<String, String>> banners, long slideInterval, Fragment fragment) {
        Log.e("carousel", "banners " + (banners == null ? 0 : banners.size()));
        this.slideInterval = slideInterval;
        viewPager.setAdapter(new ViewPagerCarouselAdapter(bannersInterface, activity, fragmentManager, banners));
        restartCarousels();
    }

    /**
     * Stops the sliding; the pages stay.
     */
    public void onDestroy() {
        handler.removeCallbacks(slideRunnable);
    }

    public void restartCarousels() {
        handler.removeCallbacks(slideRunnable);
        if (slideInterval > 0) {
            handler.postDelayed(slideRunnable, slideInterval);
        }
    }
}
