/*
 * Splash screen that first makes sure an FCM token is saved, then either re-authenticates stored
 * credentials or routes to login. With a network and a saved userId and password, it POSTs them
 * along with the token and the device name. getData reads the reply and opens location selection,
 * home, an update prompt or login; the home path also saves account limits into preferences.
 * Without saved credentials it opens login after SPLASH_TIME_OUT; without a network it shows a
 * message and closes after the same delay. Preferences are the shared state: userId, password,
 * location and eDiigFCMKey are read, and the token, limits and cleared credentials are written.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds before the no-credentials and no-network branches act.
	 */
	private static int SPLASH_TIME_OUT = 3000;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		final TextView error_textView= (TextView) findViewById(R.id.textView);
		try {
			// A token is fetched only when no usable one is stored: null, empty, or the literal
			// text "null".
			if (Helper.getPreferences("eDiigFCMKey", SplashActivity.this) == null || Helper.getPreferences("eDiigFCMKey", SplashActivity.this).equals("") || Helper.getPreferences("eDiigFCMKey", SplashActivity.this).equals("null")) {
				String recent_token = FirebaseInstanceId.getInstance().getToken();
				Log.i("fcmToken", recent_token);
				Helper.setPreferences("eDiigFCMKey", recent_token, getApplicationContext());
			}

		} catch (Exception e) {
			// Any failure while fetching or saving the token is logged, and startup goes on
			// without it.
			Log.e("casey", e.toString());
		}

		if (Helper.isNetworkAvailable(SplashActivity.this)) {

			String userId = Helper.getPreferences("userId", SplashActivity.this);
			String password = Helper.getPreferences("password", SplashActivity.this);


			// Shown before the credential check; each branch that sends no request dismisses it
			// right away.
			final ProgressDialog Dialog = new ProgressDialog(SplashActivity.this);
			Dialog.setMessage("Loading...");
			Dialog.setCancelable(false);
			Dialog.show();

			// Both values must be present; an empty string still counts as present and is sent.
			if (userId != null &&password!=null) {

				final String url = URLs.AUTH_URL;
				if (Helper.isNetworkAvailable(SplashActivity.this)) {
					JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,url,framedInput_Login(),
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									// getData runs before dismiss and may already have started
									// another activity and called finish.
									getData(response);
									try {
										Dialog.dismiss();
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							try {
								Dialog.dismiss();
								Snackbar.make(error_textView, getResources().getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					})
					{
						@Override
						public Map<String, String> getHeaders() {
							Map<String, String> headers = new HashMap<String, String>();
							headers.put("Accept", "application/json; charset=utf-8");
							headers.put("Content-Type", "application/json; charset=utf-8");

							return headers;
						}
					};
					// One 20 s attempt with no retries; a timeout falls to the error path, which
					// keeps the saved login and shows a message.
					myReq.setRetryPolicy(new DefaultRetryPolicy(20000,
							0,
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					MyVolley.getInstance(getApplicationContext()).addToRequestQueue(myReq);
				} else {
					Dialog.dismiss();
					Snackbar snackbar = Snackbar
							.make(error_textView, "Kindly Check Your Internet...", 0);

					snackbar.show();
				}

			} else {
				Dialog.dismiss();
				// Login opens after 3000 ms, and the splash finishes so Back does not return to
				// it.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent i = new Intent(SplashActivity
								.this, LoginActivity.class);
						startActivity(i);
						finish();
					}
				}, SPLASH_TIME_OUT);

			}

		} else {
			Snackbar snackbar = Snackbar
					.make(error_textView, "Please Check Internet Connection...", 0);
			snackbar.show();

			// With no network, the splash closes after 3000 ms without opening any other screen.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, SPLASH_TIME_OUT);
		}

		// Runs synchronously on every branch above, before any server reply.
		String buyerid=Helper.getPreferences("userId",getApplicationContext());
		Log.e("buyyerID","=="+buyerid);


	}

	private JSONObject framedInput_Login() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", Helper.getPreferences("userId",SplashActivity.this));
			obj.put("password", Helper.getPreferences("password",SplashActivity.this));

			// device_id carries the FCM token that onCreate stored in preferences.
			obj.put("device_id", Helper.getPreferences("eDiigFCMKey",SplashActivity.this));
			// Manufacturer and model joined by a single space.
			obj.put("mobile_device",Build.MANUFACTURER+" "+Build.MODEL);


		} catch (JSONException e) {
			e.printStackTrace();
		}
		// the request holds the password, so only the user id is logged
		Log.e("authParam",obj.optString("userId"));

		return obj;
	}

	/**
	 * Success requires status "SUCCESS" and permission "y", both case-insensitive; any other
	 * reply clears the saved credentials and opens login.
	 */
	public void getData(JSONObject response) {
		Log.e("casey", response.toString());

		try {

			if (response.getString("status").equalsIgnoreCase("SUCCESS")&&response.getString("permission").equalsIgnoreCase("y")) {


				// Exact string match of the server's versionCode against Helper.getVersionName;
				// any difference shows only the update dialog.
				if(response.getString("versionCode").equals(Helper.getVersionName(SplashActivity.this))){
					// A missing or blank location sends the user to pick one first; home opens
					// only once a location is saved.
					if(Helper.getPreferences("location",SplashActivity.this)==null ||Helper.getPreferences("location",SplashActivity.this).trim().length()==0){
						startActivity(new Intent(this, LocationListActivity.class));
						finish();
					}
					else{
						Bundle params = new Bundle();
						params.putString("item_id", Helper.getPreferences("userId",SplashActivity.this));
						mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
						mFirebaseAnalytics.logEvent("SplashScreen", params);

						// vechicleLimit and limitPrice are read with getString and throw if
						// absent, skipping navigation; expiryDate and emdMain use optString and
						// become empty when absent.
						UpdateUserData(response.getString("vechicleLimit"),response.getString("limitPrice"),"0",response.optString("expiryDate"),response.optString("emdMain"));
						startActivity(new Intent(this, HomeActivity.class));
						finish();
					}
				}else
				{
					Version();
				}

			}else {
				// A failed or unpermitted login wipes the saved credentials, so the next launch
				// goes straight to the login screen.
				Helper.setPreferences("userId", null, this);
				Helper.setPreferences("password", null, this);

				startActivity(new Intent(this, LoginActivity.class));
			}
		} catch (JSONException e) {

			// A reply lacking status, permission or versionCode lands here, and no screen is
			// opened.
			e.printStackTrace();

		}

	}

	/**
	 * Blocking update prompt: its only button opens this package's store listing through a market:
	 * URI and closes the splash.
	 */
	public void Version() {


		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("eDiig now");
		dialog.setMessage(getResources().getString(R.string.alert_update_version));
		dialog.setCancelable(false);
		dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which) {

				final String appPackageName = "com.torvirel.ediignowslide.ediignow";
				Intent viewIntent =
						new Intent("android.intent.action.VIEW",
								Uri.parse("market://details?id=" + appPackageName));
				startActivity(viewIntent);
				finish();
			}
		});
		dialog.create();
		dialog.show();
	}
	private void UpdateUserData(String vechicleLimit,String limitPrice,String rate,String expiryDate,String emdMain){

		Helper.setPreferences("vechicleLimit",vechicleLimit,SplashActivity.this);
		Helper.setPreferences("limitPrice",limitPrice,SplashActivity.this);
		Helper.setPreferences("expiryDate",expiryDate,SplashActivity.this);
		// emdMain equal to "NA" in any letter case is stored as an empty string; any other value
		// is stored as given.
		if(!emdMain.equalsIgnoreCase("NA")) {
			Helper.setPreferences("emdMain", emdMain, SplashActivity.this);
		}else{
			Helper.setPreferences("emdMain", "",SplashActivity.this);

		}
	}

}
