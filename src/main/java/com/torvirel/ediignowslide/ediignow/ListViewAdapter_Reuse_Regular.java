/*
 * Renders each regular-event auction listing as a row and turns taps on it into server calls for
 * bid permission, watchlist changes, the bidding room, bid submission and a registration-report
 * download. A tap copies the listing into the shared submitquote object and sets one of the mode
 * flags REQUEST_PERMISSION, callingWatchList or VEHICLE_ROOM before a request is sent. getData
 * then picks its branch from those flags. A room reply opens the bid popup, which stores userInput
 * and its check boxes in fields that framedInput_submitquote reads, so a bid can only be built
 * after that popup exists. Report downloads go through getDataVahan to a PDF under Downloads.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.torvirel.ediignowslide.Helper.DBHelper;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.LazyLoader.ImageLoader;
import com.torvirel.ediignowslide.adapters.RequestPermisionAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBack;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.models.RequestPermissionPojo;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row built by getView captures its own list position and reads arl_listdata_regular
 * directly. getItem and getItemId return null and 0 and are not used by the row code. The data for
 * the one request in flight sits in instance fields that all rows share.
 */
public class ListViewAdapter_Reuse_Regular extends BaseAdapter {

    /**
     * Set by displayQuoteEventPopup each time the bid popup is built. framedInput_submitquote
     * reads the auto-quote box to pick the bidType it sends.
     */
    CheckBox regularq_autoquote_cb;
    CheckBox regularq_inspected_cb;
    Context context;
    LayoutInflater inflater;
    /**
     * The constructor stores the caller's list itself rather than a copy. getCount, getView and
     * every click handler index into it by position, and star clicks write the watchlisted flag
     * back into it.
     */
    List<ReusableListPojo_Regular> arl_listdata_regular = new ArrayList<ReusableListPojo_Regular>();
    Activity activity;
    AlertDialog alertDialog;
    Animation animblink;
    /**
     * Amount field of the bid popup built last. The plus, minus and inspected controls and the
     * validation dialog write it, and framedInput_submitquote parses it.
     */
    EditText userInput;
    /**
     * Overwritten by every getView call, so it holds the row built last. callFileOpenOption
     * anchors its snackbar to it.
     */
    View itemView;
    DBHelper dbh;
    /**
     * Snapshot of the tapped listing, rebuilt on each quote-button or star tap. Every framedInput
     * method and getData read it, so only one request's data is held at a time, and a new tap
     * before a reply arrives replaces it.
     */
    submitQuotePojoObject submitquote;
    private SearchActivityUpdated customButtonListner;
    customButtonListener customListner;
    customStarListener starListner;
    /**
     * Rewritten for every row getView builds, so it ends up holding the community of the row
     * rendered last, in the "['n']" form.
     */
    String communityNum = "";
    String communityName = "";
    /**
     * Set from the room reply. "2" pre-checks auto quote in the popup, and "1" blocks it.
     */
    String quoteType, vroom_vlimit;
    /**
     * Mode flags read by getData. Each request path sets its flag before sending so the reply is
     * read the right way. getData clears REQUEST_PERMISSION and VEHICLE_ROOM, and it clears
     * callingWatchList after calling the star listener.
     */
    public boolean REQUEST_PERMISSION = false;
    boolean callingWatchList = false;
    boolean isclicked = false;
    /**
     * Chooses add versus remove in executeStarRequest and is passed to the star listener as
     * isFromStar.
     */
    public boolean callingAddWatchList = false;
    boolean VEHICLE_ROOM = false;
    /** Set while the room of an auction that looked ended is reloaded once more. */
    boolean roomReloaded = false;
    private CallBack mCallBack;
    /**
     * Auction id that both star request bodies send. It is captured at tap time alongside
     * submitquote.
     */
    String star_auctionListId;

    /**
     * Only constructor that supplies a list, context and activity, and getView needs all three.
     */
    public ListViewAdapter_Reuse_Regular(Activity activity, Context context, List<ReusableListPojo_Regular> arl_listdata_a, CallBack mCallBack) {
        this.context = context;
        this.activity = activity;
        this.arl_listdata_regular = arl_listdata_a;
        this.mCallBack = mCallBack;
    }

