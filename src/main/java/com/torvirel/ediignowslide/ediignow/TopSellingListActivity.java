/*
 * Shows a vehicle list for one auction list, whose id arrives as the "auctionlist" intent extra,
 * under two tabs: quote events and regular events. Each load clears six shared model lists with
 * refreshList, then executeServerReq posts buyerId and auctionlistid to the URL that REGULAR_EVENT
 * selects. The Volley response, or a fixed error status built when the request fails, goes to
 * getData, which hands it to the parser for the current tab. The parser fills the shared lists and
 * calls a builder that joins them per vehicle into row objects for a new list adapter. isLoaded
 * marks a load in flight so onResume does not start a second one, and setupNavDrawer builds a side
 * drawer that opens the app's other screens.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.MyVolley;
import com.torvirel.ediignowslide.Helper.RequestPermission;
import com.torvirel.ediignowslide.Helper.SimpleSideDrawer;
import com.torvirel.ediignowslide.Helper.URLs;
import com.torvirel.ediignowslide.models.BuyerPermission;
import com.torvirel.ediignowslide.models.CurrentBuyerDetails;
import com.torvirel.ediignowslide.models.ETenderQuotes;
import com.torvirel.ediignowslide.models.GlobalBuyerDetails;
import com.torvirel.ediignowslide.models.ShortlistedVehicleDetailsPOJO;
import com.torvirel.ediignowslide.models.WatchListDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state both tabs share: the six model lists are filled by the parsers, read by the list
 * builders and emptied by refreshList before every request, so their contents belong to the latest
 * response.
 */
public class TopSellingListActivity extends Activity {
String tag;
TextView Search_refresh_tv,search_filter_tv,search_menu_tv,ls_servertime_filter_tv;
ListView quoteevent_list_lv;
/**
 * Set when the instance is created, so it is this activity; the pay-online menu item uses it as
 * the intent's context.
 */
Context mContext = this;
ArrayList<String> sellerlist_arl = new ArrayList<String>();
ListViewAdapter_Reuse adapterreuse;
ListViewAdapter_Reuse_Regular adapterreuseregular;
private FirebaseAnalytics mFirebaseAnalytics;
TextView refresh_home_tv,search_filtericon_tv;
/**
 * True selects the regular-event URL, request body and parser; callwebservice_regular sets it,
 * while loadQuoteEventList and a successful regular parse clear it.
 */
public boolean REGULAR_EVENT=false;
/**
 * auctionlist holds the "auctionlist" intent extra and is sent as auctionlistid in both request
 * bodies; it stays null when the extra is absent.
 */
String auctionEndHour,vechRegModelAgreeNo,auctionlist;
/**
 * Replaced by a new drawer each time setupNavDrawer runs; the menu click handlers read this field
 * when clicked, so they toggle the drawer stored at that moment.
 */
SimpleSideDrawer mNav;
/**
 * Vehicles from "vechicleList", in response order; the lists below are joined to them by auction
 * list id or by community number when rows are built.
 */
List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<ShortlistedVehicleDetailsPOJO>();
/**
 * Community-level quote quotas from "eTenderQuotes", matched on communityNo.
 */
List<ETenderQuotes> etenderquotes=new ArrayList<ETenderQuotes>();
/**
 * Global bid counts per auction list from "globalBuyerDetails"; filled only on the quote tab.
 */
List<GlobalBuyerDetails> globalbuyerdetails=new ArrayList<GlobalBuyerDetails>();
/**
 * Watch status per auction list from "watchListDetails"; filled only on the quote tab.
 */
List<WatchListDetails> watchlistdetails=new ArrayList<WatchListDetails>();
/**
 * Communities the buyer has permission in, from "buyerPermission"; both tabs use it to pick the
 * button text.
 */
List<BuyerPermission> buyerpermission=new ArrayList<BuyerPermission>();
/**
 * The buyer's own state per auction list: bid count, bid amount and top status on the quote tab,
 * win status on the regular tab.
 */
List<CurrentBuyerDetails> currentBuyerDetails=new ArrayList<CurrentBuyerDetails>();
/**
 * Starts false; onCreate's call to loadQuoteEventList sets it before the first onResume, so that
 * resume does not repeat the load while the request is still in flight.
 */
boolean isLoaded = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// requestWindowFeature has to run before setContentView adds content, otherwise the platform
	// throws, so the title removal and fullscreen flags come first.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.newtopsellingactivity);
	mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	// Turns analytics collection on for the app each time this screen is created.
	mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
	Intent intent=getIntent();
	if(intent!=null){
		// getStringExtra returns null when the extra is missing, and that null is what both
		// request builders read.
		auctionlist=intent.getStringExtra("auctionlist");
	}
	ls_servertime_filter_tv=(TextView)findViewById(R.id.ls_servertime_filter_tv);
	// quoteevent_list_lv must be assigned before loadQuoteEventList runs, because the no-network
	// path anchors its Snackbar on this view.
	quoteevent_list_lv=(ListView)findViewById(R.id.lastseen_quoteevent_lv);
	LinearLayout homebar= (LinearLayout)findViewById(R.id.frag_butn);
	search_menu_tv=(TextView)findViewById(R.id.search_menu_tv);
	Search_refresh_tv=(TextView)findViewById(R.id.refresh_search_tv);
	// The request is asynchronous and Volley delivers its callbacks on the main thread after
	// onCreate returns, so search_filter_tv, found a few lines later, is already set when a parser
	// writes to it.
	loadQuoteEventList();
	search_filtericon_tv=(TextView)findViewById(R.id.searchls_filtericon_tv);
	// Opens FilterActivity with no extras and waits for no result.
	search_filtericon_tv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(TopSellingListActivity.this,FilterActivity.class);
			startActivity(intent);
		}
	});
	search_filter_tv=(TextView)findViewById(R.id.ls_search_filter_tv);
	// A view keeps one click listener, so the assignment just below replaces this one, and a click
	// on the refresh view reloads the quote list instead of finishing the screen.
	Search_refresh_tv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	Search_refresh_tv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadQuoteEventList();
		}
	});
	// setupNavDrawer, called right after, sets its own click listener on search_menu_tv, which
	// replaces this one, so a menu click ends up toggling the drawer rather than rebuilding it.
	search_menu_tv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setupNavDrawer();
		}
	});
	setupNavDrawer();
	// Draws the quote tab button with btn_color and the regular tab with blue, the same styling
	// loadQuoteEventList applies.
	toggleButtonView(R.id.quote_btn, R.id.reqular_btn);
}
/**
 * Starts a quote-tab load. The flag must be cleared before executeServerReq because that method
 * reads REGULAR_EVENT to pick the URL and body, and refreshList must run first so the parser
 * appends to empty lists.
 */
