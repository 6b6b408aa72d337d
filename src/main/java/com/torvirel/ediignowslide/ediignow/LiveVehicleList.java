/*
 * Shows a buyer the live vehicles of one community as a scrolling list, in either quote-event or
 * regular-event mode, and hosts a settings side drawer. onCreate takes the community and event
 * type from intent extras or from a Base64 deep-link key, records the mode in QUOTE_REFRESH, and
 * calls loadOldOrNewPrefList, which runs loadQuoteEventList or callwebservice_regular. Both set
 * REGULAR_EVENT, clear the cached quote lists and call executeServerReq, which POSTs a JSON body
 * from framedInput_Quoteevent or framedInput_Regularevent through Volley. getData hands a
 * successful reply to the matching parser, whose model lists are joined by auction list id and
 * community number into row objects for a freshly built adapter. The chosen mode is also kept in
 * the "SESSIONNAME" preference, and adapter button and star callbacks either reload the list or
 * update a single row.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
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
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.RequestPermission;
import com.torvirel.ediignowslide.Helper.SimpleSideDrawer;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBack;
import com.torvirel.ediignowslide.models.BuyerPermission;
import com.torvirel.ediignowslide.models.CurrentBuyerDetails;
import com.torvirel.ediignowslide.models.ETenderQuotes;
import com.torvirel.ediignowslide.models.GlobalBuyerDetails;
import com.torvirel.ediignowslide.models.ShortlistedVehicleDetailsPOJO;
import com.torvirel.ediignowslide.models.WatchListDetails;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the button and star listener on whichever adapter it builds, so
 * callbacks from both list types land in the same methods; the isQuoteEvent flag of the star
 * callback chooses which row list and adapter get updated.
 */
public class LiveVehicleList extends Activity implements ListViewAdapter_Reuse.customButtonListener,ListViewAdapter_Reuse_Regular.customButtonListener, ListViewAdapter_Reuse.customStarListener, ListViewAdapter_Reuse_Regular.customStarListener,CallBack {
    /**
     * Set true by every branch of loadOldOrNewPrefList. onCreate calls that method before the
     * first onResume, so the load in onResume is skipped and the list is not requested twice on
     * start-up.
     */
    boolean isLoaded = false;
    ListView quoteevent_list_lv;

    /**
     * Only one adapter is attached to quoteevent_list_lv at a time: updateQuoteUi and
     * updateregularUi each build a new adapter on every load and replace whatever the list showed
     * before.
     */
    ListViewAdapter_Reuse adapterreuse;
    ListViewAdapter_Reuse_Regular adapterreuseregular;


    ArrayList<String> sellerlist_arl = new ArrayList<String>();


    /**
     * Selects the URL and body in executeServerReq and the parser in getData. loadQuoteEventList
     * sets it false, callwebservice_regular and the no-record dialog set it true, and getData
     * resets it to false after parsing regular data, so it has to be set before every
     * executeServerReq call.
     */
    public boolean REGULAR_EVENT = false;
    /**
     * Holds "QUOTEEVENT", "REGULAREVENT" or "NA". "NA" means the mode is not chosen yet;
     * loadOldOrNewPrefList then replaces it with the saved "SESSIONNAME" preference before
     * deciding which list to load.
     */
    public String QUOTE_REFRESH = "NA";

    Context mContext = this;

    TextView Search_refresh_tv;

    /**
     * Scroll position saved by loadOldOrNewPrefList before a reload and restored with
     * setSelectionFromTop once the new adapter is bound. For example, if row 12 is the first
     * visible row and its top sits 40 pixels above the list edge, index is 12 and top is -40, and
     * the reloaded list opens at the same spot.
     */
    int index, top;

    TextView search_filtericon_tv,servertime_filter_tv, search_filter_tv;
    TextView refresh_home_tv;
    TextView searchql_menu_tv;
    SimpleSideDrawer mNav;


    /**
     * Rows currently bound to the two adapters. onStarClickListner indexes them by adapter
     * position, so they must stay in the same order as the rows on screen.
     */
    List<ReusableListPojo> arl_listdata;
    List<ReusableListPojo_Regular> arl_listdata_regular;


    /**
     * Filled from the "requestedlist" array of either reply. Rows for a community without
     * permission show "Request Permission" while requstedStatus is still "NA", and show
     * requstedCommStatus otherwise.
     */
    String requstedStatus="NA";
    String requstedCommStatus="Awaiting permission";

    /**
     * Filter choices returned by FilterActivity; "NA" marks a filter as unset. They stay null
     * until onActivityResult fills them, and the request builders read them only once applyFilter
     * has set isFilterApplied.
     */
    String imageStatus, vehicleRC, inspectReport,yeardetails, auctionEndHour ;


    String tag,eventType;
    int communityNo;
    /**
     * Re-read from the "vechRegModelAgreeNo" intent extra every time a request body is built; an
     * absent extra or the text "null" becomes an empty string.
     */
    String vechRegModelAgreeNo ;



    /**
     * Deep-link values: the community as text, the offer type and the token. The defaults stand
     * when the activity is opened through extras; offerType and tokenNo are sent only in the
     * unfiltered quote-event body.
     */
    String tokenNo ="NA", offerType="0",communityNO="0";
    /**
     * Cache for quote-event replies: refreshList empties these six lists before each request and
     * parseQuoteEventData appends to them, so without the clear earlier rows would be shown again.
     * Regular-event parsing uses local lists instead.
     */
    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<>();//For  Quote Event
    List<ETenderQuotes> etenderquotes = new ArrayList<>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
    List<WatchListDetails> watchlistdetails = new ArrayList<>();
    List<BuyerPermission> buyerpermission = new ArrayList<>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<>();

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Turned on by applyFilter and not turned off anywhere in this activity, so after the first
     * applied filter every later request, in either mode, carries the filter fields.
     */
    boolean isFilterApplied =false;

