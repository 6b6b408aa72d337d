/*
 * Shows a buyer's last-seen vehicles in one ListView in one of two modes, a quote-event list and a
 * regular-event list, and lets the buyer switch modes, filter rows, watch-list rows and open
 * account screens from a side drawer. loadOldOrNewPrefList reads the mode stored under the
 * SESSIONNAME preference. The matching framedInput method builds a JSON body from auction ids kept
 * in a local database, or from values returned by FilterActivity, and executeServerReq posts it
 * with Volley. getData routes each answer by the REGULAR_EVENT flag to a parser, whose lists are
 * merged per vehicle into row objects for a new adapter, and the saved scroll offset is restored.
 */
package com.torvirel.ediignowslide.ediignow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.AsyncReuse;
import com.torvirel.ediignowslide.Helper.DBHelper;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.RequestPermission;
import com.torvirel.ediignowslide.Helper.SimpleSideDrawer;
import com.torvirel.ediignowslide.Helper.URLs;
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

public class LastseenVehiclesActivityUpdated extends Activity implements ListViewAdapter_Reuse.customButtonListener , ListViewAdapter_Reuse_Regular.customButtonListener, ListViewAdapter_Reuse.customStarListener, ListViewAdapter_Reuse_Regular.customStarListener{
    /**
     * Set true by every branch of loadOldOrNewPrefList. onResume starts a load only while this is
     * still false, so the load begun in onCreate is not repeated on the first resume.
     */
    boolean isLoaded = false;

    // firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;
    // firebase analytics ends here


    // exisitng fields
    TextView refresh_home_tv, lastseen_searchql_menu_tv;
    TextView Search_refresh_tv;
    TextView servertime_filter_tv, search_filter_tv;
    /**
     * Read in onCreate from the launching intent's extras, or from the saved bundle when the
     * activity is re-created.
     */
    String auctionEndHour, vechRegModelAgreeNo;
    ListView quoteevent_list_lv;
    String tag;
    AsyncReuse requestServer;

    /**
     * Replaced by the sellerlist_arr extra when the allsellers extra reads selected; otherwise it
     * stays the empty list created here.
     */
    ArrayList<String> sellerlist_arl = new ArrayList<String>();
    Context mContext = this;
    // exisitng fields ends here

    // filter values for applying filter
    String imageStatus, vehicleRC, inspectReport, yeardetails;
    TextView lastseen_search_filtericon_tv;
    // filter values fields ends here



    // quoevent list fields
    List<ReusableListPojo> arl_listdata;
    /**
     * Quote-event rows and their adapter. Both are rebuilt from scratch by every updateQuoteUi,
     * and onStarClickListner edits a row in place through them.
     */
    ListViewAdapter_Reuse adapterreuse;
    // quoteevent list fields ends here

    // regular list fields
    List<ReusableListPojo_Regular> arl_listdata_regular;
    /**
     * Regular-event rows and their adapter, rebuilt by every updateregularUi and edited in place
     * by onStarClickListner when the star comes from the regular list.
     */
    ListViewAdapter_Reuse_Regular adapterreuseregular;
    // regular list fields end here

    // navdrawer fields
    SimpleSideDrawer mNav;
    // navdrawer fields ends here




    // list getter and updater fields
    public boolean REGULAR_EVENT = false;
    /**
     * Mirrors the SESSIONNAME preference, which this class writes as NA, QUOTEEVENT or
     * REGULAREVENT. Any value other than NA or QUOTEEVENT, including null, leads
     * loadOldOrNewPrefList to the regular list.
     */
    public String QUOTE_REFRESH = "NA";
    /**
     * Quote-event response data. parseQuoteEventData only appends to these seven lists and
     * refreshList empties them, so they must be cleared before each quote request.
     * generateCalculatedList joins the six side lists to vehicles by auction list id or community
     * number. The regular parser keeps its own local lists and never touches these.
     */
    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<ShortlistedVehicleDetailsPOJO>();
    List<ETenderQuotes> etenderquotes = new ArrayList<ETenderQuotes>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<GlobalBuyerDetails>();
    List<WatchListDetails> watchlistdetails = new ArrayList<WatchListDetails>();
    List<BuyerPermission> buyerpermission = new ArrayList<BuyerPermission>();
    List<BuyerPermissionRequest> Quot_buyerpermission_requst = new ArrayList<BuyerPermissionRequest>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<CurrentBuyerDetails>();
    // list getter and updater fields ends here


    boolean isFilterApplied = false;
    /**
     * Sets up the full-screen layout, reads the launch values, wires the filter, refresh and menu
     * controls, highlights the quote tab and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android rejects window features
        // requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.newlastseenactivity);


        // firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled((true));
        // firebase analytics ends here
        quoteevent_list_lv = (ListView) findViewById(R.id.quoteevent_lastseen_rulist_lv);
        LinearLayout mainLayoutLL = (LinearLayout) findViewById(R.id.lastseen_frag_butn);

        // A fresh start reads the intent extras. A re-creation reads the saved bundle instead, but
        // the seller list is still taken from the original intent.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                auctionEndHour = extras.getString("auctionEndHour");
                vechRegModelAgreeNo = extras.getString("vechRegModelAgreeNo");


                // Only the word selected, in any letter case, pulls in the seller list from
                // sellerlist_arr.
                if (extras.getString("allsellers").equalsIgnoreCase("selected")) {

                    ArrayList<String> list = getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", "" + list.size());
                    // add the all communities list
                    sellerlist_arl = list;
                    // add the all communities list ends here
                }

            }
        } else {
            // Values come out through getSerializable and a cast, so they are expected to have
            // been stored as Strings under these same keys.
            String allselectedsellers = (String) savedInstanceState.getSerializable("allsellers");

            auctionEndHour = (String) savedInstanceState.getSerializable("auctionEndHour");
            vechRegModelAgreeNo = (String) savedInstanceState.getSerializable("vechRegModelAgreeNo");

            if (allselectedsellers != null) {

                if (allselectedsellers.equalsIgnoreCase("selected")) {
                    ArrayList<String> list = getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", "" + list.size());
                    // add the all communities list
                    sellerlist_arl = list;
                    // add the all communities list ends here
                }
            }

        }


        lastseen_searchql_menu_tv = (TextView) findViewById(R.id.lastseen_searchql_menu_tv);
        Search_refresh_tv = (TextView)findViewById(R.id.lastseen_refresh_srsearch_tv);
        lastseen_search_filtericon_tv = (TextView) findViewById(R.id.lastseen_search_filtericon_tv);
        // Opens FilterActivity with request code 2, the code onActivityResult checks before
        // reading the filter values.
        lastseen_search_filtericon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LastseenVehiclesActivityUpdated.this, FilterActivity.class);
                startActivityForResult(i, 2);
            }
        });
        servertime_filter_tv = (TextView) findViewById(R.id.servertime_filter_tv);
        search_filter_tv = (TextView) findViewById(R.id.search_filter_tv);


        // Refresh reloads whichever mode SESSIONNAME holds at that moment, not necessarily the tab
        // currently highlighted.
        Search_refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOldOrNewPrefList();
            }
        });

        // The first tap only builds the drawer, because setupNavDrawer does not toggle it.
        // setupNavDrawer then replaces this listener with one that toggles the drawer, so later
        // taps open and close it.
        lastseen_searchql_menu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupNavDrawer();
            }
        });


        // by default instantiating quote event button
        toggleButtonView(R.id.lastseen_quote_btn, R.id.lastseen_reqular_btn);
        // Starts the first load and sets isLoaded, so the onResume that follows onCreate does not
        // load a second time.
        loadOldOrNewPrefList();


    }


    /**
     * Handles the result of FilterActivity. The four values returned in the intent are kept in
     * fields, because both framedInput methods read them whenever a filter is active.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            imageStatus = data.getStringExtra("imageStatus");
            vehicleRC = data.getStringExtra("vehicleRC");
            inspectReport = data.getStringExtra("inspectReport");
            yeardetails = data.getStringExtra("yeardetails");

            // applyFilter runs when any of the four values differs from NA, ignoring case. When
            // all four read NA, neither isFilterApplied nor the list changes.
            if (!(imageStatus.equalsIgnoreCase("NA")) || !(vehicleRC.equalsIgnoreCase("NA")) || !(inspectReport.equalsIgnoreCase("NA")) || !(yeardetails.equalsIgnoreCase("NA"))) {
                // calling filterApplied method to apply filter
                applyFilter();
            }

            Log.e("FilterStatus", "" + imageStatus);
            Log.e("FilterStatus1", "" + vehicleRC);
            Log.e("FilterStatus2", "" + inspectReport);
            Log.e("FilterStatus3", "" + yeardetails);
        }
    }

    /**
     * The flag is set before loadOldOrNewPrefList runs, because both framedInput methods branch on
     * it to choose between filter values and stored ids.
     */
    private void applyFilter() {
        // A filter applied with nothing ticked comes back as four empty values and clears it.
        isFilterApplied = !(imageStatus + vehicleRC + inspectReport + yeardetails).isEmpty();
        loadOldOrNewPrefList();
    }

