/*
 * Logs a buyer in by user id and password, with links to a password reset and an OTP login.
 * onClick checks both fields, and executeLogin then posts the JSON built by framedInput. The
 * response goes to getData, which saves the session in preferences and chooses the next screen.
 * getData opens BaseActivity when a location is already saved and LocationListActivity when it is
 * not, or shows the terms alert when tc_flag is not 1. The logout extra clears the saved
 * credentials before the form is shown.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.AsteriskPasswordTransformationMethod;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.OTPLoginActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.ResetPassword;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with buyer id and password. The drawers' logout starts it with "logout" true, which clears
 * the saved session first.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    Context mContext = this;
    EditText etUserId, etPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The saved "location" is not cleared here, so after a logout the next accepted login with
        // tc_flag 1 goes straight to BaseActivity if a location is still stored.
        if (getIntent().getBooleanExtra("logout", false)) {
            Helper.setPreferences("userId_old", null, mContext);
            Helper.setPreferences("userId", null, mContext);
            Helper.setPreferences("password", null, mContext);
            Helper.setPreferences("mobno_whatsApp", null, mContext);
            Helper.setPreferences("mobno", null, mContext);
        }

        etUserId = findViewById(R.id.input_user_id);
        etPassword = findViewById(R.id.input_user_password);
        btnLogin = findViewById(R.id.btn_login);
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        btnLogin.setOnClickListener(this);
        findViewById(R.id.txt_forgot_password).setOnClickListener(this);
        findViewById(R.id.txt_otp_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Only the user id is trimmed for this check; a password of spaces passes and is sent
            // as typed.
            if (etUserId.getText().toString().trim().isEmpty()) {
                Snackbar.make(btnLogin, "Please enter the user ID", Snackbar.LENGTH_LONG).show();
            } else if (etPassword.getText().toString().isEmpty()) {
                Snackbar.make(btnLogin, "Please enter the password", Snackbar.LENGTH_LONG).show();
            } else {
                executeLogin();
            }
        } else if (id == R.id.txt_forgot_password) {
            Intent intent = new Intent(mContext, ResetPassword.class);
            // The reset screen is told it was opened for a forgotten password; this screen is not
            // finished, so Back returns here.
            intent.putExtra("password_status", "forgot_password");
            startActivity(intent);
        } else if (id == R.id.txt_otp_login) {
            startActivity(new Intent(mContext, OTPLoginActivity.class));
            // Switching to OTP login finishes this screen, so Back does not return to it.
            finish();
        }
    }

    private void executeLogin() {
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // framedInput runs here, so the request carries the field values as they are at the
            // moment Login is tapped.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URLs.LOGIN_URL, framedInput(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    getData(response);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any failure, including the 20-second timeout, gives the same generic toast,
                    // and the server's message is not shown.
                    Log.e("status", "Error");
                    progressDialog.dismiss();
                    Helper.showToast(mContext, "Error : Try After Some Time");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            // Zero retries, so a login POST that times out is not sent a second time.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(request);
        } else {
            Snackbar.make(btnLogin, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    private JSONObject framedInput() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", etUserId.getText().toString().trim());
            jsonObject.put("password", etPassword.getText().toString());
            // device_id is the FCM key read from preferences under "eDiigFCMKey", not from the
            // device.
            jsonObject.put("device_id", Helper.getPreferences("eDiigFCMKey", this));
            // For example, a manufacturer "Acme" and a model "X1" give "Acme X1".
            jsonObject.put("mobile_device", Build.MANUFACTURER + " " + Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL", "" + URLs.LOGIN_URL);
        return jsonObject;
    }

    /**
     * Saves the session the splash screen re-authenticates with, then goes where its flow goes.
     */
    private void getData(JSONObject response) {
        Log.e("loginResponse", "" + response.optString("status"));
        // Both conditions must hold, and each is compared without regard to case. For example,
        // status "success" with permission "N" saves nothing and only shows the server message.
        if (response.optString("status").equalsIgnoreCase("SUCCESS") && response.optString("permission").equalsIgnoreCase("y")) {
            // The user id returned by the server is preferred; when that key is missing, the
            // trimmed id that was typed is saved instead.
            Helper.setPreferences("userId", response.optString("userId", etUserId.getText().toString().trim()), mContext);
            // The password is saved exactly as typed, untrimmed, matching what was sent.
            Helper.setPreferences("password", etPassword.getText().toString(), mContext);
            Helper.setPreferences("mobno", response.optString("mobileNo"), mContext);
            Helper.setPreferences("vechicleLimit", response.optString("vechicleLimit"), mContext);
            Helper.setPreferences("limitPrice", response.optString("limitPrice"), mContext);
            Helper.setPreferences("expiryDate", response.optString("expiryDate"), mContext);
            // An emdMain of "NA" in any case is saved as an empty string; any other value is saved
            // unchanged.
            Helper.setPreferences("emdMain", response.optString("emdMain").equalsIgnoreCase("NA") ? "" : response.optString("emdMain"), mContext);

            // A missing tc_flag reads as 0, which leads to the terms alert. The session is already
            // saved by then, and this screen stays open.
            if (response.optInt("tc_flag") == 1) {
                // A location that is null or only whitespace counts as not chosen, which sends the
                // user to the location list first.
                if (Helper.getPreferences("location", mContext) != null && Helper.getPreferences("location", mContext).trim().length() != 0) {
                    startActivity(new Intent(mContext, BaseActivity.class));
                } else {
                    startActivity(new Intent(mContext, LocationListActivity.class));
                }
                // This screen is finished only on this path, so the terms alert path leaves it in
                // place.
                finish();
            } else {
                Helper.showTermsConditionsAlert(mContext);
            }
        } else {
            // optString gives "" when message is missing, in which case the toast is empty.
            Helper.showToast(mContext, "" + response.optString("message"));
        }
    }
}
