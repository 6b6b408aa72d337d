/*
 * Binds auction-vehicle rows of a watch list into a RecyclerView and runs the bidding actions
 * behind each row's buttons. Each row is one HashMap<String, String> from vehicleList, and every
 * click handler reads that map again when it fires. A Submit Quote tap fills submitquote and sets
 * VEHIVLE_ROOM_API or VEHICLE_ROOM_REG_API to true, so the first POST fetches vehicle-room data.
 * Its response opens a quote-event or regular-event popup. That popup's submit clears the flag and
 * sends the bid through the same request method, and the response is routed on the flag's value at
 * that time. The popup's amount field, checkboxes and dialog sit in shared fields, so only one
 * bidding popup can be in progress at a time; the fragment and callback are cast to
 * MyWatchListNewFragment to reload the list.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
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
import com.torvirel.ediignowslide.LazyLoader.ImageLoader;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBack;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.MyWatchListNewFragment;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.ViewReportActivity;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as a ToolTipsManager.TipListener, but its onTipDismissed does nothing; the info
 * tooltip is shown through Helper.toolTip instead.
 */
public class BiddingVehicleListAdapter extends RecyclerView.Adapter<BiddingVehicleListAdapter.MyVieeHolder> implements ToolTipsManager.TipListener {

    /**
     * Used to inflate popups, build dialogs and toasts, read resources and start activities, so it
     * must be an Activity-capable context for the dialogs to show.
     */
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Each map needs the keys permit, eventType, winStatus, watchList, insurance, leftQuotes,
     * incrementPrice, endCurrentPrice and bgColorForWinStatus for every bound row, because they
     * are dereferenced with equalsIgnoreCase, replace or Color.parseColor without a null check.
     */
    ArrayList<HashMap<String, String>> vehicleList;
    Fragment fragment;
    /**
     * Assigned in every MyVieeHolder constructor, so it holds the animation loaded by the most
     * recently created holder; rows and popups all start this one instance.
     */
    Animation animblink;
    /**
     * Passed on to Helper.displayAlertRequestPermission and cast to MyWatchListNewFragment in
     * getData, so the object given here must be that fragment.
     */
    private CallBack mCallBack;
    /**
     * Optional; when set, it receives the row position and the submitted pojo after the server
     * reports a successful bid.
     */
    customButtonListener customListner;
    /**
     * The bid in progress, rebuilt on each Submit Quote tap; request bodies, popups and
     * submitConfirmedBid all read from whichever object was built last.
     */
    submitQuotePojoObject submitquote;
    /**
     * Points at the amount field of the popup built most recently; the framed bid inputs,
     * validators and the plus/minus buttons all read or write this field.
     */
    EditText userInput;
    /**
     * Exist only once a regular-event popup has been built; framedInput_Regsubmitquote reads the
     * auto-quote box to choose the bidType.
     */
    CheckBox regularq_autoquote_cb, regularq_inspected_cb;
    /**
     * The last bidding popup shown; the submit paths dismiss it before posting, and it stays
     * unassigned if the auction time had already ended when the first popup was built.
     */
    AlertDialog alertDialog;
    /**
     * Holds the target watch-list state as the text "true" or "false" for the star request.
     */
    String isclicked = "";
    View itemView;

    /**
     * When true, loadRegularVehicleRoom fetches the regular vehicle-room data; when false it posts
     * the regular bid. The response handler reads it again on arrival, so it must not change while
     * a request is in flight.
     */
    boolean VEHICLE_ROOM_REG_API = false;
    /**
     * Same role for quote events in executeServerReq and getDataQuote: true fetches the quote
     * vehicle room, false posts the quote bid.
     */
    boolean VEHIVLE_ROOM_API = false;

    /**
     * Sets only the context; layoutInflater, vehicleList and fragment stay null, so
     * onCreateViewHolder and getItemCount need the four-argument constructor.
     */
    public BiddingVehicleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The fragment is later cast to MyWatchListNewFragment after each star request, and the
     * callback is cast the same way in getData.
     */
    public BiddingVehicleListAdapter(Context context, ArrayList<HashMap<String, String>> vehicleList, Fragment fragment, CallBack mCallBack) {
        this.context = context;
        this.vehicleList = vehicleList;
        this.fragment = fragment;
        layoutInflater = LayoutInflater.from(context);
        this.mCallBack = mCallBack;

    }


