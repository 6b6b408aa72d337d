/*
 * Builds the "more options" menu screen: onCreateView inflates the layout, routes the row clicks
 * to this fragment's onClick and logs a screen-open analytics event. onClick does one of several
 * things: it starts another activity, constructs a RequestPermission with a code string, shows the
 * language dialog, or begins one of two longer flows. The available-limit flow posts the stored
 * userId through the shared Volley queue, and getData turns the reply into text for the
 * availableLimit dialog. The logout flow first asks for confirmation in an AlertDialog, then
 * logout clears the stored login preferences and restarts at OTPLoginActivity in a fresh task.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.RequestPermission;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.activities.AppSettingsScreen;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BuyerPassbook_Vahan;
import com.torvirel.ediignowslide.eDiig_2.O.activities.OTPLoginActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.ProfileUpdateActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.ResetPassword;
import com.torvirel.ediignowslide.ediignow.ContactUs;
import com.torvirel.ediignowslide.ediignow.LocationListActivity;
import com.torvirel.ediignowslide.ediignow.MyBidding;
import com.torvirel.ediignowslide.ediignow.PayOnlineActivity;
import com.torvirel.ediignowslide.ediignow.PaymentHistoryActivity;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreOptionFragment extends Fragment implements View.OnClickListener {
    /**
     * Receives URIs from onButtonPressed; onDetach resets it to null so a detached fragment keeps
     * no reference to its host.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Assigned when the language row is clicked; the language dialog itself is shown through a
     * static Helper call.
     */
    Helper helper;
    public MoreOptionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
