/*
 * Runs one of two password screens, chosen by the "password_status" intent extra: a
 * change-password form for the signed-in user, or a forgot-password flow that requests an OTP for
 * a typed user ID, verifies it, then sets a new password. Each button checks its fields, builds a
 * JSON body and passes it to executeRequest with a tag string. The shared handler getData reads
 * that tag to decide which views to show or hide next. The forgot-password steps depend on that
 * order: get_otp reveals the OTP field and verify button, verify_otp reveals the new-password form
 * and confirm button, and a successful submit_pass closes the screen.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.torvirel.ediignowslide.Helper.CustomTextView;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity implements View.OnClickListener {

    Context mContext = this;
    EditText inputEdiigId, inputEnterOTP, inputNewPassword, inputConfirmPassword, etExistingPassword, etNewPassword, etConfirmPassword;
    TextView verifyBtn, confirmBtn, sendOTPbtn, tv_resend_password, submitPassword;
    String api_state = "getopt", passwordStatus;
    LinearLayout linChangePassword, linForgotPasword, lin_otp_verify, lin_update_password;
    CustomTextView tvHeader;
    ImageView imgBack;
    TextInputLayout inputlayout_ediig_otp, inputlayout_ediig_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // The caller must supply this extra, because init calls equalsIgnoreCase on it and a
        // missing extra would throw NullPointerException there.
        passwordStatus = getIntent().getStringExtra("password_status");

        init();
    }

    private void init() {

        inputEdiigId = (EditText) findViewById(R.id.input_ediig_id);
        inputEnterOTP = (EditText) findViewById(R.id.input_ediig_otp);
        inputNewPassword = (EditText) findViewById(R.id.input_ediig_pass);
        inputConfirmPassword = (EditText) findViewById(R.id.input_ediig_confirmpass);

        etExistingPassword = (EditText) findViewById(R.id.input_ediig_existingpass);
        etNewPassword = (EditText) findViewById(R.id.input_ediig_pass_change);
        etConfirmPassword = (EditText) findViewById(R.id.input_ediig_confirmpass_change);

        tvHeader = (CustomTextView) findViewById(R.id.txt_title_name);
        imgBack = findViewById(R.id.img_back);
        linForgotPasword = (LinearLayout) findViewById(R.id.lin_forgot_pass);
        linChangePassword = (LinearLayout) findViewById(R.id.lin_change_password);
        lin_update_password = (LinearLayout) findViewById(R.id.lin_update_password);
        inputlayout_ediig_otp = (TextInputLayout) findViewById(R.id.inputlayout_ediig_otp);
        inputlayout_ediig_id = (TextInputLayout) findViewById(R.id.inputlayout_ediig_id);
        lin_otp_verify = (LinearLayout) findViewById(R.id.lin_otp_verify);
        tv_resend_password = (TextView) findViewById(R.id.tv_resend_password);

        sendOTPbtn = (TextView) findViewById(R.id.send_ediigid);
        verifyBtn = (TextView) findViewById(R.id.verifyBtn);
        confirmBtn = (TextView) findViewById(R.id.confirmBtn);
        submitPassword = (TextView) findViewById(R.id.changePassword);

        // Button Onclick Listener
        sendOTPbtn.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        submitPassword.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tv_resend_password.setOnClickListener(this);

        // The header starts with the stored "userId" preference; after a successful OTP check it
        // is replaced by the ID typed on this screen.
        tvHeader.setText(Helper.getPreferences("userId", mContext));

        // Only "change_password", in any letter case, selects the change form; every other value
        // shows the forgot-password form.
        if (passwordStatus.equalsIgnoreCase("change_password")) {
            linForgotPasword.setVisibility(View.GONE);
            linChangePassword.setVisibility(View.VISIBLE);
        } else {
            linForgotPasword.setVisibility(View.VISIBLE);
            linChangePassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.send_ediigid:

                if (inputEdiigId.getText().toString().isEmpty()) {
                    Snackbar.make(sendOTPbtn, "Please enter the user ID", Snackbar.LENGTH_LONG).show();
                } else {
                    executeRequest(URLs.GENARATE_OTP, framedInput_genarateOTP(), "get_otp");
                }

                break;

            // Resend clears the old OTP first so a stale code is not verified against the new one,
            // then repeats the same generate request. Its Snackbar is anchored on verifyBtn
            // because sendOTPbtn is hidden once the first OTP succeeds.
            case R.id.tv_resend_password:

                if (inputEdiigId.getText().toString().isEmpty()) {
                    Snackbar.make(verifyBtn, "Please enter the user ID", Snackbar.LENGTH_LONG).show();
                } else {
                    inputEnterOTP.setText("");
                    executeRequest(URLs.GENARATE_OTP, framedInput_genarateOTP(), "get_otp");
                }

                break;

            case R.id.verifyBtn:

                if (validationVerifyOTP()) {
                    executeRequest(URLs.OTP_VERIFY_API_FORGOTPASS, framedInput_VerifyOTP(), "verify_otp");
                }
                break;

            case R.id.confirmBtn:
                if (validationConfirmPassword()) {
                    executeRequest(URLs.UPDATE_NEW_PASSWORD, framedInput_submitPassowrd_forgot(), "submit_pass");
                }
                break;

            case R.id.changePassword:
                if (validationChangePassword()) {
                    executeRequest(URLs.CHANGE_PASSWORD, framedInput_changePassword(), "change_password");
                }
                break;

            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Shared network path for all four actions: it returns early with a Snackbar when offline;
     * otherwise it blocks the screen with a non-cancelable dialog, POSTs the JSON body, and routes
     * success or failure into getData along with apiStatus.
     */
    private void executeRequest(final String url, JSONObject jsonObjectFrameInput, final String apiStatus) {
        if (Helper.isNetworkAvailable(mContext)) {
            final ProgressDialog Dialog = new ProgressDialog(mContext);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectFrameInput, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObjectRes) {
                    // getData runs before the dismiss, so when it calls finish() on success the
                    // dialog is still dismissed straight afterwards.
                    getData(jsonObjectRes, apiStatus);
                    Dialog.dismiss();
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                        try {
                            // The substitute body has status "error". optBoolean("status") reads
                            // that string as false, and the "error" tag matches no branch in
                            // getData, so the screen state stays the same and only the Snackbar
                            // below appears.
                            JSONObject jsonErrorObject = new JSONObject("{status: error}");
                            getData(jsonErrorObject, "error");
                            Dialog.dismiss();
                            Snackbar.make(sendOTPbtn, "Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            // 20000 ms timeout with zero retries, so a slow server produces a single failure
            // instead of a repeated POST that could send a second OTP.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
        } else {
            Snackbar.make(sendOTPbtn, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Generate-OTP body. It keys the ID as "ediigId", while the verify body names the same field
     * "userId".
     */
    private JSONObject framedInput_genarateOTP() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ediigId", "" + inputEdiigId.getText().toString());   // inputEdiigId
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL", "" + URLs.GENARATE_OTP);
        Log.e("requestdata", "" + jsonObject);
        return jsonObject;
    }

    private JSONObject framedInput_VerifyOTP() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "" + inputEdiigId.getText().toString()); //inputEdiigId
            // Only the OTP is trimmed here; the submit body sends the field as typed, so a code
            // with surrounding spaces passes verification but is posted unchanged in the final
            // step.
            jsonObject.put("otp", "" + inputEnterOTP.getText().toString().trim());  //inputEnterOTP
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL", "" + URLs.OTP_VERIFY_API_FORGOTPASS);
        return jsonObject;
    }

    /**
     * The final forgot-password body repeats the ID and OTP with the new password. It relies on
     * both fields still holding their values: after verification their layouts are hidden, not
     * cleared.
     */
    private JSONObject framedInput_submitPassowrd_forgot() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ediigId", "" + inputEdiigId.getText().toString()); //inputEdiigId
            jsonObject.put("otp", "" + inputEnterOTP.getText().toString());  //inputEnterOTP
            jsonObject.put("password", "" + inputNewPassword.getText().toString());  //inputNewPassword
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL", "" + URLs.OTP_GETTING_API);
        return jsonObject;
    }

    private JSONObject framedInput_changePassword() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The ID comes from the stored preference, not from any field, and the confirmation is
            // sent as "rePwd" in addition to being checked locally.
            jsonObject.put("ediigId", "" + Helper.getPreferences("userId", mContext));
            jsonObject.put("oldPwd", "" + etExistingPassword.getText().toString());
            jsonObject.put("newPwd", "" + etNewPassword.getText().toString());
            jsonObject.put("rePwd", "" + etConfirmPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL", "" + URLs.CHANGE_PASSWORD);
        return jsonObject;
    }

    /**
     * Interprets every response by the tag passed to executeRequest. A missing or non-boolean
     * "status" reads as false through optBoolean, and a missing "message" reads as an empty
     * string.
     */
    private void getData(JSONObject jsonObjectRes, String apiStatus) {
        Log.e("apiStatus", "==" + apiStatus);

        Log.e("jsonObjectRes", "==" + jsonObjectRes);

        if (apiStatus.equalsIgnoreCase("change_password")) {
            boolean status = jsonObjectRes.optBoolean("status");
            String msg = jsonObjectRes.optString("message");
            if (status) {
                // The trimmed new password is saved to preferences only after the server confirms
                // the change, so a failed attempt leaves the stored value untouched.
                Helper.setPreferences("password", etNewPassword.getText().toString().trim(), mContext);
                Toast.makeText(mContext, "Password changed successfully", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Snackbar.make(submitPassword, msg, Snackbar.LENGTH_LONG).show();
            }

        } else {
            String message = jsonObjectRes.optString("message");
            Log.e("apiStatus111111", "==" + jsonObjectRes.optBoolean("status"));
            Log.e("apiStatus2222", "==" + apiStatus);

            if (apiStatus.equalsIgnoreCase("get_otp")) {
                if (jsonObjectRes.optBoolean("status")) {
                    // The OTP step is revealed only on a true status; on failure the send button
                    // stays visible so the user can correct the ID.
                    lin_otp_verify.setVisibility(View.VISIBLE);
                    sendOTPbtn.setVisibility(View.GONE);
                    verifyBtn.setVisibility(View.VISIBLE);
                } else {
                    Snackbar.make(sendOTPbtn, "Invalid user ID", Snackbar.LENGTH_LONG).show();
                }
            } else if (apiStatus.equalsIgnoreCase("verify_otp")) {
                if (jsonObjectRes.optBoolean("status")) {
                    sendOTPbtn.setVisibility(View.GONE);
                    verifyBtn.setVisibility(View.GONE);
                    // The ID and OTP inputs are hidden here but keep their text, which
                    // framedInput_submitPassowrd_forgot reads later.
                    inputlayout_ediig_id.setVisibility(View.GONE);
                    lin_otp_verify.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.VISIBLE);
                    lin_update_password.setVisibility(View.VISIBLE);
                    tvHeader.setText(inputEdiigId.getText().toString());
                } else {
                    Snackbar.make(verifyBtn, message, Snackbar.LENGTH_LONG).show();
                }
            } else {
                // Only submit_pass reacts in this branch. Any other tag, including "error" from
                // the failure path, causes no UI change.
                if (jsonObjectRes.optBoolean("status")) {
                    if (apiStatus.equalsIgnoreCase("submit_pass")) {
                        Toast.makeText(mContext, "Password updated successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else if (apiStatus.equalsIgnoreCase("submit_pass")) {
                    // The server's message is used when present; an absent message gives "" from
                    // optString, so the fixed text is shown instead.
                    Snackbar.make(confirmBtn, message.isEmpty() ? "Password update failed" : message, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a Snackbar. A pattern failure also
     * clears the new-password field. The match check trims both sides: "Abcdef1!" and "Abcdef1! "
     * are accepted as equal, since the pattern already rules out spaces inside the new password
     * itself.
     */
    private boolean validationChangePassword() {
        if (etExistingPassword.getText().toString().isEmpty()) {
            Snackbar.make(submitPassword, "Please enter the existing password", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (etNewPassword.getText().toString().isEmpty()) {
            Snackbar.make(submitPassword, "Please enter the new password", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!isValidPassword(etNewPassword.getText().toString())) {
            etNewPassword.setText("");
            Snackbar.make(submitPassword, "Please Enter at least 1 Upper case, 1 number, 1 special character and Min. 8 characters", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (etConfirmPassword.getText().toString().isEmpty()) {
            Snackbar.make(submitPassword, "Please enter the confirm password", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            Snackbar.make(submitPassword, "Password do not match", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * @return true if the 'field' is valid, false otherwise.
     */
    private boolean validationVerifyOTP() {
        if (inputEdiigId.getText().toString().isEmpty()) {
            Snackbar.make(verifyBtn, "Please enter user ID", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (inputEnterOTP.getText().toString().isEmpty()) {
            Snackbar.make(verifyBtn, "Please enter OTP", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Unlike the change form, this comparison is exact, without trim, and a pattern failure leaves
     * the field's text in place.
     */
    private boolean validationConfirmPassword() {
        if (inputNewPassword.getText().toString().isEmpty()) {
            Snackbar.make(confirmBtn, "Please enter new password", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!isValidPassword(inputNewPassword.getText().toString())) {
            Snackbar.make(confirmBtn, "Please Enter at least 1 Upper case, 1 number, 1 special character and Min. 8 characters", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (inputConfirmPassword.getText().toString().isEmpty()) {
            Snackbar.make(confirmBtn, "Please enter confirm password", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!inputNewPassword.getText().toString().equals(inputConfirmPassword.getText().toString())) {
            Snackbar.make(confirmBtn, "Password do not match", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private boolean isValidPassword(String password) {

        // Lookaheads require at least one digit, one uppercase letter and one of @#$%^&+=!, and
        // forbid any whitespace; the total length must be 8 to 15. For example, "Abcdef1!" (8
        // chars) matches, "abcdef1!" fails for lack of an uppercase letter, and a 16-character
        // password fails on length.
        String mPasswordPattern1 = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{8,15}$";

        Pattern pattern = Pattern.compile(mPasswordPattern1);

        Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }
}
