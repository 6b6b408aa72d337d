/*
 * Lists live events for the host's search, one page per request, and uses a filter instead when
 * the fragment is created with "filter_data" arguments. onCreate reads the search text, seller id
 * and count label from SearchActivityUpdated. onActivityCreated sends the first request.
 * requestBody picks the body from the chip bar's visibility and filterClearObjCall.
 * getDataLiveEvents appends the results, and a scroll listener asks for the next page. PAGE_NUM,
 * isLoading and arrayAllLiveEvents are the shared paging state: each path that starts over sets
 * PAGE_NUM to 1 and clears the list, and a failed page steps PAGE_NUM back.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FilterCommunicationFragment;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.EventsAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.FilteredDisplayLiveEvents;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SearchActivityUpdated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events tab of SearchActivityUpdated: all live events for the searched sellers and
 * registration/model/agreement text, paged. Its filter opens Filtered_SaleCalendar_LiveEvents as
 * "events", which brings it back with "filter_data" and the chips in "filter_data_list".
 */
public class EventsFragment extends Fragment implements View.OnClickListener, FilterCommunicationFragment {

    /**
     * Both default to "" so the unfiltered request body carries strings; onCreate overwrites them
     * from the host.
     */
    String vechRegModelAgreeNo = "", sellerID = "";
    /**
     * myDataFromActivity is the host's own TextView; it receives the running count and may be
     * null.
     */
    TextView myDataFromActivity, txtNodataFound, txtResetAll;
    RecyclerView recyclerViewLiveEvents, recyclerViewFiltered;
    LinearLayout lin_applied_filters;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<String> listFilter;
    /**
     * Set by filterClearObj; while the chip bar is visible it takes precedence over "filter_data".
     * Reset-all does not clear it; hiding the chip bar is what stops it being used.
     */
    JSONObject filterClearObjCall = null;
    ProgressDialog Dialog;
    EventsAdapter eventsAdapter;
    /**
     * PAGE_NUM is 1-based and is sent as pageNo; totalCount is the server's total from the latest
     * successful response and bounds paging.
     */
    int PAGE_NUM = 1, totalCount = 0;
    /**
     * isLoading blocks a second next-page request while one is pending. isScrooling is true
     * between a moving onScrolled and the next scroll-state change, and while it is true
     * pull-to-refresh does nothing.
     */
    boolean isLoading = false, isScrooling = false;
    /**
     * Accumulates rows across pages; on page 1 this same list object is handed to EventsAdapter,
     * and later pages append to it before notifying.
     */
    ArrayList<HashMap<String, String>> arrayAllLiveEvents = new ArrayList<>();

