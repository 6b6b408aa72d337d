package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.eDiig_2.O.Helper.FragmentCommunication;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.Filtered_SaleCalendar_LiveEvents;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SellerListPOJO;

import java.util.ArrayList;
import java.util.HashMap;

public class SalCal_LiveEvents_FilterSellerList extends RecyclerView.Adapter<SalCal_LiveEvents_FilterSellerList.MyHolder> {

    Context mContext;
    ArrayList<SellerListPOJO> sellerList;
    FragmentCommunication mComminication;
    final StringBuilder sb1 = new StringBuilder();
    ArrayList<String> listSellersID = new ArrayList<>();
    ArrayList<String> listSellersName = new ArrayList<>();
    /**
     * Each entry is a map with the keys "seller_id" and "seller_name". It is removed later by a
     * fresh map with equal contents.
     */
    ArrayList<HashMap<String, String>> listSelected = new ArrayList<>();
    String communityName,communityNumber;
    Filtered_SaleCalendar_LiveEvents filtered_saleCalendar_liveEvents;

    /**
     * sellerList is kept by reference, so its order decides which seller each row position and tag
     * stand for.
     */
    public SalCal_LiveEvents_FilterSellerList(Context mContext, ArrayList<SellerListPOJO> sellerList, FragmentCommunication mComminication) {
        this.mContext = mContext;
        this.sellerList = sellerList;
        this.mComminication = mComminication;
        filtered_saleCalendar_liveEvents = new Filtered_SaleCalendar_LiveEvents();

    }

    @Override
    public MyHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.row_seller_name, null);
        return new MyHolder(view);

    }

    //Bind data on UI
    @Override
    public void onBindViewHolder( final MyHolder holder, final int position) {
        holder.txtSellerName.setText(""+ sellerList.get(position).getSellerName());
        // The bind-time position is stored as a tag so the listener can find the seller for that
        // row.
        holder.txtSellerName.setTag(position);
        holder.txtSellerName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user tap passes this check, so check changes made in code do not alter
                // the selection.
                if (buttonView.isPressed()) {
                    HashMap<String, String> mapData = new HashMap<>();
                    int position1 = (Integer) buttonView.getTag();
                    if (buttonView.isChecked()) {
                        // IDs and names are appended together so the two lists stay in the same
                        // order and the joined strings line up entry by entry.
                        listSellersID.add("" + sellerList.get(position1).getSellerId());
                        listSellersName.add("" + sellerList.get(position1).getSellerName());
                        mapData.put("seller_id", sellerList.get(position1).getSellerId());
                        mapData.put("seller_name", sellerList.get(position1).getSellerName());
                        listSelected.add(mapData);
                    } else {
                        // Only the ID list is checked for emptiness. Each List.remove(Object) then
                        // drops the first equal string from its own list.
                        if (listSellersID.size() > 0) {
                            listSellersID.remove("" + sellerList.get(position1).getSellerId());
                            listSellersName.remove("" + sellerList.get(position1).getSellerName());
                            mapData.put("seller_id", sellerList.get(position1).getSellerId());
                            mapData.put("seller_name", sellerList.get(position1).getSellerName());
                            // The map is only removed when both seller_id and seller_name equal
                            // those of a stored entry.
                            listSelected.remove(mapData);
                        }
                    }
                    communityNumber = listSellersID.toString();
                    // For example, IDs [3, 7] print as "[3, 7]" and end up as "3,7". An empty
                    // selection gives "".
                    communityNumber = communityNumber.replace("[", "").replace("]", "").replace(", ", ",");

                    Log.e("sellerIDS",""+communityNumber);

                    communityName = listSellersName.toString();
                    communityName = communityName.replace("[", "").replace("]", "").replace(", ", ",");
                    // listSelected is passed as the live list, so the receiver sees later
                    // additions and removals made here.
                    mComminication.respondSeller(communityNumber, communityName, listSelected);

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
        return sellerList.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        CheckBox txtSellerName;
        public MyHolder( View itemView) {
            super(itemView);
            txtSellerName = itemView.findViewById(R.id.chk_event_name);
        }
    }

}
