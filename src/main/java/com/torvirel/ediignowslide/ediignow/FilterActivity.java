/*
 * Shows a filter screen with four tabs (RC status, inspection report, year and image) and passes
 * the chosen filter back to the activity that opened it. onCreate binds the views and registers
 * this class for clicks and check changes. It then restores the last saved choices from
 * preferences through fetchExistingFilter and opens the RC tab. Tapping a tab header repaints the
 * headers and changes which option rows are visible. onCheckedChanged keeps the image, inspection
 * and year groups to one choice each, while the RC boxes can be combined. Apply turns each group
 * into a string, saves it with Helper.setPreferences under the keys fetchExistingFilter reads, and
 * returns it as an extra with result code 2; cancel and back return "NA" in every extra with the
 * same code.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.ediignowslide.Helper.Helper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One instance is the click listener for the four tab headers and the apply and cancel labels, and
 * the checked-change listener for the inspection, year and image boxes; the clear-all label uses
 * its own anonymous listener instead.
 */
public class FilterActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * Option rows, one per checkbox; each visibility method sets one group's rows to VISIBLE and
	 * every other row to GONE, so a tab shows only its own options.
	 */
	LinearLayout filter_yes_ll,filter_no_ll,filter_unregistered_ll,filter_xerox_ll,filter_info_ll,filter_other_ll;
	LinearLayout filter_available_ll,filter_unavailable_ll;
	LinearLayout filter_year_current_ll,filter_year_lastone_ll,filter_year_lasttwo_ll,filter_year_lastthree_ll,filter_year_lastfour_ll,filter_year_lastfive_ll,filter_year_lastsix_ll;
	LinearLayout filter_imageall_all_ll,filter_image_available_ll,filter_image_notavailable_ll;
	LinearLayout filter_insp_all_ll;
	
	
	/**
	 * RC status boxes have no checked-change listener, so any combination may be checked, and
	 * getVehicleRC joins all checked ones into one list.
	 */
	CheckBox filter_rc_yes_cb,filter_rc_no_cb,filter_rc_unregistered_cb,filter_rc_xerox_cb,filter_rc_info_cb,filter_rc_other_cb;
	/**
	 * Inspection boxes; onCheckedChanged keeps at most one of these three checked.
	 */
	CheckBox filter_insp_available_cb,filter_insp_unavailable_cb,filter_insp_all_cb;
	/**
	 * Year boxes for the current year and one to six years back; at most one stays checked, and
	 * getYearDetails encodes it as a digit from 0 to 6.
	 */
	CheckBox filter_year_current_cb,filter_year_lastone_cb,filter_year_lasttwo_cb,filter_year_lastthree_cb,filter_year_lastfour_cb,filter_year_lastfive_cb,filter_year_lastsix_cb;
	/**
	 * Image boxes; like the inspection group, at most one of the three stays checked.
	 */
	CheckBox filter_image_available_cb,filter_image_notavailable_cb,filter_image_all_cb;
	
	boolean filter_insp_available_bool=false,filter_insp_unavailable_bool=false;
	boolean filter_rc_yes_bool=false,filter_rc_no_bool=false,filter_rc_unregistered_bool=false,filter_rc_xerox_bool=false,filter_rc_info_bool=false,filter_rc_other_bool=false;
	boolean filter_year_current_bool=false,filter_year_lastone_bool=false,filter_year_lasttwo_bool=false,filter_year_lastthree_bool=false,filter_year_lastfour_bool=false,filter_year_lastfive_bool=false,filter_year_lastsix_bool=false; 
	boolean filter_image_available_bool=false,filter_image_notavailable_bool=false;
	
	/**
	 * Tab headers; the header of the open tab gets a white background and the other three get
	 * grey.
	 */
	TextView filter_inspection_tv,filter_year_tv,filter_rcstatus_tv;
	/**
	 * These labels act as buttons through their click listeners; clear-all only changes checkbox
	 * states and saves nothing.
	 */
	TextView filter_apply,filter_cancel,filter_clearall_tv,filter_image_tv;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// no title bar
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				   // makes window full screen
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title-bar and fullscreen requests above must come before setContentView, because
		// Android accepts window feature requests only before content is added.
		setContentView(R.layout.activity_filter);
		
		filter_clearall_tv=(TextView) findViewById(R.id.filter_clearall_tv);
		
		// Clear-all works only on the screen; stored preferences change only when apply is
		// pressed.
		filter_clearall_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				clearall();
				
			}
		});
		
		// Each lookup is cast to a fixed widget type, so the layout must declare these ids with
		// matching view types, or the cast throws ClassCastException.
		filter_yes_ll=(LinearLayout) findViewById(R.id.filter_rc_yes_ll);
		filter_no_ll=(LinearLayout) findViewById(R.id.filter_rc_no_ll);
		filter_unregistered_ll=(LinearLayout) findViewById(R.id.filter_rc_unregistered_ll);
		filter_xerox_ll=(LinearLayout) findViewById(R.id.filter_rc_xerox_ll);
		filter_info_ll=(LinearLayout) findViewById(R.id.filter_rc_info_ll); 
		filter_other_ll=(LinearLayout) findViewById(R.id.filter_rc_other_ll);
		
		filter_available_ll=(LinearLayout) findViewById(R.id.filter_insp_available_ll);
		filter_unavailable_ll=(LinearLayout) findViewById(R.id.filter_insp_unavailable_ll);
		
		filter_year_current_ll=(LinearLayout) findViewById(R.id.filter_year_current_ll);
		filter_year_lastone_ll=(LinearLayout) findViewById(R.id.filter_year_lastone_ll);
		filter_year_lasttwo_ll=(LinearLayout) findViewById(R.id.filter_year_lasttwo_ll);
		filter_year_lastthree_ll=(LinearLayout) findViewById(R.id.filter_year_lastthree_ll);
		filter_year_lastfour_ll=(LinearLayout) findViewById(R.id.filter_year_lastfour_ll);
		filter_year_lastfive_ll=(LinearLayout) findViewById(R.id.filter_year_lastfive_ll);
		filter_year_lastsix_ll=(LinearLayout) findViewById(R.id.filter_year_lastsix_ll);
		
		filter_image_available_ll=(LinearLayout) findViewById(R.id.filter_image_available_ll);
		filter_image_notavailable_ll=(LinearLayout) findViewById(R.id.filter_image_notavailable_ll);
		
		filter_imageall_all_ll=(LinearLayout) findViewById(R.id.filter_imageall_all_ll);
		filter_insp_all_ll =(LinearLayout) findViewById(R.id.filter_insp_all_ll);
		
		
		
		filter_rc_yes_cb=(CheckBox) findViewById(R.id.filter_rc_yes_cb);
		filter_rc_no_cb=(CheckBox) findViewById(R.id.filter_rc_no_cb);
		filter_rc_unregistered_cb=(CheckBox) findViewById(R.id.filter_rc_unregistered_cb);
		filter_rc_xerox_cb=(CheckBox) findViewById(R.id.filter_rc_xerox_cb);
		filter_rc_info_cb=(CheckBox) findViewById(R.id.filter_rc_info_cb);
		filter_rc_other_cb=(CheckBox) findViewById(R.id.filter_rc_other_cb);
		
		filter_insp_all_cb=(CheckBox) findViewById(R.id.filter_insp_all_cb);
		filter_image_all_cb=(CheckBox) findViewById(R.id.filter_image_all_cb);
		
		filter_insp_available_cb=(CheckBox) findViewById(R.id.filter_insp_available_cb);
		filter_insp_unavailable_cb=(CheckBox) findViewById(R.id.filter_insp_unavailable_cb);
		
		filter_year_current_cb=(CheckBox) findViewById(R.id.filter_year_current_cb);
		filter_year_lastone_cb=(CheckBox) findViewById(R.id.filter_year_lastone_cb);
		filter_year_lasttwo_cb=(CheckBox) findViewById(R.id.filter_year_lasttwo_cb);
		filter_year_lastthree_cb=(CheckBox) findViewById(R.id.filter_year_lastthree_cb);
		filter_year_lastfour_cb=(CheckBox) findViewById(R.id.filter_year_lastfour_cb);
		filter_year_lastfive_cb=(CheckBox) findViewById(R.id.filter_year_lastfive_cb);
		filter_year_lastsix_cb=(CheckBox) findViewById(R.id.filter_year_lastsix_cb);
		
		filter_image_available_cb=(CheckBox) findViewById(R.id.filter_image_available_cb);
		filter_image_notavailable_cb=(CheckBox) findViewById(R.id.filter_image_notavailable_cb);
		
		filter_rcstatus_tv=(TextView) findViewById(R.id.filter_rcstatus_tv);
		filter_inspection_tv=(TextView) findViewById(R.id.filter_inspection_tv);
		filter_year_tv=(TextView) findViewById(R.id.filter_year_tv);
		filter_image_tv=(TextView) findViewById(R.id.filter_image_tv);
		
		filter_apply=(TextView) findViewById(R.id.filter_apply);
		filter_cancel=(TextView) findViewById(R.id.filter_cancel);
		
		
		// The four headers and both buttons go to onClick, which picks the action from the view
		// id.
		filter_rcstatus_tv.setOnClickListener(this);
		filter_inspection_tv.setOnClickListener(this);
		filter_year_tv.setOnClickListener(this);
		filter_image_tv.setOnClickListener(this);
		
		filter_apply.setOnClickListener(this);
		filter_cancel.setOnClickListener(this);
		
		
		
		// Listeners are attached only to the inspection, year and image boxes, which makes those
		// groups exclusive while RC stays multi-select.
		filter_insp_all_cb.setOnCheckedChangeListener(this);
		
		filter_insp_available_cb.setOnCheckedChangeListener(this);
		
		filter_insp_unavailable_cb.setOnCheckedChangeListener(this);
		
		filter_year_lastsix_cb.setOnCheckedChangeListener(this);
		
		
		filter_year_lastfive_cb.setOnCheckedChangeListener(this);
		
	
		filter_year_lastfour_cb.setOnCheckedChangeListener(this);
	
		filter_year_lastthree_cb.setOnCheckedChangeListener(this);
		
		filter_year_lasttwo_cb.setOnCheckedChangeListener(this);
		
		filter_year_lastone_cb.setOnCheckedChangeListener(this);
		
		filter_year_current_cb.setOnCheckedChangeListener(this);
		
		filter_image_all_cb.setOnCheckedChangeListener(this);
		
		filter_image_available_cb.setOnCheckedChangeListener(this);
		filter_image_notavailable_cb.setOnCheckedChangeListener(this);
		
		
		
		// Restoring runs after the listeners are attached, so each setChecked(true) it makes also
		// passes through onCheckedChanged and clears the rest of that group. The RC tab is then
		// shown by default.
		fetchExistingFilter();
		rcColour();
		rcVisibility();
	}
	/**
	 * Unchecks every box. Each call still fires onCheckedChanged, which does nothing for an
	 * unchecked box, so the order does not matter.
	 */
	public void clearall() {
		// Preferences keep their old values after this; only a following apply replaces them with
		// the now-empty group strings.
		filter_image_available_cb.setChecked(false);
		filter_image_notavailable_cb.setChecked(false);
		filter_image_all_cb.setChecked(false);
		filter_rc_yes_cb.setChecked(false);
		filter_rc_no_cb.setChecked(false);
		filter_rc_unregistered_cb.setChecked(false);
		filter_rc_xerox_cb.setChecked(false);
		filter_rc_info_cb.setChecked(false);
		filter_rc_other_cb.setChecked(false);
		filter_insp_available_cb.setChecked(false);
		filter_insp_unavailable_cb.setChecked(false);
		filter_insp_all_cb.setChecked(false);
		filter_year_current_cb.setChecked(false);
		filter_year_lastone_cb.setChecked(false);
		filter_year_lasttwo_cb.setChecked(false);
		filter_year_lastthree_cb.setChecked(false);
		filter_year_lastfour_cb.setChecked(false);
		filter_year_lastfive_cb.setChecked(false);
		filter_year_lastsix_cb.setChecked(false);
		
	}
	
	
	
	
	// restores the checkboxes from the last saved filter
	public void fetchExistingFilter() {
		// These keys must match those written in the apply branch of onClick; a null value leaves
		// that group's boxes as they are.
		String imageStatus=Helper.getPreferences("imageStatus", FilterActivity.this);
		String vehicleRCStatus=Helper.getPreferences("VehicleRC", FilterActivity.this);
		String inspectionreportStatus=Helper.getPreferences("inspectionReport", FilterActivity.this);
		String yearReportStatus=Helper.getPreferences("YearDetails", FilterActivity.this);
		
		if (imageStatus!=null) {
			// Image and inspection values are matched as a whole, ignoring case, so one stored
			// word checks exactly one box of the group.
			if (imageStatus.equalsIgnoreCase("available")) {
				filter_image_available_cb.setChecked(true);
			}
			if (imageStatus.equalsIgnoreCase("not available")) {
				filter_image_notavailable_cb.setChecked(true);
			}
			if (imageStatus.equalsIgnoreCase("all")) {
				filter_image_all_cb.setChecked(true);
			}
		}
		
		if (vehicleRCStatus!=null) {
			// The RC value is the quoted, comma-joined list built by getVehicleRC, so each token
			// is found by a case-sensitive substring test; for "'yes','Xerox'" the yes and Xerox
			// boxes are checked and the rest are left alone.
			if (vehicleRCStatus.contains("yes")) {
				filter_rc_yes_cb.setChecked(true);
			}
			if (vehicleRCStatus.contains("no")) {
				filter_rc_no_cb.setChecked(true);
			}
			if (vehicleRCStatus.contains("unreg")) {
				filter_rc_unregistered_cb.setChecked(true);
			}
			if (vehicleRCStatus.contains("Xerox")) {
				filter_rc_xerox_cb.setChecked(true);
			}
			if (vehicleRCStatus.contains("NA")) {
				filter_rc_info_cb.setChecked(true);
			}
			if (vehicleRCStatus.contains("Others")) {
				filter_rc_other_cb.setChecked(true);
			}
		}
		
		if (inspectionreportStatus!=null) {
			if (inspectionreportStatus.equalsIgnoreCase("available")) {
				filter_insp_available_cb.setChecked(true);
			}
			if (inspectionreportStatus.equalsIgnoreCase("not available")) {
				filter_insp_unavailable_cb.setChecked(true);
			}
			if (inspectionreportStatus.equalsIgnoreCase("all")) {
				filter_insp_all_cb.setChecked(true);
			}
		}
		
		
		if (yearReportStatus!=null) {
			// The year value is compared as a whole against single digits, so "3" checks the
			// three-years-back box and a value of two or more characters checks none.
			if (yearReportStatus.equalsIgnoreCase("0")) {
				filter_year_current_cb.setChecked(true);
			}
			if (yearReportStatus.equalsIgnoreCase("1")) {
				filter_year_lastone_cb.setChecked(true);
			}
			if (yearReportStatus.equalsIgnoreCase("2")) {
				filter_year_lasttwo_cb.setChecked(true);
			}
			if (yearReportStatus.equalsIgnoreCase("3")) {
				filter_year_lastthree_cb.setChecked(true);
			}
			if (yearReportStatus.equalsIgnoreCase("4")) {
				filter_year_lastfour_cb.setChecked(true);
			}
			if (yearReportStatus.equalsIgnoreCase("5")) {
				filter_year_lastfive_cb.setChecked(true);
			}
			if (yearReportStatus.equalsIgnoreCase("6")) {
				filter_year_lastsix_cb.setChecked(true);
			}
		}
	}
	public void itemClicked(View v) {
		//code to check if this checkbox is checked!
				CheckBox checkBox = (CheckBox)v;
				int id = checkBox.getId();
				boolean checked = checkBox.isChecked();
				
				switch(id)
				{
				case R.id.filter_insp_available_cb:
					filter_insp_available_bool=checked;
					break;
				case R.id.filter_insp_unavailable_cb:
					filter_insp_unavailable_bool=checked;
					break;

				case R.id.filter_rc_yes_cb:
					filter_rc_yes_bool=checked;
					break;
				case R.id.filter_rc_no_cb:
					filter_rc_no_bool=checked;
					break;
				case R.id.filter_rc_unregistered_cb:
					filter_rc_unregistered_bool=checked;
					break;
				case R.id.filter_rc_xerox_cb:
					filter_rc_xerox_bool=checked;
					break;
				case R.id.filter_rc_info_cb:
					filter_rc_info_bool=checked;
					break;
				case R.id.filter_rc_other_cb:
					filter_rc_other_bool=checked;
					break;
					
					
				case R.id.filter_year_current_cb:
					filter_year_current_bool=checked;
					break;
				case R.id.filter_year_lastone_cb:
					filter_year_lastone_bool=checked;
					break;
				case R.id.filter_year_lasttwo_cb:
					filter_year_lasttwo_bool=checked;
					break;
				case R.id.filter_year_lastthree_cb:
					filter_year_lastthree_bool=checked;
					break;
				case R.id.filter_year_lastfour_cb:
					filter_year_lastfour_bool=checked;
					break;
				case R.id.filter_year_lastfive_cb:
					filter_year_lastfive_bool=checked;
					break;
				case R.id.filter_year_lastsix_cb:
					filter_year_lastsix_bool=checked;
					break;
					
				case R.id.filter_image_available_cb:
					filter_image_available_bool=checked;
					break;
				case R.id.filter_image_notavailable_cb:
					filter_image_notavailable_bool=checked;
					break;
					
				}

		}
	
	
	
	
	

	@Override
	public void onClick(View v) {
		// Each tab header calls a colour method and its matching visibility method, so the
		// highlighted header and the visible rows stay in step.
		switch(v.getId()){
		case R.id.filter_rcstatus_tv :
			rcColour();
			rcVisibility();
			break;
		case R.id.filter_inspection_tv:
			inspectionColour();
			inspectionVisibility();
			break;
		case R.id.filter_year_tv:
			yearColour();
			yearVisibility();
			break;
		case R.id.filter_image_tv:
			imageColour();
			imageVisibility();
			break;
		case R.id.filter_cancel:
			// Cancel leaves the saved preferences untouched and reports "NA" for all four extras.
			Intent intent=new Intent();
			intent.putExtra("imageStatus", "NA");
			intent.putExtra("vehicleRC", "NA");
			intent.putExtra("inspectReport", "NA");
			intent.putExtra("yeardetails", "NA");
			// Cancel uses the same result code 2 as apply, so the caller can tell them apart only
			// by the extra values.
			setResult(2, intent);
			finish();
			break;
		case R.id.filter_apply:
			
			// Each group string is built from the current checkbox states at the time apply is
			// pressed; a group with nothing checked adds nothing to its buffer.
			String imgstr=getImageStatus();
			Log.e("FilterStatus", "="+imgstr);
			String vhclrc=getVehicleRC(); 
			String inspectreport=getinspectionReport();
			String yeardeta=getYearDetails();
			Log.e("FilterStatus1", vhclrc);
			Log.e("FilterStatus2", inspectreport);
			Log.e("FilterStatus3", yeardeta);
			
			// Saving under these keys lets fetchExistingFilter restore the same choices the next
			// time the screen opens; the order of the four calls does not matter.
			Helper.setPreferences("imageStatus", imgstr, FilterActivity.this);
			Helper.setPreferences("VehicleRC", vhclrc, FilterActivity.this);
			Helper.setPreferences("inspectionReport", inspectreport, FilterActivity.this);
			Helper.setPreferences("YearDetails", yeardeta, FilterActivity.this);
			
			Intent intent1=new Intent();
			// The extra keys differ from the preference keys (vehicleRC against VehicleRC,
			// inspectReport against inspectionReport, yeardetails against YearDetails), and a
			// caller must read the extra names used here.
			intent1.putExtra("imageStatus", imgstr);
			intent1.putExtra("vehicleRC", vhclrc);
			intent1.putExtra("inspectReport", inspectreport);
			intent1.putExtra("yeardetails", yeardeta);
			setResult(2, intent1);
			finish();
		
			break; 
		}
		
	}
	/**
	 * Appends the digit of every checked year box, in order 0 to 6, with no separator. Because
	 * onCheckedChanged keeps this group exclusive, the result holds at most one digit, for example
	 * "2" when the box for two years back is checked.
	 */
	private String getYearDetails() {
		
		StringBuffer yeardetails=new StringBuffer();
		
		if (filter_year_current_cb.isChecked()) {
			
			yeardetails.append("0");
		}if (filter_year_lastone_cb.isChecked()) {
			
			yeardetails.append("1");
		}if (filter_year_lasttwo_cb.isChecked()) {
			
			yeardetails.append("2");
		}if (filter_year_lastthree_cb.isChecked()) {
			
			yeardetails.append("3");
		}if (filter_year_lastfour_cb.isChecked()) {
			
			yeardetails.append("4");
		}if (filter_year_lastfive_cb.isChecked()) {
			
			yeardetails.append("5");
		}if (filter_year_lastsix_cb.isChecked()) {
			
			yeardetails.append("6");
		}
		return yeardetails.toString();
	}
	/**
	 * Appends "available", "not available" or "all" for the checked box, with no separator; the
	 * exclusive group keeps the result to a single value that fetchExistingFilter can match.
	 */
	private String getinspectionReport() {
		
		StringBuffer inspectionReport=new StringBuffer();
		
		if (filter_insp_available_cb.isChecked()) {
			
			inspectionReport.append("available");
		}if (filter_insp_unavailable_cb.isChecked()) {
			
			inspectionReport.append("not available");
		}if (filter_insp_all_cb.isChecked()) {
			
			inspectionReport.append("all");
		}
		return inspectionReport.toString();
	}
	/**
	 * Builds a comma-separated list of single-quoted tokens in the fixed order yes, no, unreg,
	 * Xerox, NA, Others, using one token for each checked RC box.
	 */
	private String getVehicleRC() {
		StringBuffer vehicleRC=new StringBuffer();
		
		if (filter_rc_yes_cb.isChecked()) {
			
			vehicleRC.append("'yes'");
		}if (filter_rc_no_cb.isChecked()) {
			// A comma goes before a token only when the buffer already holds one. So checking no
			// and Others gives "'no','Others'", with no leading comma, and checking only Others
			// gives "'Others'".
			if (vehicleRC.length()>0) {
				vehicleRC.append(",'no'");
			}else{
				vehicleRC.append("'no'");
			}
		}if (filter_rc_unregistered_cb.isChecked()) {
			if (vehicleRC.length()>0) {
				vehicleRC.append(",'unreg'");
			}else{
				vehicleRC.append("'unreg'");
			}
		}if (filter_rc_xerox_cb.isChecked()) {
			if (vehicleRC.length()>0) {
				vehicleRC.append(",'Xerox'");
			}else{
				vehicleRC.append("'Xerox'");
			}
		}if (filter_rc_info_cb.isChecked()) {
			if (vehicleRC.length()>0) {
				vehicleRC.append(",'NA'");
			}else{
				vehicleRC.append("'NA'");
			}
		}if (filter_rc_other_cb.isChecked()) {
			if (vehicleRC.length()>0) {
				vehicleRC.append(",'Others'");
			}else{
				vehicleRC.append("'Others'");
			}
		}
		Log.e("VEHICLERC", vehicleRC+""); 
		return vehicleRC.toString();
	}
	/**
	 * Returns the word for the checked image box, using the same three words as the inspection
	 * group, so fetchExistingFilter can restore both groups with the same matching.
	 */
	private String getImageStatus() {
		StringBuffer imageStatus=new StringBuffer();
		if (filter_image_available_cb.isChecked()) {
			imageStatus.append("available");
		}
		if (filter_image_notavailable_cb.isChecked()) {
			imageStatus.append("not available");
		}
		if (filter_image_all_cb.isChecked()) {
			imageStatus.append("all");
		}
		return imageStatus.toString();
	}

	/**
	 * Makes the RC header white and the other three grey; the next three methods do the same for
	 * their own header.
	 */
	public void rcColour() {
		filter_rcstatus_tv.setBackgroundResource(R.color.white);
		filter_inspection_tv.setBackgroundResource(R.color.grey);
		filter_year_tv.setBackgroundResource(R.color.grey);
		filter_image_tv.setBackgroundResource(R.color.grey);
	}
	public void inspectionColour() {
		filter_rcstatus_tv.setBackgroundResource(R.color.grey);
		filter_inspection_tv.setBackgroundResource(R.color.white);
		filter_year_tv.setBackgroundResource(R.color.grey);
		filter_image_tv.setBackgroundResource(R.color.grey);
	}
	public void yearColour() {
		filter_rcstatus_tv.setBackgroundResource(R.color.grey);
		filter_inspection_tv.setBackgroundResource(R.color.grey);
		filter_year_tv.setBackgroundResource(R.color.white);
		filter_image_tv.setBackgroundResource(R.color.grey);
	}
	public void imageColour() {
		filter_rcstatus_tv.setBackgroundResource(R.color.grey);
		filter_inspection_tv.setBackgroundResource(R.color.grey);
		filter_year_tv.setBackgroundResource(R.color.grey);
		filter_image_tv.setBackgroundResource(R.color.white);
	}
	/**
	 * Shows the six RC rows and hides the inspection, year and image rows, including both "all"
	 * rows.
	 */
	public void rcVisibility() {
		filter_yes_ll.setVisibility(View.VISIBLE);
		filter_no_ll.setVisibility(View.VISIBLE);
		filter_unregistered_ll.setVisibility(View.VISIBLE);
		filter_xerox_ll.setVisibility(View.VISIBLE);
		filter_info_ll.setVisibility(View.VISIBLE);
		filter_other_ll.setVisibility(View.VISIBLE);
		
		filter_available_ll.setVisibility(View.GONE);
		filter_unavailable_ll.setVisibility(View.GONE);
		filter_insp_all_ll.setVisibility(View.GONE);
		
		filter_year_current_ll.setVisibility(View.GONE);
		filter_year_lastone_ll.setVisibility(View.GONE);
		filter_year_lasttwo_ll.setVisibility(View.GONE);
		filter_year_lastthree_ll.setVisibility(View.GONE);
		filter_year_lastfour_ll.setVisibility(View.GONE);
		filter_year_lastfive_ll.setVisibility(View.GONE);
		filter_year_lastsix_ll.setVisibility(View.GONE);
		
		filter_image_available_ll.setVisibility(View.GONE);
		filter_image_notavailable_ll.setVisibility(View.GONE);
		
		filter_imageall_all_ll.setVisibility(View.GONE);
	}
	/**
	 * Shows the three inspection rows, including its "all" row, and hides every RC, year and image
	 * row.
	 */
	public void inspectionVisibility() {
		filter_available_ll.setVisibility(View.VISIBLE);
		filter_unavailable_ll.setVisibility(View.VISIBLE);
		filter_insp_all_ll.setVisibility(View.VISIBLE);
		
		
		
		filter_yes_ll.setVisibility(View.GONE);
		filter_no_ll.setVisibility(View.GONE);
		filter_unregistered_ll.setVisibility(View.GONE);
		filter_xerox_ll.setVisibility(View.GONE);
		filter_info_ll.setVisibility(View.GONE);
		filter_other_ll.setVisibility(View.GONE);
		
		filter_year_current_ll.setVisibility(View.GONE);
		filter_year_lastone_ll.setVisibility(View.GONE);
		filter_year_lasttwo_ll.setVisibility(View.GONE);
		filter_year_lastthree_ll.setVisibility(View.GONE);
		filter_year_lastfour_ll.setVisibility(View.GONE);
		filter_year_lastfive_ll.setVisibility(View.GONE);
		filter_year_lastsix_ll.setVisibility(View.GONE);
		
		filter_image_available_ll.setVisibility(View.GONE);
		filter_image_notavailable_ll.setVisibility(View.GONE);
		
		filter_imageall_all_ll.setVisibility(View.GONE);
	}
	/**
	 * Shows the three image rows, including its "all" row, and hides every inspection, RC and year
	 * row.
	 */
	public void imageVisibility() {
		
		
		filter_available_ll.setVisibility(View.GONE);
		filter_unavailable_ll.setVisibility(View.GONE);
		filter_insp_all_ll.setVisibility(View.GONE);
		
		filter_yes_ll.setVisibility(View.GONE);
		filter_no_ll.setVisibility(View.GONE);
		filter_unregistered_ll.setVisibility(View.GONE);
		filter_xerox_ll.setVisibility(View.GONE);
		filter_info_ll.setVisibility(View.GONE);
		filter_other_ll.setVisibility(View.GONE);
		
		filter_year_current_ll.setVisibility(View.GONE);
		filter_year_lastone_ll.setVisibility(View.GONE);
		filter_year_lasttwo_ll.setVisibility(View.GONE);
		filter_year_lastthree_ll.setVisibility(View.GONE);
		filter_year_lastfour_ll.setVisibility(View.GONE);
		filter_year_lastfive_ll.setVisibility(View.GONE);
		filter_year_lastsix_ll.setVisibility(View.GONE);
		
		filter_imageall_all_ll.setVisibility(View.VISIBLE);
		filter_image_available_ll.setVisibility(View.VISIBLE);
		filter_image_notavailable_ll.setVisibility(View.VISIBLE);
		

	}
	/**
	 * Shows the seven year rows and hides every RC, inspection and image row.
	 */
	public void yearVisibility() {
		filter_yes_ll.setVisibility(View.GONE);
		filter_no_ll.setVisibility(View.GONE);
		filter_unregistered_ll.setVisibility(View.GONE);
		filter_xerox_ll.setVisibility(View.GONE);
		filter_info_ll.setVisibility(View.GONE);
		filter_other_ll.setVisibility(View.GONE);
		
		filter_available_ll.setVisibility(View.GONE);
		filter_unavailable_ll.setVisibility(View.GONE);
		filter_insp_all_ll.setVisibility(View.GONE);
		
		filter_year_current_ll.setVisibility(View.VISIBLE);
		filter_year_lastone_ll.setVisibility(View.VISIBLE);
		filter_year_lasttwo_ll.setVisibility(View.VISIBLE);
		filter_year_lastthree_ll.setVisibility(View.VISIBLE);
		filter_year_lastfour_ll.setVisibility(View.VISIBLE);
		filter_year_lastfive_ll.setVisibility(View.VISIBLE);
		filter_year_lastsix_ll.setVisibility(View.VISIBLE);
		
		filter_image_available_ll.setVisibility(View.GONE);
		filter_image_notavailable_ll.setVisibility(View.GONE);
		
		filter_imageall_all_ll.setVisibility(View.GONE);
	}
	/**
	 * Calendar.getInstance uses the device's default time zone and locale, so the year comes from
	 * the device clock in that zone.
	 */
	public static int CurrentYear(){
		Calendar cal=Calendar.getInstance();
		int year=cal.get(Calendar.YEAR);
		return year;
		
	}
	// "0000" followed by the last 30 years, newest first
	public static ArrayList<String> listOfYear(){
		ArrayList<String> yearsList=new ArrayList<String>();
		int thisYear=CurrentYear();
		yearsList.add("0000");
		// The loop stops before thisYear - 30, so it adds 30 years. With current year Y the list
		// is "0000", Y, Y-1 and so on down to Y-29, 31 entries in all.
		for(int i=thisYear; i>(thisYear-30);i--){
			yearsList.add(""+i);
		}
		return yearsList;
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Returning on uncheck ends the chain: each setChecked(false) below calls this method
		// again with isChecked false, and that call does nothing. A box that is already unchecked
		// does not change, so it fires no callback at all.
		if (!isChecked) {
			return;
		}
		// Checking one box unchecks every other box in its group, so each group holds a single
		// choice. For example, checking the box for two years back clears current, one, three,
		// four, five and six. No case handles RC ids, because those boxes have no listener.
		switch(button.getId()){
		case R.id.filter_image_all_cb:
			filter_image_available_cb.setChecked(false);
			filter_image_notavailable_cb.setChecked(false);
			break;
		case R.id.filter_image_available_cb:
			filter_image_all_cb.setChecked(false);
			filter_image_notavailable_cb.setChecked(false);
			break ;
		case R.id.filter_image_notavailable_cb:
			filter_image_available_cb.setChecked(false);
			filter_image_all_cb.setChecked(false);
			break ;
		case R.id.filter_insp_all_cb:
			filter_insp_available_cb.setChecked(false);
			filter_insp_unavailable_cb.setChecked(false);
			break;
		case R.id.filter_insp_available_cb:
			filter_insp_all_cb.setChecked(false);
			filter_insp_unavailable_cb.setChecked(false);
			break;
		case R.id.filter_insp_unavailable_cb:
			filter_insp_available_cb.setChecked(false);
			filter_insp_all_cb.setChecked(false);
			break;
		case R.id.filter_year_current_cb:
			filter_year_lastone_cb.setChecked(false);
			filter_year_lasttwo_cb.setChecked(false);
			filter_year_lastthree_cb.setChecked(false);
			filter_year_lastfour_cb.setChecked(false);
			filter_year_lastfive_cb.setChecked(false);
			filter_year_lastsix_cb.setChecked(false);
			break;
		case R.id.filter_year_lastone_cb :
			filter_year_current_cb.setChecked(false);
			filter_year_lasttwo_cb.setChecked(false);
			filter_year_lastthree_cb.setChecked(false);
			filter_year_lastfour_cb.setChecked(false);
			filter_year_lastfive_cb.setChecked(false);
			filter_year_lastsix_cb.setChecked(false);
			break ;
			case R.id.filter_year_lasttwo_cb :
			filter_year_current_cb.setChecked(false);
			filter_year_lastone_cb.setChecked(false);
			filter_year_lastthree_cb.setChecked(false);
			filter_year_lastfour_cb.setChecked(false);
			filter_year_lastfive_cb.setChecked(false);
			filter_year_lastsix_cb.setChecked(false);
			break ;
			case R.id.filter_year_lastthree_cb :
			filter_year_current_cb.setChecked(false);
			filter_year_lastone_cb.setChecked(false);
			filter_year_lasttwo_cb.setChecked(false);
			filter_year_lastfour_cb.setChecked(false);
			filter_year_lastfive_cb.setChecked(false);
			filter_year_lastsix_cb.setChecked(false);
			break ;
			case R.id.filter_year_lastfour_cb :
			filter_year_current_cb.setChecked(false);
			filter_year_lastone_cb.setChecked(false);
			filter_year_lasttwo_cb.setChecked(false);
			filter_year_lastthree_cb.setChecked(false);
			filter_year_lastfive_cb.setChecked(false);
			filter_year_lastsix_cb.setChecked(false);
			break ;
			case R.id.filter_year_lastfive_cb :
			filter_year_current_cb.setChecked(false);
			filter_year_lastone_cb.setChecked(false);
			filter_year_lasttwo_cb.setChecked(false);
			filter_year_lastthree_cb.setChecked(false);
			filter_year_lastfour_cb.setChecked(false);
			filter_year_lastsix_cb.setChecked(false); 
			break ; 
			case R.id.filter_year_lastsix_cb :
			filter_year_current_cb.setChecked(false);
			filter_year_lastone_cb.setChecked(false);
			filter_year_lasttwo_cb.setChecked(false);
			filter_year_lastthree_cb.setChecked(false);
			filter_year_lastfour_cb.setChecked(false);
			filter_year_lastfive_cb.setChecked(false);
			break ;
			}
	}
	@Override
	public void onBackPressed() {
		// Back reports the same "NA" extras and result code 2 as cancel, and the saved preferences
		// stay unchanged.
		Intent intent=new Intent();
		intent.putExtra("imageStatus", "NA");
		intent.putExtra("vehicleRC", "NA");
		intent.putExtra("inspectReport", "NA");
		intent.putExtra("yeardetails", "NA");
		setResult(2, intent);
		
		// setResult has to come before this call, because super.onBackPressed finishes the
		// activity and the result must already be set when it does.
		super.onBackPressed();
	}
}
