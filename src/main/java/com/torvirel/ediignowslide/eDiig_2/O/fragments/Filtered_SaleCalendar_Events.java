/*
 * Builds a filter screen for sale-calendar events and hands the chosen filters to a
 * SaleCalendar_Events fragment. When the view is created it fetches the seller list from the
 * server and shows it in a two-column grid, next to a three-column grid of the categories passed
 * in the arguments. Locations come from a preferences cache, or from a server fetch whose result
 * is cached, and are picked in a dialog. The adapters report picks back through the
 * FragmentCommunication callbacks, which only store them in string fields. Apply turns those
 * fields into a JSON object plus a label list, and cancel reuses this fragment's arguments.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.CategoryListPOJO;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FragmentCommunication;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.SalCalFilterLocatiocAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.SalCal_Events_FilterCategories;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.SalCal_LiveEvents_FilterSellerList;
import com.torvirel.ediignowslide.ediignow.HomeActivity;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerListPOJO;
import com.torvirel.ediignowslide.models.LocationPOJO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filtered_SaleCalendar_Events extends Fragment implements View.OnClickListener, FragmentCommunication {

    /**
     * Tapping it opens the location picker, and the picker's adapter receives it so it can show
     * the picks.
     */
    EditText viewLocations;
    /**
     * Filter state, each field starting empty. The respond callbacks fill it and the apply branch
     * of onClick reads it.
     */
    String jsonObjectLocID = "", jsonObjectSellerID = "", jsonObjectSellerName = "", jsonObjCategories = "";
    /**
     * Kept from respondSeller; nothing in this class reads it afterwards.
     */
    ArrayList<HashMap<String, String>> listSellers = new ArrayList<HashMap<String, String>>();
    /**
     * Category names taken from the "categorylist" argument in onCreate; null when the fragment
     * has no arguments.
     */
    List<String> mapArrayListSalCal_catagories;
    /**
     * "1" for online auctions, "0" for any other radio choice, empty until a button is checked.
     */
    String strEventType = "";
    RecyclerView recyclerView, recyclerview_category_list;
    ArrayList<String> mapArrayListSalCal_catagories1;

    private OnFragmentInteractionListener mListener;
    /**
     * Locations parsed from the server, recreated in each onCreateView and appended to by getData.
     */
    ArrayList<LocationPOJO> locationdetails;
    /**
     * Location IDs reported through respondLocationFiltered; loadArray uses them to pre-tick
     * cached locations.
     */
    ArrayList<String> locationFilteredCall;

    public Filtered_SaleCalendar_Events() {

    }

    /**
     * Both parameters are ignored and no arguments are set.
     */
    public static Filtered_SaleCalendar_Events newInstance(String param1, String param2) {
        Filtered_SaleCalendar_Events fragment = new Filtered_SaleCalendar_Events();
        return fragment;
    }

    /**
     * Forwards the URI only when a listener is present; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The argument must be a String[]; the cast would fail on any other serialized type.
            // Arrays.asList gives a fixed-size view of it.
            mapArrayListSalCal_catagories = Arrays.asList((String[]) bundle.getSerializable("categorylist"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A fresh list each time the view is built, so getData appends to a list owned by this
        // view.
        locationdetails = new ArrayList<>();
        final View viewLiveFilter = inflater.inflate(R.layout.fragment_filtered__sale_calendar__events, container, false);
        viewLocations = viewLiveFilter.findViewById(R.id.home_defaultloc_tv);
        TextView txt_apply_filter = viewLiveFilter.findViewById(R.id.txt_apply_filter);
        TextView txt_cancel_filter = viewLiveFilter.findViewById(R.id.txt_cancel_filter);
        RadioGroup radioGroup = viewLiveFilter.findViewById(R.id.rdGroup);
        recyclerView = viewLiveFilter.findViewById(R.id.recyclerview_seller_list);
        recyclerview_category_list = viewLiveFilter.findViewById(R.id.recyclerview_category_list);

        recyclerView.setHasFixedSize(true);
        // Sellers use two columns, and the categories grid below uses three.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerview_category_list.setHasFixedSize(true);
        recyclerview_category_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        viewLocations.setOnClickListener(this);
        txt_apply_filter.setOnClickListener(this);
        txt_cancel_filter.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button is found by the id the group reports, and its label decides
                // the code. For example, a label of "Online Auctions" gives "1" and any other
                // label gives "0".
                RadioButton radioButton1 = viewLiveFilter.findViewById(i);
                strEventType = radioButton1.getText().toString().trim();
                if (strEventType.equalsIgnoreCase("Online Auctions"))
                    strEventType = "1";
                else
                    strEventType = "0";
                Log.e("strEventType", strEventType);
            }
        });

        // Seller loading starts as soon as the view exists; the category grid is filled in the
        // same success path.
        executeServerReqSellers();

        // Logs a "FilterSaleCalendarList" event each time the view is created and turns analytics
        // collection on.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("filter_salcal_list", "Filter SaleCalendar List");
        firebaseAnalytics.logEvent("FilterSaleCalendarList", params);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        return viewLiveFilter;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Cached locations open the picker at once; with an empty cache they are fetched, and
            // getData both shows and caches them.
            case R.id.home_defaultloc_tv:
                if (loadArray(getActivity()).size() != 0) {
                    showLocationsList(loadArray(getActivity()), viewLocations);
                } else {
                    executeServerReq();
                }
                break;

            case R.id.txt_apply_filter:

                // Keys sent onward are auctionType, location, category and sellerName. Seller
                // names are sent, while seller IDs are used only in the empty check below.
                JSONObject objectFilter = new JSONObject();
                ArrayList<String> arrayListFilterData = new ArrayList<String>();

                try {
                    objectFilter.put("auctionType", strEventType);
                    objectFilter.put("location", jsonObjectLocID);
                    objectFilter.put("category", jsonObjCategories);
                    objectFilter.put("sellerName", jsonObjectSellerName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("objectFilter", "" + objectFilter);
                try {
                    // Builds human-readable labels in a fixed order: auction type, then
                    // categories, locations and seller names. Each comma-separated value becomes
                    // its own entry, so a category value of "Art,Coins" adds "Art" and "Coins".
                    if (!objectFilter.get("auctionType").toString().isEmpty()) {
                        if (objectFilter.get("auctionType").toString().equalsIgnoreCase("0"))
                            arrayListFilterData.add("Offline Auctions");
                        else
                            arrayListFilterData.add("Online Auctions");
                    }
                    if (!objectFilter.get("category").toString().isEmpty()) {
                        ArrayList<String> list = new ArrayList<String>();
                        String[] strarray = objectFilter.get("category").toString().split(",");
                        list.addAll(Arrays.asList(strarray));
                        arrayListFilterData.addAll(list);
                    }

                    if (!objectFilter.get("location").toString().isEmpty()) {
                        ArrayList<String> list = new ArrayList<String>();
                        String[] strarray = objectFilter.get("location").toString().split(",");
                        list.addAll(Arrays.asList(strarray));
                        arrayListFilterData.addAll(list);
                    }
                    if (!objectFilter.get("sellerName").toString().isEmpty()) {
                        ArrayList<String> list = new ArrayList<String>();
                        String[] strarray = objectFilter.get("sellerName").toString().split(",");
                        list.addAll(Arrays.asList(strarray));
                        arrayListFilterData.addAll(list);
                    }

                    // Proceeds only when at least one of event type, location IDs, seller IDs or
                    // categories is set; otherwise it shows a toast and stays on this screen.
                    if (strEventType.equalsIgnoreCase("") && jsonObjectLocID.equalsIgnoreCase("") && jsonObjectSellerID.equalsIgnoreCase("") && jsonObjCategories.equalsIgnoreCase("")) {
                        Helper.showToast(getActivity(), "Please Select One");
                    } else {
                        // Keeps a location key holding an empty string in the object sent onward.
                        if (objectFilter.getString("location").isEmpty()) {
                            objectFilter.remove("location");
                            objectFilter.put("location", "");
                        }
                        callFilterOptionScreen(objectFilter, arrayListFilterData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.txt_cancel_filter:
                callFilterOptionScreen();
                break;
        }
    }

    /**
     * Posts to the location master URL with a blocking progress dialog. Both the success and error
     * paths route through getData, and without network only a toast is shown.
     */
    private void executeServerReq() {

        if (Helper.isNetworkAvailable(getActivity())) {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Fetching Location Details..");
            Dialog.setCancelable(false);
            Dialog.show();

            StringRequest locationRequest = new StringRequest(Request.Method.POST, URLs.AUCTIONLOCATION_MASTER_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Clears a static flag on HomeActivity before the response is handled.
                            HomeActivity.boolDisplay = false;

                            Log.e("Location response", "" + response);
                            try {
                                // Wraps the raw body as {"status":"success","data":body} so
                                // getData can parse it. The body must be a JSON array string, or
                                // getData logs the exception and shows nothing.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", "success");
                                jsonObject.put("data", response);
                                getData(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The dialog is dismissed after parsing even if parsing threw, because
                            // the exception is caught above.
                            Dialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Log.e("Location Error", "" + error);
                        // An error status makes getData skip its parsing, so the picker is not
                        // shown.
                        JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                        getData(jsonObject);
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    NetworkResponse networkResponse = error.networkResponse;
                    // For server errors that carry a body, the body is decoded with the charset
                    // from the response headers, defaulting to UTF-8, then logged.
                    if (error instanceof ServerError && networkResponse != null) {
                        try {
                            String res = new String(networkResponse.data,
                                    HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            Log.e("Errorrr", "" + res);
                            JSONObject obj = new JSONObject(res);
                        } catch (UnsupportedEncodingException e1) {
                            // Couldn't properly decode data to string
                            e1.printStackTrace();
                        } catch (JSONException e2) {
                            // returned data is not JSONObject?
                            e2.printStackTrace();
                        }
                    }
                }
            }) {
                /** Passing some request headers **/
                @Override
                public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }};

            // A 20-second timeout with zero retries, so one slow or failed attempt goes straight
            // to the error listener.
            locationRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolley.getInstance(getActivity()).addToRequestQueue(locationRequest);

        } else {
            Helper.showToast(getActivity(), "" + getResources().getString(R.string.check_internet));
        }
    }
    
    /**
     * Loads sellers on view creation. Unlike the location fetch, it gives no feedback when the
     * network is unavailable.
     */
    private void executeServerReqSellers() {

        if (Helper.isNetworkAvailable(getActivity())) {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();

            StringRequest sellerRequest = new StringRequest(Request.Method.POST, URLs.SELLERMASTER_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject();
                                // getDataSellerList compares the status ignoring case, so this
                                // upper-case marker matches its check.
                                jsonObject.put("status", "SUCCESS");
                                jsonObject.put("data", response);
                                getDataSellerList(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Dialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        JSONObject jsonObject = new JSONObject("{\"status\": \"error\"}");
                        // An error status is sent to the location parser, which ignores it.
                        // Neither grid gets an adapter, so both stay empty.
                        getData(jsonObject);
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            })
            { /** Passing some request headers * */
                @Override public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }};

            sellerRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getActivity()).addToRequestQueue(sellerRequest);
        }
    }
    
    /**
     * Each array element must have sellerId and sellerName, or the JSONException aborts the whole
     * list. Sellers start unselected, and both adapters get this fragment as their callback.
     */
    private void getDataSellerList(JSONObject jsonObject) {

        try {
            String statusResp = jsonObject.getString("status");

            if (statusResp.equalsIgnoreCase("SUCCESS")) {
                String response = jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(response);
                Log.e("here", "----------------" + jsonArray.toString());
                ArrayList<SellerListPOJO> listSellerName = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = new JSONObject(jsonArray.get(i).toString());
                    SellerListPOJO sellerListPOJO = new SellerListPOJO(jsonObject2.getString("sellerId"), jsonObject2.getString("sellerName"), false);
                    listSellerName.add(sellerListPOJO);
                }

                SalCal_LiveEvents_FilterSellerList recyclerAdapter = new SalCal_LiveEvents_FilterSellerList(getActivity(), listSellerName, this);
                recyclerView.setAdapter(recyclerAdapter);

                // The categories grid is set only here, so it appears only after a successful
                // seller load.
                SalCal_Events_FilterCategories filterCategories = new SalCal_Events_FilterCategories(getActivity(), mapArrayListSalCal_catagories, this);
                recyclerview_category_list.setAdapter(filterCategories);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the exact lower-case "success" status. Each element supplies locationId and
     * locationState and starts unselected; the list is then shown and written to preferences.
     */
    public void getData(JSONObject jsonObject) {

        try {
            String statusResp = jsonObject.getString("status");
            if (statusResp.equals("success")) {
                String response = jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(response);
                Log.e("here", "----------------" + jsonArray.toString());

                // Filled with the state names but not read after the loop.
                String[] strings = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = new JSONObject(jsonArray.get(i).toString());

                    LocationPOJO locationPOJO = new LocationPOJO();
                    locationPOJO.setLocationId(object.getString("locationId"));
                    locationPOJO.setLocationState(object.getString("locationState"));
                    locationPOJO.setiSelected(false);
                    strings[i] = object.getString("locationState");
                    locationdetails.add(locationPOJO);
                }

                showLocationsList(locationdetails, viewLocations);
                saveArray(locationdetails);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds locations from preferences: "Status_size" gives the count, and entry i is read from
     * "State"+i and "State ID"+i. For example, a size of 2 reads State0, State ID0, State1 and
     * State ID1. An entry is ticked only when its ID is in locationFilteredCall.
     */
    public ArrayList<LocationPOJO> loadArray(Context mContext) {
        ArrayList<LocationPOJO> listLocSelected = new ArrayList<LocationPOJO>();
        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        int size = mSharedPreference.getInt("Status_size", 0);
        for(int i = 0; i < size; i++) {
            LocationPOJO locationPOJO = new LocationPOJO();
            String strLocState = mSharedPreference.getString("State" + i, null);
            String strLocID = mSharedPreference.getString("State ID" + i, null);
            locationPOJO.setLocationState(strLocState);
            locationPOJO.setLocationId(strLocID);
            if (locationFilteredCall != null) {
                if(locationFilteredCall.contains(strLocID))
                    locationPOJO.setiSelected(true);
                else
                    locationPOJO.setiSelected(false);
            }else{
                locationPOJO.setiSelected(false);
            }
            listLocSelected.add(locationPOJO);
        }
        return listLocSelected;
    }

    private void showLocationsList(final ArrayList<LocationPOJO> seList, final TextView txtLocation) {

        // requestWindowFeature must run before setContentView, as Android throws if a window
        // feature is requested after content is set.
        final Dialog dialog = new Dialog(getActivity());
        // keep the soft keyboard hidden
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        View dialogcontent1 = inflater1.inflate(R.layout.communities_alert, null);

        final ListView listSellerNames = (ListView) dialogcontent1.findViewById(R.id.listview_seller);
        final Button btn_cancel_alert = dialogcontent1.findViewById(R.id.btn_cancel_alert);
        final Button btn_submt_alert = dialogcontent1.findViewById(R.id.btn_submit_alert);

        // The adapter receives the submit button, the dialog, the target text view, this fragment
        // as callback and the current location ID string, so the picks it reports reach
        // respondLocations.
        SalCalFilterLocatiocAdapter adapter = new SalCalFilterLocatiocAdapter(getActivity(), seList, btn_submt_alert, "2", dialog, txtLocation, this, jsonObjectLocID);
        listSellerNames.setAdapter(adapter);

        dialog.setContentView(dialogcontent1);
        dialog.show();

        /** Setting up alertdialog screen width **/
        Display display = ((WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay();
        // The dialog is sized to six sevenths of the display width and four fifths of its height
        // with integer math. For example, 1080x1920 gives 925x1536.
        int width = display.getWidth();
        int height = display.getHeight();
        Log.v("width", "" + width);
        dialog.getWindow().setLayout(6 * width / 7, 4 * height / 5);
        // Only the cancel button gets a listener here; the submit button is handed to the adapter.
        btn_cancel_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close dialog
                dialog.dismiss();
            }
        });
    }

    @Override
    public void respondSeller(String jsonObjectSellerID, String jsonObjectSellerName, ArrayList<HashMap<String, String>> listSellers) {
        this.jsonObjectSellerID = jsonObjectSellerID;
        this.jsonObjectSellerName = jsonObjectSellerName;
        this.listSellers = listSellers;
    }

    @Override
    public void respondLocations(String jsonObjectLocID) {
        this.jsonObjectLocID = jsonObjectLocID;
    }

    @Override
    public void respondCategories(String jsonObjCategories) {
        this.jsonObjCategories = jsonObjCategories;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Writes the count and then each entry under indexed keys that match what loadArray reads.
     * commit writes synchronously and returns whether it succeeded. Entries beyond a new, smaller
     * count are left in storage but are not read, because the count bounds loadArray.
     */
    private boolean saveArray(ArrayList<LocationPOJO> listLocSelected) {
        SharedPreferences mSharedPreference1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = mSharedPreference1.edit();
        editor.putInt("Status_size", listLocSelected.size());
        for (int i = 0; i < listLocSelected.size(); i++) {
            editor.remove("State" + i);
            editor.putString("State" + i, listLocSelected.get(i).getLocationState());
            editor.putString("State ID" + i, listLocSelected.get(i).getLocationId());
        }
        return editor.commit();
    }

    private void callFilterOptionScreen(JSONObject objectFilter, ArrayList<String> arrayListFilterData) {
        // The filter object travels as its JSON string under "filter_data", and the labels travel
        // under "filter_data_list".
        Fragment fragment = new SaleCalendar_Events();
        Bundle bundle_ = new Bundle();
        bundle_.putString("filter_data", objectFilter + "");
        bundle_.putStringArrayList("filter_data_list", arrayListFilterData);
        fragment.setArguments(bundle_);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replaces whatever is in frameLayout_salcal. No back-stack entry is added, so Back does
        // not return to this filter screen.
        transaction.replace(R.id.frameLayout_salcal, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }
    /**
     * Cancel reuses this fragment's own arguments with "auctionCalenderId" cleared. When no
     * arguments were set, a new bundle is used instead.
     */
    private void callFilterOptionScreen() {
        Fragment fragment = new SaleCalendar_Events();

        Bundle args = this.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        FragmentManager fragmentManager1 = getFragmentManager();

        args.putString("auctionCalenderId", "");
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager1.beginTransaction();
        transaction.replace(R.id.frameLayout_salcal, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void respondLocationFiltered(ArrayList<String> locationFilteredCall) {
        this.locationFilteredCall = locationFilteredCall;
    }

    /**
     * Dedupes by category name ignoring case, and the result comes out sorted by that name.
     * TreeSet.addAll keeps the first of any equal names, so "Art", "art", "Books" gives "Art",
     * "Books".
     */
    public ArrayList<CategoryListPOJO> removeDuplicates(ArrayList<CategoryListPOJO> list) {
        Set<CategoryListPOJO> set = new TreeSet(new Comparator<CategoryListPOJO>() {

            @Override
            public int compare(CategoryListPOJO o1, CategoryListPOJO o2) {
                return o1.getcategoryName().compareToIgnoreCase(o2.getcategoryName());
            }
        });
        set.addAll(list);

        final ArrayList newList = new ArrayList(set);
        return newList;
    }
}
