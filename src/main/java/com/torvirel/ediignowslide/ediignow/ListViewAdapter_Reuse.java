/*
 * Binds a list of quote-event vehicle rows into views and runs the actions each row offers: the
 * watchlist star, a bid permission request, the quote popup with its price checks, report viewing
 * and a registration PDF download. A click copies the row's data into the shared submitquote
 * snapshot. It then sets one of the flags REQUEST_PERMISSION, VEHICLE_ROOM or callingWatchList and
 * starts a server call. The reply, or a synthetic error status when the call fails, comes back
 * through getData, which reads those flags: a watchlist reply goes to the star listener, a vehicle
 * room reply opens the quote popup, and any other reply is handled as a quote result. Because the
 * snapshot and the flags live on the adapter rather than on a row, one action is expected to
 * finish before the next one starts.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.tomergoldst.tooltips.ToolTipsManager;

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
 * Row views are rebuilt on every getView call, and each handler reads from arl_listdata by its
 * captured position, so a row holds no state of its own; onTipDismissed is the one TipListener
 * callback and has an empty body.
 */
public class ListViewAdapter_Reuse extends BaseAdapter implements ToolTipsManager.TipListener {

    /**
     * Replaced in the constructor by the caller's own list reference, so changes the caller makes
     * to that list are seen by getCount and getView.
     */
    List<ReusableListPojo> arl_listdata = new ArrayList<>();
    boolean isclicked = false;
    boolean ischecked = false;
    Context context;
    LayoutInflater inflater;
    /**
     * The quote popup last built by displayQuoteEventPopup; the submit button and the price check
     * dialog close it before sending the quote.
     */
    AlertDialog alertDialog;
    /**
     * Amount field of the latest quote popup; validate and framedInput_submitquote parse its text,
     * and the price check dialog writes a corrected amount into it before sending.
     */
    EditText userInput;
    /**
     * Holds the row that getView inflated last; callFileOpenOption anchors its snackbar to this
     * view, so the message attaches to whichever row was built most recently.
     */
    View itemView;
    customStarListener starListner;
    customButtonListener customListner;
    /**
     * Loaded again on each getView; the quote popup reuses the instance left here for its thumb
     * icon, which works because a popup always starts from a row click.
     */
    Animation animblink;
    /**
     * Taken from totalVechicleLimit of the last SUCCESS vehicle room reply.
     */
    String totalvehiclelimit;
    /**
     * Snapshot of the clicked row, filled by the row button and star handlers; the request body
     * builders and getData read it, so it always reflects the most recent click.
     */
    submitQuotePojoObject submitquote;
    /**
     * Routes the next getData call into the permission-reply handling; requestPermission sets it
     * and that handling clears it.
     */
    public boolean REQUEST_PERMISSION = false;
    /**
     * Chooses between the vehicle room fetch and the quote submission in executeServerReq, and in
     * getData separates a room reply from a quote reply. updateVehicleRoom_QuoteEvent sets it; it
     * is cleared before a quote is sent and when a room reply arrives.
     */
    public boolean VEHICLE_ROOM = false;
    /** Set while the room of an auction that looked ended is fetched once more. */
    boolean roomFetchedAgain = false;
    /**
     * Picks the add or remove watchlist URL in executeStarRequest and is passed to the star
     * listener as the row's new watchlisted state.
     */
    public boolean callingAddWatchList = false;
    /**
     * While set, getData hands the reply to the star listener, clears the flag and returns without
     * any other handling.
     */
    boolean callingWatchList = false;
    /**
     * Auction id put into both watchlist request bodies; the star click or toggelStar sets it
     * before the request is built.
     */
    String star_auctionListId;
    DBHelper dbh;
    ToolTipsManager mToolTipsManager;
    /**
     * Community number wrapped as a one-element array string. For example, communityNo "0412"
     * gives "['412']", because parseInt drops leading zeros. It is sent with permission requests
     * and compared in the popup's Notes tab.
     */
    String communityNum;
    String communityName;
    Activity activity;
    LinearLayout rooylyout;
    /**
     * Passed to Helper.displayAlertRequestPermission when a quote reply reports FAILURE.
     */
    private CallBack mCallBack;

    /**
     * activity serves dialogs, preferences and new screens, while context serves the inflater,
     * toasts, the request queue and resources.
     */
    public ListViewAdapter_Reuse(Activity activity, Context context, List<ReusableListPojo> arl, CallBack mCallBack) {
        this.context = context;
        this.activity = activity;
        arl_listdata = arl;
        this.mCallBack = mCallBack;
    }

