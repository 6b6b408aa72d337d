/*
 * Runs the app's home screen: it builds the search form, tab shortcuts and a banner carousel, and
 * starts the seller, location, search and vehicle-list screens. Each time the fragment resumes it
 * fetches the category counts and the banner list. Once per view creation it fetches the user's
 * WhatsApp opt-in status, which decides whether the WhatsApp icon is shown. Seller and location
 * picks come back through onActivityResult and are kept in fields and preferences, where the
 * search button and the count request read them. Every network call follows the same pattern: a
 * modal progress dialog, a POST built with Volley, and dismissal in both the success and the error
 * listeners.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.BannersInterface;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.ViewPagerCarouselView;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.SaleCalendarActivity;
import com.torvirel.ediignowslide.ediignow.BiddedVehiclesActivityUpdated;
import com.torvirel.ediignowslide.ediignow.LastseenVehiclesActivityUpdated;
import com.torvirel.ediignowslide.ediignow.LocationListActivity;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SearchActivityUpdated;
import com.torvirel.ediignowslide.ediignow.SellerListActivity_Home;
import com.torvirel.ediignowslide.ediignow.ShortlistedVehiclesActivityUpdated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on its own views and receives carousel callbacks through BannersInterface, so
 * the carousel can report back to this fragment.
 */
public class HomeScreenFragment extends Fragment implements View.OnClickListener, BannersInterface {

    TextView home_allseller_tv, home_auctionends_tv, home_searchbtn_tv, home_defaultloc_tv, txtsac_cal_count, txtwatchlist_count, txtliveevents_count, txtmyLiveevents_count;
    LinearLayout home_bidded_ll, home_shortlisted_ll, home_lastseen_ll;
    RelativeLayout relSalcal, btn_salCalList, btn_mywatchlist, btn_allLivents, btn_myLiveEvents;
    /**
     * Stays null until the seller screen returns a result; the search button checks it against
     * null to choose between the all-sellers mode and the selected mode.
     */
    ArrayList<String> sellerlist_arr;
    List<String> eventSelection;
    /**
     * The two request codes tell onActivityResult whether a result came from the seller list or
     * the location list.
     */
    public static final int REQUEST_CODE_SELLER = 1122;
    public static final int REQUEST_CODE_LOCATION = 1133;
    com.torvirel.ediignowslide.eDiig_2.O.Helper.ViewPagerCarouselView viewPagerCarouselView;
    ImageView imgcalendar_home, loggo_whatsapp;
    Fragment fragment = null;
    EditText home_searchbar_et;
    /**
     * Slide interval in milliseconds (3000 is 3 seconds), passed to the carousel whenever banner
     * data arrives.
     */
    long carouselSlideInterval = 3000;
    String bannerStatus = null;
    /**
     * Only executeWhatsAppNotifications assigns this field, and its listeners dismiss the dialog
     * through it; the other requests use local dialogs.
     */
    ProgressDialog Dialog;
    Button btnSlavages, btnQuoteReguler;


    public HomeScreenFragment() {
        // Required empty public constructor
    }


