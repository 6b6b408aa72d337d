/*
 * Shows a list of auction vehicles in one of two modes, quote events and regular events, with a
 * button for each mode. Each load posts a JSON body to the mode's URL through Volley, parses the
 * reply into model lists, and joins them by community number and auction id into row objects for
 * one of two list adapters. The mode is kept in QUOTE_REFRESH and the SESSIONNAME preference. The
 * static REGULAR_EVENT flag decides which parser handles a reply when it arrives, and the static
 * SEARCH_STATUS flag changes the dialogs shown when nothing is found. Results from the filter
 * screen switch the request body from seller and auction parameters to filter values. Row button
 * and star callbacks either reload the current mode or flip a row's watch flag in place.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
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
import com.torvirel.ediignowslide.ediignow.SearchActivityUpdated;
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
 * Acts as the click handler for the two mode buttons, as the button and star listener for both
 * list adapters, and as the CallBack whose reloadList reruns the current load.
 */
public class VehicleBiddingScreen extends Fragment  implements View.OnClickListener,  ListViewAdapter_Reuse.customButtonListener, ListViewAdapter_Reuse.customStarListener, ListViewAdapter_Reuse_Regular.customButtonListener,ListViewAdapter_Reuse_Regular.customStarListener, CallBack {
    String tag;
    private OnFragmentInteractionListener mListener;
    /**
     * Declared but not read in the code shown here.
     */
    SimpleSideDrawer mNav;
    ListView quoteevent_list_lv;
    View view_biding;
    /**
     * Set in onAttach to the context the fragment is attached to.
     */
    Context mcontext=null;
    /**
     * Read from the host intent or saved state, and sent only in the unfiltered request body;
     * vechRegModelAgreeNo is left out of that body when it equals "NA".
     */
    String auctionEndHour, vechRegModelAgreeNo;
    /**
     * Static, so one value is shared by every instance and outlives fragment recreation. A fresh
     * creation sets it false and the filter icon sets it true; while true, the quote parser's "no
     * records" dialogs offer a quote reload instead of a switch to regular events.
     */
    public static boolean SEARCH_STATUS = false;
    /**
     * Static and shared like SEARCH_STATUS. getData reads it when a reply arrives to choose the
     * regular or quote parser, and onCreateView reads it to decide which button is drawn as
     * selected.
     */
    public static boolean REGULAR_EVENT = false;
    /**
     * Seller codes joined with commas into the "seller" field of the unfiltered body; it stays
     * empty unless the intent's allsellers extra is "selected".
     */
    ArrayList<String> sellerlist_arl = new ArrayList<>();
    /**
     * myDataFromActivity is a TextView owned by the host activity, used as the vehicle count and
     * status line.
     */
    TextView searchql_menu_tv, myDataFromActivity, refresh_home_tv, Search_refresh_tv;
    /**
     * Scroll position saved at the start of each load: index is the first visible row and top is
     * that row's pixel offset. Both adapters are placed back at this position once they are set.
     */
    int index, top;
    /**
     * Starts as "NA", meaning the mode has not been resolved yet; the first load replaces it with
     * the SESSIONNAME preference, and later loads set "QUOTEEVENT" or "REGULAREVENT".
     */
    public String QUOTE_REFRESH = "NA";
    /**
     * The seven lists below hold the parsed quote-event reply. refreshList clears them before each
     * quote request because the parser appends to them instead of replacing them.
     */
    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<>();
    List<ETenderQuotes> etenderquotes = new ArrayList<>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
    List<WatchListDetails> watchlistdetails = new ArrayList<>();
    List<BuyerPermission> buyerpermission = new ArrayList<>();
    List<BuyerPermissionRequest> Quot_buyerpermission_requst = new ArrayList<>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<>();
    ListViewAdapter_Reuse adapterreuse;
    /**
     * Rows behind adapterreuse; the star handler changes entries in it by position, so it must
     * match the adapter's current rows.
     */
    List<ReusableListPojo> arl_listdata;
    AsyncReuse requestServer;
    ListViewAdapter_Reuse_Regular adapterreuseregular;
    /**
     * Rows behind adapterreuseregular, null until the first regular-event reply has been shown.
     */
    List<ReusableListPojo_Regular> arl_listdata_regular;
    private FirebaseAnalytics mFirebaseAnalytics;

    //Filter
    boolean isFilterApplied = false;
    RelativeLayout search_filtericon_tv;
    /**
     * Values returned by the filter screen; "NA" or an empty string for a value means it is left
     * out of the filtered body.
     */
    String imageStatus, vehicleRC, inspectReport, yeardetails;
    //Search
    TextView servertime_filter_tv, search_filter_tv;

    public VehicleBiddingScreen() {
        // Required empty public constructor
    }

    /**
     * Set by every call to loadOldOrNewPrefList, so onResume only starts a load when no load has
     * run in this instance yet.
     */
    boolean isLoaded = false;

    /**
     * Neither argument is stored and the bundle stays empty; every input this fragment uses comes
     * from the host activity's intent or saved state.
     */
    public static VehicleBiddingScreen newInstance(String param1, String param2) {
        VehicleBiddingScreen fragment = new VehicleBiddingScreen();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to SearchActivityUpdated, so this fragment can only be hosted by that
        // activity. It runs in onCreate, before onCreateView, so the count line exists before any
        // load can write "Loading..." or a count into it.
        myDataFromActivity= ((SearchActivityUpdated)getActivity()).txtCountVehicles();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view_biding = inflater.inflate(R.layout.fragment_vehicle_bidding_screen, container, false);
        // Keeps an analytics instance in a field and turns collection on; the load methods fetch
        // their own instance again before logging.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // All views are bound here, before loadOldOrNewPrefList runs below, because that load
        // reads the list's scroll position and the reply handlers write to servertime_filter_tv
        // and the list.
        quoteevent_list_lv = (ListView) view_biding.findViewById(R.id.quoteevent_rulist_lv);
        searchql_menu_tv = (TextView) view_biding.findViewById(R.id.searchql_menu_tv);
        Search_refresh_tv = (TextView) view_biding.findViewById(R.id.refresh_srsearch_tv);
        servertime_filter_tv = (TextView) view_biding.findViewById(R.id.servertime_filter_tv);
        search_filter_tv = (TextView) view_biding.findViewById(R.id.search_filter_tv);

        TextView reqular_btnb = (TextView) view_biding.findViewById(R.id.nreqular_btn);
        TextView quoteevent_btnb = (TextView) view_biding.findViewById(R.id.nquote_btn);
        reqular_btnb.setOnClickListener(this);
        quoteevent_btnb.setOnClickListener(this);


        search_filtericon_tv = (RelativeLayout) view_biding.findViewById(R.id.search_filtericon_tv);

        LinearLayout lbutton = (LinearLayout) view_biding.findViewById(R.id.frag_butn);

        // A null bundle means this is a first creation, not a restore after the fragment was
        // destroyed and rebuilt.
        if (savedInstanceState == null) {

            // Both static flags are reset so values left behind by an earlier instance do not
            // steer this one's parser or dialogs.
            SEARCH_STATUS = false;
            REGULAR_EVENT = false;
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                auctionEndHour = extras.getString("auctionEndHour");
                vechRegModelAgreeNo = extras.getString("vechRegModelAgreeNo");
                String allsellers = extras.getString("allsellers");
                // Only the value "selected" pulls in the seller list; any other value leaves
                // sellerlist_arl empty, so no "seller" field is sent.
                if (allsellers.equalsIgnoreCase("selected")) {
                    ArrayList<String> receivedlsit = getActivity().getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", receivedlsit.size() + "");
                    sellerlist_arl = receivedlsit;
                }
            }
            // The first load runs from here, before the button highlighting below. If the saved
            // mode is regular events, callwebservice_regular sets REGULAR_EVENT true right away,
            // so the check below highlights the regular button.
            loadOldOrNewPrefList();


        }else {
            // Values saved with putString come back through getSerializable because String is
            // Serializable. The seller list itself is not in the bundle and is read again from the
            // activity's intent.
            String allsellers = (String) savedInstanceState.getSerializable("allsellers");
            auctionEndHour = (String) savedInstanceState.getSerializable("auctionEndHour");
            vechRegModelAgreeNo = (String) savedInstanceState.getSerializable("vechRegModelAgreeNo");
            // allsellers is null when the intent had no extras at save time, since
            // onSaveInstanceState then skips it; equalsIgnoreCase throws on that null and the
            // catch below leaves sellerlist_arl empty. No load starts on this path, so onResume,
            // with isLoaded still false, starts it.
            try {
                if (allsellers.equalsIgnoreCase("selected")) {
                    ArrayList<String> receivedlsit = getActivity().getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", receivedlsit.size() + "");
                    sellerlist_arl = receivedlsit;
                }
            }
            catch (Exception e)
            {

            }


        }


