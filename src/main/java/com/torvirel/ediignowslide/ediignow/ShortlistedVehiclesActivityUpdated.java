/*
 * Shows a buyer's shortlisted vehicles in one list with two tabs, quote events and regular events,
 * and lets the user switch tabs, filter, star rows and open a side menu. Every load starts in
 * loadOldOrNewPrefList, which reads the SESSIONNAME preference to pick the tab. The tab loader
 * builds a JSON body, executeServerReq posts it with Volley, and getData passes the reply to the
 * quote or regular parser according to the REGULAR_EVENT flag. The quote parser fills the
 * activity's list fields, which refreshList empties before each quote load, while the regular
 * parser keeps its lists local. Each parser then joins its lists per vehicle into row objects and
 * attaches a new adapter at the saved scroll position.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
 * Implements the button and star listener interfaces of both adapters, so this one instance
 * receives callbacks from whichever adapter is attached. onStarClickListner tells the two tabs
 * apart by its isEvent argument, while both button callbacks do the same reload of the tab named
 * in preferences.
 */
public class ShortlistedVehiclesActivityUpdated extends Activity implements ListViewAdapter_Reuse.customButtonListener, ListViewAdapter_Reuse_Regular.customButtonListener,ListViewAdapter_Reuse_Regular.customStarListener, ListViewAdapter_Reuse.customStarListener {

    ListView quoteevent_list_lv;
    /**
     * Adapter and rows for the quote tab. onStarClickListner indexes arl_listdata by the position
     * the callback reports, so arl_listdata must stay the same list that was handed to
     * adapterreuse.
     */
    ListViewAdapter_Reuse adapterreuse;
    List<ReusableListPojo> arl_listdata;
    TextView search_filter_tv, servertime_filter_tv, Search_refresh_tv, refresh_home_tv, searchql_menu_tv;
    /**
     * Regular-tab counterparts of adapterreuse and arl_listdata, replaced together on each regular
     * load by updateregularUi.
     */
    ListViewAdapter_Reuse_Regular adapterreuseregular;
    List<ReusableListPojo_Regular> arl_listdata_regular;
    private FirebaseAnalytics mFirebaseAnalytics;
    TextView search_filtericon_tv;
    /**
     * Read from the launching intent's extras, or from the saved Bundle when the activity is
     * recreated.
     */
    String auctionEndHour, vechRegModelAgreeNo;
    /**
     * Filter values returned by FilterActivity. The request builders send a value only when it is
     * neither "NA" nor empty, so "NA" means that filter was not chosen.
     */
    String inspectReport, vehicleRC, yeardetails, imageStatus;
    /**
     * Set just before a regular request is posted and read by getData to choose the parser. The
     * flag belongs to the activity, not to the request, so it describes the last tab requested.
     */
    public boolean REGULAR_EVENT = false;
    /**
     * Current tab name, "QUOTEEVENT" or "REGULAREVENT", kept in step with the SESSIONNAME
     * preference. The starting "NA" is replaced in onCreate by the stored value, which can be
     * null.
     */
    public String QUOTE_REFRESH = "NA";
    SimpleSideDrawer mNav;
    AsyncReuse requestServer;
    String tag;
    /**
     * Quote-tab data filled by parseQuoteEventData. These lists are reused across loads and only
     * emptied by refreshList, so a parse that ran without a refresh first would append to the old
     * entries.
     */
    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<ShortlistedVehicleDetailsPOJO>();
    List<ETenderQuotes> etenderquotes = new ArrayList<ETenderQuotes>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<GlobalBuyerDetails>();
    List<WatchListDetails> watchlistdetails = new ArrayList<WatchListDetails>();
    /**
     * Communities the buyer holds permission for, matched by communityNo. parseRegularEventData
     * declares a local list with the same name, so the regular tab never reads or writes this
     * field.
     */
    List<BuyerPermission> buyerpermission = new ArrayList<BuyerPermission>();
    /**
     * Permission requests already made for communities. Each request's status text becomes the
     * row's button label when the buyer lacks permission for that community.
     */
    List<BuyerPermissionRequest> Quot_buyerpermission_requst = new ArrayList<BuyerPermissionRequest>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<CurrentBuyerDetails>();
    /**
     * Set by applyFilter. While it is true, both request builders add buyerLocation and the chosen
     * filter values, for whichever tab is loaded. Nothing in this class sets it back to false.
     */
    boolean isFilterApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the title bar is
        // removed first. The fullscreen flag then hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.newshortlistedactivity);
        // Collection is switched on explicitly each time the screen is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        quoteevent_list_lv = (ListView) findViewById(R.id.quoteevent_shortlisted_rulist_lv);

