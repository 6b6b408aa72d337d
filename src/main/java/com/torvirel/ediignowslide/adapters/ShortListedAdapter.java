/*
 * Fills the rows of a list of shortlisted vehicles from one ShortListedVehiclePOJO. The vehicle
 * details list gives the row count and each row's own fields, while the global buyer details,
 * e-tender quotes, current buyer details and watchlist entries are matched to a row by auction
 * list id or community number. getView reuses rows through a ViewHolder that keeps the layout's
 * default text and drawables, so a recycled row is reset before new values are written. Quotes
 * left is the community's quote count minus the buyer's bid count, and that shown text decides
 * whether the submit button is enabled. Tapping submit copies the row's details, two saved
 * preferences and the quote count into a submitQuotePojoObject and starts QuoteEventSubmitQuote
 * with it.
 */
package com.torvirel.ediignowslide.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.torvirel.ediignowslide.models.ShortListedVehiclePOJO;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShortListedAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Holds the five lists that every row reads. The constructor replaces this empty initial
     * object with the caller's, so the caller must supply every list getView walks, because none
     * of them is checked for null.
     */
    private ShortListedVehiclePOJO shortlist = new ShortListedVehiclePOJO();
    private LayoutInflater inflater = null;
    /**
     * Created once per adapter and shared by all rows. It is given the application context rather
     * than the activity.
     */
    public ImageLoader imageLoader;
    private static final String TAG = "ADAPTER";


    /**
     * The activity is kept for inflating rows, showing toasts, reading string resources and
     * preferences, and starting the submit quote screen.
     */
    public ShortListedAdapter(Activity activity, ShortListedVehiclePOJO shortlist) {

        this.activity = activity;
        this.shortlist = shortlist;
        // Each adapter instance keeps its own inflater, set by its constructor.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }


    @Override
    public int getCount() {
        // Only the vehicle details list is positional. The other lists are searched by id for each
        // row, so their sizes and order do not affect the row count.
        return shortlist.getVehicledetailspojo().size();
    }

    @Override
    public Object getItem(int i) {
        return shortlist.getVehicledetailspojo().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0. Rows are addressed by position everywhere else in the
        // adapter.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // A view is inflated and its children looked up only when no recycled view is offered.
        // Otherwise the holder stored in the view's tag is reused.
        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.quote_adapter, null);

            viewHolder = new ViewHolder();
            viewHolder.winlos_shortlist_ll = (LinearLayout) convertView.findViewById(R.id.winlos_shortlist_ll);
            viewHolder.winstatusicon_qe_iv = (ImageView) convertView.findViewById(R.id.quote_adapter_thumbs);
            viewHolder.vehimage_shortlist_iv = (ImageView) convertView.findViewById(R.id.vehimage_shortlist_iv);
            viewHolder.star_shortlist_iv = (ImageView) convertView.findViewById(R.id.star_shortlist_iv);
            viewHolder.title_shortlist_tv = (TextView) convertView.findViewById(R.id.title_shortlist_tv);
            viewHolder.yearval_shortlist_tv = (TextView) convertView.findViewById(R.id.yearval_shortlist_tv);
            viewHolder.communityno_shortlist_tv = (TextView) convertView.findViewById(R.id.communityno_shortlist_tv);
            viewHolder.approvdprise_qe_tv = (TextView) convertView.findViewById(R.id.approvdprise_qe_tv);
            viewHolder.startprice_shortlist_tv = (TextView) convertView.findViewById(R.id.startprice_shortlist_tv);
            viewHolder.totalquotesreceived_shortlist_tv = (TextView) convertView.findViewById(R.id.totalquotesreceived_shortlist_tv);
            viewHolder.myquotesleft_shortlist_tv = (TextView) convertView.findViewById(R.id.myquotesleft_shortlist_tv);
            viewHolder.agrimentno_shortlist_tv = (TextView) convertView.findViewById(R.id.agrimentno_shortlist_tv);
            viewHolder.endtime_shortlist_tv = (TextView) convertView.findViewById(R.id.endtime_shortlist_tv);
            viewHolder.lastest_quoted_shortlist_tv = (TextView) convertView.findViewById(R.id.lastest_quoted_shortlist_tv);

            viewHolder.search_viewreport_tv = (TextView) convertView.findViewById(R.id.search_viewreport_tv);
            viewHolder.search_submitquote_tv = (TextView) convertView.findViewById(R.id.search_submitquote_tv);

            viewHolder.submitquote_agreement_tv = (TextView) convertView.findViewById(R.id.submitquote_agreement_tv);
            viewHolder.submitquote_approved_tv = (TextView) convertView.findViewById(R.id.submitquote_approved_tv);

            convertView.setTag(viewHolder);
            // These defaults are read right after inflation, before any data is written, so they
            // hold the layout's own text and drawables. Later calls restore them on recycled rows
            // that an earlier position had changed.
            viewHolder.defaultTotalQuotesText = viewHolder.totalquotesreceived_shortlist_tv.getText();
            viewHolder.defaultStatusBackground = viewHolder.winlos_shortlist_ll.getBackground();
            viewHolder.defaultStatusIcon = viewHolder.winstatusicon_qe_iv.getDrawable();
            viewHolder.defaultSubmitBackground = viewHolder.search_submitquote_tv.getBackground();

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        Log.e("Helo-", "-------------------------------------------------");
        for (int i = 0; i < shortlist.getVehicledetailspojo().size(); i++)

        {
            Log.e("Helo2-", shortlist.getVehicledetailspojo().get(i).getLocation());
            viewHolder.title_shortlist_tv.setText(shortlist.getVehicledetailspojo().get(position).getMakeAndModel());
            viewHolder.approvdprise_qe_tv.setText("Approved | " + shortlist.getVehicledetailspojo().get(position).getApprovedPrise());
            viewHolder.yearval_shortlist_tv.setText(shortlist.getVehicledetailspojo().get(position).getYear() + " | " +
                    shortlist.getVehicledetailspojo().get(position).getRegistrationNo() + " | " +
                    shortlist.getVehicledetailspojo().get(position).getLocation());
            viewHolder.agrimentno_shortlist_tv.setText("| " + shortlist.getVehicledetailspojo().get(position).getAgreementNo());
            viewHolder.communityno_shortlist_tv.setText(shortlist.getVehicledetailspojo().get(position).getCommunityName());

            String startpriceval = (shortlist.getVehicledetailspojo().get(position).getStartPrice());
            // Trimming runs only when the value contains a dot. For example, "1500.00" becomes
            // "1500." and then "1500", and "1500.50" becomes "1500.5". Without the dot check,
            // "1500" would lose its zeros and become "15".
            if (startpriceval.indexOf(".") >= 0) {
                startpriceval = startpriceval.replaceAll("0*$", "");//removing trailing zero
                startpriceval = startpriceval.replaceAll("\\.$", ""); // removing the trailing .
            }
            Log.d("test", startpriceval);
            viewHolder.startprice_shortlist_tv.setText("Start | Rs" + startpriceval);

            String endtimeval = (shortlist.getVehicledetailspojo().get(position).getEndDateAndTime());


            // The same trimming applies to the end time. For example, "10:30:00.0" loses the last
            // zero and then the dot, giving "10:30:00", which is shown after the str_end_time
            // string.
            if (endtimeval.indexOf(".") >= 0) {
                endtimeval = endtimeval.replaceAll("0*$", "");//removing trailing zero
                endtimeval = endtimeval.replaceAll("\\.$", ""); // removing the trailing .
            }
            Log.d("testendtime", endtimeval);

            viewHolder.endtime_shortlist_tv.setText(activity.getResources().getString(R.string.str_end_time) + endtimeval);

        }

        viewHolder.totalquotesreceived_shortlist_tv.setText(viewHolder.defaultTotalQuotesText);
        // Ids are compared ignoring case. If several global entries share the row's auction id,
        // the last one in the list sets the label.
        for (int j = 0; j < shortlist.getGlobalbuyerdetails().size(); j++) {

            // The total quotes label is set only when an auction id matches; otherwise it shows
            // the layout's default text.
            if (shortlist.getGlobalbuyerdetails().get(j).getAuctionListId().equalsIgnoreCase(shortlist.getVehicledetailspojo().get
                    (position).getAuctionListId())) {
                viewHolder.totalquotesreceived_shortlist_tv.setText(":" + shortlist.getGlobalbuyerdetails().get(j).getGlobalBidCount());

            }

        }

        // Both counts start at zero, so a row with no matching community or buyer entry shows ":0"
        // quotes left and gets a disabled submit button.
        int totquotes = 0;
        int userbidcount = 0;

        Log.e("hello000", "" + shortlist.getEtenderquotes().size());

        for (int i = 0; i < shortlist.getEtenderquotes().size(); i++) {
            Log.e("hello000", "" + shortlist.getEtenderquotes().get(i).getCommunityNo());
            Log.e("hello000", "" + shortlist.getVehicledetailspojo().get(position).getCommunityNo());
            Log.e("hello000", "=====================================" + i);


            // The quote count comes from the last e-tender entry whose community number matches
            // the row's. Integer.parseInt throws NumberFormatException if that value is not a
            // plain integer.
            if (shortlist.getEtenderquotes().get(i).getCommunityNo().equalsIgnoreCase(shortlist.getVehicledetailspojo().get(position).getCommunityNo())) {

                totquotes = Integer.parseInt(shortlist.getEtenderquotes().get(i).getNumberofquotes());

                Log.e("totquotes", "" + totquotes);


            }

        }
        // The latest quote, bid count and status are matched by auction list id, and the last
        // matching entry wins; with no match (regular events) the colour and icon return to the
        // layout's defaults and the latest quote keeps the row's text.
        viewHolder.winlos_shortlist_ll.setBackgroundDrawable(viewHolder.defaultStatusBackground);
        viewHolder.winstatusicon_qe_iv.setImageDrawable(viewHolder.defaultStatusIcon);
        for (int j = 0; j < shortlist.getCurrentBuyerDetails().size(); j++) {
            if (shortlist.getCurrentBuyerDetails().get(j).getAuctionListId().equalsIgnoreCase(shortlist.getVehicledetailspojo().get(position).getAuctionListId())) {
                String latestquotedval = (shortlist.getCurrentBuyerDetails().get(j).getCurrentBuyerBidAmount());

                // Going through double and BigDecimal turns any numeric form into plain digits
                // before trimming. For example, "1.5E5" becomes 150000.0, then "150000.0", and the
                // trim leaves "150000". A non-numeric amount makes Double.parseDouble throw.
                latestquotedval = BigDecimal.valueOf(Double.parseDouble(latestquotedval)).toPlainString();

                if (latestquotedval.indexOf(".") >= 0) {
                    latestquotedval = latestquotedval.replaceAll("0*$", "");//removing trailing zero
                    latestquotedval = latestquotedval.replaceAll("\\.$", ""); // removing the trailing .
                }
                Log.d("testlatest", latestquotedval);

                viewHolder.lastest_quoted_shortlist_tv.setText("Rs " + latestquotedval);

                // The buyer's bid count, like the amount, comes from the last matching current
                // buyer entry, and it must parse as an integer.
                userbidcount = Integer.parseInt(shortlist.getCurrentBuyerDetails().get(j).getCurrentBuyerBidCount());

                Log.e("userbidcount", "" + userbidcount);

                // A top status of "0" shows red with a thumbs-down icon and "1" shows green with a
                // thumbs-up icon. "2" only turns the row yellow and keeps the layout's default
                // icon.
                if (shortlist.getCurrentBuyerDetails().get(j).getTopStatus().equalsIgnoreCase("0")) {
                    viewHolder.winlos_shortlist_ll.setBackgroundResource(R.color.red);
                    viewHolder.winstatusicon_qe_iv.setImageResource(R.drawable.ic_thumb_down);

                } else if (shortlist.getCurrentBuyerDetails().get(j).getTopStatus().equalsIgnoreCase("1")) {
                    viewHolder.winlos_shortlist_ll.setBackgroundResource(R.color.green);
                    viewHolder.winstatusicon_qe_iv.setImageResource(R.drawable.ic_thumb_up);
                } else if (shortlist.getCurrentBuyerDetails().get(j).getTopStatus().equalsIgnoreCase("2")) {
                    viewHolder.winlos_shortlist_ll.setBackgroundResource(R.color.yellow);
                }

            }
        }

        // For example, 5 community quotes with 3 bids by this buyer shows ":2". The value is not
        // clamped, so more bids than quotes shows a negative number.
        viewHolder.myquotesleft_shortlist_tv.setText(":" + (totquotes - userbidcount));
        // The community's number of quotes, which the submit quote screen subtracts from.
        final int totalquotesglobal = totquotes;


        // Listeners are set again on every call, so a recycled row's listeners use this call's
        // position and holder rather than those of an earlier row.
        viewHolder.star_shortlist_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only redraws the star from the watch status of the watchlist entry with
                // the same auction id. If several entries match, the last one decides, and with
                // none the icon is left as it is.
                for (int k = 0; k < shortlist.getWatchlistdetails().size(); k++) {
                    if (shortlist.getWatchlistdetails().get(k).getAuctionListId().equalsIgnoreCase
                            (shortlist.getVehicledetailspojo().get(position).getAuctionListId())) {


                        if (shortlist.getWatchlistdetails().get(k).getInWatchStatus()) {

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
            public void onClick(View view) {

            }
        });

        viewHolder.search_submitquote_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision rests on the button's current text, trimmed and compared ignoring
                // case. Only the other branch opens the submit quote screen.
                if (viewHolder.search_submitquote_tv.getText().toString().trim().equalsIgnoreCase("Req. Permission")) {
                    Toast.makeText(activity, "Calling Customer Care " + position, Toast.LENGTH_LONG).show();


                } else {
                    Toast.makeText(activity, "submitquote " + position, Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(activity, QuoteEventSubmitQuote.class);
                    // put data in a pojo object
                    submitQuotePojoObject submitquote = new submitQuotePojoObject();

                    submitquote.setImagepath(shortlist.getVehicledetailspojo().get(position).getImagepath());
                    submitquote.setMakeAndModel(shortlist.getVehicledetailspojo().get(position).getMakeAndModel());
                    submitquote.setRegistrationNo(shortlist.getVehicledetailspojo().get(position).getRegistrationNo());
                    submitquote.setLocation(shortlist.getVehicledetailspojo().get(position).getLocation());
                    submitquote.setCommunityName(shortlist.getVehicledetailspojo().get(position).getCommunityName());
                    submitquote.setCommunityNo(shortlist.getVehicledetailspojo().get(position).getCommunityNo());

                    // Quotes left is the value the row shows. The buyer and global details are
                    // looked up by auction id.
                    submitquote.setMyQuotesLeft(viewHolder.myquotesleft_shortlist_tv.getText().toString().replace(":", "").trim());
                    for (int j = 0; j < shortlist.getCurrentBuyerDetails().size(); j++) {
                        if (shortlist.getCurrentBuyerDetails().get(j).getAuctionListId().equalsIgnoreCase(shortlist.getVehicledetailspojo().get(position).getAuctionListId())) {
                            // The raw bid amount is passed on, not the trimmed text the row shows.
                            // The last matching buyer entry wins.
                            submitquote.setLastquoted(shortlist.getCurrentBuyerDetails().get(j).getCurrentBuyerBidAmount());
                        }
                    }

                    submitquote.setAgreementNo(shortlist.getVehicledetailspojo().get(position).getAgreementNo());
                    submitquote.setApprovedPrise(shortlist.getVehicledetailspojo().get(position).getApprovedPrise());
                    submitquote.setStartPrice(shortlist.getVehicledetailspojo().get(position).getStartPrice());

                    for (int j = 0; j < shortlist.getGlobalbuyerdetails().size(); j++) {
                        if (shortlist.getGlobalbuyerdetails().get(j).getAuctionListId().equalsIgnoreCase(shortlist.getVehicledetailspojo().get(position).getAuctionListId())) {
                            submitquote.setGlobalQuotes(shortlist.getGlobalbuyerdetails().get(j).getGlobalBidCount());
                        }
                    }


                    submitquote.setEndDateAndTime(shortlist.getVehicledetailspojo().get(position).getEndDateAndTime());

                    // Both limits are read from saved preferences under these keys when the tap
                    // happens, not when the row is built.
                    String limitPrice = Helper.getPreferences("limitPrice", activity);
                    submitquote.setAvailablebuyinglimit(limitPrice);
                    String vechicleLimit = Helper.getPreferences("vechicleLimit", activity);
                    submitquote.setAvailablevehiclelimit(vechicleLimit);

                    submitquote.setAuctionListId(shortlist.getVehicledetailspojo().get(position).getAuctionListId());
                    // This is the community's total quotes captured when the row was built, not
                    // the quotes left.
                    submitquote.setTotalquotesglobal(totalquotesglobal);


                    // The receiving screen must read the object back under this same key.
                    intent.putExtra("submitQuotePojoObject", submitquote);
                    activity.startActivity(intent);


                }
            }
        });

        //list item click event
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row anywhere outside its own clickable children only shows a toast
                // with the position.
                Toast.makeText(activity, "list " + position, Toast.LENGTH_LONG).show();
            }
        });


        ImageView image = viewHolder.vehimage_shortlist_iv;
        // The row's image path passes through Helper.replaceStringURL before the shared loader is
        // asked to show it in this row's image view.
        imageLoader.DisplayImage(Helper.replaceStringURL(shortlist.getVehicledetailspojo().get(position).getImagepath()), image);

        Log.d(TAG, "getView: " + viewHolder.myquotesleft_shortlist_tv.getText().toString().replace(":", "").trim());

        // no quotes left: disable the submit button
        if (viewHolder.myquotesleft_shortlist_tv.getText().toString().replace(":", "").trim().equalsIgnoreCase("0")) {

            // The grey background and disabled state are undone in the else branch. That branch
            // restores the saved default background, so a recycled row that was disabled for
            // another position becomes usable again.
            viewHolder.search_submitquote_tv.setBackgroundResource(R.color.grey);
            viewHolder.search_submitquote_tv.setEnabled(false);
        } else {
            viewHolder.search_submitquote_tv.setBackgroundDrawable(viewHolder.defaultSubmitBackground);
            viewHolder.search_submitquote_tv.setEnabled(true);
        }


        return convertView;
    }

    /**
     * Collects thirteen text view ids and passes them to setFontStyle, which gives each of those
     * views the bold italic Arial asset typeface. Each id must resolve to a TextView inside
     * convertView, because the lookup result is cast and used without a check.
     */
    private void updateFontUI(Context activity, ViewHolder viewHolder, View convertView) {

        final ArrayList<Integer> id = new ArrayList<>();
        id.add(R.id.title_shortlist_tv);
        id.add(R.id.communityno_shortlist_tv);
        id.add(R.id.search_approvedprice_tv);
        id.add(R.id.startprice_shortlist_tv);
        id.add(R.id.totalquotesreceived_shortlist_tv);
        id.add(R.id.myquotesleft_shortlist_tv);
        id.add(R.id.agrimentno_shortlist_tv);
        id.add(R.id.endtime_shortlist_tv);
        id.add(R.id.lastest_quoted_shortlist_tv);
        id.add(R.id.search_viewreport_tv);
        id.add(R.id.search_submitquote_tv);
        id.add(R.id.submitquote_agreement_tv);
        id.add(R.id.submitquote_approved_tv);


        setFontStyle(id, activity, viewHolder, convertView);
    }

    private void setFontStyle(ArrayList<Integer> id, Context activity, ViewHolder viewHolder, View convertView) {

        for (int i = 0; i < id.size(); i++) {
            // The typeface is loaded from the app's assets folder by file name. A missing file
            // makes Typeface.createFromAsset fail.
            Typeface type = Typeface.createFromAsset(activity.getAssets(), "arialbi.ttf");
            TextView label = (TextView) convertView.findViewById(id.get(i));
            label.setTypeface(type);
        }

    }

    /**
     * Caches a row's child views, found once at inflation, together with the default values taken
     * from the freshly inflated layout. The holder is stored as the row view's tag.
     */
    public static class ViewHolder {
        public TextView losin_wining_shortlisted_tv;
        public TextView search_submitquote_tv;
        public TextView search_viewreport_tv;
        public ImageView vehimage_shortlist_iv;
        public TextView latestquote_shortlisted_tv;
        public ImageView star_shortlist_iv;
        public LinearLayout winlos_shortlist_ll;
        public TextView title_shortlist_tv;
        public TextView yearval_shortlist_tv;
        public TextView startprice_shortlist_tv;
        public TextView regno_shortlist_tv;
        public TextView myquotesleft_shortlist_tv;
        public TextView endtime_shortlist_tv;
        public TextView agrimentno_shortlist_tv;
        public TextView communityno_shortlist_tv;
        public TextView lastest_quoted_shortlist_tv;
        public TextView totalquotesreceived_shortlist_tv;
        public TextView location_shortlist_tv;
        public TextView submitquote_agreement_tv;
        public TextView approvdprise_qe_tv;
        public TextView text1;
        public TextView submitquote_approved_tv;
        public TextView textWide;
        public ImageView winstatusicon_qe_iv;
        /**
         * The four defaults below let getView reset text, status colour, status icon and submit
         * background before applying a row's own values.
         */
        public CharSequence defaultTotalQuotesText;
        public Drawable defaultStatusBackground;
        public Drawable defaultStatusIcon;
        public Drawable defaultSubmitBackground;

    }

}
