/*
 * Builds a home screen: once the view exists it sends three POST requests carrying the stored
 * buyer id (banners, continue-bidding lots, and a combined home payload) and fills a carousel,
 * four horizontal lists and their no-data labels from the JSON replies. An inner two-tab strip
 * switches the live-events list between the "my" and "top" arrays kept in fields. The "view all"
 * links select a tab on the host BaseActivity and swap its frameLayout to another fragment. The
 * seller and location buttons fetch a list and show it in a searchable dialog, and the vehicle
 * button opens a search dialog that launches LiveVehicleList. The carousel is stopped on pause and
 * before each dialog, and is restarted on resume or when a dialog closes, but only when more than
 * one banner is loaded.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.BannersInterface;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.ViewPagerCarouselView;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.ContinueBiddingAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.HomeScreenLiveEventsAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.SellersListAdpter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.TopSellers;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.UpcomingAuctionEvents;
import com.torvirel.ediignowslide.ediignow.LiveVehicleList;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the carousel as the first argument of setData, and reloads the banners through
 * callbackBanners when that callback reports "success".
 */
public class HomeScreenFragmentRewamp extends Fragment implements BannersInterface {
    View viewHomeScreen;
    ViewPagerCarouselView viewPagerCarouselView;
    /**
     * Slide interval handed unchanged to ViewPagerCarouselView.setData in getDataCarousels.
     */
    long carouselSlideInterval = 3000;

    RecyclerView recyclerViewContinueBidding, recyclerViewLiveEvents,
            recyclerViewUpComingEvents, recyclerViewTopSellers;

    /**
     * listBanners is replaced by each banner response, and its size is checked before every
     * carousel restart. The two live-event lists are replaced by getDataHome and read by the tab
     * listener, so a tab switch shows whatever the last home response held.
     */
    ArrayList<HashMap<String, String>> listBanners, arrayTopListHomedata, arrayMyListHomedata,
            arrayUpcomingList, sellerList;

    TabLayout tabLayout;

    TextView tv_no_data_continue_bid, tv_no_data_live_events, tv_no_data_upcomingevents,
            tv_viewall_liveevents, tv_viewall_upcomingevents;

    RelativeLayout rel_topssellers,location_view,vehicle_search;
    /**
     * Index of the inner live-events tab last selected: 0 for My Live Events, 1 for Top Live
     * Events. It starts at 0 because the first tab added is selected before the listener is
     * attached. The live-events view-all link reads it to pick its destination.
     */
    int tabPosition = 0;
    /**
     * listSeller holds the full, unfiltered seller or location entries from the last filter
     * request, and customAdapterSellers is the adapter of the open dialog. filter reads both, so
     * it must only run after buyerContactDetailsAlert has set them.
     */
    ArrayList<SellerPojo_Home> listSeller;
    SellersListAdpter customAdapterSellers;
    boolean isFragPause = false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // here.
        Log.e("status", "onActivityCreated()");
        ((BaseActivity) getActivity()).fragmentState("onViewCreated");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated()", "Called");

        // The three requests start only after onCreateView has bound every view their callbacks
        // touch. Each shows its own non-cancelable progress dialog, so up to three can stack, and
        // each closes on its own reply or error. Because this runs whenever the view is recreated,
        // coming back to this fragment refetches all three.
        executeBannerCarouselsRequest();
        executeContinueBidding();
        ececuteHomeScreenAPI();
        Log.e("status", "onViewCreated()");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and attaches the listeners but loads no data; the lists stay empty until
        // the requests started in onViewCreated return.
        viewHomeScreen = inflater.inflate(R.layout.fragment_home_screen_rewamp, container, false);
        viewPagerCarouselView = (ViewPagerCarouselView) viewHomeScreen.findViewById(R.id.carousel_view);
        recyclerViewContinueBidding = (RecyclerView) viewHomeScreen.findViewById(R.id.recyclerview_continue_bidding);
        recyclerViewLiveEvents = (RecyclerView) viewHomeScreen.findViewById(R.id.recyclerview_live_events);
        recyclerViewUpComingEvents = (RecyclerView) viewHomeScreen.findViewById(R.id.recyclerview_upcoming_events);
        recyclerViewTopSellers = (RecyclerView) viewHomeScreen.findViewById(R.id.recyclerview_top_sellers);

