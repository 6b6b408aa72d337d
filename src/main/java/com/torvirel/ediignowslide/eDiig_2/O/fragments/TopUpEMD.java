/*
 * Lets the buyer top up their EMD. onCreateView posts the stored userId to TOP_UP_EMD, and getInfo
 * keeps the buyer details and lists the offered amounts through PopulationAdapter, with this
 * fragment as the CallBackEMDAmount whose setEMDAmount records the pick. Pay now posts those
 * details and the chosen amount to PAYMENT_API. getData keeps the returned ids, URLs and amount,
 * and navigateToBaseActivity builds the PayU parameters, hashes and config, then starts
 * PayUBaseActivity with request code 100. onActivityResult reads "payu_response": success returns
 * to BaseActivity and finishes the host, and any other status shows a result popup.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBackEMDAmount;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.PopulationAdapter;
import com.torvirel.ediignowslide.ediignow.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EMD top-up tab of PayOnlineRevampScreen: the buyer picks one of the offered amounts and pays it
 * through PayU, as RenewBuyerFragment does for the renewal.
 */
public class TopUpEMD extends Fragment implements CallBackEMDAmount {

    TextView txtEmdBalance;
    RecyclerView recyclerAmounts;
    Button btnPayNow;
    /**
     * amount is the string "0" until a pick replaces it; Pay now refuses exactly "0". getData
     * later overwrites it with the server's amount.
     */
    private String amount = "0", merchantKey;
    private PaymentParams mPaymentParams;
    private PayuConfig payuConfig;
    /**
     * strTxnID ("transactionId") becomes part of the return-URL suffix, while showTxId ("txnId")
     * is the transaction id given to PayU.
     */
    private String strName, strLocation, strExpiryDate, strBuyerId, strMobileNo, strCustomerCode, strTxnID, showTxId, failureUrl, successUrl;