public void loadQuoteEventList() {
	// This marks the load as pending so onResume does not start another one. It is reset once
	// the list is rebuilt or the request fails.
	isLoaded = true;
	REGULAR_EVENT = false;
	toggleButtonView(R.id.quote_btn, R.id.reqular_btn);
	refreshList();
	executeServerReq();
}
/**
 * Tab click handler taking the clicked view; it compares that view with each tab button by
 * identity, which works because findViewById returns the same instance each time. Any other view
 * does nothing.
 */
public void selectFrag(View v) {
	if (v == findViewById(R.id.reqular_btn)) {
		toggleButtonView(R.id.reqular_btn, R.id.quote_btn);
		// The "Loading..." text stays until a parser writes the vehicle count or the exception
		// text; a failed or non-success response leaves it in place.
		search_filter_tv.setText("Loading...");
		callwebservice_regular();
	} else if (v == findViewById(R.id.quote_btn)) {
		toggleButtonView(R.id.quote_btn, R.id.reqular_btn);
		search_filter_tv.setText("Loading...");
		loadQuoteEventList();
	}
}

/**
 * Starts a regular-tab load: the flag is set first so executeServerReq picks the regular URL and
 * body, then the lists are cleared. Unlike loadQuoteEventList it leaves isLoaded unchanged.
 */
private void callwebservice_regular() {
	REGULAR_EVENT = true;
	refreshList();
	executeServerReq();
}
/**
 * Builds the regular request body from the stored "userId" preference and the auction list id; a
 * JSONException is only printed, and the object built so far is returned.
 */
private JSONObject framedInput_Regularevent() {
	JSONObject jsonObject = new JSONObject();
	try {
		jsonObject.put("buyerId", Helper.getPreferences("userId", this));
		jsonObject.put("auctionlistid",auctionlist);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return jsonObject;
}
/**
 * Styles a pair of tab buttons: both get white text, id1 gets the btn_color background and id2
 * gets blue; callers pass the chosen tab first.
 */
private void toggleButtonView(int id1, int id2) {
	Button btnQE=(Button)findViewById(id1);
	btnQE.setTextColor(Color.parseColor("#FFFFFF"));
	btnQE.setBackgroundColor(getResources().getColor(R.color.btn_color));
	Button btnPrvBid=(Button)findViewById(id2);
	btnPrvBid.setTextColor(Color.parseColor("#FFFFFF"));
	btnPrvBid.setBackgroundColor(getResources().getColor(R.color.blue));
}
private void executeServerReq() {
	// Both defaults are overwritten by one of the two branches below.
	JSONObject jsonObject  = new JSONObject();
	String serverUrl = "";
	// A single request method serves both tabs, and REGULAR_EVENT decides which URL is used.
	// loadQuoteEventList clears the flag, so the quote tab always uses the quote URL.
	if (REGULAR_EVENT) {
		serverUrl = URLs.REGULAREVENT_URL;
		jsonObject=framedInput_Regularevent();
	}
	else {
	serverUrl = URLs.QUOTEEVENT_URL;
	jsonObject=framedInput_Quoteevent();
}
if (Helper.isNetworkAvailable(this)) {
	// The user cannot cancel the dialog, so it closes only when one of the callbacks below
	// dismisses it, each after getData has run.
	final ProgressDialog Dialog = new ProgressDialog(this);
	Dialog.setMessage("Loading data from server...");
	Dialog.setCancelable(false);
	Dialog.show();
	// POSTs the JSON body. Both the success and error paths feed getData, so every UI update after
	// a request goes through that one method.
	JsonObjectRequest jsonObjReq_1 = new JsonObjectRequest(
			Request.Method.POST, serverUrl, jsonObject,new Response.Listener<JSONObject>() {
		   @Override
			public void onResponse(JSONObject response) {
			getData(response);
			Log.e("response", ""+response);
			Dialog.dismiss();
			
			   }
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley error, including the timeout set below, is turned into an object
				// whose status is "error", so getData takes its non-success branch: it shows "No
				// data found..." and clears isLoaded.
				JSONObject jsonObject_1=null;
				{
					try
					{
						jsonObject_1=new JSONObject("{"+'"'+"status"+'"'+": "+'"'+"error"+'"'+"}");
						getData(jsonObject_1);
						Dialog.dismiss();
				}
					catch (JSONException e){ e.printStackTrace();	}
					}
				}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Accept", "application/json; charset=utf-8");
			headers.put("Content-Type", "application/json; charset=utf-8");
			return headers;
		} };	
	// DefaultRetryPolicy takes the initial timeout in milliseconds, the retry count and a backoff
	// multiplier, so this gives one attempt that fails after 20 seconds, with no retries.
	jsonObjReq_1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	// Queues the request; the callbacks above run later on the main thread, after this method has
	// returned.
	MyVolley.getInstance(this).addToRequestQueue(jsonObjReq_1);
	} else {
		// Without a network no request is made, the lists stay as refreshList left them, and
		// isLoaded is cleared so a later resume loads again.
		Snackbar.make(quoteevent_list_lv,"Kindly Check Your Internet...", Snackbar.LENGTH_LONG).show();
		isLoaded = false;
	} }
