/*
 * Hosts the home screen: a full-screen activity whose fragment area shows either a live-events
 * fragment or a bid-now fragment. Two buttons switch between them through selectFrag, and
 * toggleButtonView recolours the pair to match. The static boolDisplay remembers the last choice,
 * so a later onCreate restores it. onCreate also resets the session preferences. It may show a
 * payment result dialog built from the "payment" intent extra, and it may force the bid-now view
 * when "lang_status" is "home_bid". The back key asks for confirmation through exitPopUp instead
 * of closing at once.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.Helper.SimpleSideDrawer;

import org.json.JSONObject;

public class HomeActivity extends Activity {

    TextView menu_header_welcome,menu_settings;
	private SimpleSideDrawer mNav;

	/**
	 * Static reference to the most recently created instance. Popup builds its dialog with it, and
	 * onDestroy clears it only when it still points at the instance being destroyed.
	 */
	public static Context context;
    public static Activity activity;
	LinearLayout changeloc_settings_ll,contactus_settings_ll,mybidding_settings_ll,reqrefund_settings_ll,reqpermission_setting_ll,
	home_settings_ll;
	/**
	 * Static, so it outlives a single instance within the process. True means live events were
	 * last selected and false means bid now; onCreate reads it to pick the first fragment.
	 */
	public static boolean boolDisplay;
	/**
	 * isLoaded starts true on every new instance, so the fragment set-up in onCreate runs once per
	 * instance and then clears the flag.
	 */
	boolean isLoaded=true,isSellers=true;

    @Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_homescreen);
		
		 Helper.setupNavDrawer(this);

		context=this;

		// Session name and index go back to their defaults each time the home screen is created.
		Helper.setPreferences("SESSIONNAME", "NA", HomeActivity.this);
		Helper.setPreferences("SESSIONINDEX", "0", HomeActivity.this);
        menu_header_welcome=(TextView)findViewById(R.id.menu_header_welcome);
		menu_header_welcome.setText(getResources().getString(R.string.welcome)+" "+Helper.getPreferences("userId", HomeActivity.this));
		if (isLoaded) {
			toggleButtonView(R.id.button1,R.id.button2);


			Fragment frag;
			if (boolDisplay){

				toggleButtonView(R.id.button2, R.id.button1);
				menu_header_welcome.setText(Helper.getPreferences("location", HomeActivity.this) + ", Live Events");
				frag = new LiveEventsActivity();
			} else {
				toggleButtonView(R.id.button1, R.id.button2);
				menu_header_welcome.setText(getResources().getString(R.string.welcome) + " " + Helper.getPreferences("userId", HomeActivity.this));

					frag = new BidNowActivity();

			}

			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// replace removes any fragment already in fragment_place before adding the new one.
			ft.replace(R.id.fragment_place, frag);
			ft.commit();
			isLoaded = false;
		}

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if(getIntent().getStringExtra("payment")!=null) {
			// Posting to a new Handler runs Popup on this thread's looper about 100 ms later,
			// after onCreate has returned. The extra is read again inside run.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					Popup(getIntent().getStringExtra("payment"));


				}
			}, 100);
		}
		// A "home_bid" status forces the bid-now view even when boolDisplay restored live events
		// above. selectFrag then commits a second replace over the first one.
		if (getIntent().getStringExtra("lang_status")!=null){
			if(getIntent().getStringExtra("lang_status").equalsIgnoreCase("home_bid")) {
				selectFrag(findViewById(R.id.button1));
			}
		}

	}
	private int getNotificationIcon() {
		boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.ic_logo : R.drawable.ic_logo;
	}
	/**
	 * Click handler for the two tab buttons. Only button2 selects live events; any other view,
	 * including button1, takes the bid-now branch. Each branch logs a "BidNowVehicle" analytics
	 * event with its own parameter key, recolours the buttons, updates the header and stores the
	 * choice in boolDisplay, then replaces the fragment.
	 */
	public void selectFrag(View view) {

		Fragment fr;
		if (view == findViewById(R.id.button2)) {
			// Obtain the FirebaseAnalytics instance.
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle params = new Bundle();
			params.putString("bid_now", "Live Events Selected");
			mFirebaseAnalytics.logEvent("BidNowVehicle", params);
			mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

			toggleButtonView(R.id.button2,R.id.button1);


			menu_header_welcome.setText(Helper.getPreferences("location", HomeActivity.this) + ", Live Events");
			fr = new LiveEventsActivity();
			boolDisplay = true;
		} else {

			// Obtain the FirebaseAnalytics instance.
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle params = new Bundle();
			params.putString("bid_now_vehicles", "Bid Now Vehicle Selected");
			mFirebaseAnalytics.logEvent("BidNowVehicle", params);
			mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

			toggleButtonView(R.id.button1,R.id.button2);


			menu_header_welcome.setText(getResources().getString(R.string.welcome)+" "+Helper.getPreferences("userId", HomeActivity.this));
            fr = new BidNowActivity();
			boolDisplay = false;



		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_place, fr);
		ft.commit();

	}

	/**
	 * Both buttons keep white text; only the background marks the selection, btn_color for the
	 * selected one and blue for the other. Both ids must resolve to Button views in the current
	 * layout.
	 */
	private void toggleButtonView(int selected, int unselected) {
		Button v1 = (Button) findViewById(selected);
		v1.setTextColor(Color.parseColor("#FFFFFF"));
		v1.setBackgroundColor(getResources().getColor(R.color.btn_color));

		Button v2 = (Button) findViewById(unselected);
		v2.setTextColor(Color.parseColor("#FFFFFF"));
		v2.setBackgroundColor(getResources().getColor(R.color.blue));
	}


	@Override
	public void onBackPressed() {
		exitPopUp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (context == this) {
			context = null;
		}
	}
	/**
	 * Yes finishes the activity, and No only dismisses the dialog, leaving the screen as it was.
	 */
	public void exitPopUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_logo);
		builder.setTitle("eDiig now");
		builder.setMessage(getResources().getString(R.string.alert_exit));
		
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				
			}
		});
		builder.setNegativeButton("No", new  DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}

		});
		builder.show();
	}

	/**
	 * Expects result to be JSON with status, amount and txnid. A status of "success" in any letter
	 * case gives the thumbs-up icon and success text; any other or missing status gives the
	 * failure text. Missing amount or txnid show as empty. A parse error is logged, and the dialog
	 * still appears with the layout's default text. The dialog is not cancelable, so OK is the way
	 * to close it.
	 */
	public void Popup(String result) {
		Log.e("payment","==="+ result);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_payment_dialog, null);
        alert.setView(dialogView);
        alert.setCancelable(false);
        TextView tvText=(TextView)dialogView.findViewById(R.id.tvText);
        ImageView ivIcon=(ImageView)dialogView.findViewById(R.id.ivIcon);


        try {
            alert.setTitle("eDiig Payment Info");

            JSONObject imgobject=new JSONObject(result);
            if (imgobject.optString("status").equalsIgnoreCase("success")){
                ivIcon.setBackgroundResource(R.drawable.thumbs_up_icon);
                tvText.setText("Payment successful, Paid amount "+imgobject.optString("amount")+", TxnID : "
                        + imgobject.optString("txnid"));
            }else {
                ivIcon.setBackgroundResource(R.drawable.thumbs_down_icon);
                tvText.setText("Payment failed, Paid amount "+imgobject.optString("amount")+", TxnID : "
                        + imgobject.optString("txnid"));
            }
        }catch (Exception exp){
            Log.e("popup",exp.toString());
        }

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        android.app.AlertDialog dialogAndroid = alert.create();
        dialogAndroid.show();
	}
}
