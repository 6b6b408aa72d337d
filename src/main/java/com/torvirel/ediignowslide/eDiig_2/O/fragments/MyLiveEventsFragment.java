/*
 * Loads the signed-in buyer's live events from a paged POST service and shows them in a list,
 * either unfiltered or narrowed by filter data passed in the fragment arguments. onViewCreated
 * sends the first request, and both request methods send a JSON body with buyerId and pageNo.
 * Their success handlers pass the reply to getDataLiveEvents, which appends rows to
 * arrayAllLiveEvents and either builds the adapter on page 1 or notifies it on later pages.
 * Scrolling to the last row increments PAGE_NUM and calls loadMore, and isLoading blocks further
 * page steps until a reply or an error clears it. Reset, swipe refresh and filter clearing set
 * PAGE_NUM back to 1 and empty the list before reloading.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FilterCommunicationFragment;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.CustomSalCalLiveEventsAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.FilteredDisplayLiveEvents;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLiveEventsFragment extends Fragment implements View.OnClickListener, FilterCommunicationFragment {

    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerViewLiveEvents;
    /**
     * One progress dialog is shared by both request methods. Each call replaces it with a new one,
     * so the handlers and onStop dismiss whichever dialog was created last.
     */
    ProgressDialog Dialog;
    private TextView txtNodataFound;
    private TextView txtResetAll;
    RecyclerView recyclerViewFiltered;
    /**
     * Labels of the applied filters, taken from the "filter_data_list" argument. It stays null
     * when the fragment has no arguments, and filterClearObj checks its size.
     */
    ArrayList<String> listFilter;
    CustomSalCalLiveEventsAdapter liveEventsAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String selectedLocation;
    /**
     * Total row count reported by the server. The scroll listener stops asking for pages once the
     * loaded row count equals it.
     */
    int totalCount;
    private LinearLayout lin_applied_filters;
    /**
     * 1-based page number sent as pageNo. It is incremented before loadMore and stepped back when
     * a later page fails or returns a non-success message.
     */
    int PAGE_NUM = 1;
    /**
     * Last filter body received through filterClearObj. When it is set, loadMore uses it for later
     * pages in place of the argument filter data.
     */
    JSONObject filterClearObjCall=null;

    /**
     * True while a next-page request is outstanding. The scroll listener starts no new page while
     * it is set.
     */
    boolean isLoading = false;
    /**
     * Set whenever the list moves and cleared on any scroll state change. Swipe refresh is ignored
     * while it is true.
     */
    boolean isScrooling = false;
    String vechRegModelAgreeNo="";

    JSONObject closedFilterObj=null;

    public MyLiveEventsFragment() {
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
     * Rows gathered across all loaded pages, one string map per event. The adapter is given this
     * same list, so notify calls reflect changes made to it here.
     */
    ArrayList<HashMap<String, String>> arrayAllLiveEvents = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("State","onCreate()");

    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerViewLiveEvents.setNestedScrollingEnabled(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.e("State","onCreateView()");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_events__salcal, container, false);
        RelativeLayout rel_filter_opt = (RelativeLayout) view.findViewById(R.id.rel_filter_opt);
        recyclerViewFiltered = (RecyclerView) view.findViewById(R.id.recyclerview_filter);
        recyclerViewLiveEvents = (RecyclerView) view.findViewById(R.id.recyclerview_liveEvents);
        txtNodataFound = (TextView) view.findViewById(R.id.txt_nodata_found);
        txtResetAll = (TextView) view.findViewById(R.id.txt_reset_all);
        lin_applied_filters = (LinearLayout) view.findViewById(R.id.lin_applied_filters);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // The applied-filter labels scroll horizontally above the event list.
        recyclerViewFiltered.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFiltered.setHasFixedSize(true);

        recyclerViewLiveEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewLiveEvents.setHasFixedSize(true);

        txtResetAll.setOnClickListener(this);
        rel_filter_opt.setOnClickListener(this);

        // With arguments, the filter strip and reset link are shown. If "filter_data_list" is
        // absent, listFilter.get(0) throws NullPointerException, which hides the reset link. If
        // "filter_data" is not valid JSON, no filter adapter is set.
        try {
            if (getArguments() == null) {

                lin_applied_filters.setVisibility(View.GONE);
                txtResetAll.setVisibility(View.GONE);

            } else {

                lin_applied_filters.setVisibility(View.VISIBLE);
                txtResetAll.setVisibility(View.VISIBLE);
                listFilter = new ArrayList<String>();
                listFilter = getArguments().getStringArrayList("filter_data_list");
                // The adapter is given the filter labels, the parsed filter JSON and this fragment
                // as its FilterCommunicationFragment, whose callback is filterClearObj below.
                FilteredDisplayLiveEvents hAdapter = new FilteredDisplayLiveEvents("my live events", getActivity(), listFilter, new JSONObject(getArguments().getString("filter_data")), MyLiveEventsFragment.this);
                recyclerViewFiltered.setAdapter(hAdapter);
                Log.e("1212121", listFilter.get(0));
                Log.e("filter_data", "=" + getArguments().getString("filter_data"));

            }
        } catch (NullPointerException nu) {
            txtResetAll.setVisibility(View.GONE);
        } catch (JSONException e) {
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh reloads page 1 only when no filter strip is showing and the list is
                // not mid-scroll. The spinner is stopped in every case.
                if (lin_applied_filters.getVisibility() != View.VISIBLE && !isScrooling) {
                    PAGE_NUM = 1;
                    arrayAllLiveEvents.clear();
                    executeMyLiventsAPI();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e("State","onViewCreated()");

        // Without arguments, the first load is the unfiltered page PAGE_NUM. With arguments,
        // filter_data is merged with buyerId and pageNo and sent to the filter endpoint.
        if (getArguments() == null)
            executeMyLiventsAPI();
        else {
            try {
                executeFiltereLiveEvetsReq(inputJsonobjFilter(getArguments().getString("filter_data")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((BaseActivity) getActivity()).fragmentState("onViewCreated");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Hiding the strip routes later loadMore calls and swipe refreshes to the unfiltered
            // path. Clearing the list lets the page-1 reply rebuild the adapter from scratch.
            case R.id.txt_reset_all:
                lin_applied_filters.setVisibility(View.GONE);
                txtResetAll.setVisibility(View.GONE);
                isLoading=false;
                PAGE_NUM = 1;
                arrayAllLiveEvents.clear();
                executeMyLiventsAPI();

                break;
            // The page is reset before this fragment is swapped for the filter screen.
            case R.id.rel_filter_opt:
                PAGE_NUM = 1;
                callFilterOptionScreen();
                break;

        }

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Without a network connection, only a toast is shown; no request is sent and no handler runs.
     */
    private void executeMyLiventsAPI() {

        if (Helper.isNetworkAvailable(getActivity())) {
            String url = URLs.MY_LIVE_EVENTS;

            Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading...");
            Dialog.setCancelable(false);
            Dialog.show();

            Log.e("raja_srini", url);
            Log.e("raja_srini", String.valueOf(inputJsonobj()));

            // The body is built from PAGE_NUM as it stands when the request is created.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    url, inputJsonobj(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            Log.e("response", "" + jsonObject);
                            try{
                                // The dialog is dismissed only while the fragment is at least
                                // STARTED; otherwise onStop has already dismissed it. The try
                                // block catches failures from a dialog whose window has already
                                // gone.
                                if (Dialog != null && Dialog.isShowing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                    Dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            getDataLiveEvents(jsonObject);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("Error", "Error");
                    // Unlike the success path, this dismiss has no null or lifecycle guard. A
                    // failed next page undoes its page step, so paging can resume.
                    Dialog.dismiss();
                    if (isLoading) {
                        isLoading = false;
                        PAGE_NUM = PAGE_NUM - 1;
                    }
                }
            })

            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // The 20-second timeout with zero retries means a single timeout goes straight to the
            // error listener.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(

                    20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
        } else {

            Helper.showToast(getActivity(), "" + this.getResources().getString(R.string.check_internet));
        }

    }


    // Filter Api


    public void executeFiltereLiveEvetsReq(String jsonObjFilter) throws JSONException {
        String url = URLs.MY_LIVE_EVENTS_FILTER;

        Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Loading...");
        Dialog.setCancelable(false);
        Dialog.show();

        Log.e("raja_srini", url);
        Log.e("raja_srini_filtwer", String.valueOf(new JSONObject(jsonObjFilter)));

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(jsonObjFilter),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {


                        Log.e("response", "" + jsonObject);

                        try{
                            // Same guarded dismiss as the unfiltered success handler.
                            if (Dialog != null && Dialog.isShowing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                Dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        getDataLiveEvents(jsonObject);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error", "Error");
                // As in the unfiltered error handler, a failed later page undoes its page step so
                // scrolling can request it again.
                Dialog.dismiss();
                if (isLoading) {
                    isLoading = false;
                    PAGE_NUM = PAGE_NUM - 1;
                }
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(

                20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);

    }


    /**
     * Called with the remaining filter JSON. An empty, non-null listFilter drops back to the
     * unfiltered page 1. Otherwise, including when listFilter is null, the object itself gets
     * buyerId and pageNo 1 and is sent to the filter endpoint. It is also kept so loadMore
     * continues paging with it.
     */
    @Override
    public void filterClearObj(JSONObject jsonObject) {
        filterClearObjCall=jsonObject;
        if (listFilter != null && listFilter.size() == 0) {
            lin_applied_filters.setVisibility(View.GONE);
            isLoading=false;
            PAGE_NUM = 1;
            arrayAllLiveEvents.clear();
            executeMyLiventsAPI();
        } else {
            try {
                isLoading=false;
                PAGE_NUM = 1;
                arrayAllLiveEvents.clear();
                jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
                jsonObject.put("pageNo", PAGE_NUM);
                executeFiltereLiveEvetsReq(""+jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a reply whose "status" is true is handled; a false or missing status changes nothing.
     * The message must equal "success", ignoring case, for rows to be added. The list is not
     * cleared here, so callers clear it before asking for page 1.
     */
    private void getDataLiveEvents(JSONObject jsonObject) {
        if (jsonObject.optBoolean("status")) {
            totalCount=jsonObject.optInt("totalCount");
            if (jsonObject.optString("message").equalsIgnoreCase("success")) {
                txtNodataFound.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);

                    JSONArray jsonArray=jsonObject.optJSONArray("response");
                    for (int i=0;i<jsonArray.length();i++){
                        HashMap<String,String> hashMap=new HashMap<>();
                        JSONObject curObj=jsonArray.optJSONObject(i);
                        String categoryId=curObj.optString("categoryId");
                        String eventType=curObj.optString("eventType");
                        String strEndDateAndTime=curObj.optString("strEndDateAndTime");
                        String locationCity=curObj.optString("locationCity");
                        String sellerName=curObj.optString("sellerName");
                        String sellerId=curObj.optString("sellerId");
                        String communityNo=curObj.optString("communityNo");
                        String vehicleCount=curObj.optString("vehicleCount");
                        // The event's categoryId is stored under the key "variant".
                        hashMap.put("variant",categoryId);
                        hashMap.put("eventType",eventType);
                        hashMap.put("strEndDateAndTime",strEndDateAndTime);
                        hashMap.put("locationCity",locationCity);
                        hashMap.put("sellerName",sellerName);
                        hashMap.put("sellerId",sellerId);
                        hashMap.put("communityNo",communityNo);
                        hashMap.put("vehicleCount",vehicleCount);

                        arrayAllLiveEvents.add(hashMap);
                    }

                    // Page 1 creates a new adapter and scroll listener. A later page only notifies
                    // the adapter. For example, 10 new rows on page 2 after 20 existing rows gives
                    // 30 rows and releases isLoading.
                    if (PAGE_NUM == 1) {
                        initAdapter();
                    } else {
                        liveEventsAdapter.notifyDataSetChanged();
                        isLoading = false;
                    }
                    Log.e("jsonObjectLiveRes", "" + jsonObject);

                // Logs a "LiveEvents" analytics event for every successful page. A
                // NullPointerException here is swallowed, so it cannot undo the list update done
                // above.
                try{
                    FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle=new Bundle();
                    bundle.putString("live_events","Live Events List");
                    mFirebaseAnalytics.logEvent("LiveEvents",bundle);
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                }catch (NullPointerException n){

                }



            }
            else if (PAGE_NUM > 1) {
                PAGE_NUM--;
                isLoading = false;
            }
            else {

                // A non-success message on page 1 hides the list and shows the server's message in
                // its place.
                mSwipeRefreshLayout.setVisibility(View.GONE);
                txtNodataFound.setText(jsonObject.optString("message"));
                txtNodataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAdapter() {
        // The adapter wraps arrayAllLiveEvents itself, not a copy made here.
        liveEventsAdapter = new CustomSalCalLiveEventsAdapter(getActivity(), arrayAllLiveEvents);

        recyclerViewLiveEvents.setAdapter(liveEventsAdapter);
        initScrollListener();
    }


    private void initScrollListener() {
        // addOnScrollListener adds to any listeners already attached, so this registers one more
        // listener for each page-1 load.
        recyclerViewLiveEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any state change, whether starting a drag or settling, clears the flag;
                // onScrolled sets it again while the list moves.
                isScrooling = false;

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0 || dy != 0)
                    isScrooling = true;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging needs the list scrolled past its first row, the last loaded row fully
                // visible, and fewer rows loaded than totalCount. For example, 20 rows with
                // totalCount 45 and index 19 fully visible gives 20 ≠ 45, so page 2 is requested.
                // With all 45 loaded, paging stops.
                if (!isLoading) {
                    if (linearLayoutManager != null &&
                            linearLayoutManager.findFirstVisibleItemPosition() > 0
                            && linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrayAllLiveEvents.size() - 1 && totalCount != linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1) {

                        //bottom of list!
                        PAGE_NUM++;
                        // PAGE_NUM is incremented before loadMore so that the request it builds
                        // carries the new page.
                        loadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }




    /**
     * A null row is appended at once, and a posted step then notifies its insertion and removes it
     * again. The request body is then chosen from the active filter state.
     */
    private void loadMore() {
        arrayAllLiveEvents.add(null);

        recyclerViewLiveEvents.post(new Runnable() {
            @Override
            public void run() {
                liveEventsAdapter.notifyItemInserted(arrayAllLiveEvents.size() - 1);
                // After the removal, the size equals the placeholder's former index. For example,
                // 20 rows plus the null give 21, index 20 is notified as inserted, the removal
                // leaves 20, and notifyItemRemoved(20) follows.
                arrayAllLiveEvents.remove(arrayAllLiveEvents.size() - 1);
                int scrollPosition = arrayAllLiveEvents.size();
                liveEventsAdapter.notifyItemRemoved(scrollPosition);
            }
        });


        try {
            // The filtered path applies only while the strip is visible and filter_data exists.
            // After a reset hides the strip, paging falls to the else branch.
            if (getArguments() != null && getArguments().getString("filter_data")!=null && lin_applied_filters.getVisibility()==View.VISIBLE) {
                if(filterClearObjCall==null){
                    JSONObject jsonObject = new JSONObject(getArguments().getString("filter_data"));
                    jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
                    jsonObject.put("pageNo", PAGE_NUM);
                    executeFiltereLiveEvetsReq(""+jsonObject);

                }else{

                    filterClearObjCall.put("buyerId", Helper.getPreferences("userId", getActivity()));
                    filterClearObjCall.put("pageNo", PAGE_NUM);
                    executeFiltereLiveEvetsReq(""+filterClearObjCall);

                }


            } else {

                // Without an active filter, the plain buyerId and pageNo body is sent, still
                // through the filter request method and its endpoint.
                executeFiltereLiveEvetsReq(""+inputJsonobj());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Replaces this fragment in frameLayout_mybids with the filter screen, passing "my live
     * events" as the source. The transaction is not added to the back stack.
     */
    private void callFilterOptionScreen() {


        Bundle bundle = new Bundle();
        bundle.putString("selected_frag", "my live events");
        Fragment fragment = new Filtered_SaleCalendar_LiveEvents();
        FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragTransaction.replace(R.id.frameLayout_mybids, fragment);
        fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragTransaction.commit();

    }


    /**
     * Builds the unfiltered body {buyerId, pageNo}, with buyerId read from the stored "userId"
     * preference.
     */
    private JSONObject inputJsonobj() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
            jsonObject.put("pageNo", PAGE_NUM);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Adds buyerId and pageNo to the given filter JSON text. If the text does not parse,
     * jsonObject stays null and the method returns the text "null", which
     * executeFiltereLiveEvetsReq then fails to parse, throwing JSONException to onViewCreated.
     */
    private String inputJsonobjFilter(String data){

        JSONObject jsonObject = null;
        try {
            jsonObject=new JSONObject(data);
            jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));
            jsonObject.put("pageNo", PAGE_NUM);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ""+jsonObject;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The success handlers skip their dismiss below STARTED and rely on this call to close the
        // dialog.
        if (Dialog != null && Dialog.isShowing()) {
            Dialog.dismiss();
        }
    }
}