    public EventsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be SearchActivityUpdated; any other host throws
        // ClassCastException here.
        SearchActivityUpdated mCustomActivity = (SearchActivityUpdated) getActivity();
        vechRegModelAgreeNo = mCustomActivity.vechRegModelAgreeNo();
        sellerID = mCustomActivity.sellerId();
        // Both null and "NA" (any case) become "", so the request sends an empty search text
        // instead.
        if (vechRegModelAgreeNo == null || vechRegModelAgreeNo.equalsIgnoreCase("NA")) vechRegModelAgreeNo = "";
        myDataFromActivity = mCustomActivity.txtCountVehicles();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_events__salcal, container, false);
        RelativeLayout relFilterOption = (RelativeLayout) view.findViewById(R.id.rel_filter_opt);
        recyclerViewFiltered = (RecyclerView) view.findViewById(R.id.recyclerview_filter);
        recyclerViewLiveEvents = (RecyclerView) view.findViewById(R.id.recyclerview_liveEvents);
        txtNodataFound = (TextView) view.findViewById(R.id.txt_nodata_found);
        txtResetAll = (TextView) view.findViewById(R.id.txt_reset_all);
        lin_applied_filters = (LinearLayout) view.findViewById(R.id.lin_applied_filters);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // The chips scroll horizontally and the events scroll vertically.
        recyclerViewFiltered.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFiltered.setHasFixedSize(true);
        recyclerViewLiveEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewLiveEvents.setHasFixedSize(true);

        txtResetAll.setOnClickListener(this);
        relFilterOption.setOnClickListener(this);

        // The chip bar's visibility also serves as the "filter active" flag read by requestBody
        // and onRefresh, so it starts hidden and is shown only when "filter_data" is present.
        lin_applied_filters.setVisibility(View.GONE);
        txtResetAll.setVisibility(View.GONE);
        try {
            if (getArguments() != null && getArguments().getString("filter_data") != null) {
                lin_applied_filters.setVisibility(View.VISIBLE);
                txtResetAll.setVisibility(View.VISIBLE);
                listFilter = getArguments().getStringArrayList("filter_data_list");
                // The chip adapter receives the "events" tag, the chip labels, the parsed filter
                // and this fragment as its FilterCommunicationFragment callback.
                FilteredDisplayLiveEvents filterDisplayAdapter = new FilteredDisplayLiveEvents("events", getActivity(), listFilter, new JSONObject(getArguments().getString("filter_data")), EventsFragment.this);
                recyclerViewFiltered.setAdapter(filterDisplayAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Like its siblings, a pull reloads only the unfiltered list.
                if (lin_applied_filters.getVisibility() != View.VISIBLE && !isScrooling) {
                    PAGE_NUM = 1;
                    arrayAllLiveEvents.clear();
                    executeFiltereLiveEvetsReq();
                }
                // The swipe spinner is stopped at once; the progress dialog shows any load that
                // was started.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so every view used by the request and its response handler
        // already exists.
        executeFiltereLiveEvetsReq();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_filter_opt:
                // PAGE_NUM is reset before leaving. The filter screen replaces this fragment in
                // frameLayout_salcal and is told through "selected_frag" that it was opened from
                // events.
                PAGE_NUM = 1;
                Bundle bundle = new Bundle();
                bundle.putString("selected_frag", "events");
                Filtered_SaleCalendar_LiveEvents fragment = new Filtered_SaleCalendar_LiveEvents();
                fragment.setArguments(bundle);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayout_salcal, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
                break;

            case R.id.txt_reset_all:
                // Hiding the chip bar makes requestBody fall back to the host's search. isLoading
                // is cleared so paging can start again from page 1.
                lin_applied_filters.setVisibility(View.GONE);
                txtResetAll.setVisibility(View.GONE);
                isLoading = false;
                PAGE_NUM = 1;
                arrayAllLiveEvents.clear();
                executeFiltereLiveEvetsReq();
                break;
        }
    }

    @Override
    public void filterClearObj(JSONObject filterClearObj) {
        // Example: if the removed chip was the last one and listFilter is now empty, the chip bar
        // hides and the reload uses the host's search, ignoring the object just stored. Otherwise
        // the reload posts this object.
        filterClearObjCall = filterClearObj;
        if (listFilter != null && listFilter.size() == 0) {
            lin_applied_filters.setVisibility(View.GONE);
            txtResetAll.setVisibility(View.GONE);
        }
        isLoading = false;
        PAGE_NUM = 1;
        arrayAllLiveEvents.clear();
        executeFiltereLiveEvetsReq();
    }

    /**
     * The filter after a chip was removed, else the filter handed in, while the chips show;
     * otherwise the search of the host. buyerId and pageNo are added to each.
     */
    private JSONObject requestBody() throws JSONException {
        JSONObject reqObj;
        // When reqObj is filterClearObjCall, the puts below change that stored object itself, and
        // pageNo is overwritten on each call.
        if (lin_applied_filters.getVisibility() == View.VISIBLE && filterClearObjCall != null) {
            reqObj = filterClearObjCall;
        } else if (lin_applied_filters.getVisibility() == View.VISIBLE) {
            reqObj = new JSONObject(getArguments().getString("filter_data"));
        } else {
            reqObj = new JSONObject();
            reqObj.put("auctionType", "");
            reqObj.put("locationCity", "");
            reqObj.put("sellerId", sellerID);
            reqObj.put("sellerName", "");
            reqObj.put("communityName", "");
            reqObj.put("regNoModelAndAgreementNo", vechRegModelAgreeNo);
        }
        reqObj.put("buyerId", Helper.getPreferences("userId", getActivity()));
        // pageNo is read here, so each caller must set PAGE_NUM before calling
        // executeFiltereLiveEvetsReq.
        reqObj.put("pageNo", PAGE_NUM);
        return reqObj;
    }

    public void executeFiltereLiveEvetsReq() {
        // When offline, a toast is shown and no request is made; PAGE_NUM and isLoading are left
        // as they are.
        if (!Helper.isNetworkAvailable(getActivity())) {
            Helper.showToast(getActivity(), "" + getResources().getString(R.string.check_internet));
            return;
        }
        String url = URLs.SALCAL_LIVE_EVENTS_FILTER;
        JSONObject body;
        try {
            body = requestBody();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Dialog is kept in a field so onStop can dismiss it; each request creates a new one and
        // replaces the reference.
        Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Loading...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("req_log", url);
        Log.e("req_log1111", "" + body);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", response + "");
                        try {
                            // The dialog is dismissed here only while the fragment is at least
                            // STARTED; once stopped, onStop has already dismissed it.
                            if (Dialog != null && Dialog.isShowing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                Dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getDataLiveEvents(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Error");
                if (Dialog != null && Dialog.isShowing())
                    Dialog.dismiss();
                // Stepping back lets the next scroll ask for the same page again. Example: page 3
                // fails, PAGE_NUM goes back to 2, and the next trigger requests 3 again.
                if (PAGE_NUM > 1)
                    PAGE_NUM--;
                isLoading = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json; charset=utf-8");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // 20 s timeout with no retries, so each page request is sent once.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonObjReq);
    }

    private void getDataLiveEvents(JSONObject jsonObjectLiveRes) {
        // optBoolean also accepts the string "true", so both forms of status pass; any other value
        // undoes the page step like a network error.
        if (!jsonObjectLiveRes.optBoolean("status")) {
            if (PAGE_NUM > 1)
                PAGE_NUM--;
            isLoading = false;
            return;
        }
        // totalCount is stored before the message check, so the scroll limit follows the latest
        // response even when it brings no rows.
        totalCount = jsonObjectLiveRes.optInt("totalCount");
        if (jsonObjectLiveRes.optString("message").equalsIgnoreCase("success")) {
            txtNodataFound.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            JSONArray jsonArray = jsonObjectLiveRes.optJSONArray("response");
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, String> eachVariant = new HashMap<>();
                JSONObject innerObj = jsonArray.optJSONObject(i);
                // The "variant" key holds the event's categoryId.
                eachVariant.put("variant", innerObj.optString("categoryId"));
                eachVariant.put("eventType", innerObj.optString("eventType"));
                eachVariant.put("strEndDateAndTime", innerObj.optString("strEndDateAndTime"));
                eachVariant.put("locationCity", innerObj.optString("locationCity"));
                eachVariant.put("sellerName", innerObj.optString("sellerName"));
                eachVariant.put("sellerId", innerObj.optString("sellerId"));
                eachVariant.put("communityNo", innerObj.optString("communityNo"));
                eachVariant.put("vehicleCount", innerObj.optString("vehicleCount"));
                // LiveVehicleList narrows the event's vehicles to the same search text.
                eachVariant.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
                arrayAllLiveEvents.add(eachVariant);
            }
            // Page 1 creates the adapter over arrayAllLiveEvents and adds the scroll listener.
            // Later pages only notify the adapter and release isLoading.
            if (PAGE_NUM == 1) {
                eventsAdapter = new EventsAdapter(getActivity(), arrayAllLiveEvents);
                recyclerViewLiveEvents.setAdapter(eventsAdapter);
                initScrollListener();
            } else {
                eventsAdapter.notifyDataSetChanged();
                isLoading = false;
            }
            // The label counts loaded rows, not totalCount: after two pages of 10 it reads
            // "(Showing 20 Events)".
            if (myDataFromActivity != null)
                myDataFromActivity.setText("(Showing " + arrayAllLiveEvents.size() + " Events)");
        } else if (totalCount == 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            txtNodataFound.setText(jsonObjectLiveRes.optString("message"));
            txtNodataFound.setVisibility(View.VISIBLE);
            if (myDataFromActivity != null)
                myDataFromActivity.setText("No record found");
        }
    }

    /**
     * The listener reads the layout manager's positions against arrayAllLiveEvents and totalCount
     * on each scroll to decide when to load the next page.
     */
    private void initScrollListener() {
        recyclerViewLiveEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change, such as coming to rest after a fling, ends the
                // scrolling state that blocks pull-to-refresh.
                isScrooling = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0 || dy != 0)
                    isScrooling = true;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Next page once the last loaded row is fully shown and totalCount is not reached.
                if (!isLoading && linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() > 0
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrayAllLiveEvents.size() - 1
                        && totalCount != linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1) {
                    // Example: with totalCount 25 and 20 rows loaded, row 19 fully visible gives
                    // 25 != 20, so PAGE_NUM goes from 2 to 3. Once all 25 rows are in, 24 + 1
                    // equals 25 and no more requests are sent. The first-visible position must be
                    // above 0, so a first page that fits on screen without scrolling never asks
                    // for page 2.
                    PAGE_NUM++;
                    // isLoading is set before the call and is cleared by getDataLiveEvents, or by
                    // the error path.
                    isLoading = true;
                    executeFiltereLiveEvetsReq();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed when the fragment stops, so it is not left on a screen the user
        // has left.
        if (Dialog != null && Dialog.isShowing())
            Dialog.dismiss();
    }
}