    /**
     * The row count follows the shared list directly; getItem and getItemId return fixed values
     * because rows are reached by index into arl_listdata.
     */
    public int getCount() {
        return arl_listdata.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh quote_adapter row on each call, without using convertView, fills it from
     * arl_listdata at position and wires its click handlers. The handlers capture position, so
     * they read whatever list entry sits at that index when clicked.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(
                R.layout.quote_adapter, parent, false);
        mToolTipsManager = new ToolTipsManager();

        animblink = AnimationUtils.loadAnimation(activity, R.anim.blink);


        rooylyout = (LinearLayout) itemView.findViewById(R.id.rootlayout);
        final LinearLayout communityLl = itemView.findViewById(R.id.quote_adapter_community_ll);
        TextView titlevehicle = (TextView) itemView
                .findViewById(R.id.title_shortlist_tv);
        TextView starprice = (TextView) itemView
                .findViewById(R.id.startprice_shortlist_tv);
        TextView repodate = (TextView) itemView
                .findViewById(R.id.repoDate_shortlist_tv);

        TextView lastquotedRs = (TextView) itemView.findViewById(R.id.quote_adapter_year);
        TextView lastquoted = (TextView) itemView.findViewById(R.id.quote_adapter_regno);
        TextView startamt = (TextView) itemView.findViewById(R.id.quote_adapter_location);
        TextView locationTxt = (TextView) itemView.findViewById(R.id.approvdprise_qe_tv);

        TextView lastquotedamt = (TextView) itemView
                .findViewById(R.id.agrimentno_shortlist_tv);
        TextView latestquote = (TextView) itemView
                .findViewById(R.id.communityno_shortlist_tv);
        TextView latestquotetxt = (TextView) itemView
                .findViewById(R.id.endtime_shortlist_tv);
        TextView yourquotetxt = (TextView) itemView
                .findViewById(R.id.totalquotesreceived_shortlist_tv);
        TextView winningstatustxt = (TextView) itemView
                .findViewById(R.id.myquotesleft_shortlist_tv);
        TextView guaranteeamount = (TextView) itemView
                .findViewById(R.id.latestquote_shortlisted_tv);
        final TextView appqprice = (TextView) itemView
                .findViewById(R.id.lastest_quoted_shortlist_tv);

        TextView vahandownload = (TextView) itemView
                .findViewById(R.id.download_file);
        final ImageView tipDetailIv = (ImageView) itemView
                .findViewById(R.id.tip_info);
        final ImageView thumbsimg = (ImageView) itemView
                .findViewById(R.id.quote_adapter_thumbs);
        final ImageView startImg = (ImageView) itemView
                .findViewById(R.id.star_shortlist_iv);

        // The star icon starts from the row's watchlisted flag; the star click below flips both
        // the flag and the icon.
        if (arl_listdata.get(position).isWatchListed()) {
            startImg.setBackgroundResource(R.drawable.ic_star_black_24dp);
        } else {
            startImg.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
        }
        ImageView vehImg = (ImageView) itemView
                .findViewById(R.id.vehimage_shortlist_iv);
        vehImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A detailed image link of "NA", in any case, means no image and shows an alert;
                // any other value opens ViewReportActivity with the link as the report extra.
                if (!arl_listdata.get(position).getDetailedImageLink().equalsIgnoreCase("NA")) {
                    Intent intent = new Intent(context, ViewReportActivity.class);
                    intent.putExtra("report", arl_listdata.get(position).getDetailedImageLink());
                    activity.startActivity(intent);
                } else {
                    android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
                    alert.setMessage("Image Not Found");
                    alert.setPositiveButton("OK", null);
                    alert.show();
                }
            }
        });

        LinearLayout winorloose = (LinearLayout) itemView
                .findViewById(R.id.winlos_shortlist_ll);
        TextView btnqeclose = (TextView) itemView
                .findViewById(R.id.searchqe_quotelist_tv);

        TextView btnviewreport = (TextView) itemView
                .findViewById(R.id.search_viewreport_tv);
        // These session keys are written for every row built, so SESSIONINDEX ends up holding the
        // position value of the last row getView produced.
        Helper.setPreferences("SESSIONNAME", "QUOTEEVENT", activity);
        Helper.setPreferences("SESSIONINDEX", arl_listdata.get(position).getPosition() + "", activity);
        // The title, year, registration and location views all open the same summary alert of RC,
        // make and model, agreement number, location and mileage.
        titlevehicle.setText(arl_listdata.get(position).getMakeAndModel() + " |  RC - " + arl_listdata.get(position).getRcReport());
        titlevehicle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.displayAlert(activity, "RC - " + arl_listdata.get(position).getRcReport() + "\nMAKE & MODEL -" + arl_listdata.get(position).getMakeAndModel() + "\nLAN : " + arl_listdata.get(position).getAgreementNo() + " \nLocation : " + arl_listdata.get(position).getLocation() + " \nMileage : " + arl_listdata.get(position).getMilage());
            }
        });
        lastquotedRs.setText(arl_listdata.get(position).getYear());
        lastquotedRs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.displayAlert(activity, "RC - " + arl_listdata.get(position).getRcReport() + "\nMAKE & MODEL -" + arl_listdata.get(position).getMakeAndModel() + "\nLAN : " + arl_listdata.get(position).getAgreementNo() + " \nLocation : " + arl_listdata.get(position).getLocation() + " \nMileage : " + arl_listdata.get(position).getMilage());
            }
        });
        repodate.setText(arl_listdata.get(position).getRepoDate());
        // Every ".0" is removed before formatting. For example, "150000.0" becomes "150000" before
        // Helper.replaceDecimalAndAdComa adds separators.
        starprice.setText(" | " + itemView.getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(arl_listdata.get(position).getStartPrise().replace(".0", "")));
        lastquoted.setText(arl_listdata.get(position).getRegNo());
        lastquoted.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.displayAlert(activity, "RC - " + arl_listdata.get(position).getRcReport() + "\nMAKE & MODEL -" + arl_listdata.get(position).getMakeAndModel() + "\nLAN : " + arl_listdata.get(position).getAgreementNo() + " \nLocation : " + arl_listdata.get(position).getLocation() + " \nMileage : " + arl_listdata.get(position).getMilage());
            }
        });
        startamt.setText(arl_listdata.get(position).getLocation());
        startamt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.displayAlert(activity, "RC - " + arl_listdata.get(position).getRcReport() + "\nMAKE & MODEL -" + arl_listdata.get(position).getMakeAndModel() + "\nLAN : " + arl_listdata.get(position).getAgreementNo() + " \nLocation : " + arl_listdata.get(position).getLocation() + " \nMileage : " + arl_listdata.get(position).getMilage());
            }
        });
        locationTxt.setText(" | " + itemView.getResources().getString(R.string.rs) + " " + Helper.replaceDecimalAndAdComa(arl_listdata.get(position).getApprovedPrise()));
        lastquotedamt.setText(" | " + arl_listdata.get(position).getAgreementNo());
        // The community name and end time turn black only inside LiveVehicleList; other screens
        // keep the layout's colours.
        if (activity.getClass() == LiveVehicleList.class) {
            latestquote.setTextColor(Color.parseColor("#000000"));
            latestquotetxt.setTextColor(Color.parseColor("#000000"));
        }
        latestquote.setText(arl_listdata.get(position).getCommunityName());
        latestquotetxt.setText(arl_listdata.get(position).getEndTime());
        // A null total quote count shows as "0"; any other value, empty text included, is shown as
        // it is.
        if (arl_listdata.get(position).getTotalQuotes() == null) {
            yourquotetxt.setText("0");
        } else {
            yourquotetxt.setText(arl_listdata.get(position).getTotalQuotes());
        }
        Log.e("QuiteLeft", "==" + arl_listdata.get(position).getMyQuotesLeft());
        winningstatustxt.setText(arl_listdata.get(position).getMyQuotesLeft());
        guaranteeamount.setText(arl_listdata.get(position).getLastQuoteText());
        appqprice.setText(itemView.getResources().getString(R.string.rs) + " " + arl_listdata.get(position).getLastQuoteAmount());

        // The winning status decides the result panel. "L" paints it red with a blinking thumb
        // down, and "W" paints it green with a blinking thumb up. "NP" or a null status shows the
        // not-participated text on yellow, with the amount and thumb hidden. Any other value
        // leaves the layout defaults.
        if (arl_listdata.get(position).getWinningStatus() != null) {
            if (arl_listdata.get(position).getWinningStatus().equalsIgnoreCase("L")) {
                winorloose.setBackgroundColor(Color.parseColor("#FF0000"));
                thumbsimg.setBackgroundResource(R.drawable.ic_thumb_down);
                thumbsimg.startAnimation(animblink);

            } else if (arl_listdata.get(position).getWinningStatus().equalsIgnoreCase("W")) {
                winorloose.setBackgroundColor(Color.parseColor("#458B00"));
                thumbsimg.setBackgroundResource(R.drawable.ic_thumb_up);
                thumbsimg.startAnimation(animblink);

            } else if (arl_listdata.get(position).getWinningStatus().equalsIgnoreCase("NP")) {
                appqprice.setVisibility(View.GONE);
                guaranteeamount.setText(activity.getResources().getString(R.string.txt_not_participated_));
                appqprice.setTextColor(Color.parseColor("#000000"));
                guaranteeamount.setTextColor(Color.parseColor("#000000"));
                winorloose.setBackgroundColor(Color.parseColor("#FFFF00"));
                thumbsimg.setVisibility(View.GONE);
            }
        } else {
            appqprice.setVisibility(View.GONE);
            guaranteeamount.setText(activity.getResources().getString(R.string.txt_not_participated_));
            appqprice.setTextColor(Color.parseColor("#000000"));
            guaranteeamount.setTextColor(Color.parseColor("#000000"));
            winorloose.setBackgroundColor(Color.parseColor("#FFFF00"));
            thumbsimg.setVisibility(View.GONE);
        }

        // The row image is loaded asynchronously through updateListImage; the link to the full
        // image is handled by the click listener above.
        updateListImage(context, arl_listdata.get(position).getImagePath(), vehImg);
        Log.d("makemodel", arl_listdata.get(position).getMakeAndModel());
        // The button text comes from the row. "No Quotes Left" also gets the light blue
        // background, and the text set here is what the checks below and the click handler compare
        // against.
        if (btnqeclose != null) {
            if (arl_listdata.get(position).getButonText().equalsIgnoreCase("No Quotes Left")) {
                btnqeclose.setBackgroundResource(R.drawable.rounded_edge_rectangle_lightblue);
            }
            btnqeclose.setText(arl_listdata.get(position).getButonText());
        }

        // Runs after the winning status block, so for the three permission states its
        // no-permission text and bordered white background replace whatever that block set.
        if (btnqeclose.getText().toString().trim().equalsIgnoreCase("Request Permission")
                || btnqeclose.getText().toString().trim().equalsIgnoreCase("Awaiting permission")
                || btnqeclose.getText().toString().trim().equalsIgnoreCase("Permission denied")) {
            winorloose.setBackgroundResource(R.drawable.rounded_edge_rectangle_white_black);
            guaranteeamount.setTextColor(Color.parseColor("#000000"));
            guaranteeamount.setText(activity.getResources().getString(R.string.txt_no_have_permision));
            appqprice.setVisibility(View.GONE);
        }

        // The awaiting and denied states disable the button, so its click handler does not run.
        // Every other state keeps it clickable, including "No Quotes Left", which the handler then
        // ignores.
        if (btnqeclose.getText().toString().trim().equalsIgnoreCase("Awaiting permission") || btnqeclose.getText().toString().trim().equalsIgnoreCase("Permission denied")) {
            btnqeclose.setEnabled(false);

        } else {
            btnqeclose.setClickable(true);

        }
        // An effectively final copy, so the anonymous listener can read the button's text at click
        // time.
        TextView finalBtnqeclose = btnqeclose;
        btnqeclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored on the adapter because the permission request body and the popup's Notes
                // tab read them after this click returns.
                communityNum = "['" + Integer.parseInt(arl_listdata.get(position).getCommunityNo()) + "']";
                communityName = arl_listdata.get(position).getCommunityName();
                Log.e("communityNum", "=" + communityNum);
                Log.e("communityName", "=" + communityName);
                // "Request Permission" snapshots the row and asks for permission; communities
                // whose name contains Helper.KGPL_AUCTION first see a terms dialog. Any other text
                // except "No Quotes Left" snapshots the row and fetches the vehicle room, and
                // getData opens the quote popup from that reply.
                if (finalBtnqeclose.getText().toString().trim().equalsIgnoreCase("Request Permission")) {
                    submitquote = new submitQuotePojoObject();
                    submitquote.setPosition(arl_listdata.get(position).getPosition());
                    submitquote.setImagepath(arl_listdata.get(position).getImagePath());
                    submitquote.setRcRequired(arl_listdata.get(position).getRcReport());
                    submitquote.setYear(arl_listdata.get(position).getYear());
                    submitquote.setMakeAndModel(arl_listdata.get(position).getMakeAndModel());
                    submitquote.setRegistrationNo(arl_listdata.get(position).getRegNo());
                    submitquote.setLocation(arl_listdata.get(position).getLocation());
                    submitquote.setCommunityName(arl_listdata.get(position).getCommunityName());
                    submitquote.setCommunityNo(arl_listdata.get(position).getCommunityNo());
                    submitquote.setLastquoted(arl_listdata.get(position).getLastQuoteAmount());
                    submitquote.setMyQuotesLeft(arl_listdata.get(position).getMyQuotesLeft());
                    submitquote.setAgreementNo(arl_listdata.get(position).getAgreementNo());
                    submitquote.setApprovedPrise(arl_listdata.get(position).getApprovedPrise());
                    submitquote.setStartPrice(arl_listdata.get(position).getStartPrise());
                    submitquote.setGlobalQuotes(arl_listdata.get(position).getTotalQuotes());
                    submitquote.setAuctionListId(arl_listdata.get(position).getAuctionListId());
                    submitquote.setTotalquotesglobal(arl_listdata.get(position).getTotalquotesglobal());
                    // For these communities the request is sent only when the user agrees in
                    // showTermsConditionsRequestAlert; the last-seen entry below is written either
                    // way.
                    if (arl_listdata.get(position).getCommunityName().contains(Helper.KGPL_AUCTION)) {
                        showTermsConditionsRequestAlert();
                    } else {
                        requestPermission();
                    }
                    updateLastSeen(arl_listdata.get(position).getAuctionListId());
                } else if (!finalBtnqeclose.getText().toString().trim().equalsIgnoreCase("No Quotes Left")) {
                    updateLastSeen(arl_listdata.get(position).getAuctionListId());
                    submitquote = new submitQuotePojoObject();
                    submitquote.setPosition(arl_listdata.get(position).getPosition());
                    submitquote.setImagepath(arl_listdata.get(position).getImagePath());
                    submitquote.setRcRequired(arl_listdata.get(position).getRcReport());
                    submitquote.setYear(arl_listdata.get(position).getYear());
                    submitquote.setMakeAndModel(arl_listdata.get(position).getMakeAndModel());
                    submitquote.setRegistrationNo(arl_listdata.get(position).getRegNo());
                    submitquote.setLocation(arl_listdata.get(position).getLocation());
                    submitquote.setCommunityName(arl_listdata.get(position).getCommunityName());
                    submitquote.setCommunityNo(arl_listdata.get(position).getCommunityNo());
                    submitquote.setLastquoted(arl_listdata.get(position).getLastQuoteAmount());
                    submitquote.setMyQuotesLeft(arl_listdata.get(position).getMyQuotesLeft());
                    submitquote.setAgreementNo(arl_listdata.get(position).getAgreementNo());
                    submitquote.setApprovedPrise(arl_listdata.get(position).getApprovedPrise());
                    submitquote.setStartPrice(arl_listdata.get(position).getStartPrise());
                    submitquote.setGlobalQuotes(arl_listdata.get(position).getTotalQuotes());
                    submitquote.setAuctionListId(arl_listdata.get(position).getAuctionListId());
                    submitquote.setTotalquotesglobal(arl_listdata.get(position).getTotalquotesglobal());
                    // Sets VEHICLE_ROOM and posts the room request; submitquote is filled first
                    // because getData builds the popup from it when the reply arrives.
                    updateVehicleRoom_QuoteEvent();
                }

            }
        });
        // "NA", "No Report" and "NIL", in any case, mean there is no AI valuation report: the
        // button shows the no-report label and the click below does nothing.
        if (arl_listdata.get(position).getAivaluationReport().equalsIgnoreCase("NA") || arl_listdata.get(position).getAivaluationReport().equalsIgnoreCase("No Report") || arl_listdata.get(position).getAivaluationReport().equalsIgnoreCase("NIL")) {
            btnviewreport.setText(activity.getResources().getString(R.string.btn_no_report));
        }
        btnviewreport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!arl_listdata.get(position).getAivaluationReport().equalsIgnoreCase("NA") && !arl_listdata.get(position).getAivaluationReport().equalsIgnoreCase("No Report") && !arl_listdata.get(position).getAivaluationReport().equalsIgnoreCase("NIL")) {
                    Intent intent = new Intent(context, ViewReportActivity.class);
                    intent.putExtra("report", arl_listdata.get(position).getAivaluationReport());
                    activity.startActivity(intent);
                }
            }
        });

        /*COMMUNITY NAME CLICK*/
        communityLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("className", "" + String.valueOf(activity.getClass()));
                // Inside LiveVehicleList or BaseActivity the community click does nothing;
                // elsewhere it opens LiveVehicleList for this community with eventType "0".
                if (activity.getClass() == LiveVehicleList.class || activity.getClass() == BaseActivity.class) {

                } else {
                    Intent intent = new Intent(activity, LiveVehicleList.class);
                    intent.putExtra("communityNo", Integer.parseInt(arl_listdata.get(position).getCommunityNo()));
                    intent.putExtra("eventType", "0");
                    activity.startActivity(intent);
                }
            }
        });

        startImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The star click also snapshots the row, because getData passes
                // submitquote.getPosition() to the star listener when the reply arrives.
                submitquote = new submitQuotePojoObject();
                submitquote.setPosition(arl_listdata.get(position).getPosition());
                submitquote.setImagepath(arl_listdata.get(position).getImagePath());
                submitquote.setRcRequired(arl_listdata.get(position).getRcReport());
                submitquote.setYear(arl_listdata.get(position).getYear());
                submitquote.setMakeAndModel(arl_listdata.get(position).getMakeAndModel());
                submitquote.setRegistrationNo(arl_listdata.get(position).getRegNo());
                submitquote.setLocation(arl_listdata.get(position).getLocation());
                submitquote.setCommunityName(arl_listdata.get(position).getCommunityName());
                submitquote.setCommunityNo(arl_listdata.get(position).getCommunityNo());
                submitquote.setLastquoted(arl_listdata.get(position).getLastQuoteAmount());
                submitquote.setMyQuotesLeft(arl_listdata.get(position).getMyQuotesLeft());
                submitquote.setAgreementNo(arl_listdata.get(position).getAgreementNo());
                submitquote.setApprovedPrise(arl_listdata.get(position).getApprovedPrise());
                submitquote.setStartPrice(arl_listdata.get(position).getStartPrise());
                submitquote.setGlobalQuotes(arl_listdata.get(position).getTotalQuotes());
                submitquote.setAuctionListId(arl_listdata.get(position).getAuctionListId());
                submitquote.setTotalquotesglobal(arl_listdata.get(position).getTotalquotesglobal());
                // These fields must be set before removewatchlist or addtoWatchList runs:
                // executeStarRequest picks its URL from callingAddWatchList, and getData routes
                // the reply by callingWatchList.
                callingWatchList = true;
                isclicked = arl_listdata.get(position).isWatchListed();
                star_auctionListId = arl_listdata.get(position).getAuctionListId();
                Log.e("test-m", "" + isclicked);
                // The local flag and icon flip before the server answers. For a watchlisted row
                // callingAddWatchList is false and the remove URL is used; otherwise the add URL
                // is used.
                if (isclicked) {
                    isclicked = true;
                    callingAddWatchList = false;
                    arl_listdata.get(position).setWatchListed(false);
                    removewatchlist();
                    startImg.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
                } else {
                    isclicked = false;
                    callingAddWatchList = true;
                    arl_listdata.get(position).setWatchListed(true);
                    addtoWatchList();
                    startImg.setBackgroundResource(R.drawable.ic_star_black_24dp);
                }
                // Refreshed after the request is started; the watchlist bodies do not include
                // these values, which serve the permission request and the popup.
                communityNum = "['" + Integer.parseInt(arl_listdata.get(position).getCommunityNo()) + "']";
                communityName = arl_listdata.get(position).getCommunityName();
                Log.e("communityNum", "=" + communityNum);
                Log.e("communityName", "=" + communityName);
            }
        });

        tipDetailIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the fixed tooltip text next to the tapped icon through Helper.toolTip.
                Helper.toolTip(v, context.getResources().getString(R.string.tiptool_txt), context);
            }
        });
        vahandownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before downloading the registration PDF for this row.
                setVahanConfirmation(position, arl_listdata.get(position).getMakeAndModel());
            }
        });

        // Applies the tooltip style to the context theme for every row; force true lets its
        // attributes override values the theme already has.
        context.getTheme().applyStyle(R.style.toolTip, true);
        return itemView;
    }

    /**
     * Sends an add request for auctionId: callingAddWatchList is set to true whatever watchlisted
     * holds, and watchlisted is only logged. Returns the current ischecked field.
     */
    private boolean toggelStar(String auctionId, boolean watchlisted) {
        callingWatchList = true;
        Log.e("watchlisted=", "" + watchlisted);
        callingAddWatchList = true;
        star_auctionListId = auctionId;
        addtoWatchList();
        return ischecked;
    }

    /**
     * Add and remove both go through executeStarRequest; the caller selects the direction by
     * setting callingAddWatchList first.
     */
    private void addtoWatchList() {
        executeStarRequest();
    }

    /**
     * Body for the add call, made of the buyer id from preferences and star_auctionListId; the
     * remove body below carries the same two keys, and only the URL differs.
     */
    private JSONObject framedInput_adWatchlist() {

        JSONObject obj = new JSONObject();

        try {
            obj.put("buyerId", Helper.getPreferences("userId", activity));
            obj.put("auctionId", star_auctionListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    private void removewatchlist() {
        executeStarRequest();
    }

    private JSONObject framedInput_removeWatchlist() {

        JSONObject obj = new JSONObject();

        try {
            obj.put("buyerId", Helper.getPreferences("userId", activity));
            obj.put("auctionId", star_auctionListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Opens the writable database once and closes it so that DBHelper can create the EDIIGNOW
     * database, then inserts the auction list id into the LASTSEEN column of LASTSEEN_MASTER
     * through DBHelper.insertintoTable.
     */
    private void updateLastSeen(String auctionListId) {
        try {
            System.out.println("Going to create DB");
            dbh = new DBHelper(activity, "EDIIGNOW");
            dbh.getWritableDatabase();
            dbh.close();
            System.out.println("DONE");

        } catch (Exception e) {
            e.printStackTrace();
        }

        dbh.insertintoTable(activity, "LASTSEEN_MASTER", new String[]{"LASTSEEN"}, new String[]{auctionListId});
    }

    /**
     * Builds a new ImageLoader for each call and hands it the URL after Helper.replaceStringURL
     * rewrites it, with the row's image view as the target.
     */
    private void updateListImage(Context applicationContext, String url,
                                 ImageView Pic) {
        ImageLoader imgLoader = new ImageLoader(applicationContext);

        url = Helper.replaceStringURL(url);
        imgLoader.DisplayImage(url, Pic);
    }

    /**
     * The button listener receives the row position and the snapshot after a quote submission
     * reports success.
     */
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * The star listener receives the row position, the new watchlisted state and true once a
     * watchlist reply arrives.
     */
    public void setcustomStarListener(customStarListener listener) {
        this.starListner = listener;
    }

    /**
     * The flag is set before the request goes out because getData checks it on the reply and
     * clears it there.
     */
    public void requestPermission() {
        REQUEST_PERMISSION = true;
        executeServerReq_RP();
    }

    /**
     * Posts framedInput_requestPermission to URLs.REQ_PERMISSION. A failure is turned into
     * {"status": "error"} and passed to getData like a reply, and in both cases the progress
     * dialog is dismissed after getData returns.
     */
    private void executeServerReq_RP() {
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog Dialog = new ProgressDialog(activity);
            Dialog.setMessage("Requesting for Permission...");
            Dialog.setCancelable(false);
            Dialog.show();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    com.android.volley.Request.Method.POST, URLs.REQ_PERMISSION,
                    framedInput_requestPermission(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject data) {
                            Log.e("URL", URLs.REQ_PERMISSION);
                            getData(data);
                            Dialog.dismiss();
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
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
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type",
                            "application/json; charset=utf-8");
                    return headers;
                }
            };

            // A 20 second timeout with zero retries, so the backoff multiplier never comes into
            // play.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context)
                    .addToRequestQueue(jsonObjectRequest);

        } else {
            Toast.makeText(context,
                    "Kindly Check Your Internet...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built from submitquote and the community values stored on the click, so both must be set
     * before this runs; "" + turns a null value into the text "null". permissionType is fixed at
     * "2".
     */
    private JSONObject framedInput_requestPermission() {

        JSONObject obj = new JSONObject();

        try {
            obj.put("buyerId", Helper.getPreferences("userId", activity));
            obj.put("state", Helper.getPreferences("location", activity));
            obj.put("permissionType", "2");
            obj.put("regno", submitquote.getRegistrationNo());
            obj.put("auctionListId", submitquote.getAuctionListId());
            obj.put("makeModel", submitquote.getMakeAndModel());
            obj.put("mobile_no", "" + Helper.getPreferences("mobno", activity));
            obj.put("communityNoArray", "" + communityNum);
            obj.put("community_name", "" + communityName);

            Log.e("requestpermission111", obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Entry point for the vehicle room fetch; getData opens the quote popup from its SUCCESS
     * reply.
     */
    public void updateVehicleRoom_QuoteEvent() {

        VEHICLE_ROOM = true;
        executeServerReq();
    }

    /**
     * One sender for two calls: with VEHICLE_ROOM set it posts the room body to QE_VEHICLE_ROOM,
     * otherwise it posts the quote body to QE_BIDNOW_URL. The body is built before the network
     * check, so a quote amount is parsed even when no request follows.
     */
    private void executeServerReq() {
        String URL;
        JSONObject jsonReq = new JSONObject();

        if (VEHICLE_ROOM) {
            URL = URLs.QE_VEHICLE_ROOM;
            jsonReq = framedInput_vehicleRoom();
        } else {
            URL = URLs.QE_BIDNOW_URL;
            jsonReq = framedInput_submitquote();
        }
        Log.e("tester", URL + " -> " + jsonReq.toString());
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog Dialog = new ProgressDialog(activity);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    com.android.volley.Request.Method.POST, URL,
                    jsonReq,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject data) {
                            getData(data);
                            Dialog.dismiss();
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A failed request reaches getData as a bare error status. In room mode it
                        // only clears VEHICLE_ROOM. In quote mode it falls through to the message
                        // alert, with an empty message.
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
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type",
                            "application/json; charset=utf-8");
                    return headers;
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context)
                    .addToRequestQueue(jsonObjectRequest);

        } else {
            Toast.makeText(context,
                    "Kindly Check Your Internet...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the other requests, this call runs OkHttp's blocking execute(), on a background
     * thread; the dialog is dismissed and the reply handled back on the UI thread.
     */
    private void executeStarRequest() {
        String URL;
        JSONObject jsonReq = new JSONObject();

        if (callingAddWatchList) {
            URL = URLs.ADDTOWATCHLIST_URL;
            jsonReq = framedInput_adWatchlist();
        } else {
            URL = URLs.REMOVEWATCHLIST_URL;
            jsonReq = framedInput_removeWatchlist();
        }
        Log.e("tester", URL + " -> " + jsonReq.toString());
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog Dialog = new ProgressDialog(activity);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("test", URL);
            Log.e("test", jsonReq.toString());

            final String requestJson = jsonReq.toString();
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    // Stays an error status unless the server answers; the raw answer becomes the
                    // status.
                    JSONObject obj = new JSONObject();
                    try {
                        obj = new JSONObject("{\"status\": \"error\"}");

                        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS).build();
                        RequestBody body = RequestBody.create(mediaType, requestJson);
                        Request request = new Request.Builder()
                                .url(URL)
                                .post(body)
                                .build();

                        // execute() blocks this background thread until the reply arrives, bounded
                        // by the 30 second connect and write timeouts and the 60 second read
                        // timeout set above; an IOException leaves obj as the error status.
                        String responseString = client.newCall(request).execute().body().string();
                        Log.e("test", responseString + "");
                        try {
                            JSONObject statusObj = new JSONObject();
                            statusObj.put("status", responseString);
                            obj = statusObj;
                        } catch (JSONException e) {
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return obj;
                }

                @Override
                protected void onPostExecute(JSONObject obj) {
                    Dialog.dismiss();
                    getData(obj);
                }
            }.execute();


        } else {
            Toast.makeText(context,
                    "Kindly Check Your Internet...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The room body needs only the buyer id and the trimmed auction list id from submitquote; the
     * key here is auctionlistid, while the quote body uses auctionListingId.
     */
    private JSONObject framedInput_vehicleRoom() {

        JSONObject obj = new JSONObject();

        try {
            obj.put("buyerId", Helper.getPreferences("userId", activity));
            obj.put("auctionlistid", submitquote.getAuctionListId().trim());
            Log.e("updatedata_qa", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * maxPrice and maxAmount arrive from getData as the reply's maxAmount and percentageAmount;
     * validate compares the typed amount against them when the popup's submit button is pressed.
     */
    public void displayQuoteEventPopup(Activity activity, String makemodel, String year, String regNo, String location, String totalQuotes,
                                       String endTime, String todayDateandtime, String faqheader, String faqsubheader,
                                       String winorLoose, String vehiclelimit, String buylimit,
                                       String startPrice, String rcReportNo, Integer maxPrice, Integer maxAmount, String mkanmdlbase, String Remarks) {

        // Both times use the pattern yyyy-MM-dd HH:mm:ss. A server time equal to or after the end
        // time closes the auction, and if either string fails to parse, the popup stays open.
        Boolean isOpen = true;

        try {
            Date d1 = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(endTime);
            Date d2 = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(todayDateandtime);
            if (d2.compareTo(d1) >= 0) {
                isOpen = false;
            }
        } catch (Exception e) {
        }

        View promptview = LayoutInflater.from(activity).inflate(
                R.layout.submitquote_popup, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setView(promptview);
        userInput = (EditText) promptview.findViewById(R.id.quote_enteramt_et);
        TextView txt_notes = (TextView) promptview.findViewById(R.id.quote_notes);
        LinearLayout llwinorloos = (LinearLayout) promptview.findViewById(R.id.quote_winloosebg_ll);
        TextView txt_vehiclemodel = (TextView) promptview.findViewById(R.id.quote_make_tv);
        TextView txt_yer = (TextView) promptview.findViewById(R.id.quote_year_tv);
        TextView txt_regno = (TextView) promptview.findViewById(R.id.quote_reg_tv);
        TextView txt_location = (TextView) promptview.findViewById(R.id.quote_loc_tv);
        TextView txt_totalquotes = (TextView) promptview.findViewById(R.id.quote_totalquote_tv);
        TextView txt_endtime = (TextView) promptview.findViewById(R.id.quote_endtime_tv);
        TextView txt_todaydate = (TextView) promptview.findViewById(R.id.quote_servertime_tv);
        TextView txt_faqheader = (TextView) promptview.findViewById(R.id.quote_winlostext_tv);
        TextView txt_faqsubheader = (TextView) promptview.findViewById(R.id.quote_lastquote_tv);
        TextView txt_startprice = (TextView) promptview.findViewById(R.id.quote_startprice_tv);
        TextView txt_notes_remarks = (TextView) promptview.findViewById(R.id.txt_remarks_notes);
        TabLayout tabLayout = (TabLayout) promptview.findViewById(R.id.tabLayout);
        ImageView thumbspop = (ImageView) promptview.findViewById(R.id.quote_thums_iv);
        Button btn_entredbid = (Button) promptview.findViewById(R.id.quote_submit_bt);
        TextView txt_availtvehiclelimit = (TextView) promptview.findViewById(R.id.quote_avavehlimt_tv);
        TextView txt_availbuylimit = (TextView) promptview.findViewById(R.id.quote_avabuylimit_tv);

        txt_vehiclemodel.setText(makemodel);
        txt_yer.setText(year);
        txt_location.setText(location);
        txt_regno.setText(regNo);
        txt_totalquotes.setText(totalQuotes);
        txt_endtime.setText(endTime);
        txt_todaydate.setText(todayDateandtime);
        // Adds the Remarks and Notes tabs and highlights the first one before the listener is
        // attached, so Remarks shows first without a selection event.
        setCustomTabSelection(tabLayout);
        txt_notes_remarks.setText(Remarks);

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(context.getResources().getColor(R.color.blue));
                switch (tab.getPosition()) {
                    case 0:
                        txt_notes_remarks.setText(Remarks);
                        break;
                    case 1:
                        // Evaluated as (a non-null communityName matching one fixed community
                        // name, ignoring case) or (communityNum equal to "['3393']"); either case
                        // shows the special community notes instead of the standard ones.
                        if (communityName != null && communityName.equalsIgnoreCase("eT-CV>>Pan India>>Siddhi Vinayak Trucks") || communityNum.equalsIgnoreCase("['3393']")) {
                            txt_notes_remarks.setText(context.getResources().getString(R.string.quote_notes_specialCommunity));
                        } else {
                            txt_notes_remarks.setText(context.getResources().getString(R.string.quote_notes));
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()).setBackgroundColor(context.getResources().getColor(R.color.sub_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        Log.e("qaCimm", communityName + " - " + communityNum);
        // "X" from getData means the reply had no current bid amount, so the amount line is hidden
        // and the header shows the not-participated text instead of faqheader.
        if (faqsubheader.equalsIgnoreCase("X")) {
            txt_faqsubheader.setVisibility(View.GONE);
            txt_faqheader.setText(activity.getResources().getString(R.string.txt_not_participated_));
            Log.e("POPUPyourlastquote", faqsubheader);
            Log.e("POPUPwinlostext", faqheader);
        } else {
            txt_faqsubheader.setText(activity.getResources().getString(R.string.rs) + faqsubheader);
            Log.e("POPUPyourlastquote", faqsubheader);
            txt_faqheader.setText(faqheader);
            Log.e("POPUPwinlostext", faqheader);
        }
        txt_availtvehiclelimit.setText(vehiclelimit);
        txt_availbuylimit.setText(activity.getResources().getString(R.string.rs) + buylimit);
        txt_startprice.setText(startPrice);

        // winorLoose comes from topStatus in getData: "lose" is red and "win" green, each with a
        // blinking thumb, while "X" is yellow with black texts and no blink.
        if (winorLoose.equalsIgnoreCase("lose")) {
            llwinorloos.setBackgroundResource(R.color.red);
            thumbspop.setBackgroundResource(R.drawable.ic_redthumb);
            thumbspop.startAnimation(animblink);

        } else if (winorLoose.equalsIgnoreCase("win")) {
            llwinorloos.setBackgroundResource(R.color.green);
            thumbspop.setBackgroundResource(R.drawable.ic_greenthumb);
            thumbspop.startAnimation(animblink);
        } else if (winorLoose.equalsIgnoreCase("X")) {
            llwinorloos.setBackgroundResource(R.color.yellow);
            thumbspop.setBackgroundResource(R.drawable.noparticipate);

            txt_faqheader.setTextColor(Color.parseColor("#000000"));
            txt_faqsubheader.setTextColor(Color.parseColor("#000000"));
        }
        // Both checks hide the amount field and the submit button for a bidder who is not winning.
        // The first matches the literal "0"; the second matches any number below 1, so "-2" hides
        // them too. A winning bidder keeps both even at "0".
        if (vehiclelimit.equalsIgnoreCase("0") && !winorLoose.equalsIgnoreCase("win")) {
            userInput.setVisibility(View.GONE);
            btn_entredbid.setVisibility(View.GONE);
        }
        try {
            if ((Integer.parseInt(vehiclelimit)) < 1 && !winorLoose.equalsIgnoreCase("win")) {
                userInput.setVisibility(View.GONE);
                btn_entredbid.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_entredbid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an amount that passes validate sends the quote here: the popup is closed,
                // and VEHICLE_ROOM is cleared so that executeServerReq posts the submit body.
                if (validate(mkanmdlbase, maxPrice, maxAmount)) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    VEHICLE_ROOM = false;
                    executeServerReq();
                }
            }
        });
        alertDialogBuilder.setCancelable(true);
        // After the end time no popup is built; the vehicle room is fetched once more, and that
        // reply carries a new serverTime for the next check. If it is past the end time too, the
        // toast says so.
        if (isOpen) {
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else if (!roomFetchedAgain) {
            roomFetchedAgain = true;
            updateVehicleRoom_QuoteEvent();
        } else {
            roomFetchedAgain = false;
            Toast.makeText(context, "Auction end time reached", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * bidAmount is the popup's amount field parsed as an int, so the field must hold digits when
     * executeServerReq runs in quote mode; the remaining keys describe the app and the device.
     */
    private JSONObject framedInput_submitquote() {

        JSONObject obj = new JSONObject();

        try {
            obj.put("buyerId", Helper.getPreferences("userId", activity));
            obj.put("auctionListingId", submitquote.getAuctionListId());
            obj.put("bidAmount",
                    Integer.parseInt(userInput.getText().toString()
                            .trim()));
            obj.put("bidFrom", "ANDROID");
            obj.put("source", "APP");
            obj.put("subSource", "ANDROID");
            obj.put("browser", "null");
            obj.put("browserVersion", Helper.getVersionName(context));
            obj.put("biddingScreen", "Bidding Page");
            obj.put("os", "" + Build.VERSION.RELEASE);
            obj.put("deviceName",
                    Build.BRAND + " " + Build.MODEL);
            Log.e("bidding_qa", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * The checks run in order: empty text, zero, above maxAmount but within maxPrice, then above
     * maxPrice. With maxPrice 100000 and maxAmount 80000, 50000 returns true. 90000 opens the
     * confirm dialog, and 120000 opens the rejected dialog that offers to submit 100000. Those
     * dialog paths return false and send the quote themselves.
     */
    private boolean validate(String mkAndmd, Integer maxPrice, Integer maxAmount) {
        if (userInput.getText().toString().trim().length() == 0) {
            Helper.displayAlert(activity,
                    activity.getResources().getString(R.string.hint_enter_amount));
            return false;
        } else if (Integer.parseInt(userInput.getText().toString().trim()) == 0) {
            Helper.displayAlert(activity,
                    activity.getResources().getString(R.string.hint_enter_valid_amount));
            return false;

        } else if (Integer.parseInt(userInput.getText().toString().trim()) > (maxAmount) && (maxPrice) >= Integer.parseInt(userInput.getText().toString().trim())) {
            showValidationPriceQuote(mkAndmd, maxPrice, userInput.getText().toString().trim(), activity.getResources().getString(R.string.title_quote_alert), true, maxAmount);
            return false;
        } else if (Integer.parseInt(userInput.getText().toString().trim()) > (maxPrice)) {
            showValidationPriceQuote(mkAndmd, maxPrice, userInput.getText().toString().trim(), activity.getResources().getString(R.string.title_quote_rejected), false, maxAmount);
            return false;
        } else {
            return true;
        }
    }

    /**
     * A single handler for every reply this class receives, routed by flags set before each
     * request: REQUEST_PERMISSION first, then callingWatchList, then VEHICLE_ROOM. A reply that
     * matches neither of the last two is handled as a quote result, and a JSONException anywhere
     * ends the method in the outer catch.
     */
    public void getData(JSONObject jsonObject) {

        Log.e("test", jsonObject.toString());
        try {
            // The permission branch clears its flag but does not return, so the reply then goes on
            // to the checks below.
            if (REQUEST_PERMISSION) {
                REQUEST_PERMISSION = false;
                String contactnameArr = "NA";
                String emailIdarr = "NA";
                String locationArr = "NA";
                String mobnoarr = "NA";
                List<RequestPermissionPojo> arrayList = new ArrayList<>();
                Log.e("hereres-rq", "----------------" + jsonObject.toString());
                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                    // Builds one RequestPermissionPojo per requestDetails entry. The four values
                    // are declared outside the loop, so an entry missing a key repeats the
                    // previous entry's value, or "NA" for the first entry.
                    for (int i = 0; i < jsonObject.getJSONArray("requestDetails").length(); i++) {
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("contactName")) {
                            contactnameArr = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("contactName");
                        }
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("mailId")) {
                            emailIdarr = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("mailId");
                        }
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("locationRegion")) {
                            locationArr = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("locationRegion");
                        }
                        if (jsonObject.getJSONArray("requestDetails").getJSONObject(i).has("mobile_no")) {
                            mobnoarr = jsonObject.getJSONArray("requestDetails").getJSONObject(i).getString("mobile_no");
                        }
                        RequestPermissionPojo requestPermissionPojoInnerClass = new RequestPermissionPojo(contactnameArr,
                                emailIdarr, locationArr, mobnoarr);
                        arrayList.add(requestPermissionPojoInnerClass);
                    }

                }

            }

            // Watchlist replies are reported with the row position from submitquote and
            // callingAddWatchList as the new state, whatever the reply contained.
            if (callingWatchList) {
                if (starListner != null)
                    starListner.onStarClickListner(submitquote.getPosition(), callingAddWatchList, true);
                callingWatchList = false;
                return;
            }
            if (!VEHICLE_ROOM) {
                Log.e("jsonObject_qa", "----------------" + jsonObject);


                // Either status spelling counts as success: the button listener is notified, then
                // a BiddingSuccess analytics event is logged.
                if (jsonObject.has("status")) {
                    if (jsonObject.optString("status").equalsIgnoreCase("Success") ||
                            jsonObject.optString("status").equalsIgnoreCase("Sccuess")) {
                        if (customListner != null) {
                            customListner.onButtonClickListner(submitquote.getPosition(), submitquote);
                        }
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString("qoute_Success", "Quote Events ");
                        mFirebaseAnalytics.logEvent("BiddingSuccess", bundle);
                        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                    }
                } else {
                    // Without a status key, the reply's message is shown in an exception alert;
                    // the getString("status") below then throws, and the outer catch ends the
                    // method.
                    androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    alert.setTitle("Exception");
                    alert.setMessage(jsonObject.get("message").toString());
                    alert.setPositiveButton("OK", null);
                    alert.show();
                }
                // FAILURE logs BiddingFailure and hands the whole reply and mCallBack to
                // Helper.displayAlertRequestPermission. Any other status, success included, shows
                // the reply's message, which is empty when absent.
                if (jsonObject.getString("status").equalsIgnoreCase("FAILURE")) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("qoute_failure", "Quote Events ");
                    mFirebaseAnalytics.logEvent("BiddingFailure", bundle);
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                    Helper.displayAlertRequestPermission(activity, jsonObject, mCallBack);
                } else
                    Helper.displayAlert(activity, jsonObject.optString("message"));
                return;
            }

            Log.e("hereres", "----------------" + jsonObject.toString());
            // Cleared before the popup is built, so a room fetch that the popup starts again keeps
            // its flag for its own reply.
            VEHICLE_ROOM = false;

            // Only a SUCCESS vehicle room reply opens the quote popup.
            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                String faq_header, vehicleLimit, faq_subheader, endTime, year, regNumber, makeLocation, MakeandModel, startPrice;
                String winorLoose, globalBidCnt, rcReportNo;
                String makeModel, todayDate, remainingLimit;
                int maxAmount, visibleAmount;
                String userRemarks;
                // The popup title joins make and model with the RC value, for example "MODEL | RC
                // - RC123".
                MakeandModel = submitquote.getMakeAndModel() + " | RC - " + submitquote.getRcRequired();
                // makeModel reaches the popup as mkanmdlbase, the first argument of validate and
                // the title of the price check dialog.
                makeModel = submitquote.getMakeAndModel();
                endTime = "" + jsonObject.getString("endDateAndTime");
                year = submitquote.getYear();
                regNumber = submitquote.getRegistrationNo();
                makeLocation = submitquote.getLocation();
                startPrice = submitquote.getStartPrice();
                // The popup does not display rcReportNo.
                rcReportNo = submitquote.getRcRequired();

                if (jsonObject.has("globalBidCount")) {
                    globalBidCnt = jsonObject.getString("globalBidCount");
                } else {
                    globalBidCnt = "0";
                }
                // A missing currentBuyerBidAmount becomes "X", which the popup reads as no quote
                // yet; a present amount gets a leading space and digit grouping.
                if (jsonObject.has("currentBuyerBidAmount")) {
                    faq_subheader = " " + Helper.replaceDecimalAndAdComa(jsonObject.getString("currentBuyerBidAmount"));
                } else {
                    faq_subheader = "X";
                }
                // A topStatus of 0 is a losing last quote and 1 a winning one; 2 and any other
                // value are treated as not participated.
                if (jsonObject.getInt("topStatus") == 0) {
                    winorLoose = "lose";
                    faq_header = "Your Last Quote";
                } else if (jsonObject.getInt("topStatus") == 1) {
                    winorLoose = "win";
                    faq_header = "Your Last Quote";
                } else if (jsonObject.getInt("topStatus") == 2) {
                    faq_header = activity.getResources().getString(R.string.txt_not_participated);
                    winorLoose = "X";
                } else {
                    faq_header = activity.getResources().getString(R.string.txt_not_participated);
                    winorLoose = "X";
                }
                // A missing vlimit counts as "0", so the popup hides the amount entry unless the
                // bidder is winning.
                if (jsonObject.has("vlimit")) {
                    vehicleLimit = jsonObject.getString("vlimit");
                } else {
                    vehicleLimit = "0";
                }

                // endDateAndTime, serverTime and cblimit are read with getString, so a reply
                // missing any of them ends in the outer catch and no popup opens.
                todayDate = "" + jsonObject.getString("serverTime");
                // optInt gives 0 for a missing key. With both values 0, validate sends any
                // positive amount to the rejected dialog, which offers to submit 0.
                maxAmount = jsonObject.optInt("maxAmount");
                visibleAmount = jsonObject.optInt("percentageAmount");
                userRemarks = jsonObject.optString("remark");
                remainingLimit = " " + Helper.replaceDecimalAndAdComa(jsonObject.getString("cblimit"));
                displayQuoteEventPopup(activity,
                        MakeandModel, year, regNumber, makeLocation, globalBidCnt,
                        endTime, todayDate, faq_header, faq_subheader,
                        winorLoose,
                        vehicleLimit, remainingLimit,
                        startPrice, rcReportNo, maxAmount, visibleAmount, makeModel, userRemarks);

                // Read after the popup call, so a missing totalVechicleLimit leaves the popup open
                // and only skips this field.
                totalvehiclelimit = jsonObject.getString("totalVechicleLimit");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Implemented by the screen hosting the list; getData always passes true as qeCondition.
     */
    public interface customStarListener {
        public void onStarClickListner(int position, boolean isWatchListed, boolean qeCondition);
    }

    /**
     * Shows the permission contacts in a RecyclerView through RequestPermisionAdapter, which also
     * receives the dialog; the button only closes it.
     */
    private void callOrPopupNumber(final List<RequestPermissionPojo> pojo) {
        final Dialog dialog = new Dialog(context);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View promoptView = inflater.inflate(R.layout.permision_alert, null);
        RecyclerView AlertListView = promoptView.findViewById(R.id.rec_list_permision);
        Button button = promoptView.findViewById(R.id.btn_request_permision_call);
        AlertListView.setLayoutManager(new LinearLayoutManager(context));
        AlertListView.setAdapter(new RequestPermisionAdapter(context, pojo, dialog));
        dialog.setContentView(promoptView);
        dialog.show();
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * quoteEvent carries the typed amount, and amount carries the dialog title. quotePrice true
     * means the amount lies between the two limits, and YES confirms it. False means it exceeded
     * max_price, and YES submits max_price instead. Change reveals a field whose value is checked
     * against max_price before it is sent.
     */
    private void showValidationPriceQuote(String makeAndmodel, Integer max_price, String quoteEvent, String amount, boolean quotePrice, int quotePercentagePrice) {
        final Dialog dialog = new Dialog(activity);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View promoptView = inflater.inflate(R.layout.validation_quote_price, null);
        RelativeLayout amountLay = promoptView.findViewById(R.id.rel_change_bid);
        TextView txtMakeandmodel = promoptView.findViewById(R.id.txt_titvehicle_name);
        TextView txtMaxprice = promoptView.findViewById(R.id.txt_max_bid_val);
        TextView txtQuoteEvent = promoptView.findViewById(R.id.txt_entered_bid_val);
        TextView txtamount = promoptView.findViewById(R.id.txt_guarentee_amount);
        TextView txtchange = promoptView.findViewById(R.id.txt_changeid);
        TextView txtyes = promoptView.findViewById(R.id.txt_YES);
        TextView txtSubmit = promoptView.findViewById(R.id.txt_submit);
        TextInputLayout textamount = promoptView.findViewById(R.id.text_input_amount);
        EditText inputamount = promoptView.findViewById(R.id.input_amount);

        txtMakeandmodel.setText(makeAndmodel);

        txtMaxprice.setText("" + max_price);
        txtQuoteEvent.setText(quoteEvent);
        txtamount.setText(amount);
        ImageView alertClose = promoptView.findViewById(R.id.closeAlert);

        if (quotePrice) {
            txtyes.setText("Confirm");
        } else {
            txtyes.setText("Submit " + max_price);
        }
        dialog.setContentView(promoptView);
        // Sizes the dialog to 80% of screen width and 60% of screen height, for example 864 by
        // 1152 pixels on a 1080 by 1920 screen.
        dialog.getWindow().setLayout((int) ((activity.getResources().getDisplayMetrics().widthPixels) * 0.8), (int) ((activity.getResources().getDisplayMetrics().heightPixels) * 0.6));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        inputamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the field's error as soon as the user edits the amount.
                textamount.setError(null);
            }
        });
        txtchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountLay.setVisibility(View.VISIBLE);

            }
        });
        txtSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replacement amount must be non-empty, non-zero and at most max_price; it is
                // written into the popup's field because framedInput_submitquote reads the amount
                // from there.
                if (inputamount.getText().toString().trim().isEmpty()) {
                    textamount.setError(activity.getResources().getString(R.string.hint_enter_amount_error));
                } else if (Integer.parseInt(inputamount.getText().toString().trim()) == 0) {
                    textamount.setError(activity.getResources().getString(R.string.hint_enter_valid_amount));
                } else if (Integer.parseInt(inputamount.getText().toString().trim()) > (max_price)) {
                    textamount.setError(activity.getResources().getString(R.string.max_bid_error) + String.valueOf(max_price));
                } else {
                    userInput.setText("" + inputamount.getText().toString().trim());
                    dialog.dismiss();
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Quote mode is set again before executeServerReq runs, because a room fetch
                    // started from the popup would have left VEHICLE_ROOM set.
                    VEHICLE_ROOM = false;
                    executeServerReq();
                }

            }
        });
        txtyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths copy the chosen amount into userInput before sending, because the
                // quote body is read from that field.
                if (quotePrice) {
                    userInput.setText("" + quoteEvent);
                } else {
                    userInput.setText("" + String.valueOf(max_price));
                }
                dialog.dismiss();
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                VEHICLE_ROOM = false;
                executeServerReq();
            }
        });
        alertClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts the registration request to URLs.VAHAN_API with the same 20 second, no-retry policy. A
     * reply goes to getDataVahan with the download name. A failure is sent to getData as an error
     * status and handled by whichever flags are set at that moment.
     */
    private void executeVahanApiReq(String communityNo, String regNo, String amount, String downloadFileName) {
        if (Helper.isNetworkAvailable(activity)) {

            final ProgressDialog Dialog = new ProgressDialog(activity);
            Dialog.setMessage("Downloading...");
            Dialog.setCancelable(false);
            Dialog.show();

            Log.e("vahanURL", "" + URLs.VAHAN_API);
            Log.e("vahanInput", "" + framedInputVahan(communityNo, regNo, amount));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    com.android.volley.Request.Method.POST, URLs.VAHAN_API,
                    framedInputVahan(communityNo, regNo, amount),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject data) {
                            getDataVahan(data, downloadFileName);
                            Dialog.dismiss();
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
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
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type",
                            "application/json; charset=utf-8");
                    return headers;
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context)
                    .addToRequestQueue(jsonObjectRequest);

        } else {
            Toast.makeText(context,
                    "Kindly Check Your Internet...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All four values are sent as strings; "" + turns a null into "null".
     */
    private JSONObject framedInputVahan(String communityNo, String regNo, String amount) {

        JSONObject obj = new JSONObject();

        try {
            obj.put("communityNo", "" + communityNo);
            obj.put("buyerId", "" + Helper.getPreferences("userId", context));
            obj.put("registrationNo", "" + regNo);
            obj.put("amount", "" + amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private void getDataVahan(JSONObject jsonObject, String fileName) {
        // Here status is a boolean. When it is true, response holds the PDF as Base64 text, which
        // is decoded to bytes and saved; otherwise the message is shown.
        if (jsonObject.optBoolean("status")) {
            vahanFile(Base64.decode(jsonObject.optString("response"), Base64.DEFAULT), fileName);
        } else {
            errorVahanAlert(jsonObject.optString("message"));
        }
    }

    /**
     * Writes into a Vehicle Registration Report folder under the public Downloads directory; mkdir
     * does nothing when the folder already exists. The canonical path check refuses a name that
     * resolves outside that folder, for example one containing "../".
     */
    private void vahanFile(byte[] doccontent, String downloadFileName) {
        String fileName = downloadFileName + ".pdf";

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(path, "Vehicle Registration Report");
        dir.mkdir();

        File file = new File(dir, fileName);

        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                throw new IOException("File outside download folder: " + fileName);
            }
            // createNewFile returns false for an existing file, and the stream then overwrites it;
            // the snackbar is offered only after the bytes are written and the stream is closed.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(doccontent);
            fos.close();
            callFileOpenOption(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logged after the try block, so the download event is recorded even when writing failed.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("vahan_registration_download_regular", "Regular Downloaded Registration Doc.");
        mFirebaseAnalytics.logEvent("RegularDownloadedRegistrationDoc", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    private void callFileOpenOption(final String filename) {
        // Anchored to itemView, the row that getView built last; the VIEW FILE action opens the
        // saved PDF through viewPDF.
        Snackbar snackbar = Snackbar
                .make(itemView,
                        Html.fromHtml("<font color=\"" + "#ffffff" + "\">File Downloaded Successfully.</font>"),
                        Snackbar.LENGTH_LONG).setAction(Html.fromHtml("<font color=\"" + "#ffffff" + "\">VIEW FILE</font>"), new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        viewPDF(filename);

                    }

                });

        // setDuration(8000) replaces LENGTH_LONG with 8 seconds.
        snackbar.setDuration(8000).show();
    }

    /**
     * Formats the current device time with the same pattern the quote popup parses.
     */
    private String dateFormate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String strDate = simpleDateFormat.format(calendar.getTime());
        return strDate;
    }

    public void viewPDF(String filename) {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Vehicle Registration Report/" + filename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // A chooser lets the user pick a PDF viewer; when no app can handle the intent, the toast
        // is shown instead.
        Intent intent1 = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(intent1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application available to view File", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the alert but shows it only for a non-null, non-empty message; any exception is
     * swallowed.
     */
    private void errorVahanAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("" + message).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            if (message != null && !message.isEmpty()) {
                alert.show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * The download reads the row's data at click time: community number, registration number, last
     * quote amount, and a file name of make and model, underscore and auction list id. For
     * example, "MODEL_77" is saved as "MODEL_77.pdf".
     */
    private void setVahanConfirmation(int position, String makemodel) {
        final Dialog dialog = new Dialog(activity);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View promoptView = inflater.inflate(R.layout.vahan_download_alert, null);
        TextView downloadTv = promoptView.findViewById(R.id.download_file);
        TextView cancelTv = promoptView.findViewById(R.id.cancel_vahal);

        ImageView alertClose = promoptView.findViewById(R.id.closeAlert);
        TextView vehicleName = promoptView.findViewById(R.id.make_model);
        dialog.setContentView(promoptView);
        // 80% of screen width and 60% of screen height, the same proportions as the price check
        // dialog.
        dialog.getWindow().setLayout((int) ((activity.getResources().getDisplayMetrics().widthPixels) * 0.8),
                (int) ((activity.getResources().getDisplayMetrics().heightPixels) * 0.6));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        vehicleName.setText("(" + makemodel + ")");
        dialog.show();

        downloadTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String communityNumber = arl_listdata.get(position).getCommunityNo();
                String regNumber = arl_listdata.get(position).getRegNo();
                String lastQuoteAmt = arl_listdata.get(position).getLastQuoteAmount();
                String downLoadFileName = arl_listdata.get(position).getMakeAndModel() + "_" + arl_listdata.get(position).getAuctionListId();

                executeVahanApiReq(communityNumber, regNumber, lastQuoteAmt, downLoadFileName);
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alertClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onTipDismissed(View view, int anchorViewId, boolean byUser) {

    }


    /**
     * Called only after a quote reply reports success, with the row position and the snapshot used
     * for that quote.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, submitQuotePojoObject sub);
    }

    /**
     * Tab 0 is Remarks and tab 1 is Notes; the popup's listener switches the shown text by these
     * indexes.
     */
    private void setCustomTabSelection(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("Remarks"));
        tabLayout.addTab(tabLayout.newTab().setText("Notes"));
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.blue));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
    }

    /**
     * Agree closes the dialog and calls requestPermission, which uses the submitquote and
     * community values set by the row click; Disagree only closes it. The link downloads the terms
     * document through Helper.downloadVehicleList.
     */
    public void showTermsConditionsRequestAlert() {
        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        inflater = LayoutInflater.from(context);
        View promoptView = inflater.inflate(R.layout.terms_conditions_request_permision, null);
        TextView tvAgree = promoptView.findViewById(R.id.tv_agree);
        TextView tvDisagree = promoptView.findViewById(R.id.tv_disagree);
        TextView tvtermsconditionslink = promoptView.findViewById(R.id.tv_terms_conditions_link);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(promoptView);

        // 90% of screen width and 60% of screen height, for example 972 by 1152 pixels on a 1080
        // by 1920 screen.
        dialog.getWindow().setLayout((int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.9), (int) ((context.getResources().getDisplayMetrics().heightPixels) * 0.6));
        dialog.show();
        tvtermsconditionslink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper helper = new Helper();
                helper.downloadVehicleList(context, "https://media.portal.example/site/static/img/terms-and-conditions.pdf", v);
            }
        });
        tvAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                requestPermission();
            }
        });
        tvDisagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
