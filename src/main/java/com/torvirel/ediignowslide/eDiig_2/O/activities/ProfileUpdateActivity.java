/*
 * Loads the signed-in user's profile from the server and shows it in form fields. It also lets the
 * user view stored document images or open the dialer for customer support. onCreate binds the
 * views in init, then queues a Volley POST carrying the stored userId. On success, getData fills
 * the fields and keeps the three image keys and the support number in fields that the click
 * handlers read later. Until that response arrives those fields are null or empty, so a tap on a
 * document link shows the no-image alert and the support link dials an empty number. Viewing a
 * document signs an S3 GET URL on a background thread and loads the image into a popup.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amazonaws.HttpMethod;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.LazyLoader.ImageLoad;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.imageloader.AmazUtil;
import com.torvirel.ediignowslide.imageloader.ImageLoaderProperties;

import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself as the Context used by anonymous listeners and dialog builders; it
     * is assigned when the object is constructed, before onCreate runs.
     */
    Context mContext = this;


    /**
     * Bound once in init; getData writes into them only when the server reports success, otherwise
     * they stay as the layout left them.
     */
    EditText etCustomerRef, etContactAdrs, etPassword,
            etFirestName, etLastName, etBusinessname, etState, etPincode, etPrimaruPhoneNum, etSecondaryPhoneNum,
            etEmail, eteDiigID, etRegDate, etLastRenewalDate, etExpiryDate, etAccType, etPANno;

    /**
     * Storage keys of the three documents, taken from imageOne, imageTwo and imageThree; null
     * until a successful response, and onClick treats the value NA (any case) the same as null.
     */
    String panImg, frontImg, backImg;
    long nnum = 9003185306L;
    TextView txtPANViewUpload, txtAadharViewUpload, txtOtherDocUpload, txtSuportTeam;


    ImageView img_back;
    /**
     * Support phone number from the profile response; while still empty, a dial request opens the
     * dialer with just the tel: scheme and no digits.
     */
    String customerSupportNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_profile_update);

        init();
        // The request is asynchronous, so the fields are filled later on the main thread by the
        // response listener, not by the time onCreate returns.
        executeMyProfileAPI();

    }

    private void init() {

        etCustomerRef = findViewById(R.id.input_customer_refno);

        etContactAdrs = findViewById(R.id.input_contact_address);

        etPassword = findViewById(R.id.input_password);

        etFirestName = findViewById(R.id.input_first_name);

        etLastName = findViewById(R.id.input_last_namne);

        etBusinessname = findViewById(R.id.input_business_name);

        etState = findViewById(R.id.input_state);

        etPincode = findViewById(R.id.input_pincode);

        etPrimaruPhoneNum = findViewById(R.id.input_primary_num);

        etSecondaryPhoneNum = findViewById(R.id.input_second_num);

        etEmail = findViewById(R.id.input_email);

        eteDiigID = findViewById(R.id.input_eDiigID);

        etRegDate = findViewById(R.id.input_reg_date);

        etLastRenewalDate = findViewById(R.id.input_renwal_date);

        etExpiryDate = findViewById(R.id.input_expiry_date);

        etAccType = findViewById(R.id.input_acount_type);

        etPANno = findViewById(R.id.input_pan_type);

        img_back = findViewById(R.id.img_back);

        txtPANViewUpload = findViewById(R.id.txtPANViewUpload);

        txtAadharViewUpload = findViewById(R.id.txtAadharViewUpload);

        txtOtherDocUpload = findViewById(R.id.txtOtherDocUpload);

        txtSuportTeam = findViewById(R.id.txtSuportTeam);

        txtPANViewUpload.setOnClickListener(this);
        txtAadharViewUpload.setOnClickListener(this);
        txtOtherDocUpload.setOnClickListener(this);
        txtSuportTeam.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // Replaces the TextView's text with the underlined support label, after the click listener
        // is set, so the view reacts to taps through onClick.
        setTextHyperLink(txtSuportTeam);
    }

    private void executeMyProfileAPI() {

        // With no network, only a toast is shown and no request is queued, leaving every field
        // blank for the life of this screen.
        if (Helper.isNetworkAvailable(mContext)) {

            // Not cancelable, so the user cannot dismiss it; only the success or error listener
            // removes it.
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();

            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST,
                    URLs.MY_PROFILE_API,
                    framedInput(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // Fields are filled before the progress dialog is removed, so the user
                            // never sees the empty form once loading ends.
                            getData(response);
                            Dialog.dismiss();
                        }

                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("status", "Error");
                            Dialog.dismiss();
                            Helper.showToast(mContext, "Unable to load profile. Please try again.");
                        }
                    }) {
                // Both headers declare JSON in UTF-8 for the request body and the expected reply.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // 20-second timeout with zero retries, so a POST that times out is reported once
            // through the error listener rather than sent again.
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Uses the application context to reach the shared request queue from MyVolley.
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonReq);
        } else {
            Helper.showToast(mContext, getResources().getString(R.string.check_internet));
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.txtPANViewUpload:

                // A null key means the profile has not loaded yet; in that case, or when the key
                // is NA, the alert offers a support call instead of a viewer.
                if (panImg != null && !panImg.equalsIgnoreCase("NA"))
                    loadPhoto(panImg);
                else
                    alertNoImage();

                break;

            case R.id.txtAadharViewUpload:

                if (frontImg != null && !frontImg.equalsIgnoreCase("NA"))
                    loadPhoto(frontImg);
                else
                    alertNoImage();
                break;

            case R.id.txtOtherDocUpload:

                if (backImg != null && !backImg.equalsIgnoreCase("NA"))
                    loadPhoto(backImg);
                else
                    alertNoImage();
                break;

            case R.id.txtSuportTeam:

                // Before the profile loads, customerSupportNo is still empty.
                cantactSuport(customerSupportNo);

                break;

            case R.id.img_back:

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the body {"userId": <stored preference>}. A JSONException is only printed, and the
     * object built so far is still returned and sent.
     */
    private JSONObject framedInput() {

        JSONObject jsonBody = new JSONObject();

        try {

            jsonBody.put("userId", Helper.getPreferences("userId", mContext));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;

    }


    /**
     * Proceeds only when message equals Success, ignoring case. Each optString returns an empty
     * string for a missing key, so absent fields show blank rather than failing. The two dates
     * come from a nested loginDetails value and default to NA.
     */
    private void getData(JSONObject jsonObject) {

        String status = jsonObject.optString("message");

        // The response carries the password, so only the status is logged
        Log.e("response", "" + status);
        if (status != null && status.equalsIgnoreCase("Success")) {

            JSONObject jsonObject1 = jsonObject.optJSONObject("response");

            String customer_refNo = jsonObject1.optString("customerRefNo");
            String eDiig_ID1 = jsonObject1.optString("buyerId");
            String firstName = jsonObject1.optString("buyerFirstName");
            String lastName = jsonObject1.optString("buyerLastName");
            String business_name = jsonObject1.optString("businessName");
            String busniness_type = jsonObject1.optString("businessType");
            String contact_address = jsonObject1.optString("contactAddress");
            String city = jsonObject1.optString("city");
            String state = jsonObject1.optString("state");
            String pincode = jsonObject1.optString("pinCode");
            String country = jsonObject1.optString("country");
            String primaryNum = jsonObject1.optString("primaryPhone");
            String secondaryNum = jsonObject1.optString("secondaryPhone");
            String email = jsonObject1.optString("email");
            String password = jsonObject1.optString("password");
            String acountType = jsonObject1.optString("accountType");
            String registraionDate = jsonObject1.optString("registrationDate");
            String document_no = jsonObject1.optString("aadhaarNo");
            // Kept in a field because both the support link and the Call button of the no-image
            // alert dial it later.
            customerSupportNo = jsonObject1.optString("customerSupportNo");

            // Defaults stay when loginDetails is absent or is not valid JSON. For example, a
            // missing key gives an empty string from optString, new JSONObject("") throws, and
            // both dates remain NA.
            String expDate = "NA";
            String reDate = "NA";

            try {
                // Reads the value as text and parses it again, which works whether the server
                // sends a nested object (optString returns its JSON text) or a JSON-encoded
                // string.
                JSONObject jobject = new JSONObject(jsonObject1.optString("loginDetails"));

                expDate = jobject.optString("expDate");
                reDate = jobject.optString("reDate");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            etCustomerRef.setText(customer_refNo);
            etContactAdrs.setText(contact_address);

            etPassword.setText(password);
            etFirestName.setText(firstName);
            etLastName.setText(lastName);
            etBusinessname.setText(business_name);
            etState.setText(state);
            etPincode.setText(pincode);
            etPrimaruPhoneNum.setText(primaryNum);

            etSecondaryPhoneNum.setText(secondaryNum);

            etEmail.setText(email);

            eteDiigID.setText(eDiig_ID1);

            etRegDate.setText(registraionDate);

            etLastRenewalDate.setText(reDate);

            etExpiryDate.setText(expDate);
            etAccType.setText(acountType);

            // When the aadhaarNo text is null (any case), the field shows businessType instead.
            if (!document_no.equalsIgnoreCase("null"))
                etPANno.setText(document_no);
            else
                etPANno.setText(busniness_type);


            // Stored after the fields are filled; onClick reads these keys to decide between the
            // image popup and the no-image alert.
            panImg = jsonObject1.optString("imageOne");
            frontImg = jsonObject1.optString("imageTwo");
            backImg = jsonObject1.optString("imageThree");

        }

    }

    private void setDocumetUpdated(final String temp) {

        final ProgressDialog loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                viewDocUpdated(loadingDialog, temp);
            }
        }, 1000);

    }

    private void viewDocUpdated(final ProgressDialog loadingDialog, String imgName) {

        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.view_uploaded_doc, null);
        ImageView closeAlert = (ImageView) dialogView.findViewById(R.id.closeAlert);
        ImageView imgDoc = (ImageView) dialogView.findViewById(R.id.imgDoc);

        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.80),
                (int) (getResources().getDisplayMetrics().heightPixels * 0.80));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        Glide.with(mContext)
                .load(imgName)
                .placeholder(R.drawable.remarks_dialog_text_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(900, 900)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        if (loadingDialog != null)
                            loadingDialog.dismiss();

                        dialog.show();

                        return false;
                    }
                }).into(imgDoc);

        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the popup at once and fills its image later. A worker thread signs a GET URL for the
     * key in the bucket named by ImageLoaderProperties.NameProperty, valid for one hour. It then
     * starts an ImageLoad task that targets the popup's ImageView.
     */
    private void loadPhoto(final String imgName) {

        // A one-element array gives the anonymous Runnable an effectively final reference through
        // which it reads the client.
        final AmazonS3[] s3client = new AmazonS3[1];
        s3client[0] = AmazUtil.getS3Client(mContext);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_imageview, (ViewGroup) findViewById(R.id.layout_root));
        final ImageView image = (ImageView) view.findViewById(R.id.fullimage);

        Thread thread = new Thread(new Runnable() {
            public void run() {

                try {


                    Map<String, Long> stats = new HashMap<String, Long>();

                    // Expiry is now plus 1000*60*60 = 3,600,000 ms; a URL signed at time t stops
                    // working at t + 3,600,000 ms.
                    Date expiration = new java.util.Date();
                    long msec = expiration.getTime();
                    msec += 1000 * 60 * 60; // 1 hour.
                    expiration.setTime(msec);

                    GeneratePresignedUrlRequest generatePresignedUrlRequest =
                            new GeneratePresignedUrlRequest(ImageLoaderProperties.NameProperty, imgName);
                    generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                    generatePresignedUrlRequest.withExpiration(expiration);
                    // The returned URL carries the signature and expiry in its query string, so
                    // the image fetch needs no further credentials.
                    URL url = s3client[0].generatePresignedUrl(generatePresignedUrlRequest);

                    System.out.println("Pre-Signed URL: " + url.toString());

                    new ImageLoad(url.toString(), image, ProfileUpdateActivity.this).execute();


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tag", "Exception found while listing " + e);
                }
            }
        });
        // The thread starts before the dialog is shown, and the dialog does not wait for it, so
        // the image appears whenever the load completes.
        thread.start();
        builder.setView(view);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog from create() is not kept; show() builds and shows its own dialog from the
        // same builder.
        builder.create();
        builder.show();
    }

    /**
     * Underlines the support label through HTML. From API 24 it uses the flagged fromHtml overload
     * with flags 0 (legacy mode) and ContextCompat for the color. Older releases fall back to the
     * single-argument forms.
     */
    private void setTextHyperLink(TextView textView) {

        textView.setClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml("<u>" + getResources().getString(R.string.str_suport_team) + "</u>", 0));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.txt_kyc_upload));
        } else {
            textView.setText(Html.fromHtml("<u>" + getResources().getString(R.string.str_suport_team) + "</u>"));
            textView.setTextColor(getResources().getColor(R.color.txt_kyc_upload));
        }
    }

    /**
     * Offers Cancel, which only closes the alert, or Call, which dials the same support number the
     * support link uses.
     */
    private void alertNoImage(){
        new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.no_doc_avl))
                .setMessage(getResources().getString(R.string.cantact_support_call))
                .setNegativeButton("Cancel", (dialog, ids) -> {

                    dialog.cancel();

                })
                .setPositiveButton("Call", (dialog, ids) -> {

                    cantactSuport(customerSupportNo);

                }).show();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no calling permission is needed; the number is logged first.
     */
    private void cantactSuport(String number){

        Log.e("customerSupportNo",""+number);
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:"+number));
        startActivity(callIntent);
    }
}
