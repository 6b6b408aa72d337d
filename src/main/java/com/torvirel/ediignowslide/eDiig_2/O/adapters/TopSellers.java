package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

public class TopSellers extends RecyclerView.Adapter<TopSellers.MyHolderContinueBidding> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Each map must hold sellerName, vehicleCount and sellerId. The list is kept by reference.
     */
    ArrayList<HashMap<String, String>> listTopSellers;

    public TopSellers(Context context,ArrayList<HashMap<String, String>> listTopSellers) {
        this.context = context;

        this.layoutInflater = LayoutInflater.from(context);
        this.listTopSellers=listTopSellers;
    }

    @Override
    public MyHolderContinueBidding onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, if the helper returns 1080, each card is 540 pixels wide.
        int sizeInPx = Helper.getHomeScreenSizes((Activity) context) / 2;
        View view = layoutInflater.inflate(R.layout.row_top_sellers, null);

        RelativeLayout rel_topssellers= (RelativeLayout) view.findViewById(R.id.rel_topssellers);
        // The width is fixed and the height wraps its content. It is set once at creation, so
        // recycled holders keep the same width.
        rel_topssellers.setLayoutParams(new FrameLayout.LayoutParams(sizeInPx, FrameLayout.LayoutParams.WRAP_CONTENT));

        MyHolderContinueBidding myHolderContinueBidding = new MyHolderContinueBidding(view);
        return myHolderContinueBidding;
    }

    @Override
    public int getItemCount() {
        return listTopSellers.size();
    }

    @Override
    public void onBindViewHolder(MyHolderContinueBidding holder, final int position) {
        holder.tvSellerName.setText(listTopSellers.get(position).get("sellerName"));
        // For example, "12" renders as "12 Vehicles live". A missing key shows as "null Vehicles
        // live".
        holder.tvVehicleCount.setText(listTopSellers.get(position).get("vehicleCount")+" Vehicles live");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always targets tab 1 with selected_tab 0, and builds a new fragment on every
                // tap.
                showSelectedFragmentScreen(1, new SaleCalendarFragment(),0,position);


            }
        });

    }
    private void showSelectedFragmentScreen(int tabLayoutPosition, Fragment fragment, int selectedTab,int position) {

        // Always a seller filter: only sellerId and sellerName carry values, and the other four
        // keys are empty strings.
        JSONObject jsonObject = new JSONObject();

        try {
                jsonObject.put("auctionType", "");
                // The "" + prefix turns a missing sellerId into the text "null" rather than
                // omitting the key.
                jsonObject.put("sellerId", ""+listTopSellers.get(position).get("sellerId"));
                jsonObject.put("sellerName",""+listTopSellers.get(position).get("sellerName"));
                jsonObject.put("communityName", "");
                jsonObject.put("regNoModelAndAgreementNo", "");
                jsonObject.put("locationCity", "");
        } catch (JSONException e) {
            // On failure only the stack trace is printed, and the partly built object is still
            // sent.
            e.printStackTrace();
        }




        // Selecting and scrolling the tab before swapping the fragment keeps the tab strip in step
        // with the screen.
        TabLayout.Tab tab = ((BaseActivity) context).tabLayout.getTabAt(tabLayoutPosition);
        tab.select();
        ((BaseActivity) context).tabLayout.setScrollPosition(tabLayoutPosition, 0, true);
        FragmentTransaction ft = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        Bundle bundle=new Bundle();
        bundle.putString("selected_tab",""+selectedTab);
        // The fragment reads the filter back from the string under "filter_data_seller".
        bundle.putString("filter_data_seller",""+jsonObject);
        fragment.setArguments(bundle);
        // replace removes the current fragment in frameLayout, and no back-stack entry is added
        // here.
        ft.replace(R.id.frameLayout, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }

    class MyHolderContinueBidding extends RecyclerView.ViewHolder {

        TextView tvSellerName,tvVehicleCount;
        public MyHolderContinueBidding(View itemView) {
            super(itemView);
            tvSellerName= (TextView) itemView.findViewById(R.id.tv_seller_name);
            tvVehicleCount= (TextView) itemView.findViewById(R.id.live_vehivle_count);

        }
    }
}
