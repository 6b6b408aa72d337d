/*
 * RecyclerView adapter that shows renewal plans, one row per map in listRenewls, each with a radio
 * button labelled by its period in years and text for the total, plan amount, discount, GST and
 * expiry date. Rows act as a single-choice group: every bound radio button is collected in
 * rgbList, a click checks only the one at the clicked adapter position, and the chosen total
 * amount and period go to the RenewalCallback. Binding also marks the first row as chosen and
 * reports its total, so the host has a value before any click.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.eDiig_2.O.Helper.RenewalCallback;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RenewalBuyerAdapterRewamp extends RecyclerView.Adapter<RenewalBuyerAdapterRewamp.MyViewHolder> {
    LayoutInflater layoutInflater;
    FragmentActivity activity;
    RenewalCallback renewalCallback;
    /**
     * Each map must supply totalamount, periodId, planamount, discount, gstamount, gstpercentage
     * and strExpiryDate; a missing key makes the concatenated texts read null.
     */
    ArrayList<HashMap<String,String>> listRenewls;
    /**
     * Radio buttons in bind order; index j is treated as adapter position j when a click updates
     * the checks.
     */
    ArrayList<RadioButton> rgbList;
    /**
     * Starts at the "1" that binding reports for row 0, and is overwritten with the clicked row's
     * periodId.
     */
    String periodOfYear="1";

    public RenewalBuyerAdapterRewamp(RenewalCallback renewalCallback, FragmentActivity activity, ArrayList<HashMap<String, String>> listRenewls) {
        this.activity = activity;
        this.listRenewls = listRenewls;
        layoutInflater=LayoutInflater.from(activity);
        rgbList=new ArrayList<>();
        this.renewalCallback=renewalCallback;
     }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.row_renewal_buyer,null);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String rupee=activity.getResources().getString(R.string.rupee);
        holder.amount.setText(rupee+" "+listRenewls.get(position).get("totalamount"));
        holder.rgbRenewal.setText(listRenewls.get(position).get("periodId")+" Year");
        holder.planAmount.setText(rupee+" "+listRenewls.get(position).get("planamount"));
        holder.txtDiscount.setText(rupee+" "+listRenewls.get(position).get("discount"));
        // With gstamount 180 and gstpercentage 18% the row reads the rupee string, then 180 (18%).
        holder.txtGST.setText(rupee+" "+listRenewls.get(position).get("gstamount")+" ("+listRenewls.get(position).get("gstpercentage")+")");
        holder.txt_valid_date.setText(listRenewls.get(position).get("strExpiryDate"));
        // Every bind appends this holder's button, re-checks the first collected button and
        // reports row 0's total with period "1", so the first plan stays the default until a
        // click.
        rgbList.add(holder.rgbRenewal);
        rgbList.get(0).setChecked(true);
        renewalCallback.renewalCallback(listRenewls.get(0).get("totalamount"),"1");
        holder.rgbRenewal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; it picks the reported total, while
                // periodOfYear below comes from the position captured at bind.
                int selectedPos=holder.getAdapterPosition();
                for(int j=0;j<rgbList.size();j++){
                    if(holder.getAdapterPosition()==j){
                        rgbList.get(j).setChecked(true);
                    }else{
                        rgbList.get(j).setChecked(false);
                    }
                }
                periodOfYear=listRenewls.get(position).get("periodId");
                renewalCallback.renewalCallback(listRenewls.get(selectedPos).get("totalamount"),periodOfYear);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listRenewls.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        RadioButton rgbRenewal;
        TextView amount,planAmount,txtDiscount,txtGST,txt_valid_date;
        public MyViewHolder(View itemView) {
            super(itemView);
            rgbRenewal=itemView.findViewById(R.id.rgbRenewal);
            amount=itemView.findViewById(R.id.txtAmount);
            planAmount=itemView.findViewById(R.id.txt_plan_amount);
            txtDiscount=itemView.findViewById(R.id.txt_discount_amount);
            txtGST=itemView.findViewById(R.id.txt_gst_amount);
            txt_valid_date=itemView.findViewById(R.id.txt_valid_date);
        }
    }
}