    /**
     * Stores only mCallBack. Context and activity stay unset and the list stays the empty default,
     * so getCount is 0 and no rows are built.
     */
    public ListViewAdapter_Reuse_Regular(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public int getCount() {
        return arl_listdata_regular.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read arl_listdata_regular by index inside getView, so returning null here does not
        // affect rendering.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used. Each listener below
        // therefore captures this call's position and this row's own views.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.new_regularevent_list_adapter, parent, false);
        // One blink animation per row. It is started on the thumb icon only for Win and Lose rows.
        animblink = AnimationUtils.loadAnimation(activity, R.anim.blink);
        /*******define item views*********/
        TextView make_model_tv = (TextView) itemView.findViewById(R.id.regular_list_title_tv);
        TextView year_tv = (TextView) itemView.findViewById(R.id.regular_list_year_tv);
        TextView reg_tv = (TextView) itemView.findViewById(R.id.regular_list_reg_tv);
        TextView loc_tv = (TextView) itemView.findViewById(R.id.regular_list_location_tv);
        TextView current_quote_tv = (TextView) itemView.findViewById(R.id.regular_list_currentquoteval_tv);
        TextView startBid_tv = (TextView) itemView.findViewById(R.id.regular_list_startval_tv);
        TextView repoDate_tv = (TextView) itemView.findViewById(R.id.repoDate_shortlist_tv);
        TextView approved_price_tv = (TextView) itemView.findViewById(R.id.regular_list_agreementval_tv);
        TextView community_tv = (TextView) itemView.findViewById(R.id.regular_list_community_tv);
        TextView end_date_time_tv = (TextView) itemView.findViewById(R.id.regular_list_endtime_tv);
        TextView total_bids_tv = (TextView) itemView.findViewById(R.id.regular_list_totalquotesval_tv);
        TextView incrementPrice_tv = (TextView) itemView.findViewById(R.id.regular_list_quotesincrementval_tv);
        TextView currentQuote_quote_tv = (TextView) itemView.findViewById(R.id.regular_list_latestquoteamount_tv);
        TextView fullReport_tv = (TextView) itemView.findViewById(R.id.regular_list_viewreport_tv);
        final TextView submitQuote_bt = (TextView) itemView.findViewById(R.id.regular_list_submitquote_tv);
        final LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.winlosreg_shortlist_ll);
        final ImageView vehical_icon_iv = (ImageView) itemView.findViewById(R.id.regvehimage_shortlist_iv);
        final ImageView thumbImg = (ImageView) itemView.findViewById(R.id.regular_list_thumb);
        final ImageView star_iv = (ImageView) itemView.findViewById(R.id.regstar_shortlist_iv);
        TextView txt_approved = (TextView) itemView.findViewById(R.id.regular_list_approved_tv);
        TextView txt_downloadfile = (TextView) itemView.findViewById(R.id.download_file);
        ImageView tip_info = (ImageView) itemView.findViewById(R.id.tip_info);
        // These preferences are written for every row built. After a scroll they hold the index of
        // the row rendered last, not of a row the user picked.
        Helper.setPreferences("SESSIONNAME", "REGULAREVENT", activity);
        Helper.setPreferences("SESSIONINDEX", "" + arl_listdata_regular.get(position).getPosition(), activity);
        make_model_tv.setText(arl_listdata_regular.get(position).getMakeAndModel());
        make_model_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A make-and-model of the form "X | Y" is shown as Y first, then "MAKE & Model -
                // X". Without a bar the whole string is the heading. The same alert is bound to
                // the year, registration and location fields.
                if (arl_listdata_regular.get(position).getMakeAndModel().contains("|")) {
                    String make_model[] = arl_listdata_regular.get(position).getMakeAndModel().split("\\|");
                    Helper.displayAlert(activity, make_model[1].trim() + "\nMAKE & Model - " + make_model[0].trim() + "\nLAN :"+ arl_listdata_regular.get(position).getAgreementNo()+ "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                } else {
                    Helper.displayAlert(activity, arl_listdata_regular.get(position).getMakeAndModel() + "\nLAN :" + arl_listdata_regular.get(position).getAgreementNo() + "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                }
            }
        });

        LinearLayout community_details_ll = (LinearLayout) itemView.findViewById(R.id.community_details_ll);

        community_details_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("className1", "" + activity.getClass());

                // Opens the live list for this row's community with eventType "1". It does nothing
                // when the host is LiveVehicleList itself or BaseActivity. getClass compares exact
                // classes, so subclasses of either still navigate.
                if (activity.getClass() != LiveVehicleList.class) {
                    if (activity.getClass() != BaseActivity.class) {
                        Intent intent = new Intent(activity, LiveVehicleList.class);
                        // parseInt drops leading zeros, and it throws NumberFormatException for a
                        // non-numeric community number.
                        intent.putExtra("communityNo", Integer.parseInt(arl_listdata_regular.get(position).getCommunityNo()));
                        intent.putExtra("eventType", "1");
                        activity.startActivity(intent);
                    }
                }
            }
        });

        year_tv.setText(arl_listdata_regular.get(position).getYear());
        year_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arl_listdata_regular.get(position).getMakeAndModel().contains("|")) {
                    String make_model[] = arl_listdata_regular.get(position).getMakeAndModel().split("\\|");
                    Helper.displayAlert(activity, make_model[1].trim() + "\nMAKE & Model - " + make_model[0].trim() + "\nLAN :"+ arl_listdata_regular.get(position).getAgreementNo()+ "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                } else {
                    Helper.displayAlert(activity, arl_listdata_regular.get(position).getMakeAndModel() + "\nLAN :" + arl_listdata_regular.get(position).getAgreementNo() + "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                }
            }
        });
        repoDate_tv.setText(" " + arl_listdata_regular.get(position).getRepoDate());
        txt_approved.setText(" | " + itemView.getResources().getString(R.string.rs) + " " + arl_listdata_regular.get(position).getApprovedPrice());
        // Start, increment and current quote go through Helper.replaceDecimalAndAdComa, while the
        // approved price above is shown as received.
        startBid_tv.setText(" | " + itemView.getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(arl_listdata_regular.get(position).getStartPrice()));
        reg_tv.setText(arl_listdata_regular.get(position).getRegistrationNo());
        reg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arl_listdata_regular.get(position).getMakeAndModel().contains("|")) {
                    String make_model[] = arl_listdata_regular.get(position).getMakeAndModel().split("\\|");
                    Helper.displayAlert(activity, make_model[1].trim() + "\nMAKE & Model - " + make_model[0].trim() + "\nLAN :" + arl_listdata_regular.get(position).getAgreementNo() + "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                } else {
                    Helper.displayAlert(activity, arl_listdata_regular.get(position).getMakeAndModel() + "\nLAN :" + arl_listdata_regular.get(position).getAgreementNo() + "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                }
            }
        });
        loc_tv.setText(arl_listdata_regular.get(position).getLocation());
        loc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arl_listdata_regular.get(position).getMakeAndModel().contains("|")) {
                    String make_model[] = arl_listdata_regular.get(position).getMakeAndModel().split("\\|");
                    Helper.displayAlert(activity, make_model[1].trim() + "\nMAKE & Model - " + make_model[0].trim() + "\nLAN :" + arl_listdata_regular.get(position).getAgreementNo() + "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                } else {
                    Helper.displayAlert(activity, arl_listdata_regular.get(position).getMakeAndModel() + "\nLAN :" + arl_listdata_regular.get(position).getAgreementNo() + "\nLocation : " + arl_listdata_regular.get(position).getLocation() + "\nMileage : " + arl_listdata_regular.get(position).getMilage());
                }
            }
        });
        // approved_price_tv shows the agreement number, not a price.
        approved_price_tv.setText(" | " + arl_listdata_regular.get(position).getAgreementNo());
        community_tv.setText(arl_listdata_regular.get(position).getCommunityName());
        end_date_time_tv.setText("" + arl_listdata_regular.get(position).getEndDateAndTime());

        // Black text for community and end time is applied only inside LiveVehicleList.
        if (activity.getClass() == LiveVehicleList.class) {
            community_tv.setTextColor(Color.parseColor("#000000"));
            end_date_time_tv.setTextColor(Color.parseColor("#000000"));
        }
        total_bids_tv.setText(arl_listdata_regular.get(position).getTotalBids());
        incrementPrice_tv.setText(itemView.getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa((arl_listdata_regular.get(position).getIncrementPrice())));
        current_quote_tv.setText(" | " + itemView.getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(arl_listdata_regular.get(position).getCurrentQuote()));
        // Lose, Win and NA, in any letter case, each get their own background, label and thumb. A
        // null status is styled like NA, and any other value leaves the layout's defaults.
        if (arl_listdata_regular.get(position).getWinStatus() != null) {
            //losing
            if (arl_listdata_regular.get(position).getWinStatus().equalsIgnoreCase("Lose")) {
                layout.setBackgroundColor(Color.parseColor("#FF0000"));
                thumbImg.setBackgroundResource(R.drawable.ic_thumb_down);
                currentQuote_quote_tv.setText("Losing");
                thumbImg.startAnimation(animblink);
            }
            //winning
            else if (arl_listdata_regular.get(position).getWinStatus().equalsIgnoreCase("Win")) {
                layout.setBackgroundColor(Color.parseColor("#458B00"));
                thumbImg.setBackgroundResource(R.drawable.ic_thumb_up);
                currentQuote_quote_tv.setText("Winning");
                thumbImg.startAnimation(animblink);
            }
            //no participated
            else if (arl_listdata_regular.get(position).getWinStatus().equalsIgnoreCase("NA")) {
                currentQuote_quote_tv.setText(activity.getResources().getString(R.string.txt_not_participated_));
                currentQuote_quote_tv.setTextColor(Color.parseColor("#000000"));
                layout.setBackgroundColor(Color.parseColor("#FFFF00"));
                thumbImg.setVisibility(View.GONE);
            }
        } else {
            currentQuote_quote_tv.setText(activity.getResources().getString(R.string.txt_not_participated_));
            currentQuote_quote_tv.setTextColor(Color.parseColor("#000000"));
            layout.setBackgroundColor(Color.parseColor("#FFFF00"));
            thumbImg.setVisibility(View.GONE);
        }
        updateListImage(context, arl_listdata_regular.get(position).getImageLink(), vehical_icon_iv);

        Log.d("makemodel",arl_listdata_regular.get(position).getMakeAndModel());
        //set the properties for button
        submitQuote_bt.setText(arl_listdata_regular.get(position).getButtonText());
        Log.e("Button Text", "" + arl_listdata_regular.get(position).getButtonText());
        // Any of the three permission states overrides the win/lose styling above with the
        // no-permission message and a bordered background. This check must therefore stay after
        // that styling.
        if (submitQuote_bt.getText().toString().trim().equalsIgnoreCase("Request Permission") ||
                submitQuote_bt.getText().toString().trim().equalsIgnoreCase("Awaiting permission") ||
                submitQuote_bt.getText().toString().trim().equalsIgnoreCase("Permission denied")) {
            layout.setBackgroundResource(R.drawable.rounded_edge_rectangle_white_black);
            currentQuote_quote_tv.setTextColor(Color.parseColor("#000000"));
            currentQuote_quote_tv.setText(activity.getResources().getString(R.string.txt_no_have_permision));
        }
        Log.d("buyerpermission1", arl_listdata_regular.get(position).getButtonText());
        // Awaiting and denied states disable the button, so its click listener never runs. Request
        // Permission stays clickable and opens the request flow below.
        if (submitQuote_bt.getText().toString().trim().equalsIgnoreCase("Awaiting permission") ||
                submitQuote_bt.getText().toString().trim().equalsIgnoreCase("Permission denied")) {
            submitQuote_bt.setEnabled(false);
        } else
            submitQuote_bt.setClickable(true);


        submitQuote_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the button's current text. Request Permission starts the permission
                // flow, No Quotes does nothing, and any other text loads the bidding room. Both
                // active branches copy the row into submitquote first, because the request body is
                // built from it.
                if (submitQuote_bt.getText().toString().trim().equalsIgnoreCase("Request Permission")) {
                    submitquote = new submitQuotePojoObject();
                    submitquote.setImagepath(arl_listdata_regular.get(position).getImageLink());
                    submitquote.setYear(arl_listdata_regular.get(position).getYear());
                    // A current quote of "NA" is stored as "0" so validateMinus and the popup
                    // arithmetic can parse it with Integer.parseInt.
                    if (arl_listdata_regular.get(position).getCurrentQuote().equalsIgnoreCase("NA")) {
                        submitquote.setCurrentPrice("0");
                    } else {
                        submitquote.setCurrentPrice(arl_listdata_regular.get(position).getCurrentQuote());
                    }
                    submitquote.setMakeAndModel(arl_listdata_regular.get(position).getMakeAndModel());
                    submitquote.setRegistrationNo(arl_listdata_regular.get(position).getRegistrationNo());
                    submitquote.setLocation(arl_listdata_regular.get(position).getLocation());
                    submitquote.setCommunityName(arl_listdata_regular.get(position).getCommunityName());
                    submitquote.setCommunityNo(arl_listdata_regular.get(position).getCommunityNo());
                    submitquote.setTotalQuotes(arl_listdata_regular.get(position).getTotalBids());
                    submitquote.setAgreementNo(arl_listdata_regular.get(position).getAgreementNo());
                    submitquote.setStartPrice(arl_listdata_regular.get(position).getStartPrice());
                    submitquote.setIncrementPrice(arl_listdata_regular.get(position).getIncrementPrice());
                    submitquote.setAuctionListId(arl_listdata_regular.get(position).getAuctionListId());
                    // Communities whose name contains Helper.KGPL_AUCTION must accept terms first.
                    // The permission request is then sent from that dialog's agree button.
                    if (arl_listdata_regular.get(position).getCommunityName().contains(Helper.KGPL_AUCTION)) {
                        showTermsConditionsRequestAlert();
                    } else {
                        requestPermission();
                    }
                    // The auction is recorded as last seen at tap time, before any reply arrives.
                    updateLastSeen(arl_listdata_regular.get(position).getAuctionListId());
                } else if (!submitQuote_bt.getText().toString().trim().equalsIgnoreCase("No Quotes")) {
                    submitquote = new submitQuotePojoObject();
                    submitquote.setImagepath(arl_listdata_regular.get(position).getImageLink());
                    submitquote.setYear(arl_listdata_regular.get(position).getYear());
                    if (arl_listdata_regular.get(position).getCurrentQuote().equalsIgnoreCase("NA")) {
                        submitquote.setCurrentPrice("0");
                    } else {
                        submitquote.setCurrentPrice(arl_listdata_regular.get(position).getCurrentQuote());
                    }
                    submitquote.setMakeAndModel(arl_listdata_regular.get(position).getMakeAndModel());
                    submitquote.setRegistrationNo(arl_listdata_regular.get(position).getRegistrationNo());
                    submitquote.setLocation(arl_listdata_regular.get(position).getLocation());
                    submitquote.setCommunityName(arl_listdata_regular.get(position).getCommunityName());
                    submitquote.setCommunityNo(arl_listdata_regular.get(position).getCommunityNo());
                    submitquote.setTotalQuotes(arl_listdata_regular.get(position).getTotalBids());
                    submitquote.setAgreementNo(arl_listdata_regular.get(position).getAgreementNo());
                    submitquote.setStartPrice(arl_listdata_regular.get(position).getStartPrice());
                    submitquote.setIncrementPrice(arl_listdata_regular.get(position).getIncrementPrice());
                    submitquote.setAuctionListId(arl_listdata_regular.get(position).getAuctionListId());
                    updateLastSeen(arl_listdata_regular.get(position).getAuctionListId());
                    // The submit flow starts here. loadRegularVehicleRoom fetches the room,
                    // getData opens displayQuoteEventPopup, and that popup's submit sends the bid.
                    loadRegularVehicleRoom();

                }
            }
        });

        // "NA", "No Report" and "NIL" all mean no report. The label changes, and the click handler
        // below does nothing for them.
        if (arl_listdata_regular.get(position).getAivaluationReport().equalsIgnoreCase("NA") || arl_listdata_regular.get(position).getAivaluationReport().equalsIgnoreCase("No Report") || arl_listdata_regular.get(position).getAivaluationReport().equalsIgnoreCase("NIL")) {
            fullReport_tv.setText(activity.getResources().getString(R.string.btn_no_report));
        }
        fullReport_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!arl_listdata_regular.get(position).getAivaluationReport().equalsIgnoreCase("NA") && !arl_listdata_regular.get(position).getAivaluationReport().equalsIgnoreCase("No Report") && !arl_listdata_regular.get(position).getAivaluationReport().equalsIgnoreCase("NIL")) {

                    Intent i = new Intent(context, ViewReportActivity.class);
                    i.putExtra("report", arl_listdata_regular.get(position).getAivaluationReport());
                    activity.startActivity(i);
                }
            }
        });
        vehical_icon_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any link other than "NA" is opened in ViewReportActivity under the same "report"
                // extra the report button uses. "NA" shows an Image Not Found alert instead.
                if (!arl_listdata_regular.get(position).getImageLink().equalsIgnoreCase("NA")) {
                    Log.e("URL1111", arl_listdata_regular.get(position).getImageLink());
                    Intent openPdfViewActivity = new Intent(context, ViewReportActivity.class);
                    openPdfViewActivity.putExtra("report", arl_listdata_regular.get(position).getImageLink());
                    activity.startActivity(openPdfViewActivity);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Image Not Found");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        });


        //for star icon
        if (arl_listdata_regular.get(position).isWatchlisted()) {
            star_iv.setBackgroundResource(R.drawable.ic_star_black_24dp);
        } else {
            star_iv.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
        }
        final ImageView regstar_shortlist_iv = star_iv;
        star_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the quote button, the star snapshot also records the position, which
                // getData passes back to the star listener.
                submitquote = new submitQuotePojoObject();
                submitquote.setPosition(position);
                submitquote.setImagepath(arl_listdata_regular.get(position).getImageLink());
                submitquote.setYear(arl_listdata_regular.get(position).getYear());
                if (arl_listdata_regular.get(position).getCurrentQuote().equalsIgnoreCase("NA")) {
                    submitquote.setCurrentPrice("0");
                } else {
                    submitquote.setCurrentPrice(arl_listdata_regular.get(position).getCurrentQuote());
                }
                submitquote.setMakeAndModel(arl_listdata_regular.get(position).getMakeAndModel());
                submitquote.setRegistrationNo(arl_listdata_regular.get(position).getRegistrationNo());
                submitquote.setLocation(arl_listdata_regular.get(position).getLocation());
                submitquote.setCommunityName(arl_listdata_regular.get(position).getCommunityName());
                submitquote.setCommunityNo(arl_listdata_regular.get(position).getCommunityNo());
                submitquote.setTotalQuotes(arl_listdata_regular.get(position).getTotalBids());
                submitquote.setAgreementNo(arl_listdata_regular.get(position).getAgreementNo());
                submitquote.setStartPrice(arl_listdata_regular.get(position).getStartPrice());
                submitquote.setIncrementPrice(arl_listdata_regular.get(position).getIncrementPrice());
                submitquote.setAuctionListId(arl_listdata_regular.get(position).getAuctionListId());
                submitquote.setWatchlisted(arl_listdata_regular.get(position).isWatchlisted());
                // Watchlist state and icon flip locally before the server answers. The request
                // sends only star_auctionListId and the add or remove choice made here.
                callingWatchList = true;
                isclicked = arl_listdata_regular.get(position).isWatchlisted();
                star_auctionListId = arl_listdata_regular.get(position).getAuctionListId();
                // Example: a starred row (isWatchlisted true) sets callingAddWatchList to false,
                // clears the flag and calls the remove endpoint. An unstarred row does the
                // reverse.
                if (isclicked) {
                    isclicked = true;
                    callingAddWatchList = false;
                    arl_listdata_regular.get(position).setWatchlisted(false);
                    removewatchlist();
                    regstar_shortlist_iv.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
                } else {
                    isclicked = false;
                    callingAddWatchList = true;
                    arl_listdata_regular.get(position).setWatchlisted(true);
                    addtoWatchList();
                    regstar_shortlist_iv.setBackgroundResource(R.drawable.ic_star_black_24dp);
                }
            }
        });

        // Example: a community number "07" becomes "['7']".
        communityNum = "['" + Integer.parseInt(arl_listdata_regular.get(position).getCommunityNo()) + "']";
        communityName = arl_listdata_regular.get(position).getCommunityName();
        Log.e("communityNum", "=" + communityNum);
        Log.e("communityName", "=" + communityName);

        tip_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.toolTip(view,context.getResources().getString(R.string.tiptool_txt), context);
            }
        });

        txt_downloadfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the confirmation dialog. The download itself starts only from that
                // dialog's download button.
                setVahanConfirmation(position, arl_listdata_regular.get(position).getMakeAndModel());

            }
        });
        context.getTheme().applyStyle(R.style.toolTip, true);
        return itemView;
    }




    /**
     * The flag is set before sending so getData reads the reply as a permission answer.
     */
    public void requestPermission() {
        REQUEST_PERMISSION = true;
        executeServerReq_RP();
    }

    /**
     * Posts framedInput_requestPermission to URLs.REQ_PERMISSION. Both outcomes go through
     * getData: a network error becomes a status "error" object carrying the could-not-receive
     * message. With no network only a toast is shown, and REQUEST_PERMISSION stays set until the
     * next reply reaches getData.
     */
    private void executeServerReq_RP() {
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Requesting for Permission...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest requestFISData = new JsonObjectRequest(com.android.volley.Request.Method.POST, URLs.REQ_PERMISSION, framedInput_requestPermission(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getData(response);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        getData(new JSONObject("{\"status\": \"error\"}").put("message", activity.getString(R.string.could_not_receive_data)));
                        progressDialog.dismiss();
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
            // DefaultRetryPolicy(20000, 0, ...) means a single attempt with a 20 000 ms timeout
            // and no retries.
            requestFISData.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(requestFISData);
        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads submitquote, so the tap handler must fill it before requestPermission runs.
     * permissionType is always 2, and the community is sent as a string such as "['7']" rather
     * than a JSON array.
     */
    private JSONObject framedInput_requestPermission() {
        JSONObject rootObject = new JSONObject();
        String communityNumar = "['" + Integer.parseInt(submitquote.getCommunityNo()) + "']";
        try {
            rootObject.put("buyerId", Helper.getPreferences("userId", activity));
            rootObject.put("state", Helper.getPreferences("location", activity));
            rootObject.put("permissionType", 2);
            rootObject.put("regno", submitquote.getRegistrationNo());
            rootObject.put("auctionListId", submitquote.getAuctionListId());
            rootObject.put("makeModel", submitquote.getMakeAndModel());
            rootObject.put("mobile_no", "" + Helper.getPreferences("mobno", activity));
            rootObject.put("communityNoArray", "" + communityNumar);
            rootObject.put("community_name", "" + submitquote.getCommunityName());
            Log.e("requestpnReguler", "" + rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootObject;
    }

    /**
     * Called from both button branches with the tapped listing's id, after submitquote is filled.
     * A writable handle is opened and closed first, then the id is inserted into
     * LASTSEEN_REGULAR_MASTER through the same helper.
     */
    private void updateLastSeen(String auctionListId) {
        Log.e("auctionListId**", auctionListId);
        try {
            System.out.println("Going to create DB");
            dbh = new DBHelper(activity, "EDIIGNOW");
            dbh.getWritableDatabase();
            dbh.close();
            System.out.println("DONE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbh.insertintoTable(activity, "LASTSEEN_REGULAR_MASTER", new String[]{"LASTSEEN_REGULAR"}, new String[]{auctionListId});
    }

    /**
     * addtoWatchList and removewatchlist both call executeStarRequest. callingAddWatchList, set by
     * the star click, decides which endpoint and body are used.
     */
    private void addtoWatchList() {
        executeStarRequest();
    }

    /**
     * Add and remove bodies carry the same buyerId and auctionId pair; only the URL differs.
     */
    private JSONObject framedInput_adWatchlist() {
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("buyerId", Helper.getPreferences("userId", activity));
            rootObject.put("auctionId", star_auctionListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootObject;
    }

    private void removewatchlist() {
        executeStarRequest();
    }

    private JSONObject framedInput_removeWatchlist() {
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("buyerId", Helper.getPreferences("userId", activity));
            rootObject.put("auctionId", star_auctionListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootObject;
    }

    /**
     * Runs OkHttp inside an AsyncTask rather than the Volley queue used elsewhere, with 30 s
     * connect and write timeouts and a 60 s read timeout. URL and body are chosen on the calling
     * thread before the task starts. Without network only a toast appears and callingWatchList
     * stays true, so the next reply of any kind reaches the star branch of getData.
     */
    private void executeStarRequest() {
        JSONObject inputJson = new JSONObject();
        String url;
        if (callingAddWatchList) {
            url = URLs.ADDTOWATCHLIST_URL;
            inputJson = framedInput_adWatchlist();
        } else {
            url = URLs.REMOVEWATCHLIST_URL;
            inputJson = framedInput_removeWatchlist();
        }
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data from server...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.e("test", url);
            Log.e("test", inputJson.toString());

            final String requestJson = inputJson.toString();
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    // Starts as status "error", and an IOException leaves that in place. On any
                    // reply, whatever its HTTP code, the raw body text becomes the value of
                    // "status", so getData never sees the server's own fields.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject("{\"status\": \"error\"}");
                        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .build();
                        RequestBody body = RequestBody.create(JSON, requestJson);
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

                        // A blocking OkHttp call made on a background thread, so the progress
                        // dialog and getData run only after the server answers or the 30/60 s
                        // timeouts expire.
                        okhttp3.Response response = client.newCall(request).execute();
                        String result = response.body().string();
                        Log.e("test", result);
                        // the error status stays in place if wrapping the reply fails
                        JSONObject statusObject = new JSONObject();
                        statusObject.put("status", result);
                        jsonObject = statusObject;
                    } catch (JSONException e) {
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return jsonObject;
                }

                // Runs on the main thread, so the dialog can be dismissed and getData can touch
                // views.
                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    progressDialog.dismiss();
                    getData(jsonObject);
                }
            }.execute();

        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new ImageLoader is made per row, and the link is first rewritten by
     * Helper.replaceStringURL.
     */
    private void updateListImage(Context context, String imgURL, ImageView imgIcon) {
        ImageLoader imgLoader = new ImageLoader(context);
        String imgURLUpdated = Helper.replaceStringURL(imgURL);
        imgLoader.DisplayImage(imgURLUpdated, imgIcon);
    }

    /**
     * The host registers this listener to hear about successful bids. getData calls it with
     * submitquote's position.
     */
    public void setCustomButtonListnerReg(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * getData calls this after every star request reply, passing callingAddWatchList as isFromStar
     * and false as isTrue. The reply's status is not checked first.
     */
    public void setcustomStarListener(customStarListener listener) {
        this.starListner = listener;
    }

    public interface customButtonListener {
        public void onButtonClickListnerReg(int position, submitQuotePojoObject submitquote);
    }

    public interface customStarListener {
        public void onStarClickListner(int position, boolean isFromStar, boolean isTrue);
    }

    //----------------------------------submitQuote----------------------------------

    public void loadRegularVehicleRoom() {
        // Room mode makes executeServerReq post framedInput_vehicleRoom to URLs.RE_VEHICLE_ROOM,
        // and it makes getData open the bid popup from the reply.
        VEHICLE_ROOM = true;
        executeServerReq();
    }

    /**
     * The room request uses the key "auctionlistid", while the bid body uses "auctionListingId".
     */
    private JSONObject framedInput_vehicleRoom() {
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("buyerId", Helper.getPreferences("userId", activity));
            rootObject.put("auctionlistid", "" + submitquote.getAuctionListId());
            Log.e("updatedata_kim", rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (rootObject);
    }
    private String framedInput_submitquoteData() {
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("buyerId", Helper.getPreferences("userId", activity));
            rootObject.put("auctionlistid", submitquote.getAuctionListId());
            Log.e("updatedata", rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ("" + (rootObject));
    }

    /**
     * Returns true only when the typed amount is above current price plus one increment, so minus
     * can never take the amount below that floor. Example: current 50,000 and increment 1,000 give
     * a floor of 51000. 52000 passes and minus sets 51000; on the next press 51000 is not above
     * 51000, so the snackbar shows instead. Commas are stripped before parsing.
     */
    private boolean validateMinus() {

        if (userInput.getText().toString().trim().length() == 0) {
            Snackbar.make(userInput, "Please Check Inspected", Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            int sum = Integer.parseInt(submitquote.getCurrentPrice().replace(",", "")) + Integer.parseInt(submitquote.getIncrementPrice().replace(",", ""));
            int enteredAmt = Integer.parseInt(userInput.getText().toString().trim().replace(",", ""));
            if (enteredAmt > sum) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Single sender for both room and bid requests, with VEHICLE_ROOM picking URL and body. The
     * body is built before the network check, so in bid mode userInput and regularq_autoquote_cb
     * must already exist from a shown popup. Errors reach getData as a bare status "error" object.
     */
    private void executeServerReq() {
        JSONObject inputJson = new JSONObject();
        String url;
        if (VEHICLE_ROOM) {
            url = URLs.RE_VEHICLE_ROOM;
            inputJson = framedInput_vehicleRoom();
        } else {
            url = URLs.RE_BIDDING;
            inputJson = framedInput_submitquote();
        }
        Log.e("lee", url + " -> " + inputJson.toString());
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data from server...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest requestFISData = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, inputJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getData(response);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        getData(new JSONObject("{\"status\": \"error\"}"));
                        progressDialog.dismiss();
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
            requestFISData.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(requestFISData);
        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * bidAmount strips commas and a ".0" before parsing, so "51,000" and "51000.0" both send
     * 51000. With auto quote checked, bidType is "auto"; otherwise it is the auction id with
     * "_abso" appended.
     */
    private JSONObject framedInput_submitquote() {
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("buyerId", Helper.getPreferences("userId", activity));
            rootObject.put("auctionListingId", submitquote.getAuctionListId());
            rootObject.put("bidFrom", "ANDROID");
            rootObject.put("bidAmount", Integer.parseInt(userInput.getText().toString().trim().replace(",", "").replace(".0", "")));
            if (regularq_autoquote_cb.isChecked()) {
                rootObject.put("bidType", "auto");
            } else {
                rootObject.put("bidType", submitquote.getAuctionListId() + "_abso");
            }
            rootObject.put("source", "APP");
            rootObject.put("subSource", "ANDROID");
            rootObject.put("browser", "null");
            // browserVersion carries the app's version name from Helper.getVersionName.
            rootObject.put("browserVersion", Helper.getVersionName(context));
            rootObject.put("biddingScreen", "Bidding Page");

            rootObject.put("os", "" + Build.VERSION.RELEASE);
            rootObject.put("deviceName", Build.BRAND + " " + Build.MODEL);
            Log.e("bidding_kim", "" + rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootObject;
    }

    /**
     * Checks run in order and the first match wins: empty, exactly "0", above percentage but
     * within max (confirm dialog), then above max (rejected dialog offering max). Example with max
     * 200000 and percentage 150000: 120000 is sent at once, 160000 asks for confirmation, and
     * 250000 is rejected with a Submit 200000 choice. Only a true result lets the popup send; the
     * dialogs send on their own.
     */
    private boolean validate(String bidText, String vehicleName, Integer maxBidPrice, Integer percentage) {
        if (bidText.trim().length() == 0) {
            Helper.displayAlert(activity, "Please Check Inspected");
            return false;
        } else if (bidText.trim().equalsIgnoreCase("0")) {
            Toast.makeText(activity, "Please enter valid amount.", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((Integer.parseInt(bidText) > percentage) && maxBidPrice >= Integer.parseInt(bidText)) {
            showValidationPriceQuote(vehicleName, maxBidPrice, bidText, activity.getResources().getString(R.string.title_quote_alert), true, percentage);
            return false;
        } else if (Integer.parseInt(bidText) > maxBidPrice) {
            showValidationPriceQuote(vehicleName, maxBidPrice, bidText, activity.getResources().getString(R.string.title_quote_rejected), false, percentage);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Central reply handler for every request here, including the Vahan error path. The permission
     * block runs first and is not exclusive: control then continues to the watchlist, room or bid
     * branch, so a permission reply normally ends in the last branch and shows its message. A
     * JSONException from any required key is caught and only printed.
     */
    public void getData(JSONObject jsonObject) {
        try {
            if (REQUEST_PERMISSION) {
                REQUEST_PERMISSION = false;
                Log.e("hereres-rq", "" + "----------------" + jsonObject.toString());
                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                    List<RequestPermissionPojo> requestPermisionPojos = new ArrayList<>();
                    String contactName = "NA", mailId = "NA", locationRegion = "NA", mobile_no = "NA";
                    // Each contact field missing from an entry keeps the value from the previous
                    // entry, or "NA" for the first entry.
                    for (int i = 0; i < jsonObject.optJSONArray("requestDetails").length(); i++) {
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("contactName")) {
                            contactName = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("contactName");
                        }
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("mailId")) {
                            mailId = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("mailId");
                        }
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("locationRegion")) {
                            locationRegion = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("locationRegion");
                        }
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("mobile_no")) {
                            mobile_no = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("mobile_no");
                        }
                        requestPermisionPojos.add(new RequestPermissionPojo(contactName, mailId, locationRegion, mobile_no));
                    }
                }
            }
            // The star branch runs whatever the reply's status, since executeStarRequest wraps the
            // raw body as status.
            if (callingWatchList) {
                if (starListner != null) {
                    starListner.onStarClickListner(submitquote.getPosition(), callingAddWatchList, false);
                }
                callingWatchList = false;
            } else if (VEHICLE_ROOM) {
                // Cleared even when status is not SUCCESS, so the next reply is read as a bid
                // result, and before the popup is built, so a room fetch that the popup starts
                // again keeps its flag for its own reply.
                VEHICLE_ROOM = false;
                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                    Log.d("jsonObject", "" + jsonObject.toString());

                    // Defaults apply when the room reply omits a field: counts and limits are "0"
                    // and quoteType is "0". cblimit gets the currency prefix only when present.
                    // endDateAndTime and serverTime are read with getString, so a reply without
                    // them throws and no popup opens.
                    String totalbids = "0", vlimit = "0", cblimit = "0", currentQuote = "0", endDate, winStatus_text = "Your Last Quote";
                    String quoteWinLose = null, servTime;
                    int maxBidPrice, percentage;
                    if (jsonObject.has("totalbids")) {
                        totalbids = jsonObject.getString("totalbids");
                    }
                    if (jsonObject.has("vlimit")) {
                        vlimit = jsonObject.getString("vlimit");
                    }
                    if (jsonObject.has("cblimit")) {
                        cblimit = activity.getResources().getString(R.string.rs) + " " + jsonObject.getString("cblimit");
                    }
                    if (jsonObject.has("currentQuote")) {
                        currentQuote = jsonObject.getString("currentQuote");
                    }
                    if (jsonObject.has("quoteType")) {
                        quoteType = jsonObject.getString("quoteType");
                    } else {
                        quoteType = "0";
                    }
                    endDate = "" + jsonObject.getString("endDateAndTime");
                    // Lose and Win keep the Your Last Quote heading, which the popup later
                    // replaces with Losing or Winning. NA and a missing winStatus both map to "X"
                    // with the not-participated text.
                    if (jsonObject.has("winStatus")) {
                        if (jsonObject.getString("winStatus").equalsIgnoreCase("Lose")) {
                            quoteWinLose = "lose";
                            winStatus_text = "Your Last Quote";
                        } else if (jsonObject.getString("winStatus").equalsIgnoreCase("Win")) {
                            quoteWinLose = "win";
                            winStatus_text = "Your Last Quote";
                        } else if (jsonObject.getString("winStatus").equalsIgnoreCase("NA")) {
                            quoteWinLose = "X";
                            winStatus_text = activity.getResources().getString(R.string.txt_not_participated);
                        }
                    } else {
                        quoteWinLose = "X";
                        winStatus_text = activity.getResources().getString(R.string.txt_not_participated);
                    }
                    // Vehicle details come from submitquote rather than the reply, so they show
                    // what the row held when tapped.
                    String startBid = submitquote.getStartPrice();
                    String vehicle_name = submitquote.getMakeAndModel();
                    String year = submitquote.getYear();
                    String regNo = submitquote.getRegistrationNo();
                    String location = submitquote.getLocation();
                    String incrementPrice = submitquote.getIncrementPrice();
                    servTime = "" + jsonObject.getString("serverTime");
                    // optInt yields 0 when maxAmount or percentageAmount is missing or not
                    // numeric. validate compares bids against these two values.
                    maxBidPrice = jsonObject.optInt("maxAmount");
                    percentage = jsonObject.optInt("percentageAmount");
                    Log.e("servertime", "" + servTime);
                    Log.e("maxBidPrice", "" + maxBidPrice);
                    Log.e("percentageAmount", "" + percentage);
                    String vehicle_remarks = jsonObject.optString("remark");
                    displayQuoteEventPopup(activity, vehicle_name, startBid, year, regNo, location, totalbids, endDate, servTime, winStatus_text, currentQuote, quoteWinLose, vlimit, cblimit, incrementPrice, maxBidPrice, percentage, vehicle_remarks);
                }
            } else {
                Log.e("jsonObject_kim", "" + jsonObject);
                // A bid reply. SUCCESS notifies customListner and logs a BiddingSuccess event.
                // FAILURE logs BiddingFailure and hands the whole reply to
                // Helper.displayAlertRequestPermission with mCallBack. Any other status, SUCCESS
                // included, shows the reply's message.
                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                    if (customListner != null) {
                        customListner.onButtonClickListnerReg(submitquote.getPosition(), submitquote);
                    }
                    //for firebase
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("qoute_Success", "Regular Events ");
                    firebaseAnalytics.logEvent("BiddingSuccess", bundle);
                    firebaseAnalytics.setAnalyticsCollectionEnabled(true);
                }
                if (jsonObject.optString("status").equalsIgnoreCase("FAILURE")) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("qoute_Failure", "Regular Events ");
                    firebaseAnalytics.logEvent("BiddingFailure", bundle);
                    firebaseAnalytics.setAnalyticsCollectionEnabled(true);
                    Helper.displayAlertRequestPermission(activity, jsonObject, mCallBack);
                } else {
                    Helper.displayAlert(activity, jsonObject.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callOrPopupNumber(final List<RequestPermissionPojo> requestPermisionPojos) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.permision_alert, null);
        RecyclerView rec_list_permision = (RecyclerView) view.findViewById(R.id.rec_list_permision);
        Button btn_request_permision_call = (Button) view.findViewById(R.id.btn_request_permision_call);
        rec_list_permision.setLayoutManager(new LinearLayoutManager(context));
        rec_list_permision.setAdapter(new RequestPermisionAdapter(context, requestPermisionPojos, dialog));
        dialog.setContentView(view);
        dialog.show();
        btn_request_permision_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the bid popup from one room reply and stores its amount field and check boxes in
     * fields for the later submit. validEndDate compares the two "yyyy-MM-dd HH:mm:ss" strings: a
     * server time equal to or after the end time marks the auction ended. Text that fails to parse
     * leaves the auction open.
     */
    public void displayQuoteEventPopup(final Activity activity, final String vehicle_name, String startBid, String year, String regNo, String loc, String total_bids, String end_date, String serverTime, String winStatus_text,
                                       String currentQuote, final String quoteWinLose, String vlimit, String cblimit, String incrementpri, final int maxBidPrice, final int percentage, String vehicle_remarks) {

        Boolean validEndDate = true;
        try {
            Date new_end_date = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(end_date);
            Date today = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(serverTime);
            if (today.compareTo(new_end_date) >= 0) {
                validEndDate = false;
            }
        } catch (Exception e) {

        }

        View quoteView = LayoutInflater.from(activity).inflate(R.layout.submitquote_popup_regular, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(quoteView);
        userInput = (EditText) quoteView.findViewById(R.id.regularq_submitamout_et);
        LinearLayout quote_winloosebg_ll = (LinearLayout) quoteView.findViewById(R.id.quote_winloosebg_ll);
        TextView regular_make_tv = (TextView) quoteView.findViewById(R.id.regular_make_tv);
        TextView regular_year_tv = (TextView) quoteView.findViewById(R.id.regular_year_tv);
        TextView regular_loc_tv = (TextView) quoteView.findViewById(R.id.regular_loc_tv);
        TextView regular_reg_tv = (TextView) quoteView.findViewById(R.id.regular_reg_tv);
        TextView regular_increment_tv = (TextView) quoteView.findViewById(R.id.regular_increment_tv);
        TextView regular_totalquote_tv = (TextView) quoteView.findViewById(R.id.regular_totalquote_tv);
        TextView regular_endtime_tv = (TextView) quoteView.findViewById(R.id.regular_endtime_tv);
        TextView regular_servertime_tv = (TextView) quoteView.findViewById(R.id.regular_servertime_tv);
        TextView regularq_winlostext_tv = (TextView) quoteView.findViewById(R.id.regularq_winlostext_tv);
        TextView regular_current_tv = (TextView) quoteView.findViewById(R.id.regular_current_tv);
        ImageView regularq_thums_iv = (ImageView) quoteView.findViewById(R.id.regularq_thums_iv);
        TextView regularq_minus_tv = (TextView) quoteView.findViewById(R.id.regularq_minus_tv);
        TextView regularq_plus_tv = (TextView) quoteView.findViewById(R.id.regularq_plus_tv);
        TextView regular_startprice_tv = (TextView) quoteView.findViewById(R.id.regular_startprice_tv);
        TextView txt_notes_remarks = (TextView) quoteView.findViewById(R.id.txt_remarks_notes);
        TabLayout tabLayout = (TabLayout) quoteView.findViewById(R.id.tabLayout);
        Button regularq_submit_bt = (Button) quoteView.findViewById(R.id.regularq_submit_bt);
        TextView regularq_vehiclelimit_tv = (TextView) quoteView.findViewById(R.id.regularq_avavehlimt_tv);
        TextView regularq_buyerlimit_tv = (TextView) quoteView.findViewById(R.id.regularq_avabuylimit_tv);
        regularq_autoquote_cb = (CheckBox) quoteView.findViewById(R.id.regularq_autoquote_cb);
        regularq_inspected_cb = (CheckBox) quoteView.findViewById(R.id.regularq_inspected_cb);
        // Tabs are added before the selection listener is registered, so the first tab's colour
        // and the remarks text are set directly here and on the next line.
        setCustomTabSelection(tabLayout);
        txt_notes_remarks.setText(vehicle_remarks);

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Child 0 of a TabLayout is its strip of tab views, so indexing it by tab position
                // colours the tab itself: blue when selected, sub_grey when left.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                vg.getChildAt(tab.getPosition()).setBackgroundColor(context.getResources().getColor(R.color.blue));


                switch (tab.getPosition()) {
                    case 0:
                        //Check Remarks
                        txt_notes_remarks.setText(vehicle_remarks);
                        break;
                    case 1:
                        //Check Notes
                        txt_notes_remarks.setText(context.getResources().getString(R.string.regular_notes));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverting previous selection.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                vg.getChildAt(tab.getPosition()).setBackgroundColor(context.getResources().getColor(R.color.sub_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // quoteType "2" starts with auto quote on. For "1" the change listener reverts any change
        // to unchecked and shows an alert, and other values leave the box free.
        if (quoteType.equalsIgnoreCase("2")) {
            regularq_autoquote_cb.setChecked(true);
        } else {
            regularq_autoquote_cb.setChecked(false);
        }
        regularq_autoquote_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (quoteType.equalsIgnoreCase("1")) {
                    regularq_autoquote_cb.setChecked(false);
                    Helper.displayAlert(context, "Auto bid feature not available for current Auction");
                }
            }
        });


        regularq_inspected_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking inspected fills the amount with the shown current quote plus one
                // increment, and unticking clears it, so plus and validate then report Please
                // Check Inspected. Example: if the label shows the currency sign and 50,000 and
                // the increment is 1,000, the digits give 50000 and the field becomes 51000. Both
                // total-quotes branches compute the same value.
                if (regularq_inspected_cb.isChecked()) {
                    if (validateWinStatus()) {
                        if (Integer.parseInt(submitquote.getTotalQuotes()) == 0) {
                            String sel = "" + (Integer.parseInt(regular_current_tv.getText().toString().replaceAll("[^0-9]", "")) + Integer.parseInt(submitquote.getIncrementPrice().replace(",", "")));
                            userInput.setText(sel);
                        } else if (Integer.parseInt(submitquote.getTotalQuotes()) > 0) {
                            String sel = "" + (Integer.parseInt(regular_current_tv.getText().toString().replaceAll("[^0-9]", "")) + Integer.parseInt(submitquote.getIncrementPrice().replace(",", "")));
                            userInput.setText(sel);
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

        regular_make_tv.setText(vehicle_name);
        regular_year_tv.setText(year);
        regular_loc_tv.setText("  " + loc);
        regular_reg_tv.setText("  " + regNo);
        regular_totalquote_tv.setText(total_bids);
        regular_startprice_tv.setText(activity.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(startBid));
        regular_endtime_tv.setText(end_date);
        regular_servertime_tv.setText(serverTime);
        regularq_winlostext_tv.setText(winStatus_text);
        regular_current_tv.setText(activity.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(currentQuote));
        regularq_vehiclelimit_tv.setText(vlimit);
        regularq_buyerlimit_tv.setText(cblimit);
        regular_increment_tv.setText(activity.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(incrementpri));
        // Lose and win styling replaces the heading with Losing or Winning and blinks the thumb.
        // "X" keeps the not-participated text, in black on yellow.
        if (quoteWinLose.equalsIgnoreCase("lose")) {
            //losing
            quote_winloosebg_ll.setBackgroundResource(R.color.red);
            regularq_winlostext_tv.setText("Losing");
            regularq_thums_iv.setBackgroundResource(R.drawable.ic_redthumb);
            regularq_thums_iv.startAnimation(animblink);
        } else if (quoteWinLose.equalsIgnoreCase("win")) {
            //winning
            quote_winloosebg_ll.setBackgroundResource(R.color.green);
            regularq_winlostext_tv.setText("Winning");
            regularq_thums_iv.setBackgroundResource(R.drawable.ic_greenthumb);
            regularq_thums_iv.startAnimation(animblink);
        } else if (quoteWinLose.equalsIgnoreCase("X")) {
            //not participated
            regularq_thums_iv.setBackgroundResource(R.drawable.noparticipate);
            quote_winloosebg_ll.setBackgroundResource(R.color.yellow);
            regularq_winlostext_tv.setTextColor(Color.parseColor("#000000"));
        }
        // Submit sends only when validate returns true. The room flag is cleared first so
        // executeServerReq builds a bid from userInput and the check boxes.
        regularq_submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate(userInput.getText().toString(), vehicle_name, Integer.valueOf(maxBidPrice), Integer.valueOf(percentage))) {
                    alertDialog.dismiss();
                    VEHICLE_ROOM = false;
                    executeServerReq();
                }
            }
        });
        alert.setCancelable(true);
        // After the end time the dialog is never created. The vehicle room is reloaded once
        // instead, which re-reads server time and state; if that reply is past the end time too,
        // the toast says so.
        if (validEndDate)
            alertDialog = alert.create();
        else if (!roomReloaded) {
            roomReloaded = true;
            loadRegularVehicleRoom();
        } else {
            roomReloaded = false;
            Toast.makeText(context, "Auction end time reached", Toast.LENGTH_SHORT).show();
        }

        if (validEndDate)
            alertDialog.show();

        // Example: with 53000 typed and an increment of 1,000, minus gives 52000, as long as 53000
        // is above current price plus increment.
        regularq_minus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateMinus()) {
                    if (userInput.getText().toString().length() > 0) {
                        String sel = "" + (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) - Integer.parseInt(submitquote.getIncrementPrice().replace(",", "")));
                        userInput.setText(sel);
                    }
                } else {
                    Snackbar.make(userInput, "Your quote cannot be less then current price", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Plus only needs a non-empty amount and adds one increment, so 52000 becomes 53000 with
        // an increment of 1,000. Amounts above max are caught later by validate.
        regularq_plus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    if (userInput.getText().toString().length() > 0) {
                        String sel = "" + (Integer.parseInt(userInput.getText().toString().trim().replace(",", "")) + Integer.parseInt(submitquote.getIncrementPrice().replace(",", "")));
                        userInput.setText(sel);
                    }
                }
            }
        });
    }

    /**
     * Used by the plus button, and only checks that an amount was entered.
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
     * Shared by the confirm and rejected cases of validate, sized to 80% by 60% of the screen.
     * Confirm sends the entered bid, Submit <max> sends max, and Change bid reveals a field
     * accepting 1 to max. Each sending path writes userInput, closes this dialog and the bid
     * popup, clears VEHICLE_ROOM and calls executeServerReq without running validate again.
     */
    private void showValidationPriceQuote(String vehicle_name, Integer max, String enteredBid, String title, boolean isBidExceeds,
                                          int percentage) {


        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.validation_quote_price, null);


        RelativeLayout rel_change_bid = view.findViewById(R.id.rel_change_bid);
        TextView txt_titvehicle_name = view.findViewById(R.id.txt_titvehicle_name);
        TextView txt_max_bid_val = view.findViewById(R.id.txt_max_bid_val);
        TextView txt_entered_bid_val = view.findViewById(R.id.txt_entered_bid_val);
        TextView txt_guarentee_amount = view.findViewById(R.id.txt_guarentee_amount);
        TextView txt_changeid = view.findViewById(R.id.txt_changeid);
        TextView txt_YES = view.findViewById(R.id.txt_YES);
        TextView txt_submit = view.findViewById(R.id.txt_submit);
        TextInputLayout text_input_amount = (TextInputLayout) view.findViewById(R.id.text_input_amount);
        EditText input_amount = (EditText) view.findViewById(R.id.input_amount);
        if (vehicle_name.contains("|")) {
            // Only the part before the first "|" is shown as the heading.
            txt_titvehicle_name.setText(vehicle_name.substring(0, vehicle_name.indexOf("|")));
        } else {
            txt_titvehicle_name.setText(vehicle_name);
        }
        txt_max_bid_val.setText("" + max);

        txt_entered_bid_val.setText(enteredBid);

        txt_guarentee_amount.setText(title);

        ImageView closeAlert = view.findViewById(R.id.closeAlert);

        if (isBidExceeds) {
            txt_YES.setText("Confirm");
        } else {
            txt_YES.setText("Submit " + max);
        }

        dialog.setContentView(view);

        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.80);

        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.60);
        dialog.getWindow().setLayout(width, height);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        input_amount.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Clears the field error as soon as the amount changes.
                text_input_amount.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        txt_changeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_change_bid.setVisibility(View.VISIBLE);

            }
        });

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom amounts are checked for empty, then zero, then above max. Example with
                // max 200000: 0 shows the valid-amount error, 210000 shows the max error ending in
                // 200000, and 180000 is sent even though it is above the percentage amount.
                if (input_amount.getText().toString().trim().isEmpty()) {
                    text_input_amount.setError(activity.getResources().getString(R.string.hint_enter_amount_error));
                } else if (Integer.parseInt(input_amount.getText().toString().trim()) == 0) {
                    text_input_amount.setError(activity.getResources().getString(R.string.hint_enter_valid_amount));
                } else if (Integer.parseInt(input_amount.getText().toString().trim()) > max) {
                    text_input_amount.setError(activity.getResources().getString(R.string.max_bid_error) + String.valueOf(max));
                } else {
                    userInput.setText("" + input_amount.getText().toString().trim());
                    dialog.dismiss();
                    // The bid popup may already be gone, so it is dismissed only if it is showing.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    VEHICLE_ROOM = false;
                    executeServerReq();
                }
            }
        });
        txt_YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBidExceeds true (bid within max) keeps the entered bid; false (bid above max)
                // replaces it with max.
                if (isBidExceeds) {
                    userInput.setText("" + enteredBid);
                } else {
                    userInput.setText("" + max);
                }
                dialog.dismiss();

                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                VEHICLE_ROOM = false;
                executeServerReq();
            }
        });

        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*vahan details*/
    private void executeVahanApiReq(String communityNo, String registrationNo, String billAmount, String model_name) {
        // Posts community, buyer, registration and amount to URLs.VAHAN_API as a single 20 s
        // attempt. A reply goes to getDataVahan. A network error goes to getData as status "error"
        // and is read under whichever mode flags are set at that moment.
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();


            Log.e("vahanURL", "" + URLs.VAHAN_API);
            // framedInputVahan is built twice, once for this log and once for the request.
            Log.e("vahanInput", "" + framedInputVahan(communityNo, registrationNo, billAmount));

            JsonObjectRequest requestFISData = new JsonObjectRequest(com.android.volley.Request.Method.POST, URLs.VAHAN_API, framedInputVahan(communityNo, registrationNo, billAmount), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getDataVahan(response, model_name);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        getData(new JSONObject("{\"status\": \"error\"}"));
                        progressDialog.dismiss();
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
            requestFISData.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(requestFISData);
        } else {
            Toast.makeText(context, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every value is sent as a string. amount is the row's current quote as listed, which may be
     * "NA".
     */
    private JSONObject framedInputVahan(String communityNo, String registrationNo, String billAmount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("communityNo", "" + communityNo);
            jsonObject.put("buyerId", "" + Helper.getPreferences("userId", context));
            jsonObject.put("registrationNo", "" + registrationNo);
            jsonObject.put("amount", "" + billAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * status is read as a boolean here. True means "response" holds the report as Base64, which is
     * decoded to raw PDF bytes; otherwise the server's message is shown.
     */
    private void getDataVahan(JSONObject jsonObject, String model_name) {

        if (jsonObject.optBoolean("status")) {
            byte[] data = Base64.decode(jsonObject.optString("response"), Base64.DEFAULT);
            vahanFile(data, model_name);
        } else {
            errorVahanAlert(jsonObject.optString("message"));
        }
    }


    /**
     * Writes the report to Downloads/Vehicle Registration Report as model_name plus ".pdf", where
     * model_name is make and model, "_" and the auction id. mkdir creates only that last folder
     * and keeps an existing one. A failed write is only printed and no snackbar appears, but the
     * analytics event after the try is logged either way.
     */
    private void vahanFile(byte[] data, String model_name) {
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File cacheDir = new File(folder, "Vehicle Registration Report");
        cacheDir.mkdir();

        String fileName = model_name + ".pdf";
        File pdfFile = new File(cacheDir, fileName);
        try {
            // Example: a make and model "A/B" with auction id 12 gives the path Vehicle
            // Registration Report/A/B_12.pdf, whose parent is folder A. The check fails and
            // FileNotFoundException is thrown before anything is created.
            if (!isInReportFolder(cacheDir, pdfFile)) {
                throw new FileNotFoundException(fileName);
            }
            // createNewFile does nothing when the file exists, and FileOutputStream then
            // overwrites it, so a second download of the same listing replaces the first.
            pdfFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(pdfFile);
            fos.write(data);
            fos.close();
            callFileOpenOption(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //for firebase
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("vahan_registration_download", "Downloaded Registration Doc.");
        firebaseAnalytics.logEvent("DownloadedRegistrationDoc", bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Compares canonical paths, which resolves ".." and links, so the file must sit directly in
     * the folder. An IOException counts as outside the folder.
     */
    private boolean isInReportFolder(File folder, File file) {
        try {
            return folder.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The snackbar is anchored to itemView, the row built last, and stays up 8000 ms, overriding
     * LENGTH_LONG. Its action opens the file by name.
     */
    private void callFileOpenOption(final String fileName) {
        String string_msg = "<font color=\"#ffffff\">" + "File Downloaded Successfully." + "</font>";
        String view_file = "<font color=\"#ffffff\">" + "VIEW FILE" + "</font>";
        Snackbar.make(itemView, Html.fromHtml(string_msg), Snackbar.LENGTH_LONG)
                .setAction(Html.fromHtml(view_file), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPDF(fileName);
                    }
                })
                .setDuration(8000)
                .show();
    }

    private String dateFormate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dtf.format(calendar.getTime());
    }

    /**
     * Rebuilds the path from the file name and runs the same folder check as vahanFile, returning
     * without a message when it fails.
     */
    public void viewPDF(String fileName) {

        // allow handing a file:// Uri to another app on API 24+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            try {
                // Calls the hidden StrictMode method by reflection. Any failure is printed, and
                // the file Uri is sent anyway.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The subpath is passed as the type argument, so both paths resolve under the public
        // Downloads folder.
        File storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Vehicle Registration Report/" + fileName);
        File reportFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Vehicle Registration Report");
        if (!isInReportFolder(reportFolder, storagePath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(storagePath), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // A chooser wraps the view intent. When no app can open a PDF, the toast below is shown
        // instead.
        Intent intent2 = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(intent2);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application available to view File", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable alert with an OK button. Any exception while building or showing it
     * is swallowed.
     */
    private void errorVahanAlert(String errorMsg) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("" + errorMsg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            if (errorMsg != null && errorMsg != "") {
                alert.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Confirmation dialog, 80% by 60% of the screen, that back or an outside tap cannot dismiss.
     * The heading shows the make before "|" in brackets; without a bar the layout's own text
     * stays. Download reads the row again by position when pressed, so it uses the listing's
     * current data.
     */
    private void setVahanConfirmation(final int position, final String make_model) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.vahan_download_alert, null);

        TextView download_file = (TextView) view.findViewById(R.id.download_file);
        TextView cancel_vahal = (TextView) view.findViewById(R.id.cancel_vahal);
        ImageView closeAlert = (ImageView) view.findViewById(R.id.closeAlert);
        TextView make_model_txt = (TextView) view.findViewById(R.id.make_model);
        if (make_model.contains("|")) {
            make_model_txt.setText("(" + make_model.substring(0, make_model.indexOf("|")) + ")");
        }
        dialog.setContentView(view);

        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.80);

        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.60);
        dialog.getWindow().setLayout(width, height);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();


        download_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String communuty_no = arl_listdata_regular.get(position).getCommunityNo();
                String registration_no = arl_listdata_regular.get(position).getRegistrationNo();
                String currentQuote = arl_listdata_regular.get(position).getCurrentQuote();
                // Example: make and model "X" with auction id 12 gives the file name X_12.pdf.
                String model_name = arl_listdata_regular.get(position).getMakeAndModel() + "_" + arl_listdata_regular.get(position).getAuctionListId();
                executeVahanApiReq(communuty_no, registration_no, currentQuote, model_name);
                dialog.dismiss();

            }
        });

        cancel_vahal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Adds Remarks, then Notes, so tabs 0 and 1 match the switch in the popup's listener. Tab text
     * is grey when unselected and white when selected.
     */
    private void setCustomTabSelection(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("Remarks"));
        tabLayout.addTab(tabLayout.newTab().setText("Notes"));
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        vg.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.blue));

        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));

    }

    /**
     * Terms dialog shown before a permission request for communities matched by
     * Helper.KGPL_AUCTION. Agree closes it and calls requestPermission, which reads the
     * submitquote filled by the tap. Disagree only closes it, so no request is sent. The link
     * button downloads the terms document through Helper.
     */
    public void showTermsConditionsRequestAlert() {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.terms_conditions_request_permision, null);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_disagree = view.findViewById(R.id.tv_disagree);
        TextView tv_terms_conditions_link = view.findViewById(R.id.tv_terms_conditions_link);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(view);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);

        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.60);
        dialog.getWindow().setLayout(width, height);
        dialog.show();
        tv_terms_conditions_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper helper = new Helper();
                helper.downloadVehicleList(context, "https://media.auction-portal.example/site/static/img/auction-terms-and-process.pdf", v);
            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestPermission();
            }
        });

        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
