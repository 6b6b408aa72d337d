/*
 * Shows each string map in the list as one line of styled text. Each map must hold the keys
 * "message", "payKey" and "paymentType". When payKey equals "Yes" (case ignored), the paymentType
 * text is added after the message as an underlined, bold, accent-coloured link. Tapping such a
 * line dismisses the given dialog, logs a "PayOnline" analytics event and opens
 * PayOnlineRevampScreen. Its payment_status extra is "topup" when the type is "Top-up" and
 * "renewal" for any other type.
 */
package com.torvirel.ediignowslide.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.eDiig_2.O.activities.PayOnlineRevampScreen;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.HashMap;
import java.util.List;

public class RequestPermisionRejectionAdapter extends RecyclerView.Adapter<RequestPermisionRejectionAdapter.MyViewHolder> {

    Context context;
    /**
     * May be null; requestPayment dismisses it only when one was passed in.
     */
    Dialog dialog;
    /**
     * Kept by reference, not copied, so both binding and clicks read the caller's current maps.
     */
    List<HashMap<String, String>> arl_reqper;


    public RequestPermisionRejectionAdapter(Context context, List<HashMap<String, String>> arl_reqper, Dialog dialog) {
        this.context = context;
        this.arl_reqper = arl_reqper;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_request_permision_rejection, null);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SpannableStringBuilder spnStrMsg = new SpannableStringBuilder();
        // The empty-string concatenation turns a missing message into the literal text "null"
        // instead of throwing.
        SpannableString spn_message = new SpannableString("" + arl_reqper.get(position).get("message"));
        spn_message.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spn_message.length(), 0);
        spnStrMsg.append(spn_message);
        // Each map needs a payKey entry, because the comparison is called on it directly; "yes"
        // and "YES" also add the link.
        if (arl_reqper.get(position).get("payKey").equalsIgnoreCase("Yes")) {
            // The type text follows the message with no separator, so any spacing has to come from
            // the message itself.
            SpannableString spn_message2 = new SpannableString(arl_reqper.get(position).get("paymentType").toString());
            spn_message2.setSpan(new UnderlineSpan(), 0, spn_message2.length(), 0);
            spn_message2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spn_message2.length(), 0);
            spn_message2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), 0, spn_message2.length(), 0);

            spnStrMsg.append(spn_message2);
        }
        // SPANNABLE keeps the colour, underline and bold spans that were built above.
        holder.tv_requestedCall.setText(spnStrMsg, TextView.BufferType.SPANNABLE);

    }

    @Override
    public int getItemCount() {
        return arl_reqper.size();
    }

    /**
     * Only the message text gets the click listener, so a tap anywhere else on the row does
     * nothing.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_requestedCall;
        Button btn_requstedCall;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_requestedCall = itemView.findViewById(R.id.txt_request_permision_num);
            btn_requstedCall = itemView.findViewById(R.id.btn_request_permision_call);
            tv_requestedCall.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_request_permision_num:
                    // The position is read when the tap happens, so a holder that was reused for
                    // another row acts on the map it shows now; rows without payKey "Yes" ignore
                    // the tap.
                    if (arl_reqper.get(getAdapterPosition()).get("payKey").equalsIgnoreCase("Yes"))
                        requestPayment(arl_reqper.get(getAdapterPosition()).get("paymentType"));
                    break;
            }
        }
    }

    /**
     * The dialog is dismissed before the branch, so it closes for either payment type before the
     * next screen starts.
     */
    private void requestPayment(String paymentType) {
        if (dialog != null)
            dialog.dismiss();
        // An exact "Top-up" match, with case ignored, chooses top-up; any other value, including
        // an empty string, falls through to renewal.
        if (paymentType.equalsIgnoreCase("Top-up")) {
            Log.e("paymentType", "=" + paymentType);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("pay_online", "Went for Pay Online");
            bundle.putString("payment_status", "topup");
            mFirebaseAnalytics.logEvent("PayOnline", bundle);
            // Collection is switched on only after the event has been logged.
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            final Intent i = new Intent(context, PayOnlineRevampScreen.class);
            i.putExtra("payment_status", "topup");
            context.startActivity(i);
        } else {
            Log.e("paymentType2", "=" + paymentType);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("pay_online", "Went for Pay Online");
            bundle.putString("payment_status", "renewal");
            mFirebaseAnalytics.logEvent("PayOnline", bundle);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            final Intent i = new Intent(context, PayOnlineRevampScreen.class);
            i.putExtra("payment_status", "renewal");
            context.startActivity(i);
        }
    }
}
