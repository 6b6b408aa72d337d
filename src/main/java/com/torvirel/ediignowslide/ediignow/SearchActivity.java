/*
 * Shows a buyer's list of live auction vehicles, switching between quote events and regular
 * events. onCreate reads the auction end hour, an optional registration or agreement filter and an
 * optional seller list from the launching intent or saved state, then requests quote events at
 * once. The two tab buttons, the refresh text and selectFrag all build a JSON body and send it
 * through executeServerReq. The REGULAR_EVENT flag is shared between the request side and getData:
 * it is set before each request and read again when the reply arrives, choosing which JSON layout
 * to parse. getData fills a ShortListedVehiclePOJO and updateUi binds it to the list through a new
 * ShortListedAdapter, while a side drawer gives the settings menu.
 */
package com.torvirel.ediignowslide.ediignow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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
import com.torvirel.ediignowslide.adapters.ShortListedAdapter;
import com.torvirel.ediignowslide.models.BuyerPermission;
import com.torvirel.ediignowslide.models.CurrentBuyerDetails;
import com.torvirel.ediignowslide.models.ETenderQuotes;
import com.torvirel.ediignowslide.models.GlobalBuyerDetails;
import com.torvirel.ediignowslide.models.ShortListedVehiclePOJO;
import com.torvirel.ediignowslide.models.ShortlistedVehicleDetailsPOJO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen activity. Every server reply, success or failure, ends in getData and then updateUi,
 * so the list always shows the result of the latest reply.
 */