    /**
     * Captures the first visible row and its pixel offset before anything reloads. Both update
     * methods pass index and top to setSelectionFromTop, so the new adapter reopens at the same
     * place. With no rows shown, getChildAt(0) is null and top becomes 0.
     */
    public void loadOldOrNewPrefList(){
        // restoring the previous scrolled position
        index = quoteevent_list_lv.getFirstVisiblePosition();
        View v = quoteevent_list_lv.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();
        //  restoring the previous scrolled position ends here


        QUOTE_REFRESH = Helper.getPreferences("SESSIONNAME", this);
        Helper.getPreferences("SESSIONINDEX", this);

        // for common redirection
        if ((QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("NA"))) {
            // getting quoteevent list
            loadQuoteEventList();
            isLoaded = true;
            // getting quoteevent list ends here
        } else {
            // NA, the value onBackPressed stores, and QUOTEEVENT both open the quote list; null
            // and any other value, such as REGULAREVENT, open the regular list.
            if ((QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("QUOTEEVENT"))) {
                loadQuoteEventList();
                isLoaded = true;

            } else {
                // getting regular list
                callwebservice_regular();
                isLoaded = true;
                // getting regular list ends here
            }

        }

    }

    /**
     * Storing NA under SESSIONNAME makes the next launch open the quote-event list. The four
     * stored filter selections are removed through Helper before the activity finishes.
     */
    @Override
    public void onBackPressed() { // reset session param
        Helper.setPreferences("SESSIONNAME","NA",this);
        Helper.setPreferences("SESSIONINDEX","0",this);
        Helper.removeFIlterSelection(this, "imageStatus");
        Helper.removeFIlterSelection(this, "VehicleRC");
        Helper.removeFIlterSelection(this, "inspectionReport");
        Helper.removeFIlterSelection(this, "YearDetails");
        super.onBackPressed();
    }

    // loading quoteevent list
    private void loadQuoteEventList() {
        // framedInput_Quoteevent runs twice: once as a null test and again for the body actually
        // sent, so the unfiltered path reads the database twice. A null result leaves no request
        // to send, and the no-record text is shown. When the database holds no ids, the first call
        // has already started a regular request.
        if (framedInput_Quoteevent() != null) {
            QUOTE_REFRESH = "QUOTEEVENT";
            Helper.setPreferences("SESSIONNAME", QUOTE_REFRESH, this);
            // Clears the quote lists before sending, because parseQuoteEventData only appends to
            // them.
            refreshList();

            executeServerReq(URLs.QUOTEEVENT_URL, framedInput_Quoteevent());
        } else {
            search_filter_tv.setText(getResources().getString(R.string.alert_no_recard_found));
        }
    }
    // loading quoteevent list ends here


    // toggle button view
    public void selectFrag(View v) {
        // Compares the clicked view by identity with the two tab views; any other view does
        // nothing. Both branches highlight the chosen tab and show Loading... before the request
        // goes out.
        if (v == findViewById(R.id.lastseen_reqular_btn)) {
            toggleButtonView(R.id.lastseen_reqular_btn, R.id.lastseen_quote_btn);
            search_filter_tv.setText("Loading...");
            callwebservice_regular();
        } else if (v == findViewById(R.id.lastseen_quote_btn)) {
            toggleButtonView(R.id.lastseen_quote_btn, R.id.lastseen_reqular_btn);
            search_filter_tv.setText("Loading...");
            loadQuoteEventList();

        }
    }
    // toggle button view ends here


    // loading regular list
    private void callwebservice_regular() {
        // Set before executeServerReq, which reads it and resets it. It is what tells getData to
        // send this request's answer to the regular parser.
        REGULAR_EVENT = true;
        // refreshList empties only the quote lists. The regular parser builds its own lists, so
        // this does not affect regular data.
        refreshList();
        Helper.setPreferences("SESSIONNAME", "REGULAREVENT", this);
        QUOTE_REFRESH = "REGULAREVENT";

        // executing serverreq
        JSONObject regularInput = framedInput_Regularevent();
        // Null comes only from the unfiltered branch when no ids are stored. The flag is dropped
        // here because no request will be sent to restore it.
        if (regularInput != null) {
            executeServerReq(URLs.REGULAREVENT_URL, regularInput);
        } else {
            REGULAR_EVENT = false;
        }



    }