//------------------------------------------------Start_Quoteevent-----------------------------
private JSONObject framedInput_Quoteevent() {
	JSONObject jsonObject = new JSONObject();
	try {
		jsonObject.put("buyerId", Helper.getPreferences("userId", this));
		jsonObject.put("auctionlistid",auctionlist);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return jsonObject;
}
/**
 * Routes a response by its "status" value, compared without case. "success" goes to the parser for
 * the tab that REGULAR_EVENT names; any other value shows "No data found..." and clears isLoaded.
 */
public void getData(JSONObject result) {
	Log.e("test", "test0");
	try {
		// A response without "status" makes getString throw, which lands in the catch below, shows
		// "Parser error..." and leaves isLoaded as it was.
		if (result.getString("status").equalsIgnoreCase("success")) {
			if (REGULAR_EVENT) {
				parseRegularEventData(result);
				// The flag is reset after a regular-event parse. On a non-success status
				// REGULAR_EVENT stays true until loadQuoteEventList clears it.
				REGULAR_EVENT = false;
			} else {
				parseQuoteEventData(result);
			}
		} else {
			Snackbar.make(quoteevent_list_lv,"No data found...", Snackbar.LENGTH_LONG).show();
			isLoaded = false;
		} 
	} catch (JSONException e) {
		Snackbar.make(quoteevent_list_lv,"Parser error...", Snackbar.LENGTH_LONG).show();
	} 
}
/**
 * Fills the shared lists from a quote-event response, then calls updateQuoteUi, also after an
 * exception alert or a caught JSONException, so the list view is rebuilt from whatever was added.
 */
private void parseQuoteEventData(JSONObject result) {
	try {
		if (result.getString("status").equalsIgnoreCase("0")) {
			Helper.displayAlert(
			this,
			getResources().getString(R.string.alert_norwecords_check_reguler));
		} else if (result.getString("status").equalsIgnoreCase("SUCCESS")) {
			// When the server sends "exception", no lists are filled. An exception of "No record
			// Found", in any case, shows the no-records string; any other shows the server's text.
			// In both cases the header shows that text.
			if (result.has("exception")) {
				if (result.getString("exception").equalsIgnoreCase("No record Found")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(TopSellingListActivity.this);
					builder.setMessage(getResources().getString(R.string.alert_norwecords_check_reguler))
					.setCancelable(false).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							}
						});
					AlertDialog alert = builder.create();
					alert.show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(TopSellingListActivity.this);
						builder.setMessage(result.getString("exception"))
						.setCancelable(false).setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();}
							});
						AlertDialog alert = builder.create();
						alert.show();
						}
				search_filter_tv.setText(result.getString("exception"));
				}
			else {
			// The header reads the array length before any vehicle is parsed, so a response
			// without "vechicleList" throws here and goes straight to the catch, leaving all lists
			// empty. Example: three vehicles give the showing string, a space, 3, a space and the
			// live-events string.
			search_filter_tv.setText(getResources().getString(R.string.str_showing)
			+ " "
			+ result.getJSONArray("vechicleList").length()
			+ " "
			+ getResources().getString(R.string.live_events_vehicles));
			// Shows the str_data_fetch_time string followed by "serverTime"; get throws when that
			// key is absent, which also ends parsing with empty lists.
			ls_servertime_filter_tv
			.setText(getResources().getString(R.string.str_data_fetch_time)
			+ result.get("serverTime"));
			if(result.has("vechicleList")){
			// Each vehicle becomes one POJO. A missing key gets "<NA>", except mileage and
			// repoDate, which get "NA", and detailedImageLink, which is left unset. Example: an
			// entry holding only "year": "2015" yields year "2015", variant "<NA>" and mileage
			// "NA".
			for (int i = 0; i < result.getJSONArray("vechicleList").length(); i++) {
				ShortlistedVehicleDetailsPOJO shortListedDetailspojo = new ShortlistedVehicleDetailsPOJO();
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("variant")){
					shortListedDetailspojo.setVariant(result.getJSONArray("vechicleList").getJSONObject(i).getString("variant"));
				}else{ shortListedDetailspojo.setVariant("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("year")){
				shortListedDetailspojo.setYear(result.getJSONArray("vechicleList").getJSONObject(i).getString("year"));
				}else{shortListedDetailspojo.setYear("<NA>");}
				  
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("detailedImageLink")){
					shortListedDetailspojo.setDetailedImageLink(result.getJSONArray("vechicleList").getJSONObject(i).getString("detailedImageLink"));
				}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("location")){
				shortListedDetailspojo.setLocation(result.getJSONArray("vechicleList").getJSONObject(i).getString("location"));
				}else{shortListedDetailspojo.setLocation("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("communityName")){
				shortListedDetailspojo.setCommunityName(result.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
				}else{shortListedDetailspojo.setCommunityName("<NA>");}
				 
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId")){
				shortListedDetailspojo.setAuctionListId(result.getJSONArray("vechicleList").getJSONObject(i).getString("auctionListId"));
				}else{shortListedDetailspojo.setAuctionListId("<NA>");}
				   
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo")){
				shortListedDetailspojo.setAgreementNo(result.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
				}else{shortListedDetailspojo.setAgreementNo("<NA>");}
				  
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel")){
				shortListedDetailspojo.setMakeAndModel(result.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
				}else{shortListedDetailspojo.setMakeAndModel("<NA>");}
				  
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo")){
				shortListedDetailspojo.setRegistrationNo(result.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
				}else{shortListedDetailspojo.setRegistrationNo("<NA>");}
				  
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired")){
				shortListedDetailspojo.setRcRequired(result.getJSONArray("vechicleList").getJSONObject(i).getString("rcRequired"));
				}else{shortListedDetailspojo.setRcRequired("<NA>");}
				 
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("mileage")){
				shortListedDetailspojo.setMileage(result.getJSONArray("vechicleList").getJSONObject(i).getString("mileage"));
				}else{shortListedDetailspojo.setMileage("NA");}
				 
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")){
				shortListedDetailspojo.setRepoDate(result.getJSONArray("vechicleList").getJSONObject(i).getString("repoDate"));
				}else{shortListedDetailspojo.setRepoDate("NA");}
				 
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice")){
				shortListedDetailspojo.setApprovedPrise(result.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
				}	else{shortListedDetailspojo.setApprovedPrise("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("imageLink")){	
				shortListedDetailspojo.setImagepath(result.getJSONArray("vechicleList").getJSONObject(i).getString("imageLink"));
				}else{shortListedDetailspojo.setImagepath("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice")){
				shortListedDetailspojo.setIncrementPrice(result.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
				}else{shortListedDetailspojo.setIncrementPrice("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("endCurrentPrice")){
				shortListedDetailspojo.setEndCurrentPrice(result.getJSONArray("vechicleList").getJSONObject(i).getString("endCurrentPrice"));
				}else{shortListedDetailspojo.setEndCurrentPrice("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime")){
				shortListedDetailspojo.setStartDateAndTime(result.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
				}else{shortListedDetailspojo.setStartDateAndTime("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime")){
				shortListedDetailspojo.setEndDateAndTime(result.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
				}else{shortListedDetailspojo.setEndDateAndTime("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("startPrice")){
				shortListedDetailspojo.setStartPrice(result.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
				}else{shortListedDetailspojo.setStartPrice("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("communityNo")){
				shortListedDetailspojo.setCommunityNo(result.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
				}else{shortListedDetailspojo.setCommunityNo("<NA>");}
				
				if(result.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport")){
				shortListedDetailspojo.setAivaluationReport(result.getJSONArray("vechicleList").getJSONObject(i).getString("aivaluationReport"));
				}else{	shortListedDetailspojo.setAivaluationReport("<NA>");}
			
				// Vehicles are appended in array order, which becomes the row order of the list.
				ShortListedVehicles.add(shortListedDetailspojo);
				// optString logs an empty text for a vehicle without that key.
				Log.e("Hello-----", result.getJSONArray("vechicleList").getJSONObject(i).optString("variant"));
			     } }
				// This block catches every exception: a missing "currentBuyerDetails" array, or an
				// entry lacking one of its four keys, ends only this loop, keeping the entries
				// already added, and parsing goes on.
				try{
				for (int i = 0; i < result.getJSONArray("currentBuyerDetails").length(); i++) {
					CurrentBuyerDetails currentBuyerDetails1 = new CurrentBuyerDetails();
				currentBuyerDetails1.setTopStatus(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("topStatus"));
				currentBuyerDetails1.setCurrentBuyerBidAmount(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidAmount"));
				currentBuyerDetails1.setCurrentBuyerBidCount(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("currentBuyerBidCount"));
				currentBuyerDetails1.setAuctionListId(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId"));
				currentBuyerDetails.add(currentBuyerDetails1);
			 }
				}catch(Exception e){}
				// The next four arrays have no such guard: a missing array or key throws to the
				// outer catch and skips every array after it, so with no "eTenderQuotes" the watch
				// list is never read.
				for (int i = 0; i < result.getJSONArray("globalBuyerDetails").length(); i++) {
					GlobalBuyerDetails globalbuyerdetails1=new GlobalBuyerDetails();
				globalbuyerdetails1.setGlobalBidCount(result.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidCount"));
				globalbuyerdetails1.setGlobalBidAmount(result.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("globalBidAmount"));
				globalbuyerdetails1.setAuctionListId(result.getJSONArray("globalBuyerDetails").getJSONObject(i).getString("auctionListId"));
				globalbuyerdetails.add(globalbuyerdetails1);
					 }
				for (int i = 0; i < result.getJSONArray("buyerPermission").length(); i++) {
					BuyerPermission buyerpermission1=new BuyerPermission();
				buyerpermission1.setCommunityNo(result.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));
				buyerpermission.add(buyerpermission1);
		        }
				// Quotas are stored per community, not per vehicle; the row builder matches them
				// on communityNo.
				for (int i = 0; i < result.getJSONArray("eTenderQuotes").length(); i++) {
				ETenderQuotes etenderquotes1=new ETenderQuotes();
				etenderquotes1.setNumberofquotes(result.getJSONArray("eTenderQuotes").getJSONObject(i).getString("numberofquotes"));
				etenderquotes1.setCommunityNo(result.getJSONArray("eTenderQuotes").getJSONObject(i).getString("communityNo"));
				etenderquotes.add(etenderquotes1);
				}
				for (int i = 0; i < result.getJSONArray("watchListDetails").length(); i++) {
				WatchListDetails watchListDetails=new WatchListDetails();
				watchListDetails.setInWatchStatus(result.getJSONArray("watchListDetails").getJSONObject(i).getBoolean("inWatchStatus"));
				watchListDetails.setAuctionListId(result.getJSONArray("watchListDetails").getJSONObject(i).getString("auctionListId"));
				watchlistdetails.add(watchListDetails);	
					 }
				
		            }
			}
		} catch (JSONException e) {
		e.printStackTrace();
		 }
		// Runs both after normal parsing and after a caught JSONException; it clears isLoaded.
		updateQuoteUi();	
		}
/**
 * Fills the shared lists from a regular-event response and then calls updateregularUi. It reads no
 * global buyer, quota or watch list arrays, so those lists stay empty on this tab.
 */
private void parseRegularEventData(JSONObject result) {
	try {
		if(result.getString("status").equalsIgnoreCase("0")){
			Helper.displayAlert(this,getResources().getString(R.string.alert_no_recard_found));
		}else if (result.getString("status").equalsIgnoreCase("SUCCESS")) {
			// An "exception" key shows its text in an alert and in the header, and no list is
			// filled.
			if (result.has("exception")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TopSellingListActivity.this);
				builder.setMessage(result.getString("exception"))
						.setCancelable(false)
						.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				search_filter_tv.setText(result.getString("exception"));
			} else {
				// Unlike the quote parser, no server time is shown; a missing "vechicleList"
				// throws here and goes to the catch with empty lists.
				this.search_filter_tv
						.setText(getResources().getString(
								R.string.str_showing)
								+ " "
								+ result.getJSONArray("vechicleList").length()
								+ " "
								+ getResources().getString(
										R.string.live_events_vehicles));
				
				for (int i = 0; i < result.getJSONArray("vechicleList")
						.length(); i++) {
					// Missing keys default to "NA", except approvedPrice, which gets "<NA>", and
					// totalBids, which gets "0"; detailedImageLink is not read on this tab.
					ShortlistedVehicleDetailsPOJO shortListedDetailspojo = new ShortlistedVehicleDetailsPOJO();
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("year")){
					shortListedDetailspojo.setYear(result.getJSONArray(
							"vechicleList").getJSONObject(i).getString(
							"year"));
					}else{shortListedDetailspojo.setYear("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("imageLink")){
					shortListedDetailspojo.setImagepath(result.getJSONArray(
							"vechicleList").getJSONObject(i).getString(
							"imageLink"));
					}else{shortListedDetailspojo.setImagepath("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("imageStatus")){
					shortListedDetailspojo.setImageStatus(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("imageStatus"));
					}else{shortListedDetailspojo.setImageStatus("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("aivaluationReport")){					
					shortListedDetailspojo.setAivaluationReport(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("aivaluationReport"));
					}else{shortListedDetailspojo.setAivaluationReport("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("currentQuote")){
					shortListedDetailspojo.setCurrentquote(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("currentQuote"));
					}else{shortListedDetailspojo.setCurrentquote("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("variant")){
					shortListedDetailspojo.setVariant(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("variant"));
					}else{shortListedDetailspojo.setVariant("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("location")){
					shortListedDetailspojo.setLocation(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("location"));
					}else{shortListedDetailspojo.setLocation("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("auctionListId")){
					shortListedDetailspojo.setAuctionListId(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("auctionListId"));
					}else{shortListedDetailspojo.setAuctionListId("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("rcRequired")){	
					shortListedDetailspojo.setRcRequired(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("rcRequired"));
					}else{shortListedDetailspojo.setRcRequired("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("mileage")){
					shortListedDetailspojo.setMileage(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("mileage"));
					}else{shortListedDetailspojo.setMileage("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("repoDate")){
					shortListedDetailspojo.setRepoDate(result
							.getJSONArray("vechicleList")
							.getJSONObject(i)
							.getString("repoDate"));
					}else{shortListedDetailspojo.setRepoDate("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("approvedPrice")){
					shortListedDetailspojo.setApprovedPrise(result.getJSONArray("vechicleList").getJSONObject(i).getString("approvedPrice"));
					}	else{shortListedDetailspojo.setApprovedPrise("<NA>");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("makeAndModel")){
					shortListedDetailspojo.setMakeAndModel(result.getJSONArray("vechicleList").getJSONObject(i).getString("makeAndModel"));
					}else{shortListedDetailspojo.setMakeAndModel("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("registrationNo")){
					shortListedDetailspojo.setRegistrationNo(result.getJSONArray("vechicleList").getJSONObject(i).getString("registrationNo"));
					}else{shortListedDetailspojo.setRegistrationNo("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("agreementNo")){
					shortListedDetailspojo.setAgreementNo(result.getJSONArray("vechicleList").getJSONObject(i).getString("agreementNo"));
					}else{shortListedDetailspojo.setAgreementNo("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("endDateAndTime")){
					shortListedDetailspojo.setEndDateAndTime(result.getJSONArray("vechicleList").getJSONObject(i).getString("endDateAndTime"));
					}else{shortListedDetailspojo.setEndDateAndTime("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("startPrice")){
					shortListedDetailspojo.setStartPrice(result.getJSONArray("vechicleList").getJSONObject(i).getString("startPrice"));
					}else{shortListedDetailspojo.setStartPrice("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("startDateAndTime")){
					shortListedDetailspojo.setStartDateAndTime(result.getJSONArray("vechicleList").getJSONObject(i).getString("startDateAndTime"));
					}else{shortListedDetailspojo.setStartDateAndTime("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("incrementPrice")){
					shortListedDetailspojo.setIncrementPrice(result.getJSONArray("vechicleList").getJSONObject(i).getString("incrementPrice"));
					}else{shortListedDetailspojo.setIncrementPrice("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("communityNo")){
					shortListedDetailspojo.setCommunityNo(result.getJSONArray("vechicleList").getJSONObject(i).getString("communityNo"));
					}else{shortListedDetailspojo.setCommunityNo("NA");}
							
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("communityName")){
					shortListedDetailspojo.setCommunityName(result.getJSONArray("vechicleList").getJSONObject(i).getString("communityName"));
					}else{shortListedDetailspojo.setCommunityName("NA");}
					
					if(result.getJSONArray("vechicleList").getJSONObject(i).has("totalBids")){
					shortListedDetailspojo.setTotalBids(result.getJSONArray("vechicleList").getJSONObject(i).getString("totalBids"));
					}else{
						shortListedDetailspojo.setTotalBids("0");
					}
					 ShortListedVehicles.add(shortListedDetailspojo);
					 Log.e("Hello-----", result.getJSONArray("vechicleList").getJSONObject(i).optString("variant"));
				                 }	
								
								// Each entry needs "winStatus" and "auctionListId"; a missing
								// array or key throws to the catch below and skips
								// "buyerPermission" as well.
								for (int i = 0; i < result.getJSONArray(
										"currentBuyerDetails")
										.length(); i++) {
								CurrentBuyerDetails currentBuyerDetails1=new CurrentBuyerDetails();
								// The regular response carries "winStatus", stored as the
								// regular win status that the list builder reads.
								currentBuyerDetails1.setWinStatus_REG(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("winStatus"));
								currentBuyerDetails1.setAuctionListId(result.getJSONArray("currentBuyerDetails").getJSONObject(i).getString("auctionListId"));
								currentBuyerDetails.add(currentBuyerDetails1);		
								}
								for (int i = 0; i < result.getJSONArray("buyerPermission").length(); i++) {
									BuyerPermission buyerpermission1=new BuyerPermission();
								buyerpermission1.setCommunityNo(result.getJSONArray("buyerPermission").getJSONObject(i).getString("communityNo"));
								buyerpermission.add(buyerpermission1);
						       }

							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("exception", "test1");
					}
	             updateregularUi();
		}
/**
 * Logs the list sizes, builds rows from the vehicles, permissions and buyer details, and replaces
 * the list adapter; isLoaded is cleared inside the builder.
 */
private void updateregularUi() {
	Log.e("Size_vehicle", ""+ShortListedVehicles.size());
	Log.e("Size_buyerpermission", ""+buyerpermission.size());
	Log.e("Size_currentBuye ", ""+currentBuyerDetails.size());
	List<ReusableListPojo_Regular> listVehicalDetails = new ArrayList<ReusableListPojo_Regular>();
	listVehicalDetails = generateCalculatedList_Regular(ShortListedVehicles,buyerpermission,currentBuyerDetails);
	// Looks the list view up again by the same id onCreate used.
	quoteevent_list_lv = (ListView) findViewById(R.id.lastseen_quoteevent_lv);
	adapterreuseregular = new ListViewAdapter_Reuse_Regular(this, this, listVehicalDetails, null);
	quoteevent_list_lv.setAdapter(adapterreuseregular);
}
/**
 * Builds one regular row per vehicle, in order; each row copies the vehicle's fields and adds the
 * buyer's win status, a total-bids count and a button text.
 */
private List<ReusableListPojo_Regular> generateCalculatedList_Regular(List<ShortlistedVehicleDetailsPOJO> shortListedVehicles,
                                                                      List<BuyerPermission> buyerpermission,
		                                                              List<CurrentBuyerDetails> currentBuyerDetails) {
	List<ReusableListPojo_Regular> listVehicles = new ArrayList<ReusableListPojo_Regular>();
	String imagepath, status = null, buttonText = null, totalbid, slimagestatus, slyear, slaival, slcurrentquote, slvarinat, sllocation,
	slauctionlistid, slrcrequired, slmileage, slrepodate, slapprovedprice, slmakeandmodel, slregistrationo, slaggrementno, sliendtime, slstartprice,
	slstartdatentimeregular, sliincrementprice, slcommunityno, slcommunityname, sltotalbids;
	for (int bp = 0; bp < shortListedVehicles.size(); bp++) {
		 
		slyear=shortListedVehicles.get(bp).getYear();
		  imagepath=shortListedVehicles.get(bp).getImagepath();
	        slimagestatus=shortListedVehicles.get(bp).getImageStatus();
		slaival=shortListedVehicles.get(bp).getAivaluationReport();
		slcurrentquote=shortListedVehicles.get(bp).getCurrentquote();
		slvarinat=shortListedVehicles.get(bp).getVariant();
		sllocation=shortListedVehicles.get(bp).getLocation();
		slauctionlistid=shortListedVehicles.get(bp).getAuctionListId();
		slrcrequired=shortListedVehicles.get(bp).getRcRequired();
		slmileage=shortListedVehicles.get(bp).getMileage();
		slrepodate=shortListedVehicles.get(bp).getRepoDate();
		slapprovedprice=shortListedVehicles.get(bp).getApprovedPrise();
		slmakeandmodel=shortListedVehicles.get(bp).getMakeAndModel();
		slregistrationo=shortListedVehicles.get(bp).getRegistrationNo();
		slaggrementno=shortListedVehicles.get(bp).getAgreementNo();
		sliendtime=shortListedVehicles.get(bp).getEndDateAndTime();
		slstartprice=shortListedVehicles.get(bp).getStartPrice();
		slstartdatentimeregular=shortListedVehicles.get(bp).getStartDateAndTime();
		sliincrementprice=shortListedVehicles.get(bp).getIncrementPrice();
		slcommunityno=shortListedVehicles.get(bp).getCommunityNo();
		slcommunityname=shortListedVehicles.get(bp).getCommunityName();
		sltotalbids=shortListedVehicles.get(bp).getTotalBids();
		totalbid=sltotalbids;
                 // Example: a totalBids of null or "0" gives "0", and "7" is passed on as "7".
                 if(totalbid == null || totalbid.equalsIgnoreCase("0")){
	             totalbid="0";
	}else{
		     totalbid=sltotalbids;
	     }
	
     // status is reset for each vehicle and is only set on a match, so a vehicle with no
     // matching buyer entry has a null status.
     status = null;
     // Matches on auctionListId ignoring case; if several entries match, the last one wins.
     // Example: winStatus "WIN" gives "Win", "lose" gives "Lose", and "pending" gives "NP".
     for(int i=0;i<currentBuyerDetails.size();i++){
   	 if(currentBuyerDetails.get(i).getAuctionListId().equalsIgnoreCase(shortListedVehicles.get(bp).getAuctionListId()))
			 {
			 if(currentBuyerDetails.get(i).getWinStatus_REG().equalsIgnoreCase("Lose"))
			 {
			status="Lose";
			 }
			 else if(currentBuyerDetails.get(i).getWinStatus_REG().equalsIgnoreCase("Win"))
			 {
			 status="Win";
			 } else {
				status="NP";
			 }
     } } 
     Boolean wchlist = false;
		if (watchlistdetails != null) {
			for (int i = 0; i < watchlistdetails.size(); i++) {
				if (watchlistdetails.get(i).getAuctionListId().equalsIgnoreCase(
						shortListedVehicles.get(bp).getAuctionListId())) {
					wchlist = watchlistdetails.get(i).getInWatchStatus() == null ? false
							: watchlistdetails.get(i).getInWatchStatus();
				}
			}
		}

		// The loop stops at the first entry matching the vehicle's community, so any match
		// gives Submit Quote. With an empty permission list, the text from
		// the previous vehicle, or null for the first one, is reused.
		for (int o = 0; o < buyerpermission.size(); o++) {
			// Example: permitted communities "12" and " 15" with vehicle community "15": the first
			// entry sets "Request Permission", the second matches after trimming, sets "Submit
			// Quote" and stops. A vehicle in community "20" ends with "Request Permission".
			if (!buyerpermission.get(o).getCommunityNo().trim()
					.equalsIgnoreCase(
							shortListedVehicles.get(bp).getCommunityNo().trim())) {
				buttonText = "Request Permission";
			} else {
				buttonText = "Submit Quote";
				break;
			}
		}
	// Every regular row gets 0 as its first argument and false as its last, where the quote
	// builder passes the row index first.
	listVehicles.add(new ReusableListPojo_Regular( 
			0, 
			slyear, 
			imagepath, 
			slimagestatus, 
			slaival,
			slcurrentquote,
			slvarinat,sllocation,slauctionlistid,slrcrequired, slmileage, slrepodate, slapprovedprice, slmakeandmodel, slregistrationo,
			slaggrementno, sliendtime, slstartprice, slstartdatentimeregular, sliincrementprice, slcommunityno, 
			slcommunityname, 
			status, 
			buttonText,
			totalbid,false
					));
				
		                }
		// Clears isLoaded once all rows are built, so a later onResume loads again.
		isLoaded = false;
	return listVehicles;
}
/**
 * Logs the list sizes, builds quote rows from all six lists and replaces the adapter; isLoaded is
 * cleared only after the adapter is set.
 */
private void updateQuoteUi() {
	Log.e("Size_vehicle", ""+ShortListedVehicles.size());
	Log.e("Size_etender", ""+etenderquotes.size());
	Log.e("Size_glovalbuyer", ""+globalbuyerdetails.size());
	Log.e("Size_watchlist", ""+watchlistdetails.size());
	Log.e("Size_buyerpermission", ""+buyerpermission.size());
	Log.e("Size_currentbuyer`", ""+currentBuyerDetails.size());
	List<ReusableListPojo> listVehicalDetails = new ArrayList<ReusableListPojo>();
	listVehicalDetails = generateCalculatedList(ShortListedVehicles, etenderquotes, globalbuyerdetails, watchlistdetails,buyerpermission,currentBuyerDetails);
	quoteevent_list_lv = (ListView) findViewById(R.id.lastseen_quoteevent_lv);
	adapterreuse = new ListViewAdapter_Reuse(this, this, listVehicalDetails, null);
	quoteevent_list_lv.setAdapter(adapterreuse);
	isLoaded = false;
}

/**
 * Builds one quote row per vehicle, joining global bid counts, the buyer's bid state and the watch
 * flag by auction list id, and quotas and permissions by community number. Where several entries
 * match, each join keeps the last one.
 */
private List<ReusableListPojo> generateCalculatedList(
		List<ShortlistedVehicleDetailsPOJO> shortListedVehicles,List<ETenderQuotes> etenderquotes,
		List<GlobalBuyerDetails> globalbuyerdetails,
		List<WatchListDetails> watchlistdetails, List<BuyerPermission> buyerpermission,
		List<CurrentBuyerDetails> currentBuyerDetails) {
	List<ReusableListPojo> listVehicles = new ArrayList<ReusableListPojo>();
String auctionlistid,cmtynumber, makemodel, yead, agremntno, location, registratnno,
startprice, approvdprce, cmtyname, bidauctiondate, newimagepath, buttonText= null, 
sldetailedimage, rcrequired, mileage, repodate, approvedprice, aivaluationreport,quotesLeft;
if (listVehicles.size() > 0) {
	listVehicles.clear();

}
for (int s = 0; s < shortListedVehicles.size(); s++) {

	makemodel = shortListedVehicles.get(s).getMakeAndModel();
	rcrequired = shortListedVehicles.get(s).getRcRequired();
	sldetailedimage = shortListedVehicles.get(s).getDetailedImageLink();
	yead = shortListedVehicles.get(s).getYear();
	agremntno = shortListedVehicles.get(s).getAgreementNo();
	location = shortListedVehicles.get(s).getLocation();
	registratnno = shortListedVehicles.get(s).getRegistrationNo();
	startprice = shortListedVehicles.get(s).getStartPrice();
	approvdprce = shortListedVehicles.get(s).getApprovedPrise();
	cmtyname = shortListedVehicles.get(s).getCommunityName();
	bidauctiondate = shortListedVehicles.get(s).getEndDateAndTime();
	newimagepath = shortListedVehicles.get(s).getImagepath();
	auctionlistid = shortListedVehicles.get(s).getAuctionListId();
	cmtynumber = shortListedVehicles.get(s).getCommunityNo();
	aivaluationreport = shortListedVehicles.get(s).getAivaluationReport();
	mileage = shortListedVehicles.get(s).getMileage();
	repodate = shortListedVehicles.get(s).getRepoDate();
approvedprice = shortListedVehicles.get(s).getApprovedPrise();

// status and globalbidcount are declared per vehicle, so a vehicle with no matching entry keeps
// null for them unless the permission check below sets status.
String status = null;
String globalbidcount = null;
// Example: an entry for the vehicle's id with count "4" gives "4", a null count gives "0", and no
// entry leaves null.
for (int g = 0; g < globalbuyerdetails.size(); g++) {
	Log.d("quotesglob---t", ":"+globalbuyerdetails.get(g).getGlobalBidCount());
  if (globalbuyerdetails.get(g).getAuctionListId()
	.equalsIgnoreCase(shortListedVehicles.get(s).getAuctionListId())) {
			 globalbidcount = globalbuyerdetails.get(g).getGlobalBidCount() == null ? "0"	
			 : globalbuyerdetails.get(g).getGlobalBidCount();
			 Log.d("totalquotesreceived", ":"+globalbuyerdetails.get(g).getGlobalBidCount());
			 }	}
			 Log.e("hello000", ""+etenderquotes.size());
			 int numberofquotes = 0; 
			 // numberofquotes is the community's quota, 0 when no entry matches; the stored string
			 // is read with Integer.parseInt.
			 for (int q = 0; q < etenderquotes.size(); q++) {
			if (    etenderquotes.get(q).getCommunityNo().equalsIgnoreCase(
			shortListedVehicles.get(s).getCommunityNo())) {
					numberofquotes = Integer.parseInt(etenderquotes.get(q).getNumberofquotes());
					Log.e("totquotesglobal", ""+numberofquotes);
					 }	}
			 String topBidAmount=null;
			 String topStatusCode=null;
			 int currentquote = 0;
		// Ids are trimmed on both sides here. A match supplies the buyer's bid count and amount;
		// topStatus "0" and "1" both show "Your Latest Quote" with code "L" or "W", and "2" shows
		// the not-participated string with "NP". Any other value leaves status and code as they
		// were.
		for (int n = 0; n < currentBuyerDetails.size(); n++) {
			if (currentBuyerDetails.get(n).getAuctionListId().trim()
					.equalsIgnoreCase(shortListedVehicles.get(s).getAuctionListId().trim())) {
				  currentquote = Integer.parseInt(currentBuyerDetails.get(n).getCurrentBuyerBidCount());
				  topBidAmount = currentBuyerDetails.get(n).getCurrentBuyerBidAmount();
				  Log.d("item--"+s,""+currentBuyerDetails.get(n).getTopStatus());

				if (currentBuyerDetails.get(n).getTopStatus().equalsIgnoreCase("0")) {
					topStatusCode = "L";
					status = "Your Latest Quote";
				} else if (currentBuyerDetails.get(n).getTopStatus().equalsIgnoreCase("1")) {
					topStatusCode = "W";
					status = "Your Latest Quote";
				} else if (currentBuyerDetails.get(n).getTopStatus().equalsIgnoreCase("2")) {
					status =getResources().getString(R.string.txt_not_participated);
					topStatusCode = "NP";
				} 
			}
		}
		// Example: a quota of 5 with 3 quotes used leaves "2"; a quota of 3 with 4 used gives -1,
		// raised to 0, so "0".
		int availablQuotesTest = numberofquotes - currentquote;
		if (availablQuotesTest < 0) {
			availablQuotesTest = 0;
		}
		quotesLeft = availablQuotesTest + "";
		// A null watch status in a matching entry counts as false, and the last matching entry
		// wins.
		Boolean inWatchStatus = false;
		if (watchlistdetails != null) {
			for (int i = 0; i < watchlistdetails.size(); i++) {
				if (watchlistdetails.get(i).getAuctionListId()
						.equalsIgnoreCase(
								shortListedVehicles.get(s).getAuctionListId())) {
					inWatchStatus = watchlistdetails.get(i).getInWatchStatus() == null ? false
							: watchlistdetails.get(i).getInWatchStatus();
				}
			}
		}

		boolean permited = false;
		// Matches ignore case but, unlike the regular builder, do not trim. The check reads the
		// field ShortListedVehicles, which is the same list updateQuoteUi passes in as
		// shortListedVehicles.
		for (int o = 0; o < buyerpermission.size(); o++) {
			if (buyerpermission.get(o).getCommunityNo().equalsIgnoreCase(ShortListedVehicles.get(s).getCommunityNo())) {
				permited = true;
				}
		}
		// Submit quotes
		if (permited) {
// When permitted, no quotes left gives "No Quotes Left" and any left give "Submit Quote"; the
// status from the buyer details is kept.
if (availablQuotesTest <= 0){
buttonText = "No Quotes Left";
}else {
	buttonText = "Submit Quote";
	}
}	else {	
	     // Without permission the status from the buyer details is overwritten, whatever it was.
	     status = "No Permission";
	     buttonText = "Request Permission";
     }			             
Log.d("slastQuoteText", ""+newimagepath);
Log.d("item", auctionlistid+","+ makemodel+","+yead+","+
		agremntno+","+location+","+startprice+","+approvdprce+","+cmtyname+","+
		bidauctiondate+","+globalbidcount+","+quotesLeft+","+
		status+","+topBidAmount+","+topStatusCode+","+newimagepath+","+"false");
			 
			 
				// The row index s goes first; numberofquotes is passed as the full quota beside
				// the quotesLeft string.
				listVehicles.add(new ReusableListPojo(
						s, 
						auctionlistid, 
						makemodel, 
						yead,
						agremntno,
						location,
						registratnno,
						startprice, 
						approvdprce,
						cmtyname,
						bidauctiondate, 
						globalbidcount,
						quotesLeft,
						status,
						topBidAmount, 
						topStatusCode, 
						newimagepath, 
						inWatchStatus,
						cmtynumber,
						buttonText,
						numberofquotes,
						aivaluationreport,
						rcrequired,
						mileage,
						repodate,
						approvedprice,
						sldetailedimage

						));
	
				                                  }
	return listVehicles;

			    }
/**
 * Builds a new side drawer, labels its menu items and wires their clicks; onCreate runs it once
 * while setting up the screen.
 */
private void setupNavDrawer() {
	mNav = new SimpleSideDrawer(this);
	// The buttons below are looked up through the activity after this call sets the drawer
	// content, so this call has to come before them.
	mNav.setRightBehindContentView(R.layout.settings_page);

	Button btnChange = (Button) findViewById(R.id.home_settings_ll);
	// The home label has no leading spaces; every other item is prefixed with two.
	btnChange.setText("" + getResources().getString(R.string.str_home));

	Button btnChangeLang = (Button) findViewById(R.id.laungage_settings_ll);
	btnChangeLang.setText("  "
			+ getResources().getString(R.string.strLanguageSetting));

	Button btnviewAvailableLimit = (Button) findViewById(R.id.vehlimit_settings_ll);
	btnviewAvailableLimit.setText("  "
			+ getResources().getString(R.string.strAvailableLimit));

	Button btnRefer = (Button) findViewById(R.id.reqpermission_setting_ll);
	btnRefer.setText("  "
			+ getResources().getString(R.string.strRequestForPermission));

	Button btnRequestRefund = (Button) findViewById(R.id.reqrefund_settings_ll);
	btnRequestRefund.setText("  "
			+ getResources().getString(R.string.strRequestForRefund));

	Button btnChangeLocation = (Button) findViewById(R.id.changeloc_settings_ll);
	btnChangeLocation.setText("  "
			+ getResources().getString(R.string.strChangeLocation));

	Button btnMyQuotes = (Button) findViewById(R.id.mybidding_settings_ll);
	btnMyQuotes.setText("  "
			+ getResources().getString(R.string.strMyBidding));

	Button btnSpecialEvents = (Button) findViewById(R.id.specialevents_settings_ll);
	btnSpecialEvents.setText("  "
			+ getResources().getString(R.string.strPayonline));

	Button btnpaymenthistory = (Button) findViewById(R.id.payment_history_ll);
	btnpaymenthistory.setText("  "
			+ getResources().getString(R.string.strPaymentHistory));

	Button btnAccountSatement = (Button) findViewById(R.id.pament_process_ttyps);
	btnAccountSatement.setText("  "
			+ getResources().getString(R.string.strAccountStatement));

	Button btnDocumentUpload = (Button) findViewById(R.id.document_settings_ll);
	btnDocumentUpload.setText("  "
			+ getResources().getString(R.string.strDocumentUpload));

	Button btnContactUs = (Button) findViewById(R.id.contactus_settings_ll);
	btnContactUs.setText("  "
			+ getResources().getString(R.string.strContactUs));

	Button btnlogOut = (Button) findViewById(R.id.logout_settings_ll);
	btnlogOut.setText("  "
			+ getResources().getString(R.string.strLogout));

	TextView menuTV = (TextView) findViewById(R.id.search_menu_tv);

	// A view keeps one click listener, so the one set a few lines below on the same view replaces
	// this one; both toggle the right drawer.
	menuTV.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mNav.toggleRightDrawer();
		}
	});

	((TextView) findViewById(R.id.settings_userid_textView))
			.setText(Helper.getPreferences("userId", this));
	((TextView) findViewById(R.id.settings_mobile_textView))
			.setText(Helper.getPreferences("mobno", this));
	findViewById(R.id.search_menu_tv).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mNav.toggleRightDrawer();
		}
	});
	
	// Home opens HomeActivity and finishes this screen.
	findViewById(R.id.home_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("cccccc", "-------------"
							+ "Clickedreqpermission_setting_ll");
					Intent intent=new Intent(TopSellingListActivity.this,HomeActivity.class);
					startActivity(intent);
					finish();

				}
			});

	// Shows limits read from the "vechicleLimit", "limitPrice", "expiryDate" and "emdMain"
	// preferences, with the rs string before the price; Close toggles the left drawer and
	// dismisses the dialog.
	findViewById(R.id.vehlimit_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								mNav.toggleLeftDrawer();
								dialog.dismiss();
								break;
							}
						}
					};
					AlertDialog.Builder builder = new AlertDialog.Builder(TopSellingListActivity.this);
					builder.setTitle("Available Limit")
							.setMessage(
									"Available Vehicle Limit :"
											+ Helper.getPreferences("vechicleLimit", TopSellingListActivity.this)
											+ "\nAvailable Buying Limit :"
											+ getResources().getString(R.string.rs)
											+ Helper.getPreferences("limitPrice", TopSellingListActivity.this)
											+ "\n Expiry Date :"
											+ Helper.getPreferences("expiryDate", TopSellingListActivity.this)
											+ "\n EMD Main Balance :"
											+ Helper.getPreferences("emdMain", TopSellingListActivity.this))
							.setPositiveButton("Close", dialogClickListener)
							.show();
				}
			});

	findViewById(R.id.reqpermission_setting_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Constructs RequestPermission with this activity and the code "2"; the refund
					// item below passes "3".
					new RequestPermission(TopSellingListActivity.this,
							"2");
				}
			});

	findViewById(R.id.reqrefund_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new RequestPermission(TopSellingListActivity.this, "3");
				}
			});

	findViewById(R.id.laungage_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("cccccc", "--" + "Laungage Settings");
					Helper.displayAlertLaungages(TopSellingListActivity.this);
				}
			});

	findViewById(R.id.changeloc_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the left drawer before opening LocationListActivity; this screen
					// stays open.
					mNav.toggleLeftDrawer();
							
					Intent i = new Intent(TopSellingListActivity.this, LocationListActivity.class);
					startActivity(i);

				}
			});
	
	// My bidding and contact open their screens and keep this one open.
	findViewById(R.id.mybidding_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(TopSellingListActivity.this, MyBidding.class);
					startActivity(i);
				}
			});
	
	findViewById(R.id.contactus_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent i = new Intent(TopSellingListActivity.this, ContactUs.class);
					startActivity(i);

				}
			});

	// Pay online starts PayOnlineActivity with mContext and finishes this screen.
	findViewById(R.id.specialevents_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, PayOnlineActivity.class);
					startActivity(i);
					finish();
				}
			});

	// Logout starts LoginActivity with a "logout" extra of true and finishes this screen.
	findViewById(R.id.logout_settings_ll).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent i = new Intent(TopSellingListActivity.this, LoginActivity.class);
					i.putExtra("logout", true);
					startActivity(i);
					finish();
				}
			});
}
/**
 * Runs after onCreate and after each return to this screen. The lists are cleared first, but the
 * rows on screen are separate objects built earlier, so they stay visible. Example: without a
 * network onCreate's load clears isLoaded, so the first resume tries again and shows the network
 * Snackbar a second time; once a load has cleared isLoaded, the next resume reloads the quote tab,
 * replacing a shown regular list.
 */
@Override
public void onResume() {
	super.onResume();
	refreshList();
	// isLoaded is true from loadQuoteEventList until the list is rebuilt or the request fails. This stops a resume
	// during a pending request from sending a second one.
	if (!isLoaded) {
		loadQuoteEventList();
	}
}
/**
 * Empties all six shared lists. The parsers only append, so without this a second load would show
 * every vehicle twice and the joins would see entries from older responses.
 */
private void refreshList() {
	ShortListedVehicles.clear();
	etenderquotes.clear();
	globalbuyerdetails.clear();
	watchlistdetails.clear();
	buyerpermission.clear();
	currentBuyerDetails.clear();

}
}