        tv_no_data_continue_bid = (TextView) viewHomeScreen.findViewById(R.id.tv_no_data_continue_bid);
        tv_no_data_live_events = (TextView) viewHomeScreen.findViewById(R.id.tv_no_data_live_events);
        tv_no_data_upcomingevents = (TextView) viewHomeScreen.findViewById(R.id.tv_no_data_upcomingevents);
        tv_viewall_liveevents = viewHomeScreen.findViewById(R.id.tv_viewall_liveevents);
        tv_viewall_upcomingevents = viewHomeScreen.findViewById(R.id.tv_viewall_upcomingevents);

        rel_topssellers = viewHomeScreen.findViewById(R.id.rel_topssellers);
        location_view = viewHomeScreen.findViewById(R.id.location_view);
        vehicle_search = viewHomeScreen.findViewById(R.id.rel_vehicle_search);
        // Every list on the home screen scrolls horizontally. setHasFixedSize tells RecyclerView
        // that item changes do not alter the list's own size.
        recyclerViewContinueBidding.setHasFixedSize(true);
        recyclerViewContinueBidding.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tabLayout = viewHomeScreen.findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ff6302"));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ff6302"));
        // Tab order fixes the positions that the listener and tabPosition rely on: index 0 is My
        // Live Events and index 1 is Top Live Events.
        tabLayout.addTab(tabLayout.newTab().setText("My Live Events"));
        tabLayout.addTab(tabLayout.newTab().setText("Top Live Events"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        recyclerViewLiveEvents.setHasFixedSize(true);
        recyclerViewLiveEvents.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // On each tab change, rebuilds the live-events adapter from the matching field. It shows
        // the no-data label when that list is null or empty, for example before getDataHome has
        // run. Reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                switch (position) {
                    case 0:
                        tabPosition = 0;
                        if (arrayMyListHomedata != null && arrayMyListHomedata.size() > 0) {
                            recyclerViewLiveEvents.setVisibility(View.VISIBLE);
                            tv_no_data_live_events.setVisibility(View.GONE);
                            HomeScreenLiveEventsAdapter adapter = new HomeScreenLiveEventsAdapter(getActivity(), arrayMyListHomedata);
                            recyclerViewLiveEvents.setAdapter(adapter);
                        } else {
                            recyclerViewLiveEvents.setVisibility(View.GONE);
                            tv_no_data_live_events.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        tabPosition = 1;

                        if (arrayTopListHomedata != null && arrayTopListHomedata.size() > 0) {
                            recyclerViewLiveEvents.setVisibility(View.VISIBLE);
                            tv_no_data_live_events.setVisibility(View.GONE);
                            HomeScreenLiveEventsAdapter adapter = new HomeScreenLiveEventsAdapter(getActivity(), arrayTopListHomedata);
                            recyclerViewLiveEvents.setAdapter(adapter);
                        } else {
                            recyclerViewLiveEvents.setVisibility(View.GONE);
                            tv_no_data_live_events.setVisibility(View.VISIBLE);
                        }

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        recyclerViewUpComingEvents.setHasFixedSize(true);
        recyclerViewUpComingEvents.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        recyclerViewTopSellers.setHasFixedSize(true);
        recyclerViewTopSellers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        tv_viewall_liveevents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tab 0 (my events) opens MyBiddsFragment at outer tab 2, and tab 1 (top events)
                // opens SaleCalendarFragment at outer tab 1; both pass inner tab 0.
                if (tabPosition == 0) {
                    showSelectedFragmentScreen(2, new MyBiddsFragment(), 0);
                } else {
                    showSelectedFragmentScreen(1, new SaleCalendarFragment(), 0);
                }
            }
        });

        tv_viewall_upcomingevents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the top-events link, but passes selected_tab 1 in the
                // arguments.
                showSelectedFragmentScreen(1, new SaleCalendarFragment(), 1);
            }
        });

        rel_topssellers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the carousel first; the seller dialog's dismiss listener restarts it. If
                // the request fails or returns no entries, no dialog opens and the carousel stays
                // stopped until onResume.
                viewPagerCarouselView.onDestroy();
                executeServerReq(URLs.SELLERMASTER_URL, "seller");

            }
        });

        location_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewPagerCarouselView.onDestroy();
                // Same flow as the sellers button, but the filter type "location" makes
                // getDataFilterList read locationId and locationState instead.
                executeServerReq(URLs.AUCTIONLOCATION_MASTER_URL, "location");

            }
        });

        vehicle_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the carousel while the search dialog is open; within that dialog, only the
                // tv_agree handler restarts it.
                viewPagerCarouselView.onDestroy();
                shoewVehicleSearchAlert();
            }
        });

        return viewHomeScreen;
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of HomeFragment");
        super.onPause();
        // Stops the carousel each time the fragment pauses, including when a started activity
        // covers it; onResume restarts it.
        viewPagerCarouselView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isAdded()) {
            // Restarts only when more than one banner is loaded, the same guard used after each
            // dialog closes; with zero or one banner the carousel stays stopped. The activity and
            // isAdded checks skip this when the fragment is detached.
            if (viewPagerCarouselView != null && listBanners != null && listBanners.size() > 1) {
                viewPagerCarouselView.restartCarousels();
            }
        }
    }


    /**
     * Sends the banner request and hands the reply to getDataCarousels. With no network nothing is
     * sent and no message is shown, so the carousel stays as it was.
     */
    private void executeBannerCarouselsRequest() {

        if (Helper.isNetworkAvailable(getActivity())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ...");
            // Non-cancelable, so the user cannot dismiss it; only the response or error listener
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.e("URL", URLs.BANNERS_CAROUSELS_API);

            Log.e("request", "" + inputCarousels());
            // inputCarousels builds a fresh object on each call, so the logged body and the sent
            // body are separate but equal objects.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    URLs.BANNERS_CAROUSELS_API, inputCarousels(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getDataCarousels(response);
                    progressDialog.dismiss();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.e("Status", "Error");
                }
            }) {

                // Both headers declare JSON; the body itself comes from the JSONObject passed to
                // the constructor.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();

                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");

                    return headers;
                }
            };

            // 20000 ms timeout and 0 retries: a slow or failed request ends after one attempt, and
            // the error listener only closes the dialog and logs, with no retry and no message to
            // the user.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // MyVolley supplies the request queue. Volley delivers the callbacks later on the main
            // thread, after this method has returned.
            MyVolley.getInstance(getActivity()).addToRequestQueue(jsObjRequest);


        }
    }

    /**
     * Same request pattern as the banner call, but posts to CONTINUE_BIDDING and feeds
     * getDataContinueBidding. It is public, so code outside this class can call it to refresh the
     * list.
     */
    public void executeContinueBidding() {

        if (Helper.isNetworkAvailable(getActivity())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.e("URL", URLs.CONTINUE_BIDDING);

            Log.e("request", "" + inputCarousels());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    URLs.CONTINUE_BIDDING, inputCarousels(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getDataContinueBidding(response);
                    progressDialog.dismiss();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();

                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");

                    return headers;
                }
            };
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getActivity()).addToRequestQueue(jsObjRequest);


        }
    }

    /**
     * Fetches the combined home payload that fills both live-event tabs, upcoming events and top
     * sellers in one reply, which getDataHome handles.
     */
    private void ececuteHomeScreenAPI() {
        if (Helper.isNetworkAvailable(getActivity())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.e("URL", URLs.HOME_API);

            Log.e("request", "" + inputCarousels());

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    URLs.HOME_API, inputCarousels(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    getDataHome(response);
                    progressDialog.dismiss();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();

                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");

                    return headers;
                }
            };
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getActivity()).addToRequestQueue(jsObjRequest);


        }
    }


    /**
     * Body shared by all three home requests: a single buyerId key, taken from the stored userId
     * preference and turned into a String by the empty-string concatenation. A JSONException from
     * put is only printed, and the object is still returned.
     */
    private JSONObject inputCarousels() {
        JSONObject input = new JSONObject();

        try {
            input.put("buyerId", "" + Helper.getPreferences("userId", getActivity()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return input;

    }


    private void getDataCarousels(JSONObject response) {
        // Replaces the field before checking status. After a false status the list is empty, so
        // later restart checks see zero banners.
        listBanners = new ArrayList<HashMap<String, String>>();

        Log.e("esponse_carousels", "====" + response);
        boolean status = response.optBoolean("status");
        if (status) {

            JSONArray array = response.optJSONArray("data");

            for (int i = 0; i < array.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject object = array.optJSONObject(i);
                String id = object.optString("id");
                String imageUrl = object.optString("imageUrl");
                // auctionFlag becomes the text "true" or "false" (false when the key is missing).
                // communityNo goes through optInt, so a missing or non-numeric value becomes "0".
                String auctionFlag = "" + object.optBoolean("auctionFlag");
                String actionType = object.optString("actionType");
                String communityNo = "" + object.optInt("communityNo");


                map.put("id", id);
                map.put("imageUrl", imageUrl);
                map.put("auctionFlag", auctionFlag);
                map.put("actionType", actionType);
                map.put("communityNo", communityNo);
                map.put("eventType", object.optString("eventType"));
                listBanners.add(map);
            }

            // The carousel is bound only while the fragment is resumed. A reply that arrives after
            // a pause fills listBanners without calling setData, and onResume calls
            // restartCarousels, not setData. setData receives this fragment as its listener and a
            // separate new instance as its last argument.
            if (isResumed()) {
                viewPagerCarouselView.setData(this, getActivity(), getChildFragmentManager(), listBanners, carouselSlideInterval, new HomeScreenFragmentRewamp());

            }

        }


    }

    private void getDataContinueBidding(JSONObject response) {
        Log.e("responseContinueBidding", "" + response);

        // This local list shadows the listBanners field, so continue-bidding data never touches
        // the banner list or the carousel restart checks.
        ArrayList<HashMap<String, String>> listBanners = new ArrayList<HashMap<String, String>>();
        Boolean status = response.optBoolean("status");
        int totalCount = response.optInt("totalCount");

        // Needs both a true status and a non-zero totalCount. A true status with totalCount 0
        // shows the no-data label even if the response array has entries.
        if (status && totalCount != 0) {

            JSONArray array = response.optJSONArray("response");

            for (int i = 0; i < array.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject object = array.optJSONObject(i);
                String auctionListId = object.optString("auctionListId");
                String make = object.optString("makeAndModel");
                String rcNo = object.optString("rcRequired");

                // Builds the display title: makeAndModel "ModelA" with rcRequired "Yes" gives
                // "ModelA| RC-Yes". The raw makeAndModel is kept separately under modelName.
                String makeAndModel = make + "| RC-" + rcNo;
                String makeAndModelBidderRequest = object.optString("makeAndModel");

                String variant = object.optString("categoryId");
                String startDateAndTime = object.optString("startDateAndTime");
                String endDateAndTime = object.optString("endDateAndTime");
                String maxNoOfQuotes = object.optString("maxNoOfQuotes");
                String totalNoOfBids = object.optString("totalNoOfBids");
                String communityNo = object.optString("communityNo");
                String eventType = object.optString("eventType");
                // optInt turns a missing or non-numeric price, year or increment into 0, which is
                // stored as the text "0".
                String startPrice = "" + object.optInt("startPrice");
                String year = "" + object.optInt("year");
                String location = object.optString("location");
                String incrementPrice = "" + object.optInt("incrementPrice");
                String registrationNo = object.optString("registrationNo");


                map.put("auctionListId", auctionListId);
                map.put("makeAndModel", makeAndModel);
                map.put("modelName", makeAndModelBidderRequest);
                map.put("variant", variant);
                map.put("startDateAndTime", startDateAndTime);
                map.put("endDateAndTime", endDateAndTime);
                map.put("maxNoOfQuotes", maxNoOfQuotes);
                map.put("totalNoOfBids", totalNoOfBids);
                map.put("communityNo", communityNo);
                map.put("eventType", eventType);
                map.put("startPrice", startPrice);
                map.put("year", year);
                map.put("location", location);
                map.put("incrementPrice", incrementPrice);
                map.put("registrationNo", registrationNo);
                listBanners.add(map);
            }

            // When the fragment is detached the list and labels stay unchanged. The adapter also
            // receives this fragment.
            if (getActivity() != null) {
                ContinueBiddingAdapter adapter = new ContinueBiddingAdapter(getActivity(), listBanners, this);
                recyclerViewContinueBidding.setAdapter(adapter);
                recyclerViewContinueBidding.setVisibility(View.VISIBLE);
                tv_no_data_continue_bid.setVisibility(View.GONE);

            }


        } else {
            // Also reached for a false status, so a failed reply hides any list shown earlier.
            recyclerViewContinueBidding.setVisibility(View.GONE);
            tv_no_data_continue_bid.setVisibility(View.VISIBLE);
        }


    }

    private void getDataHome(JSONObject response) {
        Log.e("HomeAPI Res", "" + response);

        // All four lists are replaced before the status check. After a false status, both
        // live-event tabs show no data when next selected, although the views are not updated
        // here.
        arrayTopListHomedata = new ArrayList<HashMap<String, String>>();
        arrayMyListHomedata = new ArrayList<HashMap<String, String>>();
        arrayUpcomingList = new ArrayList<HashMap<String, String>>();
        sellerList = new ArrayList<HashMap<String, String>>();

        Boolean status = response.optBoolean("status");

        if (status) {
            JSONObject jsonObject = response.optJSONObject("response");

            // jsonObject is the nested response object. Each section below is read on its own, and
            // an absent or empty array takes that section's else branch.
            JSONArray topLiveEvents = jsonObject.optJSONArray("topLiveEvents");
            if (topLiveEvents != null && topLiveEvents.length() > 0) {
                for (int i = 0; i < topLiveEvents.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject obj_Data = topLiveEvents.optJSONObject(i);
                    String categoryId = obj_Data.optString("categoryId");
                    String sellerName = obj_Data.optString("sellerName");
                    String sellerId = obj_Data.optString("sellerId");
                    String strEndDataAndTime = obj_Data.optString("strEndDataAndTime");
                    String locationCity = obj_Data.optString("locationCity");
                    String communityNo = obj_Data.optString("communityNo");
                    String eventType = obj_Data.optString("eventType");

                    map.put("categoryId", categoryId);
                    map.put("sellerId", sellerId);
                    map.put("sellerName", sellerName);
                    map.put("strEndDataAndTime", strEndDataAndTime);
                    map.put("locationCity", locationCity);
                    map.put("communityNo", communityNo);
                    map.put("eventType", eventType);

                    arrayTopListHomedata.add(map);
                }
                if (getActivity() != null) {
                    HomeScreenLiveEventsAdapter adapter = new HomeScreenLiveEventsAdapter(getActivity(), arrayTopListHomedata);
                    // Top and my events share one RecyclerView. This adapter is set first and is
                    // replaced below when myLiveEvents has entries, so default tab 0 ends up
                    // showing the my list. When only top events exist, the my branch below hides
                    // the list and shows the no-data label for tab 0.
                    recyclerViewLiveEvents.setAdapter(adapter);

                }

            } else {
                // The live-event branches here only ever hide the list; making it visible again
                // happens in the tab listener.
                recyclerViewLiveEvents.setVisibility(View.GONE);
                tv_no_data_live_events.setVisibility(View.VISIBLE);

            }
            /** myLiveEvents data**/
            JSONArray myLiveEvents = jsonObject.optJSONArray("myLiveEvents");
            if (myLiveEvents != null && myLiveEvents.length() > 0) {
                for (int i = 0; i < myLiveEvents.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject obj_Data = myLiveEvents.optJSONObject(i);
                    String categoryId = obj_Data.optString("categoryId");
                    String sellerName = obj_Data.optString("sellerName");
                    String sellerId = obj_Data.optString("sellerId");
                    String strEndDataAndTime = obj_Data.optString("strEndDataAndTime");
                    String locationCity = obj_Data.optString("locationCity");
                    String communityNo = obj_Data.optString("communityNo");
                    String eventType = obj_Data.optString("eventType");

                    map.put("categoryId", categoryId);
                    map.put("sellerId", sellerId);
                    map.put("sellerName", sellerName);
                    map.put("strEndDataAndTime", strEndDataAndTime);
                    map.put("locationCity", locationCity);
                    map.put("communityNo", communityNo);
                    map.put("eventType", eventType);

                    arrayMyListHomedata.add(map);

                }
                if (getActivity() != null) {
                    HomeScreenLiveEventsAdapter adapter = new HomeScreenLiveEventsAdapter(getActivity(), arrayMyListHomedata);
                    recyclerViewLiveEvents.setAdapter(adapter);

                }


            } else {
                recyclerViewLiveEvents.setVisibility(View.GONE);
                tv_no_data_live_events.setVisibility(View.VISIBLE);


            }
            /**upcomingEvents data**/
            JSONArray upcomingEvents = jsonObject.optJSONArray("upcomingEvents");
            // Upcoming events have their own list, so this section sets both the adapter and the
            // visibility of the list and its label.
            if (upcomingEvents != null && upcomingEvents.length() > 0) {
                for (int i = 0; i < upcomingEvents.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject obj_Data = upcomingEvents.optJSONObject(i);
                    String auctionCalenderId = obj_Data.optString("auctionCalenderId");
                    String auctionSellername = obj_Data.optString("auctionSellername");
                    String auctionCategory = obj_Data.optString("auctionCategory");
                    String auctionStringDate = obj_Data.optString("auctionStringDate");
                    String auctionTime = obj_Data.optString("auctionTime");
                    String displayLocation = obj_Data.optString("displayLocation");

                    map.put("auctionCalenderId", auctionCalenderId);
                    map.put("auctionSellername", auctionSellername);
                    map.put("auctionCategory", auctionCategory);
                    map.put("auctionStringDate", auctionStringDate);
                    map.put("auctionTime", auctionTime);
                    map.put("displayLocation", displayLocation);

                    arrayUpcomingList.add(map);

                }
                if (getActivity() != null) {
                    UpcomingAuctionEvents adapterHome = new UpcomingAuctionEvents(getActivity(), arrayUpcomingList);
                    recyclerViewUpComingEvents.setAdapter(adapterHome);

                }
                tv_no_data_upcomingevents.setVisibility(View.GONE);
                recyclerViewUpComingEvents.setVisibility(View.VISIBLE);
            } else {
                tv_no_data_upcomingevents.setVisibility(View.VISIBLE);
                recyclerViewUpComingEvents.setVisibility(View.GONE);
            }

            /** TopSeller data **/
            JSONArray topSeller = jsonObject.optJSONArray("topSeller");
            // Top sellers have no empty branch and no no-data label, so an empty or missing array
            // leaves the list as it was.
            if (topSeller != null && topSeller.length() > 0) {
                for (int i = 0; i < topSeller.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject obj_Data = topSeller.optJSONObject(i);
                    String sellerId = obj_Data.optString("sellerId");
                    String sellerName = obj_Data.optString("sellerName");
                    String vehicleCount = obj_Data.optString("vehicleCount");


                    map.put("sellerId", sellerId);
                    map.put("sellerName", sellerName);
                    map.put("vehicleCount", vehicleCount);

                    sellerList.add(map);

                }
                if (getActivity() != null) {
                    TopSellers tp = new TopSellers(getActivity(),sellerList);
                    recyclerViewTopSellers.setAdapter(tp);

                }

            }

        }

    }

    /**
     * Called through BannersInterface. Only "success", in any letter case, triggers a fresh banner
     * request; null or any other value is ignored.
     */
    @Override
    public void callbackBanners(String isRefreshCalled) {
        if (isRefreshCalled != null) {
            if (isRefreshCalled.equalsIgnoreCase("success")) {
                executeBannerCarouselsRequest();
            }
        }
    }

    /**
     * Switches the host to another screen. position picks the host tab, selectedtabpos reaches the
     * new fragment as the string argument selected_tab, and the two filter arguments are sent
     * empty.
     */
    private void showSelectedFragmentScreen(int position, Fragment mFragment, int selectedtabpos) {

        // This local tabLayout is the host activity's outer tab bar, not the inner live-events
        // tabs held in the field of the same name. The tab is selected before the transaction, and
        // setScrollPosition moves the indicator to it.
        TabLayout tabLayout = ((BaseActivity) getActivity()).tabLayout;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.select();
        tabLayout.setScrollPosition(position, 0f, true);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("selected_tab", "" + selectedtabpos);
        bundle.putString("filter_data_seller", "");
        bundle.putString("auctionCalenderId", "");
        mFragment.setArguments(bundle);
        // Replaces whatever fragment is in the host's frameLayout. No addToBackStack call is made
        // for this transaction.
        transaction.replace(R.id.frameLayout, mFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        transaction.commit();
    }

    /**
     * Fetches the seller or location master list as a raw string and passes it to
     * getDataFilterList with filter_type, which decides how entries are read and labelled.
     */
    private void executeServerReq(String url, final String filter_type) {
        if (Helper.isNetworkAvailable(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // A POST StringRequest with no getParams or getBody override sends no body; only the
            // headers are customised.
            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Wraps the raw reply in an object with status "SUCCESS" and the text
                        // under data, so getDataFilterList gets a status-bearing object and parses
                        // data itself. Any exception is printed, and the dialog still closes.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", "SUCCESS");
                        jsonObject.put("data", response);

                        getDataFilterList(jsonObject, filter_type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            MyVolley.getInstance(getActivity()).addToRequestQueue(jsObjRequest);


        }
    }

    private void getDataFilterList(JSONObject response, String filter_type) {
        listSeller = new ArrayList<SellerPojo_Home>();
        boolean isSuccess = false;
        String status = response.optString("status");
        // With the wrapper built in executeServerReq the status is always "SUCCESS"; the check
        // matters only for a caller that passes another object.
        if (status.equalsIgnoreCase("SUCCESS")) {
            isSuccess = true;
        }


        if (isSuccess) {

            JSONArray arrayList = null;
            try {
                // Parsing throws JSONException when the reply is not a JSON array; it is printed
                // and no dialog opens. An empty array also opens no dialog.
                arrayList = new JSONArray(response.optString("data"));

                if (arrayList != null && arrayList.length() > 0) {

                    for (int i = 0; i < arrayList.length(); i++) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        JSONObject jsonObject = arrayList.optJSONObject(i);
                        String sellerid = "", sellername = "";

                        // Locations use the same SellerPojo_Home shape, with locationId as the id
                        // and locationState as the name, so one dialog, adapter and filter serve
                        // both types. Any filter_type other than "seller" takes the location
                        // branch.
                        if (filter_type.equalsIgnoreCase("seller")) {
                            sellerid = jsonObject.optString("sellerId");
                            sellername = jsonObject.optString("sellerName");
                            SellerPojo_Home objEntry = new SellerPojo_Home(sellerid, sellername, false);
                            objEntry.setSellerid(sellerid);
                            objEntry.setSeller(sellername);
                            listSeller.add(objEntry);
                        } else {
                            sellerid = jsonObject.optString("locationId");
                            sellername = jsonObject.optString("locationState");
                            SellerPojo_Home objEntry = new SellerPojo_Home(sellerid, sellername, false);
                            objEntry.setSellerid(sellerid);
                            objEntry.setSeller(sellername);
                            listSeller.add(objEntry);
                        }


                    }

                    // Called once after the loop, when listSeller holds every parsed entry.
                    buyerContactDetailsAlert(listSeller, filter_type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    private void buyerContactDetailsAlert(ArrayList<SellerPojo_Home> listSeller, String filter_type) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // requestWindowFeature must run before setContentView below, because Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.seller_list, null);

        RecyclerView recyclerViewContacts = (RecyclerView) dialogView.findViewById(R.id.recyclerview_contacts);
        ImageView closeAlert = dialogView.findViewById(R.id.closeAlert);
        EditText et_seller_search = dialogView.findViewById(R.id.et_seller_search);
        TextView txt_header = dialogView.findViewById(R.id.txt_header);

        recyclerViewContacts.setHasFixedSize(true);
        recyclerViewContacts.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter receives the dialog and filter_type, and is kept in a field so filter can
        // push narrowed lists to it.
        customAdapterSellers = new SellersListAdpter(getActivity(), listSeller, dialog, filter_type);
        recyclerViewContacts.setAdapter(customAdapterSellers);
        dialog.setContentView(dialogView);

        // Sized to 80% of the screen in each direction: on a 1080 x 2400 display that is 864 x
        // 1920 pixels after the int cast.
        double width = getActivity().getResources().getDisplayMetrics().widthPixels * 0.80;
        double height = getActivity().getResources().getDisplayMetrics().heightPixels * 0.80;

        dialog.getWindow().setLayout((int) width, (int) height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        if (filter_type.equalsIgnoreCase("seller")) {
            et_seller_search.setHint("Search Seller");
            txt_header.setText("Sellers");
        } else {
            et_seller_search.setHint("Search Location");
            txt_header.setText("Locations");
        }

        // Any way the dialog closes, whether the close icon, the back key or another dismissal,
        // runs this restart under the same guard as onResume.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (getActivity() != null && isAdded()) {
                    if (viewPagerCarouselView != null && listBanners != null && listBanners.size() > 1) {
                        viewPagerCarouselView.restartCarousels();
                    }
                }
            }
        });

        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Each edit filters again from the full listSeller, so deleting characters widens the
        // results.
        et_seller_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable searchSeller) {
                filter(searchSeller.toString());
            }
        });
    }

    /**
     * Case-insensitive substring match on the display name: "yar" keeps "North Yard". Empty text
     * matches every entry because contains("") is true, which restores the full list.
     */
    void filter(String text) {
        ArrayList<SellerPojo_Home> temp = new ArrayList();
        for (SellerPojo_Home d : listSeller) {
            if (d.getSeller().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        customAdapterSellers.updateList(temp);
    }


    private void shoewVehicleSearchAlert() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so the back key does nothing; the dialog closes only through its two
        // buttons.
        dialog.setCancelable(false);


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.allert_search_vehicles, null);
        TextView tv_agree = dialogView.findViewById(R.id.tv_agree);
        TextView tv_disagree = dialogView.findViewById(R.id.tv_disagree);
        EditText etVehicleSearch = dialogView.findViewById(R.id.input_vehicle_search);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogView);

        // 90% of screen width by 60% of height: on a 1080 x 2400 display that is 972 x 1440
        // pixels.
        double width = getActivity().getResources().getDisplayMetrics().widthPixels * 0.90;
        double height = getActivity().getResources().getDisplayMetrics().heightPixels * 0.60;

        dialog.getWindow().setLayout((int) width, (int) height);
        dialog.show();


        // tv_agree only closes the dialog and restarts the carousel under the usual
        // more-than-one-banner guard; it starts no search.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getActivity() != null && isAdded()) {
                    if (viewPagerCarouselView != null && listBanners != null && listBanners.size() > 1) {
                        viewPagerCarouselView.restartCarousels();
                    }
                }
            }
        });
        // tv_disagree runs the search. It hides the keyboard first, then requires non-empty
        // trimmed text; otherwise it shows a toast and the dialog stays open.
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboardFrom(getActivity(), v);
                if (!etVehicleSearch.getText().toString().trim().isEmpty()) {
                    // Opens LiveVehicleList with an empty communityNo, offer_type 0, token_id NA
                    // and the trimmed text as vechRegModelAgreeNo. The dialog closes without
                    // restarting the carousel; this fragment's onResume does that when the user
                    // comes back.
                    Intent gotoinbox = new Intent(getActivity(), LiveVehicleList.class);
                    gotoinbox.putExtra("communityNo", "");
                    gotoinbox.putExtra("buyerId", "" + Helper.getPreferences("userId", getActivity()));
                    gotoinbox.putExtra("offer_type", "0");
                    gotoinbox.putExtra("token_id", "NA");
                    gotoinbox.putExtra("vechRegModelAgreeNo", "" + etVehicleSearch.getText().toString().trim());
                    startActivity(gotoinbox);
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "Please Enter Vehicle Details", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Hides the soft keyboard for the window that owns view. Here it receives the clicked dialog
     * button, so the token is the dialog window's.
     */
    public void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
