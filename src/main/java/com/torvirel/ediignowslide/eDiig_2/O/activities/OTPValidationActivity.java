/*
 * Verifies a four-digit one-time code for the mobile number stored in preferences, then sends the
 * user to the next screen based on the server's reply. The four single-character boxes share the
 * editTexts array. Each box has a text watcher that moves focus forward or back. When the last box
 * is filled and every box holds text, the code is posted to the verify endpoint and getData picks
 * the next screen from the response. A 60-second countdown starts on creation; when it ends, the
 * loader is hidden and the resend button appears. Resending restarts the timer, clears the boxes
 * and posts a new code request; the timer is kept in one field so each restart and onDestroy can
 * cancel the previous one.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.GPSTracker;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.AsteriskPasswordTransformationMethod;
import com.torvirel.ediignowslide.ediignow.LocationListActivity;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPValidationActivity extends AppCompatActivity {
    Button btnResendOTP,btnSignIN;
    private FirebaseAnalytics mFirebaseAnalytics;
    TextView txtUseAnotherNumber,txt_otp_code;
    /**
     * Read once in onCreate from the "user_mobile_number" preference; it is sent in both request
     * bodies and passed on as the "mobile_number" extra.
     */
    String mobileNumber;
    GPSTracker gpsTracker;
    TextView tvTimeCounr;
    ImageView img_loader_otp;
    Context mContext = this;
    /**
     * The response's currentTab as text, set before the status check; if the nested response
     * cannot be parsed it keeps its earlier value (initially ""), which leads to the default
     * route.
     */
    String curentScreenstatus = "";
    /**
     * Result code handed back to the launching screen when the user chooses another number.
     */
    int RESULT_CODE = 101;
    /**
     * The tc_flag from a successful response; only 1 lets a fully registered user past the terms
     * alert.
     */
    int termsConditionStatus=0;
    /**
     * Kept in a field so the resend handler and onDestroy can cancel the running timer before
     * replacing it or leaving.
     */
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the first box takes focus below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_otpvalidation);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        btnResendOTP = findViewById(R.id.btn_resend_otp);
        txt_otp_code = findViewById(R.id.txt_otp_code);
        btnSignIN  = findViewById(R.id.btnSignIN);
        txtUseAnotherNumber = findViewById(R.id.txt_another_number);
        setTextAutoLink(txtUseAnotherNumber);
        EditText etPayment1 = (EditText) findViewById(R.id.payment1);
        EditText etPayment2 = (EditText) findViewById(R.id.payment2);
        EditText etPayment3 = (EditText) findViewById(R.id.payment3);
        EditText etPayment4 = (EditText) findViewById(R.id.payment4);
        mobileNumber = Helper.getPreferences("user_mobile_number",mContext);
        tvTimeCounr = findViewById(R.id.txt_timecount);
        img_loader_otp = findViewById(R.id.img_loader_otp);
        txt_otp_code.setText(getResources().getString(R.string.txt_enter_otp)+"\n"+mobileNumber+" "+getResources().getString(R.string.txt_for_verification) );
        // Must be assigned before the watchers are built, because each PinTextWatcher constructor
        // reads editTexts.length to decide whether it is the last box.
        editTexts = new EditText[]{etPayment1, etPayment2, etPayment3,etPayment4};
        etPayment1.addTextChangedListener(new PinTextWatcher(0));
        etPayment2.addTextChangedListener(new PinTextWatcher(1));
        etPayment3.addTextChangedListener(new PinTextWatcher(2));
        etPayment4.addTextChangedListener(new PinTextWatcher(3));
        etPayment1.setOnKeyListener(new PinOnKeyListener(0));
        etPayment2.setOnKeyListener(new PinOnKeyListener(1));
        etPayment3.setOnKeyListener(new PinOnKeyListener(2));
        etPayment4.setOnKeyListener(new PinOnKeyListener(3));
        // Each box shows a masked character instead of the typed digit.
        etPayment1.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPayment2.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPayment3.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPayment4.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPayment1.requestFocus();
        tvTimeCounr.setTextColor(getResources().getColor(R.color.blue));
        // A 60 s countdown that ticks once per second. The tick shows the seconds within the
        // current minute: at 45 000 ms this is 45 − 0 = 45, so the label reads "45 sec".
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvTimeCounr.setText("" + String.format("%d sec",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                ));
            }
            @Override
            public void onFinish() {
                // On expiry the label turns red, the loader is hidden and resend becomes
                // available; the boxes remain editable.
                tvTimeCounr.setText(getResources().getString(R.string.txt_timed_out_session));
                tvTimeCounr.setTextColor(getResources().getColor(R.color.red));
                img_loader_otp.setVisibility(View.GONE);
                btnResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();
        btnResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend is hidden again until the new timer finishes.
                btnResendOTP.setVisibility(View.GONE);
                tvTimeCounr.setTextColor(getResources().getColor(R.color.blue));
                // Clearing each box fires its watcher, which moves focus backward; the
                // requestFocus after the new timer puts focus back on the first box.
                etPayment1.setText("");
                etPayment2.setText("");
                etPayment3.setText("");
                etPayment4.setText("");
                // The old timer is cancelled first so two timers never write to the label at once.
                if (countDownTimer != null) countDownTimer.cancel();
                countDownTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        tvTimeCounr.setText("" + String.format("%d sec",
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                        ));
                    }
                    @Override
                    public void onFinish() {
                        tvTimeCounr.setText("Time out");
                        btnResendOTP.setVisibility(View.VISIBLE);
                        img_loader_otp.setVisibility(View.GONE);
                    }
                }.start();
                etPayment1.requestFocus();
                // Shows the loader again, since the previous timer's finish hid it.
                loadingGif();
                executeRequestPhoneNumberResendOTP();

            }
        });

        txtUseAnotherNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the launching intent with code 101 and closes, handing control back to
                // the screen that started this one.
                Intent returnIntent = getIntent();
                setResult(RESULT_CODE,returnIntent);

                finish();
            }
        });


        btnSignIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in opens the OTP login screen and closes this one.
                Intent intentEdiig = new Intent(mContext,OTPLoginActivity.class);
                startActivity(intentEdiig);
                finish();
            }
        });

        // The loader stays visible while the first countdown runs.
        loadingGif();
    }
    /**
     * The four code boxes in entry order; indices 0–3 are used directly by the listeners, the
     * request body and the reset code.
     */
    EditText[] editTexts;

    /**
     * Handles the delete key in an empty box by moving focus to the previous box, so repeated
     * deletes walk backward through the boxes.
     */
    class PinOnKeyListener implements View.OnKeyListener {
        private int currentIndex;

        PinOnKeyListener(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of DEL counts, so one press moves focus once; the first box has no
            // earlier box to move to.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (editTexts[currentIndex].getText().toString().isEmpty() && currentIndex != 0)
                    editTexts[currentIndex - 1].requestFocus();
            }
            // Returns false so the default delete handling still runs.
            return false;
        }
    }

    /**
     * Per-box watcher that limits each box to one character and drives focus and submission:
     * onTextChanged records the inserted text and afterTextChanged rewrites the box from it.
     */
    class PinTextWatcher implements TextWatcher {
        private int currentIndex;
        private boolean isFirst = false, isLast = false;
        private String newTypedString = "";

        PinTextWatcher(int currentIndex) {
            this.currentIndex = currentIndex;

            // Index 0 is first and the last index is last; with four boxes, indices 1 and 2 are
            // neither.
            if (currentIndex == 0)
                this.isFirst = true;
            else if (currentIndex == editTexts.length - 1)
                this.isLast = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * start and count cover only the inserted range. If a box holds "4" and the user types 7,
         * s is "47" with start 1 and count 1, so "7" is stored. A deletion has count 0 and stores
         * "".
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Keep only the newly inserted text
            newTypedString = s.subSequence(start, start + count).toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The box is rewritten with only the new text, so typing into a filled box replaces
            // its digit instead of adding a second one; a paste of "1234" keeps "1".
            String text = newTypedString;

            /* Detect paste event and set first char */
            if (text.length() > 1)
                text = String.valueOf(text.charAt(0));

            // The watcher detaches itself around setText; otherwise the rewrite would call back
            // into this same watcher and repeat.
            editTexts[currentIndex].removeTextChangedListener(this);
            editTexts[currentIndex].setText(text);
            editTexts[currentIndex].setSelection(text.length());
            editTexts[currentIndex].addTextChangedListener(this);

            // One character advances focus; an empty result (a deletion, or whitespace trimmed
            // away) steps back.
            if (text.length() == 1)
                moveToNext();
            else if (text.length() == 0)
                moveToPrevious();
        }

        /**
         * Only the last box's watcher submits, and only when every box holds text. Boxes filled
         * out of order therefore submit once the last box is typed into. Before the request is
         * sent, focus and the cursor are removed and the keyboard is hidden.
         */
        private void moveToNext() {
            if (!isLast)
                editTexts[currentIndex + 1].requestFocus();

            if (isAllEditTextsFilled() && isLast) {
                editTexts[currentIndex].clearFocus();
                editTexts[currentIndex].setCursorVisible(false);
                hideKeyboard();
                executeRequestOTPValidation(editTexts);
            }
        }

        private void moveToPrevious() {
            if (!isFirst)
                editTexts[currentIndex - 1].requestFocus();
        }

        /**
         * A box holding only whitespace counts as empty.
         */
        private boolean isAllEditTextsFilled() {
            for (EditText editText : editTexts)
                if (editText.getText().toString().trim().length() == 0)
                    return false;
            return true;
        }

        private void hideKeyboard() {
            // Hiding the keyboard needs a focused view's window token; with nothing focused, no
            // call is made.
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


    /**
     * Posts the entered code to the verify endpoint behind a non-cancelable progress dialog, or
     * shows the connection toast when there is no network. The timeout is 20 s with no retries, so
     * a slow reply reaches the error path once.
     */
    private void executeRequestOTPValidation(EditText[] editTexts) {
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsonObReq = new JsonObjectRequest(Request.Method.POST,URLs.OTP_VERIFY_API, framedInput(editTexts),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            getData(response,editTexts);
                            Dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("status", "Error");
                            Dialog.dismiss();
                            Helper.showToast(mContext, "Error : Try After Some Time");
                            // The boxes are cleared from last to first, and each clear makes its
                            // watcher step focus back. The final requestFocus leaves the cursor in
                            // the first box for a new attempt.
                            editTexts[3].setText("");
                            editTexts[2].setText("");
                            editTexts[1].setText("");
                            editTexts[0].setText("");
                            editTexts[0].requestFocus();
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
            jsonObReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued on the shared Volley queue; the listener callbacks run later on the main
            // thread.
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObReq);
        } else {
            Helper.showToast(mContext, "" + getResources().getString(R.string.check_internet));
        }

    }

    /**
     * Reads status, message and the nested response, then decides the next screen. The nested
     * response is parsed from its text form, so it works whether the server sends an object or a
     * JSON string.
     */
    private void getData(JSONObject response, EditText[] editTexts) {
        String status = response.optString("status");
        String message = response.optString("message");
        try {
            JSONObject object = new JSONObject(response.optString("response"));
            // currentTab is read as text here for the routing below.
            curentScreenstatus = object.optString("currentTab");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // status is compared with "true" ignoring case; anything else, including a missing field,
        // shows the server message and resets the boxes.
        if (status.equalsIgnoreCase("true")) {
            JSONObject resobj = null;
            try {
                resobj = new JSONObject(response.optString("response"));
                termsConditionStatus = resobj.optInt("tc_flag");
                // The same currentTab read as a number: "9" gives 9 and a non-numeric value gives
                // 0, which is stored as "0".
                String currnetBuyerStatus =""+resobj.optInt("currentTab")+"";

                // Both preferences are written only when the response carries userId.
                if(resobj.has("userId")){
                    Helper.setPreferences("userId",resobj.optString("userId"),mContext);
                    Helper.setPreferences("currentBuyerStatus",currnetBuyerStatus,mContext);
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Firebase event for a successful OTP validation
            Bundle bundle = new Bundle();
            bundle.putString("otp_validation", "success");
            mFirebaseAnalytics.logEvent("OTPStatus", bundle);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


            // currentTab picks the screen: 2 is vehicle category, 3 personal profile, 4 documents,
            // 5 payment, and 9 a finished registration. Any other value, including "", goes to
            // vehicle category. Every branch except the terms alert finishes this screen.
            if(curentScreenstatus!=null && curentScreenstatus.equalsIgnoreCase("2")){
                Intent intentEdiig = new Intent(mContext,VehicleCategoryActvity.class);
                intentEdiig.putExtra("mobile_number",mobileNumber);
                startActivity(intentEdiig);
                finish();
            }else if (curentScreenstatus!=null && curentScreenstatus.equalsIgnoreCase("3")){
                Intent intentEdiig = new Intent(mContext, ProfileRegistartion_Personal.class);
                intentEdiig.putExtra("mobile_number",mobileNumber);
                startActivity(intentEdiig);
                finish();
            }else if (curentScreenstatus!=null && curentScreenstatus.equalsIgnoreCase("4")){
                Intent intentEdiig = new Intent(mContext, ProfileRegistration_Documents.class);
                intentEdiig.putExtra("mobile_number",mobileNumber);
                startActivity(intentEdiig);
                finish();
            }else if (curentScreenstatus!=null && curentScreenstatus.equalsIgnoreCase("5")){
                Intent intentEdiig = new Intent(mContext, ProfileRegistration_Payment.class);
                intentEdiig.putExtra("mobile_number",mobileNumber);
                startActivity(intentEdiig);
                finish();
            }
            else if (curentScreenstatus!=null && curentScreenstatus.equalsIgnoreCase("9")) {
                // For tab 9 the userPwd value and the mobile number are saved to preferences
                // before moving on.
                Helper.setPreferences("password",resobj.optString("userPwd"),mContext);
                Helper.setPreferences("mobno",mobileNumber,mContext);



                // With tc_flag 1, the user goes to the home screen if a location preference is
                // set, otherwise to location selection. Any other flag shows the terms alert and
                // leaves the user on this screen.
                if(termsConditionStatus==1){
                    if(Helper.getPreferences("location",mContext) != null && Helper.getPreferences("location",mContext).trim().length() != 0){
                        Intent intentEdiRevampScreenigPurpose = new Intent(mContext,BaseActivity.class);
                        startActivity(intentEdiRevampScreenigPurpose);
                        finish();
                    }else {
                        startActivity(new Intent(mContext, LocationListActivity.class));
                        finish();
                    }
                }else {
                    Helper.showTermsConditionsAlert(mContext);
                }
            } else {
                Intent intentEdiig = new Intent(mContext,VehicleCategoryActvity.class);
                intentEdiig.putExtra("mobile_number",mobileNumber);
                startActivity(intentEdiig);
                finish();
            }



        } else {
            // The server's message is shown as given, then the boxes are reset the same way as in
            // the error path.
            Helper.showToast(mContext, "" + message);
            editTexts[3].setText("");
            editTexts[2].setText("");
            editTexts[1].setText("");
            editTexts[0].setText("");
            editTexts[0].requestFocus();
        }
    }

    /**
     * Body for verification: the four boxes joined in order, so "1","2","3","4" sends otp "1234",
     * together with the stored mobile number and the stored FCM key as deviceId.
     */
    private JSONObject framedInput(EditText[] editTexts) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileNo", ""+mobileNumber);
            jsonObject.put("otp", editTexts[0].getText().toString()+editTexts[1].getText().toString()+editTexts[2].getText().toString()+editTexts[3].getText().toString());
            jsonObject.put("deviceId", Helper.getPreferences("eDiigFCMKey",this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL", "" + URLs.OTP_VERIFY_API);
        return jsonObject;
    }


    /**
     * Asks the server to send a new code. On a network error the dialog is only dismissed, with no
     * toast, and the boxes stay as the resend handler left them.
     */
    private void executeRequestPhoneNumberResendOTP() {
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsonObReq = new JsonObjectRequest(Request.Method.POST, URLs.OTP_GETTING_API, framedInput(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            getDataResendOTP(response);
                            Dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("status", "Error");
                            Dialog.dismiss();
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
            jsonObReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObReq);
        } else {
            Helper.showToast(mContext, "" + getResources().getString(R.string.check_internet));
        }

    }

    /**
     * Only a status other than "true" gives feedback; a successful resend shows nothing.
     */
    private void getDataResendOTP(JSONObject response) {
        Log.e("response",""+response);
        String status = response.optString("status");
        if (!status.equalsIgnoreCase("true")) {
           Helper.showToast(mContext, "Error : Try After Some Time");
        }
    }

    /**
     * Body for a code request: the mobile number plus a fixed device value; this overloads the
     * verification body builder.
     */
    private JSONObject framedInput() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileNo", mobileNumber);
            jsonObject.put("device", "ANDROID");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL", "" + URLs.OTP_GETTING_API);
        Log.e("requestdata", "" + jsonObject);
        return jsonObject;
    }

    /**
     * Makes the loader visible and plays the animated drawable through Glide's drawable target.
     */
    private void loadingGif(){
       GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(img_loader_otp);
        img_loader_otp.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.drawable.loader_01).into(target);

    }

    /**
     * Underlines the text through HTML and colors it blue. API 24 and above use the fromHtml that
     * takes a flag; older versions use the single-argument form.
     */
    private void setTextAutoLink(TextView textview) {
        // To make the link in the textview clickable
        textview.setClickable(true);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textview.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.use_another_phone_number) + "</u>", Html.FROM_HTML_MODE_LEGACY));
            textview.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
        } else {
            textview.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.use_another_phone_number) + "</u>"));
            textview.setTextColor(getResources().getColor(R.color.blue));
        }

    }

    @Override
    protected void onResume() {
        // A new GPS tracker is created on every resume.
        gpsTracker = new GPSTracker(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its callbacks do not touch this screen's views after it is
        // destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
