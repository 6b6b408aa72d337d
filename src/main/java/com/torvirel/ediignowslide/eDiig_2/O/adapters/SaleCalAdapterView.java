package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.eDiig_2.O.activities.SaleListActivity;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleCalAdapterView extends RecyclerView.Adapter<SaleCalAdapterView.ViewHolder>{
    LayoutInflater inflater;
    Context context;
    /**
     * Each map describes one calendar entry. The list is kept by reference, so its size drives
     * getItemCount.
     */
    ArrayList<HashMap<String, String>> listSalCal;


    public SaleCalAdapterView(Context context, ArrayList<HashMap<String, String>> listSalCal){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listSalCal = listSalCal;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_salcal_view,null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // HashMap.get returns null for a missing key, and string concatenation shows it as "null".
        // For example, a missing category renders as "Auction - null".
        holder.title_community.setText(listSalCal.get(position).get("auctionType") +" - "+ listSalCal.get(position).get("category"));
        holder.location_auction.setText("Location : "+ listSalCal.get(position).get("location"));
        holder.sale_date.setText("Date : "+ listSalCal.get(position).get("auctionDateTime"));
        holder.client_name.setText(listSalCal.get(position).get("sellerName"));
        // A new listener is set on each bind and captures this bind's position to pick the entry.
        holder.btnSaleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSaleList = new Intent(context,SaleListActivity.class);
                // The "" + prefix turns a missing calendarId into the text "null" rather than a
                // null extra. The receiving activity must read the key spelled "calender_id".
                intentSaleList.putExtra("calender_id",""+listSalCal.get(position).get("calendarId"));
                context.startActivity(intentSaleList);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listSalCal.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title_community,location_auction,sale_date,client_name;
        /**
         * A TextView is used as the tappable sale-list button.
         */
        TextView btnSaleList;

        public ViewHolder(View itemView) {
            super(itemView);
            btnSaleList = (TextView) itemView.findViewById(R.id.btn_sale_list);
            title_community = (TextView) itemView.findViewById(R.id.title_community);
            location_auction = (TextView)itemView. findViewById(R.id.location_auction);
            sale_date = (TextView) itemView.findViewById(R.id.sale_date);
            client_name = (TextView) itemView.findViewById(R.id.client_name);

        }
    }
}