        // Opening the filter logs an analytics event and sets SEARCH_STATUS, which changes the
        // quote parser's empty-result dialogs from then on. Request code 2 is the one
        // onActivityResult checks.
        search_filtericon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Log Firebase
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();
                bundle.putString("filter", "Looked for Filter");
                mFirebaseAnalytics.logEvent("Filter", bundle);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

                SEARCH_STATUS = true;
                Intent intent = new Intent(getContext(), FilterActivity.class);
                startActivityForResult(intent, 2);
            }

        });

        // Refresh reruns the load in the current mode and saves the scroll position first, so the
        // rebuilt list opens where the user was.
        Search_refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadOldOrNewPrefList();

            }
        });

        searchql_menu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // On a first creation this reflects the mode the load above resolved; on a restore it
        // reflects whatever the static flag already held.
        if (REGULAR_EVENT) {
            toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
        } else {
            toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);
        }
        return view_biding;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the filter screen started by search_filtericon_tv, is handled.
        if(requestCode==2)
        {
            imageStatus = data.getStringExtra("imageStatus");
            vehicleRC =data.getStringExtra("vehicleRC");
            inspectReport=data.getStringExtra("inspectReport");
            yeardetails=data.getStringExtra("yeardetails");

            // The filter is reapplied only when at least one value differs from "NA"; if all four
            // are "NA", isFilterApplied keeps its previous value and no load starts. For example
            // ("NA", "", "NA", "NA") passes this check, and applyFilter then sees the non-empty
            // text "NANANA" and sends a filtered body holding only buyerId and buyerLocation,
            // because "" and "NA" values are both left out.
            if(!(imageStatus.equalsIgnoreCase("NA")) ||!(vehicleRC.equalsIgnoreCase("NA")) ||!(inspectReport.equalsIgnoreCase("NA")) ||!(yeardetails.equalsIgnoreCase("NA"))) {
                applyFilter();
            }
            Log.e("FilterStatus", "" + imageStatus);
            Log.e("FilterStatus1", "" + vehicleRC);
            Log.e("FilterStatus2", "" + inspectReport);
            Log.e("FilterStatus3", "" + yeardetails);
        }
    }

    private void applyFilter()
    {
        // While the flag is set, every load in this fragment sends the filter body instead of the
        // seller and auction parameters. A filter applied with nothing ticked comes back as four
        // empty values and clears it.
        isFilterApplied = !(imageStatus + vehicleRC + inspectReport + yeardetails).isEmpty();
        // Reloads in whichever mode is current, with the new flag and filter values already in
        // place for the request builders.
        loadOldOrNewPrefList();

    }

    /**
     * Saves the scroll position, resolves the mode once, and starts the matching load. Row
     * callbacks, the refresh button, reloadList, applyFilter, onResume and the first onCreateView
     * all go through here.
     */
    public void loadOldOrNewPrefList() {
        index = quoteevent_list_lv.getFirstVisiblePosition();
        // getChildAt(0) is the first visible row view; its top is zero or negative when it is
        // partly scrolled off, for example -40 when 40 pixels are hidden, and 0 is used when the
        // list has no rows.
        View v = quoteevent_list_lv.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop());

        // Only while the mode is still "NA" is the saved preference read; after that the in-memory
        // value wins, so later calls keep the mode chosen in this instance.
        if (QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("NA")) {
            QUOTE_REFRESH = Helper.getPreferences("SESSIONNAME", getContext());
            Helper.getPreferences("SESSIONINDEX", getContext());
        }

        // "NA" after reading the preference and "QUOTEEVENT" both load quote events; any other
        // value, including a null preference result, loads regular events.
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

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mcontext=context;
    }

    /**
     * Saves the intent's allsellers value (only when the intent has extras) and the two auction
     * parameters; the restore branch of onCreateView reads them back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            outState.putString("allsellers", extras.getString("allsellers"));
        }
        outState.putString("auctionEndHour", auctionEndHour);
        outState.putString("vechRegModelAgreeNo", vechRegModelAgreeNo);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Handles the two mode buttons. Unlike loadOldOrNewPrefList, these paths do not save a new
     * scroll position, so the list is placed back at the position saved by the last load that went
     * through that method.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nquote_btn) {
            toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);
            myDataFromActivity.setText("Loading...");
            loadQuoteEventList();
        } else if (id == R.id.nreqular_btn) {
            toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
            myDataFromActivity.setText("Loading...");
            callwebservice_regular();
        }
    }

    @Override
    public void reloadList() {
        loadOldOrNewPrefList();
    }

    /**
     * Records the quote mode in QUOTE_REFRESH and the preference, clears the quote lists, then
     * sends the request. The clear has to come before the request because the parser appends to
     * those lists. REGULAR_EVENT is not changed here, and getData uses it to choose the parser, so
     * callers rely on it already being false, as toggleButtonView to the quote button and a fresh
     * onCreateView make it.
     */
    private void loadQuoteEventList() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("quote_events", "Selected Quote Events");
        mFirebaseAnalytics.logEvent("QuoteEvents", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


        QUOTE_REFRESH = "QUOTEEVENT";
        Helper.setPreferences("SESSIONNAME", QUOTE_REFRESH, getContext());
        refreshList();
        executeServerReq(URLs.QUOTEEVENT_URL, framedInput_Quoteevent());
    }

    /**
     * Sets REGULAR_EVENT true before the request goes out, so getData sends the reply to the
     * regular parser. refreshList clears only the quote-event fields; the regular parser builds
     * its own local lists.
     */
    private void callwebservice_regular() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("reguler_events", "Selected Reguler Events");
        mFirebaseAnalytics.logEvent("RegularEvents", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


        REGULAR_EVENT = true;
        refreshList();
        QUOTE_REFRESH = "REGULAREVENT";
        Helper.setPreferences("SESSIONNAME", QUOTE_REFRESH, getContext());
        executeServerReq(URLs.REGULAREVENT_URL, framedInput_Regularevent());
    }

    /**
     * Builds the regular-event request body; its content is identical to framedInput_Quoteevent.
     * With a filter active it holds buyerId, buyerLocation and each filter value that is neither
     * "NA" nor empty. Otherwise it holds buyerId, buyerLocation, the joined seller list,
     * auctionEndHour and vechRegModelAgreeNo.
     */
    private JSONObject framedInput_Regularevent() {
        JSONObject obj = new JSONObject();
        if (isFilterApplied) {
            try {
                // The buyer id and location come from the "userId" and "location" preferences in
                // both body shapes.
                obj.put("buyerId", Helper.getPreferences("userId", getContext()));
                obj.put("buyerLocation", Helper.getPreferences("location", getContext()));

                if (!"NA".equalsIgnoreCase(imageStatus) && (imageStatus.length() > 0))
                    obj.put("imageStatus", imageStatus);

                if (!"NA".equalsIgnoreCase(vehicleRC) && (vehicleRC.length() > 0))
                    obj.put("vehicleRC", vehicleRC);

                if (!"NA".equalsIgnoreCase(inspectReport) && (inspectReport.length() > 0))
                    obj.put("inspectReport", inspectReport);

                if (!"NA".equalsIgnoreCase(yeardetails) && (yeardetails.length() > 0))
                    obj.put("yeardetails", yeardetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String username = Helper.getPreferences("userId", getContext());
                String password = Helper.getPreferences("location", getContext());
                obj.put("buyerId", username);
                obj.put("buyerLocation", password);
                StringBuffer sb = new StringBuffer();
                // Joins the sellers with commas and no spaces, for example ["S1", "S2", "S3"]
                // becomes "S1,S2,S3"; a single seller gets no comma.
                for (int i = 0; i < sellerlist_arl.size(); i++) {
                    if (i == 0) {
                        sb.append(sellerlist_arl.get(i));
                    } else {
                        sb.append("," + sellerlist_arl.get(i));
                    }
                }

                // With no sellers the "seller" key is omitted rather than sent empty.
                if (sb.length() != 0) {
                    obj.put("seller", sb);
                }
                // Android's JSONObject.put removes the key when the value is null, so a null
                // auctionEndHour means the field is simply absent.
                obj.put("auctionEndHour", auctionEndHour);
                // "NA" stands for no value and leaves the field out; a null value passes this
                // check, and put then removes the key.
                if(!("NA".equalsIgnoreCase(vechRegModelAgreeNo)))
                {
                    obj.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
                }

                Log.e("Inputdetails", sb + "," + auctionEndHour);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Draws the first id as the selected button, white background with dark blue text, and the
     * second as unselected, blue with white text. Choosing the quote button also clears
     * REGULAR_EVENT; the regular flag is set only by callwebservice_regular.
     */
    private void toggleButtonView(int to_window, int fromwindow) {

        if (to_window == R.id.nquote_btn) {
            REGULAR_EVENT = false;
        }

        TextView tv_to_window = (TextView) view_biding.findViewById(to_window);
        tv_to_window.setBackgroundResource(R.drawable.rounded_edge_rectangle_white);
        tv_to_window.setTextColor(Color.parseColor("#023C75"));
        TextView tv_fromwindow = (TextView) view_biding.findViewById(fromwindow);
        tv_fromwindow.setBackgroundResource(R.drawable.rounded_edge_rectangle_blue);
        tv_fromwindow.setTextColor(Color.parseColor("#FFFFFF"));

    }







    /**
     * Posts the JSON body to URL and passes the reply to getData. Without a network connection it
     * only shows a snackbar: no dialog, no request, and the list keeps its current adapter,
     * although the quote lists may already have been cleared by the caller.
     */
    private void executeServerReq(String URL, JSONObject input) {
        if (Helper.isNetworkAvailable(getContext())) {
            // The dialog cannot be cancelled by the user and is dismissed by each of the two
            // listeners once getData returns, so it stays up while the reply is parsed and the
            // list is rebuilt.
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading data from server...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.e("nag quoteEvents url", URL);
            Log.e("nag quoteEvents param", input.toString());
            JsonObjectRequest myReq = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL, input,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("quoteEvents response", response.toString());
                            // getData runs before the dialog is dismissed, so the list and count
                            // are already updated when the dialog closes.
                            getData(response);
                            try {
                                if ((progressDialog != null) && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (final Exception e) {

                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A failed request is turned into a reply whose status is "error", which
                        // matches neither "0" nor "SUCCESS" in either parser, so the list is still
                        // rebuilt, from empty or cleared data, and no dialog is shown.
                        getData(new JSONObject("{\"status\": \"error\"}"));
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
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
            // Sets a 20000 ms timeout and zero retries: one attempt, and after 20 seconds without
            // a reply the error listener runs.
            myReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getContext()).addToRequestQueue(myReq);
        } else {

            // The snackbar is anchored to the activity's content view, since the fragment's list
            // may not have been set up yet.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the quote-event request body with the same two shapes as framedInput_Regularevent. A
     * filtered body never carries sellers, auctionEndHour or vechRegModelAgreeNo, and an
     * unfiltered one never carries filter values.
     */
    private JSONObject framedInput_Quoteevent() {
        JSONObject obj = new JSONObject();
        if (isFilterApplied) {
            try {
                obj.put("buyerId", Helper.getPreferences("userId", getContext()));
                obj.put("buyerLocation", Helper.getPreferences("location", getContext()));

                if (!"NA".equalsIgnoreCase(imageStatus) && (imageStatus.length() > 0))
                    obj.put("imageStatus", imageStatus);

                if (!"NA".equalsIgnoreCase(vehicleRC) && (vehicleRC.length() > 0))
                    obj.put("vehicleRC", vehicleRC);

                if (!"NA".equalsIgnoreCase(inspectReport) && (inspectReport.length() > 0))
                    obj.put("inspectReport", inspectReport);

                if (!"NA".equalsIgnoreCase(yeardetails) && (yeardetails.length() > 0))
                    obj.put("yeardetails", yeardetails);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String username = Helper.getPreferences("userId", getContext());
                String password = Helper.getPreferences("location", getContext());
                obj.put("buyerId", username);
                obj.put("buyerLocation", password);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < sellerlist_arl.size(); i++) {
                    if (i == 0) {
                        sb.append(sellerlist_arl.get(i));
                    } else {
                        sb.append("," + sellerlist_arl.get(i));
                    }
                }

                if (sb.length() != 0) {
                    obj.put("seller", sb);
                }
                obj.put("auctionEndHour", auctionEndHour);

                if(!("NA".equalsIgnoreCase(vechRegModelAgreeNo)))
                 {
                    obj.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
                 }

                Log.e("Inputdetails", sb + "," + auctionEndHour);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /* Handles the server response */

    public void getData(JSONObject Response) {
        // Chooses the parser from REGULAR_EVENT at the moment the reply arrives, not from the URL
        // that was requested, and writes the matching mode name to the SESSIONNAME preference so
        // the next first load reopens the mode that was last parsed.
        Log.e("test", "test0");
        Log.e("here_list", "----------------" + Response.toString());
        if (REGULAR_EVENT) {
            Helper.setPreferences("SESSIONNAME", "REGULAREVENT", getContext());
            parseRegularEventData(Response);
        } else {
            Helper.setPreferences("SESSIONNAME", "QUOTEEVENT", getContext());
            parseQuoteEventData(Response);
        }
    }

    /**
     * Parses a quote-event reply into the fragment's list fields and always ends by rebuilding the
     * quote list. Status "0" or a "SUCCESS" reply with an "exception" field shows a dialog or a
     * message; a "SUCCESS" reply without one fills the seven lists.
     */
    private void parseQuoteEventData(JSONObject Response) {
        {

            try {
                // Status "0" means no quote events. Outside a search the dialog offers to switch
                // to regular events (OK) or to stay (Cancel); during a search, OK reloads quote
                // events with the same filter.
                if (Response.getString("status").equalsIgnoreCase("0")) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext() );
                    if (!SEARCH_STATUS) {
                        builder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
                                        myDataFromActivity.setText("Loading...");
                                        callwebservice_regular();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        builder.setMessage(getResources().getString(R.string.alert_no_recard_found))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        // Reloads quote events instead of switching modes, so a
                                        // search stays on the quote list.
                                        toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);
                                        myDataFromActivity.setText("Loading...");
                                        loadQuoteEventList();
                                        dialog.dismiss();
                                    }
                                });
                    }
                    android.app.AlertDialog alert = builder.create();
                    alert.show();

                }

                else if (Response.getString("status").equalsIgnoreCase("SUCCESS"))
                {

                    // An "exception" field on a successful status carries a message instead of
                    // data; the count line shows that message in both search states.
                    if(Response.has("exception")) {

                        // Outside a search, the exact text "No record found" (in any letter case)
                        // offers the switch to regular events, and any other message is shown as
                        // it is with a single OK.
                        if (!SEARCH_STATUS) {
                        if (Response.getString("exception").equalsIgnoreCase("No record found")) {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext() );
                                // SEARCH_STATUS is already known to be false inside this branch,
                                // so the dialog with the switch to regular events is the one
                                // built.
                                if (!SEARCH_STATUS) {
                                    builder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                                    toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
                                                    myDataFromActivity.setText("Loading...");
                                                    callwebservice_regular();
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                } else {
                                    builder.setMessage(getResources().getString(R.string.alert_no_recard_found))
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                                    toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);
                                                    myDataFromActivity.setText("Loading...");
                                                    callwebservice_regular();
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                                android.app.AlertDialog alert = builder.create();
                                alert.show();
                        }else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());

                            // Shows the server's message text as it is.
                            builder.setMessage(Response.getString("exception"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            android.app.AlertDialog alert = builder.create();
                            alert.show();
                        }
                        myDataFromActivity.setText(Response.getString("exception"));
                        }
                        else
                        {
                            // The dialog is built but never shown
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext() );
                            builder.setMessage(getResources().getString(R.string.alert_no_recard_found))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);
                                            myDataFromActivity.setText("Loading...");
                                            loadQuoteEventList();
                                            dialog.dismiss();
                                        }
                                    });
                            myDataFromActivity.setText(Response.getString("exception"));
                        }
                    }else {

                        // Writes the server time after the fetch-time label, then the count line,
                        // for example "(" + showing + " 12 " + live-events label + ")" for 12
                        // vehicles. getJSONArray throws JSONException when vechicleList is absent,
                        // which jumps to the catch below and renders the lists as they stand.
                        servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + Response.get("serverTime"));
                        myDataFromActivity.setText("(" + getResources().getString(R.string.str_showing) + " " + Response.getJSONArray("vechicleList").length() + " " + getResources().getString(R.string.live_events_vehicles) + ")");

                        if (Response.has("vechicleList")) {
                            // A new list replaces the old vehicle list, while the other six lists
                            // below are appended to and depend on refreshList having cleared them
                            // before the request.
                            ShortListedVehicles = new ArrayList<ShortlistedVehicleDetailsPOJO>();
                            for (int index = 0; index < Response.getJSONArray("vechicleList").length(); index++) {
                                ShortlistedVehicleDetailsPOJO shortlisted = new ShortlistedVehicleDetailsPOJO();
                                // Every field the reply omits is set to the placeholder "<NA>", so
                                // the row builder never receives null for them.
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("variant")) {
                                    shortlisted.setVariant(Response.getJSONArray("vechicleList").getJSONObject(index).getString("variant"));
                                } else {
                                    shortlisted.setVariant("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("year")) {
                                    shortlisted.setYear(Response.getJSONArray("vechicleList").getJSONObject(index).getString("year"));
                                } else {
                                    shortlisted.setYear("<NA>");
                                }
                                // detailedImageLink is the one field with no placeholder; it stays
                                // at the model's default when absent.
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("detailedImageLink")) {
                                    shortlisted.setDetailedImageLink(Response.getJSONArray("vechicleList").getJSONObject(index).getString("detailedImageLink"));
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("location")) {
                                    shortlisted.setLocation(Response.getJSONArray("vechicleList").getJSONObject(index).getString("location"));
                                } else {
                                    shortlisted.setLocation("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("communityName")) {
                                    shortlisted.setCommunityName(Response.getJSONArray("vechicleList").getJSONObject(index).getString("communityName"));
                                } else {
                                    shortlisted.setCommunityName("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("auctionListId")) {
                                    shortlisted.setAuctionListId(Response.getJSONArray("vechicleList").getJSONObject(index).getString("auctionListId"));
                                } else {
                                    shortlisted.setAuctionListId("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("agreementNo")) {
                                    shortlisted.setAgreementNo(Response.getJSONArray("vechicleList").getJSONObject(index).getString("agreementNo"));
                                } else {
                                    shortlisted.setAgreementNo("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("makeAndModel")) {
                                    shortlisted.setMakeAndModel(Response.getJSONArray("vechicleList").getJSONObject(index).getString("makeAndModel"));
                                } else {
                                    shortlisted.setMakeAndModel("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("registrationNo")) {
                                    shortlisted.setRegistrationNo(Response.getJSONArray("vechicleList").getJSONObject(index).getString("registrationNo"));
                                } else {
                                    shortlisted.setRegistrationNo("<NA>");
                                }

                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("mileage")) {
                                    shortlisted.setMileage(Response.getJSONArray("vechicleList").getJSONObject(index).getString("mileage"));
                                } else {
                                    shortlisted.setMileage("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("repoDate")) {
                                    shortlisted.setRepoDate(Response.getJSONArray("vechicleList").getJSONObject(index).getString("repoDate"));
                                } else {
                                    shortlisted.setRepoDate("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("rcRequired")) {
                                    shortlisted.setRcRequired(Response.getJSONArray("vechicleList").getJSONObject(index).getString("rcRequired"));
                                } else {
                                    shortlisted.setRcRequired("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("approvedPrice")) {
                                    shortlisted.setApprovedPrise(Response.getJSONArray("vechicleList").getJSONObject(index).getString("approvedPrice"));
                                } else {
                                    shortlisted.setApprovedPrise("<NA>");
                                }

                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("imageLink")) {
                                    shortlisted.setImagepath(Response.getJSONArray("vechicleList").getJSONObject(index).getString("imageLink"));

                                } else {
                                    shortlisted.setImagepath("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("incrementPrice")) {
                                    shortlisted.setIncrementPrice(Response.getJSONArray("vechicleList").getJSONObject(index).getString("incrementPrice"));
                                } else {
                                    shortlisted.setIncrementPrice("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("endCurrentPrice")) {
                                    shortlisted.setEndCurrentPrice(Response.getJSONArray("vechicleList").getJSONObject(index).getString("endCurrentPrice"));
                                } else {
                                    shortlisted.setEndCurrentPrice("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("startDateAndTime")) {
                                    shortlisted.setStartDateAndTime(Response.getJSONArray("vechicleList").getJSONObject(index).getString("startDateAndTime"));
                                } else {
                                    shortlisted.setStartDateAndTime("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("endDateAndTime")) {
                                    shortlisted.setEndDateAndTime(Response.getJSONArray("vechicleList").getJSONObject(index).getString("endDateAndTime"));
                                } else {
                                    shortlisted.setEndDateAndTime("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("startPrice")) {
                                    shortlisted.setStartPrice(Response.getJSONArray("vechicleList").getJSONObject(index).getString("startPrice"));
                                } else {
                                    shortlisted.setStartPrice("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("communityNo")) {
                                    shortlisted.setCommunityNo(Response.getJSONArray("vechicleList").getJSONObject(index).getString("communityNo"));
                                } else {
                                    shortlisted.setCommunityNo("<NA>");
                                }
                                if (Response.getJSONArray("vechicleList").getJSONObject(index).has("aivaluationReport")) {
                                    shortlisted.setAivaluationReport(Response.getJSONArray("vechicleList").getJSONObject(index).getString("aivaluationReport"));
                                } else {
                                    shortlisted.setAivaluationReport("<NA>");
                                }
                                ShortListedVehicles.add(shortlisted);
                                // Logs the variant already resolved above, including the "<NA>"
                                // placeholder.
                                Log.e("Hello-----", "" + shortlisted.getVariant());
                            }

                        }
                        // Unlike the vehicle fields, these entries are read with getString, which
                        // throws when a key is missing. That aborts the rest of the parsing, but
                        // entries already appended stay and are rendered.
                        if (Response.has("globalBuyerDetails")) {
                            for (int index = 0; index < Response.getJSONArray("globalBuyerDetails").length(); index++) {
                                GlobalBuyerDetails globalbuyer = new GlobalBuyerDetails();
                                // Each global detail links a bid count and amount to an auction
                                // list id; the row builder reads only the count.
                                globalbuyer.setGlobalBidCount(Response.getJSONArray("globalBuyerDetails").getJSONObject(index).getString("globalBidCount"));
                                globalbuyer.setGlobalBidAmount(Response.getJSONArray("globalBuyerDetails").getJSONObject(index).getString("globalBidAmount"));
                                globalbuyer.setAuctionListId(Response.getJSONArray("globalBuyerDetails").getJSONObject(index).getString("auctionListId"));
                                globalbuyerdetails.add(globalbuyer);
                            }
                        }
                        if (Response.has("buyerPermission")) {
                            for (int index = 0; index < Response.getJSONArray("buyerPermission").length(); index++) {
                                BuyerPermission buyerPermission = new BuyerPermission();
                                // Each permission entry names a community the buyer may quote in;
                                // any match on communityNo marks a row as permitted.
                                buyerPermission.setCommunityNo(Response.getJSONArray("buyerPermission").getJSONObject(index).getString("communityNo"));
                                buyerpermission.add(buyerPermission);
                            }
                        }
                        if (Response.has("requestedlist")) {

                            for (int index = 0; index < Response.getJSONArray("requestedlist").length(); index++) {
                                Response.getJSONArray("requestedlist").getJSONObject(index).getString("communityNo");
                                // A request status is kept per community number and later becomes
                                // the row's button text when the buyer has requested but not
                                // received permission.
                                String communityStatus = Response.getJSONArray("requestedlist").getJSONObject(index).getString("status");
                                Log.e("communityStatus", "" + communityStatus);
                                BuyerPermissionRequest buyerpermissionrequest = new BuyerPermissionRequest();
                                buyerpermissionrequest.setRequsetedCommunityNo(Response.getJSONArray("requestedlist").getJSONObject(index).getString("communityNo"));
                                buyerpermissionrequest.setCommunityStatus(communityStatus);
                                Quot_buyerpermission_requst.add(buyerpermissionrequest);
                                Log.e("Permission_comunityno", Response.getJSONArray("requestedlist").getJSONObject(index).getString("communityNo"));
                            }

                        }
                        if (Response.has("eTenderQuotes")) {

                            for (int index = 0; index < Response.getJSONArray("eTenderQuotes").length(); index++) {
                                ETenderQuotes etenderquotes1 = new ETenderQuotes();
                                // The number of quotes allowed per community, parsed later as an
                                // int to work out how many quotes the buyer has left.
                                etenderquotes1.setNumberofquotes(Response.getJSONArray("eTenderQuotes").getJSONObject(index).getString("numberofquotes"));
                                etenderquotes1.setCommunityNo(Response.getJSONArray("eTenderQuotes").getJSONObject(index).getString("communityNo"));
                                etenderquotes.add(etenderquotes1);
                            }


                        }


                        if (Response.has("currentBuyerDetails")) {
                            for (int index = 0; index < Response.getJSONArray("currentBuyerDetails").length(); index++) {
                                CurrentBuyerDetails curbuyerdetails = new CurrentBuyerDetails();
                                // topStatus is kept as text and mapped later: "0" to "L", "1" to
                                // "W" and "2" to "NP".
                                curbuyerdetails.setTopStatus(Response.getJSONArray("currentBuyerDetails").getJSONObject(index).getString("topStatus"));
                                curbuyerdetails.setCurrentBuyerBidAmount(Response.getJSONArray("currentBuyerDetails").getJSONObject(index).getString("currentBuyerBidAmount"));
                                curbuyerdetails.setCurrentBuyerBidCount(Response.getJSONArray("currentBuyerDetails").getJSONObject(index).getString("currentBuyerBidCount"));
                                curbuyerdetails.setAuctionListId(Response.getJSONArray("currentBuyerDetails").getJSONObject(index).getString("auctionListId"));
                                currentBuyerDetails.add(curbuyerdetails);
                            }


                        }
                        if (Response.has("watchListDetails")) {
                            for (int index = 0; index < Response.getJSONArray("watchListDetails").length(); index++) {
                                WatchListDetails whtclistdetails = new WatchListDetails();
                                // The watch flag is read as a boolean and matched to rows by
                                // auction list id.
                                whtclistdetails.setInWatchStatus(Response.getJSONArray("watchListDetails").getJSONObject(index).getBoolean("inWatchStatus"));
                                whtclistdetails.setAuctionListId(Response.getJSONArray("watchListDetails").getJSONObject(index).getString("auctionListId"));
                                watchlistdetails.add(whtclistdetails);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block on every path, including status "0", an "exception" reply,
            // the synthetic error reply and a caught JSONException, so the list always matches
            // what the fields hold; after a cleared load with no data it shows no rows.
            updateQuoteUi();
        }
    }

    /**
     * Parses a regular-event reply into new local lists, so earlier replies never leak into this
     * one and no clearing is needed, then always rebuilds the regular list from those lists, which
     * are empty when the status is not "SUCCESS" or parsing failed early.
     */
    private void parseRegularEventData(JSONObject output) {
        List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles1 = new ArrayList<ShortlistedVehicleDetailsPOJO>();
        List<BuyerPermission> buyerpermission1 = new ArrayList<BuyerPermission>();
        List<BuyerPermissionRequest> buyerpermission_requst = new ArrayList<BuyerPermissionRequest>();
        List<CurrentBuyerDetails> currentBuyerDetails1 = new ArrayList<CurrentBuyerDetails>();
        List<WatchListDetails> watchlistdetails1 = new ArrayList<WatchListDetails>();
        try {
            // Status "0" only shows a plain alert and leaves the count line unchanged; the list is
            // then rebuilt with no rows.
            if (output.getString("status").equalsIgnoreCase("0")) {
                Helper.displayAlert(getContext(), getResources().getString(R.string.alert_no_recard_found));
            } else if (output.getString("status").equalsIgnoreCase("SUCCESS")) {
                if (!output.has("exception")) {
                    // Same count format as the quote parser, for example "(" + showing + " 7 " +
                    // live-events label + ")"; the label text is shared by both modes.
                    myDataFromActivity.setText("(" + getResources().getString(R.string.str_showing) + " " + output.getJSONArray("vechicleList").length() + " " + getResources().getString(R.string.live_events_vehicles) + ")");
                    servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + output.get("serverTime"));

                    // Missing vehicle fields default to "NA" here, except repoDate and
                    // approvedPrice, which default to "<NA>", and totalBids, which defaults to
                    // "0". The row builder compares currentQuote with "NA", so that placeholder
                    // must stay as it is.
                    for (int index = 0; index < output.getJSONArray("vechicleList").length(); index++) {
                        ShortlistedVehicleDetailsPOJO shortlisted = new ShortlistedVehicleDetailsPOJO();
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("year")) {
                            shortlisted.setYear("NA");
                        } else {
                            shortlisted.setYear(output.getJSONArray("vechicleList").getJSONObject(index).getString("year"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("imageLink")) {
                            shortlisted.setImagepath("NA");
                        } else {
                            shortlisted.setImagepath(output.getJSONArray("vechicleList").getJSONObject(index).getString("imageLink"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("imageStatus")) {
                            shortlisted.setImageStatus("NA");
                        } else {
                            shortlisted.setImageStatus(output.getJSONArray("vechicleList").getJSONObject(index).getString("imageStatus"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("aivaluationReport")) {
                            shortlisted.setAivaluationReport("NA");
                        } else {
                            shortlisted.setAivaluationReport(output.getJSONArray("vechicleList").getJSONObject(index).getString("aivaluationReport"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("currentQuote")) {
                            shortlisted.setCurrentquote("NA");
                        } else {
                            shortlisted.setCurrentquote(output.getJSONArray("vechicleList").getJSONObject(index).getString("currentQuote"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("variant")) {
                            shortlisted.setVariant("NA");
                        } else {
                            shortlisted.setVariant(output.getJSONArray("vechicleList").getJSONObject(index).getString("variant"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("location")) {
                            shortlisted.setLocation("NA");
                        } else {
                            shortlisted.setLocation(output.getJSONArray("vechicleList").getJSONObject(index).getString("location"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("auctionListId")) {
                            shortlisted.setAuctionListId("NA");
                        } else {
                            shortlisted.setAuctionListId(output.getJSONArray("vechicleList").getJSONObject(index).getString("auctionListId"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("rcRequired")) {
                            shortlisted.setRcRequired("NA");
                        } else {
                            shortlisted.setRcRequired(output.getJSONArray("vechicleList").getJSONObject(index).getString("rcRequired"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("mileage")) {
                            shortlisted.setMileage("NA");
                        } else {
                            shortlisted.setMileage(output.getJSONArray("vechicleList").getJSONObject(index).getString("mileage"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("repoDate")) {
                            shortlisted.setRepoDate("<NA>");
                        } else {
                            shortlisted.setRepoDate(output.getJSONArray("vechicleList").getJSONObject(index).getString("repoDate"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("approvedPrice")) {
                            shortlisted.setApprovedPrise("<NA>");
                        } else {
                            shortlisted.setApprovedPrise(output.getJSONArray("vechicleList").getJSONObject(index).getString("approvedPrice"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("makeAndModel")) {
                            shortlisted.setMakeAndModel("NA");
                        } else {
                            shortlisted.setMakeAndModel(output.getJSONArray("vechicleList").getJSONObject(index).getString("makeAndModel"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("registrationNo")) {
                            shortlisted.setRegistrationNo("NA");
                        } else {
                            shortlisted.setRegistrationNo(output.getJSONArray("vechicleList").getJSONObject(index).getString("registrationNo"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("agreementNo")) {
                            shortlisted.setAgreementNo("NA");
                        } else {
                            shortlisted.setAgreementNo(output.getJSONArray("vechicleList").getJSONObject(index).getString("agreementNo"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("endDateAndTime")) {
                            shortlisted.setEndDateAndTime("NA");
                        } else {
                            shortlisted.setEndDateAndTime(output.getJSONArray("vechicleList").getJSONObject(index).getString("endDateAndTime"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("startPrice")) {
                            shortlisted.setStartPrice("NA");
                        } else {
                            shortlisted.setStartPrice(output.getJSONArray("vechicleList").getJSONObject(index).getString("startPrice"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("startDateAndTime")) {
                            shortlisted.setStartDateAndTime("NA");
                        } else {
                            shortlisted.setStartDateAndTime(output.getJSONArray("vechicleList").getJSONObject(index).getString("startDateAndTime"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("incrementPrice")) {
                            shortlisted.setIncrementPrice("NA");
                        } else {
                            shortlisted.setIncrementPrice(output.getJSONArray("vechicleList").getJSONObject(index).getString("incrementPrice"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("communityNo")) {
                            shortlisted.setCommunityNo("NA");
                        } else {
                            shortlisted.setCommunityNo(output.getJSONArray("vechicleList").getJSONObject(index).getString("communityNo"));
                        }
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("communityName")) {
                            shortlisted.setCommunityName("NA");
                        } else {
                            shortlisted.setCommunityName(output.getJSONArray("vechicleList").getJSONObject(index).getString("communityName"));
                        }
                        // A vehicle without totalBids shows a count of "0" instead of a
                        // placeholder.
                        if (!output.getJSONArray("vechicleList").getJSONObject(index).has("totalBids")) {
                            shortlisted.setTotalBids("0");
                        } else {
                            shortlisted.setTotalBids(output.getJSONArray("vechicleList").getJSONObject(index).getString("totalBids"));
                        }
                        ShortListedVehicles1.add(shortlisted);

                    }
                    if (output.has("currentBuyerDetails")) {
                        for (int index = 0; index < output.getJSONArray("currentBuyerDetails").length(); index++) {
                            CurrentBuyerDetails curbuyerdetails = new CurrentBuyerDetails();
                            // Only winStatus and the auction list id are kept from each buyer
                            // detail in this mode; the row builder turns winStatus into "Win",
                            // "Lose" or "NA".
                            curbuyerdetails.setWinStatus_REG(output.getJSONArray("currentBuyerDetails").getJSONObject(index).getString("winStatus"));
                            curbuyerdetails.setAuctionListId(output.getJSONArray("currentBuyerDetails").getJSONObject(index).getString("auctionListId"));
                            currentBuyerDetails1.add(curbuyerdetails);
                        }


                    }
                    if (output.has("watchListDetails")) {
                        for (int index = 0; index < output.getJSONArray("watchListDetails").length(); index++) {
                            WatchListDetails whtclistdetails = new WatchListDetails();
                            whtclistdetails.setInWatchStatus(output.getJSONArray("watchListDetails").getJSONObject(index).getBoolean("inWatchStatus"));
                            whtclistdetails.setAuctionListId(output.getJSONArray("watchListDetails").getJSONObject(index).getString("auctionListId"));
                            watchlistdetails1.add(whtclistdetails);
                        }
                    }
                    if (output.has("buyerPermission")) {
                        for (int index = 0; index < output.getJSONArray("buyerPermission").length(); index++) {
                            BuyerPermission buyerPermission1 = new BuyerPermission();
                            buyerPermission1.setCommunityNo(output.getJSONArray("buyerPermission").getJSONObject(index).getString("communityNo"));
                            buyerpermission1.add(buyerPermission1);
                            Log.e("Permission_comunityno", output.getJSONArray("buyerPermission").getJSONObject(index).getString("communityNo"));
                        }
                    }
                    // Same per-community request status as the quote parser, later used as the
                    // button text for rows the buyer has requested but not received permission
                    // for.
                    if (output.has("requestedlist")) {
                        for (int index = 0; index < output.getJSONArray("requestedlist").length(); index++) {
                            output.getJSONArray("requestedlist").getJSONObject(index).getString("communityNo");
                            String communityStatus = output.getJSONArray("requestedlist").getJSONObject(index).getString("status");
                            Log.e("communityStatus_req", "" + communityStatus);
                            BuyerPermissionRequest buyerPermission2 = new BuyerPermissionRequest();
                            buyerPermission2.setRequsetedCommunityNo(output.getJSONArray("requestedlist").getJSONObject(index).getString("communityNo"));
                            buyerPermission2.setCommunityStatus(output.getJSONArray("requestedlist").getJSONObject(index).getString("status"));
                            buyerpermission_requst.add(buyerPermission2);
                            Log.e("Permission_comunityno", output.getJSONArray("requestedlist").getJSONObject(index).getString("communityNo"));
                        }
                    }
                } else {
                    // A "SUCCESS" reply with an "exception" field shows the message in a dialog
                    // and in the count line; no mode switch is offered in this mode.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(output.getString("exception"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    myDataFromActivity.setText(output.getString("exception"));
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("exception", "test1");
        }

        // Runs after the try block on every path so the regular list always reflects this reply,
        // even when it is empty.
        updateregularUi(ShortListedVehicles1, buyerpermission1, buyerpermission_requst, currentBuyerDetails1, watchlistdetails1);
    }

    /**
     * Builds rows from the parsed lists and installs a new regular adapter, then places the list
     * back at the scroll position saved by the last loadOldOrNewPrefList call. This fragment is
     * passed as both the button and star listener, so row actions come back to
     * onButtonClickListnerReg and onStarClickListner.
     */
    private void updateregularUi(List<ShortlistedVehicleDetailsPOJO> statuslist, List<BuyerPermission> buyerpermission1, List<BuyerPermissionRequest> buyerpermission_requst, List<CurrentBuyerDetails> currentBuyerDetails1, List<WatchListDetails> watchlistdetails1) {
        Log.e("RSize_shortlisted==", "" + statuslist.size());
        Log.e("RSize_buyerpermission==", "" + buyerpermission1.size());
        Log.e("RSize_currentBuye== ", "" + currentBuyerDetails1.size());
        Log.e("RSize_watchlist= ", "" + watchlistdetails1.size());
        arl_listdata_regular = new ArrayList<>();
        // The field is replaced together with a new adapter, so arl_listdata_regular and
        // adapterreuseregular always refer to the same rows, which onStarClickListner relies on
        // when it changes a row by position.
        arl_listdata_regular = generateCalculatedList_Regular(statuslist, buyerpermission1, buyerpermission_requst, currentBuyerDetails1, watchlistdetails1);

        adapterreuseregular = new ListViewAdapter_Reuse_Regular(getActivity(), getContext(), arl_listdata_regular, this);
        adapterreuseregular.setCustomButtonListnerReg(this);
        adapterreuseregular.setcustomStarListener(this);
        adapterreuseregular.notifyDataSetChanged();
        quoteevent_list_lv.setAdapter(adapterreuseregular);
        // index and top are the fields saved at the start of the load, not a row counter.
        quoteevent_list_lv.setSelectionFromTop(index, top);
    }

    /**
     * Turns each parsed regular vehicle into one row, in reply order, adding permission, request,
     * watch and win state found by matching community number or auction list id without regard to
     * letter case. When several entries match the same row, the last one in its list decides.
     */
    private List<ReusableListPojo_Regular> generateCalculatedList_Regular(List<ShortlistedVehicleDetailsPOJO> statuslist, List<BuyerPermission> buyerpermission1, List<BuyerPermissionRequest> buyerpermission_requst, List<CurrentBuyerDetails> currentBuyerDetails1, List<WatchListDetails> watchlistdetails1) {
        List<ReusableListPojo_Regular> arl_list_secondVariant = new ArrayList<ReusableListPojo_Regular>();
        // Default watch flag for rows with no matching watch entry, or whose entry has a null
        // flag.
        Boolean isWish_list = false;
        // Every branch below assigns the caption again for each vehicle, so one row's caption
        // never carries over to the next.
        String preparedlogbuttoncaption = "Submit Quote";
        String winsatus = "NA";
        // Inside this loop, index is the row counter and hides the scroll-position field with the
        // same name.
        for (int index = 0; index < statuslist.size(); index++) {
            String year = statuslist.get(index).getYear();
            String imagepath = statuslist.get(index).getImagepath();
            String imagestatus = statuslist.get(index).getImageStatus();
            String aivalutionReport = statuslist.get(index).getAivaluationReport();
            // The current quote is formatted by the helper only when it is not the "NA"
            // placeholder the regular parser puts in for a missing value.
            String current_quote = !(statuslist.get(index).getCurrentquote().equalsIgnoreCase("NA")) ? Helper.replaceDecimalAndAdComa(statuslist.get(index).getCurrentquote()) : "NA";
            String mileTot = statuslist.get(index).getMileage();
            String repodt = statuslist.get(index).getRepoDate();
            String aprsice = statuslist.get(index).getApprovedPrise();
            String variant = statuslist.get(index).getVariant();
            String location = statuslist.get(index).getLocation();
            String auction_list_id = statuslist.get(index).getAuctionListId();
            String rc_required = statuslist.get(index).getRcRequired();
            // The row title adds the RC value after a separator, for example make "ModelX" and
            // rcRequired "Y" give "ModelX | RC - Y".
            String makeandmodel = statuslist.get(index).getMakeAndModel() + " | RC - " + statuslist.get(index).getRcRequired();
            String registrationno = statuslist.get(index).getRegistrationNo();
            String agreemendNo = statuslist.get(index).getAgreementNo();
            String enddatetime = statuslist.get(index).getEndDateAndTime();
            String startprice = Helper.replaceDecimalAndAdComa(statuslist.get(index).getStartPrice());
            String startdatetime = statuslist.get(index).getStartDateAndTime();
            String incrementprice = Helper.replaceDecimalAndAdComa(statuslist.get(index).getIncrementPrice());
            String communityNo = statuslist.get(index).getCommunityNo();
            String communityName = statuslist.get(index).getCommunityName();
            String totalbids = statuslist.get(index).getTotalBids();
            Boolean ispermission = false;
            // Permission is granted when any permission entry has this vehicle's community number,
            // compared without regard to letter case.
            for (int i = 0; i < buyerpermission1.size(); i++) {
                if (buyerpermission1.get(i).getCommunityNo().equalsIgnoreCase(statuslist.get(index).getCommunityNo())) {
                    ispermission = true;
                }
            }
            Boolean isRequestd = false;
            for (int i = 0; i < buyerpermission_requst.size(); i++) {
                if (buyerpermission_requst.get(i).getRequsetedCommunityNo().equalsIgnoreCase(statuslist.get(index).getCommunityNo())) {
                    isRequestd = true;
                }
                Log.e("communitinum", "" + buyerpermission_requst.get(i).getRequsetedCommunityNo());
                Log.e("short", "" + statuslist.get(index).getCommunityNo());
            }
            // With permission the caption is "Submit Quote"; without permission and without a
            // request it is "Request Permission"; with a pending request it is that request's
            // status text, taken from the last matching request.
            if (ispermission) {
                preparedlogbuttoncaption = "Submit Quote";
            } else {
                if (!isRequestd) {
                    preparedlogbuttoncaption = "Request Permission";
                } else {
                    for (int i = 0; i < buyerpermission_requst.size(); i++) {
                        if (buyerpermission_requst.get(i).getRequsetedCommunityNo().equalsIgnoreCase(statuslist.get(index).getCommunityNo())) {
                            preparedlogbuttoncaption = "" + buyerpermission_requst.get(i).getCommunityStatus();
                            Log.e("sButtontext", "" + preparedlogbuttoncaption);
                        }
                    }

                }
            }

            // Starts from the default and takes the flag of the last watch entry with the same
            // auction list id; a null flag there falls back to false.
            Boolean isWish_list_Model = isWish_list;
            if (watchlistdetails1 != null) {
                for (int i = 0; i < watchlistdetails1.size(); i++) {
                    if (watchlistdetails1.get(i).getAuctionListId().equalsIgnoreCase(statuslist.get(index).getAuctionListId())) {
                        isWish_list_Model = watchlistdetails1.get(i).getInWatchStatus() == null ? isWish_list : watchlistdetails1.get(i).getInWatchStatus();
                    }
                }
            }


            // Maps the last matching buyer detail's winStatus, compared without regard to letter
            // case: "win" gives "Win", "LOSE" gives "Lose", and any other value, such as
            // "Pending", gives "NA".
            for (int i = 0; i < currentBuyerDetails1.size(); i++) {
                if (currentBuyerDetails1.get(i).getAuctionListId().equalsIgnoreCase(statuslist.get(index).getAuctionListId())) {
                    Log.d("auctionlistid", currentBuyerDetails1.get(i).getAuctionListId() + "=" + statuslist.get(index).getAuctionListId());
                    Log.d("auctionlistid", currentBuyerDetails1.get(i).getWinStatus_REG());
                    winsatus = (currentBuyerDetails1.get(i).getWinStatus_REG().equalsIgnoreCase("Win")) ? "Win" : (currentBuyerDetails1.get(i).getWinStatus_REG().equalsIgnoreCase("Lose")) ? "Lose" : "NA";
                    winsatus = (currentBuyerDetails1.get(i).getWinStatus_REG() == null ? "NA" : winsatus);
                    Log.d("*match-found*", winsatus);

                }
            }
            // The row stores its position in the list as index, along with the formatted prices,
            // the combined make-and-RC title, the caption and the watch flag.
            ReusableListPojo_Regular objreguler = new ReusableListPojo_Regular(index, year, imagepath, imagestatus, aivalutionReport, current_quote, variant, location, auction_list_id, rc_required, mileTot, repodt, aprsice, makeandmodel, registrationno, agreemendNo, enddatetime, startprice, startdatetime, incrementprice, communityNo, communityName, winsatus, preparedlogbuttoncaption, totalbids, isWish_list_Model);
            arl_list_secondVariant.add(objreguler);
            // The status is reset after each row so one vehicle's result never carries over to the
            // next. Every row without a matching buyer detail gets "NA".
            winsatus="NA";
        }
        return arl_list_secondVariant;
    }

    /**
     * Builds quote rows from the seven list fields and installs a new quote adapter, then places
     * the list back at the saved scroll position; arl_listdata and adapterreuse are replaced
     * together so star clicks change the rows actually shown.
     */
    private void updateQuoteUi() {
        Log.e("Size_vehicle", "" + ShortListedVehicles.size());
        Log.e("Size_etender", "" + etenderquotes.size());
        Log.e("Size_glovalbuyer", "" + globalbuyerdetails.size());
        Log.e("Size_watchlist", "" + watchlistdetails.size());
        Log.e("Size_buyerpermission", "" + buyerpermission.size());
        Log.e("Size_currentbuyer`", "" + currentBuyerDetails.size());

        arl_listdata = new ArrayList<>();
        arl_listdata = generateCalculatedList(ShortListedVehicles, etenderquotes, globalbuyerdetails, watchlistdetails, buyerpermission, Quot_buyerpermission_requst, currentBuyerDetails);
        Log.e("arl_listdata", "" + arl_listdata.size());
        adapterreuse = new ListViewAdapter_Reuse(getActivity(), getContext(), arl_listdata, this);
        adapterreuse.setCustomButtonListner(this);
        adapterreuse.setcustomStarListener(this);
        adapterreuse.notifyDataSetChanged();
        quoteevent_list_lv.setAdapter(adapterreuse);
        quoteevent_list_lv.setSelectionFromTop(index, top);
    }

    @Override
    public void onButtonClickListnerReg(int position, submitQuotePojoObject value) {
        Log.e("Triggeredlistreg", "" + position);
        loadOldOrNewPrefList();
    }

    /**
     * Turns each parsed quote vehicle into one row, in reply order, adding global quote count,
     * quotes left, the buyer's latest quote and status, watch flag and permission state. Community
     * numbers and auction list ids are compared without regard to letter case, and when several
     * entries match, the last one decides.
     */
    private List<ReusableListPojo> generateCalculatedList(List<ShortlistedVehicleDetailsPOJO> statuslist, List<ETenderQuotes> etenderquotes, List<GlobalBuyerDetails> globalbuyerdetails, List<WatchListDetails> watchlistdetails, List<BuyerPermission> buyerpermission, List<BuyerPermissionRequest> buyerpermission_requst, List<CurrentBuyerDetails> currentBuyerDetailsList) {
        final List<ReusableListPojo> arl_list_Variant = new ArrayList<ReusableListPojo>();
        arl_list_Variant.clear();
        // Inside this loop, index is the row counter and hides the scroll-position field used by
        // updateQuoteUi.
        for (int index = 0; index < statuslist.size(); index++) {
            String makeandmodel = statuslist.get(index).getMakeAndModel();
            String rc_required = statuslist.get(index).getRcRequired();
            String mileTot = statuslist.get(index).getMileage();
            String repodt = statuslist.get(index).getRepoDate();
            String aprsice = statuslist.get(index).getApprovedPrise();
            String detailedImageLink = statuslist.get(index).getDetailedImageLink();
            String year = statuslist.get(index).getYear();
            String agreementNo = statuslist.get(index).getAgreementNo();
            String location = statuslist.get(index).getLocation();
            String vehnum = statuslist.get(index).getRegistrationNo();
            // Start and approved prices are passed through the helper's decimal and comma
            // formatting; the raw approved price is also kept in aprsice.
            String startprice = Helper.replaceDecimalAndAdComa(statuslist.get(index).getStartPrice());
            String formattedApprovedPrice = Helper.replaceDecimalAndAdComa(statuslist.get(index).getApprovedPrise());
            String community = statuslist.get(index).getCommunityName();
            String d_date = statuslist.get(index).getEndDateAndTime();
            String imgnme = statuslist.get(index).getImagepath();
            String vehileID = statuslist.get(index).getAuctionListId();
            String communiyNO = statuslist.get(index).getCommunityNo();
            String aivalutionReport = statuslist.get(index).getAivaluationReport();


            // Stays null when no global detail matches this auction; a matching entry with a null
            // count gives "0".
            String globalQuo = null;
            for (int j = 0; j < globalbuyerdetails.size(); j++) {
                if (globalbuyerdetails.get(j).getAuctionListId().equalsIgnoreCase(statuslist.get(index).getAuctionListId())) {
                    globalQuo = globalbuyerdetails.get(j).getGlobalBidCount() == null ? "0" : globalbuyerdetails.get(j).getGlobalBidCount();
                    Log.d("totalquotesreceived", ":" + globalbuyerdetails.get(j).getGlobalBidCount());
                }
            }
            Log.e("hello000", "" + etenderquotes.size());
            // Quotes allowed for the community, taken from the last eTender entry with a matching
            // community number; for example, entries of 3 and then 5 for the same community give
            // 5, and no match gives 0.
            int lotQuo = 0;
            String quota = "NA";
            for (int i = 0; i < etenderquotes.size(); i++) {
                if (etenderquotes.get(i).getCommunityNo().equalsIgnoreCase(statuslist.get(index).getCommunityNo())) {

                    lotQuo = Integer.parseInt(etenderquotes.get(i).getNumberofquotes());
                    Log.e("totquotesglobal", "" + lotQuo);

                }
            }
            // These stay 0 or null when the buyer has no detail for this auction, and a row with
            // permission then shows a null latest-quote text.
            int intbid_count_currentvehilce = 0;
            String bid_price = null;
            String lestquotemessgae = null;
            String auctionSTatuse = null;
            for (int i = 0; i < currentBuyerDetailsList.size(); i++) {
                // Auction ids are trimmed on both sides only in this comparison, so ids that
                // differ only by surrounding spaces still match here.
                if (currentBuyerDetailsList.get(i).getAuctionListId().trim().equalsIgnoreCase(statuslist.get(index).getAuctionListId().trim())) {
                    int bid_count = Integer.parseInt(currentBuyerDetailsList.get(i).getCurrentBuyerBidCount());
                    intbid_count_currentvehilce = bid_count;
                    String output = "" + currentBuyerDetailsList.get(i).getCurrentBuyerBidAmount();
                    Log.e("comaConvertion", output);
                    output = Helper.replaceDecimalAndAdComa(output);
                    bid_price = output;
                    Log.d("item--" + index, "" + currentBuyerDetailsList.get(i).getTopStatus());
                    // topStatus "0" gives "L" and "1" gives "W", both with "Your Latest Quote";
                    // "2" gives "NP" with the not-participated text, and any other value leaves
                    // both values unchanged.
                    if (currentBuyerDetailsList.get(i).getTopStatus().equalsIgnoreCase("0")) {
                        lestquotemessgae = "Your Latest Quote";
                        auctionSTatuse = "L";
                    } else if (currentBuyerDetailsList.get(i).getTopStatus().equalsIgnoreCase("1")) {
                        lestquotemessgae = "Your Latest Quote";
                        auctionSTatuse = "W";
                    } else if (currentBuyerDetailsList.get(i).getTopStatus().equalsIgnoreCase("2")) {
                        lestquotemessgae = getResources().getString(R.string.txt_not_participated);
                        auctionSTatuse = "NP";
                    }
                }
            }
            // Quotes still available to this buyer, never below zero
            int remainingQuo = lotQuo - intbid_count_currentvehilce;
            remainingQuo = remainingQuo < 0 ? 0 : remainingQuo;

            // For example, 3 allowed quotes and 1 bid give "2", while 2 allowed and 5 bids give
            // -3, which the line above raises to 0, so "0".
            quota = remainingQuo + "";
            String lastQuoteText = "";
            Boolean isWish_list_Model = false;
            // Takes the flag of the last watch entry with the same auction list id; a null flag or
            // no match gives false.
            if (watchlistdetails != null) {
                for (int j = 0; j < watchlistdetails.size(); j++) {
                    if (watchlistdetails.get(j).getAuctionListId().equalsIgnoreCase(statuslist.get(index).getAuctionListId())) {
                        isWish_list_Model = watchlistdetails.get(j).getInWatchStatus() == null ? false : watchlistdetails.get(j).getInWatchStatus();
                    }
                }
            }
            Boolean ispermission = false;
            for (int i = 0; i < buyerpermission.size(); i++) {
                if (buyerpermission.get(i).getCommunityNo().equalsIgnoreCase(statuslist.get(index).getCommunityNo())) {
                    ispermission = true;
                }
            }
            Boolean isRequestd = false;
            for (int i = 0; i < buyerpermission_requst.size(); i++) {
                if (buyerpermission_requst.get(i).getRequsetedCommunityNo().equalsIgnoreCase(statuslist.get(index).getCommunityNo())) {
                    isRequestd = true;
                }
                Log.e("communitinum", "" + buyerpermission_requst.get(i).getRequsetedCommunityNo());
                Log.e("short", "" + statuslist.get(index).getCommunityNo());
            }
            String preparedlogbuttoncaption = "Submit Quote";


            // With permission the row shows the buyer's latest-quote text, and the caption is
            // "Submit Quote" while quotes are left, or "No Quotes Left" at 0. Without permission
            // the text is "No Permission", and the caption is "Request Permission", or the last
            // matching request's status when one exists.
            if (ispermission) {
                lastQuoteText = lestquotemessgae;
                preparedlogbuttoncaption = (remainingQuo > 0) ? "Submit Quote" : "No Quotes Left";
            } else {
                if (!isRequestd) {
                    lastQuoteText = "No Permission";
                    preparedlogbuttoncaption = "Request Permission";
                } else {
                    lastQuoteText = "No Permission";
                    for (int i = 0; i < buyerpermission_requst.size(); i++) {
                        if (buyerpermission_requst.get(i).getRequsetedCommunityNo().equalsIgnoreCase(statuslist.get(index).getCommunityNo())) {
                            preparedlogbuttoncaption = "" + buyerpermission_requst.get(i).getCommunityStatus();
                            Log.e("sButtontext", "" + preparedlogbuttoncaption);
                        }
                    }

                }
            }
            Log.d("slastQuoteText", "" + isWish_list_Model);
            Log.d("item", index + "," + vehileID + "," + makeandmodel + "," + year + "," + agreementNo + "," + location + "," + startprice + "," + formattedApprovedPrice + "," + community + "," + d_date + "," + globalQuo + "," + quota + "," + lastQuoteText + "," + bid_price + "," + auctionSTatuse + "," + imgnme + ",false");

            // lotQuo is passed as the raw allowed count next to quota, the remaining count as
            // text.
            ReusableListPojo objlistpojo = new ReusableListPojo(index, vehileID, makeandmodel, year, agreementNo, location, vehnum, startprice, formattedApprovedPrice, community, d_date, globalQuo, quota, lastQuoteText, bid_price, auctionSTatuse, imgnme, isWish_list_Model, communiyNO, preparedlogbuttoncaption, lotQuo, aivalutionReport, rc_required, mileTot, repodt, aprsice, detailedImageLink);
            arl_list_Variant.add(objlistpojo);
        }
        return arl_list_Variant;
    }


    /**
     * Every resume clears the quote-event fields, but the rows already in the adapter stay on
     * screen. A load only starts here when this instance has not loaded yet, as after a restore,
     * where onCreateView starts no load.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        Helper.getPreferences("SESSIONNAME", getContext());
        Helper.getPreferences("SESSIONINDEX", getContext());
        if (!isLoaded) {
            loadOldOrNewPrefList();
        }

    }

    /**
     * Empties the seven quote-event lists. ShortListedVehicles is replaced by the parser anyway,
     * but the other six are appended to, so a second reply without this clear would add its
     * entries to the first one's.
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
     * Scrolls smoothly to the row after a 100 ms delay. new Handler() binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    private void scrollToPosition(final ListView listView, final int selectedPosition) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.smoothScrollToPosition(selectedPosition);

            }
        }, 100);

    }

    @Override
    public void onButtonClickListner(int position, submitQuotePojoObject value) {
        Log.e("Triggeredlist", "" + position);
        loadOldOrNewPrefList();

    }

    @Override
    public void onStarClickListner(int position, boolean value, boolean isQuoteList) {
        if (isQuoteList) {
            Log.e("Triggeredquotelist", "" + position);
            // position is the row's place in arl_listdata, which matches the adapter's rows
            // because both are replaced together in updateQuoteUi.
            arl_listdata.get(position).setWatchListed(value);
            adapterreuse.notifyDataSetChanged();
            if (value) {
                Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Log.e("Triggeredreglist", "" + position);
            // Any failure here, for example a null arl_listdata_regular before the first regular
            // reply or a position out of range, is caught and reported as "Try Again."
            try {
                arl_listdata_regular.get(position).setWatchlisted(value);
                adapterreuseregular.notifyDataSetChanged();
                if (value) {
                    Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Snackbar.make(quoteevent_list_lv, "Try Again.", Snackbar.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The host can receive a Uri through onButtonPressed when mListener is set; onDetach clears
     * it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
