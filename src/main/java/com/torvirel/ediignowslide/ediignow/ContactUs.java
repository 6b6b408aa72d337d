/*
 * Loads the support contacts with one GET request and lists them by location and mobile number.
 * onCreate prepares the list and then calls executeContactList. That method shows a blocking
 * progress dialog and queues the request. Its success listener parses the body and passes it to
 * getContactList, which builds one map per contact and sets a ContactsAdapter. Both the success
 * and error paths close the dialog.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.ContactsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Support contacts per location, from the same contact list the sale calendar rows show.
 */
public class ContactUs extends AppCompatActivity {
    /**
     * The activity serves as the context for the dialog, the toasts and the adapter.
     */
    Context mContext = this;
    RecyclerView recyclerContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer_contact_details);
        recyclerContacts = findViewById(R.id.recyclerview_contacts);
        // The layout manager is set before any adapter arrives, so the list can lay out as soon as
        // the response sets one.
        recyclerContacts.setLayoutManager(new LinearLayoutManager(mContext));
        findViewById(R.id.closeAlert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fetch starts every time onCreate runs; until it succeeds, the list stays empty.
        executeContactList();
    }

    private void executeContactList() {
        // With no network, no request is made: a toast is shown and the list stays empty.
        if (Helper.isNetworkAvailable(mContext)) {
            final ProgressDialog Dialog = new ProgressDialog(mContext);
            Dialog.setMessage("Fetching  Details..");
            // Non-cancelable, so the screen stays blocked until a response or an error closes the
            // dialog.
            Dialog.setCancelable(false);
            Dialog.show();
            StringRequest request = new StringRequest(Request.Method.GET, URLs.SALCAL_CONTACT_US, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A body that is not JSON, or any exception while building the list, is
                        // only printed; the dismiss below still runs because it is outside the
                        // try.
                        getContactList(new JSONObject(response));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On an error the dialog closes without a message, and the list stays empty.
                    Dialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // These headers go out on a GET that carries no body.
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // 20-second timeout with zero retries, so one timeout or failure goes straight to the
            // error listener; the backoff multiplier has no effect.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The shared queue is obtained with the application context, not the activity.
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(request);
        } else {
            Helper.showToast(mContext, "" + getResources().getString(R.string.check_internet));
        }
    }

    private void getContactList(JSONObject jsonObject) {
        Log.e("ContactList", "" + jsonObject);
        // A false or missing status shows nothing at all, while a true status with any message
        // other than "success" (in any case) shows that message as a toast.
        if (jsonObject.optBoolean("status")) {
            String message = jsonObject.optString("message");
            if (message.equalsIgnoreCase("success")) {
                ArrayList<HashMap<String, String>> listContacts = new ArrayList<>();
                JSONArray arryJsonArray = jsonObject.optJSONArray("response");
                for (int i = 0; i < arryJsonArray.length(); i++) {
                    // optString gives "" for a missing key, so a contact without a location still
                    // gets a row, with that field empty.
                    JSONObject objectJson = arryJsonArray.optJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("location", "" + objectJson.optString("location"));
                    map.put("primaryMobileNo", "" + objectJson.optString("primaryMobileNo"));
                    listContacts.add(map);
                }
                // Each successful response sets a new adapter, which replaces any earlier list.
                recyclerContacts.setAdapter(new ContactsAdapter(mContext, listContacts));
            } else {
                Helper.showToast(mContext, "" + message);
            }
        }
    }
}
