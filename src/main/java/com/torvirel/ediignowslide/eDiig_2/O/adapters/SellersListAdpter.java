package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.SaleCalendarFragment;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SellersListAdpter extends RecyclerView.Adapter<SellersListAdpter.MyViewHolder> {
    Context context;
    ArrayList<SellerPojo_Home> sellerPojo_homes;
    ArrayList <SellerPojo_Home> displayedList;
    Dialog dialog;
    /**
     * Compared case-insensitively against "seller" to choose which JSON fields the tapped item
     * fills.
     */
    String filtertype;

    LayoutInflater layoutInflater;

    public SellersListAdpter(Context context, ArrayList<SellerPojo_Home> sellerPojo_homes, Dialog dialog, String filtertype) {
        this.context = context;
        this.sellerPojo_homes = sellerPojo_homes;
        layoutInflater = LayoutInflater.from(context);
        this.dialog = dialog;
        this.filtertype=filtertype;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.seller_record,null);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtSellerName.setText(sellerPojo_homes.get(position).getSeller());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always targets tab 1 and passes selected_tab 0. A new fragment instance is
                // created on every tap.
                showSelectedFragmentScreen(1, new SaleCalendarFragment(),0,position);

                Log.e("Seller ID","=="+ sellerPojo_homes.get(position).getSellerid());

            }
        });

    }

    @Override
    public int getItemCount() {
        return sellerPojo_homes.size();
    }


    /**
     * The new list replaces the reference without copying, and notifyDataSetChanged redraws every
     * row because no item-level change is reported.
     */
    public void updateList(ArrayList<SellerPojo_Home> newList){
        this.sellerPojo_homes = newList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtSellerName;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtSellerName = itemView.findViewById(R.id.txt_seller_name);
        }
    }

    /**
     * Steps run in this order: build the filter, select the tab, replace the fragment, then
     * dismiss the dialog.
     */
    private void showSelectedFragmentScreen(int tabLayoutPosition, Fragment fragment, int selectedTab,int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both branches put the same six keys, with unused ones as empty strings, so the
            // fragment always sees the same shape.
            if (filtertype.equalsIgnoreCase("seller"))
            {
                jsonObject.put("auctionType", "");
                jsonObject.put("sellerId", ""+sellerPojo_homes.get(position).getSellerid());
                jsonObject.put("sellerName",""+sellerPojo_homes.get(position).getSeller());
                jsonObject.put("communityName", "");
                jsonObject.put("regNoModelAndAgreementNo", "");
                jsonObject.put("locationCity", "");}
                else
                {
                    jsonObject.put("auctionType", "");
                    jsonObject.put("sellerId", "");
                    jsonObject.put("sellerName","");
                    jsonObject.put("communityName", "");
                    jsonObject.put("regNoModelAndAgreementNo", "");
                    // In this branch the item's getSellerid value is sent as the city. Seller ID
                    // and name stay empty.
                    jsonObject.put("locationCity", ""+sellerPojo_homes.get(position).getSellerid());
                }
        } catch (JSONException e) {
            // On failure only the stack trace is printed, and the partly built object is still
            // sent.
            e.printStackTrace();
        }
        // The tab is selected and scrolled into view before the fragment swap, so the tab strip
        // matches the screen shown.
        TabLayout.Tab tab = ((BaseActivity) context).tabLayout.getTabAt(tabLayoutPosition);
        tab.select();
        ((BaseActivity) context).tabLayout.setScrollPosition(tabLayoutPosition, 0, true);
        FragmentTransaction ft = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        Bundle bundle=new Bundle();
        bundle.putString("selected_tab",""+selectedTab);
        // The JSON travels as its toString text, and the fragment must parse it back from
        // "filter_data_seller".
        bundle.putString("filter_data_seller",""+jsonObject);
        fragment.setArguments(bundle);
        // replace removes whatever fragment is in frameLayout. No back-stack entry is added, so
        // Back does not return to it through this transaction.
        ft.replace(R.id.frameLayout, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
        // dialog is null when the list is not shown in a dialog, so dismissal is skipped then.
        if (dialog!=null){
            dialog.dismiss();
        }

    }

}