    /**
     * Sets up the full-screen window and layout, resolves the community and mode, makes the first
     * load, then wires the refresh, filter and menu controls. The first load starts before
     * search_filter_tv and servertime_filter_tv are looked up; Volley delivers the reply on the
     * main thread later, after onCreate has returned and both views are set.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide action bar
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set full screen layout
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature above has to run before setContentView; Android rejects a window
        // feature requested after content has been added.
        setContentView(R.layout.newsearchactivity);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Analytics collection is switched on here; loadQuoteEventList also logs a
        // "LoadQuoteLiveEvents" event on each quote load.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled (true);
        quoteevent_list_lv = (ListView) findViewById(R.id.quoteevent_rulist_lv);

        //For Filter Button hide
        final LinearLayout mframe = (LinearLayout) findViewById(R.id.frag_butn);
        // Only this filter container is hidden; search_filtericon_tv still opens FilterActivity.
        mframe.setVisibility(View.GONE);



       Bundle extras = getIntent().getExtras();
        // Extras path, used when another screen starts this activity. getInt gives 0 for a missing
        // "communityNo" and getString gives null for a missing "eventType", which then selects
        // quote mode below.
        if (extras != null && !extras.isEmpty()) {
           communityNo = extras.getInt("communityNo");
            eventType = extras.getString("eventType");

           if (vechRegModelAgreeNo != null)
               vechRegModelAgreeNo = "";

            Log.d("communityNo",communityNo+"");
           Log.d("eventType",eventType+"");
            Log.d("vechRegModelAgreeNo111",vechRegModelAgreeNo+"");

        }else
        {

           // This is the deep-link entry path. The "key" query parameter is Base64 text holding
           // community, offer type and token. A missing URI or key (NPE), a key that is not
           // Base64, fewer than three parts, or a non-numeric community is swallowed here. In that
           // case the defaults "0", "0" and "NA" remain, communityNo stays 0 and eventType stays
           // null, so the quote list is shown.
           try {

                  // getData() is null when the activity was started without a URI, and
                  // getQueryParameter returns null when "key" is absent; both lead to a
                  // NullPointerException that is caught below.
                  String userData = getIntent().getData().getQueryParameter("key");
                  userData =fromBase64(userData);
                  // Pattern.quote is needed because split takes a regular expression and "|" is
                  // alternation there; unquoted, "||" matches the empty string and would split
                  // between every character. With quoting, a decoded text such as "12||1||abc"
                  // yields three parts.
                  String[] data =userData.split(Pattern.quote("||"));


                  // The three fields are assigned one by one before parseInt runs, so a failure
                  // part way keeps the earlier ones: a two-part key sets communityNO and offerType
                  // before data[2] throws, and a non-numeric first part keeps all three strings
                  // while communityNo stays 0.
                  communityNO = data[0];
                  offerType = data[1];
                  tokenNo = data[2];

               Log.e("communityNO111",communityNO);
               Log.e("offerType111",offerType);
               Log.e("tokenNo111",tokenNo);



               // eventType "0" is what routes the deep link into quote mode in the check that
               // follows.
               communityNo = Integer.parseInt(communityNO);
               eventType="0";


            } catch (NullPointerException e) {

            }catch (NumberFormatException pe){

            } catch (IndexOutOfBoundsException exe){

            } catch (IllegalArgumentException iae){

            }



        }

        // "0" in any case means quote mode; every other non-null value, for example "1", means
        // regular mode. toggleButtonView gets the tab for the chosen mode first and the other tab
        // second.
        if (eventType != null )
        {
            if(eventType.equalsIgnoreCase("0")) {
                QUOTE_REFRESH = "QUOTEEVENT";

                toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);

            }
            else {
                QUOTE_REFRESH = "REGULAREVENT";


                toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);

            }

        } else
        {
            //For checking Quote Event or Regular event
            QUOTE_REFRESH = "QUOTEEVENT";
        }



        searchql_menu_tv = (TextView) findViewById(R.id.searchql_menu_tv);
        Search_refresh_tv = (TextView) findViewById(R.id.refresh_srsearch_tv);
       // First load of the list; it also sets isLoaded, which keeps onResume from loading again.
       loadOldOrNewPrefList();

        //For Page Refresh
        Search_refresh_tv.setOnClickListener(new View.OnClickListener() {

            // Reloads the current mode while keeping the scroll position that loadOldOrNewPrefList
            // captures.
            public void onClick(View v) {
                    loadOldOrNewPrefList();
            }
       });




        search_filtericon_tv = (TextView) findViewById(R.id.search_filtericon_tv);
        search_filtericon_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FilterActivity.class);
                // Request code 2 is the one onActivityResult checks for the filter result.
                startActivityForResult(intent, 2);
            }
        });

        servertime_filter_tv=(TextView)findViewById(R.id.servertime_filter_tv);

        search_filter_tv=(TextView)findViewById(R.id.search_filter_tv);


        // setupNavDrawer, called again at the end of onCreate, sets its own click listener on this
        // same view; that later listener replaces this one, so a tap toggles the right drawer.
        searchql_menu_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                setupNavDrawer();
            }
        });

        //For Navigation Drawer
         setupNavDrawer();


    }

    /**
     * For request code 2 the four filter extras are stored, and a filtered reload happens when at
     * least one of them is not "NA". For example imageStatus "Y" with the other three "NA"
     * reloads; all four "NA" leaves the list and isFilterApplied as they were, though the values
     * stay stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            imageStatus = data.getStringExtra("imageStatus");
            vehicleRC = data.getStringExtra("vehicleRC");
            inspectReport = data.getStringExtra("inspectReport");
            yeardetails =data.getStringExtra("yeardetails");



            if (!imageStatus.equalsIgnoreCase("NA") || !vehicleRC.equalsIgnoreCase("NA")|| !inspectReport.equalsIgnoreCase("NA")|| (!yeardetails.equalsIgnoreCase("NA")))
            {
                applyFilter();
            }
            Log.e("FilterStatus",""+imageStatus);
            Log.e("FilterStatus1",""+vehicleRC);
            Log.e("FilterStatus2",""+inspectReport);
            Log.e("FilterStatus3",""+yeardetails);

        }

    }

    /**
     * Marks the filter as active and reloads the current mode; the filter values themselves were
     * already stored by onActivityResult.
     */
    private void applyFilter() {
        isFilterApplied = true;
        loadOldOrNewPrefList();
    }

    /**
     * Resolves the mode and starts a load. When QUOTE_REFRESH is "NA" it is replaced by the saved
     * "SESSIONNAME" value; "NA" or "QUOTEEVENT" then loads quote events, and any other value, null
     * included, loads regular events.
     */
    public void loadOldOrNewPrefList() {
        // Scroll state is taken before the reload; getChildAt(0) is the first visible row view,
        // and it is null on an empty list, which gives top 0.
        index = quoteevent_list_lv.getFirstVisiblePosition();
        View v = quoteevent_list_lv.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();

        if (QUOTE_REFRESH != null) {
            if (QUOTE_REFRESH.equalsIgnoreCase("NA")) {
                QUOTE_REFRESH = Helper.getPreferences("SESSIONNAME", LiveVehicleList.this);
                Helper.getPreferences("SESSIONINDEX", LiveVehicleList.this);



            }
        }

        if (QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("NA")) {

            //For getting the Quote Event
            loadQuoteEventList();
            isLoaded = true;

        } else if (QUOTE_REFRESH != null && QUOTE_REFRESH.equalsIgnoreCase("QUOTEEVENT")) {


            //For getting the Quote Event
            loadQuoteEventList();
            isLoaded = true;
        } else {
            //For getting the Regular Event
            callwebservice_regular();
            isLoaded = true;
        }


    }


    /**
     * Back resets the saved session name to "NA" and the index to "0" and removes the four stored
     * filter selections, so the next launch starts in an unresolved mode without filters. Leaving
     * through the drawer's home, pay-online or logout entries skips this reset.
     */
    public void onBackPressed() {
        Helper.setPreferences("SESSIONNAME", "NA", LiveVehicleList.this);
        Helper.setPreferences("SESSIONINDEX", "0", LiveVehicleList.this);
        // remove Filter Selection
        Helper.removeFIlterSelection(LiveVehicleList.this, "imageStatus");
        Helper.removeFIlterSelection(LiveVehicleList.this, "VehicleRC");
        Helper.removeFIlterSelection(LiveVehicleList.this, "inspectionReport");
        Helper.removeFIlterSelection(LiveVehicleList.this, "YearDetails");
        super.onBackPressed();

    }

    /**
     * Logs the analytics event, saves "QUOTEEVENT" as the session name, then sets REGULAR_EVENT to
     * false before clearing the cache and sending the request; executeServerReq reads that flag to
     * pick the quote URL and body.
     */
    private void loadQuoteEventList() {



        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LiveVehicleList.this);
        Bundle bundle = new Bundle();
        bundle.putString("live_events", "Selected Live Events");
        mFirebaseAnalytics.logEvent("LoadQuoteLiveEvents", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


        Helper.setPreferences("SESSIONNAME", "QUOTEEVENT", LiveVehicleList.this);


        REGULAR_EVENT = false;
        // Has to run before the request because parseQuoteEventData appends to the shared lists
        // instead of replacing them.
        refreshList();

        executeServerReq();




    }


    /**
     * Handler for the two mode tabs: it compares the tapped view with both tab views, restyles
     * them, shows "Loading..." and loads the chosen mode. A view matching neither tab does
     * nothing.
     */
    public void selectFrag(View view) {

        if (view == findViewById(R.id.nreqular_btn)) {

            toggleButtonView(R.id.nreqular_btn, R.id.nquote_btn);

            //For Loading Event
            search_filter_tv.setText("Loading...");

            //For calling reugular event Server
            callwebservice_regular();


        } else if (view == findViewById(R.id.nquote_btn)) {

            toggleButtonView(R.id.nquote_btn, R.id.nreqular_btn);

            //For Loading Event
            search_filter_tv.setText("Loading...");

            //For getting the Quote Event
            loadQuoteEventList();

        }

    }


    /**
     * Switches to regular events: REGULAR_EVENT is set before sending so executeServerReq builds
     * the regular body, then "REGULAREVENT" is recorded in preferences and in QUOTE_REFRESH. The
     * request is asynchronous, so both writes are done before the reply is parsed.
     */
    private void callwebservice_regular() {


        REGULAR_EVENT = true;

        //Refresh the loaded List
        refreshList();

        executeServerReq();

        //Saving the Preferences
        Helper.setPreferences("SESSIONNAME", "REGULAREVENT", LiveVehicleList.this);
        QUOTE_REFRESH = "REGULAREVENT";


    }


