/*
 * Shows the buyer's quoted vehicles in one of two modes, quote events or regular events, and lets
 * the user switch between them, filter the list, mark vehicles on a watch list and open account
 * screens from a side drawer. The mode is kept both in the SESSIONNAME preference and in
 * QUOTE_REFRESH, and loadOldOrNewPrefList reads it to pick a loader. Each loader clears the shared
 * result lists, builds a JSON body and hands it to executeServerReq, which posts it with Volley
 * and passes the reply, or a synthetic error object, to getData. getData picks a parser from the
 * REGULAR_EVENT flag; the parser fills lists that generateCalculatedList or
 * generateCalculatedList_Regular turn into adapter rows. The new adapter then restores the scroll
 * position that was saved just before the request. Filter values returned by FilterActivity are
 * added to the request body once a filter has been applied.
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
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.RequestPermission;
import com.torvirel.ediignowslide.Helper.SimpleSideDrawer;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBack;
import com.torvirel.ediignowslide.eDiig_2.O.activities.PayOnlineRevampScreen;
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
 * One activity serves as the button and star listener for both list adapters and as their
 * CallBack, so every row action from either mode comes back into the methods at the end of this
 * class.
 */
public class BiddedVehiclesActivityUpdated extends Activity implements ListViewAdapter_Reuse.customButtonListener, ListViewAdapter_Reuse_Regular.customButtonListener, ListViewAdapter_Reuse.customStarListener, ListViewAdapter_Reuse_Regular.customStarListener, CallBack {

    /**
     * Chooses the starting mode in onCreate: true seeds SESSIONNAME with QUOTEEVENT, false seeds
     * it with REGULAREVENT. This class only reads it, so its value depends on whoever sets it
     * before the activity starts.
     */
    public static boolean boolFlag = true;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set to true by every branch of loadOldOrNewPrefList that starts a load. onResume loads again
     * only while it is still false, which happens when SESSIONNAME read back as null and nothing
     * was requested.
     */
    boolean isLoaded = false;
    /**
     * Initialised to this activity when the field is created. The pay-online drawer entry uses it
     * as the Intent context.
     */
    Context mContext = BiddedVehiclesActivityUpdated.this;
    /**
     * Rows of the quote-event adapter. updateQuoteUi replaces it on every quote response, and
     * onStarClickListner indexes it by the adapter position, so it has to match the adapter now
     * shown.
     */
    List<ReusableListPojo> arl_listdata;
    /**
     * Starts empty. onCreate replaces it with the intent's sellerlist_arr only when the allsellers
     * value is "selected", ignoring case.
     */
    ArrayList<String> sellerlist_arl = new ArrayList<String>();

    /**
     * Copied from the launch extras on a fresh start, or from the saved-state bundle on a restore.
     */
    String auctionEndHour, vechRegModelAgreeNo;
    /**
     * Scroll position saved by loadOldOrNewPrefList before each request and applied with
     * setSelectionFromTop after the new adapter is set. For example, first visible row 5 whose
     * view top is -30 px reopens the list on row 5, shifted up by 30 px.
     */
    int index, top;
    /**
     * Routing flag for getData. callwebservice_regular sets it before sending, and
     * loadQuoteEventList or the end of regular parsing clears it.
     */
    public boolean REGULAR_EVENT = false;
    /**
     * Holds the current mode in memory as "NA", "QUOTEEVENT" or "REGULAREVENT". Each loader keeps
     * it in step with the SESSIONNAME preference it writes.
     */
    public String QUOTE_REFRESH ="NA";

    AsyncReuse requestServer;
    ListViewAdapter_Reuse adapterreuse;
    /**
     * These seven lists are the quote-mode parse results. refreshList empties them before every
     * request and parseQuoteEventData appends to them. parseRegularEventData declares locals with
     * the same names, so regular responses never touch these fields.
     */
    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<>();
    List<ETenderQuotes> etenderquotes = new ArrayList<>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
    List<WatchListDetails> watchlistdetails = new ArrayList<>();
    List<BuyerPermission> buyerpermission = new ArrayList<>();
    List<BuyerPermissionRequest> Quot_buyerpermission_requst = new ArrayList<>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<>();
    TextView Search_refresh_tv;
    ListView quoteevent_list_lv;
    SimpleSideDrawer mNav;
    TextView bidded_searchql_menu_tv;
    TextView refresh_home_tv;
    TextView bidded_filtericon_tv;

    TextView servertime_filter_tv;
    TextView search_filter_tv;
    /**
     * Set only by applyFilter and never cleared in this class. After the first real filter result,
     * both request builders keep adding the location and filter fields to every later request.
     */
    boolean isFilterApplied = false;

    String tag;

    public BiddedVehiclesActivityUpdated() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is set. Both calls therefore sit ahead of the layout
        // inflation.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.newbiddedactivity);

        // Analytics collection is switched on each time the screen is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        quoteevent_list_lv = (ListView) findViewById(R.id.quoteevent_bidded_rulist_lv);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bidded_frag_butn);

        // A fresh launch reads the intent extras. A recreated activity reads the same keys from
        // the saved bundle instead.
        if (null == savedInstanceState) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                auctionEndHour = extras.getString("auctionEndHour");
                vechRegModelAgreeNo = extras.getString("vechRegModelAgreeNo");

