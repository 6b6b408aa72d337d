/*
 * Hosts the payment screens in a full-screen activity with a toolbar, a welcome line showing the
 * stored userId, and a ViewPager tied to a TabLayout. MyPagerAdapter serves pages from the PAGES
 * array and reports PAGES.length as its count, and each page's title is looked up in PAGE_TITLES
 * by the same index. On creation the activity also writes "NA" and "0" to the SESSIONNAME and
 * SESSIONINDEX preferences. A "payment_status" extra equal to "topup" moves the pager forward one
 * page before the tabs are attached.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;

/**
 * An Activity class which holds all fragment for payment module
 */
public class PayOnlineActivity extends AppCompatActivity {
    ImageView imgBack;
    TextView menu_header_welcome;
    LinearLayout home_settings_ll, reqpermission_setting_ll;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Pager content. getItem returns these instances directly, so each position maps to one fixed
     * fragment object.
     */
    Fragment[] PAGES;
    /**
     * Tab titles by page index. Only indexes below PAGES.length are requested, because getCount
     * returns PAGES.length.
     */
    String[] PAGE_TITLES;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_payment_main);
        imgBack = (ImageView) findViewById(R.id.img_back);
        PAGE_TITLES = new String[]{getResources().getString(R.string.tab_renew_buyer_id), getResources().getString(R.string.tab_buying_guarantee_amount), getResources().getString(R.string.tab_buyer_fee)};
        PAGES = new Fragment[]{
                (new BuyerFeeFragment())
        };
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Resets both session preferences each time the activity is created.
        Helper.setPreferences("SESSIONNAME", "NA", PayOnlineActivity.this);
        Helper.setPreferences("SESSIONINDEX", "0", PayOnlineActivity.this);


        menu_header_welcome = (TextView) findViewById(R.id.menu_header_welcome);
        menu_header_welcome.setText(getResources().getString(R.string.welcome) + " " + Helper.getPreferences("userId", this));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        mViewPager.setOffscreenPageLimit(2);
        // Uses the platform FragmentManager because the pages are android.app.Fragment instances.
        mViewPager.setAdapter(new MyPagerAdapter(getFragmentManager()));

        // Checked for null first, because the comparison below would throw on a missing extra. The
        // comparison ignores case.
        if (getIntent().getStringExtra("payment_status") != null) {
            if (getIntent().getStringExtra("payment_status").equalsIgnoreCase("topup")) {
                // Moves one page past the current item, which is 0 right after the adapter is set.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mViewPager);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PAGES[position];
        }

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }


    /**
     * Asks for confirmation before closing. Yes finishes this activity, and No only dismisses the
     * dialog.
     */
    public void exitPopUp() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setIcon(R.drawable.ic_logo);
        build.setTitle("eDiig now");
        build.setMessage(getResources().getString(R.string.alert_exit));
        build.setPositiveButton("Yes",
                new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        PayOnlineActivity.this.finish();
                    }
                });
        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.show();
    }


}
