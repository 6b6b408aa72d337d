/*
 * Collects a user's KYC documents during profile registration: a PAN number and PAN photo, plus an
 * address-proof type with front and back photos, then posts them and opens the payment screen.
 * Tapping an image field records which field is active (cloudSyncView, commonInputlayout) and an
 * object-name prefix (proofType). The camera or gallery result comes back through
 * onActivityResult, is saved or resolved to a local path, and is handed to the S3 Uploader; on
 * success generates3ShareUrl works out the object address on a worker thread. Tapping a field that
 * already has text previews that stored object through a presigned URL instead. Proceed runs
 * validateField and then executeDocumentUpload, whose JSON body is read from the field texts. On
 * start the activity also fetches the user's selected vehicle counts into a horizontal list.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.RealPathUtil;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.LazyLoader.ImageLoad;
import com.torvirel.ediignowslide.eDiig_2.O.adapters.AdapterSelectedVehicles;
import com.torvirel.ediignowslide.ediignow.R;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRegistration_Documents extends AppCompatActivity implements View.OnClickListener {
    /**
     * Activity context, captured at construction, used for preferences, toasts, dialogs and the S3
     * client.
     */
    Context mContext=this;
    EditText etUploadPhotoPan,etOploadPhoto_front,etOploadPhoto_back,etPanNumber,etAddressProof;
    RecyclerView mRecyclerView;
    Button btnProceed;
    CheckBox chkbxTerms;
    /**
     * Maps each picked image's file name to its full local path; onActivityResult adds an entry on
     * every pick.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();

    /**
     * Receives the result of generates3ShareUrl after each successful upload and is only logged.
     */
    String urlFromS3        =null;

    /**
     * Request codes passed to startActivityForResult. onActivityResult tests only for
     * CAPTURE_IMAGE_REQUEST and treats every other code as a gallery pick.
     */
    private static final int PICK_IMAGE_REQUEST =1;
    private static final int PICK_IMAGE_KITKAT_REQUEST=2;
    private static final int CAPTURE_IMAGE_REQUEST = 3;
    /**
     * The image EditText tapped last. onActivityResult casts it back to EditText so the uploader
     * can be given the field that started the pick.
     */
    public  View cloudSyncView;
    /**
     * Layout of the image field tapped last; the "Change the Photo" button in loadPhoto reopens
     * the picker against it.
     */
    TextInputLayout layoutFrontImage,layoutBackImage,layoutPanImage,layoutAddress,commonInputlayout;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Runtime permissions requested in onCreate on API 23 and higher, under requestCode 200.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * Request code matched in onRequestPermissionsResult to start the second permission round in
     * checkMPermissions.
     */
    int requestCode=200;
    ImageView imgBack;

    Uploader uploaderObj;
    ProgressDialog progressDialog;


    /**
     * Filled from the upload thread in generates3ShareUrl: maps "<proofType><timestamp>.jpg" to
     * "eDiigKYC/<userId>/<that name>".
     */
    HashMap<String,String> mapImagKYC;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Permissions are requested first. Below API 23 they are granted at install, so
        // checkMPermissions finds nothing missing in the usual case.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_registration__documents);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(permissions,requestCode);
        } else {
            checkMPermissions();
        }


       //initailisation of Uploader class in order to use AWS S3 bucket
        uploaderObj = new Uploader(this);
        //Progress Dialog for display

        progressDialog = new ProgressDialog(this);

        // The uploader, progress dialog and KYC map are created before init and before any click
        // can reach onActivityResult or the upload callbacks, all of which use them.
        mapImagKYC = new HashMap<>();
        init();
        // Starts the vehicle-count request at once, so its "Authenticating..." dialog covers the
        // screen until the response or error arrives.
        executeRequestedVehicles();

    }

    /**
     * Binds the views, routes every tappable field and button to onClick, and builds the terms
     * line. The vehicle list uses a horizontal LinearLayoutManager with reverseLayout true, so
     * items are laid out from the right edge.
     */
    private void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        btnProceed=(Button)findViewById(R.id.btn_proceed);
        etUploadPhotoPan=(EditText) findViewById(R.id.input_pan_doc);
        etPanNumber=(EditText) findViewById(R.id.input_pan_num);
        etOploadPhoto_front=(EditText) findViewById(R.id.input_photo_front);
        etOploadPhoto_back=(EditText) findViewById(R.id.input_photo_back);
        etAddressProof=(EditText) findViewById(R.id.input_address_proof);
        layoutFrontImage=(TextInputLayout) findViewById(R.id.text_input_proofFront);
        layoutBackImage=(TextInputLayout) findViewById(R.id.text_input_proofBaxck);
        layoutAddress=(TextInputLayout) findViewById(R.id.text_input_address);
        layoutPanImage=(TextInputLayout) findViewById(R.id.text_input_panphoto);
        imgBack=(ImageView)findViewById(R.id.img_back);

        chkbxTerms=(CheckBox)findViewById(R.id.checkBox1);


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_vehicles);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mRecyclerView.setHasFixedSize(true);



        btnProceed.setOnClickListener(this);
        etUploadPhotoPan.setOnClickListener(this);
        etOploadPhoto_front.setOnClickListener(this);
        etOploadPhoto_back.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        etAddressProof.setOnClickListener(this);


        // The checkbox label is cleared; the agreement text and its link are shown by textView2
        // next to it.
        chkbxTerms.setText("");
        TextView t2 = (TextView)findViewById(R.id.textView2);
        // Html.fromHtml turns the anchor into a URL span. Setting LinkMovementMethod on the next
        // lines makes the span tappable, and the app's custom scheme opens the terms screen.
        t2.setText(Html.fromHtml("I have read and agree to the " + "<a href='id.web.freelancer.example.TCActivity://Kode'>TERMS AND CONDITIONS</a>"));
        t2.setClickable(true);
        t2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // The branches for the three image fields work the same way. An empty field means no
        // upload yet, so proofType is set and the picker opens. A filled field holds an object
        // name, so its image is previewed.
        switch (v.getId()){
            case R.id.btn_proceed:
                // validateField stops at the first missing or invalid entry, so at most one
                // request is sent per tap and only when every check passes.
                if(validateField()){
                    executeDocumentUpload();
                }
                break;
            case R.id.input_pan_doc:
                commonInputlayout=layoutPanImage;
                this.cloudSyncView = v;
                if(etUploadPhotoPan.getText().toString().equals("")){
                    // Prefix for the uploaded object name, for example "pan_42_" for user id 42.
                    // It must be set before selectImage because onActivityResult reads it later to
                    // name the upload.
                    proofType = "pan_"+Helper.getPreferences("userId",mContext)+"_";
                    selectImage(layoutPanImage);
                }else
                loadPhoto(etUploadPhotoPan.getText().toString());
                break;
            case R.id.input_photo_front:
                this.cloudSyncView = v;
                commonInputlayout=layoutFrontImage;
                // The front and back prefixes are built from selectedAddressProof. The
                // address-proof type must therefore be chosen first; without it the prefix would
                // begin with "null".
                if(!etAddressProof.getText().toString().isEmpty()) {
                    if(etOploadPhoto_front.getText().toString().equals("")) {
                        // For example, choosing "Voter ID" gives selectedAddressProof "Voter-ID",
                        // so the prefix becomes "Voter-ID_front_42_".
                        proofType = selectedAddressProof+"_front_"+Helper.getPreferences("userId", mContext) + "_";
                        selectImage(layoutFrontImage);
                    }
                    else
                        loadPhoto(etOploadPhoto_front.getText().toString());
                }
                else
                    Helper.showToast(mContext,""+getResources().getString(R.string.error_address));
                break;
            case R.id.input_photo_back:
                commonInputlayout=layoutBackImage;
                this.cloudSyncView = v;
                if(!etAddressProof.getText().toString().isEmpty()){
                    if(etOploadPhoto_back.getText().toString().equals("")){
                        proofType = selectedAddressProof+"_back_"+Helper.getPreferences("userId",mContext) + "_";
                        selectImage(layoutBackImage);
                    }
                    else
                        loadPhoto(etOploadPhoto_back.getText().toString());
                }
                else
                    Helper.showToast(mContext,""+getResources().getString(R.string.error_address));
                break;
            case R.id.input_address_proof:
                getAddressProof(layoutAddress);
                break;

            case R.id.img_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Shows the address-proof menu anchored on its field. Picking an item clears both image
     * fields, because photos uploaded for the previous document type no longer match the new
     * prefix. It also retitles the two image hints and stores the title with spaces replaced by
     * hyphens as selectedAddressProof.
     */
    private void getAddressProof(final TextInputLayout inputLayout){
        PopupMenu popup = new PopupMenu(mContext, etAddressProof);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.address_proof, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                etAddressProof.setText(item.getTitle());
                etOploadPhoto_front.setText("");
                etOploadPhoto_back.setText("");
                layoutFrontImage.setHint(item.getTitle()+" Front Image");
                layoutBackImage.setHint(item.getTitle()+" Back Image");
                selectedAddressProof=(item.getTitle()+"").replace(" ","-");
                inputLayout.setError(null);
                return true;
            }
        });
        popup.show();
    }
    /**
     * Hyphenated title of the chosen address-proof type, set in getAddressProof and read when
     * building the front and back prefixes.
     */
    String selectedAddressProof;
    /**
     * Asks whether to pick from the gallery or take a photo, and clears any error on the target
     * layout. Below API 19 the gallery uses ACTION_GET_CONTENT; from API 19 on it uses
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE. Both filter for JPEG.
     */
    private void selectImage(final TextInputLayout inputLayout)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Setting Dialog Title
        builder.setTitle("Upload Pictures Option");
        // Setting Dialog Message
        builder.setMessage("How do you want to upload the image?");
        // Gallery button
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (Build.VERSION.SDK_INT < 19)
                {
                    Intent intent = new Intent();
                    intent.setType("image/jpeg");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent,
                            "Select Image"), PICK_IMAGE_REQUEST);
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent,
                            PICK_IMAGE_KITKAT_REQUEST);
                }
            }
        });
        // Camera button
        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // No EXTRA_OUTPUT is given, so the camera app returns only a small Bitmap in the
                // "data" extra. onActivityResult reads that Bitmap.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
            }
        });

        inputLayout.setError(null);
        // Showing Alert Message
        builder.show();
    }
    /**
     * Object-name prefix for the next upload, set in onClick. The uploader and the KYC map in
     * generates3ShareUrl both read it.
     */
    String proofType = "";
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent receivedIntent)
    {
        // resultCode is not checked. After a cancelled pick receivedIntent is null, the first
        // access throws, and the outer catch ends the method with nothing uploaded.
        super.onActivityResult(requestCode, resultCode, receivedIntent);
        try {
            String path = "";
            if(requestCode == CAPTURE_IMAGE_REQUEST){
                // Camera branch: the thumbnail is compressed to JPEG at quality 90 and written to
                // <files dir>/<app name>/<current millis>.jpg. Failing to write returns before any
                // upload starts.
                Bitmap bitmap = (Bitmap) receivedIntent.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                String path1 = getFilesDir().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
                File wallpaperDirectory = new File(path1);
                // have the object build the directory structure, if needed.
                wallpaperDirectory.mkdirs();

                String imageName = System.currentTimeMillis() + ".jpg";
                File file = new File(wallpaperDirectory, imageName);
                try {
                    file.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(file)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                path = file.getAbsolutePath();
            }
            else {
                // Gallery branch: the returned content URI is turned into a file path by
                // RealPathUtil, using the helper that matches the running API level.
                if (android.os.Build.VERSION.SDK_INT < 11) {
                    path = RealPathUtil.getRealPathFromURI_BelowAPI11(this, receivedIntent.getData());
                } else if (Build.VERSION.SDK_INT < 19) {
                    path = RealPathUtil.getRealPathFromURI_API11to18(this, receivedIntent.getData());
                } else {
                    path = RealPathUtil.getRealPathFromURI_API19(this, receivedIntent.getData());
                }

            }
            Log.e("raja_path",path);

            // cloudSyncView is always one of the three image EditTexts, because only their click
            // branches assign it.
            EditText givenEdit=(EditText)cloudSyncView;
            hashMap.put(new File(path).getName(), path);
            uploadImageTos3(path,givenEdit);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog and starts the S3 upload under proofType. The done listener
     * is registered after initUpload, and on "Success" it hides the dialog and calls
     * generates3ShareUrl. The EditText is passed through to the uploader; that field's text later
     * serves as the object key in loadPhoto and as the URL value in framedInput. Any other
     * response, or an error, only hides the dialog.
     */
    private void uploadImageTos3(final String filePath,EditText etDoc ) {
        if(filePath != null){
            Log.e("Image Path",""+filePath);
            showLoading("Uploading details !!");
            //Amazon Service initiation for S3
            uploaderObj.initUpload(filePath,proofType,etDoc);

            uploaderObj.setOns3UploadDone(new Uploader.S3UploadInterface() {
                @Override
                public void onUploadSuccess(String response) {
                    if (response.equalsIgnoreCase("Success")) {
                        hideLoading();

                            urlFromS3 = generates3ShareUrl(getApplicationContext(), filePath,etDoc);

                        if (!TextUtils.isEmpty(urlFromS3)) {
                            Log.e("urlFromS3",""+urlFromS3);
                        }
                    }
                }

                @Override
                public void onUploadError(String response) {
                    hideLoading();
                    Log.e("Error","Error Uploading");
                }
            });
        }
    }

    /**
     * The isShowing guards make a repeated show or an unmatched hide harmless, so the upload path
     * can call them without tracking state.
     */
    private void showLoading(String message){
        if(progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    private void hideLoading(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }


    /**
     * Starts a worker thread that presigns a one-hour GET for the object named after the local
     * file, and then returns returnURL[0]. The one-element arrays let the anonymous Runnable write
     * values that the enclosing method can also see.
     */
    public String generates3ShareUrl(Context context,final  String filePath, EditText etDoc) {

         File[] files = {new File(filePath)};

        final AmazonS3[] s3client = {AmazUtil.getS3Client(context)};

        final String[] returnURL = {""};


        Date date = new Date();
        Long Today = date.getTime() + 1640261632L;
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);

        String dateAsString = "Jan 1, 2037";
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(dateAsString);
            date.setTime(parsedDate.getTime());
        }
        catch (ParseException e) {
            e.printStackTrace();
            date.setTime(Today);

        }

        System.out.println(parsedDate);


        // The presigned URL is built off the UI thread, so the value returned below is usually still empty
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    Date expiration = new Date();
                    long msec = expiration.getTime();
                    msec += 1000 * 60 * 60; // 1 hour.
                    expiration.setTime(msec);

                    GeneratePresignedUrlRequest generatePresignedUrlRequest =
                            new GeneratePresignedUrlRequest(ImageLoaderProperties.NameProperty, files[0].getName());
                    generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                    generatePresignedUrlRequest.setExpiration(expiration);

                    URL url = s3client[0].generatePresignedUrl(generatePresignedUrlRequest);

                    // Everything from the first '?' onward is removed, leaving the object address
                    // without its signature parameters. If the URL has no '?', indexOf returns -1,
                    // substring throws, and the catch below logs the exception.
                    returnURL[0] = url.toString().substring(0, url.toString().indexOf("?"));


                    // Builds a second name from the current time in 12-hour form with an AM/PM
                    // marker. This name, not the uploaded file's name, becomes the key in
                    // mapImagKYC.
                    DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy-hhmmss-aa");
                    Calendar cal2 = Calendar.getInstance();
                    String userName = dateFormat2.format(cal2.getTime()) + ".jpg";

                    String returnPAth = "eDiigKYC/"+Helper.getPreferences("userId",mContext);
                    Log.e("returnPAth111 ",returnPAth+"/"+proofType+userName);
                    Log.e("returnPAth222 ",returnPAth+"/"+proofType+new File(returnURL[0]).getName());
                    mapImagKYC.put(proofType+userName,returnPAth+"/"+proofType+userName);
                    Log.e("returnPAth ",returnPAth+"/"+new File(returnURL[0]).getName());



                    Log.e("tag", "Exception found while listing1 ");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tag", "Exception found while listing " + e);
                }
            }


        });
        thread.start();
        Log.e("tag", "Exception found while listing2 ");
        return returnURL[0];
    }

    /**
     * Previews a stored image. A worker thread presigns a one-hour GET for the key held in the
     * field text and hands the URL to ImageLoad, which targets the dialog's ImageView. The dialog
     * is shown straight away, without waiting for the thread. "Change the Photo" reopens the
     * picker for commonInputlayout, which keeps the proofType set by the last empty-field tap.
     */
    private void loadPhoto(final  String imgFileName) {
            final  AmazonS3[] s3client = {AmazUtil.getS3Client(mContext)};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_imageview,
                (ViewGroup) findViewById(R.id.layout_root));

        final ImageView image = (ImageView) layout.findViewById(R.id.fullimage);

        Thread thread = new Thread(new Runnable(){


            @Override
            public void run() {
                try {

                    Map<String, String> result = new HashMap<String, String>();
                    Date expiration = new Date();
                    long msec = expiration.getTime();
                    msec += 1000 * 60 * 60; // 1 hour.
                    expiration.setTime(msec);

                    GeneratePresignedUrlRequest generatePresignedUrlRequest =
                            new GeneratePresignedUrlRequest(ImageLoaderProperties.NameProperty, imgFileName);
                    generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                    generatePresignedUrlRequest.setExpiration(expiration);

                    URL url = s3client[0].generatePresignedUrl(generatePresignedUrlRequest);

                    new ImageLoad(url.toString(), image,ProfileRegistration_Documents.this).execute();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tag", "Exception found while listing " + e);
                }
            }
        });
        thread.start();

        builder.setView(layout);


        builder.setPositiveButton("Change the Photo", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                selectImage(commonInputlayout);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // User cancelled the dialog
            }
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();

        builder.show();
    }

    /**
     * Sends the registration body from framedInput when a network is available; otherwise it shows
     * a snackbar. Success logs a "KYCDocuments" analytics event carrying the chosen proof type and
     * then passes the response to getData.
     */
    private void executeDocumentUpload() {
        if(Helper.isNetworkAvailable(this)) {
            //Loader Initialisation

            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Loading ...");
            Dialog.setCancelable(false);
            Dialog.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URLs.REGISTRATION_API, framedInput(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Get Response from server
                    Bundle bundle = new Bundle();
                    bundle.putString("kyc_info", ""+etAddressProof.getText().toString());
                    mFirebaseAnalytics.logEvent("KYCDocuments", bundle);
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


                    getData(response);
                    Dialog.dismiss();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // On any network error a body of {"status":"error"} is built, so getData
                        // takes its failure branch and shows the (empty) message toast.
                        getData(new JSONObject("{"+"\"status\": "+"\"error\""+"}"));
                        Dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json; charset=utf-8");
                    headers.put("Content-Type", "application/json; charset=utf-8");

                    return headers;
                }
            };
            // Adding request to request queue
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

        }else{
            Snackbar.make(btnProceed,""+getResources().getString(R.string.check_internet),Snackbar.LENGTH_LONG).show();
        }
    }



    /**
     * Reads every value straight from the fields, so the image entries are whatever text the
     * uploader left in the three image fields. currentTab "4" is sent with every submission, and
     * mobileNo comes from saved preferences.
     */
    private JSONObject framedInput(){
        JSONObject inputdata = new JSONObject();
        try {
            inputdata.put("pan",""+etPanNumber.getText().toString());
            inputdata.put("panImageUrl",""+etUploadPhotoPan.getText().toString());
            inputdata.put("kycDocs",""+etAddressProof.getText().toString());
            inputdata.put("kycImageFrontUrl",""+etOploadPhoto_front.getText().toString());

            inputdata.put("kycImageBackUrl",""+etOploadPhoto_back.getText().toString());
            inputdata.put("currentTab","4");
            inputdata.put("mobileNo",Helper.getPreferences("user_mobile_number",mContext));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("requestURL",""+URLs.REGISTRATION_API);
        return inputdata;
    }

    /**
     * status is compared without regard to case, so a boolean true or the string "TRUE" both lead
     * to the payment screen. Any other value, including a missing one (optString gives ""), shows
     * message as a toast.
     */
    private void getData(JSONObject response) {
        Log.e("response",""+response);
        Log.e("response",""+response);
        String status = response.optString("status");
        String message = response.optString("message");
        if(status.equalsIgnoreCase("true")){
            Intent intent = new Intent(mContext,ProfileRegistration_Payment.class);
            startActivity(intent);
        }else{
            Helper.showToast(mContext,""+message);
        }
    }



    /**
     * Posts the mobile number with currentTab "5" to fetch the user's selected vehicle counts.
     * Both success and error dismiss the dialog after getInfoVehicles has run.
     */
    private void executeRequestedVehicles() {

        //Loader Initialisation
        final String url = URLs.BUYER_SELECTED_VEHICLES;
        final ProgressDialog Dialog = new ProgressDialog(mContext);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("raja", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, framedInput_selectedVehicles(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getInfoVehicles(response);
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // Errors are turned into {"status":"error"}, so getInfoVehicles skips filling
                    // the list and leaves the RecyclerView without an adapter.
                    getInfoVehicles(new JSONObject("{"+"\"status\": "+"\"error\""+"}"));
                    Dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // Adding request to request queue
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

    }

    private JSONObject framedInput_selectedVehicles(){
        JSONObject inputdata = new JSONObject();
        try {
            inputdata.put("mobileNo",Helper.getPreferences("user_mobile_number",mContext));
            inputdata.put("currentTab","5");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inputdata;
    }

    /*
        Fills the vehicle list with an icon and count per vehicle category from the server response
     */

    private void getInfoVehicles(JSONObject response) {

        // Handles only status "true". "response" is read with optString and parsed again, so it
        // may arrive as a nested object or as a JSON string; the same goes for "vehicleCount"
        // inside it.
        List<String> categoryList       =   new ArrayList<>();
        ArrayList<HashMap<String,Integer>> counterList = new ArrayList<>();

        String status = response.optString("status");
        if(status.equalsIgnoreCase("true")) {
            try {
                JSONObject object = new JSONObject(response.optString("response"));
                JSONObject vehicelObject = new JSONObject(object.optString("vehicleCount"));
                Log.e("VehicleList category",""+vehicelObject);
                Iterator<?> keys = vehicelObject.keys();
                // Each key adds one map, holding a drawable id and a count. For example,
                // {"2w":3,"cv":1} gives two maps with the two-wheeler and CV icons and counts 3
                // and 1. A key outside the seven known ones still adds an empty map, and a count
                // that is not an int throws and stops the loop, keeping the maps already added.
                while (keys.hasNext()) {
                    HashMap<String,Integer> map = new HashMap<>();
                    String key = (String) keys.next();
                    int count_val = vehicelObject.getInt(key);
                    Log.e("res1","===="+count_val);

                    if (key.equalsIgnoreCase("2w")) {
                        map.put("drawable_id",R.drawable.wheeler2_01);
                        map.put("count",count_val);
                    }
                    else if (key.equalsIgnoreCase("3w")) {
                        map.put("drawable_id",R.drawable.wheeler3_01);
                        map.put("count",count_val);
                    }
                    else if (key.equalsIgnoreCase("4w")){
                        map.put("drawable_id",R.drawable.wheeler4_01);
                        map.put("count",count_val);
                    }

                    else if (key.equalsIgnoreCase("cv")) {
                        map.put("drawable_id",R.drawable.cv_01);
                        map.put("count",count_val);
                    }
                    else if (key.equalsIgnoreCase("ce")) {
                        map.put("drawable_id",R.drawable.ce_01);
                        map.put("count",count_val);
                    }

                    else if (key.equalsIgnoreCase("fe")) {
                        map.put("drawable_id",R.drawable.fe_01);
                        map.put("count",count_val);
                    }
                    else if (key.equalsIgnoreCase("sv")) {
                        map.put("drawable_id",R.drawable.sv_01);
                        map.put("count",count_val);

                    }
                    counterList.add(map);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            java.util.Collections.reverse(categoryList);
            // The adapter gets counterList in key iteration order; the reversed layout manager
            // then places the first item at the right edge.
            AdapterSelectedVehicles mAdapter = new AdapterSelectedVehicles(mContext,counterList);
            mRecyclerView.setAdapter(mAdapter);
            Log.e("VehicleList Size",""+categoryList.size());
        }
    }

    /**
     * Checks run in screen order and stop at the first failure: PAN number present, PAN format,
     * PAN photo, address-proof type, front photo, back photo, then the terms checkbox. Image
     * failures set an error on the matching layout as well as showing the snackbar.
     */
    private boolean validateField() {
        if (etPanNumber.getText().toString().isEmpty()){
            etPanNumber.requestFocus();
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.error_pannumber), Snackbar.LENGTH_LONG).show();
            return false;
        }else if (!panVerification(etPanNumber.getText().toString())){
            etPanNumber.requestFocus();
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.error_valid_pan), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (etUploadPhotoPan.getText().toString().isEmpty()){
            layoutPanImage.setError(""+getResources().getString(R.string.error_upload_pan));
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.error_upload_pan), Snackbar.LENGTH_LONG).show();
            return false;
        }

        else if (etAddressProof.getText().toString().isEmpty()){
            layoutAddress.setError(""+getResources().getString(R.string.error_address_proff));
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.error_address_proff), Snackbar.LENGTH_LONG).show();
            return false;
        }

        else if (etOploadPhoto_front.getText().toString().isEmpty()){
            layoutFrontImage.setError(""+getResources().getString(R.string.error_front_photo));
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.error_front_photo), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (etOploadPhoto_back.getText().toString().isEmpty()){
            layoutBackImage.setError(""+getResources().getString(R.string.error_back_photo));
            Snackbar.make(btnProceed, "" + getResources().getString(R.string.error_back_photo), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if(!chkbxTerms.isChecked()){
            Snackbar.make(btnProceed, "Please agree to submit documents", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    private boolean panVerification(String panNumber){
        Pattern pattern;
        Matcher matcher;
        // matches() needs the whole string to fit: five capital letters, four digits, one capital
        // letter. "ABCDE1234F" passes; "abcde1234f" fails because the pattern has no case folding,
        // and so does any input with spaces around it.
        String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        pattern = Pattern.compile(PAN_PATTERN);
        matcher = pattern.matcher(panNumber);
        return matcher.matches();
    }


    //Checking Permission at Runtime -
    private void checkMPermissions() {
        int readCoarseLocPermission = ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION);
        int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int readPhoneStatePermission = ContextCompat.checkSelfPermission(this, READ_PHONE_STATE);
        int callPhonePermission = ContextCompat.checkSelfPermission(this, CALL_PHONE);

        // If any one of the four permissions is missing, all four are requested together under
        // code 1.
        if (readCoarseLocPermission != PackageManager.PERMISSION_GRANTED ||writePermission != PackageManager.PERMISSION_GRANTED || readPhoneStatePermission != PackageManager.PERMISSION_GRANTED || callPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_COARSE_LOCATION,WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE},1);
            return;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the answer to the first request (code 200) starts checkMPermissions. Its own
        // request uses code 1, so the answer to that second request does not start a third round.
        if (requestCode == this.requestCode) {
            checkMPermissions();
        }
    }

    //Back Button of Device
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls onBackPressed, which finishes the activity; the event is then still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
        }return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

}
