/*
 * Shows a paged list of live sale events, each page fetched by a JSON POST and appended to
 * arrayAllLiveEvents. The arguments pick the first request body: a seller filter, else a general
 * filter with its chips shown, else the default location request. A page-1 success builds a new
 * adapter and scroll listener. Scrolling to the last row raises PAGE_NUM and loadMore resends the
 * same kind of body. PAGE_NUM, isLoading and the shared list tie the request, response, scroll and
 * reset paths together, and every path resets PAGE_NUM before a fresh load.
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FilterCommunicationFragment;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.CustomSalCalLiveEventsAdapter;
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
 * Handles clicks on the filter option and "reset all", and implements FilterCommunicationFragment
 * so the chip adapter built in onCreateView can pass back an edited filter through filterClearObj.
 */
public class SaleCalendar_LiveEvents extends Fragment implements View.OnClickListener, FilterCommunicationFragment {

    /**
     * Copied into every row map under the same key; stays empty unless the host is
     * SearchActivityUpdated, and a value of "NA" in any case is turned into an empty string.
     */
    String vechRegModelAgreeNo="";
    String sellerID="";
    /**
     * Count label owned by the host activity; null unless the host is SearchActivityUpdated, so
     * every write to it is null-checked.
     */
    TextView myDataFromActivity=null;
    /**
     * One-based page number sent as pageNo. Reset to 1 before fresh loads, raised by the scroll
     * listener, and lowered again when a next-page request fails.
     */
    int PAGE_NUM=1;
    private RecyclerView recyclerViewLiveEvents;
    private TextView txtNodataFound;
    String selectedLocation ;
    RecyclerView recyclerViewFiltered;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout lin_applied_filters;

    /**
     * Last filter received through filterClearObj; once set, loadMore pages with this object
     * instead of reparsing the argument filter, putting pageNo into it in place.
     */
    JSONObject filterClearObjCall=null;

    private TextView txtResetAll;
    ArrayList<String> listFilter;
    ProgressDialog Dialog;
    private OnFragmentInteractionListener mListener;
    CustomSalCalLiveEventsAdapter liveEventsAdapter ;

    /**
     * Total reported by the last response whose status is true; the scroll listener stops paging
     * when it equals the count of rows shown, and a zero value selects the no-data view.
     */
    int totalCount=0;
    /**
     * isLoading is true from the moment a next page is triggered until that page's response or
     * error arrives, which stops repeated scroll events from queueing duplicate pages.
     */
    boolean isLoading=false, isScrooling=false;
    /**
     * Rows shown by the list adapter; responses append to it, and it is cleared before any reload
     * that restarts at page 1.
     */
    ArrayList<HashMap<String,String>> arrayAllLiveEvents = new ArrayList<>();

