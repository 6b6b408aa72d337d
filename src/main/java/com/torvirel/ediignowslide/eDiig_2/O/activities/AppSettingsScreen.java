/*
 * Shows a WhatsApp notification switch and keeps it in step with a server. On open, the switch
 * takes its state from a stored flag, and then a status request resets it from the server's reply.
 * A tap either opens a number-entry dialog that sends OPT_IN, or sends OPT_OUT at once with the
 * stored number. Each request runs behind a non-cancelable progress dialog. On success, getData
 * saves the number and an on/off flag in preferences and logs an analytics event; on failure,
 * restoreWhatsAppState puts the switch or flag back. A tap alone never leaves the switch on.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettingsScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, used both for preference access and as the owner of the dialogs and
     * toasts.
     */
    Context mContext = this;
    ImageView imgBack;
    Switch aSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings_screen);

        init();
    }

    /**
     * Binds the views, sets the switch from the stored flag, wires the handlers, and starts the
     * status request last so that its reply overrides the stored flag.
     */
    private void init() {

        imgBack =  findViewById(R.id.img_back);
        aSwitch = findViewById(R.id.on_off_switch_whats);

        imgBack.setOnClickListener(this);

        aSwitch.setClickable(false);

        // Only the stored value "enabled" counts as opted in here; "disabled", which getData writes
        // on opt-out, does not. The status request started at the end of init corrects this once
        // the server answers.
        if ("enabled".equals(Helper.getPreferences("whats_app_action", mContext))) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }

        // Drag gestures on the thumb are swallowed, so the switch cannot be slid without the click
        // handler running. A tap goes through the default handling, which toggles the switch and
        // then calls the click listener.
        aSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    return true; // Indicates we handled this and to not further process
                }
                return false; // Indicates we want Android to do the default action
            }
        });

        aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The switch has already toggled when this runs, so isChecked is the state the
                // user asked for. Asking for on sets it back off and lets the dialog decide.
                // Asking for off sends OPT_OUT at once, and the switch stays off unless a failure
                // turns it back on.
                if (aSwitch.isChecked()) {
                    aSwitch.setChecked(false);
                    setWhatsAppNotification();
                } else {
                    // The stored WhatsApp number is used only if it is non-null, not empty and not
                    // the text null in any case. Otherwise the general mobno preference is sent.
                    // Example: a stored value of NULL falls back to mobno.
                    if (Helper.getPreferences("mobno_whatsApp", mContext) != null && !Helper.getPreferences("mobno_whatsApp", mContext).equalsIgnoreCase("") && !Helper.getPreferences("mobno_whatsApp", mContext).equalsIgnoreCase("null")) {
                        executeWhatsAppNotifications("" + Helper.getPreferences("mobno_whatsApp", mContext), "OPT_OUT");
                    } else {
                        executeWhatsAppNotifications("" + Helper.getPreferences("mobno", mContext), "OPT_OUT");
                    }
                }

            }
        });

        executeWhatsAppCurentStatus();


    }

    /**
     * Asks the server for the buyer's current WhatsApp choice and sets the switch from the reply.
     * It writes no preference, so the stored flag can differ from what the switch shows.
     */
    private void executeWhatsAppCurentStatus() {
        if (Helper.isNetworkAvailable(AppSettingsScreen.this)) {

            final ProgressDialog Dialog = new ProgressDialog(AppSettingsScreen.this);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();


            Log.e("URL", URLs.WHATSAPP_STATUS);
            Log.e("request", "" + framedInputStatus());
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    URLs.WHATSAPP_STATUS, framedInputStatus(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e("responseee", "" + response.optString("message"));
                    // Only a message of OPT_OUT, in any case, turns the switch off. Any other
                    // message, including an empty or missing one, turns it on.
                    if (response.optString("message").equalsIgnoreCase("OPT_OUT")) {
                        aSwitch.setChecked(false);
                    } else {
                        aSwitch.setChecked(true);
                    }
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // On failure the switch keeps the state init gave it. The synthetic error
                        // object has no message, so getData's toast gets the empty string that
                        // optString returns for a missing key.
                        getData("", new JSONObject("{\"status\": \"error\"}"), "");
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // A 20000 ms timeout with zero retries means the request is sent once, and a timeout
            // goes straight to the error listener.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,

                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            // With no connection no request is made, the switch keeps its preference-based state,
            // and the snackbar stays until dismissed.
            Snackbar.make(aSwitch, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_INDEFINITE).show();

        }


    }

    /**
     * Posts OPT_IN or OPT_OUT for the given number. num_app_date is the number getData saves on
     * success, and mOptin_mOut sets both the request's action and how a failure is undone.
     */
    private void executeWhatsAppNotifications(final String num_app_date, final String mOptin_mOut) {
        if (Helper.isNetworkAvailable(AppSettingsScreen.this)) {

            final ProgressDialog Dialog = new ProgressDialog(AppSettingsScreen.this);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();


            Log.e("URL", URLs.WHATSAPP_TRACK);
            Log.e("request", "" + framedInput(num_app_date, mOptin_mOut));
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    URLs.WHATSAPP_TRACK, framedInput(num_app_date, mOptin_mOut), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Any status other than Success, in any case, counts as failure: the prior
                    // state is restored first, then getData shows the server's message.
                    if (!response.optString("status").equalsIgnoreCase("Success")) {
                        restoreWhatsAppState(mOptin_mOut);
                    }
                    getData(num_app_date, response, mOptin_mOut);
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // The error path passes empty number and action, so even a success status
                        // could not be reached here; the toast runs and the prior state is restored.
                        restoreWhatsAppState(mOptin_mOut);
                        getData("", new JSONObject("{\"status\": \"error\"}"), "");
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // One attempt only, so an opt change is never posted twice by the retry policy.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,

                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            // The opt change never left the device, so it gets the same undo as a failed request.
            restoreWhatsAppState(mOptin_mOut);
            Snackbar.make(aSwitch, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_INDEFINITE).show();

        }


    }

    /**
     * Undoes the local part of a failed opt request. For OPT_OUT the tap had turned the switch
     * off, so it goes back on. For OPT_IN the switch was never turned on, so only the flag the
     * dialog set early is reset to disabled. Any other action does nothing.
     */
    private void restoreWhatsAppState(String mOptin_mOut) {
        if (mOptin_mOut.equalsIgnoreCase("OPT_OUT")) {
            aSwitch.setChecked(true);
        } else if (mOptin_mOut.equalsIgnoreCase("OPT_IN")) {
            Helper.setPreferences("whats_app_action", "disabled", mContext);
        }
    }

    /**
     * Body for the track endpoint. buyerId is the stored userId turned into a string, so if the
     * preference is null, the concatenation yields the text null.
     */
    private JSONObject framedInput(String number, String optInOUt) {
        JSONObject input = new JSONObject();
        try {
            input.put("buyerId", "" + Helper.getPreferences("userId", mContext));
            input.put("action", optInOUt);
            input.put("mobileNo", number);
            input.put("leadFrom", "ANDROID");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * The status request identifies the buyer only; no number or action is sent.
     */
    private JSONObject framedInputStatus() {
        JSONObject input = new JSONObject();
        try {
            input.put("buyerId", "" + Helper.getPreferences("userId", mContext));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Shared by the track and status paths. optString returns an empty string, never null, for a
     * missing status, so such a reply takes the failure branch. On success the number is saved
     * even for OPT_OUT, and later opt-in and opt-out calls reuse it.
     */
    private void getData(String mobNoAppdate, JSONObject response, String inoutstatus) {
        Log.e("response", "" + response);
        String status = response.optString("status");
        if (status != null && status.equalsIgnoreCase("Success")) {
            Helper.setPreferences("mobno_whatsApp", "" + mobNoAppdate, mContext);

            Helper.showToast(mContext, "Thank you for confirmation");

            // Only OPT_IN, in any case, enables. Any other action on success, OPT_OUT included,
            // stores disabled and leaves the switch alone, because the tap already turned it off.
            if (inoutstatus.equalsIgnoreCase("OPT_IN")) {
                Helper.setPreferences("whats_app_action", "enabled", mContext);
                aSwitch.setChecked(true);
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                Bundle bundle = new Bundle();
                bundle.putString("whatsApp_OptIn", "Enabled");
                mFirebaseAnalytics.logEvent("WhatsAppOptIn", bundle);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            } else {
                Helper.setPreferences("whats_app_action", "disabled", mContext);
                // Same event name as the opt-in branch, told apart only by the Disabled value.
                // Both branches also switch analytics collection on.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                Bundle bundle = new Bundle();
                bundle.putString("whatsApp_OptIn", "Disabled");
                mFirebaseAnalytics.logEvent("WhatsAppOptIn", bundle);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            }


        } else {
            Helper.showToast(mContext, response.optString("message"));
        }
    }


    /**
     * Opt-in dialog that collects and checks a number, then sends OPT_IN. Because it is not
     * cancelable, only the close icon or a valid submit dismisses it.
     */
    private void setWhatsAppNotification() {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.confirmation_whatsapp, null);
        TextView downloadFile = layout.findViewById(R.id.download_file);
        final EditText etMobileNum = layout.findViewById(R.id.input_number);
        ImageView closeAlert = layout.findViewById(R.id.closeAlert);
        final CheckBox chk_whatsapp_notifi = layout.findViewById(R.id.chk_whatsapp_notifi);
        dialog.setContentView(layout);
        // Sized to 80% of the screen width and 60% of its height. Example: a 1080 x 2400 pixel
        // display gives 864 x 1440. The transparent background lets the layout's own shape show.
        double width = mContext.getResources().getDisplayMetrics().widthPixels * 0.80;
        double height = mContext.getResources().getDisplayMetrics().heightPixels * 0.60;
        dialog.getWindow().setLayout((int) width, (int) height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Prefills the number using the same fallback rule as the opt-out path.
        if (Helper.getPreferences("mobno_whatsApp", mContext) != null && !Helper.getPreferences("mobno_whatsApp", mContext).equalsIgnoreCase("") && !Helper.getPreferences("mobno_whatsApp", mContext).equalsIgnoreCase("null")) {
            etMobileNum.setText("" + Helper.getPreferences("mobno_whatsApp", mContext));
        } else {
            etMobileNum.setText("" + Helper.getPreferences("mobno", mContext));
        }


        downloadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure. The empty check uses the
                // untrimmed text, so input made only of spaces passes it and then fails the length
                // check with the invalid-number message. Example: ten digits starting with 9, with
                // spaces around them, trim to ten characters and pass. Ten digits starting with 6
                // fail the first-digit rule.
                if (etMobileNum.getText().toString().isEmpty()) {
                    Helper.showToast(mContext, "Please enter mobile number");
                } else if (etMobileNum.getText().toString().trim().length() != 10) {
                    Helper.showToast(mContext, "Please enter valid mobile number");
                } else if (!etMobileNum.getText().toString().trim().startsWith("7") && !etMobileNum.getText().toString().trim().startsWith("8") && !etMobileNum.getText().toString().trim().startsWith("9")) {
                    Helper.showToast(mContext, "Please enter valid mobile number");
                } else if (!chk_whatsapp_notifi.isChecked()) {
                    Helper.showToast(mContext, "Please agree to receive notifications and alerts");
                } else {
                    dialog.dismiss();
                    // The preference is set to enabled before the server replies. If the request
                    // fails, it is set back to "disabled" while the switch stays off.
                    Helper.setPreferences("whats_app_action", "enabled", mContext);
                    // Sends the trimmed text, the same text the checks above used.
                    executeWhatsAppNotifications(etMobileNum.getText().toString().trim(), "OPT_IN");

                }
            }
        });

        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without sending leaves the switch off and the stored flag as it was.
                dialog.dismiss();
            }
        });

    }

    /**
     * Only the back icon is registered with this listener, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
