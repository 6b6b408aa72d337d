/*
 * Hosts the main screen: a five-tab bar with custom tab views whose icons swap on selection, and a
 * frame where the chosen tab's fragment is placed by a replace transaction. fragmentState works as
 * a gate. A tab switch builds a new fragment only while the gate equals onViewCreated, and each
 * switch that passes resets it to empty until fragmentState(String) sets it back. A tab picked
 * while the gate is closed is kept in pendingTab and replayed through select and onTabReselected
 * once the gate reopens. The screen also shows a payment result passed in the launch intent, and
 * it handles back navigation and an exit prompt.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.HomeScreenFragmentRewamp;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.MoreOptionFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.MyBiddsFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.PayOnlineFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.SaleCalendarFragment;
import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

   public TabLayout tabLayout;
    FrameLayout frameLayout;
    Toolbar tool_bar;
    TextView txt_title_name;
    Context mContext = this;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Last fragment built by a tab switch. A switch blocked by the gate commits this same instance
     * again.
     */
    Fragment fragment = null;
    /**
     * Starts open so the first tab selection can build a fragment.
     */
    String fragmentState = "onViewCreated";
    /** Tab selected while the gate was closed; rebuilt once the gate reopens. */
    TabLayout.Tab pendingTab = null;

    TabItem tabHome;
    TabItem tabSalCal;
    TabItem tabMoreOpt;
    public View viewCal;
    public View viewHome;
    public View viewMore;
    public View viewMyBids;
    public View payView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // init registers the tab listener before any tab exists, so the first addTab in
        // setCustomTabSelection already reaches it.
        init();
        setCustomTabSelection();
    }

    private void init() {
        tabLayout = findViewById(R.id.tabLayout);
        frameLayout = findViewById(R.id.frameLayout);
        tool_bar = findViewById(R.id.tool_bar);
        txt_title_name = findViewById(R.id.txt_title_name);

        // Home is committed here before any tab exists. The first tab's automatic selection then
        // commits another new home fragment.
        fragment = new HomeScreenFragmentRewamp();
        showSelectedFragmentScreen(fragment);
        // Title is the welcome string followed by the stored userId.
        txt_title_name.setText(getResources().getString(R.string.welcome) + " " + Helper.getPreferences("userId", mContext));

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Read before any case closes the gate, so the pendingTab line below can tell
                // whether this selection built a fragment.
                boolean gateOpen = fragmentState != null && fragmentState.equalsIgnoreCase("onViewCreated");
                // Positions 0 to 4 follow the order in which setCustomTabSelection adds the tabs.
                switch (tab.getPosition()) {

                    case 0:

                        // Only an open gate switches. The new tab's icon goes to its selected
                        // drawable, and the gate closes until fragmentState reopens it. The other
                        // cases follow the same pattern.
                        if (fragmentState != null && fragmentState.equalsIgnoreCase("onViewCreated")) {
                            fragmentState = "";
                            viewHome.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_home);
                            fragment = new HomeScreenFragmentRewamp();
                        }
                        break;
                   case 1:

                        if (fragmentState != null && fragmentState.equalsIgnoreCase("onViewCreated")) {
                            fragmentState = "";
                            viewCal.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_ic_calendar_enabled);
                            fragment = new SaleCalendarFragment();
                        }
                        break;
                    case 2:

                        if (fragmentState != null && fragmentState.equalsIgnoreCase("onViewCreated")) {
                            fragmentState = "";
                            viewMyBids.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.bidded_orange);
                            fragment = new MyBiddsFragment();
                        }
                        break;
                    case 3:

                        if (fragmentState != null && fragmentState.equalsIgnoreCase("onViewCreated")) {
                            fragmentState = "";
                            payView.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_pay_online_selected);
                            fragment = new PayOnlineFragment();
                        }
                        break;
                    case 4:

                        if (fragmentState != null && fragmentState.equalsIgnoreCase("onViewCreated")) {
                            fragmentState = "";
                            viewMore.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_more_vert_select);
                            fragment = new MoreOptionFragment();
                        }
                        break;
                }
                // Runs even when the gate was closed. In that case fragment still holds the
                // previous instance, and that instance is committed again.
                showSelectedFragmentScreen(fragment);
                // Example: with the gate closed, the user taps tab 3. No fragment is built, tab
                // 3's icon stays unselected, and pendingTab holds tab 3 until
                // fragmentState(onViewCreated) replays it. With the gate open the tab is handled,
                // so nothing is pending.
                pendingTab = gateOpen ? null : tab;

            }

            // Resets the icon of the tab being left. This runs even when the gate blocks the new
            // tab, so then no tab shows a selected icon until the replay.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    viewHome.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_home_unselect);
                } else if (tab.getPosition() == 1) {
                    viewCal.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_ic_calendar);
                } else if (tab.getPosition() == 2) {
                    viewMyBids.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.bidded_gray);
                } else if (tab.getPosition() == 3) {
                    payView.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_pay_online);
                } else if (tab.getPosition() == 4) {
                    viewMore.findViewById(androidx.media.R.id.icon).setBackgroundResource(R.drawable.ic_more_vert);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // TabLayout reports select on an already selected tab as a reselect. Only the
                // pending tab is replayed, so an ordinary reselect does nothing.
                if (tab == pendingTab) {
                    onTabSelected(tab);
                }
            }
        });

        // Popup reads the payment extra as JSON text. The 100 ms post to this thread's looper runs
        // after onCreate has returned.
        if (getIntent().getStringExtra("payment") != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Popup(getIntent().getStringExtra("payment"));
                }
            }, 100);
        }

    }

    /**
     * Replaces whatever is in frameLayout. The locals here hide the same-named fields, and commit
     * only schedules the transaction to run later on the main thread.
     */
    private void showSelectedFragmentScreen(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Builds five tabs from the same customtab layout. Each starts with its unselected icon except
     * home. The order fixes the positions the listener uses: 0 home, 1 calendar, 2 my bids, 3 pay,
     * 4 more.
     */
    public void setCustomTabSelection() {
        viewHome = getLayoutInflater().inflate(R.layout.customtab, null);
        View iconHome = viewHome.findViewById(androidx.media.R.id.icon);
        iconHome.setBackgroundResource(R.drawable.ic_home);

        // Adding the first tab to the empty layout selects it, so the listener fires for position
        // 0 here. viewHome must already be assigned, because with the gate open the listener sets
        // its icon, builds another home fragment and closes the gate.
        tabLayout.addTab(tabLayout.newTab().setCustomView(viewHome));

        viewCal = getLayoutInflater().inflate(R.layout.customtab, null);
        View iconCal = viewCal.findViewById(androidx.media.R.id.icon);
        iconCal.setBackgroundResource(R.drawable.ic_ic_calendar);

        tabLayout.addTab(tabLayout.newTab().setCustomView(viewCal));

        viewMyBids = getLayoutInflater().inflate(R.layout.customtab, null);
        View iconMyBids = viewMyBids.findViewById(androidx.media.R.id.icon);
        iconMyBids.setBackgroundResource(R.drawable.bidded_gray);

        tabLayout.addTab(tabLayout.newTab().setCustomView(viewMyBids));

        payView = getLayoutInflater().inflate(R.layout.customtab, null);
        View iconpayOnline = payView.findViewById(androidx.media.R.id.icon);
        iconpayOnline.setBackgroundResource(R.drawable.ic_pay_online);

        tabLayout.addTab(tabLayout.newTab().setCustomView(payView));

        viewMore = getLayoutInflater().inflate(R.layout.customtab, null);
        View iconMoreOpt = viewMore.findViewById(androidx.media.R.id.icon);
        iconMoreOpt.setBackgroundResource(R.drawable.ic_more_vert);

        tabLayout.addTab(tabLayout.newTab().setCustomView(viewMore));
    }

    /**
     * Expects JSON with status, amount and txnid. A status of success, in any case, shows the
     * thumbs-up icon; anything else shows thumbs down. If the text does not parse, the error is
     * logged and the dialog still opens without this code setting its icon or text.
     */
    public void Popup(String paymentResult) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View mView = layoutInflaterAndroid.inflate(R.layout.popup_payment_dialog, null);
        alertDialog.setView(mView);
        alertDialog.setCancelable(false);
        TextView text = (TextView) mView.findViewById(R.id.tvText);
        ImageView ivIcon = (ImageView) mView.findViewById(R.id.ivIcon);
        alertDialog.setTitle("eDiig Payment Info");
        try {
            JSONObject paymentObject = new JSONObject(paymentResult);
            if (paymentObject.optString("status").equalsIgnoreCase("success")) {
                ivIcon.setBackgroundResource(R.drawable.thumbs_up_icon);
                text.setText("Payment successful, Paid amount " + paymentObject.optString("amount") + ", TxnID : " + paymentObject.optString("txnid"));
            } else {
                ivIcon.setBackgroundResource(R.drawable.thumbs_down_icon);
                text.setText("Payment failed, Paid amount " + paymentObject.optString("amount") + ", TxnID : " + paymentObject.optString("txnid"));
            }
        } catch (Exception e) {
            Log.e("PaymentPopup", e.toString());
        }
        // Not cancelable, so only OK closes the dialog. The button's own click dismisses it, and
        // the listener adds nothing.
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Back on the home fragment asks before leaving; from any other fragment it goes to home. With
     * the gate open, selecting tab 0 already commits a home fragment through the listener, and the
     * next line then commits a further new one. If tab 0 is already selected, select gives a
     * reselect, which does nothing unless tab 0 is the pending tab.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment instanceof HomeScreenFragmentRewamp) {
            exitPopUp();
        } else {
            tabLayout.getTabAt(0).select();
            showSelectedFragmentScreen(new HomeScreenFragmentRewamp());
        }
    }

    public void exitPopUp() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setIcon(com.payu.payuui.R.drawable.ediiglogo);
        builder.setTitle("eDiig now");
        builder.setMessage(getResources().getString(R.string.alert_exit));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes opens the launcher home screen instead of finishing, so this activity stays
                // in its task behind it.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sets the gate from the given name. When it reopens and the pending tab is still the selected
     * one, select arrives as a reselect and onTabReselected replays the switch, which then clears
     * pendingTab. The isSelected check skips a tab that is no longer current.
     */
    public void fragmentState(String fragmentStateName) {
        fragmentState = fragmentStateName;
        if (pendingTab != null && pendingTab.isSelected()
                && fragmentState != null && fragmentState.equalsIgnoreCase("onViewCreated")) {
            pendingTab.select();
        }
    }

}
