/*
 * Shows the vehicles of one sale-calendar entry. onCreate wires the back button and passes the
 * intent's "calender_id" to executeSaleListRequest, which posts {action "2", calender_id} to
 * URLs.SaleList behind a progress dialog the user cannot dismiss. Both the success and the error
 * callback end in getData; the error callback passes an empty object, so a failed call shows the
 * same no-data text as an empty result. getData turns each "data" row into a map of four strings
 * and binds them to row_sale_list through a SimpleAdapter.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sale list of one sale-calendar entry (extra "calender_id"): the vehicles put up in that auction.
 */
public class SaleListActivity extends AppCompatActivity {

    /**
     * getData gives this list a new adapter each time it runs; nothing else writes to it.
     */
    ListView listViewSaleList;
    TextView txtNodataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_list);
        listViewSaleList = findViewById(R.id.listview_salelist);
        txtNodataFound = findViewById(R.id.txt_nodata_salelist);
        ImageView imgBack = findViewById(R.id.img_back_salelist);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra arrives as null, and JSONObject.put with a null value leaves
        // "calender_id" out of the body.
        executeSaleListRequest(getIntent().getStringExtra("calender_id"));
    }

    private void executeSaleListRequest(String calenderId) {
        // When offline, a toast is shown and nothing else runs: no dialog, no request, and the
        // list gets no adapter.
        if (!Helper.isNetworkAvailable(this)) {
            Helper.showToast(this, "" + getResources().getString(R.string.check_internet));
            return;
        }
        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // callbacks dismisses it.
        final ProgressDialog Dialog = new ProgressDialog(this);
        Dialog.setMessage("Loading...");
        Dialog.setCancelable(false);
        Dialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            // action "1" lists the calendar itself; "2" lists the sale of one entry.
            jsonObject.put("action", "2");
            jsonObject.put("calender_id", calenderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("SaleList URL", URLs.SaleList + " " + jsonObject);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URLs.SaleList, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObjectRes) {
                Dialog.dismiss();
                getData(jsonObjectRes);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Dialog.dismiss();
                // With an empty object, status is "" and message is "", so getData builds no rows
                // and falls back to the alert_nodta_found string.
                getData(new JSONObject());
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
        // 20 s timeout and zero retries, so the POST is sent once; the backoff multiplier has no
        // effect without retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    private void getData(JSONObject jsonObjectRes) {
        Log.e("resSaleList", "" + jsonObjectRes);
        ArrayList<HashMap<String, String>> arrayListSale = new ArrayList<>();
        JSONArray arryDatalist = jsonObjectRes.optJSONArray("data");
        // Rows are read only when status equals "SUCCESS" in any letter case and "data" is an
        // array; otherwise the list stays empty.
        if (jsonObjectRes.optString("status").equalsIgnoreCase("SUCCESS") && arryDatalist != null) {
            for (int i = 0; i < arryDatalist.length(); i++) {
                JSONObject object = arryDatalist.optJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                // optString yields "" for a missing key, so every row holds all four keys the
                // adapter maps.
                map.put("makeAndModel", object.optString("makeAndModel"));
                map.put("registrationNo", object.optString("registrationNo"));
                map.put("year", object.optString("year"));
                map.put("location", object.optString("location"));
                arrayListSale.add(map);
            }
        }
        // Example: {"status":"FAILED","message":"No sale"} shows "No sale"; a success with an
        // empty "data" array and no message shows the default string.
        if (arrayListSale.size() == 0) {
            String message = jsonObjectRes.optString("message");
            txtNodataFound.setText(message.length() > 0 ? message : getResources().getString(R.string.alert_nodta_found));
            txtNodataFound.setVisibility(View.VISIBLE);
        } else {
            txtNodataFound.setVisibility(View.GONE);
        }
        // The key array and the view-id array pair up by index: makeAndModel goes to the model
        // view, registrationNo to regno, year to year, location to location.
        listViewSaleList.setAdapter(new SimpleAdapter(this, arrayListSale, R.layout.row_sale_list,
                new String[]{"makeAndModel", "registrationNo", "year", "location"},
                new int[]{R.id.txt_salelist_model, R.id.txt_salelist_regno, R.id.txt_salelist_year, R.id.txt_salelist_location}));
    }
}
