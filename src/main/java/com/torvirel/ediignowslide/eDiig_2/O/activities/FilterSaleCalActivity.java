/*
 * Lets the user pick sale-calendar filters, sends them to the server and passes the raw result
 * back to the screen that opened this one. onCreate binds the views, then executeFilterInformation
 * fetches the choice lists, and getDataFilter splits them into four lists of SellerPojo_Home.
 * Tapping a field stores the JSON key it fills in selectedFilterType and opens
 * showAlertSaleFilter. Its adapter reports a pick through onClick(String), which writes it into
 * jsonFilterRequest under that key. Apply checks that at least one field has text, then
 * sentFilterRequest posts jsonFilterRequest with action=1 and returns the response string as the
 * "response_filter" extra before finishing; Reset clears both the fields and the stored values.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.OnItemClick;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.FilterSaleCalAdapter;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterSaleCalActivity extends AppCompatActivity implements View.OnClickListener, OnItemClick {
    EditText etLocation, etCategory, etSellerName, etAuctionType;
    ImageView imgBack;
    Context mContext = this;
    TextView txtReset, txtApplay;
    /**
     * The four choice lists are unset until getDataFilter runs; the non-cancelable progress dialog
     * covers the screen while they load.
     */
    ArrayList<SellerPojo_Home> arrayListFilter_cat;
    ArrayList<SellerPojo_Home> arrayListFilter_loc;
    ArrayList<SellerPojo_Home> arrayListFilter_auctionType;
    ArrayList<SellerPojo_Home> arrayListFilter_selleName;

    /**
     * Filled one key at a time by onClick(String); kept until the filter is reset, so a later
     * pick for the same key overwrites the earlier one.
     */
    JSONObject jsonFilterRequest = new JSONObject();
    /**
     * Set by each field's click before its dialog opens, and read by onClick(String) as the JSON
     * key for the next pick: "location", "category", "sellerId" or "auctionType".
     */
    String selectedFilterType;
    ArrayList<HashMap<String, String>> listSalCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_sale_cal);

        // getSerializableExtra returns null when the caller sent no "listSalCal" extra; the cast
        // is unchecked.
        listSalCal = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("listSalCal");
        init();
        // init runs first so the fields and buttons exist before the load's progress dialog
        // appears.
        executeFilterInformation();
    }

    private void init() {

        etLocation = findViewById(R.id.spinner_location);
        etCategory = findViewById(R.id.spinner_category);
        etSellerName = findViewById(R.id.spinner_sellername);
        etAuctionType = findViewById(R.id.spinner_auctiontype);
        txtReset = findViewById(R.id.btnResetFilter);
        txtApplay = findViewById(R.id.btnApplyFilter);
        imgBack = findViewById(R.id.img_back_sale);


        etLocation.setOnClickListener(this);
        etCategory.setOnClickListener(this);
        etSellerName.setOnClickListener(this);
        etAuctionType.setOnClickListener(this);
        txtReset.setOnClickListener(this);
        txtApplay.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btnResetFilter: {

                resetFilter();

                break;
            }

            case R.id.btnApplyFilter: {

                // Apply sends nothing unless at least one of the four fields shows text.
                if (validationFiled()) {
                    sentFilterRequest();
                }

                break;
            }
            case R.id.spinner_location: {
                // For example, picking location "X" later makes onClick(String) store
                // {"location":"X"}.
                selectedFilterType = "location";
                showAlertSaleFilter(arrayListFilter_loc, etLocation);
                break;
            }
            case R.id.spinner_category: {
                selectedFilterType = "category";
                showAlertSaleFilter(arrayListFilter_cat, etCategory);
                break;
            }
            case R.id.spinner_sellername: {
                // The key is "sellerId"; each seller item holds the id as its first value and the
                // name as its second.
                selectedFilterType = "sellerId";
                showAlertSaleFilter(arrayListFilter_selleName, etSellerName);

                break;
            }
            case R.id.spinner_auctiontype: {
                selectedFilterType = "auctionType";
                showAlertSaleFilter(arrayListFilter_auctionType, etAuctionType);

                break;
            }

            case R.id.img_back_sale: {
                finish();
                break;
            }


        }
    }

    /**
     * Posts the accumulated filter to the sale calendar endpoint and, on success, hands the raw
     * response back through setResult and closes the screen.
     */
    private void sentFilterRequest() {
        Log.e("jsonFilterRequest", "" + jsonFilterRequest);

        if (Helper.isNetworkAvailable(FilterSaleCalActivity.this)) {

            final ProgressDialog progressDialog = new ProgressDialog(FilterSaleCalActivity.this);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // framedInputFilter adds "action" to jsonFilterRequest itself, so the key stays in the
            // object after this request.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URLs.SaleCalendar, framedInputFilter(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // The response JSON travels as its string form; the caller has to parse it
                    // again.
                    Intent intent = new Intent();
                    intent.putExtra("response_filter", "" + response);
                    // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller has to
                    // recognise success by the "response_filter" extra rather than by the code.
                    setResult(0, intent);
                    // finish() only schedules the close, so the logging and dismiss after it still
                    // run.
                    finish();
                    Log.e("filterResponse", "" + response);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The loaded choice lists are kept, so the user can adjust and apply again.
                    progressDialog.dismiss();
                    Snackbar.make(txtApplay, "Unable to apply filter, please try again...", Snackbar.LENGTH_LONG).show();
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
            // 20000 ms timeout with 0 retries, so a slow filter request fails once and is not sent
            // again.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

        } else {
            // When offline nothing is posted; the stored picks are kept for another try.
            Snackbar.make(txtApplay, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();

        }
    }

    /**
     * Fetches the filter choices with a GET and fills the four lists through getDataFilter. When
     * offline nothing happens: no message is shown and the lists stay unset.
     */
    private void executeFilterInformation() {
        String url = URLs.GetFilterDatas;
        if (Helper.isNetworkAvailable(FilterSaleCalActivity.this)) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Fetching State Details..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String st) {
                    Log.e("response", "" + st);
                    try {
                        // A body that is not valid JSON is only printed, so getDataFilter is never
                        // reached and the lists keep their earlier state.
                        getDataFilter(new JSONObject(st));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Log.e("raja", error.getMessage() != null ? error.getMessage() : "states error");
                        // A synthetic {"status":"error"} object goes through getDataFilter so the
                        // four lists become empty instead of staying unset; the literal is valid
                        // JSON, so the dismiss below always runs.
                        getDataFilter(new JSONObject("{\"status\": \"error\"}"));
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.error.AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


        }
    }

    /**
     * Shows the choices for one field in a list dialog. The adapter gets the submit button, the
     * dialog, the target field and this activity as its OnItemClick callback, so a pick comes back
     * through onClick(String).
     */
    private void showAlertSaleFilter(ArrayList<SellerPojo_Home> mArrayList, final EditText editText) {
        final Dialog dialogSellerBuyer = new Dialog(mContext);
        dialogSellerBuyer.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be changed once content is added.
        dialogSellerBuyer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View view1 = layoutInflater.inflate(R.layout.communities_alert, null);
        ListView listViewSeller = (ListView) view1.findViewById(R.id.listview_seller);
        final Button btn_cancel = (Button) view1.findViewById(R.id.btn_cancel_alert);
        final Button btn_submit = (Button) view1.findViewById(R.id.btn_submit_alert);


        FilterSaleCalAdapter filterSaleCalAdapter = new FilterSaleCalAdapter((Activity) mContext, mArrayList, btn_submit, dialogSellerBuyer, editText, this);

        listViewSeller.setAdapter(filterSaleCalAdapter);

        dialogSellerBuyer.setContentView(view1);
        dialogSellerBuyer.show();


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();  // Deprecated
        int height = display.getHeight();  // Deprecated
        Log.v("width", width + "");

        // The size is applied after show() and is measured in pixels; e.g. a 1080x1920 display
        // gives 6*1080/7 = 925 by 4*1920/5 = 1536.
        dialogSellerBuyer.getWindow().setLayout(6 * width / 7, 4 * height / 5);
        // Cancel only closes the dialog; it does not remove a value already stored in
        // jsonFilterRequest.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSellerBuyer.dismiss();

            }
        });
    }

    @Override
    public void onClick(String selectedValue) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The "" + prefix stores a null pick as the text "null"; with selectedFilterType
            // "category" and value "Cars" the object gains "category":"Cars".
            jsonFilterRequest.put(selectedFilterType, "" + selectedValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.put returns the same object, so this returns jsonFilterRequest itself with action
     * "1" added, e.g. {"location":"X","action":"1"}.
     */
    private JSONObject framedInputFilter() {
        JSONObject jsonObject = null;
        try {
            jsonObject = jsonFilterRequest.put("action", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jsonFilterRequest", "" + jsonObject);

        return jsonObject;
    }

    /**
     * Rebuilds all four lists empty, then fills them only when "status" equals "Success" ignoring
     * case; any other status leaves them empty.
     */
    private void getDataFilter(JSONObject jsonObjectRes) {
        arrayListFilter_cat = new ArrayList<>();
        arrayListFilter_loc = new ArrayList<>();
        arrayListFilter_selleName = new ArrayList<>();
        arrayListFilter_auctionType = new ArrayList<>();

        String sts = jsonObjectRes.optString("status");

        if (sts.equalsIgnoreCase("Success")) {

            JSONArray categoryJSONArray = jsonObjectRes.optJSONArray("categorys");
            for (int j = 0; j < categoryJSONArray.length(); j++) {
                JSONObject categoryJSOnObject = categoryJSONArray.optJSONObject(j);
                String categoryJSOnObjectOpt = categoryJSOnObject.optString("category");
                // Categories use the same string for both the value and the label.
                SellerPojo_Home moduleLocation = new SellerPojo_Home("" + categoryJSOnObjectOpt, categoryJSOnObjectOpt, false);
                arrayListFilter_cat.add(moduleLocation);
            }

            JSONArray locationJSONArray = jsonObjectRes.optJSONArray("states");
            for (int j = 0; j < locationJSONArray.length(); j++) {
                JSONObject locationJSOnObject = locationJSONArray.optJSONObject(j);
                String locationJSOnObjectOpt = locationJSOnObject.optString("locationState");
                // The location id is read, but the state name is used for both the value and the
                // label.
                String locationJSOnObjectOptID = locationJSOnObject.optString("locationId");
                SellerPojo_Home moduleLocation = new SellerPojo_Home("" + locationJSOnObjectOpt, locationJSOnObjectOpt, false);
                arrayListFilter_loc.add(moduleLocation);
            }

            JSONArray selelrJSONArray = jsonObjectRes.optJSONArray("sellers");
            for (int j = 0; j < selelrJSONArray.length(); j++) {
                JSONObject selellerJSOnObject = selelrJSONArray.optJSONObject(j);
                String sellerJSOnObjectOptID = selellerJSOnObject.optString("sellerId");
                String sellerJSOnObjectOpt = selellerJSOnObject.optString("sellerName");
                SellerPojo_Home moduleSeller = new SellerPojo_Home("" + sellerJSOnObjectOptID, sellerJSOnObjectOpt, false);
                arrayListFilter_selleName.add(moduleSeller);
            }

            JSONArray auctionJSONArray = jsonObjectRes.optJSONArray("auctionTypes");
            for (int j = 0; j < auctionJSONArray.length(); j++) {
                JSONObject actionJSOnObject = auctionJSONArray.optJSONObject(j);
                // The value comes from the "autionType" key as spelled, and the label comes from
                // "eventName".
                String auctionJSOnObjectOptID = actionJSOnObject.optString("autionType");
                String auctionJSOnObjectOpt = actionJSOnObject.optString("eventName");
                SellerPojo_Home moduleSeller = new SellerPojo_Home("" + auctionJSOnObjectOptID, auctionJSOnObjectOpt, false);
                arrayListFilter_auctionType.add(moduleSeller);
            }

        }
    }

    /**
     * Checks the visible field texts, not jsonFilterRequest, and returns true when any one of the
     * four is non-empty.
     */
    private boolean validationFiled() {

        if (etSellerName.getText().toString().isEmpty() && etAuctionType.getText().toString().isEmpty()
                && etCategory.getText().toString().isEmpty() && etLocation.getText().toString().isEmpty()) {
            Helper.showToast(mContext, "Please select any one ");
            return false;
        }
        return true;
    }

    /**
     * Clears the visible texts and the values already put into jsonFilterRequest.
     */
    private void resetFilter() {
        // Replacing the object also drops "action", which framedInputFilter puts back on the next
        // apply.
        jsonFilterRequest = new JSONObject();
        etLocation.setText("");
        etCategory.setText("");
        etAuctionType.setText("");
        etSellerName.setText("");
    }
}
