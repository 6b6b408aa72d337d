/*
 * Shows a list of payment records in a RecyclerView, one row per map in the supplied list. Each
 * row reads fixed string keys from its map and colors the amount green for credits and red for
 * everything else. The list is held by reference, so changes the caller makes to it appear after a
 * standard adapter notify call. A private helper builds a popup that lists key/value pairs parsed
 * from two JSON array strings in a record.
 */
package com.torvirel.ediignowslide.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AdapterPaymentDetayls extends RecyclerView.Adapter<AdapterPaymentDetayls.ItemRowHolder> {

    /**
     * Each entry maps keys such as "typeOfFee", "amount" and "creditOrDebit" to display strings.
     * It may be null, in which case no rows are shown.
     */
    private ArrayList<HashMap<String, String>> listPaymentDetails;

    /**
     * Used for color resources and to build the popup dialog and its views.
     */
    private Context mContext;

    public AdapterPaymentDetayls(Context context, ArrayList<HashMap<String, String>> listPaymentDetails) {
        this.listPaymentDetails = listPaymentDetails;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_payment_details,null);
        ItemRowHolder myholder = new ItemRowHolder(v);
        return myholder;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int position) {

        // Prefixing "" turns each value into text, so a missing key shows the word "null" instead
        // of failing.
        holder.typeOfFee.setText(""+listPaymentDetails.get(position).get("typeOfFee"));
        holder.txtTransactionDateVal.setText(""+listPaymentDetails.get(position).get("transactionDateAndTime"));
        holder.amount.setText(""+listPaymentDetails.get(position).get("amount"));
        holder.creditOrDebit.setText(""+listPaymentDetails.get(position).get("creditOrDebit"));
        // Holder binds modeofPayment to the txtTransactionIDval view, so the payment mode appears
        // there.
        holder.modeofPayment.setText(""+listPaymentDetails.get(position).get("modeOfPayment"));
          //show amount based on credit and debit in different color
        if (listPaymentDetails.get(position).get("creditOrDebit").equalsIgnoreCase("CREDIT")){
            // The match ignores case, so "credit" also counts as a credit. Any other value,
            // including "DEBIT" or an unexpected word, takes the red "Debited" branch. Each branch
            // replaces the raw creditOrDebit text set above with a fixed label.
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.creditOrDebit.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.creditOrDebit.setText("Credited");
        }else {
            // Both views are recolored in each branch because a recycled holder keeps the color
            // from the row it last showed.
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.creditOrDebit.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.creditOrDebit.setText("Debited");
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (null != listPaymentDetails ? listPaymentDetails.size() : 0);
    }

    /**
     * Looks up the row's text views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView typeOfFee, modeofPayment, txtTransactionDateVal, amount, creditOrDebit, details,txtTransactionIDval;
        public ItemRowHolder(View view) {
            super(view);
            this.typeOfFee = (TextView) view.findViewById(R.id.txtTypeofFees);
            this.txtTransactionDateVal = (TextView)view.findViewById(R.id.txtTransactionDateVal);
            this.amount = (TextView)view.findViewById(R.id.txtAmount);
            this.creditOrDebit = (TextView)view.findViewById(R.id.txtAmounttype);
            this.modeofPayment=(TextView)view.findViewById(R.id.txtTransactionIDval);
        }

    }

    /**
     * Builds a dialog and adds one horizontal row for each index of the "keyColumn" JSON array,
     * paired with the same index of "valueColumn". For example, keys ["Fee","Mode"] and values
     * ["500","UPI"] give rows "Fee" / ": 500" and "Mode" / ": UPI".
     */
    private void showDetailsAlert(int position) {

        final Dialog dialog=new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater=LayoutInflater.from(mContext);
        View v=layoutInflater.inflate(R.layout.details_alert,null);
        dialog.setContentView(v);

        ImageView img_close_alert=(ImageView)v.findViewById(R.id.img_close_alert);
        LinearLayout lin_dertails=(LinearLayout)v.findViewById(R.id.lin_dertails);

        String keyColumn=listPaymentDetails.get(position).get("keyColumn");
        String valueColumn=listPaymentDetails.get(position).get("valueColumn");

        try {
            // If either string is not a JSON array, the exception is printed and the dialog still
            // opens empty. If valueColumn is shorter, get(i) throws JSONException, and the rows
            // built so far stay in place.
            JSONArray jsonArray=new JSONArray(keyColumn);
            JSONArray jsonArray2=new JSONArray(valueColumn);
            for (int i=0;i<jsonArray.length();i++){
                LinearLayout linearLayout=new LinearLayout(mContext);

                TextView keyname=new TextView(mContext);
                TextView valuename=new TextView(mContext);
                keyname.setTextSize(14);
                keyname.setTextColor(mContext.getResources().getColor(com.payu.payuui.R.color.black));
                valuename.setTextColor(mContext.getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                valuename.setTextSize(14);

                // With zero width, weights 3 and 5 split each row 3:5 between key and value.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f);
                params1.setMargins(0, 15, 0, 0);
                params2.setMargins(0,15,0,0);
                keyname.setLayoutParams(params1);
                valuename.setLayoutParams(params2);
                keyname.setText(""+jsonArray.get(i));
                valuename.setText(": "+jsonArray2.get(i));
                linearLayout.addView(keyname);
                linearLayout.addView(valuename);
                lin_dertails.addView(linearLayout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A 1080 by 2400 pixel screen gives a 972 by 960 pixel dialog; the int casts drop any
        // fraction.
        double width = mContext.getResources().getDisplayMetrics().widthPixels * 0.90;
        double height = mContext.getResources().getDisplayMetrics().heightPixels * 0.40;

        dialog.getWindow().setLayout((int) width, (int) height);
        dialog.show();

        img_close_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
}
