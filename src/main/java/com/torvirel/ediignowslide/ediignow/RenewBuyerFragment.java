/*
 * Runs the renewal-payment screen: it loads the user's renewal periods from the server, lets the
 * user pick one and optionally verify a reference code, then posts a payment request and hands the
 * result to the PayU SDK checkout. The flow is executeServerReqForLoad to getInfo (fills the radio
 * group), then the pay button to executeServerReq to getData, then navigateToBaseActivity to
 * generateHashFromSDK to launchSdkUI to fetchMerchantHashes, which starts the checkout with
 * request code 100 that onActivityResult handles. State is shared through fields: the chosen
 * period and amount, the validation status, and static buyer and transaction strings that every
 * instance of this class shares. The one-click listener methods store, fetch and delete card
 * hashes on the payment host selected in navigateToBaseActivity, so they depend on that method
 * having set strURL and merchantKey first.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenewBuyerFragment extends Fragment implements OneClickPaymentListener {

    /**
     * Six period buttons looked up from the layout; the period choice itself is read from the
     * buttons that getInfo adds to radioYear.
     */
    private RadioButton radioOne, radioTwo, radioThree,radio_30days,radio_90days,radio_180days;
    Button btnVerify;
    private RadioGroup radioYear;
    TextView txtValidationstatus;
    EditText etSapID;
    private String merchantKey ;
    /**
     * periodOfYear stays "0" until a period is chosen, and the pay button treats "0" as no
     * selection. strURL, merchantKey and userCredentials are null until navigateToBaseActivity
     * runs, so the hash helpers that read them depend on it having run first.
     */
    private String amount = "0",periodOfYear = "0",strURL,userCredentials;
    /**
     * One map per renewal period with keys periodId, totalamount and description, in server order;
     * its index equals the id of the matching radio button.
     */
    private ArrayList<HashMap<String, String>> listRenueBuyyer;
    private PaymentParams mPaymentParams;

    private PayuConfig payuConfig;
    private PayUChecksum checksum;

    /**
     * validationStatus is null (not verified or text changed since), "success" or "failed";
     * sapCode is only filled in when the submit body is built.
     */
    String validationStatus = null,sapCode = "N/A";

    /**
     * Static, so these values outlive one fragment instance and are shared by every instance;
     * getInfo fills the buyer details and getData fills the transaction id, the transaction-id and
     * redirect-URL fields.
     */
    private static String strName,strLocation,strExpiryDate,strTxnID,strBuyerId,strMobileNo,strCustomerCode,strCommunityData,str1Year,str2Year,str3Year,showTxId,failureUrl,successUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_renew_buyer, container, false);

        // Registers this fragment as the receiver of the SDK's one-click card hash calls (save,
        // fetch, delete).
        OnetapCallback.setOneTapCallback(this);
        Payu.setInstance(getActivity().getApplicationContext());

        radioYear = (RadioGroup)view.findViewById(R.id.radioYear);
        Button butPayOnline = (Button) view.findViewById(R.id.butPayOnline);
        radioOne = (RadioButton) view.findViewById(R.id.radioOne);
        radioTwo = (RadioButton) view.findViewById(R.id.radioTwo);
        radioThree = (RadioButton) view.findViewById(R.id.radioThree);
        radio_30days = (RadioButton) view.findViewById(R.id.radio_30days);
        radio_90days = (RadioButton) view.findViewById(R.id.radio_90days);
        radio_180days = (RadioButton) view.findViewById(R.id.radio_180days);

        etSapID = (EditText)view.findViewById(R.id.et_sapID);
        btnVerify = (Button)view.findViewById(R.id.btn_verified);
        txtValidationstatus = (TextView)view.findViewById(R.id.txt_validation_status);

        // Starts the period load as soon as the view is built; until its response arrives the
        // radio group is empty and paying is refused because periodOfYear is still "0".
        executeServerReqForLoad();

        butPayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so the period is required first. A typed but unverified
                // code blocks payment, a failed code blocks payment, and an empty field with no
                // validation is allowed through; framedInput_Submit then sends "N/A".
                if(periodOfYear.equalsIgnoreCase("0")){
                    Snackbar.make(btnVerify, "Please select renewal period.", Snackbar.LENGTH_LONG).show();
                }else if(!etSapID.getText().toString().trim().isEmpty() && validationStatus==null){
                    Snackbar.make(butPayOnline, "Please validate the Reference Code.", Snackbar.LENGTH_LONG).show();
                }else if(validationStatus!=null && validationStatus.equalsIgnoreCase("failed")){
                    Snackbar.make(butPayOnline, "Please enter valid Reference Code.", Snackbar.LENGTH_LONG).show();
                }else{
                    executeServerReq();
                }
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if(etSapID.getText().toString().trim().isEmpty()){
                    Snackbar.make(btnVerify, "Please enter the Reference Code.", Snackbar.LENGTH_LONG).show();
                }else{
                    requestValidSapID();
                }
            }
        });

        // Radio ids are list indexes (getInfo calls setId(i)), so with three periods, checking id
        // 1 reads listRenueBuyyer entry 1. An id outside the list (for example -1 when the group
        // is cleared) or a list that was never loaded throws, and the catch resets periodOfYear to
        // "0" so paying is refused again; amount keeps its previous value.
        radioYear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    periodOfYear = listRenueBuyyer.get(checkedId).get("periodId");
                    amount = listRenueBuyyer.get(checkedId).get("totalamount");
                }catch (Exception ex){
                    periodOfYear = "0";
                }
            }
        });

        // Any edit clears validationStatus and restores the neutral icon and label, so a code
        // verified earlier cannot carry over to changed text; the user must verify again.
        etSapID.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Drawable img = getActivity().getResources().getDrawable(R.drawable.sapid_valid);
                img.setBounds(0, 0, 80, 80);
                etSapID.setCompoundDrawables(img, null, null, null);
                txtValidationstatus.setText("Validation Status");
                txtValidationstatus.setTextColor(getResources().getColor(R.color.text_grey));
                validationStatus = null;
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        return view;
    }

    /**
     * Shows a non-cancellable result dialog for a payment response JSON. A "status" of "success"
     * (any case) picks the thumbs-up text, and anything else, including a missing status, picks
     * the failure text; both show the amount and txnid fields.
     */
    public  void Popup(String msg){
        Log.e("payment===","==="+msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_payment_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final TextView textView = (TextView) dialogView.findViewById(R.id.tvText);
        final ImageView ivText = (ImageView) dialogView.findViewById(R.id.ivIcon);

        builder.setTitle("eDiig Payment Info");
        try {
            JSONObject obj = new JSONObject(msg);

            if(obj.optString("status").equalsIgnoreCase("success")){
                ivText.setBackgroundResource(R.drawable.thumbs_up_icon);
                textView.setText("Payment successful, Paid amount "+obj.optString("amount")+", TxnID : "+obj.optString("txnid"));
            }else{
                ivText.setBackgroundResource(R.drawable.thumbs_down_icon);
                textView.setText("Payment failed, Paid amount "+obj.optString("amount")+", TxnID : "+obj.optString("txnid"));
            }

        }catch (Exception e){
            Log.e("buyer_info",e.toString());
        }
        // The OK handler is empty; the builder's button closes the dialog.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 100 is the request code fetchMerchantHashes passes to startActivityForResult for the
        // PayU checkout.
        if (requestCode == 100) {
            if (data != null) {
                try{
                    JSONObject obj = new JSONObject(data.getStringExtra("payu_response"));
                    // On success the app returns to BaseActivity with CLEAR_TOP and EXIT set,
                    // passes the raw response as "payment", and finishes the current activity. Any
                    // other status stays here and shows the Popup dialog.
                    if(obj.optString("status").equalsIgnoreCase("success")){
                        Log.e("payment===","==="+data.getStringExtra("payu_response"));

                        Intent intent;
                        intent = new Intent(getActivity(),BaseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        intent.putExtra("payment", ""+data.getStringExtra("payu_response"));
                        startActivity(intent);
                        getActivity().finish();

                    }else{
                        // The Handler is bound to the thread running onActivityResult (the main
                        // thread), so Popup runs there about 100 ms later.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable () {
                            public void run() {
                                Popup(data.getStringExtra("payu_response"));
                            }
                        }, 100);
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){

                }

            } else {
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the saved one-click card hashes for cardToken using the current merchantKey field.
     */
    public HashMap<String, String> getAllOneClickHash(String cardToken) {
        return getAllOneClickHashHelper(merchantKey, cardToken);
    }

    /**
     * Blocks the calling thread on network I/O. It sends merchant_key and user_credentials as a
     * form body on a GET to get_merchant_hashes. Each entry of the "data" array is a two-element
     * array [token, hash] and becomes one map entry. Any parse or I/O error is printed and an
     * empty map is returned, not null.
     */
    public HashMap<String, String> getAllOneClickHashHelper(final String merchantKey, final String cardToken) {
        String postParams = "merchant_key=" + merchantKey + "&user_credentials=" + cardToken;
        HashMap<String, String> allOneClickHash = new HashMap<>();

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
                // Each chunk is decoded on its own with the platform default charset, using only
                // the i bytes actually read.
                responseStringBuffer.append(new String(byteContainer, 0, i));
            }

            Log.e("123456",""+responseStringBuffer.toString());

            JSONObject jsonObject = new JSONObject(responseStringBuffer.toString());
            JSONArray dataArray = jsonObject.getJSONArray("data");
            int size = dataArray.length();
            if (size >= 1) {
                for (int i = 0; i < size; i++) {
                    allOneClickHash.put(dataArray.getJSONArray(i).getString(0), // tokenId
                            dataArray.getJSONArray(i).getString(1));// hash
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

        return allOneClickHash;
    }

    @Override
    public void getOneClickHash(String cardToken, String merchantKey, String merchantHash) {

    }

    @Override
    public void saveOneClickHash(String cardToken, String merchantHash) {
        storeMerchantHash(cardToken, merchantHash);
    }

    private void storeMerchantHash(final String cardToken, final String merchantHash) {
        // userCredentials and strURL are read when this runs, so it needs navigateToBaseActivity
        // to have set them; the values are joined into the body without URL encoding.
        final String postParams = "merchant_key=" + merchantKey + "&user_credentials=" + userCredentials + "&" +
                "card_token=" + cardToken + "&" +
                "merchant_hash=" + merchantHash;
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

                    // The response is parsed but not used; parsing only makes a malformed reply
                    // show up as a printed JSONException.
                    JSONObject jsonObject = new JSONObject(responseStringBuffer.toString());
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
                // Runs after doInBackground has finished; cancel(true) at this point only marks
                // the finished task as cancelled.
                cancel(true);
            }
        }.execute();
    }
    @Override
    public void deleteOneClickHash(String cardToken, String merchantHash) {
        deleteMerchantHash(cardToken);
    }

    /**
     * Posts only the card token to delete_merchant_hash on a background thread. The response body
     * is not read; the input stream is opened and closed only to complete the request, and errors
     * are printed and dropped.
     */
    private void deleteMerchantHash(final String cardToken) {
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
                    conn.getOutputStream().write(postParamsByte);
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
     * Called from getData after a successful payment-order response. It picks the merchant key and
     * host from URLs.PAYMENT_MODE, builds PaymentParams from the loaded buyer fields and the
     * server's transaction data, then hands off to generateHashFromSDK. It must run before any of
     * the merchant-hash calls, because it sets merchantKey, strURL and userCredentials.
     */
    public void navigateToBaseActivity() {

        String environment;
        if(URLs.PAYMENT_MODE.equalsIgnoreCase("live")){
            merchantKey = "LIVE_MERCHANT_KEY";
            environment = getResources().getString(R.string.live);
        }else{
            merchantKey = "TEST_MERCHANT_KEY";
            environment = getResources().getString(R.string.test);
        }

        // The environment value passed to PayuConfig is 2 only when the resource string equals
        // "Test" exactly; any other text uses 0 and the secure host.
        int environmentV = 0;
        if("Test".equals(environment)) {
            strURL	 = "test.payu.in";
            environmentV = 2;
        }else	{
            strURL	 = "secure.payu.in";
            environmentV = 0;
        }
        userCredentials = merchantKey + ":" + "payer@merchant.example";
        // setting mandatory parameters for payment Object
        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(merchantKey);
        mPaymentParams.setAmount(amount);
        mPaymentParams.setProductInfo("eDiig Renew Buyer ID");
        // The payer name is sent as name plus buyer id in brackets; the hash in
        // generateHashFromSDK uses this same combined string.
        mPaymentParams.setFirstName(strName+" ("+strBuyerId+")");
        mPaymentParams.setEmail("payer@merchant.example");
        mPaymentParams.setPhone(strMobileNo);
        // A 17-digit local timestamp down to milliseconds. It is only used inside the Base64
        // suffix of the redirect URLs; the SDK transaction id is showTxId from the server.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Calendar c = Calendar.getInstance();
        String sTxnID = sdf.format(c.getTime());

        // Stays empty if encoding fails, which leaves strTest as the Base64 of no bytes and the
        // redirect URLs without a suffix.
        byte[] byteContainer = new byte[0];
        try {
            byteContainer = (sTxnID+"&smsId="+strTxnID).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String strTest = "";
        Log.e("sTxnID",""+sTxnID);
        Log.e("smsId",""+strTxnID);
        strTest = Base64.encodeToString(byteContainer, Base64.DEFAULT);
        Log.e("URL","="+successUrl+strTest);

        // The success and failure URLs from getData get the same Base64 of
        // "timestamp&smsId=transactionId" appended, and the notify URL reuses the success URL.
        mPaymentParams.setSurl(successUrl+strTest);
        mPaymentParams.setFurl(failureUrl+strTest);

        // The transaction id is the one the server returned in getData ("txnId"), and the payment
        // hash is computed over it.
        mPaymentParams.setTxnId(showTxId);

        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        mPaymentParams.setUdf1("udf1");
        mPaymentParams.setUdf2("udf2");
        mPaymentParams.setUdf3("udf3");
        mPaymentParams.setUdf4("udf4");
        mPaymentParams.setUdf5("udf5");

        // for offer_key and one_tap flow
        mPaymentParams.setUserCredentials(userCredentials);

        // The PayuConfig is stored in a field because launchSdkUI reads it when it builds the
        // checkout intent.
        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(environmentV);

        // The same mode check as above picks the salt, so the key and salt always come from the
        // same mode.
        if(URLs.PAYMENT_MODE.equalsIgnoreCase("live")){
            generateHashFromSDK(mPaymentParams, "LIVE_MERCHANT_SALT");
        }else{
            generateHashFromSDK(mPaymentParams,"TEST_MERCHANT_SALT");
        }

    }

    /**
     * Replaces the shared checksum field on every call and returns the SDK's PostData for
     * key|command|var1 with the salt. A code of 0 means the hash in getResult is usable.
     */
    private PostData calculateHash(String key, String command, String var1, String salt) {
        checksum = null;
        checksum = new PayUChecksum();
        checksum.setKey(key);
        checksum.setCommand(command);
        checksum.setVar1(var1);
        checksum.setSalt(salt);
        return checksum.getHash();
    }

    /**
     * Computes every hash the checkout needs from the finished PaymentParams and then launches it,
     * so the params must not change after this point or they would no longer match their hashes.
     * Each hash is stored only when its PostData code is 0; a failed one leaves that slot unset
     * and the SDK gets no hash for it.
     */
    public void generateHashFromSDK(PaymentParams mPaymentParams, String salt) {
        PayuHashes payuHashes = new PayuHashes();
        PostData postData = new PostData();

        // payment Hash;
        checksum = null;
        checksum = new PayUChecksum();
        // The payment hash covers amount, key, txnid, email, product info, first name and udf1 to
        // udf5; setting any of these differently on mPaymentParams afterwards would break the
        // match.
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
        // var1 should be either user credentials or default
        String var1 = mPaymentParams.getUserCredentials() == null ? "default" : mPaymentParams.getUserCredentials();
        String key = mPaymentParams.getKey();
        postData = calculateHash(key, "payment_related_details_for_mobile_sdk", var1, salt); // Assign post data first then check for success
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
        }
        // checksum for vas
        postData = calculateHash(key, "vas_for_mobile_sdk", "default", salt); // Assign post data first then check for success
        if (null != postData && postData.getCode() == 0) {
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }
        // checksum for getIbiboCodes
        postData = calculateHash(key, "get_merchant_ibibo_codes", "default", salt); // Assign post data first then check for success
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setMerchantIbiboCodesHash(postData.getResult());
        }
        if (!var1.contentEquals("default")) {
            // get user card
            postData = calculateHash(key, "get_user_cards", var1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setStoredCardsHash(postData.getResult());
            }
            // save user card
            postData = calculateHash(key, "save_user_card", var1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setSaveCardHash(postData.getResult());
            }
            // delete user card
            postData = calculateHash(key, "delete_user_card", var1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setDeleteCardHash(postData.getResult());
            }
            // edit user card
            postData = calculateHash(key, "edit_user_card", var1, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setEditCardHash(postData.getResult());
            }
        }

        // getOfferKey is never set in this class, so both offer blocks are skipped unless the
        // params object gets an offer key elsewhere.
        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "offer_key", mPaymentParams.getOfferKey(), salt); // Assign post data first then check for success
            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "check_offer_status", mPaymentParams.getOfferKey(), salt);// Assign post data first then check for success
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        // we have generated all the hases now lunch sdk's ui

       launchSdkUI(payuHashes);

    }

    /**
     * The config, params and hashes travel as intent extras; the activity is started only after
     * fetchMerchantHashes adds the saved card tokens.
     */
    public void launchSdkUI(PayuHashes payuHashes) {
        Intent intent = new Intent(getActivity().getApplicationContext(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        fetchMerchantHashes(intent);

    }

    /**
     * Runs the get_merchant_hashes lookup off the main thread and then starts the checkout from
     * onPostExecute on the main thread. Unlike getAllOneClickHashHelper, an empty "data" array or
     * any error gives null, not an empty map.
     */
    private void fetchMerchantHashes(final Intent intent) {
        // now make the api call.
        final String postParams = "merchant_key=" + merchantKey + "&user_credentials=" + userCredentials;
        new AsyncTask<Void, Void, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(Void... params) {
                try {
                    URL url = new URL("https://"+strURL+"/get_merchant_hashes");
                    byte[] postParamsByte = postParams.getBytes("UTF-8");

                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(postParamsByte);

                    InputStream responseInputStream = conn.getInputStream();
                    StringBuffer responseStringBuffer = new StringBuffer();
                    byte[] byteContainer = new byte[1024];
                    for (int i; (i = responseInputStream.read(byteContainer)) != -1;) {
                        responseStringBuffer.append(new String(byteContainer, 0, i));
                    }

                    JSONObject response = new JSONObject(responseStringBuffer.toString());
                    HashMap<String, String> oneClickCardsHashMap ;
                    oneClickCardsHashMap = new HashMap<>();
                    JSONArray dataArray = response.getJSONArray("data");
                    int size = dataArray.length();
                    if (size >= 1) {
                        for (int i = 0; i < size; i++)
                            oneClickCardsHashMap.put(dataArray.getJSONArray(i).getString(0), // tokenId
                                    dataArray.getJSONArray(i).getString(1));// hash
                    }else{
                        oneClickCardsHashMap	=	null;
                    }
                    return oneClickCardsHashMap;
                }catch (JSONException e) {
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
            protected void onPostExecute(HashMap<String, String> oneClickCardsHashMap) {
                super.onPostExecute(oneClickCardsHashMap);
                // The extra may be null (no saved cards or a failed lookup); the checkout is
                // started in every case with request code 100, which onActivityResult matches.
                intent.putExtra("one_click_card_tokens", oneClickCardsHashMap);
                startActivityForResult(intent, 100);
            }
        }.execute();
    }

    //Request for Payment Gateway
    private JSONObject framedInput_Submit() {
        JSONObject json = new JSONObject();
        try {
            if(validationStatus==null){
                sapCode = "N/A";
            }else{
                sapCode = etSapID.getText().toString().trim();
            }
            Log.e("sapCode",""+sapCode);

            json.put("buyerName",strName);
            json.put("location",strLocation);
            json.put("expiryDate",strExpiryDate);
            json.put("buyerId",strBuyerId);
            json.put("mobileNo",strMobileNo);
            json.put("activationType","3");
            json.put("amount",amount);
            json.put("vehicleCount","");
            json.put("contractNo","");
            json.put("customerCode",strCustomerCode);
            json.put("userName",""+sapCode);
            json.put("communityId","");
            json.put("communityName","");
            json.put("periodOfYear",periodOfYear);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Called from the pay button once its checks pass. The body is built twice (once to log, once
     * for the request), which gives the same JSON both times because it only reads current state.
     */
    private void executeServerReq() {
        String url = URLs.PAYMENT_API;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("buyer_pay",url);
        Log.e("buyer_pay",framedInput_Submit().toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, framedInput_Submit(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        getData(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A network or HTTP error is turned into a status of "error" so getData takes
                    // its no-action path and the progress dialog is still dismissed.
                    getData(new JSONObject("{\"status\": \"error\"}"));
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
        // 20 second timeout, zero retries and a backoff multiplier of 1, so a failed request
        // reaches the error listener after one attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // Adding request to request queue
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonObjReq);

    }
    /**
     * Only a status of exactly "true" (case-sensitive) continues. It stores the server's
     * transaction ids, redirect URLs and final amount (replacing the one from the chosen period)
     * and starts the PayU setup. Any other status, or a missing key (JSONException), ends here
     * silently with the dialog closed by the caller.
     */
    public void getData(JSONObject response){
        Log.e("buyer_pay_res",response.toString());
        try {
            String strStatus = response.getString("status");
            if (strStatus.equals("true")) {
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




    //Display Amount List Request
    private JSONObject framedInput_Get() {
        JSONObject json = new JSONObject();
        try {
            json.put("buyerId",Helper.getPreferences("userId", getActivity()));
            json.put("activationType","3");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Called once from onCreateView. Its response fills listRenueBuyyer and the radio group
     * through getInfo, and the same error-to-status mapping as executeServerReq makes a failure
     * show no periods.
     */
    private void executeServerReqForLoad() {
        String url = URLs.BuyerPayment;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("buyer_info",url);
        Log.e("buyer_info",framedInput_Get().toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, framedInput_Get(),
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
                    // A status of "error" fails the "Success" check in getInfo, so the list stays
                    // empty and no radio buttons appear.
                    getInfo(new JSONObject("{\"status\": \"error\"}"));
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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // Adding request to request queue
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonObjReq);

    }
    /**
     * The list is replaced before parsing, so after a failed or non-"Success" reply it is empty
     * rather than null, and later radio changes reset the period to "0". Only "Success"
     * (case-sensitive) loads the buyer fields and periods; a missing buyer key throws before the
     * periods are read and none are shown.
     */
    public void getInfo(JSONObject response){
        listRenueBuyyer = new ArrayList<HashMap<String, String>>();
        Log.e("buyer_info",response.toString());
        try {
            String strStatus = response.getString("status");
            if (strStatus.equals("Success")) {

                strCustomerCode = response.getString("customerCode");
                strExpiryDate = response.getString("expiryDate");
                strBuyerId = response.getString("buyerId");
                strMobileNo = response.getString("mobileNo");
                strLocation = response.getString("location");
                strName = response.getString("name");

                // A missing "period" key leaves the list empty; a missing field inside an entry
                // becomes "" through optString.
                if(response.has("period")){
                    JSONArray array = response.optJSONArray("period");
                    for (int i=0;i<array.length();i++){
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject obj = array.optJSONObject(i);
                        String periodId	= obj.optString("periodId");
                        String totalamount	= obj.optString("totalamount");
                        String description	= obj.optString("description");
                        map.put("periodId",periodId);
                        map.put("totalamount",totalamount);
                        map.put("description",description);
                        listRenueBuyyer.add(map);
                    }
                }

                // Button ids equal list indexes so the check listener can index listRenueBuyyer
                // directly. check(0) runs on every pass; the first pass, once button 0 exists,
                // fires the listener and preselects the first period and its amount, and later
                // passes change nothing. If getInfo runs a second time, its buttons are added
                // after the existing ones in the group.
                for(int i=0;i<listRenueBuyyer.size();i++){
                    RadioButton rbn = new RadioButton(getActivity());
                    rbn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rbn.setText(""+listRenueBuyyer.get(i).get("description"));
                    rbn.setId(i);

                    radioYear.addView(rbn);
                    radioYear.check(0);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //Validate the Reference Code
    private void requestValidSapID() {

        String url = URLs.VerifySAPID;
        Log.e("response",""+framedInput_SAPID_Verification());
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Validating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("ValidatingURL", url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,framedInput_SAPID_Verification(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response",""+response);
                        checkStatus(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Drawable img = getActivity().getResources().getDrawable( R.drawable.sapid_valid);
                img.setBounds(0, 0, 60, 60);
                etSapID.setCompoundDrawables( img, null, null, null);
                Dialog.dismiss();
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();

                headers.put("Accept", "application/json; charset=utf-8");

                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;

            }

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonObjReq);
    }
    private JSONObject framedInput_SAPID_Verification() {

        JSONObject json = new JSONObject();
        try {
            json.put("sapCode",etSapID.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * A missing or non-boolean "status" counts as false and marks the code "failed". The server's
     * message is shown either way, in green on success or red on failure.
     */
    private void checkStatus(JSONObject response) {
        final boolean success = response.optBoolean("status");
        final String status  = response.optString("message");

        txtValidationstatus.setText(status);
        if(success){
            Drawable img = getActivity().getResources().getDrawable(R.drawable.sapid_valid_success);
            img.setBounds(0, 0, 60, 60);
            etSapID.setCompoundDrawables(img, null, null, null);
            validationStatus = "success";
            txtValidationstatus.setTextColor(Color.parseColor("#228B22"));
        }else{
            Drawable img = getActivity().getResources().getDrawable(R.drawable.sapid_valid_faild);
            img.setBounds(0, 0, 60, 60);
            etSapID.setCompoundDrawables(img, null, null, null);
            validationStatus = "failed";
            txtValidationstatus.setTextColor(Color.parseColor("#FF0000"));
        }

    }



    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view nothing
     * happens.
     */
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);

        // Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
