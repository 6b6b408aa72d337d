/*
 * Fetches vehicle rows for the buyer id kept in preferences under "userId" and shows them as a
 * scrolling list, with a vehicle count and the server's time. requestWatchListAPI posts the body
 * from framedInput through the MyVolley queue behind a blocking progress dialog, and both the
 * success and the error callback feed getData, which turns each JSON row into a map of strings for
 * BiddingVehicleListAdapter. The first load starts in onCreateView; later loads come from
 * swipe-to-refresh, a result from FilterActivity, reloadList and row button clicks. The four
 * filter fields and isFilterApplied, set through onActivityResult, are shared state that
 * framedInput reads on every later request.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBack;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.BiddingVehicleListAdapter;
import com.torvirel.ediignowslide.ediignow.FilterActivity;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the adapter's CallBack and its button listener, so the adapter can ask for a reload
 * or report which row was used.
 */
public class MyWatchListNewFragment extends Fragment implements CallBack, BiddingVehicleListAdapter.customButtonListener {
    private RecyclerView watchlistRecyclerView;
    /**
     * Progress dialog for the request in flight; each requestWatchListAPI call replaces it with a
     * new instance, and the response, the error or onStop dismisses it.
     */
    ProgressDialog Dialog;
    TextView tv_vehicle_count, norecorde_search_tv;
    RelativeLayout search_filtericon_tv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tvServerTime;
    /**
     * Filter choices returned by FilterActivity; "NA" marks a field left unset, and framedInput
     * leaves such a field out of the request.
     */
    String imageStatus, vehicleRC, inspectReport, yeardetails;
    /**
     * Row to scroll back to after the list is rebuilt; 0 until a row button callback sets it.
     */
    int viewPosition = 0;
    /**
     * Set true when the filter screen is opened and reset to false each time the view is created.
     */
    boolean SEARCH_STATUS = false;
    /**
     * Once true, framedInput sends the filter fields; nothing in this class sets it back to false,
     * so every later refresh keeps the last filter.
     */
    boolean isFilterApplied = false;

