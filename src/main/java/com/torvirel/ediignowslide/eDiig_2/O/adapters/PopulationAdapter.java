/*
 * Shows a list of population amounts in which one row at a time is highlighted, and reports the
 * tapped amount through CallBackEMDAmount.setEMDAmount. The selected position is kept in
 * row_index, and every bind recolours its row from that value.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.eDiig_2.O.Helper.CallBackEMDAmount;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PopulationAdapter extends RecyclerView.Adapter<PopulationAdapter.MyHolder> {

    Context context;
    LayoutInflater layoutInflater;
    CallBackEMDAmount callBackEMDAmount;
    ArrayList<HashMap<String, String>> listPopulations;
    /**
     * Position of the highlighted row, where -1 means no row has been selected yet.
     */
    int row_index = -1 ;

    public PopulationAdapter(Context mContext, CallBackEMDAmount callBackEMDAmount, ArrayList<HashMap<String, String>> listPopulations) {

        this.context = mContext;
        this.callBackEMDAmount = callBackEMDAmount;
        this.listPopulations = listPopulations;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_population_amount, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.txSelectedAmt.setText(""+listPopulations.get(position).get("population_amount"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all rows, so the previously highlighted one turns
                // black again. The amount string is passed to the callback as stored, without
                // parsing.
                row_index=position;
                notifyDataSetChanged();
                callBackEMDAmount.setEMDAmount(listPopulations.get(position).get("population_amount"));

                Log.e("SelectedAmount", "="+listPopulations.get(position).get("population_amount") );
            }
        });

        // Both branches set a colour because recycled row views keep whichever colour they had
        // last.
        if (row_index==position){
            holder.txSelectedAmt.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        else
        {
            holder.txSelectedAmt.setTextColor(Color.parseColor("#000000"));
        }


    }

    @Override
    public int getItemCount() {
        return listPopulations.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txSelectedAmt;

        public MyHolder(View itemView) {
            super(itemView);
            txSelectedAmt = itemView.findViewById(R.id.tv_selected_amount);

        }
    }
}
