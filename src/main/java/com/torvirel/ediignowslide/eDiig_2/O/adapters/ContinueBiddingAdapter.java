/*
 * Shows the buyer's ongoing auction listings as RecyclerView rows and runs the whole quote flow
 * from each row's button. Each row is one HashMap of strings. Regular events go through
 * loadRegularVehicleRoom, which fetches vehicle-room details, parses them in getData and opens
 * displayRegularEventPopup. Every other event type goes through executeServerReq,
 * getDataQuoteVewhicleRoom and displayQuoteEventPopup. Both popups store their amount box and
 * dialog in the shared userInput and alertDialog fields, which the validators, the plus and minus
 * handlers and framedInput_submitquote then read, so a popup must be opened before any submit. A
 * successful submit calls executeContinueBidding on the owning fragment.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.HomeScreenFragmentRewamp;
import com.torvirel.ediignowslide.ediignow.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are bound from continueBiddingList. The popups, validators and request builders share the
 * instance fields below, so only one popup's state is live at a time.
 */
public class ContinueBiddingAdapter extends RecyclerView.Adapter<ContinueBiddingAdapter.MyHolderContinueBidding> {
    /**
     * Each map is one row, read by key: modelName, variant, endDateAndTime, eventType,
     * totalNoOfBids, maxNoOfQuotes, auctionListId, makeAndModel, startPrice, year, registrationNo,
     * incrementPrice, location and rcRequired. A row without eventType makes the equalsIgnoreCase
     * calls below throw.
     */
    ArrayList<HashMap<String, String>> continueBiddingList;
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Assigned in every ViewHolder constructor and used by both popups to blink the win/lose
     * thumb. A popup can only be opened from a bound row, so this is set by then.
     */
    Animation animblink;
    /**
     * Point at the checkboxes of the most recently built Regular popup. The listeners read these
     * fields rather than local copies.
     */
    CheckBox regularq_autoquote_cb, regularq_inspected_cb;
    Fragment fragment;
    /**
     * Replaced by each popup with its own amount box. framedInput_submitquote and all validators
     * read whichever box was assigned last.
     */
    EditText userInput;
    /**
     * Holds the most recently created popup dialog. When the end time has passed, no new dialog is
     * created and the previous reference stays.
     */
    AlertDialog alertDialog;
    /**
     * Filled by the seven-argument getData from the Regular vehicle-room response, with "0" as the
     * default for absent keys. The Regular popup's listeners read quoteType, winstatus,
     * totalquotes and yourlastquote later, so they always reflect the latest response.
     */
    String yourlastquote, winlostext, winstatus, servertime, endDateAndTime, quoteType, totalquotes, availbuyinglimit, vlimit = null, cblimit = null;
    /**
     * remarks_vehicle keeps the last "remark" from a Regular response. The two community fields
     * are only compared when the Notes tab of the quote popup is selected.
     */
    String remarks_vehicle = "", communityNum = "", communityName = "";

    public ContinueBiddingAdapter(Context context, ArrayList<HashMap<String, String>> continueBiddingList, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.layoutInflater = LayoutInflater.from(context);
        this.continueBiddingList = continueBiddingList;

    }

    @NonNull
    @Override
    public MyHolderContinueBidding onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Casting assumes the adapter was built with an Activity context. The returned size
        // becomes the row width.
        int sizes = Helper.getHomeScreenSizes((Activity) context);
        // The row is inflated without a parent, so the RecyclerView supplies no layout params.
        // lin_1 receives explicit params instead.
        View view = layoutInflater.inflate(R.layout.row_continue_bidding, null);
        LinearLayout lin = view.findViewById(R.id.lin_1);
        // Width comes from the computed size and height wraps the content, so every row has the
        // same width whatever the screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                sizes,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lin.setLayoutParams(params);

