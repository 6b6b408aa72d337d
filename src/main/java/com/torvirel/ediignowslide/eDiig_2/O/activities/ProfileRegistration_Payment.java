/*
 * Lets a buyer pay for a renewal period through the PayU SDK and then hands a successful payment
 * on to OTPLoginActivity. On create, two requests run at once: one loads buyer details and the
 * renewal periods, which getInfo turns into radio buttons; the other loads vehicle counts, which
 * getInfoVehicles shows in a horizontal list. An optional reference code is checked with
 * requestValidSapID and checkStatus, which set validationStatus. The pay button first checks the
 * period, the terms box and the code. executeServerReq then posts the order, getData stores the
 * returned transaction ids and URLs, navigateToBaseActivity builds the PayU parameters,
 * generateHashFromSDK computes the hashes, and fetchMerchantHashes starts the PayU screen for
 * result 100. The static buyer fields are filled by getInfo and getData, and merchantKey,
 * userCredentials and strURL by navigateToBaseActivity; all of these must be set before the next
 * stage reads them.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.AdapterSelectedVehicles;
import com.torvirel.ediignowslide.ediignow.R;
import com.payu.india.CallBackHandler.OnetapCallback;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Interfaces.OneClickPaymentListener;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.Payu;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OneClickPaymentListener so that, once onCreate registers it with OnetapCallback, the
 * PayU SDK can ask this activity to fetch, save and delete stored card hashes over the
 * merchant-hash endpoints.
 */
public class ProfileRegistration_Payment extends AppCompatActivity implements OneClickPaymentListener {
    /**
     * Context used for the progress and alert dialogs, for the dynamic radio buttons and for
     * reading preferences.
     */
    Context mCotext = this;

    /**
     * Rebuilt on every hash computation by calculateHash and generateHashFromSDK, so it only ever
     * holds the inputs of the most recent command.
     */
    private PayUChecksum checksum;

    //Live Mode Credentials
    private static final String MERCHANT_KEY = "YOUR_LIVE_MERCHANT_KEY"; // Live Mode Payment Key
    /**
     * Paired with MERCHANT_KEY in generateHashFromSDK when URLs.PAYMENT_MODE is "live"; a key and
     * salt from different modes would give hashes PayU rejects.
     */
    private static final String SALT = "YOUR_LIVE_SALT"; // Live Mode Salt
    /**
     * Sent as the PayU product info and also fed into the payment hash, so both must use the same
     * text.
     */
    private static final String STRING = "eDiig Renew Buyer ID";

    //Test Mode Credentials Salt
    private static final String TEST_KEY = "YOUR_TEST_MERCHANT_KEY"; // Test Mode Payment Key
    /**
     * Paired with TEST_KEY for every mode other than "live".
     */
    private static final String TEST_SALT = "YOUR_TEST_SALT"; //Test Mode Salt

    // Declarations!!
    // Server Variables
    private String merchantKey, userCredentials;

    // Declaring payment parameters
    private PaymentParams mPaymentParams;
    // Declare Payment Config
    private PayuConfig payuConfig;

    /**
     * Host name for the merchant-hash endpoints, set to the test or secure PayU host by
     * navigateToBaseActivity before the PayU screen opens.
     */
    private String strURL;
    /**
     * Starts at "0", is set from the chosen period's totalamount when a radio button is checked,
     * and is then replaced by the server's amount in getData; that last value goes into
     * PaymentParams and the hash.
     */
    private String amount = "0";
    /**
     * Static, so the values survive across instances of this activity within the process; getInfo
     * fills the buyer fields and getData fills strTxnID.
     */
    private static String strMobileNo, strTxnID, strExpiryDate, strName, strBuyerId, strLocation, strCustomerCode, strCommunityData; // Data Bundles
    /**
     * Filled by getData; showTxId becomes the PayU txnid, and both URLs get the Base64 suffix
     * built in navigateToBaseActivity.
     */
    private static String successUrl, failureUrl, showTxId;
    private static String str1Year, str2Year, str3Year;
    /**
     * "0" means no period is chosen, and the pay button refuses to continue; the radio listener
     * sets it to the chosen periodId.
     */
    private String periodOfYear = "0";
    /**
     * Each entry holds periodId, totalamount and description; the list index equals the id of the
     * matching radio button, which the radio listener relies on.
     */
    private ArrayList<HashMap<String, String>> listRenueBuyyer;

    private RadioGroup radioYear;
    private RadioButton radioOne, radioTwo, radioThree;
    private RadioButton radio_30days, radio_90days, radio_180days;

    ImageView imgBack;
    TextView txt_user_name;
    RecyclerView mRecyclerView;

    EditText etSapID;
    Button btnVerify;

    /**
     * null means not verified, or edited since verification; checkStatus sets "success" or
     * "failed", and the text watcher resets it to null.
     */
    String validationStatus = null;

    TextView txtValidationstatus;

