/*
 * Shows the signed-in buyer's payment history as a table. onCreate sets up a full-screen layout,
 * the navigation drawer and a welcome header, then calls executeServerReqForLoad. That method
 * posts the JSON body from framedInput_Get to the payment history endpoint through MyVolley, while
 * a non-cancelable progress dialog is shown. Both the success and the error callbacks pass a JSON
 * object to getInfo. Only when that object's status is "Success" does getInfo insert a bold header
 * row and one row per transaction into tableLayout. The "userId" preference drives both the header
 * text and the request body.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryActivity extends AppCompatActivity {

    LinearLayout home_settings_ll, reqpermission_setting_ll;
    TextView menu_header_welcome;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled by getInfo: the header row goes at index 0 and the transaction rows follow it.
     */
    TableLayout tableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws,
        // so this call must stay ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_payment_history);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


        Helper.setupNavDrawer(this);

        // Resets the two session preference keys to "NA" and "0" each time this screen is created.
        Helper.setPreferences("SESSIONNAME", "NA", PaymentHistoryActivity.this);
        Helper.setPreferences("SESSIONINDEX", "0", PaymentHistoryActivity.this);

        menu_header_welcome = (TextView) findViewById(R.id.menu_header_welcome);
        // The header shows the welcome string, one space, then the stored userId.
        menu_header_welcome.setText(getResources().getString(R.string.welcome) + " " + Helper.getPreferences("userId", this));


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Looked up before the request is sent, because getInfo writes into this field when the
        // response arrives.
        tableLayout=(TableLayout)findViewById(R.id.tableLayout);

        // Starts the asynchronous load; the table stays empty until a response is handled.
        executeServerReqForLoad();
    }
    @Override
    public void onBackPressed() {

        // Back closes the screen directly, with no confirmation dialog.
        super.onBackPressed();
    }


    /**
     * Asks whether to leave: "Yes" finishes this activity, while "No" only dismisses the dialog
     * and stays on the screen.
     */
    public void exitPopUp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentHistoryActivity.this);
        builder.setIcon(R.drawable.ic_logo);
        builder.setTitle("eDiig now");
        builder.setMessage(getResources().getString(R.string.alert_go_back));
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    /**
     * Builds the request body, a single "buyerId" field holding the stored userId. A JSONException
     * is only printed, so the object could come back without that field. Each call returns a new
     * object, so the logged body and the sent body are built separately but carry the same value.
     */
    private JSONObject framedInput_Get() {
        JSONObject Get_paymenthist_input = new JSONObject();
        try {
            Get_paymenthist_input.put("buyerId", Helper.getPreferences("userId", this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Get_paymenthist_input;
    }


    /**
     * This api will get you the data from server
     */
    private void executeServerReqForLoad() {
        String Url_pay = URLs.BuyerPaymentHistory;
        // Not cancelable, so the user cannot dismiss it with back; only the response or error
        // callback closes it.
        final ProgressDialog Dialog_pay = new ProgressDialog(this);
        Dialog_pay.setMessage("Authenticating...");
        Dialog_pay.setCancelable(false);
        Dialog_pay.show();
        Log.e("raja", Url_pay);
        Log.e("raja", framedInput_Get().toString());
        // POSTs the body with JSON Accept and Content-Type headers. Volley delivers the listeners
        // on the main thread, which lets getInfo touch views directly.
        JsonObjectRequest jsonObjReq_pay = new JsonObjectRequest(Request.Method.POST,
                Url_pay, framedInput_Get(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        getInfo(response);
                        Dialog_pay.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A failure is turned into a status of "error", so getInfo takes its
                    // non-success path and adds no rows. The dialog is still dismissed.
                    JSONObject errorResponse = new JSONObject("{\"status\": \"error\"}");
                    getInfo(errorResponse);
                    Dialog_pay.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        // Add the requrest to the RequestQueue.
        jsonObjReq_pay.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Nothing is sent until the request is added to the queue here.
        MyVolley.getInstance(this).addToRequestQueue(jsonObjReq_pay);
    }

    /**
     * Renders the response, and only an exact "status" of "Success" builds rows. Any other value
     * leaves the table untouched. A missing "status" or "transactionHistory", or a bad entry,
     * raises a JSONException that is only printed. Rows added before that failure stay in the
     * table.
     */
    public void getInfo(JSONObject response) {
        Log.e("raja", response.toString());
        try {
            if(response.getString("status").equals("Success")){


                JSONArray content = response.getJSONArray("transactionHistory");

                TableRow tbrow0 = new TableRow(this);
                tbrow0.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT));
                TextView hdrDate = new TextView(this);
                TextView hdrType = new TextView(this);
                TextView hdrAmount = new TextView(this);
                TextView tid = new TextView(this);
                TextView stat = new TextView(this);


                hdrDate.setBackgroundResource(R.drawable.cell_shape_h);
                hdrType.setBackgroundResource(R.drawable.cell_shape_h);
                hdrAmount.setBackgroundResource(R.drawable.cell_shape_h);
                tid.setBackgroundResource(R.drawable.cell_shape_h);
                stat.setBackgroundResource(R.drawable.cell_shape_h);

                hdrDate.setTypeface(hdrDate.getTypeface(), Typeface.BOLD);
                // Every header cell copies hdrDate's typeface and makes it bold, so the five
                // headers look alike.
                hdrType.setTypeface(hdrDate.getTypeface(), Typeface.BOLD);
                hdrAmount.setTypeface(hdrDate.getTypeface(), Typeface.BOLD);
                tid.setTypeface(hdrDate.getTypeface(), Typeface.BOLD);
                stat.setTypeface(hdrDate.getTypeface(), Typeface.BOLD);

                hdrDate.setText(getResources().getString(R.string.str_date));
                hdrType.setText(getResources().getString(R.string.str_type));
                hdrAmount.setText(getResources().getString(R.string.str_amount));
                tid.setText(getResources().getString(R.string.str_tranid));
                stat.setText(getResources().getString(R.string.str_status));

                // One shared params object with weight 1 is used for every cell, so the five
                // columns split the row width equally. For example, a 500-pixel row gives each
                // column 100 pixels.
                TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,  1);
                hdrDate.setLayoutParams(param);
                hdrType.setLayoutParams(param);
                hdrAmount.setLayoutParams(param);
                tid.setLayoutParams(param);
                stat.setLayoutParams(param);


                hdrDate.setPadding(10, 20, 10, 20);
                hdrType.setPadding(10, 20, 10, 20);
                hdrAmount.setPadding(10, 20, 10, 20);
                tid.setPadding(10, 20, 10, 20);
                stat.setPadding(10, 20, 10, 20);
                hdrDate.setTextColor(Color.parseColor("#FFFFFF"));
                hdrType.setTextColor(Color.parseColor("#FFFFFF"));
                hdrAmount.setTextColor(Color.parseColor("#FFFFFF"));
                tid.setTextColor(Color.parseColor("#FFFFFF"));
                stat.setTextColor(Color.parseColor("#FFFFFF"));
                tbrow0.addView(hdrDate);
                tbrow0.addView(hdrType);
                tbrow0.addView(hdrAmount);
                tbrow0.addView(tid);
                tbrow0.addView(stat);
                // The header goes at index 0 and transaction i is inserted at i + 1. With three
                // transactions the table holds rows 0 to 3, in server order.
                tableLayout.addView(tbrow0, 0);
                for(int i=0; i<content.length();i++){
                    // Each array entry is read as a string and parsed again, so an entry may be
                    // either a nested object or a JSON string that holds one.
                    JSONObject payHist = new JSONObject(content.getString(i));
                    TableRow tbrow = new TableRow(this);
                    tbrow.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT));
                     TextView date = new TextView(this);
                    TextView type = new TextView(this);
                    TextView amount = new TextView(this);
                    TextView trnNo = new TextView(this);
                    TextView status = new TextView(this);


                    // Data cells use 10 padding on all sides, smaller than the header's 20
                    // vertical, and 10sp text.
                    date.setPadding(10, 10, 10, 10);
                    type.setPadding(10, 10, 10, 10);
                    amount.setPadding(10, 10, 10, 10);
                    trnNo.setPadding(10, 10, 10, 10);
                    status.setPadding(10, 10, 10, 10);

                    date.setTextSize(10f);
                    type.setTextSize(10f);
                    amount.setTextSize(10f);
                    trnNo.setTextSize(10f);
                    status.setTextSize(10f);

                    date.setBackgroundResource(R.drawable.cell_shape);
                    type.setBackgroundResource(R.drawable.cell_shape);
                    amount.setBackgroundResource(R.drawable.cell_shape);
                    trnNo.setBackgroundResource(R.drawable.cell_shape);
                    status.setBackgroundResource(R.drawable.cell_shape);


                    date.setLayoutParams(param);
                    type.setLayoutParams(param);
                    amount.setLayoutParams(param);
                    trnNo.setLayoutParams(param);
                    status.setLayoutParams(param);

                    // The date is split at spaces and the first two pieces go on two lines, so a
                    // date part, one space and a time part show as date over time. The value must
                    // contain at least one space, since dat[1] is read.
                    String[] dat=payHist.getString("transactionDate").split(" ");
                    date.setText(dat[0]+ "\n"+dat[1]);
                    type.setText(payHist.getString("feesType"));
                    amount.setText(payHist.getString("amount"));
                    trnNo.setText(payHist.getString("transactionId"));

                    // Only an exact "Success" shows a green "S"; any other status, including a
                    // different casing, shows a red "F".
                    if(payHist.getString("transactionStatus").equals("Success")){
                        status.setText("S");
                        status.setTextColor(Color.GREEN);
                    }else {
                        status.setText("F");
                        status.setTextColor(Color.RED);

                    }




                    tbrow.addView(date);
                    tbrow.addView(type);
                    tbrow.addView(amount);
                    tbrow.addView(trnNo);
                    tbrow.addView(status);

                    // Inserting at i + 1 keeps each transaction below the header row placed at
                    // index 0.
                    tableLayout.addView(tbrow,i+1);
                }
            }

        } catch (JSONException j) {
            j.printStackTrace();
        }
    }

}
