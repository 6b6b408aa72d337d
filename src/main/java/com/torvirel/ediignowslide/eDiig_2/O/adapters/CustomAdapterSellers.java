/*
 * Supplies seller names to a list widget through BaseAdapter, one row per SellerPojo_Home element
 * showing its getSeller() text. The row count comes from the list size. getItem always returns
 * null and getItemId always returns 0.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;

import java.util.ArrayList;

public class CustomAdapterSellers extends BaseAdapter {

    LayoutInflater flater;
    ArrayList<SellerPojo_Home> listSellers;
    Activity context;

    public CustomAdapterSellers(Activity context,ArrayList<SellerPojo_Home> listSellers){
        this.flater = context.getLayoutInflater();
        this.context=context;
        this.listSellers=listSellers;
    }
    @Override
    public int getCount() {
        return listSellers.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call; the view passed in for reuse is not used.
        View rowView= flater.inflate(R.layout.row_sellers, null,true);

        TextView txtTitle = (TextView)rowView.findViewById(R.id.txt_sellernmae);
        txtTitle.setText(listSellers.get(position).getSeller());

        return rowView;
    }
}