    /**
     * Sent as userName in the payment request; stays "N/A" unless a code has a non-null validation
     * status.
     */
    String sapCode = "N/A";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The PayU callback registration and instance setup run before the server requests, so the
        // SDK is ready by the time a payment can start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_registration__payment);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Routes the SDK's one-click hash callbacks to the listener methods overridden below.
        OnetapCallback.setOneTapCallback(this);
        // Gives the PayU SDK the application context rather than the activity.
        Payu.setInstance(this.getApplicationContext());

        radioYear = (RadioGroup) findViewById(R.id.radioYear); // Grouping buttons
        Button butPayOnline = (Button) findViewById(R.id.butPayOnline); // On-line payment button

        // Declaring year Radio buttons
        radioOne = (RadioButton) findViewById(R.id.radioOne);
        radioTwo = (RadioButton) findViewById(R.id.radioTwo);
        radioThree = (RadioButton) findViewById(R.id.radioThree);

        txt_user_name = (TextView) findViewById(R.id.txt_user_name);
        imgBack = (ImageView) findViewById(R.id.img_back);

        radio_30days = (RadioButton) findViewById(R.id.radio_30days);
        radio_90days = (RadioButton) findViewById(R.id.radio_90days);
        radio_180days = (RadioButton) findViewById(R.id.radio_180days);

        etSapID = findViewById(R.id.et_sapID);
        btnVerify = findViewById(R.id.btn_verified);

        txtValidationstatus = findViewById(R.id.txt_validation_status);

        mRecyclerView = findViewById(R.id.recycler_view_vehicles);
        // Horizontal layout with reverseLayout set to true, so items are laid out starting from
        // the right-hand end.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mRecyclerView.setHasFixedSize(true);

        // Clearing the transformation method shows the button text exactly as set, without the
        // default all-caps change.
        butPayOnline.setTransformationMethod(null);

        setTextAutoLink();

        // Both requests are queued at once, and each shows and dismisses its own non-cancelable
        // progress dialog.
        executeServerReqForLoad();  // Payment Info!
        executeRequestedVehicles(); // selected vehicles load


