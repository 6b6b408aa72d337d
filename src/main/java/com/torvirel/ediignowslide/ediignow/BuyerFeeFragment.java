/*
 * Collects a buyer's fee details, registers the fee with the app's server, then hands payment to
 * the PayU SDK screens. When the view is created, a chain of Volley requests loads the buyer
 * profile and then the states. Each state selection loads cities, and each city selection loads
 * communities, filling parallel ID and name arrays that later map a spinner choice back to its ID.
 * The pay button checks the form and posts it; a "true" reply supplies the ids, return URLs and
 * amount that navigateToBaseActivity turns into payment params and locally computed hashes. Stored
 * card tokens are then fetched before the SDK activity starts for request code 100.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.AlertDialog;
import android.app.Fragment;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OneClickPaymentListener so the PayU SDK can call back here to read, save and delete
 * one-click card hashes; onCreateView registers this instance through OnetapCallback.
 */
public class BuyerFeeFragment extends Fragment implements OneClickPaymentListener {

    Button butPayOnline,btnSAPID;
    private Spinner spAuctionCommunity,spAuctionState,spAuctionCity;
    private EditText etNoVehicles,etContractNo,etAmount,et_sapID;
    private static String strCommunityData;
    /**
     * Buyer profile values filled by getInfo from the load reply and read by framedInput_Submit
     * and navigateToBaseActivity. They are static, so they are shared by every instance of this
     * fragment and keep the last reply across view recreation.
     */
    private static String strMobileNo;private static String strName;private static String strLocation;private static String strExpiryDate;
    private static String strBuyerId;private static String strCustomerCode;
    /**
     * Parallel to strCommunityName: index i of each array describes the same community, in the key
     * order of the server's CommunityData object, as filled by getCommunityInfo.
     */
    private static String[] strCommunityID;
    private static String[] strCommunityName;
    /**
     * Parallel state ID and name arrays filled by getStateInfo; the state spinner shows the names.
     */
    private static String[] strStateID;
    private static String[] strStateName;
    /**
     * Parallel city ID and name arrays filled by getCityInfo; framedInput_GetCommunity maps the
     * selected city name back to its ID through them.
     */
    private static String[] strCityID;
    private static String[] strCityName;
    /**
     * Filled by getData from the payment API reply and read by navigateToBaseActivity. amount
     * stays "0" until such a reply arrives.
     */
    private static String strTxnID,failureUrl,successUrl,showTxId,amount="0";

    /**
     * Built in navigateToBaseActivity and sent both to the hash code and, inside the launch
     * intent, to the SDK activity.
     */
    private PaymentParams mPaymentParams;
    private PayuConfig payuConfig;
    /**
     * Set only in navigateToBaseActivity. The merchant-hash helpers below read them, so before a
     * payment starts they are still null.
     */
    private String merchantKey, userCredentials,strURL;
    /**
     * Replaced by a new checksum on every calculateHash call and at the start of
     * generateHashFromSDK; it holds no state between hashes.
     */
    private PayUChecksum checksum;


    TextView txtValidationstatus;
    /**
     * Null means the reference code has not been validated since its last edit. checkStatus sets
     * "success" or "failed". The pay button and framedInput_Submit both branch on it.
     */
    String validationStatus = null;
    /**
     * Sent as the userName field of the payment request; "N/A" unless a validated reference code
     * is present.
     */
    String sapCode = "N/A";