    /**
     * With a filter, the body is buyerId plus each filter value that is neither exactly NA nor
     * empty. For example, imageStatus Y with the other three at NA gives only buyerId and
     * imageStatus. Without a filter, the ids from the LASTSEEN_REGULAR column of
     * LASTSEEN_REGULAR_MASTER are sent as auctionlistid. That branch returns null and shows an
     * alert when no ids are stored.
     */
    private JSONObject framedInput_Regularevent() {
        if(isFilterApplied){ // filter applied
            JSONObject input = new JSONObject();
            try {
                input.put("buyerId", Helper.getPreferences("userId", this));
                if(!"NA".equals(imageStatus) && imageStatus.length()>0){
                    input.put("imageStatus", imageStatus);
                }if(!"NA".equals(vehicleRC) && vehicleRC.length()>0){
                    input.put("vehicleRC", vehicleRC);
                }if(!"NA".equals(inspectReport) && inspectReport.length()>0){
                    input.put("inspectReport", inspectReport);
                }if(!"NA".equals(yeardetails) && yeardetails.length()>0){
                    input.put("yeardetails", yeardetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return input;

        }else{
            DBHelper dim = null;
            try {
                System.out.println("Going to create DB");
                // The helper is opened for writing and closed again before getColumnData is called
                // on it; getColumnData receives the context as its own argument.
                dim = new DBHelper(this, "EDIIGNOW");
                dim.getWritableDatabase();
                dim.close();
                System.out.println("DONE");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String[] imgarr = dim.getColumnData(this, "LASTSEEN_REGULAR_MASTER", "LASTSEEN_REGULAR");
            String querystring = null;
            // A null result and a zero-length array are handled alike: an alert is shown and the
            // method falls through to return null.
            if (imgarr == null || (imgarr != null && imgarr != null && imgarr.length <= 0)) {
                Helper.displayAlert(this, getResources().getString(R.string.alert_no_recard_found));

            } else {

                // Each id is wrapped in single quotes and followed by a comma, then the last comma
                // is cut off. Ids 101 and 102 become '101','102'. The endsWith test holds whenever
                // at least one id was appended.
                StringBuffer arr = new StringBuffer();

                if (imgarr != null && imgarr.length > 0) {
                    for (int i = 0; i < imgarr.length; i++) {
                        arr.append("'" + imgarr[i] + "',");
                    }
                    if (arr.toString().endsWith(",")) {
                        querystring = arr.toString().substring(0, arr.toString().length() - 1);
                    }

                }

                // querystring is set whenever imgarr had at least one entry, so a non-empty id
                // list always reaches this body.
                if (querystring != null) {
                    JSONObject input = new JSONObject();
                    try {
                        input.put("buyerId", Helper.getPreferences("userId", this));
                        input.put("auctionlistid", querystring);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return input;
                }
            }
        }
        return null;
    }
    // loading regular list ends here






    private void toggleButtonView(int viewOne, int viewTwo) {
        // The first id gets the selected look, a white rounded background with #023C75 text. The
        // second gets the blue rounded background with white text. Both ids must resolve to
        // TextViews in the current layout.
        TextView tv1 = (TextView) findViewById(viewOne);
        tv1.setBackgroundResource(R.drawable.rounded_edge_rectangle_white);
        tv1.setTextColor(Color.parseColor("#023C75"));

        TextView tv2 = (TextView) findViewById(viewTwo);
        tv2.setBackgroundResource(R.drawable.rounded_edge_rectangle_blue);
        tv2.setTextColor(Color.parseColor("#FFFFFF"));
    }


    /**
     * Posts the JSON body and hands the answer to getData. REGULAR_EVENT is captured and reset
     * before sending, then restored in whichever listener fires. That way the flag reflects this
     * request when its answer is parsed, even if another request changed it in between. With no
     * network nothing is sent, the flag is already false, and only a Snackbar is shown.
     */
    private void executeServerReq(String url, final JSONObject requestobj) {
        Log.e("Request", "" + requestobj);
        final boolean isRegularReq = REGULAR_EVENT;
        REGULAR_EVENT = false;
        if (Helper.isNetworkAvailable(this)) {
            // The user cannot cancel the dialog. Each listener dismisses it after getData has
            // returned, so it stays up through parsing and list building.
            final ProgressDialog loading = new ProgressDialog(this);
            loading.setMessage("Loading data from server...");
            loading.setCancelable(false);
            loading.show();

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    requestobj,

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The flag is restored before getData, which reads it to pick the
                            // parser.
                            REGULAR_EVENT = isRegularReq;
                            getData(response);

                            loading.dismiss();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    REGULAR_EVENT = isRegularReq;
                    try {
                        // A failure becomes a status of error. Neither parser treats that as 0 or
                        // SUCCESS, so the list is redrawn from whatever it holds: the cleared
                        // quote lists, or empty local regular lists. The literal is valid JSON, so
                        // the dismiss inside the try is reached.
                        getData(new JSONObject("{\"status\": \"error\"}"));
                        loading.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Both headers declare JSON in UTF-8, for the posted body and for the expected
                    // answer.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // A 20,000 ms timeout with zero retries: a slow server leads to one call of
            // onErrorResponse instead of the request being posted again.
            DefaultRetryPolicy retry = new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(retry);
            // Add the request to the RequestQueue.
            MyVolley.getInstance(this.getApplicationContext())
                    .addToRequestQueue(jsObjRequest);
        }else{
            Snackbar.make(quoteevent_list_lv, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Works like framedInput_Regularevent, except that the filtered body also carries
     * buyerLocation from preferences, and the unfiltered ids come from the LASTSEEN column of
     * LASTSEEN_MASTER. When no ids are stored, it starts a regular-list request and shows No Last
     * Seen Vehicles before returning null.
     */
    private JSONObject framedInput_Quoteevent() {
        if(isFilterApplied){ // filter applied
            JSONObject input = new JSONObject();
            try {
                input.put("buyerId", Helper.getPreferences("userId", this));
                input.put("buyerLocation", Helper.getPreferences("location", this));
                if(!"NA".equals(imageStatus) && imageStatus.length()>0){
                    input.put("imageStatus", imageStatus);
                }if(!"NA".equals(vehicleRC) && vehicleRC.length()>0){
                    input.put("vehicleRC", vehicleRC);
                }if(!"NA".equals(inspectReport) && inspectReport.length()>0){
                    input.put("inspectReport", inspectReport);
                }if(!"NA".equals(yeardetails) && yeardetails.length()>0){
                    input.put("yeardetails", yeardetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return input;

        }else{
            DBHelper dim = null;
            try {
                System.out.println("Going to create DB");
                dim = new DBHelper(this, "EDIIGNOW");
                dim.getWritableDatabase();
                dim.close();
                System.out.println("DONE");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String[] imgarr = dim.getColumnData(this, "LASTSEEN_MASTER", "LASTSEEN");
            String querystring = null;
            if (imgarr == null || (imgarr != null && imgarr != null && imgarr.length <= 0)) {
                // callwebservice_regular also writes REGULAREVENT to SESSIONNAME, so later
                // refreshes open the regular list. The tab highlight is not changed here.
                callwebservice_regular();
                Helper.displayAlert(this, "No Last Seen Vehicles");

            } else {

                StringBuffer arr = new StringBuffer();

                if (imgarr != null && imgarr.length > 0) {
                    for (int i = 0; i < imgarr.length; i++) {
                        arr.append("'" + imgarr[i] + "',");
                    }
                    if (arr.toString().endsWith(",")) {
                        querystring = arr.toString().substring(0, arr.toString().length() - 1);
                    }

                }



                // Present whenever at least one id was stored; the logged body is the one returned
                // to loadQuoteEventList.
                if (querystring != null) {
                    JSONObject input = new JSONObject();
                    try {
                        input.put("buyerId", Helper.getPreferences("userId", this));
                        input.put("auctionlistid", querystring);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("Requset", "" + input);
                    return input;
                }
            }
        }
        return null;
    }


    public void getData(JSONObject s) {
        Log.e("test", "test0");
        Log.e("here_list", "----------------" + s.toString());
        // Responses from both list requests arrive here, so REGULAR_EVENT is the only thing
        // telling them apart. executeServerReq keeps the value each request was sent with and
        // restores it when that request's answer arrives.
        if (REGULAR_EVENT) {
            parseRegularEventData(s);
            REGULAR_EVENT = false;
        } else {
            parseQuoteEventData(s);
        }
    }

    /**
     * Status 0 shows an alert only. SUCCESS with an exception key shows a dialog and writes the
     * message to search_filter_tv; a message equal to No record Found, ignoring case, is replaced
     * in the dialog by a localized string. SUCCESS without an exception fills the seven quote
     * lists. A JSONException stops parsing where it happens, and updateQuoteUi still runs with
     * whatever was appended.
     */
    private void parseQuoteEventData(JSONObject s) {


        try {

            if (s.getString("status").equalsIgnoreCase("0")) {
                Helper.displayAlert(this, getResources().getString(R.string.alert_norwecords_check_reguler));



            } else if (s.getString("status").equalsIgnoreCase("SUCCESS")) {
                if (s.has("exception")) {
                    if (s.getString("exception").equalsIgnoreCase("No record Found")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LastseenVehiclesActivityUpdated.this);
                        alertDialogBuilder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                dialog.dismiss();


                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show alert
                        alertDialog.show();
                        search_filter_tv.setText(s.getString("exception"));


                    } else {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LastseenVehiclesActivityUpdated.this);
                        alertDialogBuilder.setMessage(s.getString("exception"))
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                dialog.dismiss();


                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show alert
                        alertDialog.show();

                    }
                    // Runs after either dialog, so search_filter_tv ends up with the server's own
                    // message in both cases.
                    search_filter_tv.setText(s.getString("exception"));

                } else {

                    // These two lines read serverTime and vechicleList directly, so a SUCCESS
                    // answer lacking either one throws here, and no list is filled.
                    servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + s.get("serverTime"));
                    search_filter_tv.setText(getResources().getString(R.string.str_showing) + " " + s.getJSONArray("vechicleList").length() + " " + getResources().getString(R.string.live_events_vehicles));

                    if (s.has("vechicleList")) {
                        // Each vehicle becomes one model object in response order. A missing field
                        // gets the placeholder <NA>, except that mileage and repoDate get NA and
                        // detailedImageLink is left unset.
                        for (int i = 0; i < s.getJSONArray("vechicleList").length(); i++) {
                            ShortlistedVehicleDetailsPOJO sd = new ShortlistedVehicleDetailsPOJO();


                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("variant")) {
                                sd.setVariant(s.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
                            } else {
                                sd.setVariant("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("year")) {
                                sd.setYear(s.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
                            } else {
                                sd.setYear("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("detailedImageLink")) {
                                sd.setDetailedImageLink(s.getJSONArray("vechicleList").getJSONObject(i).getString("detailedImageLink"));
                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("location")) {
                                sd.setLocation(s.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
                            } else {
                                sd.setLocation("<NA>");


                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("communityName")) {
                                sd.setCommunityName(s.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
                            } else {
                                sd.setCommunityName("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId")) {
                                sd.setAuctionListId(s.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
                            } else {
                                sd.setAuctionListId("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo")) {
                                sd.setAgreementNo(s.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
                            } else {
                                sd.setAgreementNo("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel")) {
                                sd.setMakeAndModel(s.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
                            } else {
                                sd.setMakeAndModel("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo")) {
                                sd.setRegistrationNo(s.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
                            } else {
                                sd.setRegistrationNo("<NA>");

                            }

                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired")) {
                                sd.setRcRequired(s.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
                            } else {
                                sd.setRcRequired("<NA>");

                            }

                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("mileage")) {
                                sd.setMileage(s.getJSONArray("vechicleList").getJSONObject(i).getString("mileage"));
                            } else {
                                sd.setMileage("NA");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")) {
                                sd.setRepoDate(s.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate"));
                            } else {
                                sd.setRepoDate("NA");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice")) {
                                sd.setApprovedPrise(s.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
                            } else {
                                sd.setApprovedPrise("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("imageLink")) {
                                sd.setImagepath(s.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
                            } else {
                                sd.setImagepath("<NA>");

                            }

                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice")) {
                                sd.setIncrementPrice(s.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
                            } else {
                                sd.setIncrementPrice("<NA>");

                            }


                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("endCurrentPrice")) {
                                sd.setEndCurrentPrice(s.getJSONArray("vechicleList").getJSONObject(i).getString("endCurrentPrice"));
                            } else {
                                sd.setEndCurrentPrice("<NA>");

                            }


                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime")) {
                                sd.setStartDateAndTime(s.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
                            } else {
                                sd.setStartDateAndTime("<NA>");

                            }

                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime")) {
                                sd.setEndDateAndTime(s.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
                            } else {
                                sd.setEndDateAndTime("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("startPrice")) {
                                sd.setStartPrice(s.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
                            } else {
                                sd.setStartPrice("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("communityNo")) {
                                sd.setCommunityNo(s.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
                            } else {
                                sd.setCommunityNo("<NA>");

                            }
                            if (s.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport")) {
                                sd.setAivaluationReport(s.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));
                            } else {
                                sd.setAivaluationReport("<NA>");
                            }
                            ShortListedVehicles.add(sd);
                            Log.e("Hello-----", "" + sd.getVariant());

                        }

                    }
                    // Each side array is optional, but inside an entry the keys are read without
                    // has checks. One entry missing a key throws and ends parsing there, and the
                    // entries already added remain.
                    if (s.has("globalBuyerDetails")) {
                        for (int i = 0; i < s.getJSONArray("globalBuyerDetails").length(); i++) {
                            GlobalBuyerDetails gd = new GlobalBuyerDetails();
                            gd.setGlobalBidCount(s.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidCount"));
                            gd.setGlobalBidAmount(s.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidAmount"));
                            gd.setAuctionListId(s.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("auctionListId"));
                            globalbuyerdetails.add(gd);

                        }

                    }

                    // Communities in which the buyer may quote. generateCalculatedList shows
                    // Submit Quote or No Quotes Left only for vehicles whose community appears
                    // here.
                    if (s.has("buyerPermission")) {

                        for (int i = 0; i < s.getJSONArray("buyerPermission").length(); i++) {
                            BuyerPermission bp = new BuyerPermission();
                            bp.setCommunityNo(s.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));
                            buyerpermission.add(bp);

                        }
                    }
                    // Quot_buyerpermission_requst
                    if (s.has("requestedlist")) {

                        // Permission requests on record. When no permission is held, a request's
                        // status text becomes the row's button text.
                        for (int i = 0; i < s.getJSONArray("requestedlist").length(); i++) {
                            Log.e("communityNUM", "" + s.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                            BuyerPermissionRequest bpr = new BuyerPermissionRequest();
                            bpr.setRequsetedCommunityNo(s.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                            bpr.setCommunityStatus(s.getJSONArray("requestedlist").getJSONObject(i).getString("status"));
                            Quot_buyerpermission_requst.add(bpr);
                            Log.e("Permission_comunityno", "" + s.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                        }
                    }
                    // Allowed quotes per community. generateCalculatedList parses numberofquotes
                    // with Integer.parseInt, so it must be a plain integer string.
                    if (s.has("eTenderQuotes")) {
                        for (int i = 0; i < s.getJSONArray("eTenderQuotes").length(); i++) {
                            ETenderQuotes eq = new ETenderQuotes();
                            eq.setNumberofquotes(s.getJSONArray("eTenderQuotes").getJSONObject(i).getString("numberofquotes"));
                            eq.setCommunityNo(s.getJSONArray("eTenderQuotes").getJSONObject(i).getString("communityNo"));
                            etenderquotes.add(eq);

                        }
                    }
                    // The buyer's own bid count, amount and topStatus per auction list id. The
                    // count is later parsed as an int.
                    if (s.has("currentBuyerDetails")) {
                        for (int i = 0; i < s.getJSONArray("currentBuyerDetails").length(); i++) {
                            CurrentBuyerDetails cu = new CurrentBuyerDetails();
                            cu.setTopStatus(s.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("topStatus"));
                            cu.setCurrentBuyerBidAmount(s.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidAmount"));
                            cu.setCurrentBuyerBidCount(s.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidCount"));
                            cu.setAuctionListId(s.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId"));
                            currentBuyerDetails.add(cu);

                        }
                    }
                    // getBoolean accepts a JSON boolean or the strings true and false, in any
                    // letter case.
                    if (s.has("watchListDetails")) {
                        for (int i = 0; i < s.getJSONArray("watchListDetails").length(); i++) {
                            WatchListDetails wd = new WatchListDetails();
                            wd.setInWatchStatus(s.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus"));
                            wd.setAuctionListId(s.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId"));
                            watchlistdetails.add(wd);

                        }
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


// Called outside the try, so the list is redrawn even after a JSONException or a non-SUCCESS
// status. With empty lists the adapter gets zero rows.
updateQuoteUi();
    }

    /**
     * Parses into five fresh local lists rather than the fields, so a regular answer never mixes
     * with quote data or with earlier answers. Status handling follows the quote parser, except
     * that status 0 uses the no-record string and every exception message is shown as sent.
     * Missing vehicle fields become NA, approvedPrice becomes <NA> and totalBids becomes 0.
     */
    private void parseRegularEventData(JSONObject s) {
        List<ShortlistedVehicleDetailsPOJO> Rshortlisted = new ArrayList<ShortlistedVehicleDetailsPOJO>();
        List<BuyerPermission> Rbuyerpermission = new ArrayList<BuyerPermission>();
        List<BuyerPermissionRequest> Rpermissionrequst = new ArrayList<BuyerPermissionRequest>();
        List<CurrentBuyerDetails> Rcdd = new ArrayList<CurrentBuyerDetails>();
        List<WatchListDetails> Rwatchlist = new ArrayList<WatchListDetails>();

        try {
            if (s.getString("status").equalsIgnoreCase("0")) {
                Helper.displayAlert(this, getResources().getString(R.string.alert_no_recard_found));
            } else if (s.getString("status").equalsIgnoreCase("SUCCESS")) {
                if(s.has("exception")){

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LastseenVehiclesActivityUpdated.this);
                    alertDialogBuilder.setMessage(s.getString("exception"))
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {


                                            dialog.dismiss();


                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show alert
                    alertDialog.show();
                    search_filter_tv.setText(s.getString("exception"));

                }
                else{
                    // vechicleList and serverTime are read without a has check, so a SUCCESS
                    // answer without them throws, and updateregularUi then receives empty lists.
                    search_filter_tv.setText(getResources().getString(R.string.str_showing) + " " + s.getJSONArray("vechicleList").length() + " " + getResources().getString(R.string.live_events_vehicles));
                    servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + s.get("serverTime"));
                    for (int i = 0; i < s.getJSONArray("vechicleList").length(); i++) {

                        ShortlistedVehicleDetailsPOJO sd = new ShortlistedVehicleDetailsPOJO();
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("year")) {
                            sd.setYear(s.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
                        } else {
                            sd.setYear("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("imageLink")) {
                            sd.setImagepath(s.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
                        } else {
                            sd.setImagepath("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("imageStatus")) {
                            sd.setImageStatus(s.getJSONArray("vechicleList").getJSONObject(i).getString("imageStatus"));
                        } else {
                            sd.setImageStatus("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport")) {
                            sd.setAivaluationReport(s.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));
                        } else {
                            sd.setAivaluationReport("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("currentQuote")) {
                            sd.setCurrentquote(s.getJSONArray("vechicleList").getJSONObject(i).getString("currentQuote"));
                        } else {
                            sd.setCurrentquote("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("variant")) {
                            sd.setVariant(s.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
                        } else {
                            sd.setVariant("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("location")) {
                            sd.setLocation(s.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
                        } else {
                            sd.setLocation("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId")) {
                            sd.setAuctionListId(s.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
                        } else {
                            sd.setAuctionListId("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired")) {
                            sd.setRcRequired(s.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
                        } else {
                            sd.setRcRequired("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("mileage")) {
                            sd.setMileage(s.getJSONArray("vechicleList").getJSONObject(i).getString("mileage"));
                        } else {
                            sd.setMileage("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")) {
                            sd.setRepoDate(s.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate"));
                        } else {
                            sd.setRepoDate("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice")) {
                            sd.setApprovedPrise(s.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
                        } else {
                            sd.setApprovedPrise("<NA>");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel")) {
                            sd.setMakeAndModel(s.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
                        } else {
                            sd.setMakeAndModel("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo")) {
                            sd.setRegistrationNo(s.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
                        } else {
                            sd.setRegistrationNo("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo")) {
                            sd.setAgreementNo(s.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
                        } else {
                            sd.setAgreementNo("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime")) {
                            sd.setEndDateAndTime(s.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
                        } else {
                            sd.setEndDateAndTime("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("startPrice")) {
                            sd.setStartPrice(s.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
                        } else {
                            sd.setStartPrice("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime")) {
                            sd.setStartDateAndTime(s.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
                        } else {
                            sd.setStartDateAndTime("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice")) {
                            sd.setIncrementPrice(s.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
                        } else {
                            sd.setIncrementPrice("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("communityNo")) {
                            sd.setCommunityNo(s.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
                        } else {
                            sd.setCommunityNo("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("communityName")) {
                            sd.setCommunityName(s.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
                        } else {
                            sd.setCommunityName("NA");
                        }
                        if (s.getJSONArray("vechicleList").getJSONObject(i).has("totalBids")) {
                            sd.setTotalBids(s.getJSONArray("vechicleList").getJSONObject(i).getString("totalBids"));
                        } else {
                            sd.setTotalBids("0");
                        }


                        Rshortlisted.add(sd);

                    }
                    // In this mode, currentBuyerDetails entries carry only winStatus and
                    // auctionListId, which generateCalculatedList_Regular matches against each
                    // vehicle.
                    if (s.has("currentBuyerDetails")) {
                        for (int i = 0; i < s.getJSONArray("currentBuyerDetails").length(); i++) {
                            CurrentBuyerDetails cd =new CurrentBuyerDetails();
                            cd.setWinStatus_REG(s.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("winStatus"));
                            cd.setAuctionListId(s.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId"));
                            Rcdd.add(cd);

                        }
                    }
                    if (s.has("watchListDetails")) {
                        for (int i = 0; i < s.getJSONArray("watchListDetails").length(); i++) {
                            WatchListDetails wd = new WatchListDetails();
                            wd.setInWatchStatus(s.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus"));
                            wd.setAuctionListId(s.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId"));
                            Rwatchlist.add(wd);
                        }
                    }
                    // Same permission and request arrays as in the quote parser, collected here
                    // into the local lists handed to the regular row builder.
                    if (s.has("buyerPermission")) {

                        for (int i = 0; i < s.getJSONArray("buyerPermission").length(); i++) {
                            BuyerPermission bp = new BuyerPermission();
                            bp.setCommunityNo(s.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));
                            Rbuyerpermission.add(bp);
                            Log.e("Permission_comunityno", "" + s.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));

                        }
                    }
                    if (s.has("requestedlist")) {

                        for (int i = 0; i < s.getJSONArray("requestedlist").length(); i++) {
                            Log.e("communityNUM", "" + s.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                            BuyerPermissionRequest bpr = new BuyerPermissionRequest();
                            bpr.setRequsetedCommunityNo(s.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                            bpr.setCommunityStatus(s.getJSONArray("requestedlist").getJSONObject(i).getString("status"));
                            Rpermissionrequst.add(bpr);
                            Log.e("Permission_comunityno", "" + s.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                        }
                    }
                }




            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("exception", "test1");
        }
        // Outside the try, so the regular list is redrawn even when parsing failed part way; it is
        // empty when nothing was parsed.
        updateregularUi(Rshortlisted, Rbuyerpermission, Rpermissionrequst, Rcdd, Rwatchlist);
    }

    /**
     * Replaces the adapter rather than updating the old one, registers this activity for its
     * button and star callbacks, then restores the scroll position saved by loadOldOrNewPrefList.
     */
    private void updateregularUi(List<ShortlistedVehicleDetailsPOJO> rshortlisted, List<BuyerPermission> rbuyerpermission, List<BuyerPermissionRequest> rpermissionrequst, List<CurrentBuyerDetails> rcdd, List<WatchListDetails> rwatchlist) {
        Log.e("RSize_shortlisted==", "" + rshortlisted.size());
        Log.e("RSize_buyerpermission==", "" + rbuyerpermission.size());
        Log.e("RSize_currentBuye== ", "" + rcdd.size());
        Log.e("RSize_watchlist= ", "" + rwatchlist.size());

        arl_listdata_regular = new ArrayList<ReusableListPojo_Regular>();
        arl_listdata_regular = generateCalculatedList_Regular(rshortlisted, rbuyerpermission, rpermissionrequst, rcdd, rwatchlist);
        adapterreuseregular = new ListViewAdapter_Reuse_Regular(this, this, arl_listdata_regular, null);
        adapterreuseregular.setCustomButtonListnerReg(this);
        adapterreuseregular.setcustomStarListener(this);
        quoteevent_list_lv.setAdapter(adapterreuseregular);
        quoteevent_list_lv.setSelectionFromTop(index, top);
    }

    /**
     * Builds one row per vehicle in response order, and each row's first value is its index in
     * Rlist. For each vehicle it looks up the buyer's win status by auction list id, the button
     * text by community number, and the watch flag by auction list id. Each lookup scans a whole
     * side list, so the work grows with vehicles times entries.
     */
    private List<ReusableListPojo_Regular> generateCalculatedList_Regular(List<ShortlistedVehicleDetailsPOJO> rshortlisted, List<BuyerPermission> rbuyerpermission, List<BuyerPermissionRequest> rpermissionrequst, List<CurrentBuyerDetails> rcdd, List<WatchListDetails> rwatchlist) {
        List<ReusableListPojo_Regular> Rlist = new ArrayList<ReusableListPojo_Regular>();

        // Declared outside the loop, but each vehicle reassigns it in one of the branches below,
        // so no value carries over between rows.
        String permissionRequestBtnText = "Submit Quote";
        for (int i = 0; i < rshortlisted.size(); i++) {
            String RYear, RImagepath, RImageStatus, RAiValuation, RCurrentQuote, RVariant, RLocation, RAuctionId, RRcRequired, RMileage, RRepoDate, RApprovedPrice, RModelAndMake_RCRequire, RRegistrationNo, RAgreementNo, REndDateAndTime, RStartPrice, RStartdateTime, RIncrementPriceq, RCommunityNo, RCommunityName,RWinStatus, RBtnText, RTotalBids;
            RYear = rshortlisted.get(i).getYear();
            RImagepath = rshortlisted.get(i).getImagepath();
            RImageStatus = rshortlisted.get(i).getImageStatus();
            RAiValuation = rshortlisted.get(i).getAivaluationReport();
            RCurrentQuote = rshortlisted.get(i).getCurrentquote();
            RVariant = rshortlisted.get(i).getVariant();
            RMileage = rshortlisted.get(i).getMileage();
            RRepoDate = rshortlisted.get(i).getRepoDate();
            RApprovedPrice = rshortlisted.get(i).getApprovedPrise();
            RLocation = rshortlisted.get(i).getLocation();
            RAuctionId = rshortlisted.get(i).getAuctionListId();

            RRcRequired = rshortlisted.get(i).getRcRequired();
            String RModelMake = rshortlisted.get(i).getMakeAndModel();
            String RC = " | RC - ";
            // Make and model and the RC requirement are joined into one label: makeAndModel M1 and
            // rcRequired Yes give M1 | RC - Yes. A field that was missing shows as its NA
            // placeholder.
            RModelAndMake_RCRequire = RModelMake + RC + rshortlisted.get(i).getRcRequired();
            RRegistrationNo = rshortlisted.get(i).getRegistrationNo();
            RAgreementNo = rshortlisted.get(i).getAgreementNo();
            REndDateAndTime = rshortlisted.get(i).getEndDateAndTime();
            // Start and increment prices pass through Helper.replaceDecimalAndAdComa before
            // display; the other values are used as parsed.
            RStartPrice = Helper.replaceDecimalAndAdComa(rshortlisted.get(i).getStartPrice());
            RStartdateTime = rshortlisted.get(i).getStartDateAndTime();
            RIncrementPriceq = Helper.replaceDecimalAndAdComa(rshortlisted.get(i).getIncrementPrice());
            RCommunityNo = rshortlisted.get(i).getCommunityNo();
            RCommunityName = rshortlisted.get(i).getCommunityName();
            RTotalBids = rshortlisted.get(i).getTotalBids();

            // finding current buyer win or lose status
            RWinStatus = null;
            // RWinStatus stays null unless a matching entry reads Win or Lose, ignoring case.
            // Other values leave it unchanged, and with several matches the last Win or Lose is
            // kept.
            for (int k =0;k<rcdd.size();k++){
                if(rcdd.get(k).getAuctionListId().equalsIgnoreCase(rshortlisted.get(i).getAuctionListId())){

                    Log.d("auctionlistid", rcdd.get(k).getAuctionListId() + "=" + rshortlisted.get(i).getAuctionListId());
                    Log.d("auctionlistid", rcdd.get(k).getWinStatus_REG());
                    if (!(rcdd.get(k).getWinStatus_REG() == null)) {
                        Log.d("cbd123", "" + rcdd.get(k).getWinStatus_REG());
                        if (rcdd.get(k).getWinStatus_REG().equalsIgnoreCase("Lose")) {

                            RWinStatus = "Lose";
                        } else if (rcdd.get(k).getWinStatus_REG().equalsIgnoreCase("Win")) {
                            RWinStatus = "Win";
                        }
                    }
                }
            }



            // A permission for the vehicle's community gives Submit Quote. Otherwise the text is
            // Request Permission when no request is on record, or the server's status for the last
            // matching request when there is one.
            boolean isGlobalPermissionPresent = false;
            for (int k = 0; k < rbuyerpermission.size(); k++) {
                if (rbuyerpermission.get(k).getCommunityNo().equalsIgnoreCase(rshortlisted.get(i).getCommunityNo())) {
                    isGlobalPermissionPresent = true;
                }
            }
            boolean isRequestPresent = false;
            for (int k = 0; k < rpermissionrequst.size(); k++) {
                if (rpermissionrequst.get(k).getRequsetedCommunityNo().equalsIgnoreCase(rshortlisted.get(i).getCommunityNo())) {
                    isRequestPresent = true;
                }


                Log.e("communitinum", "" + rpermissionrequst.get(k).getRequsetedCommunityNo());
                Log.e("short", "" + rshortlisted.get(i).getCommunityNo());


            }
            if (isGlobalPermissionPresent) {
                permissionRequestBtnText = "Submit Quote";
            } else {
                if (!isRequestPresent) {
                    permissionRequestBtnText = "Request Permission";
                } else {
                    for (int k = 0; k < rpermissionrequst.size(); k++) {
                        if (rpermissionrequst.get(k).getRequsetedCommunityNo().equalsIgnoreCase(rshortlisted.get(i).getCommunityNo())) {
                            permissionRequestBtnText = "" + rpermissionrequst.get(k).getCommunityStatus();
                            Log.e("sButtontext", "" + permissionRequestBtnText);
                        }
                    }

                }
            }
            // The last matching watch-list entry decides; a null status, or no entry at all, means
            // the row is not watched.
            Boolean Rwatch = false;
            if (rwatchlist != null) {
                for (int k = 0; k < rwatchlist.size(); k++) {
                    if (rwatchlist.get(k).getAuctionListId().equalsIgnoreCase(rshortlisted.get(i).getAuctionListId())) {
                        if (rwatchlist.get(k).getInWatchStatus() == null) {
                            Rwatch = false;
                        } else {
                            Rwatch = rwatchlist.get(k).getInWatchStatus();
                        }
                    }
                }
            }


            // i is the row's position in Rlist, and the permission text becomes the row's button
            // label.
            Rlist.add(new ReusableListPojo_Regular(i,RYear,RImagepath,RImageStatus,RAiValuation,RCurrentQuote,RVariant,RLocation,RAuctionId,RRcRequired,RMileage,RRepoDate,RApprovedPrice,RModelAndMake_RCRequire, RRegistrationNo, RAgreementNo, REndDateAndTime, RStartPrice, RStartdateTime, RIncrementPriceq, RCommunityNo, RCommunityName, RWinStatus, permissionRequestBtnText, RTotalBids, Rwatch));

        }
        return Rlist;


    }

    // quoteevent updateui code
    private void updateQuoteUi() {
        Log.e("Size_vehicle",""+ShortListedVehicles.size());
        Log.e("Size_etender",""+etenderquotes.size());
        Log.e("Size_glovalbuyer",""+globalbuyerdetails.size());
        Log.e("Size_watchlist",""+watchlistdetails.size());
        Log.e("Size_buyerpermission",""+buyerpermission.size());
        Log.e("Size_currentbuyer`",""+currentBuyerDetails.size());


        // Rows come from the seven field lists that parseQuoteEventData filled after they were
        // cleared. A new adapter replaces the old one and is registered for this activity's
        // callbacks, then the saved scroll position is applied.
        arl_listdata = new ArrayList<ReusableListPojo>();
        arl_listdata = generateCalculatedList(ShortListedVehicles, etenderquotes, globalbuyerdetails, watchlistdetails, buyerpermission, Quot_buyerpermission_requst, currentBuyerDetails);
        adapterreuse = new ListViewAdapter_Reuse(this, this, arl_listdata, null);
        adapterreuse.setCustomButtonListner(this);
        adapterreuse.setcustomStarListener(this);
        quoteevent_list_lv.setAdapter(adapterreuse);
        quoteevent_list_lv.setSelectionFromTop(index, top);
    }

    /**
     * Any button press reported by the regular adapter reloads the stored mode from the server.
     * The position is only logged and the quote object is not read.
     */
    @Override
    public void onButtonClickListnerReg(int groupposition, submitQuotePojoObject submitQuotePojoObject) {
        Log.e("Triggeredlistreg",""+groupposition);
        loadOldOrNewPrefList();

    }

    /**
     * Joins each vehicle with the side lists to build one quote row. Quotes received come from
     * global details by auction list id, and allowed quotes from the community's eTender entry.
     * The buyer's own count, amount and topStatus come from current buyer details. Then the watch
     * flag is set and permission decides the button text.
     */
    private List<ReusableListPojo> generateCalculatedList(List<ShortlistedVehicleDetailsPOJO> rs,
                                                          List<ETenderQuotes> etenderquotes, List<GlobalBuyerDetails> globalbuyerdetails,
                                                          List<WatchListDetails> watchlistdetails,
                                                          List<BuyerPermission> buyerpermission, List<BuyerPermissionRequest> Quot_buyerpermission_requst, List<CurrentBuyerDetails> currentBuyerDetails) {

        List<ReusableListPojo> vl = new ArrayList<ReusableListPojo>();
        if (vl.size() > 0) {
            vl.clear();
        }
        for (int i = 0; i < rs.size(); i++) {


            String MakeModel, RcRequired, ImageLink, Year, AgreementNo, Location,
                    RegistrationNo, StartPrice, ReservePrice,
                    CommunityName, EndDate, imagelink, AuctionId, CommunityNo,
                    AiValuationRept, Mileage, RepoDate, ApprovedPrise,QuotesLeft;
            MakeModel=rs.get(i).getMakeAndModel();
            RcRequired=rs.get(i).getRcRequired();
            ImageLink=rs.get(i).getDetailedImageLink();
            Year=rs.get(i).getYear();
            AgreementNo=rs.get(i).getAgreementNo();
            Location=rs.get(i).getLocation();
            RegistrationNo=rs.get(i).getRegistrationNo();
            StartPrice= Helper.replaceDecimalAndAdComa(rs.get(i).getStartPrice());
            ReservePrice= Helper.replaceDecimalAndAdComa(rs.get(i).getApprovedPrise());
            CommunityName=rs.get(i).getCommunityName();
            EndDate=rs.get(i).getEndDateAndTime();
            imagelink=rs.get(i).getImagepath();
            AuctionId=rs.get(i).getAuctionListId();
            CommunityNo=rs.get(i).getCommunityNo();
            AiValuationRept=rs.get(i).getAivaluationReport();
            Mileage=rs.get(i).getMileage();
            RepoDate=rs.get(i).getRepoDate();
            ApprovedPrise=rs.get(i).getApprovedPrise();
            String Quotesreceived ,LastQuoteAmount;
            String LatesQuote,status = null;


            // Null when no global entry matches, and 0 when the matching entry has no count; with
            // several matches the last one is kept.
            Quotesreceived = null;
            for (int k = 0; k < globalbuyerdetails.size(); k++) {
                if (globalbuyerdetails.get(k).getAuctionListId().equalsIgnoreCase(rs.get(i).getAuctionListId())) {
                    // computed total number of quotes
                    Quotesreceived = (globalbuyerdetails.get(k).getGlobalBidCount() == null) ? "0" : globalbuyerdetails.get(k).getGlobalBidCount();
                    Log.d("totalquotesreceived", ":" + globalbuyerdetails.get(k).getGlobalBidCount());

                }
            }
            Log.e("hello000", "" + etenderquotes.size());
            // Stays 0 when no eTender entry matches the vehicle's community.
            int TotalQuotes = 0;
            for (int i1 = 0; i1 < etenderquotes.size(); i1++) {
                if (etenderquotes.get(i1).getCommunityNo().equalsIgnoreCase(rs.get(i).getCommunityNo())) {
                    // quotes allowed for the community
                    TotalQuotes = Integer.parseInt(etenderquotes.get(i1).getNumberofquotes());
                    Log.e("totquotesglobal", "" + TotalQuotes);

                }
            }
            LastQuoteAmount = null;
            LatesQuote = null;
            // Stays 0 when the buyer has no entry for this vehicle; auction ids are trimmed on
            // both sides before this comparison only.
            int RQuotes = 0;
            for (int i1 = 0; i1 < currentBuyerDetails.size(); i1++) {
                if (currentBuyerDetails.get(i1).getAuctionListId().trim().equalsIgnoreCase(rs.get(i).getAuctionListId().trim())) {
                    // quotes already placed by this buyer
                    RQuotes = Integer.parseInt(currentBuyerDetails.get(i1).getCurrentBuyerBidCount());

                    Log.e("comaConvertion", "" + currentBuyerDetails.get(i1).getCurrentBuyerBidAmount());
                    String tm = "" + currentBuyerDetails.get(i1).getCurrentBuyerBidAmount();

                    LastQuoteAmount = Helper.replaceDecimalAndAdComa(tm);
                    Log.d("item--" + i, "" + currentBuyerDetails.get(i1).getTopStatus());

                    // topStatus 0 gives L and 1 gives W, both with the Your Latest Quote label; 2
                    // gives NP with the not-participated string. Any other value leaves status and
                    // LatesQuote null while the amount is still set.
                    if (currentBuyerDetails.get(i1).getTopStatus().equalsIgnoreCase("0")) {
                        status = "L";
                        LatesQuote = "Your Latest Quote";

                    } else if (currentBuyerDetails.get(i1).getTopStatus().equalsIgnoreCase("1")) {
                        status = "W";
                        LatesQuote = "Your Latest Quote";

                    } else if (currentBuyerDetails.get(i1).getTopStatus().equalsIgnoreCase("2")) {
                        status = "NP";
                        LatesQuote = getResources().getString(R.string.txt_not_participated);

                    }
                }
            }
            // Quotes left is allowed minus used, floored at zero: 3 allowed and 1 used gives 2,
            // and 3 allowed and 5 used gives 0.
            int quotesleft = TotalQuotes - RQuotes;
            if (quotesleft < 0) {
                quotesleft = 0;
            }
            QuotesLeft = quotesleft + "";

            // The last matching watch-list entry decides; a null status, or no entry, means not
            // watched.
            Boolean watchList = false;
            if (watchlistdetails != null) {
                for (int k = 0; k < watchlistdetails.size(); k++) {
                    if (watchlistdetails.get(k).getAuctionListId().equalsIgnoreCase(rs.get(i).getAuctionListId())) {
                        if (watchlistdetails.get(k).getInWatchStatus() == null) {
                            watchList = false;
                        } else {
                            watchList = watchlistdetails.get(k).getInWatchStatus();
                        }
                    }
                }
            }


            // The community here is read from the ShortListedVehicles field, not from rs.
            // updateQuoteUi passes that field as rs, so both refer to the same vehicle for this
            // call.
            boolean isSubmitShow = false;
            for (int k = 0; k < buyerpermission.size(); k++) {
                if (buyerpermission.get(k).getCommunityNo().equalsIgnoreCase(ShortListedVehicles.get(i).getCommunityNo())) {
                    isSubmitShow = true;
                }
            }
            boolean isRequestPresent = false;
            for (int k = 0; k < Quot_buyerpermission_requst.size(); k++) {
                if (Quot_buyerpermission_requst.get(k).getRequsetedCommunityNo().equalsIgnoreCase(rs.get(i).getCommunityNo())) {
                    isRequestPresent = true;
                }


                Log.e("communitinum", "" + Quot_buyerpermission_requst.get(k).getRequsetedCommunityNo());
                Log.e("short", "" + rs.get(i).getCommunityNo());


            }


            // With permission, the button depends on quotes left: 0 gives No Quotes Left,
            // otherwise Submit Quote, and the row shows the latest-quote label, which is null when
            // the buyer has no entry. Without permission the label stays No Permission, and the
            // button reads Request Permission or the status of the last matching request.
            String buttonText = null, LastQuoteText = "No Permission";
            if (isSubmitShow) {

                if (Integer.parseInt(QuotesLeft) <= 0) {
                    buttonText = "No Quotes Left";

                } else {
                    buttonText = "Submit Quote";

                }
                LastQuoteText = LatesQuote;
            } else {
                if (!isRequestPresent) {
                    buttonText = "Request Permission";

                } else {
                    for (int k = 0; k < Quot_buyerpermission_requst.size(); k++) {
                        if (Quot_buyerpermission_requst.get(k).getRequsetedCommunityNo().equalsIgnoreCase(rs.get(i).getCommunityNo())) {
                            buttonText = "" + Quot_buyerpermission_requst.get(k).getCommunityStatus();
                            Log.e("sButtontext", "" + buttonText);
                        }
                    }

                }
            }


            Log.d("slastQuoteText", "" + watchList);
            Log.d("item", i + "," +
                    "" + AuctionId + "," +
                    "" + MakeModel + "," +
                    Year + "," +
                    AgreementNo + "," +
                    Location + "," +

                    "" + StartPrice + "," + ReservePrice + "," + CommunityName + "," +
                    EndDate + "," +
                    Quotesreceived + "," +
                    QuotesLeft + "," +
                    LastQuoteText + "," +
                    LastQuoteAmount + "," +
                    status + "," +
                    imagelink + "," +
                    false);


            vl.add(new ReusableListPojo(i,
                    AuctionId,
                    MakeModel,
                    Year,
                    AgreementNo,
                    Location,
                    RegistrationNo,
                    StartPrice, ReservePrice, CommunityName,
                    EndDate,
                    Quotesreceived,
                    QuotesLeft,
                    LastQuoteText,

                    LastQuoteAmount,
                    status,
                    imagelink,
                    watchList,
                    CommunityNo,
                    buttonText,
                    TotalQuotes,
                    AiValuationRept,
                    RcRequired,
                    Mileage,
                    RepoDate,
                    ApprovedPrise,
                    ImageLink));
        }
        return vl;
    }
    /**
     * Saved by loadOldOrNewPrefList and applied by both update methods; both start at 0 before the
     * first save.
     */
    int top,index;
    /**
     * Runs after onCreate and again on each return to this screen. A quote answer still in flight
     * arrives after the clear below and fills the emptied lists. The regular list is unaffected,
     * since its parser uses local lists. A load starts here only if none has run yet.
     */
    @Override
    public void onResume(){
        super.onResume();
        // This clears the quote event lists on every resume. The requested-permission list is
        // part of this clear.
        refreshList();
        Helper.getPreferences("SESSIONNAME", this);
        Helper.getPreferences("SESSIONINDEX", this);

        if (!isLoaded)
            loadOldOrNewPrefList();
    }

    /**
     * Empties the seven quote-event lists only. The adapters are not touched, so the rows on
     * screen stay until the next update replaces the adapter.
     */
    private void refreshList(){
        ShortListedVehicles.clear();
        etenderquotes.clear();
        globalbuyerdetails.clear();
        watchlistdetails.clear();
        buyerpermission.clear();
        Quot_buyerpermission_requst.clear();
        currentBuyerDetails.clear();
    }

    /**
     * Posts a smooth scroll to selectedPosition 100 ms later, through a Handler bound to the
     * calling thread's looper.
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

    /**
     * Creates a new drawer on each call, puts settings_page behind the right side, then looks up
     * and labels the drawer buttons from string resources. It also shows the stored userId and
     * mobno, and replaces the menu icon's listener so later taps toggle this drawer.
     */
    private void setupNavDrawer(){
        mNav = new SimpleSideDrawer(this);
        mNav.setRightBehindContentView(R.layout.settings_page);

        ((Button)findViewById(R.id.home_settings_ll)).setText(""+getResources().getString(R.string.str_home));
        ((Button)findViewById(R.id.laungage_settings_ll)).setText("  "+getResources().getString(R.string.strLanguageSetting));
        ((Button)findViewById(R.id.vehlimit_settings_ll)).setText("  "+getResources().getString(R.string.strAvailableLimit));
        ((Button)findViewById(R.id.reqpermission_setting_ll)).setText("  "+getResources().getString(R.string.strRequestForPermission));
        ((Button)findViewById(R.id.reqrefund_settings_ll)).setText("  "+getResources().getString(R.string.strRequestForRefund));
        ((Button)findViewById(R.id.changeloc_settings_ll)).setText("  "+getResources().getString(R.string.strChangeLocation));
        ((Button)findViewById(R.id.mybidding_settings_ll)).setText("  "+getResources().getString(R.string.strMyBidding));
        ((Button)findViewById(R.id.specialevents_settings_ll)).setText("  "+getResources().getString(R.string.strPayonline));
        ((Button)findViewById(R.id.payment_history_ll)).setText("  "+getResources().getString(R.string.strPaymentHistory));
        ((Button)findViewById(R.id.pament_process_ttyps)).setText("  "+getResources().getString(R.string.strAccountStatement));
        ((Button)findViewById(R.id.document_settings_ll)).setText("  "+getResources().getString(R.string.strDocumentUpload));
        ((Button)findViewById(R.id.contactus_settings_ll)).setText("  "+getResources().getString(R.string.strContactUs));
        ((Button)findViewById(R.id.logout_settings_ll)).setText("  "+getResources().getString(R.string.strLogout));


        ((TextView)findViewById(R.id.settings_userid_textView)).setText(Helper.getPreferences("userId",this));
        ((TextView)findViewById(R.id.settings_mobile_textView)).setText(Helper.getPreferences("mobno", this));


        findViewById(R.id.lastseen_searchql_menu_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNav.toggleRightDrawer();
            }
        });
        // Goes to HomeActivity and finishes this one, so Back from there does not return here.
        findViewById(R.id.home_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cccccc", "-------------Clickedreqpermission_setting_ll");

                Intent intent0 = new Intent(LastseenVehiclesActivityUpdated.this, HomeActivity.class);
                startActivity(intent0);
                finish();

            }
        });
        findViewById(R.id.laungage_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("cccccc", "--Laungage Settings");
                Helper.displayAlertLaungages(LastseenVehiclesActivityUpdated.this);
            }
        });
        findViewById(R.id.vehlimit_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close toggles the left drawer, then dismisses. The dialog text is built from the
                // stored vechicleLimit, limitPrice, expiryDate and emdMain preferences, with the
                // rs string resource before the price.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                mNav.toggleLeftDrawer();
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(LastseenVehiclesActivityUpdated.this).setTitle("Available Limit")
                        .setMessage("Available Vehicle Limit :"+ Helper.getPreferences("vechicleLimit",LastseenVehiclesActivityUpdated.this)+"\n"+
                                "Available Buying Limit :"+ getResources().getString(R.string.rs)+Helper.getPreferences("limitPrice",LastseenVehiclesActivityUpdated.this)+"\n"+
                                " Expiry Date :"+Helper.getPreferences("expiryDate", LastseenVehiclesActivityUpdated.this)+"\n"+
                                " EMD Main Balance :"+Helper.getPreferences("emdMain", LastseenVehiclesActivityUpdated.this))
                        .setPositiveButton("Close", dialogClickListener)
                        .show();
            }
        });
        findViewById(R.id.reqpermission_setting_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only constructs RequestPermission with this activity and the string 2; the
                // reference is not kept.
                RequestPermission requestPermission = new RequestPermission(LastseenVehiclesActivityUpdated.this, "2");

            }
        });
        findViewById(R.id.reqrefund_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same call as the permission button, with the string 3.
                RequestPermission requestPermission = new RequestPermission(LastseenVehiclesActivityUpdated.this, "3");
            }
        });
        findViewById(R.id.changeloc_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleLeftDrawer runs before LocationListActivity starts, and this activity is
                // not finished, so Back returns here.
                mNav.toggleLeftDrawer();
                Intent intent = new Intent(LastseenVehiclesActivityUpdated.this, LocationListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.mybidding_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LastseenVehiclesActivityUpdated.this, MyBidding.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.contactus_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent5 = new Intent(LastseenVehiclesActivityUpdated.this,
                        ContactUs.class);
                startActivity(intent5);
            }
        });
        findViewById(R.id.specialevents_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts PayOnlineActivity from mContext, which is this activity, then finishes
                // this one.
                Intent intent_special = new Intent(LastseenVehiclesActivityUpdated.this.mContext, PayOnlineActivity.class);
                startActivity(intent_special);
                finish();
            }
        });
        findViewById(R.id.logout_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout extra is set to true, and the three flags start LoginActivity in a
                // cleared task, so no earlier screen remains under it.
                Intent intent3 = new Intent(LastseenVehiclesActivityUpdated.this, LoginActivity.class);
                intent3.putExtra("logout",  true);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                finish();

            }
        });
    }

    /**
     * Any button press reported by the quote adapter reloads the stored mode; the position is only
     * logged and the quote object is not read.
     */
    @Override
    public void onButtonClickListner(int positionq, submitQuotePojoObject obj) {
        Log.e("Triggeredlist",""+positionq);
        loadOldOrNewPrefList();

    }

    /**
     * isquotedata chooses which row list and adapter to change, and group_position must be a valid
     * index in that list. Only the in-memory row and the display change here, followed by a
     * Snackbar that matches the new state.
     */
    @Override
    public void onStarClickListner(int group_position, boolean isSelected, boolean isquotedata) {
        if(isquotedata){
            Log.e("Triggeredquotelist",""+group_position);
            arl_listdata.get(group_position).setWatchListed(isSelected);
            adapterreuse.notifyDataSetChanged();
            if(isSelected){
                Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
            }else {
                Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
            }
        }else{
            Log.e("Triggeredreglist",""+group_position);
            arl_listdata_regular.get(group_position).setWatchlisted(isSelected);
            adapterreuseregular.notifyDataSetChanged();
            if(isSelected){
                Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
            }else {
                Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
