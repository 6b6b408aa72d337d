package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.LazyLoader.ImageLoader;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteEventSubmitQuote extends Activity implements View.OnClickListener {

    /**
     * True while the vehicle-room request is the latest one sent. getData reads it to pick which
     * reply format to parse, and clears it once a vehicle-room reply has been handled.
     */
    public boolean VEHICLE_ROOM = false;
    /**
     * Read from the intent in onCreate and used there at once with no null check, so the extra
     * must be present when this activity starts.
     */
    submitQuotePojoObject submitquoteitempojo;
    TextView tv_start_price, tv_total_quotes, tv_quotes_left, tv_year, tv_reg_no, tv_location, tv_endtime_label, refreshqe_search_tv, summitquote_title_tv, summitquote_startprice_tv, summitquote_totalquoterecived_tv, summitquote_myquoteleft_tv, vlimit_filter_tv,availvehlimit_qe_tv,availbuyinglimit_qe_tv,submitquote_lastquote_tv,summitquote_year_tv,summitquote_location_tv,summitquote_regno_tv,submitquote_aggrimentno_tv,summitquote_community_tv,submitquote_approved_tv,summitquote_approvedprice_tv,summitquote_winamount_tv,summitquote_winstatus_tv,summitquote_endtime_tv,summitquote_availablebuylimit_tv,summitquote_availablevlimit_tv,summitquote_availablevehlimit_tv,summitquote_quotesummitbtn_tv;
    ImageView summitquote_vehicle_imgv,submit_quote_thumb;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Copied from "totalVechicleLimit" in each successful vehicle-room reply and sent as "vlimit"
     * in the quote body. It stays null until such a reply has arrived.
     */
    private String totalvehiclelimit;
    AsyncReuse requestServer;
    LinearLayout winning_status,winlos_shortlist_ll;
    EditText summitquot_enteramount_etv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.quoteevent_submitquote);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);//for firebase analytics

        winlos_shortlist_ll=(LinearLayout)findViewById(R.id.winlos_shortlist_ll);
        submitquote_lastquote_tv=(TextView)findViewById(R.id.submitquote_lastquote_tv);
        summitquote_availablevlimit_tv=(TextView)findViewById(R.id.summitquote_availablevlimit_tv);
        vlimit_filter_tv=(TextView)findViewById(R.id.vlimit_filter_tv);
        submit_quote_thumb=(ImageView)findViewById(R.id.submit_quote_thumb);
        summitquote_vehicle_imgv=(ImageView)findViewById(R.id.summitquote_vehicle_imgv);
        refreshqe_search_tv=(TextView)findViewById(R.id.refreshqe_search_tv);
        refreshqe_search_tv.setOnClickListener(this);
        summitquot_enteramount_etv=(EditText)findViewById(R.id.summitquot_enteramount_etv);
        summitquote_quotesummitbtn_tv=(TextView)findViewById(R.id.summitquote_quotesummitbtn_tv);
        summitquote_quotesummitbtn_tv.setOnClickListener(this);
        submitquoteitempojo = (submitQuotePojoObject) getIntent().getSerializableExtra("submitQuotePojoObject");

        summitquote_title_tv = (TextView) findViewById(R.id.summitquote_title_tv);
        summitquote_title_tv.setText(submitquoteitempojo.getMakeAndModel());

        summitquote_year_tv = (TextView) findViewById(R.id.summitquote_year_tv);
        summitquote_year_tv.setText(submitquoteitempojo.getYear());

        summitquote_location_tv = (TextView) findViewById(R.id.summitquote_location_tv);
        summitquote_location_tv.setText(submitquoteitempojo.getLocation());

        submitquote_aggrimentno_tv = (TextView) findViewById(R.id.submitquote_aggrimentno_tv);
        submitquote_aggrimentno_tv.setText(submitquoteitempojo.getAgreementNo());

        summitquote_community_tv = (TextView) findViewById(R.id.summitquote_community_tv);
        summitquote_community_tv.setText(submitquoteitempojo.getCommunityName());

        summitquote_approvedprice_tv = (TextView) findViewById(R.id.summitquote_approvedprice_tv);
        submitquote_approved_tv = (TextView) findViewById(R.id.submitquote_approved_tv);

        summitquote_regno_tv = (TextView) findViewById(R.id.summitquote_regno_tv);
        summitquote_regno_tv.setText(submitquoteitempojo.getRegistrationNo());

        // The approved price is prefixed with the rupee string resource and formatted by
        // Helper.replaceDecimalAndAdComa. The last quoted value below is shown exactly as
        // received.
        summitquote_approvedprice_tv.setText(getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(submitquoteitempojo.getApprovedPrise()));
        summitquote_winamount_tv = (TextView) findViewById(R.id.summitquote_winamount_tv);

        String lastquoted=submitquoteitempojo.getLastquoted();
        summitquote_winamount_tv.setText(getResources().getString(R.string.rs) + " " + lastquoted);

        summitquote_startprice_tv = (TextView) findViewById(R.id.summitquote_startprice_tv);
        String startprice = submitquoteitempojo.getStartPrice();
        // Commas are removed before formatting, so an already grouped value such as "1,25,000"
        // reaches the helper as "125000".
        summitquote_startprice_tv.setText(getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(startprice.replace(",","")));

        summitquote_totalquoterecived_tv = (TextView) findViewById(R.id.summitquote_totalquoterecived_tv);
        // A null global count is shown as "0". After the first vehicle-room reply, getData
        // replaces this with "globalBidCount" when the reply has that key.
        if (submitquoteitempojo.getGlobalQuotes() != null)
            summitquote_totalquoterecived_tv.setText("" + submitquoteitempojo.getGlobalQuotes());
        else
            summitquote_totalquoterecived_tv.setText("" + "0");

        summitquote_myquoteleft_tv = (TextView) findViewById(R.id.summitquote_myquoteleft_tv);
        // This is only the starting value. getData later overwrites it with a count computed from
        // the server reply.
        summitquote_myquoteleft_tv.setText(" : " + submitquoteitempojo.getMyQuotesLeft());


        summitquote_endtime_tv = (TextView) findViewById(R.id.summitquotevalue_endtime_tv);
        String endtime = submitquoteitempojo.getEndDateAndTime();
        // The raw end time from the item is shown first. A vehicle-room reply replaces it with the
        // str_end_time label followed by the server's value.
        summitquote_endtime_tv.setText(endtime);

        summitquote_availablebuylimit_tv = (TextView) findViewById(R.id.summitquote_availablebuylimit_tv);
        summitquote_availablebuylimit_tv.setText(getResources().getString(R.string.rs) + " " + submitquoteitempojo.getAvailablebuyinglimit());


        tv_start_price = (TextView) findViewById(R.id.tv_summitquote_startprice);

        tv_total_quotes = (TextView) findViewById(R.id.tv_summitquote_totalquotes);

        tv_quotes_left = (TextView) findViewById(R.id.tv_summitquote_quotesleft);


        ImageLoader imgL = new ImageLoader(this);
        // The image path goes through Helper.replaceStringURL before ImageLoader loads it into the
        // vehicle image view.
        imgL.DisplayImage(Helper.replaceStringURL(submitquoteitempojo.getImagepath()), summitquote_vehicle_imgv);

        // The first vehicle-room request is sent at creation, so buy limit, vehicle limit and
        // quote standing come from the server rather than from the intent.
        updateVehicleRoom_QuoteEvent();

        // The keyboard's Done action follows the same validate-then-submit path as the submit
        // button. Returning false leaves the action unconsumed, so the default editor handling
        // still runs.
        summitquot_enteramount_etv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:

                        if (validate()) {
                            // The flag is cleared before sending so that getData parses the reply
                            // as a quote result.
                            VEHICLE_ROOM = false;
                            executeServerReq(URLs.QE_BIDNOW_URL,framedInput_submitquote());
                        }
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Setting the flag before the request lets getData route the reply to the vehicle-room branch.
     */
    public void updateVehicleRoom_QuoteEvent() {
        VEHICLE_ROOM = true;
        executeServerReq(URLs.QE_VEHICLE_ROOM,framedInput_vehicleRoom());
    }

    /**
     * auctionlistid is turned into a string here by concatenation, but the quote body passes the
     * raw value. A JSONException is only printed, and whatever was filled in so far is still
     * returned.
     */
    private JSONObject framedInput_vehicleRoom() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("buyerId", Helper.getPreferences("userId",QuoteEventSubmitQuote.this));
            requestObject.put("auctionlistid", "" + submitquoteitempojo.getAuctionListId());
            Log.e("updatedata", requestObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case  R.id.refreshqe_search_tv:
                updateVehicleRoom_QuoteEvent();
                break;

            // This is the last case, so reaching the end of the switch without a break has no
            // effect.
            case R.id.summitquote_quotesummitbtn_tv:
                if (validate()) {
                    VEHICLE_ROOM = false;
                    executeServerReq(URLs.QE_BIDNOW_URL,framedInput_submitquote());
                }


        }
    }

    /**
     * With no network, only a snackbar is shown and getData is never called, so VEHICLE_ROOM keeps
     * whatever the caller set. With a network, a progress dialog that cannot be cancelled blocks
     * the screen until one of the two listeners dismisses it.
     */
    private void executeServerReq(String URL,JSONObject requestObject) {
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);

            Dialog.show();
            Log.e("raja", URL + " -> " + requestObject.toString());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL,  requestObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // getData runs before the dialog is dismissed. After a successful quote,
                    // getData can already have started the next request with its own dialog.
                    getData(response);
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A failure is turned into {"status":"error"}. In the vehicle-room branch
                        // nothing is updated and the flag is cleared. In the quote branch, "error"
                        // is neither SUCCESS nor FAILURE, so the final check calls
                        // Helper.displayAlert. The literal always parses; the try exists only
                        // because the constructor declares JSONException.
                        getData(new JSONObject("{\"status\": \"error\"}"));
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Both headers mark the exchange as UTF-8 JSON, which matches the JSONObject
                    // body that JsonObjectRequest sends.
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // 20 s timeout, no retries
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);
        } else Snackbar.make(winlos_shortlist_ll, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Request body for a quote. The amount and community number go as integers. validate()
     * refuses an amount that is not a whole number before this runs.
     */
    private JSONObject framedInput_submitquote() {
        JSONObject submitinputobject = new JSONObject();
        try {
            submitinputobject.put("buyerId", Helper.getPreferences("userId",QuoteEventSubmitQuote.this));
            submitinputobject.put("auctionlistid", submitquoteitempojo.getAuctionListId());
            // This value comes from the latest successful vehicle-room reply.
            submitinputobject.put("vlimit", totalvehiclelimit);
            // validate has already checked that this trimmed text parses as an int, so this parse
            // succeeds when the method is called after validate.
            submitinputobject.put("buyerBidAmount", Integer.parseInt(summitquot_enteramount_etv.getText().toString().trim()));
            // validate does not check the community number. A non-numeric value throws
            // NumberFormatException, which the JSONException handler below does not catch.
            submitinputobject.put("communityNo", Integer.parseInt(submitquoteitempojo.getCommunityNo()));
            Log.e("bidding", submitinputobject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return submitinputobject;
    }

    /**
     * Checks that some text was entered and that it parses as a whole number. Its range is left to
     * the server.
     */
    private boolean validate() {
        // The empty check comes first so that blank input, for example "   " trimmed to "", gets
        // its own message instead of the invalid-amount hint.
        if (summitquot_enteramount_etv.getText().toString().trim().length() == 0) {
            Snackbar.make(summitquote_quotesummitbtn_tv, "Please Enter an Amount", Snackbar.LENGTH_LONG).show();
            return false;
        }
        try {
            // The parsed value is discarded; only whether parsing succeeds matters. "12.5" fails,
            // and so does "3000000000" because it is above the int range.
            Integer.parseInt(summitquot_enteramount_etv.getText().toString().trim());
        } catch (NumberFormatException e) {
            Snackbar.make(summitquote_quotesummitbtn_tv, getResources().getString(R.string.hint_enter_valid_amount), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Chooses its parsing by VEHICLE_ROOM, not by the reply's content. A vehicle-room reply
     * updates standing, limits and quote counts. A quote reply shows the outcome, triggers a
     * refresh on success and clears the amount field.
     */
    public void getData(JSONObject jsonresponse) {

        try {
            Log.e("hereres", "----------------" + jsonresponse.toString());

            if (VEHICLE_ROOM) {
                // getString throws if "status" is missing. The catch below then skips the flag
                // reset at the end of this branch, so VEHICLE_ROOM stays true.
                if (jsonresponse.getString("status").equalsIgnoreCase("SUCCESS")) {
                    summitquote_endtime_tv.setText(getResources().getString(R.string.str_end_time) + jsonresponse.getString("endDateAndTime"));

                    // topStatus 0 marks the buyer as not on top (red, thumb down), 1 as on top
                    // (green, thumb up), and 2 as not participated (yellow, thumb hidden). Any
                    // other value leaves the previous look in place. Cases 0 and 1 show the thumb
                    // again, since case 2 may have hidden it.
                    if (jsonresponse.getInt("topStatus") == 0) {
                        if (submit_quote_thumb.getVisibility() != View.VISIBLE) {
                            submit_quote_thumb.setVisibility(View.VISIBLE);
                        }
                        winlos_shortlist_ll.setBackgroundResource(R.color.red);
                        submitquote_lastquote_tv.setText("Your Last Quote");
                        submit_quote_thumb.setBackgroundResource(R.drawable.ic_thumb_down);
                        summitquote_winamount_tv.setText(getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(jsonresponse.getString("currentBuyerBidAmount")));
                    } else if (jsonresponse.getInt("topStatus") == 1) {
                        if (submit_quote_thumb.getVisibility() != View.VISIBLE) {
                            submit_quote_thumb.setVisibility(View.VISIBLE);
                        }
                        submitquote_lastquote_tv.setText("Your Last Quote");
                        winlos_shortlist_ll.setBackgroundResource(R.color.green);
                        submit_quote_thumb.setBackgroundResource(R.drawable.ic_thumb_up);
                        summitquote_winamount_tv.setText(getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(jsonresponse.getString("currentBuyerBidAmount")));
                    } else if (jsonresponse.getInt("topStatus") == 2) {
                        winlos_shortlist_ll.setBackgroundResource(R.color.yellow);
                        submitquote_lastquote_tv.setText(getResources().getString(R.string.txt_not_participated));
                        summitquote_winamount_tv.setText("X");
                        submit_quote_thumb.setVisibility(View.GONE);
                        submitquote_lastquote_tv.setTextColor(Color.parseColor("#000000"));
                        summitquote_winamount_tv.setTextColor(Color.parseColor("#000000"));

                    }

                    summitquote_availablebuylimit_tv.setTextColor(Color.parseColor("#FF0000"));

                    // "cblimit" is required. If it is missing, the exception skips every later
                    // update in this branch, including the flag reset.
                    summitquote_availablebuylimit_tv.setText(getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(jsonresponse.getString("cblimit")));
                    if (jsonresponse.has("globalBidCount")) {
                        summitquote_totalquoterecived_tv.setText(jsonresponse.getString("globalBidCount"));
                    }
                    // "vlimit" is optional. Without it, both vehicle-limit views show 0.
                    if (jsonresponse.has("vlimit")) {
                        summitquote_availablevlimit_tv.setText(jsonresponse.getString("vlimit"));
                        vlimit_filter_tv.setText(getResources().getString(R.string.str_available_vehicle_limit) + jsonresponse.getString("vlimit"));
                    }

                    else {
                        summitquote_availablevlimit_tv.setText("0");
                        vlimit_filter_tv.setText(getResources().getString(R.string.str_available_vehicle_limit) + "0");
                    }
                    // Stored for the next quote request, which sends it as "vlimit".
                    totalvehiclelimit=jsonresponse.getString("totalVechicleLimit");

                    // Quotes left equals the item's getTotalquotesglobal() from the intent minus
                    // the server's "currentBuyerBidCount". For example, 5 - 3 shows ":2". When the
                    // result is exactly 0, the text becomes "No Quotes Left" and this view is
                    // disabled.
                    summitquote_myquoteleft_tv.setText(":" + (submitquoteitempojo.getTotalquotesglobal() - jsonresponse.getInt("currentBuyerBidCount")));
                    if (submitquoteitempojo.getTotalquotesglobal() - jsonresponse.getInt("currentBuyerBidCount") == 0) {
                        summitquote_myquoteleft_tv.setText("No Quotes Left");
                        summitquote_myquoteleft_tv.setEnabled(false);
                    }
                }
                // The flag is cleared whether or not the status was SUCCESS, provided no required
                // key was missing.
                VEHICLE_ROOM = false;
            } else {
                if (jsonresponse.has("status")) {
                    if (jsonresponse.getString("status").equalsIgnoreCase("SUCCESS")) {
                        // On success a vehicle-room request is started, which sets VEHICLE_ROOM to
                        // true before the thank-you alert appears. Its reply then refreshes the
                        // standing and limits.
                        updateVehicleRoom_QuoteEvent();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(QuoteEventSubmitQuote.this);
                        builder1.setTitle("Thank you..!");
                        builder1.setMessage("Your quote has been submitted successfully.");

                        builder1.setPositiveButton("OK", null);

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                } else {
                    // A reply without "status" is taken as an error carrying "exception". get
                    // throws if that key is also missing, and the catch then skips clearing the
                    // amount field.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(QuoteEventSubmitQuote.this);
                    builder1.setTitle("Exception");
                    builder1.setMessage(jsonresponse.get("exception").toString());

                    builder1.setPositiveButton("OK", null);

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
                // This runs after either branch above. Only a status other than SUCCESS or FAILURE
                // shows a second alert; a reply without "status" shows none here.
                if (jsonresponse.has("status") && !jsonresponse.optString("status").equalsIgnoreCase("FAILURE")
                        && !jsonresponse.optString("status").equalsIgnoreCase("SUCCESS"))
                    Helper.displayAlert(QuoteEventSubmitQuote.this, jsonresponse.optString("exception"));
                // The entered amount is cleared after every quote reply that gets this far,
                // whether it succeeded or not.
                summitquot_enteramount_etv.setText("");
            }
        } catch (JSONException e) {
            // JSON errors are only printed, so the screen keeps whatever had been updated before
            // the failing key.
            e.printStackTrace();
        }
    }

}
