/*
 * Hosts a two-tab screen whose content frame swaps between an events fragment and a
 * vehicle-bidding fragment. onCreate first reads the launching intent's extras into fields, then
 * builds the tabs and shows the first fragment directly. Only after that does it attach the tab
 * listener, which recolours tab backgrounds and replaces the fragment on each switch. The joined
 * seller ids, the agreement-number extra, the auction type and the count label are exposed through
 * public getters, so code holding this activity can read them once onCreate has run.
 */
package com.torvirel.ediignowslide.ediignow;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.AsyncReuse;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.EventsFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.VehicleBiddingScreen;
import com.torvirel.ediignowslide.models.BuyerPermission;
import com.torvirel.ediignowslide.models.BuyerPermissionRequest;
import com.torvirel.ediignowslide.models.CurrentBuyerDetails;
import com.torvirel.ediignowslide.models.ETenderQuotes;
import com.torvirel.ediignowslide.models.GlobalBuyerDetails;
import com.torvirel.ediignowslide.models.ShortlistedVehicleDetailsPOJO;
import com.torvirel.ediignowslide.models.WatchListDetails;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityUpdated extends AppCompatActivity {

    TabLayout tabLayout;
    ImageView img_back;
    boolean isLoaded = false;
    int index,top;
    private FirebaseAnalytics mFirebaseAnalytics;
    TextView search_filter_tv,search_filtericon_tv, servertime_filter_tv, searchql_menu_tv,txtCount,refresh_home_tv,Search_refresh_tv;
    public static boolean REGULAR_EVENT,SEARCH_STATUS;
    String auctionEndHour;
    AsyncReuse requestServer;
    String tag;
    String vechRegModelAgreeNo;
    ArrayList<String> sellerlist_arl = new ArrayList<>();
    /**
     * sellerID stays an empty string unless the intent carries a non-empty seller list;
     * auctionType keeps its empty default within this class.
     */
    String sellerID = "",auctionType="";
    public String QUOTE_REFRESH = "NA";

    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<>();
    List<ETenderQuotes> etenderquotes = new ArrayList<>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
    List<WatchListDetails> watchlistdetails = new ArrayList<>();
    List<BuyerPermission> buyerpermission = new ArrayList<>();
    List<BuyerPermissionRequest> Quot_buyerpermission_requst = new ArrayList<>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<>();


    /**
     * Holds the fragment for the most recently selected tab; only positions 0 and 1 assign it.
     */
    Fragment fragmentView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the platform throws when a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search_event);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vechRegModelAgreeNo = extras.getString("vechRegModelAgreeNo");
            Log.e("vechRegModelAgreeNo",""+vechRegModelAgreeNo);
            // The seller list arrives under its own key, separate from the agreement-number
            // string, and is null when the caller did not send it.
            ArrayList<String> arl_receivedlist = getIntent().getStringArrayListExtra("sellerlist_arr");
            if (arl_receivedlist != null) {
                Log.e("---receivednew", "" + arl_receivedlist.size());
                sellerlist_arl = arl_receivedlist;
                // Joins the ids with commas and no trailing separator, e.g. ["12","34","56"]
                // becomes "12,34,56"; an empty list leaves the buffer empty and sellerID
                // unchanged.
                StringBuffer strBuf = new StringBuffer();
                for (int i = 0; i < sellerlist_arl.size(); i++) {
                    if (i == 0)
                        strBuf.append(sellerlist_arl.get(i));
                    else
                        strBuf.append("," + sellerlist_arl.get(i));
                }
                if (strBuf.length() != 0) {
                    sellerID = "" + strBuf;
                    Log.e("SSSSSSSSSS", "" + strBuf);
                }

            }
        }
        tabLayout = findViewById(R.id.tabLayout);
        txtCount=findViewById(R.id.txt_count);
        img_back=findViewById(R.id.img_back);
        EventsFragment refNew = new EventsFragment();
        // Tabs are added before the listener exists, and TabLayout selects the first added tab
        // automatically, so that first selection fires no callback; this is why the first tab is
        // coloured in setCustomTabSelection and the events fragment is shown here explicitly.
        setCustomTabSelection();
        showSelectedFragmentScreen(refNew);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Child 0 of the TabLayout is its internal strip, whose children are the tab views
                // in position order, so the tab's position indexes its view.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View vgTab = vg.getChildAt(tab.getPosition());
                vgTab.setBackgroundColor(getResources().getColor(R.color.blue));

                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        // A new fragment instance is built on every selection, so state from an
                        // earlier visit to a tab is not carried over.
                        fragmentView = new EventsFragment();
                        break;
                    case 1:
                        fragmentView = new VehicleBiddingScreen();
                        break;
                }
                showSelectedFragmentScreen(fragmentView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View vgTab = vg.getChildAt(tab.getPosition());
                vgTab.setBackgroundColor(getResources().getColor(R.color.sub_grey));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void showSelectedFragmentScreen(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the frame before adding the new one, so only one
        // tab's content is attached at a time.
        ft.replace(R.id.frameLayout_salcal, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
    private void setCustomTabSelection() {
        // 1st tab - Events
        // 2nd tab - Vehicles
        TabLayout.Tab tab_one = tabLayout.newTab();
        tab_one.setText("Events");
        tabLayout.addTab(tab_one);
        TabLayout.Tab tab_two = tabLayout.newTab();
        tab_two.setText("Vehicles");
        tabLayout.addTab(tab_two);
        // The first tab is coloured by hand here because its selection happened before any
        // listener was registered.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        vg.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.blue));

        // The first colour is for unselected tab text, the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
    }
    /**
     * Returns the count TextView itself, so callers can change its text directly.
     */
    public TextView  txtCountVehicles(){
        return txtCount;
    }
    public  String vechRegModelAgreeNo(){
        return vechRegModelAgreeNo;
    }
    /**
     * Returns the comma-joined ids built in onCreate, or an empty string when none were passed.
     */
    public String sellerId(){
        return  sellerID;
    }
    public String auctionType(){
        return auctionType;
    }
}
