/*
 * Shows the seller master as a checkbox list and returns the chosen seller ids to the activity
 * that started it. onCreate posts an empty JSON body to the seller-master URL. Both the success
 * and error callbacks go through getData, which either builds the list and binds it through the
 * inner adapter or shows a message. Checkbox clicks write into the seller objects held by the
 * adapter, and the apply button later reads those flags to build the result intent, so apply can
 * only return ids once a list has loaded.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.torvirel.ediignowslide.Helper.AsyncReuse;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerListActivity extends Activity {

    TextView myButton, cancelButton;
    /**
     * Null until a successful load calls displayListView; the apply handler uses this to tell that
     * no list was shown.
     */
    SellerListAdapter dataAdapter = null;
    private AsyncReuse requestServer;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_seller_list);
        myButton = findViewById(R.id.apply_sellermain_btn);
        cancelButton = findViewById(R.id.cencel_sellermain_btn);
        // The request runs asynchronously, so the button handlers are wired before any data has
        // arrived.
        executeServerReq(URLs.SELLERMASTER_URL, new JSONObject());
        checkButtonClick();
    }

    private void executeServerReq(String url, JSONObject object) {
        if (Helper.isNetworkAvailable(this)) {
            // The dialog is non-cancelable, so the user cannot interact with the screen until one
            // of the two callbacks dismisses it.
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading Seller master...");
            Dialog.setCancelable(false);
            Dialog.show();
            Log.e("raja", url);
            Log.e("raja", object.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url, object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            getData(response);
                            Dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // Turns a network failure into a status-error object, so getData
                                // shows the same admin message as for a bad server reply.
                                getData(new JSONObject("{\"status\": \"error\"}"));
                                // dismiss sits inside the try and runs after getData, because that
                                // literal parses without error.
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
            // A 20-second timeout with zero retries: a request that times out goes straight to the
            // error listener.
            jsonObjectRequest.setRetryPolicy(
                    new DefaultRetryPolicy(20 * 1000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to volley request queue
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

        } else {
            // No request is sent when offline, and the progress dialog is never shown in this
            // branch.
            Snackbar.make(myButton, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }
    }

    public void getData(JSONObject jsonObj) {
        try {
            // getString throws JSONException when "status" is missing. The catch below then
            // shows the admin message, and no list is shown.
            if (jsonObj.getString("status").equals("success")) {
                JSONArray jArr = new JSONArray(jsonObj.toString());
                Log.e("here", "----------------" + jArr.toString());
                ArrayList<SellerListPOJO> sellerlist = new ArrayList<>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject obj = new JSONObject(jArr.get(i).toString());
                    // Each element must carry both sellerId and sellerName, or the missing key
                    // throws and falls through to the catch; every seller starts unselected.
                    SellerListPOJO sellerListPOJO = new SellerListPOJO(obj.getString("sellerId"), obj.getString("sellerName"), false);
                    sellerlist.add(sellerListPOJO);
                }
                displayListView(sellerlist);
            } else {
                Snackbar.make(myButton, "Kindly Check App Admin...", Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Snackbar.make(myButton, "Kindly Check App Admin...", Snackbar.LENGTH_LONG).show();
        }
    }

    private void checkButtonClick() {
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null adapter means nothing loaded, so the screen closes without calling
                // setResult and the caller gets the default cancelled result.
                if (dataAdapter == null) {
                    finish();
                    return;
                }
                ArrayList<SellerListPOJO> sellerList = dataAdapter.sellerList;
                ArrayList<String> arl = new ArrayList<>();
                for (int i = 0; i < sellerList.size(); i++) {
                    SellerListPOJO sellers = sellerList.get(i);
                    // setResult is called again for each selected seller with the list gathered so
                    // far, so the last call carries every selected id; e.g. with sellers 2 and 5
                    // selected the final extra is [id2, id5]. With none selected, no result is
                    // set.
                    if (sellers.isSelected()) {
                        arl.add(sellers.getSellerId());
                        Intent intent = new Intent();
                        intent.putExtra("array_list", arl);
                        setResult(1122, intent);

                    }
                }
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result.
                finish();
            }
        });
    }

    private void displayListView(ArrayList<SellerListPOJO> sellerlist) {
        // Replaces any earlier adapter, so apply reads whatever list was bound last.
        dataAdapter = new SellerListAdapter(this, R.layout.sellerlistactivity_item, sellerlist);
        ListView listView = findViewById(R.id.sellerlist_sellermain_lv);
        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                SellerListPOJO country = (SellerListPOJO) parent.getItemAtPosition(position);
            }
        });
    }


    /**
     * Binds each seller to a row with a name and a checkbox. Selection state is kept in the seller
     * objects rather than in the views, because views are recycled while scrolling.
     */
    public class SellerListAdapter extends ArrayAdapter<SellerListPOJO> {

        private ArrayList<SellerListPOJO> sellerList = new ArrayList<>();
        Context context;

        public SellerListAdapter(Context context, int textViewResourceId, ArrayList<SellerListPOJO> sellerList) {
            super(context, textViewResourceId, sellerList);
            // Copies the references into its own list; the seller objects are shared with the list
            // passed in, so flag changes are visible through both.
            this.sellerList.addAll(sellerList);
            this.context = context;
        }

        private class ViewHolder {
            TextView sellerName_activity;
            CheckBox selected;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;

            // Inflation, view lookup and the click listener are set up once per new row view;
            // recycled views reuse the holder cached in the tag.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.sellerlistactivity_item, null);

                holder = new ViewHolder();
                holder.sellerName_activity = convertView.findViewById(R.id.sellerName_activity);
                holder.selected = convertView.findViewById(R.id.checkBox1_activity);
                convertView.setTag(holder);

                // The listener reads its seller from the checkbox tag instead of capturing one,
                // because the same view is later rebound to other positions.
                holder.selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        SellerListPOJO country = (SellerListPOJO) cb.getTag();
                        country.setSelected(cb.isChecked());
                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SellerListPOJO country = sellerList.get(position);
            holder.sellerName_activity.setText(country.getSellerName());
            // Resetting the checked state from the model on every bind stops a recycled checkbox
            // from showing the previous row's state.
            holder.selected.setChecked(country.isSelected());
            // The tag is updated on each bind, so the click listener always edits the seller
            // currently shown in this row.
            holder.selected.setTag(country);

            return convertView;
        }
    }

}
