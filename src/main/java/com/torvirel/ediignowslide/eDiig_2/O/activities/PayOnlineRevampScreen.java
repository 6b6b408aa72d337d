/*
 * Shows a payment screen with two tabs, one for renewing the buyer ID and one for topping up the
 * EMD, each backed by a fresh fragment placed in the frame layout. The intent's "payment_status"
 * extra picks the starting tab: "topup" in any letter case opens the second tab, and anything else
 * or a missing extra opens the first. Both the initial choice and later tab taps go through
 * showSelectedFragmentScreen.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.TopUpEMD;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.RenewBuyerFragment;

public class PayOnlineRevampScreen extends AppCompatActivity {
    TabLayout tabLayout;
    ImageView imgBack;

    TextView txtHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pay_online_revamp_screen);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        imgBack = findViewById(R.id.img_back);
        txtHeader = findViewById(R.id.txt_title_name);
        tabLayout.addTab(tabLayout.newTab().setText("Renew Buyer ID"));
        tabLayout.addTab(tabLayout.newTab().setText("top-up EMD"));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
        // The header greets the user with the stored userId.
        txtHeader.setText("Welcome "+ Helper.getPreferences("userId",this));

        if(getIntent().getStringExtra("payment_status") != null && getIntent().getStringExtra("payment_status").equalsIgnoreCase("topup")){
            showSelectedFragmentScreen(1,new TopUpEMD(),1);
        }else {
            showSelectedFragmentScreen(0,new RenewBuyerFragment(),0);
        }


        // The listener is added after the initial selection, so that selection does not also
        // trigger a second fragment swap.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Each tap builds a new fragment instance instead of reusing the previous one.
                if (tab.getPosition() == 0) {
                    showSelectedFragmentScreen(0,new RenewBuyerFragment(),0);
                } else if (tab.getPosition() == 1) {
                    showSelectedFragmentScreen(1,new TopUpEMD(),1);
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Selects and scrolls to the tab, then replaces the frame with the fragment, passing the tab
     * index as text ("0" or "1") and an empty seller filter. When this is called from the
     * listener, selecting the tab that is already selected counts as a reselection, which is
     * ignored, so it does not loop.
     */
    private void showSelectedFragmentScreen(int position, Fragment selectedFragment, int selectedTab) {
        tabLayout.getTabAt(position).select();
        tabLayout.setScrollPosition(position, 0f, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("selected_tab", "" + selectedTab);
        bundle.putString("filter_data_seller", "");
        selectedFragment.setArguments(bundle);
        transaction.replace(R.id.frameLayout, selectedFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
