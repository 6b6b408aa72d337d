/*
 * Lets a signed-in user view and fill in KYC details: an Aadhaar number, a field sent as
 * businessType, a GST number and up to five document photos. onCreate loads the current values
 * from the server through executeServerReqForLoad, and getInfo puts the reply into the text fields
 * and button labels. Each photo button's text is its state: empty means no photo, so a tap opens
 * selectImage; any other text is an uploaded path, which loadPhoto shows. A picked or captured
 * image comes back in onActivityResult, goes to S3 through Uploader, and generates3ShareUrl writes
 * the resulting path onto the button. Submit posts all values built by framedInput_Send and, on
 * SUCCESS, moves to LoginActivity.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.HttpMethod;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.RealPathUtil;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.LazyLoader.ImageLoad;
import com.torvirel.ediignowslide.imageloader.AmazUtil;
import com.torvirel.ediignowslide.imageloader.ImageLoaderProperties;
import com.torvirel.ediignowslide.imageloader.Uploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDocumentUploadActivity extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult treats only CAPTURE_IMAGE_REQUEST
     * differently, so the two gallery codes share one branch.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int PICK_IMAGE_KITKAT_REQUEST = 2;
    private static final int CAPTURE_IMAGE_REQUEST = 3;
    Button butAadhaarPhoto, butPanPhoto, butOtherPhoto;
    /**
     * Static, so every instance shares it. It is set from the USERID extra in onCreate and sent as
     * buyerId in both server requests.
     */
    static String strUSERID = "";
    EditText etAadhaarNO, etPanNO, etGSTNO;
    Button butSubmit,butOtherPhoto1,butAadhaarPhoto1;
    private Activity thisActivity = this;
    TextView menu_header_welcome;
    /**
     * Static reference to the button whose image is being chosen. onActivityResult replaces it
     * with a lookup by selectedViewId, and uploadExit writes to it.
     */
    public static View view;
    /**
     * Id of the button waiting for an image. It is saved in onSaveInstanceState and restored in
     * onCreate, so a result that arrives after the activity is recreated still reaches the right
     * button.
     */
    private int selectedViewId = View.NO_ID;
    LinearLayout  reqpermission_setting_ll;
    LinearLayout home_settings_ll;

    private FirebaseAnalytics mFirebaseAnalytics;
    String urlFromS3 = null;
    Uploader uploaderObj;
    /**
     * Shared dialog for S3 uploads, driven by showLoading and hideLoading. The two server requests
     * create their own local dialogs instead.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored here because onActivityResult, which reads selectedViewId, is delivered after
        // onCreate has run.
        if (savedInstanceState != null) {
            selectedViewId = savedInstanceState.getInt("selectedViewId", View.NO_ID);
        }
        // requestWindowFeature must come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_document_upload);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        uploaderObj = new Uploader(this);
        progressDialog = new ProgressDialog(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent ii = getIntent();
        strUSERID = ii.getStringExtra("USERID");
        menu_header_welcome = (TextView) findViewById(R.id.menu_header_welcome);
        // String concatenation turns a missing USERID extra into the text "null" after the welcome
        // string.
        menu_header_welcome.setText(getResources().getString(R.string.welcome ) +" "+strUSERID);

        butPanPhoto = (Button) findViewById(R.id.butPanPhoto);
        butAadhaarPhoto = (Button) findViewById(R.id.butAadhaarPhoto);
        butOtherPhoto1 = (Button) findViewById(R.id.butOtherPhoto1);
        butOtherPhoto = (Button) findViewById(R.id.butOtherPhoto);
        butAadhaarPhoto1 = (Button) findViewById(R.id.butAadhaarPhoto1);

        butSubmit = (Button) findViewById(R.id.butSubmit);

        etAadhaarNO = (EditText) findViewById(R.id.etAadhaarNO);
        etPanNO = (EditText) findViewById(R.id.etPanNO);
        etGSTNO = (EditText) findViewById(R.id.etGSTNO);

        // Every photo button uses the same rule: empty text means no image yet, so the picker
        // opens; any other text is taken as the stored path and shown in a preview.
        butPanPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Button)v).getText().toString().equals(""))
                    selectImage(v);
                else
                loadPhoto(((Button)v).getText().toString(),v);

            }
        });

        butAadhaarPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Button)v).getText().toString().equals(""))
                    selectImage(v);
                else
                    loadPhoto(((Button)v).getText().toString(),v);
            }
        });


        butOtherPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Button)v).getText().toString().equals(""))
                    selectImage(v);
                else
                    loadPhoto(((Button)v).getText().toString(),v);
            }
        });

        butOtherPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Button)v).getText().toString().equals(""))
                    selectImage(v);
                else
                    loadPhoto(((Button)v).getText().toString(),v);
            }
        });

        butAadhaarPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Button)v).getText().toString().equals(""))
                    selectImage(v);
                else
                    loadPhoto(((Button)v).getText().toString(),v);
            }
        });


        // Runs after all listeners are attached. The reply fills the form asynchronously.
        executeServerReqForLoad();

        butSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The required values are the PAN photo, both Aadhaar photo buttons, the submit
                // button's own label, and the Aadhaar and etPanNO fields. GST and the two Other
                // photo buttons may stay empty.
                if (butPanPhoto.getText().toString().equals("") || butAadhaarPhoto.getText().toString().equals("") || butAadhaarPhoto1.getText().toString().equals("") || butSubmit.getText().toString().equals("") || etAadhaarNO.getText().toString().equals("") || etPanNO.getText().toString().equals(""))
                    Snackbar.make(butPanPhoto, "Kindly fill all information...", Snackbar.LENGTH_LONG).show();
                else
                    executeServerReqForSend();

            }
        });

    }

    /**
     * Builds a new map of four string settings on each call. The timeout is stored as the text
     * 20000, not as a number.
     */
    public Map<String, String> getCloudinaryConfig() {
        Map<String, String> config = new HashMap<>();
        config.put("cloud_name", "YOUR_CLOUD_NAME");
        config.put("api_key", "YOUR_API_KEY");
        config.put("api_secret", "YOUR_API_SECRET");
        config.put("timeout", "20000");
        return config;
    }



    /**
     * Stores the button in both view and selectedViewId before the dialog opens, because the
     * chosen image only arrives later in onActivityResult.
     */
    private void selectImage(final View v) {
        view = v;
        selectedViewId = v.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Below API 19 this uses ACTION_GET_CONTENT through a chooser. From 19 up it uses
                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE, so the result is a document URI
                // that can be opened. Both limit the choice to image/jpeg.
                if (Build.VERSION.SDK_INT < 19){
                    Intent intent = new Intent();
                    intent.setType("image/jpeg");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST);
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent, PICK_IMAGE_KITKAT_REQUEST);
                }
            }
        });
        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No output URI is supplied, so the camera returns only a small bitmap in the data
                // extra, which onActivityResult then saves to a file.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
            }
        });
        builder.show();
    }

    /**
     * Resolves the file path of the picked or captured image and
     * uploads it to S3 for the button that started the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the button unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        String filePath = "";
        if (requestCode == CAPTURE_IMAGE_REQUEST) {
            // Compresses the returned bitmap to JPEG at quality 90. It then writes it as <current
            // millis>.jpg into a folder named after the app_name string on external storage, so
            // each capture gets a new name.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ getResources().getString(R.string.app_name) );
            // mkdirs returns false when the folder already exists. Its result is not checked; a
            // real failure surfaces as an exception in the write below.
            destination.mkdirs();
            String fileName = System.currentTimeMillis()+".jpg";
            File photoFile = new File(destination, fileName);
            FileOutputStream fileOutputStream = null;
            try {
                photoFile.createNewFile();
                fileOutputStream = new FileOutputStream(photoFile);
                fileOutputStream.write(bytes.toByteArray());
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The path is used only when the write succeeded.
            filePath = photoFile.getAbsolutePath();
        } else {
            // RealPathUtil turns the gallery's content URI into a file path, using the helper that
            // matches the running API level.
            if (Build.VERSION.SDK_INT < 11) {
                //SDK < API11
                filePath = RealPathUtil.getRealPathFromURI_BelowAPI11(this, data.getData());
            } else if (Build.VERSION.SDK_INT < 19){
                //SDK >= 11 && SDK < 19
                filePath = RealPathUtil.getRealPathFromURI_API11to18(this, data.getData());
            } else {
                //SDK >= 19 (Android 4.4)
                filePath = RealPathUtil.getRealPathFromURI_API19(this, data.getData());
            }
        }


        Log.e("raja",filePath);
        // The button is looked up again by its saved id rather than taken from the static view,
        // which would point to an old view after recreation.
        view = findViewById(selectedViewId);
        uploadImageTos3(filePath, (Button) view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedViewId", selectedViewId);
    }


    @Override
    public void onBackPressed() {
        // Back is intercepted: the activity closes only after the user confirms with Yes in
        // exitPopUp.
        exitPopUp();
    }

    public void exitPopUp() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setIcon(R.drawable.ic_logo);
        adb.setTitle("eDiig now");
        adb.setMessage(getResources().getString(R.string.alert_go_back));
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.show();
    }



    /**
     * The load request body holds only buyerId.
     */
    private JSONObject framedInput_Get()
    {
        JSONObject joEvent = new JSONObject();

        try	{
            joEvent.put("buyerId",strUSERID);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return joEvent;
    }

    private void executeServerReqForLoad() {
        String url = URLs.GET_KYC_DETAILS;
        final ProgressDialog Dialog = new ProgressDialog(LoginDocumentUploadActivity.this);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();

        Log.e("raja", url);
        Log.e("raja", framedInput_Get().toString());


        // POST with a JSON body. Success and failure both end in getInfo, and the dialog is
        // dismissed after it.
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_Get(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        getInfo(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A failure is turned into a status of error, so getInfo skips its SUCCESS
                    // branch and the form keeps its current values.
                    getInfo(new JSONObject("{\"status\": \"error\"}"));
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
        // A 20000 ms timeout with 0 retries, so only one attempt is made.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyVolley.getInstance(LoginDocumentUploadActivity.this).addToRequestQueue(mJsonObjectRequest);
    }

    /**
     * Fills the form only when status is exactly SUCCESS; optString gives an empty string for a
     * missing key. An image value of no_image.jpg leaves its button empty, so a tap opens the
     * picker. Any other value becomes the label and so the stored path. A reply with no status
     * throws JSONException, which is logged.
     */
    public void getInfo(JSONObject response) {
        Log.e("raja",response.toString());
        try {
            if (response.getString("status").equals("SUCCESS")) {
                etAadhaarNO.setText(response.optString("aadhaar_no"));
                // The businessType value goes into etPanNO, and framedInput_Send sends it back
                // under the same key.
                etPanNO.setText(response.optString("businessType"));
                etGSTNO.setText(response.optString("gst_no"));

                if (!response.optString("image_one").equals("no_image.jpg"))
                    butPanPhoto.setText(response.optString("image_one"));
                if (!response.optString("image_two").equals("no_image.jpg"))
                    butAadhaarPhoto.setText(response.optString("image_two"));
                if (!response.optString("image_three").equals("no_image.jpg"))
                    butAadhaarPhoto1.setText(response.optString("image_three"));
                if (!response.optString("image_four").equals("no_image.jpg"))
                    butOtherPhoto.setText(response.optString("image_four"));
                if (!response.optString("image_five").equals("no_image.jpg"))
                    butOtherPhoto1.setText(response.optString("image_five"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every form value. image_one to image_five are the labels of the five photo buttons, in
     * the same order getInfo reads them.
     */
    private JSONObject framedInput_Send()
    {
        JSONObject joEvent = new JSONObject();

        try	{
            joEvent.put("buyerId", strUSERID);
            joEvent.put("gst_no", etGSTNO.getText().toString());
            joEvent.put("aadhaar_no", etAadhaarNO.getText().toString());
            joEvent.put("businessType", etPanNO.getText().toString());
            joEvent.put("image_one", butPanPhoto.getText().toString());
            joEvent.put("image_two", butAadhaarPhoto.getText().toString());
            joEvent.put("image_three", butAadhaarPhoto1.getText().toString());
            joEvent.put("image_four", butOtherPhoto.getText().toString());
            joEvent.put("image_five", butOtherPhoto1.getText().toString());

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return joEvent;
    }

    /**
     * Works like executeServerReqForLoad, but uses the update URL and the full body and passes
     * results to getInfoSend.
     */
    private void executeServerReqForSend() {
        String url = URLs.UPDATE_KYC_DETAILS;
        final ProgressDialog Dialog = new ProgressDialog(this);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();

        Log.e("raja", url);
        Log.e("raja", "Sending KYC details");


        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_Send(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        getInfoSend(response);
                        Dialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    getInfoSend(new JSONObject("{\"status\": \"error\"}"));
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
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyVolley.getInstance(this).addToRequestQueue(mJsonObjectRequest);
    }

    /**
     * On SUCCESS this shows a notice, opens LoginActivity and finishes this activity. Any other
     * status, including the error status built on failure, only shows an error notice.
     */
    public void getInfoSend(JSONObject response) {
        Log.e("rajaaaa",response.toString());
        try {
            if (response.getString("status").equals("SUCCESS")) {
                Snackbar.make(etAadhaarNO, "Data Uploaded Successfully", Snackbar.LENGTH_LONG).show();

                startActivity(new Intent(this, LoginActivity.class));
                finish();

            } else {
                Snackbar.make(etAadhaarNO, "Data Uploaded Error", Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * initUpload receives the button's resource entry name, for example butPanPhoto, so each photo
     * slot has its own name. The callback is registered before initUpload, so it is already in
     * place when the result arrives. A null path skips the upload and shows no dialog.
     */
    private void uploadImageTos3(final String filePath, final Button btn){
        // Register the callback that reacts to the S3 upload result
        if(filePath != null){
            Log.e("Image Path",""+filePath);
            showLoading("Uploading details !!");
            uploaderObj.setOns3UploadDone(new Uploader.S3UploadInterface() {
                @Override
                public void onUploadSuccess(String response) {
                    // Only a reply equal to Success, ignoring case, hides the dialog and starts
                    // building the path.
                    if(response.equalsIgnoreCase("Success")){
                        hideLoading();
                        urlFromS3 = generates3ShareUrl(getApplicationContext(), filePath, btn);
                    }
                }

                @Override
                public void onUploadError(String response) {
                    hideLoading();
                    Log.e("Error", "Error Uploading");

                }
            });
            uploaderObj.initUpload(filePath, getResources().getResourceEntryName(btn.getId()), new EditText(this));
        }
    }

    /**
     * Builds the stored path for an uploaded file on a worker thread and writes it onto btn. The
     * one-element arrays let the anonymous Runnable assign to these locals, because Java only lets
     * inner classes capture effectively final variables.
     */
    public  String generates3ShareUrl(final Context context , final String existingFilePath, final Button btn) {

        final File[] f = {new File(existingFilePath)};
        final AmazonS3[] s3client = {AmazUtil.getS3Client(context)};
        final String[] returnURL = {""};
        // expiration is set from a fixed date string. If parsing fails, it falls back to the
        // current time plus a fixed millisecond offset.
        Date expiration = new Date();
        long msec = expiration.getTime() + 1640261632L;
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
        Date parsedDate = null;
        try {
            parsedDate = df.parse("Jan 1, 2037");
            expiration.setTime(parsedDate.getTime());
        } catch (ParseException e) {
            expiration.setTime(msec);
            e.printStackTrace();

        }
        System.out.println(parsedDate);
        Runnable runnable = new Runnable() {
            public void run() {
                Date dt = new Date();
                int hours = 1;  // Number of hours

                // The presigned GET is valid for one hour: 1 * 60 * 60 * 1000 = 3,600,000 ms after
                // now, which still fits in an int.
                dt.setTime(dt.getTime()+(hours*60*60*1000));
                try {

                    System.out.println("Generating pre-signed URL.");
                    // The key is the bare file name, for example 1234.jpg for a captured photo, in
                    // the bucket named by ImageLoaderProperties.NameProperty.
                    GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(ImageLoaderProperties.NameProperty, f[0].getName()).withMethod(HttpMethod.GET).withExpiration(dt);
                    // If the URL has no query string, indexOf returns -1 and the substring below
                    // throws. The catch then shows the failure message.
                    URL url = s3client[0].generatePresignedUrl(generatePresignedUrlRequest);
                    System.out.println("Pre-Signed URL: " + url.toString());

                    // Strip the query string to keep the plain object URL
                    returnURL[0] = url.toString().substring(0, url.toString().indexOf("?"));

                    // The path is eDiigKYC followed by today's year, abbreviated month and
                    // two-digit day, for example eDiigKYC/<yyyy>/<MMM>/07/1234.jpg. No Locale is
                    // passed, so the month name follows the device's default locale.
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                    String pathTocheck = yearFormat.format(calendar.getTime()) + "/" + monthFormat.format(calendar.getTime()) + "/" + dayFormat.format(calendar.getTime());
                    String path = "eDiigKYC/" + pathTocheck;

                    // new File(...).getName() keeps the part after the last slash, which is the
                    // object's file name again.
                    final String uploadedPath = path + "/" + new File(returnURL[0]).getName();
                    // Views may only be touched on the UI thread
                    btn.post(new Runnable() {
                        public void run() {
                            btn.setText(uploadedPath);
                        }
                    });
                    Log.e("returnPAth ",path + "/" + new File(returnURL[0]).getName());


                    Log.e("tag", "Exception found while listing1 " );
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tag", "Exception found while listing " + e);
                    // Any failure in the block is reported to the user through a post to the UI
                    // thread.
                    btn.post(new Runnable() {
                        public void run() {
                            Snackbar.make(btn, "Image upload failed, please try again", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };

        // The thread is started and the method returns at once. The button label is set only
        // later, when the worker's post runs on the UI thread.
        Thread myThread = new Thread(runnable);
        myThread.start();

        Log.e("tag", "Exception found while listing2 " );
        return returnURL[0];
    }

    /**
     * Sets the label of the button most recently stored in the static view field.
     */
    public void uploadExit(String url) {
        ((Button) view).setText(url);
    }

    /**
     * Formats the current time as yyyy_MM_dd_hh_mm with English month and digit rules. hh is the
     * 12-hour clock, so 1 AM and 1 PM both give 01.
     */
    public String getUploadDate() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy_MM_dd_hh_mm", Locale.ENGLISH);
        String resultFormat = yearFormat.format(calendar.getTime());
        return resultFormat;
    }


    /**
     * Preview for a button that already holds a path: ImageLoad receives the path and the
     * ImageView and is started. Change the Photo runs selectImage for the same button, so a new
     * upload replaces its label.
     */
    private void loadPhoto(String pathPhoto,final View v) {
        AlertDialog.Builder imageDialog = new AlertDialog.Builder(thisActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_imageview, (ViewGroup) findViewById(R.id.layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
        ImageLoad loader = new ImageLoad(pathPhoto, image);
        loader.execute();
        imageDialog.setView(layout);
        imageDialog.setPositiveButton("Change the Photo", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which){
                selectImage(v);
                dialog.dismiss();
            }
        });
        imageDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
            }
        });
        imageDialog.create();
        imageDialog.show();
    }

    /**
     * Shows the shared dialog only when it is not already up, so repeated calls do not show it
     * twice. The message of a dialog that is already showing stays unchanged.
     */
    private void showLoading(final String message) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog only while it is showing, so a second call does nothing.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