@Override
public void onViewCreated(View view, Bundle savedInstanceState){
    // The host must be a BaseActivity, because the cast below throws ClassCastException for any
    // other activity; fragmentState tells the host that this fragment's view now exists.
    super.onViewCreated(view,savedInstanceState);

    ((BaseActivity)getActivity()).fragmentState("onViewCreated");
}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more_option, container, false);

        LinearLayout homeView = view.findViewById(R.id.homeView);
        LinearLayout languageView = view.findViewById(R.id.languageView);
        LinearLayout appSettingsView = view.findViewById(R.id.app_setings);
        LinearLayout changePasswordView = view.findViewById(R.id.change_password);
        LinearLayout availableLimitView = view.findViewById(R.id.availableLimitLimitView);
        LinearLayout requestPermissionView = view.findViewById(R.id.requestPermissionView);
        LinearLayout requestRefundView = view.findViewById(R.id.requestRefundView);
        LinearLayout changeLocationView = view.findViewById(R.id.changeLocationView);
        LinearLayout myBiddingView = view.findViewById(R.id.myBiddingView);
        LinearLayout payOnlineView = view.findViewById(R.id.payOnlineView);
        LinearLayout paymentHistoryView = view.findViewById(R.id.paymentHistoryView);
        LinearLayout accountStatementView = view.findViewById(R.id.accountStatementView);
        LinearLayout myProfileView = view.findViewById(R.id.myProfileView);
        LinearLayout contactUsView = view.findViewById(R.id.contactUsView);
        LinearLayout logOutView = view.findViewById(R.id.logOutView);
        LinearLayout autoFinView = view.findViewById(R.id.auto_fin);

        // Every row found above except homeView shares this fragment as its listener, so onClick
        // tells the rows apart by view id. A new row needs both a setOnClickListener call here and
        // a matching case in onClick.
        languageView.setOnClickListener(this);
        appSettingsView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        availableLimitView.setOnClickListener(this);
        requestPermissionView.setOnClickListener(this);
        requestRefundView.setOnClickListener(this);
        changeLocationView.setOnClickListener(this);
        myBiddingView.setOnClickListener(this);
        payOnlineView.setOnClickListener(this);
        paymentHistoryView.setOnClickListener(this);
        accountStatementView.setOnClickListener(this);
        myProfileView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        logOutView.setOnClickListener(this);
        autoFinView.setOnClickListener(this);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The event is logged each time the view is created, so coming back to this screen logs it
        // again. Collection is switched on right after the event, and the same pattern of logging
        // and then enabling repeats in onClick, getData and logout.
        Bundle bundle = new Bundle();
        bundle.putString("more_options", "More Options");
        mFirebaseAnalytics.logEvent("MoreOptions", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        return view;
    }

    /**
     * Forwards the URI only while a listener is set, and does nothing otherwise.
     */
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Views whose id has no case, such as homeView, which never gets this listener, fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.app_setings:
                intent = new Intent(getActivity(), AppSettingsScreen.class);
                // The settings screen and the location screen both receive the same "status" extra
                // with the value "more_option".
                intent.putExtra("status", "more_option");
                getActivity().startActivity(intent);
                break;
            case R.id.changeLocationView:
                intent = new Intent(getActivity(), LocationListActivity.class);
                intent.putExtra("status", "more_option");
                getActivity().startActivity(intent);
                break;
            case R.id.change_password:
                intent = new Intent(getActivity(), ResetPassword.class);
                intent.putExtra("password_status", "change_password");
                getActivity().startActivity(intent);
                break;

            case R.id.requestRefundView:
                // RequestPermission gets the activity and a code string, "3" for the refund row
                // and "2" for the permission row. The new object is not stored, so anything it
                // does must start in its constructor.
                new RequestPermission(getActivity(), "3");
                break;

            case R.id.requestPermissionView:
                new RequestPermission(getActivity(), "2");
                break;

            case R.id.availableLimitLimitView:
                // Unlike the other rows, this one makes a network call before anything is shown.
                executeApiRequestAvalBal();
                break;
            case R.id.contactUsView:
                intent = new Intent(getActivity(), ContactUs.class);
                getActivity().startActivity(intent);
                break;
            case R.id.languageView:
                 helper = new Helper();
                Helper.displayAlertLaungages(getActivity());
                break;
            case R.id.myBiddingView:
                // Logs the bidding analytics event before the bidding screen is launched.
                FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle2 = new Bundle();
                bundle2.putString("bidding", "Checked the Bidded Vehicles");
                mFirebaseAnalytics2.logEvent("BiddedVehicles", bundle2);
                mFirebaseAnalytics2.setAnalyticsCollectionEnabled(true);

                intent = new Intent(getActivity(), MyBidding.class);
                getActivity().startActivity(intent);
                break;
            case R.id.myProfileView:

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("doucuments_upload", "checked the Documents upload screen");
                mFirebaseAnalytics.logEvent("DocumentsUpload", bundle);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

                intent = new Intent(getActivity(), ProfileUpdateActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.paymentHistoryView:
                FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle1 = new Bundle();
                bundle1.putString("payment_history", "checked the payment history");
                mFirebaseAnalytics1.logEvent("PaymentHistory", bundle1);
                mFirebaseAnalytics1.setAnalyticsCollectionEnabled(true);

                intent = new Intent(getActivity(), PaymentHistoryActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.accountStatementView:
                intent = new Intent(getActivity(), BuyerPassbook_Vahan.class);
                // This row calls the fragment's own startActivity, while the other rows call the
                // host activity's; both launch from the same host.
                startActivity(intent);
                break;
            case R.id.payOnlineView:
                FirebaseAnalytics mFirebaseAnalytics3 = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle3 = new Bundle();
                bundle3.putString("pay_online", "Went for Pay Online");
                mFirebaseAnalytics3.logEvent("PayOnline", bundle3);
                mFirebaseAnalytics3.setAnalyticsCollectionEnabled(true);

                intent = new Intent(getActivity(), PayOnlineActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.logOutView:
                // Nothing is cleared until the user confirms in the dialog.
                showPopupLogout();
                break;
        }

    }

    /**
     * Shows a non-cancelable progress dialog, posts the inputAvlBal body as JSON to
     * AVAILABLE_LIMIT_API and hands a successful reply to getData. Both the success and the error
     * listener dismiss the dialog, so it stays up until the request ends. When no network is
     * available, a toast is shown and no request is sent.
     */
    private void executeApiRequestAvalBal() {
        if (Helper.isNetworkAvailable(getActivity())) {
            String url = URLs.AVAILABLE_LIMIT_API;
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            // Because the dialog cannot be cancelled, the user cannot back out of it, and only the
            // Volley callbacks below remove it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.e("raja_srini1", url);
            Log.e("raja_srini1", String.valueOf(inputAvlBal()));
            // inputAvlBal is called again here, so the body that is sent is rebuilt from the
            // current userId preference rather than reused from the log line above.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, inputAvlBal(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("responseSrini", response + "");

                            // getData may open the limit dialog before this progress dialog is
                            // dismissed.
                            getData(response);

                            progressDialog.dismiss();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request only a log entry is written and the progress dialog is
                    // closed; the user sees no message.
                    Log.e("Error", "Error");
                    progressDialog.dismiss();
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
            // Sets a 20000 ms timeout with 0 retries, so a slow server fails once after 20 seconds
            // and the POST is never sent a second time automatically.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The application context ties the shared queue to the app rather than to this
            // activity.
            MyVolley.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonRequest);
        } else {
            Helper.showToast(getActivity(), getResources().getString(R.string.check_internet) + "");
        }
    }

    /**
     * Builds the request body {"buyerId": stored userId}. The JSONException is caught, so an
     * object is always returned; in Android's JSONObject, putting a null value removes the key,
     * leaving the body without buyerId.
     */
    private JSONObject inputAvlBal() {
        JSONObject obj = new JSONObject();
        try {

            obj.put("buyerId", Helper.getPreferences("userId", getActivity()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private void getData(JSONObject response) {
        // Volley delivers the reply on the main thread even after the user has left this screen,
        // and without this guard every getActivity() call below would return null.
        if (getActivity() == null) {
            return;
        }
        // optBoolean returns false when "status" is missing, so a reply without that flag takes
        // the toast path.
        if (response.optBoolean("status")) {
            JSONArray jsonArray = response.optJSONArray("response");
            JSONObject object = null;
            try {
                // Only the first element of "response" is read. For example, with vechicleLimit
                // "5" and limitPrice "100000", the text gets four lines, each a label resource
                // followed by a space and its value, and the buying limit value is prefixed by the
                // rs string with no space. A missing key yields "" from optString.
                object = jsonArray.getJSONObject(0);
                availableLimit(getActivity().getResources().getString(R.string.str_available_vehicle_limit)
                        + " " + object.optString("vechicleLimit") + "\n" +
                        getActivity().getResources().getString(R.string.str_available_buying_limit) + " "
                        + getActivity().getResources().getString(R.string.rs) + object.optString("limitPrice") + "\n" +
                        getActivity().getResources().getString(R.string.str_expiry_date) + " " + object.optString("expiryDate") + "\n" +
                        getActivity().getResources().getString(R.string.str_emd_bal) + " " + object.optString("emdMain"));
            } catch (JSONException e) {
                // getJSONObject(0) throws JSONException when the array is empty, and that case
                // shows the server's message as a toast.
                e.printStackTrace();
                Helper.showToast(getActivity(), response.optString("message") + "");
            }
        } else {
            Helper.showToast(getActivity(), response.optString("message") + "");
        }

        // This code sits outside the if/else, so the AvailableLimit event is logged on both the
        // success path and the failure path.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("available_limit", "Available Limit");
        mFirebaseAnalytics.logEvent("AvailableLimit", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Shows the limit text in a custom, non-cancelable dialog, so the closeAlert image is the only
     * way to close it.
     */
    private void availableLimit(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        LayoutInflater li = LayoutInflater.from(getActivity());
        View feedbackView = li.inflate(R.layout.available_limit_dialog, null);

        TextView txt_availablelimit = feedbackView.findViewById(R.id.txt_availablelimit);
        ImageView closeAlert = feedbackView.findViewById(R.id.closeAlert);
        txt_availablelimit.setText(message);

        dialog.setContentView(feedbackView);
        // The transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets the dialog to 80% of the screen width; for example, a 1080 px wide screen gives
        // (int)(1080 * 0.80) = 864 px, with the height following the content.
        int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.80);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // The close listener is set after show(), which works because a click can only arrive once
        // the dialog is on screen.
        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the "Yes" button reaches logout; "No" just closes the dialog.
     */
    private void showPopupLogout() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(com.payu.payuui.R.drawable.ediiglogo);
        builder.setTitle("eDiig now");
        builder.setMessage("Do you want Logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Logs the logout event, passes null for each stored login key and then opens OTPLoginActivity
     * with the extra logout=true.
     */
    private void logout() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundleLogout = new Bundle();
        bundleLogout.putString("logout", "User Logout");
        firebaseAnalytics.logEvent("Logout", bundleLogout);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        Intent intent = new Intent(getActivity(), OTPLoginActivity.class);
        intent.putExtra("logout", true);
        // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task and removes
        // the existing activities, so the back button cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The preferences are reset before the login screen starts, so it never reads the old
        // userId or password.
        Helper.setPreferences("userId_old", null, getActivity());
        Helper.setPreferences("userId", null, getActivity());
        Helper.setPreferences("password", null, getActivity());
        Helper.setPreferences("mobno_whatsApp", null, getActivity());
        Helper.setPreferences("mobno", null, getActivity());
        getActivity().startActivity(intent);
        // Ends the host activity explicitly after the new task has been requested.
        getActivity().finish();
    }
}
