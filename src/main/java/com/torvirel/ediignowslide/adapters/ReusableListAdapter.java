/*
 * Binds a ListView row for each shortlisted vehicle and draws from six more lists passed in
 * together. ShortListedVehicles sets the row count, and dynamicdata is read at the same position,
 * so it must be at least as long. Rows are coloured by matching currentBuyerDetails on auction id,
 * etenderquotes are matched on community number, and watchlistdetails is consulted when the star
 * is tapped. Each recycled row keeps its layout's default background, icon visibility and text
 * colours, and every bind restores them before applying its own state. The action text opens
 * QuoteEventSubmitQuote with a submitQuotePojoObject copied from the row.
 */
package com.torvirel.ediignowslide.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.LazyLoader.ImageLoader;
import com.torvirel.ediignowslide.ediignow.QuoteEventSubmitQuote;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.TotalQuotesMyQuotesPojo;
import com.torvirel.ediignowslide.models.BuyerPermission;
import com.torvirel.ediignowslide.models.CurrentBuyerDetails;
import com.torvirel.ediignowslide.models.ETenderQuotes;
import com.torvirel.ediignowslide.models.GlobalBuyerDetails;
import com.torvirel.ediignowslide.models.ShortlistedVehicleDetailsPOJO;
import com.torvirel.ediignowslide.models.WatchListDetails;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.util.ArrayList;
import java.util.List;

