/*
 * Fetches the buyer's shortlisted vehicles from the server and shows them in a list. onCreate
 * binds the count label and sends one POST. The Volley reply goes to getData; on failure, a fixed
 * error object goes there instead. getData parses six JSON arrays into a ShortListedVehiclePOJO
 * and always ends in updateUi, which binds a fresh ShortListedAdapter. A blocking progress dialog
 * covers the request and is dismissed after parsing. showingcount must be bound before the
 * request, because the count text and every Snackbar here are anchored on it.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.AsyncReuse;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.adapters.ShortListedAdapter;
import com.torvirel.ediignowslide.models.BuyerPermission;
import com.torvirel.ediignowslide.models.CurrentBuyerDetails;
import com.torvirel.ediignowslide.models.ETenderQuotes;
import com.torvirel.ediignowslide.models.GlobalBuyerDetails;
import com.torvirel.ediignowslide.models.ShortListedVehiclePOJO;
import com.torvirel.ediignowslide.models.ShortlistedVehicleDetailsPOJO;
import com.torvirel.ediignowslide.models.WatchListDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortlistedVehiclesActivity extends Activity {
	/**
	 * Looked up in updateUi, not onCreate, so it stays null until the first reply has been parsed.
	 */
	ListView shortlisted_list;
	/**
	 * Bound in onCreate; holds the count text and is the anchor view for every Snackbar in this
	 * activity.
	 */
	TextView showingcount;

	/**
	 * Replaced with a new instance on every updateUi call.
	 */
	ShortListedAdapter adapter;
	AsyncReuse requestServer;
	private FirebaseAnalytics mFirebaseAnalytics;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shortlisted_main);

		// firebase
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

		showingcount=(TextView)findViewById(R.id.showingcount);
		// The body comes from framedInput_Login; the reply arrives later on the main thread
		// through Volley's listeners.
		executeServerReq(URLs.SHORTLISTED_URL, framedInput_Login());
	}


	private void executeServerReq(String url , JSONObject framedinput) {
		// Without a connection no request is sent, no dialog appears and the list never gets an
		// adapter.
		if(Helper.isNetworkAvailable(ShortlistedVehiclesActivity.this)){
			final ProgressDialog Dialog = new ProgressDialog(this);
			Dialog.setMessage("Loading data from server...");
			// Not cancelable, so the user cannot dismiss it; only the two listeners below close
			// it.
			Dialog.setCancelable(false);
			Dialog.show();
			JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,url,framedinput,
					new Response.Listener<JSONObject>() {
						@Override
							public void onResponse(JSONObject response) {
							// Parsing runs before dismiss, so the dialog stays up while the list
							// is built.
							getData(response);
							Dialog.dismiss();
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					try {

						// This object has no "vechicleList", so getData's first getJSONArray
						// throws and its catch logs it. updateUi still binds an adapter, over an
						// empty POJO.
						getData(new JSONObject("{\"status\": \"error\"}"));
						Dialog.dismiss();
						// A duration of 0 equals Snackbar.LENGTH_LONG.
						Snackbar.make(showingcount, "Unable to load data from server...", 0).show();
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			})
			{
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json; charset=utf-8");
					headers.put("Content-Type", "application/json; charset=utf-8");
					return headers;
				}
			};
			// A 20000 ms timeout with 0 retries gives one attempt; a timeout goes to the error
			// listener.
			myReq.setRetryPolicy(new DefaultRetryPolicy(20000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Queued on the application context rather than on the activity.
			MyVolley.getInstance(getApplicationContext()).addToRequestQueue(myReq);
		}else{
			Snackbar.make(showingcount, "Kindly Check Your Internet...", 0).show();
		}

	}
	/**
	 * Builds the POST body from constants only: buyerId and shortListedVehicle are fixed strings,
	 * and nothing is read from preferences.
	 */
	private JSONObject framedInput_Login() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("buyerId", "demo_buyer01");
			obj.put("shortListedVehicle", "1");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		Log.e("request",""+obj.toString());
		return obj;
	}
	/**
	 * Fills data one list at a time in a fixed order: vehicles, current-buyer bids, global bids,
	 * watch list, permissions, e-tender quotes. Every array and field is read with the throwing
	 * getters. A missing array or key therefore jumps to the catch and leaves every later list
	 * unset on data. updateUi runs either way with whatever was filled.
	 */
	public void getData(JSONObject response){

		ShortListedVehiclePOJO data=new ShortListedVehiclePOJO();
		try {
			Log.e("test","test0");
			Log.e("hereJordan","----------------"+response.toString());
			List<ShortlistedVehicleDetailsPOJO> details = new ArrayList<ShortlistedVehicleDetailsPOJO>();

			// Count label: length 1 gives "Shortlisted 1 Vehicle"; length 3 gives "Shortlisted 3 "
			// plus the live_events_vehicles string; length 0 leaves the label's text unchanged.
			if (response.getJSONArray("vechicleList").length()==1){
				showingcount.setText("Shortlisted "+response.getJSONArray("vechicleList").length()+" Vehicle");
			}else if(response.getJSONArray("vechicleList").length()>1){

				showingcount.setText("Shortlisted "+response.getJSONArray("vechicleList").length()+" "+getResources().getString(R.string.live_events_vehicles));
			}

			// The array is looked up again on each read; each element becomes one detail object,
			// kept in server order.
			for (int i = 0; i < response.getJSONArray("vechicleList").length(); i++) {
				Log.e("Vehicle","----------------"+response.toString());

				ShortlistedVehicleDetailsPOJO detailsPOJO = new ShortlistedVehicleDetailsPOJO();
				detailsPOJO.setVariant(response.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
				detailsPOJO.setYear(response.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
				detailsPOJO.setLocation(response.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
				detailsPOJO.setCommunityName(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
				detailsPOJO.setAuctionListId(response.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
				detailsPOJO.setAgreementNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
				detailsPOJO.setMakeAndModel(response.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
				detailsPOJO.setRegistrationNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
				detailsPOJO.setRcRequired(response.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
				detailsPOJO.setApprovedPrise(response.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
				detailsPOJO.setImagepath(response.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
				detailsPOJO.setIncrementPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
				detailsPOJO.setEndCurrentPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("endCurrentPrice"));
				detailsPOJO.setStartDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
				detailsPOJO.setEndDateAndTime(response.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
				detailsPOJO.setStartPrice(response.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));

				detailsPOJO.setCommunityNo(response.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
				details.add(detailsPOJO);
				Log.e("Hello-----",response.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
			}
			// Set only after the whole loop succeeds, so a bad element leaves the vehicle list
			// unset rather than partly filled.
			data.setVehicledetailspojo(details);

			List<CurrentBuyerDetails> currentbuyer = new ArrayList<CurrentBuyerDetails>();

			// Each entry in these arrays carries its own auctionListId; the arrays are stored as
			// separate lists and not merged into the vehicle objects.
			for (int i = 0; i < response.getJSONArray("currentBuyerDetails").length(); i++) {

				CurrentBuyerDetails detailsPOJO = new CurrentBuyerDetails();
				detailsPOJO.setCurrentBuyerBidAmount(response.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidAmount"));
				detailsPOJO.setCurrentBuyerBidCount(response.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidCount"));
				detailsPOJO.setAuctionListId(response.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId"));

				currentbuyer.add(detailsPOJO);
			}
			data.setCurrentBuyerDetails(currentbuyer);
			List<GlobalBuyerDetails> globalbuyer = new ArrayList<GlobalBuyerDetails>();
			for (int i = 0; i < response.getJSONArray("globalBuyerDetails").length(); i++) {

				GlobalBuyerDetails detailsPOJO = new GlobalBuyerDetails();
				detailsPOJO.setGlobalBidCount(response.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidCount"));
				detailsPOJO.setGlobalBidAmount(response.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidAmount"));
				detailsPOJO.setAuctionListId(response.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("auctionListId"));
				globalbuyer.add(detailsPOJO);
			}
			data.setGlobalbuyerdetails(globalbuyer);
			List<WatchListDetails> watchlistdetails = new ArrayList<WatchListDetails>();
			for (int i = 0; i < response.getJSONArray("watchListDetails").length(); i++) {
				WatchListDetails detailsPOJO = new WatchListDetails();
				// inWatchStatus must be a JSON boolean or the text "true" or "false"; getBoolean
				// throws on anything else.
				detailsPOJO.setInWatchStatus(response.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus"));
				detailsPOJO.setAuctionListId(response.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId"));
				watchlistdetails.add(detailsPOJO);
			}
			data.setWatchlistdetails(watchlistdetails);
			List<BuyerPermission> permissiondetails = new ArrayList<BuyerPermission>();
			// Permissions and e-tender quotes are keyed by communityNo, not auctionListId.
			for(int i=0;i<response.getJSONArray("buyerPermission").length();i++){
				BuyerPermission detailspojo = new BuyerPermission();
				detailspojo.setCommunityNo(response.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));
				permissiondetails.add(detailspojo);
			}
			data.setBuyerpermission(permissiondetails);

			List<ETenderQuotes> etenderquotes = new ArrayList<ETenderQuotes>();
			for(int i=0;i<response.getJSONArray("eTenderQuotes").length();i++){

				ETenderQuotes detailespojo = new ETenderQuotes();
				// A missing "numberofquotes" throws.
				detailespojo.setNumberofquotes(response.getJSONArray("eTenderQuotes").getJSONObject(i).getString("numberofquotes"));
				detailespojo.setCommunityNo(response.getJSONArray("eTenderQuotes").getJSONObject(i).getString("communityNo"));
				etenderquotes.add(detailespojo);
			}
			data.setEtenderquotes(etenderquotes);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("exception","test1");
		}

		// Reached after a full parse and after any JSONException, so the list is rebound on every
		// reply, errors included.
		updateUi(data);
	}

	/**
	 * Finds the ListView on each call and swaps in a new adapter built from data.
	 */
	private void updateUi(ShortListedVehiclePOJO data) {

		shortlisted_list = (ListView) findViewById(R.id.shortlisted_list);
		adapter = new ShortListedAdapter(ShortlistedVehiclesActivity.this,data);
		shortlisted_list.setAdapter(adapter);
	}

}
