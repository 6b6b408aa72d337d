/*
 * Binds each map in listUpcoming into a row showing the auction category, date and time, seller
 * and location, with every row sized to a width from Helper.getHomeScreenSizes. Tapping a row
 * selects tab 1 on the host's TabLayout and replaces the frameLayout container with a new
 * SaleCalendarFragment that carries that row's auctionCalenderId. The context is cast to Activity
 * when rows are created and to BaseActivity when rows are tapped, so it must be both.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.SaleCalendarFragment;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UpcomingAuctionEvents extends RecyclerView.Adapter<UpcomingAuctionEvents.MyHolderContinueBidding> {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<HashMap<String,String>> listUpcoming;

    public UpcomingAuctionEvents(Context context, ArrayList<HashMap<String,String>> listUpcoming) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listUpcoming = listUpcoming;
    }

    @NonNull
    @Override
    public MyHolderContinueBidding onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor's context must be an Activity here, or this cast throws
        // ClassCastException.
        int size = Helper.getHomeScreenSizes((Activity) context);
        // Inflating with a null parent drops the root's XML layout attributes, so the width is
        // applied to lin_1 below.
        View v = layoutInflater.inflate(R.layout.row_upcoming_events,null);
        LinearLayout llLayout = v.findViewById(R.id.lin_1);
        // lin_1 gets a fixed width of size pixels and wraps its content vertically.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size,ViewGroup.LayoutParams.WRAP_CONTENT);
        llLayout.setLayoutParams(lp);
        return new MyHolderContinueBidding(v);
    }

    @Override
    public int getItemCount() {
        return listUpcoming.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderContinueBidding holder, int position) {

        holder.tvVarient.setText(listUpcoming.get(position).get("auctionCategory"));
        // Date and time are joined with a colon; a missing key shows up as the text "null" through
        // string concatenation.
        holder.tvStartDate.setText(listUpcoming.get(position).get("auctionStringDate") + ":" + listUpcoming.get(position).get("auctionTime"));
        holder.tvSellerName.setText(listUpcoming.get(position).get("auctionSellername"));
        holder.tvLocation.setText(listUpcoming.get(position).get("displayLocation"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sale calendar on tab 1 with selected tab 1; position is the value
                // captured when this row was bound.
                showSelectedFragmentScreen(1,new SaleCalendarFragment(),1,position,listUpcoming.get(position).get("auctionCalenderId"));
            }
        });
    }


    /**
     * Looks up the four TextViews once per inflated row so that binding does not call findViewById
     * again.
     */
    class MyHolderContinueBidding extends RecyclerView.ViewHolder
    {
        TextView tvVarient;
        TextView tvStartDate;
        TextView tvSellerName;
        TextView tvLocation;
        public MyHolderContinueBidding(@NonNull View itemView) {
            super(itemView);
            tvVarient = itemView.findViewById(R.id.vehicle_model);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvSellerName = itemView.findViewById(R.id.tv_client);
            tvLocation = itemView.findViewById(R.id.tv_location);

        }
    }


    // Selects the given tab and swaps the given fragment into the main frame.
    private void showSelectedFragmentScreen(int pos, Fragment fragment, int selectedTab,int position,String acutionCalenderId) {
        // The context is cast to BaseActivity to reach its public tabLayout field.
        TabLayout tabLayout = ((BaseActivity) context).tabLayout;
        // getTabAt returns null when pos is past the last tab, so pos 1 needs at least two tabs.
        tabLayout.getTabAt(pos).select();
        tabLayout.setScrollPosition(pos, 0f, true);
        FragmentTransaction ft = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();

        Bundle args = new Bundle();
        // The tab number is stored as a string, so 1 becomes "1".
        args.putString("selected_tab",""+selectedTab);
        args.putString("auctionCalenderId",acutionCalenderId);
        fragment.setArguments(args);

        // This removes whatever fragment is in frameLayout; with no addToBackStack call, Back does
        // not bring it back.
        ft.replace(R.id.frameLayout, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
}
