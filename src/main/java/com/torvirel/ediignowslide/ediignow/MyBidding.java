/*
 * Shows a paged list of bids for the buyer whose id is stored under the userId preference, with
 * two tabs, quote events and regular events, that post the same body of buyerId and pageNo to
 * different URLs. executeServerReq sends each request behind a progress dialog, and getData routes
 * the reply by isRegResponse to one of two parsers that append rows to myBiddingList. When page 1
 * arrives, initAdapter binds a fresh MyBiddingsAdapter and scroll listener. Later pages come from
 * that listener, which raises PAGE_NO and calls loadMore. PAGE_NO, isLoading, totalCount and
 * isRegResponse are shared by the tab buttons, the scroll listener and the network callbacks.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.models.ReusableListPojo_Bidding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Activity class to holds My Biddings
 */
public class MyBidding extends Activity {

    TextView search_filter_tv;

    LinearLayoutManager layoutManager;

    RecyclerView my_bidding_lv;
    MyBiddingsAdapter adapterreuseregular;
    Context mContext = this, context = this;
    private FirebaseAnalytics mFirebaseAnalytics;
    ImageView imgBack;
    /**
     * PAGE_NO is the page number put into the next request body and is read when that body is
     * built. totalCount is the server's total row count from the last successful page and is used
     * to stop paging.
     */
    int PAGE_NO = 1, totalCount;
    /**
     * True while the regular-events tab is active. It picks the parser in getData and the URL in
     * loadMore, and starts false to match the quote tab loaded in onCreate.
     */
    boolean isRegResponse;
    /**
     * Stays true from the moment a next-page load starts until that page has been parsed or its
     * request fails. While it is true, further scroll events cannot request another page.
     */
    boolean isLoading;
    boolean isScrooling;

