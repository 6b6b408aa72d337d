/*
 * Loads the signed-in buyer's passbook entries from the server and shows them in a list, or shows
 * a "no data" text when there are none. onCreate binds the views in init and then calls
 * requestBuyerPassbookList. That method posts the JSON body from framedInput, which holds the
 * stored user id, through the shared Volley queue. On success getData turns the nested response
 * into one string map per entry and gives the list to AdapterPaymentDetayls; network and server
 * failures only produce a toast or a log line. showCalendeDate and exitPopUp are helper dialogs,
 * one for picking a date into a field and one for confirming before the screen closes.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.adapters.AdapterPaymentDetayls;
import com.torvirel.ediignowslide.custom.Dialogs;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyerPassbook_Vahan extends AppCompatActivity {
    Context mContext = this;
    TextView txtServerTime, txtUserID, txtEMDbal, txtNodataFound, txtComingSoon;
    EditText etFromDate, etToDate;
    ImageView imgBack;
    CheckBox chbEMDselection;
    String strURL;
    RecyclerView recyclerView;
    AdapterPaymentDetayls paymentDetayls;
    LinearLayout layout, parentComingSoon;

    /**
     * Rebuilt from scratch on every getData call; each map holds the same five keys (typeOfFee,
     * transactionDateAndTime, amount, creditOrDebit, modeOfPayment), with "" for any field the
     * server left out.
     */
    ArrayList<HashMap<String, String>> listPaymentDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer_passbook);
        // init must run first, because the response handler writes to recyclerView and
        // txtNodataFound, which init looks up.
        init();
        requestBuyerPassbookList();
    }

    private void init() {
        txtUserID = findViewById(R.id.eDiig_id);
        txtNodataFound = findViewById(R.id.txtNodataFound);
        imgBack = findViewById(R.id.img_back);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that adapter content changes do not change the view's own size, so it
        // can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The "" + prefix turns whatever the preference lookup returns into text; a null result
        // would show as "null".
        txtUserID.setText("" + Helper.getPreferences("userId", mContext));


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void requestBuyerPassbookList() {

        // When offline, no request is made and no dialog is shown; the list and the "no data" text
        // keep their layout state.
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss it while the request is in flight; each
            // listener dismisses it.
            Dialog.setCancelable(false);
            Dialog.show();
            strURL = URLs.BUYER_PASSBOOK_VAHAN;
            Log.e("request=", strURL);
            // framedInput is called once here for logging and again for the request, so two equal
            // body objects are built.
            Log.e("raja", framedInput().toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, strURL, framedInput(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObjectResponse) {


                    // The list is filled before the dialog closes, so the spinner stays up while
                    // the response is parsed.
                    getData(jsonObjectResponse);
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On failure a toast is shown to the user; the list and the "no data" text
                    // keep their layout defaults.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    Toast.makeText(mContext, "Unable to load data, please try again", Toast.LENGTH_SHORT).show();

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
            // 20000 ms timeout with 0 retries, so a timed-out POST is not sent again; with no
            // retries the backoff multiplier has no effect.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads "status" and, only when it is true, parses the "response" payload into
     * listPaymentDetails and swaps the list or the "no data" text into view.
     */
    private void getData(JSONObject jsonObjectResponse) {
        listPaymentDetails = new ArrayList<>();

        Log.e("jsonObjectResponse", "" + jsonObjectResponse);

        // optBoolean yields false when the key is missing or not a boolean, which sends the
        // response to the else branch.
        boolean status = jsonObjectResponse.optBoolean("status");
        String resString = jsonObjectResponse.optString("response");

        if (status) {
            try {
                // "response" is read as a string and parsed again; if the server sends an object
                // there instead, optString returns its JSON text, which parses the same way.
                JSONObject job = new JSONObject(resString);
                // A missing "passbookData" gives "", and new JSONArray("") throws JSONException,
                // which the catch below swallows, leaving the views unchanged.
                JSONArray jsonArraypassbookData = new JSONArray(job.optString("passbookData"));

                for (int j = 0; j < jsonArraypassbookData.length(); j++) {
                    HashMap<String, String> mapsPyment = new HashMap<>();
                    JSONObject jsobj = jsonArraypassbookData.optJSONObject(j);
                    String strtypeOfFee = jsobj.optString("typeOfFee");
                    String strtransactionDateAndTime = jsobj.optString("transactionDateAndTime");
                    String stramount = jsobj.optString("amount");
                    String strmodeOfPayment = jsobj.optString("modeOfPayment");
                    String strCrediteOrDebite = jsobj.optString("creditOrDebit");
                    mapsPyment.put("typeOfFee", strtypeOfFee);
                    mapsPyment.put("transactionDateAndTime", strtransactionDateAndTime);
                    mapsPyment.put("amount", stramount);
                    mapsPyment.put("creditOrDebit", strCrediteOrDebite);
                    mapsPyment.put("modeOfPayment", strmodeOfPayment);
                    listPaymentDetails.add(mapsPyment);

                }
                // An empty array, e.g. "[]", takes the else branch: the list is hidden and the "no
                // data" text is shown.
                if (listPaymentDetails.size() > 0) {

                    // A new adapter is built for each response instead of updating an existing
                    // one.
                    paymentDetayls = new AdapterPaymentDetayls(mContext, listPaymentDetails);
                    recyclerView.setAdapter(paymentDetayls);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNodataFound.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtNodataFound.setVisibility(View.VISIBLE);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The analytics event is logged whenever status is true, even if parsing above failed,
            // because it sits after the try/catch.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle = new Bundle();
            bundle.putString("buyer_passbook", "Buyer Passbook List");
            mFirebaseAnalytics.logEvent("BuyerPassbookList", bundle);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        } else {

            // A false status is only logged; the user sees no message and the views stay as laid
            // out.
            Log.e("Success Status", "Faild");
        }

    }


    /**
     * Opens a date-picker dialog fragment and writes the chosen date string into the given field.
     */
    private void showCalendeDate(final EditText textView) {

        Dialogs calendar = Dialogs.newInstance(Dialogs.DATE_PICKER, "", "");
        calendar.setDateListener(new Dialogs.DateListener() {
            @Override
            public void onSlection(String selectedDate) {
                textView.setText(selectedDate);
            }
        });
        calendar.show(getSupportFragmentManager(), "DATE_PICKER");


    }


    /**
     * Builds the request body {"buyer_id": "<stored userId>"}; the object is returned even if the
     * put fails.
     */
    private JSONObject framedInput() {
        JSONObject jsonObjectInput = new JSONObject();

        try {
            jsonObjectInput.put("buyer_id", "" + Helper.getPreferences("userId", mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjectInput;
    }

    @Override
    public void onBackPressed() {

        // Back goes straight to the default behaviour and finishes the screen without the
        // exitPopUp confirmation.
        super.onBackPressed();

    }

    /**
     * Asks before leaving the screen: "Yes" finishes the activity and "No" only closes the dialog.
     * The icon comes from the payuui library's resources.
     */
    public void exitPopUp() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(com.payu.payuui.R.drawable.ic_logo);
        alert.setTitle("eDiig now");
        alert.setMessage(getResources().getString(R.string.alert_go_back));
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }


}