    @Override
    public MyVieeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Also stores the inflated row in the itemView field, so the field always refers to the
        // last row created; binding reads resources from it and the download snackbar anchors on
        // it.
        itemView = layoutInflater.inflate(R.layout.event_list_adapter, viewGroup, false);
        MyVieeHolder myVieeHolder = new MyVieeHolder(itemView);
        return myVieeHolder;
    }

    /**
     * Listeners capture the bind-time position and look the row up in vehicleList when clicked, so
     * a click always acts on whatever entry is at that index then.
     */
    @Override
    public void onBindViewHolder(final MyVieeHolder myVieeHolder, final int position) {

        // Joins model and RC flag into one title, e.g. makeAndModel "Model X" with rcRequired
        // "Yes" shows "Model X |  RC - Yes".
        myVieeHolder.tv_makeAndModel.setText(vehicleList.get(position).get("makeAndModel") + " |  RC - " + vehicleList.get(position).get("rcRequired"));
        myVieeHolder.tv_year.setText(vehicleList.get(position).get("year"));
        myVieeHolder.tv_registrationNo.setText(vehicleList.get(position).get("registrationNo"));
        myVieeHolder.tv_location.setText(vehicleList.get(position).get("location"));
        myVieeHolder.tv_repoDate.setText(" " + vehicleList.get(position).get("repoDate"));
        // The start price goes through Helper.replaceDecimalAndAdComa for formatting, while the
        // reserve price on the next line is shown as received.
        myVieeHolder.tv_startPrice.setText(" : " + itemView.getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(vehicleList.get(position).get("startPrice")));
        myVieeHolder.tv_reservePrice.setText(" :  " +itemView.getResources().getString(R.string.rs) + " " + vehicleList.get(position).get("reservePrice"));
        myVieeHolder.tv_agreementNo.setText(" | " + vehicleList.get(position).get("agreementNo"));
        myVieeHolder.tv_communityName.setText(vehicleList.get(position).get("communityName"));
        myVieeHolder.tv_endDateAndTime.setText(vehicleList.get(position).get("endDateAndTime"));

        myVieeHolder.tv_totalBids.setText(vehicleList.get(position).get("totalBids"));
        // Color.parseColor throws IllegalArgumentException unless the value is a colour string
        // such as "#RRGGBB", so bgColorForWinStatus must always hold one.
        myVieeHolder.winlosreg_shortlist_ll.setBackgroundColor(Color.parseColor(vehicleList.get(position).get("bgColorForWinStatus")));


        // Only a permit of "true" shows the win/lose strip; any other value shows the
        // no-permission layout and puts permissionText on the button.
        if (vehicleList.get(position).get("permit").equalsIgnoreCase("true")) {
            myVieeHolder.regular_list_submitquote_tv.setText("Submit Quote");
            myVieeHolder.lin_no_permission.setVisibility(View.GONE);
            myVieeHolder.winlosreg_shortlist_ll.setVisibility(View.VISIBLE);

            if (vehicleList.get(position).get("eventType").equalsIgnoreCase("regular")) {
                // Converts 10 dp to pixels for the top and bottom padding; at density 2.0 this
                // gives 20 px.
                int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
                myVieeHolder.winlosreg_shortlist_ll.setPadding(0, pad, 0, pad);
                myVieeHolder.quotelayRegular.setVisibility(View.VISIBLE);
                myVieeHolder.quotelayQuiteEvent.setVisibility(View.GONE);
                // Regular events show a text verdict with a blinking thumb; "win" and "lose" are
                // matched ignoring case, and every other value counts as not participated.
                if (vehicleList.get(position).get("winStatus").equalsIgnoreCase("win")) {
                    myVieeHolder.regular_list_latestquoteamount_tv.setText("Winning");
                    myVieeHolder.regular_list_latestquoteamount_tv.setTextColor(Color.parseColor("#ffffff"));
                    myVieeHolder.quote_thums_iv.setBackgroundResource(R.drawable.ic_thumb_up);
                    myVieeHolder.quote_thums_iv.startAnimation(animblink);
                } else if (vehicleList.get(position).get("winStatus").equalsIgnoreCase("lose")) {
                    myVieeHolder.regular_list_latestquoteamount_tv.setText("Losing");
                    myVieeHolder.regular_list_latestquoteamount_tv.setTextColor(Color.parseColor("#ffffff"));
                    myVieeHolder.quote_thums_iv.setBackgroundResource(R.drawable.ic_thumb_down);
                    myVieeHolder.quote_thums_iv.startAnimation(animblink);
                } else {
                    myVieeHolder.regular_list_latestquoteamount_tv.setText(context.getResources().getString(R.string.txt_not_participated));
                    myVieeHolder.regular_list_latestquoteamount_tv.setTextColor(Color.parseColor("#000000"));
                    myVieeHolder.quote_thums_iv.setVisibility(View.GONE);
                }
            } else {
                // Multiplying by 0 always yields 0, so this clears any padding a recycled holder
                // kept from an earlier regular-event row.
                int pad = (int) (0 * context.getResources().getDisplayMetrics().density);
                myVieeHolder.winlosreg_shortlist_ll.setPadding(pad, pad, pad, pad);
                myVieeHolder.quotelayRegular.setVisibility(View.GONE);
                myVieeHolder.quotelayQuiteEvent.setVisibility(View.VISIBLE);
                // Quote events show the buyer's own last amount instead of a verdict text,
                // coloured by the same win/lose rule.
                if (vehicleList.get(position).get("winStatus").equalsIgnoreCase("win")) {

                    myVieeHolder.latestquote_shortlisted_tv.setVisibility(View.VISIBLE);
                    myVieeHolder.lastest_quoted_shortlist_tv.setText(vehicleList.get(position).get("buyerBidAmount"));
                    myVieeHolder.lastest_quoted_shortlist_tv.setTextColor(Color.parseColor("#ffffff"));
                    myVieeHolder.quote_adapter_thumbs.setBackgroundResource(R.drawable.ic_thumb_up);
                    myVieeHolder.quote_adapter_thumbs.startAnimation(animblink);

                } else if (vehicleList.get(position).get("winStatus").equalsIgnoreCase("lose")) {
                    myVieeHolder.latestquote_shortlisted_tv.setVisibility(View.VISIBLE);
                    myVieeHolder.lastest_quoted_shortlist_tv.setText(vehicleList.get(position).get("buyerBidAmount"));
                    myVieeHolder.lastest_quoted_shortlist_tv.setTextColor(Color.parseColor("#ffffff"));
                    myVieeHolder.quote_adapter_thumbs.setBackgroundResource(R.drawable.ic_thumb_down);
                    myVieeHolder.quote_adapter_thumbs.startAnimation(animblink);
                } else {
                    myVieeHolder.lastest_quoted_shortlist_tv.setTextColor(Color.parseColor("#000000"));
                    myVieeHolder.lastest_quoted_shortlist_tv.setText(context.getResources().getString(R.string.txt_not_participated_));
                    myVieeHolder.quote_thums_iv.setVisibility(View.GONE);
                    myVieeHolder.quote_adapter_thumbs.setVisibility(View.GONE);
                    myVieeHolder.latestquote_shortlisted_tv.setVisibility(View.GONE);
                }
            }
        } else {
            // permissionText becomes the button label, and the click handler below starts a
            // permission request only when this label reads "Request Permission" ignoring case.
            myVieeHolder.lin_no_permission.setVisibility(View.VISIBLE);
            myVieeHolder.winlosreg_shortlist_ll.setVisibility(View.GONE);
            myVieeHolder.regular_list_submitquote_tv.setText(vehicleList.get(position).get("permissionText"));
        }

        // The star drawable mirrors the stored watchList flag; a tap flips the icon at once,
        // before the server answers.
        if (vehicleList.get(position).get("watchList").equalsIgnoreCase("true")) {
            myVieeHolder.star_shortlist_iv.setBackgroundResource(R.drawable.ic_star_black_24dp);

        } else {
            myVieeHolder.star_shortlist_iv.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
        }

        // Quote events replace the increment line with the quotes-left count and hide the
        // current-quote block; this runs after the permit branch, so it overrides the button label
        // set there.
        if (vehicleList.get(position).get("eventType").equalsIgnoreCase("quote")) {
            myVieeHolder.lin_current_quote.setVisibility(View.GONE);
            myVieeHolder.regular_list_quotesincrement_tv.setText(itemView.getResources().getString(R.string.str_myquotes_left));
            myVieeHolder.regular_list_quotesincrementval_tv.setText(vehicleList.get(position).get("leftQuotes"));
            // Compares the text exactly with "0"; a value such as "00" still counts as quotes
            // left.
            if (vehicleList.get(position).get("leftQuotes").equalsIgnoreCase("0")) {
                myVieeHolder.regular_list_submitquote_tv.setBackgroundResource(R.drawable.rounded_edge_rectangle_lightblue);
                myVieeHolder.regular_list_submitquote_tv.setText("No Quotes Left");
                myVieeHolder.regular_list_submitquote_tv.setEnabled(false);

            } else {

                // The enabled background is set again because a recycled holder may carry the
                // disabled one from a row with no quotes left.
                myVieeHolder.regular_list_submitquote_tv.setBackgroundResource(R.drawable.rounded_edge_rectangle);
                if (vehicleList.get(position).get("permit").equalsIgnoreCase("true")) {
                    myVieeHolder.regular_list_submitquote_tv.setText("Submit Quote");
                } else {
                    myVieeHolder.regular_list_submitquote_tv.setText(vehicleList.get(position).get("permissionText"));
                }

                myVieeHolder.regular_list_submitquote_tv.setEnabled(true);
            }
        } else {
            myVieeHolder.lin_current_quote.setVisibility(View.VISIBLE);
            myVieeHolder.regular_list_quotesincrement_tv.setText(itemView.getResources().getString(R.string.str_incriment));
            // replace(".0", "") strips a decimal tail before formatting, e.g. "2500.0" becomes
            // "2500".
            myVieeHolder.regular_list_quotesincrementval_tv.setText(Helper.replaceDecimalAndAdComa(vehicleList.get(position).get("incrementPrice").replace(".0", "")));
            myVieeHolder.regular_list_currentquoteval_tv.setText(Helper.replaceDecimalAndAdComa(vehicleList.get(position).get("endCurrentPrice").replace(".0", "")));
        }

        // "No Report" (any case) marks a missing insurance report; the same check in the click
        // handler below keeps the button from opening anything.
        if (vehicleList.get(position).get("insurance").equalsIgnoreCase("No Report")) {
            myVieeHolder.regular_list_viewreport_tv.setText(context.getResources().getString(R.string.btn_no_report));
        } else {
            myVieeHolder.regular_list_viewreport_tv.setText(context.getResources().getString(R.string.btn_view_report));
        }

        myVieeHolder.regular_list_viewreport_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vehicleList.get(position).get("insurance").equalsIgnoreCase("No Report")) {
                    Intent intent = new Intent(context, ViewReportActivity.class);
                    // The insurance value itself is passed as the "report" extra for
                    // ViewReportActivity to open.
                    intent.putExtra("report", vehicleList.get(position).get("insurance"));
                    context.startActivity(intent);
                }
            }
        });
        // The thumbnail is loaded from the tyreConditions value; the image value is used only by
        // the image tap handler below.
        updateListImage(context, vehicleList.get(position).get("tyreConditions"), myVieeHolder.vehicleImage);

        myVieeHolder.star_shortlist_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The star icon changes at once, before the request runs. The list shown
                // afterwards comes from the reload in executeStarRequest. isclicked is one field
                // for the whole adapter, so it is read from the tapped row's own entry.
                isclicked = vehicleList.get(position).get("watchList");
                if (isclicked.equalsIgnoreCase("true")) {
                    myVieeHolder.star_shortlist_iv.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
                    isclicked = "false";

                } else {
                    myVieeHolder.star_shortlist_iv.setBackgroundResource(R.drawable.ic_star_black_24dp);
                    isclicked = "true";


                }

                // The target state picks the add or remove URL; auctionListId is sent as auctionId
                // in the body built by framedInput.
                executeStarRequest(isclicked, vehicleList.get(position).get("auctionListId"));
            }
        });
        myVieeHolder.vehicleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "NIL" marks a row with no image; any other value is logged and opened in
                // ViewReportActivity.
                if (!vehicleList.get(position).get("image").equalsIgnoreCase("NIL")) {
                    Log.e("URL", vehicleList.get(position).get("image"));
                    Intent intent = new Intent(context, ViewReportActivity.class);
                    intent.putExtra("report", vehicleList.get(position).get("image"));
                    context.startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Image Not Found");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        });

        // The button's visible label decides the action, so its texts must stay exactly "Request
        // Permission" and "Submit Quote"; any other label does nothing on tap.
        myVieeHolder.regular_list_submitquote_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (myVieeHolder.regular_list_submitquote_tv.getText().toString().equalsIgnoreCase("Request Permission")) {

                    // Communities whose name contains Helper.KGPL_AUCTION get a
                    // terms-and-conditions dialog first; agreeing there calls requestPermission
                    // with the same arguments.
                    if (vehicleList.get(position).get("communityName").contains(Helper.KGPL_AUCTION)) {
                        showTermsConditionsRequestAlert(
                                vehicleList.get(position).get("registrationNo"),
                                vehicleList.get(position).get("auctionListId"),
                                vehicleList.get(position).get("makeAndModel"),
                                "['" + vehicleList.get(position).get("communityNo") + "']",
                                vehicleList.get(position).get("communityName")
                        );
                    } else {
                        requestPermission(
                                vehicleList.get(position).get("registrationNo"),
                                vehicleList.get(position).get("auctionListId"),
                                vehicleList.get(position).get("makeAndModel"),
                                "['" + vehicleList.get(position).get("communityNo") + "']",
                                vehicleList.get(position).get("communityName"));
                    }

                } else if (myVieeHolder.regular_list_submitquote_tv.getText().toString().equalsIgnoreCase("Submit Quote")) {
                    // A fresh pojo per tap replaces the previous pending bid, so a popup still
                    // open for another row would submit with this row's data.
                    submitquote = new submitQuotePojoObject();
                    // Set before branching so a quote-event tap first fetches vehicle-room data
                    // rather than posting a bid.
                    VEHIVLE_ROOM_API = true;

                    String makeAndModel = vehicleList.get(position).get("makeAndModel");
                    String year = vehicleList.get(position).get("year");
                    String registrationNo = vehicleList.get(position).get("registrationNo");
                    String location = vehicleList.get(position).get("location");
                    String lastquoted = vehicleList.get(position).get("buyerBidAmount");
                    String winstatus = vehicleList.get(position).get("winStatus");
                    String startPrice = vehicleList.get(position).get("startPrice");
                    String rcRequired = vehicleList.get(position).get("rcRequired");
                    // Unlike the row title this has a single space before "RC", e.g. "Model X | RC
                    // - Yes".
                    String makeAndModelWithRc = vehicleList.get(position).get("makeAndModel")+" | RC - "+rcRequired;
                    String communityNo = vehicleList.get(position).get("communityNo");
                    String communityName = vehicleList.get(position).get("communityName");
                    String auctionListId = vehicleList.get(position).get("auctionListId");
                    String incrementPrice = vehicleList.get(position).get("incrementPrice");

                    submitquote.setAuctionListId(auctionListId);
                    submitquote.setMakeAndModel(makeAndModelWithRc);
                    submitquote.setYear(year);
                    submitquote.setRegistrationNo(registrationNo);
                    submitquote.setLocation(location);
                    submitquote.setLastquoted(lastquoted);
                    submitquote.setWinstatus(winstatus);
                    submitquote.setStartPrice(startPrice);
                    submitquote.setRcRequired(rcRequired);
                    submitquote.setCommunityNo(communityNo);
                    submitquote.setCommunityName(communityName);
                    submitquote.setIncrementPrice(incrementPrice);
                    // Kept so submitConfirmedBid can look up eventType again and the listener
                    // learns which row was bid on.
                    submitquote.setPosition(position);

                    // Quote events go through executeServerReq; all other event types set the
                    // regular flag and go through loadRegularVehicleRoom.
                    if (vehicleList.get(position).get("eventType").equalsIgnoreCase("quote")) {
                        executeServerReq();
                    } else {
                        VEHICLE_ROOM_REG_API = true;
                        loadRegularVehicleRoom(submitquote.getAuctionListId());
                    }


                }
            }
        });

        myVieeHolder.regular_list_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.split takes a regex, hence the escaped pipe; "Model X | 2019" shows
                // "2019" first and "Model X" as the make and model.
                if (vehicleList.get(position).get("makeAndModel").contains("|")) {
                    String str = vehicleList.get(position).get("makeAndModel");
                    String[] splited = str.split("\\|");
                    Helper.displayAlert(context, "" + splited[1].trim() + "\nMAKE & Model - " + splited[0].trim() + "\nLAN :" + vehicleList.get(position).get("agreementNo") + "\nLocation : " + vehicleList.get(position).get("location") + "\nMileage : " + vehicleList.get(position).get("mileage"));
                } else {
                    Helper.displayAlert(context, "MAKE & Model - " + vehicleList.get(position).get("makeAndModel") + "\nLAN :" + vehicleList.get(position).get("agreementNo") + "\nLocation : " + vehicleList.get(position).get("location") + "\nMileage : " + vehicleList.get(position).get("mileage"));
                }
            }
        });

        // Vahan registration document download
        myVieeHolder.download_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // endCurrentPrice is sent as the amount in the registration-document request, and
                // the file name is built later from makeAndModel and auctionListId.
                setVahanConfirmation(position,
                        vehicleList.get(position).get("makeAndModel"),
                        vehicleList.get(position).get("auctionListId"),
                        vehicleList.get(position).get("registrationNo"),
                        vehicleList.get(position).get("endCurrentPrice"),
                        vehicleList.get(position).get("communityNo")
                );
            }
        });

        // Info tooltip
        myVieeHolder.tip_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the tiptool_txt string as a tooltip anchored to the tapped icon.
                Helper.toolTip(v, context.getResources().getString(R.string.tiptool_txt), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the one-argument constructor was used, since vehicleList
        // is then null.
        return vehicleList.size();
    }

    /**
     * Caches every view lookup once per inflated row so binding does no findViewById calls.
     */
    public class MyVieeHolder extends RecyclerView.ViewHolder {
        LinearLayout winlosreg_shortlist_ll, lin_no_permission, lin_current_quote;
        TextView tv_makeAndModel, tv_year, tv_registrationNo, tv_location, tv_repoDate, tv_startPrice, tv_reservePrice, tv_agreementNo, tv_communityName, regular_list_quotesincrement_tv, regular_list_quotesincrementval_tv;
        TextView tv_endDateAndTime, tv_leftQuotes, tv_totalBids, tv_winStatus, tv_incrementPrice, lastest_quoted_shortlist_tv, regular_list_viewreport_tv;
        TextView regular_list_latestquoteamount_tv, tv_endCurrentPrice, latestquote_shortlisted_tv, regular_list_submitquote_tv, regular_list_currentquoteval_tv;
        ImageView star_shortlist_iv, vehicleImage, quote_thums_iv, quote_adapter_thumbs;
        RelativeLayout quotelayRegular;
        LinearLayout quotelayQuiteEvent;
        TextView download_file, regular_list_title_tv, tv_rcRequired;
        ImageView tip_info;

        public MyVieeHolder(View itemView) {
            super(itemView);

            // Loads the blink animation again for each new holder and stores it in the
            // adapter-wide field, replacing the previous one.
            animblink = AnimationUtils.loadAnimation(context, R.anim.blink);
            winlosreg_shortlist_ll = itemView.findViewById(R.id.winlosreg_shortlist_ll);
            lin_no_permission = itemView.findViewById(R.id.lin_no_permission);
            lin_current_quote = itemView.findViewById(R.id.lin_current_quote);
            quotelayRegular = itemView.findViewById(R.id.quotelay);
            quotelayQuiteEvent = itemView.findViewById(R.id.quotelay_quote);
            // Several fields look up regular_list_title_tv; binding writes the title through
            // tv_makeAndModel and sets the tap handler through regular_list_title_tv, which is the
            // same view.
            tv_makeAndModel = itemView.findViewById(R.id.regular_list_title_tv);
            tv_rcRequired = itemView.findViewById(R.id.regular_list_title_tv);
            tv_year = itemView.findViewById(R.id.regular_list_year_tv);
            tv_registrationNo = itemView.findViewById(R.id.regular_list_reg_tv);
            tv_location = itemView.findViewById(R.id.regular_list_location_tv);
            tv_repoDate = itemView.findViewById(R.id.repoDate_shortlist_tv);
            tv_startPrice = itemView.findViewById(R.id.regular_list_startval_tv);
            tv_reservePrice = itemView.findViewById(R.id.regular_list_approved_tv);
            tv_agreementNo = itemView.findViewById(R.id.regular_list_agreementval_tv);
            tv_communityName = itemView.findViewById(R.id.regular_list_community_tv);
            regular_list_quotesincrement_tv = itemView.findViewById(R.id.regular_list_quotesincrement_tv);
            regular_list_quotesincrementval_tv = itemView.findViewById(R.id.regular_list_quotesincrementval_tv);
            tv_endDateAndTime = itemView.findViewById(R.id.regular_list_endtime_tv);
            tv_leftQuotes = itemView.findViewById(R.id.regular_list_title_tv);
            tv_totalBids = itemView.findViewById(R.id.regular_list_totalquotesval_tv);
            tv_winStatus = itemView.findViewById(R.id.regular_list_title_tv);
            tv_incrementPrice = itemView.findViewById(R.id.regular_list_title_tv);
            lastest_quoted_shortlist_tv = itemView.findViewById(R.id.lastest_quoted_shortlist_tv);
            regular_list_viewreport_tv = itemView.findViewById(R.id.regular_list_viewreport_tv);
            regular_list_latestquoteamount_tv = itemView.findViewById(R.id.regular_list_latestquoteamount_tv);
            tv_endCurrentPrice = itemView.findViewById(R.id.regular_list_title_tv);
            latestquote_shortlisted_tv = itemView.findViewById(R.id.latestquote_shortlisted_tv);
            regular_list_submitquote_tv = itemView.findViewById(R.id.regular_list_submitquote_tv);
            star_shortlist_iv = itemView.findViewById(R.id.regstar_shortlist_iv);
            regular_list_currentquoteval_tv = itemView.findViewById(R.id.regular_list_currentquoteval_tv);
            vehicleImage = itemView.findViewById(R.id.regvehimage_shortlist_iv);
            quote_thums_iv = itemView.findViewById(R.id.regular_list_thumb);
            quote_adapter_thumbs = itemView.findViewById(R.id.quote_adapter_thumbs);
            download_file = itemView.findViewById(R.id.download_file);
            tip_info = itemView.findViewById(R.id.tip_info);
            regular_list_title_tv = itemView.findViewById(R.id.regular_list_title_tv);

        }
    }


    /**
     * Implemented by the host to hear about a successful bid, with the row position and the
     * submitted pojo.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, submitQuotePojoObject quotePojoObject);
    }


    private void updateListImage(Context context, String vehicleImage, ImageView vehicleImageView) {
        // A new ImageLoader is created on every bind; the URL is first rewritten by
        // Helper.replaceStringURL.
        ImageLoader imageLoader = new ImageLoader(context);
        vehicleImage = Helper.replaceStringURL(vehicleImage);
        imageLoader.DisplayImage(vehicleImage, vehicleImageView);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * Toggles the watch-list state on the server. The POST runs through OkHttp's blocking
     * execute() on a background thread, so the screen stays live while it waits. It connects
     * within 30 s, writes within 30 s and reads within 60 s. JSON and I/O exceptions are
     * swallowed. Back on the main thread the progress dialog is dismissed and the watch list is
     * reloaded whether or not the call succeeded.
     */
    private void executeStarRequest(String isclicked, String vehicleStockno) {

        JSONObject jsonObject1 = new JSONObject();
        String url;
        JSONObject JSON = new JSONObject();


        // Both branches build the same body; only the endpoint differs between adding to and
        // removing from the watch list.
        if (isclicked.equalsIgnoreCase("true")) {
            JSON = framedInput(vehicleStockno);
            url = URLs.ADDTOWATCHLIST_URL;
        } else {
            JSON = framedInput(vehicleStockno);
            url = URLs.REMOVEWATCHLIST_URL;
        }

        // When offline, no request is made and only a toast is shown, so the star icon keeps the
        // flipped state until the list reloads.
        if (Helper.isNetworkAvailable(context)) {

            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading data from server...");
            dialog.setCancelable(false);
            dialog.show();

            Log.e("test", url);
            Log.e("test", JSON.toString());

            // Copied into a final local so the anonymous AsyncTask can read it on its worker
            // thread; url qualifies too, being assigned exactly once on each branch.
            final String requestJson = JSON.toString();
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    JSONObject obj = new JSONObject();
                    JSONObject jObject = new JSONObject();
                    try {
                        obj = new JSONObject("{\"status\": \"error\"}");
                        MediaType _mediaType = MediaType.parse("application/json; charset=utf-8");
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS).build();
                        RequestBody body = RequestBody.create(_mediaType, requestJson);
                        Request request = new Request.Builder().url(url).post(body).build();
                        // execute() blocks until the response arrives, which is allowed here
                        // because doInBackground runs off the main thread.
                        okhttp3.Response response = client.newCall(request).execute();
                        // Any response that arrives, whatever its HTTP status, leads to true; only
                        // a JSON or I/O exception leads to false.
                        String str = response.body().string();
                        Log.e("test", str);

                        JSONObject objchild = new JSONObject();
                        objchild.put("status", str);
                        return true;
                    } catch (JSONException ex) {
                    } catch (IOException e) {
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean answered) {
                    // The "Item Removed" toast appears whenever a response arrived, for both
                    // adding and removing.
                    if (answered) {
                        Toast.makeText(context, "Item Removed", Toast.LENGTH_SHORT).show();
                    }
                    // Reloading after every outcome redraws the stars from server data; the cast
                    // throws ClassCastException if the fragment is of another type.
                    dialog.dismiss();
                    ((MyWatchListNewFragment) fragment).requestWatchListAPI();
                }
            }.execute();

        } else

        {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the permission request and routes both the reply and a synthesized error object
     * through getData, which shows the result.
     */
    public void requestPermission(final String registrationNo, final String auctionListingId, String makeModel, String communityNo, String communityName) {
        if (Helper.isNetworkAvailable(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Requesting for Permission...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URLs.REQ_PERMISSION, framedInput_requestPermission(registrationNo, auctionListingId, makeModel, communityNo, communityName), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getData(response);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A failed call becomes {"status":"error"} plus the could_not_receive_data
                        // message, which getData treats as non-FAILURE: it reloads the list and
                        // shows that message.
                        JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                        jsonObject.put("message", context.getString(R.string.could_not_receive_data));
                        getData(jsonObject);
                        progressDialog.dismiss();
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

            // A 20 000 ms timeout with 0 retries, so one slow or failed attempt goes straight to
            // the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(stringRequest);

        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    private void executeServerReq() {
        JSONObject jsonObject1 = new JSONObject();
        String url;
        JSONObject JSON = new JSONObject();
        // The flag picks both URL and body; with the flag false, framedInput_submitquote parses
        // userInput, so that field must hold an integer by then.
        if (VEHIVLE_ROOM_API) {
            url = URLs.QE_VEHICLE_ROOM;
            JSON = framedInput_vehicleRoom(submitquote.getAuctionListId());
        } else {
            url = URLs.QE_BIDNOW_URL;
            JSON = framedInput_submitquote();
        }

        Log.e("sam", url + " -> " + JSON.toString());

        if (Helper.isNetworkAvailable(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading data ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Replies go to getDataQuote, which reads VEHIVLE_ROOM_API at arrival to decide
            // whether this was a room fetch or a bid.
            JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, JSON, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("VahanRes", "" + response);
                    getDataQuote(response);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                        // The error object has no message, so getData reloads the list and shows
                        // an alert with empty text.
                        getData(jsonObject);
                        progressDialog.dismiss();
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

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(stringRequest);

        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    public void getData(JSONObject object) {
        Log.e("res_requestPermission", "" + object);
        // Only a status of "FAILURE" (any case) counts as failure; any other value, including
        // "error", reloads the list and shows the message.
        if (object.optString("status").equalsIgnoreCase("FAILURE")) {

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("qoute_Failure", "Regular Events ");
            mFirebaseAnalytics.logEvent("BiddingFailure", bundle);
            // Collection is enabled again after every logged event.
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            Helper.displayAlertRequestPermission(context, object, mCallBack);

        } else {
            ((MyWatchListNewFragment) mCallBack).reloadList();
            Helper.displayAlert(context, "" + object.optString("message"));

        }
    }

    public void getDataQuote(JSONObject response) {

        String endDateAndTime;


        // A room fetch feeds the quote popup; optInt defaults missing numbers to 0, so a missing
        // currentBuyerBidAmount yields "0" and the popup shows not participated.
        if (VEHIVLE_ROOM_API) {
            String currentQuote = "" + response.optInt("currentBuyerBidAmount");
            String totalBids = "" + response.optString("globalBidCount");
            String cblimit = response.optString("cblimit");
            String vlimit = response.optString("vlimit");
            String serverTime = response.optString("serverTime");
            String remark = response.optString("remark");
            endDateAndTime = response.optString("endDateAndTime");
            int maxAmount = response.optInt("maxAmount");
            int percentageAmount = response.optInt("percentageAmount");

            // makeAndModel is passed twice: once for display and once as the title of the
            // price-validation dialog.
            displayQuoteEventPopup(context, submitquote.getMakeAndModel(), submitquote.getYear(), submitquote.getRegistrationNo(), submitquote.getLocation(), totalBids, endDateAndTime, serverTime, "Your Last Quote", currentQuote, submitquote.getWinstatus(), vlimit, cblimit, submitquote.getStartPrice(), submitquote.getRcRequired(), maxAmount, percentageAmount, submitquote.getMakeAndModel(), remark, submitquote.getCommunityNo(), submitquote.getCommunityName());

        } else {
            try {
                Log.e("jsonObject_lee", "----------------" + response);

                if (response.has("status")) {
                    // "Success" and the spelling "Sccuess" are both accepted ignoring case.
                    if (response.optString("status").equalsIgnoreCase("Success") || response.optString("status").equalsIgnoreCase("Sccuess")) {


                        if (customListner != null) {
                            customListner.onButtonClickListner(submitquote.getPosition(), submitquote);
                        }

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString("qoute_Success", "Regular Events ");
                        mFirebaseAnalytics.logEvent("BiddingSuccess", bundle);
                        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                    }
                } else {

                    // Without a status the message is shown under the title "Exception";
                    // response.get throws JSONException when message is absent, which the catch
                    // below absorbs.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle("Exception");
                    builder.setMessage(response.get("message").toString());
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }

                // getString throws when status is absent, so after the Exception alert the FAILURE
                // or message step is skipped; with a status, the message alert also follows a
                // success.
                if (response.getString("status").equalsIgnoreCase("FAILURE")) {

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("qoute_failure", "Quote Events ");
                    mFirebaseAnalytics.logEvent("BiddingFailure", bundle);
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

                    Helper.displayAlertRequestPermission(context, response, mCallBack);

                } else {
                    Helper.displayAlert(context, "" + response.optString("message"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getDataRegularQuote(JSONObject response) {

        // Regular rooms use the keys currentQuote and totalbids, unlike the quote-event keys;
        // missing numbers become "0".
        String currentQuote = "" + response.optInt("currentQuote");
        String totalBids = "" + response.optInt("totalbids");
        String cblimit = response.optString("cblimit");
        String vlimit = response.optString("vlimit");
        String serverTime = response.optString("serverTime");
        String remark = response.optString("remark");
        String endDateAndTime = response.optString("endDateAndTime");
        // quoteType becomes text such as "2", which the popup compares to preset or lock the
        // auto-quote box.
        String quoteType = response.optInt("quoteType") + "";
        int maxAmount = response.optInt("maxAmount");
        int percentageAmount = response.optInt("percentageAmount");

        // winlossext is passed empty because the regular popup sets its own Winning, Losing or Not
        // Participated text.
        displayRegularEventPopup(context, submitquote.getMakeAndModel(), submitquote.getYear(), submitquote.getRegistrationNo(), submitquote.getLocation(), totalBids, endDateAndTime, serverTime, "", currentQuote, submitquote.getWinstatus(), vlimit, cblimit, submitquote.getStartPrice(), submitquote.getRcRequired(), maxAmount, percentageAmount, submitquote.getMakeAndModel(), remark, submitquote.getCommunityNo(), submitquote.getCommunityName(), quoteType, submitquote.getIncrementPrice());


    }

    private JSONObject framedInput_requestPermission(String registrationNo, String auctionListingId, String makeModel, String communityNo, String communityName) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", Helper.getPreferences("userId", context));
            jsonObject.put("state", Helper.getPreferences("location", context));
            // permissionType is always 2 here, and communityNo arrives already wrapped as
            // "['...']".
            jsonObject.put("permissionType", 2);
            jsonObject.put("regno", registrationNo);
            jsonObject.put("auctionListId", auctionListingId);
            jsonObject.put("makeModel", makeModel);
            jsonObject.put("mobile_no", "" + Helper.getPreferences("mobno", context));
            jsonObject.put("communityNoArray", "" + communityNo);
            jsonObject.put("community_name", communityName);

            Log.e("requestpnReguler", "" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    private JSONObject framedInput_vehicleRoom(String auctionListId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", Helper.getPreferences("userId", context));
            // Note the lowercase key auctionlistid, unlike auctionListingId in the bid bodies.
            jsonObject.put("auctionlistid", auctionListId);

            Log.e("updatedata_lee", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    private JSONObject framedInput_Regsubmitquote() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", Helper.getPreferences("userId", context));
            jsonObject.put("auctionListingId", submitquote.getAuctionListId());
            jsonObject.put("bidFrom", "ANDROID");
            // Strips commas and a ".0" tail before parsing, e.g. "12,500" becomes 12500; other
            // non-digit text throws NumberFormatException, which the JSONException catch does not
            // handle.
            jsonObject.put("bidAmount", Integer.parseInt(userInput.getText().toString().trim().replace(",", "").replace(".0", "")));
            // A ticked auto-quote box sends "auto"; otherwise the bidType is the auction id plus
            // "_abso", e.g. "4711_abso".
            if (regularq_autoquote_cb.isChecked()) {
                jsonObject.put("bidType", "auto");
            } else {
                jsonObject.put("bidType", submitquote.getAuctionListId() + "_abso");
            }
            jsonObject.put("source", "APP");
            jsonObject.put("subSource", "ANDROID");
            jsonObject.put("browser", "null");
            jsonObject.put("browserVersion", Helper.getVersionName(context));
            jsonObject.put("biddingScreen", "Watch List Page");
            jsonObject.put("os", Build.VERSION.RELEASE + "");
            jsonObject.put("deviceName", Build.BRAND + " " + Build.MODEL);
            Log.e("bidding_lee111", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private JSONObject framedInput_submitquote() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", Helper.getPreferences("userId", context));
            jsonObject.put("auctionListingId", submitquote.getAuctionListId());
            // Unlike the regular body, commas are not stripped here, so userInput must hold bare
            // digits.
            jsonObject.put("bidAmount", Integer.parseInt(userInput.getText().toString().trim()));
            jsonObject.put("bidFrom", "ANDROID");
            jsonObject.put("source", "APP");
            jsonObject.put("subSource", "ANDROID");
            jsonObject.put("browser", "null");
            jsonObject.put("browserVersion", Helper.getVersionName(context));
            jsonObject.put("biddingScreen", "Watch List Page");
            jsonObject.put("os", Build.VERSION.RELEASE + "");
            jsonObject.put("deviceName", Build.BRAND + " " + Build.MODEL);
            Log.e("bidding_lee", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Body for adding to or removing from the watch list, keyed by auctionId.
     */
    private JSONObject framedInput(String vehicleStockno) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", Helper.getPreferences("userId", context));
            jsonObject.put("auctionId", vehicleStockno);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    //  DISPLAY QUOTE EVENT POPUP
    public void displayQuoteEventPopup(final Context context, String makeAndModel, String year, String registrationNo, String location, String totalquote, String endtime, String servertime, String winlossext, String lastquote, String thumstatus, String vlimit, String cblimit, String startPrice, String rcRequired, Integer maxAmount, Integer percentageAmount, String makeAndModel1, String remarks, String communityNo, String communityName) {

        // True means the auction is still open; if either time fails to parse, it stays true and
        // the popup is shown anyway.
        Boolean isTimeEnd = true;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        try {
            Date strDate = simpleDateFormat.parse(endtime);
            Date secDate = simpleDateFormat.parse(servertime);
            // compareTo >= 0 means the server time is at or after the end, so equal timestamps
            // already count as ended.
            if (secDate.compareTo(strDate) >= 0) {
                isTimeEnd = false;
            } else {
                isTimeEnd = true;
            }
        } catch (Exception e) {
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.submitquote_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(subView);

        // Replaces the shared amount field with this popup's, so validation and framing now read
        // this dialog.
        userInput = (EditText) subView.findViewById(R.id.quote_enteramt_et);
        final TextView quote_notes = (TextView) subView.findViewById(R.id.quote_notes);
        final LinearLayout winlosslayout = (LinearLayout) subView.findViewById(R.id.quote_winloosebg_ll);
        final TextView make_quote = (TextView) subView.findViewById(R.id.quote_make_tv);
        final TextView year_quote = (TextView) subView.findViewById(R.id.quote_year_tv);
        final TextView reg_quote = (TextView) subView.findViewById(R.id.quote_reg_tv);
        final TextView loc_quote = (TextView) subView.findViewById(R.id.quote_loc_tv);
        final TextView total_quote = (TextView) subView.findViewById(R.id.quote_totalquote_tv);
        final TextView end_quote = (TextView) subView.findViewById(R.id.quote_endtime_tv);
        final TextView server_quote = (TextView) subView.findViewById(R.id.quote_servertime_tv);
        final TextView winlosext_quote = (TextView) subView.findViewById(R.id.quote_winlostext_tv);
        final TextView lastquote_quote = (TextView) subView.findViewById(R.id.quote_lastquote_tv);
        final TextView startprice_quote = (TextView) subView.findViewById(R.id.quote_startprice_tv);
        final TextView txt_notes_remarks = (TextView) subView.findViewById(R.id.txt_remarks_notes);
        final TabLayout tabLayout = subView.findViewById(R.id.tabLayout);
        final ImageView thums_quote = (ImageView) subView.findViewById(R.id.quote_thums_iv);
        final Button submit_quote = (Button) subView.findViewById(R.id.quote_submit_bt);
        final TextView avavehlimit_quote = (TextView) subView.findViewById(R.id.quote_avavehlimt_tv);
        final TextView avabuylimit_quote = (TextView) subView.findViewById(R.id.quote_avabuylimit_tv);

        make_quote.setText(makeAndModel);
        year_quote.setText(year);
        loc_quote.setText(location);
        reg_quote.setText(registrationNo);
        total_quote.setText(totalquote);
        end_quote.setText(endtime);
        server_quote.setText(servertime);


        // Adding the tabs selects the first one before the listener below is attached, so the
        // remarks text is set by hand on the next line.
        setCustomTabSelection(tabLayout);
        txt_notes_remarks.setText(remarks);

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Child 0 of a TabLayout is its tab strip; each tab's own view is recoloured to
                // mark selection.
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                View tabChild = tabStrip.getChildAt(tab.getPosition());
                tabChild.setBackgroundColor(BiddingVehicleListAdapter.this.context.getResources().getColor(R.color.blue));
                switch (tab.getPosition()) {
                    case 0:
                        txt_notes_remarks.setText(remarks);
                        break;
                    case 1:
                        // && binds tighter than ||, so the special notes show when the name
                        // matches or when communityNo equals "['3393']"; communityNo is
                        // dereferenced whenever the name check fails, so it must not be null.
                        if (communityName != null && communityName.equalsIgnoreCase("eT-CV>>Pan India>>Siddhi Vinayak Trucks") || communityNo.equalsIgnoreCase("['3393']")) {
                            txt_notes_remarks.setText(BiddingVehicleListAdapter.this.context.getResources().getString(R.string.quote_notes_specialCommunity));
                        } else
                            txt_notes_remarks.setText(BiddingVehicleListAdapter.this.context.getResources().getString(R.string.quote_notes));
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                View tabChild = tabStrip.getChildAt(tab.getPosition());
                tabChild.setBackgroundColor(BiddingVehicleListAdapter.this.context.getResources().getColor(R.color.sub_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Log.e("leeCimm", communityName + " - " + lastquote);
        // A last quote of "0" means no earlier quote, so the amount is hidden and the
        // not-participated text shown instead of winlossext.
        if (lastquote.equalsIgnoreCase("0")) {
            lastquote_quote.setVisibility(View.GONE);
            winlosext_quote.setText(context.getResources().getString(R.string.txt_not_participated_));
            Log.e("POPUPyourlastquote", lastquote);
            Log.e("POPUPwinlostext", winlossext);
        } else {
            lastquote_quote.setText(context.getResources().getString(R.string.rs) + lastquote);
            Log.e("POPUPyourlastquote", lastquote);
            winlosext_quote.setText(winlossext);
            Log.e("POPUPwinlostext", winlossext);
        }

        avavehlimit_quote.setText(vlimit);
        avabuylimit_quote.setText(context.getResources().getString(R.string.rs) + cblimit);
        startprice_quote.setText(startPrice);

        // Lose is red, win is green, anything else yellow with black text.
        if (thumstatus.equalsIgnoreCase("lose")) {
            winlosslayout.setBackgroundResource(R.color.red);
            thums_quote.setBackgroundResource(R.drawable.ic_redthumb);
            thums_quote.startAnimation(animblink);
        } else if (thumstatus.equalsIgnoreCase("win")) {
            winlosslayout.setBackgroundResource(R.color.green);
            thums_quote.setBackgroundResource(R.drawable.ic_greenthumb);
            thums_quote.startAnimation(animblink);
        } else {
            winlosslayout.setBackgroundResource(R.color.yellow);
            thums_quote.setBackgroundResource(R.drawable.noparticipate);
            winlosext_quote.setTextColor(Color.parseColor("#000000"));
            lastquote_quote.setTextColor(Color.parseColor("#000000"));
        }

        // No vehicle limit left: hide the quote input unless already winning
        if (vlimit.equalsIgnoreCase("0") && !thumstatus.equalsIgnoreCase("win")) {
            userInput.setVisibility(View.GONE);
            submit_quote.setVisibility(View.GONE);
        }
        // Also hides the input for values like "-1" or "00"; a non-numeric vlimit throws, is
        // printed, and leaves the input visible.
        try {
            if (Integer.parseInt(vlimit) < 1 && !thumstatus.equalsIgnoreCase("win")) {
                userInput.setVisibility(View.GONE);
                submit_quote.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        submit_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failed validation either shows an alert or opens the price-validation dialog,
                // whose buttons submit through submitConfirmedBid.
                if (validateQuoteBid(makeAndModel1, maxAmount, percentageAmount)) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Cleared before the call so executeServerReq posts the bid instead of
                    // fetching the room again.
                    VEHIVLE_ROOM_API = false;
                    executeServerReq();

                }
            }
        });


        builder.setCancelable(true);
        // After the end time no dialog is shown, only a toast; alertDialog keeps pointing at any
        // earlier popup.
        if (isTimeEnd) {
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            Toast.makeText(this.context, "Auction end time reached", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadRegularVehicleRoom(String auctionListId) {

        JSONObject jsonObject1 = new JSONObject();
        String url;
        JSONObject JSON = new JSONObject();
        // The flag selects the URL and body, and is read again in onResponse; the bid body needs
        // regularq_autoquote_cb and userInput from a regular popup.
        if (VEHICLE_ROOM_REG_API) {
            url = URLs.RE_VEHICLE_ROOM;
            JSON = framedInput_vehicleRoom(auctionListId);
        } else {
            url = URLs.RE_BIDDING;
            JSON = framedInput_Regsubmitquote();
        }

        Log.e("sam", url + " -> " + JSON.toString());

        if (Helper.isNetworkAvailable(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading data ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, JSON, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Routes on the flag at arrival: room data opens the regular popup, a bid
                    // reply is reported by getDataRegularBidding.
                    if (VEHICLE_ROOM_REG_API) {
                        getDataRegularQuote(response);
                    } else {
                        getDataRegularBidding(response);
                    }
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                        // Errors are shown through getData, which reloads the watch list.
                        getData(jsonObject);
                        progressDialog.dismiss();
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

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(stringRequest);

        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }


    //  DISPLAY REGULAR EVENT POPUP
    public void displayRegularEventPopup(final Context context, String makemodelName, String year, String reg, String loc, String currentBuyerBidCount, String endtime, String servertime, String winlossext, String currentBuyerBidAmount, String thumstatus, String vlimit, String cblimit, String currentprice, String rcRequired, int maxAmount, int percentageAmount, String makeAndModel, String remarks, String communityNo, String communityName, String quoteType, String incrementPrice) {
        // Same rule as the quote popup: true unless server time is at or past the end, and true if
        // parsing fails.
        Boolean isTimeEnd = true;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        try {

            Date strDate = simpleDateFormat.parse(endtime);
            Date secDate = simpleDateFormat.parse(servertime);
            if (secDate.compareTo(strDate) >= 0) {
                isTimeEnd = false;
            } else {
                isTimeEnd = true;
            }
        } catch (Exception e) {
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.submitquote_popup_regular, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(subView);

        // Replaces the shared amount field; the inspected box, plus/minus buttons and validation
        // all act on this field.
        userInput = (EditText) subView.findViewById(R.id.regularq_submitamout_et);
        final LinearLayout winlosslayout = (LinearLayout) subView.findViewById(R.id.quote_winloosebg_ll);
        final TextView make_quote = (TextView) subView.findViewById(R.id.regular_make_tv);
        final TextView year_quote = (TextView) subView.findViewById(R.id.regular_year_tv);
        final TextView loc_quote = (TextView) subView.findViewById(R.id.regular_loc_tv);
        final TextView reg_quote = (TextView) subView.findViewById(R.id.regular_reg_tv);
        final TextView txt_increment = (TextView) subView.findViewById(R.id.regular_increment_tv);
        final TextView total_quote = (TextView) subView.findViewById(R.id.regular_totalquote_tv);
        final TextView end_quote = (TextView) subView.findViewById(R.id.regular_endtime_tv);
        final TextView server_quote = (TextView) subView.findViewById(R.id.regular_servertime_tv);
        final TextView winlosext_quote = (TextView) subView.findViewById(R.id.regularq_winlostext_tv);
        final TextView currentbidamt = (TextView) subView.findViewById(R.id.regular_current_tv);
        final ImageView thums_quote = (ImageView) subView.findViewById(R.id.regularq_thums_iv);
        final TextView minus = (TextView) subView.findViewById(R.id.regularq_minus_tv);
        final TextView add = (TextView) subView.findViewById(R.id.regularq_plus_tv);
        final TextView startPrice = (TextView) subView.findViewById(R.id.regular_startprice_tv);
        final TextView txt_notes_remarks = (TextView) subView.findViewById(R.id.txt_remarks_notes);
        final TabLayout tabLayout = subView.findViewById(R.id.tabLayout);

        final Button submit_quote = (Button) subView.findViewById(R.id.regularq_submit_bt);
        final TextView avavehlimit_quote = (TextView) subView.findViewById(R.id.regularq_avavehlimt_tv);
        final TextView avabuylimit_quote = (TextView) subView.findViewById(R.id.regularq_avabuylimit_tv);
        regularq_autoquote_cb = (CheckBox) subView.findViewById(R.id.regularq_autoquote_cb);
        regularq_inspected_cb = (CheckBox) subView.findViewById(R.id.regularq_inspected_cb);
        setCustomTabSelection(tabLayout);
        txt_notes_remarks.setText(remarks);
        // Tab 0 shows the room's remarks, tab 1 the fixed regular_notes string.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                View tabChild = tabStrip.getChildAt(tab.getPosition());
                tabChild.setBackgroundColor(BiddingVehicleListAdapter.this.context.getResources().getColor(R.color.blue));
                switch (tab.getPosition()) {
                    case 0:
                        txt_notes_remarks.setText(remarks);
                        break;
                    case 1:
                        txt_notes_remarks.setText(BiddingVehicleListAdapter.this.context.getResources().getString(R.string.regular_notes));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                View tabChild = tabStrip.getChildAt(tab.getPosition());
                tabChild.setBackgroundColor(BiddingVehicleListAdapter.this.context.getResources().getColor(R.color.sub_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Auto Quote Bid click Option
        if (quoteType.equalsIgnoreCase("2")) {
            regularq_autoquote_cb.setChecked(true);
        } else {
            regularq_autoquote_cb.setChecked(false);
        }

        // For quoteType "1" any toggle is undone and an alert explains auto-bidding is
        // unavailable.
        regularq_autoquote_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (quoteType.equalsIgnoreCase("1")) {
                    regularq_autoquote_cb.setChecked(false);
                    Helper.displayAlert(BiddingVehicleListAdapter.this.context, "Auto bid feature not available for current Auction");
                }
            }
        });


        regularq_inspected_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking fills in current amount plus one increment, e.g. text "Rs 12,000"
                // reduces to digits "12000", increment "500.0" to "500", giving "12500"; unticking
                // clears the field.
                if (regularq_inspected_cb.isChecked()) {
                    if (validateWinStatus()) {
                        // Both branches compute the same value; a negative count fills nothing,
                        // and non-numeric text throws NumberFormatException.
                        if (Integer.parseInt(currentBuyerBidCount) == 0) {
                            String add_val = "" + (Integer.parseInt(currentbidamt.getText().toString().replaceAll("[^0-9]", "")) + (Integer.parseInt(incrementPrice.replace(",", "").replace(".0", ""))));
                            userInput.setText(add_val);
                        } else if (Integer.parseInt(currentBuyerBidCount) > 0) {
                            String add_val = "" + (Integer.parseInt(currentbidamt.getText().toString().replaceAll("[^0-9]", "")) + (Integer.parseInt(incrementPrice.replace(",", "").replace(".0", ""))));
                            userInput.setText(add_val);
                        }
                    }
                } else {
                    userInput.setText("");
                }
            }

            private boolean validateWinStatus() {
                return true;
            }
        });

        make_quote.setText(makemodelName);
        year_quote.setText(year);
        loc_quote.setText("  " + loc);
        reg_quote.setText("  " + reg);
        total_quote.setText(currentBuyerBidCount);
        // currentprice carries the row's startPrice, shown with the currency string and
        // formatting.
        startPrice.setText(context.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(currentprice));
        end_quote.setText(endtime);
        server_quote.setText(servertime);

        winlosext_quote.setText(winlossext);
        // currentBuyerBidAmount is the room's currentQuote, and its digits are what the inspected
        // box and minus check build on.
        currentbidamt.setText(context.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(currentBuyerBidAmount));

        avavehlimit_quote.setText(vlimit);
        avabuylimit_quote.setText(cblimit);
        txt_increment.setText(context.getResources().getString(R.string.rs)+Helper.replaceDecimalAndAdComa(incrementPrice));

        if (thumstatus.equalsIgnoreCase("lose")) {
            winlosslayout.setBackgroundResource(R.color.red);
            winlosext_quote.setText("Losing");
            thums_quote.setBackgroundResource(R.drawable.ic_redthumb);
            thums_quote.startAnimation(animblink);
        } else if (thumstatus.equalsIgnoreCase("win")) {
            winlosslayout.setBackgroundResource(R.color.green);
            winlosext_quote.setText("Winning");
            thums_quote.setBackgroundResource(R.drawable.ic_greenthumb);
            thums_quote.startAnimation(animblink);
        } else {
            thums_quote.setBackgroundResource(R.drawable.noparticipate);
            winlosslayout.setBackgroundResource(R.color.yellow);
            winlosext_quote.setTextColor(Color.parseColor("#000000"));
            winlosext_quote.setText("Not Participated");
        }

        submit_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the typed amount; on success the popup closes and the flag is cleared
                // so loadRegularVehicleRoom posts the bid.
                if (validateRegular(userInput.getText().toString(), makemodelName, maxAmount, percentageAmount)) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    Log.e("userInput", "=" + userInput.getText().toString());
                    Log.e("makemodelName", "=" + makemodelName);
                    Log.e("maxAmount", "=" + maxAmount);
                    Log.e("percentageAmount", "=" + percentageAmount);

                    VEHICLE_ROOM_REG_API = false;
                    loadRegularVehicleRoom(submitquote.getAuctionListId());
                }
            }
        });
        builder.setCancelable(true);
        if (isTimeEnd) {
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            Toast.makeText(this.context, "Auction end time reached", Toast.LENGTH_SHORT).show();
        }


        // Minus is allowed only while the amount exceeds current plus increment, so it cannot go
        // below that floor; with current 12000 and increment 500, 13000 becomes 12500, and 12500
        // is refused.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateMinus(currentBuyerBidAmount, incrementPrice)) {
                    if (userInput.getText().toString().length() > 0) {
                        String sub = "" + (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) - (Integer.parseInt(incrementPrice.replace(",", "").replace(".0", ""))));
                        userInput.setText(sub);
                    }
                }
            }
        });

        // Plus only needs a non-empty field; it adds one increment, e.g. 12500 becomes 13000, with
        // no upper limit here.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    if (userInput.getText().toString().length() > 0) {
                        String sub = "" + (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) + (Integer.parseInt(incrementPrice.replace(",", "").replace(".0", ""))));
                        userInput.setText(sub);
                    }
                }
            }
        });
    }


    /**
     * An empty field means the inspected box was never ticked, since ticking is what fills it,
     * hence the message.
     */
    private boolean validate() {
        if (userInput.getText().toString().trim().length() == 0) {
            Snackbar.make(userInput, "Please Check Inspected", Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Emptiness and zero are checked on the trimmed text, the range checks on the raw text.
     */
    private boolean validateRegular(String enterdBid, String makeAndModel, Integer maxBidPrice, Integer percentagePrice) {
        if (enterdBid.trim().length() == 0) {
            Helper.displayAlert(context, "Please Check Inspected");
            return false;
        } else {

            if (enterdBid.trim().equalsIgnoreCase("0")) {
                Toast.makeText(context, "Please enter valid amount.", Toast.LENGTH_SHORT).show();
                return false;
            } else if (Integer.parseInt(enterdBid) > percentagePrice && maxBidPrice >= Integer.parseInt(enterdBid)) {
                showValidationPriceQuote(userInput, makeAndModel, maxBidPrice, enterdBid, context.getResources().getString(R.string.title_quote_alert), true, percentagePrice);
                return false;
            } else if (Integer.parseInt(enterdBid) > maxBidPrice) {
                showValidationPriceQuote(userInput, makeAndModel, maxBidPrice, enterdBid, context.getResources().getString(R.string.title_quote_rejected), false, percentagePrice);
                return false;
            } else {
                return true;
            }
        }
    }


    private boolean validateMinus(String currentBuyerBidAmount, String incrementPrice) {
        if (userInput.getText().toString().trim().length() == 0) {
            Snackbar.make(userInput, "Please Check Inspected", Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            if (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) <= (Integer.parseInt(currentBuyerBidAmount.replace(",", "").replace(".0", "")) + Integer.parseInt(incrementPrice.replace(",", "").replace(".0", "")))) {
                Snackbar.make(userInput, "Your quote cannot be less then current price", Snackbar.LENGTH_LONG).show();
                return false;
            } else {
                return true;

            }
        }
    }

    /**
     * Empty or zero input shows an alert and falls through to the final return false; the range
     * rules match validateRegular.
     */
    private boolean validateQuoteBid(String makeAndModel, Integer maxBidPrice, Integer percentagePrice) {

        if (userInput.getText().toString().trim().length() == 0) {
            Helper.displayAlert(context, context.getResources().getString(R.string.hint_enter_amount));
        } else if (Integer.parseInt(userInput.getText().toString().trim()) == 0) {
            Helper.displayAlert(context, context.getResources().getString(R.string.hint_enter_valid_amount));
        } else if (Integer.parseInt(userInput.getText().toString().trim()) > percentagePrice && maxBidPrice >= Integer.parseInt(userInput.getText().toString().trim())) {
            showValidationPriceQuote(userInput, makeAndModel, maxBidPrice, userInput.getText().toString().trim(), context.getResources().getString(R.string.title_quote_alert), true, percentagePrice);
            return false;
        } else if (Integer.parseInt(userInput.getText().toString().trim()) > maxBidPrice) {
            showValidationPriceQuote(userInput, makeAndModel, maxBidPrice, userInput.getText().toString().trim(), context.getResources().getString(R.string.title_quote_rejected), false, percentagePrice);
            return false;
        } else {
            return true;
        }
        return false;
    }


    /**
     * Shows the entered and maximum amounts and lets the user confirm, take the maximum, or type a
     * new amount; each choice writes the amount into bidPrice and then calls submitConfirmedBid.
     */
    private void showValidationPriceQuote(EditText bidPrice, String makeAndModel, Integer maxBidAmount, final String bidingPrice, String titletxt, boolean isConfirmOpt, final int percentagePrice) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.validation_quote_price, null);
        RelativeLayout conditionsLayout = subView.findViewById(R.id.rel_change_bid);

        TextView titleTxt = subView.findViewById(R.id.txt_titvehicle_name);

        TextView maxtValTxt = subView.findViewById(R.id.txt_max_bid_val);
        TextView enteredValTxt = subView.findViewById(R.id.txt_entered_bid_val);
        TextView guaranteeTxt = subView.findViewById(R.id.txt_guarentee_amount);
        TextView changeid = subView.findViewById(R.id.txt_changeid);
        TextView YES = subView.findViewById(R.id.txt_YES);
        TextView submit = subView.findViewById(R.id.txt_submit);
        final TextInputLayout textInputLayout = subView.findViewById(R.id.text_input_amount);

        final EditText changeQuote_et = (EditText) subView.findViewById(R.id.input_amount);

        titleTxt.setText(makeAndModel);
        maxtValTxt.setText("" + maxBidAmount);
        enteredValTxt.setText(bidingPrice);
        guaranteeTxt.setText(titletxt);
        ImageView Closealert = (ImageView) subView.findViewById(R.id.closeAlert);

        // Confirm keeps the entered amount; otherwise the button offers the maximum, e.g. "Submit
        // 150000".
        if (isConfirmOpt) {
            YES.setText("Confirm");
        } else {
            YES.setText("Submit " + String.valueOf(maxBidAmount));
        }

        dialog.setContentView(subView);

        // The dialog takes 80% of screen width and 60% of height, e.g. 1080 x 2340 px gives 864 x
        // 1404 px.
        int widthDip = context.getResources().getDisplayMetrics().widthPixels;
        double dialogWidth = (double) widthDip * 0.8;
        int heightDip = context.getResources().getDisplayMetrics().heightPixels;
        double dialogHeight = (double) heightDip * 0.6;
        dialog.getWindow().setLayout((int) dialogWidth, (int) dialogHeight);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        changeQuote_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears the error shown under the amount field.
                textInputLayout.setError(null);
            }
        });

        changeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the hidden amount input so a different bid can be typed.
                conditionsLayout.setVisibility(View.VISIBLE);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed amount is checked only for empty, zero and above maximum; it is not
                // compared with the percentage threshold.
                if (changeQuote_et.getText().toString().trim().isEmpty()) {
                    textInputLayout.setError(context.getResources().getString(R.string.hint_enter_amount_error));
                } else if (Integer.parseInt(changeQuote_et.getText().toString().trim()) == 0) {
                    textInputLayout.setError(context.getResources().getString(R.string.hint_enter_valid_amount));
                } else if (Integer.parseInt(changeQuote_et.getText().toString().trim()) > maxBidAmount) {
                    textInputLayout.setError(context.getResources().getString(R.string.max_bid_error) + String.valueOf(maxBidAmount));
                } else {
                    bidPrice.setText("" + changeQuote_et.getText().toString().trim());
                    dialog.dismiss();
                    // alertDialog was set when the popup opened, and this dialog is only reachable
                    // from that popup's submit.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    submitConfirmedBid();
                }
            }
        });

        YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the chosen amount into the popup's field before posting, because the
                // framed bid bodies read it from there.
                if (bidPrice != null) {
                    if (isConfirmOpt) {
                        bidPrice.setText("" + bidingPrice);
                    } else {
                        bidPrice.setText("" + String.valueOf(maxBidAmount));
                    }
                    dialog.dismiss();
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                    submitConfirmedBid();
                } else {
                    Log.e("userInput", "nulllllllllllll");
                }
            }
        });

        Closealert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the amount in userInput where the row's button chose: a quote-event popup to the
     * quote-event bid URL, a regular-event popup to the regular bidding endpoint.
     */
    private void submitConfirmedBid() {
        // Looks the row up again by the stored position, so the eventType comes from whichever
        // entry is now at that index.
        if (vehicleList.get(submitquote.getPosition()).get("eventType").equalsIgnoreCase("quote")) {
            VEHIVLE_ROOM_API = false;
            executeServerReq();
        } else {
            VEHICLE_ROOM_REG_API = false;
            loadRegularVehicleRoom(submitquote.getAuctionListId());
        }
    }

    private void getDataRegularBidding(JSONObject responseString) {
        try {
            Log.e("jsonObject_lee", "" + responseString);

            // getString throws when status is missing, and the catch then skips every alert; only
            // "SUCCESS" notifies the listener.
            if (responseString.getString("status").equalsIgnoreCase("SUCCESS")) {


                if (customListner != null) {
                    customListner.onButtonClickListner(submitquote.getPosition(), submitquote);
                }

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("qoute_Success", "Regular Events ");
                mFirebaseAnalytics.logEvent("BiddingSuccess", bundle);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            }

            // A FAILURE shows the permission alert; every other status, including a success, shows
            // the server's message.
            if (responseString.optString("status").equalsIgnoreCase("FAILURE")) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("qoute_Failure", "Regular Events ");
                mFirebaseAnalytics.logEvent("BiddingFailure", bundle);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                Helper.displayAlertRequestPermission(context, responseString, mCallBack);

            } else {
                Helper.displayAlert(context, "" + responseString.optString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Confirmation dialog before downloading the vehicle registration PDF
    private void setVahanConfirmation(final int position, final String makeAndModel, final String auctionListId, final String registrationNo, final String endCurrentPrice, final String communityNo) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the download, cancel or close buttons dismiss it.
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.vahan_download_alert, null);

        TextView download_file = subView.findViewById(R.id.download_file);
        TextView cancel_vahal = subView.findViewById(R.id.cancel_vahal);
        ImageView Closealert = subView.findViewById(R.id.closeAlert);
        TextView make_model = subView.findViewById(R.id.make_model);

        // Shows only the part before the first pipe, e.g. "Model X | 2019" becomes "(Model X )".
        if (makeAndModel.contains("|"))
            make_model.setText("(" + makeAndModel.substring(0, makeAndModel.indexOf("|")) + ")");

        dialog.setContentView(subView);

        int widthDip = context.getResources().getDisplayMetrics().widthPixels;
        double dialogWidth = (double) widthDip * 0.8;
        int heightDip = context.getResources().getDisplayMetrics().heightPixels;
        double dialogHeight = (double) heightDip * 0.6;
        dialog.getWindow().setLayout((int) dialogWidth, (int) dialogHeight);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        download_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name keeps makeAndModel as is, e.g. "Model X | 2019" and id "4711" give
                // "Model X | 2019_4711".
                String fileName = makeAndModel + "_" + auctionListId;
                executeVahanApiReq(communityNo, registrationNo, endCurrentPrice, fileName);
                dialog.dismiss();
            }
        });

        cancel_vahal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Closealert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // Requests the vehicle registration PDF (Base64) for the given vehicle
    private void executeVahanApiReq(String communityNo, String registrationNo, String endCurrentPrice, final String fileName) {
        if (Helper.isNetworkAvailable(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.e("vahanURL", "" + URLs.VAHAN_API);
            // framedInputVahan is called twice, once for the log and once for the request,
            // building two equal bodies.
            Log.e("vahanInput", "" + framedInputVahan(communityNo, registrationNo, endCurrentPrice));

            JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URLs.VAHAN_API, framedInputVahan(communityNo, registrationNo, endCurrentPrice), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getDataVahan(response, fileName);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                        // Errors go through getData, which shows an alert and reloads the watch
                        // list.
                        getData(jsonObject);
                        progressDialog.dismiss();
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

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(stringRequest);

        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    private JSONObject framedInputVahan(String communityNo, String registrationNo, String endCurrentPrice) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each value is prefixed with "" so it is sent as text; a null argument is sent as the
            // text "null".
            jsonObject.put("communityNo", "" + communityNo);
            jsonObject.put("buyerId", "" + Helper.getPreferences("userId", context));
            jsonObject.put("registrationNo", "" + registrationNo);
            jsonObject.put("amount", "" + endCurrentPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private void getDataVahan(JSONObject object, String fileName) {
        // optBoolean is true only for boolean true or the text "true"; otherwise the server
        // message is shown.
        if (object.optBoolean("status")) {

            String base64 = object.optString("response");
            // Base64.decode throws IllegalArgumentException on malformed input, and a missing
            // response decodes to zero bytes, giving an empty file.
            byte[] data = android.util.Base64.decode(base64, Base64.DEFAULT);
            vahanFile(data, fileName);
        } else {
            errorVahanAlert(object.optString("message"));
        }

    }

    private void errorVahanAlert(String msg) {
        try {
            // Non-cancelable alert with one OK button; any exception while building or showing it
            // is swallowed.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("" + msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            if (msg != null && msg != "") {
                alert.show();
            }

        } catch (Exception e) {
        }
    }

    private void vahanFile(byte[] data, String fileName) {
        // Writes to Downloads/Vehicle Registration Report/<name>.pdf; mkdir creates only that one
        // folder, and its result is not checked.
        File root_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File folder_path = new File(root_path, "Vehicle Registration Report");
        folder_path.mkdir();
        fileName = fileName + ".pdf";
        File file = new File(folder_path, fileName);
        try {
            // createNewFile returns false when the file exists, and FileOutputStream then
            // overwrites it, so a repeat download replaces the old copy.
            file.createNewFile();
            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
            // Reached only when the write succeeds; the analytics event below is logged either
            // way, being outside the try.
            callFileOpenOption(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("vahan_registration_download", "Downloaded Registration Doc.");
        mFirebaseAnalytics.logEvent("DownloadedRegistrationDoc", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    private void callFileOpenOption(final String fileName) {


        // Anchored on itemView, the last inflated row; setDuration(8000) replaces LENGTH_LONG with
        // 8 seconds, and the action opens the saved file.
        Snackbar.make(itemView, Html.fromHtml("<font color=\"#ffffff\">File Downloaded Successfully.</font>"), Snackbar.LENGTH_LONG)
                .setAction(Html.fromHtml("<font color=\"#ffffff\">VIEW FILE</font>"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPDF(fileName);
                    }
                }).setDuration(8000)
                .show();

    }

    public void viewPDF(String fileName) {

        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rebuilds the same path that vahanFile wrote to, so the folder name and ".pdf" suffix
        // must match there.
        File selectedFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Vehicle Registration Report/" + fileName);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(Uri.fromFile(selectedFile), "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // A chooser lets the user pick a PDF viewer; when no app can handle it, a toast is shown.
        Intent intent = Intent.createChooser(pdfIntent, "Open File");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application available to view File", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTipDismissed(View view, int anchorViewId, boolean byUser) {

    }


    /**
     * Remarks becomes index 0 and Notes index 1, the positions the popups' tab listeners switch
     * on.
     */
    private void setCustomTabSelection(TabLayout tabLayout) {

        tabLayout.addTab(tabLayout.newTab().setText("Remarks"));
        tabLayout.addTab(tabLayout.newTab().setText("Notes"));

        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        View tabChild = tabStrip.getChildAt(0);

        // The first tab starts selected, so it gets the selected colour here, since the listener
        // is not yet attached.
        tabChild.setBackgroundColor(context.getResources().getColor(R.color.blue));

        // Unselected tab text is grey, selected text white.
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
    }

    // Terms and conditions shown before requesting permission for special auctions
    public void showTermsConditionsRequestAlert(final String registrationNo, final String auctionListingId, final String makeModel, final String communityNo, final String communityName) {

        // Not cancelable; it closes only through Agree, which goes on to the permission request,
        // or Disagree.
        final Dialog dialog = new Dialog(context);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.terms_conditions_request_permision, null);

        TextView agree = (TextView) subView.findViewById(R.id.tv_agree);
        TextView disagree = (TextView) subView.findViewById(R.id.tv_disagree);
        TextView terms_conditions_link = (TextView) subView.findViewById(R.id.tv_terms_conditions_link);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(subView);

        int widthDip = context.getResources().getDisplayMetrics().widthPixels;
        // Wider than the other dialogs: 90% of screen width and 60% of height.
        double dialogWidth = (double) widthDip * 0.9;
        int heightDip = context.getResources().getDisplayMetrics().heightPixels;
        double dialogHeight = (double) heightDip * 0.6;
        dialog.getWindow().setLayout((int) dialogWidth, (int) dialogHeight);
        dialog.show();

        terms_conditions_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper helper = new Helper();
                // Opens a fixed terms-and-conditions PDF address through
                // Helper.downloadVehicleList.
                helper.downloadVehicleList(context, "https://media.auction-portal.example/site/static/img/terms-and-conditions.pdf", view);
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestPermission(registrationNo, auctionListingId, makeModel, communityNo, communityName);
            }
        });

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
