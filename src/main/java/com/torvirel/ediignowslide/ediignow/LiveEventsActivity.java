/*
 * Shows a screen of live events with two filter overlays, one for vehicle category and one for
 * seller, and a top selling section below the list. Every load goes through executeServerReq,
 * which picks the endpoint and body from two shared fields: isCommunityListLoaded (false for live
 * events, true for top selling) and flag ("Seller" for the seller master list). Every reply
 * funnels into getData, which routes it to a parser. A parsed live events reply always ends in
 * updateComminityList, which chains the top selling request, so one loadCommunityList call yields
 * two POSTs in sequence. Seller choices live in arl_selectedsellers and its case-insensitive
 * deduplicated copy arl_temp, which is what the live events request sends. Vehicle ticks are read
 * straight from the checkboxes each time a body is built.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.adapters.RecyclerViewDataAdapter;
import com.torvirel.ediignowslide.adapters.SellerListAdapter_LiveEvent;
import com.torvirel.ediignowslide.models.SectionDataModel;
import com.torvirel.ediignowslide.models.SellerPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment, not an Activity; the two filter overlays sit inside its own layout and are opened
 * and closed by changing their visibility, not as new screens.
 */
public class LiveEventsActivity extends Fragment {

    /**
     * Application context rather than the Activity, so holding it does not keep the Activity
     * alive.
     */
    private Context context;
    ListView livelist_liveevents_lv;
    /**
     * Read by getVehicleFilter whenever a live events body is built, so their ticked state counts
     * on the next request even if the vehicle overlay was closed with cancel.
     */
    CheckBox live_vehicle_2w_cb, live_vehicle_3w_cb, live_vehicle_4w_cb, live_vehicle_trac_cb, live_vehicle_cv_cb, live_vehicle_ce_cb;
    Button filter_veh_apply_bt, filter_veh_cancel_bt, seller_veh_apply_bt, seller_veh_cancel_bt;
    RecyclerView my_recycler_view;
    ArrayList<SectionDataModel> allSampleData;
    RelativeLayout veh_filter_page, sell_filter_page;
    LinearLayout liveevents_main_lay;
    TextView noliveevents_liveevents_tv, liveevents_vehicles_tv, liveevents_seller_tv, selectedseller_le_tv, selectedcate_le_tv, menu_header, liveseller_clearall_tv;
    ListView listview_seller;
    SellerListAdapter_LiveEvent adapter;
    EditText searchlive_sellerlist_et;
    /**
     * Rows of the seller overlay; rebuilt from scratch by parseSellerData, unticked by the
     * clear-all handler, and read through isSelected by the seller apply handler.
     */
    List<SellerPojo_Home> sellerlist = new ArrayList<>();
    ArrayList<SellerPojo> arraylist = new ArrayList<SellerPojo>();

    /**
     * Chooses the endpoint in executeServerReq and the parser in getData: false means the live
     * events list, true means the top selling list. updateComminityList sets it to true after each
     * live events reply; loadCommunityList and the filter handlers set it back to false.
     */
    private boolean isCommunityListLoaded = false;
    /**
     * "Seller" overrides both choices above: it selects the seller master endpoint, a
     * StringRequest, and parseSellerData. Only parseSellerData puts it back to "NA".
     */
    String flag = "NA";
    /**
     * Raw seller ids added on every apply, so it can hold the same id many times; arl_temp is its
     * deduplicated form and is the list that the request body and the row ticks use.
     */
    ArrayList<String> arl_selectedsellers = new ArrayList<>();
    ArrayList<String> arl_temp = new ArrayList<>();
    /**
     * Filled by parseTopSellingData from the two arrays of a top selling reply; TopSelling shows
     * only the quote event list.
     */
    ArrayList<TopSellingPOJO> topselling_data_quoteevent = new ArrayList<>();
    ArrayList<TopSellingPOJO> topselling_data_regularevent = new ArrayList<>();

    /**
     * Static, so it is one slot shared by every instance of this fragment. onCreateView and
     * executeServerReq refresh it, and onDetach clears it only when it still points at the
     * Activity being left, so a newer Activity set by another instance is kept.
     */
    static Activity activity;


    public LiveEventsActivity() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        if (activity == getActivity()) {
            activity = null;
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_live_events, container, false);

        context = getActivity().getApplicationContext();
        activity = getActivity();