    /**
     * Binds the views, registers the SDK callback and the listeners, then starts the profile →
     * state → city → community load chain.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_buyer_fee, container, false);
        // Must run before any payment so the SDK routes one-click hash callbacks to this fragment;
        // Payu is given the application context, not the activity.
        OnetapCallback.setOneTapCallback(BuyerFeeFragment.this);
        Payu.setInstance(getActivity().getApplicationContext());
        butPayOnline = (Button) view.findViewById(R.id.butPayOnline);
        btnSAPID = (Button) view.findViewById(R.id.btn_verified);
        spAuctionCommunity = (Spinner) view.findViewById(R.id.spAuctionCommunity);
        spAuctionState = (Spinner) view.findViewById(R.id.spAuctionState);
        spAuctionCity = (Spinner) view.findViewById(R.id.spAuctionCity);
        etNoVehicles = (EditText) view.findViewById(R.id.etNoVehicles);
        etContractNo = (EditText) view.findViewById(R.id.etContractNo);
        etAmount = (EditText) view.findViewById(R.id.etAmount);
        et_sapID = (EditText) view.findViewById(R.id.et_sapID);
        txtValidationstatus = (TextView) view.findViewById(R.id.txt_validation_status);

        // Checks run in this order, and the first failing one shows a snackbar and stops, so at
        // most one message appears per tap.
        butPayOnline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(etNoVehicles.getText().toString().isEmpty()){
                    Snackbar.make(butPayOnline,"Please enter the No. of vehicles ", Snackbar.LENGTH_LONG)
                            .show();
                }else if(Integer.parseInt(etNoVehicles.getText().toString())==0){
                    Snackbar.make(butPayOnline,"Please enter the valid No. of vehicles ", Snackbar.LENGTH_LONG)
                            .show();
                }else if(etContractNo.getText().toString().isEmpty()){
                    Snackbar.make(butPayOnline,"Please enter the contract number ", Snackbar.LENGTH_LONG)
                            .show();
                }else if(etAmount.getText().toString().isEmpty()){
                    Snackbar.make(butPayOnline,"Please enter the amount", Snackbar.LENGTH_LONG)
                            .show();
                }else if(Double.valueOf(etAmount.getText().toString())<=0) {
                    Snackbar.make(butPayOnline,"Please enter the valid amount", Snackbar.LENGTH_LONG)
                            .show();
                }
                else if(!et_sapID.getText().toString().trim().isEmpty()&&validationStatus==null) {
                    Snackbar.make(butPayOnline,"Please validate the Reference Code.", Snackbar.LENGTH_LONG)
                            .show();
                }
                else if(validationStatus!=null&&validationStatus.equalsIgnoreCase("failed")) {
                    Snackbar.make(butPayOnline,"Please enter valid Reference Code.", Snackbar.LENGTH_LONG)
                            .show();
                }
                else if(spAuctionCommunity.getSelectedItem()==null) {
                    Snackbar.make(butPayOnline,"Please select the auction community", Snackbar.LENGTH_LONG)
                            .show();
                }
                else{
                    // Only reached when every check above passed.
                    executeServerReq();
                }
            }
        });

        // Validates the typed reference code against the server; the result lands in checkStatus.
        btnSAPID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keyboard
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before validating, using the token of the tapped view's
                // window.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if(et_sapID.getText().toString().trim().isEmpty()){
                    Snackbar.make(btnSAPID,"Please enter the Reference Code. ", Snackbar.LENGTH_LONG)
                            .show();
                }else{
                    requestValidSapID();
                }
            }
        });

        // Starts the load chain: getInfo, on success, requests states.
        executeServerReqForLoad();
        // Each state selection reloads the city list for that state. This includes the first item
        // picked when getStateInfo assigns a new adapter.
        spAuctionState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                executeServerReqForCityLoad();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Each city selection reloads the community list, so changing the state also refreshes
        // communities once the new city list is set.
        spAuctionCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                executeServerReqForCommunityLoad();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Any edit of the reference code clears the previous result, so an edited code must be
        // validated again before payment.
        et_sapID.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // any edit resets the reference code validation
                Drawable img = getActivity().getResources().getDrawable(R.drawable.sapid_valid);
                // The neutral icon is drawn at 80 by 80 pixels in this reset path.
                img.setBounds(0, 0, 80, 80);
                et_sapID.setCompoundDrawables(img, null, null, null);
                txtValidationstatus.setText("Validation Status");
                txtValidationstatus.setTextColor(getResources().getColor(R.color.text_grey));
                // Setting this back to null makes the pay button demand a fresh validation and
                // makes framedInput_Submit send "N/A".
                validationStatus = null;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // do nothing
            }
        });

        return view;
    }

    /**
     * Shows a non-cancelable dialog describing a PayU response JSON. Status "success" (any case)
     * gets the thumbs-up icon, and anything else, including a missing status, gets the thumbs-down
     * one. Amount and transaction id are quoted from the same JSON.
     */
    public void Popup(String response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.popup_payment_dialog, null);
        builder.setView(alertLayout);
        builder.setCancelable(false);

        final TextView etUsername = (TextView) alertLayout.findViewById(R.id.tvText);
        final ImageView etPassword = (ImageView) alertLayout.findViewById(R.id.ivIcon);

