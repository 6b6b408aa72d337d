/*
 * Shows a checkable list of sellers (communities) and sends a permission request for the checked
 * ones. getView binds each row. On every checkbox toggle it updates the item's selected flag and
 * two running lists of quoted ids and names, then rebuilds the public strings communityNumber and
 * communityName from them. The submit button passed in is wired inside getView, so it only
 * responds once at least one row has been bound. Pressing it with a non-empty selection builds a
 * JSON body in framedInput_requestPermission and posts it through executeServerReqForPermision,
 * whose success and error paths both end in getData. filter narrows the shown list against a full
 * copy taken at construction.
 */
package com.torvirel.ediignowslide.adapters;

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
import com.torvirel.ediignowslide.Helper.URLs;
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

public class CommunitiesListAdapter extends BaseAdapter {

    Activity mContext;
    /**
     * Comma-joined selections rebuilt after every toggle; both stay null until the first checkbox
     * change, and the submit handler checks communityNumber before sending.
     */
    public String communityName,communityNumber;
    String permissionType_loc;
    LayoutInflater inflater;
    /**
     * The caller's own list, which the adapter displays; filter clears and refills it in place, so
     * the caller sees the narrowed list too.
     */
    private List<SellerPojo_Home> stateList = null;
    /**
     * Copy of every item taken at construction; filter always searches this list, so an empty
     * query can restore all items.
     */
    private ArrayList<SellerPojo_Home> arraylist;
    /**
     * Running selections in toggle order; ids are stored wrapped in single quotes so the joined
     * text reads like ['12','15'].
     */
    ArrayList<String> communityNoList,communityNameList;
    customButtonListener customListner;
    Button btnSubmit;
    /**
     * Dialog supplied by the caller, dismissed once the server answers or the request fails.
     */
    Dialog dialog;

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes when filter reorders or
        // narrows the list.
        return position;
    }


    /**
     * Caches a row's views so a recycled row skips findViewById; it is stored as the row view's
     * tag.
     */
    public class ViewHolder {

        TextView sellerName;
        CheckBox checkBox1;

    }


    public CommunitiesListAdapter(Activity context,
                             List<SellerPojo_Home> stateList, Button btnSubmit, String permissionType_loc, Dialog dialog)
    {
        mContext = context;
        this.stateList = stateList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<SellerPojo_Home>();
        // Copies references, not items, so a selected flag set through stateList is also seen in
        // arraylist and survives filtering.
        this.arraylist.addAll(stateList);

        communityNoList = new ArrayList<>();
        communityNameList = new ArrayList<>();

        this.btnSubmit = btnSubmit;
        this.permissionType_loc = permissionType_loc;
        this.dialog = dialog;
    }

    public interface customButtonListener {
        public void onButtonClickListner(int position, SellerPojo_Home value);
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
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sellerlist_item, null);
            // Locate the TextView in sellerlist_item.xml
            holder.sellerName = (TextView) view.findViewById(R.id.sellerName);
            holder.sellerName.setTextColor(mContext.getResources().getColor(com.payu.payuui.R.color.colorPrimary));
            // Locate the CheckBox in sellerlist_item.xml

            holder.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
            // Replaced by the listener set after binding below, so only that later listener runs
            // when the user toggles a box.
            holder.checkBox1.setOnCheckedChangeListener
                    (new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                            // The position comes from the checkbox tag, which every bind resets,
                            // so it points at the row currently shown.
                            int getPosition = (Integer) compoundButton.getTag();
                            Log.e("id1", "=" + stateList.get(getPosition).getSellerid());
                            stateList.get(getPosition).setSelected(compoundButton.isChecked());

                            if (customListner != null) {
                                customListner.onButtonClickListner(0, stateList.get(position));

                            }

                        }
                    });
            view.setTag(R.id.checkBox1, holder.checkBox1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.checkBox1.setTag(position);
        holder.sellerName.setText(stateList.get(position).getSeller());
        // The listener from an earlier bind is detached before setChecked, so restoring the stored
        // state does not touch the selection lists.
        holder.checkBox1.setOnCheckedChangeListener(null);
        holder.checkBox1.setChecked(stateList.get(position).isSelected());

        // Set on every bind and replaces any earlier listener; it keeps the item flag, the
        // selection lists and the joined strings in step with the checkbox.
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                try {

                    int getPosition = (Integer) compoundButton.getTag();
                    Log.e("id2", "=" + stateList.get(getPosition).getSellerid());
                    // The stored flag is what later binds restore through setChecked when the row
                    // scrolls back into view.
                    stateList.get(getPosition).setSelected(compoundButton.isChecked());

                    if (customListner != null) {
                        Log.e("Positi==n", position + " = = " + stateList.get(position).getSeller());
                        // The callback receives 0 and the item at the position captured when this
                        // listener was created, not the tag position.
                        customListner.onButtonClickListner(0, stateList.get(position));

                    }

                    if (compoundButton.isChecked()) {
                        // Example: checking ids 12 then 15 gives the entries '12' and '15', which
                        // the join below turns into ['12','15'].
                        communityNoList.add("'"+stateList.get(getPosition).getSellerid()+"'");
                        communityNameList.add(""+stateList.get(getPosition).getSeller());

                    }else {
                        // remove drops only the first equal entry; the size check skips the lookup
                        // when nothing is selected.
                        if (communityNoList.size()>0){
                            communityNoList.remove("'"+stateList.get(getPosition).getSellerid()+"'");
                            communityNameList.remove(""+stateList.get(getPosition).getSeller());
                        }
                    }

                    // List.toString gives ['12', '15']; removing the space after each comma leaves
                    // ['12','15']. With nothing selected the result is [], which submit rejects.
                    communityNumber = communityNoList.toString();
                    communityNumber = communityNumber.replace(", ", ",");
                    Log.e("communityNumber", ""+communityNumber);

                    // Names lose their brackets: A and B become [A, B] and then A,B. Brackets or
                    // comma-spaces inside a name are stripped as well.
                    communityName = communityNameList.toString();
                    communityName = communityName.replace("[","");
                    communityName = communityName.replace("]","");
                    communityName = communityName.replace(", ", ",");
                    Log.e("communityName", ""+communityName);


                } catch (NullPointerException e) {
                    Log.e("Exception Communities", "nulpoiunt");

                }

            }


        });



        // Reassigned on every bind; each handler reads only adapter fields, so whichever row set
        // it last makes no difference.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Null, empty, and [] (every id unchecked again) all count as no selection, and
               // only a toast is shown.
               if (!(communityNumber == null) && !communityNumber.isEmpty()&& !communityNumber.equalsIgnoreCase("[]")){

                    Log.e("buyyerID", ""+Helper.getPreferences("userId", mContext) );
                    Log.e("state", ""+Helper.getPreferences("location", mContext) );
                    Log.e("mobile", ""+Helper.getPreferences("mobno", mContext) );
                    Log.e("permissionType", ""+permissionType_loc );
                    Log.e("communityNumber", ""+ communityNumber);
                    Log.e("communityName", ""+ communityName);

                    executeServerReqForPermision(URLs.REQ_PERMISSION,framedInput_requestPermission());


                }else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.tst_select_commu), Toast.LENGTH_SHORT).show();
                }




            }
        });

        return view;
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    // Filters the list by seller name
    public void filter(String charText) {
        // Example: typing NOR becomes nor and matches North Yard; an empty query restores every
        // item.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the caller's list itself, then refills it from arraylist; notifyDataSetChanged
        // redraws the rows.
        stateList.clear();
        if (charText.length() == 0) {
            stateList.addAll(arraylist);
        } else {
            for (SellerPojo_Home wp : arraylist) {
                if (wp.getSeller().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    stateList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    //execute service call
    private void executeServerReqForPermision(String url, JSONObject jsonObject) {
        //Checking Internet Is available or not
        if (Helper.isNetworkAvailable(mContext)) {
            // Initialize a new Progress Dialog Object
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            // Progress Dialog Message
            progressDialog.setMessage("Loading data from server...");
            // Progress Dialog Not Cancelable
            progressDialog.setCancelable(false);
            // Display the Progress Dialog
            progressDialog.show();
            // POSTs the JSON body. Both outcomes pass through getData, so the caller's dialog is
            // handled in one place; the non-cancelable progress dialog is dismissed after getData
            // returns.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                getData(response);

                                // Dismiss Dialog
                                progressDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path dismisses the caller's dialog and then feeds getData a
                        // status of error, which takes its non-FAILURE branch.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject json = new JSONObject("{\"status\": \"error\"}");
                            json.put("exception", mContext.getString(R.string.could_not_receive_data));
                            getData(json);
                            progressDialog.dismiss();
                        }catch (JSONException j){j.printStackTrace();}

                    }
                }) {
                /*************************************************************************************
                 * Passing some request headers
                 ***********************************************************************************/
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            /***************************************************************************************
             * Set retry policy: 20 s timeout, no retries
             **************************************************************************************/
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(mContext.getApplicationContext()).addToRequestQueue(request);
        } else {
            // Without a network the request is never sent and no progress dialog appears.
            Toast.makeText(mContext.getApplicationContext(),
                    "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the request body from stored preferences and the current selection strings.
     * communityNoArray is sent as a string such as ['12','15'], not as a JSON array. The "" +
     * prefix turns a null value into the text null.
     */
    private JSONObject framedInput_requestPermission() {
        JSONObject jsonValues = new JSONObject();
        Log.e("buyyerID", ""+Helper.getPreferences("userId", mContext) );
        Log.e("state", ""+Helper.getPreferences("location", mContext) );
        Log.e("mobile", ""+Helper.getPreferences("mobno", mContext) );
        Log.e("permissionType", "2" );
        Log.e("communityNumber", ""+ communityNumber);
        Log.e("communityName", ""+ communityName);

        try {
            jsonValues.put("buyerId",""+Helper.getPreferences("userId", mContext));
            jsonValues.put("state",""+Helper.getPreferences("location", mContext));
            jsonValues.put("mobile_no",""+Helper.getPreferences("mobno", mContext));
            jsonValues.put("permissionType",""+permissionType_loc);
            jsonValues.put("communityNoArray",""+communityNumber);
            jsonValues.put("community_name",""+communityName);

            Log.e("community request", ""+jsonValues.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonValues;
    }

    /* Handles the permission request response */
    public void getData(JSONObject jsonObjectRes){
        // A status of FAILURE, in any case, is read as a list under requestDetails. Each entry
        // fills a RequestPermissionPojo; a field the entry lacks keeps the previous entry's value,
        // or NA for the first entry. Any other status shows the response's exception text in an
        // alert. A missing status or requestDetails throws JSONException, and that handler only
        // closes the dialog.
        try {
            //check for failure (if status is failure) condition
            if (jsonObjectRes.getString("status").equalsIgnoreCase("FAILURE")) {
                Log.e("jsonObjectRes", "" + jsonObjectRes);
                List<RequestPermissionPojo> arl_reqpermission = new ArrayList<>();

                String contactName = "NA";
                String mailId = "NA";
                String locationRegion = "NA";
                String mobile_no = "NA";

                for (int i = 0; i < jsonObjectRes.getJSONArray("requestDetails").length(); i++) {


                    if (jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).has("contactName")) {
                        contactName = jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).getString("contactName");
                    }

                    if (jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).has("mailId")) {
                        mailId = jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).getString("mailId");
                    }

                    if (jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).has("locationRegion")) {
                        locationRegion = jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).getString("locationRegion");
                    }
                    if (jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).has("mobile_no")) {
                        mobile_no = jsonObjectRes.getJSONArray("requestDetails").getJSONObject(i).getString("mobile_no");
                    }
                    arl_reqpermission.add(new RequestPermissionPojo(contactName,mailId,locationRegion,mobile_no));

                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                callOrPopupNumber(arl_reqpermission, jsonObjectRes.optString("exception"));

            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Helper.displayAlert(mContext, jsonObjectRes.optString("exception"));

            }
        } catch (JSONException jsonException) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
    /**
     * Shows a title-less dialog with a message and a list of contacts. The new dialog is passed to
     * RequestPermisionAdapter so that picking a number closes it, and this layout's own call
     * button only dismisses it.
     */
    private void callOrPopupNumber(List<RequestPermissionPojo> arl_getrequestpermission, String msg){

        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.permision_alert, null);
        RecyclerView rcv_permision = (RecyclerView) view.findViewById(R.id.rec_list_permision);
        Button callBtn = (Button) view.findViewById(R.id.btn_request_permision_call);

        TextView txt_permision = (TextView) view.findViewById(R.id.txt_permision);
        txt_permision.setText(msg);

        rcv_permision.setLayoutManager(new LinearLayoutManager(mContext));
        rcv_permision.setAdapter(new RequestPermisionAdapter(mContext,arl_getrequestpermission,dialog));
        dialog.setContentView(view);
        dialog.show();

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dialog.dismiss();
            }
        });
    }
}