    /**
     * Binds every view and wires the click handlers. The seller label, auction-type label and
     * location label are reset here from resources and preferences, so they show defaults each
     * time the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_home_screen, container, false);

        home_searchbar_et = (EditText) v.findViewById(R.id.home_searchbar_et);
        // The hint is wrapped in small tags and passed through Html.fromHtml, so it renders
        // smaller than typed text.
        home_searchbar_et.setHint(Html.fromHtml(new StringBuilder().append("<small>").append(getResources().getString(R.string.searchcontent)).append("</small>").toString()));
        home_allseller_tv = (TextView) v.findViewById(R.id.home_allseller_tv);
        home_allseller_tv.setOnClickListener(this);
        home_searchbtn_tv = (TextView) v.findViewById(R.id.home_searchbtn_tv);
        home_searchbtn_tv.setOnClickListener(this);
        home_auctionends_tv = (TextView) v.findViewById(R.id.home_auctionends_tv);
        home_auctionends_tv.setOnClickListener(this);
        home_defaultloc_tv = (TextView) v.findViewById(R.id.home_defaultloc_tv);
        imgcalendar_home = (ImageView) v.findViewById(R.id.calendar_home);

        txtsac_cal_count = (TextView) v.findViewById(R.id.txtsac_cal_count);
        txtwatchlist_count = (TextView) v.findViewById(R.id.txtwatchlist_count);
        txtliveevents_count = (TextView) v.findViewById(R.id.txtliveevents_count);
        txtmyLiveevents_count = (TextView) v.findViewById(R.id.txtmyLiveevents_count);
        loggo_whatsapp = (ImageView) v.findViewById(R.id.loggo_whatsapp);
        btnQuoteReguler = (Button) v.findViewById(R.id.button_salvages);
        btnSlavages = (Button) v.findViewById(R.id.button_quote_reguler);
        home_defaultloc_tv.setOnClickListener(this);
        imgcalendar_home.setOnClickListener(this);
        home_bidded_ll = (LinearLayout) v.findViewById(R.id.home_bidded_ll);
        home_bidded_ll.setOnClickListener(this);

        home_shortlisted_ll = (LinearLayout) v.findViewById(R.id.home_shortlisted_ll);
        home_shortlisted_ll.setOnClickListener(this);

        home_lastseen_ll = (LinearLayout) v.findViewById(R.id.home_lastseen_ll);
        relSalcal = (RelativeLayout) v.findViewById(R.id.relSalcal);
        btn_salCalList = (RelativeLayout) v.findViewById(R.id.btn_salCalList);
        btn_mywatchlist = (RelativeLayout) v.findViewById(R.id.btn_mywatchlist);
        btn_allLivents = (RelativeLayout) v.findViewById(R.id.btn_allLivents);
        btn_myLiveEvents = (RelativeLayout) v.findViewById(R.id.btn_myLiveEvents);

        viewPagerCarouselView = (ViewPagerCarouselView) v.findViewById(R.id.carousel_view);
        btn_salCalList.setOnClickListener(this);
        btn_mywatchlist.setOnClickListener(this);
        btn_allLivents.setOnClickListener(this);
        btn_myLiveEvents.setOnClickListener(this);

        home_lastseen_ll.setOnClickListener(this);
        relSalcal.setOnClickListener(this);
        loggo_whatsapp.setOnClickListener(this);

        home_allseller_tv.setText(getResources().getString(R.string.allseller));
        home_auctionends_tv.setText(getResources().getString(R.string.str_all_auctions));
        // The label is filled from the "location" preference, which onActivityResult also writes
        // and inputJsonobjAllCount sends to the server.
        home_defaultloc_tv.setText(Helper.getPreferences("location", getActivity()));

        // A missing or blank saved location closes the host activity, because the home screen
        // cannot load its counts without one.
        if (home_defaultloc_tv.getText().toString().trim().length() == 0)
            getActivity().finish();

        // The button bound to R.id.button_salvages is highlighted with btn_color when clicked, and
        // the other button turns blue; the listener captures the root view v so toggleButtonView
        // can look up both ids.
        btnQuoteReguler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleButtonView(v, R.id.button_salvages, R.id.button_quote_reguler);
            }
        });
        // Mirror of the handler above: clicking the button bound to R.id.button_quote_reguler
        // gives that id the btn_color background and turns button_salvages blue.
        btnSlavages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleButtonView(v, R.id.button_quote_reguler, R.id.button_salvages);
            }
        });
        return v;
    }

    /**
     * Tells BaseActivity that the view exists before the WhatsApp status request runs. This
     * request runs here and not in onResume, so it repeats only when the view is rebuilt.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.fragmentState("onViewCreated");
        executeWhatsAppCurentStatus();
    }

    /**
     * Dispatches on view id. The three vehicle-list cards log a Firebase event before they open
     * their activity, and the four count tiles switch tabs inside BaseActivity instead of starting
     * an activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_allseller_tv:
                Intent sellerlist_intent = new Intent(getActivity(), SellerListActivity_Home.class);
                // The current selection goes to the seller screen only when it is non-empty, so
                // the screen can preselect it; otherwise it opens with nothing selected.
                if (sellerlist_arr != null && sellerlist_arr.size() > 0)
                    sellerlist_intent.putExtra("array_list", sellerlist_arr);
                startActivityForResult(sellerlist_intent, REQUEST_CODE_SELLER);
                break;

            case R.id.home_auctionends_tv:
                // The list is rebuilt on each tap. Its first entry is the same string the label
                // starts with, so choosing it puts the label back to its default.
                eventSelection = new ArrayList<String>();
                eventSelection.add(getResources().getString(R.string.str_all_auctions));
                eventSelection.add(getResources().getString(R.string.str_insurence_salvage));
                ShowAlertDialogWithListview(getResources().getString(R.string.str_auction_type), eventSelection);
                break;

            case R.id.home_bidded_ll:
                // Each analytics case logs one named event with a one-entry bundle, then turns
                // collection on for that instance.
                FirebaseAnalytics firebaseAnalyticsBidded = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundleBidded = new Bundle();
                bundleBidded.putString("bidded_vehicle", "Bidded Vehicle");
                firebaseAnalyticsBidded.logEvent("BiddedVehicles", bundleBidded);
                firebaseAnalyticsBidded.setAnalyticsCollectionEnabled(true);
                Intent biddedIntent = new Intent(getActivity(), BiddedVehiclesActivityUpdated.class);
                startActivity(biddedIntent);
                break;

            // The "status" extra "base_home" and the intentfromotherpage flag are passed to the
            // location screen, and its reply is handled under REQUEST_CODE_LOCATION.
            case R.id.home_defaultloc_tv:
                Intent mainIntent = new Intent(getActivity(), LocationListActivity.class);
                mainIntent.putExtra("intentfromotherpage", true);
                mainIntent.putExtra("status", "base_home");
                startActivityForResult(mainIntent, REQUEST_CODE_LOCATION);
                break;

            case R.id.home_lastseen_ll:
                FirebaseAnalytics firebaseAnalyticsSeen = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundleSeen = new Bundle();
                bundleSeen.putString("last_seen_vehicle", "Last Seen Vehicle");
                firebaseAnalyticsSeen.logEvent("LastseenVehicles", bundleSeen);
                firebaseAnalyticsSeen.setAnalyticsCollectionEnabled(true);
                Intent lastSeenIntent = new Intent(getActivity(), LastseenVehiclesActivityUpdated.class);
                startActivity(lastSeenIntent);
                break;


            case R.id.home_shortlisted_ll:

                FirebaseAnalytics firebaseAnalyticsEvents = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundleEvents = new Bundle();
                bundleEvents.putString("shortlisted_vehicle", "Shortlisted Vehicle");
                firebaseAnalyticsEvents.logEvent("ShortlistedVehicles", bundleEvents);
                firebaseAnalyticsEvents.setAnalyticsCollectionEnabled(true);
                Intent eventsIntent = new Intent(getActivity(), ShortlistedVehiclesActivityUpdated.class);
                startActivity(eventsIntent);
                break;

            case R.id.relSalcal:
                Intent saleCalIntent = new Intent(getActivity(), SaleCalendarActivity.class);
                startActivity(saleCalIntent);
                break;

            // Builds the search intent from the seller list, the auction-type label and the
            // free-text box; auctionEndHour is always "0" here.
            case R.id.home_searchbtn_tv:

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("search_vehicle", "Search Vehicle");
                firebaseAnalytics.logEvent("HomeScreenSearchNow", bundle);
                firebaseAnalytics.setAnalyticsCollectionEnabled(true);

                Intent search_intent = new Intent(getActivity(), SearchActivityUpdated.class);
                search_intent.putExtra("auctionEndHour", "0");
                // All-sellers mode applies only when no seller result has come back and the label
                // equals "All Auctions", ignoring case. Example: after a user picks 2 sellers,
                // sellerlist_arr is non-null, so the else branch sends "selected" even with "All
                // Auctions" showing.
                if (sellerlist_arr == null && home_auctionends_tv.getText().toString().trim().equalsIgnoreCase("All Auctions")) {
                    search_intent.putExtra("allsellers", "allsellers");
                    Log.d("passing array size", "0");
                } else {
                    search_intent.putExtra("allsellers", "selected");
                    // With "All Auctions" showing, the user's own list is sent. Any other auction
                    // type replaces it with the fixed one-element list below, whatever sellers
                    // were picked.
                    if (home_auctionends_tv.getText().toString().trim().equalsIgnoreCase("All Auctions")) {
                        search_intent.putExtra("sellerlist_arr", sellerlist_arr);
                        Log.d("passing array size_1", sellerlist_arr.size() + "");
                    } else {
                        // For a non-default auction type the seller list is always this single
                        // fixed entry, so the search sees size 1.
                        ArrayList<String> select_insurencearray = new ArrayList<String>();
                        select_insurencearray.add("150727037");
                        search_intent.putExtra("sellerlist_arr", select_insurencearray);
                        Log.d("passing array size_2", select_insurencearray.size() + "");
                    }
                }
                // An empty or whitespace-only search box is sent as "NA", never as an empty
                // string.
                if (home_searchbar_et.getText().toString().trim().length() == 0)
                    search_intent.putExtra("vechRegModelAgreeNo", "NA");
                else
                    search_intent.putExtra("vechRegModelAgreeNo", home_searchbar_et.getText().toString().trim());

                startActivity(search_intent);
                break;

            // Each of the four tiles passes a top-level tab index, a new fragment instance and a
            // sub-tab index. Example: btn_salCalList selects tab 1 and opens SaleCalendarFragment
            // with "selected_tab" set to "1".
            case R.id.btn_salCalList:
                showSelectedFragmentScreen(1, new SaleCalendarFragment(), 1);
                break;

            case R.id.btn_mywatchlist:
                showSelectedFragmentScreen(2, new MyBiddsFragment(), 1);
                break;

            case R.id.btn_allLivents:
                // Same target as btn_salCalList, but with sub-tab 0; the watch-list pair below
                // splits the same way on MyBiddsFragment.
                showSelectedFragmentScreen(1, new SaleCalendarFragment(), 0);
                break;

            case R.id.btn_myLiveEvents:
                showSelectedFragmentScreen(2, new MyBiddsFragment(), 0);
                break;

            case R.id.loggo_whatsapp:
                setWhatsAppNotification();
                break;
        }
    }

    /**
     * This runs from onResume, so each return to the screen shows a fresh blocking dialog and
     * reissues the count request. Each call uses its own local dialog, so a later request
     * does not replace the one held here.
     */
    private void requestAllCategoryEventsCount() {
        if (Helper.isNetworkAvailable(getActivity())) {
            String url = URLs.ALL_EVENTS_COUNT;
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading...");
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("events_count", url);
            Log.e("events_count", String.valueOf(inputJsonobjAllCount()));
            // The body is built again here instead of reusing the logged object, so both reads
            // take the userId and location preferences at call time.
            JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, inputJsonobjAllCount(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("responseCount", "" + response);
                    // The counts change only when "status" is true; a false or missing status
                    // leaves the previous numbers in place. Each count is wrapped in parentheses,
                    // so 12 shows as "(12)".
                    if (Boolean.valueOf(response.optBoolean("status"))) {
                        txtsac_cal_count.setText("(" + response.optString("saleCalendarCount") + ")");
                        txtwatchlist_count.setText("(" + response.optString("myWatchListCount") + ")");
                        txtliveevents_count.setText("(" + response.optString("allLiveEventsCount") + ")");
                        txtmyLiveevents_count.setText("(" + response.optString("myLiveEventsCount") + ")");
                    }
                    // The dialog is not cancellable, so both listeners must dismiss it or the
                    // screen stays blocked.
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error");
                    Dialog.dismiss();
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
            // 20000 ms timeout with zero retries, so a failed or slow request reaches the error
            // listener after one attempt.
            req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getActivity().getApplicationContext()
            ).addToRequestQueue(req);
        } else {
            Helper.showToast(getActivity(), "" + getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Routes results by request code alone, without looking at resultCode, so any returned Intent
     * is treated as a selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELLER) {
            if (data != null) {
                // Replaces the stored list with whatever the seller screen returned, which may be
                // null or empty. The label then reads, for example, "3" plus the plural
                // sellers-selected string, or goes back to the all-sellers text.
                sellerlist_arr = (ArrayList<String>) data.getSerializableExtra("array_list");
                if (sellerlist_arr != null && sellerlist_arr.size() > 0) {
                    if (sellerlist_arr.size() == 1) {
                        home_allseller_tv.setText(sellerlist_arr.size() + getResources().getString(R.string.str_seller_selected));
                    } else {
                        home_allseller_tv.setText(sellerlist_arr.size() + getResources().getString(R.string.str_sellers_selected));
                    }
                    for (int i = 0; i < sellerlist_arr.size(); i++) {
                        Log.e("---received", sellerlist_arr.get(i));
                    }
                } else {
                    home_allseller_tv.setText(getResources().getString(R.string.allseller));
                }
            } else {
                home_allseller_tv.setText(getResources().getString(R.string.allseller));
            }
        }
        // A non-null reply is written to preferences before the label changes, so the next count
        // request and the next onCreateView both use the new location.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (data != null) {
                String location = data.getStringExtra("location");
                Helper.setPreferences("location", location, getActivity());
                home_defaultloc_tv.setText(location);
            }
        }
    }

    /**
     * Shows the strings as a single-choice list; the chosen string becomes the auction-type label,
     * which the search case then compares against "All Auctions".
     */
    public void ShowAlertDialogWithListview(String Title, List<String> animalAray) {
        CharSequence[] Animals = animalAray.toArray(new String[animalAray.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Title);
        builder.setItems(Animals, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The array is captured by the listener, so item is the tapped row's index into
                // the same order as the list passed in.
                String selectedText = Animals[item].toString();
                home_auctionends_tv.setText(selectedText);
            }
        });
        builder.create().show();
    }

    /**
     * Paints id1 as the active button (btn_color) and id2 as inactive (blue), with white text on
     * both. The choice is held only in these colours; no field records it.
     */
    private void toggleButtonView(View v, int id1, int id2) {
        Button button = (Button) v.findViewById(id1);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setBackgroundColor(getResources().getColor(R.color.btn_color));
        Button button2 = (Button) v.findViewById(id2);
        button2.setTextColor(Color.parseColor("#FFFFFF"));
        button2.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    /**
     * Opens a non-cancellable WhatsApp opt-in dialog. Only the close icon or a valid submit
     * dismisses it, and a valid submit goes on to executeWhatsAppNotifications.
     */
    private void setWhatsAppNotification() {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        @SuppressLint("InflateParams") View promptsView = LayoutInflater.from(getContext()).inflate(R.layout.confirmation_whatsapp, null);
        TextView downloadFile = (TextView) promptsView.findViewById(R.id.download_file);
        EditText etMobileNum = (EditText) promptsView.findViewById(R.id.input_number);
        ImageView closeAlert = (ImageView) promptsView.findViewById(R.id.closeAlert);
        CheckBox checkBoxAgree = (CheckBox) promptsView.findViewById(R.id.chk_whatsapp_notifi);

        dialog.setContentView(promptsView);
        // The window is sized from the screen rather than from the layout: 80% of the width by 60%
        // of the height, so a 1080x1920 screen gives 864x1152.
        dialog.getWindow().setLayout((int) ((double) getContext().getResources().getDisplayMetrics().widthPixels * 0.8), (int) ((double) getContext().getResources().getDisplayMetrics().heightPixels * 0.6));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The field is prefilled with the number saved at an earlier opt-in when there is one, and
        // otherwise with the general "mobno" preference.
        if (Helper.getPreferences("mobno_whatsApp", getContext()) != null && !Helper.getPreferences("mobno_whatsApp", getContext()).equalsIgnoreCase(""))
            etMobileNum.setText("" + Helper.getPreferences("mobno_whatsApp", getContext()));
        else
            etMobileNum.setText("" + Helper.getPreferences("mobno", getContext()));


        // Checks run in order and stop at the first failure: empty, length other than 10 after
        // trimming, first digit not 7, 8 or 9, then the consent box. Example: "6123456789" passes
        // the length check but fails the first-digit check.
        downloadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etMobileNum.getText().toString().isEmpty()) {
                    commonToast("Please enter mobile number");
                } else if (etMobileNum.getText().toString().trim().length() != 10) {
                    commonToast("Please enter valid mobile number");
                } else if (!etMobileNum.getText().toString().trim().startsWith("7") && !etMobileNum.getText().toString().trim().startsWith("8") && !etMobileNum.getText().toString().trim().startsWith("9")) {
                    commonToast("Please enter valid mobile number");
                } else if (!checkBoxAgree.isChecked()) {
                    commonToast("Please agree to receive notifications and alerts");
                } else {
                    // The dialog closes before the request starts, and the trimmed number is what
                    // gets sent and later saved.
                    dialog.dismiss();
                    executeWhatsAppNotifications(etMobileNum.getText().toString().trim());
                }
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
     * Sends the opt-in request. Both the success path and the error path go through getData, so
     * the icon, the preferences and the toast are updated in one place.
     */
    private void executeWhatsAppNotifications(final String mobileNo) {
        if (Helper.isNetworkAvailable(getActivity())) {
            // The field is overwritten on every call, so the listeners dismiss whichever dialog
            // was created last.
            Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("URL", URLs.WHATSAPP_TRACK);
            Log.e("request", "" + framedInput(mobileNo));

            JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.POST, URLs.WHATSAPP_TRACK, framedInput(mobileNo), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // getData runs before dismissal, so its toast or icon change shows while the
                    // dialog is still closing.
                    getData(mobileNo, response);
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure is turned into a synthetic object with status "error",
                    // which takes getData's non-success branch; the empty mobile number is
                    // therefore never saved.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject("{\"status\": \"error\"}");
                        getData("", jsonObject);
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
            req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getActivity()).addToRequestQueue(req);
        } else {
            Snackbar.make(loggo_whatsapp, "" + getResources().getString(R.string.check_internet),
                    Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Request body for the counts: the userId preference as a string, plus the saved location.
     * JSONException from put is only printed, so the object may be partly filled.
     */
    private JSONObject inputJsonobjAllCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "" + Helper.getPreferences("userId", getActivity()));
            jsonObject.put("location", Helper.getPreferences("location", getActivity()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Opt-in body: buyerId from the userId preference, the fixed action "OPT_IN", the number and
     * the source "ANDROID".
     */
    private JSONObject framedInput(String mobileNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", "" + Helper.getPreferences("userId", getActivity()));
            jsonObject.put("action", "OPT_IN");
            jsonObject.put("mobileNo", mobileNo);
            jsonObject.put("leadFrom", "ANDROID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Success is a case-insensitive match of "Success" on the status field. It hides the WhatsApp
     * icon, records "enabled" and the number in preferences, and logs a Firebase event.
     */
    private void getData(String mobileNo, JSONObject response) {
        Log.e("response", "" + response);
        String status = response.optString("status");
        String message = response.optString("message");
        if (status != null && status.equalsIgnoreCase("Success")) {
            loggo_whatsapp.setVisibility(View.GONE);
            Helper.setPreferences("whats_app_action", "enabled", getActivity());
            Helper.setPreferences("mobno_whatsApp", mobileNo, getActivity());
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("whatsApp_OptIn", "Enabled");
            firebaseAnalytics.logEvent("WhatsAppOptIn", bundle);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            commonToast("Thank you for confirmation");
        } else {
            // Any other status shows the server's message field in a long, centred toast.
            Toast toast = Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Asks the server for the current opt-in state, using the same buyerId-only body as the banner
     * request.
     */
    private void executeWhatsAppCurentStatus() {
        if (Helper.isNetworkAvailable(getActivity())) {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("URL", URLs.WHATSAPP_STATUS);
            Log.e("request", "" + inputCarousels());

            JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.POST, URLs.WHATSAPP_STATUS, inputCarousels(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("responseee", "" + response.optString("message"));
                    // Only the exact message "OPT_OUT", ignoring case, shows the icon. Any other
                    // message, including a missing one, hides it, so a user who already opted in
                    // does not see the prompt.
                    if (response.optString("message").equalsIgnoreCase("OPT_OUT"))
                        loggo_whatsapp.setVisibility(View.VISIBLE);
                    else
                        loggo_whatsapp.setVisibility(View.GONE);
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Dialog.dismiss();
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
            req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(req);
        } else {
            Snackbar.make(loggo_whatsapp, "" + getResources().getString(R.string.check_internet),
                    Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Fetches the banner list on each resume and hands it to getDataCarousels. The error path
     * reuses getData's non-success branch in the same way as the opt-in request.
     */
    private void executeBannerCarouselsRequest() {
        if (Helper.isNetworkAvailable(getActivity())) {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("URL", URLs.BANNERS_CAROUSELS_API);
            Log.e("request", "" + inputCarousels());

            JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.POST, URLs.BANNERS_CAROUSELS_API, inputCarousels(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getDataCarousels(response);
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The synthetic error object goes to getData, so a banner failure shows a
                    // centred toast taken from the message field.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject("{\"status\": \"error\"}");
                        getData("", jsonObject);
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
            req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getActivity()).addToRequestQueue(req);
        } else {
            Snackbar.make(loggo_whatsapp, "" + getResources().getString(R.string.check_internet),
                    Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Shared body for the banner and WhatsApp-status requests: the userId preference as a string
     * under "buyerId".
     */
    private JSONObject inputCarousels() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyerId", "" + Helper.getPreferences("userId", getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Turns each element of "data" into a string map with the keys id, imageUrl, auctionFlag,
     * actionType and communityNo, in array order. Nothing happens unless "status" is true.
     */
    private void getDataCarousels(JSONObject jsonObject) {
        ArrayList<HashMap<String, String>> imageCarouselsModelArrayList = new ArrayList<>();
        Log.e("esponse_carousels", "====" + jsonObject);
        if (jsonObject.optBoolean("status")) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, String> imageCarouselsModel = new HashMap<>();
                JSONObject object = jsonArray.optJSONObject(i);
                String id = object.optString("id");
                String imageUrl = object.optString("imageUrl");
                // Booleans and ints are stored as strings: auctionFlag becomes "true" or "false",
                // and a missing communityNo becomes "0" through optInt's default.
                String auctionFlag = "" + object.optBoolean("auctionFlag");
                String actionType = object.optString("actionType");
                String communityNo = "" + object.optInt("communityNo");
                imageCarouselsModel.put("id", id);
                imageCarouselsModel.put("imageUrl", imageUrl);
                imageCarouselsModel.put("auctionFlag", auctionFlag);
                imageCarouselsModel.put("actionType", actionType);
                imageCarouselsModel.put("communityNo", communityNo);
                imageCarouselsModelArrayList.add(imageCarouselsModel);
            }
            // The response can arrive after onPause has torn the carousel down, so the data is
            // applied only while the fragment is resumed. It is passed with a fresh
            // HomeScreenFragment instance as the last argument.
            if (isResumed())
                viewPagerCarouselView.setData(this, getActivity(), getActivity().getSupportFragmentManager(), imageCarouselsModelArrayList, carouselSlideInterval, new HomeScreenFragment());
        }
    }

    /**
     * Shared helper for the validation and thank-you messages: a long toast centred on screen.
     */
    private void commonToast(String toastMessage) {
        Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Switches the host activity's TabLayout to tabNum and moves its indicator there, then
     * replaces R.id.frameLayout with the given fragment. The sub-tab index travels as a string
     * argument under "selected_tab".
     */
    private void showSelectedFragmentScreen(int tabNum, Fragment fragment, int sub_tabNum) {

        BaseActivity baseActivity = (BaseActivity) getActivity();
        TabLayout tabLayout = baseActivity.tabLayout;

        // getTabAt returns null for an index past the last tab, so tabNum must be a valid tab of
        // BaseActivity's layout.
        tabLayout.getTabAt(tabNum).select();
        tabLayout.setScrollPosition(tabNum, 0f, true);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("selected_tab", "" + sub_tabNum);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public void callbackBanners(String action_Type) {
        if (action_Type != null) {
            if (action_Type.equalsIgnoreCase("success")) {

            }
        }
    }

    /**
     * The carousel is torn down on every pause. onResume fetches the banners again, and
     * getDataCarousels rebuilds the carousel once they arrive.
     */
    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of HomeFragment");
        super.onPause();
        viewPagerCarouselView.onDestroy();
    }

    /**
     * Both requests start on every resume, so returning from any opened screen refreshes the
     * counts and the banners, each behind its own blocking dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestAllCategoryEventsCount();
        executeBannerCarouselsRequest();
    }
}
