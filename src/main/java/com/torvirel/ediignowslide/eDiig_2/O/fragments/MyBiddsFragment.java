/*
 * Hosts two tabs and swaps a child fragment beneath them: tab 0 shows MyLiveEventsFragment and tab
 * 1 shows MyWatchListNewFragment, placed in frameLayout_mybids through the child fragment manager.
 * The optional "selected_tab" argument picks the starting tab, with "1" meaning the watchlist and
 * any other value the live events. onCreateView builds and highlights the tabs, onActivityCreated
 * shows the first child, and each later tab change re-colours the tab views and replaces the
 * child.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.ediignow.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyBiddsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyBiddsFragment extends Fragment {
    /**
     * Holds the most recently created child fragment; both the tab listener and onActivityCreated
     * overwrite it before passing it to showSelectedFragment.
     */
    Fragment fragment;

    private TabLayout tabLayout;

    private OnFragmentInteractionListener mListener;

    public MyBiddsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment with no arguments, so it starts on tab 0.
     */
    public static MyBiddsFragment newInstance(String param1, String param2) {
        MyBiddsFragment fragment = new MyBiddsFragment();
        return fragment;
    }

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
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_bidds, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        Bundle bundle = getArguments();
        if (bundle != null) {

            String selected_tab = getArguments().getString("selected_tab");
            // When arguments are present they must contain "selected_tab": without it getString
            // returns null and equalsIgnoreCase throws a NullPointerException.
            if (selected_tab.equalsIgnoreCase("1")) {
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
        // The listener is registered only after the initial select() call, so that first selection
        // does not swap in a child; onActivityCreated shows the matching child instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                // setCustomTabSelection adds exactly two tabs, so only positions 0 and 1 occur.
                // Each selection creates a new child instance instead of reusing an earlier one.
                switch (tab.getPosition()) {
                    case 0:
                        fragment = new MyLiveEventsFragment();
                        break;
                     case 1:
                        fragment = new MyWatchListNewFragment();
                        break;

                }
                showSelectedFragment(fragment);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(getActivity().getResources().getColor(R.color.sub_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the argument check from onCreateView so that the first child shown matches the
        // tab that was highlighted there.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String selected_tab = getArguments().getString("selected_tab");
            if (selected_tab.equalsIgnoreCase("1")) {
                fragment = new MyWatchListNewFragment();
                showSelectedFragment(fragment);
            } else {
                fragment = new MyLiveEventsFragment();
                showSelectedFragment(fragment);
            }
        } else {
            fragment = new MyLiveEventsFragment();
            showSelectedFragment(fragment);
        }
    }

    private void showSelectedFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Replaces the fragment in this fragment's own container, so each selection replaces the
        // previous child instead of stacking on top of it.
        fragmentTransaction.replace(R.id.frameLayout_mybids, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Adds both tabs on every call, so it must run only once per view creation. The first child of
     * the TabLayout holds the tab views in order, and the one at selectedPosition gets the blue
     * background; setTabTextColors then sets the unselected and selected text colours.
     */
    private void setCustomTabSelection(int selectedPosition) {
        tabLayout.addTab(tabLayout.newTab().setText("My Live Events"));
        tabLayout.addTab(tabLayout.newTab().setText("My Watchlist"));
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(selectedPosition).setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
