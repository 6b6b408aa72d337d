/*
 * Lets a user pick any mix of seven vehicle categories on tappable cards and sends the choice to a
 * registration endpoint. Each card tap flips one boolean flag and repaints that card's icon and
 * label through selectCategory. The proceed button turns the set flags into a comma-separated code
 * list and posts it with Volley, together with the stored mobile number. When the reply carries a
 * "true" status, getData logs an analytics event and opens the personal-profile registration
 * screen. getDataSelectedVehicle can repaint cards from a server reply that lists codes already
 * chosen. The views are bound in init, called from onCreate, and every handler relies on them.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleCategoryActvity extends AppCompatActivity implements View.OnClickListener {
    CardView cardViewTwoWheeler, cardViewThreeWheeler,
            cardViewFourWheeler, cardViewCommercial, cardViewConstruction, cardViewForm, cardViewSalvage;
    TextView txtTwoWheeler,txtThreeWheeler,txtFourWheeler,txtSE,txtFE,txtCE,txtCV;
    ImageView img4Wheeler,img3Wheeler,img2Wheeler,imgForumVeh,imgConStructVeh,imgComeercialVeh,imgSalVeh;
    Button btnProceed;
    ImageView imgBack;
    /**
     * One flag per card, false meaning not selected; these flags are the only selection state that
     * sendVehicleRequest reads.
     */
    boolean check2W=false,check3W=false,check4W=false,checkCV=false,checkCE=false,checkFE=false,checkSE=false;
    Context mContext=this;
    /**
     * Codes are matched by index to the flag array built in sendVehicleRequest, so both orders
     * must stay aligned; the seventh flag, checkSE, maps to "sv".
     */
    String[] strSelectedVehicles={"2w","3w","4w","cv","ce","fe","sv"};
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_category);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        init();
    }
    /**
     * The empty body swallows the system back press, so only the img_back image closes this
     * screen, through finish().
     */
    @Override
    public void onBackPressed() {
    }
    private void init() {
        cardViewTwoWheeler = (CardView) findViewById(R.id.card_view1);
        cardViewThreeWheeler = (CardView) findViewById(R.id.card_view2);
        cardViewFourWheeler = (CardView) findViewById(R.id.card_view3);
        cardViewCommercial = (CardView) findViewById(R.id.card_view4);
        cardViewConstruction = (CardView) findViewById(R.id.card_view5);
        cardViewForm = (CardView) findViewById(R.id.card_view6);
        cardViewSalvage = (CardView) findViewById(R.id.card_view7);

        txtTwoWheeler=(TextView)findViewById(R.id.txtTwoWheeler);
        txtThreeWheeler=(TextView)findViewById(R.id.txt_3v);
        txtFourWheeler=(TextView)findViewById(R.id.txt_4W);
        txtCV=(TextView)findViewById(R.id.txt_cv);
        txtCE=(TextView)findViewById(R.id.txt_ce);
        txtFE=(TextView)findViewById(R.id.txt_fe);
        txtSE=(TextView)findViewById(R.id.txt_se);

        btnProceed=(Button) findViewById(R.id.btn_proceed);
        imgBack=(ImageView)findViewById(R.id.img_back);

        img2Wheeler=(ImageView)findViewById(R.id.img_2w);
        img3Wheeler=(ImageView)findViewById(R.id.img_3v);
        img4Wheeler=(ImageView)findViewById(R.id.img_4w);
        imgComeercialVeh=(ImageView)findViewById(R.id.img_cv);
        imgConStructVeh=(ImageView)findViewById(R.id.img_ce);
        imgForumVeh=(ImageView)findViewById(R.id.img_fe);
        imgSalVeh=(ImageView)findViewById(R.id.img_sv);

        btnProceed.setOnClickListener(this);

        cardViewTwoWheeler.setOnClickListener(this);
        cardViewThreeWheeler.setOnClickListener(this);
        cardViewFourWheeler.setOnClickListener(this);

        cardViewCommercial.setOnClickListener(this);
        cardViewConstruction.setOnClickListener(this);
        cardViewForm.setOnClickListener(this);
        cardViewSalvage.setOnClickListener(this);
        imgBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each card case is the same toggle, differing only in which flag, views and drawables it
        // uses.
        switch (view.getId()) {
            case R.id.card_view1:
                // The flag is passed before it is flipped. On the first tap selectCategory gets
                // false, shows the _01 icon with colorAccent, and the flag becomes true. A second
                // tap passes true, shows the plain icon in blue, and clears the flag.
                if (check2W == false) {
                    selectCategory(img2Wheeler, txtTwoWheeler, R.mipmap.wheeler2, R.mipmap.wheeler2_01, check2W);
                    check2W = true;
                } else {
                    selectCategory(img2Wheeler, txtTwoWheeler, R.mipmap.wheeler2, R.mipmap.wheeler2_01, check2W);
                    check2W = false;
                }
                break;

            case R.id.card_view2:
                if (check3W == false) {
                    selectCategory(img3Wheeler, txtThreeWheeler, R.mipmap.wheeler3, R.mipmap.wheeler3_01, check3W);
                    check3W = true;
                } else {
                    selectCategory(img3Wheeler, txtThreeWheeler, R.mipmap.wheeler3, R.mipmap.wheeler3_01, check3W);
                    check3W = false;
                }
                break;
            case R.id.card_view3:
                if (check4W == false) {
                    selectCategory(img4Wheeler, txtFourWheeler, R.mipmap.wheeler4, R.mipmap.wheeler4_01, check4W);
                    check4W = true;
                } else {
                    selectCategory(img4Wheeler, txtFourWheeler, R.mipmap.wheeler4, R.mipmap.wheeler4_01, check4W);
                    check4W = false;
                }
                break;


            case R.id.card_view4:
                if (checkCV == false) {
                    selectCategory(imgComeercialVeh, txtCV, R.mipmap.cv, R.mipmap.cv_01, checkCV);
                    checkCV = true;
                } else {
                    selectCategory(imgComeercialVeh, txtCV, R.mipmap.cv, R.mipmap.cv_01, checkCV);
                    checkCV = false;
                }
                break;

            case R.id.card_view5:
                if (checkCE == false) {
                    selectCategory(imgConStructVeh, txtCE, R.mipmap.ce, R.mipmap.ce_01, checkCE);
                    checkCE = true;
                } else {
                    selectCategory(imgConStructVeh, txtCE, R.mipmap.ce, R.mipmap.ce_01, checkCE);
                    checkCE = false;
                }

                break;
            case R.id.card_view6:
                if (checkFE == false) {
                    selectCategory(imgForumVeh, txtFE, R.mipmap.fe, R.mipmap.fe_01, checkFE);
                    checkFE = true;
                } else {
                    selectCategory(imgForumVeh, txtFE, R.mipmap.fe, R.mipmap.fe_01, checkFE);
                    checkFE = false;
                }
                break;

            case R.id.card_view7:
                if (checkSE == false) {
                    selectCategory(imgSalVeh, txtSE, R.mipmap.sv, R.mipmap.sv_01, checkSE);
                    checkSE = true;
                } else {
                    selectCategory(imgSalVeh, txtSE, R.mipmap.sv, R.mipmap.sv_01, checkSE);
                    checkSE = false;
                }
                break;
            // Sending depends only on the flags; nothing is read back from the views.
            case R.id.btn_proceed:
                sendVehicleRequest();
                break;
            case R.id.img_back:
                finish();
                break;
        }

    }

    private void sendVehicleRequest() {
        JSONObject data = new JSONObject();
        // Order must match strSelectedVehicles so that index i names the right code.
        boolean[] bCategories = {check2W, check3W, check4W, checkCV, checkCE, checkFE, checkSE};

        String strSelectedVehicleCat = "";

        // Builds a list like ",2w,cv"; the leading comma is cut off below
        for (int i = 0; i < bCategories.length; i++) {
            if (bCategories[i]) {
                strSelectedVehicleCat = strSelectedVehicleCat + "," + strSelectedVehicles[i];
            }
        }
        try {
            // Example: with check2W and checkCV set, the loop yields ",2w,cv" and "2w,cv" is sent.
            // An empty string means nothing was picked, so a snackbar is shown and no request is
            // made.
            if (strSelectedVehicleCat != null && strSelectedVehicleCat.length() > 0) {

                // substring(1) drops the leading comma the loop always adds before the first code.
                data.put("interestedCategories", strSelectedVehicleCat.substring(1));
                executeVehicleCategoryRequest(strSelectedVehicleCat.substring(1));

            } else {
                data.put("interestedCategories", strSelectedVehicleCat);
                Snackbar.make(btnProceed, "" + getResources().getString(R.string.error_select_category), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            Log.e("Exception", "NullPointerException");
        } catch (IndexOutOfBoundsException err) {
            Log.e("Exception", "IndexOutOfBoundsException");
        }

    }

    private void selectCategory(ImageView imageView, TextView text, int selectImage, int unselectImage, boolean bSelect) {
        // The image is cleared to transparent first, then one of the two drawables is set.
        imageView.setImageResource(android.R.color.transparent);
        // false shows unselectImage with colorAccent and true shows selectImage with blue. Because
        // onClick passes the flag's old value, a card that has just been selected gets
        // unselectImage.
        if (bSelect == false) {
            imageView.setImageResource(unselectImage);
            text.setTextColor(getResources().getColor(R.color.colorAccent));

        } else {
            imageView.setImageResource(selectImage);
            text.setTextColor(getResources().getColor(R.color.blue));
        }


    }
    private void executeVehicleCategoryRequest(final String strSelectedVehicleCat) {
        // Without a network, only a snackbar is shown: no dialog and no request.
        if (Helper.isNetworkAvailable(this)) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ...");
            // The non-cancelable dialog blocks the screen until one of the two callbacks dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, URLs.REGISTRATION_API, framedInput(strSelectedVehicleCat),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // getData may start the next activity before the dialog is dismissed
                            // on the following line.
                            getData(response, strSelectedVehicleCat);
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {


                    try {
                        // A synthetic error status goes through getData, which acts only on
                        // "true", so no navigation happens and the callback just ends the dialog
                        // and shows a message.
                        getData(new JSONObject("{\"status\": \"error\"}"), "");
                        progressDialog.dismiss();
                        Snackbar.make(btnProceed, "Request failed. Please try again.", Snackbar.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Both headers declare JSON in UTF-8, matching the JSONObject body.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json; charset=utf-8");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };

            // 20000 ms timeout with 0 retries, so the POST is sent at most once.
            myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(myRequest);

        } else {
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Builds the POST body with the mobile number stored in preferences, currentTab "2" and the
     * comma-separated category codes.
     */
    private JSONObject framedInput(String interested_cat) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mobileNo", Helper.getPreferences("user_mobile_number", mContext));
            jsonObj.put("currentTab", "2");
            jsonObj.put("interestedCategories", interested_cat);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // URL and body are written to Logcat at error level on every request.
        Log.e("requestURL", "" + URLs.REGISTRATION_API);

        Log.e("requestdata", "" + jsonObj);
        return jsonObj;
    }
    /**
     * Builds the same body as framedInput but without interestedCategories, and logs the
     * BUYER_SELECTED_VEHICLES URL instead.
     */
    private JSONObject framedInputSelectedVehi() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mobileNo", Helper.getPreferences("user_mobile_number", mContext));
            jsonObj.put("currentTab", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("requestURL", "" + URLs.BUYER_SELECTED_VEHICLES);

        Log.e("requestdata", "" + jsonObj);
        return jsonObj;
    }


    /**
     * selectedVehicles is sent as the analytics event's vehicle_category value.
     */
    public void getData(JSONObject response, String selectedVehicles) {
        Log.e("response", "" + response);

        // optString returns "" when status is missing, and it turns a JSON boolean true into
        // "true", so both a string and a boolean status pass.
        if (response.optString("status").equalsIgnoreCase("true")) {
            Bundle selret = new Bundle();

            selret.putString("vehicle_category", ""+selectedVehicles);
            mFirebaseAnalytics.logEvent("VehicleSelection", selret);
            // Collection is enabled after the event has already been logged.
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            // This activity is not finished, so it stays on the back stack under the profile
            // screen.
            startActivity(new Intent(mContext, ProfileRegistartion_Personal.class));
        }

    }

    /**
     * Repaints cards from a reply whose "response" field holds the user's saved categories.
     */
    public void getDataSelectedVehicle(JSONObject response) {
        if (response.optString("status").equalsIgnoreCase("true")) {
            try {
                // The "response" field is JSON text that is parsed a second time. A missing field
                // gives "", which throws a JSONException that is caught below, so no card changes.
                JSONObject jsonObjective = new JSONObject(response.optString("response"));
                String strselectedVehicle = jsonObjective.optString("interestedCategories");
                // Splits on commas, so "2w,cv" becomes ["2w", "cv"]. Only 2w, 3w and 4w repaint a
                // card; every code is logged.
                String[] blnselectedVehicle = strselectedVehicle.split(",");
                for (int i = 0; i < blnselectedVehicle.length; i++) {
                    Log.e("blnselectedVehicle", "" + blnselectedVehicle[i]);
                    if(blnselectedVehicle[i].equalsIgnoreCase("2w")){
                        // Passing false gives the same look as a fresh tap selection, but this
                        // only repaints the card and does not change the check flags that
                        // sendVehicleRequest reads.
                        selectCategory(img2Wheeler, txtTwoWheeler, R.mipmap.wheeler2, R.mipmap.wheeler2_01, false);

                    }else if(blnselectedVehicle[i].equalsIgnoreCase("3w")){
                        selectCategory(img3Wheeler, txtThreeWheeler, R.mipmap.wheeler3, R.mipmap.wheeler3_01, false);

                    }else if(blnselectedVehicle[i].equalsIgnoreCase("4w")){
                        selectCategory(img4Wheeler, txtFourWheeler, R.mipmap.wheeler4, R.mipmap.wheeler4_01, false);

                    }
               }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

}