        TextView txt_terms_conditions = (TextView) findViewById(R.id.txt_terms_conditios);
        txt_terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the policy document in whatever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/img/Privacy_Policy.pdf"));
                startActivity(intent);
            }
        });

        //Handle Pay Online Event.
        butPayOnline.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Checks run in order: period chosen, terms ticked, typed code verified, verified
                // code not failed. Only when all pass is the payment request sent; an empty code
                // field with a null status passes, and "N/A" is then sent as the code.
                if (periodOfYear.equalsIgnoreCase("0")) {
                    Snackbar.make(btnVerify, "" + getResources().getString(R.string.error_renewal_period), Snackbar.LENGTH_LONG).show();

                } else if (!((CheckBox) findViewById(R.id.check_terms_conditions)).isChecked()) {
                    Snackbar.make(butPayOnline, "" + getResources().getString(R.string.error_terms_conditions), Snackbar.LENGTH_LONG).show();

                } else if (!etSapID.getText().toString().trim().isEmpty() && validationStatus == null) {
                    Snackbar.make(butPayOnline, "" + getResources().getString(R.string.error_validation_code), Snackbar.LENGTH_LONG).show();

                } else if (validationStatus != null && validationStatus.equalsIgnoreCase("failed")) {
                    Snackbar.make(butPayOnline, "" + getResources().getString(R.string.error_valid_code), Snackbar.LENGTH_LONG).show();

                } else {
                    executeServerReq();
                }
            }
        });


        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so the snackbar or the progress dialog that follows is
                // not covered.
                hideKeyboard();
                if (etSapID.getText().toString().trim().isEmpty()) {
                    Snackbar.make(btnVerify, "" + getResources().getString(R.string.error_reference_code), Snackbar.LENGTH_LONG).show();

                } else {
                    requestValidSapID();
                }
            }
        });


        radioYear.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        try {
                            // checkedId is used directly as a list index, because getInfo gives
                            // button x the id x. For example, with periods [{12, 500}, {24, 900}],
                            // checking id 1 sets periodOfYear to "24" and the label to "Pay 900
                            // Rs". If the lookup throws, only periodOfYear falls back to "0",
                            // which blocks payment.
                            periodOfYear = listRenueBuyyer.get(checkedId).get("periodId");
                            amount = listRenueBuyyer.get(checkedId).get("totalamount");
                            butPayOnline.setText("Pay " + amount + " Rs");

                        } catch (Exception e) {
                            periodOfYear = "0";
                        }
                    }
                }
        );

        etSapID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the code field restores the neutral icon at 80 px square, resets the
                // status label and colour, and clears validationStatus, so an earlier verification
                // cannot carry over to a changed code.
                Drawable top = getResources().getDrawable(R.drawable.sapid_valid);
                top.setBounds(0, 0, 80, 80);
                etSapID.setCompoundDrawables(top, null, null, null);

                txtValidationstatus.setText("Validation Status");
                txtValidationstatus.setTextColor(getResources().getColor(R.color.text_grey));
                validationStatus = null;
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow shares the exit confirmation with the hardware back
                // key.
                exitPopUp();
            }
        });

    }

    /********************* After Success / Failure Status here !! ************************/
    public void Popup(String response) {

        // Parses the PayU response JSON. A case-insensitive status of "success" shows the
        // thumbs-up text, and anything else the thumbs-down text; missing amount or txnid fields
        // show as empty through optString. If parsing throws, the error is logged and the dialog
        // opens with the layout's default content.
        Log.e("payment", "===" + response);

        AlertDialog.Builder builder = new AlertDialog.Builder(mCotext);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_payment_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        TextView content = (TextView) view.findViewById(R.id.tvText);
        ImageView icon = (ImageView) view.findViewById(R.id.ivIcon);

        builder.setTitle("eDiig Payment Info");
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optString("status").equalsIgnoreCase("success")) {
                icon.setBackgroundResource(R.drawable.thumbs_up_icon);
                content.setText("Payment successful, Paid amount " + obj.optString("amount") + ", TxnID : " + obj.optString("txnid"));

            } else {
                icon.setBackgroundResource(R.drawable.thumbs_down_icon);
                content.setText("Payment failed, Paid amount " + obj.optString("amount") + ", TxnID : " + obj.optString("txnid"));
            }
        } catch (Exception e) {
            Log.e("raja", "" + e.toString());
        }

        // The OK listener is empty; AlertDialog dismisses itself when one of its buttons is
        // pressed.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /******PAYMENT RELATED -- PAYU -- CREDENTIALS********/
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 100 matches the request code used when fetchMerchantHashes starts the PayU screen.
        // resultCode is not checked; the outcome comes only from the status inside the
        // payu_response extra.
        if (requestCode == 100) {
            if (data != null) {

                try {
                    JSONObject obj = new JSONObject(data.getStringExtra("payu_response"));
                    if (obj.optString("status").equalsIgnoreCase("success")) {

                        // On success it clears back to OTPLoginActivity, passing the EXIT flag and
                        // the raw PayU response, and finishes this activity so it is not left on
                        // the stack.
                        Intent intent = new Intent(getApplicationContext(), OTPLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        intent.putExtra("payment", "" + data.getStringExtra("payu_response"));

                        startActivity(intent);
                        finish();

                    } else {
                        // The failure popup is posted to the main thread with a 100 ms delay, and
                        // the runnable reads the response again from the final intent.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Popup(data.getStringExtra("payu_response"));
                            }
                        }, 100);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {

                }

            } else {
                // A null result intent, for example when the PayU screen closes without data, only
                // shows a toast.
                Toast.makeText(this.getApplicationContext(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public HashMap<String, String> getAllOneClickHash(final String userCredentials) {
        // SDK callback; uses the merchantKey field chosen in navigateToBaseActivity together with
        // the credentials the SDK passes in.
        return getAllOneClickHashHelper(merchantKey, userCredentials);
    }

    public HashMap<String, String> getAllOneClickHashHelper(String merchantKey, String userCredentials) {
        // Runs the request on the calling thread. It sends merchant_key and user_credentials as a
        // form body to get_merchant_hashes and reads the "data" array of [cardToken, hash] pairs
        // into a map. For example, [["t1","h1"],["t2","h2"]] gives {t1=h1, t2=h2}. On any
        // exception it returns whatever was collected so far, often an empty map.
        String postParams = "merchant_key=" + merchantKey + "&user_credentials=" + userCredentials;
        HashMap<String, String> cardTokens = new HashMap<String, String>();
        try {
            URL url = new URL("https://" + strURL + "/get_merchant_hashes");
            byte[] postParamsByte = postParams.getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
            conn.setDoOutput(true);
            conn.getOutputStream().write(postParamsByte);
            InputStream responseInputStream;
            String res;
            responseInputStream = conn.getInputStream();
            StringBuffer response = new StringBuffer();
            byte[] buffer = new byte[1024];

            // Reads 1024-byte chunks until read returns -1 and appends each decoded chunk.
            for (int ctr; (ctr = responseInputStream.read(buffer)) != -1; ) {
                response.append(new String(buffer, 0, ctr));
            } //Output the response
            res = response.toString();

            JSONObject jsonObject = new JSONObject(res);
            JSONArray userCards = jsonObject.getJSONArray("data");

            // An empty data array leaves the map empty, and a repeated token keeps the hash from
            // its last entry.
            int length = userCards.length();
            if (length >= 1) {
                for (int i = 0; i < length; i++) {
                    cardTokens.put(userCards.getJSONArray(i).getString(0), userCards.getJSONArray(i).getString(1));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cardTokens;

    }

    @Override
    public void saveOneClickHash(String cardToken, String oneClickHash) {
        // Called by the SDK after a card is saved; the work runs on a background task, so this
        // returns at once.
        storeMerchantHash(cardToken, oneClickHash);          // store the one click hash for this card on the server
    }

    private void storeMerchantHash(final String cardToken, final String oneClickHash) {
        // Posts the key, credentials, card token and hash to store_merchant_hash from an
        // AsyncTask. The reply is only parsed as JSON, and every error is printed and otherwise
        // ignored.
        final String postParams = "merchant_key=" + merchantKey + "&user_credentials=" + userCredentials + "&card_token=" + cardToken + "&merchant_hash=" + oneClickHash;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                InputStream responseInputStream;
                try {
                    URL url = new URL("https://" + strURL + "/store_merchant_hash");
                    byte[] postParamsByte = postParams.getBytes("UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(postParamsByte); // POST

                    responseInputStream = conn.getInputStream();
                    StringBuffer response = new StringBuffer();
                    byte[] buffer = new byte[1024];

                    for (int ctr; (ctr = responseInputStream.read(buffer)) != -1; ) {
                        response.append(new String(buffer, 0, ctr));
                    } //Output the response

                    // The parsed object is discarded; parsing only makes a non-JSON reply show up
                    // as a printed JSONException.
                    new JSONObject(response.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                cancel(true);
            }
        }.execute();

    }

    @Override
    public void deleteOneClickHash(final String cardToken, String userCredentials) {
        // Only the card token is sent; the userCredentials argument is not used.
        deleteMerchantHash(cardToken);          // delete the stored hash for this card on the server
    }

    private void deleteMerchantHash(final String cardToken) {
        // Posts the card token to delete_merchant_hash in the background. Opening and closing the
        // input stream sends the request without reading the reply, and an HTTP error status shows
        // up as a printed IOException.
        final String postParams = "card_token=" + cardToken;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    URL url = new URL("https://" + strURL + "/delete_merchant_hash");
                    byte[] postParamsByte = postParams.getBytes("UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(postParamsByte); // POST
                    conn.getInputStream().close();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                cancel(true);
            }
        }.execute();


    }

    // Builds the PayU payment parameters and starts the hash generation
    public void navigateToBaseActivity() {

        // Picks the key and a mode string from URLs.PAYMENT_MODE, then compares that string
        // exactly with "Test": a match selects environment 2 and the test host, and anything else
        // selects environment 0 and the secure host.
        String mode;
        if (URLs.PAYMENT_MODE.equalsIgnoreCase("live")) {  // Live Mode Environment Call.
            merchantKey = MERCHANT_KEY;
            mode = getResources().getString(com.payu.payuui.R.string.live);

        } else { // Test Mode Environment Call.
            merchantKey = TEST_KEY;
            mode = getResources().getString(com.payu.payuui.R.string.test);
        }

        int environment;

        if ("Test".equals(mode)) {
            environment = 2;
            strURL = "test.payu.in";
            Log.e("paymentStatus", "TestURl");
        } else {
            Log.e("paymentStatus", "TestURl");
            strURL = "secure.payu.in";
            environment = 0;
        }

        // merchantKey plus ":" plus the payer email; these credentials identify stored cards in
        // the one-click endpoints and in the card hashes.
        userCredentials = merchantKey + ":payer@mail.example";

        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(merchantKey);
        mPaymentParams.setAmount(amount);
        mPaymentParams.setProductInfo(STRING);
        // Combines name and buyer id; for example, strName "A" and strBuyerId "17" give "A (17)".
        // Both come from getInfo, so this is null-based text if that load failed.
        mPaymentParams.setFirstName(strName + " (" + strBuyerId + ")");
        mPaymentParams.setEmail("payer@mail.example");
        mPaymentParams.setPhone(strMobileNo);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // A 17-digit local timestamp down to milliseconds, joined with "&smsId=" and the server's
        // strTxnID, encoded in UTF-8 and then Base64, and appended to both callback URLs. If UTF-8
        // encoding threw, data stays empty and so does the suffix.
        String sTxnID = format1.format(c.getTime());
        byte[] data = new byte[0];
        try {
            data = (sTxnID + "&smsId=" + strTxnID).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("sTxnID", "" + sTxnID);
        Log.e("smsId", "" + strTxnID);
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        Log.e("URL", "=" + successUrl + base64);
        mPaymentParams.setSurl(successUrl + base64);
        mPaymentParams.setFurl(failureUrl + base64);
        // The PayU transaction id is the one returned by the payment server, not the local
        // timestamp.
        mPaymentParams.setTxnId(showTxId);
        // The notify URL is the success URL, including the Base64 suffix.
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        // These literal udf values take part in the payment hash, so the values sent and the
        // values hashed must stay the same.
        mPaymentParams.setUdf1("udf1");
        mPaymentParams.setUdf2("udf2");
        mPaymentParams.setUdf3("udf3");
        mPaymentParams.setUdf4("udf4");
        mPaymentParams.setUdf5("udf5");
        mPaymentParams.setUserCredentials(userCredentials);

        // PayU environment configuration
        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(environment);

        // Chooses the salt with the same PAYMENT_MODE test used for the key, so key and salt
        // always come from one mode.
        if (URLs.PAYMENT_MODE.equalsIgnoreCase("live")) {      // Live Mode Environment Call.
            generateHashFromSDK(mPaymentParams, SALT);      //  Call the helper function to compute hash using the parameters we obtained in the above steps

        } else {     // Test Mode Environment Call.
            generateHashFromSDK(mPaymentParams, TEST_SALT);      //  Call the helper function to compute hash using the parameters we obtained in the above steps
        }


    }

    /**
     * Calculates the PayU hash for the given command and var1.
     *
     * @param key     merchant key
     * @param command PayU command
     * @param var1    command argument
     * @param salt    merchant salt
     * @return hash result
     */
    private PostData calculateHash(String key, String command, String var1, String salt) {
        // Builds a fresh checksum from key, command, var1 and salt and returns its PostData;
        // callers treat getCode() 0 as success and take getResult() as the hash.
        checksum = null;
        checksum = new PayUChecksum();
        checksum.setKey(key);         // Payment Key!
        checksum.setCommand(command);
        checksum.setVar1(var1);
        checksum.setSalt(salt);
        PostData postData = checksum.getHash();
        return postData;
    }

    /*
    This method generates the hashes in the app.
    @param params payment related params passed to the SDK
    @param salt Salt string used for the merchant key.
     */
    public void generateHashFromSDK(PaymentParams params, String salt) {
        // payment Hash;
        PayuHashes payuHashes = new PayuHashes();
        // First computes the payment hash from amount, key, txnid, email, salt, product info,
        // first name and udf1 to udf5, so any of these changed after this call would no longer
        // match. It then adds the command hashes and launches the PayU screen even when some
        // hashes failed and were left unset.
        PostData postData = new PostData();
        // payment Hash;
        checksum = null;
        checksum = new PayUChecksum();
        checksum.setAmount(params.getAmount());         // Payment Amount!
        checksum.setKey(params.getKey());             // Payment Key!!
        checksum.setTxnid(params.getTxnId());         // Payment Transaction ID!!!
        checksum.setEmail(params.getEmail());
        checksum.setSalt(salt);
        checksum.setProductinfo(params.getProductInfo());
        checksum.setFirstname(params.getFirstName());
        checksum.setUdf1(params.getUdf1());
        checksum.setUdf2(params.getUdf2());
        checksum.setUdf3(params.getUdf3());
        checksum.setUdf4(params.getUdf4());
        checksum.setUdf5(params.getUdf5());

        postData = checksum.getHash();
        // A non-zero code leaves the payment hash unset.
        if (postData.getCode() == 0) {
            payuHashes.setPaymentHash(postData.getResult());
        }

        // checksum for payment related details
        // var1 should be either user credentials or default
        String var1 = params.getUserCredentials() == null ? "default" : params.getUserCredentials();
        String key = params.getKey();
        if ((postData = calculateHash(key, "payment_related_details_for_mobile_sdk", var1, salt)) != null && postData.getCode() == 0) {
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
        }

        if ((postData = calculateHash(key, "vas_for_mobile_sdk", "default", salt)) != null && postData.getCode() == 0) {
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }

        // checksum for ibibo code
        if ((postData = calculateHash(key, "get_merchant_ibibo_codes", "default", salt)) != null && postData.getCode() == 0) {
            payuHashes.setMerchantIbiboCodesHash(postData.getResult());
        }

        // Stored-card hashes for get, save, delete and edit are computed only when real user
        // credentials exist; each uses the same var1.
        if (!var1.contentEquals("default")) {
            // checksum for get user cards
            if ((postData = calculateHash(key, "get_user_cards", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setStoredCardsHash(postData.getResult());
            }

            // checksum for save user cards
            if ((postData = calculateHash(key, "save_user_card", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setSaveCardHash(postData.getResult());
            }

            // checksum for delete user card
            if ((postData = calculateHash(key, "delete_user_card", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setDeleteCardHash(postData.getResult());
            }

            // checksum for edit user card
            if ((postData = calculateHash(key, "edit_user_card", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setEditCardHash(postData.getResult());
            }

        }

        // Offer hashes are computed only when the parameters carry an offer key; both offer blocks
        // are skipped otherwise.
        if (params.getOfferKey() != null) {
            postData = calculateHash(key, "offer_key", params.getOfferKey(), salt);
            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        // checksum for check offer status
        if (params.getOfferKey() != null && (postData = calculateHash(key, "check_offer_status", params.getOfferKey(), salt)) != null && postData.getCode() == 0) {
            payuHashes.setCheckOfferStatusHash(postData.getResult());
        }

        launchSdkUI(payuHashes);
    }

    public void launchSdkUI(PayuHashes payuHashes) {
        // Packs the config, parameters and hashes for PayUBaseActivity, but the screen starts only
        // after fetchMerchantHashes adds the stored card tokens.
        Intent intent = new Intent(this.getApplicationContext(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        fetchMerchantHashes(intent);
    }

    private void fetchMerchantHashes(final Intent baseActivityIntent) {
        // Same request and parsing as getAllOneClickHashHelper, but on an AsyncTask. It returns
        // null when the data array is empty or any exception occurs. onPostExecute runs on the
        // main thread, attaches the map or null, and starts the PayU screen for request code 100
        // either way.
        final String postParams = "merchant_key=" + merchantKey + "&user_credentials=" + userCredentials;
        new AsyncTask<Void, Void, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(Void... params) {
                try {
                    URL url = new URL("https://" + strURL + "/get_merchant_hashes");
                    byte[] postParamsByte = postParams.getBytes("UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(postParamsByte);
                    InputStream responseInputStream = conn.getInputStream();
                    StringBuffer response = new StringBuffer();
                    byte[] buffer = new byte[1024];

                    for (int ctr; (ctr = responseInputStream.read(buffer)) != -1; ) {
                        response.append(new String(buffer, 0, ctr));
                    } //Output the response
                    JSONObject jsonObject = new JSONObject(response.toString());
                    HashMap<String, String> cardTokens = new HashMap<>();

                    JSONArray userCards = jsonObject.getJSONArray("data");

                    int length = userCards.length();
                    if (length >= 1) {
                        for (int i = 0; i < length; i++) {
                            cardTokens.put(userCards.getJSONArray(i).getString(0), userCards.getJSONArray(i).getString(1));
                        }
                    } else {
                        return null;
                    }
                    return cardTokens;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> response) {
                super.onPostExecute(response);
                baseActivityIntent.putExtra("one_click_card_tokens", response);
                startActivityForResult(baseActivityIntent, 100);
            }
        }.execute();
    }

    private JSONObject framedInput_Submit() {
        // With validationStatus null it sends "N/A". Otherwise it sends the trimmed code; the pay
        // button already blocks a "failed" status, so at that point this is a verified code.
        // activationType is fixed at "3" and the vehicle and community fields are sent empty.
        JSONObject param = new JSONObject();

        try {
            if (validationStatus == null) {
                sapCode = "N/A";
            } else {
                sapCode = etSapID.getText().toString().trim();
            }
            Log.e("sapCode", "" + sapCode);

            param.put("buyerName", strName);
            param.put("location", strLocation);
            param.put("expiryDate", strExpiryDate);
            param.put("buyerId", strBuyerId);
            param.put("mobileNo", strMobileNo);
            param.put("activationType", "3");
            param.put("amount", amount);
            param.put("vehicleCount", "");
            param.put("contractNo", "");
            param.put("customerCode", strCustomerCode);
            param.put("userName", "" + sapCode);
            param.put("communityId", "");
            param.put("communityName", "");
            param.put("periodOfYear", periodOfYear);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /************************************ PAYMENT API HELPERS HERE !! **********************************************/
    private void executeServerReq() {

        // Posts the order to PAYMENT_API behind a non-cancelable dialog, with a 20 s timeout, no
        // retries and a backoff multiplier of 1.0. framedInput_Submit is rebuilt for each log
        // line, for the body and for the analytics event, and gives the same content each time.
        String URL = URLs.PAYMENT_API;
        final ProgressDialog Dialog = new ProgressDialog(mCotext);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("raja_srini", URL);
        Log.e("raja_srini", framedInput_Submit().toString());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL, framedInput_Submit(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Bundle paymentInfo = new Bundle();
                        // Logs the order payload to analytics only after the server has answered
                        // successfully.
                        paymentInfo.putString("payment_info", "" + framedInput_Submit().toString());
                        mFirebaseAnalytics.logEvent("PaymentRequest", paymentInfo);
                        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

                        getData(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A network failure is passed on as {"status":"error"}, which getData ignores
                    // because the status is not "true", so the dialog closes and nothing further
                    // happens.
                    JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                    getData(jsonObject);
                    Dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
    }


    // Getting data from payment server!
    public void getData(JSONObject response) {

        // Continues only when status is exactly "true" (case-sensitive). Fields are read with
        // getString in order, so a missing key throws, stops the flow before
        // navigateToBaseActivity, and leaves the fields read before it updated. The server's
        // amount replaces the locally chosen one.
        Log.e("raja_srini_res", "" + response.toString());

        try {
            String status = response.getString("status");

            if (status.equals("true")) {
                strTxnID = response.getString("transactionId");
                showTxId = response.getString("txnId");
                failureUrl = response.getString("failureUrl");
                successUrl = response.getString("successUrl");
                amount = response.getString("amount");
                navigateToBaseActivity();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*************************************************************CUSTOMER DETAILS LOAD****************************************************************************/
    private JSONObject framedInput_Get() {
        JSONObject param = new JSONObject();

        try {

            // The buyer id comes from the "userId" preference.
            param.put("buyerId", Helper.getPreferences("userId", mCotext));
            param.put("activationType", "3");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    private void executeServerReqForLoad() {

        // Same request pattern as executeServerReq. A network failure becomes {"status":"error"},
        // so getInfo clears the period list and adds no radio buttons.
        String URL = URLs.BuyerPayment;
        final ProgressDialog Dialog = new ProgressDialog(mCotext);
        Dialog.setMessage("Authenticating111...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("raja1111", URL);
        Log.e("raja111", framedInput_Get().toString());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL, framedInput_Get(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        getInfo(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                    getInfo(jsonObject);
                    Dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
    }


    /******* load vehicles amount renewal ********/
    private void executeRequestedVehicles() {

        // Loads vehicle counts with the same pattern; on a network failure getInfoVehicles gets a
        // status it does not accept and sets no adapter.
        String URL = URLs.BUYER_SELECTED_VEHICLES;
        final ProgressDialog Dialog = new ProgressDialog(mCotext);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("raja", URL);
        Log.e("raja", framedInput_selectedVehicles().toString());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL, framedInput_selectedVehicles(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        getInfoVehicles(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                    getInfoVehicles(jsonObject);
                    Dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
    }

    // Getting data from server
    public void getInfo(JSONObject response) {

        // Replaces the period list on every call. Only a status of exactly "Success" fills the
        // buyer fields, and because they are read with getString, a missing key skips the periods
        // and radio buttons.
        listRenueBuyyer = new ArrayList<HashMap<String, String>>();

        Log.e("raja", "" + response.toString());
        try {
            String status = response.getString("status");

            if (status.equals("Success")) {
                strCustomerCode = response.getString("customerCode");
                strExpiryDate = response.getString("expiryDate");
                strBuyerId = response.getString("buyerId");
                strMobileNo = response.getString("mobileNo");
                strLocation = response.getString("location");
                strName = response.getString("name");

                txt_user_name.setText(getResources().getString(R.string.welcome_user) + " " + strName);

                // Renewal periods with their amounts
                if (response.has("period")) {
                    // Each period entry is read with optString, so missing fields are stored as
                    // empty strings.
                    JSONArray transData = response.optJSONArray("period");
                    for (int i = 0; i < transData.length(); i++) {
                        HashMap<String, String> _map = new HashMap<>();
                        JSONObject _oObjItems = transData.optJSONObject(i);
                        String periodId = _oObjItems.optString("periodId");
                        String totalAmount = _oObjItems.optString("totalamount");
                        String description = _oObjItems.optString("description");
                        _map.put("periodId", periodId);
                        _map.put("totalamount", totalAmount);
                        _map.put("description", description);
                        listRenueBuyyer.add(_map);
                    }
                }

                for (int x = 0; x < listRenueBuyyer.size(); x++) {
                    RadioButton rdbtn = new RadioButton(mCotext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    rdbtn.setLayoutParams(params);
                    rdbtn.setText("" + listRenueBuyyer.get(x).get("description"));
                    // Button x gets id x, matching its list index; for example, three periods give
                    // ids 0, 1 and 2.
                    rdbtn.setId(x);
                    radioYear.addView(rdbtn);
                    // Checking id 0 on the first pass fires the change listener, so the first
                    // period becomes the default and sets the amount and button label. Later calls
                    // with the same id leave the selection unchanged.
                    radioYear.check(0);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    // Vehicle Information -- Purchased amount
    private void getInfoVehicles(JSONObject response) {

        // Only a status of "true" (case-insensitive) builds the list. "response" is parsed as a
        // JSON string whose "vehicleCount" is again parsed into category-to-count pairs. For
        // example, {"2w":3,"cv":1} gives two items, {wheeler2 icon, 3} and {cv icon, 1}, in the
        // order the JSONObject returns the keys.
        ArrayList<String> list_selected_category = new ArrayList<>();

        ArrayList<HashMap<String, Integer>> items = new ArrayList<>();

        if (response.optString("status").equalsIgnoreCase("true")) {
            try {

                JSONObject object = new JSONObject(response.optString("response"));
                JSONObject object1 = new JSONObject(object.optString("vehicleCount"));
                Log.e("VehicleList category", "" + object1);

                Iterator<String> iter = object1.keys();

                while (iter.hasNext()) {

                    HashMap<String, String> newMap = new HashMap<>();
                    HashMap<String, Integer> newMap1 = new HashMap<>();
                    String key = iter.next();


                    // getInt throws for a value that is not numeric, which ends the loop; the
                    // adapter then gets only the items collected before it.
                    int value = object1.getInt(key);
                    Log.e("res1", "====" + value);
                    if (key.equalsIgnoreCase("2w")) {
                        newMap1.put("drawable_id", R.drawable.wheeler2_01);
                        newMap1.put("count", value);

                    } else if (key.equalsIgnoreCase("3w")) {
                        newMap1.put("drawable_id", R.drawable.wheeler3_01);
                        newMap1.put("count", value);

                    } else if (key.equalsIgnoreCase("4w")) {
                        newMap1.put("drawable_id", R.drawable.wheeler4_01);
                        newMap1.put("count", value);

                    } else if (key.equalsIgnoreCase("cv")) {
                        newMap1.put("drawable_id", R.drawable.cv_01);
                        newMap1.put("count", value);

                    } else if (key.equalsIgnoreCase("ce")) {
                        newMap1.put("drawable_id", R.drawable.ce_01);
                        newMap1.put("count", value);


                    } else if (key.equalsIgnoreCase("fe")) {
                        newMap1.put("drawable_id", R.drawable.fe_01);
                        newMap1.put("count", value);

                    } else if (key.equalsIgnoreCase("sv")) {
                        newMap1.put("drawable_id", R.drawable.sv_01);
                        newMap1.put("count", value);
                    }
                    // A category not listed above still adds an entry, but an empty one without
                    // drawable_id or count.
                    items.add(newMap1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdapterSelectedVehicles adapterSelectedVehicles;
            Collections.reverse(list_selected_category);
            // The adapter is set even after a parse error, using whatever items were collected.
            adapterSelectedVehicles = new AdapterSelectedVehicles(mCotext, items);
            mRecyclerView.setAdapter(adapterSelectedVehicles);
            Log.e("VehicleList Size", "" + list_selected_category.size());
        }
    }

    /*****************Sapcode verification helper******************/
    private void requestValidSapID() {
        // Sends the trimmed code to VerifySAPID. A reply goes to checkStatus; a network error only
        // restores the neutral icon at 60 px, leaving validationStatus and the status label as
        // they were.
        String URL = URLs.VerifySAPID;
        Log.e("response", framedInput_SAPID_Verification() + "");
        final ProgressDialog Dialog = new ProgressDialog(mCotext);
        Dialog.setMessage("Validating...");
        Dialog.setCancelable(false);
        Dialog.show();

        Log.e("ValidatingURL", URL);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL, framedInput_SAPID_Verification(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", response + "");
                        checkStatus(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Drawable top = getResources().getDrawable(R.drawable.sapid_valid);
                top.setBounds(0, 0, 60, 60);
                etSapID.setCompoundDrawables(top, null, null, null);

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

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
    }

    private JSONObject framedInput_SAPID_Verification() {
        JSONObject param = new JSONObject();

        try {
            // Uses the same trimmed text that framedInput_Submit later sends as userName.
            param.put("sapCode", etSapID.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /***** Selected vehicle list load!!!****/
    private JSONObject framedInput_selectedVehicles() {
        JSONObject param = new JSONObject();

        try {
            // The mobile number comes from the "user_mobile_number" preference, and currentTab is
            // fixed at "5".
            param.put("mobileNo", Helper.getPreferences("user_mobile_number", mCotext));
            param.put("currentTab", "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    private void checkStatus(JSONObject jsonObject) {
        // optBoolean gives false for a missing status, so a reply without it counts as failed; the
        // server message is shown either way, and a missing message shows as empty.
        boolean status = jsonObject.optBoolean("status");
        String message = jsonObject.optString("message");

        txtValidationstatus.setText(message);

        // Success and failure each set a 60 px icon, the validationStatus value the pay button
        // checks, and a green or red label colour.
        if (status) {
            Drawable top = getResources().getDrawable(R.drawable.sapid_valid_success);
            top.setBounds(0, 0, 60, 60);
            etSapID.setCompoundDrawables(top, null, null, null);

            validationStatus = "success";
            txtValidationstatus.setTextColor(Color.parseColor("#228B22"));
        } else {

            Drawable top = getResources().getDrawable(R.drawable.sapid_valid_faild);
            top.setBounds(0, 0, 60, 60);
            etSapID.setCompoundDrawables(top, null, null, null);

            validationStatus = "failed";
            txtValidationstatus.setTextColor(Color.parseColor("#FF0000"));
        }
    }


    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //Nothing to hide when no view has focus
        if (view != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the exit confirmation; every other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPopUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitPopUp() {
        // Yes finishes the activity and No only closes the dialog; the logo comes from the PayU UI
        // library's resources.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setIcon(com.payu.payuui.R.drawable.ediiglogo);
        builder.setTitle("eDiig now");
        builder.setMessage(getResources().getString(R.string.alert_exit));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void setTextAutoLink() {
        ((TextView) findViewById(R.id.txt_terms_conditios)).setClickable(true);
        ((TextView) findViewById(R.id.txt_terms_conditios)).setMovementMethod(LinkMovementMethod.getInstance());

        // API 24 and above use the flagged fromHtml overload, and older versions use the
        // single-argument form; both underline the terms text and colour it blue, while taps are
        // handled by the click listener set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) findViewById(R.id.txt_terms_conditios)).setText(Html.fromHtml("<u>" + getResources().getString(R.string.txt_terms_conditions) + "</u>", Html.FROM_HTML_MODE_LEGACY));
            ((TextView) findViewById(R.id.txt_terms_conditios)).setTextColor(ContextCompat.getColor(mCotext, R.color.blue));
        } else {
            ((TextView) findViewById(R.id.txt_terms_conditios)).setText(Html.fromHtml("<u>" + getResources().getString(R.string.txt_terms_conditions) + "</u>"));
            ((TextView) findViewById(R.id.txt_terms_conditios)).setTextColor(getResources().getColor(R.color.blue));
        }
    }

    @Override
    public void getOneClickHash(String var1, String var2, String var3) {

    }
}