    public TopUpEMD() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up_emd, container, false);
        txtEmdBalance = view.findViewById(R.id.txt_emd_balance);
        recyclerAmounts = view.findViewById(R.id.recycler_amounts);
        btnPayNow = view.findViewById(R.id.btn_pay_now);
        recyclerAmounts.setLayoutManager(new LinearLayoutManager(getActivity()));

        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a plain string comparison, so any value other than "0", even an empty
                // one, goes on to the payment request.
                if (amount.equals("0")) {
                    Snackbar.make(btnPayNow, "Please select the top-up amount.", Snackbar.LENGTH_LONG).show();
                } else {
                    executeRequest(URLs.PAYMENT_API, framedInput_Submit(), "payment");
                }
            }
        });

        // The amounts and buyer details are fetched again each time the view is created.
        executeRequest(URLs.TOP_UP_EMD, framedInput_Get(), "top_up");
        return view;
    }

    @Override
    public void setEMDAmount(String amount) {
        this.amount = amount;
    }

    private JSONObject framedInput_Get() {
        JSONObject json = new JSONObject();
        try {
            json.put("buyerId", Helper.getPreferences("userId", getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * activationType is always "1". The buyer fields hold whatever getInfo last stored, and a null
     * one is left out of the body by put.
     */
    private JSONObject framedInput_Submit() {
        JSONObject json = new JSONObject();
        try {
            json.put("buyerName", strName);
            json.put("location", strLocation);
            json.put("expiryDate", strExpiryDate);
            json.put("buyerId", strBuyerId);
            json.put("mobileNo", strMobileNo);
            json.put("activationType", "1");
            json.put("amount", amount);
            json.put("customerCode", strCustomerCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * requestType "top_up" routes the response to getInfo and any other value to getData. The
     * dialog is dismissed after the handler, so PayU is launched while it is still showing.
     */
    private void executeRequest(String url, JSONObject body, final String requestType) {
        if (!Helper.isNetworkAvailable(getActivity())) {
            // When offline, a Snackbar on the button replaces the request.
            Snackbar.make(btnPayNow, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
            return;
        }
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("top_up_emd", url + " " + body);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (requestType.equals("top_up")) {
                            getInfo(response);
                        } else {
                            getData(response);
                        }
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("top_up_emd", "Error");
                Dialog.dismiss();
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
        // 20 s timeout and zero retries, so a payment request is never re-sent automatically.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonObjReq);
    }

    /**
     * Buyer details for the payment and the amounts offered, as rows of "population_amount".
     */
    private void getInfo(JSONObject response) {
        Log.e("top_up_info", response.toString());
        JSONObject obj = response.optJSONObject("response");
        // optString turns a boolean true into "true", so both {"status":true} and
        // {"status":"TRUE"} pass, but only with a "response" object; otherwise the server message
        // is shown as a toast.
        if (!response.optString("status").equalsIgnoreCase("true") || obj == null) {
            Helper.showToast(getActivity(), "" + response.optString("message"));
            return;
        }
        strBuyerId = obj.optString("buyerId");
        strName = obj.optString("name");
        strMobileNo = obj.optString("mobileNo");
        strLocation = obj.optString("location");
        strCustomerCode = obj.optString("customerCode");
        strExpiryDate = obj.optString("expiryDate");
        txtEmdBalance.setText(getResources().getString(R.string.str_emd_bal) + " " + obj.optString("emdBalance"));

        ArrayList<HashMap<String, String>> listPopulations = new ArrayList<>();
        JSONArray array = obj.optJSONArray("population");
        // A missing "population" array leaves the loop empty, so the adapter gets zero rows and no
        // amount can be picked.
        for (int i = 0; array != null && i < array.length(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("population_amount", array.optJSONObject(i).optString("population_amount"));
            listPopulations.add(map);
        }
        recyclerAmounts.setAdapter(new PopulationAdapter(getActivity(), this, listPopulations));
    }

    private void getData(JSONObject response) {
        Log.e("top_up_pay_res", response.toString());
        // Unlike getInfo, this check is case-sensitive: "true" passes and "TRUE" does not.
        if (response.optString("status").equals("true")) {
            strTxnID = response.optString("transactionId");
            showTxId = response.optString("txnId");
            failureUrl = response.optString("failureUrl");
            successUrl = response.optString("successUrl");
            // The server's amount replaces the picked one and is what both PaymentParams and the
            // payment hash use.
            amount = response.optString("amount");
            navigateToBaseActivity();
        } else {
            Helper.showToast(getActivity(), "" + response.optString("message"));
        }
    }

    public void navigateToBaseActivity() {
        String salt;
        // A PAYMENT_MODE of "live" in any case selects the live key and salt, and later
        // environment 0; anything else selects the test pair and environment 2.
        if (URLs.PAYMENT_MODE.equalsIgnoreCase("live")) {
            merchantKey = "LIVE_MERCHANT_KEY";
            salt = "LIVE_MERCHANT_SALT";
        } else {
            merchantKey = "TEST_MERCHANT_KEY";
            salt = "TEST_MERCHANT_SALT";
        }
        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(merchantKey);
        mPaymentParams.setAmount(amount);
        mPaymentParams.setProductInfo("eDiig Top-up EMD");
        mPaymentParams.setFirstName(strName + " (" + strBuyerId + ")");
        mPaymentParams.setEmail("payer@merchant.example");
        mPaymentParams.setPhone(strMobileNo);
        // A 17-digit local timestamp down to milliseconds, joined with "&smsId=" and strTxnID,
        // then Base64-encoded and appended to both the success and failure URLs.
        String sTxnID = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime());
        byte[] byteContainer = new byte[0];
        try {
            byteContainer = (sTxnID + "&smsId=" + strTxnID).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String strTest = Base64.encodeToString(byteContainer, Base64.DEFAULT);
        mPaymentParams.setSurl(successUrl + strTest);
        mPaymentParams.setFurl(failureUrl + strTest);
        // The PayU transaction id comes from the server's "txnId", not from the timestamp built
        // above.
        mPaymentParams.setTxnId(showTxId);
        // The notify URL is the same as the success URL, suffix included.
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        mPaymentParams.setUdf1("udf1");
        mPaymentParams.setUdf2("udf2");
        mPaymentParams.setUdf3("udf3");
        mPaymentParams.setUdf4("udf4");
        mPaymentParams.setUdf5("udf5");

        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(URLs.PAYMENT_MODE.equalsIgnoreCase("live") ? 0 : 2);

        // Each checksum field is read back from mPaymentParams, so the payment hash covers exactly
        // the values passed to PayU.
        PayUChecksum checksum = new PayUChecksum();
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
        PayuHashes payuHashes = new PayuHashes();
        PostData postData = checksum.getHash();
        // A result code of 0 means the hash was built; on any other code the hash stays unset and
        // PayU is started anyway.
        if (postData.getCode() == 0) {
            payuHashes.setPaymentHash(postData.getResult());
        }
        // The two command hashes use var1 "default" and the same key and salt as the payment hash.
        postData = calculateHash(merchantKey, "payment_related_details_for_mobile_sdk", "default", salt);
        if (postData.getCode() == 0) {
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
        }
        postData = calculateHash(merchantKey, "vas_for_mobile_sdk", "default", salt);
        if (postData.getCode() == 0) {
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }

        Intent intent = new Intent(getActivity().getApplicationContext(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult,
        // which matches request code 100.
        startActivityForResult(intent, 100);
    }

    /**
     * Builds the command-style PayU hash from key, command, var1 and salt only; the caller reads
     * getCode to see whether a hash was produced.
     */
    private PostData calculateHash(String key, String command, String var1, String salt) {
        PayUChecksum checksum = new PayUChecksum();
        checksum.setKey(key);
        checksum.setCommand(command);
        checksum.setVar1(var1);
        checksum.setSalt(salt);
        return checksum.getHash();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are passed over.
        if (requestCode != 100) {
            return;
        }
        if (data == null) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // A missing or non-JSON "payu_response" lands in the catch below, and nothing is
            // shown.
            JSONObject obj = new JSONObject(data.getStringExtra("payu_response"));
            if (obj.optString("status").equalsIgnoreCase("success")) {
                Intent intent = new Intent(getActivity(), BaseActivity.class);
                // CLEAR_TOP, together with the EXIT flag and the raw PayU response, is handed to
                // BaseActivity before the host activity is finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                intent.putExtra("payment", "" + data.getStringExtra("payu_response"));
                startActivity(intent);
                getActivity().finish();
            } else {
                // The popup is posted 100 ms later to the looper of the current thread rather than
                // shown at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Popup(data.getStringExtra("payu_response"));
                    }
                }, 100);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the PayU response for the icon and text; if parsing fails, the layout's own text
     * stays and the dialog is still shown.
     */
    public void Popup(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.popup_payment_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView textView = dialogView.findViewById(R.id.tvText);
        ImageView ivText = dialogView.findViewById(R.id.ivIcon);
        builder.setTitle("eDiig Payment Info");
        try {
            JSONObject obj = new JSONObject(msg);
            if (obj.optString("status").equalsIgnoreCase("success")) {
                ivText.setBackgroundResource(R.drawable.thumbs_up_icon);
                // Text format: "Payment successful, Paid amount 500, TxnID : X", where the amount
                // and txnid come from the response.
                textView.setText("Payment successful, Paid amount " + obj.optString("amount") + ", TxnID : " + obj.optString("txnid"));
            } else {
                ivText.setBackgroundResource(R.drawable.thumbs_down_icon);
                textView.setText("Payment failed, Paid amount " + obj.optString("amount") + ", TxnID : " + obj.optString("txnid"));
            }
        } catch (Exception e) {
            Log.e("top_up_info", e.toString());
        }
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // The listener is empty; the positive button closes the dialog by itself, and since
            // the dialog is not cancelable, OK is the only way to close it.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
