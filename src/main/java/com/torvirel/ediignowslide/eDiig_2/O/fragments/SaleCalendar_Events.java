/*
 * Shows a paged list of sale-calendar events. Each page is fetched by POSTing a JSON filter body
 * through a shared Volley queue. onCreateView chooses the first body: a blank filter when the
 * fragment has no arguments, or the "filter_data" argument plus buyerId and pageNo when it has
 * them. Every request goes through executeFiltereLiveEvetsReq, whose response reaches
 * getDataLiveEvents; that method appends rows to arrayAllSalCalEvents and either builds the
 * adapter (page 1) or notifies it (later pages). PAGE_NUM, isLoading and the row list are shared
 * state: scrolling advances them, failures roll them back, and refresh, reset and filterClearObj
 * set them back to page 1 before reloading.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CategoryListPOJO;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FilterCommunicationFragment;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.CustomSalCalListAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.FilteredDisplaySalCalEvents;
import com.torvirel.ediignowslide.ediignow.R;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleCalendar_Events extends Fragment implements View.OnClickListener, FilterCommunicationFragment {
    private static String strURL;
    private static String strTxnID, strCustomerCode, strCommunityData, amount, str1Year, str2Year,
            str3Year, strBuyerId, strExpiryDate, successUrl, failureUrl, strMobileNo;
    ArrayList<CategoryListPOJO> categorylist;
    ProgressDialog Dialog;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String strName;
    String strDateExp;
    String selectedLocation;
    ArrayList<String> listFilter;
    /**
     * True while a next-page request is outstanding. The scroll listener checks it so one scroll
     * burst cannot step PAGE_NUM twice; success, error or a failed status clears it.
     */
    boolean isLoading = false;
    /**
     * totalCount holds the response's "totalCount" and is the stop condition for paging: the
     * scroll listener stops when the last fully visible position plus one equals it.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems, totalCount;
    Fragment fragment = this;
    /**
     * When this holds a real id (not empty and not "null"), getDataLiveEvents keeps only rows
     * whose auctionCalenderId matches the argument. Refresh clears it, which widens the list
     * again.
     */
    String salcalId = "";
    private String strLocation, userCredentials, urlVehicleList;
    private PayUChecksum checksum;
    private OnFragmentInteractionListener mListener;
    private String merchantKey;
    private PaymentParams mPaymentParams;
    private PayuConfig payuConfig;
    private RecyclerView recyclerSalCalEvents;
    private TextView txtNodataFound;
    private TextView txtResetAll;
    private LinearLayout lin_applied_filters;
    private boolean loading = true;
    CustomSalCalListAdapter salCalAdapter = null;
    /**
     * Rows as string maps. This same list object is handed to the adapter, so clearing or
     * appending here is what the adapter shows after it is notified.
     */
    ArrayList<HashMap<String, String>> arrayAllSalCalEvents = new ArrayList<>();
    String stateId = "";
    /**
     * One-based page number sent as "pageNo". It is stepped before a page request and stepped back
     * when that page fails.
     */
    private int PAGE_NUM = 1;
    /**
     * Last filter body received through filterClearObj. Once set, loadMore pages with it instead
     * of the original "filter_data" argument.
     */
    JSONObject filterClearObjCall = null;
    /**
     * Set by onScrolled whenever the list moves and cleared on any scroll-state change. The
     * refresh runnable skips reloading while it is true.
     */
    boolean isScrooling = false;
    public SaleCalendar_Events() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments are set, so an instance made here takes the
     * unfiltered path in onCreateView.
     */
    public static SaleCalendar_Events newInstance(String param1, String param2) {
        SaleCalendar_Events fragment = new SaleCalendar_Events();
        return fragment;
    }

    /**
     * Forwards the uri only when a listener is present; onDetach sets it to null.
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
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives a replacement filter body from the filter chip adapter and restarts the list from
     * page 1 with it. The passed object itself gets buyerId and pageNo added, and it is kept for
     * later pages.
     */
    @Override
    public void filterClearObj(final JSONObject filterClearObjCall) {
        // for filter Reset
        this.filterClearObjCall = filterClearObjCall;
        // With no chips left the filter bar is hidden. That also makes loadMore fall back to the
        // unfiltered body. A null listFilter leaves the bar as it is.
        if (listFilter != null && listFilter.size() == 0) {
            lin_applied_filters.setVisibility(View.GONE);
        }

        try {
            isLoading = false;
            PAGE_NUM = 1;
            // Rows are cleared before the request, so the response lands in an empty list and
            // PAGE_NUM 1 rebuilds the adapter.
            arrayAllSalCalEvents.clear();
            filterClearObjCall.put("buyerId", Helper.getPreferences("userId", getActivity()));
            filterClearObjCall.put("pageNo", PAGE_NUM);
            Log.e("filterClearObj", "=" + filterClearObjCall);
            executeFiltereLiveEvetsReq("" + filterClearObjCall);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // salcalId is read here, after onCreateView has already queued the first request. The
        // response arrives through a callback, so getDataLiveEvents sees this value when it
        // filters.
        if (getArguments() != null) {
            salcalId = getArguments().getString("auctionCalenderId");
        }
        ((BaseActivity) getActivity()).fragmentState("onViewCreated");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        selectedLocation = "" + Helper.getPreferences("location", getActivity());
        View view = inflater.inflate(R.layout.fragment_sale_calendar_list__salcal, container, false);
        lin_applied_filters = view.findViewById(R.id.lin_applied_filters);
        RelativeLayout rel_filter_opt = view.findViewById(R.id.rel_filter_opt);

        RecyclerView recyclerview_filter = view.findViewById(R.id.recyclerview_filter);
        recyclerSalCalEvents = view.findViewById(R.id.recyclerview_salcal_list);
        txtNodataFound = view.findViewById(R.id.txt_nodata_found);
        txtResetAll = view.findViewById(R.id.txt_reset_all);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        txtResetAll.setOnClickListener(this);
        recyclerview_filter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview_filter.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerSalCalEvents.setLayoutManager(layoutManager);
        recyclerSalCalEvents.setHasFixedSize(true);
        rel_filter_opt.setOnClickListener(this);
        try {
            // No arguments means no filter: the blank body is sent and both the filter bar and
            // Reset All stay hidden.
            if (getArguments() == null) {
                executeFiltereLiveEvetsReq("" + locationFilterLiveEvents());
                lin_applied_filters.setVisibility(View.GONE);
                txtResetAll.setVisibility(View.GONE);
            } else {
                // The filtered body is sent before the chip list and adapter are set up from the
                // arguments.
                executeFiltereLiveEvetsReq("" + FilterRequest());
                lin_applied_filters.setVisibility(View.VISIBLE);
                txtResetAll.setVisibility(View.VISIBLE);
                listFilter = new ArrayList<String>();
                listFilter = getArguments().getStringArrayList("filter_data_list");
                // The chip adapter gets the chip labels, the parsed filter body and this fragment
                // as its FilterCommunicationFragment callback.
                FilteredDisplaySalCalEvents mAdapter = new FilteredDisplaySalCalEvents(getActivity(), listFilter, new JSONObject(getArguments().getString("filter_data")), SaleCalendar_Events.this);
                recyclerview_filter.setAdapter(mAdapter);
                Log.e("filter_data", "=" + getArguments().getString("filter_data"));

            }

        } catch (NullPointerException npe1) {
            // A NullPointerException anywhere in the try, such as one from missing arguments,
            // leads to the blank-filter request and hides Reset All. If the throw comes after the
            // filtered request was queued, both requests go out.
            try {

                executeFiltereLiveEvetsReq("" + locationFilterLiveEvents());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            txtResetAll.setVisibility(View.GONE);

        } catch (JSONException e1) {
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh waits 2000 ms before it acts. It reloads from page 1 only when no
                // filter bar is shown, the list is not being scrolled and the screen is still in
                // front. The spinner is always stopped at the end.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lin_applied_filters.getVisibility() != View.VISIBLE) {
                            try {
                                if (!isScrooling && isResumed()) {
                                    PAGE_NUM = 1;
                                    arrayAllSalCalEvents.clear();
                                    // Clearing salcalId means a refreshed list is no longer
                                    // narrowed to the single calendar id passed in arguments.
                                    salcalId = "";
                                    executeFiltereLiveEvetsReq("" + locationFilterLiveEvents());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IndexOutOfBoundsException e) {

                            }

                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the filter screen in place of this fragment; PAGE_NUM is reset so the list
            // starts from page 1 again.
            case R.id.rel_filter_opt:
                PAGE_NUM = 1;
                callFilterOptionScreen();
                break;

            // Reset All hides the filter bar before reloading. loadMore checks that visibility, so
            // later pages also use the blank body even though filterClearObjCall may still be set.
            case R.id.txt_reset_all:
                lin_applied_filters.setVisibility(View.GONE);
                txtResetAll.setVisibility(View.GONE);
                try {
                    isLoading = false;
                    PAGE_NUM = 1;
                    arrayAllSalCalEvents.clear();

                    // The reload is sent only while the fragment is resumed; the rows are cleared
                    // either way.
                    if (isResumed())
                        executeFiltereLiveEvetsReq("" + locationFilterLiveEvents());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;

        }

    }


    /**
     * The body must be JSON object text. It is parsed once for the log and once for the request,
     * and a parse failure throws JSONException to the caller. Every load path in this fragment
     * funnels through here.
     */
    public void executeFiltereLiveEvetsReq(String body) throws JSONException {

        final String url = URLs.SALCAL_EVENTS_FILTERED;
        // A new dialog is created per call and replaces the field, so onStop and the callbacks
        // only ever dismiss the most recent one.
        Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Loading...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("salcal_request", url);
        Log.e("salcal_request", String.valueOf(new JSONObject(body)));

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(body),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        Log.e("responseSalcal", "" + object);
                        try {
                            // The dialog is dismissed only while the fragment is at least STARTED.
                            // In other states onStop has already dismissed it. The try block
                            // guards against the lifecycle or the window being gone when the
                            // response arrives.
                            if (Dialog != null && Dialog.isShowing()
                                    && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                Dialog.dismiss();
                            }
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                        getDataLiveEvents(object);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e("Error", "Error");
                try {
                    if (Dialog != null && Dialog.isShowing()
                            && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        Dialog.dismiss();
                    }
                } catch (final Exception ex1) {
                    ex1.printStackTrace();
                }
                // The error undoes the page step only for a paging request, which is marked by
                // isLoading. A failed first load leaves PAGE_NUM at 1.
                if (isLoading) {
                    isLoading = false;
                    PAGE_NUM = PAGE_NUM - 1;
                }
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request declares JSON for both the body and the accepted response.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // 20000 ms timeout with zero retries, so a timeout reaches the error listener after a
        // single attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue

        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonObjReq);

    }

    /**
     * Turns one response page into rows. A true "status" with a message of "success" or "Succes"
     * (any case) counts as success. Any other message, or a false status, takes the failure
     * branches that roll back paging or show the message.
     */
    private void getDataLiveEvents(JSONObject object) {
        if (object.optBoolean("status")) {
            if (object.optString("message").equalsIgnoreCase("success") || object.optString("message").equalsIgnoreCase("Succes")) {
                totalCount = object.optInt("totalCount");
                txtNodataFound.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = object.optJSONArray("response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String, String> list = new HashMap<String, String>();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String variant = jsonObject.optString("auctionCategory");
                    String eventType = jsonObject.optString("auctionTypeStr");
                    String strDate = jsonObject.optString("auctionStringDate");
                    String time = jsonObject.optString("auctionTime");
                    // Date and time are joined with a comma and space, e.g. "D" and "T" give "D,
                    // T".
                    String endDate = strDate + ", " + time;
                    String locationCity = jsonObject.optString("displayLocation");
                    String sellerName = jsonObject.optString("auctionSellername");
                    // optInt yields 0 for a missing field, so a missing count becomes "0" and a
                    // missing id becomes "0".
                    String vechicleCount = jsonObject.optInt("vechicleCount") + "";
                    String guaranteeAmount = jsonObject.optString("guaranteeAmount");
                    String auctionCalenderId = jsonObject.optInt("auctionCalenderId") + "";
                    String auctionCalenderpdf = jsonObject.optString("auctionCalenderpdf");
                    if (salcalId != null && !salcalId.equalsIgnoreCase("") && !salcalId.equalsIgnoreCase("null")) {
                        // The comparison reads the id from the arguments again, not from salcalId.
                        // It runs only while salcalId still holds a real id, which also means
                        // arguments are present.
                        if (getArguments().getString("auctionCalenderId").equalsIgnoreCase(auctionCalenderId)) {
                            list.put("variant", variant);
                            list.put("eventType", eventType);
                            list.put("strEndDateAndTime", endDate);
                            list.put("locationCity", locationCity);
                            list.put("sellerName", sellerName);
                            list.put("vechicleCount", vechicleCount);
                            list.put("guaranteeAmount", guaranteeAmount);
                            list.put("auctionCalenderId", auctionCalenderId);
                            list.put("auctionCalenderpdf", auctionCalenderpdf);
                            arrayAllSalCalEvents.add(list);
                        }
                    } else {
                        list.put("variant", variant);
                        list.put("eventType", eventType);
                        list.put("strEndDateAndTime", endDate);
                        list.put("locationCity", locationCity);
                        list.put("sellerName", sellerName);
                        list.put("vechicleCount", vechicleCount);
                        list.put("guaranteeAmount", guaranteeAmount);
                        list.put("auctionCalenderId", auctionCalenderId);
                        list.put("auctionCalenderpdf", auctionCalenderpdf);
                        arrayAllSalCalEvents.add(list);
                    }
                }
                // Page 1 creates a fresh adapter over the list; later pages reuse it and only
                // notify, so existing rows keep their positions.
                if (PAGE_NUM == 1) {
                    initAdapter();
                } else {
                    salCalAdapter.notifyDataSetChanged();
                    // A later page that arrives clears isLoading; an error or a failed status
                    // clears it too and undoes the page step.
                    isLoading = false;
                }
                Log.e("jsonObjectLiveRes", "" + object);
            } else if (PAGE_NUM > 1) {
                PAGE_NUM--;
                isLoading = false;
            } else {
                mSwipeRefreshLayout.setVisibility(View.GONE);
                txtNodataFound.setText(object.optString("message"));
                txtNodataFound.setVisibility(View.VISIBLE);
            }
        } else {
            // On a failed status, the "no data" text replaces the list only when nothing is loaded
            // yet. A failing later page keeps the rows that are already shown and undoes its page
            // step, so paging can resume.
            if (isLoading) {
                isLoading = false;
                PAGE_NUM = PAGE_NUM - 1;
            }
            if (arrayAllSalCalEvents.size() == 0) {
                mSwipeRefreshLayout.setVisibility(View.GONE);
                txtNodataFound.setText(object.optString("message"));
                txtNodataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the adapter to the shared row list by reference and attaches the paging listener. It
     * runs on every page-1 load.
     */
    private void initAdapter() {
        salCalAdapter = new CustomSalCalListAdapter(getActivity(), arrayAllSalCalEvents);
        recyclerSalCalEvents.setAdapter(salCalAdapter);
        initScrollListener();
    }

    // load more if scroll reached bottom
    private void initScrollListener() {
        recyclerSalCalEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrooling = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0 || dy != 0)
                    isScrooling = true;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // Three conditions trigger the next page: the list is scrolled past its first
                    // row, the last fully visible row is the last loaded row, and the server total
                    // is not yet reached. Example: 10 rows, totalCount 25, last visible 9 gives 9
                    // == 10-1 and 25 != 10, so page 2 is requested. With 25 rows loaded and last
                    // visible 24, 24+1 == 25 stops paging.
                    if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() > 0
                            && linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrayAllSalCalEvents.size() - 1
                            && totalCount != linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1) {
                        PAGE_NUM = PAGE_NUM + 1;
                        loadMore();
                        // isLoading is raised after loadMore has queued the request. A failure
                        // callback can then see it and undo this page step.
                        isLoading = true;
                    }
                }
            }
        });

    }

    private void loadMore() {
        // A null placeholder row is appended and, in a posted runnable, announced as inserted and
        // then removed again. This briefly signals the adapter while the next page is fetched.
        arrayAllSalCalEvents.add(null);
        recyclerSalCalEvents.post(new Runnable() {
            @Override
            public void run() {
                salCalAdapter.notifyItemInserted(arrayAllSalCalEvents.size() - 1);
                arrayAllSalCalEvents.remove(arrayAllSalCalEvents.size() - 1);
                int scrollPosition = arrayAllSalCalEvents.size();
                salCalAdapter.notifyItemRemoved(scrollPosition);
            }
        });
        try {
            // The filtered body is used only when a "filter_data" argument exists and the filter
            // bar is visible. A body from filterClearObj takes precedence over the argument.
            // Otherwise the blank body is sent. In every branch the request goes out only while
            // resumed.
            if (getArguments() != null && getArguments().getString("filter_data") != null
                    && lin_applied_filters.getVisibility() == View.VISIBLE) {
                if (filterClearObjCall == null) {
                    // The argument is parsed fresh each time, so the current PAGE_NUM is written
                    // into a new object and the argument itself is not changed.
                    JSONObject jsonObjectFilter = new JSONObject(getArguments().getString("filter_data"));
                    jsonObjectFilter.put("buyerId", Helper.getPreferences("userId", getActivity()));
                    jsonObjectFilter.put("pageNo", PAGE_NUM);
                    if (isResumed())
                        executeFiltereLiveEvetsReq("" + jsonObjectFilter);
                } else {
                    filterClearObjCall.put("buyerId", Helper.getPreferences("userId", getActivity()));
                    filterClearObjCall.put("pageNo", PAGE_NUM);
                    if (isResumed())
                        executeFiltereLiveEvetsReq("" + filterClearObjCall);
                }

            } else if (isResumed()) {
                executeFiltereLiveEvetsReq("" + locationFilterLiveEvents());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callFilterOptionScreen() {
        // Replaces this fragment inside R.id.frameLayout_salcal with the filter screen. It passes
        // the category list from resources under "categorylist", and no back-stack entry is added
        // here.
        Fragment fragment1 = new Filtered_SaleCalendar_Events();
        Bundle bundle = new Bundle();
        bundle.putSerializable("categorylist", getActivity().getResources().getStringArray(R.array.category_list));
        fragment1.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_salcal, fragment1);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    private JSONObject locationFilterLiveEvents() {

        // Blank auction type, location, category and seller name, plus the user id and the current
        // PAGE_NUM. After two page steps, for example, it sends pageNo 3.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auctionType", "");
            jsonObject.put("location", "");
            jsonObject.put("category", "");
            jsonObject.put("sellerName", "");
            jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
            jsonObject.put("pageNo", PAGE_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject FilterRequest() {
        // Returns null when "filter_data" is not valid JSON. The caller then sends the text
        // "null", which executeFiltereLiveEvetsReq fails to parse.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(getArguments().getString("filter_data"));
            jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
            jsonObject.put("pageNo", PAGE_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed here because the response callbacks skip dismissal once the
        // fragment is below STARTED.
        if (Dialog != null) {
            if (Dialog.isShowing()) {
                Dialog.dismiss();
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
