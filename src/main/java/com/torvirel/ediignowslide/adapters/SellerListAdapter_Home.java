/*
 * Lists sellers with checkboxes and records each tick on the item itself, optionally reporting it
 * to a registered customButtonListener. getView stores the row's position in the checkbox tag. On
 * every bind it attaches a listener that uses that tag to find the item, calls setSelected on it
 * and notifies the listener. filter rebuilds the caller's list, stateList, from the arraylist
 * snapshot taken at construction, so the selected flags persist on the shared item objects across
 * searches.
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
import com.torvirel.ediignowslide.ediignow.SellerPojo_Home;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SellerListAdapter_Home extends BaseAdapter {

    // Declare Variables

    Context mContext;
    LayoutInflater inflater;
    private List<SellerPojo_Home> stateList = null;
    private ArrayList<SellerPojo_Home> arraylist;
    /**
     * Stays null until setCustomButtonListner is called; until then, ticks only update the item.
     */
    SellerListAdapter_Home.customButtonListener customListner;

    public SellerListAdapter_Home(Context context, List<SellerPojo_Home> stateLis) {
        mContext = context;
        stateList = stateLis;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<SellerPojo_Home>();
        this.arraylist.addAll(stateList);
    }

    public interface customButtonListener {
        /**
         * The adapter always passes 0 as the position, so implementations must identify the row
         * from the item argument.
         */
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
        final SellerListAdapter_Home.ViewHolder holder;
        if (view == null) {
            holder = new SellerListAdapter_Home.ViewHolder();
            view = inflater.inflate(R.layout.sellerlist_item, null);
            // Locate the views in sellerlist_item.xml
            holder.sellerName = (TextView) view.findViewById(R.id.sellerName);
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
            // A keyed tag holds the checkbox, separate from the plain tag that holds the holder,
            // so getTag() still returns the ViewHolder.
            view.setTag(R.id.checkBox1,holder.checkBox1);

            view.setTag(holder);
        } else {
            holder = (SellerListAdapter_Home.ViewHolder) view.getTag();
        }
        // The tag is updated before setChecked below, so any callback fired during binding
        // resolves to the row now being shown.
        holder.checkBox1.setTag(position);

        // Set the results into the views
        holder.sellerName.setText(stateList.get(position).getSeller());
        holder.checkBox1.setChecked(stateList.get(position).isSelected());
        // A fresh listener is attached on every bind, replacing any earlier one, and it finds the
        // row through the checkbox tag. This lets a recycled view update the seller it currently
        // displays.
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int getPosition = (Integer) buttonView.getTag();

                stateList.get(getPosition).setSelected(buttonView.isChecked());
                if(customListner != null){
                    // The item at the tagged position is the one just ticked or unticked, and its
                    // selected flag has already been updated.
                    customListner.onButtonClickListner(0,stateList.get(getPosition));
                }
            }
        });

        return view;
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    // Filters the list by seller name
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Only membership changes; the same item objects move between lists, so flags set via
        // setSelected survive a search. "al" keeps "Alpha" and "Kamal".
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
