/*
 * Static helpers for the app's screens, most of them built on the default SharedPreferences. Those
 * preferences also carry the login data (userId, mobno, tc_flag, location, limits) that the
 * dialogs show or send. Each dialog builder inflates a layout, sizes its window as a share of the
 * screen and wires buttons that store a choice, start another screen or hand off to
 * RequestPermission or LocaleManager. The terms dialog leads to one Volley POST; when it succeeds,
 * tc_flag is stored and the app moves on to the next screen. Only the PDF download and its opener
 * are instance methods: the file is fetched on a worker thread and the result is posted back to
 * the main looper.
 */
package com.torvirel.ediignowslide.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;
import com.torvirel.ediignowslide.adapters.RequestPermisionAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBack;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FileDownloader;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.ediignow.ContactUs;
import com.torvirel.ediignowslide.ediignow.HomeActivity;
import com.torvirel.ediignowslide.ediignow.LocationListActivity;
import com.torvirel.ediignowslide.ediignow.LoginActivity;
import com.torvirel.ediignowslide.ediignow.MyBidding;
import com.torvirel.ediignowslide.ediignow.PayOnlineActivity;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.RequestPermissionPojo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers of both generations of screens: preferences, network check, toasts and alerts,
 * amount formatting, the language chooser, the permission and terms dialogs, the old side drawer
 * and file downloads.
 */
public class Helper {

    /**
     * Communities whose name contains this text ask the buyer to accept their terms before a
     * permission request.
     */
    public static String KGPL_AUCTION = "KGPL";

    /**
     * The document opened from the link in the terms dialog; its last path segment becomes the
     * name of the saved file.
     */
    private static final String TERMS_PDF_URL = "https://media.auction-portal.example/site/static/img/terms-and-conditions.pdf";
    /**
     * Preference key for the comma-joined seller ids, shared by the three seller methods so they
     * read and write the same entry.
     */
    private static final String PREF_SELECTED_SELLERS = "selectedSellers";

    /**
     * One manager for every tooltip, created on first use; because it is static, a later call can
     * find and dismiss a tip shown by an earlier one.
     */
    private static ToolTipsManager toolTipsManager;

    /**
     * Needed because downloadVehicleList is an instance method, so callers create a throwaway
     * Helper to reach it.
     */
    public Helper() {
    }

