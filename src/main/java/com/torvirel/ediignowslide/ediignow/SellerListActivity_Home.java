/*
 * Lets the user pick sellers from the server's seller master, pre-checking ids saved from an
 * earlier pick, and returns the choice to the caller. onCreate loads the saved ids through Helper,
 * wires the three buttons to onClick and starts the request. The raw response string is wrapped in
 * a status/data object and handed to getData, which builds the seller list, binds
 * SellerListAdapter_Home and attaches the search filter. onClick then either clears the saved
 * selection or saves the deduplicated checked ids, sets result code 1122 and finishes.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.AsyncReuse;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.adapters.SellerListAdapter_Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerListActivity_Home extends Activity implements View.OnClickListener, SellerListAdapter_Home.customButtonListener {

    TextView cencels_sellermain_btn, apply_sellermain_btn, seller_clearall_tv;
    SellerListAdapter_Home adapter;
    /**
     * Filled by getData and read by the apply and clear-all branches; each seller's selected flag
     * holds its selection state.
     */
    ArrayList<SellerPojo_Home> sellerlist = new ArrayList<>();
    ArrayList<String> arl_selectedsellers = new ArrayList<>();
    ListView sellerlist_sellermain_lv;
    EditText search_sellerlist_et;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Ids saved from a previous selection, read once in onCreate and used both to pre-check rows
     * and when clearing the saved selection.
     */
    ArrayList<String> sellerList_checked;
    /**
     * Set by the clear-all button; while true, apply skips the per-seller checks and returns an
     * empty result.
     */
    boolean isSelectedAll = false;

    private AsyncReuse requestServer;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_seller_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SellerListActivity_Home.this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        sellerList_checked = Helper.getSellerList(this);

        cencels_sellermain_btn = findViewById(R.id.cencels_sellermain_btn);
        cencels_sellermain_btn.setOnClickListener(this);
        apply_sellermain_btn = findViewById(R.id.applys_sellermain_btn);
        apply_sellermain_btn.setOnClickListener(this);
        sellerlist_sellermain_lv = findViewById(R.id.sellerlist_sellermain_lv);
        seller_clearall_tv = findViewById(R.id.seller_clearall_tv);
        seller_clearall_tv.setOnClickListener(this);
        executeServerReq(URLs.SELLERMASTER_URL, new JSONObject());
    }

    private void executeServerReq(String url, JSONObject object) {
        // When offline nothing is requested and no message is shown, so the list stays empty.
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();

            Log.e("Url", "=" + URLs.SELLERMASTER_URL);

            // A StringRequest is used so the body, expected to be a JSON array, reaches getData as
            // text; no request body is sent.
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URLs.SELLERMASTER_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            JSONObject obj = new JSONObject();
                            try {
                                // Wraps the raw text in a status/data envelope so getData can
                                // treat the success and error paths alike; "SUCCESS" matches
                                // because getData compares case-insensitively.
                                obj.put("status", "SUCCESS");
                                obj.put("data", response);
                                getData(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This call is outside the try, so the dialog is dismissed even when
                            // building the envelope or parsing throws.
                            Dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // An error becomes status "error", which getData answers with the
                                // admin message.
                                getData(new JSONObject("{\"status\": \"error\"}"));
                                Dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            jsonObjectRequest.setRetryPolicy(
                    new DefaultRetryPolicy(20 * 1000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to volley request queue
            MyVolley.getInstance(this).addToRequestQueue(jsonObjectRequest);

        }
    }

    public void getData(JSONObject jsonObj) {
        try {
            // optString returns an empty string when the key is missing, so a missing status
            // reaches the else branch instead of throwing.
            if (jsonObj.optString("status").equalsIgnoreCase("success")) {

                // The data string must be a JSON array of objects; anything else throws and is
                // caught below without a message.
                JSONArray jArr = new JSONArray(jsonObj.getString("data"));
                Log.e("here", "----------------" + jArr.toString());

                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject obj = new JSONObject(jArr.get(i).toString());
                    SellerPojo_Home sellerListPOJO = new SellerPojo_Home(obj.getString("sellerId"), obj.getString("sellerName"), false);
                    // Appends to the field, so the list keeps sellers from every call of getData.
                    sellerlist.add(sellerListPOJO);
                    // Pre-select sellers saved from an earlier selection
                    if (sellerList_checked != null && sellerList_checked.size() > 0) {
                        for (int j = 0; j < sellerList_checked.size(); j++) {
                            String selerId = sellerList_checked.get(j);
                            // Ids compare case-insensitively; e.g. a saved "s01" checks a seller
                            // whose id is "S01".
                            if (selerId.equalsIgnoreCase(obj.getString("sellerId"))) {
                                sellerListPOJO.setSelected(true);
                            }
                        }
                    }
                }

                // The adapter and search box are set up only after a successful load, so typing
                // before that does no filtering.
                adapter = new SellerListAdapter_Home(this, sellerlist);
                adapter.setCustomButtonListner(this);
                sellerlist_sellermain_lv.setAdapter(adapter);

                search_sellerlist_et = findViewById(R.id.search_sellerlist_et);
                search_sellerlist_et.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Lowercases the query with the device locale before passing it to the
                        // adapter's filter; notifyDataSetChanged then redraws the rows.
                        String text = search_sellerlist_et.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                        adapter.notifyDataSetChanged();
                    }
                });

            } else {
                Snackbar.make(cencels_sellermain_btn, "Kindly Check App Admin...", Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cencels_sellermain_btn:
                // Passes the previously saved ids to Helper.clearSellerSelection and closes
                // without setResult, so the caller sees the default cancelled result.
                Helper.clearSellerSelection(this, sellerList_checked);
                finish();
                break;
            case R.id.applys_sellermain_btn:
                ArrayList<String> arl = new ArrayList<>();
                // After clear-all, apply clears the saved selection and returns code 1122 with no
                // extras.
                if (isSelectedAll) {
                    Helper.clearSellerSelection(this, sellerList_checked);
                    Intent intent = new Intent();
                    setResult(1122, intent);
                } else {
                    // The selected ids are rebuilt from the sellers' flags here, so the list
                    // matches the checkboxes at the moment of apply.
                    arl_selectedsellers.clear();
                    ArrayList<String> arlNon = new ArrayList<>();
                    for (int i = 0; i < sellerlist.size(); i++) {
                        SellerPojo_Home sellerListPojo_home = sellerlist.get(i);
                        if (sellerListPojo_home.isSelected()) {
                            arl_selectedsellers.add(sellerListPojo_home.getSellerid());
                        } else {
                            arlNon.add(sellerListPojo_home.getSellerid());
                        }
                    }
                    // True when no seller is checked, including when the list is empty (0 equals
                    // 0); the saved selection is then cleared and an intent with no extras is
                    // returned.
                    if (arlNon.size() == sellerlist.size()) {
                        Helper.clearSellerSelection(this, sellerList_checked);
                        Intent intent = new Intent();
                        setResult(1122, intent);
                    } else if (arl_selectedsellers.size() > 0) {
                        // The cast holds because getUniqueList builds an ArrayList. The
                        // deduplicated list is both stored through Helper and returned under
                        // "array_list".
                        arl = (ArrayList<String>) getUniqueList(arl_selectedsellers);
                        Helper.clearSellerSelection(this, arl);
                        Helper.saveSelectedSellers(this, arl);
                        Intent intent = new Intent();
                        intent.putExtra("array_list", arl);
                        setResult(1122, intent);
                        Log.e("arl_selectedsellers", "" + arl.size());
                    }
                    Log.e("arl_selectedsellersHome", "" + arl.size());
                }
                finish();

                break;
            case R.id.seller_clearall_tv:
                // Unchecks every loaded seller and clears the saved selection immediately, before
                // apply is pressed.
                isSelectedAll = true;
                Helper.clearSellerSelection(this, sellerList_checked);
                for (int i = 0; i < sellerlist.size(); i++) {
                    SellerPojo_Home sellerListPOJO = sellerlist.get(i);
                    sellerListPOJO.setSelected(false);
                }
                // The adapter is null when the list never loaded, e.g. after a failed request.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onButtonClickListner(int position, SellerPojo_Home sellerList) {
        if (sellerList.isSelected()) {
            arl_selectedsellers.add(sellerList.getSellerid());
        }

    }

    /**
     * Case-insensitive deduplication that keeps the first spelling seen, e.g. ["A","a","B"] gives
     * ["A","B"]. The list must be non-empty, since its first element is added unconditionally; the
     * apply branch only calls this when at least one id is selected.
     */
    private List<String> getUniqueList(List<String> receivedlist) {
        List<String> unique = new ArrayList<>();
        unique.add(receivedlist.get(0));
        // Starts at index 0 even though that element is already present; it is found and skipped.
        for (int i = 0; i < receivedlist.size(); i++) {
            boolean found = false;
            for (String s : unique) {
                System.out.println(s);
                if (s.equalsIgnoreCase(receivedlist.get(i))) {
                    found = true;
                }
            }
            if (!found) {
                unique.add(receivedlist.get(i));
            }
        }
        return unique;
    }

}
