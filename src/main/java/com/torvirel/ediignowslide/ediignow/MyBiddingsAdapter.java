/*
 * Renders the bid rows of a list it shares with MyBidding. The adapter keeps the caller's list
 * object and reads it on every count and bind, so rows the activity appends show once it notifies
 * the adapter. onCreateViewHolder inflates mybidding_adapter into a MyBiddingHolder that looks up
 * its views once. onBindViewHolder then fills those views from the row at that position, including
 * a status badge taken from the win status.
 */
package com.torvirel.ediignowslide.ediignow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.models.ReusableListPojo_Bidding;

import java.util.List;

/**
 * Class to load list for My Biddings
 */
public class MyBiddingsAdapter extends RecyclerView.Adapter<MyBiddingsAdapter.MyBiddingHolder> {

    Context context;
    /**
     * The list passed in is kept as is, not copied, so getItemCount follows its size as it
     * changes.
     */
    List<ReusableListPojo_Bidding> myBiddingList;
    LayoutInflater layoutInflater;

    public MyBiddingsAdapter(Context context, List<ReusableListPojo_Bidding> myBiddingList) {//class constructor
        this.context = context;
        this.myBiddingList = myBiddingList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyBiddingHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = layoutInflater.inflate(R.layout.mybidding_adapter, null);
        MyBiddingHolder holder = new MyBiddingHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyBiddingHolder holder, int position) {
        // The title line joins the registration number and make/model with " | ". The agreement
        // number and date get a leading colon, and the seller is shown as is.
        holder.mybid_makemodel_tv.setText(myBiddingList.get(position).getRegistrationNo() + " | " + myBiddingList.get(position).getMakeAndModel());
        holder.mybid_agreeno_tv.setText(":" + myBiddingList.get(position).getAgreementNo());
        holder.mybid_quotedate_tv.setText(":" + myBiddingList.get(position).getBidDateAndTime());
        holder.mybid_seller_tv.setText(myBiddingList.get(position).getSeller());
        // Fills the "Your Quote" line from getCurrentQuote(), putting the rs string in front of
        // the amount returned by Helper.replaceDecimalAndAdComa.
        holder.mybid_current_tv.setText("Your Quote :" + context.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(myBiddingList.get(position).getCurrentQuote()));
        // The second quote line is shown only when getYourQuote() is not "NA"; the holder starts
        // it hidden. A null value would throw here.
        if (!myBiddingList.get(position).getYourQuote().equals("NA")) {
            holder.current_current_tv.setVisibility(View.VISIBLE);
            holder.current_current_tv.setText(context.getResources().getString(R.string.str_current_quote) + " : " + context.getResources().getString(R.string.rs) + Helper.replaceDecimalAndAdComa(myBiddingList.get(position).getYourQuote()));
        }
        // Only "Lose" and "Win" (any case) set the status. Any other value clears the status
        // text, background and icon. A null win status would throw here.
        if (myBiddingList.get(position).getWinStatus().equalsIgnoreCase("Lose")) {
            holder.mybid_statustext_tv.setText("Lost");
            holder.mybid_status_ll.setBackgroundResource(R.drawable.rounded_edge_rectangle_red);
            holder.mybid_thumb_iv.setImageResource(R.drawable.ic_thumb_down);
        } else if (myBiddingList.get(position).getWinStatus().equalsIgnoreCase("Win")) {
            holder.mybid_statustext_tv.setText("Won");
            holder.mybid_status_ll.setBackgroundResource(R.drawable.rounded_edge_rectangle_green);
            holder.mybid_thumb_iv.setImageResource(R.drawable.ic_thumb_up);
        } else {
            holder.mybid_statustext_tv.setText("");
            holder.mybid_status_ll.setBackgroundResource(0);
            holder.mybid_thumb_iv.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return myBiddingList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the
     * layout again.
     */
    public class MyBiddingHolder extends RecyclerView.ViewHolder {

        TextView mybid_seller_tv, mybid_makemodel_tv, mybid_agreeno_tv, mybid_quotedate_tv, mybid_statustext_tv, mybid_current_tv, current_current_tv;

        ImageView mybid_message_iv, mybid_thumb_iv;

        LinearLayout mybid_status_ll;

        public MyBiddingHolder(View itemView) {
            super(itemView);
            current_current_tv = (TextView) itemView.findViewById(R.id.current_current_tv);
            // Hidden on creation. onBindViewHolder makes it visible for rows whose quote is not
            // "NA".
            current_current_tv.setVisibility(View.GONE);
            mybid_seller_tv = (TextView) itemView.findViewById(R.id.mybid_seller_tv);
            mybid_makemodel_tv = (TextView) itemView.findViewById(R.id.mybid_makemodel_tv);
            mybid_agreeno_tv = (TextView) itemView.findViewById(R.id.mybid_agreeno_tv);
            mybid_quotedate_tv = (TextView) itemView.findViewById(R.id.mybid_quotedate_tv);
            mybid_message_iv = (ImageView) itemView.findViewById(R.id.mybid_message_iv);
            mybid_status_ll = (LinearLayout) itemView.findViewById(R.id.mybid_status_ll);
            mybid_statustext_tv = (TextView) itemView.findViewById(R.id.mybid_statustext_tv);
            mybid_thumb_iv = (ImageView) itemView.findViewById(R.id.mybid_thumb_iv);
            mybid_current_tv = (TextView) itemView.findViewById(R.id.mybid_current_tv);
        }
    }
}
