/*
 * Shows a searchable list of auction locations fetched from the server with one POST through a
 * shared Volley queue, saves them to default shared preferences, and passes the picked location
 * on. onCreate reads the launch flag, then calls executeServerReq; both the success and error
 * listeners feed getData, which parses the body, calls saveArray and then builds the adapter in
 * updateUIFromService. The adapter exists only after a successful parse, so list taps and
 * filtering depend on that order. A selection is either returned to the caller as a result or
 * stored in preferences before BaseActivity opens.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.models.LocationPOJO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationListActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView lv;
	EditText inputSearch;
	ArrayAdapter<String> locationlist_adapter;
	ArrayList<LocationPOJO> locationdetails;
	private FirebaseAnalytics mFirebaseAnalytics;
	Context mContext = this;
	/**
	 * Chooses in onItemClick between returning the selection with setResult and saving it before
	 * opening BaseActivity; onSaveInstanceState keeps it across recreation.
	 */
	boolean isIntentFromOtherClass=false;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_locationlist);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		lv = (ListView) findViewById(R.id.list_view);

			// On first creation the flag comes from the "intentfromotherpage" extra, which stays
			// false with no extras or no such key. On recreation it comes from saved state, and a
			// failed read, such as unboxing a missing value, is swallowed and leaves it false.
			if (savedInstanceState == null) {
				Bundle extras = getIntent().getExtras();
				if(extras == null) {
				} else {
					isIntentFromOtherClass = extras.getBoolean("intentfromotherpage");
				}
			} else {
				try {
					isIntentFromOtherClass =(Boolean) savedInstanceState.getSerializable("isIntentFromOtherClass");
				}catch (Exception e){

				}
			}

		// The list must exist before the request because getData appends to it; onCreate runs
		// again on each recreation, so the request is re-sent then too.
		locationdetails = new ArrayList<>();
		executeServerReq();

		 getWindow()
		.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("isIntentFromOtherClass", Boolean.valueOf(isIntentFromOtherClass));
	}

	@Override
	protected void onDestroy() {
		// The dialog is kept in a field so it can be dismissed here if the activity goes away
		// while the request is still pending.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Without a network only a snackbar appears, so no adapter is set and the list stays empty.
	 */
	private void executeServerReq() {
		if (Helper.isNetworkAvailable(this)) {
			// The dialog cannot be cancelled, so it blocks the screen until one of the listeners
			// dismisses it.
			final ProgressDialog Dialog = new ProgressDialog(this);
			progressDialog = Dialog;
			Dialog.setMessage("Fetching Location Details..");
			Dialog.setCancelable(false);
			Dialog.show();
			StringRequest strreq = new StringRequest(Request.Method.POST, URLs.AUCTIONLOCATION_MASTER_URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							HomeActivity.boolDisplay=false;

							Log.e("Location response", "" + response);
							try {
								// The raw response is wrapped in a status object so success and
								// error paths share getData; any other failure here is only printed and
								// the dialog is still dismissed below.
								JSONObject jObject = new JSONObject();
								jObject.put("status", "success");
								jObject.put("data", response);
								getData(jObject);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Dialog.dismiss();
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Failures are turned into an "error" status so getData shows the admin
					// snackbar; the dialog is dismissed inside the try.
					JSONObject jObject;
					try {
						Log.e("Location Error11111", "" + error);
						jObject = new JSONObject("{\"status\": \"error\"}");
						getData(jObject);
						Dialog.dismiss();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String responseData;

					NetworkResponse response = error.networkResponse;
					// For a ServerError with a body, the bytes are decoded with the charset from
					// the response headers, falling back to utf-8, and logged.
					if (error instanceof ServerError && response != null) {
						try {
							responseData = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

							Log.e("Errorrr", "" + responseData);
							JSONObject jsonObjject = new JSONObject(responseData);

						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						} catch (JSONException je) {
							je.printStackTrace();
						}
					}
				}
			}) {
				@Override
				public Map<String, String> getHeaders() {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json; charset=utf-8");
					headers.put("Content-Type", "application/json; charset=utf-8");

					return headers;
				}
			};
			// With a 20000 ms timeout and zero retries there is a single attempt, and a timeout
			// reaches the error listener.
			strreq.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			MyVolley.getInstance(getApplicationContext()).addToRequestQueue(strreq);
		} else {
				Snackbar.make(lv,"Kindly Check Your Internet..." ,Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Expects "status" and, on success, "data" holding a JSON array string. For example, data
	 * [{"locationId":"7","locationState":"A"}] yields one LocationPOJO and the display array
	 * ["A"].
	 */
	public void getData(JSONObject jObject) {
		Log.e("here", "----------------" + jObject);
		try {
			if (jObject.optString("status").equalsIgnoreCase("success")) {
				// The response body arrives as a string wrapped under "data", so it is parsed
				// again here as a JSON array; a body that is not an array throws JSONException and
				// leaves the list empty with the admin message shown.
				JSONArray resonseArray = new JSONArray(""+jObject.optString("data"));
				Log.e("here", "----------------" + resonseArray.toString());
				// The display array is sized from the response, so row i lines up with
				// locationdetails entry i.
				String[] Location=new String[resonseArray.length()];
				for (int i = 0; i < resonseArray.length(); i++) {
					// Each element is rebuilt from its string form. A non-object element or a
					// missing key throws JSONException, which leaves the earlier items in
					// locationdetails unsaved and shows the admin message.
					JSONObject object = new JSONObject(resonseArray.get(i).toString());
					LocationPOJO locationPOJO = new LocationPOJO();
					locationPOJO.setLocationId(object.getString("locationId"));
					locationPOJO.setLocationState(object.getString("locationState"));
					Location[i]=object.getString("locationState");
					locationdetails.add(locationPOJO);
				}
				// Preferences are written before the adapter is built, so stored locations match
				// what is shown.
				saveArray(locationdetails);
				updateUIFromService(Location);
			} else {
				Snackbar.make(lv,"Kindly Check App Admin..." ,Snackbar.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Snackbar.make(lv,"Kindly Check App Admin..." ,Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// After filtering, ArrayAdapter.getItem reads from the filtered items, so position refers
		// to the visible row.
		Log.d("Clicked adapter", locationlist_adapter.getItem(position));

		Bundle params = new Bundle();

		params.putString("location_selection", "" + locationlist_adapter.getItem(position));
		mFirebaseAnalytics.logEvent("LocationSelection", params);
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
		if(isIntentFromOtherClass){
			Intent returnIntent = new Intent();
			returnIntent.putExtra("location",locationlist_adapter.getItem(position));
			// The caller receives result code 1133 with the chosen name under "location", not
			// RESULT_OK.
			setResult(1133,returnIntent);
			finish();
		}else {
			// Otherwise the name is stored as the "location" preference; finish removes this
			// screen so back does not return to it.
			Helper.setPreferences("location", locationlist_adapter.getItem(position), this);
			startActivity(new Intent(this, BaseActivity.class));
			finish();
		}
	}

	private void updateUIFromService(String[] array) {
		inputSearch = (EditText) findViewById(R.id.inputSearch_locationsearch_et);
		inputSearch.setHint(getResources().getString(R.string.txt_choose_location));
		// ArrayAdapter's default filter keeps items whose text, or any space-separated word in it,
		// starts with the typed text, ignoring case.
		locationlist_adapter =new ArrayAdapter<String>(LocationListActivity.this, R.layout.locationlist_item, R.id.location_locationname_tv, array);
		lv.setAdapter(locationlist_adapter);
		lv.setOnItemClickListener(LocationListActivity.this);
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				locationlist_adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private boolean saveArray(ArrayList<LocationPOJO> locationPOJOArrayList) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor mEdit1 = sp.edit();
		// Keys are "Status_size" plus "State"+i and "State ID"+i. Two items write State0, State
		// ID0, State1 and State ID1. Keys from a larger earlier save are left in place, so readers
		// should stop at Status_size.
		mEdit1.putInt("Status_size", locationPOJOArrayList.size());
		for (int i = 0; i < locationPOJOArrayList.size(); i++) {
			mEdit1.remove("State" + i);
			mEdit1.putString("State" + i, locationPOJOArrayList.get(i).getLocationState());
			mEdit1.putString("State ID" + i, locationPOJOArrayList.get(i).getLocationId());
		}

		// commit writes synchronously and reports success; getData ignores the returned value.
		return mEdit1.commit();
	}

	@Override
	public void onBackPressed() {
		// Without a "status" string extra, back asks before leaving; with one, it just finishes.
		if(getIntent().getStringExtra("status")==null){
			exitPopUp();
		} else {
			finish();
		}
	}

	public void exitPopUp(){
		AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
		popDialog.setIcon(R.drawable.ediiglogo);
		popDialog.setTitle("eDiig now");
		popDialog.setMessage(getResources().getString(R.string.alert_exit));

		// "Yes" sends the user to the home screen with FLAG_ACTIVITY_NEW_TASK and does not finish
		// this activity.
		popDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		popDialog.show();
	}
}
