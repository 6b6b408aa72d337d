/*
 * Lists contact rows, each showing a location and a primary mobile number, with a button that
 * places a phone call to that number. Each element is a string map read by the keys "location" and
 * "primaryMobileNo". CustomSalCalListAdapter builds these maps from its contact-us response and
 * shows this list inside a dialog. The call goes out through ACTION_CALL and only when the
 * CALL_PHONE permission is already granted.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {

    Context context;
    /**
     * Only the "location" and "primaryMobileNo" keys of each map are read by this adapter.
     */
    ArrayList<HashMap<String,String>> listContacts;
    LayoutInflater inflater;

    public ContactsAdapter(Context context, ArrayList<HashMap<String,String>> listContacts) {
        this.context=context;
        this.listContacts=listContacts;

        inflater=LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_contacts, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The location value fills the name field, so each row is labelled by its location.
        holder.tvPersonName.setText(listContacts.get(position).get("location"));
        holder.tvContactNumber.setText(listContacts.get(position).get("primaryMobileNo"));

        // The listener captures the position it was bound with, so a click dials the number of
        // that row.
        holder.imgContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("number",""+listContacts.get(position).get("primaryMobileNo"));
                // The "tel:" prefix makes a dial URI; for example, the number 12345 becomes
                // tel:12345.
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+listContacts.get(position).get("primaryMobileNo")));
                // Without the permission the click ends here: no request is made and no message is
                // shown.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    return;
                }
                context.startActivity(intent);
            }
        });	}

    @Override
    public int getItemCount() {
        return listContacts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvPersonName,tvContactNumber;
        Button imgContacts;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvPersonName = (TextView) itemView.findViewById(R.id.txtname);
            tvContactNumber = (TextView) itemView.findViewById(R.id.contactNumber);
            imgContacts = (Button) itemView.findViewById(R.id.imContacts);
        }

    }
}