    public MyWatchListNewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        SEARCH_STATUS = false;
        View view = inflater.inflate(R.layout.fragment_my_watch_list_new, container, false);
        search_filtericon_tv = view.findViewById(R.id.search_filtericon_tv);
        tv_vehicle_count = view.findViewById(R.id.tv_vehicle_count);
        tvServerTime = view.findViewById(R.id.tv_server_time);
        norecorde_search_tv = view.findViewById(R.id.norecorde_search_tv);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        watchlistRecyclerView = view.findViewById(R.id.watchlistRecyclerview);
        watchlistRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        watchlistRecyclerView.setHasFixedSize(true);
        // The first load starts once the views are bound, so every view getData writes to is
        // assigned before any response can arrive.
        requestWatchListAPI();
        search_filtericon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SEARCH_STATUS = true;
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                // Request code 2 is the one onActivityResult checks before it reads the filter
                // extras.
                startActivityForResult(intent, 2);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because the blocking progress dialog shows
                // the load instead.
                mSwipeRefreshLayout.setRefreshing(false);
                requestWatchListAPI();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that carries no data, is ignored.
        if (requestCode == 2 && data != null) {
            imageStatus = data.getStringExtra("imageStatus");
            vehicleRC = data.getStringExtra("vehicleRC");
            inspectReport = data.getStringExtra("inspectReport");
            yeardetails = data.getStringExtra("yeardetails");

            // The list reloads only if at least one field differs from "NA", compared ignoring
            // case; if all four are "NA", the list and isFilterApplied stay as they were, though
            // the new values are kept for the next request.
            if (!imageStatus.equalsIgnoreCase("NA") ||
                    !vehicleRC.equalsIgnoreCase("NA") ||
                    !inspectReport.equalsIgnoreCase("NA") ||
                    !yeardetails.equalsIgnoreCase("NA")) {
                applyFilter();
            }

            Log.e("FilterStatus", "" + imageStatus);
            Log.e("FilterStatus1", "" + vehicleRC);
            Log.e("FilterStatus2", "" + inspectReport);
            Log.e("FilterStatus3", "" + yeardetails);
        }
    }

    /**
     * Turns on the filtered body for this request and all later ones, then reloads.
     */
    private void applyFilter() {
        isFilterApplied = true;
        requestWatchListAPI();
    }


    /**
     * Tells the host that the view is ready; the host must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).fragmentState("onViewCreated");
    }

    /**
     * Public so the host can start a reload; each call builds a fresh body from framedInput, so
     * the current filter and buyer id are read at call time. Without a network connection it only
     * shows a Snackbar and leaves the list unchanged.
     */
    public void requestWatchListAPI() {
        String url = URLs.MY_WATCH_LIST;
        if (Helper.isNetworkAvailable(getActivity())) {
            // The user cannot cancel the dialog, so it stays until the response, the error or
            // onStop dismisses it.
            Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading data...");
            Dialog.setCancelable(false);
            Dialog.show();

            Log.e(" url", url);
            // framedInput is called twice, once here for the log and once for the body below; each
            // call builds a separate object from the same fields.
            Log.e(" ist param", "" + framedInput());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, url, framedInput(), new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(" response", "" + response);
                            try {
                                // The dialog is dismissed as soon as the response arrives, if it
                                // is still showing.
                                if (Dialog != null && Dialog.isShowing()) {
                                    Dialog.dismiss();
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }

                            getData(response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // A failure is passed on as a response with no "message" of
                                // "Success". getData then keeps the old rows, the count and the
                                // server time on screen.
                                String text = "{\"status\": \"error\"}";
                                JSONObject jsonObject = new JSONObject(text);

                                getData(jsonObject);
                                if (Dialog != null && Dialog.isShowing()) {
                                    Dialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // Timeout of 20000 ms with 0 retries, so a slow or failed request reaches the error
            // listener after one attempt.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued on the request queue returned by MyVolley.getInstance.
            MyVolley.getInstance(getActivity()).addToRequestQueue(jsObjRequest);

        } else {
            // Needs the host activity's content view; the list keeps whatever it showed before.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();

        }
    }

    /**
     * Rebuilds the list from a response. Only a "message" of "Success", in any case, changes the
     * screen; any other value, including a missing one that optString turns into "", leaves the
     * rows, count and time as they were.
     */
    private void getData(JSONObject response) {
        ArrayList<HashMap<String, String>> myBiddingArrayList = new ArrayList<HashMap<String, String>>();
        String message = response.optString("message");
        String serverDateTime = response.optString("serverDateTime");
        if (message != null && message.equalsIgnoreCase("Success")) {
            // optJSONArray gives null when "data" is missing or is not an array, and that is
            // handled like an empty array: an empty adapter replaces the old rows and the
            // no-records text shows.
            JSONArray array = response.optJSONArray("data");
            if (array == null || array.length() == 0) {
                BiddingVehicleListAdapter adapter = new BiddingVehicleListAdapter(getActivity(), myBiddingArrayList, this, this);
                watchlistRecyclerView.setAdapter(adapter);
                norecorde_search_tv.setVisibility(View.VISIBLE);

            } else {
                norecorde_search_tv.setVisibility(View.GONE);
                for (int i = 0; i < array.length(); i++) {

                    HashMap<String, String> map = new HashMap<>();
                    JSONObject dataObject = array.optJSONObject(i);

                    String auctionListId = dataObject.optString("auctionListId");
                    String communityNo = dataObject.optString("communityNo");
                    String excelSheetNumber = dataObject.optString("excelSheetNumber");
                    String agreementNo = dataObject.optString("agreementNo");
                    String makeAndModel = dataObject.optString("makeAndModel");
                    String year = dataObject.optString("year");
                    String variant = dataObject.optString("variant");

                    String location = dataObject.optString("location");
                    String registrationNo = dataObject.optString("registrationNo");
                    String rcRequired = dataObject.optString("rcRequired");

                    String insurance = dataObject.optString("insurance");
                    String mileage = dataObject.optString("mileage");
                    String taxDetails = dataObject.optString("taxDetails");
                    String color = dataObject.optString("color");
                    String accessories = dataObject.optString("accessories");
                    String tyreConditions = dataObject.optString("tyreConditions");
                    String remarks = dataObject.optString("remarks");
                    // optInt gives 0 for a missing or non-numeric value, so startPrice,
                    // buyerBidAmount, selectbidAmt, leftQuotes and validBidAmount are stored as
                    // "0", not ""; for example a row with no "leftQuotes" is stored as "0". Fields
                    // read with optString become "" when missing.
                    Integer startPrice = dataObject.optInt("startPrice");
                    String incrementPrice = dataObject.optString("incrementPrice");
                    String endCurrentPrice = dataObject.optString("endCurrentPrice");
                    String startDateAndTime = dataObject.optString("startDateAndTime");
                    String endDateAndTime = dataObject.optString("endDateAndTime");
                    String allowed = dataObject.optString("allowed");
                    String totalBids = dataObject.optString("totalBids");
                    String image = dataObject.optString("image");
                    String auctionType = dataObject.optString("auctionType");
                    String make = dataObject.optString("make");
                    String repoDate = dataObject.optString("repoDate");
                    String reservePrice = dataObject.optString("reservePrice");
                    String winStatus = dataObject.optString("winStatus");
                    Integer buyerBidAmount = dataObject.optInt("buyerBidAmount");
                    String watchList = dataObject.optString("watchList");
                    Integer selectbidAmt = dataObject.optInt("selectbidAmt");
                    String numberOfQuotes = dataObject.optString("numberOfQuotes");

                    String leftQuotes = "" + dataObject.optInt("leftQuotes");
                    // A missing "permit" gives false, which is stored below as the text "false".
                    Boolean permit = dataObject.optBoolean("permit");
                    String eventType = dataObject.optString("eventType");
                    String permissionText = dataObject.optString("permissionText");
                    String communityName = dataObject.optString("communityName");
                    Integer validBidAmount = dataObject.optInt("validBidAmount");

                    String bgColorForWinStatus = dataObject.optString("bgColorForWinStatus");
                    // Each value is stored as a String under the same key it has in the JSON, so
                    // the adapter reads the map by these names.
                    map.put("auctionListId", auctionListId);
                    map.put("communityNo", communityNo);
                    map.put("excelSheetNumber", excelSheetNumber);
                    map.put("agreementNo", agreementNo);
                    map.put("makeAndModel", makeAndModel);
                    map.put("year", year);
                    map.put("variant", variant);

                    map.put("location", location);
                    map.put("registrationNo", registrationNo);
                    map.put("endCurrentPrice", endCurrentPrice);
                    map.put("incrementPrice", incrementPrice);
                    map.put("startPrice", "" + startPrice);
                    map.put("remarks", remarks);
                    map.put("tyreConditions", tyreConditions);
                    map.put("accessories", accessories);
                    map.put("color", color);
                    map.put("mileage", mileage);
                    map.put("taxDetails", taxDetails);
                    map.put("insurance", insurance);
                    map.put("rcRequired", rcRequired);
                    map.put("startDateAndTime", startDateAndTime);
                    map.put("endDateAndTime", endDateAndTime);
                    map.put("allowed", allowed);
                    map.put("totalBids", totalBids);
                    map.put("image", image);
                    map.put("auctionType", auctionType);
                    map.put("make", make);
                    map.put("repoDate", repoDate);
                    map.put("reservePrice", reservePrice);
                    map.put("winStatus", winStatus);
                    map.put("validBidAmount", "" + validBidAmount);
                    map.put("communityName", communityName);
                    map.put("permissionText", permissionText);
                    map.put("eventType", eventType);
                    map.put("permit", "" + permit);
                    map.put("leftQuotes", leftQuotes);
                    map.put("numberOfQuotes", numberOfQuotes);
                    map.put("selectbidAmt", "" + selectbidAmt);
                    map.put("watchList", watchList);
                    map.put("buyerBidAmount", "" + buyerBidAmount);
                    map.put("bgColorForWinStatus", bgColorForWinStatus);
                    myBiddingArrayList.add(map);
                    // The adapter is rebuilt and set after every row, so once the loop ends the
                    // last one holds all the rows; only this path registers the fragment through
                    // setCustomButtonListner, and the empty-list adapter does not.
                    BiddingVehicleListAdapter adapter = new BiddingVehicleListAdapter(getActivity(), myBiddingArrayList, this, this);
                    adapter.setCustomButtonListner(MyWatchListNewFragment.this);
                    watchlistRecyclerView.setAdapter(adapter);
                    // Posting delays the scroll until the RecyclerView has handled the new
                    // adapter, which brings back the row last acted on; after a button on row 5,
                    // the reload scrolls back to position 5.
                    watchlistRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            watchlistRecyclerView.scrollToPosition(viewPosition);
                        }
                    });

                }


            }

            // An empty list gives "Vehicle Count : 0".
            tv_vehicle_count.setText("Vehicle Count : " + myBiddingArrayList.size());
            // Shown as received; "" when the response has no serverDateTime.
            tvServerTime.setText("" + serverDateTime);
        }

    }

    /**
     * Builds the POST body. With a filter, each field is added only if it is not exactly "NA" and
     * not empty, under these keys: imageStatus as imgStatus, vehicleRC as rcRequired,
     * inspectReport as inspectReport and yeardetails as year. For example imageStatus "A",
     * vehicleRC "NA", inspectReport "" and yeardetails "B" give buyerId, imgStatus "A" and year
     * "B". Without a filter the body is buyerId and an empty year.
     */
    private JSONObject framedInput() {
        JSONObject jsonObject = new JSONObject();
        if (isFilterApplied) {
            try {
                jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
                if (!"NA".equals(imageStatus)) {
                    if (imageStatus.length() > 0) {
                        jsonObject.put("imgStatus", imageStatus);
                    }
                }
                if (!"NA".equals(vehicleRC)) {
                    if (vehicleRC.length() > 0) {
                        jsonObject.put("rcRequired", vehicleRC);
                    }
                }
                if (!"NA".equals(inspectReport)) {
                    if (inspectReport.length() > 0) {
                        jsonObject.put("inspectReport", inspectReport);
                    }
                }
                if (!"NA".equals(yeardetails)) {
                    if (yeardetails.length() > 0) {
                        jsonObject.put("year", yeardetails);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
                jsonObject.put("year", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    @Override
    public void reloadList() {
        // CallBack hook: reloads with the current filter and keeps viewPosition as it is.
        requestWatchListAPI();
    }

    @Override
    public void onButtonClickListner(int position, submitQuotePojoObject object) {
        // Stores the clicked row so that getData scrolls back to it once the reload finishes.
        viewPosition = position;
        requestWatchListAPI();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses here so the dialog does not stay open while the fragment is stopped.
        if (Dialog != null && Dialog.isShowing()) {
            Dialog.dismiss();
        }
    }
}