public class SearchActivity extends Activity {
    /**
     * Built anew in setupNavDrawer each time that method runs; it is null until the menu text is
     * first tapped.
     */
    SimpleSideDrawer mNav;
    TextView Search_refresh_tv,search_menu_tv,norecorde_search_tv,search_filtericon_tv,search_filter_tv,refresh_home_tv;
    ListView quoteevent_list_lv;
    AsyncReuse requestServer;
    /**
     * Starts empty and is replaced only when the allseller extra equals "selected"; the request
     * builders join it for logging.
     */
    ArrayList<String> sellerlist_arl=new ArrayList<>();
    /**
     * Chooses the parse layout in getData: true for regular events, false for quote events. It
     * must be set before executeServerReq is called, because getData reads it only when the reply
     * comes back.
     */
    public boolean REGULAR_EVENT = false;
    /**
     * Comes from the intent extras or the saved state and is sent as auctionEndHour in both
     * request bodies.
     */
    String auctionEndHour;
    /**
     * Sent only when it is not "NA" in any letter case, so "NA" means no registration or agreement
     * filter.
     */
    String vechRegModelAgreeNo;
    String tag;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; calling it afterwards throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);

        // Analytics collection is switched on explicitly for each launch of this screen.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        norecorde_search_tv=(TextView)findViewById(R.id.norecorde_search_tv);
        final LinearLayout frag_butn = (LinearLayout) findViewById(R.id.frag_butn);
        // A null bundle means a fresh launch, so the values come from the intent; otherwise they
        // come from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                auctionEndHour = extras.getString("auctionEndHour");
                vechRegModelAgreeNo = extras.getString("vechRegModelAgreeNo");
                String isAllseller=extras.getString(getResources().getString(R.string.allseller));
                // Only the value "selected", compared without case, switches to the passed seller
                // list; any other value keeps the empty list.
                if(isAllseller.equalsIgnoreCase("selected")) {
                    ArrayList<String> sellerlist_arr = getIntent().getStringArrayListExtra("sellerlist_arr");
                    Log.e("---receivednew", sellerlist_arr.size() + "");
                    sellerlist_arl = sellerlist_arr;
                }
            }
        }
        else {
            // onSaveInstanceState stores these with putString; they are read back with
            // getSerializable and a cast, which works because String is Serializable.
            String isAllseller = (String) savedInstanceState
                    .getSerializable(getResources().getString(R.string.allseller));
            auctionEndHour = (String) savedInstanceState
                    .getSerializable("auctionEndHour");
            vechRegModelAgreeNo = (String) savedInstanceState
                    .getSerializable("vechRegModelAgreeNo");
            if ("selected".equalsIgnoreCase(isAllseller)) {
                // The seller list is not kept in the saved bundle, so it is read again from the
                // intent that started the activity.
                ArrayList<String> sellerlist_arr = getIntent().getStringArrayListExtra("sellerlist_arr");
                Log.e("---receivednew", sellerlist_arr.size() + "");
                sellerlist_arl = sellerlist_arr;
            }
        }
        search_menu_tv=(TextView)findViewById(R.id.search_menu_tv);
        Search_refresh_tv=(TextView)findViewById(R.id.refresh_search_tv);
        // First load: REGULAR_EVENT is still false here, so the reply is parsed with the
        // quote-event layout. The request is asynchronous and the list fills later in getData.
        executeServerReq(URLs.QUOTEEVENT_URL, framedInput_Quoteevent());
        search_filtericon_tv=(TextView)findViewById(R.id.search_filtericon_tv);
        // Opens the filter screen without extras and leaves this activity on the back stack.
        search_filtericon_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this,FilterActivity.class);
                startActivity(intent);
            }
        });
        search_filter_tv=(TextView)findViewById(R.id.search_filter_tv);
        // This listener is replaced by the next setOnClickListener call on the same view, so a
        // click on the refresh text never reaches finish().
        Search_refresh_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Refresh always reloads quote events and clears the flag, even when the regular tab was
        // the last one chosen.
        Search_refresh_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                REGULAR_EVENT = false;
                executeServerReq(URLs.QUOTEEVENT_URL, framedInput_Quoteevent());
            }
        });
        // The first tap builds the drawer; setupNavDrawer then rebinds this same view so that
        // later taps only toggle the drawer.
        search_menu_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setupNavDrawer();
            }
        });
        // Highlights the quote tab to match the quote request sent above; the first argument gets
        // the selected colour.
        toggleButtonView(R.id.quote_btn,R.id.reqular_btn);

        quoteevent_list_lv=(ListView)findViewById(R.id.quoteevent_list_lv);
        // Hides the tab bar while the user scrolls down and shows it again on scroll up. Example:
        // the first visible row moves from 0 to 3, so the bar is hidden; it then moves from 3 to
        // 2, so the bar is shown.
        quoteevent_list_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Belongs to this listener instance and holds the top row seen at the previous
            // callback.
            private int lastFirstVisibleItem = 0;

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Callbacks that keep the same top row, for example during a scroll of a few
                // pixels, change nothing.
                if(firstVisibleItem != lastFirstVisibleItem)
                {
                    if(lastFirstVisibleItem < firstVisibleItem)
                    {
                        frag_butn.setVisibility(View.GONE);
                    }
                    else
                    {
                        frag_butn.setVisibility(View.VISIBLE);
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extras = getIntent().getExtras();
        // The allseller value is saved only when the launching intent had extras; otherwise
        // onCreate gets null back and keeps the empty seller list.
        if (extras != null) {
            outState.putString(getResources().getString(R.string.allseller),
                    extras.getString(getResources().getString(R.string.allseller)));
        }
        outState.putString("auctionEndHour", auctionEndHour);
        outState.putString("vechRegModelAgreeNo", vechRegModelAgreeNo);
    }

    /**
     * Bound from the layout; the clicked view is matched by identity against the two buttons. Each
     * button changes colours and starts the request for its own event type.
     */
    public void selectFrag(View view) {
        if (view == findViewById(R.id.reqular_btn)) {
            toggleButtonView(R.id.reqular_btn, R.id.quote_btn);
            callwebservice_regular();
        } else if (view == findViewById(R.id.quote_btn)) {
            toggleButtonView(R.id.quote_btn, R.id.reqular_btn);
            // The flag is cleared before the request so that getData parses the reply as a quote
            // event.
            REGULAR_EVENT = false;
            executeServerReq(URLs.QUOTEEVENT_URL, framedInput_Quoteevent());
        }

    }

    /**
     * Sets the flag before the request is queued, so the reply is parsed with the regular-event
     * layout.
     */
    private void callwebservice_regular() {
        REGULAR_EVENT = true;
        executeServerReq(URLs.REGULAREVENT_URL, framedInput_Regularevent());
    }

    /**
     * Builds the body for the regular-event request. Its fields are the same as those of
     * framedInput_Quoteevent: buyer id and location from preferences, auctionEndHour, and the
     * filter when it is not "NA".
     */
    private JSONObject framedInput_Regularevent() {
        JSONObject request = new JSONObject();
        try {
            request.put("buyerId", Helper.getPreferences("userId", this));
            request.put("buyerLocation", Helper.getPreferences("location", this));
            // The joined seller list is only logged, not sent
            StringBuffer sb = new StringBuffer();
            // Joins with commas and no trailing separator. Example: ["A","B","C"] gives "A,B,C";
            // an empty list gives "0" through the check below.
            for(int i=0; i<sellerlist_arl.size() ; i++){
                if(i==0){sb.append(sellerlist_arl.get(i));}
                else {sb.append(","+sellerlist_arl.get(i));}
            }
            if(sb.length()==0){
                sb.append("0");
            }
            request.put("auctionEndHour", auctionEndHour);
            if(!"NA".equalsIgnoreCase(vechRegModelAgreeNo)) {
                request.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
            }
            Log.e("Inputdetails",sb+","+auctionEndHour);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }
    /**
     * Gives the v1 button the btn_color background and the v2 button the blue background, with
     * white text on both. Callers pass the chosen tab first.
     */
    private void toggleButtonView(int v1, int v2) {
        Button button1 = (Button) findViewById(v1);
        button1.setTextColor(Color.parseColor("#FFFFFF"));
        button1.setBackgroundColor(getResources().getColor(R.color.btn_color));
        Button button2 = (Button) findViewById(v2);
        button2.setTextColor(Color.parseColor("#FFFFFF"));
        button2.setBackgroundColor(getResources().getColor(R.color.blue));
    }
    /**
     * Looks the list view up again and attaches a new adapter, so earlier rows are replaced and
     * not appended.
     */
    private void updateUi(ShortListedVehiclePOJO shortListedDetails) {
        quoteevent_list_lv=(ListView)findViewById(R.id.quoteevent_list_lv);
        ShortListedAdapter mylistadapter = new ShortListedAdapter(SearchActivity.this, shortListedDetails);
        quoteevent_list_lv.setAdapter(mylistadapter);
    }

    /**
     * Posts the JSON body to the given URL when a network is available; otherwise only a snackbar
     * is shown and the list keeps its old rows. Both listeners call getData, which reads
     * REGULAR_EVENT to pick the layout.
     */
    private void executeServerReq(String url, JSONObject requestObj) {
        if(Helper.isNetworkAvailable(this)) {
            // Not cancellable, so the screen stays blocked until one of the two listeners
            // dismisses it.
            final ProgressDialog Dialog=new ProgressDialog(this);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    url,requestObj,new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // The reply is parsed and the list is filled before the dialog closes.
                    getData(response);
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A network or server error becomes the reply {"status":"error"}, which
                        // takes the no-record branch in getData.
                        getData(
                                new JSONObject("{\"status\": \"error\"}"));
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

            // 20 * 1000 = 20000 ms timeout with 0 retries, so a failed or slow request goes to the
            // error listener after one try.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20*1000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).
                    addToRequestQueue(jsonObjReq);
        }
        else{
            // The snackbar is anchored to the list view; no dialog is shown and no request is
            // queued.
            Snackbar.make(findViewById(R.id.quoteevent_list_lv), "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * Body for the quote-event request. It is built the same way as the regular one; only the URL
     * it is sent to differs.
     */
    private JSONObject framedInput_Quoteevent() {
        JSONObject request = new JSONObject();

        try {
            request.put("buyerId", Helper.getPreferences("userId", this));
            request.put("buyerLocation", Helper.getPreferences("location", this));
            // The joined seller list is only logged, not sent
            StringBuffer strCommunityList = new StringBuffer();
            for(int i=0; i<sellerlist_arl.size() ; i++){
                if(i==0){strCommunityList.append(sellerlist_arl.get(i));}
                else {strCommunityList.append(","+sellerlist_arl.get(i));}
            }
            if(strCommunityList.length()==0){
                strCommunityList.append("0");
            }
            request.put("auctionEndHour", auctionEndHour);
            if(!"NA".equalsIgnoreCase(vechRegModelAgreeNo)) {
                request.put("vechRegModelAgreeNo", vechRegModelAgreeNo);
            }
            Log.e("Inputdetails",strCommunityList+","+auctionEndHour);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }
    /**
     * Turns a reply into the adapter model. With REGULAR_EVENT true it reads only vechicleList;
     * with it false it also reads currentBuyerDetails, globalBuyerDetails, buyerPermission and
     * eTenderQuotes. Each list item is read with getString, so a missing key throws JSONException
     * and the remaining parsing is skipped.
     */
    public void getData(JSONObject response)
    {
        ShortListedVehiclePOJO shortlistpojo =new ShortListedVehiclePOJO();
        try
        {
            Log.e("test","test0");
            Log.e("here_list","----------------"+response.toString());
            // callwebservice_regular sets this flag and the quote tab and refresh clear it, so
            // each response is parsed with the layout of the request that was sent.
            if (REGULAR_EVENT) {  //regular event
                // A status other than SUCCESS leaves the model without vehicle details, and the
                // no-record text replaces the count line.
                if (response.getString("status").equalsIgnoreCase("SUCCESS"))
                {
                    List<ShortlistedVehicleDetailsPOJO> shortlistvehiclepojo = new ArrayList<>();
                    // Count text, for example 3 items gives str_showing + " 3 " +
                    // live_events_vehicles.
                    search_filter_tv.setText(getResources().getString(R.string.str_showing)+" "+ response.getJSONArray("vechicleList").length()+" "+getResources().getString(R.string.live_events_vehicles));
                    // The whole reply is logged once for each item, and each field re-reads the
                    // array by key.
                    for (int i=0; i<response.getJSONArray("vechicleList").length();i++){
                        Log.e("Vehicle","----------------"+response.toString());
                        ShortlistedVehicleDetailsPOJO shortlistedVehicleDetailsPOJO = new ShortlistedVehicleDetailsPOJO();
                        shortlistedVehicleDetailsPOJO.setYear(response.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
                        shortlistedVehicleDetailsPOJO.setImagepath(response.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
                        shortlistedVehicleDetailsPOJO.setImageStatus(response.getJSONArray("vechicleList").getJSONObject(i).getString("imageStatus"));
                        shortlistedVehicleDetailsPOJO.setAivaluationReport(response.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));
                        shortlistedVehicleDetailsPOJO.setCurrentquote(response.getJSONArray("vechicleList").getJSONObject(i).getString("currentQuote"));
                        shortlistedVehicleDetailsPOJO.setVariant(response.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
                        shortlistedVehicleDetailsPOJO.setLocation(response.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
                        shortlistedVehicleDetailsPOJO.setAuctionListId(response.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
                        shortlistedVehicleDetailsPOJO.setRcRequired(response.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
                        shortlistedVehicleDetailsPOJO.setMakeAndModel(response.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
                        shortlistedVehicleDetailsPOJO.setRegistrationNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
                        shortlistedVehicleDetailsPOJO.setAgreementNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
                        shortlistedVehicleDetailsPOJO.setEndDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
                        shortlistedVehicleDetailsPOJO.setStartPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
                        shortlistedVehicleDetailsPOJO.setStartDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
                        shortlistedVehicleDetailsPOJO.setIncrementPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
                        shortlistedVehicleDetailsPOJO.setCommunityNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
                        shortlistedVehicleDetailsPOJO.setCommunityName(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
                        shortlistvehiclepojo.add(shortlistedVehicleDetailsPOJO);
                        Log.e("Hello-----", response.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
                    }
                    // The parsed list is attached to the model only after every item has been
                    // read; a failure part-way keeps none of the items.
                    shortlistpojo.setVehicledetailspojo(shortlistvehiclepojo);
                }
                else
                {
                    // Shows the no-record text and hides the count line. Neither view is set back
                    // here when a later reply succeeds.
                    norecorde_search_tv.setVisibility(View.VISIBLE);
                    search_filter_tv.setVisibility(View.GONE);
                }

            }
            else { //quote event
                // Quote-event layout: vehicles first, then four side lists that each carry their
                // own auctionListId or communityNo fields.
                if (response.getString("status").equalsIgnoreCase("SUCCESS")) {
                    List<ShortlistedVehicleDetailsPOJO> shortlistvehiclepojo = new ArrayList<>();
                    search_filter_tv.setText(getResources().getString(R.string.str_showing)+" "+ response.getJSONArray("vechicleList").length()+" "+getResources().getString(R.string.live_events_vehicles));

                    for (int h =0; h<response.getJSONArray("vechicleList").length();h++){
                        Log.e("Vehicle","----------------"+response.toString());
                        ShortlistedVehicleDetailsPOJO shortlistedVehicleDetailsPOJO = new ShortlistedVehicleDetailsPOJO();
                        shortlistedVehicleDetailsPOJO.setVariant(response.getJSONArray("vechicleList").getJSONObject(h).getString("variant"));
                        shortlistedVehicleDetailsPOJO.setYear(response.getJSONArray("vechicleList").getJSONObject(h).getString("year"));
                        shortlistedVehicleDetailsPOJO.setLocation(response.getJSONArray("vechicleList").getJSONObject(h).getString("location"));
                        shortlistedVehicleDetailsPOJO.setCommunityName(response.getJSONArray("vechicleList").getJSONObject(h).getString("communityName"));
                        shortlistedVehicleDetailsPOJO.setAuctionListId(response.getJSONArray("vechicleList").getJSONObject(h).getString("auctionListId"));
                        shortlistedVehicleDetailsPOJO.setAgreementNo(response.getJSONArray("vechicleList").getJSONObject(h).getString("agreementNo"));
                        shortlistedVehicleDetailsPOJO.setMakeAndModel(response.getJSONArray("vechicleList").getJSONObject(h).getString("makeAndModel"));
                        shortlistedVehicleDetailsPOJO.setRegistrationNo(response.getJSONArray("vechicleList").getJSONObject(h).getString("registrationNo"));
                        shortlistedVehicleDetailsPOJO.setRcRequired(response.getJSONArray("vechicleList").getJSONObject(h).getString("rcRequired"));
                        // Quote events use approvedPrice and endCurrentPrice, where regular events
                        // use currentQuote, imageStatus and aivaluationReport.
                        shortlistedVehicleDetailsPOJO.setApprovedPrise(response.getJSONArray("vechicleList").getJSONObject(h).getString("approvedPrice"));
                        shortlistedVehicleDetailsPOJO.setImagepath(response.getJSONArray("vechicleList").getJSONObject(h).getString("imageLink"));
                        shortlistedVehicleDetailsPOJO.setIncrementPrice(response.getJSONArray("vechicleList").getJSONObject(h).getString("incrementPrice"));
                        shortlistedVehicleDetailsPOJO.setEndCurrentPrice(response.getJSONArray("vechicleList").getJSONObject(h).getString("endCurrentPrice"));
                        shortlistedVehicleDetailsPOJO.setStartDateAndTime(response.getJSONArray("vechicleList").getJSONObject(h).getString("startDateAndTime"));
                        shortlistedVehicleDetailsPOJO.setEndDateAndTime(response.getJSONArray("vechicleList").getJSONObject(h).getString("endDateAndTime"));
                        shortlistedVehicleDetailsPOJO.setStartPrice(response.getJSONArray("vechicleList").getJSONObject(h).getString("startPrice"));
                        shortlistedVehicleDetailsPOJO.setCommunityNo(response.getJSONArray("vechicleList").getJSONObject(h).getString("communityNo"));
                        shortlistvehiclepojo.add(shortlistedVehicleDetailsPOJO);
                        Log.e("Hello-----", response.getJSONArray("vechicleList").getJSONObject(h).getString("variant"));
                    }
                    shortlistpojo.setVehicledetailspojo(shortlistvehiclepojo);
                    List<CurrentBuyerDetails> currentbuyerdetails = new ArrayList<>();
                    // Each entry holds this buyer's top status, bid amount and bid count for one
                    // auctionListId.
                    for (int j = 0; j < response.getJSONArray("currentBuyerDetails").length(); j++) {
                        CurrentBuyerDetails currentBuyerDetail = new CurrentBuyerDetails();
                        currentBuyerDetail.setTopStatus(response.getJSONArray("currentBuyerDetails").getJSONObject(j).getString("topStatus"));
                        currentBuyerDetail.setCurrentBuyerBidAmount(response.getJSONArray("currentBuyerDetails").getJSONObject(j).getString("currentBuyerBidAmount"));
                        currentBuyerDetail.setCurrentBuyerBidCount(response.getJSONArray("currentBuyerDetails").getJSONObject(j).getString("currentBuyerBidCount"));
                        currentBuyerDetail.setAuctionListId(response.getJSONArray("currentBuyerDetails").getJSONObject(j).getString("auctionListId"));
                        currentbuyerdetails.add(currentBuyerDetail);
                    }
                    shortlistpojo.setCurrentBuyerDetails(currentbuyerdetails);
                    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
                    // Each entry holds the overall bid count and amount for one auctionListId.
                    for (int q = 0; q < response.getJSONArray("globalBuyerDetails").length(); q++) {
                        GlobalBuyerDetails globalbuyerdetail = new GlobalBuyerDetails();
                        globalbuyerdetail.setGlobalBidCount(response.getJSONArray("globalBuyerDetails").getJSONObject(q).getString("globalBidCount"));
                        globalbuyerdetail.setGlobalBidAmount(response.getJSONArray("globalBuyerDetails").getJSONObject(q).getString("globalBidAmount"));
                        globalbuyerdetail.setAuctionListId(response.getJSONArray("globalBuyerDetails").getJSONObject(q).getString("auctionListId"));
                        globalbuyerdetails.add(globalbuyerdetail);
                    }
                    shortlistpojo.setGlobalbuyerdetails(globalbuyerdetails);
                    List<BuyerPermission> buyerpermission = new ArrayList<>();
                    // Only the community number is kept from each permission entry.
                    for(int w=0; w<response.getJSONArray("buyerPermission").length();w++){
                        BuyerPermission buyerPermission=new BuyerPermission();
                        buyerPermission.setCommunityNo(response.getJSONArray("buyerPermission").getJSONObject(w).getString("communityNo"));
                        buyerpermission.add(buyerPermission);
                    }
                    shortlistpojo.setBuyerpermission(buyerpermission);

                    List<ETenderQuotes>etenderquotes = new ArrayList<>();
                    // Each entry holds a quote count for one community number.
                    for(int j =0; j<response.getJSONArray("eTenderQuotes").length(); j++){
                        ETenderQuotes eTenderQuote = new ETenderQuotes();
                        eTenderQuote.setNumberofquotes(response.getJSONArray("eTenderQuotes").getJSONObject(j).getString("numberofquotes"));
                        eTenderQuote.setCommunityNo(response.getJSONArray("eTenderQuotes").getJSONObject(j).getString("communityNo"));
                        etenderquotes.add(eTenderQuote);

                    }
                    shortlistpojo.setEtenderquotes(etenderquotes);

                }
                else
                {
                    norecorde_search_tv.setVisibility(View.VISIBLE);
                    search_filter_tv.setVisibility(View.GONE);
                }

            }

        }
catch(JSONException e)
{
    e.printStackTrace();
    Log.e("exception","test1");
}
        // These logs read the vehicle and e-tender lists back from the model right before it is
        // handed to updateUi.
        Log.e("shortlistpojo_size-----",shortlistpojo.getVehicledetailspojo().size()+"");
        Log.e("etender_size-----",shortlistpojo.getEtenderquotes().size()+"");
        // Runs for every reply, including failures, so the adapter is always rebuilt from this
        // model.
        updateUi(shortlistpojo);
    }

    /**
     * Builds a fresh drawer with the settings layout behind the content, then sets the label of
     * each menu button from string resources. Every label except Home gets two leading spaces.
     */
    private void setupNavDrawer() {
        mNav = new SimpleSideDrawer(this);
        mNav.setRightBehindContentView(R.layout.settings_page);
        Button home_settings_ll = (Button) findViewById(R.id.home_settings_ll);
        home_settings_ll.setText(""+getResources().getString(R.string.str_home));
        Button laungage_settings_ll = (Button) findViewById(R.id.laungage_settings_ll);
        laungage_settings_ll.setText("  "+getResources().getString(R.string.strLanguageSetting));
        Button vehlimit_settings_ll = (Button) findViewById(R.id.vehlimit_settings_ll);
        vehlimit_settings_ll.setText("  "+getResources().getString(R.string.strAvailableLimit));
        Button reqpermission_setting_ll = (Button) findViewById(R.id.reqpermission_setting_ll);
        reqpermission_setting_ll.setText("  "+getResources().getString(R.string.strRequestForPermission));
        Button reqrefund_settings_ll = (Button) findViewById(R.id.reqrefund_settings_ll);
        reqrefund_settings_ll.setText("  "+getResources().getString(R.string.strRequestForRefund));
        Button changeloc_settings_ll = (Button) findViewById(R.id.changeloc_settings_ll);
        changeloc_settings_ll.setText("  "+getResources().getString(R.string.strChangeLocation));
        Button mybidding_settings_ll = (Button) findViewById(R.id.mybidding_settings_ll);
        mybidding_settings_ll.setText("  "+getResources().getString(R.string.strMyBidding));
        Button specialevents_settings_ll = (Button) findViewById(R.id.specialevents_settings_ll);
        specialevents_settings_ll.setText("  "+getResources().getString(R.string.strPayonline));
        Button payment_history_ll = (Button) findViewById(R.id.payment_history_ll);
        payment_history_ll.setText("  "+getResources().getString(R.string.strPaymentHistory));
        Button pament_process_ttyps = (Button) findViewById(R.id.pament_process_ttyps);
        pament_process_ttyps.setText("  "+getResources().getString(R.string.strAccountStatement));
        Button document_settings_ll = (Button) findViewById(R.id.document_settings_ll);
        document_settings_ll.setText("  "+getResources().getString(R.string.strDocumentUpload));
        Button contactus_settings_ll = (Button) findViewById(R.id.contactus_settings_ll);
        contactus_settings_ll.setText("  "+getResources().getString(R.string.strContactUs));
        Button logout_settings_ll = (Button) findViewById(R.id.logout_settings_ll);
        logout_settings_ll.setText("  "+getResources().getString(R.string.strLogout));

        // Replaces the listener set in onCreate, so from now on the menu text opens and closes
        // this drawer and does not build a new one.
        findViewById(R.id.search_menu_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNav.toggleRightDrawer();
            }
        });
        // The Home entry toggles the left drawer, while the menu text toggles the right one.
        findViewById(R.id.home_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("cccccc", "-------------Clickedreqpermission_setting_ll");
                mNav.toggleLeftDrawer();

            }
        });
        // Asks for confirmation before starting a phone call to request permission.
        findViewById(R.id.reqpermission_setting_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ccccc", "-------------Clickedreqpermission_setting_ll");
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // ACTION_CALL dials straight away and needs the CALL_PHONE
                                // permission at runtime, so the grant is checked before
                                // startActivity.
                                Intent requestpermission = new Intent(Intent.ACTION_CALL);
                                requestpermission.setData(Uri.parse("tel:5550100000"));
                                if (ActivityCompat.checkSelfPermission(SearchActivity.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Without the call permission nothing happens
                                    return;
                                }
                                startActivity(requestpermission);
                                break;

                            // No closes the dialog and does nothing else.
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setMessage("Do you want to request for permission?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });



    }
}
