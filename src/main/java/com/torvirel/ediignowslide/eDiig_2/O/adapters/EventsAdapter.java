/*
 * Shows live sale events as RecyclerView rows, each filled from one string map in the caller's
 * list: variant, end time, seller, city, vehicle count and regular or quote event type. Tapping a
 * row's bidding text logs the values it reads, converts the event type to a "1"/"0" code and
 * starts LiveVehicleList with the community number, that code and the agreement value as extras.
 * The adapter never changes the list.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.MyHolder> {
    /**
     * One map per event, keyed by the names read below; the field holds the caller's list object
     * itself, so caller changes show after a notify call.
     */
    ArrayList<HashMap<String, String>> listLiveEvents;
    Context mContext;
    /**
     * Shared by every row's listener; each tap overwrites it with that row's code before starting
     * the activity.
     */
    String eventType;
    public EventsAdapter(Context mContext, ArrayList<HashMap<String, String>> listLiveEvents) {
        this.mContext = mContext;
        this.listLiveEvents = listLiveEvents;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed without attaching so the row's root layout_ attributes are resolved
        // against the RecyclerView.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.row_sal_liveevents,parent,false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Final copy of position so the anonymous click listener can use it; the listener keeps
        // the bind-time position.
        final int i = position;
        holder.txtVarient.setText(listLiveEvents.get(i).get("variant"));
        holder.txtTimeend.setText(listLiveEvents.get(i).get("strEndDateAndTime"));
        holder.txtClient.setText(listLiveEvents.get(i).get("sellerName"));
        holder. txtCity.setText(listLiveEvents.get(i).get("locationCity"));
        // Example: vehicleCount "5" shows "(5)"; an absent key shows "(null)" through string
        // concatenation.
        holder.txt_vehicleCount.setText("("+listLiveEvents.get(i).get("vehicleCount")+")");

        // Case-insensitive "true" selects Regular Event; any other value selects Quote; a missing
        // key throws NullPointerException.
        if (listLiveEvents.get(i).get("eventType").equalsIgnoreCase("true")){
            holder.txtEventType.setText("Regular Event");
        }else holder.txtEventType.setText("Quote Event");

        holder.txt_goto_biding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("111111111","calllleddd");
                if (listLiveEvents!= null && listLiveEvents.size()>0) {
                    // A non-numeric or missing communityNo throws NumberFormatException, so
                    // nothing is logged after this point and no activity starts.
                    int communityNo = Integer.parseInt(listLiveEvents.get(i).get("communityNo"));

                    String vechRegModelAgreeNo = listLiveEvents.get(i).get("vechRegModelAgreeNo");
                    // Maps "true" to "1" and anything else to "0", the code LiveVehicleList
                    // receives.
                    if (listLiveEvents.get(i).get("eventType").equalsIgnoreCase("true")) {
                        eventType = "1";
                    } else eventType = "0";

                    Log.e("communityNo","="+communityNo);
                    Log.e("eventType","="+eventType);
                    Log.e("vechRegModelAgreeNo","="+vechRegModelAgreeNo);

                    Intent intent = new Intent(mContext, LiveVehicleList.class);

                    intent.putExtra("communityNo", communityNo);
                    intent.putExtra("eventType", eventType);
                    // The "" prefix sends the text "null" when the key is absent, never a null
                    // extra.
                    intent.putExtra("vechRegModelAgreeNo", "" + vechRegModelAgreeNo);

                    // mContext must be able to start activities; a non-Activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws.
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was given a null list.
        return listLiveEvents.size();
    }

    /**
     * Caches the row's TextViews at inflate time so binding needs no lookups.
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
