/*
 * Loads a seller list from the server when the fragment is created and fills a spinner with it,
 * headed by a "Select Seller" entry. onCreate posts the request. The Volley listener wraps the
 * returned text in a status/data object and hands it to getDataSellerList, which parses the array,
 * builds the adapter and logs each selection. The response handling reads spinner_sellers, which
 * is set only in onCreateView, so it relies on the view existing by the time the reply arrives.
 * onDestroy cancels the pending request and closes the loading dialog.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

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
import com.torvirel.ediignowslide.eDiig_2.O.adapters.CustomAdapterSellers;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehiclePaymentSection extends Fragment {
    private OnFragmentInteractionListener mListener;

    private Spinner spinner_sellers;
    private RecyclerView recyclerView;

    /**
     * Kept so onDestroy can close the loading dialog if the fragment is destroyed while a request
     * is still in flight.
     */
    private ProgressDialog progressDialog;
    private StringRequest sellerRequest;

    /**
     * Backing list for the spinner adapter. Index 0 is the placeholder, and each call to
     * getDataSellerList appends to this list rather than replacing it.
     */
    ArrayList<SellerPojo_Home> sellerlist=new ArrayList<>();


    public VehiclePaymentSection() {
        // Required empty public constructor
    }

    public static VehiclePaymentSection newInstance(String param1, String param2) {
        VehiclePaymentSection fragment = new VehiclePaymentSection();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Without a network connection nothing is sent and no dialog appears, so the spinner is left
      // without an adapter.
      executeServerReq(URLs.SELLERMASTER_URL,new JSONObject());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vehicle_payment_section, container, false);


        spinner_sellers=view.findViewById(R.id.spinner_sellers);



        return view;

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

    @Override
    public void onDestroy() {
        // Cancelling the stored request stops Volley from delivering a late response to a fragment
        // that is already destroyed.
        if (sellerRequest != null) {
            sellerRequest.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    private void executeServerReq(String url, final JSONObject req1) {
        if (Helper.isNetworkAvailable(getActivity())) {
            // The dialog is non-cancelable, so the user waits until the success or error listener
            // dismisses it.
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            progressDialog = Dialog;

            // The reply is received as raw text and passed on without parsing.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.SELLERMASTER_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Wrap the raw seller list in the envelope expected by getDataSellerList
                        JSONObject response1 = new JSONObject();
                        // Only the "data" field is read later, where the stored string is parsed
                        // as a JSON array.
                        response1.put("status", "SUCCESS");
                        response1.put("data", response);
                        
                        getDataSellerList(response1);

                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    // Placed after the try block so the dialog closes even when handling the
                    // response throws.
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the dialog closes, and the spinner gets no adapter.
                    Dialog.dismiss();
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");

                    return headers;
                }
            };
            // 20-second timeout with zero retries, so a timed-out POST is not resent.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            sellerRequest = stringRequest;
            MyVolley.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
    }


    /**
     * Parses response.data as a JSON array of objects with sellerId and sellerName and binds the
     * result to the spinner. For example, data "[{\"sellerId\":\"12\",\"sellerName\":\"Alpha\"}]"
     * yields the list ("000", "Select Seller"), ("12", "Alpha"). If data is not an array, the
     * exception is thrown before the placeholder is added, and the adapter is built from whatever
     * the list already holds.
     */
    public void getDataSellerList(JSONObject response){

        JSONArray jsonResponseArray = null;
        try {
            jsonResponseArray = new JSONArray(response.getString("data"));
            Log.e("here_srini","----------------"+jsonResponseArray.toString());

            JSONObject mgJsonobj;

            SellerPojo_Home p=new SellerPojo_Home("000","Select Seller",false);
            sellerlist.add(0, p);
            for (int i = 0; i < jsonResponseArray.length(); i++) {

                 // Each element is re-parsed from its string form, and missing keys come back as
                 // "" through optString. A non-object element throws and ends the loop, keeping
                 // the entries added before it.
                 mgJsonobj = new JSONObject(jsonResponseArray.get(i).toString());
                SellerPojo_Home pojo=new SellerPojo_Home(mgJsonobj.optString("sellerId"),mgJsonobj.optString("sellerName"),false);
                sellerlist.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CustomAdapterSellers customAdapterSellers=new CustomAdapterSellers(getActivity(),sellerlist);
        spinner_sellers.setAdapter(customAdapterSellers);

        // The position indexes sellerlist directly, so the adapter must present items in list
        // order; position 0 is the placeholder with id "000".
        spinner_sellers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                Log.e("Selected item  : ",""+sellerlist.get(position).getSeller());
                Log.e("Selected ID  : ",""+sellerlist.get(position).getSellerid());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



}
