/*
 * Registration stage where the buyer enters personal details, state and city, and chooses a buyer
 * id and password. Every server call goes through executeRequest, which shows a blocking progress
 * dialog and sends the JSON answer with a request type tag to getData. State lists load on open,
 * and picking a state loads its cities. Proceed checks the fields locally, including that the
 * current buyer id equals the one last confirmed free. It then posts the details, and on success
 * stores the buyer id and opens the documents stage.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.AsteriskPasswordTransformationMethod;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration stage 3: personal details, state and city, and the buyer id and password the buyer
 * chooses. The buyer id must be checked as free before the details are sent.
 */
public class ProfileRegistartion_Personal extends AppCompatActivity implements View.OnClickListener {
    Context mContext = this;
    EditText etFirstName, etLastName, etEmail, etAddress, etPincode, etBuyerId, etPassword;
    Spinner spinnerState, spinnerCity;
    TextView txtBuyerIdStatus;
    Button btnProceed;
    /**
     * Index 0 of listStates and listStateIds holds a placeholder, so a spinner position indexes
     * both lists alike.
     */
    ArrayList<String> listStateIds = new ArrayList<>(), listStates = new ArrayList<>(), listCities = new ArrayList<>();
    /**
     * The buyer id the server last reported as free; a changed id must be checked again.
     */
    String checkedBuyerId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_registartion_personal);

        etFirstName = findViewById(R.id.input_first_name);
        etLastName = findViewById(R.id.input_last_name);
        etEmail = findViewById(R.id.input_email);
        etAddress = findViewById(R.id.input_address);
        etPincode = findViewById(R.id.input_pincode);
        etBuyerId = findViewById(R.id.input_buyer_id);
        etPassword = findViewById(R.id.input_password);
        spinnerState = findViewById(R.id.spinner_state);
        spinnerCity = findViewById(R.id.spinner_city);
        txtBuyerIdStatus = findViewById(R.id.txt_buyer_id_status);
        btnProceed = findViewById(R.id.btn_proceed);
        ImageView imgBack = findViewById(R.id.img_back);
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        btnProceed.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        findViewById(R.id.btn_check_buyer_id).setOnClickListener(this);
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The old state's cities are cleared at once, so a city list left from before can
                // never be submitted with a new state.
                listCities.clear();
                spinnerCity.setAdapter(null);
                // Position 0 is the "Select state" placeholder, which has no cities to ask for.
                if (position > 0) {
                    executeRequest(URLs.PROFILEINFO_PERSONAL_CITYLIST, Request.Method.POST, framedInput_City(listStateIds.get(position)), "city");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The state list is fetched when the screen opens; cities follow only from a state pick.
        executeRequest(URLs.PROFILEINFO_PERSONAL_STATELIST, Request.Method.GET, null, "state");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_buyer_id:
                // An empty id is refused locally without calling the server.
                if (etBuyerId.getText().toString().trim().isEmpty()) {
                    Snackbar.make(btnProceed, "Please enter the buyer ID", Snackbar.LENGTH_LONG).show();
                } else {
                    executeRequest(URLs.CHECK_USER_ID, Request.Method.POST, framedInput_BuyerId(), "check_id");
                }
                break;
            case R.id.btn_proceed:
                // validateField shows its own message on failure, so nothing is sent then.
                if (validateField()) {
                    executeRequest(URLs.PROFILEINFO_PERSONAL, Request.Method.POST, framedInput(), "personal");
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void executeRequest(String url, int method, JSONObject body, final String requestType) {
        if (Helper.isNetworkAvailable(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ...");
            // The dialog cannot be cancelled, so it stays until the response or error listener
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.e("requestURL", "" + url);
            JsonObjectRequest myRequest = new JsonObjectRequest(method, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // getData runs before the dismiss, so spinner and status updates are
                            // in place when the dialog closes.
                            getData(response, requestType);
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the screen keeps its state and the user may tap
                    // again.
                    Log.e("status", "Error");
                    progressDialog.dismiss();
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
            // Twenty-second timeout with zero retries, so each tap sends the request once.
            myRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(myRequest);
        } else {
            // No network means no request and no dialog, only this message.
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    private void getData(JSONObject response, String requestType) {
        Log.e("response", "" + response);
        // optString turns a JSON boolean true and the string "true" alike into "true", so both
        // count as success; a missing status counts as failure.
        boolean status = response.optString("status").equalsIgnoreCase("true");
        String message = response.optString("message");
        if (requestType.equals("state") || requestType.equals("city")) {
            JSONArray array = response.optJSONArray("response");
            // A failed or empty answer leaves the lists as they were; for cities that means the
            // empty spinner left by the state change.
            if (!status || array == null) {
                return;
            }
            boolean states = requestType.equals("state");
            ArrayList<String> names = states ? listStates : listCities;
            names.clear();
            // The placeholder goes in first so real entries start at position 1, matching the
            // checks in validateField.
            names.add(states ? "Select state" : "Select city");
            if (states) {
                listStateIds.clear();
                // The empty id lines up with "Select state", keeping ids and names at the same
                // indexes; e.g. the first real state sits at position 1 in both lists.
                listStateIds.add("");
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // State rows give stateName and stateId, city rows give only cityName.
                names.add(obj.optString(states ? "stateName" : "cityName"));
                if (states) {
                    listStateIds.add(obj.optString("stateId"));
                }
            }
            (states ? spinnerState : spinnerCity).setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, names));
        } else if (requestType.equals("check_id")) {
            // The text confirmed is the id in the field when the answer arrives; a failed check
            // clears it so Proceed is blocked.
            checkedBuyerId = status ? etBuyerId.getText().toString().trim() : null;
            txtBuyerIdStatus.setText(message);
            txtBuyerIdStatus.setTextColor(getResources().getColor(status ? R.color.blue : R.color.red));
        } else if (status) {
            Helper.setPreferences("userId", etBuyerId.getText().toString().trim(), mContext);
            startActivity(new Intent(mContext, ProfileRegistration_Documents.class));
        } else {
            // The server's message explains the failed submit.
            Helper.showToast(mContext, "" + message);
        }
    }

    private boolean validateField() {
        String message = null;
        if (etFirstName.getText().toString().trim().isEmpty()) {
            message = "Please enter your name";
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            message = "Please enter a valid email ID";
        } else if (etAddress.getText().toString().trim().isEmpty()) {
            message = getResources().getString(R.string.error_address);
        } else if (spinnerState.getSelectedItemPosition() < 1) {
            message = "Please select your state";
        } else if (spinnerCity.getSelectedItemPosition() < 1) {
            message = "Please select your city";
        } else if (etPincode.getText().toString().trim().length() != 6) {
            message = "Please enter a valid pincode";
        } else if (checkedBuyerId == null || !checkedBuyerId.equals(etBuyerId.getText().toString().trim())) {
            message = "Please check the buyer ID availability";
        } else if (etPassword.getText().toString().isEmpty()) {
            message = "Please enter a password";
        }
        // The first failed check in order sets the message; later ones are skipped.
        if (message != null) {
            Snackbar.make(btnProceed, message, Snackbar.LENGTH_LONG).show();
        }
        return message == null;
    }

    private JSONObject framedInput() {
        JSONObject jsonObj = new JSONObject();
        try {
            // The mobile number is read from preferences, not from a field on this screen.
            jsonObj.put("mobileNo", Helper.getPreferences("user_mobile_number", mContext));
            jsonObj.put("currentTab", "3");
            jsonObj.put("firstName", etFirstName.getText().toString().trim());
            jsonObj.put("lastName", etLastName.getText().toString().trim());
            jsonObj.put("email", etEmail.getText().toString().trim());
            jsonObj.put("address", etAddress.getText().toString().trim());
            // State and city are sent as the names shown in the spinners, not as ids; validation
            // has already ruled out the placeholders.
            jsonObj.put("state", "" + spinnerState.getSelectedItem());
            jsonObj.put("city", "" + spinnerCity.getSelectedItem());
            jsonObj.put("pinCode", etPincode.getText().toString().trim());
            jsonObj.put("buyerId", etBuyerId.getText().toString().trim());
            jsonObj.put("password", etPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    private JSONObject framedInput_City(String stateId) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The id comes from listStateIds at the picked position, so it matches the shown state
            // name.
            jsonObj.put("stateId", stateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    private JSONObject framedInput_BuyerId() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Trimmed the same way as in validateField and the submit, so the confirmed id matches
            // the one sent.
            jsonObj.put("buyerId", etBuyerId.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }
}