                // Only an allsellers value of "selected", compared without case, adopts the seller
                // list. Any other value keeps the empty list from the field initialiser.
                if (!(extras.getString("allsellers").equalsIgnoreCase("selected"))) {

                } else {
                    ArrayList<String> sellerlist_arr = getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", "" + sellerlist_arr.size());
                    sellerlist_arl = sellerlist_arr;
                }

            }
        } else {
            // On restore the allsellers flag comes from the bundle, but the seller list itself is
            // still read from the launching intent.
            String allsellers = (String) savedInstanceState.getSerializable("allsellers");
            auctionEndHour = (String) savedInstanceState.getSerializable("auctionEndHour");
            vechRegModelAgreeNo = (String) savedInstanceState.getSerializable("vechRegModelAgreeNo");

            // A missing allsellers entry in the bundle is treated like "not selected" and leaves
            // sellerlist_arl empty.
            if (null == allsellers || !allsellers.equalsIgnoreCase("selected")) {

            } else {
                ArrayList<String> sellerlist_arr = getIntent().getStringArrayListExtra("sellerlist_arr");
                Log.e("---receivednew", "" + sellerlist_arr.size());
                sellerlist_arl = sellerlist_arr;
            }

        }

        bidded_searchql_menu_tv = (TextView) findViewById(R.id.bidded_searchql_menu_tv);
        Search_refresh_tv = (TextView) findViewById(R.id.bidded_refresh_srsearch_tv);
        bidded_filtericon_tv = (TextView) findViewById(R.id.bidded_filtericon_tv);

        // Opens FilterActivity with request code 2. onActivityResult handles only that code, so
        // the filter result comes back there.
        bidded_filtericon_tv.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent i_filter = new Intent(BiddedVehiclesActivityUpdated.this, FilterActivity.class);
                                                        startActivityForResult(i_filter, 2);
                                                    }
                                                }

        );

        servertime_filter_tv = (TextView) findViewById(R.id.servertime_filter_tv);
        search_filter_tv = (TextView) findViewById(R.id.search_filter_tv);
        // Reloads whichever mode SESSIONNAME currently names, keeping the present scroll position.
        Search_refresh_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                loadOldOrNewPrefList();

            }
        });
        // The first tap builds the drawer. setupNavDrawer then replaces this listener on the same
        // view with one that toggles the drawer, so later taps only open or close it.
        bidded_searchql_menu_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupNavDrawer();
            }
        });

        // Writes the starting mode to SESSIONNAME and highlights the matching tab before the first
        // load. loadOldOrNewPrefList then reads that preference back to choose the request.
        if (boolFlag) {


            Helper.setPreferences("SESSIONNAME", "QUOTEEVENT", BiddedVehiclesActivityUpdated.this);

            toggleButtonView(R.id.bidded_quote_btn, R.id.bidded_reqular_btn);
        } else {

            Helper.setPreferences("SESSIONNAME", "REGULAREVENT", BiddedVehiclesActivityUpdated.this);

            toggleButtonView(R.id.bidded_reqular_btn, R.id.bidded_quote_btn);
        }

        // Initial load. It also sets isLoaded, which stops onResume from loading a second time.
        loadOldOrNewPrefList();

    }

    /**
     * Filter choices returned by FilterActivity. "NA" in a field means that criterion is not sent
     * in the request body.
     */
    String imageStatus;
    String vehicleRC;
    String inspectReport ;
    String yeardetails ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2, the filter screen, is handled. Results for any other code are
        // ignored.
        switch(requestCode) {
            case (2) :
                // All four values are read from the returned Intent and stored in fields, so the
                // request builders can use them on later reloads too.
                imageStatus = data.getStringExtra("imageStatus");
                vehicleRC = data.getStringExtra("vehicleRC");
                inspectReport = data.getStringExtra("inspectReport");
                yeardetails = data.getStringExtra("yeardetails");

                if(imageStatus.equalsIgnoreCase("NA") && vehicleRC.equalsIgnoreCase("NA") && inspectReport.equalsIgnoreCase("NA") && yeardetails.equalsIgnoreCase("NA")){
                    //if all Values are Not Applicable
                } else {
                    // Any single value other than "NA" counts as a filter. For example, only
                    // yeardetails set and the other three "NA" still applies the filter and
                    // reloads.
                    applyFilter();
                }
                Log.e("FilterStatus", ""+imageStatus);
                Log.e("FilterStatus1", ""+vehicleRC);
                Log.e("FilterStatus2", ""+inspectReport);
                Log.e("FilterStatus3", ""+yeardetails);
                break;
        }
    }

    /**
     * Marks the filter as active before reloading, so the request body built during the reload
     * includes the filter fields.
     */
    private void applyFilter() {
        isFilterApplied = true;
        loadOldOrNewPrefList();
    }

    /**
     * Decides which list to request from the saved mode and starts that request. The refresh
     * button, the filter result, onResume and both row-button callbacks all reach the server
     * through this method.
     */
    public void loadOldOrNewPrefList(){

        // The position is captured before any request, while the old adapter is still attached,
        // because the adapter is replaced when the response arrives.
        index = quoteevent_list_lv.getFirstVisiblePosition();
        View v = quoteevent_list_lv.getChildAt(0);
        // An empty list has no child at 0, so the offset falls back to 0.
        top = (v == null) ? 0 : (v.getTop());

        // SESSIONNAME decides the mode. Both "NA", written by onBackPressed, and "QUOTEEVENT" load
        // quotes, and any other non-null value loads regular events.
        QUOTE_REFRESH = Helper.getPreferences("SESSIONNAME",BiddedVehiclesActivityUpdated.this);
        String index_refresh=Helper.getPreferences("SESSIONINDEX",BiddedVehiclesActivityUpdated.this);
        // This unbraced null check guards the whole if/else below. With a null preference nothing
        // is requested and isLoaded stays false.
        if(!(null == QUOTE_REFRESH))
        if(QUOTE_REFRESH.equalsIgnoreCase("NA")){
            loadQuoteEventList();
            isLoaded = true;
        } else {
            if(QUOTE_REFRESH.equalsIgnoreCase("QUOTEEVENT")){

                loadQuoteEventList();
                isLoaded = true;

            } else {

                callwebservice_regular();
                isLoaded = true;

            }
        }
    }

    /**
     * Before leaving, the stored mode is reset to "NA" and the index to "0", and Helper is asked
     * to remove the four saved filter selections.
     */
    public void onBackPressed(){
        Helper.setPreferences("SESSIONNAME","NA",BiddedVehiclesActivityUpdated.this);
        Helper.setPreferences("SESSIONINDEX","0",BiddedVehiclesActivityUpdated.this);
        Helper.removeFIlterSelection(BiddedVehiclesActivityUpdated.this,"imageStatus");
        Helper.removeFIlterSelection(BiddedVehiclesActivityUpdated.this,"VehicleRC");
        Helper.removeFIlterSelection(BiddedVehiclesActivityUpdated.this,"inspectionReport");
        Helper.removeFIlterSelection(BiddedVehiclesActivityUpdated.this,"YearDetails");
        super.onBackPressed();
    }

    /**
     * The mode flags and preference are updated first and the shared lists cleared next, and only
     * then is the request sent. Clearing matters because parseQuoteEventData appends to these
     * lists, so without it each reload would repeat the earlier rows.
     */
    private void loadQuoteEventList() {

        // Clearing REGULAR_EVENT here sends the next response through getData to the quote parser.
        QUOTE_REFRESH = "QUOTEEVENT";
        REGULAR_EVENT = false;
        Helper.setPreferences("SESSIONNAME","QUOTEEVENT",BiddedVehiclesActivityUpdated.this);

        refreshList();

        executeServerReq(URLs.QUOTEEVENT_URL, framedInput_Quoteevent());

    }

    /**
     * Tells the two tab buttons apart by comparing the clicked view with the views found by id.
     * The chosen tab is highlighted and the status text shows a loading message until the response
     * replaces it.
     */
    public void selectFrag(View view) {
        if (view == findViewById(R.id.bidded_reqular_btn)) {
            toggleButtonView(R.id.bidded_reqular_btn, R.id.bidded_quote_btn);
            search_filter_tv.setText("Loading...");
            callwebservice_regular();
        } else if (view == findViewById(R.id.bidded_quote_btn)) {
            toggleButtonView(R.id.bidded_quote_btn, R.id.bidded_reqular_btn);
            search_filter_tv.setText("Loading...");
            loadQuoteEventList();
        }
    }

    /**
     * REGULAR_EVENT has to be true before the request goes out so that getData passes the reply to
     * the regular parser. The shared quote lists are cleared here as well, even though the regular
     * parser fills its own local lists.
     */
    private void callwebservice_regular() {

        REGULAR_EVENT = true;

        refreshList();

        Helper.setPreferences("SESSIONNAME","REGULAREVENT",BiddedVehiclesActivityUpdated.this);
        QUOTE_REFRESH = "REGULAREVENT";

        executeServerReq(URLs.REGULAREVENT_URL, framedInput_Regularevent());

    }

    /**
     * Builds the regular-event request body. Without a filter it holds only buyerId and
     * quotedVechicle "1". With a filter it adds buyerLocation plus each filter value that is
     * neither "NA" nor empty. For example, imageStatus "Y" with the other three "NA" gives
     * buyerId, quotedVechicle, buyerLocation and imageStatus.
     */
    private JSONObject framedInput_Regularevent() {
        JSONObject dataJson = new JSONObject();

        if(isFilterApplied){
            try {
                dataJson.put("buyerId", Helper.getPreferences("userId", BiddedVehiclesActivityUpdated.this));
                dataJson.put("quotedVechicle", "1");
                dataJson.put("buyerLocation", Helper.getPreferences("location",BiddedVehiclesActivityUpdated.this));
                if(!"NA".equals(imageStatus) && imageStatus.length() > 0){
                    dataJson.put("imageStatus", imageStatus);
                }
                if(!"NA".equals(vehicleRC) && vehicleRC.length() > 0){
                    dataJson.put("vehicleRC", vehicleRC);
                }
                if(!"NA".equals(inspectReport) && inspectReport.length() > 0){
                    dataJson.put("inspectReport", inspectReport);
                }
                if(!"NA".equals(yeardetails) && yeardetails.length() > 0){
                    dataJson.put("yeardetails", yeardetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                dataJson.put("buyerId", Helper.getPreferences("userId", BiddedVehiclesActivityUpdated.this));
                dataJson.put("quotedVechicle", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return dataJson;
    }

    /**
     * The first id gets the white rounded background with dark-blue text and the second gets the
     * blue background with white text. Callers pass the tab being switched to as the first
     * argument.
     */
    private void toggleButtonView(int f, int g) {
        TextView button1 = (TextView) findViewById(f);
        button1.setBackgroundResource(R.drawable.rounded_edge_rectangle_white);
        button1.setTextColor(Color.parseColor("#023C75"));
        TextView button2 = (TextView) findViewById(g);
        button2.setBackgroundResource(R.drawable.rounded_edge_rectangle_blue);
        button2.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Posts the JSON body to the given URL and hands the reply to getData. A blocking progress
     * dialog covers the screen until a success or error callback dismisses it. Without a network
     * connection only a Snackbar appears: the caller has already emptied the shared lists, but no
     * parse runs, so the adapter keeps its previous rows.
     */
    private void executeServerReq(String url, JSONObject dataJson) {

        Log.e("alex", url + " -> " + dataJson.toString());

        if (Helper.isNetworkAvailable(BiddedVehiclesActivityUpdated.this)) {
            // Final, so the anonymous success and error listeners can dismiss this particular
            // dialog.
            final ProgressDialog Dialog = new ProgressDialog(BiddedVehiclesActivityUpdated.this);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, dataJson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Parsing and rebuilding the list happen before the dismiss, so the
                            // dialog stays up while the adapter is replaced.
                            getData(response);
                            Dialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A failed request is turned into a reply whose status is "error". Both
                        // parsers only act on "0" or "SUCCESS", so this reply parses nothing and
                        // the list is rebuilt from the lists the caller emptied, which shows no
                        // rows.
                        JSONObject _dataFailour = new JSONObject("{\"status\": \"error\"}");
                        getData(_dataFailour);
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                // Declares the request and the expected response as JSON in UTF-8.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            // 20000 ms timeout and 0 retries, so each request gets a single attempt before the
            // error listener runs.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));

            // The request goes on the queue shared through MyVolley, which is built from the
            // application context rather than the activity.
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            Snackbar.make(quoteevent_list_lv, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the quote-event request body with the same keys and rules as
     * framedInput_Regularevent. Only the URL passed to executeServerReq tells the two requests
     * apart.
     */
    private JSONObject framedInput_Quoteevent() {

        JSONObject dataJson = new JSONObject();

        if(isFilterApplied){
            try {
                dataJson.put("buyerId", Helper.getPreferences("userId", BiddedVehiclesActivityUpdated.this));
                dataJson.put("quotedVechicle", "1");
                dataJson.put("buyerLocation", Helper.getPreferences("location",BiddedVehiclesActivityUpdated.this));
                if(!"NA".equals(imageStatus) && imageStatus.length() > 0){
                    dataJson.put("imageStatus", imageStatus);
                }
                if(!"NA".equals(vehicleRC) && vehicleRC.length() > 0){
                    dataJson.put("vehicleRC", vehicleRC);
                }
                if(!"NA".equals(inspectReport) && inspectReport.length() > 0){
                    dataJson.put("inspectReport", inspectReport);
                }
                if(!"NA".equals(yeardetails) && yeardetails.length() > 0){
                    dataJson.put("yeardetails", yeardetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                dataJson.put("buyerId", Helper.getPreferences("userId", BiddedVehiclesActivityUpdated.this));
                dataJson.put("quotedVechicle", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return dataJson;
    }

    /**
     * Single entry point for every response from executeServerReq, including the synthetic error
     * object.
     */
    public void getData(JSONObject dataFromServer) {
        Log.e("test", "test0");
        Log.e("here_list", "----------------" + dataFromServer.toString());
        // REGULAR_EVENT is set just before the regular request and cleared after its response is
        // parsed or when the quote list is requested. Any response that arrives while the flag is
        // set is therefore parsed as regular data, whichever request it answers.
        if (REGULAR_EVENT) {
            parseRegularEventData(dataFromServer);
            REGULAR_EVENT = false;
        } else {
            parseQuoteEventData(dataFromServer);
        }
    }


    /**
     * Status "0" shows a no-records alert. "SUCCESS" with an exception field shows that message.
     * "SUCCESS" without one parses the vehicle list and the side arrays into the shared fields.
     * Any other status parses nothing. In every case, including a JSONException partway through,
     * updateQuoteUi runs afterwards with whatever was appended before the failure.
     */
    private void parseQuoteEventData(JSONObject dataFromServer) {

        try {
            // getString throws JSONException when status is absent. That skips straight to
            // updateQuoteUi with empty lists.
            if (dataFromServer.getString("status").equalsIgnoreCase("0")) {
                Helper.displayAlert(BiddedVehiclesActivityUpdated.this, getResources().getString(R.string.alert_norwecords_check_reguler));
            } else {
                if (dataFromServer.getString("status").equalsIgnoreCase("SUCCESS")) {
                    if(dataFromServer.has("exception")){

                        // A case-sensitive substring match on the server message. Only this
                        // message gets the offer to switch to regular events; any other exception
                        // text gets a plain OK dialog.
                        if(  dataFromServer.getString("exception").contains("No record Found")  ){

                            AlertDialog.Builder builder = new AlertDialog.Builder(BiddedVehiclesActivityUpdated.this);
                            builder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // Switches mode by requesting regular events, then
                                            // moves the highlight to the regular tab to match.
                                            callwebservice_regular();
                                            toggleButtonView(R.id.bidded_reqular_btn, R.id.bidded_quote_btn);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();


                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(BiddedVehiclesActivityUpdated.this);
                            builder.setMessage(dataFromServer.getString("exception"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                        // The server's exception text also replaces the status line, so it stays
                        // visible after the dialog is closed.
                        search_filter_tv.setText(dataFromServer.getString("exception"));

                    } else {

                        // get accepts serverTime of any JSON type and concatenates it as text. If
                        // serverTime is missing, the exception skips all parsing below.
                        servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time)+dataFromServer.get("serverTime"));
                        // Shows the vehicle count between two string resources. For example, 12
                        // entries give the showing text, then 12, then the live-events text.
                        // getJSONArray throws if vechicleList is absent, so no vehicle is parsed
                        // in that case.
                        search_filter_tv.setText(getResources().getString(R.string.str_showing)+" "+dataFromServer.getJSONArray("vechicleList").length()+" "+getResources().getString(R.string.live_events_vehicles));

                        //Vehicle List
                        if (dataFromServer.has("vechicleList")) {
                            // Each missing string field defaults to "<NA>", except mileage and
                            // repoDate, which default to "NA". detailedImageLink is left unset
                            // when absent. The array is fetched again by key for every field.
                            for (int i = 0; i < dataFromServer.getJSONArray("vechicleList").length(); i++) {
                                ShortlistedVehicleDetailsPOJO _dataPOJO = new ShortlistedVehicleDetailsPOJO();

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("variant")) {
                                    _dataPOJO.setVariant((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("variant")));
                                }  else {
                                    _dataPOJO.setVariant("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("year")) {
                                    _dataPOJO.setYear((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("year")));
                                }  else {
                                    _dataPOJO.setYear("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("detailedImageLink")) {
                                    _dataPOJO.setDetailedImageLink((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("detailedImageLink")));
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("location")) {
                                    _dataPOJO.setLocation((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("location")));
                                }  else {
                                    _dataPOJO.setLocation("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("communityName")) {
                                    _dataPOJO.setCommunityName((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("communityName")));
                                }  else {
                                    _dataPOJO.setCommunityName("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId")) {
                                    _dataPOJO.setAuctionListId((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId")));
                                }  else {
                                    _dataPOJO.setAuctionListId("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo")) {
                                    _dataPOJO.setAgreementNo((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo")));
                                }  else {
                                    _dataPOJO.setAgreementNo("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel")) {
                                    _dataPOJO.setMakeAndModel((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel")));
                                }  else {
                                    _dataPOJO.setMakeAndModel("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo")) {
                                    _dataPOJO.setRegistrationNo((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo")));
                                }  else {
                                    _dataPOJO.setRegistrationNo("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired")) {
                                    _dataPOJO.setRcRequired((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired")));
                                }  else {
                                    _dataPOJO.setRcRequired("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("mileage")) {
                                    _dataPOJO.setMileage((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("mileage")));
                                }  else {
                                    _dataPOJO.setMileage("NA");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")) {
                                    _dataPOJO.setRepoDate((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate")));
                                }  else {
                                    _dataPOJO.setRepoDate("NA");
                                }
                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")) {
                                    _dataPOJO.setRepoDate((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate")));
                                }  else {
                                    _dataPOJO.setRepoDate("NA");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice")) {
                                    _dataPOJO.setApprovedPrise((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice")));
                                }  else {
                                    _dataPOJO.setApprovedPrise("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("imageLink")) {
                                    _dataPOJO.setImagepath((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink")));
                                }  else {
                                    _dataPOJO.setImagepath("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice")) {
                                    _dataPOJO.setIncrementPrice((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice")));
                                } else {
                                    _dataPOJO.setIncrementPrice("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("endCurrentPrice")) {
                                    _dataPOJO.setEndCurrentPrice((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("endCurrentPrice")));
                                } else {
                                    _dataPOJO.setEndCurrentPrice("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime")) {
                                    _dataPOJO.setStartDateAndTime((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime")));
                                } else {
                                    _dataPOJO.setStartDateAndTime("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime")) {
                                    _dataPOJO.setEndDateAndTime((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime")));
                                } else {
                                    _dataPOJO.setEndDateAndTime("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("startPrice")) {
                                    _dataPOJO.setStartPrice((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice")));
                                } else {
                                    _dataPOJO.setStartPrice("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("communityNo")) {
                                    _dataPOJO.setCommunityNo((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo")));
                                } else {
                                    _dataPOJO.setCommunityNo("<NA>");
                                }

                                if (dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport")) {
                                    _dataPOJO.setAivaluationReport((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport")));
                                }else {
                                    _dataPOJO.setAivaluationReport("<NA>");
                                }


                                ShortListedVehicles.add(_dataPOJO);
                                Log.e("Hello-----", "" + dataFromServer.getJSONArray("vechicleList").getJSONObject(i).optString("variant"));
                            }
                        }
                        // Every entry must have globalBidCount, globalBidAmount and auctionListId.
                        // A missing key throws and stops the parsing of this array and of every
                        // array after it. getString also accepts numbers and returns their text.
                        if (dataFromServer.has("globalBuyerDetails")) {
                            for (int i = 0; i < dataFromServer.getJSONArray("globalBuyerDetails").length(); i++) {

                                GlobalBuyerDetails _globalpojo = new GlobalBuyerDetails();

                                _globalpojo.setGlobalBidCount((dataFromServer.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidCount")));
                                _globalpojo.setGlobalBidAmount((dataFromServer.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidAmount")));
                                _globalpojo.setAuctionListId((dataFromServer.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("auctionListId")));
                                globalbuyerdetails.add(_globalpojo);
                            }
                        }
                        // Collects the community numbers the buyer holds permission for.
                        // generateCalculatedList gives a row a quote button only when its
                        // community appears here.
                        if (dataFromServer.has("buyerPermission")) {
                            for (int k = 0; k < dataFromServer.getJSONArray("buyerPermission").length(); k++) {
                                BuyerPermission buy_pr_list = new BuyerPermission();
                                buy_pr_list.setCommunityNo((dataFromServer.getJSONArray("buyerPermission").getJSONObject(k).getString("communityNo")));

                                buyerpermission.add(buy_pr_list);

                            }
                        }


                        // Pending permission requests, each with a community number and status.
                        // For communities without permission, the status becomes the row's button
                        // label.
                        if (dataFromServer.has("requestedlist")) {


                            for (int k = 0; k < dataFromServer.getJSONArray("requestedlist").length(); k++) {

                                Log.e("communityNUM",""+dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("communityNo"));



                                BuyerPermissionRequest buy_perm = new BuyerPermissionRequest();
                                buy_perm.setRequsetedCommunityNo((dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("communityNo")));
                                buy_perm.setCommunityStatus((dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("status")));
                                Quot_buyerpermission_requst.add(buy_perm);
                                Log.e("Permission_comunityno", "" + dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("communityNo"));
                            }
                        }


                        // Quote allowance per community. generateCalculatedList subtracts the
                        // buyer's own bid count from numberofquotes to get the quotes left.
                        if (dataFromServer.has("eTenderQuotes")) {
                            for (int e = 0; e < dataFromServer.getJSONArray("eTenderQuotes").length(); e++) {
                                ETenderQuotes etenderquo = new ETenderQuotes();
                                etenderquo.setNumberofquotes((dataFromServer.getJSONArray("eTenderQuotes").getJSONObject(e).getString("numberofquotes")));
                                etenderquo.setCommunityNo((dataFromServer.getJSONArray("eTenderQuotes").getJSONObject(e).getString("communityNo")));
                                etenderquotes.add(etenderquo);

                            }
                        }
                        // The buyer's own standing per auction. topStatus feeds the win or lose
                        // mark, and the bid count and amount feed the quotes-left figure and the
                        // last-quote text.
                        if (dataFromServer.has("currentBuyerDetails")) {
                            for (int i = 0; i < dataFromServer.getJSONArray("currentBuyerDetails").length(); i++) {
                                CurrentBuyerDetails _currentbuyerdetailspojo = new CurrentBuyerDetails();
                                _currentbuyerdetailspojo.setTopStatus((dataFromServer.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("topStatus")));
                                _currentbuyerdetailspojo.setCurrentBuyerBidAmount((dataFromServer.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidAmount")));
                                _currentbuyerdetailspojo.setCurrentBuyerBidCount((dataFromServer.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidCount")));
                                _currentbuyerdetailspojo.setAuctionListId((dataFromServer.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId")));

                                currentBuyerDetails.add(_currentbuyerdetailspojo);
                            }
                        }
                        // getBoolean accepts a JSON boolean or the strings "true" and "false". Any
                        // other value throws and ends parsing here.
                        if (dataFromServer.has("watchListDetails")) {
                            for (int i = 0; i < dataFromServer.getJSONArray("watchListDetails").length(); i++) {
                                WatchListDetails watchdetails = new WatchListDetails();

                                watchdetails.setInWatchStatus((dataFromServer.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus")));
                                watchdetails.setAuctionListId((dataFromServer.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId")));

                                watchlistdetails.add(watchdetails);
                            }
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runs after every outcome, so the list always shows the current state of the shared
        // fields, even after an alert or a parse failure.
        updateQuoteUi();

    }

    /**
     * These locals share names with the fields, so this parser starts from empty lists on each
     * call and leaves the quote-mode fields alone. Unlike the quote parser, status "0" shows a
     * different alert string, any exception text gets a plain OK dialog, and vechicleList is read
     * without a presence check.
     */
    private void parseRegularEventData(JSONObject dataFromServer) {


        List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<>();
        List<BuyerPermission> buyerpermission = new ArrayList<>();
        List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<>();
        List<BuyerPermissionRequest> Quot_buyerpermission_requst = new ArrayList<>();
        List<WatchListDetails> watchlistdetails = new ArrayList<>();

        try {
            if (dataFromServer.getString("status").equalsIgnoreCase("0")) {
                Helper.displayAlert(BiddedVehiclesActivityUpdated.this, getResources().getString(R.string.alert_no_recard_found));
            } else {
                if (dataFromServer.getString("status").equalsIgnoreCase("SUCCESS")) {

                    if(dataFromServer.has("exception")){

                        AlertDialog.Builder builder = new AlertDialog.Builder(BiddedVehiclesActivityUpdated.this);
                        builder.setMessage(dataFromServer.getString("exception"))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();

                        search_filter_tv.setText(dataFromServer.getString("exception"));

                    } else {

                        // getJSONArray throws when vechicleList is missing, which jumps to the
                        // catch and ends with an empty regular list.
                        search_filter_tv.setText(getResources().getString(R.string.str_showing)+" "+dataFromServer.getJSONArray("vechicleList").length()+" "+getResources().getString(R.string.live_events_vehicles));

                        servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time)+dataFromServer.get("serverTime"));


                        // Missing fields default to "NA", except approvedPrice, which defaults to
                        // "<NA>", and totalBids, which defaults to "0". currentQuote, imageStatus
                        // and totalBids are read only in this mode.
                        for (int i = 0; i < dataFromServer.getJSONArray("vechicleList").length(); i++) {
                            ShortlistedVehicleDetailsPOJO _dataPOJO = new ShortlistedVehicleDetailsPOJO();

                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("year")) {
                                _dataPOJO.setYear(("NA"));
                            } else {
                                _dataPOJO.setYear((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("year")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("imageLink")) {
                                _dataPOJO.setImagepath(("NA"));
                            } else {
                                _dataPOJO.setImagepath((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("imageStatus")) {
                                _dataPOJO.setImageStatus(("NA"));
                            } else {
                                _dataPOJO.setImageStatus((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("imageStatus")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport")) {
                                _dataPOJO.setAivaluationReport(("NA"));
                            } else {
                                _dataPOJO.setAivaluationReport((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("currentQuote")) {
                                _dataPOJO.setCurrentquote(("NA"));
                            } else {
                                _dataPOJO.setCurrentquote((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("currentQuote")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("variant")) {
                                _dataPOJO.setVariant(("NA"));
                            } else {
                                _dataPOJO.setVariant((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("variant")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("location")) {
                                _dataPOJO.setLocation(("NA"));
                            } else {
                                _dataPOJO.setLocation((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("location")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId")) {
                                _dataPOJO.setAuctionListId(("NA"));
                            } else {
                                _dataPOJO.setAuctionListId((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired")) {
                                _dataPOJO.setRcRequired(("NA"));
                            } else {
                                _dataPOJO.setRcRequired((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("mileage")) {
                                _dataPOJO.setMileage(("NA"));
                            } else {
                                _dataPOJO.setMileage((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("mileage")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")) {
                                _dataPOJO.setRepoDate(("NA"));
                            } else {
                                _dataPOJO.setRepoDate((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice")) {
                                _dataPOJO.setApprovedPrise(("<NA>"));
                            } else {
                                _dataPOJO.setApprovedPrise((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel")) {
                                _dataPOJO.setMakeAndModel(("NA"));
                            } else {
                                _dataPOJO.setMakeAndModel((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo")) {
                                _dataPOJO.setRegistrationNo(("NA"));
                            } else {
                                _dataPOJO.setRegistrationNo((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo")) {
                                _dataPOJO.setAgreementNo(("NA"));
                            } else {
                                _dataPOJO.setAgreementNo((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime")) {
                                _dataPOJO.setEndDateAndTime(("NA"));
                            } else {
                                _dataPOJO.setEndDateAndTime((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("startPrice")) {
                                _dataPOJO.setStartPrice(("NA"));
                            } else {
                                _dataPOJO.setStartPrice((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime")) {
                                _dataPOJO.setStartDateAndTime(("NA"));
                            } else {
                                _dataPOJO.setStartDateAndTime((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice")) {
                                _dataPOJO.setIncrementPrice(("NA"));
                            } else {
                                _dataPOJO.setIncrementPrice((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("communityNo")) {
                                _dataPOJO.setCommunityNo(("NA"));
                            } else {
                                _dataPOJO.setCommunityNo((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("communityName")) {
                                _dataPOJO.setCommunityName(("NA"));
                            } else {
                                _dataPOJO.setCommunityName((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("communityName")));
                            }
                            if (!dataFromServer.getJSONArray("vechicleList").getJSONObject(i).has("totalBids")) {
                                _dataPOJO.setTotalBids(("0"));
                            } else {
                                _dataPOJO.setTotalBids((dataFromServer.getJSONArray("vechicleList").getJSONObject(i).getString("totalBids")));
                            }
                            ShortListedVehicles.add(_dataPOJO);

                        }


                        // Regular mode reads only winStatus and auctionListId from each entry. The
                        // bid counts and topStatus used in quote mode are not read.
                        if (dataFromServer.has("currentBuyerDetails")) {
                            for (int i = 0; i < dataFromServer.getJSONArray("currentBuyerDetails").length(); i++) {
                                CurrentBuyerDetails _currentbuyerdetailspojo = new CurrentBuyerDetails();
                                _currentbuyerdetailspojo.setWinStatus_REG((dataFromServer.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("winStatus")));
                                _currentbuyerdetailspojo.setAuctionListId((dataFromServer.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId")));
                                currentBuyerDetails.add(_currentbuyerdetailspojo);
                            }
                        }
                        if (dataFromServer.has("watchListDetails")) {
                            for (int i = 0; i < dataFromServer.getJSONArray("watchListDetails").length(); i++) {
                                WatchListDetails watchdetails = new WatchListDetails();

                                watchdetails.setInWatchStatus((dataFromServer.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus")));

                                watchdetails.setAuctionListId((dataFromServer.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId")));

                                watchlistdetails.add(watchdetails);
                            }
                        }
                        if (dataFromServer.has("buyerPermission")) {
                            for (int k = 0; k < dataFromServer.getJSONArray("buyerPermission").length(); k++) {
                                BuyerPermission buy_pr_list = new BuyerPermission();
                                buy_pr_list.setCommunityNo((dataFromServer.getJSONArray("buyerPermission").getJSONObject(k).getString("communityNo")));

                                buyerpermission.add(buy_pr_list);
                                Log.e("Permission_comunityno", "" + dataFromServer.getJSONArray("buyerPermission").getJSONObject(k).getString("communityNo"));
                            }
                        }


                        if (dataFromServer.has("requestedlist")) {


                            for (int k = 0; k < dataFromServer.getJSONArray("requestedlist").length(); k++) {

                                Log.e("communityNUM",""+dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("communityNo"));



                                BuyerPermissionRequest buy_perm = new BuyerPermissionRequest();
                                buy_perm.setRequsetedCommunityNo((dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("communityNo")));
                                buy_perm.setCommunityStatus((dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("status")));
                                Quot_buyerpermission_requst.add(buy_perm);
                                Log.e("Permission_comunityno", "" + dataFromServer.getJSONArray("requestedlist").getJSONObject(k).getString("communityNo"));
                            }
                        }

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("exception", "test1");
        }


        // Always called with the local lists, which are empty if status was not "SUCCESS", an
        // exception was reported, or parsing failed early.
        updateregularUi(ShortListedVehicles, buyerpermission,Quot_buyerpermission_requst,currentBuyerDetails,watchlistdetails);
    }
    /**
     * Adapter and rows for regular mode. onStarClickListner indexes arl_listdata_regular when its
     * flag selects regular rows.
     */
    ListViewAdapter_Reuse_Regular adapterreuseregular;
    List<ReusableListPojo_Regular> arl_listdata_regular;

    /**
     * Builds regular rows from the parsed lists and attaches a fresh adapter. This activity is
     * registered as that adapter's button and star listener, and the saved scroll position is
     * restored afterwards.
     */
    private void updateregularUi(List<ShortlistedVehicleDetailsPOJO> _shortlist, List<BuyerPermission> _buyer, List<BuyerPermissionRequest> _requested,List<CurrentBuyerDetails> _cb,List<WatchListDetails> _wl) {
        Log.e("RSize_shortlisted==", "" + _shortlist.size());
        Log.e("RSize_buyerpermission==", "" + _buyer.size());
        Log.e("RSize_currentBuye== ", ""+_cb.size());
        Log.e("RSize_watchlist= ", ""+_wl.size());
        arl_listdata_regular = new ArrayList<>();
        arl_listdata_regular = generateCalculatedList_Regular(_shortlist, _buyer,_requested,_cb,_wl);
        adapterreuseregular = new ListViewAdapter_Reuse_Regular(BiddedVehiclesActivityUpdated.this, BiddedVehiclesActivityUpdated.this, arl_listdata_regular, this);
        adapterreuseregular.setCustomButtonListnerReg(this);
        adapterreuseregular.setcustomStarListener(this);
        quoteevent_list_lv.setAdapter(adapterreuseregular);
        // Reapplies the position captured in loadOldOrNewPrefList, because setting a new adapter
        // moves the list back to its top.
        quoteevent_list_lv.setSelectionFromTop(index, top);
    }

    /**
     * Produces one row per vehicle, in vehicle order. Prices are formatted through
     * Helper.replaceDecimalAndAdComa. Win status comes from the buyer details with the same
     * auction id. The button label comes from the permission and request lists matched on
     * community number, and the watch flag from the watch list matched on auction id.
     */
    private List<ReusableListPojo_Regular> generateCalculatedList_Regular(List<ShortlistedVehicleDetailsPOJO> shortlistedveh, List<BuyerPermission> buyerpermission,List<BuyerPermissionRequest> requstestedlist,List<CurrentBuyerDetails> _currentbuyer,List<WatchListDetails> _watchListno) {
        List<ReusableListPojo_Regular> arl_listdata = new ArrayList<>();
        String endTime, imagePath, imageStatus, currentQuote, totalbids,  auctionlistid, winstatus, agreementNo, rcrequired, aivaluation, year, variant, makerc, mileage, repodate, registrationno, location, incrementprice, startprice,communityno,communityname,startdatetime;
        String approvedprise=null;
        // Declared outside the loop, but each row assigns it on every path below. A request match
        // always exists when istrue is set, so no label carries over from the previous row.
        String buttonname = "Submit Quote";

        for (int i = 0; i < shortlistedveh.size(); i++) {
            year = shortlistedveh.get(i).getYear();
            imagePath = shortlistedveh.get(i).getImagepath();
            imageStatus = shortlistedveh.get(i).getImageStatus();
            aivaluation = shortlistedveh.get(i).getAivaluationReport();
            currentQuote = Helper.replaceDecimalAndAdComa(shortlistedveh.get(i).getCurrentquote());
            variant = shortlistedveh.get(i).getVariant();
            location = shortlistedveh.get(i).getLocation();
            auctionlistid = shortlistedveh.get(i).getAuctionListId();
            rcrequired = shortlistedveh.get(i).getRcRequired();
            // Joins two fields for display. For example, makeAndModel "X" and rcRequired "Y" give
            // "X | RC - Y".
            makerc = shortlistedveh.get(i).getMakeAndModel() + " | RC - " + shortlistedveh.get(i).getRcRequired();
            registrationno = shortlistedveh.get(i).getRegistrationNo();
            agreementNo = shortlistedveh.get(i).getAgreementNo();
            endTime = shortlistedveh.get(i).getEndDateAndTime();
            startprice=Helper.replaceDecimalAndAdComa(shortlistedveh.get(i).getStartPrice());
            startdatetime=shortlistedveh.get(i).getStartDateAndTime();
            incrementprice = Helper.replaceDecimalAndAdComa(shortlistedveh.get(i).getIncrementPrice());
            communityno=shortlistedveh.get(i).getCommunityNo();
            communityname=shortlistedveh.get(i).getCommunityName();
            totalbids = shortlistedveh.get(i).getTotalBids();
            mileage = shortlistedveh.get(i).getMileage();
            repodate = shortlistedveh.get(i).getRepoDate();
            approvedprise = shortlistedveh.get(i).getApprovedPrise();

            // Reset for each vehicle so a status never carries over to the next row. It stays null
            // unless a matching entry says Win or Lose.
            winstatus = null;

            // If several entries share the auction id, the last one with a recognised status wins.
            // Values are normalised to "Lose" or "Win" regardless of case, and any other value is
            // ignored.
            for(int j=0;j<_currentbuyer.size();j++){
                if(_currentbuyer.get(j).getAuctionListId().equalsIgnoreCase(shortlistedveh.get(i).getAuctionListId())){

                    Log.d("auctionlistid",_currentbuyer.get(j).getAuctionListId()+"="+shortlistedveh.get(i).getAuctionListId());
                    Log.d("auctionlistid", _currentbuyer.get(j).getWinStatus_REG());
                    if( _currentbuyer.get(j).getWinStatus_REG() == null ) {

                    } else {

                        Log.d("cbd123", _currentbuyer.get(j).getWinStatus_REG());

                        if( _currentbuyer.get(j).getWinStatus_REG().equalsIgnoreCase("Lose") ){

                            winstatus = "Lose";
                        } else if(_currentbuyer.get(j).getWinStatus_REG().equalsIgnoreCase("Win")){

                            winstatus = "Win";

                        }


                    }
                } else {


                }
            }

            // True if any permission entry has the vehicle's community number, compared without
            // case.
            boolean buyerpermit = false;
            for (int j = 0; j < buyerpermission.size(); j++) {
                if (buyerpermission.get(j).getCommunityNo().equalsIgnoreCase(shortlistedveh.get(i).getCommunityNo())) {
                    buyerpermit = true;
                }


            }
            // Records whether a permission request exists for this community. That decides between
            // "Request Permission" and the request's own status as the label.
            boolean istrue = false;
            for (int j = 0; j < requstestedlist.size(); j++) {
                if (requstestedlist.get(j).getRequsetedCommunityNo().equalsIgnoreCase(shortlistedveh.get(i).getCommunityNo())) {
                    istrue = true;
                }
                Log.e("communitinum", "" + requstestedlist.get(j).getRequsetedCommunityNo());
                Log.e("short", "" + shortlistedveh.get(i).getCommunityNo());
            }
            // With permission the label is always "Submit Quote", because regular rows have no
            // quote limit. Otherwise the label is "Request Permission", or the status of the last
            // request that matches the community.
            if (buyerpermit) {

                buttonname = "Submit Quote";
            } else {
                if (!istrue) {

                    buttonname = "Request Permission";
                } else {
                    for (int j = 0; j < requstestedlist.size(); j++) {
                        if (requstestedlist.get(j).getRequsetedCommunityNo().equalsIgnoreCase(shortlistedveh.get(i).getCommunityNo())) {
                            buttonname = requstestedlist.get(j).getCommunityStatus() + "";
                            Log.e("sButtontext", "" + buttonname);

                        }
                    }
                }


            }

            // Defaults to false. The last watch entry with a matching auction id decides the flag,
            // and a null status in that entry also counts as false.
            Boolean status_watchlist = false;
            if(_watchListno==null){

            } else {
                for(int k=0;k<_watchListno.size();k++){
                    if(_watchListno.get(k).getAuctionListId().equalsIgnoreCase(shortlistedveh.get(i).getAuctionListId())){

                        if(_watchListno.get(k).getInWatchStatus() == null){
                            status_watchlist = false;
                        } else {
                            status_watchlist  = _watchListno.get(k).getInWatchStatus();
                        }

                    } else {

                    }
                }
            }

            // The loop index is stored as the row's position. It is the same index the adapter
            // later passes back to onStarClickListner.
            ReusableListPojo_Regular readymadeList_other = new ReusableListPojo_Regular(i, year, imagePath, imageStatus, aivaluation, currentQuote, variant, location, auctionlistid, rcrequired, mileage, repodate, approvedprise, makerc, registrationno, agreementNo, endTime,startprice,startdatetime,incrementprice,communityno,communityname,winstatus, buttonname, totalbids,status_watchlist);
            arl_listdata.add(readymadeList_other);
        }
        return arl_listdata;
    }

    /**
     * Builds quote rows from the shared fields filled by parseQuoteEventData, attaches a fresh
     * adapter with this activity as listener, and restores the saved scroll position.
     */
    private void updateQuoteUi() {
        Log.e("Size_vehicle","" + ShortListedVehicles.size());
        Log.e("Size_etender","" + etenderquotes.size());
        Log.e("Size_glovalbuyer","" + globalbuyerdetails.size());
        Log.e("Size_watchlist","" + watchlistdetails.size());
        Log.e("Size_buyerpermission","" + buyerpermission.size());
        Log.e("Size_currentbuyer`","" + currentBuyerDetails.size());

        arl_listdata = new ArrayList<>();
        arl_listdata = generateCalculatedList(ShortListedVehicles, etenderquotes, globalbuyerdetails, watchlistdetails, buyerpermission, Quot_buyerpermission_requst, currentBuyerDetails);
        adapterreuse = new ListViewAdapter_Reuse(BiddedVehiclesActivityUpdated.this, BiddedVehiclesActivityUpdated.this, arl_listdata, this);
        adapterreuse.setCustomButtonListner(this);
        adapterreuse.setcustomStarListener(this);
        quoteevent_list_lv.setAdapter(adapterreuse);
        quoteevent_list_lv.setSelectionFromTop(index,top);

    }

    /**
     * Button callback from the regular adapter. The position and quote object are only logged; the
     * list is reloaded for whichever mode SESSIONNAME names.
     */
    @Override
    public void onButtonClickListnerReg(int position, submitQuotePojoObject quote_submitpojo) {

        Log.e("Triggeredlistreg", "" + position);
        loadOldOrNewPrefList();
    }

    /**
     * Turns each parsed vehicle into a display row. Each row joins the global bid count by auction
     * id, the community quote allowance, the buyer's own bid count and top status, the watch flag,
     * and the permission state that chooses the button label. Matching by auction id ignores case,
     * and the buyer-detail comparison also trims both ids.
     */
    private List<ReusableListPojo> generateCalculatedList(List<ShortlistedVehicleDetailsPOJO> shortlistedveh, List<ETenderQuotes> etenderQuotes, List<GlobalBuyerDetails> globaldetails, List<WatchListDetails> watchlistdetails, List<BuyerPermission> buyerpermission, List<BuyerPermissionRequest> Quot_buyerpermission_requst, List<CurrentBuyerDetails> carnetdetails) {
        List<ReusableListPojo> arl_listdata = new ArrayList<>();
        String auctionlistid, make, year, locations, agreementno, registrationno, startprice, aprrisepice, community, enddatetime, globalbid, rcrequired, aivaluation, mileage, repodate, approvedprise;
        String detaillink,comunityno, lastQuoteAmount, lastQuoteText, winningStatus, imagepath;
        int   buyercarcount;
        if (arl_listdata.size() > 0) {
            arl_listdata.clear();
        }


        for (int q = 0; q < shortlistedveh.size(); q++) {
            make = shortlistedveh.get(q).getMakeAndModel();
            rcrequired = shortlistedveh.get(q).getRcRequired();
            detaillink=shortlistedveh.get(q).getDetailedImageLink();
            year = shortlistedveh.get(q).getYear();
            agreementno = shortlistedveh.get(q).getAgreementNo();
            locations = shortlistedveh.get(q).getLocation();
            registrationno = shortlistedveh.get(q).getRegistrationNo();
            startprice = Helper.replaceDecimalAndAdComa(shortlistedveh.get(q).getStartPrice());

            // Prices are passed through Helper.replaceDecimalAndAdComa for display. approvedprise
            // below keeps the unformatted value.
            aprrisepice = Helper.replaceDecimalAndAdComa(shortlistedveh.get(q).getApprovedPrise());
            community = shortlistedveh.get(q).getCommunityName();
            enddatetime = shortlistedveh.get(q).getEndDateAndTime();

            imagepath = shortlistedveh.get(q).getImagepath();
            auctionlistid = shortlistedveh.get(q).getAuctionListId();
            comunityno = shortlistedveh.get(q).getCommunityNo();
            aivaluation = shortlistedveh.get(q).getAivaluationReport();
            mileage = shortlistedveh.get(q).getMileage();
            repodate = shortlistedveh.get(q).getRepoDate();
            approvedprise = shortlistedveh.get(q).getApprovedPrise();

            // Reset for each row. It stays null when no global entry matches, and a null count in
            // a matching entry becomes "0".
            globalbid = null;
            for (int p = 0; p < globaldetails.size(); p++) {
                if (globaldetails.get(p).getAuctionListId().equalsIgnoreCase(shortlistedveh.get(q).getAuctionListId())) {
                    globalbid = globaldetails.get(p).getGlobalBidCount() ==null ? "0":globaldetails.get(p).getGlobalBidCount();
                    Log.d("totalquotesreceived", ":"+globaldetails.get(p).getGlobalBidCount());

                }

            }
            Log.e("hello000", "" + etenderQuotes.size());
            // Defaults to 0 when the vehicle's community has no entry. numberofquotes must be an
            // integer string, or Integer.parseInt throws NumberFormatException.
            int totalquotesreceived = 0;
            for (int p = 0; p < etenderQuotes.size(); p++) {
                if (etenderQuotes.get(p).getCommunityNo().equalsIgnoreCase(shortlistedveh.get(q).getCommunityNo())) {
                    totalquotesreceived = Integer.parseInt(etenderQuotes.get(p).getNumberofquotes());
                    Log.e("totquotesglobal", "" + totalquotesreceived);
                }

            }




            // All four per-row values are reset here so a vehicle without buyer details shows no
            // last quote, no status and a bid count of 0.
            lastQuoteAmount = null;
            buyercarcount = 0;
            winningStatus = null;
            lastQuoteText = null;
            for (int x = 0; x < carnetdetails.size(); x++) {
                if (carnetdetails.get(x).getAuctionListId().trim().equalsIgnoreCase(shortlistedveh.get(q).getAuctionListId().trim())) {

                    // currentBuyerBidCount must be an integer string, as parseInt requires.
                    buyercarcount = Integer.parseInt(carnetdetails.get(x).getCurrentBuyerBidCount());
                    String currentquote = "" + carnetdetails.get(x).getCurrentBuyerBidAmount();
                    Log.e("comaConvertion", currentquote);
                    lastQuoteAmount=Helper.replaceDecimalAndAdComa(currentquote);
                    Log.d("item--"+q,""+carnetdetails.get(x).getTopStatus());
                    // topStatus "0" maps to L, "1" to W and "2" to NP (not participated). Any
                    // other value leaves winningStatus and lastQuoteText null. When several entries
                    // share the auction id, the last one wins.
                    if (carnetdetails.get(x).getTopStatus().equalsIgnoreCase("0")) {
                        winningStatus = "L";
                        lastQuoteText = "Your Latest Quote";
                    } else if (carnetdetails.get(x).getTopStatus().equalsIgnoreCase("1")) {
                        winningStatus = "W";
                        lastQuoteText = "Your Latest Quote";
                    } else if (carnetdetails.get(x).getTopStatus().equalsIgnoreCase("2")) {
                        lastQuoteText = getResources().getString(R.string.txt_not_participated);
                        winningStatus = "NP";
                    }
                }

            }


            // Quotes left is the community allowance minus the buyer's own bids, never below 0.
            // For example, allowance 5 with 2 bids gives "3"; allowance 2 with 3 bids gives "0".
            int Total_count;
            Total_count = totalquotesreceived - buyercarcount;
            if (Total_count < 0) {
                Total_count = 0;
            }
            //Add Quote Button Conditions
            String buttonname = "";

            String Quotes_left = "" + Total_count;
            Boolean buyerpermit = false;
            Boolean watchStatus =  false;



            // The last watch entry whose auction id matches sets the flag. A null status counts as
            // false, and no match leaves it false.
            if (watchlistdetails == null) {

            } else {
                for (int m = 0; m < watchlistdetails.size(); m++) {
                    if (watchlistdetails.get(m).getAuctionListId().equalsIgnoreCase(shortlistedveh.get(q).getAuctionListId())) {
                        if (watchlistdetails.get(m).getInWatchStatus() == null) {
                            watchStatus = false;
                        } else {
                            watchStatus = watchlistdetails.get(m).getInWatchStatus();
                        }
                    } else {

                    }
                }
            }

            // Reads the community from the ShortListedVehicles field rather than the parameter.
            // updateQuoteUi passes that same field, so both name the same list.
            for (int j = 0; j < buyerpermission.size(); j++) {
                if (buyerpermission.get(j).getCommunityNo().equalsIgnoreCase(ShortListedVehicles.get(q).getCommunityNo())) {
                    buyerpermit = true;
                }


            }
            boolean istrue = false;
            for (int j = 0; j < Quot_buyerpermission_requst.size(); j++) {
                if (Quot_buyerpermission_requst.get(j).getRequsetedCommunityNo().equalsIgnoreCase(shortlistedveh.get(q).getCommunityNo())) {
                    istrue = true;
                }
                Log.e("communitinum", "" + Quot_buyerpermission_requst.get(j).getRequsetedCommunityNo());
                Log.e("short", "" + shortlistedveh.get(q).getCommunityNo());
            }
            // With permission, a zero count shows "No Quotes Left" and otherwise "Submit Quote".
            // Without permission lastQuoteText becomes "No Permission". The button then shows
            // "Request Permission" if no request exists for the community, or the status of the
            // last matching request if one does.
            if (buyerpermit) {

                if (Total_count <= 0)
                    buttonname = "No Quotes Left";
                else
                    buttonname = "Submit Quote";
            } else {
                lastQuoteText = "No Permission";
                if (!istrue) {

                    buttonname = "Request Permission";
                } else {
                    for (int j = 0; j < Quot_buyerpermission_requst.size(); j++) {
                        if (Quot_buyerpermission_requst.get(j).getRequsetedCommunityNo().equalsIgnoreCase(shortlistedveh.get(q).getCommunityNo())) {
                            buttonname = Quot_buyerpermission_requst.get(j).getCommunityStatus() + "";
                            Log.e("sButtontext", "" + buttonname);

                        }
                    }
                }


            }
            Log.d("slastQuoteText",""+watchStatus);



            Log.d("item",q+","+auctionlistid+","+make+","+year+","+agreementno+","+locations+","+startprice+","+aprrisepice+","+community+","+enddatetime+","+globalbid+","+Quotes_left+","+lastQuoteText+","
                    +lastQuoteAmount+","+winningStatus+","+imagepath+",false");

            // q becomes the row position, matching the index onStarClickListner uses on
            // arl_listdata.
            ReusableListPojo readymadeList_other = new ReusableListPojo(q, auctionlistid, make, year, agreementno, locations, registrationno, startprice, aprrisepice, community, enddatetime, globalbid, Quotes_left, lastQuoteText, lastQuoteAmount, winningStatus, imagepath, watchStatus, comunityno, buttonname, totalquotesreceived, aivaluation,rcrequired,mileage,repodate,approvedprise,detaillink);
            arl_listdata.add(readymadeList_other);
        }
        return arl_listdata;

    }

    /**
     * Empties the shared quote lists on every resume, but starts a load only if none was started
     * before. Displayed rows are unaffected, because each adapter holds its own row list built
     * earlier.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshList();
        String check_pref = Helper.getPreferences("SESSIONNAME",BiddedVehiclesActivityUpdated.this);

        String index_refresh=Helper.getPreferences("SESSIONINDEX",BiddedVehiclesActivityUpdated.this);
        if(!isLoaded) loadOldOrNewPrefList();

    }

    /**
     * Empties all seven lists that parseQuoteEventData appends to. It must run before each quote
     * request, or the new response would be added after the old rows.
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
     * Posts a smooth scroll to the given row 100 ms later, through a Handler on the calling
     * thread's looper, so the scroll runs after the current layout pass.
     */
    private void scrollToPosition(final ListView listView, final int selectedPosition) {

        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                listView.smoothScrollToPosition(selectedPosition);

            }
        }, 100);


    }

    /**
     * Builds a new side drawer with the settings layout on the right, labels its buttons from
     * string resources and fills in the stored user id and mobile number. Each entry then gets its
     * click handler. Calling it again builds another drawer.
     */
    private void setupNavDrawer() {
        mNav = new SimpleSideDrawer(this);
        mNav.setRightBehindContentView(R.layout.settings_page);
        ((Button) findViewById(R.id.home_settings_ll)).setText("" + getResources().getString(R.string.str_home));
        ((Button) findViewById(R.id.laungage_settings_ll)).setText("  " + getResources().getString(R.string.strLanguageSetting));
        ((Button) findViewById(R.id.vehlimit_settings_ll)).setText("  " + getResources().getString(R.string.strAvailableLimit));
        ((Button) findViewById(R.id.reqpermission_setting_ll)).setText("  " + getResources().getString(R.string.strRequestForPermission));
        ((Button) findViewById(R.id.reqrefund_settings_ll)).setText("  " + getResources().getString(R.string.strRequestForRefund));
        ((Button) findViewById(R.id.changeloc_settings_ll)).setText("  " + getResources().getString(R.string.strChangeLocation));
        ((Button) findViewById(R.id.mybidding_settings_ll)).setText("  " + getResources().getString(R.string.strMyBidding));
        ((Button) findViewById(R.id.specialevents_settings_ll)).setText("  " + getResources().getString(R.string.strPayonline));
        ((Button) findViewById(R.id.payment_history_ll)).setText("  " + getResources().getString(R.string.strPaymentHistory));
        ((Button) findViewById(R.id.pament_process_ttyps)).setText("  " + getResources().getString(R.string.strAccountStatement));
        ((Button) findViewById(R.id.document_settings_ll)).setText("  " + getResources().getString(R.string.strDocumentUpload));
        ((Button) findViewById(R.id.contactus_settings_ll)).setText("  " + getResources().getString(R.string.strContactUs));
        ((Button) findViewById(R.id.logout_settings_ll)).setText("  " + getResources().getString(R.string.strLogout));
        ((TextView) findViewById(R.id.settings_userid_textView)).setText(Helper.getPreferences("userId",
                BiddedVehiclesActivityUpdated.this));
        ((TextView) findViewById(R.id.settings_mobile_textView)).setText(Helper.getPreferences("mobno",
                BiddedVehiclesActivityUpdated.this));
        // Replaces the listener set in onCreate, so after the first build the menu icon only
        // toggles this drawer.
        findViewById(R.id.bidded_searchql_menu_tv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mNav.toggleRightDrawer();
            }
        });


        // Opens the home screen and finishes this activity, so Back from home does not return
        // here.
        findViewById(R.id.home_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("cccccc","-------------Clickedreqpermission_setting_ll");
                Intent homeinte = new Intent(BiddedVehiclesActivityUpdated.this, HomeActivity.class);
                startActivity(homeinte);
                finish();
            }
        });


        // Shows the stored vehicle limit, buying limit, expiry date and main EMD balance in one
        // dialog. Each value is read from preferences when the entry is tapped.
        findViewById(R.id.vehlimit_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Close toggles the drawer's left side and then dismisses the dialog.
                            case DialogInterface.BUTTON_POSITIVE:
                                mNav.toggleLeftDrawer();
                                dialog.dismiss();
                                break;

                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(BiddedVehiclesActivityUpdated.this);
                builder.setTitle("Available Limit")
                        .setMessage("Available Vehicle Limit :" + Helper.getPreferences("vechicleLimit", BiddedVehiclesActivityUpdated.this)
                                + "\nAvailable Buying Limit :" + getResources().getString(R.string.rs)+" "+ Helper.getPreferences("limitPrice", BiddedVehiclesActivityUpdated.this)
                                +"\n Expiry Date :"+Helper.getPreferences("expiryDate", BiddedVehiclesActivityUpdated.this)
                                +"\n EMD Main Balance :"+Helper.getPreferences("emdMain", BiddedVehiclesActivityUpdated.this))
                        .setPositiveButton("Close", dialogClickListener).show();
            }
        });

        findViewById(R.id.reqpermission_setting_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The permission entry here and the refund entry below both open RequestPermission
                // with this activity; only the second argument differs between them.
                new RequestPermission(BiddedVehiclesActivityUpdated.this, "2");
            }
        });

        findViewById(R.id.reqrefund_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new RequestPermission(BiddedVehiclesActivityUpdated.this, "3");
            }
        });

        findViewById(R.id.laungage_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("cccccc","--Laungage Settings");
                Helper.displayAlertLaungages(BiddedVehiclesActivityUpdated.this);
            }
        });


        // Toggles the drawer and opens the location list. This activity stays on the back stack.
        findViewById(R.id.changeloc_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mNav.toggleLeftDrawer();
                Intent i = new Intent(BiddedVehiclesActivityUpdated.this, LocationListActivity.class);
                startActivity(i);
            }
        });
        findViewById(R.id.mybidding_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent i = new Intent(BiddedVehiclesActivityUpdated.this, MyBidding.class);
                startActivity(i);
            }
        });

        findViewById(R.id.contactus_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent i = new Intent(BiddedVehiclesActivityUpdated.this, ContactUs.class);
                startActivity(i);
            }
        });

        // Opens the online payment screen and finishes this activity.
        findViewById(R.id.specialevents_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent i = new Intent(mContext, PayOnlineRevampScreen.class);
                startActivity(i);
                finish();
            }
        });

        // NEW_TASK with CLEAR_TASK starts the login screen as the only activity in a new task, so
        // Back cannot return to a logged-in screen. The logout extra is set to true for the login
        // screen to read.
        findViewById(R.id.logout_settings_ll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent i = new Intent(BiddedVehiclesActivityUpdated.this, LoginActivity.class);
                i.putExtra("logout", true);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

    }


    /**
     * Button callback from the quote adapter. As in the regular callback, the position is only
     * logged and the current mode's list is reloaded.
     */
    @Override
    public void onButtonClickListner(int position, submitQuotePojoObject quote_submitpojo) {
        Log.e("Triggeredlist", "" + position);

        loadOldOrNewPrefList();


    }


    /**
     * val picks the list: true updates a quote row, false a regular row. The row's watch flag is
     * set, its adapter redrawn and a Snackbar shown. No request is sent here, and position must
     * index the list behind the adapter now shown.
     */
    @Override
    public void onStarClickListner(int position, boolean isStarred,boolean val) {

    if(val) {

        Log.e("Triggeredquotelist", "" + position);

        arl_listdata.get(position).setWatchListed(isStarred);
        adapterreuse.notifyDataSetChanged();

        if (isStarred)
            Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
        else
            Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();

    } else {

        Log.e("Triggeredreglist", "" + position);
        arl_listdata_regular.get(position).setWatchlisted(isStarred);

        adapterreuseregular.notifyDataSetChanged();

        if (isStarred)
            Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
        else
            Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();

    }



    }

    /**
     * Implements CallBack with an empty body, so a reloadList call has no effect on this screen.
     */
    @Override
    public void reloadList() {

    }
}
