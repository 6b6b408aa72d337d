/*
 * Shows a list of sale calendar entries. onCreate posts a fixed request, and getData turns the
 * response's "data" array into maps of six string fields bound to a fresh SaleCalAdapterView. The
 * filter button sends the last loaded list to FilterSaleCalActivity; the JSON string that comes
 * back in "response_filter" goes through the same getData, so filtered and unfiltered results
 * share one parsing path. The clear-filter button simply repeats the original unfiltered request.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.SaleCalAdapterView;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleCalendarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Never assigned, so it holds the int default 0; startActivityForResult and onActivityResult
     * both use that value.
     */
    private static int REQUEST_CODE_FILTER;
    Context mContext = this;
    ImageView imgBackIncon, imgClearFilter;
    RelativeLayout relFilterSale;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced with a new list at the start of every getData call, so it always reflects the most
     * recent response, which is the list the filter screen receives.
     */
    ArrayList<HashMap<String, String>> arrayListSaleCalList;
    RecyclerView recyclerViewSalCal;
    RelativeLayout imgFilter;
    JSONObject inputobgFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_calendar);
        init();
        executeSalCalanderRequest();
    }

    private void init() {
        relFilterSale = findViewById(R.id.rel_filter_sale);
        imgFilter = findViewById(R.id.img_filter_saleCal);
        imgClearFilter = findViewById(R.id.img_filter_close);
        imgBackIncon = findViewById(R.id.img_back_sale);
        recyclerViewSalCal = findViewById(R.id.recycler_view_salcal);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewSalCal.setHasFixedSize(true);
        recyclerViewSalCal.setLayoutManager(linearLayoutManager);

        imgFilter.setOnClickListener(this);
        imgClearFilter.setOnClickListener(this);
        imgBackIncon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_back_sale:
                finish();
                break;

            case R.id.img_filter_saleCal:
                showFilterCategoriesActivity(arrayListSaleCalList);
                break;

            case R.id.img_filter_close:
                // Clearing the filter means reloading the full list from the server, not restoring
                // a saved copy.
                executeSalCalanderRequest();
                break;
        }
    }

    private void executeSalCalanderRequest() {

        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading...");
            Dialog.setCancelable(false);
            Dialog.show();

            Log.e("SaleCalendar URL", URLs.SaleCalendar);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URLs.SaleCalendar, framedInput_salCal(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObjectRes) {
                    getData(jsonObjectRes);
                    Dialog.dismiss();
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    Toast.makeText(mContext, "Unable to load sale calendar. Please try again.", Toast.LENGTH_SHORT).show();
                    try {
                        // The substitute status "error" is not "SUCCESS", so getData binds no
                        // adapter and the list on screen stays as it was. getData still resets
                        // arrayListSaleCalList to an empty list first, so a later filter tap
                        // passes an empty list.
                        JSONObject jsonErrorObject = new JSONObject("{status: error}");
                        getData(jsonErrorObject);
                        Dialog.dismiss();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            })

            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(this, "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    private JSONObject framedInput_salCal() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Fixed parameters: action "1" and page "1". No other page is ever requested, so only
            // the first page of results is shown.
            jsonObject.put("action", "1");
            jsonObject.put("iPageNo", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void getData(JSONObject jsonObjectRes) {
        arrayListSaleCalList = new ArrayList<>();
        Log.e("resSalCalendar", "----------------" + jsonObjectRes.toString());
        try {
            // getString throws when "status" is absent, and the catch below swallows it, leaving
            // the screen unchanged.
            if (jsonObjectRes.getString("status").equalsIgnoreCase("SUCCESS")) {
                String message = jsonObjectRes.optString("message");
                // Rows are parsed only when the message is "Data found", in any case. Any other
                // message on a SUCCESS status is toasted, and the empty list is still bound below,
                // which clears the view.
                if (message.equalsIgnoreCase("Data found")) {
                    JSONArray arryDatalist = jsonObjectRes.optJSONArray("data");

                    for (int i = 0; i < arryDatalist.length(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        JSONObject object = arryDatalist.getJSONObject(i);
                        String calendarId = object.optString("calendarId");
                        String category = object.optString("category");
                        String sellerName = object.optString("sellerName");
                        String location = object.optString("location");
                        String auctionDateTime = object.optString("auctionDateTime");
                        String auctionType = object.optString("auctionType");

                        map.put("calendarId", calendarId);
                        map.put("category", category);
                        map.put("sellerName", sellerName);
                        map.put("location", location);
                        map.put("auctionDateTime", auctionDateTime);
                        map.put("auctionType", auctionType);

                        arrayListSaleCalList.add(map);
                    }
                } else {
                    Helper.showToast(mContext, "" + message);
                }

                // A new adapter is built on every successful response instead of updating the old
                // one's data.
                SaleCalAdapterView saleCalAdapterView = new SaleCalAdapterView(mContext, arrayListSaleCalList);
                recyclerViewSalCal.setAdapter(saleCalAdapterView);
                saleCalAdapterView.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showFilterCategoriesActivity(ArrayList<HashMap<String, String>> arrayListSaleCalList) {
        Intent intent_filter = new Intent(mContext, FilterSaleCalActivity.class);
        // An ArrayList of HashMaps is Serializable, so the whole list can travel as a single
        // extra.
        intent_filter.putExtra("listSalCal",arrayListSaleCalList);
        startActivityForResult(intent_filter, REQUEST_CODE_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: any returned Intent with this request code is parsed,
        // and a null Intent, such as one from a back press with no result, is skipped.
        if (requestCode == REQUEST_CODE_FILTER) {
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("response_filter"));

                    getData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
