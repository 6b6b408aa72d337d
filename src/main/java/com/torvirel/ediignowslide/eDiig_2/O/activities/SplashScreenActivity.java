/*
 * Runs the launch screen: it fetches the server's current app version, and only when that equals
 * the installed version name does it settle the interface language and then log the saved user in
 * again. Control passes along a fixed chain of callbacks: onCreate calls checkAppUpdate, whose
 * reply goes to getAppVersion, then to languageSetting (or the language dialog and setLanguage),
 * then to executeServerApiAuth, whose reply goes to getData. Each step stores server values in
 * preferences through Helper, and getData reads values back to pick the next screen: the main
 * screen, the location list, the terms alert, the update prompt or OTP login. A version mismatch
 * at either check stops the chain with a dialog that leads only to the store.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.LocaleManager;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.ediignow.LocationListActivity;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Both fields alias this activity, so anonymous listeners and Helper calls can reach it
     * without qualifying SplashScreenActivity.this.
     */
    Context mContxt = this;
    Activity activity = this;
    /**
     * Delay in milliseconds before moving to OTP login when no credentials are stored; 2000 keeps
     * the splash visible for two seconds.
     */
    private static int SPLASH_TIME_OUT = 2000;
    TextView textView;
    /**
     * Holds tc_flag from the last auth reply; only the value 1 lets getData leave for the next
     * screen.
     */
    int termsConditionStatus = 0;
    LocaleManager localeManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the fullscreen flag come before setContentView, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        textView = (TextView) findViewById(R.id.textView);
        Log.e("Version","==="+Build.VERSION.RELEASE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // First link of the chain; nothing else in onCreate navigates, so every route off this
        // screen passes through the version check.
        checkAppUpdate();
    }

    /**
     * Logs the saved user in again with the credentials kept in preferences. If userId or password
     * is missing, it waits SPLASH_TIME_OUT and then hands over to OTPLoginActivity; otherwise it
     * POSTs the login body and passes the reply to getData. Without network it only shows a
     * snackbar and the user stays on this screen.
     */
    private void executeServerApiAuth() {
        if (Helper.isNetworkAvailable(mContxt)) {
            ProgressDialog pDialog = new ProgressDialog(this);
            String username = Helper.getPreferences("userId", this);
            String password = Helper.getPreferences("password", this);

            Log.e("username==", "" + username);

            // Null means no earlier login was stored, or getData wrote null to both keys after a
            // rejected login.
            if (username != null && password != null) {
                pDialog.setMessage("Loading...");
                pDialog.setCancelable(false);
                pDialog.show();

                String URL = URLs.AUTH_URL;
                if (Helper.isNetworkAvailable(SplashScreenActivity.this)) {

                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                            Request.Method.POST,
                            URL,
                            framedInput_Login(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    getData(response);
                                    try {
                                        pDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    try {
                                        pDialog.dismiss();
                                        Snackbar.make(textView, getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Accept", "application/json; charset=utf-8");
                            params.put("Content-Type", "application/json; charset=utf-8");
                            return params;
                        }
                    };
                    // A 20000 ms timeout with zero retries means Volley makes a single attempt, so
                    // the error listener fires after about 20 seconds at most when the server
                    // never answers.
                    int socketTimeout = 20000;
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    jsObjRequest.setRetryPolicy(policy);
                    MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);
                } else {
                    pDialog.dismiss();
                    Snackbar.make(textView, getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();

                }
            } else {
                pDialog.dismiss();
                // The Handler is created on the main thread, so the runnable runs on the UI thread
                // after 2000 ms, where starting an activity and finishing are allowed.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Log.e("LogingSession", "no session");
                        Intent i = new Intent(mContxt, OTPLoginActivity.class);
                        startActivity(i);

                        // close this activity
                        finish();
                    }
                }, SPLASH_TIME_OUT);
            }
        } else {
            Snackbar.make(textView, getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();

        }
    }

    /**
     * Starts the launch chain by fetching the server's version record; the non-cancelable progress
     * dialog covers the screen until the reply or the error arrives.
     */
    private void checkAppUpdate() {
        ProgressDialog pDialog = new ProgressDialog(this);
        String URL = URLs.GETMOBILE_VERSION;
        if (Helper.isNetworkAvailable(SplashScreenActivity.this)) {
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

            Log.e("ForceUpdateURL", "" + URL);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    URL,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            getAppVersion(response);
                            try {
                                pDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                pDialog.dismiss();
                                Snackbar.make(textView, getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            // Caching is off so each launch sees the server's current version rather than a stored
            // reply from an earlier start.
            jsObjRequest.setShouldCache(false);
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);
        } else {
            pDialog.dismiss();
            Snackbar.make(textView, getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();

        }
    }

    /**
     * Saves region, serverId and storageName for later use and decides whether the app may
     * continue. The comparison is plain string equality with the installed version name: server
     * "2.4" against installed "2.3" shows the update dialog, and so does a lower server value,
     * since no ordering is checked. When status is false, nothing further happens.
     */
    private void getAppVersion(JSONObject response) {
        if (response.optBoolean("status")) {
            JSONObject jsonObject = response.optJSONObject("response");
            String androidVersion = jsonObject.optString("version");
            String iosVersion = jsonObject.optString("iosVersion");
            String region = jsonObject.optString("region");
            String serverId = jsonObject.optString("serverId");
            String storageName = jsonObject.optString("storageName");
            Helper.setPreferences("region", region, mContxt);
            Helper.setPreferences("serverId", serverId, mContxt);
            Helper.setPreferences("storageName", storageName, mContxt);

            if (androidVersion.equals(Helper.getVersionName(mContxt))) {
                Log.e("androidVersion", "" + androidVersion);
                Log.e("iosVersion==", "" + iosVersion);
                languageSetting();
            } else {
                Log.e("androidVersion=", "" + androidVersion);
                Log.e("iosVersion=", "" + iosVersion);
                Version();
            }
        }
    }

    /**
     * Builds the login body from the stored userId and password, the FCM key preference sent as
     * device_id, and a device label made of manufacturer and model joined by one space.
     */
    private JSONObject framedInput_Login() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", Helper.getPreferences("userId", this));
            jsonObject.put("password", Helper.getPreferences("password", this));
            jsonObject.put("device_id", Helper.getPreferences("eDiigFCMKey", this));
            jsonObject.put("mobile_device", Build.MANUFACTURER + " " + Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Builds a language tracking body with the stored userId under the lowercase key userid, the
     * label saved by the language dialog, the FCM key as device_id, and the fixed source ANDROID.
     */
    private JSONObject framedInput_LnagTrack() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userid", Helper.getPreferences("userId", this));
            jsonObject.put("language", Helper.getPreferences("strLangName", this));
            jsonObject.put("device_id",Helper.getPreferences("eDiigFCMKey", this));
            jsonObject.put("request_from", "ANDROID");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("authParam", jsonObject.toString());

        return jsonObject;
    }

    /**
     * Routes the user by the auth reply. Checks run in this order: status SUCCESS, permission y
     * (both ignoring case), versionCode equal to the installed version name, tc_flag equal to 1,
     * then a non-blank stored location. Passing them all reaches BaseActivity. A failed status or
     * permission clears the stored credentials and returns to OTP login, so the next launch cannot
     * reuse them.
     */
    public void getData(JSONObject response) {
        Log.e("authResponse", response.toString());
        // Reports the chosen language code to the server before the reply is checked, so tracking
        // happens even for a rejected login.
        if (Helper.getPreferences("choosen_language", mContxt) != null && !Helper.getPreferences("choosen_language", mContxt).isEmpty()) {

            LocaleManager localeManager = new LocaleManager();
            localeManager.requestLangTracking(activity, "" + Helper.getPreferences("choosen_language", mContxt));

        }
        try {
            // getString throws JSONException for a missing key, and the catch below only prints
            // it, so a reply without status, permission, versionCode, vechicleLimit or limitPrice
            // leaves the user on this screen.
            if (response.getString("status").equalsIgnoreCase("SUCCESS")) {
                if (response.getString("permission").equalsIgnoreCase("y")) {
                    if (response.getString("versionCode").equals(Helper.getVersionName(mContxt))) {
                        termsConditionStatus = response.optInt("tc_flag");
                        if (termsConditionStatus == 1) {
                            if (Helper.getPreferences("location", mContxt) != null && Helper.getPreferences("location", mContxt).trim().length() != 0) {

                                Bundle params = new Bundle();
                                params.putString("item_id", Helper.getPreferences("userId", this));
                                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                                mFirebaseAnalytics.logEvent("SplashScreen", params);
                                // optString returns an empty string for an absent expiryDate or
                                // emdMain, so those two fields never throw here.
                                UpdateUserData(response.getString("vechicleLimit"), response.getString("limitPrice"), "0", response.optString("expiryDate"), response.optString("emdMain"));
                                startActivity(new Intent(this, BaseActivity.class));
                                finish();
                            } else {
                                // No location is stored yet, so the user picks one before reaching
                                // the main screen.
                                startActivity(new Intent(mContxt, LocationListActivity.class));
                                finish();
                            }
                        } else {
                            Helper.showTermsConditionsAlert(mContxt);
                        }
                    } else {
                        Version();
                    }
                } else {

                    Helper.setPreferences("userId", null, this);
                    Helper.setPreferences("password", null, this);

                    startActivity(new Intent(mContxt, OTPLoginActivity.class));
                    finish();

                }
            } else {
                Helper.setPreferences("userId", null, this);
                Helper.setPreferences("password", null, this);

                startActivity(new Intent(mContxt, OTPLoginActivity.class));
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored language is applied to the resources and auth proceeds at once; on a first launch
     * the dialog collects a language and setLanguage continues the chain.
     */
    private void languageSetting() {

        if (Helper.getPreferences("choosen_language", mContxt) != null && !Helper.getPreferences("choosen_language", mContxt).isEmpty()) {


            String strLang = Helper.getPreferences("choosen_language", mContxt);

            LocaleManager localeManager = new LocaleManager();
            localeManager.updateResources(this, strLang);



            executeServerApiAuth();
        } else {

            displayAlertLaungages(SplashScreenActivity.this.activity);

        }

    }

    /**
     * Shows a non-cancelable language picker filled from R.array.arr_language. Picking an item and
     * closing the dialog both end in setLanguage, so the auth chain continues either way; closing
     * picks English.
     */
    public void displayAlertLaungages(final Activity activity) {

        Helper md = new Helper();


        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.getResources().getStringArray(R.array.arr_language));
        final Dialog dialog = new Dialog(activity);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View vv = LayoutInflater.from(activity).inflate(R.layout.language_setting, null);

        ListView listView = (ListView) vv.findViewById(R.id.list_languages);
        listView.setAdapter(arrayAdapter);

        final ImageView closeAlert = (ImageView) vv.findViewById(R.id.closeAlert);

        dialog.setContentView(vv);

        // Sizes the dialog to 80% of screen width and 60% of screen height; on a 1080 by 1920
        // display that is 864 by 1152 pixels, with the int cast dropping any fraction.
        dialog.getWindow().setLayout((int) ((double) activity.getResources().getDisplayMetrics().widthPixels * 0.8), (int) ((double) activity.getResources().getDisplayMetrics().heightPixels * 0.6));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params = new Bundle();
                String selectedFromList = "";
                selectedFromList = "" + parent.getItemAtPosition(position);
                Log.e("strName", "" + selectedFromList);
                String lang = "";
                // Maps each displayed label to the short code that setLanguage stores as
                // choosen_language.
                if (selectedFromList.equalsIgnoreCase("English")) {
                    lang = "eng";
                } else if (selectedFromList.equalsIgnoreCase("தமிழ்")) {
                    lang = "tam";
                } else if (selectedFromList.equalsIgnoreCase("తెలుగు")) {
                    lang = "tel";
                } else if (selectedFromList.equalsIgnoreCase("हिंदी")) {

                    lang = "hi";
                }
                params.putString("language_selection", "" + selectedFromList);
                mFirebaseAnalytics.logEvent("LanguageSelection", params);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The label itself, not the code, is saved as strLangName, and that label is what
                // the tracking body sends.
                Helper.setPreferences("strLangName", selectedFromList, activity);
                setLanguage(activity, lang);

            }
        });
        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                setLanguage(activity, "eng");
            }
        });

        dialog.show();


    }

    /**
     * Applies the code, persists it so languageSetting skips the dialog on the next launch, then
     * continues to authentication.
     */
    private void setLanguage(Activity activity, String lang) {
        LocaleManager localeManager = new LocaleManager();
        localeManager.updateResources(activity, lang);
        Helper.setPreferences("choosen_language", lang, activity);
        executeServerApiAuth();
    }

    /**
     * Blocks further use: the dialog cannot be cancelled, and its only button opens the store
     * listing through a market URI and then finishes this activity.
     */
    public void Version() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("eDiig now");
        builder.setMessage(getResources().getString(R.string.alert_update_version));
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("market://details?id=com.torvirel.ediignowslide.ediignow");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                        finish();
                    }
                });
        AlertDialog dialog = builder.create();
        builder.show();
    }

    /**
     * Copies plan values from the auth reply into preferences; the remaining value is saved under
     * limitPrice. The server marker NA for emdMain, compared ignoring case, is stored as an empty
     * string.
     */
    private void UpdateUserData(String limit, String remaining, String reserved, String expiryDate, String edimain_url) {

        Helper.setPreferences("vechicleLimit", limit, SplashScreenActivity.this);
        Helper.setPreferences("limitPrice", remaining, SplashScreenActivity.this);
        Helper.setPreferences("expiryDate", expiryDate, SplashScreenActivity.this);
        if (!edimain_url.equalsIgnoreCase("NA")) {
            Helper.setPreferences("emdMain", edimain_url, SplashScreenActivity.this);
        } else {
            Helper.setPreferences("emdMain", "", SplashScreenActivity.this);
        }
    }

    /**
     * If any one of the five permissions is not granted, requests all five together with request
     * code 1; the results arrive in the activity's permission callback.
     */
    private void checkMPermissions() {
        int MyPermissionFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int MyPermissionCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int MyPermissionExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int MyPermissionPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int MyPhoneCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        if (MyPermissionFine != PackageManager.PERMISSION_GRANTED || MyPermissionCoarse != PackageManager.PERMISSION_GRANTED || MyPermissionExternalStorage != PackageManager.PERMISSION_GRANTED
                || MyPermissionPhoneState != PackageManager.PERMISSION_GRANTED || MyPhoneCall != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, 1);
        }
    }
}
