/*
 * Shows one checkbox row per category string and keeps a running selection of the categories the
 * user has ticked. Each tap adds or removes that category in listSellersName and listSelected. It
 * then rebuilds a comma-joined string of the selected names and hands it to the
 * FragmentCommunication callback through respondCategories. The selection lives only in this
 * adapter's lists, so it lasts as long as the adapter instance and is never rebuilt from the
 * checkbox states.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.eDiig_2.O.Helper.FragmentCommunication;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.Filtered_SaleCalendar_LiveEvents;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SalCal_Events_FilterCategories extends RecyclerView.Adapter<SalCal_Events_FilterCategories.MyHolder> {

    Context mContext;
    List<String> categoryList;
    FragmentCommunication mComminication;
    final StringBuilder sb1 = new StringBuilder();
    ArrayList<String> listSellersID = new ArrayList<>();
    ArrayList<String> listSellersName = new ArrayList<>();
    /**
     * Each entry is a one-key map {"category_name": name}. Removal works because HashMap equality
     * compares contents, so a fresh map with the same name matches the stored one.
     */
    ArrayList<HashMap<String, String>> listSelected = new ArrayList<>();
    String communityName,communityNumber;
    Filtered_SaleCalendar_LiveEvents filtered_saleCalendar_liveEvents;

    /**
     * categoryList is kept by reference, so its size drives getItemCount and its order decides
     * which name each row position stands for.
     */
    public SalCal_Events_FilterCategories(Context mContext, List<String> categoryList, FragmentCommunication mComminication) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        this.mComminication = mComminication;
        filtered_saleCalendar_liveEvents = new Filtered_SaleCalendar_LiveEvents();

    }

    @Override
    public MyHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflating with a null parent means the root layout parameters from the row XML are not
        // applied against the RecyclerView.
        View view = layoutInflater.inflate(R.layout.row_seller_name, null);
        return new MyHolder(view);

    }

    //Bind data on UI
    @Override
    public void onBindViewHolder( final MyHolder holder, final int position) {
        holder.txtSellerName.setText(""+categoryList.get(position));
        // The bind-time position is stored as a tag and read back in the listener, so the callback
        // looks up the category for that position.
        holder.txtSellerName.setTag(position);
        holder.txtSellerName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed lets only a user tap change the selection and ignores check changes
                // made in code.
                if (buttonView.isPressed()) {
                    HashMap<String, String> mapData = new HashMap<>();
                    int position1 = (Integer) buttonView.getTag();
                    if (buttonView.isChecked()) {
                        listSellersName.add("" + categoryList.get(position1));
                        mapData.put("category_name", categoryList.get(position1));
                        listSelected.add(mapData);
                    } else {
                        // List.remove(Object) drops only the first equal entry, and nothing is
                        // removed while the selection is empty.
                        if (listSellersName.size() > 0) {
                            listSellersName.remove(""+ categoryList.get(position1));
                            mapData.put("category_name", categoryList.get(position1));
                            listSelected.remove(mapData);
                        }
                    }
                    communityName = listSellersName.toString();
                    // ArrayList.toString gives "[A, B]", and stripping the brackets and the space
                    // after each comma turns that into "A,B". An empty selection becomes "".
                    communityName = communityName.replace("[", "").replace("]", "").replace(", ", ",");
                    // The whole current selection is sent on every change, not just the category
                    // that was tapped.
                    mComminication.respondCategories(communityName);

                }}});
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so a holder is only reused for the same
        // position.
        return position;
    }
    @Override
    public int getItemCount() {
        return categoryList.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        CheckBox txtSellerName;
        public MyHolder( View itemView) {
            super(itemView);
            txtSellerName = itemView.findViewById(R.id.chk_event_name);
        }
    }

}
