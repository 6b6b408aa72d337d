/*
 * Loads a buyer's renewal details from the server, lets the user pick a renewal period and
 * optionally validate a reference code, then registers a payment and hands off to the PayU payment
 * screen. At startup, executeServerReqForLoad posts the user id. getInfo fills the read-only
 * fields and adds one radio button per period, and the radio listener copies the chosen period's
 * id and amount into shared fields. Pay Online runs executeServerReq, then getData stores the
 * returned transaction data, navigateToBaseActivity builds PaymentParams, generateHashFromSDK
 * computes checksums and fetchMerchantHashes starts the payment activity with request code 100.
 * Its result returns through onActivityResult to Popup. The one-tap callbacks use the host in
 * strURL, which only navigateToBaseActivity sets.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OneClickPaymentListener so the PayU SDK can ask this activity to fetch, save and
 * delete one-tap card hashes; onCreate registers it through OnetapCallback.
 */
public class RenewBuyerActivity extends Activity implements OneClickPaymentListener {

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Buyer details filled by getInfo and read by framedInput_Submit and navigateToBaseActivity;
     * being static, they are shared by every instance of this activity and outlive any one of
     * them.
     */
    private static String strBuyerId;
    private static String strLocation;
    private static String strMobileNo;
    private static String strName;
    private static String strExpiryDate;
    private static String strCustomerCode;
    private static String strCommunityData;
    public static boolean boolDisplay;

    private EditText etBuyerName, etMobileNo, etBuyerID, etDOIE, etLocation, etAmount,
            et_sapID;
    Button btnSAPID;
    Intent intent, intent1;
    private RadioButton radioOne, radioTwo, radioThree;
    private String strUserId;
    /**
     * Both stay "0" until a period radio button is checked; amount is overwritten again by the
     * server's amount in getData before payment parameters are built.
     */
    private String periodOfYear = "0";
    private String amount = "0";
    private PayuConfig payuConfig;
    private PaymentParams mPaymentParams;
    private PayUChecksum checksum;
    private String userCredentials;
    private String merchantKey;
    RadioGroup radioYear;
    /**
     * One map per renewal period with keys periodId, totalamount and description; a map's list
     * index equals the id of its radio button.
     */
    private ArrayList<HashMap<String, String>> listRenueBuyyer;
    /**
     * PayU host name chosen in navigateToBaseActivity; the merchant-hash calls build their URLs
     * from it, so they depend on that method having run first.
     */
    private String strURL;
    /**
     * strTxnID only goes into the encoded suffix of the success and failure URLs, while showTxId
     * is the transaction id given to PayU; both come from getData.
     */
    private static String strTxnID;
    private static String showTxId;
    private static String failureUrl;
    private static String successUrl;
    private static String str1Year;
    private static String str2Year;
    private static String str3Year;

    /**
     * null means the current reference code has not been checked since it was last edited;
     * checkStatus sets "success" or "failed" and the text watcher resets it to null.
     */
    String validationStatus = null;
    /**
     * Value sent as userName in the payment request; framedInput_Submit recomputes it from
     * validationStatus on every call.
     */
    String sapCode = "N/A";
    TextView txtValidationstatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws, so
        // this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If we want to maximize our screen -- Make FullScreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_renew_buyer);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Kept so Popup can read the "page" extra later.
        intent1 = getIntent();
        strUserId = intent1.getStringExtra("USERID");
        // Started when the user dismisses the payment result dialog, after which this activity
        // finishes.
        intent = new Intent(this, LoginActivity.class);

        // Registers this activity for PayU one-tap callbacks and initialises the PayU instance
        // before any payment flow can start.
        OnetapCallback.setOneTapCallback(this);
        Payu.setInstance(getApplicationContext());
        Button butPayOnline = (Button) findViewById(R.id.butPayOnline);