    /**
     * Both parameters are ignored and no arguments are set, so onActivityCreated sends no request
     * for a fragment made this way.
     */
    public static SaleCalendar_LiveEvents newInstance(String param1, String param2) {
        SaleCalendar_LiveEvents fragment = new SaleCalendar_LiveEvents();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mListener!=null)
            mListener=null;
    }

    public SaleCalendar_LiveEvents() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("state : ","OnCreate()");
        Log.e("state11 : ",getActivity().getClass().getSimpleName());
        // Matches the host by simple class name, ignoring case, before the cast, so any other host
        // leaves the seller ID, agreement number and count label at their defaults.
        if(getActivity().getClass().getSimpleName().equalsIgnoreCase("SearchActivityUpdated") ) {
            SearchActivityUpdated mCustomActivity = (SearchActivityUpdated) getActivity();
            vechRegModelAgreeNo=mCustomActivity.vechRegModelAgreeNo();
            sellerID=mCustomActivity.sellerId();
            if(vechRegModelAgreeNo!=null&&vechRegModelAgreeNo.equalsIgnoreCase("NA")){vechRegModelAgreeNo="";}
            myDataFromActivity=mCustomActivity.txtCountVehicles();


        }

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).fragmentState("onViewCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        selectedLocation = Helper.getPreferences("location",getActivity())+"";

        View view = inflater.inflate(R.layout.fragment_live_events__salcal, container, false);

        RelativeLayout relFilterOption = (RelativeLayout) view.findViewById(R.id.rel_filter_opt);
        recyclerViewFiltered = (RecyclerView) view.findViewById(R.id.recyclerview_filter);
        recyclerViewLiveEvents = (RecyclerView) view.findViewById(R.id.recyclerview_liveEvents);

        txtNodataFound=(TextView)view.findViewById(R.id.txt_nodata_found);
        txtResetAll=(TextView)view.findViewById(R.id.txt_reset_all);
        lin_applied_filters=(LinearLayout)view.findViewById(R.id.lin_applied_filters);

        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_container);

        // The applied-filter chips scroll horizontally; the events list below uses the default
        // vertical layout.
        recyclerViewFiltered.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFiltered.setHasFixedSize(true);

        recyclerViewLiveEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewLiveEvents.setHasFixedSize(true);

        txtResetAll.setOnClickListener(this);
        relFilterOption.setOnClickListener(this);

        // A seller filter in the arguments hides the chips and reset link even if filter_data is
        // present. If a JSONException comes from parsing filter_data, the chips row stays visible
        // with no adapter set. A NullPointerException hides only the reset link.
        try{
            if(null!=this.getArguments()){
                if(getArguments().getString("filter_data_seller") != null){
                    lin_applied_filters.setVisibility(View.GONE);
                    txtResetAll.setVisibility(View.GONE);
                }
                else{
                    if(getArguments().getString("filter_data")!=null){
                        lin_applied_filters.setVisibility(View.VISIBLE);
                        txtResetAll.setVisibility(View.VISIBLE);

                        listFilter=new ArrayList<String>();
                        // The new list is replaced at once by the argument list, which is null if
                        // filter_data_list was not supplied.
                        listFilter= getArguments().getStringArrayList("filter_data_list");

                        // Passing this fragment lets the chip adapter call filterClearObj when a
                        // chip changes the filter.
                        FilteredDisplayLiveEvents filterDisplayAdapter= new FilteredDisplayLiveEvents("live Events",getActivity(),listFilter ,new JSONObject(getArguments().getString("filter_data")),SaleCalendar_LiveEvents.this);
                        recyclerViewFiltered.setAdapter(filterDisplayAdapter);

                    }else{
                        lin_applied_filters.setVisibility(View.GONE);
                        txtResetAll.setVisibility(View.GONE);
                    }
                }
            }

        }catch (NullPointerException e){txtResetAll.setVisibility(View.GONE);
        }catch (JSONException e){}

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull, on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull to refresh reloads page 1 of the unfiltered location list, and only
                        // when no filter chips are shown. It is also skipped while isScrooling is
                        // true, which is set by any scroll and cleared only by a scroll state
                        // change, and once the screen is no longer in front.
                        if (lin_applied_filters.getVisibility() != View.VISIBLE){

                            try {
                                if(!isScrooling && isResumed())
                                {
                                    PAGE_NUM=1;
                                    arrayAllLiveEvents.clear();
                                    executeFiltereLiveEvetsReq(""+locationFilterLiveEvents());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }catch (IndexOutOfBoundsException e){

                            }
                        }
                        // The spinner is stopped on every path, whether or not a reload was sent.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });

        return view;
    }

    /**
     * Picks the first request in the same order as onCreateView: seller filter, then general
     * filter, then the location default. PAGE_NUM is still 1 here. Without arguments nothing is
     * requested.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(null!=this.getArguments()) {

            if (getArguments().getString("filter_data_seller") != null) {

                try {
                    executeFiltereLiveEvetsReq("" + SellerFilterRequest());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                if(getArguments().getString("filter_data")!=null){

                    try {
                        executeFiltereLiveEvetsReq(""+FilterRequest());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{

                    try {
                        executeFiltereLiveEvetsReq(""+locationFilterLiveEvents());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.rel_filter_opt:
                // Resets paging before the list is replaced by the filter screen.
                PAGE_NUM=1;
                callFilterOptionScreen();
                break;

            // Hiding the chips makes loadMore skip the argument filter afterwards, so later pages
            // come from the seller filter if present, otherwise the location request.
            case R.id.txt_reset_all:

                lin_applied_filters.setVisibility(View.GONE);
                txtResetAll.setVisibility(View.GONE);
                isLoading=false;
                PAGE_NUM=1;
                arrayAllLiveEvents.clear();

                try {
                    executeFiltereLiveEvetsReq(""+locationFilterLiveEvents());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            break;
        }
    }


    /**
     * Callers pass a JSONObject turned into text; it is parsed back here, and a malformed body
     * throws JSONException to the caller. Volley delivers both callbacks on the main thread.
     * Success goes to getDataLiveEvents, which appends rows or builds the adapter depending on
     * PAGE_NUM.
     */
    public void executeFiltereLiveEvetsReq(String jsonObjectBody ) throws JSONException {

        String url = URLs.SALCAL_LIVE_EVENTS_FILTER;
        // Each call dismisses any dialog still showing, then creates a new ProgressDialog and
        // replaces the Dialog field, so only the most recent dialog can be dismissed by the
        // callbacks or by onStop.
        if (Dialog != null && Dialog.isShowing())
            Dialog.dismiss();
        Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Loading...");
        Dialog.setCancelable(false);
        Dialog.show();

            Log.e("req_log",url);
            Log.e("req_log1111",new JSONObject(jsonObjectBody)+"");

        // POST with the parsed body to the live events filter endpoint; the response must be a
        // JSON object.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,new JSONObject(jsonObjectBody),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response",response+"");
                        try {
                            // The dialog is dismissed only while the fragment is at least STARTED;
                            // once the fragment has stopped, onStop has already dismissed it.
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
                Log.e("Error","Error");
                // The error path dismisses the dialog without the lifecycle check used on success.
                // A failed next-page load undoes its page increment and clears isLoading, so
                // paging can resume.
                Dialog.dismiss();
                if (isLoading) {
                    isLoading = false;
                    PAGE_NUM = PAGE_NUM - 1;
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON with UTF-8 for both request and response.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json; charset=utf-8");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // 20 second timeout with zero retries, so one failed attempt goes straight to the error
        // listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the singleton queue built from the application context.
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonObjReq);
    }

    /**
     * Called by the chip adapter with the edited filter. The chips row is hidden only when
     * listFilter exists and is empty. The reload starts at page 1, with buyerId and pageNo written
     * into the passed object itself, which is also kept for paging.
     */
    @Override
    public void filterClearObj(JSONObject filterClearObj) {
        filterClearObjCall=filterClearObj;

        if(listFilter!=null&&listFilter.size()==0)
        {
            lin_applied_filters.setVisibility(View.GONE);
        }
        try {

            isLoading=false;
            PAGE_NUM=1;
            arrayAllLiveEvents.clear();
            filterClearObj.put("buyerId",Helper.getPreferences("userId",getActivity()));
            filterClearObj.put("pageNo",PAGE_NUM);
            executeFiltereLiveEvetsReq(""+filterClearObj);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }


    /**
     * Acts only when status is true; a false or missing status changes nothing, not even
     * totalCount. A message other than "success" shows the server message only when totalCount is
     * 0.
     */
    private void getDataLiveEvents(JSONObject jsonObjectLiveRes) {

        if(jsonObjectLiveRes.optBoolean("status")){
            totalCount=jsonObjectLiveRes.optInt("totalCount");
            if(jsonObjectLiveRes.optString("message").equalsIgnoreCase("success") ) {

                txtNodataFound.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = jsonObjectLiveRes.optJSONArray("response");

                // Each event becomes a string map; categoryId is stored under "variant", and
                // missing fields become empty strings through optString.
                for (int i = 0; i < jsonArray.length(); i++) {

                    HashMap<String, String> eachVariant = new HashMap<>();
                    JSONObject innerObj = jsonArray.optJSONObject(i);

                    String variant = innerObj.optString("categoryId");
                    String type = innerObj.optString("eventType");
                    String date = innerObj.optString("strEndDateAndTime");
                    String city = innerObj.optString("locationCity");
                    String sellerName = innerObj.optString("sellerName");
                    String sellerId = innerObj.optString("sellerId");
                    String communityNo = innerObj.optString("communityNo");
                    String vehicleCount = innerObj.optString("vehicleCount");

                    eachVariant.put("variant", variant);
                    eachVariant.put("eventType", type);
                    eachVariant.put("strEndDateAndTime", date);
                    eachVariant.put("locationCity", city);
                    eachVariant.put("sellerName", sellerName);
                    eachVariant.put("sellerId", sellerId);
                    eachVariant.put("communityNo", communityNo);
                    eachVariant.put("vehicleCount", vehicleCount);
                    eachVariant.put("vechRegModelAgreeNo", vechRegModelAgreeNo+"");
                    arrayAllLiveEvents.add(eachVariant);
                }
               // set adapter
                if(PAGE_NUM==1)
                    initAdapter();
                else {
                    liveEventsAdapter.notifyDataSetChanged();
                    isLoading=false;
                }
                Log.e("jsonObjectLiveRes", jsonObjectLiveRes + "");
                // firebase analytics
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("live_events", "Live Events List");
                    mFirebaseAnalytics.logEvent("LiveEvents", bundle);
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                } catch (NullPointerException e) {
                }
                // firebase analytics end

                if(myDataFromActivity!=null)
                    myDataFromActivity.setText("(Showing "+arrayAllLiveEvents.size()+" Events)");

            } else {
                // With a non-zero totalCount, a non-success message leaves the current list on
                // screen.
                if(totalCount==0)
                { //NO DATA

                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    txtNodataFound.setText(jsonObjectLiveRes.optString("message"));
                    txtNodataFound.setVisibility(View.VISIBLE);
                    if(myDataFromActivity!=null)
                        myDataFromActivity.setText("No record found");

                }
            }
        }
    }

    /**
     * Runs on every page-1 success, creating a new adapter over the shared list and registering
     * another scroll listener on the same RecyclerView.
     */
    private void initAdapter() {
        liveEventsAdapter =new CustomSalCalLiveEventsAdapter(getActivity(),arrayAllLiveEvents);
        recyclerViewLiveEvents.setAdapter(liveEventsAdapter);
        initScrollListener();
    }

    private void initScrollListener() {

        recyclerViewLiveEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change clears the flag. onScrolled sets it again on real
                // movement, and the pull-to-refresh check reads it.
                isScrooling=false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0 || dy != 0)
                    isScrooling=true;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // Example: 10 rows with totalCount 25, the list scrolled so row 0 is off
                    // screen, and row 9 fully visible: 9 equals size-1 and 25 != 10, so page 2
                    // loads. Once 25 rows are shown, 24+1 equals 25 and paging stops. A list that
                    // fits on one screen never pages, because the first visible position stays 0.
                    if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() > 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrayAllLiveEvents.size() - 1 && totalCount != (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1)) {
                        PAGE_NUM = PAGE_NUM + 1;

                        loadMore();
                        // The response is posted to the main thread later, so setting the flag
                        // after loadMore still precedes its callback.
                        isLoading = true;
                    }
                }
            }
        });
    }
    /**
     * Adds a null placeholder, lets the adapter see it and drop it on the next frame, then sends
     * the next page using the same source that produced the current list.
     */
    private void loadMore() {

        arrayAllLiveEvents.add(null);
        recyclerViewLiveEvents.post(new Runnable() {
            @Override
            public void run() {

                    // Example: 10 rows plus the placeholder make 11; insertion is reported at 10,
                    // the null is removed, and removal is reported at 10, leaving 10 rows.
                    liveEventsAdapter.notifyItemInserted(arrayAllLiveEvents.size() - 1);
                    arrayAllLiveEvents.remove(arrayAllLiveEvents.size() - 1);
                    int scrollPosition = arrayAllLiveEvents.size();
                    liveEventsAdapter.notifyItemRemoved(scrollPosition);
                }

        });

        try {

                // The next page reuses whatever request produced the current list: the filter
                // changed through filterClearObj if there is one, otherwise the filter passed in
                // the arguments, otherwise the seller filter from the arguments, otherwise the
                // location request.
                if(null!=getArguments()&&getArguments().getString("filter_data")!=null&&lin_applied_filters.getVisibility()==View.VISIBLE){

                    if(filterClearObjCall==null)
                    {

                        JSONObject getFilterObj=new JSONObject(getArguments().getString("filter_data"));
                        getFilterObj.put("buyerId", Helper.getPreferences("userId", getActivity()));
                        getFilterObj.put("pageNo", PAGE_NUM);
                        executeFiltereLiveEvetsReq(""+getFilterObj);
                    }else{

                        filterClearObjCall.put("buyerId", Helper.getPreferences("userId", getActivity()));
                        filterClearObjCall.put("pageNo", PAGE_NUM);
                        executeFiltereLiveEvetsReq(""+filterClearObjCall);
                    }

                }else if(null!=getArguments()&&getArguments().getString("filter_data_seller")!=null){

                        executeFiltereLiveEvetsReq(""+SellerFilterRequest());

                }else{

                        executeFiltereLiveEvetsReq(""+locationFilterLiveEvents());

                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default request: every filter field is empty, buyerId comes from the stored user ID, and
     * pageNo is the current PAGE_NUM.
     */
    private JSONObject locationFilterLiveEvents(){

        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("auctionType","");
            reqObj.put("locationCity","");
            reqObj.put("sellerId","");
            reqObj.put("sellerName","");
            reqObj.put("communityName","");
            reqObj.put("regNoModelAndAgreementNo","");
            reqObj.put("buyerId", Helper.getPreferences("userId",getActivity()));
            reqObj.put("pageNo",PAGE_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqObj;
    }

    /**
     * Reparses the argument filter on each call, so the pageNo added here is never kept. Returns
     * null if parsing fails.
     */
    private JSONObject FilterRequest() {
        JSONObject requestRES = null;
        try {
            requestRES = new JSONObject(getArguments().getString("filter_data"));
            requestRES.put("buyerId",Helper.getPreferences("userId",getActivity()));
            requestRES.put("pageNo",PAGE_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestRES;
    }

    /**
     * Same as FilterRequest but for the seller filter; a parse failure returns null.
     */
    private JSONObject SellerFilterRequest() {
        JSONObject requestRES = null;
        try {
            requestRES = new JSONObject(getArguments().getString("filter_data_seller"));
            requestRES.put("buyerId",Helper.getPreferences("userId",getActivity()));
            requestRES.put("pageNo",PAGE_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestRES;
    }

    /**
     * Replaces the content of frameLayout_salcal with the filter screen and marks it as opened
     * from live events. No addToBackStack call is made for this transaction.
     */
    private void callFilterOptionScreen() {

        Bundle bundle = new Bundle();
        bundle.putString("selected_frag","live events");
        Filtered_SaleCalendar_LiveEvents fragment=new Filtered_SaleCalendar_LiveEvents();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        ft.replace(R.id.frameLayout_salcal,fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }

    /**
     * Callback contract for the host activity; onDetach drops the listener reference.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses a dialog still open when the fragment stops.
        if(Dialog!=null&&Dialog.isShowing())
            Dialog.dismiss();
    }
}
