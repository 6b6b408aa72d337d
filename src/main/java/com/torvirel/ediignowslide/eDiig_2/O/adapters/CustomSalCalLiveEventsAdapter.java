/*
 * Shows live sale events as RecyclerView rows, each row filled from one string map in the caller's
 * list: variant, end time, seller, city, vehicle count and whether it is a regular or quote event.
 * The adapter only reads the list. Tapping a row's bidding text turns that row's map into intent
 * extras and starts LiveVehicleList for that event.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.ediignow.LiveVehicleList;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomSalCalLiveEventsAdapter extends RecyclerView.Adapter<CustomSalCalLiveEventsAdapter.MyHolder> {
    /**
     * Each map is one event keyed by the names read in onBindViewHolder; the field holds the
     * caller's list object itself, so caller changes appear after a notify call.
     */
    ArrayList<HashMap<String, String>> listLiveEvents;
    Context mContext;
    /**
     * Holds the "1"/"0" code of the most recently tapped row; all click listeners share it and
     * each tap overwrites it.
     */
    String eventType;
    public CustomSalCalLiveEventsAdapter(Context mContext, ArrayList<HashMap<String, String>> listLiveEvents) {
        this.mContext = mContext;
        this.listLiveEvents = listLiveEvents;
    }

    @NonNull
    @Override
    public CustomSalCalLiveEventsAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed without attaching so the row's root layout_ attributes are resolved
        // against the RecyclerView.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.row_sal_liveevents,parent,false);
        CustomSalCalLiveEventsAdapter.MyHolder holder = new CustomSalCalLiveEventsAdapter.MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomSalCalLiveEventsAdapter.MyHolder holder, int position) {
        // Copies position into a final local so the anonymous listener can read it; the listener
        // keeps the position seen at bind time.
        final int i = position;
        holder.txtVarient.setText(listLiveEvents.get(i).get("variant"));
        holder.txtTimeend.setText(listLiveEvents.get(i).get("strEndDateAndTime"));
        holder.txtClient.setText(listLiveEvents.get(i).get("sellerName"));
        holder. txtCity.setText(listLiveEvents.get(i).get("locationCity"));
        // Wraps the count in parentheses, e.g. "12" shows "(12)"; a missing key shows "(null)"
        // because string concatenation turns null into "null".
        holder.txt_vehicleCount.setText("("+listLiveEvents.get(i).get("vehicleCount")+")");

        // "true" in any letter case means Regular, anything else means Quote; a missing eventType
        // key throws NullPointerException here.
        if (listLiveEvents.get(i).get("eventType").equalsIgnoreCase("true")){
            holder.txtEventType.setText("Regular Event");
        }else holder.txtEventType.setText("Quote Event");

        holder.txt_goto_biding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (listLiveEvents!= null && listLiveEvents.size()>0) {
                    // communityNo must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException and no activity starts.
                    int communityNo = Integer.parseInt(listLiveEvents.get(i).get("communityNo"));

                    String vechRegModelAgreeNo = listLiveEvents.get(i).get("vechRegModelAgreeNo");
                    if (listLiveEvents.get(i).get("eventType").equalsIgnoreCase("true")) {
                        eventType = "1";
                    } else eventType = "0";

                    Intent intent = new Intent(mContext, LiveVehicleList.class);

                    intent.putExtra("communityNo", communityNo);
                    intent.putExtra("eventType", eventType);
                    // Prefixing "" turns a missing value into the text "null" instead of a null
                    // extra.
                    intent.putExtra("vechRegModelAgreeNo", "" + vechRegModelAgreeNo);

                    // Needs a context that can start activities; a non-Activity context without
                    // FLAG_ACTIVITY_NEW_TASK would throw.
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must not be null, or the RecyclerView's first count query throws.
        return listLiveEvents.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind only sets text.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txtVarient, txtEventType, txt_vehicleCount, txtTimeend, txtClient, txtCity, txt_goto_biding;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            txtVarient = (TextView)itemView.findViewById(R.id.tv_varient);
            txtTimeend = (TextView)itemView.findViewById(R.id.tv_endtime);
            txtClient = (TextView)itemView.findViewById(R.id.tv_client);
            txtEventType = (TextView)itemView.findViewById(R.id.tv_event);
            txtCity = (TextView)itemView.findViewById(R.id.tv_city);
            txt_vehicleCount =(TextView)itemView.findViewById(R.id.tv_vehicle_count);
            txt_goto_biding =(TextView)itemView.findViewById(R.id.txt_goto_biding);

        }
    }
}