        radioYear = (RadioGroup) findViewById(R.id.radioYear);
        radioOne = (RadioButton) findViewById(R.id.radioOne);
        radioTwo = (RadioButton) findViewById(R.id.radioTwo);
        radioThree = (RadioButton) findViewById(R.id.radioThree);

        etBuyerName = (EditText) findViewById(R.id.etBuyerName);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etBuyerID = (EditText) findViewById(R.id.etBuyerID);
        etDOIE = (EditText) findViewById(R.id.etDOIE);
        etLocation = (EditText) findViewById(R.id.etLocation);
        btnSAPID = (Button) findViewById(R.id.btn_verified);
        etAmount = (EditText) findViewById(R.id.etAmount);
        et_sapID = (EditText) findViewById(R.id.et_sapID);
        txtValidationstatus = (TextView) findViewById(R.id.txt_validation_status);


        try {
            // The token is fetched and saved only when the stored preference is null, empty or the
            // text "null"; any exception is logged and the screen keeps loading.
            if (Helper.getPreferences("eDiigFCMKey", RenewBuyerActivity.this) == null
                    || Helper.getPreferences("eDiigFCMKey", RenewBuyerActivity.this).equals("")
                    || Helper.getPreferences("eDiigFCMKey", RenewBuyerActivity.this).equals("null")) {
                String strFCMKey = FirebaseInstanceId.getInstance().getToken();
                Log.i("fcmToken", strFCMKey);
                Helper.setPreferences("eDiigFCMKey", strFCMKey, getApplicationContext());
            }
        } catch (Exception e) {
            Log.e("raja", e.toString());
        }

