/*
 * A fragment hosting two tabs that swap a child fragment inside one frame: live events and the
 * sale calendar. The arguments "selected_tab" and "auctionCalenderId" pick the starting tab and an
 * id that is handed down to the child. onCreateView builds and highlights the tabs,
 * onActivityCreated loads the first child, and the tab listener replaces the child on each later
 * selection. Tabs are highlighted by coloring their views directly: blue when selected, grey when
 * not.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.ediignow.R;

/**
 * A simple {@link Fragment} subclass with "Live Events" and "Sale Calendar" tabs.
 */
public class SaleCalendarFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    TabLayout tabLayout;
    int selectedTabPosition;
    Fragment fragment = null;
    /**
     * Starts empty, is filled from the arguments, is cleared when the live events tab is selected,
     * and is copied into every child's arguments.
     */
    String auctionCalenderId = "";


    public SaleCalendarFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment. The parameters are ignored.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SaleCalendarFragment.
     */
    public static SaleCalendarFragment newInstance(String param1, String param2) {
        // The parameters are not stored and no arguments are set, so this instance opens on the
        // first tab.
        SaleCalendarFragment fragment = new SaleCalendarFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_sale_calendar, container, false);

        tabLayout = (TabLayout) rootview.findViewById(R.id.tabLayout);
        Bundle bundle = getArguments();
        if (bundle != null) {
            auctionCalenderId = bundle.getString("auctionCalenderId");
            // When arguments are present they must contain "selected_tab". The value "1" (any
            // case) picks the sale calendar tab; any other value picks live events.
            if (bundle.getString("selected_tab").equalsIgnoreCase("1")) {
                setCustomTabSelection(1);
                tabLayout.getTabAt(1).select();
            } else {
                setCustomTabSelection(0);
                tabLayout.getTabAt(0).select();
            }
        } else {
            setCustomTabSelection(0);
            tabLayout.getTabAt(0).select();
        }

        // The listener is registered after the initial selection, so that selection shows no
        // child; onActivityCreated loads the first child instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Child 0 of the TabLayout is the strip that holds the tab views, which are
                // indexed by tab position.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View tab1 = vg.getChildAt(tab.getPosition());
                tab1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));

                switch (tab.getPosition()) {
                    case 0:
                        // Clearing the id means that going back to live events and then to the
                        // sale calendar passes an empty id.
                        auctionCalenderId="";
                        fragment = new SaleCalendar_LiveEvents();
                        break;
                    case 1:
                        fragment = new SaleCalendar_Events();
                        break;
                }
                // Tab switches never pass the seller filter; only the first load can.
                showSelectedFragmentScreen(fragment, "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View tab1 = vg.getChildAt(tab.getPosition());
                tab1.setBackgroundColor(getActivity().getResources().getColor(R.color.sub_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootview;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("selected_tab").equalsIgnoreCase("1")) {
                Log.e("auctionCalenderId", "**********" + auctionCalenderId);
                fragment = new SaleCalendar_Events();
                showSelectedFragmentScreen(fragment, "");
            } else {
                // The seller filter reaches only the live events child, and only on this first
                // load.
                String filterData = getArguments().getString("filter_data_seller", "");
                fragment = new SaleCalendar_LiveEvents();
                showSelectedFragmentScreen(fragment, filterData);
            }
        } else {
            fragment = new SaleCalendar_LiveEvents();
            showSelectedFragmentScreen(fragment, "");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Builds fresh arguments for the child, then swaps it into the frame through the child
     * fragment manager.
     */
    private void showSelectedFragmentScreen(Fragment fragment, String filterData) {
        Bundle bundle = new Bundle();
        // The "" + prefix turns a null id into the text "null". For example, arguments without
        // "auctionCalenderId" leave the field null, so the child receives "null".
        bundle.putString("auctionCalenderId", "" + auctionCalenderId);
        // An empty filter leaves the key out of the bundle entirely.
        if(!filterData.equalsIgnoreCase(""))
            bundle.putString("filter_data_seller", "" + filterData);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes whatever child currently occupies the frame.
        fragmentTransaction.replace(R.id.frameLayout_salcal, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

    }

    // Adds both tabs and highlights the tab at position i
    private void setCustomTabSelection(int i) {

        // Each call appends two more tabs, so this must run only once per created view; positions
        // 0 and 1 rely on that.
        tabLayout.addTab(tabLayout.newTab().setText("Live Events"));
        tabLayout.addTab(tabLayout.newTab().setText("Sale Calendar"));
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        View tab1 = vg.getChildAt(i);
        tab1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
        // Unselected tab text is grey and selected tab text is white.
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