    /**
     * Builds the regular-event request body. Without a filter it holds buyerId, communityNo and
     * vechRegModelAgreeNo. With a filter, each filter value that is neither "NA" nor empty is
     * added as well; vehicleRC "Y" with the rest "NA" gives buyerId, vehicleRC, communityNo and
     * vechRegModelAgreeNo. A JSONException is only printed, and the keys put so far are still
     * returned.
     */
    private JSONObject framedInput_Regularevent() {


        // An extra equal to the text "null", in any case, is treated like a missing one and
        // becomes an empty string.
        if (getIntent() != null && getIntent().getStringExtra("vechRegModelAgreeNo")!= null && !getIntent().getStringExtra("vechRegModelAgreeNo").equalsIgnoreCase("null"))
        {
            vechRegModelAgreeNo = getIntent().getStringExtra("vechRegModelAgreeNo");
        }else
        {
            vechRegModelAgreeNo = "";
        }



        JSONObject sendJsonObject = new JSONObject();

        if(isFilterApplied) {
            try {

                sendJsonObject.put("buyerId", Helper.getPreferences("userId", mContext));

                // Each filter field is sent only when it is neither "NA" in any case nor empty;
                // communityNo and vechRegModelAgreeNo follow in every filtered body.
                if (!imageStatus.equalsIgnoreCase("NA") && imageStatus.length() >0) {
                    sendJsonObject.put("imageStatus", imageStatus);

                }

                if (!vehicleRC.equalsIgnoreCase("NA") && vehicleRC.length() >0 ) {
                    sendJsonObject.put("vehicleRC", vehicleRC);

                }
                if (!inspectReport.equalsIgnoreCase("NA") && inspectReport.length() > 0) {
                    sendJsonObject.put("inspectReport", inspectReport);
                }

                if (!yeardetails.equalsIgnoreCase("NA") && yeardetails.length() > 0) {
                    sendJsonObject.put("yeardetails", yeardetails);
                }
                sendJsonObject.put("communityNo", communityNo);
                sendJsonObject.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
                Log.e("request222222",sendJsonObject+"");

            }catch (JSONException exec){
                exec.printStackTrace();
            }

        }
        else{
            try {
                sendJsonObject.put("buyerId",Helper.getPreferences("userId",mContext));
                sendJsonObject.put("communityNo",communityNo);
                sendJsonObject.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
                Log.e("request1111111",sendJsonObject+"");
            }catch (JSONException exce){
                exce.printStackTrace();
            }

        }

        return sendJsonObject;
    }




    /**
     * Restyles the mode tabs: the view with the first id gets the white rounded background and
     * dark blue text, the second one the blue background and white text.
     */
    private void toggleButtonView(int id, int id1) {
        TextView tv = (TextView) findViewById(id);
        tv.setBackgroundResource(R.drawable.rounded_edge_rectangle_white);
        tv.setTextColor(Color.parseColor("#023C75"));

        TextView tv1 = (TextView) findViewById(id1);
        tv1.setBackgroundResource(R.drawable.rounded_edge_rectangle_blue);
        tv1.setTextColor(Color.parseColor("#FFFFFF"));
    }




