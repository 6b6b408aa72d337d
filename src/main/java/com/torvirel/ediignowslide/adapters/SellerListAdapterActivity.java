/*
 * Shows seller names with checkboxes for an AdapterView, using sellerlistactivity_item and its
 * _activity view ids, and lets a search string narrow the rows. The constructor copies the
 * caller's list into arraylist. filter then empties and refills the caller's own list, stateList,
 * from that copy, and stateList is what getCount, getItem and getView read. Row views are reused
 * via a ViewHolder stored as the view's tag. The checkbox state is read from isSelected but never
 * written back.
 */
package com.torvirel.ediignowslide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.SellerPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SellerListAdapterActivity extends BaseAdapter {

    // Declare Variables
    Context mContext;
    LayoutInflater inflater;
    private List<SellerPojo> stateList = null;
    /**
     * This is the unfiltered snapshot; only the constructor fills it.
     */
    private ArrayList<SellerPojo> arraylist;

    public SellerListAdapterActivity(Context context, List<SellerPojo> stateLis) {
        mContext = context;
        stateList = stateLis;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<SellerPojo>();
        this.arraylist.addAll(stateList);
    }

    public class ViewHolder {
        TextView sellerName;
        CheckBox checkBox1;
    }

    @Override
    public int getCount() {
        return stateList.size();
    }

    @Override
    public SellerPojo getItem(int position) {
        return stateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids follow the filtered order rather than the
        // seller.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final SellerListAdapterActivity.ViewHolder holder;
        // A null view means no recycled row exists, so the layout is inflated and its two views
        // are cached in a new holder.
        if (view == null) {
            holder = new SellerListAdapterActivity.ViewHolder();
            view = inflater.inflate(R.layout.sellerlistactivity_item, null);
            // Locate the views in sellerlistactivity_item.xml
            holder.sellerName = (TextView) view.findViewById(R.id.sellerName_activity);
            holder.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1_activity);
            view.setTag(holder);
        } else {
            holder = (SellerListAdapterActivity.ViewHolder) view.getTag();
        }

        // Set the results into the views
        holder.sellerName.setText(stateList.get(position).getSeller());
        // This must be set on every bind, because a reused row still carries the tick of whatever
        // seller it showed before.
        holder.checkBox1.setChecked(stateList.get(position).isSelected());
        // Item clicks are consumed without further action
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        return view;
    }

    // Filters the list by seller name
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        stateList.clear();
        // With no query, all sellers return in their original order. A query such as "RAJ" is
        // lowered first, so it matches "Raj Traders".
        if (charText.length() == 0) {
            stateList.addAll(arraylist);
        } else {
            for (SellerPojo sp : arraylist) {
                if (sp.getSeller().toLowerCase(Locale.getDefault()).contains(charText)) {
                    stateList.add(sp);
                }
            }
        }
        // The view holds no copy of the rows, so it only sees the rebuilt list after this call.
        notifyDataSetChanged();
    }

}