    /**
     * The stored string, or null when the key was never set or was cleared.
     */
    public static String getPreferences(String key, Context context) {
        // setPreferences writes to this same default file, so a value written there is read back
        // here.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }

    /**
     * Stores the string; null removes the key.
     */
    public static void setPreferences(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // A null value removes the key instead of storing anything, so getPreferences returns null
        // again; removeFIlterSelection and clearSellerSelection rely on this.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes synchronously before returning, so a read straight after, even from a
        // screen that has just started, sees the new value; its boolean result is not checked.
        editor.commit();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network and a network that exists but is not connected both give false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void displayAlert(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is always the app name; the OK button has no listener and only closes the
        // dialog.
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    /**
     * Drops the decimal part and groups the rupees the Indian way, e.g. "1234567.50" gives
     * "12,34,567". Commas already present are ignored; text that is not a number, such as "NA",
     * comes back unchanged.
     */
    public static String replaceDecimalAndAdComa(String amount) {
        // Null passes straight through.
        if (amount == null) {
            return null;
        }
        // The trimmed, comma-free copy is used only for parsing; if it does not match, the
        // untouched original is returned, so " NA " keeps its spaces.
        String value = amount.trim().replace(",", "");
        // Accepts an optional minus, digits and an optional fraction that may be empty, so "12."
        // passes while ".5" and "1e3" come back as given.
        if (!value.matches("-?\\d+(\\.\\d*)?")) {
            return amount;
        }
        if (value.contains(".")) {
            // Truncates rather than rounds: "99.99" becomes "99".
            value = value.substring(0, value.indexOf('.'));
        }
        // BigInteger has no size limit and drops leading zeros, so "0012" gives "12"; abs() leaves
        // only digits to group.
        String digits = new BigInteger(value).abs().toString();
        // The minus comes back only for a non-zero result, so "-0.5" becomes "0" rather than "-0".
        String sign = value.startsWith("-") && !digits.equals("0") ? "-" : "";
        if (digits.length() <= 3) {
            return sign + digits;
        }
        // The last three digits form the first group: for digits "1234567", grouped starts as
        // "567" and rest is "1234".
        StringBuilder grouped = new StringBuilder(digits.substring(digits.length() - 3));
        String rest = digits.substring(0, digits.length() - 3);
        // Pairs are then taken from the right: "34," goes in front, giving "34,567", and rest
        // becomes "12"; the loop stops once two or fewer digits remain.
        while (rest.length() > 2) {
            grouped.insert(0, rest.substring(rest.length() - 2) + ",");
            rest = rest.substring(0, rest.length() - 2);
        }
        // The remaining one or two digits lead, giving "12,34,567". For "1000", rest is "1", the
        // loop never runs and the result is "1,000".
        grouped.insert(0, rest + ",");
        return sign + grouped;
    }

    /**
     * Clears one of the vehicle filter preferences written by FilterActivity.
     */
    public static void removeFIlterSelection(Context context, String key) {
        // Passing null removes the key rather than storing an empty value.
        setPreferences(key, null, context);
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask for the basic package info only, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returning "" lets callers concatenate the result without a null check.
            return "";
        }
    }

    /**
     * Image and report links are used as the server sends them.
     */
    public static String replaceStringURL(String url) {
        // Returns its argument itself, null included.
        return url;
    }

    /**
     * Language chooser of the settings screens. A choice is stored like the splash screen does
     * (strLangName and choosen_language) and applied through LocaleManager, which restarts the app
     * at BaseActivity and reports the change for a logged-in buyer. Closing keeps the language.
     */
    public static void displayAlertLaungages(final Activity activity) {

        // Rows come from the arr_language resource; the click handler matches their displayed
        // text, so the entries there must read exactly like the four names tested below.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.getResources().getStringArray(R.array.arr_language));
        final Dialog dialog = new Dialog(activity);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The platform requires requestWindowFeature before setContentView, so the title is
        // removed before the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog; only a row or the close icon
        // does.
        dialog.setCancelable(false);
        View vv = LayoutInflater.from(activity).inflate(R.layout.language_setting, null);

        ListView listView = (ListView) vv.findViewById(R.id.list_languages);
        listView.setAdapter(arrayAdapter);

        final ImageView closeAlert = (ImageView) vv.findViewById(R.id.closeAlert);

        dialog.setContentView(vv);

        // The window is sized after the content is set, to 80% of the screen width by 60% of its
        // height; a 1080x1920 screen gives 864x1152 pixels.
        dialog.getWindow().setLayout((int) ((double) activity.getResources().getDisplayMetrics().widthPixels * 0.8), (int) ((double) activity.getResources().getDisplayMetrics().heightPixels * 0.6));
        // A transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params = new Bundle();
                // The label of the tapped row; concatenating with "" turns a null item into the
                // text "null".
                String selectedFromList = "" + parent.getItemAtPosition(position);
                Log.e("strName", "" + selectedFromList);
                // Any label other than the four known names leaves lang empty, and that empty code
                // is still stored and passed to updateResources.
                String lang = "";
                if (selectedFromList.equalsIgnoreCase("English")) {
                    lang = "eng";
                } else if (selectedFromList.equalsIgnoreCase("தமிழ்")) {
                    lang = "tam";
                } else if (selectedFromList.equalsIgnoreCase("తెలుగు")) {
                    lang = "tel";
                } else if (selectedFromList.equalsIgnoreCase("हिंदी")) {
                    lang = "hi";
                }
                // The analytics event carries the displayed label, not the language code.
                params.putString("language_selection", "" + selectedFromList);
                mFirebaseAnalytics.logEvent("LanguageSelection", params);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                // The dialog closes before the preferences are written and the locale is changed.
                dialog.dismiss();
                // Both keys are written before updateResources, so anything that runs after it
                // reads the new choice.
                Helper.setPreferences("strLangName", selectedFromList, activity);
                Helper.setPreferences("choosen_language", lang, activity);
                LocaleManager localeManager = new LocaleManager();
                localeManager.updateResources(activity, lang);
            }
        });
        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing stores nothing and leaves the locale as it is.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shown for a bid, quote or permission answer with status "FAILURE": the server's message, the
     * contacts of its "requestDetails" (each row dials its number) and a button that starts a
     * permission request for the buyer's live communities. When the dialog closes, the callback
     * reloads the list.
     */
    public static void displayAlertRequestPermission(final Context context, JSONObject response, final CallBack callBack) {
        Log.e("requestPermissionAlert", "" + response);

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View alertLayout = LayoutInflater.from(context).inflate(R.layout.permision_alert, null);
        RecyclerView recyclerViewRequestPermision = (RecyclerView) alertLayout.findViewById(R.id.rec_list_permision);
        Button btnRequest = (Button) alertLayout.findViewById(R.id.btn_request_permision_call);
        TextView txtPermision = (TextView) alertLayout.findViewById(R.id.txt_permision);

        // optString gives "" for a missing message, so the text is left empty and nothing fails.
        txtPermision.setText(response.optString("message"));
        btnRequest.setText(context.getResources().getString(R.string.strRequestForPermission));

        List<RequestPermissionPojo> permissionList = new ArrayList<RequestPermissionPojo>();
        // A missing or non-array requestDetails leaves the list empty; the dialog still shows the
        // message and the button.
        JSONArray requestDetails = response.optJSONArray("requestDetails");
        if (requestDetails != null) {
            for (int i = 0; i < requestDetails.length(); i++) {
                JSONObject contact = requestDetails.optJSONObject(i);
                // Entries that are not objects are skipped, and any field missing from a contact
                // becomes "".
                if (contact != null) {
                    permissionList.add(new RequestPermissionPojo(contact.optString("contactName"), contact.optString("mailId"),
                            contact.optString("locationRegion"), contact.optString("mobile_no")));
                }
            }
        }
        recyclerViewRequestPermision.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewRequestPermision.setAdapter(new RequestPermisionAdapter(context, permissionList, dialog));

        dialog.setContentView(alertLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Runs however the dialog closes, whether by back press, outside tap or the request
        // button, so the list reloads in each case; a null callback is skipped.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callBack != null) {
                    callBack.reloadList();
                }
            }
        });
        dialog.show();
        // After show(), the width is set to 90% of the screen and the height wraps the content; a
        // 1080-pixel screen gives 972.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the reload from the dismiss listener also
                // happens on this path.
                dialog.dismiss();
                // With a non-Activity context the button only closes the dialog; "2" is the same
                // code the drawer's permission row passes.
                if (context instanceof Activity) {
                    new RequestPermission((Activity) context, "2");
                }
            }
        });
    }

    /**
     * Forgets the seller filter saved by saveSelectedSellers; the list passed is only logged.
     */
    public static void clearSellerSelection(Context context, ArrayList<String> sellerIds) {
        Log.e("clearSellerSelection", "" + sellerIds);
        // Removing the key makes getSellerList return an empty list.
        setPreferences(PREF_SELECTED_SELLERS, null, context);
    }

    public static void saveSelectedSellers(Context context, ArrayList<String> sellerIds) {
        // Ids are joined with commas, so ["12","40"] gives "12,40"; an empty list stores "", which
        // getSellerList also reads as no sellers.
        StringBuilder joined = new StringBuilder();
        for (String sellerId : sellerIds) {
            if (joined.length() > 0) {
                joined.append(",");
            }
            joined.append(sellerId);
        }
        setPreferences(PREF_SELECTED_SELLERS, joined.toString(), context);
    }

    /**
     * The seller ids saved by saveSelectedSellers; empty when none are saved.
     */
    public static ArrayList<String> getSellerList(Context context) {
        String saved = getPreferences(PREF_SELECTED_SELLERS, context);
        ArrayList<String> sellerIds = new ArrayList<String>();
        if (saved != null && saved.length() > 0) {
            // Splitting on commas undoes the join in saveSelectedSellers, so "12,40" gives
            // ["12","40"].
            sellerIds.addAll(Arrays.asList(saved.split(",")));
        }
        return sellerIds;
    }

    /**
     * Width in pixels of one card of the home screen's horizontal lists: 80% of the screen, so
     * the next card shows at the edge.
     */
    public static int getHomeScreenSizes(Activity activity) {
        // A 1080-pixel wide screen gives cards 864 pixels wide.
        return (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
    }

    /**
     * Shows the text in a tooltip above the anchor; a second tap on the same anchor hides it. The
     * text colour comes from the toolTip style.
     */
    public static void toolTip(View anchor, String text, Context context) {
        // Created lazily and then kept for every later call.
        if (toolTipsManager == null) {
            toolTipsManager = new ToolTipsManager();
        }
        // If a tip for this anchor is showing, findAndDismiss closes it and returns true, and the
        // call ends without showing a new one.
        if (toolTipsManager.findAndDismiss(anchor)) {
            return;
        }
        // Reads textColor from the toolTip style, falling back to white when the style has none;
        // the TypedArray must be recycled only after the read.
        TypedArray typedArray = context.obtainStyledAttributes(R.style.toolTip, new int[]{android.R.attr.textColor});
        int textColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
        // The tip is drawn into the anchor's root view, above the anchor, on a colorPrimary
        // background.
        ToolTip.Builder builder = new ToolTip.Builder(context, anchor, (ViewGroup) anchor.getRootView(), text, ToolTip.POSITION_ABOVE);
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setTextColor(textColor);
        toolTipsManager.show(builder.build());
    }

    /**
     * Base64 text to UTF-8 text; null, or text that is not Base64, gives null.
     */
    public static String base64Decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            // DEFAULT decoding accepts line breaks in the input, and the decoded bytes are read as
            // UTF-8.
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException for malformed input such as bad
            // padding.
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            // The String constructor that takes a charset name declares this checked exception, so
            // it has to be caught even though UTF-8 is always available.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks a logged-in buyer whose tc_flag is not 1 to accept the terms. Agreeing records the
     * acceptance on the server; then the app goes on as after a login with tc_flag 1 (home, or the
     * location choice when no location is stored). Disagreeing closes the screen.
     */
    public static void showTermsConditionsAlert(final Context context) {
        final Dialog dialog = new Dialog(context);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cannot be cancelled, so only agree or disagree closes it; tapping the link leaves it
        // open.
        dialog.setCancelable(false);
        View subView = LayoutInflater.from(context).inflate(R.layout.terms_conditions_request_permision, null);

        TextView agree = (TextView) subView.findViewById(R.id.tv_agree);
        TextView disagree = (TextView) subView.findViewById(R.id.tv_disagree);
        TextView terms_conditions_link = (TextView) subView.findViewById(R.id.tv_terms_conditions_link);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(subView);
        // 90% of the screen width by 60% of its height, set after the content.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9), (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6));
        dialog.show();

        terms_conditions_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped link is passed as the anchor, so a failed download shows its Snackbar
                // there.
                new Helper().downloadVehicleList(context, TERMS_PDF_URL, view);
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request and is not shown again if the request
                // fails.
                dialog.dismiss();
                requestTermsConditions(context);
            }
        });

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only an Activity can be finished; with any other context, disagreeing just
                // closes the dialog.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    private static void requestTermsConditions(final Context context) {
        // When offline, only a toast appears and nothing is sent, and the dialog has already
        // closed.
        if (Helper.isNetworkAvailable(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.str_loading));
            // The progress dialog cannot be cancelled, so it blocks taps until one of the two
            // listeners dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            try {
                // The buyer is the stored userId; tcFlag is sent as the string "1".
                jsonObject.put("buyerId", Helper.getPreferences("userId", context));
                jsonObject.put("tcFlag", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("termsRequest", jsonObject.toString());

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, URLs.TERMS_CONDITIONS_API, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("termsResponse", "" + response);
                            progressDialog.dismiss();
                            // optBoolean gives false for a missing status, so any answer without a
                            // true status shows the server's message instead.
                            if (response.optBoolean("status")) {
                                // Stored locally so that later checks of tc_flag treat the terms
                                // as accepted.
                                Helper.setPreferences("tc_flag", "1", context);
                                Intent intent;
                                // A stored, non-blank location leads to BaseActivity; no location
                                // or a blank one leads to LocationListActivity.
                                if (Helper.getPreferences("location", context) != null && Helper.getPreferences("location", context).trim().length() != 0) {
                                    intent = new Intent(context, BaseActivity.class);
                                } else {
                                    intent = new Intent(context, LocationListActivity.class);
                                }
                                context.startActivity(intent);
                                // The current screen is finished so that back does not return to
                                // it; this happens only when the context is an Activity.
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            } else {
                                // optString gives "" when there is no message, so the toast can be
                                // empty.
                                Helper.showToast(context, "" + response.optString("message"));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // Covers every Volley failure, including the timeout set below.
                            Helper.showToast(context, context.getResources().getString(R.string.could_not_receive_data));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Both headers declare JSON in UTF-8.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // A 20000 ms timeout and 0 retries mean the POST is sent once per tap; with no retries
            // the backoff multiplier has no effect.
            req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers both listeners on the main thread, so they can dismiss dialogs and
            // start screens directly.
            MyVolley.getInstance(context).addToRequestQueue(req);
        } else {
            // No request is made without a network.
            Helper.showToast(context, context.getResources().getString(R.string.check_internet));
        }
    }

    /**
     * The side drawer of the older screens (settings_page at the right edge). The screen's header
     * opens and closes it; its rows work as in the drawers of the older list screens.
     */
    public static void setupNavDrawer(final Activity activity) {
        // A new drawer is made on each call, and every listener below captures it.
        final SimpleSideDrawer mNav = new SimpleSideDrawer(activity);
        mNav.setRightBehindContentView(R.layout.settings_page);

        ((TextView) activity.findViewById(R.id.settings_userid_textView)).setText(getPreferences("userId", activity));
        ((TextView) activity.findViewById(R.id.settings_mobile_textView)).setText(getPreferences("mobno", activity));

        ((Button) activity.findViewById(R.id.home_settings_ll)).setText(activity.getResources().getString(R.string.str_home));
        ((Button) activity.findViewById(R.id.laungage_settings_ll)).setText("  " + activity.getResources().getString(R.string.strLanguageSetting));
        ((Button) activity.findViewById(R.id.vehlimit_settings_ll)).setText("  " + activity.getResources().getString(R.string.strAvailableLimit));
        ((Button) activity.findViewById(R.id.reqpermission_setting_ll)).setText("  " + activity.getResources().getString(R.string.strRequestForPermission));
        ((Button) activity.findViewById(R.id.reqrefund_settings_ll)).setText("  " + activity.getResources().getString(R.string.strRequestForRefund));
        ((Button) activity.findViewById(R.id.changeloc_settings_ll)).setText("  " + activity.getResources().getString(R.string.strChangeLocation));
        ((Button) activity.findViewById(R.id.mybidding_settings_ll)).setText("  " + activity.getResources().getString(R.string.strMyBidding));
        ((Button) activity.findViewById(R.id.specialevents_settings_ll)).setText("  " + activity.getResources().getString(R.string.strPayonline));
        ((Button) activity.findViewById(R.id.payment_history_ll)).setText("  " + activity.getResources().getString(R.string.strPaymentHistory));
        ((Button) activity.findViewById(R.id.pament_process_ttyps)).setText("  " + activity.getResources().getString(R.string.strAccountStatement));
        ((Button) activity.findViewById(R.id.document_settings_ll)).setText("  " + activity.getResources().getString(R.string.strDocumentUpload));
        ((Button) activity.findViewById(R.id.contactus_settings_ll)).setText("  " + activity.getResources().getString(R.string.strContactUs));
        ((Button) activity.findViewById(R.id.logout_settings_ll)).setText("  " + activity.getResources().getString(R.string.strLogout));

        // The header toggles the right-hand drawer that holds settings_page.
        activity.findViewById(R.id.menu_header_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNav.toggleRightDrawer();
            }
        });

        activity.findViewById(R.id.home_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNav.toggleLeftDrawer();
                // When already on HomeActivity, no new screen starts; anywhere else, home starts
                // and this screen finishes.
                if (!(activity instanceof HomeActivity)) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                }
            }
        });

        activity.findViewById(R.id.laungage_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.displayAlertLaungages(activity);
            }
        });

        activity.findViewById(R.id.vehlimit_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is built from four stored values; a key that was never stored shows
                // as "null", since concatenation turns a null String into that text.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.strAvailableLimit))
                        .setMessage(activity.getResources().getString(R.string.str_available_vehicle_limit) + " : " + getPreferences("vechicleLimit", activity)
                                + "\n" + activity.getResources().getString(R.string.str_available_buying_limit) + " : " + activity.getResources().getString(R.string.rs) + getPreferences("limitPrice", activity)
                                + "\n" + activity.getResources().getString(R.string.str_expiry_date) + " : " + getPreferences("expiryDate", activity)
                                + "\n" + activity.getResources().getString(R.string.str_emd_bal) + " : " + getPreferences("emdMain", activity))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mNav.toggleLeftDrawer();
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        activity.findViewById(R.id.reqpermission_setting_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission row passes "2" and the refund row below passes "3".
                new RequestPermission(activity, "2");
            }
        });

        activity.findViewById(R.id.reqrefund_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RequestPermission(activity, "3");
            }
        });

        activity.findViewById(R.id.changeloc_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location list opens on top, and this screen stays underneath.
                mNav.toggleLeftDrawer();
                activity.startActivity(new Intent(activity, LocationListActivity.class));
            }
        });

        activity.findViewById(R.id.mybidding_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyBidding and ContactUs open on top, keeping this screen in the back stack.
                activity.startActivity(new Intent(activity, MyBidding.class));
            }
        });

        activity.findViewById(R.id.contactus_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ContactUs.class));
            }
        });

        activity.findViewById(R.id.specialevents_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PayOnlineActivity replaces this screen instead of stacking on it.
                activity.startActivity(new Intent(activity, PayOnlineActivity.class));
                activity.finish();
            }
        });

        activity.findViewById(R.id.logout_settings_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("logout", true);
                // NEW_TASK with CLEAR_TASK empties the task, so LoginActivity becomes its only
                // activity and back cannot reach the signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    /**
     * Downloads the PDF on a worker thread into the app's own files folder (the cache folder when
     * there is no external one) and opens it with a PDF viewer; a failure is shown on the anchor.
     */
    public void downloadVehicleList(final Context context, final String pdfUrl, final View anchor) {
        // A handler on the main looper, so the result code runs on the UI thread, where views and
        // activities may be touched.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The app's own external folder; when it is null because no external storage is
                // available, the cache folder is used instead.
                File folder = context.getExternalFilesDir(null);
                if (folder == null) {
                    folder = context.getCacheDir();
                }
                // The file name is whatever follows the last '/', so "a/b/report.pdf" gives
                // "report.pdf"; a URL with no '/' keeps its whole text, because lastIndexOf
                // returns -1 and adding 1 gives 0.
                final File pdfFile = new File(folder, pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1));
                // A blocking network call, which is why it runs on this worker thread; its boolean
                // chooses between opening the file and showing the Snackbar.
                final boolean downloaded = FileDownloader.downloadFile(pdfUrl, pdfFile);
                Log.e("downloadVehicleList", pdfUrl + " -> " + downloaded);
                // The result is posted back because the viewer and the Snackbar must start on the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            openPdf(context, pdfFile);
                        } else {
                            Snackbar.make(anchor, context.getResources().getString(R.string.str_download_failed), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void openPdf(Context context, File pdfFile) {
        // A file:// link is handed to the viewer, so the VM policy that forbids it is reset.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles application/pdf.
            showToast(context, context.getResources().getString(R.string.str_no_file_viewer));
        }
    }
}
