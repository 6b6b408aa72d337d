/*
 * Backs a ListView of sellers with checkboxes, used inside a picker dialog. Checking a row sets
 * the seller's selected flag and appends its id and name to two parallel lists, which are
 * flattened into the comma-joined strings communityNumber and communityName. The submit button
 * wired in getView copies the names into the given EditText, closes the dialog and hands the id
 * string to the OnItemClick callback. filter rebuilds the shown list from a full copy taken at
 * construction. A Volley POST path parses a "requestDetails" array into RequestPermissionPojo
 * items and lists them in a popup.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.torvirel.ediignowslide.adapters.CommunitiesListAdapter;
import com.torvirel.ediignowslide.adapters.RequestPermisionAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.OnItemClick;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;
import com.torvirel.ediignowslide.models.RequestPermissionPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterSaleCalAdapter extends BaseAdapter {
    /**
     * Selected seller ids and names in the order they were checked; entries are added and removed
     * in pairs so the two lists stay parallel.
     */
    ArrayList<String> communityNoList;
    ArrayList<String> communityNameList;
    /**
     * Comma-joined selected ids, e.g. ids 7 then 9 give "7,9"; starts from the sellers already
     * selected.
     */
    public String communityNumber;
    public String communityName;
    CommunitiesListAdapter.customButtonListener customListner;
    LayoutInflater inflater;
    Activity mContext;
    /**
     * The list actually shown; filter clears and refills this same object, so the caller's list
     * changes too.
     */
    private List<SellerPojo_Home> stateList = null;

    /**
     * Full copy taken in the constructor; filter always rebuilds from it, so sellers added to the
     * caller's list later never appear in search results.
     */
    private ArrayList<SellerPojo_Home> arraylist;
    Button btnSubmit;
    Dialog dialog;
    EditText editText;

    private OnItemClick mCallback;

    public FilterSaleCalAdapter(Activity mContext, List<SellerPojo_Home> stateList, Button btnSubmit, Dialog dialog, EditText editText, OnItemClick mCallback) {
        this.mContext = mContext;
        this.stateList = stateList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<SellerPojo_Home>();
        this.arraylist.addAll(stateList);
        communityNoList = new ArrayList<>();
        communityNameList = new ArrayList<>();
        for (SellerPojo_Home seller : stateList) {
            if (seller.isSelected()) {
                communityNoList.add("" + seller.getSellerid());
                communityNameList.add("" + seller.getSeller());
            }
        }
        communityNumber = communityNoList.toString().replace("[", "").replace("]", "").replace(", ", ",");
        communityName = communityNameList.toString().replace("[", "").replace("]", "");

        this.btnSubmit = btnSubmit;
        this.dialog = dialog;
        this.editText = editText;

        this.mCallback = mCallback;
    }


    public class ViewHolder {
        TextView sellerName;
        CheckBox checkBox1;
    }

    @Override
    public int getCount() {
        return stateList.size();
    }

    @Override
    public SellerPojo_Home getItem(int position) {
        return stateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through its ViewHolder tag, then rebinds the text, the check state, a
     * fresh listener and the submit button on every call.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sellerlist_item, null);
            holder.sellerName = (TextView) view.findViewById(R.id.sellerName);
            holder.sellerName.setTextColor(mContext.getResources().getColor(com.payu.payuui.R.color.colorPrimary));

            holder.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);

            holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    final int getPosition = (Integer) compoundButton.getTag();
                    Log.e("id1", "=" + stateList.get(getPosition).getSellerid());
                    stateList.get(getPosition).setSelected(compoundButton.isChecked());


                    if (customListner != null) {
                        customListner.onButtonClickListner(0, stateList.get(position));
                    }
                    if (compoundButton.isChecked()) {
                        communityNoList.add(stateList.get(getPosition).getSellerid());
                        communityNameList.add(stateList.get(getPosition).getSeller());
                    } else {
                        communityNoList.remove(getPosition);
                        communityNameList.remove(getPosition);
                    }
                    communityNumber = communityNoList.toString();
                    communityName = communityNameList.toString().replace("[", "").replace("]", "");
                }
            });

            // The holder goes in the default tag, which is the one read back when the row is
            // recycled.
            view.setTag(R.id.checkBox1, holder.checkBox1);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The checkbox carries its current position so the listener finds the right seller even
        // after the row is reused for another item.
        holder.checkBox1.setTag(position);
        // Set the results into TextViews
        holder.sellerName.setText(stateList.get(position).getSeller());
        // Restores the check state from the seller's own flag so a recycled row does not keep
        // another seller's tick.
        holder.checkBox1.setOnCheckedChangeListener(null);
        holder.checkBox1.setChecked(stateList.get(position).isSelected());
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    // Reads the position from the tag set above rather than the captured one, so
                    // it follows the row's current seller.
                    final int getPosition = (Integer) compoundButton.getTag();
                    Log.e("id2", "=" + stateList.get(getPosition).getSellerid());
                    stateList.get(getPosition).setSelected(compoundButton.isChecked());

                    if (customListner != null) {
                        Log.e("Positi==n", position + " = = " + stateList.get(position).getSeller());
                        customListner.onButtonClickListner(0, stateList.get(position));
                    }
                    if (compoundButton.isChecked()) {
                        // Checking appends id and name as strings; e.g. seller id 7 is stored as
                        // "7".
                        communityNoList.add("" + stateList.get(getPosition).getSellerid());
                        communityNameList.add("" + stateList.get(getPosition).getSeller());
                    } else {
                        if (communityNoList.size() > 0) {
                            // Removes by value with List.remove(Object), so only the first equal
                            // entry goes; two sellers with the same name lose one name entry.
                            communityNoList.remove("" + stateList.get(getPosition).getSellerid());
                            communityNameList.remove("" + stateList.get(getPosition).getSeller());
                        }
                    }
                    // Flattens the list text, e.g. "[7, 9]" becomes "7,9"; names keep the ", "
                    // separator, e.g. "A, B".
                    communityNumber = communityNoList.toString().replace("[", "").replace("]", "").replace(", ", ",");
                    Log.e("communityNumber", "" + communityNumber);
                    communityName = communityNameList.toString().replace("[", "").replace("]", "");
                    Log.e("communityName", "" + communityName);

                } catch (NullPointerException e) {
                    Log.e("Exception Communities", "nulpoiunt");
                }
            }

        });


        // Set again on each getView call; all listeners read the same shared fields, so the last
        // one set behaves like any other.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requires at least one selected id; unchecking everything leaves an empty string,
                // which falls through to the toast.
                if (communityNumber != null && !communityNumber.isEmpty() && !communityNumber.equalsIgnoreCase("[]")) {

                    editText.setText(communityName);

                    dialog.dismiss();

                    // The callback gets the comma-joined ids only after the EditText is filled and
                    // the dialog is closed.
                    mCallback.onClick(communityNumber);

                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.tst_select_commu), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Accepts CommunitiesListAdapter's listener type; every checkbox change calls it with index 0
     * and a seller.
     */
    public void setCustomButtonListner(CommunitiesListAdapter.customButtonListener listner) {

        this.customListner = listner;
    }

    public interface customButtonListener {
        public void onButtonClickListner(int position, SellerPojo_Home value);

    }

    // Filters the seller list by name
    public void filter(String charText) {
        // Lowercases both query and seller names with the default locale for a case-insensitive
        // substring match, e.g. "ab" matches "Abc Motors".
        charText = charText.toLowerCase(Locale.getDefault());
        stateList.clear();
        // An empty query restores every seller from the full copy.
        if (charText.length() == 0) {
            stateList.addAll(arraylist);
        } else {
            for (SellerPojo_Home wp : arraylist) {
                if (wp.getSeller().toLowerCase(Locale.getDefault()).contains(charText)) {
                    stateList.add(wp);
                }
            }
        }
        // Redraws the ListView from the refilled list.
        notifyDataSetChanged();
    }


    /*

    Call api request-permission

     */

    private void executeServerReqForPermision(String url, JSONObject jsonObject) {

        // Without a network connection only a toast appears and no request is sent.
        if (Helper.isNetworkAvailable(mContext)) {
            // This local progress dialog is separate from the picker dialog field named dialog.
            final ProgressDialog Dialog = new ProgressDialog(mContext);
            String loading = "Loading data from server...";

            Dialog.setMessage(loading);
            Dialog.setCancelable(false);
            Dialog.show();

            // Posts the given JSON body; a response goes to getData and then the progress dialog
            // closes.
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    getData(response);

                    Dialog.dismiss();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    try {
                        // A failure is turned into {"status":"error"} so getData takes its
                        // non-success path.
                        JSONObject jsonObjectError = new JSONObject("{\"status\": \"error\"}");
                        getData(jsonObjectError);

                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // 20-second timeout with zero retries, so a failed request reaches the error listener
            // once.
            req.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queues through the application context so the request queue does not hold the
            // activity.
            MyVolley.getInstance(mContext.getApplicationContext()).addToRequestQueue(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    private JSONObject framedInput_requestPermission() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every key gets the same communityNumber text, and "" + turns a null value into
            // "null".
            jsonObject.put("category", "" + communityNumber);
            jsonObject.put("auctionType", "" + communityNumber);
            jsonObject.put("sellerId", "" + communityNumber);
            jsonObject.put("location", "" + communityNumber);
            Log.e("community request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject;
    }

    public void getData(JSONObject obj) {
        try {
            // Only a status of "SUCCESS" in any letter case builds the list; a missing status or
            // requestDetails key throws JSONException, handled below by closing the picker dialog.
            if (obj.getString("status").equalsIgnoreCase("SUCCESS")) {

                List<RequestPermissionPojo> requestPermissionPojoList = new ArrayList<>();
                for (int i = 0; i < obj.getJSONArray("requestDetails").length(); i++) {
                    String contactName = "NA";
                    String mailId = "NA";
                    String locationRegion = "NA";
                    String mobile_no = "NA";

                    if (obj.getJSONArray("requestDetails").getJSONObject(i).has("contactName")) {
                        contactName = obj.getJSONArray("requestDetails").getJSONObject(i).getString("contactName");
                    }
                    if (obj.getJSONArray("requestDetails").getJSONObject(i).has("mailId")) {
                        mailId = obj.getJSONArray("requestDetails").getJSONObject(i).getString("mailId");
                    }
                    if (obj.getJSONArray("requestDetails").getJSONObject(i).has("locationRegion")) {
                        locationRegion = obj.getJSONArray("requestDetails").getJSONObject(i).getString("locationRegion");
                    }
                    if (obj.getJSONArray("requestDetails").getJSONObject(i).has("mobile_no")) {
                        mobile_no = obj.getJSONArray("requestDetails").getJSONObject(i).getString("mobile_no");
                    }
                    // One entry per element of requestDetails, in array order.
                    requestPermissionPojoList.add(new RequestPermissionPojo(contactName, mailId, locationRegion, mobile_no));
                }

                // Closes the picker dialog before the popup opens.
                if (dialog != null) {
                    dialog.dismiss();
                }
                callOrPopupNumber(requestPermissionPojoList);

            }
        } catch (JSONException e) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void callOrPopupNumber(List<RequestPermissionPojo> requestPermissionPojoList) {

        final Dialog dialog = new Dialog(mContext);
        // requestWindowFeature must run before setContentView below, or Android throws.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.permision_alert, null);
        RecyclerView rec_alert = (RecyclerView) v.findViewById(R.id.rec_list_permision);
        Button btn_request = (Button) v.findViewById(R.id.btn_request_permision_call);
        rec_alert.setLayoutManager(new LinearLayoutManager(mContext));
        // The row adapter receives this popup dialog so a row can close it.
        rec_alert.setAdapter(new RequestPermisionAdapter(mContext, requestPermissionPojoList, dialog));
        dialog.setContentView(v);
        dialog.show();

        // The request button only closes the popup.
        btn_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }


}
