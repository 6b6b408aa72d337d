/*
 * Switches the app's display language and, unless the current activity's local class name matches
 * the given splash screen name, relaunches the app at BaseActivity so screens reload in the new
 * locale. updateResources sets the default Locale and the activity's Resources configuration, then
 * calls restartActivity. restartActivity starts a fresh task and finishes the caller. When a
 * non-empty userId preference is stored, it then calls requestLangTracking, which maps the short
 * language code to a full name and posts it, with the user and device identifiers, through the
 * MyVolley queue.
 */
package com.torvirel.ediignowslide.Helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleManager {

    public static String TAG = "Restart App Status : ";

    /**
     * update locale resources in application level
     */
    public void updateResources(Activity context, String language){
        Log.e("language",""+language);
        // The code string becomes the locale's language as given, with no check against known
        // languages.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copying the current configuration keeps every other setting, such as orientation and
        // density, so only the locale changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        // Already inflated views keep their old text, which is why the activity is restarted
        // below.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Log.e("className",""+context.getLocalClassName());
        // The comparison ignores case, so a class name differing only in letter case also skips
        // the restart.
        if(!context.getLocalClassName().equalsIgnoreCase("com.torvirel.ediignowslide.eDiig_2.O.activities.SplashScreenActivity")){
            restartActivity(context,language);
        }

    }


    /**
     * restarts the app from BaseActivity to apply updated locale resources
     */
    public void restartActivity(Activity context, String lang){

        // NEW_TASK together with CLEAR_TASK removes every activity in the task, leaving
        // BaseActivity as the only one; CLEAR_TASK has no effect without NEW_TASK.
        Intent intent = new Intent(context, BaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("lang_status","home_bid");

        context.startActivity(intent);
        // The caller is finished here but is still used afterwards to read preferences and to
        // create the tracking dialog.
        context.finish();

        // Tracking is skipped when the userId preference is null or empty, so only signed-in users
        // are reported.
        if((Helper.getPreferences("userId", context)==null) || "".equals(Helper.getPreferences("userId", context)) ){
            Log.e("UserIDDD","===="+Helper.getPreferences("userId", context));

        }else {

            // Because finish() already ran, isFinishing() is true inside requestLangTracking and
            // the progress dialog is not shown on this path.
            requestLangTracking(context,lang);
        }
    }

    public void requestLangTracking(Activity context, String language) {

        String lang;
        // Codes match ignoring case, so "TAM" gives "Tamil"; any unlisted code, "en" for example,
        // falls back to "English".
        if(language.equalsIgnoreCase("eng")){
            lang ="English";
        }else  if(language.equalsIgnoreCase("tam")){
            lang ="Tamil";
        }else  if(language.equalsIgnoreCase("tel")){
            lang ="Telugu";
        }else  if(language.equalsIgnoreCase("hi")){
            lang ="Hindi";
        }else  if(language.equalsIgnoreCase("kn")){
            lang ="Kannada";
        }else  if(language.equalsIgnoreCase("ml")){
            lang ="Malayalam";
        }else{
            lang ="English";
        }

        if (Helper.isNetworkAvailable(context)) {

            // Not cancellable, so it stays until the success or error listener dismisses it.
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Loading...");
            Dialog.setCancelable(false);
            if (!context.isFinishing())
                Dialog.show();

            String strURL = URLs.LANGUAGE_TRACKING;
            // Checked again before queuing; if the network is gone by now, the dialog is dismissed
            // and nothing is sent.
            if (Helper.isNetworkAvailable(context)) {
                JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, strURL, framedInput_LnagTrack(context,lang),
                        new Response.Listener<JSONObject>() {
                            public void onResponse(JSONObject response) {
                                Log.e("langRes_jordan" ,""+ response);
                                try {
                                    // Dismissal is wrapped because the owning activity may already
                                    // be gone when the reply arrives; any exception is only
                                    // printed.
                                    if(Dialog != null)
                                        Dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    if(Dialog != null)
                                        Dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }) {

                    // Overrides the request headers so both the accepted and sent content are
                    // declared as UTF-8 JSON.
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Accept", "application/json; charset=utf-8");
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }

                };
                // 20000 ms timeout with 0 retries, so exactly one attempt is made.
                req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MyVolley.getInstance(context).addToRequestQueue(req);
            }else{
                Dialog.dismiss();
            }
        }
    }

    /**
     * Builds the tracking body; org.json drops a key whose value is null, so a missing userId or
     * eDiigFCMKey preference leaves that key out, and a JSONException is only printed.
     */
    private JSONObject framedInput_LnagTrack(Activity context,String lang) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("userid", Helper.getPreferences("userId", context));
            jsonobj.put("language", "" + lang);
            jsonobj.put("device_id", Helper.getPreferences("eDiigFCMKey", context));
            jsonobj.put("request_from", "ANDROID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("langRequest" ,""+ jsonobj.toString());
        return jsonobj;
    }

}
