/*
 * Shows a list of vehicle rows in a RecyclerView, each row pairing an image with a number. Each
 * list element is a map read by two keys: "drawable_id" gives the image resource id and "count"
 * the number printed beside it. Rows come from one layout and are filled by position, so the list
 * size alone sets how many rows appear.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterSelectedVehicles extends RecyclerView.Adapter<AdapterSelectedVehicles.MyViewHolder> {
    Context context;
    LayoutInflater inflater;
   /**
    * Each map must hold a valid drawable resource id under "drawable_id"; the value is unboxed
    * straight into setImageResource.
    */
   ArrayList<HashMap<String,Integer>> mapArrayList;

    public AdapterSelectedVehicles(Context context,
                                   ArrayList<HashMap<String,Integer>> mapArrayList) {
        this.context=context;
        this.mapArrayList=mapArrayList;
        inflater=LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout params are not resolved against
        // the RecyclerView.
        View view = inflater.inflate(R.layout.row_selected_vehicles, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.imgVehiucle.setImageResource(mapArrayList.get(position).get("drawable_id"));
        // String.valueOf receives an Integer here, so a missing "count" shows the text "null"
        // instead of throwing.
        holder.txtVehicleCount.setText(""+String.valueOf(mapArrayList.get(position).get("count")));

    }

    @Override
    public int getItemCount() {
        return mapArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgVehiucle;
        TextView txtVehicleCount;
        public MyViewHolder(View itemView) {
            super(itemView);
            imgVehiucle = (ImageView) itemView.findViewById(R.id.img_selected_vehicle);
            txtVehicleCount = (TextView) itemView.findViewById(R.id.txtVehicleCount);

        }
    }
}
