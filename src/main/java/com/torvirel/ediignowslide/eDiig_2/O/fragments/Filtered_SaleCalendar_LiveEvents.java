/*
 * Implements a filter screen for event lists. It lets the user pick an event type, locations and
 * sellers, then opens a target list fragment with those choices. When the view is created, a POST
 * to the seller master URL fills a two-column seller grid. Tapping the location field opens a
 * location dialog, built from a SharedPreferences cache or, if the cache is empty, from a server
 * fetch that is then cached. The fragment passes itself to both adapters as FragmentCommunication,
 * and the respond callbacks store the current selections in fields. Apply and cancel read the
 * "selected_frag" argument to choose which fragment and container to swap in.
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
import android.widget.RelativeLayout;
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
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FragmentCommunication;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.SalCalFilterLocatiocAdapter;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.SalCal_LiveEvents_FilterSellerList;
import com.torvirel.ediignowslide.ediignow.HomeActivity;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerListPOJO;
import com.torvirel.ediignowslide.models.LocationPOJO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filtered_SaleCalendar_LiveEvents extends Fragment implements View.OnClickListener, FragmentCommunication {
    /**
     * Location and seller selections as reported through respondLocations and respondSeller. Apply
     * splits the location and seller-name strings on commas, and an empty string means nothing was
     * picked, which the "Please Select One" check depends on.
     */
    String jsonObjectLocID = "", jsonObjectSellerID = "", jsonObjectSellerName = "";
    EditText viewLocations;
    TextView txt_cancel_filter;
    private OnFragmentInteractionListener mListener;
    ArrayList<LocationPOJO> locationdetails;
    ArrayList<HashMap<String, String>> listSellers = new ArrayList<>();
    JSONArray jsonArrayLocations, jsonArraySeller, jsonArraySellerID;
    RecyclerView recyclerView;
    /**
     * Chooses the destination in both callFilterOptionScreen methods. It stays "" when there are
     * no arguments, and becomes null if the arguments lack "selected_frag", because
     * Bundle.getString returns null for a missing key.
     */
    String selectedFragment = "";
    FragmentCommunication fragmentCommunication;
    JSONObject jsonObjectEventType = new JSONObject();
    JSONArray jsonArrayEventType = new JSONArray();
    /**
     * locationFilteredCall is set only by respondLocationFiltered; loadArray uses it to pre-mark
     * cached locations whose id it contains.
     */
    ArrayList<String> listEvetType = new ArrayList<>(), sellerList, listSelected, locationFilteredCall;
    JSONObject jsonObjectSellers;
    Fragment fragmentApplyFiltred, cancledFilter;
    JSONObject jsonObjectSellers1 = new JSONObject();
    /**
     * Empty until a radio button is checked; afterwards it holds "0" for all, "1" for normal or
     * "2" for salvage events, and it never goes back to empty.
     */
    String strEventType = "";

    public Filtered_SaleCalendar_LiveEvents() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments are set, so selectedFragment stays "" and both
     * navigation methods fall through to the watchlist branch.
     */
    public static Filtered_SaleCalendar_LiveEvents newInstance(String param1, String param2) {
        Filtered_SaleCalendar_LiveEvents fragment = new Filtered_SaleCalendar_LiveEvents();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listSelected = new ArrayList<>();

        // Without this guard, getArguments() would be null for an instance made through
        // newInstance.
        if (getArguments() != null) {
            selectedFragment = getArguments().getString("selected_frag");
            Log.e("selected_frag", "=" + selectedFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View viewLiveFilter = inflater.inflate(R.layout.fragment_filtered__sale_calendar__live_events, container, false);

        viewLocations = (EditText) viewLiveFilter.findViewById(R.id.home_defaultloc_tv);

        txt_cancel_filter = (TextView) viewLiveFilter.findViewById(R.id.txt_cancel_filter);
        final RadioGroup rg = (RadioGroup) viewLiveFilter.findViewById(R.id.rdGroup);
        RelativeLayout relApplyFilter = (RelativeLayout) viewLiveFilter.findViewById(R.id.relApplyFilter);

        // The seller adapter is attached only later, when the seller request succeeds in
        // getDataSellerList; until then the grid is empty.
        recyclerView = (RecyclerView) viewLiveFilter.findViewById(R.id.recyclerview_seller_list);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        viewLocations.setOnClickListener(this);

        txt_cancel_filter.setOnClickListener(this);
        relApplyFilter.setOnClickListener(this);

        locationdetails = new ArrayList<LocationPOJO>();


        // Maps the checked button's visible text to an event type code; unknown text falls back to
        // "0". For example, checking "Salvage Events" sets strEventType to "2", and apply later
        // turns that back into the label "Salvage Events".
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

                                      {
                                          @Override
                                          public void onCheckedChanged(RadioGroup group, int checkedId) {

                                              RadioButton rdbTex = (RadioButton) viewLiveFilter.findViewById(checkedId);

                                              if (rdbTex.getText().toString().equalsIgnoreCase("All Events")) {
                                                  strEventType = "0";
                                              } else if (rdbTex.getText().toString().equalsIgnoreCase("Salvage Events")) {
                                                  strEventType = "2";
                                              } else if (rdbTex.getText().toString().equalsIgnoreCase("Normal Events")) {
                                                  strEventType = "1";

                                              } else {

                                                  strEventType = "0";
                                              }
                                          }


                                      }

        );
        // Sellers are requested on every view creation; with no network the request is skipped
        // silently and the grid stays empty.
        executeServerReqSellers();

        //Tracking of Firebase
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle mBundle = new Bundle();
        mBundle.putString("filter_live_events", "Filter Live Events");
        mFirebaseAnalytics.logEvent("FilterLiveEvents", mBundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        return viewLiveFilter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.home_defaultloc_tv:
                // A non-empty cache opens the dialog straight away, with selections restored from
                // locationFilteredCall. An empty cache (size 0) triggers the server fetch, whose
                // success path shows the dialog and fills the cache.
                if (loadArray(getContext()).size() != 0) {

                    showLocationsList(loadArray(getContext()), viewLocations);
                } else {
                    executeServerReq();
                }

                break;

            case R.id.txt_cancel_filter:
                callFilterOptionScreen();
                break;
            // Packs the selections into the filter JSON and builds a parallel list of
            // human-readable labels. For example, type "2", locations "A,B" and seller name "X"
            // give the labels ["Salvage Events", "A", "B", "X"].
            case R.id.relApplyFilter:
                // Collect the selected filters and pass them to the target screen
                JSONObject objectFilter = new JSONObject();
                ArrayList<String> listFilter = new ArrayList<>();
                try {
                    objectFilter.put("auctionType", strEventType);
                    objectFilter.put("locationCity", jsonObjectLocID);
                    objectFilter.put("sellerId", jsonObjectSellerID);
                    objectFilter.put("sellerName", jsonObjectSellerName);
                    objectFilter.put("communityName", "");
                    objectFilter.put("regNoModelAndAgreementNo", "");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("objectFilter", "" + objectFilter);
                try {

                    // Any non-empty code other than "0" or "1" is labelled as salvage.
                    if (!objectFilter.get("auctionType").toString().isEmpty()) {
                        if (objectFilter.get("auctionType").toString().equalsIgnoreCase("0")) {
                            listFilter.add("All Events");
                        } else if (objectFilter.get("auctionType").toString().equalsIgnoreCase("1")) {
                            listFilter.add("Normal Events");
                        } else {
                            listFilter.add("Salvage Events");
                        }
                    }
                    // The label list takes the comma-separated pieces of the location string; the
                    // seller labels come from sellerName, but only when sellerId is non-empty.
                    if (!objectFilter.get("locationCity").toString().isEmpty()) {
                        ArrayList list = new ArrayList<>();
                        listFilter.addAll(Arrays.asList(objectFilter.get("locationCity").toString().split(",")));
                    }
                    if (!objectFilter.get("sellerId").toString().isEmpty()) {
                        ArrayList listseller = new ArrayList<>();
                        listFilter.addAll(Arrays.asList(objectFilter.get("sellerName").toString().split(",")));
                    }
                    // Navigation needs at least one of event type, location or seller; otherwise
                    // only a toast is shown and the screen stays.
                    if (strEventType.equalsIgnoreCase("") && jsonObjectLocID.equalsIgnoreCase("") && jsonObjectSellerID.equalsIgnoreCase("")) {
                        Helper.showToast(getContext(), "Please Select One");
                    } else {

                        if (selectedFragment != null && !selectedFragment.equalsIgnoreCase("my live events")) {
                            if (objectFilter.getString("locationCity").isEmpty()) {
                                objectFilter.remove("locationCity");
                                objectFilter.put("locationCity", "");
                            }
                        }

                        // The filter object goes on as its JSON string, and the label list as a
                        // string array list.
                        callFilterOptionScreen(objectFilter, listFilter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

        }

    }

    /**
     * Shows the locations in a title-less dialog that uses an adapter. The adapter receives the
     * submit button, the dialog, the target text view, this fragment as the callback and the
     * current location selection string. Only the cancel button is wired here, and it just
     * dismisses the dialog.
     */
    private void showLocationsList(ArrayList<LocationPOJO> details, TextView textView) {
        final Dialog dialog;
        Display display;
        dialog = new Dialog(getActivity());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView lv_seller;
        View alertView = LayoutInflater.from(getActivity()).inflate(R.layout.communities_alert, null);
        lv_seller = (ListView) alertView.findViewById(R.id.listview_seller);
        Button btn_cancel = (Button) alertView.findViewById(R.id.btn_cancel_alert);
        Button btn_submit = (Button) alertView.findViewById(R.id.btn_submit_alert);
        SalCalFilterLocatiocAdapter adapter = new SalCalFilterLocatiocAdapter(getActivity(), details, btn_submit, "2", dialog, textView, this, jsonObjectLocID);
        lv_seller.setAdapter(adapter);

        // The layout is set after show() because the size has to be applied to the shown window.
        // The dialog takes 6/7 of the display width and 4/5 of its height; for example, a
        // 1080x1920 display gives 925x1536 with integer division.
        dialog.setContentView(alertView);
        dialog.show();
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Log.v("width", width + "");
        dialog.getWindow().setLayout((6 * width) / 7, (4 * height) / 5);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Fetches the seller list behind a non-cancelable progress dialog. Success wraps the raw body
     * as {"status":"SUCCESS","data":body} so that getDataSellerList can parse it. Errors go to
     * getData with status "error", which matches nothing there, so the error path only dismisses
     * the dialog.
     */
    private void executeServerReqSellers() {

        if (Helper.isNetworkAvailable(getActivity())) {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            String login_url = URLs.SELLERMASTER_URL;
            Log.e("Url", "=" + login_url);


            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    login_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject object = new JSONObject();

                                object.put("status", "SUCCESS");
                                object.put("data", response);

                                getDataSellerList(object);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This runs after the try/catch, so the progress dialog closes even if
                            // wrapping or parsing the response throws.
                            Dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            try {
                                getData(new JSONObject("{\"status\":\"error\"}"));
                                Dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                // Both requests declare JSON for Accept and Content-Type; the request body itself
                // is not overridden in this class.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");

                    headers.put("Content-Type", "application/json; charset=utf-8");

                    return headers;
                }
            };

            // The request uses a 20-second timeout and zero retries, so one slow or failed attempt
            // goes straight to the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolley.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }

    }

    /**
     * Fetches location master data when the location cache is empty. The status is wrapped as
     * lowercase "success" because getData compares with case-sensitive equals. Without a network
     * connection, only the check-internet toast is shown.
     */
    private void executeServerReq() {
        if (Helper.isNetworkAvailable(getActivity())) {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Fetching Location Details..");
            Dialog.setCancelable(false);
            Dialog.show();
            String login_url = URLs.AUCTIONLOCATION_MASTER_URL;
            Log.e("Url", "=" + login_url);


            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    login_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Clears a shared flag in HomeActivity on every successful location
                            // response, before the body is parsed.
                            HomeActivity.boolDisplay = false;
                            Log.e("Location response", "" + response);
                            try {
                                JSONObject object = new JSONObject();

                                object.put("status", "success");
                                object.put("data", response);

                                getData(object);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                Log.e("Location Error", "" + error);
                                getData(new JSONObject("{\"status\":\"error\"}"));
                                Dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // For a server error that carries a body, the body is decoded with the
                            // charset from the response headers (defaulting to UTF-8) and logged.
                            // It is also parsed as JSON, and a parse failure is caught and
                            // printed.
                            NetworkResponse response = error.networkResponse;
                            if (error instanceof ServerError && response != null) {
                                try {
                                    String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                    Log.e("Errorrr", "" + res);
                                    JSONObject obj = new JSONObject(res);


                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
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

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolley.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            Helper.showToast(getActivity(), "" + getResources().getString(R.string.check_internet));
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Expects "data" to be a JSON array of objects with "locationId" and "locationState", all
     * added as unselected. Entries are appended to the locationdetails field, so it keeps whatever
     * earlier calls added while this view lives. If a key is missing, a JSONException stops the
     * loop: the entries read before it stay in the list, but no dialog is shown and nothing is
     * cached.
     */
    public void getData(JSONObject response) {
        try {
            if (response.getString("status").equals("success")) {

                JSONArray jsonArray = new JSONArray(response.getString("data"));
                Log.e("here", "----------------" + jsonArray.toString());
                String[] fields = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jResponse = new JSONObject(jsonArray.get(i).toString());
                    LocationPOJO locationPOJO = new LocationPOJO();
                    locationPOJO.setLocationId(jResponse.getString("locationId"));
                    locationPOJO.setLocationState(jResponse.getString("locationState"));
                    locationPOJO.setiSelected(false);
                    fields[i] = jResponse.getString("locationState");
                    locationdetails.add(locationPOJO);
                }


                showLocationsList(locationdetails, viewLocations);

                // The cache is written after the dialog opens; later taps on the location field
                // read this cache instead of calling the server.
                saveArray(locationdetails);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one unselected SellerListPOJO per array element from "sellerId" and "sellerName". A
     * new adapter, which gets this fragment as the selection callback, replaces any previous one.
     * The status check is case-insensitive, matching the "SUCCESS" wrapper.
     */
    private void getDataSellerList(JSONObject response) {
        try {

            if (response.getString("status").equalsIgnoreCase("SUCCESS")) {
                JSONArray jsonArray = new JSONArray(response.getString("data"));
                Log.e("here", "----------------" + jsonArray.toString());
                ArrayList<SellerListPOJO> listSeller = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = new JSONObject(jsonArray.get(i).toString());
                    listSeller.add(new SellerListPOJO(jObject.getString("sellerId"), jObject.getString("sellerName"), false));
                }

                SalCal_LiveEvents_FilterSellerList adapterSeller = new SalCal_LiveEvents_FilterSellerList(getContext(), listSeller, this);
                recyclerView.setAdapter(adapterSeller);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the count under "Status_size" and each entry under the indexed keys "State"+i and
     * "State ID"+i; for example, three locations write State0 to State2 and State ID0 to State
     * ID2. The commit is synchronous and its result goes to the caller.
     */
    private boolean saveArray(ArrayList<LocationPOJO> statuses) {


        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor mEdit1 = sp.edit();

        mEdit1.putInt("Status_size", statuses.size());
        for (int i = 0; i < statuses.size(); i++) {
            mEdit1.remove("State" + i);
            mEdit1.putString("State" + i, statuses.get(i).getLocationState());
            mEdit1.putString("State ID" + i, statuses.get(i).getLocationId());
        }

        return mEdit1.commit();
    }

    /**
     * Rebuilds the list from the indexed keys. "Status_size" bounds the loop, so leftover keys
     * from a longer earlier save are never read. A missing key yields a null name or id, and each
     * entry is marked selected only when locationFilteredCall contains its id.
     */
    public ArrayList<LocationPOJO> loadArray(Context mContext) {
        ArrayList<LocationPOJO> statuses = new ArrayList<>();
        SharedPreferences mSharedPreference1 = PreferenceManager.getDefaultSharedPreferences(mContext);
        int size = mSharedPreference1.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            LocationPOJO status = new LocationPOJO();
            String strLName = mSharedPreference1.getString("State" + i, null);
            String strLID = mSharedPreference1.getString("State ID" + i, null);

            status.setLocationState(strLName);
            status.setLocationId(strLID);

            if (locationFilteredCall != null) {
                if (locationFilteredCall.contains(strLID)) {
                    status.setiSelected(true);
                } else {
                    status.setiSelected(false);
                }
            } else {
                status.setiSelected(false);
            }

            statuses.add(status);
        }
        return statuses;
    }

    /**
     * Builds a body of the form {"buyerLocation": value} from the "location" preference; the ""
     * prefix turns a null preference into the text "null".
     */
    private JSONObject framedInput() {
        JSONObject jsonObjectInput = new JSONObject();
        try {
            jsonObjectInput.put("buyerLocation", "" + Helper.getPreferences("location", getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("request", "" + jsonObjectInput);
        return jsonObjectInput;
    }

    @Override
    public void respondCategories(String Listings) {

    }

    /**
     * Stores the seller ids and names exactly as given, for use in the apply filter's sellerId and
     * sellerName entries.
     */
    @Override
    public void respondSeller(String listSellerID, String listSellerName, ArrayList<HashMap<String, String>> list) {
        jsonObjectSellerID = listSellerID;
        jsonObjectSellerName = listSellerName;
        listSellers = list;
    }

    /**
     * This string becomes the filter's locationCity and is also passed back into the next location
     * dialog.
     */
    @Override
    public void respondLocations(String listLocations) {

        Log.e("locationList", listLocations);
        jsonObjectLocID = listLocations;
    }

    /**
     * This list is read by loadArray the next time cached locations are shown, so earlier picks
     * appear ticked.
     */
    @Override
    public void respondLocationFiltered(ArrayList<String> listLocationDetails) {
        locationFilteredCall = listLocationDetails;
    }


    /**
     * Callback for interactions originating in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Passes the filter as the string "filter_data" and the labels as "filter_data_list". "events"
     * and "live events" (matched case-insensitively) replace frameLayout_salcal, while "my live
     * events" and any other value, including "" or null, replace frameLayout_mybids. The
     * transactions are not added to the back stack.
     */
    private void callFilterOptionScreen(JSONObject objectFilter, ArrayList<String> list) {
        if (selectedFragment != null && selectedFragment.equalsIgnoreCase("events")) {
            // This will create the instance of the fragment to be called
            fragmentApplyFiltred = new EventsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("filter_data", "" + objectFilter);
            bundle.putStringArrayList("filter_data_list", list);
            fragmentApplyFiltred.setArguments(bundle);
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_salcal, fragmentApplyFiltred);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else if (selectedFragment != null && selectedFragment.equalsIgnoreCase("live events")) {
            // This will create the instance of the fragment to be called
            fragmentApplyFiltred = new SaleCalendar_LiveEvents();
            Bundle bundle = new Bundle();
            bundle.putString("filter_data", "" + objectFilter);
            bundle.putStringArrayList("filter_data_list", list);
            fragmentApplyFiltred.setArguments(bundle);
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_salcal, fragmentApplyFiltred);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else if (selectedFragment != null && selectedFragment.equalsIgnoreCase("my live events")) {
            // This will create the instance of the fragment to be called
            fragmentApplyFiltred = new MyLiveEventsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("filter_data", "" + objectFilter);
            bundle.putStringArrayList("filter_data_list", list);
            fragmentApplyFiltred.setArguments(bundle);
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_mybids, fragmentApplyFiltred);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else {
            fragmentApplyFiltred = new MyWatchlistFragment();
            Bundle bundle = new Bundle();
            bundle.putString("filter_data", "" + objectFilter);
            bundle.putStringArrayList("filter_data_list", list);
            fragmentApplyFiltred.setArguments(bundle);
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_mybids, fragmentApplyFiltred);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }

    }

    /**
     * Leaves the filter screen without passing filter data, using the same destination choice as
     * the apply path.
     */
    private void callFilterOptionScreen() {
        if (selectedFragment != null && selectedFragment.equalsIgnoreCase("events")) {
            // This will create the instance of the fragment to be called
            cancledFilter = new EventsFragment();
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_salcal, cancledFilter);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else if (selectedFragment != null && selectedFragment.equalsIgnoreCase("live events")) {
            // This will create the instance of the fragment to be called
            cancledFilter = new SaleCalendar_LiveEvents();
            // getArguments() is non-null here, because selectedFragment could only read "live
            // events" from them. The same Bundle object is changed and handed on, so its
            // "auctionCalenderId" is set to "".
            Bundle bundle = getArguments();
            bundle.putString("auctionCalenderId", "");
            cancledFilter.setArguments(bundle);
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_salcal, cancledFilter);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else if (selectedFragment != null && selectedFragment.equalsIgnoreCase("my live events")) {
            // This will create the instance of the fragment to be called
            cancledFilter = new MyLiveEventsFragment();
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_mybids, cancledFilter);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else {
            // Any value other than the three known ones, including "" from newInstance or null,
            // falls back to the watchlist.
            cancledFilter = new MyWatchlistFragment();
            // creating the fragment manager
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout_mybids, cancledFilter);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }

    }
}