        return new MyHolderContinueBidding(view);
    }

    @Override
    public int getItemCount() {
        return continueBiddingList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderContinueBidding holder, final int position) {
        // Model and variant are split across two lines. A missing key prints as the text "null".
        holder.tvVarient.setText(continueBiddingList.get(position).get("modelName") + " \n- " + continueBiddingList.get(position).get("variant"));
        holder.tvEndDate.setText(continueBiddingList.get(position).get("endDateAndTime"));
        holder.tvEventName.setText(continueBiddingList.get(position).get("eventType") + " Event");
        holder.btnBidding.setText(holder.defaultBidText);
        holder.btnBidding.setBackground(holder.defaultBidBackground);
        holder.btnBidding.setEnabled(true);

        // The counter text is set for every row and only its visibility depends on the event type.
        // For example, 2 bids with a maximum of 5 shows "Quotes Left - 2/5".
        holder.tvQuotes.setText("Quotes Left - " + continueBiddingList.get(position).get("totalNoOfBids") + "/" + continueBiddingList.get(position).get("maxNoOfQuotes"));
        // Regular events hide the counter and skip the quote-limit check, so their button is never
        // disabled here.
        if (continueBiddingList.get(position).get("eventType").equalsIgnoreCase("Regular")) {
            holder.tvQuotes.setVisibility(View.GONE);
        } else {
            holder.tvQuotes.setVisibility(View.VISIBLE);
            try {
                // Bids at or over the maximum disable the button. For example, 5 bids with a
                // maximum of 5 gives 5 >= 5, so it shows "No Quotes Left". Non-numeric counts
                // throw NumberFormatException, which is swallowed, leaving the button as bound.
                if (Integer.parseInt(continueBiddingList.get(position).get("totalNoOfBids")) >= Integer.parseInt(continueBiddingList.get(position).get("maxNoOfQuotes"))) {
                    holder.btnBidding.setText("No Quotes Left");
                    holder.btnBidding.setBackgroundResource(R.drawable.rounded_edge_rectangle_lightblue);
                    holder.btnBidding.setEnabled(false);
                }
            } catch (NumberFormatException e) {

            }
        }
        // The position captured at bind time picks the row. Regular events open the Regular
        // vehicle room directly; all other events go through the quote-event request with
        // VEHICLE_ROOM_QUOTE true.
        holder.btnBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continueBiddingList.get(position).get("eventType").equalsIgnoreCase("Regular"))

                    loadRegularVehicleRoom(true,
                            continueBiddingList.get(position).get("auctionListId"),
                            continueBiddingList.get(position).get("makeAndModel"),
                            continueBiddingList.get(position).get("startPrice"),
                            continueBiddingList.get(position).get("year"),
                            continueBiddingList.get(position).get("registrationNo"),
                            continueBiddingList.get(position).get("incrementPrice"),
                            continueBiddingList.get(position).get("location"));
                else
                    executeServerReq(true, position);
            }
        });
    }

    /**
     * Has two modes. With VEHICLE_ROOM true it fetches the vehicle's room details and opens the
     * Regular popup. With false it submits the amount currently in userInput. The last six strings
     * are only used in fetch mode, and submit callers pass empty strings.
     */
    private void loadRegularVehicleRoom(final boolean VEHICLE_ROOM, String mStrAuctionId, final String makemodelName, final String startPrice, final String year, final String registrationNo, final String incrementPrice, final String location) {
        JSONObject object = new JSONObject();
        String url;
        // The URL and body are chosen together: the room URL with a body holding only buyer and
        // listing, or the bidding URL with the full bid body.
        if (VEHICLE_ROOM) {
            url = URLs.RE_VEHICLE_ROOM;
            object = framedInput_vehicleRoom(mStrAuctionId);
        } else {
            url = URLs.RE_BIDDING;
            object = framedInput_submitquote(mStrAuctionId);
        }

        // Without a network the user gets a toast and no request is queued.
        if (Helper.isNetworkAvailable(context)) {
            // The progress dialog cannot be cancelled, so the screen stays blocked until the
            // response handler dismisses it.
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jReq = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", response + "");
                    // The flag captured from the outer call decides which parser handles the
                    // reply. Only fetch mode forwards the row details needed to fill the popup.
                    if (VEHICLE_ROOM) {
                        getData(response, makemodelName, startPrice, year, registrationNo, incrementPrice, location);
                    } else {
                        getData(response);
                    }
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Dialog.dismiss();
                    Helper.displayAlert(context, "Something went wrong. Please try again.");
                }
            }) {
                // Both headers declare JSON in UTF-8 to match the JSONObject body.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // A 20-second timeout with zero retries means Volley never re-sends a timed-out POST,
            // so a bid is not submitted twice by the queue.
            jReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(jReq);

        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Body for the room fetch. The buyer id comes from the "userId" preference. The listing key is
     * lower-case "auctionlistid", unlike "auctionListingId" in the submit body.
     */
    private JSONObject framedInput_vehicleRoom(String auctionListingId) {
        JSONObject object = new JSONObject();

        try {
            object.put("buyerId", Helper.getPreferences("userId", context));
            object.put("auctionlistid", auctionListingId);
            Log.e("updatedata_alex", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Builds the bid body from userInput, so a popup must already have assigned that field.
     */
    private JSONObject framedInput_submitquote(String auctionListingId) {
        JSONObject object = new JSONObject();

        try {
            object.put("buyerId", Helper.getPreferences("userId", context));
            object.put("auctionListingId", auctionListingId);
            // The amount must be plain digits. Commas are not stripped here, and a
            // NumberFormatException is not a JSONException, so it escapes this method.
            object.put("bidAmount", Integer.parseInt(userInput.getText().toString().trim()));
            object.put("bidFrom", "ANDROID");
            object.put("source", "APP");
            object.put("subSource", "ANDROID");
            // "browser" is sent as the literal text null, while "browserVersion" carries the app's
            // version name from Helper.
            object.put("browser", "null");
            object.put("browserVersion", Helper.getVersionName(context));
            object.put("biddingScreen", "Home Page");
            // The OS release and the device brand plus model are concatenated with empty strings
            // so they are always sent as strings.
            object.put("os", "" + Build.VERSION.RELEASE);
            object.put("deviceName", "" + Build.BRAND + " " + Build.MODEL);
            Log.e("bidding_alex", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Parses a Regular room response into the shared fields and opens the Regular popup. If status
     * is anything other than SUCCESS (in any case), nothing is shown and the dialog is simply
     * dismissed by the caller.
     */
    private void getData(JSONObject response, String makemodelName, String startPrice, String year, String registrationNo, String incrementPrice, String location) {
        try {
            if (response.optString("status").equalsIgnoreCase("SUCCESS")) {
                // Optional keys fall back to "0". For example, a response without totalbids gives
                // totalquotes "0", which the inspected checkbox later parses.
                if (response.has("totalbids")) {
                    totalquotes = response.getString("totalbids");
                } else {
                    totalquotes = "0";
                }

                if (response.has("vlimit")) {
                    vlimit = response.getString("vlimit");
                } else {
                    vlimit = "0";
                }
                // A present cblimit is prefixed with the rs string and a space, so "50000" is
                // shown as that prefix followed by " 50000". An absent cblimit stays a bare "0".
                if (response.has("cblimit")) {
                    cblimit = context.getResources().getString(R.string.rs) + " " + response.getString("cblimit");
                } else {
                    cblimit = "0";
                }

                if (response.has("currentQuote")) {
                    yourlastquote = response.getString("currentQuote");
                } else {
                    yourlastquote = "0";
                }
                if (response.has("quoteType")) {
                    quoteType = response.getString("quoteType");
                } else {
                    quoteType = "0";
                }
                // endDateAndTime, serverTime and auctionlistid use getString, so a missing key
                // throws JSONException, which is printed, and the popup is not opened.
                endDateAndTime = "" + response.getString("endDateAndTime");
                // Lose, Win and NA map to "lose", "win" and "X". Any other winStatus value sets
                // the "Your Last Quote" label but leaves winstatus as it was from the previous
                // response, or null the first time.
                if (response.has("winStatus")) {
                    winlostext = "Your Last Quote";

                    if (response.getString("winStatus").equalsIgnoreCase("Lose")) {
                        winstatus = "lose";
                    } else if (response.getString("winStatus").equalsIgnoreCase("Win")) {
                        winstatus = "win";
                    } else if (response.getString("winStatus").equalsIgnoreCase("NA")) {
                        winstatus = "X";
                        winlostext = context.getResources().getString(R.string.txt_not_participated);
                    }
                } else {
                    winstatus = "X";
                    winlostext = context.getResources().getString(R.string.txt_not_participated);
                }

                servertime = "" + response.getString("serverTime");
                // optInt returns 0 for absent keys, so both price thresholds become 0 when the
                // server omits them.
                int maxBidPrice = response.optInt("maxAmount");
                int percentagePrice = response.optInt("percentageAmount");
                String mstrAuctuinId = response.getString("auctionlistid");
                Log.e("servertime", servertime + "");


                Log.e("maxBidPrice", maxBidPrice + "");
                Log.e("percentageAmount", percentagePrice + "");
                remarks_vehicle = response.optString("remark");


                // The row details passed in, plus the freshly parsed fields, fill the popup. The
                // listing id comes from the response rather than the row.
                displayRegularEventPopup((Activity) context, makemodelName, startPrice, year, registrationNo, location, totalquotes, endDateAndTime, servertime, winlostext, yourlastquote,
                        winstatus, vlimit, cblimit, incrementPrice, maxBidPrice, percentagePrice, remarks_vehicle, mstrAuctuinId);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the Regular submit reply, and the synthetic error object built in executeServerReq.
     * Both outcomes show the server's message; only success refreshes the list and logs analytics.
     */
    private void getData(JSONObject response) {

        // The fragment must be a HomeScreenFragmentRewamp, or the cast throws. Its
        // executeContinueBidding is called before the alert appears.
        if (response.optString("status").equalsIgnoreCase("SUCCESS")) {

            ((HomeScreenFragmentRewamp) fragment).executeContinueBidding();
            Helper.displayAlert(context, response.optString("message"));
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle parambundle = new Bundle();
            parambundle.putString("qoute_Success", "Continue Bid Regular Events ");
            mFirebaseAnalytics.logEvent("ContinueBiddingSuccess", parambundle);
            // Collection is enabled after the event has already been logged.
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        } else {
            Helper.displayAlert(context, response.optString("message"));
        }


    }

    /**
     * Builds the Regular quote dialog. It wires all listeners first, then shows the dialog only
     * when the server time is before the end time.
     */
    public void displayRegularEventPopup(final Activity activity, final String makemodelName, final String startPrice, String year, String registrationNo,
                                         String location, final String totalquotes, String endDateAndTime, String serverTime, String winlostext, final String yourlastquote,
                                         final String winstatus, String vlimit, String cblimit, final String incrementPrice, final int maxBidPrice, final int percentagePrice,
                                         final String remarks, final String auctionListingId) {

        Boolean isBidEnable = true;
        try {

            // Both times use the pattern "yyyy-MM-dd HH:mm:ss". Equal times count as ended because
            // the check is >= 0. A parse failure is swallowed and leaves bidding enabled.
            Date endtime = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(endDateAndTime);
            Date servertime = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(serverTime);
            if (servertime.compareTo(endtime) >= 0) {
                isBidEnable = false;
            }
        } catch (Exception ex) {
        }

        View convertView = LayoutInflater.from(activity).inflate(R.layout.submitquote_popup_regular, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(convertView);

        // Repoints the shared amount box at this dialog, so submit and the validators now work on
        // it.
        userInput = (EditText) convertView.findViewById(R.id.regularq_submitamout_et);
        LinearLayout win_lost_bg = (LinearLayout) convertView.findViewById(R.id.quote_winloosebg_ll);
        TextView make_regular_tv = (TextView) convertView.findViewById(R.id.regular_make_tv);
        TextView year_regular_tv = (TextView) convertView.findViewById(R.id.regular_year_tv);
        TextView location_regular_tv = (TextView) convertView.findViewById(R.id.regular_loc_tv);
        TextView reg_regular_tv = (TextView) convertView.findViewById(R.id.regular_reg_tv);
        TextView increment_regular_tv = (TextView) convertView.findViewById(R.id.regular_increment_tv);
        TextView totalQuote_regular_tv = (TextView) convertView.findViewById(R.id.regular_totalquote_tv);
        TextView endTime_regular_tv = (TextView) convertView.findViewById(R.id.regular_endtime_tv);
        TextView serverTime_regular_tv = (TextView) convertView.findViewById(R.id.regular_servertime_tv);
        TextView winLostext_regular_tv = (TextView) convertView.findViewById(R.id.regularq_winlostext_tv);
        TextView current_regular_tv = (TextView) convertView.findViewById(R.id.regular_current_tv);
        ImageView winloose_thums_iv = (ImageView) convertView.findViewById(R.id.regularq_thums_iv);
        TextView minus_tv = (TextView) convertView.findViewById(R.id.regularq_minus_tv);
        TextView plus_tv = (TextView) convertView.findViewById(R.id.regularq_plus_tv);

        TextView startPrice_tv = (TextView) convertView.findViewById(R.id.regular_startprice_tv);
        TextView txt_notes_remarks = convertView.findViewById(R.id.txt_remarks_notes);
        TabLayout tabLayout = convertView.findViewById(R.id.tabLayout);
        Button submit = (Button) convertView.findViewById(R.id.regularq_submit_bt);
        TextView vehicleLimit_tv = (TextView) convertView.findViewById(R.id.regularq_avavehlimt_tv);
        TextView buyingLimit_tv = (TextView) convertView.findViewById(R.id.regularq_avabuylimit_tv);
        regularq_autoquote_cb = (CheckBox) convertView.findViewById(R.id.regularq_autoquote_cb);
        regularq_inspected_cb = (CheckBox) convertView.findViewById(R.id.regularq_inspected_cb);


        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab does not fire it. That tab's colour and the remarks text are therefore set by hand.
        setCustomTabSelection(tabLayout);
        txt_notes_remarks.setText(remarks);

        // A selected tab turns blue and a deselected one grey. Tab 0 shows the response remarks
        // and tab 1 shows the fixed Regular notes string.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(
                        context.getResources().getColor(R.color.blue));
                switch (tab.getPosition()) {
                    case 0:
                        txt_notes_remarks.setText(remarks);
                        break;
                    case 1:
                        txt_notes_remarks.setText(context.getResources().getString(R.string.regular_notes));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(
                        context.getResources().getColor(R.color.sub_grey));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The initial state is set before the listener is attached, so pre-checking for quoteType
        // "2" raises no alert.
        if (quoteType.equalsIgnoreCase("2")) {
            regularq_autoquote_cb.setChecked(true);
        } else {
            regularq_autoquote_cb.setChecked(false);
        }


        // For quoteType "1" any change is forced back to unchecked with an alert. Other types
        // leave the box free to toggle.
        regularq_autoquote_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (quoteType.equalsIgnoreCase("1")) {
                    regularq_autoquote_cb.setChecked(false);
                    Helper.displayAlert(context, "Auto bid feature not available for current Auction");
                }
            }
        });

        CompoundButton.OnCheckedChangeListener inspectedlistner;

        // Checking the box fills the amount with the current quote plus one increment, unless the
        // buyer is already winning. Unchecking clears the amount.
        regularq_inspected_cb.setOnCheckedChangeListener(inspectedlistner = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (regularq_inspected_cb.isChecked()) {
                    if (validateWinStatus()) {
                        // Both count branches compute the same value. A negative count matches
                        // neither branch and leaves the amount unchanged.
                        if (Integer.parseInt(totalquotes) == 0) {
                            // Only the digits of the displayed current quote are kept. For
                            // example, a label whose digits are 12500 with increment "1,000" gives
                            // 12500 + 1000 = 13500.
                            String quo = "" + (Integer.parseInt(current_regular_tv.getText().toString().replaceAll("[^0-9]", "")) + Integer.parseInt(incrementPrice.replace(",", "")));
                            userInput.setText("" + quo);
                        } else if (Integer.parseInt(totalquotes) > 0) {
                            String quo = "" + (Integer.parseInt(current_regular_tv.getText().toString().replaceAll("[^0-9]", "")) + Integer.parseInt(incrementPrice.replace(",", "")));
                            userInput.setText("" + quo);
                        }
                    }
                } else {

                    userInput.setText("");
                }
            }


            // Compares against "Win" case-insensitively, so the stored "win" matches. Unchecking
            // the box here re-enters onCheckedChanged in the unchecked state, which clears the
            // amount.
            private boolean validateWinStatus() {
                if (winstatus.equalsIgnoreCase("Win")) {
                    Helper.displayAlert(context, "You Cannot bid on vehicle that you are already winning");
                    regularq_inspected_cb.setChecked(false);
                    return false;
                } else {
                    return true;
                }
            }
        });


        make_regular_tv.setText(makemodelName);
        year_regular_tv.setText(year);
        location_regular_tv.setText("  " + location);
        reg_regular_tv.setText("  " + registrationNo);
        totalQuote_regular_tv.setText(totalquotes);
        // Prices are shown as the rs string plus Helper's formatted value. current_regular_tv is
        // later read back by the inspected listener, digits only.
        startPrice_tv.setText(activity.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(startPrice));
        endTime_regular_tv.setText(endDateAndTime);
        serverTime_regular_tv.setText(serverTime);
        winLostext_regular_tv.setText(winlostext);
        current_regular_tv.setText(activity.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(yourlastquote));
        vehicleLimit_tv.setText(vlimit);
        buyingLimit_tv.setText(cblimit);
        increment_regular_tv.setText(activity.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(incrementPrice));

        // Losing gives red with "Losing", winning gives green with "Winning", and both blink the
        // thumb. "X" gives yellow with black label text and no animation.
        if (winstatus.equalsIgnoreCase("lose")) {
            win_lost_bg.setBackgroundResource(R.color.red);
            winLostext_regular_tv.setText("Losing");
            winloose_thums_iv.setBackgroundResource(R.drawable.ic_redthumb);
            winloose_thums_iv.startAnimation(animblink);
        } else if (winstatus.equalsIgnoreCase("win")) {
            win_lost_bg.setBackgroundResource(R.color.green);
            winLostext_regular_tv.setText("Winning");
            winloose_thums_iv.setBackgroundResource(R.drawable.ic_greenthumb);
            winloose_thums_iv.startAnimation(animblink);
        } else if (winstatus.equalsIgnoreCase("X")) {
            winloose_thums_iv.setBackgroundResource(R.drawable.noparticipate);
            win_lost_bg.setBackgroundResource(R.color.yellow);
            winLostext_regular_tv.setTextColor(Color.parseColor("#000000"));
        }


        // A passing validation closes the popup and posts the userInput amount in submit mode.
        // When validate opens the price-check dialog instead, nothing is sent here and that
        // dialog's buttons take over.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate(userInput.getText().toString(), makemodelName, maxBidPrice, percentagePrice, "Regular", auctionListingId)) {
                    alertDialog.dismiss();
                    loadRegularVehicleRoom(false, auctionListingId, "", "", "", "", "", "");
                }
            }
        });

        alertDialogBuilder.setCancelable(true);

        // Past the end time, the listeners are still wired but the dialog is never created. Only
        // the toast appears.
        if (isBidEnable) {
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            Toast.makeText(context, "Auction end time reached", Toast.LENGTH_SHORT).show();
        }


        // Lowers the amount by one increment while it stays above the last quote plus one
        // increment. For example, with last quote 12000 and increment 1000, 15000 steps to 14000
        // and then 13000, after which the snackbar blocks further steps.
        minus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateMinus(incrementPrice)) {
                    if (userInput.getText().toString().length() > 0) {
                        String quo = "" + (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) - Integer.parseInt(incrementPrice.replace(",", "")));
                        userInput.setText("" + quo);
                    }
                } else {
                    Snackbar.make(userInput, "Your quote cannot be less then current price", Snackbar.LENGTH_SHORT).show();

                }
            }
        });

        // Raises the amount by one increment with no upper limit here. The price limits are only
        // checked on submit.
        plus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    if (userInput.getText().toString().length() > 0) {
                        String quo = "" + (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) + Integer.parseInt(incrementPrice.replace(",", "")));
                        userInput.setText("" + quo);
                    }
                }

            }
        });
    }

    /**
     * Only rejects an empty amount box. The prompt points to the inspected checkbox, which is what
     * fills the box.
     */
    private boolean validate() {
        boolean result = true;
        if (userInput.getText().toString().trim().length() == 0) {
            result = false;
            Snackbar.make(userInput, "Please Check Inspected", Snackbar.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * True only when the amount is strictly greater than yourlastquote plus the increment, so a
     * decrement never takes it below that sum. yourlastquote defaults to "0" when the response
     * lacked currentQuote.
     */
    private boolean validateMinus(String incrementPrice) {
        boolean check = true;
        if (userInput.getText().toString().trim().length() == 0) {
            check = false;
            Snackbar.make(userInput, "Please Check Inspected", Snackbar.LENGTH_SHORT).show();
            return check;
        } else {
            if (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) > Integer.parseInt(yourlastquote.replace(",", "")) + Integer.parseInt(incrementPrice.replace(",", ""))) {
                check = true;
                return check;
            } else {
                check = false;
                return check;
            }
        }


    }

    /**
     * Checks run in order: empty, literal "0", above percentagePrice but within maxBidPrice, then
     * above maxBidPrice. For example, with 50000 and 60000, a bid of 55000 opens the confirm
     * dialog, 65000 opens the rejected dialog, and 40000 or 50000 pass and submit directly.
     */
    private boolean validate(String bidAmount, String makemodelName, Integer maxBidPrice, Integer percentagePrice, String eventType, String listingId) {
        boolean result = true;
        if (bidAmount.trim().length() == 0) {
            Helper.displayAlert(context, "Please Check Inspected");
            result = false;
        } else if (bidAmount.trim().equalsIgnoreCase("0")) {
            Toast.makeText(context, "Please enter valid amount.", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (Integer.parseInt(bidAmount) > percentagePrice && maxBidPrice >= Integer.parseInt(bidAmount)) {
            showValidationPriceQuote(makemodelName, maxBidPrice, bidAmount, context.getResources().getString(R.string.title_quote_alert), true, percentagePrice, eventType, listingId);
            result = false;
        } else if (Integer.parseInt(bidAmount) > maxBidPrice) {
            showValidationPriceQuote(makemodelName, maxBidPrice, bidAmount, context.getResources().getString(R.string.title_quote_rejected), false, percentagePrice, eventType, listingId);
            result = false;
        }
        return result;
    }

    /**
     * isshow picks between confirming the entered amount and offering the maximum.
     */
    private void showValidationPriceQuote(String makeAndModel, Integer maxBidAmount, String enteredBid, String title, boolean isshow, int percentagePrice, String EventsName, String listId) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        View alertview = inflater.inflate(R.layout.validation_quote_price, null);
        RelativeLayout rel_change_bid = alertview.findViewById(R.id.rel_change_bid);
        TextView txt_vehicleName = alertview.findViewById(R.id.txt_titvehicle_name);
        TextView txt_max_qt_amount = alertview.findViewById(R.id.txt_max_bid_val);
        TextView txt_entered_qt_amount = alertview.findViewById(R.id.txt_entered_bid_val);
        TextView txt_notes = alertview.findViewById(R.id.txt_guarentee_amount);
        TextView txt_changeid = alertview.findViewById(R.id.txt_changeid);
        TextView txt_Ok = alertview.findViewById(R.id.txt_YES);
        TextView txt_submit = alertview.findViewById(R.id.txt_submit);
        TextInputLayout textInputLayout = alertview.findViewById(R.id.text_input_amount);
        EditText input_amount = alertview.findViewById(R.id.input_amount);
        // Only the text before the first "|" is shown as the vehicle name.
        if (makeAndModel.contains("|")) {
            txt_vehicleName.setText(makeAndModel.substring(0, makeAndModel.indexOf("|")));
        } else {
            txt_vehicleName.setText(makeAndModel);
        }


        txt_max_qt_amount.setText("" + maxBidAmount);
        txt_entered_qt_amount.setText(enteredBid);
        txt_notes.setText(title);

        final ImageView closeAlert = (ImageView) alertview.findViewById(R.id.closeAlert);

        // In confirm mode the button reads "Confirm". In rejected mode it offers the maximum, for
        // example "Submit 60000".
        if (isshow) {
            txt_Ok.setText("Confirm");
        } else {
            txt_Ok.setText("Submit " + maxBidAmount);
        }


        dialog.setContentView(alertview);

        // The dialog takes 80% of the screen width and 60% of the height, truncated to int. For
        // example, 1080 by 2400 pixels gives 864 by 1440.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.60);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Any edit clears the error shown under the manual amount.
        input_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textInputLayout.setError(null);
            }
        });

        // Reveals the manual amount section. It stays hidden until this link is tapped.
        txt_changeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_change_bid.setVisibility(View.VISIBLE);
            }
        });

        // A manual amount must be non-empty, non-zero and no more than the maximum. For example,
        // with a maximum of 60000, typing 70000 shows the max-bid error followed by 60000. A valid
        // amount is copied into userInput, both dialogs close and the bid is sent.
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (input_amount.getText().toString().trim().isEmpty()) {
                    textInputLayout.setError(context.getResources().getString(R.string.hint_enter_amount_error));
                } else if (Integer.parseInt(input_amount.getText().toString().trim()) == 0) {
                    textInputLayout.setError(context.getResources().getString(R.string.hint_enter_valid_amount));
                } else if (Integer.parseInt(input_amount.getText().toString().trim()) > maxBidAmount) {
                    textInputLayout.setError(context.getResources().getString(R.string.max_bid_error) + maxBidAmount);
                } else {
                    userInput.setText("" + input_amount.getText().toString().trim());
                    dialog.dismiss();
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (EventsName.equalsIgnoreCase("Regular")) {
                        loadRegularVehicleRoom(false, listId, "", "", "", "", "", "");
                    } else {
                        executeServerReq(false, Integer.parseInt(listId));
                    }

                }
            }
        });

        // Confirm keeps the entered amount, while the rejected variant replaces it with the
        // maximum. Either way both dialogs close and the bid is sent.
        txt_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isshow) {
                    userInput.setText("" + enteredBid);
                } else {
                    userInput.setText("" + maxBidAmount);
                }
                dialog.dismiss();
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // For Regular events listId is the auction listing id. For quote events it is the
                // row position as text, parsed back into an index for executeServerReq.
                if (EventsName.equalsIgnoreCase("Regular")) {
                    loadRegularVehicleRoom(false, listId, "", "", "", "", "", "");
                } else {
                    executeServerReq(false, Integer.parseInt(listId));
                }

            }
        });

        // Closes only this price dialog, so the quote popup stays open.
        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds the Remarks and Notes tabs and colours the first tab's view in the tab strip blue by
     * hand, because the selection listener is attached only afterwards. Normal tab text is grey
     * and selected tab text is white.
     */
    private void setCustomTabSelection(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("Remarks"));
        tabLayout.addTab(tabLayout.newTab().setText("Notes"));
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0).setBackgroundColor(
                context.getResources().getColor(R.color.blue));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
    }

    /**
     * Quote-event counterpart of loadRegularVehicleRoom. position indexes continueBiddingList in
     * both modes to read auctionListId, so the list must not shrink between opening the popup and
     * submitting.
     */
    private void executeServerReq(final boolean VEHICLE_ROOM_QUOTE, final int position) {
        JSONObject object = new JSONObject();
        String url;
        if (VEHICLE_ROOM_QUOTE) {
            url = URLs.QE_VEHICLE_ROOM;
            object = framedInput_vehicleRoom(continueBiddingList.get(position).get("auctionListId"));
        } else {
            url = URLs.QE_BIDNOW_URL;
            object = framedInput_submitquote(continueBiddingList.get(position).get("auctionListId"));
        }
        Log.e("robin", url + " -> " + object.toString());

        if (Helper.isNetworkAvailable(context)) {
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jReq = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Fetch mode opens the quote popup for the same row. Submit mode only reports
                    // the result.
                    if (VEHICLE_ROOM_QUOTE) {
                        getDataQuoteVewhicleRoom(VEHICLE_ROOM_QUOTE, response, position);
                    } else {
                        getDataSubmitQuoteEvents(response);
                    }
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is turned into a response with status "error" and routed
                    // through the Regular submit handler. That path shows the alert, and the
                    // progress dialog is then dismissed.
                    try {
                        getData(new JSONObject("{\"status\": \"error\", \"message\": \"Something went wrong. Please try again.\"}"));
                        Dialog.dismiss();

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
            // Same policy as the Regular requests: 20-second timeout and no automatic re-send of
            // the POST.
            jReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(jReq);

        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Merges row data with the quote room response and opens the quote popup. Only a SUCCESS
     * status, in any case, gets that far; anything else shows nothing.
     */
    private void getDataQuoteVewhicleRoom(boolean VEHICLE_ROOM_QUOTE, JSONObject response, int position) {
        if (VEHICLE_ROOM_QUOTE) {
            Log.e("hereres", "----------------" + response.toString());
            if (response.optString("status").equalsIgnoreCase("SUCCESS")) {
                String makemodel, yearName, registrationNo, locationName, totalQuotes, endTime, serverTime, winStatusText, currenQuotePrice, winStatus,
                        vehicleLimit, buyingLimit, startprice, rcRequired;

                // vehiclename
                makemodel = continueBiddingList.get(position).get("makeAndModel");
                final String makemodelName = continueBiddingList.get(position).get("makeAndModel");


                // bid endtime
                endTime = "" + response.optString("endDateAndTime");

                // yearName
                yearName = continueBiddingList.get(position).get("year");


                // registration number
                registrationNo = continueBiddingList.get(position).get("registrationNo");


                // locatio name
                locationName = continueBiddingList.get(position).get("location");


                // start price
                startprice = continueBiddingList.get(position).get("startPrice");
                rcRequired = continueBiddingList.get(position).get("rcRequired");


                // total quotes
                totalQuotes = response.has("globalBidCount") ? response.optString("globalBidCount") : "0";


                // last quote
                currenQuotePrice = response.has("currentBuyerBidAmount") ? (" " + Helper.replaceDecimalAndAdComa(response.optString("currentBuyerBidAmount"))) : "X";


                // topStatus 0 means losing, 1 winning, and 2 or any other value not participated.
                // optInt returns 0 for an absent key, so a missing topStatus is shown as losing.
                if (response.optInt("topStatus") == 0) {
                    winStatus = "lose";
                    winStatusText = "Your Last Quote";
                } else if (response.optInt("topStatus") == 1) {
                    winStatus = "win";
                    winStatusText = "Your Last Quote";
                } else if (response.optInt("topStatus") == 2) {
                    winStatus = "X";
                    winStatusText = context.getResources().getString(R.string.txt_not_participated);
                } else {
                    winStatus = "X";
                    winStatusText = context.getResources().getString(R.string.txt_not_participated);

                }


                // A missing vlimit becomes "0", which hides the amount box and submit button
                // unless the buyer is winning.
                vehicleLimit = response.has("vlimit") ? response.optString("vlimit") : "0";
                serverTime = "" + response.optString("serverTime");
                int maxBidPrice = response.optInt("maxAmount");
                int percentagePrice = response.optInt("percentageAmount");
                String remarks = response.optString("remark");

                // The buying limit gets a leading space here. The popup then prepends the rs
                // string.
                buyingLimit = " " + Helper.replaceDecimalAndAdComa(response.optString("cblimit"));


                // The row position is passed through so the submit handler can read the same row's
                // auctionListId again.
                displayQuoteEventPopup((Activity) context, makemodel, yearName, registrationNo, locationName, totalQuotes, endTime, serverTime, winStatusText,
                        currenQuotePrice, winStatus, vehicleLimit, buyingLimit, startprice, rcRequired, maxBidPrice, percentagePrice, makemodelName, remarks, position);
            }
        }
    }


    /**
     * Builds the quote-event dialog, using the same end-time gate, tabs and status colours as the
     * Regular popup, but without plus, minus or checkbox helpers.
     */
    public void displayQuoteEventPopup(final Activity activity, String makemodel, String yearName, String registrationNo, String locationName, String totalQuotes,
                                       String endTime, String serverTime, String winstatustext, String currenQuotePrice, final String winStatus,
                                       String vehicleLimit, String buyingLimit, String startprice, String rcRequired, final Integer maxBidPrice, final Integer percentagePrice,
                                       final String makemodelName, final String remarks, final int position) {

        // Same rule as the Regular popup: server time at or after the end time blocks the dialog,
        // and an unparsable time leaves it enabled.
        Boolean isBidEnable = true;
        try {

            Date endtime = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(endTime);
            Date servertime = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(serverTime);
            if (servertime.compareTo(endtime) >= 0) {
                isBidEnable = false;
            }
        } catch (Exception ex) {
        }

        View convertView = LayoutInflater.from(activity).inflate(R.layout.submitquote_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(convertView);

        // Repoints the shared amount box at this dialog's field before any listener can read it.
        userInput = (EditText) convertView.findViewById(R.id.quote_enteramt_et);
        TextView notes = (TextView) convertView.findViewById(R.id.quote_notes);
        LinearLayout win_lost_bg = (LinearLayout) convertView.findViewById(R.id.quote_winloosebg_ll);
        TextView make_quote_tv = (TextView) convertView.findViewById(R.id.quote_make_tv);
        TextView year_quote_tv = (TextView) convertView.findViewById(R.id.quote_year_tv);
        TextView reg_quote_tv = (TextView) convertView.findViewById(R.id.quote_reg_tv);
        TextView loc_quote_tv = (TextView) convertView.findViewById(R.id.quote_loc_tv);
        TextView totalQuote_quote_tv = (TextView) convertView.findViewById(R.id.quote_totalquote_tv);
        TextView endTime_quote_tv = (TextView) convertView.findViewById(R.id.quote_endtime_tv);
        TextView serverTime_quote_tv = (TextView) convertView.findViewById(R.id.quote_servertime_tv);
        TextView winLostext_quote_tv = (TextView) convertView.findViewById(R.id.quote_winlostext_tv);
        TextView lastQuote_quote_tv = (TextView) convertView.findViewById(R.id.quote_lastquote_tv);
        TextView maxstartprice_quote_tv = (TextView) convertView.findViewById(R.id.quote_startprice_tv);
        TextView txt_notes_remarks = convertView.findViewById(R.id.txt_remarks_notes);
        TabLayout tabLayout = convertView.findViewById(R.id.tabLayout);
        ImageView winloose_thums_iv = (ImageView) convertView.findViewById(R.id.quote_thums_iv);
        Button submit = (Button) convertView.findViewById(R.id.quote_submit_bt);
        TextView vehicleLimit_tv = (TextView) convertView.findViewById(R.id.quote_avavehlimt_tv);
        TextView buyingLimit_tv = (TextView) convertView.findViewById(R.id.quote_avabuylimit_tv);


        make_quote_tv.setText(makemodel);
        year_quote_tv.setText(yearName);
        loc_quote_tv.setText(locationName);
        reg_quote_tv.setText(registrationNo);
        totalQuote_quote_tv.setText(totalQuotes);
        endTime_quote_tv.setText(endTime);
        serverTime_quote_tv.setText(serverTime);


        setCustomTabSelection(tabLayout);
        txt_notes_remarks.setText(remarks);

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(
                        context.getResources().getColor(R.color.blue));
                // Tab 0 shows the response remarks. Tab 1 shows a separate notes string when
                // either community field matches its fixed value, and the standard quote notes
                // otherwise.
                switch (tab.getPosition()) {
                    case 0:
                        txt_notes_remarks.setText(remarks);
                        break;
                    case 1:

                        if (communityName != null && communityName.equalsIgnoreCase("eT-CV>>Pan India>>Siddhi Vinayak Trucks")
                                || communityNum.equalsIgnoreCase("['3393']")) {
                            txt_notes_remarks.setText(context.getResources().getString(R.string.quote_notes_specialCommunity));
                        } else {
                            txt_notes_remarks.setText(context.getResources().getString(R.string.quote_notes));
                        }


                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(
                        context.getResources().getColor(R.color.sub_grey));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Log.e("alexCimm", communityName + " - " + communityNum);

        // The "X" marker hides the last-quote line and replaces the label with the
        // txt_not_participated_ string rather than the text passed in.
        if (currenQuotePrice.equalsIgnoreCase("X")) {
            lastQuote_quote_tv.setVisibility(View.GONE);
            winLostext_quote_tv.setText(activity.getResources().getString(R.string.txt_not_participated_));
            Log.e("POPUPyourlastquote", currenQuotePrice);
            Log.e("POPUPwinlostext", winstatustext);

        } else {

            lastQuote_quote_tv.setText(activity.getResources().getString(R.string.rs) + currenQuotePrice);
            Log.e("POPUPyourlastquote", currenQuotePrice);
            winLostext_quote_tv.setText(winstatustext);

            Log.e("POPUPwinlostext", winstatustext);
        }

        vehicleLimit_tv.setText(vehicleLimit);
        buyingLimit_tv.setText(activity.getResources().getString(R.string.rs) + buyingLimit);
        maxstartprice_quote_tv.setText(startprice);

        // Losing is red and winning is green, each with a blinking thumb. "X" is yellow with black
        // label and quote text.
        if (winStatus.equalsIgnoreCase("lose")) {
            win_lost_bg.setBackgroundResource(R.color.red);
            winloose_thums_iv.setBackgroundResource(R.drawable.ic_redthumb);
            winloose_thums_iv.startAnimation(animblink);
        } else if (winStatus.equalsIgnoreCase("win")) {
            win_lost_bg.setBackgroundResource(R.color.green);
            winloose_thums_iv.setBackgroundResource(R.drawable.ic_greenthumb);
            winloose_thums_iv.startAnimation(animblink);
        } else if (winStatus.equalsIgnoreCase("X")) {
            win_lost_bg.setBackgroundResource(R.color.yellow);
            winloose_thums_iv.setBackgroundResource(R.drawable.noparticipate);
            winLostext_quote_tv.setTextColor(Color.parseColor("#000000"));
            lastQuote_quote_tv.setTextColor(Color.parseColor("#000000"));
        }

        // Hide quoting when no vehicle limit is left, unless the buyer is already winning
        if (vehicleLimit.equalsIgnoreCase("0") && !winStatus.equalsIgnoreCase("win")) {
            userInput.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
        }

        // Repeats the limit check numerically, so negative limits such as "-1" also hide quoting.
        // A non-numeric limit is logged and otherwise ignored.
        try {
            if (Integer.parseInt(vehicleLimit) < 1 && !winStatus.equalsIgnoreCase("win")) {
                userInput.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }


        // After validation passes, the popup is closed and the amount is posted in submit mode for
        // the same row. If validation opens the price dialog, that dialog decides instead.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String auctionId = continueBiddingList.get(position).get("auctionListId");
                if (validateQuoteEvent(makemodelName, maxBidPrice, percentagePrice, position)) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    executeServerReq(false, position);
                }
            }
        });

        alertDialogBuilder.setCancelable(true);

        // Past the end time only the toast appears, and alertDialog keeps its previous value.
        if (isBidEnable) {
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            Toast.makeText(context, "Auction end time reached", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Applies the same order of checks as the Regular validate, but reports an empty or zero
     * amount with alerts. It passes "Quote" and the row position as text so the price dialog can
     * re-submit through executeServerReq. For example, with 50000 and 60000, an amount of 58000
     * asks for confirmation.
     */
    private boolean validateQuoteEvent(String makemodelname, Integer maxBidPrice, Integer percentagePrice, int position) {
        boolean check = true;
        if (userInput.getText().toString().trim().length() == 0) {
            check = false;
            Helper.displayAlert(context, context.getResources().getString(R.string.hint_enter_amount));
            return check;
        } else if (Integer.parseInt(userInput.getText().toString().trim()) == 0) {
            check = false;
            Helper.displayAlert(context, context.getResources().getString(R.string.hint_enter_valid_amount));
            return check;
        } else if (Integer.parseInt(userInput.getText().toString().trim()) > percentagePrice && maxBidPrice >= Integer.parseInt(userInput.getText().toString().trim())) {
            showValidationPriceQuote(makemodelname, maxBidPrice, userInput.getText().toString().trim(), context.getResources().getString(R.string.title_quote_alert), true, percentagePrice, "Quote", position + "");
            return false;
        } else if (Integer.parseInt(userInput.getText().toString().trim()) > maxBidPrice) {
            showValidationPriceQuote(makemodelname, maxBidPrice, userInput.getText().toString().trim(), context.getResources().getString(R.string.title_quote_rejected), false, percentagePrice, "Quote", position + "");
            return false;
        }
        return check;
    }

    /**
     * Accepts either success spelling, in any case. On success it refreshes the fragment's list,
     * logs the analytics event and shows the server message. A response without status shows
     * nothing.
     */
    private void getDataSubmitQuoteEvents(JSONObject response) {
        if (response.has("status")) {
            if (response.optString("status").equalsIgnoreCase("Success") || response.optString("status").equalsIgnoreCase("Sccuess")) {
                ((HomeScreenFragmentRewamp) fragment).executeContinueBidding();
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle parambundle = new Bundle();
                parambundle.putString("qoute_Success", "Continue Biding Quote Events ");
                mFirebaseAnalytics.logEvent("ContinueBiddingSuccess", parambundle);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                Helper.displayAlert(context, response.optString("message"));
            } else {
                Helper.displayAlert(context, response.optString("message"));
            }

        }
    }

    /**
     * ViewHolder for a continue-bidding row
     **/
    class MyHolderContinueBidding extends RecyclerView.ViewHolder {
        TextView tvVarient;
        Button btnBidding;
        EditText etBiddingAmount;
        CharSequence defaultBidText;
        Drawable defaultBidBackground;
        TextView tvEndDate;
        TextView tvQuotes, tvEventName;


        /**
         * Looks up the row views once per holder. It also reloads the blink animation into the
         * adapter-wide animblink field every time a holder is created.
         */
        public MyHolderContinueBidding(View itemView) {
            super(itemView);
            tvVarient = itemView.findViewById(R.id.vehicle_model);
            tvEndDate = itemView.findViewById(R.id.tv_date);
            tvQuotes = itemView.findViewById(R.id.tv_quotes);
            tvEventName = itemView.findViewById(R.id.tv_event_name);
            btnBidding = itemView.findViewById(R.id.btn_bidding);
            defaultBidText = btnBidding.getText();
            defaultBidBackground = btnBidding.getBackground();
            etBiddingAmount = itemView.findViewById(R.id.et_amount);
            animblink = AnimationUtils.loadAnimation(context, R.anim.blink);

        }
    }
}