    /**
     * Sends the POST for the current mode. It picks the URL and body from REGULAR_EVENT, shows a
     * non-cancelable progress dialog and queues a Volley JsonObjectRequest with JSON headers. The
     * reply goes to getData on the main thread; a network error is turned into {"status":
     * "error"}, which getData reports as "No data found". Without a network no request is made,
     * and the caller has already cleared the quote cache.
     */
    private void executeServerReq() {
        String url;
        JSONObject map = new JSONObject();
        // The empty JSONObject is replaced in both branches by the builder's result.
        if (REGULAR_EVENT) {
            url = URLs.REGULAREVENT_URL;
            map = framedInput_Regularevent();
        } else {
            url = URLs.QUOTEEVENT_URL;
            map = framedInput_Quoteevent();
        }
        if (Helper.isNetworkAvailable(LiveVehicleList.this)) {

            // The user cannot dismiss this dialog; only the response or error listener closes it.
            final ProgressDialog Dialog = new ProgressDialog(mContext);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, map,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("liveEventsRes",""+response);
                            getData(response);
                            // A failure while dismissing is printed and ignored, so it cannot undo
                            // the list already bound by getData.
                            try {
                                Dialog.dismiss();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // The error listener builds a reply with status "error" so that getData
                        // shows its message; the dialog is dismissed after getData returns.
                        JSONObject assetJSONOBJ = new JSONObject("{\"status\": \"error\"}");
                        getData(assetJSONOBJ);
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }) {
                @Override
                public Map<String,String> getHeaders() throws AuthFailureError {
                    HashMap<String,String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // 20000 ms timeout and zero retries: a slow request fails once and goes to the error
            // listener instead of being resent, so the backoff multiplier has no effect here.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The shared MyVolley queue runs the request; Volley delivers the listeners' callbacks
            // on the main thread.
            MyVolley.getInstance(mContext).addToRequestQueue(jsObjRequest);
            Log.e("liveEveRequestURL",""+jsObjRequest);
        } else {

            // Only a snackbar is shown; the adapter already on the list stays bound.
            Snackbar.make(quoteevent_list_lv, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }

    }


    /**
     * Builds the quote-event request body. Unfiltered, it adds offer_type and token_id as strings
     * to buyerId, communityNo and vechRegModelAgreeNo; a deep link carrying offer type "1" sends
     * offer_type "1", while a normal launch sends "0" and "NA". Filtered, offer_type and token_id
     * are left out and only non-"NA", non-empty filter values are added.
     */
    private JSONObject framedInput_Quoteevent() {


        if (getIntent() != null && getIntent().getStringExtra("vechRegModelAgreeNo")!= null && !getIntent().getStringExtra("vechRegModelAgreeNo").equalsIgnoreCase("null"))
        {
            vechRegModelAgreeNo = getIntent().getStringExtra("vechRegModelAgreeNo");
        }else
        {
            vechRegModelAgreeNo = "";
        }
        JSONObject sendJsonObject = new JSONObject();

        if(isFilterApplied) {
            try {

                sendJsonObject.put("buyerId", Helper.getPreferences("userId", mContext));

                if (!imageStatus.equalsIgnoreCase("NA") && imageStatus.length() >0) {
                    sendJsonObject.put("imageStatus", imageStatus);

                }

                if (!vehicleRC.equalsIgnoreCase("NA") && vehicleRC.length() >0 ) {
                    sendJsonObject.put("vehicleRC", vehicleRC);

                }
                if (!inspectReport.equalsIgnoreCase("NA") && inspectReport.length() > 0) {
                    sendJsonObject.put("inspectReport", inspectReport);
                }

                if (!yeardetails.equalsIgnoreCase("NA") && yeardetails.length() > 0) {
                    sendJsonObject.put("yeardetails", yeardetails);
                }
                sendJsonObject.put("communityNo", communityNo);
                sendJsonObject.put("vechRegModelAgreeNo", vechRegModelAgreeNo);

            }catch (JSONException exec){
                exec.printStackTrace();
            }

        }
        else{
            try {
                sendJsonObject.put("buyerId",Helper.getPreferences("userId",mContext));
                sendJsonObject.put("communityNo",communityNo);
                sendJsonObject.put("offer_type",""+offerType);
                sendJsonObject.put("token_id",""+tokenNo);
                sendJsonObject.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
                Log.e("request",sendJsonObject+"");
            }catch (JSONException exce){
                exce.printStackTrace();
            }

        }

        return sendJsonObject;
    }




    /**
     * Routes a reply. Only a "status" of "SUCCESS" in any case reaches a parser; every other
     * status, including the synthetic "error", shows "No data found", and a reply without "status"
     * throws JSONException, shown as "Parser exception". After regular parsing REGULAR_EVENT goes
     * back to false.
     */
    public void getData(JSONObject assetJSONOBJ) {
        try {
            if (assetJSONOBJ.getString("status").equalsIgnoreCase("SUCCESS")) {
                if (REGULAR_EVENT)  {
                    parseRegularEventData(assetJSONOBJ);
                    REGULAR_EVENT = false;
                }
                else {
                    parseQuoteEventData(assetJSONOBJ);

                }
            }else {

                //No data found
                Snackbar.make(quoteevent_list_lv, "No data found...", Snackbar.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            //Parser exception
            Snackbar.make(quoteevent_list_lv, "Parser exception...", Snackbar.LENGTH_LONG).show();
        }
    }




    /**
     * Parses a quote-event reply into the shared lists and ends with updateQuoteUi, also after a
     * JSONException, so rows parsed before a bad entry are still shown. An "exception" key shows a
     * dialog instead of rows; for "No record Found" the OK button switches to the regular request.
     */
    private void parseQuoteEventData(JSONObject response) {


        try {
            // A status of "0" shows the no-records alert without parsing anything.
            if (response.getString("status").equalsIgnoreCase("0")) {

                //No Records Found
                Helper.displayAlert(LiveVehicleList.this, getResources().getString(R.string.alert_norwecords_check_reguler));

            } else if (response.getString("status").equalsIgnoreCase("SUCCESS")) {

                if(response.has("exception") )
                {
                    if(response.getString("exception").equalsIgnoreCase("No record Found"))
                    {
                        //Alert For No records Found
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveVehicleList.this);
                        builder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The fallback sets REGULAR_EVENT and calls
                                        // executeServerReq directly, so QUOTE_REFRESH, the saved
                                        // session name and the tab styling are not changed on this
                                        // path.
                                        REGULAR_EVENT=true;
                                        dialog.dismiss();
                                        //Load the Regular Event instead
                                        executeServerReq();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }else {
                        //Any Exception
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveVehicleList.this);
                        builder.setMessage(response.getString("exception"))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    // In both exception cases the message text also replaces the status line.
                    search_filter_tv.setText(response.getString("exception"));


                } else {

                    // The count shown is the length of "vechicleList"; getJSONArray throws when
                    // that key is missing, so control jumps to the catch before the has() check
                    // below, and updateQuoteUi binds the lists that refreshList emptied.
                    servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + response.get("serverTime"));
                    search_filter_tv.setText(getResources().getString(R.string.str_showing) + " " + response.getJSONArray("vechicleList").length() + " " + getResources().getString(R.string.live_events_vehicles));

                    if(response.has("vechicleList")) {
                        for (int i = 0; i < response.getJSONArray("vechicleList").length(); i++) {

                            // Each entry becomes one POJO; missing keys become "<NA>" except
                            // mileage and repoDate, which become "NA", and detailedImageLink,
                            // which is simply not set.
                            ShortlistedVehicleDetailsPOJO da = new ShortlistedVehicleDetailsPOJO();

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("variant"))
                                da.setVariant(response.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
                            else
                                da.setVariant("<NA>");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("year"))
                                da.setYear(response.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
                            else
                                da.setYear("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("detailedImageLink"))
                                da.setDetailedImageLink(response.getJSONArray("vechicleList").getJSONObject(i).getString("detailedImageLink"));


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("location"))
                                da.setLocation(response.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
                            else
                                da.setLocation("<NA>");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("communityName"))
                                da.setCommunityName(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
                            else
                                da.setCommunityName("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId"))
                                da.setAuctionListId(response.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
                            else
                                da.setAuctionListId("<NA>");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo"))
                                da.setAgreementNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
                            else
                                da.setAgreementNo("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel"))
                                da.setMakeAndModel(response.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
                            else
                                da.setMakeAndModel("<NA>");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo"))
                                da.setRegistrationNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
                            else
                                da.setRegistrationNo("<NA>");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired"))
                                da.setRcRequired(response.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
                            else
                                da.setRcRequired("<NA>");
                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("mileage"))
                                da.setMileage(response.getJSONArray("vechicleList").getJSONObject(i).getString("mileage"));
                            else
                                da.setMileage("NA");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("repoDate"))
                                da.setRepoDate(response.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate"));
                            else
                                da.setRepoDate("NA");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice"))
                                da.setApprovedPrise(response.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
                            else
                                da.setApprovedPrise("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("imageLink"))
                                da.setImagepath(response.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
                            else
                                da.setImagepath("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice"))
                                da.setIncrementPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
                            else
                                da.setIncrementPrice("<NA>");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("endCurrentPrice"))
                                da.setEndCurrentPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("endCurrentPrice"));
                            else
                                da.setEndCurrentPrice("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime"))
                                da.setStartDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
                            else
                                da.setStartDateAndTime("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime"))
                                da.setEndDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
                            else
                                da.setEndDateAndTime("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("startPrice"))
                                da.setStartPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
                            else
                                da.setStartPrice("<NA>");

                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("communityNo"))
                                da.setCommunityNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
                            else
                                da.setCommunityNo("<NA>");


                            if (response.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport"))
                                da.setAivaluationReport(response.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));
                            else
                                da.setAivaluationReport("<NA>");




                            // Appended, not replaced, which is why refreshList clears this list
                            // before each request.
                            ShortListedVehicles.add(da);

                            Log.e("Hello-----", response.getJSONArray("vechicleList").getJSONObject(i).optString("variant"));
                        }

                    }

                    // Global bid counts per auction list id. Every key is read with getString, so
                    // one entry missing a key throws and stops all later arrays from being read.
                    if(response.has("globalBuyerDetails")) {
                        for (int i = 0; i < response.getJSONArray("globalBuyerDetails").length(); i++) {
                            GlobalBuyerDetails data1 = new GlobalBuyerDetails();

                            data1.setGlobalBidCount(response.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidCount"));
                            data1.setGlobalBidAmount(response.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidAmount"));
                            data1.setAuctionListId(response.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("auctionListId"));

                            globalbuyerdetails.add(data1);

                        }
                    }
                    // Communities the buyer may quote in; generateCalculatedList marks a row
                    // permitted when its communityNo matches one of these.
                    if(response.has("buyerPermission")) {
                        Log.e("buyerPermission",""+response.getJSONArray("buyerPermission"));
                        for (int i = 0; i < response.getJSONArray("buyerPermission").length(); i++) {
                            BuyerPermission data2 = new BuyerPermission();

                            data2.setCommunityNo(response.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));
                            buyerpermission.add(data2);

                        }
                    }

                    // Each entry overwrites both status fields, so only the last entry survives.
                    // For entries (communityNo 5, "Pending") then (7, "Rejected"), requstedStatus
                    // ends as "7" and requstedCommStatus as "Rejected", and every unpermitted row
                    // then shows "Rejected".
                    if (response.has("requestedlist")) {
                        Log.e("requestedlist1111", "" +response.getJSONArray("requestedlist"));
                        for (int i = 0; i < response.getJSONArray("requestedlist").length(); i++) {


                            requstedStatus = ""+response.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo");
                            requstedCommStatus = ""+response.getJSONArray("requestedlist").getJSONObject(i).getString("status");


                            Log.e("requstedStatus", "==" + requstedStatus);
                        }
                    }



                    // Allowed quote count per community; generateCalculatedList subtracts the
                    // buyer's own bid count from it.
                    if(response.has("eTenderQuotes")) {
                        for (int i = 0; i < response.getJSONArray("eTenderQuotes").length(); i++) {
                            ETenderQuotes data3 = new ETenderQuotes();

                            data3.setNumberofquotes(response.getJSONArray("eTenderQuotes").getJSONObject(i).getString("numberofquotes"));
                            data3.setCommunityNo(response.getJSONArray("eTenderQuotes").getJSONObject(i).getString("communityNo"));
                            etenderquotes.add(data3);

                        }
                    }

                    // The buyer's own bid per auction: topStatus, amount, count and auction list
                    // id, matched to rows by auction list id.
                    if(response.has("currentBuyerDetails")) {
                        for (int i = 0; i < response.getJSONArray("currentBuyerDetails").length(); i++) {
                            CurrentBuyerDetails data4 = new CurrentBuyerDetails();

                            data4.setTopStatus(response.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("topStatus"));
                            data4.setCurrentBuyerBidAmount(response.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidAmount"));
                            data4.setCurrentBuyerBidCount(response.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidCount"));
                            data4.setAuctionListId(response.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId"));

                            currentBuyerDetails.add(data4);

                        }
                    }

                    // getBoolean accepts a JSON boolean or the strings "true" and "false";
                    // anything else throws and ends parsing.
                    if(response.has("watchListDetails")) {
                        for (int i = 0; i < response.getJSONArray("watchListDetails").length(); i++) {
                            WatchListDetails data5 = new WatchListDetails();

                            data5.setInWatchStatus(response.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus"));
                            data5.setAuctionListId(response.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId"));

                            watchlistdetails.add(data5);

                        }
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the list is rebuilt from whatever the shared lists hold at
        // this point.
        updateQuoteUi();

    }

    /**
     * Parses a regular-event reply into four lists created per call, so nothing from an earlier
     * reply is mixed in, then passes them to updateregularUi. Missing vehicle keys become "NA",
     * except approvedPrice ("<NA>") and totalBids ("0"). An "exception" key only shows a dialog
     * and the message, with no fallback to the other mode.
     */
    private void parseRegularEventData(JSONObject response) {

        final List<ShortlistedVehicleDetailsPOJO> Shortlistedpojo = new ArrayList<ShortlistedVehicleDetailsPOJO>();
        final List<BuyerPermission> BuyerPermissionpojo = new ArrayList<BuyerPermission>();
        final List<CurrentBuyerDetails> CurrentBuyerpojo = new ArrayList<CurrentBuyerDetails>();
        final List<WatchListDetails> WatchListpojo = new ArrayList<WatchListDetails>();
        try {
            if (response.getString("status").equalsIgnoreCase("0")) {
                // Uses a different no-records text from the quote path.
                Helper.displayAlert(LiveVehicleList.this, getResources().getString(R.string.alert_no_recard_found));

            } else if (response.getString("status").equalsIgnoreCase("SUCCESS")) {

                if(response.has("exception") )
                {
                    //Any Exception
                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveVehicleList.this);
                    builder.setMessage(response.getString("exception"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();


                    search_filter_tv.setText(response.getString("exception"));


                } else {
                    //Parse Json data

                    search_filter_tv.setText(getResources().getString(R.string.str_showing) + " " + response.getJSONArray("vechicleList").length() + " " + getResources().getString(R.string.live_events_vehicles));
                    servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + response.get("serverTime"));


                    // No has() guard here: a missing "vechicleList" already threw at the count
                    // text above, leaving empty lists for updateregularUi.
                    for (int i = 0; i < response.getJSONArray("vechicleList").length(); i++) {

                        ShortlistedVehicleDetailsPOJO da = new ShortlistedVehicleDetailsPOJO();

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("year"))
                            da.setYear("NA");
                        else
                            da.setYear(response.getJSONArray("vechicleList").getJSONObject(i).getString("year"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("imageLink"))
                            da.setImagepath("NA");
                        else
                            da.setImagepath(response.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("imageStatus"))
                            da.setImageStatus("NA");
                        else
                            da.setImageStatus(response.getJSONArray("vechicleList").getJSONObject(i).getString("imageStatus"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport"))
                            da.setAivaluationReport("NA");
                        else
                            da.setAivaluationReport(response.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("currentQuote"))
                            da.setCurrentquote("NA");
                        else
                            da.setCurrentquote(response.getJSONArray("vechicleList").getJSONObject(i).getString("currentQuote"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("variant"))
                            da.setVariant("NA");
                        else
                            da.setVariant(response.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("location"))
                            da.setLocation("NA");
                        else
                            da.setLocation(response.getJSONArray("vechicleList").getJSONObject(i).getString("location"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId"))
                            da.setAuctionListId("NA");
                        else
                            da.setAuctionListId(response.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired"))
                            da.setRcRequired("NA");
                        else
                            da.setRcRequired(response.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("mileage"))
                            da.setMileage("NA");
                        else
                            da.setMileage(response.getJSONArray("vechicleList").getJSONObject(i).getString("mileage"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("repoDate"))
                            da.setRepoDate("NA");
                        else
                            da.setRepoDate(response.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice"))
                            da.setApprovedPrise("<NA>");
                        else
                            da.setApprovedPrise(response.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel"))
                            da.setMakeAndModel("NA");
                        else
                            da.setMakeAndModel(response.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo"))
                            da.setRegistrationNo("NA");
                        else
                            da.setRegistrationNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo"))
                            da.setAgreementNo("NA");
                        else
                            da.setAgreementNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime"))
                            da.setEndDateAndTime("NA");
                        else
                            da.setEndDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("startPrice"))
                            da.setStartPrice("NA");
                        else
                            da.setStartPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime"))
                            da.setStartDateAndTime("NA");
                        else
                            da.setStartDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));


                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice"))
                            da.setIncrementPrice("NA");
                        else
                            da.setIncrementPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("communityNo"))
                            da.setCommunityNo("NA");
                        else
                            da.setCommunityNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("communityName"))
                            da.setCommunityName("NA");
                        else
                            da.setCommunityName(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));

                        if (!response.getJSONArray("vechicleList").getJSONObject(i).has("totalBids"))
                            da.setTotalBids("0");
                        else
                            da.setTotalBids(response.getJSONArray("vechicleList").getJSONObject(i).getString("totalBids"));

                        Shortlistedpojo.add(da);

                    }

                    // Regular replies use only winStatus and auctionListId from each buyer entry.
                    if(response.has("currentBuyerDetails")) {
                        for (int j = 0; j < response.getJSONArray("currentBuyerDetails").length(); j++) {
                            CurrentBuyerDetails data4 = new CurrentBuyerDetails();

                            data4.setWinStatus_REG(response.getJSONArray("currentBuyerDetails").getJSONObject(j).getString("winStatus"));
                            data4.setAuctionListId(response.getJSONArray("currentBuyerDetails").getJSONObject(j).getString("auctionListId"));

                            CurrentBuyerpojo.add(data4);
                        }
                    }

                    if(response.has("watchListDetails")) {
                        for (int k = 0; k < response.getJSONArray("watchListDetails").length(); k++) {
                            WatchListDetails data1 = new WatchListDetails();

                            data1.setInWatchStatus(response.getJSONArray("watchListDetails").getJSONObject(k).getBoolean("inWatchStatus"));
                            data1.setAuctionListId(response.getJSONArray("watchListDetails").getJSONObject(k).getString("auctionListId"));

                            WatchListpojo.add(data1);
                        }
                    }

                    if(response.has("buyerPermission")) {
                        for (int l = 0; l < response.getJSONArray("buyerPermission").length(); l++) {
                            BuyerPermission data2 = new BuyerPermission();
                            data2.setCommunityNo(response.getJSONArray("buyerPermission").getJSONObject(l).getString("communityNo"));
                            BuyerPermissionpojo.add(data2);

                            Log.e("Permission_comunityno", response.getJSONArray("buyerPermission").getJSONObject(l).getString("communityNo"));


                        }

                    }

                    // Same last-entry-wins rule as the quote parser; the values feed permitStatus
                    // in generateCalculatedList_Regular.
                    if (response.has("requestedlist")) {
                        Log.e("requestedlist1111", "" +response.getJSONArray("requestedlist"));
                        for (int i = 0; i < response.getJSONArray("requestedlist").length(); i++) {


                            requstedStatus = ""+response.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo");
                            requstedCommStatus = ""+response.getJSONArray("requestedlist").getJSONObject(i).getString("status");


                            Log.e("requstedStatus", "==" + requstedStatus);
                        }
                    }



                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("exception","test1");
        }


        // Called after the try block, also after a JSONException, so rows parsed before a bad
        // entry are shown.
        updateregularUi(Shortlistedpojo, BuyerPermissionpojo, CurrentBuyerpojo, WatchListpojo);
    }

    /**
     * Builds the row list, creates a new regular adapter registered for button and star callbacks,
     * binds it, and restores the saved scroll position. The buyer permission list is only passed
     * through to the join.
     */
    private void updateregularUi(final List<ShortlistedVehicleDetailsPOJO> shortlistedpojo, List<BuyerPermission> buyerPermissionpojo, final List<CurrentBuyerDetails> currentBuyerpojo, final List<WatchListDetails> watchListpojo) {

        Log.e("RSize_shortlisted==", "" + shortlistedpojo.size());
        Log.e("RSize_buyerpermission==", "" + buyerPermissionpojo.size());
        Log.e("RSize_currentBuye== ", "" + currentBuyerpojo.size());
        Log.e("RSize_watchlist= ", "" + watchListpojo.size());

        //Setting up the Regular event List
        arl_listdata_regular = new ArrayList<>();
        // The row list is kept in the field so that onStarClickListner can update a row by
        // position.
        arl_listdata_regular = generateCalculatedList_Regular(shortlistedpojo, buyerPermissionpojo, currentBuyerpojo, watchListpojo);

        adapterreuseregular = new ListViewAdapter_Reuse_Regular(LiveVehicleList.this, this,arl_listdata_regular,this);
        adapterreuseregular.setCustomButtonListnerReg(this);
        adapterreuseregular.setcustomStarListener(this);
        quoteevent_list_lv.setAdapter(adapterreuseregular);

        // Restores the index and top captured before the request was sent.
        quoteevent_list_lv.setSelectionFromTop(index, top);

    }

    /**
     * Builds one row per vehicle in reply order. Permission comes from a community match in
     * buyerPermissionpojo, the watch flag from the last watch entry with the same auction list id,
     * and win from the last matching buyer entry, where "Win" and "Lose" in any case are
     * normalised and other values become "NA". Prices go through Helper.replaceDecimalAndAdComa,
     * currentQuote only when it is not "NA".
     */
    private List<ReusableListPojo_Regular> generateCalculatedList_Regular(List<ShortlistedVehicleDetailsPOJO> shortlistedpojo, List<BuyerPermission> buyerPermissionpojo, List<CurrentBuyerDetails> currentBuyerpojo, List<WatchListDetails> watchListpojo) {
        ArrayList<ReusableListPojo_Regular> arl_listdata = new ArrayList<>();
        String year;
        String img_path = null;
        String img_status=null;
        String aiValReport=null;
        String variant = null;
        String st_quote=null;
        String auclid=null;
        String communityName = null;
        String vehNwModel = null;
        String RCavalable = null;//RC
        String vehRegNo = null;
        String agreeNo = null;
        String startDateAndTime = null;
        String location= null;
        String endDateAndTime = null;
        String startPrice = null;//Start Price
        String incrementPrice = null;
        String commNo = null;
        String win = "NA";
        String totalBids = null;
        String mileage = null;
        String repo_Date=null;
        String apPrice=null;
        Boolean inWatch = false;


        for (int i = 0; i < shortlistedpojo.size(); i++) {
            year = shortlistedpojo.get(i).getYear();
            img_path = shortlistedpojo.get(i).getImagepath();
            img_status =shortlistedpojo.get(i).getImageStatus();
            aiValReport = shortlistedpojo.get(i).getAivaluationReport();
            st_quote = shortlistedpojo.get(i).getCurrentquote();

            if(!st_quote.equalsIgnoreCase("NA"))
                st_quote = Helper.replaceDecimalAndAdComa(shortlistedpojo.get(i).getCurrentquote());
            else
                st_quote = "NA";

            variant = shortlistedpojo.get(i).getVariant();
            location = shortlistedpojo.get(i).getLocation();
            auclid = shortlistedpojo.get(i).getAuctionListId();
            RCavalable = shortlistedpojo.get(i).getRcRequired();//RC Avaliable
            // Model text joins make and model with the RC value: make and model "M" with RC "Yes"
            // gives "M | RC - Yes".
            vehNwModel = shortlistedpojo.get(i).getMakeAndModel() + " | RC - " + shortlistedpojo.get(i).getRcRequired();//Model
            vehRegNo = shortlistedpojo.get(i).getRegistrationNo();
            agreeNo = shortlistedpojo.get(i).getAgreementNo();
            endDateAndTime = shortlistedpojo.get(i).getEndDateAndTime();
            // Unlike currentQuote, start and increment prices go through the helper even when they
            // hold the "NA" default.
            startPrice = Helper.replaceDecimalAndAdComa(shortlistedpojo.get(i).getStartPrice());
            startDateAndTime = shortlistedpojo.get(i).getStartDateAndTime();
            incrementPrice = Helper.replaceDecimalAndAdComa(shortlistedpojo.get(i).getIncrementPrice());
            commNo = shortlistedpojo.get(i).getCommunityNo();
            communityName = shortlistedpojo.get(i).getCommunityName();
            totalBids = shortlistedpojo.get(i).getTotalBids();

            mileage = shortlistedpojo.get(i).getMileage();
            repo_Date = shortlistedpojo.get(i).getRepoDate();
            apPrice = shortlistedpojo.get(i).getApprovedPrise();

            boolean permitted = false;


            // Any matching community sets permitted; further matches change nothing.
            for (int j = 0; j < buyerPermissionpojo.size(); j++) {
                if (buyerPermissionpojo.get(j).getCommunityNo().equalsIgnoreCase(shortlistedpojo.get(i).getCommunityNo())) {
                    permitted = true;
                }
            }


            Log.e("requstedStatus2", "==" + requstedStatus);

            // A permitted row shows "Submit Quote"; an unpermitted row shows "Request Permission"
            // while requstedStatus is "NA", and otherwise the last request status, such as
            // "Pending".
            String permitStatus = permitted ? "Submit Quote" : requstedStatus.equalsIgnoreCase("NA") ? "Request Permission" : requstedCommStatus;

            inWatch = false;
            if (watchListpojo != null) {
                for (int j1 = 0; j1 < watchListpojo.size(); j1++) {
                    // Later matches overwrite earlier ones, and a null status counts as not
                    // watched.
                    if (watchListpojo.get(j1).getAuctionListId().equalsIgnoreCase(shortlistedpojo.get(i).getAuctionListId())) {
                        inWatch = watchListpojo.get(j1).getInWatchStatus() == null ? false : watchListpojo.get(j1).getInWatchStatus();
                    }
                }
            }

            for (int j2 = 0; j2 < currentBuyerpojo.size(); j2++) {
                if (currentBuyerpojo.get(j2).getAuctionListId().equalsIgnoreCase(shortlistedpojo.get(i).getAuctionListId())) {

                    Log.d("auctionlistid", currentBuyerpojo.get(j2).getAuctionListId() + "=" + shortlistedpojo.get(i).getAuctionListId());
                    Log.d("auctionlistid", currentBuyerpojo.get(j2).getWinStatus_REG());

                    win = currentBuyerpojo.get(j2).getWinStatus_REG().equalsIgnoreCase("Win") ? "Win" : currentBuyerpojo.get(j2).getWinStatus_REG().equalsIgnoreCase("Lose") ? "Lose" : "NA";

                    if (currentBuyerpojo.get(j2).getWinStatus_REG() == null)
                        win = "NA";

                    Log.d("*match-found*", win);

                }
            }

            // i is the row's position in the returned list, and the argument order has to match
            // the ReusableListPojo_Regular constructor.
            arl_listdata.add(new ReusableListPojo_Regular(i, year, img_path, img_status, aiValReport, st_quote, variant, location, auclid,
                    RCavalable,
                    mileage,
                    repo_Date,
                    apPrice,
                    vehNwModel, vehRegNo, agreeNo,
                    endDateAndTime,
                    startPrice,
                    startDateAndTime,
                    incrementPrice,
                    commNo, communityName, win, permitStatus, totalBids, inWatch));

            win = null;
        }
        return arl_listdata;
    }



    /**
     * Joins the six shared quote lists into rows, binds a new quote adapter registered for button
     * and star callbacks, and restores the saved scroll position.
     */
    private void updateQuoteUi() {
        Log.e("Size_vehicle", "" + ShortListedVehicles.size());
        Log.e("Size_etender", "" + etenderquotes.size());
        Log.e("Size_glovalbuyer", "" + globalbuyerdetails.size());
        Log.e("Size_watchlist", "" + watchlistdetails.size());
        Log.e("Size_buyerpermission", "" + buyerpermission.size());
        Log.e("Size_currentbuyer`", "" + currentBuyerDetails.size());
        arl_listdata = new ArrayList<>();
        arl_listdata = generateCalculatedList(ShortListedVehicles, etenderquotes, globalbuyerdetails, watchlistdetails, buyerpermission, currentBuyerDetails);

        adapterreuse = new ListViewAdapter_Reuse(LiveVehicleList.this,  this ,arl_listdata, this);
        adapterreuse.setCustomButtonListner(this);
        adapterreuse.setcustomStarListener(this);
        quoteevent_list_lv.setAdapter(adapterreuse);

        quoteevent_list_lv.setSelectionFromTop(index, top);

    }



    /**
     * Any button on a regular row reloads the whole list in the current mode; position and value
     * are only logged.
     */
    @Override
    public void onButtonClickListnerReg(int position, submitQuotePojoObject value) {
        Log.e("Triggeredlistreg", "" + position);
        loadOldOrNewPrefList();
    }



    /**
     * Builds one quote row per vehicle. globalbid_cnt comes from the last global entry with the
     * same auction list id (a null count gives "0", no match leaves null); totquotes from the last
     * eTender entry with the same community; bid count, formatted amount and status from the last
     * current-buyer entry whose trimmed auction list id matches. Remaining quotes is totquotes
     * minus the buyer's count, floored at 0.
     */
    private List<ReusableListPojo>  generateCalculatedList(List<ShortlistedVehicleDetailsPOJO> shortlistedpojo,
                                                          List<ETenderQuotes> etenderquotes,
                                                          List<GlobalBuyerDetails> globalbuyerdetails,
                                                          List<WatchListDetails> watchlistdetails,
                                                          List<BuyerPermission> buyerpermission,
                                                          List<CurrentBuyerDetails> currentBuyerDetails) {
        ArrayList<ReusableListPojo> arl_listdata = new ArrayList<>();


        if (arl_listdata.size() > 0) arl_listdata.clear();


        for (int i = 0; i < shortlistedpojo.size(); i++) {

            String makeAndModel = shortlistedpojo.get(i).getMakeAndModel();
            String detailedImageLink =shortlistedpojo.get(i).getDetailedImageLink();
            String vehcle_year = shortlistedpojo.get(i).getYear();
            String agreementNo = shortlistedpojo.get(i).getAgreementNo();
            String loc_name = shortlistedpojo.get(i).getLocation();
            String vechRegNo = shortlistedpojo.get(i).getRegistrationNo();

            String startPrice = Helper.replaceDecimalAndAdComa(shortlistedpojo.get(i).getStartPrice());
            // Both the formatted approved price and the raw approvedPrice value are passed to the
            // row.
            String formattedApprovedPrice = Helper.replaceDecimalAndAdComa(shortlistedpojo.get(i).getApprovedPrise());

            String communityName = shortlistedpojo.get(i).getCommunityName();
            String endDateAndTime = shortlistedpojo.get(i).getEndDateAndTime();
            String imagePath = shortlistedpojo.get(i).getImagepath();
            String auctn_listid = shortlistedpojo.get(i).getAuctionListId();
            String commNo = shortlistedpojo.get(i).getCommunityNo();

            String aiValReport = shortlistedpojo.get(i).getAivaluationReport();

            String RC = shortlistedpojo.get(i).getRcRequired(); //RC
            String millage = shortlistedpojo.get(i).getMileage(); //Millage
            String repoDate = shortlistedpojo.get(i).getRepoDate();
            String approvedPrice = shortlistedpojo.get(i).getApprovedPrise();




            int totquotes = 0;

            String globalbid_cnt = null;
            for (int i1 = 0; i1 < globalbuyerdetails.size(); i1++) {
                if (globalbuyerdetails.get(i1).getAuctionListId().equalsIgnoreCase(shortlistedpojo.get(i).getAuctionListId())) {
                    globalbid_cnt = globalbuyerdetails.get(i1).getGlobalBidCount()==null?"0":globalbuyerdetails.get(i1).getGlobalBidCount();
                    Log.d("totalquotesreceived", ":" + globalbuyerdetails.get(i1).getGlobalBidCount());
                }
            }


           Log.e("hello000",""+etenderquotes.size());
            for (int i1 = 0; i1 < etenderquotes.size(); i1++) {
                if (etenderquotes.get(i1).getCommunityNo().equalsIgnoreCase(shortlistedpojo.get(i).getCommunityNo())) {
                   // parseInt reads the quote count text directly, so it must be a plain integer.
                   totquotes = Integer.parseInt(etenderquotes.get(i1).getNumberofquotes());

                    Log.e("totquotesglobal",""+totquotes);
                }
            }

            String currentBuyerBidAmount = null;
            int cbBidCount=0;
            String status = null;
            String myBid = null;
            for (int i1 =0; i1 < currentBuyerDetails.size();i1++){
                // Only this join trims both ids, so " 42" and "42" match here but not in the watch
                // or global joins.
                if(currentBuyerDetails.get(i1).getAuctionListId().trim().equalsIgnoreCase(shortlistedpojo.get(i).getAuctionListId().trim()))
                {
                    cbBidCount = Integer.parseInt(currentBuyerDetails.get(i1).getCurrentBuyerBidCount());
                    String parseBid = ""+currentBuyerDetails.get(i1).getCurrentBuyerBidAmount();
                    Log.e("comaConvertion",parseBid);
                    currentBuyerBidAmount =Helper.replaceDecimalAndAdComa(parseBid);
                    Log.d("item--"+i,""+currentBuyerDetails.get(i1).getTopStatus());

                    // topStatus "0" gives status "L" and "1" gives "W", both with "Your Latest
                    // Quote"; "2" gives "NP" with the not-participated text. Any other value, or
                    // no matching entry, leaves status and myBid null.
                    if(currentBuyerDetails.get(i1).getTopStatus().equalsIgnoreCase("0")) {
                        status = "L";
                        myBid ="Your Latest Quote";
                    }
                    else if(currentBuyerDetails.get(i1).getTopStatus().equalsIgnoreCase("1")){
                        status = "W";
                        myBid ="Your Latest Quote";
                    }
                    else if(currentBuyerDetails.get(i1).getTopStatus().equalsIgnoreCase("2")){
                        status = "NP";
                        myBid =getResources().getString(R.string.txt_not_participated);
                    }

                }

            }


            // Example: totquotes 5 and two own bids give "3"; totquotes 2 and four own bids give
            // -2, floored to "0". With no eTender match totquotes is 0, so the result is "0".
            int remainingquotesval = totquotes - cbBidCount;
            remainingquotesval = remainingquotesval < 0 ? 0 : remainingquotesval;
            String remainigquote = "" + remainingquotesval;

            Boolean inWatch = false;
            if (watchlistdetails != null) {
                for (int k = 0; k < watchlistdetails.size(); k++) {
                    if (watchlistdetails.get(k).getAuctionListId().equalsIgnoreCase(shortlistedpojo.get(i).getAuctionListId()))
                    {
                        inWatch = watchlistdetails.get(k).getInWatchStatus() ==null?false:watchlistdetails.get(k).getInWatchStatus();
                    }
                }
            }

            //Permission Check for the community
            boolean permitted = false;
            for (int j = 0; j < buyerpermission.size(); j++) {
                if (buyerpermission.get(j).getCommunityNo().equalsIgnoreCase(shortlistedpojo.get(i).getCommunityNo())) {
                    permitted = true;

                }
            }
            Log.e("requstedStatus1", "==" + requstedStatus);
            // Unpermitted rows keep "No Permission"; permitted rows take myBid, which is null when
            // the buyer has no entry for that auction.
            String lastQuoteText = "No Permission" ;
            String submitText ;

            if (permitted) {
                // Permitted rows without quotes left show "No Quotes Left", so a community with no
                // eTender entry ends here as well.
                if(remainingquotesval <=0)
                {
                    submitText ="No Quotes Left";

                }else {
                    submitText ="Submit Quote";
                }
                lastQuoteText = myBid;
            }else {
                // Same wording rule as in the regular list.
                submitText = requstedStatus.equalsIgnoreCase("NA") ? "Request Permission" : requstedCommStatus;
            }

            Log.d("slastQuoteText", "" + inWatch);
            Log.d("item", "" + i     + "," +
                    auctn_listid     + "," +
                    makeAndModel         + "," +
                    vehcle_year   + "," +
                    agreementNo    + "," +
                    loc_name       + "," +
                    startPrice     + "," +
                    formattedApprovedPrice  + "," +
                    communityName       + "," +
                    endDateAndTime + "," +
                    globalbid_cnt  + "," +
                    remainigquote  + "," +
                    lastQuoteText     + "," +
                    currentBuyerBidAmount  + "," +
                    status + "," +
                    imagePath       + "," + false);
            // Constructor order matters: the formatted start and approved prices come early, the
            // raw approvedPrice near the end, and totquotes is passed as an int.
            arl_listdata.add(new ReusableListPojo(i, auctn_listid, makeAndModel, vehcle_year, agreementNo, loc_name, vechRegNo, startPrice, formattedApprovedPrice, communityName, endDateAndTime, globalbid_cnt, remainigquote, lastQuoteText, currentBuyerBidAmount, status, imagePath, inWatch, commNo, submitText,totquotes , aiValReport, RC, millage, repoDate,approvedPrice,detailedImageLink));
        }

        return arl_listdata;

    }



    /**
     * CallBack hook with an empty body, so a reloadList notification does not refresh this screen.
     */
    @Override
    public void reloadList(){
    }


    /**
     * Any button on a quote row reloads the current mode, keeping the scroll position; position
     * and value are only logged.
     */
    @Override
    public void onButtonClickListner(int position, submitQuotePojoObject value) {
        Log.e("Triggeredlist", "" + position);

       loadOldOrNewPrefList();
    }



    /**
     * Updates only the tapped row's watch flag in the bound row list and redraws, then confirms
     * with a snackbar. The quote branch has no try block; in the regular branch any exception,
     * such as a position outside the list, shows "Try again." instead.
     */
    @Override
    public void onStarClickListner(int position, boolean value,boolean isQuoteEvent) {


       if (isQuoteEvent)
       {


           Log.e("Triggeredquotelist", "" + position);

            boolean currentValue = value;
            arl_listdata.get(position).setWatchListed(value);
            adapterreuse.notifyDataSetChanged();


            if (currentValue)
                Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
            else
                Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();


        }
        else
        {

           try {
               boolean currentValue = value;
               arl_listdata_regular.get(position).setWatchlisted(value);
               adapterreuseregular.notifyDataSetChanged();

               if (currentValue)
                   Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
               else
                   Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();

           }catch (Exception e){
               Snackbar.make(quoteevent_list_lv, "Try again.", Snackbar.LENGTH_LONG).show();
           }

       }



    }


    /**
     * Empties the quote cache on each resume and reloads only while isLoaded is false. The rows
     * already bound to the adapter are separate lists built by generateCalculatedList, so clearing
     * the cache leaves the visible list unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Refresh the loaded List
        refreshList();

        Helper.getPreferences("SESSIONNAME", LiveVehicleList.this);
        Helper.getPreferences("SESSIONINDEX", LiveVehicleList.this);

        if (!isLoaded) {
            loadOldOrNewPrefList();
        }

    }


    /**
     * Empties the six quote-event lists; the regular parser's local lists are not touched.
     */
    private void refreshList() {
        ShortListedVehicles.clear();
        etenderquotes.clear();
        globalbuyerdetails.clear();
        watchlistdetails.clear();
        buyerpermission.clear();
        currentBuyerDetails.clear();

    }

    /**
     * Posts a smooth scroll on the calling thread's looper to run after 100 ms instead of
     * scrolling at once.
     */
    private void scrollToPosition(final ListView mListView, final int selectedPosition){

        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                mListView.smoothScrollToPosition(selectedPosition);
            }
        }, 100);
    }


    /**
     * Creates a new SimpleSideDrawer with settings_page as its right-hand view, then finds the
     * drawer's views through the activity's own findViewById, so those lookups expect the
     * settings_page views to be reachable once setRightBehindContentView returns. Labels get two
     * leading spaces except Home, and each entry gets its click handler. Every call builds another
     * drawer and binds every listener again.
     */
    private void setupNavDrawer() {

        mNav = new SimpleSideDrawer(this);
        mNav.setRightBehindContentView(R.layout.settings_page);

        //For Username or UserId
        TextView profileUserId = (TextView) findViewById(R.id.settings_userid_textView);
        // User id and mobile number are shown as stored in preferences.
        profileUserId.setText(Helper.getPreferences("userId", mContext));

        //For MobileId
        TextView profileMobileId = (TextView) findViewById(R.id.settings_mobile_textView);
        profileMobileId.setText(Helper.getPreferences("mobno", mContext));


        Button home_rightss45 = (Button) findViewById(R.id.home_settings_ll);
        home_rightss45.setText(getResources().getString(R.string.str_home));

        Button languages_rightss45 = (Button) findViewById(R.id.laungage_settings_ll);
        languages_rightss45.setText("  "+getResources().getString(R.string.strLanguageSetting));


        Button vehlimit_rightss45 = (Button) findViewById(R.id.vehlimit_settings_ll);
        vehlimit_rightss45.setText("  "+getResources().getString(R.string.strAvailableLimit));

        Button reqPermission_rightss45 = (Button) findViewById(R.id.reqpermission_setting_ll);
        reqPermission_rightss45.setText("  "+getResources().getString(R.string.strRequestForPermission));

        Button refundRequest_rightss45 = (Button) findViewById(R.id.reqrefund_settings_ll);
        refundRequest_rightss45.setText("  "+getResources().getString(R.string.strRequestForRefund));

        Button changeLoc_rightss45 = (Button) findViewById(R.id.changeloc_settings_ll);
        changeLoc_rightss45.setText("  "+getResources().getString(R.string.strChangeLocation));

        Button myBidding_rightss45 = (Button) findViewById(R.id.mybidding_settings_ll);
        myBidding_rightss45.setText("  "+getResources().getString(R.string.strMyBidding));

        Button specialEvents = (Button) findViewById(R.id.specialevents_settings_ll);
        specialEvents.setText("  "+getResources().getString(R.string.strPayonline));

        Button payHistory = (Button) findViewById(R.id.payment_history_ll);
        payHistory.setText("  "+getResources().getString(R.string.strPaymentHistory));

        Button payProcess = (Button) findViewById(R.id.pament_process_ttyps);
        payProcess.setText("  "+getResources().getString(R.string.strAccountStatement));


        Button documents = (Button) findViewById(R.id.document_settings_ll);
        documents.setText("  "+getResources().getString(R.string.strDocumentUpload));


        Button contactUs = (Button) findViewById(R.id.contactus_settings_ll);
        contactUs.setText("  "+getResources().getString(R.string.strContactUs));

        Button logout_rightss45 = (Button) findViewById(R.id.logout_settings_ll);
        logout_rightss45.setText("  "+getResources().getString(R.string.strLogout));


        //Navigation Drawer
        final TextView myTextview_menu = (TextView) findViewById(R.id.searchql_menu_tv);

        // Replaces the listener set in onCreate; from now on a tap toggles the right drawer.
        myTextview_menu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mNav.toggleRightDrawer();
            }
        });



        ((Button) findViewById(R.id.home_settings_ll))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.e("cccccc", "-------------Clickedreqpermission_setting_ll");
                        Intent intent = new Intent(LiveVehicleList.this, HomeActivity.class);
                        startActivity(intent);
                        // finish removes this screen without running onBackPressed, so the saved
                        // session name and filter selections are kept.
                        finish();
                    }
                });



        findViewById(R.id.laungage_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("cccccc", "--Laungage Settings");
                Helper.displayAlertLaungages(LiveVehicleList.this);

            }
        });

        //For Available Vehicle
        findViewById(R.id.vehlimit_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,

                                        final int which) {

                        // Only the positive "Close" button is handled: it toggles the left drawer
                        // and dismisses the dialog.
                        if (which == AlertDialog.BUTTON_POSITIVE) {

                            mNav.toggleLeftDrawer();
                            dialog.dismiss();

                        }

                    }

                };

                // The limits come straight from preferences, shown as stored, with the R.string.rs
                // symbol before the buying limit.
                new AlertDialog.Builder(LiveVehicleList.this).
                        setTitle("Available Limit")

                        .setMessage("Available Vehicle Limit :" + Helper.getPreferences("vechicleLimit", LiveVehicleList.this)
                                + "\nAvailable Buying Limit :" + getResources().getString(R.string.rs)
                                + Helper.getPreferences("limitPrice", LiveVehicleList.this)

                                + "\n Expiry Date :" + Helper.getPreferences("expiryDate", LiveVehicleList.this)
                                + "\n EMD Main Balance :" + Helper.getPreferences("emdMain", LiveVehicleList.this))

                        .setPositiveButton("Close", closeListener)
                        .show();


            }
        });


        findViewById(R.id.reqpermission_setting_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // RequestPermission is opened with "2" from this entry and "3" from the refund
                // entry below.
                new RequestPermission(LiveVehicleList.this, "2");


            }
        });


        findViewById(R.id.reqrefund_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new RequestPermission(LiveVehicleList.this, "3");


            }
        });


        findViewById(R.id.changeloc_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The drawer is toggled before the location screen starts; this activity is not
                // finished, so back returns here.
                mNav.toggleLeftDrawer();
                Intent intent = new Intent(LiveVehicleList.this, LocationListActivity.class);
                startActivity(intent);

            }
        });


        findViewById(R.id.mybidding_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LiveVehicleList.this, MyBidding.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.contactus_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LiveVehicleList.this, ContactUs.class);
                startActivity(intent);


            }
        });


        findViewById(R.id.specialevents_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayOnlineActivity.class);
                startActivity(intent);
                // Pay online replaces this activity, like the home entry.
                finish();


            }
        });


        findViewById(R.id.logout_settings_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveVehicleList.this, LoginActivity.class);

                intent.putExtra("logout", true);
                // The flags clear the whole task, leaving the login screen as the only activity,
                // started with "logout" set to true.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });



    }




    /**
     * Decodes Base64 text with Base64.DEFAULT and reads the bytes as UTF-8, so "MTI=" gives "12".
     * Invalid Base64 makes Base64.decode throw IllegalArgumentException and null input a
     * NullPointerException, both caught in onCreate. The empty-string return is reached only
     * through the UnsupportedEncodingException branch.
     */
    public static String fromBase64(String parameterString) {



        byte[] valueDecoded= Base64.decode(parameterString, Base64.DEFAULT);

        try {
            return new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";

    }




}
