/*
 * Runs the phone-number step of an OTP sign-in: the number typed is checked locally, posted as
 * JSON to the OTP endpoint through the shared Volley queue, and the reply decides the next screen.
 * getData reads that reply, compares the server's version with the installed one, stores the buyer
 * status and user id in preferences, and then opens OTP validation, shows a contact or payment
 * dialog through contactAdminstrater, or asks for an update. A failed request is turned into a
 * synthetic error reply and then sends the user to LoginActivity. A payment result passed in the
 * "payment" extra is shown in a popup shortly after start, and Back asks for confirmation before
 * closing.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.torvirel.ediignowslide.ediignow.LoginActivity;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPLoginActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relSignin;
    /**
     * The activity itself, kept so inner listeners and callbacks can pass a Context without
     * qualifying this.
     */
    Context mContext = this;
    EditText etPhoneNumber;
    Button btnProceed;
    /**
     * Passed to startActivityForResult when opening OTPValidationActivity, and compared in
     * onActivityResult against the result code that comes back.
     */
    public int REQUEST_CODE = 101;
    private FirebaseAnalytics mFirebaseAnalytics;
    public EditText[] editTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpscreen);
        // Asks for all six permissions in one request, with request code 1, if any single one of
        // them is not yet granted.
        checkMPermissions();
        init();

    }

    private void init() {
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        btnProceed = findViewById(R.id.btn_proceed);
        relSignin = findViewById(R.id.relSignin);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        btnProceed.setOnClickListener(this);
        relSignin.setOnClickListener(this);

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit. A first character of "0" shows a toast and clears the whole
                // field, so the field can never hold a number that starts with zero. The setText
                // call fires this watcher again with empty text, which the length check lets
                // through.
                if (etPhoneNumber.getText().toString().length() > 0) {

                    // Phone numbers must not start with 0
                    if (("" + etPhoneNumber.getText().toString().charAt(0)).equalsIgnoreCase("0")) {
                        Helper.showToast(mContext, "" + getResources().getString(R.string.error_phonenumber_notingero));
                        etPhoneNumber.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A payment result string, when one is passed in, is shown by Popup on a Handler bound to
        // the current thread's looper, 100 ms after init finishes.
        if (getIntent().getStringExtra("payment") != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Popup(getIntent().getStringExtra("payment"));

                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Proceed sends the request only when validFields passes. The sign-in row opens
        // LoginActivity without finishing this screen, so Back returns here.
        if (id == R.id.btn_proceed) {
            if (validFields()) {
                executeRequestPhoneNumber();
            }
        } else if (id == R.id.relSignin) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Works on the trimmed text and shows a toast for each failure. It returns true only for
     * exactly 10 characters whose first is 6, 7, 8 or 9. For example, "9876543210" passes, "98765"
     * fails the length check, and "5876543210" fails the first-digit check.
     */
    private boolean validFields() {
        String PHONE_NUMBER = etPhoneNumber.getText().toString().trim();
        if (etPhoneNumber.getText().toString().trim().isEmpty()) {
            Helper.showToast(mContext, "" + getResources().getString(R.string.error_enter_number));
        } else if (etPhoneNumber.getText().toString().trim().length() != 10) {
            Helper.showToast(mContext, "" + getResources().getString(R.string.error_valid_number));
        } else if (PHONE_NUMBER.substring(0, 1).equalsIgnoreCase("6") || PHONE_NUMBER.substring(0, 1).equalsIgnoreCase("7") || PHONE_NUMBER.substring(0, 1).equalsIgnoreCase("8") || PHONE_NUMBER.substring(0, 1).equalsIgnoreCase("9")) {
            return true;
        } else {
            Helper.showToast(mContext, "" + getResources().getString(R.string.error_valid_number));
        }
        return false;
    }


    private void executeRequestPhoneNumber() {
        // With no network, only a snackbar is shown and no dialog or request is created.
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URLs.OTP_GETTING_API, framedInput(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // getData runs before the dialog is dismissed, so any screen it opens starts
                    // while the progress dialog is still up.
                    getData(response);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    try {
                        // The synthetic reply has only a status, so getData logs the analytics
                        // event and then fails to parse the missing "response" key. It goes no
                        // further, and the user is sent to LoginActivity and this screen is
                        // finished.
                        JSONObject response = new JSONObject("{\"status\": " + "\"" + "error" + "\"" + "}");
                        getData(response);
                        progressDialog.dismiss();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Both headers declare JSON in UTF-8, matching the JSONObject body built by
                    // framedInput.
                    Map<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;

                }
            };
            // A 20 s timeout with zero retries means a slow server goes straight to the error
            // listener after one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(request);
        } else {
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    private JSONObject framedInput() {
        JSONObject picJsonObject = new JSONObject();
        try {
            // The field text is sent trimmed, matching the value validFields checked.
            picJsonObject.put("mobileNo", "" + etPhoneNumber.getText().toString().trim());
            picJsonObject.put("device", "ANDROID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the endpoint and the exact payload at error level on each request.
        Log.e("requestURL", "" + URLs.OTP_GETTING_API);
        Log.e("requestdata", "" + picJsonObject);
        return picJsonObject;
    }

    private void checkMPermissions() {
        int access_FINE_LOCATION = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int access_Coarse_LOCATION = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int access_Write_Ex_Storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int access_Read_phone_State = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int access_call = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int access_Read_Ex_Storage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (access_FINE_LOCATION != PackageManager.PERMISSION_GRANTED || access_Coarse_LOCATION != PackageManager.PERMISSION_GRANTED || access_Write_Ex_Storage != PackageManager.PERMISSION_GRANTED || access_Read_phone_State != PackageManager.PERMISSION_GRANTED || access_call != PackageManager.PERMISSION_GRANTED || access_Read_Ex_Storage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 1);
        }
    }

    private void getData(JSONObject response) {
        Log.e("responseOTP", "" + response);
        // optString returns an empty string for a missing key, so a reply without "status" falls
        // to the non-"true" branch below.
        String status = response.optString("status");
        String response1 = response.optString("message");
        Bundle params = new Bundle();
        // The server's message is logged to analytics as the "otp_login_response" parameter of the
        // OTPLoginStatus event, whatever the outcome.
        params.putString("otp_login_response", "" + response1);
        mFirebaseAnalytics.logEvent("OTPLoginStatus", params);
        try {
            // The nested "response" is re-parsed from its string form. If it is absent, optString
            // gives an empty string, parsing throws, and nothing below this line runs.
            JSONObject responseOTP = new JSONObject(response.optString("response"));
            // optInt gives 0 when "currentTab" is missing, so currentTab becomes "0" rather than
            // empty.
            String currentTab = "" + responseOTP.optInt("currentTab");
            String version = "" + responseOTP.optString("version");
            Log.e("version", "=" + version);
            // Everything after this line runs only when the server's version string matches the
            // installed version name, ignoring case. Any mismatch, an empty one included, shows
            // the update dialog.
            if (Helper.getVersionName(mContext).equalsIgnoreCase(version)) {
                Log.e("currentBuyerStatus", "" + currentTab);
                Helper.setPreferences("currentBuyerStatus", currentTab, mContext);
                // userId is stored here only when currentTab is "9". The ITEM_ID logged below
                // is taken from this reply.
                if (currentTab.equalsIgnoreCase("9")) {
                    Helper.setPreferences("userId", responseOTP.optString("userId"), mContext);
                }
                // The same params bundle, which already holds the message, gets the user id and is
                // logged a second time as SELECT_CONTENT.
                if (responseOTP.has("userId")) {
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, responseOTP.optString("userId"));
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                }
                // Only a status of "true", in any case, stores the trimmed number and moves on to
                // OTP validation. Every other status is handed to contactAdminstrater with the
                // server message.
                if (status.equalsIgnoreCase("true")) {
                    Helper.setPreferences("user_mobile_number", etPhoneNumber.getText().toString().trim(), mContext);
                    startActivityForResult(new Intent(mContext, OTPValidationActivity.class), REQUEST_CODE);

                } else {
                    contactAdminstrater(response, response1);
                }
            } else {
                Version();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the nested reply again and chooses a dialog from currentTab. Tabs "7" and "8" get a
     * call-support button only, "6" adds a Pay Now button, and any other tab shows nothing. Both
     * dialogs are non-cancelable and use the server message as their text.
     */
    private void contactAdminstrater(JSONObject response, String response1) {

        try {
            JSONObject responseOTP = new JSONObject(response.optString("response"));
            final String contactNumber = responseOTP.optString("contactNumber");
            String currentTab = "" + responseOTP.optInt("currentTab");
            final JSONObject finalResponseOTP = responseOTP;
            // The contact field may hold several numbers separated by commas. Only the first is
            // dialled, so "111,222" calls "111".
            final String[] contactNumbers = contactNumber.split(",");
            if (currentTab.equalsIgnoreCase("7") || currentTab.equalsIgnoreCase("8")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("Login status..!");
                dialog.setCancelable(false);
                dialog.setMessage(response1);
                dialog.setNegativeButton("" + getResources().getString(R.string.txt_contact_customercate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumbers[0]));
                        // Without CALL_PHONE the button click just returns, and the dialog closes
                        // with no call placed.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    }
                });
                dialog.show();
            } else if (currentTab.equalsIgnoreCase("6")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("Login status..!");
                dialog.setCancelable(false);
                dialog.setMessage(response1);
                dialog.setPositiveButton("Pay Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user id is stored only when Pay Now is pressed, before
                        // ProfileRegistration_Payment opens.
                        Helper.setPreferences("userId", finalResponseOTP.optString("userId"), mContext);
                        Intent intent = new Intent(mContext, ProfileRegistration_Payment.class);
                        startActivity(intent);
                    }
                });

                dialog.setNegativeButton("" + getResources().getString(R.string.txt_contact_customercate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumbers[0]));
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    }
                });
                dialog.show();
            }
        } catch (JSONException e) {
            // A parse failure here sends the user back to LoginActivity and closes this screen.
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It always goes through the exit confirmation.
        exitPopUp();
    }

    public void exitPopUp() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(com.payu.payuui.R.drawable.ediiglogo);
        dialog.setTitle("" + "eDiig now");
        dialog.setMessage("" + getResources().getString(R.string.alert_exit));
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Yes finishes this activity, and No only dismisses the dialog.
                finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // The field is cleared only when the returned result code equals 101. The request code
            // is not checked.
            if (resultCode == REQUEST_CODE) {
                etPhoneNumber.setText("");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Expects a JSON string with status, amount and txnid. A "success" status, in any case, shows
     * the thumbs-up icon, and anything else shows the thumbs-down one.
     */
    public void Popup(String paymentResult) {
        Log.e("payment", "===" + paymentResult);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.popup_payment_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView tvText = dialogView.findViewById(R.id.tvText);
        ImageView ivIcon = dialogView.findViewById(R.id.ivIcon);
        builder.setTitle("" + "eDiig Payment Info");
        try {
            // If the string is not valid JSON, the error is logged and the dialog still shows,
            // using the layout's own text and icon.
            JSONObject object = new JSONObject(paymentResult);
            if (object.optString("status").equalsIgnoreCase("success")) {
                ivIcon.setBackgroundResource(R.drawable.thumbs_up_icon);
                tvText.setText("Payment successful, Paid amount " + object.optString("amount") + ", TxnID : " + object.optString("txnid"));
            } else {
                ivIcon.setBackgroundResource(R.drawable.thumbs_down_icon);
                tvText.setText("Payment failed, Paid amount " + object.optString("amount") + ", TxnID : " + object.optString("txnid"));
            }
        } catch (Exception e) {
            Log.e("payment_popup", e.toString());
        }
        // OK has an empty handler, and the builder's default behaviour closes the dialog on click.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shown when the server's version differs from the installed one. The dialog cannot be
     * cancelled, so its only exit is OK.
     */
    public void Version() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OTPLoginActivity.this);
        builder.setTitle("" + "eDiig now");
        builder.setMessage("" + getResources().getString(R.string.alert_update_version));
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK opens this app's store listing through a market URI and then finishes the
                // activity, so the user cannot continue with a mismatched version.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.torvirel.ediignowslide.ediignow"));
                startActivity(i);
                finish();
            }
        });
        android.app.AlertDialog alertdialog = builder.create();
        alertdialog.show();
    }
}