        LinearLayout short_frag_butn = (LinearLayout) findViewById(R.id.short_frag_butn);
        // A fresh launch takes its values from the intent extras, and a recreated activity takes
        // them from the saved Bundle. In both paths the seller list itself is read from the
        // intent's sellerlist_arr extra.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.auctionEndHour = extras.getString("auctionEndHour");
                this.vechRegModelAgreeNo = extras.getString("vechRegModelAgreeNo");
                String Allsellerlist="";
                Allsellerlist=extras.getString("allsellers");
                // Only the value "selected", in any case, copies the seller list. Any other value
                // leaves sellerlist_arl as the empty list created at its declaration.
                if(Allsellerlist.equalsIgnoreCase("selected")){
                    ArrayList<String> sellerlist = getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", "" + sellerlist.size());
                    sellerlist_arl = sellerlist;
                }
            }
        } else {
            String Allsellerlist="";
            Allsellerlist=(String) savedInstanceState.getSerializable("allsellers");
            this.auctionEndHour = (String) savedInstanceState.getSerializable("auctionEndHour");
            this.vechRegModelAgreeNo = (String) savedInstanceState.getSerializable("vechRegModelAgreeNo");
            // getSerializable returns null when the saved Bundle has no allsellers entry, and this
            // check skips the seller list in that case.
            if(Allsellerlist!=null) {
                if (Allsellerlist.equalsIgnoreCase("selected")) {
                    ArrayList<String> sellerlist = getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", "" + sellerlist.size());
                    sellerlist_arl = sellerlist;
                }
            }
        }
        searchql_menu_tv = (TextView) findViewById(R.id.searchql_menu_tv);
        Search_refresh_tv = (TextView) findViewById(R.id.refresh_srsearch_tv);


        // Starts the first load. The reply comes back through the Volley listeners after onCreate
        // has returned, so the text views assigned further down already exist when the parsers
        // write to them. No rows exist yet, so the saved scroll position is index 0, top 0.
        loadOldOrNewPrefList();

        search_filtericon_tv = (TextView) findViewById(R.id.search_filtericon_tv);
        search_filtericon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShortlistedVehiclesActivityUpdated.this, FilterActivity.class);
                // Request code 2 is the value onActivityResult checks before it reads the filter
                // extras.
                startActivityForResult(i, 2);
            }
        });
        servertime_filter_tv = (TextView) findViewById(R.id.servertime_filter_tv);
        search_filter_tv = (TextView) findViewById(R.id.search_filter_tv);
        Search_refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the tab named by SESSIONNAME, keeping the current scroll position
                // through index and top.
                loadOldOrNewPrefList();
            }
        });
        searchql_menu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only builds the drawer. setupNavDrawer then replaces this
                // listener, so later taps toggle the drawer instead of rebuilding it.
                setupNavDrawer();
            }
        });
        // Marks the tab that loadOldOrNewPrefList loaded as the selected tab at start-up.
        if ("REGULAREVENT".equals(QUOTE_REFRESH)) {
            toggleButtonView(R.id.short_reqular_btn, R.id.short_quote_btn);
        } else {
            toggleButtonView(R.id.short_quote_btn, R.id.short_reqular_btn);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads all four filter extras. applyFilter runs when at least one of them differs from
        // "NA", ignoring case. For example, one chosen image status with the other three left as
        // "NA" reloads the list with only imageStatus added to the body. When all four are "NA",
        // the list on screen stays as it is.
        if (requestCode == 2) {
            imageStatus = data.getStringExtra("imageStatus");
            vehicleRC = data.getStringExtra("vehicleRC");
            inspectReport = data.getStringExtra("inspectReport");
            yeardetails = data.getStringExtra("yeardetails");

            if (!imageStatus.equalsIgnoreCase("NA") || !vehicleRC.equalsIgnoreCase("NA") || !inspectReport.equalsIgnoreCase("NA") || !yeardetails.equalsIgnoreCase("NA")) {

                applyFilter();
            }
            Log.e("FilterStatus", "" + imageStatus);
            Log.e("FilterStatus1", "" + vehicleRC);
            Log.e("FilterStatus2", "" + inspectReport);
            Log.e("FilterStatus3", "" + yeardetails);
        }
    }

    /**
     * Marks the filter as active and reloads the tab that SESSIONNAME names, so the filter values
     * go into that tab's request.
     */
    private void applyFilter() {
        isFilterApplied = true;
        loadOldOrNewPrefList();
    }

    /**
     * Scroll position taken by loadOldOrNewPrefList before each reload. Both UI builders pass it
     * to setSelectionFromTop, so the list keeps its place when its adapter is replaced.
     */
    int index, top;
    /**
     * Becomes true once loadOldOrNewPrefList has started a request. onResume loads only while it
     * is still false.
     */
    boolean isLoaded = false;
    /**
     * Filled from the intent's sellerlist_arr extra only when allsellers is "selected"; otherwise
     * it stays empty.
     */
    ArrayList<String> sellerlist_arl = new ArrayList<String>();

    /**
     * Saves the scroll position, then loads the tab named by SESSIONNAME. "NA" and "QUOTEEVENT"
     * (any case) load quote events, and any other non-null value loads regular events. A null
     * preference starts no request and leaves isLoaded unchanged.
     */
    public void loadOldOrNewPrefList() {
        index = quoteevent_list_lv.getFirstVisiblePosition();
        View v = quoteevent_list_lv.getChildAt(0);
        // top is the first visible row's pixel offset from the top of the list. It is negative
        // when that row is partly scrolled off, and 0 when the list has no child views.
        top = (v == null) ? 0 : v.getTop();
        QUOTE_REFRESH = Helper.getPreferences("SESSIONNAME", ShortlistedVehiclesActivityUpdated.this);
        Helper.getPreferences("SESSIONINDEX", ShortlistedVehiclesActivityUpdated.this);
        if (QUOTE_REFRESH != null) {
            if (QUOTE_REFRESH.equalsIgnoreCase("NA")) {
                loadQuoteEventList();
                isLoaded = true;

            } else if (QUOTE_REFRESH.equalsIgnoreCase("QUOTEEVENT")) {
                loadQuoteEventList();
                isLoaded = true;

            } else {
                callwebservice_regular();
                isLoaded = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the session preferences to "NA" and "0" and clears the four stored filter
        // selections, so the next time this screen opens it starts on the quote tab with no
        // filter.
        Helper.setPreferences("SESSIONNAME", "NA", ShortlistedVehiclesActivityUpdated.this);
        Helper.setPreferences("SESSIONINDEX", "0", ShortlistedVehiclesActivityUpdated.this);
        Helper.removeFIlterSelection(this, "imageStatus");
        Helper.removeFIlterSelection(this, "VehicleRC");
        Helper.removeFIlterSelection(this, "inspectionReport");
        Helper.removeFIlterSelection(this, "YearDetails");
        super.onBackPressed();
    }

    /**
     * Stores the tab in the field and the preference before posting. refreshList has to run before
     * the request, because parseQuoteEventData appends to the field lists instead of replacing
     * them.
     */
    private void loadQuoteEventList() {
        QUOTE_REFRESH = "QUOTEEVENT";
        REGULAR_EVENT = false;
        Helper.setPreferences("SESSIONNAME", "QUOTEEVENT", ShortlistedVehiclesActivityUpdated.this);
        refreshList();
        executeServerReq(URLs.QUOTEEVENT_URL, framedInput_Quoteevent());
    }

    /**
     * Compares the clicked view with the two tab buttons by identity, and a view that is neither
     * does nothing. The tab highlight and "Loading..." change at once, before any reply arrives.
     */
    public void selectFrag(View v) {
        if (v == findViewById(R.id.short_reqular_btn)) {

            toggleButtonView(R.id.short_reqular_btn, R.id.short_quote_btn);
            search_filter_tv.setText("Loading...");
            callwebservice_regular();
        } else if (v == findViewById(R.id.short_quote_btn)) {
            toggleButtonView(R.id.short_quote_btn, R.id.short_reqular_btn);
            search_filter_tv.setText("Loading...");
            loadQuoteEventList();
        }
    }

    private void callwebservice_regular() {
        // REGULAR_EVENT has to be set before the request is posted so that getData picks the
        // regular parser. refreshList here only empties the quote lists, because the regular tab
        // builds new lists for each reply.
        REGULAR_EVENT = true;
        refreshList();
        Helper.setPreferences("SESSIONNAME", "REGULAREVENT", ShortlistedVehiclesActivityUpdated.this);
        QUOTE_REFRESH = "REGULAREVENT";
        executeServerReq(URLs.REGULAREVENT_URL, framedInput_Regularevent());
    }

    /**
     * Without a filter, the body holds only buyerId and shortListedVehicle "1". With a filter, it
     * adds buyerLocation and each filter value that is neither "NA" nor empty. For example,
     * vehicleRC "Yes" with the other three left as "NA" sends buyerId, shortListedVehicle,
     * buyerLocation and vehicleRC.
     */
    private JSONObject framedInput_Regularevent() {
        JSONObject jsonObject = new JSONObject();
        if (isFilterApplied) {
            try {
                jsonObject.put("buyerId", Helper.getPreferences("userId", this));
                jsonObject.put("shortListedVehicle", "1");
                jsonObject.put("buyerLocation", Helper.getPreferences("location", this));
                if (!"NA".equals(imageStatus) && imageStatus.length() > 0) {
                    jsonObject.put("imageStatus", imageStatus);
                }
                if (!"NA".equals(vehicleRC) && vehicleRC.length() > 0) {
                    jsonObject.put("vehicleRC", vehicleRC);
                }
                if (!"NA".equals(inspectReport) && inspectReport.length() > 0) {
                    jsonObject.put("inspectReport", inspectReport);
                }
                if (!"NA".equals(yeardetails) && yeardetails.length() > 0) {
                    jsonObject.put("yeardetails", yeardetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("buyerId", Helper.getPreferences("userId", this));
                jsonObject.put("shortListedVehicle", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }


    /**
     * Gives the first id the white background with dark blue text and the second id the blue
     * background with white text. Callers pass the tab being shown as the first id.
     */
    private void toggleButtonView(int id1, int id2) {
        TextView txtView1 = (TextView) findViewById(id1);
        txtView1.setBackgroundResource(R.drawable.rounded_edge_rectangle_white);
        txtView1.setTextColor(Color.parseColor("#023C75"));
        TextView txtView2 = (TextView) findViewById(id2);
        txtView2.setBackgroundResource(R.drawable.rounded_edge_rectangle_blue);
        txtView2.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Posts the body and hands the reply to getData. With no network it shows a Snackbar and sends
     * nothing, so the rows on screen stay, while the flags and lists keep whatever the caller
     * already changed.
     */
    private void executeServerReq(String url, JSONObject jsonObject) {
        if (Helper.isNetworkAvailable(this)) {
            // The user cannot cancel the dialog. Each of the two listeners dismisses it, so it
            // stays up until Volley reports success or an error.
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // getData runs before the dialog is dismissed, so the adapter is rebuilt while
                    // the dialog still covers the list.
                    getData(response);
                    Dialog.dismiss();

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // An error becomes a reply whose status is "error", which neither parser
                        // accepts. Each parser still rebuilds its list from empty data: the quote
                        // tab from the lists refreshList cleared, and the regular tab from new
                        // empty lists. The list ends up blank, and getData still clears
                        // REGULAR_EVENT.
                        JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                        getData(jsonObject);
                        Dialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // Sets a 20000 ms timeout with 0 retries. A request that times out goes straight to
            // the error listener, and Volley does not resend the POST.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queueing returns at once, and one of the two listeners runs later with the reply or
            // the error.
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);

        } else {
            Snackbar.make(quoteevent_list_lv, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the same fields as framedInput_Regularevent, inserted in a different order, which
     * does not change which keys the JSON object holds. The finished body is logged before it is
     * returned.
     */
    private JSONObject framedInput_Quoteevent() {

        JSONObject jsonObject = new JSONObject();

        if (isFilterApplied) {
            try {
                jsonObject.put("buyerId", Helper.getPreferences("userId", this));
                jsonObject.put("buyerLocation", Helper.getPreferences("location", this));
                jsonObject.put("shortListedVehicle", "1");

                if (!"NA".equals(imageStatus) && imageStatus.length() > 0) {
                    jsonObject.put("imageStatus", imageStatus);
                }
                if (!"NA".equals(vehicleRC) && vehicleRC.length() > 0) {
                    jsonObject.put("vehicleRC", vehicleRC);
                }
                if (!"NA".equals(inspectReport) && inspectReport.length() > 0) {
                    jsonObject.put("inspectReport", inspectReport);
                }
                if (!"NA".equals(yeardetails) && yeardetails.length() > 0) {
                    jsonObject.put("yeardetails", yeardetails);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("buyerId", Helper.getPreferences("userId", this));
                jsonObject.put("shortListedVehicle", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("request",""+jsonObject.toString());
        return jsonObject;
    }

    /**
     * Chooses the parser with the REGULAR_EVENT flag set by callwebservice_regular. The flag is
     * cleared after a regular response and when quote events are loaded, so the next response
     * counts as a quote event unless the flag is set again.
     */
    public void getData(JSONObject JO) {
        Log.e("test", "test0");
        Log.e("here_list_response", "----------------" + JO.toString());
        if (this.REGULAR_EVENT)

        {
            parseRegularEventData(JO);
            REGULAR_EVENT = false;
        } else {
           parseQuoteEventData(JO);

        }
    }

    /**
     * Handles three status cases. "0" shows the no-record alert, "SUCCESS" with an exception shows
     * that message, and "SUCCESS" without one fills the activity's quote lists. Any other status,
     * such as the "error" object built after a failed request, parses nothing. In every case,
     * including a JSONException part way through, updateQuoteUi runs afterwards and shows whatever
     * the lists hold.
     */
    private void parseQuoteEventData(JSONObject jObj) {

        try {

            if (jObj.getString("status").equalsIgnoreCase("0")) {
                Helper.displayAlert(this, getResources().getString(R.string.alert_no_recard_found));
            } else if (jObj.getString("status").equalsIgnoreCase("SUCCESS")) {
                if (jObj.has("exception")) {
                    // The server text "No record Found", in any case, is replaced by the localized
                    // message from resources, and any other exception text is shown as sent.
                    // Either way the status line below repeats the server's own text.
                    if ((jObj.getString("exception")).equalsIgnoreCase("No record Found")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setMessage(jObj.getString("exception"))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();

                                    }
                                });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                    search_filter_tv.setText(jObj.getString("exception"));
                } else {
                    // Fills the status lines with the server time and the number of entries in
                    // vechicleList.
                    servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + jObj.get("serverTime"));
                    search_filter_tv.setText(getResources().getString(R.string.str_showing) + " " + (jObj.getJSONArray("vechicleList").length()) + " " + getResources().getString(R.string.live_events_vehicles));
                    if (jObj.has("vechicleList")) {
                        for (int i = 0; i < jObj.getJSONArray("vechicleList").length(); i++) {
                            // Each missing string field defaults to "<NA>", except mileage and
                            // repoDate, which default to "NA". detailedImageLink is left unset
                            // when absent, so the row gets whatever the POJO holds by default.
                            ShortlistedVehicleDetailsPOJO vehicledetails = new ShortlistedVehicleDetailsPOJO();

                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("variant")) {
                                vehicledetails.setVariant(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
                            } else {
                                vehicledetails.setVariant("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("year")) {
                                vehicledetails.setYear(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
                            } else {
                                vehicledetails.setYear("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("detailedImageLink")) {
                                vehicledetails.setDetailedImageLink(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("detailedImageLink"));
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("location")) {
                                vehicledetails.setLocation(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
                            } else {
                                vehicledetails.setLocation("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("communityName")) {
                                vehicledetails.setCommunityName(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
                            } else {
                                vehicledetails.setCommunityName("<NA>");
                            }

                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId")) {
                                vehicledetails.setAuctionListId(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
                            } else {
                                vehicledetails.setAuctionListId("<NA>");
                            }

                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo")) {
                                vehicledetails.setAgreementNo(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
                            } else {
                                vehicledetails.setAgreementNo("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel")) {
                                vehicledetails.setMakeAndModel(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
                            } else {
                                vehicledetails.setMakeAndModel("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo")) {
                                vehicledetails.setRegistrationNo(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
                            } else {
                                vehicledetails.setRegistrationNo("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired")) {
                                vehicledetails.setRcRequired(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
                            } else {
                                vehicledetails.setRcRequired("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("mileage")) {
                                vehicledetails.setMileage(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("mileage"));
                            } else {
                                vehicledetails.setMileage("NA");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")) {
                                vehicledetails.setRepoDate(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate"));
                            } else {
                                vehicledetails.setRepoDate("NA");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice")) {
                                vehicledetails.setApprovedPrise(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
                            } else {
                                vehicledetails.setApprovedPrise("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("imageLink")) {
                                vehicledetails.setImagepath(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
                            } else {
                                vehicledetails.setImagepath("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice")) {
                                vehicledetails.setIncrementPrice(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
                            } else {
                                vehicledetails.setIncrementPrice("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("endCurrentPrice")) {
                                vehicledetails.setEndCurrentPrice(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("endCurrentPrice"));
                            } else {
                                vehicledetails.setEndCurrentPrice("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime")) {
                                vehicledetails.setStartDateAndTime(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
                            } else {
                                vehicledetails.setStartDateAndTime("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime")) {
                                vehicledetails.setEndDateAndTime(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
                            } else {
                                vehicledetails.setEndDateAndTime("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("startPrice")) {
                                vehicledetails.setStartPrice(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
                            } else {
                                vehicledetails.setStartPrice("<NA>");
                            }

                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("communityNo")) {
                                vehicledetails.setCommunityNo(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
                            } else {
                                vehicledetails.setCommunityNo("<NA>");
                            }
                            if (jObj.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport")) {
                                vehicledetails.setAivaluationReport(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));
                            } else {
                                vehicledetails.setAivaluationReport("<NA>");
                            }

                            // ShortListedVehicles keeps the order of vechicleList, and
                            // generateCalculatedList numbers the rows with the same index.
                            ShortListedVehicles.add(vehicledetails);
                            Log.e("Hello-----", "" + jObj.getJSONArray("vechicleList").getJSONObject(i).optString("variant"));
                        }
                    }
                    // The side arrays are stored as separate lists and joined to vehicles later by
                    // auctionListId or communityNo. Their keys are read with getString, not behind
                    // a has check, so a missing key throws JSONException and stops the parsing of
                    // the arrays that follow.
                    if (jObj.has("globalBuyerDetails")) {
                        for (int j = 0; j < jObj.getJSONArray("globalBuyerDetails").length(); j++) {
                            GlobalBuyerDetails global_obj = new GlobalBuyerDetails();
                            global_obj.setGlobalBidCount((jObj.getJSONArray("globalBuyerDetails").getJSONObject(j).getString("globalBidCount")));
                            global_obj.setGlobalBidAmount((jObj.getJSONArray("globalBuyerDetails").getJSONObject(j).getString("globalBidAmount")));
                            global_obj.setAuctionListId((jObj.getJSONArray("globalBuyerDetails").getJSONObject(j).getString("auctionListId")));
                            globalbuyerdetails.add(global_obj);

                        }
                    }
                    // Only communityNo is kept. When a vehicle's community appears here,
                    // generateCalculatedList offers quoting for that row.
                    if (jObj.has("buyerPermission")) {
                        for (int k = 0; k < jObj.getJSONArray("buyerPermission").length(); k++) {
                            BuyerPermission permission_obj = new BuyerPermission();
                            permission_obj.setCommunityNo(jObj.getJSONArray("buyerPermission").getJSONObject(k).getString("communityNo"));
                            buyerpermission.add(permission_obj);
                        }
                    }
                    // Each entry's communityNo and status are kept. The status text becomes the
                    // button label for vehicles of that community when the buyer has no permission
                    // for it.
                    if (jObj.has("requestedlist")) {
                        for (int i = 0; i < jObj.getJSONArray("requestedlist").length(); i++) {
                            Log.e("communityNUM", "" + (jObj.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo")));
                            BuyerPermissionRequest quot_request = new BuyerPermissionRequest();
                            quot_request.setRequsetedCommunityNo(jObj.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                            quot_request.setCommunityStatus(jObj.getJSONArray("requestedlist").getJSONObject(i).getString("status"));
                            Quot_buyerpermission_requst.add(quot_request);
                            Log.e("Permission_comunityno", "" + jObj.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                        }
                    }
                    // numberofquotes is the per-community total from which generateCalculatedList
                    // subtracts the buyer's own bid count to get the quotes left.
                    if (jObj.has("eTenderQuotes")) {
                        for (int l = 0; l < jObj.getJSONArray("eTenderQuotes").length(); l++) {
                            ETenderQuotes etenderquotes_obj = new ETenderQuotes();
                            etenderquotes_obj.setNumberofquotes(jObj.getJSONArray("eTenderQuotes").getJSONObject(l).getString("numberofquotes"));
                            etenderquotes_obj.setCommunityNo(jObj.getJSONArray("eTenderQuotes").getJSONObject(l).getString("communityNo"));
                            etenderquotes.add(etenderquotes_obj);

                        }
                    }
                    // topStatus is kept as text and mapped to "L", "W" or "NP" later.
                    // currentBuyerBidCount must parse as an int in generateCalculatedList.
                    if (jObj.has("currentBuyerDetails")) {
                        for (int l = 0; l < jObj.getJSONArray("currentBuyerDetails").length(); l++) {
                            CurrentBuyerDetails current_buyerobj = new CurrentBuyerDetails();
                            current_buyerobj.setTopStatus(jObj.getJSONArray("currentBuyerDetails").getJSONObject(l).getString("topStatus"));
                            current_buyerobj.setCurrentBuyerBidAmount(jObj.getJSONArray("currentBuyerDetails").getJSONObject(l).getString("currentBuyerBidAmount"));
                            current_buyerobj.setCurrentBuyerBidCount(jObj.getJSONArray("currentBuyerDetails").getJSONObject(l).getString("currentBuyerBidCount"));
                            current_buyerobj.setAuctionListId(jObj.getJSONArray("currentBuyerDetails").getJSONObject(l).getString("auctionListId"));
                            currentBuyerDetails.add(current_buyerobj);

                        }
                    }
                    // inWatchStatus is read with getBoolean, which accepts a JSON boolean or the
                    // strings "true" and "false".
                    if (jObj.has("watchListDetails")) {
                        for (int m = 0; m < jObj.getJSONArray("watchListDetails").length(); m++) {
                            WatchListDetails watchlistdetails_obj = new WatchListDetails();
                            watchlistdetails_obj.setInWatchStatus((jObj.getJSONArray("watchListDetails").getJSONObject(m).getBoolean("inWatchStatus")));
                            watchlistdetails_obj.setAuctionListId((jObj.getJSONArray("watchListDetails").getJSONObject(m).getString("auctionListId")));
                            watchlistdetails.add(watchlistdetails_obj);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the try, so it runs after a caught JSONException too, and a partial parse
        // still replaces the adapter.
        updateQuoteUi();

    }

    /**
     * Uses the same status cases as the quote parser but collects into local lists, so each
     * regular reply starts from empty without needing refreshList. Missing vehicle fields default
     * to "NA", except approvedPrice, which defaults to "<NA>", and totalBids, which defaults to
     * "0".
     */
    private void parseRegularEventData(JSONObject jObj) {
        List<ShortlistedVehicleDetailsPOJO> shortlistedvehicle = new ArrayList<ShortlistedVehicleDetailsPOJO>();
        List<BuyerPermission> buyerpermission = new ArrayList<BuyerPermission>();
        List<BuyerPermissionRequest> Regsuamn_permrequst = new ArrayList<BuyerPermissionRequest>();
        List<CurrentBuyerDetails> currentBuyersReg = new ArrayList<CurrentBuyerDetails>();
        List<WatchListDetails> watchlistdetailsReg = new ArrayList<WatchListDetails>();
        try {
            if (jObj.getString("status").equalsIgnoreCase("0")) {
                Helper.displayAlert(this, getResources().getString(R.string.alert_no_recard_found));
            } else if (jObj.getString("status").equalsIgnoreCase("SUCCESS")) {
                // The exception text is shown as the server sent it. Unlike the quote tab, this
                // tab has no special case for "No record Found".
                if (jObj.has("exception")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage(jObj.getString("exception"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    search_filter_tv.setText(jObj.getString("exception"));
                } else {
                    // A SUCCESS reply without vechicleList throws here, and the catch leaves every
                    // local list empty before updateregularUi runs.
                    search_filter_tv.setText(getResources().getString(R.string.str_showing) + " " + (jObj.getJSONArray("vechicleList").length()) + " " + getResources().getString(R.string.live_events_vehicles));
                    servertime_filter_tv.setText(getResources().getString(R.string.str_data_fetch_time) + jObj.get("serverTime"));
                    for (int i = 0; i < jObj.getJSONArray("vechicleList").length(); i++) {
                        ShortlistedVehicleDetailsPOJO vehicledetails = new ShortlistedVehicleDetailsPOJO();

                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("year"))) {
                            vehicledetails.setYear("NA");
                        } else {
                            vehicledetails.setYear(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("imageLink"))) {
                            vehicledetails.setImagepath("NA");
                        } else {
                            vehicledetails.setImagepath(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("imageStatus"))) {
                            vehicledetails.setImageStatus("NA");
                        } else {
                            vehicledetails.setImageStatus(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("imageStatus"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport"))) {
                            vehicledetails.setAivaluationReport("NA");
                        } else {
                            vehicledetails.setAivaluationReport(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("currentQuote"))) {
                            vehicledetails.setCurrentquote("NA");
                        } else {
                            vehicledetails.setCurrentquote(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("currentQuote"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("variant"))) {
                            vehicledetails.setVariant("NA");
                        } else {
                            vehicledetails.setVariant(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("location"))) {
                            vehicledetails.setLocation("NA");
                        } else {
                            vehicledetails.setLocation(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId"))) {
                            vehicledetails.setAuctionListId("NA");
                        } else {
                            vehicledetails.setAuctionListId(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired"))) {
                            vehicledetails.setRcRequired("NA");
                        } else {
                            vehicledetails.setRcRequired(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("mileage"))) {
                            vehicledetails.setMileage("NA");
                        } else {
                            vehicledetails.setMileage(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("mileage"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("repoDate"))) {
                            vehicledetails.setRepoDate("NA");
                        } else {
                            vehicledetails.setRepoDate(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice"))) {
                            vehicledetails.setApprovedPrise("<NA>");
                        } else {
                            vehicledetails.setApprovedPrise(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel"))) {
                            vehicledetails.setMakeAndModel("NA");
                        } else {
                            vehicledetails.setMakeAndModel(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo"))) {
                            vehicledetails.setRegistrationNo("NA");
                        } else {
                            vehicledetails.setRegistrationNo(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo"))) {
                            vehicledetails.setAgreementNo("NA");
                        } else {
                            vehicledetails.setAgreementNo(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime"))) {
                            vehicledetails.setEndDateAndTime("NA");
                        } else {
                            vehicledetails.setEndDateAndTime(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("startPrice"))) {
                            vehicledetails.setStartPrice("NA");
                        } else {
                            vehicledetails.setStartPrice(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime"))) {
                            vehicledetails.setStartDateAndTime("NA");
                        } else {
                            vehicledetails.setStartDateAndTime(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice"))) {
                            vehicledetails.setIncrementPrice("NA");
                        } else {
                            vehicledetails.setIncrementPrice(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("communityNo"))) {
                            vehicledetails.setCommunityNo("NA");
                        } else {
                            vehicledetails.setCommunityNo(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("communityName"))) {
                            vehicledetails.setCommunityName("NA");
                        } else {
                            vehicledetails.setCommunityName(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
                        }
                        if (!(jObj.getJSONArray("vechicleList").getJSONObject(i).has("totalBids"))) {
                            vehicledetails.setTotalBids("0");
                        } else {
                            vehicledetails.setTotalBids(jObj.getJSONArray("vechicleList").getJSONObject(i).getString("totalBids"));
                        }
                        shortlistedvehicle.add(vehicledetails);
                    }
                    // For the regular tab only winStatus and auctionListId are read.
                    // generateCalculatedList_Regular matches them to vehicles by auctionListId.
                    if (jObj.has("currentBuyerDetails")) {
                        for (int l = 0; l < jObj.getJSONArray("currentBuyerDetails").length(); l++) {
                            CurrentBuyerDetails current_buyerobj = new CurrentBuyerDetails();
                            current_buyerobj.setWinStatus_REG(jObj.getJSONArray("currentBuyerDetails").getJSONObject(l).getString("winStatus"));
                            current_buyerobj.setAuctionListId(jObj.getJSONArray("currentBuyerDetails").getJSONObject(l).getString("auctionListId"));
                            currentBuyersReg.add(current_buyerobj);
                        }
                    }
                    if (jObj.has("watchListDetails")) {
                        for (int m = 0; m < jObj.getJSONArray("watchListDetails").length(); m++) {
                            WatchListDetails watchlistdetails_obj = new WatchListDetails();
                            watchlistdetails_obj.setInWatchStatus((jObj.getJSONArray("watchListDetails").getJSONObject(m).getBoolean("inWatchStatus")));
                            watchlistdetails_obj.setAuctionListId((jObj.getJSONArray("watchListDetails").getJSONObject(m).getString("auctionListId")));
                            watchlistdetailsReg.add(watchlistdetails_obj);
                        }
                    }
                    // Fills the local buyerpermission list, not the field with the same name.
                    if (jObj.has("buyerPermission")) {
                        for (int k = 0; k < jObj.getJSONArray("buyerPermission").length(); k++) {
                            BuyerPermission permission_obj = new BuyerPermission();
                            permission_obj.setCommunityNo(jObj.getJSONArray("buyerPermission").getJSONObject(k).getString("communityNo"));
                            buyerpermission.add(permission_obj);

                            Log.e("Permission_comunityno", "" + jObj.getJSONArray("buyerPermission").getJSONObject(k).getString("communityNo"));
                        }
                    }
                    if (jObj.has("requestedlist")) {
                        for (int i = 0; i < jObj.getJSONArray("requestedlist").length(); i++) {
                            Log.e("communityNUM", "" + (jObj.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo")));
                            BuyerPermissionRequest quot_request = new BuyerPermissionRequest();
                            quot_request.setRequsetedCommunityNo(jObj.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                            quot_request.setCommunityStatus(jObj.getJSONArray("requestedlist").getJSONObject(i).getString("status"));
                            Regsuamn_permrequst.add(quot_request);
                            Log.e("Permission_comunityno", "" + jObj.getJSONArray("requestedlist").getJSONObject(i).getString("communityNo"));
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("exception", "test1");
        }
        // Called after the try, so a failed reply or a non-SUCCESS status still attaches an
        // adapter, built from whatever the local lists reached.
        updateregularUi(shortlistedvehicle, buyerpermission, Regsuamn_permrequst, currentBuyersReg, watchlistdetailsReg);
    }

    /**
     * Builds the regular adapter, sets its listeners and attaches it, then restores the saved
     * scroll position.
     */
    private void updateregularUi(List<ShortlistedVehicleDetailsPOJO> shortlistedvehicle, List<BuyerPermission> buyerpermission, List<BuyerPermissionRequest> regsuamn_permrequst, List<CurrentBuyerDetails> currentBuyersReg, List<WatchListDetails> watchlistdetailsReg) {
        Log.e("RSize_shortlisted==", "" + shortlistedvehicle.size());
        Log.e("RSize_buyerpermission==", "" + buyerpermission.size());
        Log.e("RSize_currentBuye== ", "" + currentBuyersReg.size());
        Log.e("RSize_watchlist= ", "" + watchlistdetailsReg.size());
        arl_listdata_regular = new ArrayList<>();
        arl_listdata_regular = generateCalculatedList_Regular(shortlistedvehicle, buyerpermission, regsuamn_permrequst, currentBuyersReg, watchlistdetailsReg);
        // Each load creates a new adapter, so both listeners have to be set again each time, as
        // the next two lines do.
        adapterreuseregular = new ListViewAdapter_Reuse_Regular(this, this, arl_listdata_regular, null);
        adapterreuseregular.setCustomButtonListnerReg(ShortlistedVehiclesActivityUpdated.this);
        adapterreuseregular.setcustomStarListener(ShortlistedVehiclesActivityUpdated.this);
        quoteevent_list_lv.setAdapter(adapterreuseregular);
        quoteevent_list_lv.setSelectionFromTop(index, top);
    }

    /**
     * Turns each vehicle into one row, in vehicle order. Buyer results and watch status are joined
     * by auctionListId, and permission state by communityNo. Matching ignores case, and when
     * several entries match, the later entry decides.
     */
    private List<ReusableListPojo_Regular> generateCalculatedList_Regular(List<ShortlistedVehicleDetailsPOJO> shortlistedvehicle, List<BuyerPermission> buyerpermission, List<BuyerPermissionRequest> regsuamn_permrequst, List<CurrentBuyerDetails> currentBuyersReg, List<WatchListDetails> watchlistdetailsReg) {
        List<ReusableListPojo_Regular> arl_listdata_regular = new ArrayList<ReusableListPojo_Regular>();
        // Fallback used when a matching watch-list entry has a null status.
        Boolean watchlisted = false;
        // Declared outside the loop, but each pass assigns it on every path, so a label never
        // carries over from the previous vehicle.
        String button2_reg = "Submit Quote";
        for (int i = 0; i < shortlistedvehicle.size(); i++) {
            String year = shortlistedvehicle.get(i).getYear();
            String image = shortlistedvehicle.get(i).getImagepath();
            String imageStatus = shortlistedvehicle.get(i).getImageStatus();
            String aivaluationReport = shortlistedvehicle.get(i).getAivaluationReport();
            String quote = shortlistedvehicle.get(i).getCurrentquote();
            // The quote, start price and increment price are passed through
            // Helper.replaceDecimalAndAdComa for display, and the row keeps only the formatted
            // strings.
            String currentQuote = Helper.replaceDecimalAndAdComa(quote);
            String variant = shortlistedvehicle.get(i).getVariant();
            String location = shortlistedvehicle.get(i).getLocation();
            String auctionListId = shortlistedvehicle.get(i).getAuctionListId();
            String rcRequiredStatus_reg = shortlistedvehicle.get(i).getRcRequired();
            // Joins the make and model with the RC value on one line. For example, make "X" with
            // rcRequired "Yes" becomes "X | RC - Yes", and a missing rcRequired shows as "NA"
            // because of the parser's default.
            String makeAndModel = shortlistedvehicle.get(i).getMakeAndModel() + " | RC - " + shortlistedvehicle.get(i).getRcRequired();
            String registrationNo = shortlistedvehicle.get(i).getRegistrationNo();
            String agreementNo = shortlistedvehicle.get(i).getAgreementNo();
            String endDateAndTime = shortlistedvehicle.get(i).getEndDateAndTime();
            String startPrice = shortlistedvehicle.get(i).getStartPrice();
            String formattedStartPrice = Helper.replaceDecimalAndAdComa(startPrice);
            String startDateAndTime = shortlistedvehicle.get(i).getStartDateAndTime();
            String incrementPrice = shortlistedvehicle.get(i).getIncrementPrice();
            String formattedIncrementPrice = Helper.replaceDecimalAndAdComa(incrementPrice);
            String communityNo = shortlistedvehicle.get(i).getCommunityNo();
            String communityName = shortlistedvehicle.get(i).getCommunityName();
            String winStatus = null;
            String milleage_Reg = shortlistedvehicle.get(i).getMileage();
            String repoDate = shortlistedvehicle.get(i).getRepoDate();
            String noofquotes_Reg = shortlistedvehicle.get(i).getTotalBids();
            String appro_price_Reg = shortlistedvehicle.get(i).getApprovedPrise();

            // winStatus stays null when no buyer entry matches. A matching entry whose value is
            // neither "Lose" nor "Win", ignoring case, leaves the earlier value as it was.
            for (int j = 0; j < currentBuyersReg.size(); j++) {
                if (currentBuyersReg.get(j).getAuctionListId().equalsIgnoreCase(shortlistedvehicle.get(i).getAuctionListId())) {
                    Log.d("auctionlistid", currentBuyersReg.get(j).getAuctionListId() + "=" + shortlistedvehicle.get(i).getAuctionListId());
                    Log.d("auctionlistid", currentBuyersReg.get(j).getWinStatus_REG());
                    if (currentBuyersReg.get(j).getWinStatus_REG() != null) {
                        Log.d("cbd123", currentBuyersReg.get(j).getWinStatus_REG());
                        if (currentBuyersReg.get(j).getWinStatus_REG().equalsIgnoreCase("Lose"))
                            winStatus = "Lose";
                        else if (currentBuyersReg.get(j).getWinStatus_REG().equalsIgnoreCase("Win"))
                            winStatus = "Win";
                    }
                }
            }
            // no_permission becomes 1 when the vehicle's community is in buyerpermission, and that
            // case gives the "Submit Quote" label.
            int no_permission = 0;
            for (int l = 0; l < buyerpermission.size(); l++) {
                if ((buyerpermission.get(l).getCommunityNo()).equalsIgnoreCase(shortlistedvehicle.get(i).getCommunityNo())) {
                    no_permission = 1;
                }
            }
            // already_requested becomes 1 when a permission request exists for the vehicle's
            // community.
            int already_requested = 0;
            for (int m = 0; m < regsuamn_permrequst.size(); m++) {
                if ((regsuamn_permrequst.get(m).getRequsetedCommunityNo()).equalsIgnoreCase(shortlistedvehicle.get(i).getCommunityNo())) {
                    already_requested = 1;
                }
                Log.e("communitinum", "" + (regsuamn_permrequst.get(m).getRequsetedCommunityNo()));
                Log.e("short", "" + (shortlistedvehicle.get(i).getCommunityNo()));
            }

            // Labels are chosen in this order: held permission gives "Submit Quote"; otherwise an
            // existing request shows the status text the server sent for it; otherwise the label
            // is "Request Permission".
            if (no_permission != 0) {
                button2_reg = "Submit Quote";
            } else {
                if (already_requested != 0) {
                    for (int m = 0; m < regsuamn_permrequst.size(); m++) {
                        if ((regsuamn_permrequst.get(m).getRequsetedCommunityNo()).equalsIgnoreCase(shortlistedvehicle.get(i).getCommunityNo())) {
                            button2_reg = "" + regsuamn_permrequst.get(m).getCommunityStatus();
                            Log.e("sButtontext", "" + button2_reg);
                        }
                    }
                } else {
                    button2_reg = "Request Permission";
                }
            }
            // A row is watch-listed only when a matching entry says so, and a null status falls
            // back to false.
            Boolean isWatchlisted=false;
            if (watchlistdetailsReg != null) {
                for (int j = 0; j < watchlistdetailsReg.size(); j++) {
                    if (watchlistdetailsReg.get(j).getAuctionListId().equalsIgnoreCase(shortlistedvehicle.get(i).getAuctionListId())) {
                        if (watchlistdetailsReg.get(j).getInWatchStatus() == null) {
                            isWatchlisted = watchlisted;
                        } else {
                            isWatchlisted = watchlistdetailsReg.get(j).getInWatchStatus();
                        }
                    }
                }
            }
            // The row stores its index i, which is the vehicle's position in the reply, together
            // with the chosen button label and watch flag.
            ReusableListPojo_Regular event_obj = new ReusableListPojo_Regular(i, year, image, imageStatus, aivaluationReport, currentQuote, variant, location, auctionListId, rcRequiredStatus_reg, milleage_Reg, repoDate, appro_price_Reg, makeAndModel, registrationNo, agreementNo, endDateAndTime, formattedStartPrice, startDateAndTime, formattedIncrementPrice, communityNo, communityName, winStatus, button2_reg, noofquotes_Reg, isWatchlisted);
            arl_listdata_regular.add(event_obj);

        }

        return arl_listdata_regular;
    }

    /**
     * Builds rows from the activity's quote lists, attaches a new adapter with fresh listeners and
     * restores the saved scroll position. The rows are new objects, so when refreshList later
     * clears the source lists, the list on screen keeps its contents.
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
        adapterreuse = new ListViewAdapter_Reuse(this, this, arl_listdata, null);
        adapterreuse.setCustomButtonListner(ShortlistedVehiclesActivityUpdated.this);
        adapterreuse.setcustomStarListener(ShortlistedVehiclesActivityUpdated.this);
        quoteevent_list_lv.setAdapter(adapterreuse);
        quoteevent_list_lv.setSelectionFromTop(index, top);
    }

    @Override
    public void onButtonClickListnerReg(int position, submitQuotePojoObject object) {
        Log.e("Triggeredlistreg", "" + position);
        loadOldOrNewPrefList();
    }

    /**
     * Builds one quote row per vehicle. It joins the global bid count by auctionListId, the
     * community quote total by communityNo, the buyer's own bids and top status by auctionListId,
     * the watch status by auctionListId and the permission state by communityNo. It then picks the
     * button label and the last-quote text.
     */
    private List<ReusableListPojo> generateCalculatedList(List<ShortlistedVehicleDetailsPOJO> shortlistedvehicle, List<ETenderQuotes> etenderQuotesList, List<GlobalBuyerDetails> globalBuyerDetailslist, List<WatchListDetails> watchlistdetails, List<BuyerPermission> buyerpermission, List<BuyerPermissionRequest> quot_buyerpermission_requst, List<CurrentBuyerDetails> currentBuyerDetails) {
        List<ReusableListPojo> arl_listdata = new ArrayList<ReusableListPojo>();
        if (arl_listdata.size() > 0) {
            arl_listdata.clear();
        }
        for (int i = 0; i < shortlistedvehicle.size(); i++) {
            String makeAndModel = shortlistedvehicle.get(i).getMakeAndModel();
            String rcRequired = shortlistedvehicle.get(i).getRcRequired();
            String productImg = shortlistedvehicle.get(i).getDetailedImageLink();
            String year = shortlistedvehicle.get(i).getYear();
            String agreementNo = shortlistedvehicle.get(i).getAgreementNo();
            String location = shortlistedvehicle.get(i).getLocation();
            String registrationNo = shortlistedvehicle.get(i).getRegistrationNo();
            String startPrice = shortlistedvehicle.get(i).getStartPrice();
            String formattedStartPrice = Helper.replaceDecimalAndAdComa(startPrice);
            String approvedPrice = shortlistedvehicle.get(i).getApprovedPrise();
            String formattedApprovedPrice = Helper.replaceDecimalAndAdComa(approvedPrice);
            String communityName = shortlistedvehicle.get(i).getCommunityName();
            String endDateAndTime = shortlistedvehicle.get(i).getEndDateAndTime();
            String image = shortlistedvehicle.get(i).getImagepath();
            String auctionListId = shortlistedvehicle.get(i).getAuctionListId();
            String communityNo = shortlistedvehicle.get(i).getCommunityNo();
            String aivaluationReport = shortlistedvehicle.get(i).getAivaluationReport();
            String milleage_Reg = shortlistedvehicle.get(i).getMileage();
            String repoDate = shortlistedvehicle.get(i).getRepoDate();
            String appro_price_Reg = shortlistedvehicle.get(i).getApprovedPrise();
            String button2 = null;
            String totalQuotes = null;

            // totalQuotes stays null when no global entry matches, and becomes "0" only when a
            // matching entry has a null count.
            for (int j = 0; j < globalBuyerDetailslist.size(); j++) {
                if (globalBuyerDetailslist.get(j).getAuctionListId().equalsIgnoreCase(shortlistedvehicle.get(i).getAuctionListId())) {
                    if (globalBuyerDetailslist.get(j).getGlobalBidCount() == null)
                        totalQuotes = "0";
                    else
                        totalQuotes = globalBuyerDetailslist.get(j).getGlobalBidCount();
                    Log.d("totalquotesreceived", ":" + globalBuyerDetailslist.get(j).getGlobalBidCount());
                }
            }
           String quotesLeft = null;

            Log.e("hello000",""+etenderQuotesList.size());
            int etendertotalquotes = 0;
            // etendertotalquotes takes the numberofquotes of the last matching community entry,
            // parsed as an int, and stays 0 when none match. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException, and nothing in this method catches it.
            for (int k = 0; k < etenderQuotesList.size(); k++) {
                if ((etenderQuotesList.get(k).getCommunityNo()).equalsIgnoreCase(shortlistedvehicle.get(i).getCommunityNo())) {
                    etendertotalquotes = Integer.parseInt(etenderQuotesList.get(k).getNumberofquotes());
                    Log.e("totquotesglobal",""+etendertotalquotes);
                }

            }
            String current_quote = null;
            String totBids_Quote = null;
            String winningStatus = null;

            int buyerBidCount = 0;
            for (int l = 0; l < currentBuyerDetails.size(); l++) {
                // Both ids are trimmed before the comparison, so ids that differ only by
                // surrounding spaces still match.
                String auction_str1 = currentBuyerDetails.get(l).getAuctionListId().trim();

                String auction_str2 = shortlistedvehicle.get(i).getAuctionListId();
                if (auction_str1.equalsIgnoreCase(auction_str2.trim())) {
                    buyerBidCount = Integer.parseInt(currentBuyerDetails.get(l).getCurrentBuyerBidCount());
                    String quotesCurrent = "" + currentBuyerDetails.get(l).getCurrentBuyerBidAmount();
                    Log.e("comaConvertion",""+quotesCurrent);
                    current_quote = Helper.replaceDecimalAndAdComa(quotesCurrent);
                    Log.d("item--" + i, "" + currentBuyerDetails.get(l).getTopStatus());
                    // topStatus "0" maps to "L" and "1" to "W", both with "Your Latest Quote". "2"
                    // maps to "NP" with the not-participated text. Any other value leaves
                    // winningStatus and the quote text null.
                    if ((currentBuyerDetails.get(l).getTopStatus()).equalsIgnoreCase("0")) {
                        winningStatus = "L";
                        totBids_Quote = "Your Latest Quote";
                    } else if ((currentBuyerDetails.get(l).getTopStatus()).equalsIgnoreCase("1")) {
                        winningStatus = "W";
                        totBids_Quote = "Your Latest Quote";
                    } else if ((currentBuyerDetails.get(l).getTopStatus()).equalsIgnoreCase("2")) {
                        winningStatus = "NP";
                        totBids_Quote = getResources().getString(R.string.txt_not_participated);
                    }

                }
            }

            // Example: a community total of 5 with 2 of the buyer's own bids gives "3". A total of
            // 2 with 4 own bids gives -2, which the check below raises to "0".
            quotesLeft = Integer.toString(etendertotalquotes - buyerBidCount);

            if (Integer.parseInt(quotesLeft) < 0) {
                quotesLeft = "" + 0;
            }
            // As on the regular tab, the last matching watch-list entry decides, and a null status
            // counts as false.
            Boolean isWatchListed = false;
            if (watchlistdetails != null) {
                for (int j = 0; j < watchlistdetails.size(); j++) {
                    if (watchlistdetails.get(j).getAuctionListId().equalsIgnoreCase(shortlistedvehicle.get(i).getAuctionListId())) {
                        if (watchlistdetails.get(j).getInWatchStatus() == null) {
                            isWatchListed = false;
                        } else {
                            isWatchListed = watchlistdetails.get(j).getInWatchStatus();
                        }
                    }
                }
            }
            int no_permission = 0;
            for (int l = 0; l < buyerpermission.size(); l++) {
                if ((buyerpermission.get(l).getCommunityNo()).equalsIgnoreCase(shortlistedvehicle.get(i).getCommunityNo())) {
                    no_permission = 1;
                }
            }
            int already_requested = 0;
            for (int m = 0; m < quot_buyerpermission_requst.size(); m++) {
                if ((quot_buyerpermission_requst.get(m).getRequsetedCommunityNo()).equalsIgnoreCase(shortlistedvehicle.get(i).getCommunityNo())) {
                    already_requested = 1;
                }
                Log.e("communitinum", "" + (quot_buyerpermission_requst.get(m).getRequsetedCommunityNo()));
                Log.e("short", "" + (shortlistedvehicle.get(i).getCommunityNo()));
            }
            // Stays "No Permission" unless the buyer holds permission. In that case it takes
            // totBids_Quote, which is null when the buyer has no matching current-buyer entry.
            String lastQuoteText = "No Permission";

            if (no_permission != 0) {
                // With permission, a quotesLeft of 0 changes the button to "No Quotes Left". After
                // the clamp above, quotesLeft is never negative here.
                if (Integer.parseInt(quotesLeft) == 0 || Integer.parseInt(quotesLeft) < 0) {
                    button2 = "No Quotes Left";
                } else
                    button2 = "Submit Quote";
                lastQuoteText = totBids_Quote;
            } else {
                // Without permission, a matching request shows the status text of the last
                // matching request, and with no request the label is "Request Permission".
                if (already_requested != 0) {
                    for (int m = 0; m < quot_buyerpermission_requst.size(); m++) {
                        if ((quot_buyerpermission_requst.get(m).getRequsetedCommunityNo()).equalsIgnoreCase(shortlistedvehicle.get(i).getCommunityNo())) {
                            button2 = "" + quot_buyerpermission_requst.get(m).getCommunityStatus();
                            Log.e("sButtontext", "" + button2);
                        }
                    }
                } else
                    button2 = "Request Permission";
            }
            Log.d("slastQuoteText", "" + isWatchListed);
            Log.d("item", i + "," + auctionListId + "," + makeAndModel + "," + year + "," + agreementNo + "," + location + "," + formattedStartPrice + "," +
                    formattedApprovedPrice + "," + communityName + "," + endDateAndTime + "," + totalQuotes + "," + quotesLeft + "," + lastQuoteText + "," + current_quote + "," + winningStatus + "," + image + ",false");
            // etendertotalquotes is passed as an int next to the quotesLeft string. The approved
            // price goes in twice, once formatted and once as received.
            ReusableListPojo quotevnt_obj = new ReusableListPojo(i, auctionListId, makeAndModel, year, agreementNo, location, registrationNo, formattedStartPrice, formattedApprovedPrice, communityName, endDateAndTime, totalQuotes,
                    quotesLeft, lastQuoteText, current_quote, winningStatus, image, isWatchListed, communityNo, button2, etendertotalquotes, aivaluationReport, rcRequired, milleage_Reg, repoDate, appro_price_Reg, productImg);
            arl_listdata.add(quotevnt_obj);

        }


        return arl_listdata;
    }

    @Override
    public void onResume() {
        // Empties the quote lists on every resume. The rows on screen are separate objects, so the
        // visible list is kept. A request starts only while none has been started yet, for example
        // when SESSIONNAME was null during onCreate.
        super.onResume();
        refreshList();
        Helper.getPreferences("SESSIONNAME", ShortlistedVehiclesActivityUpdated.this);
        Helper.getPreferences("SESSIONINDEX", ShortlistedVehiclesActivityUpdated.this);

        if (!(isLoaded)) {
            loadOldOrNewPrefList();
        }
    }

    /**
     * Clears only the seven quote-tab lists. The regular tab's data and the rows held by both
     * adapters are left untouched.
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
     * Delays a smooth scroll by 100 ms on a Handler bound to the calling thread's looper. The
     * Runnable captures listView and position as finals.
     */
    private void scrollToPosition(final ListView listView, final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(position);
            }
        }, 100);
    }

    /**
     * Creates a new drawer each time it runs and sets the settings layout as its right-hand
     * content. It then labels the menu buttons, found through this activity's findViewById, and
     * wires their clicks.
     */
    private void setupNavDrawer() {
        mNav = new SimpleSideDrawer(this);
        mNav.setRightBehindContentView(R.layout.settings_page);

        Button tab1_settings_ll = (Button) findViewById(R.id.home_settings_ll);
        // Home gets no leading spaces, while the other labels get two.
        tab1_settings_ll.setText("" + getResources().getString(R.string.str_home));
        Button tab2_settings_ll = (Button) findViewById(R.id.laungage_settings_ll);
        tab2_settings_ll.setText("  " + getResources().getString(R.string.strLanguageSetting));
        Button tab3_settings_ll = (Button) findViewById(R.id.vehlimit_settings_ll);
        tab3_settings_ll.setText("  " + getResources().getString(R.string.strAvailableLimit));
        Button tab4_settings_ll = (Button) findViewById(R.id.reqpermission_setting_ll);
        tab4_settings_ll.setText("  " + getResources().getString(R.string.strRequestForPermission));
        Button tab5_settings_ll = (Button) findViewById(R.id.reqrefund_settings_ll);
        tab5_settings_ll.setText("  " + getResources().getString(R.string.strRequestForRefund));
        Button tab6_settings_ll = (Button) findViewById(R.id.changeloc_settings_ll);
        tab6_settings_ll.setText("  " + getResources().getString(R.string.strChangeLocation));
        Button tab7_settings_ll = (Button) findViewById(R.id.mybidding_settings_ll);
        tab7_settings_ll.setText("  " + getResources().getString(R.string.strMyBidding));
        Button tab8_settings_ll = (Button) findViewById(R.id.specialevents_settings_ll);
        tab8_settings_ll.setText("  " + getResources().getString(R.string.strPayonline));
        Button tab9_settings_ll = (Button) findViewById(R.id.payment_history_ll);
        tab9_settings_ll.setText("  " + getResources().getString(R.string.strPaymentHistory));
        Button tab10_settings_ll = (Button) findViewById(R.id.pament_process_ttyps);
        tab10_settings_ll.setText("  " + getResources().getString(R.string.strAccountStatement));
        Button tab11_settings_ll = (Button) findViewById(R.id.document_settings_ll);
        tab11_settings_ll.setText("  " + getResources().getString(R.string.strDocumentUpload));
        Button tab12_settings_ll = (Button) findViewById(R.id.contactus_settings_ll);
        tab12_settings_ll.setText("  " + getResources().getString(R.string.strContactUs));
        Button tab13_settings_ll = (Button) findViewById(R.id.logout_settings_ll);
        tab13_settings_ll.setText("  " + getResources().getString(R.string.strLogout));
        TextView settings_userID = (TextView) findViewById(R.id.settings_userid_textView);
        // Shows the stored userId and mobno preferences next to the menu entries.
        settings_userID.setText(Helper.getPreferences("userId", this));
        TextView settings_mob = (TextView) findViewById(R.id.settings_mobile_textView);
        settings_mob.setText(Helper.getPreferences("mobno", this));

        // Replaces the listener set in onCreate, so from now on the menu icon toggles the right
        // drawer instead of building a new one.
        findViewById(R.id.searchql_menu_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNav.toggleRightDrawer();
            }
        });

        findViewById(R.id.home_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cccccc", "-------------Clickedreqpermission_setting_ll");
                // Opens HomeActivity and finishes this one, so Back from the home screen does not
                // return here.
                Intent intent = new Intent(ShortlistedVehiclesActivityUpdated.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.vehlimit_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the positive Close button is handled. It toggles the left drawer and
                // dismisses the dialog.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                mNav.toggleLeftDrawer();
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                // The limits are read from preferences at tap time: vechicleLimit, limitPrice
                // after the rs string resource, expiryDate and emdMain.
                new AlertDialog.Builder(ShortlistedVehiclesActivityUpdated.this)
                        .setTitle("Available Limit")
                        .setMessage("Available Vehicle Limit :" + Helper.getPreferences("vechicleLimit", ShortlistedVehiclesActivityUpdated.this) + "\n" + "Available Buying Limit :" + getResources().getString(R.string.rs) + Helper.getPreferences("limitPrice", ShortlistedVehiclesActivityUpdated.this) + "\n " + "Expiry Date :" + Helper.getPreferences("expiryDate", ShortlistedVehiclesActivityUpdated.this) + "\n " + "EMD Main Balance :" + Helper.getPreferences("emdMain", ShortlistedVehiclesActivityUpdated.this))
                        .setPositiveButton("Close", dialogClickListener)
                        .show();
            }
        });
        findViewById(R.id.reqpermission_setting_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request entry and the refund entry below both create a RequestPermission,
                // passing "2" and "3", and the instance is not stored.
                RequestPermission requestPermission = new RequestPermission(ShortlistedVehiclesActivityUpdated.this, "2");
            }
        });
        findViewById(R.id.reqrefund_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestPermission requestPermission = new RequestPermission(ShortlistedVehiclesActivityUpdated.this, "3");
            }
        });
        findViewById(R.id.laungage_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cccccc", "--Laungage Settings");
                Helper.displayAlertLaungages(ShortlistedVehiclesActivityUpdated.this);
            }
        });
        findViewById(R.id.changeloc_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the left drawer before it starts LocationListActivity, and this activity
                // stays on the back stack.
                mNav.toggleLeftDrawer();
                Intent intent = new Intent(ShortlistedVehiclesActivityUpdated.this, LocationListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.mybidding_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyBidding and ContactUs open on top without finishing this activity, so Back
                // returns here.
                Intent intent = new Intent(ShortlistedVehiclesActivityUpdated.this, MyBidding.class);
                startActivity(intent);

            }
        });
        findViewById(R.id.contactus_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShortlistedVehiclesActivityUpdated.this, ContactUs.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.specialevents_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PayOnlineActivity and finishes this one, as the home entry does.
                Intent intent = new Intent(ShortlistedVehiclesActivityUpdated.this, PayOnlineActivity.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.logout_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShortlistedVehiclesActivityUpdated.this, LoginActivity.class);
                i.putExtra("logout", true);
                // CLEAR_TASK together with NEW_TASK empties the whole task before LoginActivity
                // starts, so Back from the login screen cannot reach this or any earlier screen.
                // The logout extra is true.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onButtonClickListner(int position, submitQuotePojoObject object) {
        Log.e("Triggeredlist", "" + position);
        loadOldOrNewPrefList();

    }

    @Override
    public void onStarClickListner(int position, boolean status, boolean isEvent) {
        if(isEvent) {
            Log.e("Triggeredquotelist", "" + position);
            arl_listdata.get(position).setWatchListed(status);
            adapterreuse.notifyDataSetChanged();

            // Shows "Item Shortlisted." when the new status is true and "Item Removed." when it is
            // false. The regular branch below uses the same messages.
            if(status){
                Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
            }else{
                Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
            }
        }else{
            Log.e("Triggeredreglist", "" + position);
            arl_listdata_regular.get(position).setWatchlisted(status);
            adapterreuseregular.notifyDataSetChanged();

            if(status){
                Snackbar.make(quoteevent_list_lv, "Item Shortlisted.", Snackbar.LENGTH_LONG).show();
            }else{
                Snackbar.make(quoteevent_list_lv, "Item Removed.", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
