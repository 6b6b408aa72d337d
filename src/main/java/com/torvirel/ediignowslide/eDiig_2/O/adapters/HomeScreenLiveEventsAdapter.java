/*
 * Lists live events on the home screen, with each row showing four values from a string map and
 * opening LiveVehicleList for that event when tapped. The row width is fixed at creation from
 * Helper.getHomeScreenSizes, and the tap builds the intent extras from the same map.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.ediignow.LiveVehicleList;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeScreenLiveEventsAdapter extends RecyclerView.Adapter<HomeScreenLiveEventsAdapter.MyHolder> {

    Context mContext;
    String eventType  = "0";
    ArrayList<HashMap<String, String>> listLiveEvents;
    LayoutInflater layoutInflater;

    public HomeScreenLiveEventsAdapter(Context mContext, ArrayList<HashMap<String, String>> listLiveEvents) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.listLiveEvents = listLiveEvents;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is cast to Activity here, so the adapter must be built with an Activity. The
        // returned width is applied to the row's lin_events layout, with a wrap-content height.
        int w = Helper.getHomeScreenSizes((Activity) mContext);

        View view = layoutInflater.inflate(R.layout.row_home_liveevents,null);
        LinearLayout lnrMain = view.findViewById(R.id.lin_events);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                w,FrameLayout.LayoutParams.WRAP_CONTENT);
        lnrMain.setLayoutParams(params);

        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        // Each row's texts are read from its map under the keys categoryId, strEndDataAndTime,
        // sellerName and locationCity.
        myHolder.txtVarient.setText(listLiveEvents.get(position).get("categoryId"));
        myHolder.txtTimeend.setText(listLiveEvents.get(position).get("strEndDataAndTime"));

        myHolder.txtClient.setText(listLiveEvents.get(position).get("sellerName"));
        myHolder.txtCity.setText(listLiveEvents.get(position).get("locationCity"));
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LiveVehicleList.class);
                // communityNo must parse as an int, or Integer.parseInt throws
                // NumberFormatException. An eventType of "true" in any case is sent as "1", and
                // anything else is sent as "0". The eventType field is shared by all rows and is
                // rewritten on each tap.
                int comunitynum = Integer.parseInt(listLiveEvents.get(position).get("communityNo"));
                if (listLiveEvents.get(position).get("eventType").equalsIgnoreCase("true")) {
                    eventType = "1";
                } else {
                    eventType = "0";
                }
                intent.putExtra("communityNo", comunitynum);
                intent.putExtra("eventType", eventType);
                intent.putExtra("vechRegModelAgreeNo","");
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listLiveEvents.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txtVarient,txtTimeend,txtClient,txtCity;

        public MyHolder(View itemView) {
            super(itemView);

            txtVarient = itemView.findViewById(R.id.tv_varient);
            txtTimeend = itemView.findViewById(R.id.tv_endtime);
            txtClient = itemView.findViewById(R.id.tv_client_name);
            txtCity = itemView.findViewById(R.id.tv_city);
        }
    }
}
