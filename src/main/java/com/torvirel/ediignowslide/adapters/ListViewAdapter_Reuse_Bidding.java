/*
 * Renders a read-only list of bids. Each row shows registration and model, agreement number, bid
 * date, seller, the quote, and a won or lost badge, all taken from a ReusableListPojo_Bidding.
 * getView inflates a new row on every call instead of reusing the view passed in, so no state from
 * an earlier row carries over. getItem and getItemId return fixed values, so the list itself is
 * the only way to reach a row's data.
 */
package com.torvirel.ediignowslide.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.ReusableListPojo_Bidding;

import java.util.ArrayList;
import java.util.List;

/*Shows a list of bids with their quotes and win status */
public class ListViewAdapter_Reuse_Bidding extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    Activity activity;
    List<ReusableListPojo_Bidding> arl_listdata_regular_bid = new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy; the empty default list is replaced here.
     */
    public ListViewAdapter_Reuse_Bidding(Activity activity,Context context, List<ReusableListPojo_Bidding> arl_listdata_regular_bid) {
        this.context = context;
        this.activity = activity;
        this.arl_listdata_regular_bid = arl_listdata_regular_bid;

    }

    @Override
    public int getCount() {
        return arl_listdata_regular_bid.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; callers must index the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The passed-in view is ignored and a fresh row is inflated each time, so every field
        // starts from the layout's defaults.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.mybidding_adapter, viewGroup, false);

        TextView field_yourquote_txt = (TextView) view.findViewById(R.id.current_current_tv);
        // Hidden by default; shown below only when the item's getYourQuote is not NA.
        field_yourquote_txt.setVisibility(View.GONE);
        TextView field_seller_txt = (TextView) view.findViewById(R.id.mybid_seller_tv);
        TextView field_makemodel_txt = (TextView) view.findViewById(R.id.mybid_makemodel_tv);
        TextView field_agreemntno_txt = (TextView) view.findViewById(R.id.mybid_agreeno_tv);
        TextView field_bidid_txt = (TextView) view.findViewById(R.id.mybid_quotedate_tv);
        ImageView field_message_img = (ImageView) view.findViewById(R.id.mybid_message_iv);
        LinearLayout field_status_ln = (LinearLayout) view.findViewById(R.id.mybid_status_ll);
        TextView field_status_txt = (TextView) view.findViewById(R.id.mybid_statustext_tv);
        ImageView field_thumbImg = (ImageView) view.findViewById(R.id.mybid_thumb_iv);
        TextView field_currentQuote = (TextView) view.findViewById(R.id.mybid_current_tv);
        field_makemodel_txt.setText(arl_listdata_regular_bid.get(position).getRegistrationNo() + " | " + arl_listdata_regular_bid.get(position).getMakeAndModel());

        field_agreemntno_txt.setText(":" + arl_listdata_regular_bid.get(position).getAgreementNo());
        field_bidid_txt.setText(":" + arl_listdata_regular_bid.get(position).getBidDateAndTime());
        field_seller_txt.setText(arl_listdata_regular_bid.get(position).getSeller());

        // The amount is run through Helper.replaceDecimalAndAdComa and placed after the currency
        // symbol string.
        field_currentQuote.setText("Your Quote :" + view.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(arl_listdata_regular_bid.get(position).getCurrentQuote()));

        // equals is case-sensitive, so only the exact text NA keeps the line hidden; a null
        // getYourQuote would throw here.
        if (!arl_listdata_regular_bid.get(position).getYourQuote().equals("NA")){
            field_yourquote_txt.setVisibility(View.VISIBLE);
            field_yourquote_txt.setText(activity.getResources().getString(R.string.str_current_quote)+" : "+view.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(arl_listdata_regular_bid.get(position).getYourQuote()));

        }


        // Lose and Win are matched ignoring case; any other status leaves the badge as the layout
        // defines it.
        if (arl_listdata_regular_bid.get(position).getWinStatus().equalsIgnoreCase("Lose")) {
            field_status_txt.setText("Lost");
            field_status_ln.setBackgroundResource(R.drawable.rounded_edge_rectangle_red);
            field_thumbImg.setImageResource(R.drawable.ic_thumb_down);
        } else if (arl_listdata_regular_bid.get(position).getWinStatus().equalsIgnoreCase("Win")) {
            field_status_txt.setText("Won");
            field_status_ln.setBackgroundResource(R.drawable.rounded_edge_rectangle_green);
            field_thumbImg.setImageResource(R.drawable.ic_thumb_up);
        }

        return view;
    }
}
