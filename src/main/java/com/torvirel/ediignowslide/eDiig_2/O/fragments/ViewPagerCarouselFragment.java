/*
 * Shows one carousel banner whose image URL and click action come from a string map in the
 * fragment arguments, and carries out that action when the page is tapped. Depending on the map's
 * actionType, a tap opens the WhatsApp opt-in dialog or starts a community, passbook or pay-online
 * screen. The opt-in path runs setWhatsAppNotification to collect and validate a number, then
 * executeWhatsAppNotifications to post it. getData then reports the outcome and, on success,
 * stores the number and notifies bannersInterface. The shared progress dialog field lets onStop
 * close a loading dialog that is still open.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.LazyLoader.ImageLoader;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.BannersInterface;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BuyerPassbook_Vahan;
import com.torvirel.ediignowslide.eDiig_2.O.activities.PayOnlineRevampScreen;
import com.torvirel.ediignowslide.ediignow.LiveVehicleList;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerCarouselFragment extends Fragment {

    /**
     * Arguments key under which the serialized banner map is stored and read back in onCreateView.
     */
    public static final String IMAGE_RESOURCE_ID = "image_resource_id";
    Context context;
    /**
     * Progress dialog of the latest opt-in request. It is replaced on each call and dismissed by
     * the response listeners or by onStop.
     */
    ProgressDialog Dialog;

    private int imageResourceId;
    BannersInterface bannersInterface;

    private ImageView ivCarouselImage;
    /**
     * Stays null when the fragment has no arguments, in which case taps do nothing.
     */
    HashMap<String, String> mapBanner;

    /**
     * The fragment holds the context and callback passed in here.
     */
    public ViewPagerCarouselFragment(Context context, BannersInterface bannersInterface) {
        this.context = context;
        this.bannersInterface = bannersInterface;
    }

    /**
     * Used when the system recreates the page; onCreateView then takes the context and callback
     * from the host, the home fragment whose child manager holds the pages.
     */
    public ViewPagerCarouselFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_carousel_fragment, container, false);
        ivCarouselImage = (ImageView) view.findViewById(R.id.iv_carousel_image);
        // The cast below throws if the parent fragment does not implement BannersInterface.
        if (context == null) {
            context = getContext();
            bannersInterface = (BannersInterface) getParentFragment();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The map is read for imageUrl and actionType, plus communityNo and eventType for
            // community banners.
            mapBanner = (HashMap) bundle.getSerializable(IMAGE_RESOURCE_ID);

            // Downloads the image in the background, showing the placeholder until it arrives; a
            // failed download leaves the placeholder.
            new ImageLoader(context).DisplayImage(mapBanner.get("imageUrl"), ivCarouselImage);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapBanner != null) {
                    Log.e("actionType", "=" + mapBanner.get("actionType"));

                    // actionType is compared case-insensitively and must be present in the map. A
                    // value matching none of the four branches makes the tap do nothing.
                    if (mapBanner.get("actionType").equalsIgnoreCase("WHATSAPP")) {
                        setWhatsAppNotification();
                    }

                    else

                            if (mapBanner.get("actionType").equalsIgnoreCase("COMMUNIITY")) {
                        Intent intentLive = new Intent(context, LiveVehicleList.class);
                        // communityNo must be a decimal integer string, since parseInt throws
                        // otherwise. vechRegModelAgreeNo is passed as the literal text "null".
                        intentLive.putExtra("communityNo", Integer.parseInt(mapBanner.get("communityNo")));
                        intentLive.putExtra("eventType", mapBanner.get("eventType"));
                        intentLive.putExtra("vechRegModelAgreeNo", "null");
                        context.startActivity(intentLive);

                    } else if (mapBanner.get("actionType").equalsIgnoreCase("PASSBOOK")) {
                        Intent passbook = new Intent(context, BuyerPassbook_Vahan.class);
                        startActivity(passbook);
                    } else if (mapBanner.get("actionType").equalsIgnoreCase("eDiigID")) {
                        Intent payonline = new Intent(context, PayOnlineRevampScreen.class);
                        startActivity(payonline);
                    }
                }

            }

        });


        return view;
    }


    private void setWhatsAppNotification() {
        // Builds a non-cancelable opt-in dialog, so only the close icon or a valid submission
        // dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // requestWindowFeature has to run before setContentView below, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View customView = inflater1
                .inflate(R.layout.confirmation_whatsapp, null);
        TextView downloadFile = customView.findViewById(R.id.download_file);
        final EditText etMobileNum = customView.findViewById(R.id.input_number);
        ImageView closeAlert = customView.findViewById(R.id.closeAlert);
        final CheckBox checkBoxAgree=customView.findViewById(R.id.chk_whatsapp_notifi);

        dialog.setContentView(customView);
        // Sizes the window to 80% of the screen width and 60% of its height. On a 1080 by 1920
        // display that is 864 by 1152 pixels.
        dialog.getWindow()
                .setLayout((int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.8D),
                        (int) ((double) context.getResources().getDisplayMetrics().heightPixels * 0.6D));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.show();


        // Prefills the number already opted in when one is stored and non-empty; otherwise it uses
        // the general mobile number preference.
        if (Helper.getPreferences("mobno_whatsApp", context) != null && !Helper.getPreferences("mobno_whatsApp", context).equalsIgnoreCase("")) {
            etMobileNum.setText("" + Helper.getPreferences("mobno_whatsApp", context));
        } else {
            etMobileNum.setText("" + Helper.getPreferences("mobno", context));
        }

        downloadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: the untrimmed text must be non-empty, the trimmed text
                // must be exactly 10 characters starting with 7, 8 or 9, and the box must be
                // checked. For example, "   " passes the first test but fails the length test.
                // "6123456789" has length 10 but falls to the final else. " 9876543210 " trims to
                // a number that passes.
                if (etMobileNum.getText().toString().isEmpty()) {
                    commonToast("Please enter mobile number");
                } else if (etMobileNum.getText().toString().trim().length() != 10) {
                    commonToast("Please enter valid mobile number");
                } else if (etMobileNum.getText().toString().trim().startsWith("7") || etMobileNum.getText().toString().trim().startsWith("8") || etMobileNum.getText().toString().trim().startsWith("9")) {

                    if (!checkBoxAgree.isChecked()) {
                        commonToast("Please agree to receive notifications and alerts");
                    } else {
                        // The trimmed number is the one sent and, on success, saved.
                        dialog.dismiss();
                        executeWhatsAppNotifications(etMobileNum.getText().toString().trim());
                    }
                } else {
                    commonToast("Please enter valid mobile number");
                }


            }
        });


        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void executeWhatsAppNotifications(String mobileNo) {
        // Without a network connection the method returns silently, with no toast.
        if (Helper.isNetworkAvailable(context)) {
            Dialog = new ProgressDialog(context);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();

            Log.e("URL", URLs.WHATSAPP_TRACK);
            Log.e("request", "" + framedInput(mobileNo));
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, URLs.WHATSAPP_TRACK, framedInput(mobileNo),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            // The typed number is forwarded so getData can store it when the
                            // server reports success.
                            getData(mobileNo, response);
                            if (Dialog != null && Dialog.isShowing()) {
                                Dialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {

                        // A network failure is turned into an error status so getData shows its
                        // failure toast. This object has no message field, so that toast text is
                        // empty.
                        getData("", new JSONObject("{" +
                                "\"status\": \"error\"" +
                                "}"));

                        Dialog.dismiss();
                    } catch (JSONException x) {
                        x.printStackTrace();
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

            // 20-second timeout and no retries, so the opt-in POST is sent once per valid
            // submission.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(context).addToRequestQueue(jsonObjRequest);
        }
    }

    /**
     * Builds the opt-in body from the stored userId and the given number. For example,
     * "9876543210" gives buyerId, action OPT_IN, mobileNo 9876543210 and leadFrom ANDROID. A
     * JSONException partway through leaves a partly filled object.
     */
    private JSONObject framedInput(String mobileNo) {
        JSONObject reqString = new JSONObject();
        try {
            reqString.put("buyerId", "" + Helper.getPreferences("userId", context));
            reqString.put("action", "OPT_IN");
            reqString.put("mobileNo", mobileNo);
            reqString.put("leadFrom", "ANDROID");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqString;
    }



    private void getData(String mobileNo, JSONObject responseObj) {
        Log.e("response", "" + responseObj);
        String status = responseObj.optString("status");
        String message = responseObj.optString("message");

        // The status must equal Success, ignoring case. Anything else, including a missing status
        // that optString turns into "", takes the else branch and shows the server's message.
        if (status != null && status.equalsIgnoreCase("Success")) {

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString("whatsApp_OptIn", "Enabled");
            firebaseAnalytics.logEvent("WhatsAppOptIn", params);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            commonToast("Thank you for confirmation");
            // Storing the number lets the next dialog prefill it. The callback then tells the
            // banner host that the opt-in succeeded.
            Helper.setPreferences("mobno_whatsApp", ""+mobileNo,context);
            bannersInterface.callbackBanners("success");

        } else {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void commonToast(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a loading dialog still open when the page stops. A later success response then
        // finds it not showing and skips its own dismiss.
        if (Dialog != null && Dialog.isShowing()) {
            Dialog.dismiss();
        }
    }
}