        builder.setTitle("eDiig Payment Info");

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns an empty string for a missing key, so a reply without a status
            // takes the failure branch instead of throwing.
            if(jsonObject.optString("status").equalsIgnoreCase("success")){
                etPassword.setBackgroundResource(R.drawable.thumbs_up_icon);
                etUsername.setText("Payment successful, Paid amount "+jsonObject.optString("amount")+", TxnID : "+jsonObject.optString("txnid"));
            }else{
                etPassword.setBackgroundResource(R.drawable.thumbs_down_icon);
                etUsername.setText("Payment failed, Paid amount "+jsonObject.optString("amount")+", TxnID : "+jsonObject.optString("txnid"));
            }
        } catch (Exception e) {
            Log.e("BuyerFee",e.toString());
        }

        // The button has no action of its own; tapping it only closes the dialog, the only way to
        // close it since it is not cancelable.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing!
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles the result of the SDK activity started with request code 100 in fetchMerchantHashes;
     * other request codes are ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 100) {
            if(data!=null) {
                try {
                    // A missing "payu_response" extra gives a null string, and building a
                    // JSONObject from it throws the NullPointerException handled below.
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("payu_response"));
                    // On success the host activity is replaced by BaseActivity carrying the raw
                    // response; on any other status the form stays and a dialog explains the
                    // outcome.
                    if(jsonObject.optString("status").equalsIgnoreCase("success")) {
                        Intent intent = new Intent(getActivity(), BaseActivity.class);
                        // CLEAR_TOP removes activities above an existing BaseActivity in the task,
                        // and the EXIT and payment extras tell it what happened.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        intent.putExtra("payment", "" + data.getStringExtra("payu_response"));
                        startActivity(intent);
                        getActivity().finish();
                    }else{
                        // The failure dialog is posted to run 100 ms later on the current thread's
                        // looper instead of being shown right away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Popup(data.getStringExtra("payu_response"));
                            }
                        },100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
                }
                // Reached after success, failure and both caught exceptions, so the vehicle,
                // contract and amount fields are cleared whenever result data arrived.
                etNoVehicles.setText("");
                etContractNo.setText("");
                etAmount.setText("");
            }
            else
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * SDK callback for stored one-click hashes. It delegates with the merchant key set by
     * navigateToBaseActivity and blocks the calling thread on HTTP.
     */
    @Override
    public HashMap<String, String> getAllOneClickHash(String userCredentials) {
        HashMap<String, String> oneClickHash;
        oneClickHash = getAllOneClickHashHelper(merchantKey, userCredentials);
        return oneClickHash;
    }

    /**
     * Sends key and credentials form-encoded to the merchant hash endpoint on the chosen payment
     * host and turns the reply's "data" array of [token, hash] pairs into a map. For example
     * {"data":[["t1","h1"],["t2","h2"]]} gives {t1=h1, t2=h2}. Any exception is printed, and the
     * map is returned empty or with the pairs read so far.
     */
    public HashMap<String, String> getAllOneClickHashHelper(String key, String user_credentials) {
        String postParams = "merchant_key=" + key +
                "&user_credentials=" + user_credentials;
        HashMap<String, String> convertStringToHashMap = new HashMap<>();
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://" + strURL + "/get_merchant_hashes");
            byte[] postData = postParams.getBytes("UTF-8");

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(postData.length));
            ((HttpURLConnection) connection).setDoOutput(true);
            ((HttpURLConnection) connection).getOutputStream().write(postData);
            InputStream stream = connection.getInputStream();

            int count;
            StringBuffer response = new StringBuffer();
            byte[] part = new byte[1024];
            // Reads the body in 1024-byte chunks until read returns -1, appending each chunk as
            // text.
            while ((count = stream.read(part)) != -1) {
                response.append(new String(part, 0, count));
            }
            stream.close();
            JSONObject jsonObject = new JSONObject(response.toString());
            JSONArray convertStringToJSONArray = jsonObject.getJSONArray("data");
            int count1 = convertStringToJSONArray.length();
            // An empty "data" array leaves the map empty rather than null, unlike
            // fetchMerchantHashes.
            if (count1 >= 1) {
                for (int i = 0; i < count1; i++) {
                    // A token listed twice keeps the hash from its last pair, because put
                    // overwrites.
                    convertStringToHashMap.put(convertStringToJSONArray.getJSONArray(i).getString(0), convertStringToJSONArray.getJSONArray(i).getString(1));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (ProtocolException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return convertStringToHashMap;
    }

    @Override
    public void getOneClickHash(String cardToken, String varOneClickHash, String nameTOnCard) {
    }

    /**
     * SDK callback after a card is saved; the hash is stored remotely in the background.
     */
    @Override
    public void saveOneClickHash(String cardToken, String oneClickHash) {
        storeMerchantHash(cardToken, oneClickHash);
    }

    /**
     * Posts the merchant key, user credentials, card token and hash to the store endpoint on a
     * background AsyncTask. The reply is only parsed to check it is JSON, and nothing is returned
     * to the SDK or the UI.
     */
    private void storeMerchantHash(String cardToken, String oneClickHash) {
        final String postParams = "merchant_key=" + merchantKey +
                "&user_credentials=" + userCredentials +
                "&card_token=" + cardToken +
                "&merchant_hash=" + oneClickHash;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL("https://" + strURL + "/store_merchant_hash");
                    byte[] postData = postParams.getBytes("UTF-8");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length", String.valueOf(postData.length));

                    ((HttpURLConnection) connection).setDoOutput(true);
                    ((HttpURLConnection) connection).getOutputStream().write(postData);
                    InputStream stream = connection.getInputStream();
                    int count;
                    StringBuffer response = new StringBuffer();
                    byte[] part = new byte[1024];
                    while ((count = stream.read(part)) != -1) {
                        response.append(new String(part, 0, count));
                    }
                    stream.close();
                    // The parsed object is discarded; a reply that is not JSON only prints a
                    // JSONException.
                    new JSONObject(response.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (ProtocolException e2) {
                    e2.printStackTrace();
                } catch (UnsupportedEncodingException e3) {
                    e3.printStackTrace();
                } catch (IOException e4) {
                    e4.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                this.cancel(true);
            }
        }.execute();
    }

    /**
     * SDK callback after a card is deleted; only the card token is sent, and the hash argument is
     * not passed on.
     */
    @Override
    public void deleteOneClickHash(String cardToken, String oneClickHash) {
        deleteMerchantHash(cardToken);
    }

    /**
     * Posts the card token to the delete endpoint on a background AsyncTask and ignores the reply
     * body.
     */
    private void deleteMerchantHash(String cardToken) {
        final String postParams = "card_token=" + cardToken;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL("https://"+strURL+"/delete_merchant_hash");
                    byte[] postData = postParams.getBytes("UTF-8");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length", String.valueOf(postData.length));

                    ((HttpURLConnection) connection).setDoOutput(true);
                    OutputStream out = ((HttpURLConnection) connection).getOutputStream();
                    out.write(postData);
                    out.close();
                    // Opening the input stream completes the exchange. An HTTP error status
                    // surfaces as an IOException, which is only printed.
                    connection.getInputStream().close();

                } catch (MalformedURLException e) {e.printStackTrace();
                } catch (ProtocolException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                this.cancel(true);
            }
        }.execute();
    }

    /**
     * Entered from getData once the payment API accepts the fee. It picks credentials, host and
     * SDK environment from URLs.PAYMENT_MODE, builds the payment params from the stored reply
     * values, and passes them to generateHashFromSDK, which ends by launching the SDK.
     */
    public void navigateToBaseActivity(){
        String environment;

        // Any mode other than "live" (case ignored) takes the test branch.
        if (URLs.PAYMENT_MODE.equalsIgnoreCase("live")){
            merchantKey = "YOUR_LIVE_MERCHANT_KEY";
            environment = getResources().getString(R.string.live);
        }else{
            merchantKey = "YOUR_TEST_MERCHANT_KEY";
            environment = getResources().getString(R.string.test);
        }

        int environmentSub;

        // The comparison is exact and case-sensitive. A resource string of "Test" selects
        // environment 2 and the test host; any other value selects 0 and the live host.
        if ("Test".equals(environment)) {
            environmentSub = 2;
            strURL = "test.payu.in";
        } else {
            strURL = "secure.payu.in";
            environmentSub = 0;
        }

        // Used for the stored-card hashes and every merchant hash request. It is never null on
        // this path, which matters for the credentials check in generateHashFromSDK.
        userCredentials = merchantKey + ":" + "payments@company.example";

        //Instantiate and initialize payment params object
        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(merchantKey);
        // The amount comes from the server reply, not from the amount field the user typed.
        mPaymentParams.setAmount(amount);
        mPaymentParams.setProductInfo("eDiig Buyer Fee");
        // Shows the name with the buyer id in parentheses, for example "name (id)".
        mPaymentParams.setFirstName(strName+" ("+strBuyerId+")");
        mPaymentParams.setEmail("payments@company.example");
        mPaymentParams.setPhone(strMobileNo);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat postFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // A 17-digit millisecond timestamp, joined with "&smsId=" and strTxnID and then Base64
        // encoded, becomes the reference appended to both return URLs.
        String smsRefId = postFormatter.format(cal.getTime());
        byte[] submitBuffer = {};
        try {
            // UTF-8 is always available, so the empty default only satisfies the checked
            // exception.
            submitBuffer = (smsRefId + "&smsId=" + strTxnID).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ref = Base64.encodeToString(submitBuffer, Base64.DEFAULT);

        mPaymentParams.setSurl(successUrl+ref);
        mPaymentParams.setFurl(failureUrl+ref);

        // The SDK transaction id is showTxId (reply field "txnId"), while strTxnID (reply field
        // "transactionId") only goes into the return-URL reference.
        mPaymentParams.setTxnId(showTxId);
        // Notifications go to the same URL as the success redirect, including the reference.
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());

        // The five user-defined fields carry fixed literals. generateHashFromSDK reads them back
        // from these params, so the hash matches what the SDK sends.
        mPaymentParams.setUdf1("udf1");
        mPaymentParams.setUdf2("udf2");
        mPaymentParams.setUdf3("udf3");
        mPaymentParams.setUdf4("udf4");
        mPaymentParams.setUdf5("udf5");

        // Used for Store cards features
        mPaymentParams.setUserCredentials(userCredentials);

        // The config carries only the environment value chosen above, and it travels to the SDK in
        // the launch intent.
        payuConfig= new PayuConfig();
        payuConfig.setEnvironment(environmentSub);

        // The salt follows the same mode test as the merchant key, so a key is always hashed with
        // the salt of its own mode.
        if (URLs.PAYMENT_MODE.equalsIgnoreCase("live")) {
            String hash = "YOUR_LIVE_SALT"; // for live
            generateHashFromSDK(mPaymentParams, hash);
        } else {
            String hash = "YOUR_TEST_SALT"; // for test
            generateHashFromSDK(mPaymentParams, hash);
        }
    }

    /**
     * Hashes one SDK command from key, command name, one variable and salt, replacing the shared
     * checksum. Callers treat a PostData code of 0 as success and take the hash from getResult.
     */
    private PostData calculateHash(String key, String command, String commandValue, String salt) {
        checksum = null;
        checksum = new PayUChecksum();
        checksum.setKey(key);
        checksum.setCommand(command);
        checksum.setVar1(commandValue);
        checksum.setSalt(salt);
        PostData postData = checksum.getHash();
        return postData;
    }

    /**
     * Computes every hash on the device, synchronously. The payment hash comes from the param
     * fields, and each command hash is stored only when its code is 0, so failed ones stay unset.
     * It then calls launchSdkUI.
     */
    public void generateHashFromSDK(PaymentParams mPaymentParams,String salt) {
        PayuHashes payuHashes = new PayuHashes();
        PostData postData = new PostData();

        checksum = null;

        // payment Hash;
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
        // The payment hash is kept only on code 0; unlike the later calls, this result is not
        // checked for null.
        if (postData.getCode()  ==  0) {
            payuHashes.setPaymentHash(postData.getResult());
        }

        // When coming from navigateToBaseActivity the credentials are always set, so "default" is
        // not used and the stored-card block below runs.
        String credentials = mPaymentParams.getUserCredentials() == null ? "default" : mPaymentParams.getUserCredentials();
        String key = mPaymentParams.getKey();
        postData = calculateHash(key, "payment_related_details_for_mobile_sdk", credentials, salt);
        if (postData != null && postData.getCode() == 0) {
            // success
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
        }

        // These two commands are hashed with the literal variable "default" rather than the user
        // credentials.
        postData = calculateHash(key, "vas_for_mobile_sdk", "default", salt);
        if (postData != null && postData.getCode() == 0) {
            // success
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }

        postData = calculateHash(key, "get_merchant_ibibo_codes", "default", salt);
        if (postData != null && postData.getCode() == 0) {
            // success
            payuHashes.setMerchantIbiboCodesHash(postData.getResult());

        }
        // Card list, save, delete and edit hashes need real user credentials and are skipped when
        // the value is "default".
        if (!credentials.contentEquals("default")) {
            postData = calculateHash(key, "get_user_cards", credentials, salt);

            if (postData != null && postData.getCode() == 0) {
                // success
                payuHashes.setStoredCardsHash(postData.getResult());

            }
            postData = calculateHash(key, "save_user_card", credentials, salt);
            if (postData != null && postData.getCode() == 0) {
                // success
                payuHashes.setSaveCardHash(postData.getResult());

            }
            postData = calculateHash(key, "delete_user_card", credentials, salt);
            if (postData != null && postData.getCode() == 0) {
                // success
                payuHashes.setDeleteCardHash(postData.getResult());

            }

            postData = calculateHash(key, "edit_user_card", credentials, salt);
            if (postData != null && postData.getCode() == 0) {
                // success
                payuHashes.setEditCardHash(postData.getResult());

            }
        }

        // Offer hashes are computed only when the params carry an offer key;
        // navigateToBaseActivity sets none, so on that path both blocks are skipped.
        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "offer_key", mPaymentParams.getOfferKey(), salt);
            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());

            }
        }

        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "check_offer_status", mPaymentParams.getOfferKey(), salt);
            if (postData  !=  null && postData.getCode()  ==  0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());

            }
        }

        // all hashes are generated, launch the SDK's UI
        launchSdkUI(payuHashes);
    }

    /**
     * Packs config, params and hashes into the SDK activity intent without starting it;
     * fetchMerchantHashes adds the stored tokens and starts it.
     */
    public void launchSdkUI(PayuHashes payuHashes) {
        Intent intent = new Intent(getActivity().getApplicationContext(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        fetchMerchantHashes(intent);
    }

    /**
     * Fetches stored card tokens on a background AsyncTask in the same way as
     * getAllOneClickHashHelper, but returns null on an empty list or any error. The SDK activity
     * starts either way, with a null token extra in those cases.
     */
    private void fetchMerchantHashes(final Intent baseActivityIntent) {
        final String postParams = "merchant_key=" + merchantKey +
                "&user_credentials=" + userCredentials;
        new AsyncTask<Void, Void, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(Void... params) {
                try {
                    URL url = new URL("https://" + strURL + "/get_merchant_hashes");
                    byte[] postData = postParams.getBytes("UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length", String.valueOf(postData.length));

                    ((HttpURLConnection) connection).setDoOutput(true);
                    ((HttpURLConnection) connection).getOutputStream().write(postData);
                    InputStream stream = connection.getInputStream();
                    int count;
                    StringBuffer response = new StringBuffer();
                    byte[] part = new byte[1024];
                    while ((count = stream.read(part)) != -1) {
                        response.append(new String(part, 0, count));
                    }
                    JSONObject jsonObject = new JSONObject(response.toString());
                    HashMap<String, String> convertStringToHashMap = null;
                    JSONArray convertStringToJSONArray = jsonObject.getJSONArray("data");
                    int count1 = convertStringToJSONArray.length();
                    // An empty "data" array gives null here rather than an empty map.
                    if (count1 >= 1) {
                        convertStringToHashMap = new HashMap<>();
                        for (int i = 0; i < count1; i++) {
                            convertStringToHashMap.put(convertStringToJSONArray.getJSONArray(i).getString(0), convertStringToJSONArray.getJSONArray(i).getString(1));
                        }
                        return convertStringToHashMap;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (ProtocolException e2) {
                    e2.printStackTrace();
                } catch (UnsupportedEncodingException e3) {
                    e3.printStackTrace();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> stringStringHashMap) {
                super.onPostExecute(stringStringHashMap);
                // The extra may be null; the launch goes ahead without stored card tokens.
                baseActivityIntent.putExtra("one_click_card_tokens", stringStringHashMap);
                // Request code 100 ties this launch to the branch in onActivityResult.
                startActivityForResult(baseActivityIntent, 100);
            }
        }.execute();
    }

    /**
     * Builds the payment API body from the profile, the form fields and the selected community.
     * The pay-button checks allow only two cases: status null with a blank code sends "N/A", and
     * status "success" sends the trimmed code.
     */
    private JSONObject framedInput_Submit() {
        JSONObject obj = new JSONObject();
        try {
            if (validationStatus == null) {
                sapCode = "N/A";
            } else {
                sapCode = et_sapID.getText().toString().trim();
            }
            Log.e("sapCode",""+sapCode);
            obj.put("buyerName",strName);
            obj.put("location",strLocation);
            obj.put("expiryDate",strExpiryDate);
            obj.put("buyerId",strBuyerId);
            obj.put("mobileNo",strMobileNo);
            // Every request body built in this class sends activationType "2".
            obj.put("activationType","2");
            // Amount, vehicle count and contract number are sent as typed, as strings.
            obj.put("amount",etAmount.getText().toString());
            obj.put("vehicleCount",etNoVehicles.getText().toString());
            obj.put("contractNo",etContractNo.getText().toString());
            obj.put("customerCode",strCustomerCode);
            obj.put("userName",""+sapCode);
            String strCommunityString = "";
            // Finds the community ID by matching the selected name. With duplicate names the last
            // match wins, and with no match the ID is sent as an empty string.
            for(int i = 0;i < strCommunityName.length;i++){
                if(strCommunityName[i].equals(spAuctionCommunity.getSelectedItem().toString())){
                    strCommunityString = strCommunityID[i];
                }
            }
            obj.put("communityId",strCommunityString);
            obj.put("communityName",spAuctionCommunity.getSelectedItem().toString());
            // The period of year is always sent empty.
            obj.put("periodOfYear","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Shows a non-cancelable progress dialog and posts the submit body to the payment API. Both
     * replies and network errors end in getData: an error becomes a synthetic {"status":"error"}
     * object that getData ignores.
     */
    private void executeServerReq() {
        String url = URLs.PAYMENT_API;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("BuyerFee", url);
        Log.e("BuyerFee", framedInput_Submit().toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_Submit(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getData(response);
                // hide progress loader
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The synthetic object has status "error", so getData's check fails and no
                    // payment starts; the dialog is closed after that call.
                    getData(new JSONObject("{\"status\": \"error\"}"));
                    Dialog.dismiss();
                } catch (JSONException e) {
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
        int socketTimeout = 20000;//20 seconds
        // A 20000 ms timeout with zero retries means a single attempt; a timeout goes to the error
        // listener.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * Proceeds only when status reads exactly "true"; getString also turns a JSON boolean true
     * into "true". If a later field is missing, the JSONException is printed, the fields read
     * before it stay updated, and no payment starts.
     */
    public void getData(JSONObject response) {
        Log.e("BuyerFee", response.toString());
        try {
            if (response.getString("status").equals("true")) {
                strTxnID = response.getString("transactionId");
                showTxId = response.getString("txnId");
                failureUrl = response.getString("failureUrl");
                successUrl = response.getString("successUrl");
                amount = response.getString("amount");
                navigateToBaseActivity();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private JSONObject framedInput_Get() {
        JSONObject obj = new JSONObject();
        try {
            // The buyer id comes from the "userId" preference stored through Helper, not from the
            // profile fields.
            obj.put("buyerId", Helper.getPreferences("userId", getActivity()));
            obj.put("activationType","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * First request of the load chain: posts the buyer id to the buyer payment endpoint and passes
     * the reply, or a synthetic error object, to getInfo.
     */
    private void executeServerReqForLoad() {
        String url = URLs.BuyerPayment;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("BuyerFee",url);
        Log.e("BuyerFee",framedInput_Get().toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_Get(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getInfo(response);
                // hide progress loader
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json; charset=utf-8");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * Requires status "Success" with a capital S, unlike getData's "true". It stores the profile
     * fields and only then requests states, so any other status stops the whole load chain.
     */
    public void getInfo(JSONObject response) {
        Log.e("BuyerFee_info", response.toString());
        try {
            if (response.getString("status").equals("Success")) {
                strCustomerCode = response.getString("customerCode");
                strExpiryDate = response.getString("expiryDate");
                strBuyerId = response.getString("buyerId");
                strMobileNo = response.getString("mobileNo");
                strLocation = response.getString("location");
                strName = response.getString("name");
                executeServerReqForStateLoad();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The same body as framedInput_Get; the states request has no state or location field.
     */
    private JSONObject framedInput_GetState() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("buyerId", Helper.getPreferences("userId", getActivity()));
            obj.put("activationType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Requests the state list from the community endpoint and passes the reply, or a synthetic
     * error object, to getStateInfo.
     */
    private void executeServerReqForStateLoad() {
        String url = URLs.EdiigCommunity;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("BuyerFee", url);
        Log.e("BuyerFee", framedInput_GetState().toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_GetState(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getStateInfo(response);
                // hide progress loader
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    getStateInfo(new JSONObject("{\"status\": \"error\"}"));
                    Dialog.dismiss();
                } catch (JSONException e) {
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
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * StateData is a string holding a JSON object, so it is parsed a second time. Keys become IDs
     * and values names, in iterator order. For example "{\"10\":\"A\",\"20\":\"B\"}" gives IDs
     * [10, 20] and names [A, B].
     */
    public void getStateInfo(JSONObject response) {
        Log.e("BuyerFee", response.toString());
        try {
            if (response.getString("status").equals("Success")) {
                String strStateData  = response.getString("StateData");
                JSONObject jsonObject = new JSONObject(strStateData);
                Iterator<String> iter = jsonObject.keys();
                Log.e("BuyerFee",""+jsonObject.length());
                // Both arrays are sized from the same object and filled in one pass, so index k
                // matches in both.
                strStateID = new String[jsonObject.length()];
                strStateName = new String[jsonObject.length()];
                int k = 0;
                while (iter.hasNext()) {
                    String key = iter.next();
                    strStateID[k] = key;
                    strStateName[k] = jsonObject.optString(key);
                    k++;
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, strStateName);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter here triggers the state selection listener, which reloads cities.
                spAuctionState.setAdapter(arrayAdapter);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends the selected state's display name, not its ID. A null selection would throw here, so
     * this body is only built from the state selection listener.
     */
    private JSONObject framedInput_GetCity() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("buyerId", Helper.getPreferences("userId", getActivity()));
            obj.put("activationType", "2");
            obj.put("state", spAuctionState.getSelectedItem().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Requests cities for the selected state from the community endpoint; the reply goes to
     * getCityInfo.
     */
    private void executeServerReqForCityLoad() {
        String url = URLs.EdiigCommunity;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("BuyerFee", url);
        Log.e("BuyerFee", framedInput_GetCity().toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_GetCity(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getCityInfo(response);
                // hide progress loader
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    getCityInfo(new JSONObject("{\"status\": \"error\"}"));
                    Dialog.dismiss();
                } catch (JSONException e) {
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
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * Parses the "locationData" string as a second JSON object into parallel city ID and name
     * arrays, then sets the city spinner. Any status other than "Success" keeps the previous list.
     */
    public void getCityInfo(JSONObject response) {
        Log.e("BuyerFee", response.toString());
        try {
            if (response.getString("status").equals("Success")) {
                String strCityData  = response.getString("locationData");
                JSONObject jsonObject = new JSONObject(strCityData);
                Iterator<String> iter = jsonObject.keys();
                Log.e("BuyerFee",""+jsonObject.length());
                strCityID = new String[jsonObject.length()];
                strCityName = new String[jsonObject.length()];
                int k = 0;
                while (iter.hasNext()) {
                    String key = iter.next();
                    strCityID[k] = key;
                    strCityName[k] = jsonObject.optString(key);
                    k++;
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, strCityName);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The new adapter's first selection fires the city listener, which reloads
                // communities.
                spAuctionCity.setAdapter(arrayAdapter);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Maps the selected city name back to its ID. With no match the locationId key is left out,
     * and with duplicate names the last match wins.
     */
    private JSONObject framedInput_GetCommunity() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("buyerId", Helper.getPreferences("userId", getActivity()));
            obj.put("activationType", "2");
            for(int i = 0;i < strCityName.length;i++){
                if(strCityName[i].equals(spAuctionCity.getSelectedItem().toString())){
                    obj.put("locationId", strCityID[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * The verification body carries only the trimmed reference code.
     */
    private JSONObject framedInput_SAPID_Verification() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sapCode", et_sapID.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Requests communities for the selected city from the community endpoint; the reply goes to
     * getCommunityInfo.
     */
    private void executeServerReqForCommunityLoad() {
        String url = URLs.EdiigCommunity;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("BuyerFee", url);
        Log.e("BuyerFee", framedInput_GetCommunity().toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_GetCommunity(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getCommunityInfo(response);
                // hide progress loader
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    getCommunityInfo(new JSONObject("{\"status\": \"error\"}"));
                    Dialog.dismiss();
                } catch (JSONException e) {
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
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * Parses the "CommunityData" string as a second JSON object into parallel community ID and
     * name arrays, then sets the community spinner. A status other than "Success" leaves the
     * arrays and spinner as they were.
     */
    public void getCommunityInfo(JSONObject response) {
        Log.e("BuyerFee", response.toString());
        try {
            if (response.getString("status").equals("Success")) {
                String strCommunityData  = response.getString("CommunityData");
                JSONObject jsonObject = new JSONObject(strCommunityData);
                Iterator<String> iter = jsonObject.keys();
                Log.e("BuyerFee",""+jsonObject.length());
                strCommunityID = new String[jsonObject.length()];
                strCommunityName = new String[jsonObject.length()];
                int k = 0;
                while (iter.hasNext()) {
                    String key = iter.next();
                    strCommunityID[k] = key;
                    strCommunityName[k] = jsonObject.optString(key);
                    k++;
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, strCommunityName);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spAuctionCommunity.setAdapter(arrayAdapter);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Posts the trimmed reference code and passes the reply to checkStatus. On a network error the
     * neutral icon is restored and validationStatus is left unchanged.
     */
    private void requestValidSapID() {
        final String url = URLs.VerifySAPID;
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Validating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("ValidatingURL", url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_SAPID_Verification(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response", response + "");
                checkStatus(response);
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Drawable img = getActivity().getResources().getDrawable(R.drawable.sapid_valid);
                    img.setBounds(0, 0, 60, 60);
                    et_sapID.setCompoundDrawables(img, null, null, null);
                    // The synthetic object's status is not "Success", so getCommunityInfo only
                    // logs it and the community list stays.
                    getCommunityInfo(new JSONObject("{\"status\": \"error\"}"));
                    Dialog.dismiss();
                } catch (JSONException e) {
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
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
    }

    /**
     * optBoolean reads a missing or unreadable status as false, so such replies count as a failed
     * validation. The server message is shown in both cases, with a green or red colour and
     * matching icon.
     */
    private void checkStatus(JSONObject jsonObject) {
        boolean responseStatus = jsonObject.optBoolean("status");
        String msg = jsonObject.optString("message");
        txtValidationstatus.setText(msg);
        if (responseStatus) {
            Drawable img = getActivity().getResources().getDrawable(R.drawable.sapid_valid_success);
            img.setBounds(0, 0, 60, 60);
            et_sapID.setCompoundDrawables(img, null, null, null);
            // This value lets the pay button proceed and makes framedInput_Submit send the typed
            // code.
            validationStatus = "success";
            txtValidationstatus.setTextColor(Color.parseColor("#228B22"));
        } else {
            Drawable img = getActivity().getResources().getDrawable(R.drawable.sapid_valid_faild);
            img.setBounds(0, 0, 60, 60);
            et_sapID.setCompoundDrawables(img, null, null, null);
            // This value blocks the pay button until the code is edited, which clears the result,
            // and validated again.
            validationStatus = "failed";
            txtValidationstatus.setTextColor(Color.parseColor("#FF0000"));
        }
    }
}
