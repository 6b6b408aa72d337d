/*
 * Lists the phone numbers from a permission response, one row each with a call button. Tapping the
 * button closes the dialog that hosts the list and opens the phone dialer with that row's number
 * filled in. ACTION_DIAL does not place the call itself.
 */
package com.torvirel.ediignowslide.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.RequestPermissionPojo;

import java.util.List;

public class RequestPermisionAdapter extends RecyclerView.Adapter<RequestPermisionAdapter.MyViewHolder> {
    List<RequestPermissionPojo> arl_reqper;
    Context context;
    Dialog dialog;

    public RequestPermisionAdapter(Context context, List<RequestPermissionPojo> arl_reqper, Dialog dialog) {
        this.context = context;
        this.arl_reqper = arl_reqper;
        this.dialog = dialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_request_permision, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // The "" + prefix turns a null number into the text null.
        myViewHolder.tv_requestedCall.setText(""+arl_reqper.get(i).getMobile_no());
    }

    @Override
    public int getItemCount() {
        return arl_reqper.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_requestedCall;
        Button btn_requstedCall;

        public MyViewHolder(View view) {
            super(view);
            tv_requestedCall = (TextView) view.findViewById(R.id.txt_request_permision_num);
            btn_requstedCall = (Button) view.findViewById(R.id.btn_request_permision_call);

            btn_requstedCall.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_request_permision_call) {
                // getAdapterPosition is read at click time, so the number matches the row's
                // current place in the list.
                requesrtCall(arl_reqper.get(getAdapterPosition()).getMobile_no());
            }
        }
    }

    /**
     * Builds a tel: URI from the number with Uri.fromParts, which encodes it. The caller's dialog
     * is closed first, and that step is skipped when no dialog was given.
     */
    private void requesrtCall(String mobileNumber) {
        Log.e("mobileNumber", "=" + mobileNumber);
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNumber, null));
        context.startActivity(callIntent);
    }
}
