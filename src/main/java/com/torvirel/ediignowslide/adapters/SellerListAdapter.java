/*
 * Supplies seller rows, each a name and a checkbox, to an AdapterView and narrows them with a name
 * search. stateList is the caller's own list and is what the rows show, while arraylist is a full
 * copy taken at construction. filter clears stateList and refills it from that copy, so the
 * caller's list changes as well. Rows are recycled through a ViewHolder kept in the view's tag.
 * A tick is written back to the item the row shows, so it survives recycling and filtering.
 */
package com.torvirel.ediignowslide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.SellerPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SellerListAdapter extends BaseAdapter {

    // Declare Variables
    Context mContext;
    LayoutInflater inflater;
    private List<SellerPojo> stateList = null;
    /**
     * It is never changed after the constructor, so every filter pass rebuilds from this full set.
     */
    private ArrayList<SellerPojo> arraylist;

    public SellerListAdapter(Context context, List<SellerPojo> stateLis) {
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
        // The id is the row's index in the current filtered list, so the same seller can get a
        // different id after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row gets its holder
        // back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sellerlist_item, null);
            // Locate the views in sellerlist_item.xml
            holder.sellerName = (TextView) view.findViewById(R.id.sellerName);
            holder.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set the results into the views
        holder.sellerName.setText(stateList.get(position).getSeller());
        // Set before setChecked, so a recycled row's old listener can't write to another seller.
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stateList.get(position).setSelected(isChecked);
            }
        });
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
        // An empty query restores every seller. Otherwise matching is a case-insensitive substring
        // test, so "mot" keeps "Auto Motors" and drops "Kumar".
        if (charText.length() == 0) {
            stateList.addAll(arraylist);
        } else {
            for (SellerPojo sp : arraylist) {
                if (sp.getSeller().toLowerCase(Locale.getDefault()).contains(charText)) {
                    stateList.add(sp);
                }
            }
        }
        // Needed so the attached view redraws with the rebuilt contents of stateList.
        notifyDataSetChanged();
    }

}
