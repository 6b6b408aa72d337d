/*
 * Shows a buyer's account summary and opens payment, bidding, passbook and profile screens. Once
 * the view exists, onViewCreated posts the buyer id from preferences to the payment section URL
 * behind a blocking progress dialog; the success listener dismisses it, and getData fills in the
 * buyer id, subscription end date, EMD balance and win and loss counts. Each of five text views
 * goes through onClick to callingIntentClass, which opens the matching activity with a
 * "payment_status" extra.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BuyerPassbook_Vahan;
import com.torvirel.ediignowslide.eDiig_2.O.activities.PayOnlineRevampScreen;
import com.torvirel.ediignowslide.eDiig_2.O.activities.ProfileUpdateActivity;
import com.torvirel.ediignowslide.ediignow.MyBidding;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for all five link views itself, through onClick.
 */
public class PayOnlineFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the latest request; it is replaced each time a request is built.
     */
    JsonObjectRequest jsObjRequest;
    ProgressDialog mDialog;
    /**
     * Labels that getData fills; they are bound in onCreateView, which runs before onViewCreated
     * starts the request.
     */
    TextView tvRenwalExpiryDate, tvTopupEmount, tvBuyerId, tvVehicleWon, tvVehicleLoss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view =  inflater.inflate(R.layout.fragment_pay_online, container, false);
        TextView tvRenwal = view.findViewById(R.id.tv_renewal);
        TextView tvTopup = view.findViewById(R.id.tv_topup);

        TextView tvViewProfile = view.findViewById(R.id.tv_viewprofile);
        TextView tvViewAllbids = view.findViewById(R.id.tv_view_allbids);
        TextView tvviewPassBook = view.findViewById(R.id.tv_view_passbook);

        tvBuyerId = view.findViewById(R.id.tv_buyer_id);

        tvRenwalExpiryDate = view.findViewById(R.id.tvRenwalExpiryDate);
        tvTopupEmount = view.findViewById(R.id.tvTopupEmount);
        tvVehicleWon = view.findViewById(R.id.tv_won_val);
        tvVehicleLoss = view.findViewById(R.id.tv_loss_val);



        //implement on click listener method
        tvViewProfile.setOnClickListener(this);
        tvRenwal.setOnClickListener(this);
        tvTopup.setOnClickListener(this);
        tvViewAllbids.setOnClickListener(this);
        tvviewPassBook.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).fragmentState("onViewCreated");
        // Runs after onCreateView, so the labels getData writes to are already bound; a new
        // request is sent each time the view is created again.
        executeApiRequestForPaymentDetails();

    }
    private void executeApiRequestForPaymentDetails() {
        String url = URLs.PAYMENT_SECTION_API;
        // The user cannot cancel the dialog, so it stays until the success or error listener
        // dismisses it.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
        mDialog.show();

        Log.e("Url",url);
        // inputJsonObj is called here for the log and again for the body; each call builds a
        // separate object.
        Log.e("Input",""+inputJsonObj());

        jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, inputJsonObj(), new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response",""+response);
                        // The dialog is dismissed whatever the fragment state, as this
                        // fragment has no onStop to dismiss it later.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        getData(response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the dialog is closed; getData is not called, so the
                        // labels, the buyer id among them, keep their layout text.
                        Log.e("Error","Error");
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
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
        // 20000 ms timeout and 0 retries: one attempt, then the error listener.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with the application context rather than the activity.
        MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsObjRequest);
    }
    private JSONObject inputJsonObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The only body field; its value comes from preferences under "userId".
            jsonObject.put("buyerId", Helper.getPreferences("userId", getActivity()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The buyer id is written on every successful response, but the other four labels only when
     * "status" is true; a missing or false status, which optBoolean reads as false, leaves them
     * unchanged. winCount and loseCount are shown as bare text, with no prefix.
     */
    private void getData(JSONObject response) {
        Log.e("response",""+response);
        tvBuyerId.setText("Buyer Id : "+ Helper.getPreferences("userId",getActivity()));
        if(response.optBoolean("status")){
            tvRenwalExpiryDate.setText("Subscription ends on : " + response.optString("expiryDate"));
            tvTopupEmount.setText("EMD balance : " + response.optString("emdBalance") );
            tvVehicleWon.setText(response.optString("winCount"));
            tvVehicleLoss.setText(response.optString("loseCount"));
        }

    }

    @Override
    public void onClick(View v) {
        // Routes each link by view id; renewal and top-up open the same screen and differ only in
        // the extra, ":" for renewal and "topup" for top-up, while the other three send an empty
        // string.
        switch (v.getId()) {

            case R.id.tv_renewal:
                callingIntentClass(PayOnlineRevampScreen.class,":");
                break;
            case R.id.tv_topup:
                callingIntentClass(PayOnlineRevampScreen.class, "topup");

                break;
            case R.id.tv_view_allbids:
                callingIntentClass(MyBidding.class,"");

                break;
            case R.id.tv_view_passbook:
                callingIntentClass(BuyerPassbook_Vahan.class,"");

                break;
            case R.id.tv_viewprofile:
                callingIntentClass(ProfileUpdateActivity.class,"");
                break;
            default:
                break;
        }
    }
    /**
     * Every launch carries the "payment_status" extra, even when it is empty, so the extra is
     * present on each launch.
     */
    private void callingIntentClass(Class class2,String payment_status) {
        Intent i = new Intent(getActivity(), class2 );
        i.putExtra("payment_status",payment_status);
        startActivity(i);
    }
}