        // The checkboxes and the category label must be bound before loadCommunityList runs at the
        // end of this method, because building the live events body reads them through
        // getVehicleFilter.
        live_vehicle_2w_cb = (CheckBox) rootView.findViewById(R.id.live_vehicle_2w_cb);
        live_vehicle_3w_cb = (CheckBox) rootView.findViewById(R.id.live_vehicle_3w_cb);
        live_vehicle_4w_cb = (CheckBox) rootView.findViewById(R.id.live_vehicle_4w_cb);
        live_vehicle_trac_cb = (CheckBox) rootView.findViewById(R.id.live_vehicle_trac_cb);
        live_vehicle_cv_cb = (CheckBox) rootView.findViewById(R.id.live_vehicle_cv_cb);
        live_vehicle_ce_cb = (CheckBox) rootView.findViewById(R.id.live_vehicle_ce_cb);
        selectedseller_le_tv = (TextView) rootView.findViewById(R.id.selectedseller_le_tv);
        selectedcate_le_tv = (TextView) rootView.findViewById(R.id.selectedcate_le_tv);
        veh_filter_page = (RelativeLayout) rootView.findViewById(R.id.veh_filter_page);
        sell_filter_page = (RelativeLayout) rootView.findViewById(R.id.sell_filter_page);
        liveevents_main_lay = (LinearLayout) rootView.findViewById(R.id.liveevents_main_lay);
        liveevents_vehicles_tv = (TextView) rootView.findViewById(R.id.liveevents_vehicles_tv);
        liveevents_seller_tv = (TextView) rootView.findViewById(R.id.liveevents_seller_tv);
        filter_veh_apply_bt = (Button) rootView.findViewById(R.id.filter_veh_apply_bt);
        filter_veh_cancel_bt = (Button) rootView.findViewById(R.id.filter_veh_cancel_bt);
        seller_veh_apply_bt = (Button) rootView.findViewById(R.id.seller_veh_apply_bt);
        seller_veh_cancel_bt = (Button) rootView.findViewById(R.id.seller_veh_cancel_bt);
        searchlive_sellerlist_et = (EditText) rootView.findViewById(R.id.searchlive_sellerlist_et);
        liveseller_clearall_tv = (TextView) rootView.findViewById(R.id.liveseller_clearall_tv);
        // Sets flag before the request, so executeServerReq sends it to the seller master endpoint
        // whatever isCommunityListLoaded holds.
        liveevents_seller_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                veh_filter_page.setVisibility(View.GONE);
                sell_filter_page.setVisibility(View.VISIBLE);
                flag = "Seller";
                callLiveEventsSeller();
            }
        });
        seller_veh_apply_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arl collects unticked sellers. Ticked ids are appended to arl_selectedsellers,
                // and unticked ones are removed from both lists after the loop.
                ArrayList<String> arl = new ArrayList<>();
                for (int i = 0; i < sellerlist.size(); i++) {
                    SellerPojo_Home sellerpojo = sellerlist.get(i);
                    if (sellerpojo.isSelected()) {
                        arl_selectedsellers.add(sellerpojo.getSellerid());
                        // Recomputed on each ticked row, so arl_temp ends as the case-insensitive
                        // unique set of everything selected and not since unticked. Example: picks
                        // "A", then "a" and "B" give 2.
                        arl_temp = (ArrayList<String>) getUniqueList(arl_selectedsellers);
                    } else {
                        arl.add(sellerpojo.getSellerid());
                    }
                }
                // removeAll drops every copy of an unticked id, so a seller ticked on an earlier
                // apply and unticked now leaves both lists. Ids of sellers not in the current list
                // are left alone.
                arl_selectedsellers.removeAll(arl);
                arl_temp.removeAll(arl);
                // When no row is ticked the whole filter is wiped, including ids not in the
                // current list. Example: with an empty sellerlist both sizes are 0, so any earlier
                // choice is cleared too.
                if (arl.size() == sellerlist.size()) {
                    arl_temp.clear();
                    arl_selectedsellers.clear();
                }
                Log.e("arl_selectedsellerssel", arl_selectedsellers.size() + "");
                Log.e("arl_selectedsellers", arl_temp.size() + "");

                // Example: an arl_temp of three ids shows "3 Sellers"; an empty one shows the
                // all-sellers string.
                if (arl_temp.size() == 0) {
                    selectedseller_le_tv.setText(getResources().getString(R.string.allseller));
                } else {
                    selectedseller_le_tv.setText(arl_temp.size() + " Sellers");
                }
                sell_filter_page.setVisibility(View.GONE);
                isCommunityListLoaded = false;
                // Reloads live events with the new arl_temp as sellerid; the current vehicle ticks
                // are sent as well.
                loadCommunityList();
            }
        });


        // Clears the choice and unticks every row, but sends no request; the live events list
        // keeps its current filter until a later apply or reload.
        liveseller_clearall_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                arl_temp.clear();
                arl_selectedsellers.clear();
                selectedseller_le_tv.setText(getResources().getString(R.string.allseller));
                isCommunityListLoaded = false;
                for (int i=0;i<sellerlist.size();i++)
                {

                    SellerPojo_Home sellerModel = sellerlist.get(i);
                    sellerModel.setSelected(false);
                }

                // adapter is the one parseSellerData created, so this refresh needs the seller
                // list to have loaded at least once.
                adapter.notifyDataSetChanged();

            }
        });


        searchlive_sellerlist_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                // An empty query refilters with an empty string, so clearing the box shows the
                // full list again.
                if (s.length() != 0) {
                    // Lowercased with the default locale before it reaches the adapter's filter.
                    String text = searchlive_sellerlist_et.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.filter("");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Closes without applying. arl_temp is unchanged, so unapplied ticks are dropped when the
        // next seller list load rebuilds the rows from arl_temp.
        seller_veh_cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sell_filter_page.setVisibility(View.GONE);
            }
        });

        // A tap on the overlay itself closes both overlays.
        sell_filter_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                veh_filter_page.setVisibility(View.GONE);
                sell_filter_page.setVisibility(View.GONE);
            }
        });


        // Only shows the vehicle overlay; no request is made until apply is pressed.
        liveevents_vehicles_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                veh_filter_page.setVisibility(View.VISIBLE);
                sell_filter_page.setVisibility(View.GONE);
            }
        });

        filter_veh_apply_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is read when the body is built inside loadCommunityList, so
                // the filter takes effect on this request and the category label is updated then.
                isCommunityListLoaded = false;
                loadCommunityList();
                veh_filter_page.setVisibility(View.GONE);
            }
        });

        // Cancel keeps whatever boxes are ticked, and the next live events request still sends
        // them.
        filter_veh_cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                veh_filter_page.setVisibility(View.GONE);
            }
        });
        veh_filter_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                veh_filter_page.setVisibility(View.GONE);
                sell_filter_page.setVisibility(View.GONE);
            }
        });
        // loadCommunityList below needs these views, because it shows the list and hides the empty
        // text before the first request.
        livelist_liveevents_lv = (ListView) rootView.findViewById(R.id.livelist_liveevents_lv);
        noliveevents_liveevents_tv = (TextView) rootView.findViewById(R.id.noliveevents_liveevents_tv);
        my_recycler_view = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        listview_seller = (ListView) rootView.findViewById(R.id.listview_seller);
        // First load on view creation: live events first, then top selling once that reply is
        // parsed.
        loadCommunityList();
        return rootView;
    }


    /**
     *   Requests the seller master details for the seller filter
     */
    private void callLiveEventsSeller() {

        // Relies on flag already being "Seller" so that executeServerReq uses the seller master
        // endpoint; the reply is routed to parseSellerData.
        executeServerReq();
    }

    /**
     *   This method is used to call the community list
     */

    private void loadCommunityList() {

        // Shows the list and hides the empty text up front; parseCommunityList hides the list
        // again if the reply has no events.
        livelist_liveevents_lv.setVisibility(View.VISIBLE);
        noliveevents_liveevents_tv.setVisibility(View.GONE);
        isCommunityListLoaded = false;
        executeServerReq();
    }

    /**
     *  This method is used to call the top sellings list quoteEvent and RegularEvent
     */

    private void loadTopSellingList() {

        // Called from updateComminityList, which has already set the flag to true; the top selling
        // reply goes to parseTopSellingData.
        isCommunityListLoaded = true;
        executeServerReq();
    }


    /**
     * Builds the request body for the top selling list
     */

    private JSONObject framedInput_TopSelling() {

        // Only the stored location is sent, under the key buyerLocation, whereas the live events
        // body uses locationState. Any exception is printed and the partly built object is
        // returned.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("buyerLocation", Helper.getPreferences("location", getActivity()));
            Log.e("jsonParam11111", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



    /**
     * Clears both lists first, so a failed or empty reply leaves no stale cards. The regular event
     * array is read only when the quote event array is non-empty. A reply with "exception", or
     * without "topSellingQuoteEvent", gives empty lists; the second case ends in the caught
     * JSONException. Each item must carry all six string keys, and a missing one stops the loop
     * there, keeping the items read so far. TopSelling runs in every case.
     */
    private void parseTopSellingData(JSONObject response) {


        topselling_data_quoteevent.clear();
        topselling_data_regularevent.clear();
        try {

            if(!response.has("exception")) {

                if (response.getJSONArray("topSellingQuoteEvent").length() > 0) {

                    Log.e("ccc_TOP", "----------------" + response.toString());
                    if (response.has("topSellingQuoteEvent")) {
                        for (int i = 0; i < response.getJSONArray("topSellingQuoteEvent").length(); i++) {
                            TopSellingPOJO topsellingpojo = new TopSellingPOJO(response.getJSONArray("topSellingQuoteEvent").getJSONObject(i).getString("imageLink"),
                                    response.getJSONArray("topSellingQuoteEvent").getJSONObject(i).getString("totalBids"),
                                    response.getJSONArray("topSellingQuoteEvent").getJSONObject(i).getString("location"),
                                    response.getJSONArray("topSellingQuoteEvent").getJSONObject(i).getString("auctionListId"), response.getJSONArray("topSellingQuoteEvent").getJSONObject(i).getString("makeAndModel"),
                                    response.getJSONArray("topSellingQuoteEvent").getJSONObject(i).getString("sellerDisplayName"));
                            topselling_data_quoteevent.add(topsellingpojo);
                        }
                    }

                    if (response.has("topSellingRegularEvent")) {
                        if (response.getJSONArray("topSellingRegularEvent").length() > 0) {
                            for (int j = 0; j < response.getJSONArray("topSellingRegularEvent").length(); j++) {
                                TopSellingPOJO topsellingpojo = new TopSellingPOJO(response.getJSONArray("topSellingRegularEvent").getJSONObject(j).getString("imageLink"),
                                        response.getJSONArray("topSellingRegularEvent").getJSONObject(j).getString("totalBids"),
                                        response.getJSONArray("topSellingRegularEvent").getJSONObject(j).getString("location"),
                                        response.getJSONArray("topSellingRegularEvent").getJSONObject(j).getString("auctionListId"), response.getJSONArray("topSellingRegularEvent").getJSONObject(j).getString("makeAndModel"),
                                        response.getJSONArray("topSellingRegularEvent").getJSONObject(j).getString("sellerDisplayName"));
                                topselling_data_regularevent.add(topsellingpojo);
                            }
                        }
                    }
                }
            }

        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        TopSelling();
    }


    /**
     * Builds at most one section, from the quote event list under the live_events_easywins string;
     * with no quote events the recycler gets an empty list. A new adapter and layout manager are
     * set on each call.
     */
    public void TopSelling() {

        allSampleData = new ArrayList<SectionDataModel>();
        SectionDataModel dm = new SectionDataModel();
        if (topselling_data_quoteevent.size() > 0) {
            dm.setHeaderTitle(getResources().getString(R.string.live_events_easywins));
            Log.d("topsellingsize", topselling_data_quoteevent.size() + "");
            dm.setAllItemsInSection(topselling_data_quoteevent);
            allSampleData.add(dm);
        }

        my_recycler_view.setHasFixedSize(true);

        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(getActivity(), allSampleData);

        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        my_recycler_view.setAdapter(adapter);

    }

    /**
     * Example: a stored location L, arl_temp ["12","7"] and the 2W and tractor boxes ticked give
     * locationState L, sellerid "12,7" and variant "'wheeler2','tractor'". sellerid is left out
     * when no seller is chosen, and variant when no box is ticked.
     */
    private JSONObject framedInput_LiveEvents() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("locationState", Helper.getPreferences("location", getActivity()));

            StringBuffer strb = new StringBuffer();
            if (arl_temp.size() != 0) {
                for (int i = 0; i < arl_temp.size(); i++) {
                    if (i == 0) {
                        strb.append(arl_temp.get(i));
                    } else {
                        strb.append("," + arl_temp.get(i));
                    }
                }
                if (strb.length() != 0) {
                    jsonObject.put("sellerid", strb);
                }
            }
            // getVehicleFilter is called again for the value and for the log, and each call also
            // sets the category label.
            if (!getVehicleFilter().equals("")) {
                jsonObject.put("variant", getVehicleFilter());
            }
            Log.e("communityList", Helper.getPreferences("location", getActivity()) + " == " + strb + " == " + getVehicleFilter());
            Log.e("jsonParam", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * The endpoint and body come from isCommunityListLoaded, then flag "Seller" overrides the
     * endpoint. The body is built in every case, but the seller StringRequest is not given it.
     */
    private void executeServerReq() {
        JSONObject jsonObject = new JSONObject();
        String strURL="";
        if (!isCommunityListLoaded) {
            strURL = URLs.LIVEEVENTS_URL;
            jsonObject = framedInput_LiveEvents();
        } else {
            strURL = URLs.TOPSELLING_URL;
            jsonObject = framedInput_TopSelling();
        }
        if (flag.equalsIgnoreCase("Seller")) {
            strURL = URLs.SELLERMASTER_URL;
        }
        Log.e("strURL1", "" + strURL);
        Log.e("jsonObjectReq", "" + jsonObject);
        // A request fired after the fragment detaches is skipped, since there is no live
        // Activity for the dialog and the queue.
        if(getActivity() == null){
            return;
        }
        activity = getActivity();
        if (Helper.isNetworkAvailable(activity)) {

            // Not cancelable, so the user waits until a listener dismisses it; each listener below
            // does.
            final ProgressDialog Dialog = new ProgressDialog(activity);
            Dialog.setMessage("Loading data from server...");
            Dialog.setCancelable(false);
            Dialog.show();
            if (!flag.equalsIgnoreCase("Seller")) {

                // method 1 = POST
                JsonObjectRequest request = new JsonObjectRequest(1, strURL, jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                // getData runs before dismiss, so when it chains the top selling
                                // request, that request's dialog opens before this one closes.
                                getData(response);
                                try {
                                    Dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // A failure becomes a status that getData ignores, so the chain stops
                            // here and the current lists are left as they are.
                            JSONObject jjj = new JSONObject("{\"status\": \"error\"}");
                            getData(jjj);
                            Dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Accept", "application/json; charset=utf-8");
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }
                };
                // 20 second timeout and no retries.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MyVolley.getInstance(activity).addToRequestQueue(request);
            } else {
                // Also a POST. The seller master reply is plain text, wrapped below as the "data"
                // of a SUCCESS object so that getData and parseSellerData can treat it like the
                // JSON replies.
                StringRequest request = new StringRequest(1, strURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject finalObj = new JSONObject();
                            finalObj.put("status", "SUCCESS");
                            finalObj.put("data", response);
                            getData(finalObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the dialog closes even when parsing throws.
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // flag stays "Seller" on this path, since only parseSellerData resets
                            // it.
                            JSONObject jjj = new JSONObject("{\"status\": \"error\"}");
                            getData(jjj);
                            Dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Accept", "application/json; charset=utf-8");
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MyVolley.getInstance(activity).addToRequestQueue(request);
            }
        } else {
            // Offline: no request and no dialog, so the load chain stops and nothing is retried.
            Snackbar.make(selectedseller_le_tv, "Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * This method is used to parse the response and passing the result to the parse method accordingly
     *
     * @param response, JSONObject type of response of service
     */

    public void getData(JSONObject response) {
        try {

            // Any status other than SUCCESS (case ignored) is dropped silently, except a FAILURE
            // live events reply, which goes to parseCommunityList. A missing "status"
            // key throws and shows the parser snackbar.
            if (response.getString("status").equalsIgnoreCase("SUCCESS")) {
                // flag is checked before isCommunityListLoaded, so a seller reply is never taken
                // for a list reply.
                if (flag.equalsIgnoreCase("Seller")) {
                    parseSellerData(response);
                } else if (!isCommunityListLoaded) {
                    parseCommunityList(response);
                } else {
                    parseTopSellingData(response);
                }
            } else if (response.getString("status").equalsIgnoreCase("FAILURE")
                    && !flag.equalsIgnoreCase("Seller") && !isCommunityListLoaded) {
                parseCommunityList(response);
            }
        } catch (JSONException e) {
            Snackbar.make(selectedseller_le_tv, "Parser Error...", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * This method is used to parse result for sellerlist
     *
     * @param response , JSONObject type parameter
     */

    private void parseSellerData(JSONObject response) {

        // Clears the rows and resets flag before reading, so a malformed reply leaves an empty
        // seller list and later requests go back to the list endpoints. Rows start unticked and
        // are ticked when their sellerId matches an id in arl_temp, case ignored. Example:
        // arl_temp ["S1"] and data with sellerIds s1 and S2 give s1 ticked and S2 not.
        try {
            sellerlist.clear();
            flag = "NA";
            // getData passes only SUCCESS replies here, and this check also ignores case, so the
            // no-data branch is not reached from getData.
            if (response.getString("status").equalsIgnoreCase("success")) {
                JSONArray jsonarray = new JSONArray(response.getString("data"));
                Log.e("here", "----------------" + jsonarray.toString());
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject1 = new JSONObject(jsonarray.get(i).toString());
                    SellerPojo_Home sellerObj = new SellerPojo_Home(jsonobject1.getString("sellerId"), jsonobject1.getString("sellerName"), false);
                    sellerlist.add(sellerObj);

                    if (arl_temp != null && arl_temp.size() > 0) {

                        for (int j = 0; j < arl_temp.size(); j++) {
                            if (arl_temp.get(j).equalsIgnoreCase(jsonobject1.getString("sellerId"))) {
                                sellerObj.setSelected(true);
                            }
                        }
                    }
                }
                Log.e("sellerlistSIZE", sellerlist.size() + "");
                // Replaces the adapter on every load; the clear-all handler and the search box use
                // this field.
                adapter = new SellerListAdapter_LiveEvent(getActivity(), sellerlist);
                listview_seller.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The next executeServerReq call goes to live events.
                isCommunityListLoaded = false;
            } else {
                Snackbar.make(selectedseller_le_tv, getResources().getString(R.string.alert_nodta_found), Snackbar.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method parse the response for get communityList
     *
     * @param response, JSONObject type parameter
     */

    private void parseCommunityList(JSONObject response) {
        // Reached for SUCCESS and FAILURE live events replies. The list stays visible only for a
        // SUCCESS reply with a non-empty liveDetails array and no exception key. A reply with an
        // exception key shows the no-events alert and a snackbar with its text.
        // updateComminityList is called at the end in every case, even with an empty list, so the
        // top selling load always follows.
        ArrayList<LiveEventsPOJO> livepojoarray = new ArrayList<>();
        try {
            Log.e("cccommunity", "----------------" + response.toString());
            if (response.getString("status").equalsIgnoreCase("SUCCESS")) {
                if (response.has("exception")) {
                    livelist_liveevents_lv.setVisibility(View.GONE);
                    noliveevents_liveevents_tv.setVisibility(View.VISIBLE);
                } else {
                    // A SUCCESS reply without liveDetails throws here and jumps to the catch with
                    // an empty list. Each item needs communityName, endDateAndTime, communityNo
                    // and eventType as strings.
                    if (response.getJSONArray("liveDetails").length() > 0) {
                        for (int i = 0; i < response.getJSONArray("liveDetails").length(); i++) {
                            LiveEventsPOJO livepojo = new LiveEventsPOJO();
                            livepojo.setCommunityName(response.getJSONArray("liveDetails").getJSONObject(i).getString("communityName"));
                            livepojo.setEndDateAndTime(response.getJSONArray("liveDetails").getJSONObject(i).getString("endDateAndTime"));
                            livepojo.setCommunityNo(response.getJSONArray("liveDetails").getJSONObject(i).getString("communityNo"));
                            livepojo.setEventtype(response.getJSONArray("liveDetails").getJSONObject(i).getString("eventType"));
                            livepojoarray.add(livepojo);
                        }
                    } else {
                        livelist_liveevents_lv.setVisibility(View.GONE);
                        noliveevents_liveevents_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (response.getString("status").equalsIgnoreCase("FAILURE")) {
                livelist_liveevents_lv.setVisibility(View.GONE);
                noliveevents_liveevents_tv.setVisibility(View.VISIBLE);
                String message1 = "There are no live events now in this Category. Please refer to the sale calender on \n" + Html.fromHtml("<a href='www.salecalendar.example'> www.salecalendar.example </a>");
                Helper.displayAlert(getActivity(), message1);
                // getString throws if the FAILURE reply has no exception key; that skips the block
                // below and goes to the catch after the alert.
                Snackbar.make(livelist_liveevents_lv,response.getString("exception"), Snackbar.LENGTH_LONG).show();
            }
            if (response.has("exception")) {
                String message1 = "There are no live events now in this Category. Please refer to the sale calender on \n" + Html.fromHtml("<a href='www.salecalendar.example'> www.salecalendar.example </a>");
                Helper.displayAlert(getActivity(), message1);
                Snackbar.make(livelist_liveevents_lv,response.getString("exception"), Snackbar.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateComminityList(livepojoarray);
    }


    /**
     * This method is used to set Adapter for community List
     *
     * @param livepojoarray to pass arraylist parameter
     */

    private void updateComminityList(final ArrayList<LiveEventsPOJO> livepojoarray) {
        // The adapter is set only when there are rows; with none, the list view keeps whatever
        // adapter it had.
        LiveListAdapter adapter = new LiveListAdapter(getActivity(), livepojoarray);
        if (livepojoarray.size() > 0) {
            System.out.println("locationlist_adapter => " + livepojoarray.get(0).getCommunityName());
            livelist_liveevents_lv.setAdapter(adapter);
        }

        // The listener reads from this call's array, which matches what is shown only when the
        // adapter was set. communityNo must parse as an int, or parseInt throws when a row is
        // tapped.
        livelist_liveevents_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("communityNo", Integer.parseInt(livepojoarray.get(position).getCommunityNo()) + "");
                Log.e("eventType", livepojoarray.get(position).getEventtype() + "");
                Intent liveintent = new Intent(getActivity(), LiveVehicleList.class);
                // Opens LiveVehicleList with the community number as an int extra and the event
                // type as a string extra.
                liveintent.putExtra("communityNo", Integer.parseInt(livepojoarray.get(position).getCommunityNo()));
                liveintent.putExtra("eventType", livepojoarray.get(position).getEventtype());
                startActivity(liveintent);
            }
        });

        isCommunityListLoaded = true;
        // Chains the second request, so each live events reply leads to a top selling request.
        loadTopSellingList();
    }


    /**
     * This method is used to get the unique values from the original arraylist
     *
     * @param arl to pass Arraylist values
     */

    private List<String> getUniqueList(List<String> arl) {

        // Expects a non-empty list, since arl.get(0) seeds the result. Keeps the first spelling of
        // each id in first-seen order, comparing without case. Example: ["x","y","X","y"] returns
        // ["x","y"]. Each comparison also prints to standard output, and the cost grows with the
        // square of the list size.
        List<String> modArlList = new ArrayList<String>();
        modArlList.add(arl.get(0));
        for (int i = 0; i < arl.size(); i++) {
            boolean isCon = false;
            for (String t : modArlList) {
                System.out.println(t);
                if (t.equalsIgnoreCase(arl.get(i))) {
                    isCon = true;
                }
            }
            if (!isCon) {
                modArlList.add(arl.get(i));
            }
        }
        return modArlList;
    }


    /**
     * This method is used to get vehicles filter
     */

    private String getVehicleFilter() {
        // Each ticked box appends a quoted code and a comma, and i counts them for the category
        // label, which is set as a side effect on every call. Example: 3W and CE ticked give
        // "'wheeler3','ce'" and the label "2 Categories"; none ticked gives "" and the
        // all-categories string.
        StringBuffer vehicleType = new StringBuffer();
        int i = 0;
        if (live_vehicle_2w_cb.isChecked()) {
            vehicleType.append("'wheeler2',");
            i = i + 1;
        }
        if (live_vehicle_3w_cb.isChecked()) {
            vehicleType.append("'wheeler3',");
            i = i + 1;
        }
        if (live_vehicle_4w_cb.isChecked()) {
            vehicleType.append("'wheeler4',");
            i = i + 1;
        }
        if (live_vehicle_trac_cb.isChecked()) {
            vehicleType.append("'tractor',");
            i = i + 1;
        }
        if (live_vehicle_cv_cb.isChecked()) {
            vehicleType.append("'cv',");
            i = i + 1;
        }
        if (live_vehicle_ce_cb.isChecked()) {
            vehicleType.append("'ce',");
            i = i + 1;
        }
        if (i == 0) {
            selectedcate_le_tv.setText(getResources().getString(R.string.str_all_categories));
        } else {
            selectedcate_le_tv.setText(i + " Categories");
        }

        // This is false only when nothing was appended, since every append ends with a comma;
        // otherwise the trailing comma is cut off.
        if (vehicleType.toString().endsWith(",")) {
            return vehicleType.toString().substring(0, vehicleType.toString().length() - 1);
        } else {
            return "";
        }
    }

}
