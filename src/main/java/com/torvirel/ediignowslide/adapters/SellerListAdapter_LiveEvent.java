/*
 * Works like SellerListAdapter_Home for a live event screen, showing seller names in white with
 * checkboxes whose ticks call setSelected on the item and go to an optional customButtonListener.
 * Each bind stores the position in the checkbox tag and attaches a new change listener. That
 * listener writes the flag using the tag and reports the item at the bind-time position, which is
 * the same value in that bind. filter rebuilds the caller's list from the snapshot taken in the
 * constructor.
 */
package com.torvirel.ediignowslide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SellerListAdapter_LiveEvent extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private List<SellerPojo_Home> stateList = null;
    private ArrayList<SellerPojo_Home> arraylist;
    /**
     * Null until setCustomButtonListner is called, and while null the callback and its log line
     * are skipped.
     */
    SellerListAdapter_LiveEvent.customButtonListener customListner;

    public SellerListAdapter_LiveEvent(Context context, List<SellerPojo_Home> stateLis) {
        mContext = context;
        stateList = stateLis;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<SellerPojo_Home>();
        this.arraylist.addAll(stateList);
    }

    public interface customButtonListener {
        public void onButtonClickListner(int position, SellerPojo_Home value);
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
    public SellerPojo_Home getItem(int position) {
        return stateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final SellerListAdapter_LiveEvent.ViewHolder holder;
        if (view == null) {
            holder = new SellerListAdapter_LiveEvent.ViewHolder();
            view = inflater.inflate(R.layout.sellerlist_item, null);
            // Locate the views in sellerlist_item.xml
            holder.sellerName = (TextView) view.findViewById(R.id.sellerName);
            // Set only when the row is first inflated; recycled rows keep the white text, so it
            // need not be reapplied per bind.
            holder.sellerName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);

            holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int getPosition = (Integer) buttonView.getTag();

                    stateList.get(getPosition).setSelected(buttonView.isChecked());
                    if(customListner != null){
                        customListner.onButtonClickListner(0,stateList.get(position));
                    }
                }
            });
            view.setTag(R.id.checkBox1,holder.checkBox1);

            view.setTag(holder);
        } else {
            holder = (SellerListAdapter_LiveEvent.ViewHolder) view.getTag();
        }
        // The listener attached below reads this tag when the state changes.
        holder.checkBox1.setTag(position);

        // Set the results into the views
        holder.sellerName.setText(stateList.get(position).getSeller());
        holder.checkBox1.setOnCheckedChangeListener(null);
        holder.checkBox1.setChecked(stateList.get(position).isSelected());
        // Rebound each time so the position captured by this listener matches the tag set above.
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int getPosition = (Integer) buttonView.getTag();

                stateList.get(getPosition).setSelected(buttonView.isChecked());
                if(customListner != null){
                    // Logs the bind position and seller name under an error tag on every tick
                    // while a listener is registered.
                    Log.e("Positi==n",""+position+" = = "+stateList.get(position).getSeller());
                    // The first argument is always 0, so the receiver relies on the item to know
                    // which seller changed.
                    customListner.onButtonClickListner(0,stateList.get(position));
                }
            }
        });

        return view;
    }


    /**
     * Replaces any previous listener; null turns the callbacks off.
     */
    public void setCustomButtonListner(SellerListAdapter_LiveEvent.customButtonListener listener) {
        this.customListner = listener;
    }

    // Filters the list by seller name
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the caller's list in place before refilling it. An empty query restores
        // everything, and otherwise a seller is kept when its lowered name contains the lowered
        // query.
        stateList.clear();
        if (charText.length() == 0) {
            stateList.addAll(arraylist);
        } else {
            for (SellerPojo_Home sp : arraylist) {
                if (sp.getSeller().toLowerCase(Locale.getDefault()).contains(charText)) {
                    stateList.add(sp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