public class ReusableListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Drives getCount and getItem; every other list is looked up against these entries.
     */
    List<ShortlistedVehicleDetailsPOJO> ShortListedVehicles = new ArrayList<>();
    List<ETenderQuotes> etenderquotes = new ArrayList<>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
    List<WatchListDetails> watchlistdetails = new ArrayList<>();
    List<BuyerPermission> buyerpermission = new ArrayList<>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<>();
    /**
     * Parallel to ShortListedVehicles: entry i supplies button text, quote amounts and quotes left
     * for row i.
     */
    List<TotalQuotesMyQuotesPojo> dynamicdata = new ArrayList<>();


    /**
     * Stores the caller's lists by reference without copying, so later changes to them show up
     * after the adapter is told the data changed.
     */
    public ReusableListAdapter(Activity activity, List<ShortlistedVehicleDetailsPOJO> sourcelist, List<ETenderQuotes> etenderquotes,
                               List<GlobalBuyerDetails> globalbuyerdetails, List<WatchListDetails> watchlistdetails,
                               List<BuyerPermission> buyerpermission, List<CurrentBuyerDetails> currentBuyerDetails,
                               List<TotalQuotesMyQuotesPojo> dynamicdata) {
        this.activity = activity;
        ShortListedVehicles = sourcelist;
        this.etenderquotes = etenderquotes;
        this.globalbuyerdetails = globalbuyerdetails;
        this.watchlistdetails = watchlistdetails;
        this.buyerpermission = buyerpermission;
        this.currentBuyerDetails = currentBuyerDetails;
        this.dynamicdata = dynamicdata;
    }

    @Override
    public int getCount() {
        return ShortListedVehicles.size();
    }


    @Override
    public Object getItem(int position) {
        return ShortListedVehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The views are looked up only when the layout is first inflated; recycled views reuse the
        // holder kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.quote_adapter, null);
            viewHolder = new ViewHolder();

            Log.e("EnteredLoop", "" + position);

            viewHolder.winlos_shortlist_ll = convertView.findViewById(R.id.winlos_shortlist_ll);
            viewHolder.winstatusicon_qe_iv = convertView.findViewById(R.id.quote_adapter_thumbs);
            viewHolder.vehimage_shortlist_iv = convertView.findViewById(R.id.vehimage_shortlist_iv);
            viewHolder.star_shortlist_iv = convertView.findViewById(R.id.star_shortlist_iv);
            viewHolder.title_shortlist_tv = convertView.findViewById(R.id.title_shortlist_tv);
            viewHolder.communityno_shortlist_tv = convertView.findViewById(R.id.communityno_shortlist_tv);
            viewHolder.approvdprise_qe_tv = convertView.findViewById(R.id.approvdprise_qe_tv);

            viewHolder.quote_adapter_year = convertView.findViewById(R.id.quote_adapter_year);
            viewHolder.quote_adapter_regno = convertView.findViewById(R.id.quote_adapter_regno);
            viewHolder.quote_adapter_location = convertView.findViewById(R.id.quote_adapter_location);
            viewHolder.latestquote_shortlisted_tv = convertView.findViewById(R.id.latestquote_shortlisted_tv);
            viewHolder.startprice_shortlist_tv = convertView.findViewById(R.id.startprice_shortlist_tv);
            viewHolder.totalquotesreceived_shortlist_tv = convertView.findViewById(R.id.totalquotesreceived_shortlist_tv);
            viewHolder.myquotesleft_shortlist_tv = convertView.findViewById(R.id.myquotesleft_shortlist_tv);
            viewHolder.agrimentno_shortlist_tv = convertView.findViewById(R.id.agrimentno_shortlist_tv);
            viewHolder.endtime_shortlist_tv = convertView.findViewById(R.id.endtime_shortlist_tv);
            viewHolder.lastest_quoted_shortlist_tv = convertView.findViewById(R.id.lastest_quoted_shortlist_tv);
            viewHolder.search_viewreport_tv = convertView.findViewById(R.id.search_viewreport_tv);
            viewHolder.searchqe_quotelist_tv = convertView.findViewById(R.id.searchqe_quotelist_tv);
            viewHolder.submitquote_agreement_tv = convertView.findViewById(R.id.submitquote_agreement_tv);
            viewHolder.submitquote_approved_tv = convertView.findViewById(R.id.submitquote_approved_tv);
            // These defaults are captured right after inflation, before any row has been coloured,
            // so they hold the layout's own values that every later bind restores.
            viewHolder.rowBackground = backgroundState(viewHolder.winlos_shortlist_ll);
            viewHolder.statusIconBackground = backgroundState(viewHolder.winstatusicon_qe_iv);
            viewHolder.statusIconVisibility = viewHolder.winstatusicon_qe_iv.getVisibility();
            viewHolder.quoteTextColors = viewHolder.latestquote_shortlisted_tv.getTextColors();
            viewHolder.quoteAmountColors = viewHolder.lastest_quoted_shortlist_tv.getTextColors();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Matches rows to buyer details by auction id, ignoring case. If several entries match,
        // the last one decides the colour. A top status of "0" gives red with thumb down, "1"
        // gives green with thumb up, and "2" gives grey. Any other value, or no match, keeps the
        // layout's default background and icon.
        restoreBackground(viewHolder.winlos_shortlist_ll, viewHolder.rowBackground);
        restoreBackground(viewHolder.winstatusicon_qe_iv, viewHolder.statusIconBackground);
        // Every buyer entry is compared against the row, so the cost grows with the size of both
        // lists.
        for (int h = 0; h < currentBuyerDetails.size(); h++) {
            Log.d("status", ShortListedVehicles.get(position).getAuctionListId() + " -  " + currentBuyerDetails.get(h).getAuctionListId());
            if (ShortListedVehicles.get(position).getAuctionListId().equalsIgnoreCase(currentBuyerDetails.get(h).getAuctionListId())) {
                Log.d("topstatus", ShortListedVehicles.get(position).getMakeAndModel() + " -  " + currentBuyerDetails.get(h).getTopStatus());
                if (currentBuyerDetails.get(h).getTopStatus().equalsIgnoreCase("0")) {
                    //Lost
                    viewHolder.winlos_shortlist_ll.setBackgroundColor(Color.parseColor("#FF0000"));
                    viewHolder.winstatusicon_qe_iv.setBackgroundResource(R.drawable.ic_thumb_down);

                } else if (currentBuyerDetails.get(h).getTopStatus().equalsIgnoreCase("1")) {
                    //Win
                    viewHolder.winlos_shortlist_ll.setBackgroundColor(Color.parseColor("#458B00"));
                    viewHolder.winstatusicon_qe_iv.setBackgroundResource(R.drawable.ic_thumb_up);
                } else if (currentBuyerDetails.get(h).getTopStatus().equalsIgnoreCase("2")) {
                    // Status "2" changes only the row colour; the icon keeps the default
                    // background restored above.
                    viewHolder.winlos_shortlist_ll.setBackgroundColor(Color.parseColor("#ECECEC"));
                }
            }
        }

        viewHolder.title_shortlist_tv.setText(ShortListedVehicles.get(position).getMakeAndModel());
        // The approved price and agreement number are shown with a "| " separator in front.
        viewHolder.approvdprise_qe_tv.setText("| " + ShortListedVehicles.get(position).getApprovedPrise());
        viewHolder.quote_adapter_year.setText(ShortListedVehicles.get(position).getYear());
        viewHolder.quote_adapter_regno.setText(ShortListedVehicles.get(position).getRegistrationNo());
        viewHolder.quote_adapter_location.setText(ShortListedVehicles.get(position).getLocation());
        viewHolder.agrimentno_shortlist_tv.setText("| " + ShortListedVehicles.get(position).getAgreementNo());
        viewHolder.communityno_shortlist_tv.setText(ShortListedVehicles.get(position).getCommunityName());
        String startprice = ShortListedVehicles.get(position).getStartPrice();
        // Drop trailing zeros after the decimal point, and the point itself if nothing remains
        if (startprice.indexOf(".") >= 0) {
            // Example: "125000.50" becomes "125000.5", and "125000.00" becomes "125000." and then
            // "125000". The dot check stops a whole number like "125000" from being cut down to
            // "125".
            startprice = startprice.replaceAll("0*$", "").replaceAll("\\.$", "");
        }
        Log.d("test", startprice);
        viewHolder.startprice_shortlist_tv.setText(" | Rs" + startprice);

        String endtime = ShortListedVehicles.get(position).getEndDateAndTime();
        // The same trimming applies to the end time; for example "12:30:45.0" becomes "12:30:45."
        // and then "12:30:45".
        if (endtime.indexOf(".") >= 0) {
            endtime = endtime.replaceAll("0*$", "").replaceAll("\\.$", "");
        }
        Log.d("testendtime", endtime);
        viewHolder.endtime_shortlist_tv.setText(activity.getResources().getString(R.string.str_end_time) + endtime);

        int totquotes = 0;
        Log.e("hello000", "" + etenderquotes.size());
        // If several entries share the community number, the last one sets totquotes; parseInt
        // throws if that count is not plain digits.
        for (int x = 0; x < etenderquotes.size(); x++) {
            if (etenderquotes.get(x).getCommunityNo().equalsIgnoreCase(ShortListedVehicles.get(position).getCommunityNo())) {
                totquotes = Integer.parseInt(etenderquotes.get(x).getNumberofquotes());
                Log.e("totquotes", "" + totquotes);
            }
        }
        int myquotes = 0;
        int quotesleft = totquotes - myquotes;

        // These texts come straight from dynamicdata at this position, so a shorter dynamicdata
        // list throws here.
        viewHolder.myquotesleft_shortlist_tv.setText(dynamicdata.get(position).getMyQuotesLeft());

        viewHolder.searchqe_quotelist_tv.setText(dynamicdata.get(position).getButtontext());
        viewHolder.lastest_quoted_shortlist_tv.setText(dynamicdata.get(position).getLastQuoteAnmount());

        // A null or "0" total both show as "0", so the text never stays empty.
        if (dynamicdata.get(position).getTotalQuotes() != null && !dynamicdata.get(position).getTotalQuotes().equalsIgnoreCase("0")) {
            viewHolder.totalquotesreceived_shortlist_tv.setText(dynamicdata.get(position).getTotalQuotes());
        } else {
            viewHolder.totalquotesreceived_shortlist_tv.setText("0");
        }

        viewHolder.latestquote_shortlisted_tv.setText(dynamicdata.get(position).getLastQuoteText());
        // Runs after the status colouring, so a row with no last quote always ends yellow with the
        // status icon hidden. Other rows get the layout's icon visibility and text colours back.
        viewHolder.winstatusicon_qe_iv.setVisibility(viewHolder.statusIconVisibility);
        viewHolder.latestquote_shortlisted_tv.setTextColor(viewHolder.quoteTextColors);
        viewHolder.lastest_quoted_shortlist_tv.setTextColor(viewHolder.quoteAmountColors);
        // A null last quote replaces the amount with an "X" marker and the text with the
        // not-participated string, and draws both in black.
        if (dynamicdata.get(position).getLastQuoteText() == null) {
            viewHolder.lastest_quoted_shortlist_tv.setText("     X    ");
            viewHolder.latestquote_shortlisted_tv.setText(activity.getResources().getString(R.string.txt_not_participated));
            viewHolder.lastest_quoted_shortlist_tv.setTextColor(Color.parseColor("#000000"));
            viewHolder.latestquote_shortlisted_tv.setTextColor(Color.parseColor("#000000"));
            viewHolder.winlos_shortlist_ll.setBackgroundColor(Color.parseColor("#FFFF00"));
            viewHolder.winstatusicon_qe_iv.setVisibility(View.GONE);
        }
        // The star only reflects the stored watch status of matching entries, filled when it is
        // set and outlined when not; it never changes that status, and the last match wins.
        viewHolder.star_shortlist_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int k = 0; k < watchlistdetails.size(); k++) {
                    if (watchlistdetails.get(k).getAuctionListId().equalsIgnoreCase(ShortListedVehicles.get(position).getAuctionListId())) {
                        if (watchlistdetails.get(k).getInWatchStatus()) {
                            viewHolder.star_shortlist_iv.setImageResource(R.drawable.ic_star_black_24dp);
                        } else {
                            viewHolder.star_shortlist_iv.setImageResource(R.drawable.ic_star_border_black_24dp);
                        }
                    }
                }
            }
        });

        viewHolder.search_viewreport_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener is set again on every bind, so it captures this row's position and not that
        // of the view's previous row.
        viewHolder.searchqe_quotelist_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice rests on the displayed button text (set from getButtontext), trimmed
                // and compared with case ignored: "Req. Permission" shows a toast, "No Quotes"
                // does nothing, and anything else opens the submit screen.
                if (viewHolder.searchqe_quotelist_tv.getText().toString().trim().equalsIgnoreCase("Req. Permission")) {
                    Toast.makeText(activity, "Calling Customer Care " + position, Toast.LENGTH_LONG).show();
                } else {
                    if (!viewHolder.searchqe_quotelist_tv.getText().toString().trim().equalsIgnoreCase("No Quotes")) {
                        Intent intent = new Intent(activity, QuoteEventSubmitQuote.class);
                        submitQuotePojoObject submitQuotePojoObject = new submitQuotePojoObject();
                        submitQuotePojoObject.setImagepath(ShortListedVehicles.get(position).getImagepath());
                        submitQuotePojoObject.setYear(ShortListedVehicles.get(position).getYear());
                        submitQuotePojoObject.setMakeAndModel(ShortListedVehicles.get(position).getMakeAndModel());
                        submitQuotePojoObject.setRegistrationNo(ShortListedVehicles.get(position).getRegistrationNo());
                        submitQuotePojoObject.setLocation(ShortListedVehicles.get(position).getLocation());
                        submitQuotePojoObject.setCommunityName(ShortListedVehicles.get(position).getCommunityName());
                        submitQuotePojoObject.setCommunityNo(ShortListedVehicles.get(position).getCommunityNo());
                        submitQuotePojoObject.setLastquoted(dynamicdata.get(position).getLastQuoteAnmount());

                        submitQuotePojoObject.setMyQuotesLeft(dynamicdata.get(position).getMyQuotesLeft());
                        submitQuotePojoObject.setAgreementNo(ShortListedVehicles.get(position).getAgreementNo());
                        submitQuotePojoObject.setApprovedPrise(ShortListedVehicles.get(position).getApprovedPrise());
                        submitQuotePojoObject.setStartPrice(ShortListedVehicles.get(position).getStartPrice());
                        // The global count is taken from the text on screen, so it carries the "0"
                        // substituted above when the total was null or "0".
                        submitQuotePojoObject.setGlobalQuotes(viewHolder.totalquotesreceived_shortlist_tv.getText().toString().trim());
                        submitQuotePojoObject.setAuctionListId(ShortListedVehicles.get(position).getAuctionListId());
                        intent.putExtra("submitQuotePojoObject", submitQuotePojoObject);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView image = viewHolder.vehimage_shortlist_iv;
        // A new loader is created for every bind; the image path is passed through
        // Helper.replaceStringURL before loading.
        ImageLoader imageLoader = new ImageLoader(activity.getApplicationContext());
        imageLoader.DisplayImage(Helper.replaceStringURL(ShortListedVehicles.get(position).getImagepath()), image);
        convertView.setTag(viewHolder);

        return convertView;
    }

    /**
     * Returns null when the view has no background, or when its drawable offers no constant state;
     * restoring that null clears the background.
     */
    private static Drawable.ConstantState backgroundState(View view) {
        Drawable background = view.getBackground();
        return background == null ? null : background.getConstantState();
    }

    private static void restoreBackground(View view, Drawable.ConstantState state) {
        // A fresh drawable is created from the saved state each time, so colours set on one row's
        // drawable never leak into the saved default.
        view.setBackgroundDrawable(state == null ? null : state.newDrawable());
    }

    /**
     * Collects the text view ids to restyle and hands them to setFontStyle along with the row
     * view.
     */
    private void updateFontUI(Context context, ViewHolder holder, View convertView) {
        ArrayList<Integer> fontarraylist = new ArrayList<>();
        fontarraylist.add(R.id.title_shortlist_tv);
        fontarraylist.add(R.id.communityno_shortlist_tv);
        fontarraylist.add(R.id.search_approvedprice_tv);
        fontarraylist.add(R.id.startprice_shortlist_tv);
        fontarraylist.add(R.id.totalquotesreceived_shortlist_tv);
        fontarraylist.add(R.id.myquotesleft_shortlist_tv);
        fontarraylist.add(R.id.agrimentno_shortlist_tv);
        fontarraylist.add(R.id.endtime_shortlist_tv);
        fontarraylist.add(R.id.lastest_quoted_shortlist_tv);
        fontarraylist.add(R.id.search_viewreport_tv);
        fontarraylist.add(R.id.search_submitquote_tv);
        fontarraylist.add(R.id.submitquote_agreement_tv);
        fontarraylist.add(R.id.submitquote_approved_tv);
        setFontStyle(fontarraylist, context, holder, convertView);
    }

    private void setFontStyle(ArrayList<Integer> fontArray, Context context, ViewHolder holder, View convertView) {
        for (int i = 0; i < fontArray.size(); i++) {
            // The typeface is loaded from assets again on every pass. Each listed id must exist in
            // convertView, because the result of findViewById is used without a check.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "arialbi.ttf");
            TextView textView = convertView.findViewById(fontArray.get(i));
            textView.setTypeface(tf);
        }
    }

    /**
     * Holds the row's views along with the defaults captured at inflation; the last three field
     * lines are what each bind uses to reset a recycled row.
     */
    public static class ViewHolder {
        public LinearLayout winlos_shortlist_ll;
        public ImageView star_shortlist_iv;
        public TextView title_shortlist_tv;
        public TextView communityno_shortlist_tv;
        public ImageView vehimage_shortlist_iv;
        public ImageView winstatusicon_qe_iv;
        public TextView approvdprise_qe_tv;

        public TextView quote_adapter_year;
        public TextView quote_adapter_regno;
        public TextView quote_adapter_location;
        public TextView latestquote_shortlisted_tv;
        public TextView startprice_shortlist_tv;
        public TextView totalquotesreceived_shortlist_tv;
        public TextView myquotesleft_shortlist_tv;
        public TextView agrimentno_shortlist_tv;
        public TextView endtime_shortlist_tv;
        public TextView lastest_quoted_shortlist_tv;
        public TextView text1;
        public TextView losin_wining_shortlisted_tv;
        public TextView yearval_shortlist_tv;
        public TextView regno_shortlist_tv;
        public TextView location_shortlist_tv;
        public TextView textWide;
        public TextView search_viewreport_tv, searchqe_quotelist_tv, submitquote_agreement_tv, submitquote_approved_tv;
        public Drawable.ConstantState rowBackground, statusIconBackground;
        public int statusIconVisibility;
        public ColorStateList quoteTextColors, quoteAmountColors;
    }

}
