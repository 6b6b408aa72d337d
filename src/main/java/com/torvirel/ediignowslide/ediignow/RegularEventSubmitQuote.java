/*
 * Shows one auction listing passed in through the launching intent, lets the user step and submit
 * a whole-number quote for it, and keeps its live figures current from the server. onCreate fills
 * the views from the intent object and then asks for a vehicle-room refresh. The refresh button,
 * the submit button and every submit reply all go through executeServerReq, whose Volley callbacks
 * hand JSON to getData. The VEHICLE_ROOM flag is the shared state that tells getData which of the
 * two response kinds it is reading, so it is set just before each request is sent. Amounts are
 * parsed as ints after commas are removed, and the plus, minus and inspected controls rewrite the
 * amount field in steps of the increment price.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularEventSubmitQuote extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    AsyncReuse requestServer;
    submitQuotePojoObject submitquoteitempojo;
    /**
     * True while the pending request is a vehicle-room refresh. getData reads it to pick the
     * response branch and clears it after a refresh reply, and the submit path sets it false
     * before sending.
     */
    boolean VEHICLE_ROOM = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    //region  ....variables....
    TextView regular_title_tv;
    TextView regular_reg_tv;
    TextView regular_location_tv;
    TextView regular_approvedval_tv;
    TextView regular_year_tv;
    TextView regular_startval_tv;
    TextView regular_agreementval_tv;
    TextView regular_community_tv;
    TextView regular_endtime_tv;
    TextView regular_winstatustext_tv;
    TextView regular_totalquotesval_tv;
    TextView summitquotere_availablevlimit_tv;
    TextView regular_quotesleftval_tv;
    TextView searchres_menu_tv;
    TextView regular_minus_tv;
    TextView refreshres_search_tv;
    TextView regular_plus_tv;
    TextView summitquotere_availablebuylimit_tv;

    CheckBox regular_inspected_cb;
    CheckBox regular_autoquote_cb;

    LinearLayout winlosbg_regularbg_ll;

    EditText regular_submitamout_et;

    Button regular_submit_bt;
    ImageView regular_thumb;
    /**
     * Original text colours of the win-status label, captured before any status code overwrites
     * them, so getData can restore them when a refresh switches from not participated back to Win
     * or Lose.
     */
    ColorStateList winStatusTextColors;

    String currentQuote = null;

    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because requesting a
        // window feature after content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_regularevent_submitquote);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        regular_title_tv = (TextView) findViewById(R.id.regular_title_tv);
        regular_reg_tv = (TextView) findViewById(R.id.regular_reg_tv);
        regular_location_tv = (TextView) findViewById(R.id.regular_location_tv);
        regular_approvedval_tv = (TextView) findViewById(R.id.regular_approvedval_tv);
        regular_year_tv = (TextView) findViewById(R.id.regular_year_tv);
        regular_startval_tv = (TextView) findViewById(R.id.regular_startval_tv);
        regular_agreementval_tv = (TextView) findViewById(R.id.regular_agreementval_tv);
        regular_community_tv = (TextView) findViewById(R.id.regular_community_tv);
        regular_endtime_tv = (TextView) findViewById(R.id.regular_endtime_tv);
        regular_totalquotesval_tv = (TextView) findViewById(R.id.regular_totalquotesval_tv);
        regular_quotesleftval_tv = (TextView) findViewById(R.id.regular_quotesleftval_tv);
        regular_winstatustext_tv = (TextView) findViewById(R.id.regular_winstatustext_tv);
        winStatusTextColors = regular_winstatustext_tv.getTextColors();
        regular_thumb = (ImageView) findViewById(R.id.submitre_quote_thumb);
        winlosbg_regularbg_ll = (LinearLayout)findViewById(R.id.winlosbg_regularbg_ll);

        regular_inspected_cb = (CheckBox) findViewById(R.id.regular_inspected_cb);
        regular_inspected_cb.setOnCheckedChangeListener(this);

        regular_autoquote_cb = (CheckBox) findViewById(R.id.regular_autoquote_cb);

        regular_submitamout_et = (EditText) findViewById(R.id.regular_submitamout_et);
        regular_submit_bt = (Button) findViewById(R.id.regular_submit_bt);
        regular_submit_bt.setOnClickListener(this);
        summitquotere_availablevlimit_tv = (TextView) findViewById(R.id.summitquotere_availablevlimit_tv);
        summitquotere_availablebuylimit_tv = (TextView) findViewById(R.id.summitquotere_availablebuylimit_tv);
        refreshres_search_tv = (TextView) findViewById(R.id.refreshres_search_tv);
        refreshres_search_tv.setOnClickListener(this);
        regular_minus_tv = (TextView) findViewById(R.id.regular_minus_tv);
        regular_plus_tv = (TextView) findViewById(R.id.regular_plus_tv);

        regular_minus_tv.setOnClickListener(this);
        regular_plus_tv.setOnClickListener(this);

        // The launching intent must carry this serializable extra; every text set below reads from
        // it, and so do the price steps and request bodies later.
        submitquoteitempojo = (submitQuotePojoObject) getIntent().getSerializableExtra("submitQuotePojoObject");

        regular_title_tv.setText(submitquoteitempojo.getMakeAndModel());
        regular_year_tv.setText(submitquoteitempojo.getYear());
        regular_reg_tv.setText(submitquoteitempojo.getRegistrationNo());
        regular_location_tv.setText(submitquoteitempojo.getLocation());
        regular_approvedval_tv.setText("|" + getResources().getString(R.string.rs) + " " + submitquoteitempojo.getCurrentPrice());
        regular_startval_tv.setText("|" + getResources().getString(R.string.rs) + " " + submitquoteitempojo.getStartPrice());
        regular_agreementval_tv.setText("|" + submitquoteitempojo.getAgreementNo());
        regular_community_tv.setText(submitquoteitempojo.getCommunityName());
        regular_endtime_tv.setText("" + submitquoteitempojo.getEndDateAndTime());
        // A null count or the text "0" in any case both display as 0; any other string is shown
        // unchanged.
        if ((submitquoteitempojo.getTotalQuotes() != null) && (!submitquoteitempojo.getTotalQuotes().equalsIgnoreCase("0")))
            regular_totalquotesval_tv.setText(submitquoteitempojo.getTotalQuotes());
        else
            regular_totalquotesval_tv.setText("0");

        regular_quotesleftval_tv.setText(getResources().getString(R.string.rs) + " " + submitquoteitempojo.getIncrementPrice());
        //Show Win, Lose or NP (Not Participated) thumb image and text
        if (submitquoteitempojo.getWinstatus() != null) {
            // Matching ignores case. A status other than Win, Lose or NP leaves the label, icon
            // and background as the layout defines them, and a null status is shown like NP.
            if (submitquoteitempojo.getWinstatus().equalsIgnoreCase("Win")) {
                regular_winstatustext_tv.setText(submitquoteitempojo.getWinstatus());
                regular_thumb.setImageResource(R.drawable.ic_thumb_up);
                winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#458B00"));
            } else if (submitquoteitempojo.getWinstatus().equalsIgnoreCase("Lose")) {
                regular_winstatustext_tv.setText(submitquoteitempojo.getWinstatus());
                regular_thumb.setImageResource(R.drawable.ic_thumb_down);
                winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#FF0000"));
            } else if (submitquoteitempojo.getWinstatus().equalsIgnoreCase("NP")) {
                regular_winstatustext_tv.setText(getResources().getString(R.string.txt_not_participated));
                regular_winstatustext_tv.setTextColor(Color.parseColor("#000000"));
                regular_thumb.setVisibility(View.GONE);
                winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#FFFF00"));
            }
        } else {
            regular_winstatustext_tv.setText(getResources().getString(R.string.txt_not_participated));
            regular_winstatustext_tv.setTextColor(Color.parseColor("#000000"));
            regular_thumb.setVisibility(View.GONE);
            winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#FFFF00"));
        }
        // The first refresh is sent once the intent values are on screen, so live server figures
        // replace them when the reply arrives.
        loadRegularVehicleRoom();
    }

    /**
     * Marks the next reply as a vehicle-room reply before sending, then posts the buyer and
     * listing ids. The refresh button calls this too, and it runs after every submit reply.
     */
    public void loadRegularVehicleRoom() {
        VEHICLE_ROOM = true;
        executeServerReq(URLs.VEHICLEROOM_RE_URL, framedInput_vehicleRoom());

    }

    /**
     * Builds the refresh body from the stored userId preference and the listing id, the id turned
     * into a string by concatenation. A JSONException is only logged, so the body may then be
     * partial.
     */
    private JSONObject framedInput_vehicleRoom() {
        JSONObject data = new JSONObject();
        try {

            data.put("buyerId", Helper.getPreferences("userId", this));
            data.put("auctionlistid", "" + submitquoteitempojo.getAuctionListId());
            Log.e("updatedata", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;

    }

    private String framedInput_submitquoteData() {
        JSONObject data = new JSONObject();
        try {
            data.put("buyerId", Helper.getPreferences("userId", this));
            data.put("auctionlistid", submitquoteitempojo.getAuctionListId());
            Log.e("updatedata", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshres_search_tv:
                loadRegularVehicleRoom();
                break;
            case R.id.regular_minus_tv:
                // Example: start 10,000 and increment 500. With 10,500 entered, validateMinus
                // passes (10500 >= 10500) and the field becomes 10000; with 10,000 entered it
                // fails and the snackbar shows, so stepping down stops at the start price.
                if (validateMinus()) {
                    if (regular_submitamout_et.getText().toString().length() > 0) {
                        String value = regular_submitamout_et.getText().toString().trim();
                        // The text must be a whole number once commas are removed, since
                        // Integer.parseInt accepts nothing else; the result is written back
                        // without commas.
                        int dd = Integer.parseInt(value.replace(",", ""));
                        int sprice = Integer.parseInt(submitquoteitempojo.getIncrementPrice().replace(",", ""));
                        value = "" + (dd - sprice);
                        regular_submitamout_et.setText(value);
                    }
                } else {
                    Snackbar.make(regular_minus_tv, "Your quote cannot be less then start price", Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.regular_plus_tv:
                // Plus only needs a non-empty amount and has no upper bound. Example: 10500 with
                // increment 500 becomes 11000.
                if (validate()) {
                    if (regular_submitamout_et.getText().toString().length() > 0) {
                        String value = regular_submitamout_et.getText().toString().trim();
                        int dd = Integer.parseInt(value.replace(",", ""));
                        int sprice = Integer.parseInt(submitquoteitempojo.getIncrementPrice().replace(",", ""));
                        value = "" + (dd + sprice);
                        regular_submitamout_et.setText(value);
                    }
                }
                break;
            case R.id.regular_submit_bt:
                if (validate()) {
                    VEHICLE_ROOM = false;
                    executeServerReq(URLs.QE_BIDNOW_URL, framedInput_submitquote());
                }
                break;
        }
    }

    /**
     * Returns true only when the amount is at least start price plus one increment, so one
     * subtraction keeps it at or above the start price. An empty field shows a snackbar and
     * returns false.
     */
    private boolean validateMinus() {
        if (regular_submitamout_et.getText().toString().trim().length() == 0) {
            Snackbar.make(regular_submit_bt, "Please Check Inspected", Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            String val = regular_submitamout_et.getText().toString().trim();
            int submit = Integer.parseInt(val.replace(",", ""));
            String start = submitquoteitempojo.getStartPrice().replace(",", "");
            int start1 = Integer.parseInt(start);

            int mul = Integer.parseInt(submitquoteitempojo.getIncrementPrice().replace(",", ""));

            if (submit >= start1 + mul)
                return true;
            else
                return false;
        }
    }


    /**
     * Posts the JSON body with Volley under a progress dialog and routes both outcomes to getData.
     * Without a network only a snackbar shows and nothing is sent, so VEHICLE_ROOM keeps the value
     * the caller set.
     */
    private void executeServerReq(final String url, JSONObject input) {

        if (Helper.isNetworkAvailable(RegularEventSubmitQuote.this)) {
            final ProgressDialog Dialog = new ProgressDialog(RegularEventSubmitQuote.this);

            // Set Cancelable as False
            Dialog.setMessage("Loading data from server...");
            // Not cancelable, so the screen stays blocked until a callback dismisses the dialog.
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("raja", url + " -> " + input.toString());
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    input,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // getData runs first, so a submit reply can start its follow-up
                            // refresh, with its own dialog, before this dialog closes.
                            getData(response);
                            Dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // Any network or HTTP failure becomes a fixed status object, so
                                // getData runs its usual path: a refresh changes nothing on
                                // screen, and a submit shows no dialog but still triggers a
                                // refresh.
                                JSONObject jerror = new JSONObject("{\"status\": \"error\"}");
                                getData(jerror);
                                Dialog.dismiss();
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }


                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }


            };

            // 20-second timeout and zero retries, so a timed-out request, including a quote
            // submission, is not sent again.
            request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext())
                    .addToRequestQueue(request);
        } else {
            Snackbar.make(regular_title_tv, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }


    }

    private JSONObject framedInput_submitquote() {
        JSONObject data = new JSONObject();
        try {
            data.put("buyerId", Helper.getPreferences("userId", this));
            data.put("auctionlistid", submitquoteitempojo.getAuctionListId());
            // vlimit is taken from the label filled by the last successful refresh; before one
            // arrives it holds whatever text the layout gives that view.
            data.put("vlimit", summitquotere_availablevlimit_tv.getText().toString().trim());
            // Commas and a trailing all-zero decimal part are removed before parsing. Other
            // decimals make parseInt throw. Example: "10,500.00" becomes 10500.
            data.put("buyerBidAmount", Integer.parseInt(regular_submitamout_et.getText().toString().trim().replace(",", "").replaceAll("\\.0+$", "")));
            if (regular_autoquote_cb.isChecked())
                data.put("bidType", "auto");
            else
                data.put("bidType", "abso");
            Log.e("bidding", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;

    }

    /**
     * Checks only that the amount is not blank after trimming. Plus and submit both rely on this,
     * so submit accepts any amount parseInt can read.
     */
    private boolean validate() {
        if (regular_submitamout_et.getText().toString().trim().length() == 0) {
            Snackbar.make(regular_submit_bt, "Please Check Inspected", Snackbar.LENGTH_LONG).show();
            return false;
        } else
            return true;
    }

    /**
     * Handles both response kinds, chosen by VEHICLE_ROOM. Refresh replies update counts, limits,
     * end time and win status; submit replies show a result dialog and then start a refresh. A key
     * read with getString that is missing throws JSONException, caught at the end, so the updates
     * after it are skipped.
     */
    public void getData(JSONObject responseJson) {
        try {
            Log.e("hereres", "----------------" + responseJson.toString());
            if (VEHICLE_ROOM) {
                String status = responseJson.getString("status");
                // Only a SUCCESS status, in any case, changes the screen; the synthetic error
                // object and other statuses leave it as is.
                if (status.equalsIgnoreCase("SUCCESS")) {
                    // totalBids is optional; vlimit, cblimit, currentQuote and endDateAndTime must
                    // be present.
                    if (responseJson.has("totalBids"))
                        regular_totalquotesval_tv.setText(responseJson.getString("totalBids"));
                    summitquotere_availablevlimit_tv.setText(responseJson.getString("vlimit"));
                    summitquotere_availablebuylimit_tv.setText(getResources().getString(R.string.rs) + " " + responseJson.getString("cblimit"));
                    currentQuote = responseJson.getString("currentQuote");
                    regular_endtime_tv.setText("" + responseJson.getString("endDateAndTime"));
                    // Here not participated arrives as NA, while the intent object uses NP. An
                    // absent winStatus shows not participated, and other values leave the display
                    // unchanged.
                    if (responseJson.has("winStatus")) {
                        if (responseJson.getString("winStatus").equalsIgnoreCase("Win")) {
                            // The label text, icon and colour all follow the new winStatus.
                            regular_winstatustext_tv.setText(responseJson.getString("winStatus"));
                            regular_winstatustext_tv.setTextColor(winStatusTextColors);
                            regular_thumb.setVisibility(View.VISIBLE);
                            regular_thumb.setImageResource(R.drawable.ic_thumb_up);
                            winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#458B00"));
                        } else if (responseJson.getString("winStatus").equalsIgnoreCase("Lose")) {
                            regular_winstatustext_tv.setText(responseJson.getString("winStatus"));
                            regular_winstatustext_tv.setTextColor(winStatusTextColors);
                            regular_thumb.setVisibility(View.VISIBLE);
                            regular_thumb.setImageResource(R.drawable.ic_thumb_down);
                            winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#FF0000"));
                        } else if (responseJson.getString("winStatus").equalsIgnoreCase("NA")) {
                            regular_winstatustext_tv.setText(getResources().getString(R.string.txt_not_participated));
                            regular_winstatustext_tv.setTextColor(Color.parseColor("#000000"));
                            regular_thumb.setVisibility(View.GONE);
                            winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#FFFF00"));
                        }
                    } else {
                        regular_winstatustext_tv.setText(getResources().getString(R.string.txt_not_participated));
                        regular_winstatustext_tv.setTextColor(Color.parseColor("#000000"));
                        regular_thumb.setVisibility(View.GONE);
                        winlosbg_regularbg_ll.setBackgroundColor(Color.parseColor("#FFFF00"));
                    }
                    summitquotere_availablebuylimit_tv.setTextColor(Color.parseColor("#FF0000"));
                    summitquotere_availablebuylimit_tv.setText(getResources().getString(R.string.rs) + " " + responseJson.getString("cblimit"));
                }
                // Cleared whether or not the refresh succeeded, so a later reply counts as a
                // submit result unless another refresh sets the flag.
                VEHICLE_ROOM = false;
            } else {
                // SUCCESS shows a thank-you dialog and FAILURE shows the server's exception text,
                // which optString makes empty if the key is absent; any other status, such as the
                // synthetic error, shows nothing.
                if (responseJson.getString("status").equalsIgnoreCase("SUCCESS")) {
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Thank you..!");
                    alertDialogBuilder.setMessage("Your quote has been submitted successfully.");
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.show();

                }
                if (responseJson.getString("status").equalsIgnoreCase("FAILURE"))
                    Helper.displayAlert(RegularEventSubmitQuote.this, responseJson.optString("exception"));
                // A refresh follows every submit reply, whatever its status, so limits and counts
                // reflect the new quote.
                loadRegularVehicleRoom();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Checking inspected pre-fills start plus one increment: start 10,000 and increment 500 give
     * 10500. Unchecking clears the amount, so plus, minus and submit fail validation until
     * something is entered.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (regular_inspected_cb.isChecked()) {
            String value = submitquoteitempojo.getStartPrice().replace(",", "");
            int price = Integer.parseInt(value);
            int mul = Integer.parseInt(submitquoteitempojo.getIncrementPrice().replace(",", ""));
            regular_submitamout_et.setText((price + mul) + "");
        } else {
            regular_submitamout_et.setText("");
        }
    }
}
