/*
 * Sends a permission request for the signed-in buyer as soon as it is constructed and shows the
 * reply in a dialog. The permission type picks both endpoint and body: "3" posts to REQ_PERMISSION
 * with a state-keyed body, and any other type posts to REQ_PERMISSION_COMMUNITIES. Replies for
 * type "2" go to getData, which lists communities in a dialog, and all other types go to
 * getDatarefund, which lists contact rows in a refund dialog. REQUEST_PERMISSION is set before
 * each request and cleared by getData, so getData acts on one reply per request.
 */
package com.torvirel.ediignowslide.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.adapters.CommunitiesListAdapter;
import com.torvirel.ediignowslide.adapters.RequestPermisionAdapter;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;
import com.torvirel.ediignowslide.models.RequestPermissionPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPermission{
	/**
	 * Used for preferences, toasts, dialogs and resources, so it must stay valid until the reply
	 * arrives.
	 */
	Activity activity;
	public boolean REQUEST_PERMISSION = false;
	AsyncReuse requestServer;
	String permissionType_loc;
	
	/**
	 * The request is sent from the constructor, which must run on the UI thread because a
	 * ProgressDialog is shown.
	 */
	public RequestPermission(Activity activity, String permissionType_loc) {
		this.activity = activity;
		this.permissionType_loc = permissionType_loc;
		requestPermission();
	}

	public void requestPermission() {
		this.REQUEST_PERMISSION = true;
		if(permissionType_loc.equalsIgnoreCase("3")){
			executeServerReq(URLs.REQ_PERMISSION, framedInput_requestPermissionRefind());
		}else
		executeServerReq(URLs.REQ_PERMISSION_COMMUNITIES, framedInput_requestPermission());
	}

	/**
	 * When offline, only a toast appears, and REQUEST_PERMISSION stays true because getData is
	 * never called.
	 */
	private void executeServerReq(String strURL, final JSONObject jsonObj) {
		if (Helper.isNetworkAvailable(activity)) {
			final ProgressDialog Dialog = new ProgressDialog(activity);
			Dialog.setMessage("Loading data from server...");
			Dialog.setCancelable(false);
			Dialog.show();

			JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, strURL, jsonObj,
					new Response.Listener<JSONObject>() {
						public void onResponse(JSONObject response) {
							Log.e("strURL", strURL);
							// Type "2" is read as a community list; every other type, including
							// "3", is read as refund contact rows.
							if(permissionType_loc.equalsIgnoreCase("2")){
								getData(response);
							}else{
								getDatarefund(response);
							}

							Dialog.dismiss();

						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							try {
								// Failures are fed to getData as a status of "error", whatever the
								// type; getData clears the flag and shows nothing because the
								// status is not SUCCESS. The literal is valid JSON, so the dialog
								// is dismissed here.
								getData(new JSONObject("{\"status\": \"error\"}"));
								Dialog.dismiss();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}){  

				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json; charset=utf-8");
					headers.put("Content-Type", "application/json; charset=utf-8");
					return headers;
				}  

			};
			// 20000 ms timeout with 0 retries, so one attempt per request.
			req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			MyVolley.getInstance(activity.getApplicationContext()).addToRequestQueue(req);
		}else{
			Toast.makeText(activity.getApplicationContext(), "Kindly Check Your Internet...", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Body for the communities endpoint; a null userId or location preference drops that key,
	 * while "" + null turns a missing mobile number into the text "null".
	 */
	private JSONObject framedInput_requestPermission() {
		JSONObject jsonobj = new JSONObject();
		try {
			
			jsonobj.put("buyerId",  Helper.getPreferences("userId", activity));
			jsonobj.put("locationState",  Helper.getPreferences("location", activity));
			jsonobj.put("permissionType", "" + permissionType_loc);
			jsonobj.put("mobile_no", "" + Helper.getPreferences("mobno", activity));

			Log.e("requestpermission",jsonobj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobj;
	}

	/**
	 * Body for REQ_PERMISSION: the location goes under "state", and communityNoArray is sent as
	 * the string "[]", not as a JSON array.
	 */
	private JSONObject framedInput_requestPermissionRefind() {
		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("buyerId",  Helper.getPreferences("userId", activity));
			jsonobj.put("state",  Helper.getPreferences("location", activity));
			jsonobj.put("permissionType", "" + permissionType_loc);
			jsonobj.put("mobile_no", "" + Helper.getPreferences("mobno", activity));
			jsonobj.put("communityNoArray","[]");
			jsonobj.put("community_name","");

			Log.e("requestpermission",jsonobj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobj;
	}

	/**
	 * Acts only while REQUEST_PERMISSION is set and clears it first, so a second reply for the
	 * same request is ignored.
	 */
	public void getData(JSONObject resultJson) {

		ArrayList<SellerPojo_Home> communitiesValue = new ArrayList<>();
		if (REQUEST_PERMISSION) {
			REQUEST_PERMISSION = false;
			Log.e("community list", "----------------" + resultJson.toString());

			// optString gives "" for a missing key, so a reply without status is silently ignored.
			if (resultJson.optString("status").equalsIgnoreCase("SUCCESS")) {
				// An exception value of "0" means no communities; only a toast is shown and no
				// dialog opens.
				if(resultJson.optString("exception").equalsIgnoreCase("0")){
					Toast.makeText(activity, activity.getResources().getString(R.string.toast_nocommunities), Toast.LENGTH_SHORT).show();
				}
				else{
					JSONArray communityValue = resultJson.optJSONArray("communityDetails");
					for(int i=0; i<communityValue.length(); i++){
						HashMap<String, String> jsonvalue = new HashMap<String, String>();
						JSONObject jsonObject = communityValue.optJSONObject(i);
						String communityNo = jsonObject.optString("communityNo");
						String community_name = jsonObject.optString("community_name");
						jsonvalue.put("communityNo", ""+ communityNo);
						jsonvalue.put("community_name", ""+community_name);
						jsonvalue.put("isSelected", "false");
						// Each community starts unselected.
						communitiesValue.add(new SellerPojo_Home(communityNo,community_name,false));
					}
					showCommunityList(communitiesValue);
				}

			}

		}
	}


	/**
	 * A missing status or requestDetails key throws JSONException, which is caught, so nothing is
	 * shown.
	 */
	private void getDatarefund(JSONObject response) {
		Log.e("RefundObj", "==" + response);
		try {
			if (response.getString("status").equalsIgnoreCase("SUCCESS")) {

				List<RequestPermissionPojo> permissinPojoList = new ArrayList<RequestPermissionPojo>();

				// Declared outside the loop, so a row missing a key reuses the value from the
				// previous row; "NA" appears only until some row supplies that key.
				String ContactName = "NA",MailId = "NA",locationRegion="NA",mobile_no="NA";
				for (int i = 0; i < response.getJSONArray("requestDetails").length(); i++) {
					if (response.getJSONArray("requestDetails").getJSONObject(i).has("contactName"))
						ContactName = response.getJSONArray("requestDetails").getJSONObject(i).getString("contactName");

					if (response.getJSONArray("requestDetails").getJSONObject(i).has("mailId"))
						MailId = response.getJSONArray("requestDetails").getJSONObject(i).getString("mailId");

					if (response.getJSONArray("requestDetails").getJSONObject(i).has("locationRegion"))
						locationRegion = response.getJSONArray("requestDetails").getJSONObject(i).getString("locationRegion");

					if (response.getJSONArray("requestDetails").getJSONObject(i).has("mobile_no"))
						mobile_no = response.getJSONArray("requestDetails").getJSONObject(i).getString("mobile_no");

					permissinPojoList.add(new RequestPermissionPojo(ContactName,MailId,locationRegion,mobile_no));

				}
				callOrPopupNumber(permissinPojoList);
			}else {

				// On any status other than SUCCESS, the server's exception text is shown as a
				// toast if present.
				if(response.has("exception")) {
					Helper.showToast(activity, response.optString("exception"));
				}
			}
		}catch (JSONException e){

		}
	}

	private void showCommunityList(ArrayList<SellerPojo_Home> realityList){
		final Dialog dialog = new Dialog(activity);
		// requestWindowFeature is called before setContentView because Android rejects window
		// features requested after content is added.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View alertLayout = inflater.inflate(R.layout.communities_alert, null);
		ListView communitiesListView = (ListView) alertLayout.findViewById(R.id.listview_seller);
		Button btnCancel = (Button) alertLayout.findViewById(R.id.btn_cancel_alert);
		Button btnSubmit = (Button) alertLayout.findViewById(R.id.btn_submit_alert);
		// The submit button and dialog are handed to the adapter; only the cancel button gets a
		// listener here.
		final CommunitiesListAdapter communitiesListAdapter  = new CommunitiesListAdapter(activity, realityList, btnSubmit,permissionType_loc,dialog);

		communitiesListView.setAdapter(communitiesListAdapter);
		dialog.setContentView(alertLayout);
		dialog.show();
		WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
		android.view.Display display = wm.getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		Log.v("width", width+"");
		// The dialog takes six sevenths of the display width and four fifths of its height: a
		// 1080x1920 display gives 6480/7 = 925 by 7680/5 = 1536 under integer division.
		dialog.getWindow().setLayout((6 * width)/7, (4*height)/5);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}



	private void callOrPopupNumber(List<RequestPermissionPojo> permissionList){

		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View alertLayout = inflater.inflate(R.layout.permision_alert, null);
		RecyclerView recyclerViewRequestPermision = (RecyclerView) alertLayout.findViewById(R.id.rec_list_permision);
		Button btnRequest = (Button) alertLayout.findViewById(R.id.btn_request_permision_call);
		TextView txtPermision = (TextView) alertLayout.findViewById(R.id.txt_permision);
		txtPermision.setText(activity.getResources().getString(R.string.strRequestForRefund));
		recyclerViewRequestPermision.setLayoutManager(new LinearLayoutManager(activity));

		RequestPermisionAdapter requestPermisionAdapter = new RequestPermisionAdapter(activity, permissionList, dialog);
		recyclerViewRequestPermision.setAdapter(requestPermisionAdapter);

		dialog.setContentView(alertLayout);
		// A transparent window background leaves only the inflated layout visible as the dialog's
		// shape.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();


		// The button only logs a "RequestRefund" analytics event and closes the dialog; it sends
		// no request itself.
		btnRequest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
				Bundle bundle = new Bundle();
				bundle.putString("request_refund", "For Refund");
				firebaseAnalytics.logEvent("RequestRefund", bundle);
				firebaseAnalytics.setAnalyticsCollectionEnabled(true);
				dialog.dismiss();

			}
		});

	}
}
