/*
 * Shows auction calendar rows in a RecyclerView and wires four actions on each row: fetching terms
 * and conditions, fetching a contact list, opening the top-up payment screen, and downloading the
 * row's vehicle list file. Both fetches go through Volley to fixed URLs and end in large dialogs.
 * The download runs in an AsyncTask that saves to external storage, then offers a Snackbar to open
 * the file. Instance fields carry state between steps: a terms click stores row details read later
 * for the dialog title, and a download stores the file name and extension used when opening, so
 * the latest click decides what later steps show.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.Helper.FileDownloader;
import com.torvirel.ediignowslide.eDiig_2.O.activities.PayOnlineRevampScreen;
import com.torvirel.ediignowslide.ediignow.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomSalCalListAdapter extends RecyclerView.Adapter<CustomSalCalListAdapter.MyHolder> {


    Context mContext;
    /**
     * Each map is read by the keys eventType, variant, sellerName, locationCity,
     * strEndDateAndTime, guaranteeAmount, vechicleCount, auctionCalenderId and auctionCalenderpdf.
     */
    ArrayList<HashMap<String,String>> listSalcal;
    /**
     * Holds the last inflated row until a pdf click replaces it with the clicked view;
     * callFileOpenOption anchors its Snackbar to it.
     */
    View viewSal;
    /**
     * Shared by the download task and viewPDF.
     */
    String fileName="",fileExtension="";
    /**
     * Written by a terms click and read by showTermsCondition when the response arrives, to build
     * the dialog title.
     */
    String category="",sellerName,timeDate,strLocation;
    private static String amount,strMobileNo,strBuyerId,strCustomerCode,strExpiryDate,strCommunityData,successUrl, failureUrl;

    public CustomSalCalListAdapter(Context context,
                                   ArrayList<HashMap<String, String>> listSalcal) {
        this.mContext=context;
        this.listSalcal=listSalcal;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the row's root layout params unresolved against the
        // RecyclerView.
        viewSal=LayoutInflater.from(mContext).inflate(R.layout.row_sal_cal_list,null);
        MyHolder holder=new MyHolder(viewSal);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        holder.txtEventType.setText(listSalcal.get(position).get("eventType"));
        // The variant follows a dash, so "Two Wheeler" is shown as " - Two Wheeler".
        holder.txtVarient.setText(" - "+listSalcal.get(position).get("variant"));
        holder.txtSellerName.setText(listSalcal.get(position).get("sellerName"));
        holder.txtLocation.setText(listSalcal.get(position).get("locationCity"));
        holder.txtDateTime.setText(listSalcal.get(position).get("strEndDateAndTime"));
        // A value of "5000" shows as "Guarantee Amount - Rs.5000".
        holder.txtguaranteeAmt.setText("Guarantee Amount - Rs."+listSalcal.get(position).get("guaranteeAmount"));
        holder.txtVehicleCount.setText("Vehicle Count(" +listSalcal.get(position).get("vechicleCount")+")");

        holder.txtTermsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These four values are stored before the request is sent, because the dialog
                // title is built only once the response arrives. If another row is clicked before
                // then, that row's values are the ones shown.
                category=listSalcal.get(position).get("variant");
                sellerName=listSalcal.get(position).get("sellerName");
                timeDate=listSalcal.get(position).get("strEndDateAndTime");
                strLocation=listSalcal.get(position).get("locationCity");

                executeTermsConditions(listSalcal.get(position).get("auctionCalenderId"));
            }
        });

        holder.txtContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No row data is passed, so every row fetches the same contact list.
                executeContactList();
            }
        });

        holder.txtTopUpEMD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Logs a "PayOnline" event with payment_status "topup" before launching the
                // payment screen; collection is switched on after the event is logged.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                Bundle params = new Bundle();
                params.putString("pay_online", "Pay Online TOP UP");
                params.putString("payment_status", "topup");
                mFirebaseAnalytics.logEvent("PayOnline", params);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                Intent intent=new Intent(mContext, PayOnlineRevampScreen.class);
                // The screen gets the same "topup" value that the analytics event recorded.
                intent.putExtra("payment_status","topup");
                mContext.startActivity(intent);
            }
        });

        holder.auctionCalenderpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the clicked view gives the later Snackbar an anchor inside the current
                // row.
                viewSal=v;
                downloadVehicleList(listSalcal.get(position).get("auctionCalenderpdf"));
            }
        });

    }
    @Override
    public int getItemCount() {
        return listSalcal.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{

        TextView txtTermsConditions, txtContactUs,txtTopUpEMD,txtEventType,txtVarient,txtSellerName,txtLocation,txtDateTime,txtguaranteeAmt,txtVehicleCount;
        RelativeLayout auctionCalenderpdf;

        public MyHolder(View itemView) {
            super(itemView);

            txtTermsConditions = (TextView)itemView.findViewById(R.id.terms_conditions);
            txtContactUs = (TextView)itemView.findViewById(R.id.contact_us);
            txtTopUpEMD = (TextView)itemView.findViewById(R.id.topup_emd);
            txtEventType = (TextView)itemView.findViewById(R.id.txt_event_cat);
            txtVarient = (TextView)itemView.findViewById(R.id.txtVarient);
            txtSellerName=(TextView)itemView.findViewById(R.id.txtsellerNmae);
            txtLocation = (TextView)itemView.findViewById(R.id.txt_city_name);
            txtDateTime = (TextView)itemView.findViewById(R.id.date_time);
            txtguaranteeAmt = (TextView)itemView.findViewById(R.id.txt_gauranty_amount);
            txtVehicleCount = (TextView)itemView.findViewById(R.id.vehicle_count);

            auctionCalenderpdf = (RelativeLayout)itemView.findViewById(R.id.auctionCalenderpdf);


        }

    }


    private void showTermsCondition(String termsConditions) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.buyer_terms_conditions, null);
        ImageView closeAlert=(ImageView)dialogView.findViewById(R.id.closeAlert);
        TextView titleTerms=(TextView)dialogView.findViewById(R.id.title_tems_condi);
        TextView txt_termsCondi=(TextView)dialogView.findViewById(R.id.txt_terms_conditios);

             txt_termsCondi. setText(termsConditions);
               // The title reads the fields stored by the last terms click, so it names that row's
               // variant, seller, end date and city.
               titleTerms.setText("Following section contains terms and conditions regarding "+category+" auction conducted by "+sellerName+" on "+timeDate+" at "+strLocation+".");
        dialog.setContentView(dialogView);
        // On a 1080 by 1920 pixel display the 90% layout below gives a 972 by 1728 pixel dialog;
        // the casts drop any fraction.
        double deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        double deviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // dialog covers 90% of the screen in each direction
        dialog.getWindow().setLayout((int) (deviceWidth * 0.9), (int) (deviceHeight * 0.9));
        // The transparent window background leaves the inflated layout as the only visible
        // backdrop.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the stored row fields keep their values until
                // the next terms click.
                dialog.dismiss();
            }
        });

    }


    public void downloadVehicleList(String fileUrl){

        // A null or empty URL shows the no-data toast and starts no task.
        if (fileUrl!=null&&!fileUrl.isEmpty()) {
            new DownloadFile().execute(fileUrl);
        }else{

            Helper.showToast(mContext,mContext.getResources().getString(R.string.alert_nodta_found));
        }
    }


    /**
     * onPreExecute shows a non-cancelable progress dialog on the UI thread, doInBackground saves
     * the file on a worker thread, and onPostExecute closes the dialog and reports on the UI
     * thread. The downloaded flag carries the result from the worker step to the UI step.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        ProgressDialog Dialog=null;
        boolean downloaded;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Dialog = new ProgressDialog(mContext);
            Dialog.setMessage("File Downloading...");
            Dialog.setCancelable(false);
            Dialog.show();
        }
        @Override
        protected Void doInBackground(String... strings) {
            // Only the first argument passed to execute is used.
            String fileUrl = strings[0];

            String fileUrl1 = strings[0];
            // The name is the text after the last slash, so "a/b/list_12.pdf" gives "list_12.pdf";
            // the extension is the text after the last dot in the whole URL. With no slash or no
            // dot, lastIndexOf returns -1 and the full string is taken.
            fileName = fileUrl1.substring(fileUrl1.lastIndexOf('/') + 1, fileUrl1.length());
            // holds the file extension, e.g. "pdf"
            fileExtension=fileUrl1.substring(fileUrl1.lastIndexOf('.') + 1, fileUrl1.length());
            Log.e("fileName","=="+fileName);
            Log.e("fileNameWithoutExtn","=="+fileExtension);
            Log.e("fileUrl","=="+strings[0]);
            // Files go into a folder named "VEHICLE LIST DOWNLOAD" at the external storage root;
            // viewPDF rebuilds this same path, so the two must change together.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "VEHICLE LIST DOWNLOAD");
            // mkdir returns false when the folder already exists; the result is ignored and the
            // existing folder is reused.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try{
                // A failure to create the file is only printed; the download is still tried, and
                // its result alone decides success.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            downloaded = FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The success Snackbar appears only when the download worked.
            Dialog.dismiss();
            if (downloaded) {
                // Success leads to the Snackbar; failure shows the download-failed toast instead.
                callFileOpenOption();
            } else {
                Helper.showToast(mContext, mContext.getResources().getString(R.string.str_download_failed));
            }
            Log.d("Download complete", "----------");
        }
    }

    private void callFileOpenOption() {
        // The Snackbar is anchored to viewSal; setDuration(8000) below replaces LENGTH_LONG, so it
        // stays about eight seconds. Its action passes the stored extension, while viewPDF reads
        // the file name from the field.
        Snackbar.make(viewSal, "File Downloaded Successfully.", Snackbar.LENGTH_LONG)
                .setAction("VIEW FILE", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPDF(fileExtension);
                    }
                })
                .setDuration(8000)
                .show();
    }

    /**
     * Opens the downloaded file by extension: xls or xlsx as Excel, pdf as PDF. Any other
     * extension gets a toast only.
     */
    public void viewPDF(String fileNameExtn) {
        // The method is looked up by reflection; if the lookup or the call fails, the exception is
        // printed and opening goes ahead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // allow passing file:// URIs to other apps
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses the same folder as DownloadFile plus the stored file name, so it opens the most
        // recently downloaded file.
        File imgFile = new File(Environment.getExternalStorageDirectory()+"/VEHICLE LIST DOWNLOAD/"+ fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Extensions are compared ignoring case, so "XLSX" and "PDF" match as well.
        if (fileNameExtn!=null&&!fileNameExtn.equalsIgnoreCase("")&&fileNameExtn.equalsIgnoreCase("xls")||fileNameExtn.equalsIgnoreCase("xlsx")) {
            intent.setDataAndType(Uri.fromFile(imgFile), "application/vnd.ms-excel");
        }else if (fileNameExtn!=null&&!fileNameExtn.equalsIgnoreCase("")&&fileNameExtn.equalsIgnoreCase("pdf")){
            intent.setDataAndType(Uri.fromFile(imgFile), "application/pdf");
        }else{
            Helper.showToast(mContext,"Invalid File Format ");
            return;
        }

        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer activity out of the back stack once the user
        // leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Wrapping the intent in a chooser makes the user pick the viewing app each time.
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            mContext.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "No Application available to view File", Toast.LENGTH_SHORT).show();
        }
    }

    private void executeContactList() {

        // With no network only a toast appears; no dialog or request is made.
        if(Helper.isNetworkAvailable(mContext)) {
            final ProgressDialog Dialog = new ProgressDialog(mContext);
            Dialog.setMessage("Fetching  Details..");
            Dialog.setCancelable(false);
            Dialog.show();
            // A GET to the fixed contact-us URL; the response text is parsed as a JSON object in
            // the listener.
            StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, URLs.SALCAL_CONTACT_US, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Any exception from parsing or from building the list is printed. The
                    // progress dialog is dismissed after the catch, so it closes on both paths.
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        geContactList(jsonObject);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the progress dialog closes and nothing else is shown.
                    Dialog.dismiss();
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

            // A 20000 ms timeout with 0 retries means one attempt that fails after 20 seconds
            // without a response.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued on the shared queue through the application context, so the request does not
            // hold the adapter's context.
            MyVolley.getInstance(mContext.getApplicationContext()).addToRequestQueue(request);

        }else{
            Helper.showToast(mContext,""+mContext.getResources().getString(R.string.check_internet));
        }
    }


    private void geContactList(JSONObject jsonObject) {

        Log.e("ContactList",""+jsonObject);

        ArrayList<HashMap<String,String>> listContacts=new ArrayList<>();
        // Contacts appear only when "status" is true and "message" equals "success" in any case. A
        // false or missing status shows nothing, not even a toast.
        boolean isSucess=jsonObject.optBoolean("status");

        if(isSucess){

            String message=jsonObject.optString("message");

            if(message.equalsIgnoreCase("success")){

                JSONArray arryJsonArray=jsonObject.optJSONArray("response");
                // The array under "response" is walked in order. optString returns "" for a
                // missing key, so every map holds non-null strings.
                for (int i=0;i<arryJsonArray.length();i++){

                    HashMap<String,String> map=new HashMap<>();
                    JSONObject objectJson=arryJsonArray.optJSONObject(i);

                    String location=objectJson.optString("location");
                    String primaryMobileNo=objectJson.optString("primaryMobileNo");
                    String secondaryMobileNo=objectJson.optString("secondaryMobileNo");

                    map.put("location",""+location);
                    map.put("primaryMobileNo",""+primaryMobileNo);
                    map.put("secondaryMobileNo",""+secondaryMobileNo);

                    listContacts.add(map);
                }

                buyerContactDetailsAlert(listContacts);

            }else{
                Helper.showToast(mContext,""+message);
            }
        }
    }

    private void buyerContactDetailsAlert(ArrayList<HashMap<String, String>> listContacts) {

        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.buyer_contact_details, null);
        RecyclerView recyclerContacts= (RecyclerView)dialogView.findViewById(R.id.recyclerview_contacts);
        ImageView closeAlert=(ImageView)dialogView.findViewById(R.id.closeAlert);
        // The list is set once below and never changed, so a fixed size holds.
        recyclerContacts.setHasFixedSize(true);

        recyclerContacts.setLayoutManager( new LinearLayoutManager(mContext));
        ContactsAdapter contactsAdapter=new ContactsAdapter(mContext,listContacts);
        recyclerContacts.setAdapter(contactsAdapter);

        dialog.setContentView(dialogView);
        // On a 1080 by 1920 pixel display the 80% layout below gives an 864 by 1536 pixel dialog.
        double deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        double deviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // dialog covers 80% of the screen in each direction
        dialog.getWindow().setLayout((int) (deviceWidth * 0.8), (int) (deviceHeight * 0.8));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Unlike the contact fetch, this one makes no network check. It shows a progress dialog and
     * then POSTs a JSON body holding the id under "auctionCalenderid".
     */
    private void executeTermsConditions(String auctionCalenderId) {

        String url= URLs.SALCAL_TERMS_CONDITIONS;
        final ProgressDialog Dialog = new ProgressDialog(mContext);
        Dialog.setMessage("Authenticating...");
        Dialog.setCancelable(false);
        Dialog.show();
        Log.e("dev_log",url);
        // The body is built twice, once for this log and once for the request; each call returns a
        // new object with the same content.
        Log.e("dev_log",""+framedInput_termsConditions(auctionCalenderId));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                url, framedInput_termsConditions(auctionCalenderId), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // The terms dialog is built before the progress dialog is dismissed.
                getDataTermsConditions(response);
                Dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dialog.dismiss();

                Log.e("onErrorResponse()","Called");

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

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(mContext.getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }


    private void getDataTermsConditions(JSONObject jsonObject) {
        try {
            // getBoolean throws JSONException when "status" is missing or not a boolean; the catch
            // below only prints it, so no toast appears.
            final boolean isSuccess = jsonObject.getBoolean("status");
            if (isSuccess) {

                String strMessage=jsonObject.optString("message");

                if (strMessage.equalsIgnoreCase("Success")){
                    // optString returns the text of "response" whether it arrived as a string or
                    // as a nested object, so the value is parsed again either way.
                    JSONObject objectSalCal = new JSONObject(jsonObject.optString("response"));
                    // A missing "termsCondition" gives "", so the dialog opens with an empty body.
                    String termsConditions=objectSalCal.optString("termsCondition");
                    showTermsCondition(termsConditions);
                }else{
                    Helper.showToast(mContext,""+strMessage);
                }

            } else {
                String errorMessage = jsonObject.optString("message");
                Helper.showToast(mContext, "" + errorMessage);
            }
        } catch (JSONException ex) {

            ex.printStackTrace();
        }
    }

    private JSONObject framedInput_termsConditions(String auctionCalenderId) {

        JSONObject jsonObject=new JSONObject();
        try {

            // With a null id, put stores no "auctionCalenderid" entry, so the body is sent as an
            // empty object.
            jsonObject.put("auctionCalenderid",auctionCalenderId);
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return jsonObject;
    }

}