        // An empty reference code only shows a snackbar; any other text goes to the server for
        // validation.
        btnSAPID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                if (et_sapID.getText().toString().trim().isEmpty()) {

                    Snackbar.make(btnSAPID, "Please enter the Reference Code. ", Snackbar.LENGTH_LONG).show();

                } else {
                    requestValidSapID();
                }
            }
        });

        butPayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gating, case by case: code typed but not yet checked blocks payment; a check
                // that returned "failed" blocks payment; an empty code (status null) or a
                // "success" check proceeds. Because any edit resets the status to null, clearing a
                // failed code also allows payment, and the code is then sent as "N/A".
                if (!et_sapID.getText().toString().trim().isEmpty() && validationStatus == null) {
                    Snackbar.make(butPayOnline, "Please validate the Reference Code.", Snackbar.LENGTH_LONG).show();
                } else if (validationStatus != null && validationStatus.equalsIgnoreCase("failed")) {
                    Snackbar.make(butPayOnline, "Please enter valid Reference Code.", Snackbar.LENGTH_LONG).show();
                } else {
                    executeServerReq();
                }
            }
        });

        // Any edit throws away the earlier validation result, icon and status text, so a result
        // can never be applied to a different code.
        et_sapID.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                Drawable dr = getResources().getDrawable(R.drawable.sapid_valid);
                dr.setBounds(0, 0, 80, 80);
                et_sapID.setCompoundDrawables(dr, null, null, null);
                txtValidationstatus.setText("Validation Status");
                txtValidationstatus.setTextColor(getResources().getColor(R.color.text_grey));
                validationStatus = null;
            }

            public void beforeTextChanged(CharSequence before, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        //Get info
        executeServerReqForLoad();

        // The load request above is answered later on the main thread, after onCreate returns, so
        // this listener is already attached when getInfo checks the first radio button.
        radioYear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                try {
                    // checkedId is used as a list index because getInfo gives each button its
                    // index as id. Any id that is not a valid index, or an empty list, ends in the
                    // catch, which resets only periodOfYear to "0" and leaves amount unchanged.
                    periodOfYear = listRenueBuyyer.get(checkedId).get("periodId");
                    amount = listRenueBuyyer.get(checkedId).get("totalamount");
                } catch (Exception e) {
                    periodOfYear = "0";
                }

            }
        });

    }

    /**
     * Shows the PayU result string: a "status" of success (any case) picks the thumbs-up icon and,
     * when the launching intent's "page" extra is "REG", adds the activation notice. Any other
     * status shows a failure text with the amount and transaction id. An exception while parsing
     * or filling is logged and the dialog still shows. The dialog cannot be cancelled, so the only
     * way out is OK, which opens the login screen and finishes this one.
     */
    public void Popup(String strResult) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View vLayout = getLayoutInflater().inflate(R.layout.popup_payment_dialog, null);
        dialog.setView(vLayout);
        dialog.setCancelable(false);
        TextView tvResult = (TextView) vLayout.findViewById(R.id.tvText);
        ImageView iv = (ImageView) vLayout.findViewById(R.id.ivIcon);
        dialog.setTitle("eDiig Payment Info");
        try {

            JSONObject paymentJson = new JSONObject(strResult);
            if (paymentJson.optString("status").equalsIgnoreCase("success")) {
                iv.setBackgroundResource(R.drawable.thumbs_up_icon);
                if (intent1.getStringExtra("page").equals("REG"))
                    tvResult.setText("Payment successful, Paid amount " + paymentJson.optString("amount") + ", TxnID : " + paymentJson.optString("txnid") + "\n Your Account is activated after document verified. Once Account has been activated you can get call from our end");
                else
                    tvResult.setText("Payment successful, Paid amount " + paymentJson.optString("amount") + ", TxnID : " + paymentJson.optString("txnid"));
            } else {
                iv.setBackgroundResource(R.drawable.thumbs_down_icon);
                tvResult.setText("Payment failed, Paid amount " + paymentJson.optString("amount") + ", TxnID : " + paymentJson.optString("txnid"));
            }

        } catch (Exception e) {
            Log.e("raja", e.toString());
        }

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(intent);
                finish();
            }
        });
        dialog.create().show();
    }

    /**
     * Only request code 100, the code fetchMerchantHashes launches the payment screen with, is
     * handled; a null result intent shows a toast instead of the dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 100 is the request code used when launching the PayU screen
        if (requestCode == 100) {
            if (data != null) {
                // The dialog is posted 100 ms later on the main thread rather than built inside
                // this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Popup(data.getStringExtra("payu_response"));
                    }
                }, 100);
            } else {
                Toast.makeText(this, getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answers the SDK using the merchantKey field with the credentials it passes in; the network
     * call runs on whatever thread calls this method.
     */
    @Override
    public HashMap<String, String> getAllOneClickHash(String s) {
        return getAllOneClickHashHelper(merchantKey, s);
    }

    @Override
    public void getOneClickHash(String cardToken, String merchantKey, String userCredentials) {

    }

    /**
     * Sends merchant_key and user_credentials as a form body to /get_merchant_hashes on strURL and
     * reads the whole response. Each element of the "data" array is a two-item array taken as
     * token then hash; for example {"data":[["t1","h1"],["t2","h2"]]} yields {t1=h1, t2=h2}.
     * Errors are printed and whatever was collected is returned, so the result is never null but
     * may be empty.
     */
    public HashMap<String, String> getAllOneClickHashHelper(String merchantKey, String userCredentials) {

        String postParams = "merchant_key=" + merchantKey + "&user_credentials="
                + userCredentials;
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();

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
            StringBuffer responseStringBuffer = new StringBuffer();
            byte[] byteContainer = new byte[1024];
            // Reads 1024-byte chunks until the stream ends, decoding each chunk with the platform
            // default charset before appending it.
            for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                responseStringBuffer.append(new String(byteContainer, 0, i));
            }

            JSONObject response = new JSONObject(responseStringBuffer.toString());
            JSONArray array = response.getJSONArray("data");
            int len = array.length();
            if (len >= 1) {
                for (int i = 0; i < len; i++) {
                    stringStringHashMap.put(array.getJSONArray(i).getString(0), array.getJSONArray(i).getString(1));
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
        return stringStringHashMap;
    }

    /**
     * The SDK's first argument is passed on and sent as card_token by storeMerchantHash, while the
     * merchant_key sent is the merchantKey field.
     */
    @Override
    public void saveOneClickHash(String merchantKey, String merchantHash) {
        storeMerchantHash(merchantKey, merchantHash);
    }


    private void storeMerchantHash(String merchantKey, String merchantHash) {

        // Form body for /store_merchant_hash, built on the calling thread so the background task
        // only does I/O.
        final String postParams = "merchant_key=" + this.merchantKey + "&user_credentials=" + this.userCredentials + "&card_token=" + merchantKey + "&merchant_hash=" + merchantHash;
        // The POST runs on a background thread; the response is parsed only as JSON, so a reply
        // that is not JSON ends in the printed JSONException and nothing else changes.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    URL url = new URL("https://" + strURL + "/store_merchant_hash");

                    byte[] postParamsByte = postParams.getBytes("UTF-8");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(postParamsByte);

                    InputStream responseInputStream = conn.getInputStream();
                    StringBuffer responseStringBuffer = new StringBuffer();
                    byte[] byteContainer = new byte[1024];
                    for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                        responseStringBuffer.append(new String(byteContainer, 0, i));
                    }
                    JSONObject response = new JSONObject(responseStringBuffer.toString());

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

    /**
     * Only the first argument is used; it is sent as the card token to delete.
     */
    @Override
    public void deleteOneClickHash(String s, String s1) {
        deleteMerchantHash(s);
    }

    private void deleteMerchantHash(String merchantKey) {
        final String postParams = "card_token=" + merchantKey;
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
                    conn.getOutputStream().write(postParamsByte);
                    // Requesting the input stream makes the request complete; the response body is
                    // not read.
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


    /**
     * Picks the merchant key from URLs.PAYMENT_MODE ("live" in any case means the live key) and a
     * label from string resources; the test environment value 2 and the test host are chosen only
     * when that label equals "Test" exactly, otherwise environment stays 0 and the secure host is
     * used. It then fills PaymentParams from the buyer fields and the server values stored by
     * getData and passes them with the matching salt to generateHashFromSDK.
     */
    public void navigateToBaseActivity() {
        String surl, furl;
        int environment = 0;
        String tempMerchantKey, debugKey;
        String merchantKeyTest = "YOUR_TEST_MERCHANT_KEY";
        String merchantKeyProd = "YOUR_LIVE_MERCHANT_KEY";
        String testSaltKey = "YOUR_TEST_SALT";
        String prodSaltKey = "YOUR_LIVE_SALT";
        String prodUserCredentials = "payer@mail.example";

        if (URLs.PAYMENT_MODE.equalsIgnoreCase("live")) {
            tempMerchantKey = merchantKeyProd;
            debugKey = getResources().getString(R.string.live);
        } else {
            tempMerchantKey = merchantKeyTest;
            debugKey = getResources().getString(R.string.test);
        }

        if ("Test".equals(debugKey)) {
            // PayU test environment
            environment = 2;
            strURL = "test.payu.in";
        } else {
            strURL = "secure.payu.in";
        }
        merchantKey = tempMerchantKey;
        // Merchant key and the fixed payer email joined by a colon; it is never "default", so
        // generateHashFromSDK also computes the stored-card hashes.
        userCredentials = merchantKey + ":" + prodUserCredentials;

        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(merchantKey);
        mPaymentParams.setAmount(amount);
        mPaymentParams.setProductInfo("eDiig Renew Buyer ID");
        // The buyer id is shown with the name, formatted as NAME (ID).
        mPaymentParams.setFirstName(strName + " (" + strBuyerId + ")");
        mPaymentParams.setEmail(prodUserCredentials);
        mPaymentParams.setPhone(strMobileNo);

        // A 17-digit timestamp (pattern yyyyMMddHHmmssSSS) joined with "&smsId=" and strTxnID,
        // then Base64-encoded and appended to both the success and failure URLs from getData.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String str_txn_num = formatter.format(calendar.getTime());
        // Starts empty so an encoding failure still gives a suffix, which is then empty.
        byte[] data = {};

        try {
            data = (str_txn_num + "&smsId=" + strTxnID).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);

        surl = successUrl + base64;
        furl = failureUrl + base64;

        mPaymentParams.setSurl(surl);
        mPaymentParams.setFurl(furl);
        mPaymentParams.setTxnId(showTxId);
        // The notify URL is set to the same value as the success URL.
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        // These udf values are read back from mPaymentParams in generateHashFromSDK, so the
        // payment hash covers the same values PayU receives.
        mPaymentParams.setUdf1("udf1");
        mPaymentParams.setUdf2("udf2");
        mPaymentParams.setUdf3("udf3");
        mPaymentParams.setUdf4("udf4");
        mPaymentParams.setUdf5("udf5");
        mPaymentParams.setUserCredentials(userCredentials);

        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(environment);
        // The salt follows the same PAYMENT_MODE test as the merchant key, so key and salt always
        // come from the same environment.
        if (URLs.PAYMENT_MODE.equalsIgnoreCase("live")) {
            String salt = prodSaltKey;
            generateHashFromSDK(mPaymentParams, salt);
        } else {
            String salt = testSaltKey;
            generateHashFromSDK(mPaymentParams, salt);
        }
    }

    /**
     * Builds a command checksum from key, command, var1 and salt. It replaces the shared checksum
     * field on each call, so the field only holds the last checksum built.
     */
    private PostData calculateHash(String key, String command, String var1, String salt) {
        checksum = null;
        checksum = new PayUChecksum();
        checksum.setKey(key);
        checksum.setCommand(command);
        checksum.setVar1(var1);
        checksum.setSalt(salt);
        PostData postData = checksum.getHash();
        return postData;
    }

    /**
     * The payment hash covers amount, key, transaction id, email, product info, first name, udf1
     * to udf5 and the salt; a non-zero result code leaves that hash unset in PayuHashes. Then it
     * adds the command hashes and launches the SDK UI. navigateToBaseActivity sets no offer key,
     * so both offer blocks are skipped on that path.
     */
    public void generateHashFromSDK(PaymentParams mPaymentParams, String salt) {
        PayuHashes payuHashes = new PayuHashes();
        PostData postData = new PostData();

// payment Hashes
        checksum = null;

        checksum = new PayUChecksum();
        checksum.setAmount(mPaymentParams.getAmount());
        checksum.setKey(mPaymentParams.getKey());
        checksum.setTxnid(mPaymentParams.getTxnId());
        checksum.setEmail(mPaymentParams.getEmail());
        checksum.setSalt(salt);
        checksum.setProductinfo(mPaymentParams.getProductInfo());
        checksum.setFirstname(mPaymentParams.getFirstName());
        checksum.setUdf1(mPaymentParams.getUdf1());
        checksum.setUdf2(mPaymentParams.getUdf2());
        checksum.setUdf3(mPaymentParams.getUdf3());
        checksum.setUdf4(mPaymentParams.getUdf4());
        checksum.setUdf5(mPaymentParams.getUdf5());

        postData = checksum.getHash();
        if (postData.getCode() == 0) {
            payuHashes.setPaymentHash(postData.getResult());
        }
// checksum for payemnt related details
        String userCredentials1 = mPaymentParams.getUserCredentials();
        // A missing credential becomes "default", which also skips the four stored-card hashes
        // below.
        if (userCredentials1 == null) userCredentials1 = "default";
        else userCredentials1 = mPaymentParams.getUserCredentials();

        String key = mPaymentParams.getKey();

        postData = calculateHash(key, "payment_related_details_for_mobile_sdk", userCredentials1, salt);
        if (postData != null) {
            if (postData.getCode() == 0)
                payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
        }

        // checksum for vas
        postData = calculateHash(key, "vas_for_mobile_sdk", "default", salt);
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }
// getIbibo calculateHash
        postData = calculateHash(key, "get_merchant_ibibo_codes", "default", salt);
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setMerchantIbiboCodesHash(postData.getResult());

        }

        if (!userCredentials1.contentEquals("default")) {
// get user card
            postData = calculateHash(key, "get_user_cards", userCredentials1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setStoredCardsHash(postData.getResult());

            }
// save user card
            postData = calculateHash(key, "save_user_card", userCredentials1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setSaveCardHash(postData.getResult());

            }
// delete user card
            postData = calculateHash(key, "delete_user_card", userCredentials1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setDeleteCardHash(postData.getResult());

            }
// edit user card
            postData = calculateHash(key, "edit_user_card", userCredentials1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setEditCardHash(postData.getResult());
            }
        }

        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "offer_key", mPaymentParams.getOfferKey(), salt);
            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        // When an offer key is present, this result replaces the check-offer hash set by the block
        // just above.
        if (mPaymentParams.getOfferKey() != null && (postData = calculateHash(key, "check_offer_status", mPaymentParams.getOfferKey(), salt)) != null && postData.getCode() == 0) {
            payuHashes.setCheckOfferStatusHash(postData.getResult());
        }

        // we have generated all the hases now lest launch sdk's ui
        launchSdkUI(payuHashes);
    }

    /**
     * Bundles config, parameters and hashes into the payment-screen intent; the launch itself
     * waits until fetchMerchantHashes has loaded the stored one-tap tokens.
     */
    public void launchSdkUI(PayuHashes payuHashes) {


        Intent intent = new Intent(this, PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);

        fetchMerchantHashes(intent);
    }
    /**
     * Same request as getAllOneClickHashHelper, but off the main thread. It returns null when
     * "data" is empty or any error occurs, and a token-to-hash map otherwise. onPostExecute always
     * starts the payment screen with request code 100, so a failed fetch still starts payment,
     * only with a null one_click_card_tokens extra.
     */
    private void fetchMerchantHashes(final Intent baseActivityIntent) {
        final String postParams = "merchant_key=" + merchantKey + "&"
                + "user_credentials=" + userCredentials;


        // make api call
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
                    StringBuffer responseStringBuffer = new StringBuffer();
                    byte[] byteContainer = new byte[1024];
                    for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                        responseStringBuffer.append(new String(byteContainer, 0, i));
                    }

                    JSONObject response = new JSONObject(responseStringBuffer.toString());

                    HashMap<String, String> cardTokens = new HashMap<String, String>();
                    JSONArray oneClickCardsArray = response.getJSONArray("data");
                    int arrayLength;
                    if ((arrayLength = oneClickCardsArray.length()) >= 1) {
                        for (int i = 0; i < arrayLength; i++) {
                            cardTokens.put(oneClickCardsArray.getJSONArray(i).getString(0), oneClickCardsArray.getJSONArray(i).getString(1));
                        }
                        return cardTokens;
                    }

                    return null;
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
            protected void onPostExecute(HashMap<String, String> oneClickTokens) {
                super.onPostExecute(oneClickTokens);

                baseActivityIntent.putExtra("one_click_card_tokens", oneClickTokens);
                startActivityForResult(baseActivityIntent, 100);
            }
        }.execute();
    }

    /**
     * Builds the body for the payment request. Any non-null validationStatus sends the typed code;
     * through the Pay button only "success" gets here with a non-null status, since "failed" is
     * blocked there. An empty expiry date is replaced by today in yyyy-MM-dd form and written back
     * to strExpiryDate, so later calls reuse that date.
     */
    private JSONObject framedInput_Submit() {


        JSONObject loJson = new JSONObject();
        try {

            if (validationStatus == null) {
                sapCode = "N/A";
            } else {
                sapCode = et_sapID.getText().toString().trim();
            }
            Log.e("sapCode", "" + sapCode);
            loJson.put("buyerName", strName);
            loJson.put("location", strLocation);

            if (strExpiryDate == null || strExpiryDate.trim().equals("")) {
                Date curdate = Calendar.getInstance().getTime(); //get today's date
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                strExpiryDate = formatter.format(curdate).toString();
            }
            loJson.put("expiryDate", strExpiryDate);


            loJson.put("buyerId", strBuyerId);
            loJson.put("mobileNo", strMobileNo);
            loJson.put("activationType", "3");
            loJson.put("amount", amount);
            loJson.put("vehicleCount", "");
            loJson.put("contractNo", "");
            loJson.put("customerCode", strCustomerCode);
            loJson.put("userName", sapCode);  // SAP id.
            loJson.put("communityId", "");
            loJson.put("communityName", "");
            loJson.put("periodOfYear", periodOfYear);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loJson;
    }

    /**
     * Posts the payment request with a 20-second timeout and no retries; the body is built twice,
     * once to log and once to send, and both calls return the same fields. A network error passes
     * {"status": "error"} to getData, which just closes the dialog without going on to payment.
     */
    private void executeServerReq() {
        String strUrl = URLs.PAYMENT_API;
        final ProgressDialog Dialog = new ProgressDialog(RenewBuyerActivity.this);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();

        Log.e("nag paytrns url", strUrl);
        Log.e("nag paytrns param", framedInput_Submit().toString());
        JsonObjectRequest loJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, strUrl, framedInput_Submit(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("nag paytrns res", response.toString());
                getData(response);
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        loJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(RenewBuyerActivity.this).addToRequestQueue(loJsonObjectRequest);

    }

    /**
     * Only a "status" string equal to "true" (case-sensitive) continues. The server's amount
     * replaces the selected one, so PayU charges what the server returned. A missing key throws
     * JSONException before navigateToBaseActivity, so payment does not start.
     */
    public void getData(JSONObject response) {
        Log.e("raja", response.toString());
        try {
            if (response.getString("status").equals("true")) {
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

    /**
     * Uses the USERID extra from the launching intent as buyerId; if it was absent, no buyerId
     * entry is added.
     */
    private JSONObject framedInput_Get() {
        JSONObject loJson = new JSONObject();

        try {

            loJson.put("buyerId", strUserId);
            loJson.put("activationType", "3"); // Renew Buyer ID

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loJson;
    }

    /**
     * Same request setup as executeServerReq: a 20-second timeout, no retries, and an error
     * handled by passing a {"status": "error"} object to getInfo.
     */
    private void executeServerReqForLoad() {
        String strUrl = URLs.BuyerPayment;
        final ProgressDialog Dialog = new ProgressDialog(RenewBuyerActivity.this);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();

        Log.e("nag buypay url", strUrl);
        Log.e("nag buyPay param", framedInput_Get().toString());
        JsonObjectRequest loJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, strUrl, framedInput_Get(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("nag buyPay res", response.toString());
                getInfo(response);
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    getInfo(new JSONObject("{\"status\": \"error\"}"));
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
        loJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(RenewBuyerActivity.this).addToRequestQueue(loJsonObjectRequest);

    }

    /**
     * Accepts only a "status" of exactly "Success", unlike "true" in getData. On success it stores
     * the buyer fields, shows them and builds the period list and radio buttons. Any other status,
     * or a missing key, leaves the list empty and adds no buttons. The five detail fields are
     * disabled whatever the outcome.
     */
    public void getInfo(JSONObject response) {
        Log.e("raja", response.toString());
        // Replaced on every call, so the radio listener only ever sees periods from the latest
        // response.
        listRenueBuyyer = new ArrayList<>();

        try {
            if (response.getString("status").equals("Success")) {
                strCustomerCode = response.getString("customerCode");
                strExpiryDate = response.getString("expiryDate");
                strBuyerId = response.getString("buyerId");
                strMobileNo = response.getString("mobileNo");
                strLocation = response.getString("location");
                strName = response.getString("name");
                etBuyerName.setText(strName);
                etMobileNo.setText(strMobileNo);
                etBuyerID.setText(strBuyerId);
                etDOIE.setText(strExpiryDate);
                etLocation.setText(strLocation);

                // Each period element's values are read with optString, so a missing key becomes
                // an empty string instead of throwing.
                if (response.has("period")) {
                    JSONArray jsonArray = response.optJSONArray("period");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, String> hm = new HashMap<>();
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        String strPeriodId = jsonObject.optString("periodId");
                        String strAmount = jsonObject.optString("totalamount");
                        String strDescription = jsonObject.optString("description");

                        hm.put("periodId", strPeriodId);
                        hm.put("totalamount", strAmount);
                        hm.put("description", strDescription);

                        listRenueBuyyer.add(hm);
                    }
                }

                for (int i = 0; i < listRenueBuyyer.size(); i++) {

                    RadioButton rdbtn = new RadioButton(this);
                    rdbtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rdbtn.setText("" + listRenueBuyyer.get(i).get("description"));
                    // Ids 0 to n-1 tie each button to its list entry, which the change listener
                    // relies on.
                    rdbtn.setId(i);
                    radioYear.addView(rdbtn);
                    // Checking id 0 selects the first period, which fires the change listener and
                    // fills periodOfYear and amount without the user tapping anything.
                    radioYear.check(0);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        etBuyerName.setEnabled(false);
        etMobileNo.setEnabled(false);
        etBuyerID.setEnabled(false);
        etDOIE.setEnabled(false);
        etLocation.setEnabled(false);
    }


    /**
     * Posts the trimmed reference code and passes the reply to checkStatus. On a network error
     * only the neutral icon is restored; validationStatus is not changed, so after an edit it
     * stays null and a non-empty code still blocks payment.
     */
    private void requestValidSapID() {
        String strUrl = URLs.VerifySAPID;
        final ProgressDialog Dialog = new ProgressDialog(RenewBuyerActivity.this);
        Dialog.setMessage("Validating...");
        Dialog.setCancelable(false);
        Dialog.show();

        Log.e("ValidatingURL", strUrl);

        JsonObjectRequest loJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, strUrl, framedInput_SAPID_Verification(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response", "" + response);
                checkStatus(response);

                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Drawable dr = getResources().getDrawable(R.drawable.sapid_valid);
                dr.setBounds(0, 0, 60, 60);
                et_sapID.setCompoundDrawables(dr, null, null, null);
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
        loJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with the application context, unlike the other two requests, which use the
        // activity.
        MyVolley.getInstance(getApplicationContext()).addToRequestQueue(loJsonObjectRequest);

    }

    private JSONObject framedInput_SAPID_Verification() {

        JSONObject loJson = new JSONObject();
        try {
            loJson.put("sapCode", et_sapID.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return loJson;
    }

    /**
     * A missing or non-boolean "status" reads as false and is treated as failed; the server's
     * message is shown either way, and the result colour is green for success and red for failure.
     */
    private void checkStatus(JSONObject response) {

        boolean booStatus = response.optBoolean("status");
        String strMessage = response.optString("message");
        txtValidationstatus.setText(strMessage);

        Drawable dr;
        if (booStatus) {
            dr = getResources().getDrawable(R.drawable.sapid_valid_success);
            dr.setBounds(0, 0, 60, 60);
            et_sapID.setCompoundDrawables(dr, null, null, null);
            validationStatus = "success";
            txtValidationstatus.setTextColor(Color.parseColor("#228B22"));
        } else {
            dr = getResources().getDrawable(R.drawable.sapid_valid_faild);
            dr.setBounds(0, 0, 60, 60);
            et_sapID.setCompoundDrawables(dr, null, null, null);
            validationStatus = "failed";
            txtValidationstatus.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    // Hide the soft keyboard
    void hideKeyboard() {
        // Does nothing when no view has focus, since there is then no window token to hide the
        // keyboard from.
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputManager.hideSoftInputFromWindow(
                    focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }
}
