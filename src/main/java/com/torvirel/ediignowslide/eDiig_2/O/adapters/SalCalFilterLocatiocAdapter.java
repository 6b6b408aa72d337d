/*
 * Adapter for a multi-select, searchable list of locations shown in a dialog, with one checkbox
 * row per LocationPOJO. Checkbox taps set the row's selection flag and keep parallel id and name
 * lists, which are joined into comma strings after each change. The submit button, attached from
 * getView, writes the names into txtLocation, closes the dialog and passes both the joined ids and
 * a de-duplicated list of selected ids through FragmentCommunication. filter() narrows the shown
 * rows from a full copy kept at construction. A Volley request path with getData and a popup
 * helper handle permission-request replies.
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
import com.torvirel.ediignowslide.adapters.RequestPermisionAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FragmentCommunication;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.Filtered_SaleCalendar_LiveEvents;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.LocationPOJO;
import com.torvirel.ediignowslide.models.RequestPermissionPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SalCalFilterLocatiocAdapter extends BaseAdapter {
     Activity mContext;
    LayoutInflater inflater;
    private List<LocationPOJO> stateList = null;
    /**
     * Full copy taken at construction holding the same LocationPOJO objects, so filter() can
     * rebuild stateList after clearing it and selection flags survive filtering.
     */
    private ArrayList<LocationPOJO> arraylist;
    customButtonListener customListner;

    /**
     * Parallel lists of ids and names of checked rows in tap order; they are joined into
     * communityNumber and communityName after every change.
     */
    ArrayList<String> communityNameList;
    ArrayList<String> communityNoList;
    /**
     * Comma-joined ids without spaces, so ids 12 and 15 give 12,15; submit goes ahead only when
     * this is non-empty.
     */
    public String communityNumber;
    public String communityName;
    Button btnSubmit;
    String permissionType_loc;
    Dialog dialog;
    TextView txtLocation;
    /**
     * Ids of rows found selected at submit, rebuilt on every submit; arl_temp holds its
     * case-insensitive de-duplicated form.
     */
    ArrayList<String> arl_selectedsellers = new ArrayList<String>();
    ArrayList<String> arl_temp = new ArrayList<String>();
    /**
     * One map per checked row with location_id and location_name; HashMap equality is by content,
     * so unchecking removes the entry using a freshly built map with the same pair.
     */
    ArrayList<HashMap<String,String>> listSelected;
    Filtered_SaleCalendar_LiveEvents filtered_saleCalendar_liveEvents;
    FragmentCommunication mComminication;

    /**
     * Told on every checked change, always with position 0 and the row at the bound position.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, LocationPOJO location);
    }

    public class ViewHolder {
        TextView sellerName;
        CheckBox checkBox1;
    }
    String selectedLocations;

    public SalCalFilterLocatiocAdapter(Activity context, List<LocationPOJO> stateList, Button btnSubmit, String permissionType_loc, Dialog dialog, TextView txtLocation, FragmentCommunication mComminication, String loc) {
        mContext = context;
        this.stateList = stateList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<LocationPOJO>();
        this.arraylist.addAll(stateList);
        communityNoList = new ArrayList<>();
        communityNameList = new ArrayList<>();

        this.btnSubmit = btnSubmit;
        this.permissionType_loc = permissionType_loc;
        this.dialog = dialog;
        this.txtLocation = txtLocation;
        listSelected = new ArrayList<>();
        filtered_saleCalendar_liveEvents = new Filtered_SaleCalendar_LiveEvents();
        this.mComminication = mComminication;
        this.selectedLocations = loc;
        for (LocationPOJO location : stateList) {
            if (location.getiSelected()) {
                communityNoList.add("" + location.getLocationId());
                communityNameList.add("" + location.getLocationState());
            }
        }
        communityNumber = communityNoList.toString().replace("[", "").replace("]", "").replace(", ", ",");
        communityName = communityNameList.toString().replace("[", "").replace("]", "").replace(", ", ",");
    }

    @Override
    public int getCount() {
        return stateList.size();
    }

    @Override
    public LocationPOJO getItem(int position) {
        return stateList.get(position);
    }

    @Override
    public long getItemId(int position) {

         return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Inflates or recycles a row, rebinds the name and checkbox state from the row's
        // LocationPOJO, then attaches the listeners that keep the selection lists and the submit
        // button in step.
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sellerlist_item, null);

            holder.sellerName = (TextView) view.findViewById(R.id.sellerName);
            holder.sellerName.setTextColor(mContext.getResources().getColor(com.payu.payuui.R.color.colorPrimary));

            holder.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
            holder.checkBox1.setTag(position);
            // This first listener updates flags and lists only for pressed changes; the listener
            // set further down replaces it on every bind, since a CompoundButton holds a single
            // checked-change listener.
            holder.checkBox1
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView,
                                boolean isChecked) {
                            if (!buttonView.isPressed()) {
                                return;
                            }

                            int id1 = (Integer) buttonView.getTag();
                            Log.e("id1", "=" + stateList.get(id1).getLocationId());


                            stateList.get(id1).setiSelected(
                                    buttonView.isChecked());
                            if (customListner != null) {
                                customListner.onButtonClickListner(0, stateList.get(position));
                            }
                            if (buttonView.isChecked()) {
                                communityNoList.add(stateList.get(id1).getLocationId());
                                communityNameList.add(stateList.get(id1).getLocationState());
                            } else {
                                communityNoList.remove("" + stateList.get(id1).getLocationId());
                                communityNameList.remove("" + stateList.get(id1).getLocationState());
                            }

                            communityNumber = communityNoList.toString().replace("[", "").replace("]", "").replace(", ", ",");
                            Log.e("communityNumber111", "" + communityNumber);
                            communityName=communityNameList.toString().replace("[","").replace("]","").replace(", ",",");

                         }
                    });
            view.setTag(R.id.checkBox1, holder.checkBox1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The tag is rewritten on every bind so a recycled checkbox reports the position it now
        // shows; the listeners read the tag rather than an earlier position.
        holder.checkBox1.setTag(position);
        holder.sellerName.setText(stateList.get(position).getLocationState());
        // For a recycled row this runs while the previous bind's listener is still attached, and
        // that listener ignores the change because the button is not pressed, so restoring state
        // leaves the lists alone.
        holder.checkBox1.setChecked(stateList.get(position).getiSelected());
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                HashMap<String,String> selectedMap=new HashMap<>();
                // Only user taps pass this test, which keeps setChecked calls made while binding
                // from adding or removing entries.
                if (buttonView.isPressed()) {
                    try {
                        int id2 = (Integer) buttonView.getTag();
                        Log.e("id2", "=" + stateList.get(id2).getLocationId());


                        stateList.get(id2).setiSelected(buttonView.isChecked());
                        if (customListner != null) {
                            Log.e("Positi==n", position+" = = "+stateList.get(position).getLocationState());
                            customListner.onButtonClickListner(0, stateList.get(position));
                        }
                        // A checked row appends its id, its name and a map of both; duplicates are
                        // not looked for here.
                        if (buttonView.isChecked()) {
                            communityNoList.add("" + stateList.get(id2).getLocationId());
                            communityNameList.add("" + stateList.get(id2).getLocationState());
                            selectedMap.put("location_id",stateList.get(id2).getLocationId());
                            selectedMap.put("location_name",stateList.get(id2).getLocationState());
                            listSelected.add(selectedMap);
                        } else {
                            // Removal is skipped when no ids are recorded; List.remove(Object)
                            // drops only the first equal entry from each list.
                            if(communityNoList.size()>0){
                                communityNoList.remove("" + stateList.get(id2).getLocationId());
                                communityNameList.remove("" + stateList.get(id2).getLocationState());
                                selectedMap.put("location_id",stateList.get(id2).getLocationId());
                                selectedMap.put("location_name",stateList.get(id2).getLocationState());
                                listSelected.remove(selectedMap);
                                Log.e("sizeeee",communityNoList.size()+"");
                            }
                        }

                        // Ids 12 and 15 print as [12, 15]; stripping the brackets and the space
                        // after each comma yields 12,15.
                        communityNumber = communityNoList.toString().replace("[", "").replace("]", "").replace(", ", ",");
                        Log.e("communityNumber", "" + communityNumber);
                        communityName=communityNameList.toString().replace("[","").replace("]","").replace(", ",",");
                        Log.e("communityName", "" + communityName);
                    }catch (NullPointerException e){
                        Log.e("Exception Communities","nulpoiunt");
                    }
                }
            }
        });

        // The submit listener is reassigned on every bind; each instance reads the same adapter
        // fields, so whichever was set last behaves the same.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                       /** Submits the selected locations for filtering */
                // Without a joined id string a toast asks the user to pick a location and nothing
                // is sent.
                if (communityNumber != null && !communityNumber.isEmpty() && !communityNumber.equalsIgnoreCase("[]")) {
                    txtLocation.setText(communityName);
                    Log.e("communityNumber", "" + communityNumber);
                    Log.e("communityName", "" + communityName);
                    // The dialog closes before the joined ids are passed to respondLocations.
                    dialog.dismiss();

                    /*Communicating here for locations*/
                    mComminication.respondLocations(communityNumber);

                    // Only the joined strings are cleared; communityNoList and communityNameList
                    // keep their entries, so the next checkbox change rebuilds the strings from
                    // what they still hold.
                    communityNumber = "";
                    communityName = "";

                    ArrayList<String> arl_emptyselect = new ArrayList<String>();
                    arl_selectedsellers.clear();
                    // Rescans the shown rows by their iSelected flag, apart from the tap-order
                    // lists; each selected id is appended to arl_selectedsellers and arl_temp is
                    // recomputed without duplicates.
                    for (int i = 0; i < stateList.size(); i++) {
                        LocationPOJO lpojo = stateList.get(i);
                        if (lpojo.getiSelected()) {
                            arl_selectedsellers.add(lpojo.getLocationId());
                             arl_temp = (ArrayList<String>) getUniqueList(arl_selectedsellers);
                        } else {
                            arl_emptyselect.add(lpojo.getLocationId());
                        }
                    }

                    // When every shown row is unselected both id lists are emptied, so
                    // respondLocationFiltered receives an empty list.
                    if (arl_emptyselect.size() == stateList.size()) {
                        arl_temp.clear();
                        arl_selectedsellers.clear();
                    }


                    /*Communicating here for the selected location ids*/
                    mComminication.respondLocationFiltered(arl_temp);

                    Log.e("SellerIDSIZE", "" + arl_temp.size());
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.tst_select_location), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public void setCustomButtonListner(customButtonListener customListner) {
        this.customListner = customListner;
    }

    // Filters the list by location name
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on getLocationState in the default locale,
        // so the query pun keeps a row named Pune; an empty query restores every row.
        charText = charText.toLowerCase(Locale.getDefault());

        stateList.clear();
        if (charText.length() == 0) {
            stateList.addAll(arraylist);
        } else {
            for (LocationPOJO wp : arraylist) {
                if (wp.getLocationState().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    stateList.add(wp);
                }
            }
        }
        // Positions change after filtering, which is why each bind rewrites the checkbox tag.
        notifyDataSetChanged();
    }

    /**
     * Posts jsonRequestData to serverURl behind a non-cancelable progress dialog and feeds the
     * reply to getData; with no network only a toast is shown.
     */
    private void executeServerReqForPermision(final String serverURl, final JSONObject jsonRequestData) {
        if (Helper.isNetworkAvailable(mContext)) {

            final ProgressDialog Dialog = new ProgressDialog(mContext);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, serverURl, jsonRequestData, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    getData(response);
                    Dialog.dismiss();

                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure also dismisses the dialog given to the constructor, then builds a
                    // status error object for getData, which is not FAILURE and so takes the alert
                    // branch.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject("{\"status\": \"error\"}");
                        getData(jsonObject);
                        Dialog.dismiss();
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

            // 20 second timeout, no retries, backoff multiplier 1.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            MyVolley.getInstance(mContext.getApplicationContext()).addToRequestQueue(jsonObjReq);


        } else {
            Toast.makeText(mContext.getApplicationContext(), "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request body from the stored preferences userId, location and mobno plus
     * permissionType_loc and the joined id and name strings; every value goes through string
     * concatenation, so a null is sent as the text null.
     */
    private JSONObject framedInput_requestPermission() {
        JSONObject jsonRequestData = new JSONObject();
        Log.e("buyyerID", "" + Helper.getPreferences("userId", mContext));
        Log.e("state", "" + Helper.getPreferences("location", mContext));
        Log.e("mobile", "" + Helper.getPreferences("mobno", mContext));
        Log.e("permissionType", "2");
        Log.e("communityNumber", "" + communityNumber);
        Log.e("communityName","" + communityName);
        try {
            jsonRequestData.put("buyerId", "" + Helper.getPreferences("userId", mContext));
            jsonRequestData.put("state", "" + Helper.getPreferences("location", mContext));
            jsonRequestData.put("mobile_no", "" + Helper.getPreferences("mobno", mContext));
            jsonRequestData.put("permissionType", "" + permissionType_loc);
            jsonRequestData.put("communityNoArray", "" + communityNumber);
            jsonRequestData.put("community_name","" + communityName);
            Log.e("community request", jsonRequestData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequestData;
    }

    /**
     * A status of FAILURE, compared ignoring case, reads each requestDetails entry into a
     * RequestPermissionPojo, with the fields set to NA before the loop; any other status shows the
     * exception text in an alert. Both branches and a JSON error dismiss the constructor's dialog.
     */
    public void getData(JSONObject jsonObjRes) {
        List<RequestPermissionPojo> Contactdetailslist = new ArrayList<RequestPermissionPojo>();
        try {
            // Check the status of the JSON data received from the server
            if (jsonObjRes.getString("status").equalsIgnoreCase("FAILURE")) {
                Log.e("jsonObjectRes", "" + jsonObjRes);
                String strContactName = "NA", strmailID = "NA", strlocation = "NA", strmobNo = "NA";

                // requestDetails is looked up again for every read; a missing array or status
                // throws JSONException, which the catch below handles.
                for (int i = 0; i < jsonObjRes.getJSONArray("requestDetails").length(); i++) {
                    if (jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).has("contactName")) {
                        strContactName = jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).getString("contactName");
                    }
                    if (jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).has("mailId")) {
                        strmailID = jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).getString("mailId");
                    }
                    if (jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).has("locationRegion")) {
                        strlocation = jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).getString("locationRegion");
                    }
                    if (jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).has("mobile_no")) {
                        strmobNo = jsonObjRes.getJSONArray("requestDetails").getJSONObject(i).getString("mobile_no");
                    }
                    Contactdetailslist.add(new RequestPermissionPojo(strContactName, strmailID, strlocation, strmobNo));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }

            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Helper.displayAlert(mContext, jsonObjRes.optString("exception"));
            }

        } catch (JSONException e) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }


    }

    /**
     * Shows a title-less dialog listing the given entries through RequestPermisionAdapter under
     * the given title; its button only dismisses it. The local dialog shadows the field of the
     * same name.
     */
    private void callOrPopupNumber(List<RequestPermissionPojo> permissionPojo, String title) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.permision_alert, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rec_list_permision);
        Button btn_permison = (Button) view.findViewById(R.id.btn_request_permision_call);
        TextView txt_permisionTile = (TextView) view.findViewById(R.id.txt_permision);
        txt_permisionTile.setText(title);
         LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RequestPermisionAdapter(mContext, permissionPojo, dialog));
        dialog.setContentView(view);
        dialog.show();
        btn_permison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps the first occurrence of each string in order, comparing case-insensitively, so [a, A,
     * b] gives [a, b]. The input must be non-empty because its first element is copied in before
     * the loop; the only caller adds an id just before calling.
     */
    private List<String> getUniqueList(List<String> lisStr) {
        List<String> uniquelisStr = new ArrayList<>();

        uniquelisStr.add(lisStr.get(0));

        for (int i = 0; i < lisStr.size(); i++) {
            boolean flag = false;

            for (String imp : uniquelisStr) {
                System.out.println(imp);

                if (imp.equalsIgnoreCase(lisStr.get(i))) {
                    flag = true;
                }
            }
            if (!flag) {
                uniquelisStr.add(lisStr.get(i));
            }

        }
        return uniquelisStr;


    }


}
