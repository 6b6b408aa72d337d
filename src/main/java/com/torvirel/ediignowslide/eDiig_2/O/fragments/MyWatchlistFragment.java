/*
 * Shows the watchlisted vehicles for the buyer id stored in preferences in one ListView, split
 * into quote events and regular events by two toggle buttons. Each load clears the shared quote
 * lists and POSTs a buyerId body, plus any filter fields, to URLs.MY_WATCH_LIST through Volley.
 * getData then routes the reply by the static REGULAR_EVENT flag to a parser that keeps only items
 * whose eventType matches the tab. Each parser's lists are joined per vehicle, by auctionListId or
 * community number, into row objects for a newly built adapter, and the scroll position saved
 * before the load is restored. The chosen tab is kept in the SESSIONNAME preference and in
 * QUOTE_REFRESH, so reloads after star taps, row buttons, filters or recreation return to the same
 * tab.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.AsyncReuse;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.SimpleSideDrawer;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBack;
import com.torvirel.ediignowslide.ediignow.FilterActivity;
import com.torvirel.ediignowslide.ediignow.ListViewAdapter_Reuse;
import com.torvirel.ediignowslide.ediignow.ListViewAdapter_Reuse_Regular;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.ReusableListPojo;
import com.torvirel.ediignowslide.ediignow.ReusableListPojo_Regular;
import com.torvirel.ediignowslide.models.BuyerPermission;
import com.torvirel.ediignowslide.models.BuyerPermissionRequest;
import com.torvirel.ediignowslide.models.CurrentBuyerDetails;
import com.torvirel.ediignowslide.models.ETenderQuotes;
import com.torvirel.ediignowslide.models.GlobalBuyerDetails;
import com.torvirel.ediignowslide.models.ShortlistedVehicleDetailsPOJO;
import com.torvirel.ediignowslide.models.WatchListDetails;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the button and star listener of both row adapters and as the CallBack they
 * receive, so row actions come back to the reload methods near the end of this class.
 */
public class MyWatchlistFragment extends Fragment implements View.OnClickListener, ListViewAdapter_Reuse.customButtonListener, ListViewAdapter_Reuse.customStarListener, ListViewAdapter_Reuse_Regular.customButtonListener, ListViewAdapter_Reuse_Regular.customStarListener, CallBack {

    /**
     * Static, so every instance shares it and it survives recreation. It is true once the filter
     * screen has been opened, and while true the quote parser's empty-result dialogs use the
     * search wording. It is reset only by a fresh onCreateView or by the OK button of those search
     * dialogs.
     */
    public static boolean SEARCH_STATUS;
    /**
     * Static; decides which parser getData runs. callwebservice_regular sets it to true before
     * sending, and toggleButtonView sets it to false when the quote button is selected.
     */
    public static boolean REGULAR_EVENT;
    ListView quoteevent_list_lv;
    TextView Search_refresh_tv, search_filter_tv;
    RelativeLayout search_filtericon_tv;
    /**
     * imageStatus, vehicleRC, inspectReport and yeardetails hold the values returned by
     * FilterActivity, where the literal "NA" marks a field left unset. auctionEndHour and
     * vechRegModelAgreeNo come from the host intent or the saved state.
     */
    String auctionEndHour, vechRegModelAgreeNo, inspectReport, vehicleRC, imageStatus, yeardetails, tag;
    /**
     * First visible row and its pixel offset. They are captured at the start of
     * loadOldOrNewPrefList and reapplied by both UI update methods after the new adapter is set.
     * Loads started directly from the tab buttons or star taps reuse the last captured pair.
     */
    int index, top;
    View view_biding;
    TextView servertime_filter_tv, refresh_home_tv, searchql_menu_tv, tv_vehicle_count;
    AsyncReuse requestServer;
    /**
     * Filled from the host intent only when the allsellers extra is "selected"; otherwise it stays
     * empty.
     */
    ArrayList<String> sellerlist_arl = new ArrayList<>();
    /**
     * Tab of the last load. It is "NA" until the first loadOldOrNewPrefList reads SESSIONNAME,
     * then "QUOTEEVENT" or "REGULAREVENT" as set by the two loaders.
     */
    public String QUOTE_REFRESH = "NA";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Quote-side working lists, filled by parseQuoteEventData and cleared by refreshList before
     * each request. The parser appends per-item entries first and the reply's top-level arrays
     * after them. Because generateCalculatedList keeps the last match it finds, a top-level entry
     * wins over a per-item entry for the same key.
     */
    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<ShortlistedVehicleDetailsPOJO>();
    List<ETenderQuotes> etenderquotes = new ArrayList<ETenderQuotes>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<GlobalBuyerDetails>();
    List<WatchListDetails> watchlistdetails = new ArrayList<WatchListDetails>();
    List<BuyerPermission> buyerpermission = new ArrayList<BuyerPermission>();
    List<BuyerPermissionRequest> Quot_buyerpermission_requst = new ArrayList<>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<CurrentBuyerDetails>();
    /**
     * Rows currently held by the two adapters; onStarClickListner edits them by position.
     */
    List<ReusableListPojo> arl_listdata;
    List<ReusableListPojo_Regular> arl_listdata_regular;
    ListViewAdapter_Reuse adapterreuse;
    ListViewAdapter_Reuse_Regular adapterreuseregular;
    /**
     * Set once a filter comes back with at least one non-NA value. Nothing here clears it, so
     * every later load of either tab keeps sending the stored filter fields.
     */
    boolean isFilterApplied = false;

    SimpleSideDrawer mNav;
    private OnFragmentInteractionListener mListener;

    /**
     * Returns a fragment with an empty argument bundle. The fragment reads its inputs from the
     * host activity's intent in onCreateView.
     */
    public static MyWatchlistFragment newInstance(String QuoteEventName, String QuoteEventADInstanceName) {
        MyWatchlistFragment fragment = new MyWatchlistFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by loadOldOrNewPrefList. It lets onResume skip the load that onCreateView already
     * started on a fresh start. A recreated instance starts with false, so its first onResume does
     * the load.
     */
    boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view_biding = inflater.inflate(R.layout.fragment_vehicle_bidding_screen, container, false);

        // Analytics collection is switched on here, and again in each loader and click handler
        // that logs an event.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        quoteevent_list_lv = (ListView) view_biding.findViewById(R.id.quoteevent_rulist_lv);
        searchql_menu_tv = (TextView) view_biding.findViewById(R.id.searchql_menu_tv);
        Search_refresh_tv = (TextView) view_biding.findViewById(R.id.refresh_srsearch_tv);
        servertime_filter_tv = (TextView) view_biding.findViewById(R.id.servertime_filter_tv);
        search_filter_tv = (TextView) view_biding.findViewById(R.id.search_filter_tv);
        TextView nregular_btn = (TextView) view_biding.findViewById(R.id.nreqular_btn);
        TextView nquote_btn = (TextView) view_biding.findViewById(R.id.nquote_btn);
        tv_vehicle_count = (TextView) view_biding.findViewById(R.id.tv_vehicle_count);

        // The count label is filled by the parsers as they count matching items, and set to "0
        // Vehicles" by the UI methods when no rows result.
        tv_vehicle_count.setVisibility(View.VISIBLE);
        nregular_btn.setOnClickListener(this);
        nquote_btn.setOnClickListener(this);

        search_filtericon_tv = (RelativeLayout) view_biding.findViewById(R.id.search_filtericon_tv);

        LinearLayout frag_butn = (LinearLayout) view_biding.findViewById(R.id.frag_butn);

        // Fresh start: both static flags are reset, the launch extras are read, and the tab stored
        // in SESSIONNAME is loaded. callwebservice_regular sets REGULAR_EVENT synchronously, so a
        // stored REGULAREVENT session makes the check further down highlight the regular button.
        if (savedInstanceState == null) {
            SEARCH_STATUS = false;
            REGULAR_EVENT = false;

            // Launch values come from the host activity's intent, not from this fragment's
            // arguments.
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                auctionEndHour = bundle.getString("auctionEndHour");
                vechRegModelAgreeNo = bundle.getString("vechRegModelAgreeNo");
                String allsellers = bundle.getString("allsellers");
                // The seller list is copied from the intent only when allsellers equals
                // "selected", ignoring case.
                if (allsellers.equalsIgnoreCase("selected")) {
                    sellerlist_arl = getActivity().getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", "" + sellerlist_arl.size());
                }
            }
            loadOldOrNewPrefList();

        } else {
            String allsellers = (String) savedInstanceState.getSerializable("allsellers");
            auctionEndHour = (String) savedInstanceState.getSerializable("auctionEndHour");
            vechRegModelAgreeNo = (String) savedInstanceState.getSerializable("vechRegModelAgreeNo");
            try {
                if (allsellers.equalsIgnoreCase("selected")) {
                    sellerlist_arl = getActivity().getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", "" + sellerlist_arl.size());
                }
            } catch (Exception e) {

            }
        }