    /**
     * Rows of the active tab across all loaded pages. The adapter holds this same list object, so
     * rows appended here show once the adapter is notified.
     */
    List<ReusableListPojo_Bidding> myBiddingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mybiddingactivity);

        imgBack = (ImageView) findViewById(R.id.img_back);

        my_bidding_lv = (RecyclerView) findViewById(R.id.my_bidding_lv);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // The request completes asynchronously, so the layout manager below is set before its
        // reply is parsed. PAGE_NO is 1 here, so the reply goes through initAdapter.
        executeServerReq(URLs.MYBIDING_QUOTE_EVENTS, framedInput_Quoteevent());

        // Marks the quote tab as selected to match the request just sent.
        toggleButtonView(R.id.nquote_mbbtn, R.id.nreqular_mbbtn);

        layoutManager = new LinearLayoutManager(this);
        my_bidding_lv.setLayoutManager(layoutManager);
        my_bidding_lv.setHasFixedSize(true);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Tab click handler. Any view other than the regular-events button selects the quote tab. Both
     * branches restart at page 1 and use the same body builder, so only the URL and isRegResponse
     * differ.
     */
    public void selectFrag(View v) {
        // Cleared so a page load left pending by the previous tab does not keep the new tab's
        // scroll listener blocked.
        isLoading = false;
        // Replaces the list rather than clearing it. A new adapter is bound to the empty list at
        // once, so the old rows are not shown under the new tab while its page 1 loads.
        myBiddingList = new ArrayList<>();
        initAdapter();
        if (v == findViewById(R.id.nreqular_mbbtn)) {
            PAGE_NO = 1;

            isRegResponse = true;
            toggleButtonView(R.id.nreqular_mbbtn, R.id.nquote_mbbtn);
            executeServerReq(URLs.MYBIDING_REGULAR_EVENTS, framedInput_Quoteevent());

        } else {
            PAGE_NO = 1;
            isRegResponse = false;
            toggleButtonView(R.id.nquote_mbbtn, R.id.nreqular_mbbtn);
            executeServerReq(URLs.MYBIDING_QUOTE_EVENTS, framedInput_Quoteevent());

        }
    }

    /**
     * Gives the first id a white background with dark blue text and the second a blue background
     * with white text. Callers pass the selected tab first.
     */
    private void toggleButtonView(int sel_tv, int unsel_tv) {
        TextView TV1 = (TextView) findViewById(sel_tv);
        TV1.setBackgroundResource(R.drawable.rounded_edge_rectangle_white);
        TV1.setTextColor(Color.parseColor("#023C75"));

        TextView TV2 = (TextView) findViewById(unsel_tv);
        TV2.setBackgroundResource(R.drawable.rounded_edge_rectangle_blue);

        TV2.setTextColor(Color.parseColor("#FFFFFF"));
    }


    /**
     * Posts post_object as JSON to URL and hands the reply, or a small error object, to getData.
     * Without a network it only shows a toast, so no dialog is shown and nothing is parsed.
     */
    private void executeServerReq(String URL, JSONObject post_object) {
        if (Helper.isNetworkAvailable(MyBidding.this)) {
            // Not cancelable, so the screen stays blocked until the response or error callback
            // dismisses it.
            final ProgressDialog Dialog = new ProgressDialog(MyBidding.this);
            Dialog.setMessage("Loading data...");
            Dialog.setCancelable(false);
            Dialog.show();

            Log.e("jordan", URL + " -> " + post_object.toString());
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, post_object,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            getData(response);
                            Dialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed next-page request rolls PAGE_NO back, so the next scroll to the
                    // bottom asks for the same page again. Example: page 3 fails, PAGE_NO drops
                    // from 3 to 2, and the next trigger raises it to 3 again.
                    if (isLoading) {
                        PAGE_NO--;
                        isLoading = false;
                    }
                    try {
                        // The status here is the string "error", which optBoolean reads as false.
                        // The parsers therefore add nothing and the list stays unchanged.
                        getData(new JSONObject("{\"status\": \"error\"}"));

                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // 20-second timeout and zero retries, so a slow or failed request goes straight to the
            // error listener.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            Helper.showToast(mContext, getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Builds the request body for either tab from the stored userId preference and the current
     * PAGE_NO, so PAGE_NO must already hold the wanted page when this is called.
     */
    private JSONObject framedInput_Quoteevent() {
        JSONObject input = new JSONObject();
        try {
            input.put("buyerId", Helper.getPreferences("userId", this));
            input.put("pageNo", PAGE_NO);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return input;
    }

    /**
     * Chooses the parser by the tab that is active when the reply arrives, not the tab that was
     * active when the request was sent.
     */
    public void getData(JSONObject response) {
        Log.e("here_list", "----------------" + response.toString());
        if (!isRegResponse) {
            parseQuoteEventData(response);
        } else {
            parseRegularQuote(response);
        }
    }

    /**
     * Appends one row per element of data when status is true. A false or missing status, or a
     * missing or empty data array, leaves the list and adapter unchanged. A missing key in any
     * element throws a JSONException, which is caught here. Rows already appended from that page
     * stay in the list without a notify.
     */
    private void parseQuoteEventData(JSONObject response) {
        try {
            if (response.optBoolean("status")) {
                // Updated before the empty check, so even an empty page refreshes the count the
                // scroll listener compares against.
                totalCount = response.optInt("totalCount");
                JSONArray dataArray = response.optJSONArray("data");
                if (dataArray == null || dataArray.length() == 0) {
                    return;
                }
                for (int i = 0; i < response.getJSONArray("data").length(); i++) {
                    // The literal "NA" is passed third. The adapter compares getYourQuote() with
                    // "NA" to decide whether to show its second quote line.
                    ReusableListPojo_Bidding resuableListPojo_bidding = new ReusableListPojo_Bidding(
                            response.getJSONArray("data").getJSONObject(i).getString("bidDateAndTime"),
                            response.getJSONArray("data").getJSONObject(i).getString("winStatus"),
                            "NA",
                            response.getJSONArray("data").getJSONObject(i).getString("buyerCurrentBid"),
                            response.getJSONArray("data").getJSONObject(i).getString("makeAndModel"),
                            response.getJSONArray("data").getJSONObject(i).getString("agreementNo"),
                            response.getJSONArray("data").getJSONObject(i).getString("registrationNo"),
                            response.getJSONArray("data").getJSONObject(i).getString("clientName")
                    );
                    myBiddingList.add(resuableListPojo_bidding);
                }
                // Page 1 binds a new adapter and scroll listener. Later pages only notify the
                // existing adapter and reopen paging by clearing isLoading.
                if (PAGE_NO == 1) initAdapter();
                else {
                    adapterreuseregular.notifyDataSetChanged();
                    isLoading = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the regular-events tab exactly as parseQuoteEventData does the quote tab: the same
     * field mapping, the same "NA" third argument and the same split between page 1 and later
     * pages.
     */
    private void parseRegularQuote(JSONObject response) {
        try {
            if (response.optBoolean("status")) {
                totalCount = response.optInt("totalCount");
                JSONArray dataArray = response.optJSONArray("data");
                if (dataArray == null || dataArray.length() == 0) {
                    return;
                }
                for (int i = 0; i < response.getJSONArray("data").length(); i++) {
                    ReusableListPojo_Bidding resuableListPojo_bidding = new ReusableListPojo_Bidding(
                            response.getJSONArray("data").getJSONObject(i).getString("bidDateAndTime"),
                            response.getJSONArray("data").getJSONObject(i).getString("winStatus"),
                            "NA",
                            response.getJSONArray("data").getJSONObject(i).getString("buyerCurrentBid"),
                            response.getJSONArray("data").getJSONObject(i).getString("makeAndModel"),
                            response.getJSONArray("data").getJSONObject(i).getString("agreementNo"),
                            response.getJSONArray("data").getJSONObject(i).getString("registrationNo"),
                            response.getJSONArray("data").getJSONObject(i).getString("clientName")
                    );
                    myBiddingList.add(resuableListPojo_bidding);
                }
                if (PAGE_NO == 1) initAdapter();
                else {
                    adapterreuseregular.notifyDataSetChanged();
                    isLoading = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a new adapter to the current myBiddingList. It runs on a tab switch with an empty list
     * and again when page 1 arrives.
     */
    private void initAdapter() {
        adapterreuseregular = new MyBiddingsAdapter(context, myBiddingList);
        my_bidding_lv.setAdapter(adapterreuseregular);
        // Earlier listeners are removed before a new one is added each time page 1 loads, so
        // only one listener reacts to a scroll.
        initScrollListener();
    }

    private void initScrollListener() {
        my_bidding_lv.clearOnScrollListeners();
        my_bidding_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrooling = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isScrooling = true;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // onScrolled fires many times during one fling, so isLoading stops extra requests
                // until the pending page is parsed or fails.
                if (!isLoading) {
                    // Triggers only when the list has scrolled past its first row and its last row
                    // is fully visible. A list short enough to fit on screen with row 0 visible
                    // therefore never requests page 2.
                    if (linearLayoutManager != null
                            && linearLayoutManager.findFirstVisibleItemPosition() > 0
                            && linearLayoutManager.findLastCompletelyVisibleItemPosition() == myBiddingList.size() - 1) {
                        // Stops when the rows shown equal the server's total. Example with
                        // totalCount 25 and pages of 10 rows: at 10 and 20 rows the check fails
                        // and paging goes on; at 25 rows the last fully visible index 24 plus 1
                        // equals 25, so no request is made.
                        if (totalCount == linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1)
                            return;
                        Log.e("totalCount", "" + totalCount);
                        Log.e("totalCount1", "" + (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1));
                        // Raised before loadMore so the body built there carries the next page
                        // number. isLoading is set after the call, which is still before the reply
                        // arrives because the request runs asynchronously.
                        PAGE_NO++;
                        loadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Briefly adds a null row and then takes it out. The null stays in the list until the posted
     * task runs after this scroll callback.
     */
    private void loadMore() {
        myBiddingList.add(null);
        // The task reports an insert at the last index, removes the null and reports a removal at
        // the same index. Example: 10 rows become 11, the insert is reported at 10, the removal
        // brings the size back to 10, and the removal is reported at 10.
        my_bidding_lv.post(new Runnable() {
            @Override
            public void run() {
                adapterreuseregular.notifyItemInserted(myBiddingList.size() - 1);
                myBiddingList.remove(myBiddingList.size() - 1);
                int scrollPosition = myBiddingList.size();
                adapterreuseregular.notifyItemRemoved(scrollPosition);
            }
        });
        // Fetches the next page for the active tab, using the PAGE_NO that the scroll listener
        // already raised.
        if (isRegResponse) executeServerReq(URLs.MYBIDING_REGULAR_EVENTS, framedInput_Quoteevent());
        else executeServerReq(URLs.MYBIDING_QUOTE_EVENTS, framedInput_Quoteevent());
    }

    /**
     * Returns a new list of new ReusableListPojo_Bidding objects. Each is built from the eight
     * getter values of one input item, passed to the constructor in the order shown. An empty
     * input gives an empty list, and the input list itself is not changed.
     */
    private List<ReusableListPojo_Bidding> generateCalculatedList_Quote(List<ReusableListPojo_Bidding> reusableListPojo_bidding) {
        List<ReusableListPojo_Bidding> simpleList = new ArrayList<>();
        for (int lv = 0; lv < reusableListPojo_bidding.size(); lv++) {
            String bidDateAndTime = reusableListPojo_bidding.get(lv).getBidDateAndTime();
            String winStatus = reusableListPojo_bidding.get(lv).getWinStatus();
            String yourQuote = reusableListPojo_bidding.get(lv).getYourQuote();
            String currentQuote = reusableListPojo_bidding.get(lv).getCurrentQuote();
            String makeAndModel = reusableListPojo_bidding.get(lv).getMakeAndModel();
            String agreementNo = reusableListPojo_bidding.get(lv).getAgreementNo();
            String regNo = reusableListPojo_bidding.get(lv).getRegistrationNo();
            String seller = reusableListPojo_bidding.get(lv).getSeller();

            ReusableListPojo_Bidding reusableListPojo_bidding1 = new ReusableListPojo_Bidding(bidDateAndTime, winStatus, yourQuote, currentQuote, makeAndModel, agreementNo, regNo, seller);
            simpleList.add(reusableListPojo_bidding1);


        }

        return simpleList;

    }
}