        // Opens FilterActivity with request code 2, which onActivityResult checks. SEARCH_STATUS
        // is set before launch, so it stays true whatever the filter screen returns.
        search_filtericon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle params = new Bundle();
                params.putString("filter", "Looked for Filter");
                mFirebaseAnalytics.logEvent("Filter", params);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

                SEARCH_STATUS = true;
                Intent intent = new Intent(getContext(), FilterActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        // Reloads the current tab through loadOldOrNewPrefList, which also captures the scroll
        // position again.
        Search_refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadOldOrNewPrefList();
            }
        });

        //For side menu
        searchql_menu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Highlights the tab whose load has just started. After recreation it follows the static
        // flag left by the earlier instance.
        if (REGULAR_EVENT) {
            toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
        } else {
            toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);
        }

        return view_biding;
    }

    /**
     * Forwards the uri to mListener only when one is set; onDetach clears it.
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
     * Each tab button highlights itself and then loads its event type. On the quote branch,
     * toggleButtonView is what clears REGULAR_EVENT. On the regular branch, callwebservice_regular
     * sets it.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //Quote Event Btn
            case R.id.nquote_btn:
                toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);

                loadQuoteEventList();
                break;

            case R.id.nreqular_btn:
                toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
                callwebservice_regular();

                break;
        }
    }

    /**
     * Handles only request code 2 from the filter button. All four fields are overwritten with
     * whatever came back. If all four are "NA", no reload starts; if a filter was applied earlier,
     * the next reload then sends only buyerId, because "NA" fields are left out of the body.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            imageStatus = data.getStringExtra("imageStatus");
            vehicleRC = data.getStringExtra("vehicleRC");
            inspectReport = data.getStringExtra("inspectReport");
            yeardetails = data.getStringExtra("yeardetails");

            // One non-NA value is enough. With only yeardetails set, applyFilter runs and the
            // request body later carries buyerId and year.
            if (!imageStatus.equalsIgnoreCase("NA") || !vehicleRC.equalsIgnoreCase("NA") || !inspectReport.equalsIgnoreCase("NA")
                    || !yeardetails.equalsIgnoreCase("NA")) {
                applyFilter();
            }
            Log.e("FilterStatus", "" + imageStatus);
            Log.e("FilterStatus1", "" + vehicleRC);
            Log.e("FilterStatus2", "" + inspectReport);
            Log.e("FilterStatus3", "" + yeardetails);

        }
    }

    /**
     * Marks the filter as active and reloads the current tab. The request builders then add the
     * non-NA filter fields.
     */
    private void applyFilter() {

        isFilterApplied = true;
        loadOldOrNewPrefList();
    }


    /**
     * Entry point for every reload. It saves the scroll position, then picks the tab. "NA" or
     * "QUOTEEVENT" load quote events; any other value, including null, loads regular events.
     * Example: a preference value of "REGULAREVENT" reaches callwebservice_regular, which sets
     * QUOTE_REFRESH to the same value.
     */
    public void loadOldOrNewPrefList() {


        // Captured before any request so the rebuilt adapter can return to the same row. An empty
        // list has no child view and gives offset 0.
        index = quoteevent_list_lv.getFirstVisiblePosition();
        View v = quoteevent_list_lv.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();

        // Only the first call reads the preference, because after either loader runs QUOTE_REFRESH
        // is no longer "NA".
        if (QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("NA")) {
            QUOTE_REFRESH = Helper.getPreferences("SESSIONNAME", getContext());
            Helper.getPreferences("SESSIONINDEX", getContext());
        }

        // isLoaded is set as soon as the request is queued, not when the reply arrives.
        if (QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("NA")) {
            loadQuoteEventList();
            isLoaded = true;
        } else if (QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("QUOTEEVENT")) {
            loadQuoteEventList();
            isLoaded = true;
        } else {
            callwebservice_regular();
            isLoaded = true;
        }


    }

    /**
     * Loads quote events. It logs an analytics event, records the tab in QUOTE_REFRESH and
     * SESSIONNAME, clears the quote lists, then sends the request. It leaves REGULAR_EVENT
     * unchanged. The callers that switch away from the regular tab, the quote button and the
     * search dialogs, call toggleButtonView first.
     */
    private void loadQuoteEventList() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();
        params.putString("quote_events", "Selected Quote Events");
        mFirebaseAnalytics.logEvent("QuoteEvents", params);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        QUOTE_REFRESH = "QUOTEEVENT";
        Helper.setPreferences("SESSIONNAME", "QUOTEEVENT", getContext());

        // Clearing must come before the request, because parseQuoteEventData appends to these
        // lists. Without it, lookups for the new rows would also see entries from the previous
        // load.
        refreshList();
        executeServerReq(URLs.MY_WATCH_LIST, framedInput_Quoteevent());
    }

    /**
     * Loads regular events. REGULAR_EVENT is set before sending, so getData parses the reply as
     * regular data. refreshList clears only the quote lists; the regular parser builds its own
     * lists locally.
     */
    private void callwebservice_regular() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();
        params.putString("reguler_events", "Selected Reguler Events");
        mFirebaseAnalytics.logEvent("RegularEvents", params);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        REGULAR_EVENT = true;
        refreshList();
        Helper.setPreferences("SESSIONNAME", "REGULAREVENT", getContext());

        QUOTE_REFRESH = "REGULAREVENT";

        executeServerReq(URLs.MY_WATCH_LIST, framedInput_Regularevent());
    }


    /**
     * Request body for the regular tab, built the same way as framedInput_Quoteevent. With a
     * filter, it holds buyerId plus each filter field that is neither "NA" nor empty; without one,
     * it holds buyerId and an empty year. The parser, not the body, separates the tabs: it keeps
     * only items whose eventType is regular.
     */
    private JSONObject framedInput_Regularevent() {
        JSONObject json = new JSONObject();

        if (isFilterApplied) {
            try {
                json.put("buyerId", Helper.getPreferences("userId", getContext()));
                if (!"NA".equals(imageStatus) && imageStatus.length() > 0) {
                    json.put("imgStatus", imageStatus);
                }

                if (!"NA".equals(vehicleRC) && vehicleRC.length() > 0) {
                    json.put("rcRequired", vehicleRC);
                }

                if (!"NA".equals(inspectReport) && inspectReport.length() > 0) {
                    json.put("inspectReport", inspectReport);
                }

                if (!"NA".equals(yeardetails) && yeardetails.length() > 0) {
                    json.put("year", yeardetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                json.put("buyerId", Helper.getPreferences("userId", getContext()));
                json.put("year", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return json;

    }

    private void toggleButtonView(int i, int j) {
        //Button with id i gets the selected (white) style, button with id j the unselected (blue) style
        if (i == R.id.nquote_btn) {
            // Only selecting the quote button changes the flag here. REGULAR_EVENT becomes true
            // only in callwebservice_regular.
            REGULAR_EVENT = false;
        }

        TextView btn_selected = (TextView) view_biding.findViewById(i);
        btn_selected.setBackgroundResource(R.drawable.rounded_edge_rectangle_white);
        btn_selected.setTextColor(Color.parseColor("#023C75"));
        TextView btn_unselected = (TextView) view_biding.findViewById(j);
        btn_unselected.setBackgroundResource(R.drawable.rounded_edge_rectangle_blue);
        btn_unselected.setTextColor(Color.parseColor("#FFFFFF"));

    }

    //Volley Request Call
    private void executeServerReq(String URL, JSONObject Param) {

        // Without a network only a Snackbar appears and no request is sent. The list keeps its
        // previous adapter and rows, even though the quote lists were already cleared.
        if (Helper.isNetworkAvailable(getContext())) {
            // The dialog cannot be cancelled, so it stays up until the response or error listener
            // dismisses it. With the retry policy below, that happens at the latest about 20
            // seconds after sending.
            final ProgressDialog Dialog = new ProgressDialog(getContext());
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("nag quoteEvents url", URL);
            Log.e("nag quoteEvents param", Param.toString());

            // POSTs the JSON body. Both listeners pass a JSONObject to getData while the fragment
            // is attached, and then dismiss the dialog.
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, Param, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e("quoteEvents response", response.toString());
                    // A reply that comes after the user left the screen is not parsed, since
                    // parsing needs the fragment's context and views; the dialog still closes.
                    if (isAdded()) {
                        getData(response);
                    }
                    try {
                        Dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    try {
                        // A failed request becomes a reply holding only status "error", so the
                        // normal parsing path runs. In the quote parser the status is not "0", and
                        // reading the missing message key throws JSONException, so the list stays
                        // empty and updateQuoteUi shows "No Quote Events Found". The regular
                        // parser fails on message in the same way and shows "No Regular Events
                        // Found".
                        JSONObject object = new JSONObject("{\"status\": \"error\"}");
                        if (isAdded()) {
                            getData(object);
                        }
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Both headers declare JSON with UTF-8 for the body built by the framedInput
                    // methods.
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // Timeout of 20 000 ms and 0 retries. The backoff multiplier only scales the timeout
            // between retries, so with no retries it has no effect.
            request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            MyVolley.getInstance(getContext()).addToRequestQueue(request);

        } else {
            Snackbar.make(quoteevent_list_lv, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Request body for the quote tab. It follows the same rules as framedInput_Regularevent, field
     * for field.
     */
    private JSONObject framedInput_Quoteevent() {
        JSONObject json = new JSONObject();

        if (isFilterApplied) {
            try {
                json.put("buyerId", Helper.getPreferences("userId", getContext()));

                if (!"NA".equals(imageStatus) && imageStatus.length() > 0) {
                    json.put("imgStatus", imageStatus);
                }

                if (!"NA".equals(vehicleRC) && vehicleRC.length() > 0) {
                    json.put("rcRequired", vehicleRC);
                }

                if (!"NA".equals(inspectReport) && inspectReport.length() > 0) {
                    json.put("inspectReport", inspectReport);
                }

                if (!"NA".equals(yeardetails) && yeardetails.length() > 0) {
                    json.put("year", yeardetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                json.put("buyerId", Helper.getPreferences("userId", getContext()));
                json.put("year", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Routes a reply by the current REGULAR_EVENT flag and rewrites SESSIONNAME to match. The
     * stored tab is therefore the one whose parser ran.
     */
    public void getData(JSONObject results) {
        Log.e("test", "test0");
        String data = results.toString();
        Log.e("here_list111111", "----------------" + data);
        if (REGULAR_EVENT) {
            Helper.setPreferences("SESSIONNAME", "REGULAREVENT", getContext());
            parseRegularEventData(results);
        } else {
            Helper.setPreferences("SESSIONNAME", "QUOTEEVENT", getContext());
            parseQuoteEventData(results);
        }
    }

    /**
     * Parses a quote-event reply. Empty and error cases end in a dialog. On success it walks data,
     * keeps items whose eventType is quote, and then appends the top-level arrays. A JSONException
     * stops parsing early but keeps whatever was already added, and updateQuoteUi always runs at
     * the end.
     */
    private void parseQuoteEventData(JSONObject result) {
        try {
            String statusCode = result.getString("status");
            // Status "0" means no records. If this is not a search, the dialog offers a switch to
            // regular events. After a search, OK ends the search and reloads quote events, so
            // an empty reload offers that switch instead of this dialog again.
            if (statusCode.equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                if (!SEARCH_STATUS) {
                    builder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
                                    callwebservice_regular();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                }

                            });
                } else {
                    builder.setMessage(getResources().getString(R.string.alert_no_recard_found))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);
                                    SEARCH_STATUS = false;
                                    loadQuoteEventList();
                                    dialog.dismiss();
                                }
                            });
                }
                final AlertDialog alert = builder.create();
                alert.show();
            } else if (result.getString("message").equalsIgnoreCase("Success")) {
                // A Success message with an exception key produces no rows. The dialog shown
                // depends on the search state and on the exception text.
                if (result.has("exception")) {

                    if (!SEARCH_STATUS) {
                        // Outside a search, an exception of "No record found", ignoring case,
                        // offers the switch to regular events. Any other exception text is shown
                        // as it is, with only an OK button.
                        if (result.getString("exception").equalsIgnoreCase("No record found")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            if (!SEARCH_STATUS) {
                                builder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
                                                callwebservice_regular();
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();
                                            }

                                        });
                            } else {
                                builder.setMessage(getResources().getString(R.string.alert_no_recard_found))
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
                                                callwebservice_regular();
                                                dialog.dismiss();
                                            }
                                        });
                            }
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(result.getString("exception"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // During a search, any exception shows the no-record text. OK ends the
                        // search and reloads quote events, and the reload still sends the stored
                        // filter fields because isFilterApplied stays set.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getResources().getString(R.string.alert_no_recard_found))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);
                                        SEARCH_STATUS = false;
                                        loadQuoteEventList();
                                        dialog.dismiss();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    }
                } else {

                    // The data array is optional here. Without it only the top-level arrays are
                    // read, and the vehicle list stays empty.
                    if (result.has("data")) {

                        // Each reply gets a new vehicle list; the other lists are appended to
                        // after refreshList has emptied them.
                        ShortListedVehicles = new ArrayList<ShortlistedVehicleDetailsPOJO>();
                        // Counts only quote items and rewrites the label on each match, so it ends
                        // with the total. Three matching items give "(3 Vehicles)", and one gives
                        // "(1 Vehicle)". With no match, the label is left alone here and
                        // updateQuoteUi sets "0 Vehicles".
                        int regularFlag = 0;
                        for (int i = 0; i < result.getJSONArray("data").length(); i++) {
                            if (result.getJSONArray("data").getJSONObject(i).optString("eventType").equalsIgnoreCase("quote")) {
                                regularFlag++;
                                if (regularFlag > 1) {
                                    tv_vehicle_count.setText("(" + regularFlag + " Vehicles)");
                                } else {
                                    tv_vehicle_count.setText("(" + regularFlag + " Vehicle)");
                                }
                                ShortlistedVehicleDetailsPOJO singleBiding = new ShortlistedVehicleDetailsPOJO();
                                // Optional fields fall back to "<NA>". The image link is set only
                                // when present and has no fallback.
                                if (result.getJSONArray("data").getJSONObject(i).has("variant")) {
                                    singleBiding.setVariant(result.getJSONArray("data").getJSONObject(i).getString("variant"));
                                } else {
                                    singleBiding.setVariant("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("year")) {
                                    singleBiding.setYear(result.getJSONArray("data").getJSONObject(i).getString("year"));
                                } else {
                                    singleBiding.setYear("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("image")) {
                                    singleBiding.setDetailedImageLink(result.getJSONArray("data").getJSONObject(i).getString("image"));
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("location")) {
                                    singleBiding.setLocation(result.getJSONArray("data").getJSONObject(i).getString("location"));
                                } else {
                                    singleBiding.setLocation("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("communityName")) {
                                    singleBiding.setCommunityName(result.getJSONArray("data").getJSONObject(i).getString("communityName"));
                                } else {
                                    singleBiding.setCommunityName("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("auctionListId")) {
                                    singleBiding.setAuctionListId(result.getJSONArray("data").getJSONObject(i).getString("auctionListId"));
                                } else {
                                    singleBiding.setAuctionListId("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("agreementNo")) {
                                    singleBiding.setAgreementNo(result.getJSONArray("data").getJSONObject(i).getString("agreementNo"));
                                } else {
                                    singleBiding.setAgreementNo("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("makeAndModel")) {
                                    singleBiding.setMakeAndModel(result.getJSONArray("data").getJSONObject(i).getString("makeAndModel"));
                                } else {
                                    singleBiding.setMakeAndModel("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("registrationNo")) {
                                    singleBiding.setRegistrationNo(result.getJSONArray("data").getJSONObject(i).getString("registrationNo"));
                                } else {
                                    singleBiding.setRegistrationNo("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("mileage")) {
                                    singleBiding.setMileage(result.getJSONArray("data").getJSONObject(i).getString("mileage"));
                                } else {
                                    singleBiding.setMileage("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("repoDate")) {
                                    singleBiding.setRepoDate(result.getJSONArray("data").getJSONObject(i).getString("repoDate"));
                                } else {
                                    singleBiding.setRepoDate("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("rcRequired")) {
                                    singleBiding.setRcRequired(result.getJSONArray("data").getJSONObject(i).getString("rcRequired"));
                                } else {
                                    singleBiding.setRcRequired("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("approvedPrice")) {
                                    singleBiding.setApprovedPrise(result.getJSONArray("data").getJSONObject(i).getString("approvedPrice"));
                                } else {
                                    singleBiding.setApprovedPrise("<NA>");
                                }
                                // tyreConditions is stored as the image path and insurance as the
                                // valuation report. generateCalculatedList passes both on under
                                // those names.
                                if (result.getJSONArray("data").getJSONObject(i).has("tyreConditions")) {
                                    singleBiding.setImagepath(result.getJSONArray("data").getJSONObject(i).getString("tyreConditions"));
                                } else {
                                    singleBiding.setImagepath("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("incrementPrice")) {
                                    singleBiding.setIncrementPrice(result.getJSONArray("data").getJSONObject(i).getString("incrementPrice"));
                                } else {
                                    singleBiding.setIncrementPrice("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("endCurrentPrice")) {
                                    singleBiding.setEndCurrentPrice(result.getJSONArray("data").getJSONObject(i).getString("endCurrentPrice"));
                                } else {
                                    singleBiding.setEndCurrentPrice("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("startDateAndTime")) {
                                    singleBiding.setStartDateAndTime(result.getJSONArray("data").getJSONObject(i).getString("startDateAndTime"));
                                } else {
                                    singleBiding.setStartDateAndTime("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("endDateAndTime")) {
                                    singleBiding.setEndDateAndTime(result.getJSONArray("data").getJSONObject(i).getString("endDateAndTime"));
                                } else {
                                    singleBiding.setEndDateAndTime("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("startPrice")) {
                                    singleBiding.setStartPrice(result.getJSONArray("data").getJSONObject(i).getString("startPrice"));
                                } else {
                                    singleBiding.setStartPrice("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("communityNo")) {
                                    singleBiding.setCommunityNo(result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                                } else {
                                    singleBiding.setCommunityNo("<NA>");
                                }
                                if (result.getJSONArray("data").getJSONObject(i).has("insurance")) {
                                    singleBiding.setAivaluationReport(result.getJSONArray("data").getJSONObject(i).getString("insurance"));
                                } else {
                                    singleBiding.setAivaluationReport("<NA>");
                                }

                                // From here on, keys are read without has(), so communityNo,
                                // permissionText, watchList, auctionListId, totalBids, leftQuotes
                                // and buyerBidAmount must all be present. A missing one throws,
                                // which drops this item and all later ones while earlier items
                                // stay listed. Each listed vehicle gets a request entry for its
                                // own community, so a vehicle without a permit takes its button
                                // text from a status rather than "Request Permission".
                                BuyerPermissionRequest buyerpermissionrequest = new BuyerPermissionRequest();
                                buyerpermissionrequest.setRequsetedCommunityNo(result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                                buyerpermissionrequest.setCommunityStatus(result.getJSONArray("data").getJSONObject(i).getString("permissionText"));
                                Quot_buyerpermission_requst.add(buyerpermissionrequest);

                                WatchListDetails watchListdet = new WatchListDetails();
                                watchListdet.setInWatchStatus(result.getJSONArray("data").getJSONObject(i).getBoolean("watchList"));
                                watchListdet.setAuctionListId(result.getJSONArray("data").getJSONObject(i).getString("auctionListId"));
                                watchlistdetails.add(watchListdet);

                                ETenderQuotes eTenderQuot = new ETenderQuotes();
                                // The two ints are added before the string concatenation.
                                // totalBids 3 and leftQuotes 2 give "5", the quota that is later
                                // reduced by the buyer's own bid count.
                                eTenderQuot.setNumberofquotes(result.getJSONArray("data").getJSONObject(i).getInt("totalBids") + result.getJSONArray("data").getJSONObject(i).getInt("leftQuotes") + "");
                                eTenderQuot.setCommunityNo(result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                                etenderquotes.add(eTenderQuot);

                                // A missing permit counts as false, so the item adds no permission
                                // entry.
                                if (result.getJSONArray("data").getJSONObject(i).optBoolean("permit")) {
                                    BuyerPermission buyerPermission = new BuyerPermission();
                                    buyerPermission.setCommunityNo(result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                                    buyerpermission.add(buyerPermission);
                                }


                                // Only an item with winStatus "win", ignoring case, gives a
                                // current-buyer entry. Its topStatus "1" becomes "W" in
                                // generateCalculatedList, and its bid count is the item's
                                // totalBids.
                                if (result.getJSONArray("data").getJSONObject(i).has("winStatus") && result.getJSONArray("data").getJSONObject(i).optString("winStatus").equalsIgnoreCase("win")) {
                                    CurrentBuyerDetails currentBuyer = new CurrentBuyerDetails();
                                    currentBuyer.setTopStatus("1");
                                    currentBuyer.setCurrentBuyerBidAmount(result.getJSONArray("data").getJSONObject(i).getString("buyerBidAmount"));
                                    currentBuyer.setCurrentBuyerBidCount(result.getJSONArray("data").getJSONObject(i).getString("totalBids"));
                                    currentBuyer.setAuctionListId(result.getJSONArray("data").getJSONObject(i).getString("auctionListId"));
                                    currentBuyerDetails.add(currentBuyer);
                                }

                                // Every item also adds a global entry. A later entry from
                                // globalBuyerDetails with the same auctionListId overrides it in
                                // the lookup.
                                GlobalBuyerDetails global = new GlobalBuyerDetails();
                                global.setGlobalBidCount(result.getJSONArray("data").getJSONObject(i).getString("totalBids"));
                                global.setGlobalBidAmount(result.getJSONArray("data").getJSONObject(i).getString("buyerBidAmount"));
                                global.setAuctionListId(result.getJSONArray("data").getJSONObject(i).getString("auctionListId"));
                                globalbuyerdetails.add(global);

                                ShortListedVehicles.add(singleBiding);
                                Log.e("Hello-----", result.getJSONArray("data").getJSONObject(i).optString("variant"));

                            }
                        }
                    }

                    // The top-level arrays are each optional, but inside an entry every named key
                    // is required.
                    if (result.has("globalBuyerDetails")) {

                        for (int i = 0; i < result.getJSONArray("globalBuyerDetails").length(); i++) {
                            GlobalBuyerDetails global = new GlobalBuyerDetails();
                            global.setGlobalBidCount(result.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidCount"));
                            global.setGlobalBidAmount(result.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidAmount"));
                            global.setAuctionListId(result.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("auctionListId"));
                            globalbuyerdetails.add(global);
                        }
                    }

                    // Top-level permissions mark whole communities as permitted, in addition to
                    // items whose permit is true.
                    if (result.has("buyerPermission")) {

                        for (int i = 0; i < result.getJSONArray("buyerPermission").length(); i++) {
                            BuyerPermission bpermission = new BuyerPermission();
                            bpermission.setCommunityNo(result.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));
                            buyerpermission.add(bpermission);
                        }
                    }

                    // Statuses from requestedlist are appended after the per-item permissionText
                    // entries. For the same community, the button therefore shows this status.
                    if (result.has("requestedlist")) {

                        for (int i = 0; i < result.getJSONArray("requestedlist").length(); i++) {
                            String communitynumber = result.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo");
                            String communitystatus = result.getJSONArray("requestedlist").getJSONObject(i).getString("status");
                            Log.e("communityStatus", "" + communitystatus);
                            BuyerPermissionRequest bpermissionrequest = new BuyerPermissionRequest();
                            bpermissionrequest.setRequsetedCommunityNo(result.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                            bpermissionrequest.setCommunityStatus(communitystatus);
                            Quot_buyerpermission_requst.add(bpermissionrequest);
                            Log.e("Permission_comunityno", result.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                        }
                    }

                    // Top-level quotas per community are appended after the per-item totalBids
                    // plus leftQuotes values, so they take precedence in the quota lookup.
                    if (result.has("eTenderQuotes")) {

                        for (int i = 0; i < result.getJSONArray("eTenderQuotes").length(); i++) {
                            ETenderQuotes eTenderQuot = new ETenderQuotes();
                            eTenderQuot.setNumberofquotes(result.getJSONArray("eTenderQuotes").getJSONObject(i).getString("numberofquotes"));
                            eTenderQuot.setCommunityNo(result.getJSONArray("eTenderQuotes").getJSONObject(i).getString("communityNo"));
                            etenderquotes.add(eTenderQuot);
                        }
                    }

                    // Top-level current-buyer entries carry their own topStatus. They can
                    // therefore give L or NP, not only the W that comes from win items.
                    if (result.has("currentBuyerDetails")) {

                        for (int i = 0; i < result.getJSONArray("currentBuyerDetails").length(); i++) {
                            CurrentBuyerDetails currentBuyer = new CurrentBuyerDetails();
                            currentBuyer.setTopStatus(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("topStatus"));
                            currentBuyer.setCurrentBuyerBidAmount(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidAmount"));
                            currentBuyer.setCurrentBuyerBidCount(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidCount"));
                            currentBuyer.setAuctionListId(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId"));
                            currentBuyerDetails.add(currentBuyer);
                        }
                    }

                    // Top-level watch flags are appended last, so they decide the star for a
                    // matching auctionListId.
                    if (result.has("watchListDetails")) {

                        for (int i = 0; i < result.getJSONArray("watchListDetails").length(); i++) {
                            WatchListDetails watchListdet = new WatchListDetails();
                            watchListdet.setInWatchStatus(result.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus"));
                            watchListdet.setAuctionListId(result.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId"));
                            watchlistdetails.add(watchListdet);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //UI UPDATE
        updateQuoteUi();
    }

    /**
     * Parses a regular-event reply into local lists, so nothing carries over between loads. The
     * data array is read without a has() check. Whatever was added before a JSONException still
     * reaches updateregularUi, which runs at the end in every case.
     */
    private void parseRegularEventData(JSONObject result) {

        List<BuyerPermissionRequest> Reg_buyerpermission_requst = new ArrayList<>();
        List<ShortlistedVehicleDetailsPOJO> shortlistedVehicles = new ArrayList<>();
        List<WatchListDetails> REG_watchlistdetails = new ArrayList<>();
        List<CurrentBuyerDetails> REG_currentBuyerDetails = new ArrayList<>();
        List<BuyerPermission> REG_buyerpermission = new ArrayList<>();


        try {
            // A message other than Success adds nothing, and the empty lists still go to
            // updateregularUi, which shows the no-events toast.
            if (result.getString("message").equalsIgnoreCase("Success")) {
                // An exception key shows its text in a dialog with only OK, and the list is then
                // rebuilt empty.
                if (result.has("exception")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(result.getString("exception"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Counts regular items the same way the quote parser counts quote items. The
                    // label ends as "(n Vehicles)", or "(1 Vehicle)" when there is one.
                    int regularFlag = 0;
                    for (int i = 0; i < result.getJSONArray("data").length(); i++) {
                        if (result.getJSONArray("data").getJSONObject(i).optString("eventType").equalsIgnoreCase("regular")) {
                            regularFlag++;
                            if (regularFlag > 1) {
                                tv_vehicle_count.setText("(" + regularFlag + " Vehicles)");
                            } else {
                                tv_vehicle_count.setText("(" + regularFlag + " Vehicle)");
                            }
                            ShortlistedVehicleDetailsPOJO singleBiding = new ShortlistedVehicleDetailsPOJO();

                            // Missing optional fields mostly fall back to "NA". repoDate and
                            // approvedPrice use "<NA>", and totalBids uses "0". endCurrentPrice is
                            // stored as the current quote.
                            if (result.getJSONArray("data").getJSONObject(i).has("year")) {
                                singleBiding.setYear(result.getJSONArray("data").getJSONObject(i).getString("year"));
                            } else {
                                singleBiding.setYear("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("tyreConditions")) {
                                singleBiding.setImagepath(result.getJSONArray("data").getJSONObject(i).getString("tyreConditions"));
                            } else {
                                singleBiding.setImagepath("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("imageStatus")) {
                                singleBiding.setImageStatus(result.getJSONArray("data").getJSONObject(i).getString("imageStatus"));
                            } else {
                                singleBiding.setImageStatus("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("insurance")) {
                                singleBiding.setAivaluationReport(result.getJSONArray("data").getJSONObject(i).getString("insurance"));
                            } else {
                                singleBiding.setAivaluationReport("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("endCurrentPrice")) {
                                singleBiding.setCurrentquote(result.getJSONArray("data").getJSONObject(i).getString("endCurrentPrice"));

                            } else {
                                singleBiding.setCurrentquote("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("variant")) {
                                singleBiding.setVariant(result.getJSONArray("data").getJSONObject(i).getString("variant"));
                            } else {
                                singleBiding.setVariant("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("location")) {
                                singleBiding.setLocation(result.getJSONArray("data").getJSONObject(i).getString("location"));
                            } else {
                                singleBiding.setLocation("NA");
                            }


                            if (result.getJSONArray("data").getJSONObject(i).has("auctionListId")) {
                                singleBiding.setAuctionListId(result.getJSONArray("data").getJSONObject(i).getString("auctionListId"));
                            } else {
                                singleBiding.setAuctionListId("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("rcRequired")) {
                                singleBiding.setRcRequired(result.getJSONArray("data").getJSONObject(i).getString("rcRequired"));
                            } else {
                                singleBiding.setRcRequired("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("mileage")) {
                                singleBiding.setMileage(result.getJSONArray("data").getJSONObject(i).getString("mileage"));
                            } else {
                                singleBiding.setMileage("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("repoDate")) {
                                singleBiding.setRepoDate(result.getJSONArray("data").getJSONObject(i).getString("repoDate"));
                            } else {
                                singleBiding.setRepoDate("<NA>");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("approvedPrice")) {
                                singleBiding.setApprovedPrise(result.getJSONArray("data").getJSONObject(i).getString("approvedPrice"));
                            } else {
                                singleBiding.setApprovedPrise("<NA>");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("makeAndModel")) {
                                singleBiding.setMakeAndModel(result.getJSONArray("data").getJSONObject(i).getString("makeAndModel"));
                            } else {
                                singleBiding.setMakeAndModel("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("registrationNo")) {
                                singleBiding.setRegistrationNo(result.getJSONArray("data").getJSONObject(i).getString("registrationNo"));
                            } else {
                                singleBiding.setRegistrationNo("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("agreementNo")) {
                                singleBiding.setAgreementNo(result.getJSONArray("data").getJSONObject(i).getString("agreementNo"));
                            } else {
                                singleBiding.setAgreementNo("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("endDateAndTime")) {
                                singleBiding.setEndDateAndTime(result.getJSONArray("data").getJSONObject(i).getString("endDateAndTime"));
                            } else {
                                singleBiding.setEndDateAndTime("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("startPrice")) {
                                singleBiding.setStartPrice(result.getJSONArray("data").getJSONObject(i).getString("startPrice"));
                            } else {
                                singleBiding.setStartPrice("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("startDateAndTime")) {
                                singleBiding.setStartDateAndTime(result.getJSONArray("data").getJSONObject(i).getString("startDateAndTime"));
                            } else {
                                singleBiding.setStartDateAndTime("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("incrementPrice")) {
                                singleBiding.setIncrementPrice(result.getJSONArray("data").getJSONObject(i).getString("incrementPrice"));
                            } else {
                                singleBiding.setIncrementPrice("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("communityNo")) {
                                singleBiding.setCommunityNo(result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                            } else {
                                singleBiding.setCommunityNo("NA");
                            }
                            if (result.getJSONArray("data").getJSONObject(i).has("communityName")) {
                                singleBiding.setCommunityName(result.getJSONArray("data").getJSONObject(i).getString("communityName"));
                            } else {
                                singleBiding.setCommunityName("NA");
                            }

                            if (result.getJSONArray("data").getJSONObject(i).has("totalBids")) {
                                singleBiding.setTotalBids(result.getJSONArray("data").getJSONObject(i).getString("totalBids"));
                            } else {
                                singleBiding.setTotalBids("0");
                            }

                            // Required keys from here are winStatus, auctionListId, watchList,
                            // communityNo and permissionText. A missing one throws, which drops
                            // this item and later ones while earlier ones remain. Each vehicle
                            // adds its own current-buyer entry, so generateCalculatedList_Regular
                            // finds a win status for every row.
                            CurrentBuyerDetails currentBuyer = new CurrentBuyerDetails();
                            currentBuyer.setWinStatus_REG(result.getJSONArray("data").getJSONObject(i).getString("winStatus"));
                            currentBuyer.setAuctionListId(result.getJSONArray("data").getJSONObject(i).getString("auctionListId"));
                            REG_currentBuyerDetails.add(currentBuyer);

                            WatchListDetails watchListdet = new WatchListDetails();
                            watchListdet.setInWatchStatus(result.getJSONArray("data").getJSONObject(i).getBoolean("watchList"));
                            watchListdet.setAuctionListId(result.getJSONArray("data").getJSONObject(i).getString("auctionListId"));
                            REG_watchlistdetails.add(watchListdet);

                            if (result.getJSONArray("data").getJSONObject(i).optBoolean("permit")) {
                                BuyerPermission buyerPermission = new BuyerPermission();
                                buyerPermission.setCommunityNo(result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                                REG_buyerpermission.add(buyerPermission);
                                Log.e("Permission_comunityno", result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                            }
                            // Each vehicle also adds a permission request for its own community,
                            // carrying permissionText. That text becomes the button label when the
                            // vehicle has no permit.
                            BuyerPermissionRequest bpermissionrequest = new BuyerPermissionRequest();
                            bpermissionrequest.setRequsetedCommunityNo(result.getJSONArray("data").getJSONObject(i).getString("communityNo"));
                            bpermissionrequest.setCommunityStatus(result.getJSONArray("data").getJSONObject(i).getString("permissionText"));
                            Reg_buyerpermission_requst.add(bpermissionrequest);
                            Log.e("Permission_comunityno", result.getJSONArray("data").getJSONObject(i).getString("communityNo"));

                            shortlistedVehicles.add(singleBiding);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("exception", "test1");
        }
        //UI UPDATE
        updateregularUi(shortlistedVehicles, REG_buyerpermission, Reg_buyerpermission_requst, REG_currentBuyerDetails, REG_watchlistdetails);

    }


    /**
     * Builds the rows, shows a toast and "0 Vehicles" if there are none, installs a new adapter,
     * and restores the scroll position saved by loadOldOrNewPrefList.
     */
    private void updateregularUi(List<ShortlistedVehicleDetailsPOJO> shortlistedVehicles, List<BuyerPermission> reg_buyerpermission, List<BuyerPermissionRequest> buyer_permission_requstlist, List<CurrentBuyerDetails> reg_currentBuyerDetails, List<WatchListDetails> reg_watchlistdetails) {
        Log.e("RSize_shortlisted==", "" + shortlistedVehicles.size());
        Log.e("RSize_buyerpermission==", "" + reg_buyerpermission.size());
        Log.e("RSize_currentBuye== ", "" + reg_currentBuyerDetails.size());
        Log.e("RSize_watchlist= ", "" + reg_watchlistdetails.size());
        arl_listdata_regular = new ArrayList<>();
        arl_listdata_regular = generateCalculatedList_Regular(shortlistedVehicles, reg_buyerpermission, buyer_permission_requstlist, reg_currentBuyerDetails, reg_watchlistdetails);
        // An empty list also results after an error reply or a failed parse, so the toast follows
        // every regular load that produced no rows.
        if (arl_listdata_regular.size() == 0) {
            Toast toast = Toast.makeText(getActivity(), "No Regular Events Found", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
            tv_vehicle_count.setText("0 Vehicles");
        }
        // This fragment is passed to the constructor and registered as button and star listener,
        // so row actions reach onButtonClickListnerReg and onStarClickListner.
        adapterreuseregular = new ListViewAdapter_Reuse_Regular(getActivity(), getContext(), arl_listdata_regular, this);
        adapterreuseregular.setCustomButtonListnerReg(this);
        adapterreuseregular.setcustomStarListener(this);
        adapterreuseregular.notifyDataSetChanged();
        quoteevent_list_lv.setAdapter(adapterreuseregular);
        quoteevent_list_lv.setSelectionFromTop(index, top);

    }

    /**
     * Turns each regular vehicle into one row in the same order, using j as its position. For each
     * row it looks up permission, request status, watch flag and win status by community number or
     * auctionListId. Button text is "Submit Quote" when permitted, "Request Permission" when there
     * is no request entry, and otherwise the last matching entry's status. Example: a vehicle with
     * no permit whose community has a request with status S shows S.
     */
    private List<ReusableListPojo_Regular> generateCalculatedList_Regular(List<ShortlistedVehicleDetailsPOJO> shortlistedVehicles, List<BuyerPermission> reg_buyerpermission, List<BuyerPermissionRequest> buyer_permission_requstlist, List<CurrentBuyerDetails> reg_currentBuyerDetails, List<WatchListDetails> reg_watchlistdetails) {
        List<ReusableListPojo_Regular> arrayList = new ArrayList<>();
        List<ShortlistedVehicleDetailsPOJO> sa = shortlistedVehicles;
        String sCurrentquote = "";
        String swinStatus_REG = "NA";
        String sTotalBids = "0";
        String sCommunityName = "", sCommunityNo = "", sStartPrice = "", sincrementPrice = "", sStartDateAndTime = "", sEndDateAndTime = "", sAgreementNo = "", sRegistrationNo = "",
                sRepoDate = "", sApprovedPrise = "", sLocation = "", sVariant = "", sRcRequired = "", sAuctionListId = "", sMileage = "", sMakeAndModel = "",
                sYear = "", sImagepath = "", sImageStatus = "NA", saivaluationReport = "";
        Boolean sWatchStatus = false;
        String sButtontext = "Submit Quote";
        for (int j = 0; j < sa.size(); j++) {
            sYear = sa.get(j).getYear();
            sImagepath = sa.get(j).getImagepath();
            sImageStatus = sa.get(j).getImageStatus();
            saivaluationReport = sa.get(j).getAivaluationReport();
            sCurrentquote = sa.get(j).getCurrentquote();
            // Only a real endCurrentPrice goes through Helper.replaceDecimalAndAdComa; the "NA"
            // fallback is passed on as it is. startPrice and incrementPrice go through that helper
            // every time.
            if (!sCurrentquote.equalsIgnoreCase("NA")) {
                sCurrentquote = Helper.replaceDecimalAndAdComa(sCurrentquote);
            }
            sMileage = sa.get(j).getMileage();
            sRepoDate = sa.get(j).getRepoDate();
            sApprovedPrise = sa.get(j).getApprovedPrise();
            sVariant = sa.get(j).getVariant();
            sLocation = sa.get(j).getLocation();
            sAuctionListId = sa.get(j).getAuctionListId();
            sRcRequired = sa.get(j).getRcRequired();
            sMakeAndModel = sa.get(j).getMakeAndModel();
            // Make and RC are joined into one display string: make M with RC R gives "M | RC - R".
            String smakandrc = sMakeAndModel + " | RC - " + sRcRequired;
            sRegistrationNo = sa.get(j).getRegistrationNo();
            sAgreementNo = sa.get(j).getAgreementNo();
            sEndDateAndTime = sa.get(j).getEndDateAndTime();
            sStartPrice = sa.get(j).getStartPrice();
            sStartPrice = Helper.replaceDecimalAndAdComa(sStartPrice);
            sStartDateAndTime = sa.get(j).getStartDateAndTime();
            sincrementPrice = sa.get(j).getIncrementPrice();
            sincrementPrice = Helper.replaceDecimalAndAdComa(sincrementPrice);
            sCommunityNo = sa.get(j).getCommunityNo();
            sCommunityName = sa.get(j).getCommunityName();
            sTotalBids = sa.get(j).getTotalBids();

            boolean isPermitted = false;
            boolean isPermissionFound = false;
            // Any permit entry for the vehicle's community marks the row as permitted, whichever
            // item added that entry.
            for (int i = 0; i < reg_buyerpermission.size(); i++) {
                if (reg_buyerpermission.get(i).getCommunityNo().equalsIgnoreCase(shortlistedVehicles.get(j).getCommunityNo())) {
                    isPermitted = true;
                }
            }

            for (int i = 0; i < buyer_permission_requstlist.size(); i++) {
                if (buyer_permission_requstlist.get(i).getRequsetedCommunityNo().equalsIgnoreCase(shortlistedVehicles.get(j).getCommunityNo())) {
                    isPermissionFound = true;
                }
                Log.e("communitinum", "" + buyer_permission_requstlist.get(i).getRequsetedCommunityNo());
                Log.e("short", "" + shortlistedVehicles.get(j).getCommunityNo());

            }
            if (isPermitted) {
                sButtontext = "Submit Quote";
            } else if (!isPermissionFound) {
                sButtontext = "Request Permission";
            } else {
                for (int i = 0; i < buyer_permission_requstlist.size(); i++) {

                    if (buyer_permission_requstlist.get(i).getRequsetedCommunityNo().equalsIgnoreCase(shortlistedVehicles.get(j).getCommunityNo())) {
                        sButtontext = "" + buyer_permission_requstlist.get(i).getCommunityStatus();
                        Log.e("sButtontext", "" + sButtontext);
                    }
                }
            }

            // Reset for each row; the last matching entry sets the flag, and a null flag counts as
            // false.
            sWatchStatus = false;
            if (reg_watchlistdetails != null) {
                for (int i = 0; i < reg_watchlistdetails.size(); i++) {
                    if (reg_watchlistdetails.get(i).getAuctionListId().equalsIgnoreCase(shortlistedVehicles.get(j).getAuctionListId())) {
                        sWatchStatus = reg_watchlistdetails.get(i).getInWatchStatus() == null ? false : reg_watchlistdetails.get(i).getInWatchStatus();
                    }
                }
            }
            // Each regular vehicle adds its own entry in the parser, so every row finds a match.
            // With duplicate auctionListIds, the last entry wins.
            for (int i = 0; i < reg_currentBuyerDetails.size(); i++) {
                if (reg_currentBuyerDetails.get(i).getAuctionListId().equalsIgnoreCase(shortlistedVehicles.get(j).getAuctionListId())) {
                    Log.d("auctionlistid", reg_currentBuyerDetails.get(i).getAuctionListId() + "=" + shortlistedVehicles.get(j).getAuctionListId());
                    Log.d("auctionlistid", reg_currentBuyerDetails.get(i).getWinStatus_REG());
                    // "Win" and "Lose" are matched ignoring case and normalised; any other text
                    // becomes "NA". For example, "WIN" gives "Win".
                    swinStatus_REG = (reg_currentBuyerDetails.get(i).getWinStatus_REG().equalsIgnoreCase("Win") ? "Win" : reg_currentBuyerDetails.get(i).getWinStatus_REG().equalsIgnoreCase("Lose") ? "Lose" : "NA");
                    swinStatus_REG = (reg_currentBuyerDetails.get(i).getWinStatus_REG() == null ? "NA" : swinStatus_REG);
                    Log.d("*match-found*", swinStatus_REG);
                }
            }
            //==============================================Assign Single Regular Bid object to List of Object====================================
            arrayList.add(new ReusableListPojo_Regular(j, sYear, sImagepath, sImageStatus, saivaluationReport, sCurrentquote, sVariant, sLocation, sAuctionListId, sRcRequired, sMileage, sRepoDate, sApprovedPrise, smakandrc, sRegistrationNo, sAgreementNo, sEndDateAndTime, sStartPrice, sStartDateAndTime, sincrementPrice, sCommunityNo, sCommunityName, swinStatus_REG, sButtontext, sTotalBids, sWatchStatus));
            swinStatus_REG = null;
        }
        return arrayList;
    }


    /**
     * Joins the quote lists into rows and installs a new quote adapter, as updateregularUi does
     * for regular rows. An empty result shows "No Quote Events Found" and sets "0 Vehicles".
     */
    private void updateQuoteUi() {
        Log.e("Size_vehicle", "" + ShortListedVehicles.size());
        Log.e("Size_etender", "" + etenderquotes.size());
        Log.e("Size_glovalbuyer", "" + globalbuyerdetails.size());
        Log.e("Size_watchlist", "" + watchlistdetails.size());
        Log.e("Size_buyerpermission", "" + buyerpermission.size());
        Log.e("Size_currentbuyer`", "" + currentBuyerDetails.size());
        arl_listdata = new ArrayList<ReusableListPojo>();
        arl_listdata = generateCalculatedList(ShortListedVehicles, etenderquotes, globalbuyerdetails, watchlistdetails, buyerpermission, Quot_buyerpermission_requst, currentBuyerDetails);

        Log.e("arl_listdata", "" + arl_listdata.size());
        if (arl_listdata.size() == 0) {
            Toast toast = Toast.makeText(getActivity(), "No Quote Events Found", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
            tv_vehicle_count.setText("0 Vehicles");
        }

        // Wired the same way as the regular adapter, so row actions reach onButtonClickListner and
        // onStarClickListner.
        adapterreuse = new ListViewAdapter_Reuse(getActivity(), getContext(), arl_listdata, this);
        adapterreuse.setCustomButtonListner(MyWatchlistFragment.this);
        adapterreuse.setcustomStarListener(MyWatchlistFragment.this);
        adapterreuse.notifyDataSetChanged();
        quoteevent_list_lv.setAdapter(adapterreuse);
        quoteevent_list_lv.setSelectionFromTop(index, top);

    }

    /**
     * After a regular row's button action, reloads the current tab through loadOldOrNewPrefList.
     */
    @Override
    public void onButtonClickListnerReg(int position, submitQuotePojoObject values) {


        Log.e("Triggeredlistreg", "" + position);
        loadOldOrNewPrefList();
    }

    /**
     * Builds one quote row per vehicle, in order. For each it finds the global bid count, the
     * community's quote quota, the buyer's own bid and top status, the watch flag and the
     * permission, taking the last matching entry each time. Quotes left is the quota minus the
     * buyer's bid count, floored at 0. Permitted rows get "Submit Quote" or "No Quotes Left";
     * other rows get "Request Permission" or the last matching request status.
     */
    private List<ReusableListPojo> generateCalculatedList(List<ShortlistedVehicleDetailsPOJO> sa, List<ETenderQuotes> etenderquotes, List<GlobalBuyerDetails> globalbuyerdetails, List<WatchListDetails> watchlistdetails, List<BuyerPermission> buyerpermission, List<BuyerPermissionRequest> buyer_permission_requstlist, List<CurrentBuyerDetails> currentBuyerDetails) {

        List<ReusableListPojo> arrayList = new ArrayList<ReusableListPojo>();
        arrayList.clear();
        String sMakeAndModel = "", sDetailedImageLink = "", sYear = "", sAgreementNo = "", sLocation = "", sRegistrationNo = "", sStartPrice = "", sapprovedPrice = "", sCommunityName = "", sEndDateAndTime = "", sAuctionListId = "";

        String imagePath = "";
        String sCommunityNo = "";

        String saivaluationReport = "";
        String sRcRequired = "";
        String sMileage = "";
        String sRepoDate = "";
        String sApprovedPrise = "";
        for (int i = 0; i < sa.size(); i++) {
            sMakeAndModel = sa.get(i).getMakeAndModel();
            sRcRequired = sa.get(i).getRcRequired();
            sMileage = sa.get(i).getMileage();
            sRepoDate = sa.get(i).getRepoDate();
            sApprovedPrise = sa.get(i).getApprovedPrise();
            sDetailedImageLink = sa.get(i).getDetailedImageLink();
            sYear = sa.get(i).getYear();
            sAgreementNo = sa.get(i).getAgreementNo();
            sLocation = sa.get(i).getLocation();
            sRegistrationNo = sa.get(i).getRegistrationNo();
            sStartPrice = sa.get(i).getStartPrice();
            sStartPrice = Helper.replaceDecimalAndAdComa(sStartPrice);

            sapprovedPrice = sa.get(i).getApprovedPrise();
            sapprovedPrice = Helper.replaceDecimalAndAdComa(sapprovedPrice);

            sCommunityName = sa.get(i).getCommunityName();
            sEndDateAndTime = sa.get(i).getEndDateAndTime();
            imagePath = sa.get(i).getImagepath();
            sAuctionListId = sa.get(i).getAuctionListId();
            sCommunityNo = sa.get(i).getCommunityNo();
            saivaluationReport = sa.get(i).getAivaluationReport();
            String sButtontext = null;
            String sGlobalbuyerCount = null;
            //==============Assign Outbidded Quote Objects to Each Quoting Objects ======================


            for (int m = 0; m < globalbuyerdetails.size(); m++) {
                if (globalbuyerdetails.get(m).getAuctionListId().equalsIgnoreCase(sa.get(i).getAuctionListId())) {
                    sGlobalbuyerCount = globalbuyerdetails.get(m).getGlobalBidCount();

                    sGlobalbuyerCount = sGlobalbuyerCount == null ? "0" : sGlobalbuyerCount;
                    Log.d("totalquotesreceived", ":" + globalbuyerdetails.get(m).getGlobalBidCount());
                }
            }
            Log.e("hello000", "" + etenderquotes.size());
            int sTotalNumberofQuotes = 0;
            // The quota is looked up by community number, and numberofquotes must parse as an int.
            // A vehicle with no matching community keeps a quota of 0.
            for (int m = 0; m < etenderquotes.size(); m++) {
                if (etenderquotes.get(m).getCommunityNo().equalsIgnoreCase(sa.get(i).getCommunityNo())) {
                    sTotalNumberofQuotes = Integer.parseInt(etenderquotes.get(m).getNumberofquotes());
                    Log.e("totquotesglobal", "" + sTotalNumberofQuotes);
                }
            }

            String sCurrentBuyerQuote = null;
            String sWatchStatus = null;
            String sCurrentTopStatus = null;
            int sMyBidCount = 0;
            // Unlike the other lookups, this one trims the auctionListIds on both sides. The bid
            // count must parse as an int.
            for (int k = 0; k < currentBuyerDetails.size(); k++) {
                if (currentBuyerDetails.get(k).getAuctionListId().trim().equalsIgnoreCase(sa.get(i).getAuctionListId().trim())) {

                    sMyBidCount = Integer.parseInt(currentBuyerDetails.get(k).getCurrentBuyerBidCount());
                    String amount = currentBuyerDetails.get(k).getCurrentBuyerBidAmount() + "";
                    Log.e("comaConvertion", amount);
                    sCurrentBuyerQuote = Helper.replaceDecimalAndAdComa(amount);

                    //=====================================Checks the status of quote bid========================================
                    Log.d("item--" + i, currentBuyerDetails.get(k).getTopStatus() + "");
                    // topStatus "0" gives L and "1" gives W, both with the latest-quote text. "2"
                    // gives NP with the not-participated text. Any other value leaves both null.
                    if (currentBuyerDetails.get(k).getTopStatus().equalsIgnoreCase("0")) {
                        sCurrentTopStatus = "L";
                        sWatchStatus = "Your Latest Quote";
                    } else if (currentBuyerDetails.get(k).getTopStatus().equalsIgnoreCase("1")) {

                        sCurrentTopStatus = "W";
                        sWatchStatus = "Your Latest Quote";
                    } else if (currentBuyerDetails.get(k).getTopStatus().equalsIgnoreCase("2")) {
                        sWatchStatus = getResources().getString(R.string.txt_not_participated);
                        sCurrentTopStatus = "NP";
                    }


                }
            }

            //checking quotes left is negative or not and set the value to zero if negative
            int SQuotesLeft = sTotalNumberofQuotes - sMyBidCount;
            // Example: a quota of 5 with 3 own bids leaves 2. With 6 own bids the result would be
            // -1, which becomes 0 and gives a permitted row "No Quotes Left".
            SQuotesLeft = SQuotesLeft < 0 ? 0 : SQuotesLeft;

            String sNumberofQuotesLeft = SQuotesLeft + "";

            Boolean watchStatus = false;
            if (watchlistdetails != null) {
                for (int k = 0; k < watchlistdetails.size(); k++) {
                    if (watchlistdetails.get(k).getAuctionListId().equalsIgnoreCase(sa.get(i).getAuctionListId())) {
                        watchStatus = watchlistdetails.get(k).getInWatchStatus() == null ? false : watchlistdetails.get(k).getInWatchStatus();
                    }
                }
            }

            boolean isPermitted = false;
            boolean isPermissionFound = false;

            for (int o = 0; o < buyerpermission.size(); o++) {
                // This line indexes the ShortListedVehicles field rather than sa. The only caller
                // passes that field as sa, so both refer to the same vehicle.
                if (buyerpermission.get(o).getCommunityNo().equalsIgnoreCase(ShortListedVehicles.get(i).getCommunityNo())) {
                    isPermitted = true;
                }
            }
            for (int m = 0; m < buyer_permission_requstlist.size(); m++) {
                if (buyer_permission_requstlist.get(m).getRequsetedCommunityNo().equalsIgnoreCase(sa.get(i).getCommunityNo())) {
                    isPermissionFound = true;
                }
                Log.e("communitinum", "" + buyer_permission_requstlist.get(m).getRequsetedCommunityNo());
                Log.e("short", "" + sa.get(i).getCommunityNo());

            }

            // Stays "No Permission" unless the row is permitted. A permitted row with no
            // current-buyer entry gets null here.
            String sLastQuoteText = "No Permission";
            if (isPermitted) {

                if (SQuotesLeft <= 0) {
                    sButtontext = "No Quotes Left";

                } else {
                    sButtontext = "Submit Quote";

                }
                sLastQuoteText = sWatchStatus;
            } else {
                if (!isPermissionFound) {
                    sButtontext = "Request Permission";

                } else {
                    for (int m = 0; m < buyer_permission_requstlist.size(); m++) {

                        if (buyer_permission_requstlist.get(m).getRequsetedCommunityNo().equalsIgnoreCase(sa.get(i).getCommunityNo())) {
                            sButtontext = "" + buyer_permission_requstlist.get(m).getCommunityStatus();
                            Log.e("sButtontext", "" + sButtontext);
                        }
                    }

                }
            }

            Log.d("slastQuoteText", "" + watchStatus);
            Log.d("item", i + "," + sAuctionListId + ","
                    + sMakeAndModel + ","
                    + sYear + ","
                    + sAgreementNo + ","
                    + sLocation + ","
                    + sStartPrice + ","
                    + sapprovedPrice + ","
                    + sCommunityName + ","
                    + sEndDateAndTime + ","
                    + sGlobalbuyerCount + ","
                    + sNumberofQuotesLeft + ","
                    + sLastQuoteText + ","
                    + sCurrentBuyerQuote + ","
                    + sCurrentTopStatus + ","
                    + imagePath + ","
                    + false);
            // The row's position is the vehicle's index i, which onStarClickListner later uses to
            // find this row in arl_listdata.
            arrayList.add(new ReusableListPojo(i, sAuctionListId, sMakeAndModel, sYear, sAgreementNo, sLocation, sRegistrationNo, sStartPrice, sapprovedPrice, sCommunityName, sEndDateAndTime, sGlobalbuyerCount, sNumberofQuotesLeft, sLastQuoteText, sCurrentBuyerQuote, sCurrentTopStatus, imagePath, watchStatus, sCommunityNo, sButtontext, sTotalNumberofQuotes, saivaluationReport, sRcRequired, sMileage, sRepoDate, sApprovedPrise, sDetailedImageLink));
        }
        return arrayList;
    }


    /**
     * Clears the quote lists on every resume; rows already built for the adapter keep showing.
     */
    @Override
    public void onResume() {

        super.onResume();

        refreshList();
        Helper.getPreferences("SESSIONNAME", getContext());
        Helper.getPreferences("SESSIONINDEX", getContext());

        // Loads only when this instance has not loaded yet, which after recreation means its first
        // resume.
        if (!isLoaded) {
            loadOldOrNewPrefList();
        }
    }

    /**
     * Empties the quote-side lists in place. The regular parser keeps its lists local, so there is
     * nothing of it to clear here.
     */
    private void refreshList() {
        ShortListedVehicles.clear();
        etenderquotes.clear();
        globalbuyerdetails.clear();
        watchlistdetails.clear();
        buyerpermission.clear();
        Quot_buyerpermission_requst.clear();
        currentBuyerDetails.clear();
    }

    /**
     * Posts a smooth scroll to selectedPosition that runs 100 ms later, on the looper of the
     * thread that calls this method.
     */
    private void scrollToPosition(final ListView listView, final int selectedPosition) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                listView.smoothScrollToPosition(selectedPosition);
            }
        }, 100L);
    }

    /**
     * After a quote row's button action, reloads the current tab through loadOldOrNewPrefList.
     */
    @Override
    public void onButtonClickListner(int position, submitQuotePojoObject values) {
        Log.e("Triggeredlist", "" + position);
        loadOldOrNewPrefList();
    }

    /**
     * CallBack hook for the adapters; reloads the current tab the same way.
     */
    @Override
    public void reloadList() {

        loadOldOrNewPrefList();
    }

    /**
     * Applies a star change to the row at position, redraws, reloads that event type from the
     * server and shows a Snackbar. isQuoteEvent picks the row list. The reload rebuilds the
     * adapter from the reply, so the local change shows only until the reply arrives.
     */
    @Override
    public void onStarClickListner(int position, boolean isChecked, boolean isQuoteEvent) {
        if (isQuoteEvent) {
            Log.e("Triggeredquotelist1", "" + arl_listdata.get(position));
            arl_listdata.get(position).setWatchListed(isChecked);
            adapterreuse.notifyDataSetChanged();
            loadQuoteEventList();
            if (isChecked)
                Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
            else
                Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
        } else {
            Log.e("Triggeredreglist2", "" + position);
            // Any exception in the regular update shows "Try Again." instead, for example a
            // position outside arl_listdata_regular. In that case no reload is sent.
            try {
                arl_listdata_regular.get(position).setWatchlisted(isChecked);
                adapterreuseregular.notifyDataSetChanged();
                callwebservice_regular();
                if (isChecked)
                    Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
                else
                    Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                Snackbar.make(quoteevent_list_lv, "Try Again.", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
