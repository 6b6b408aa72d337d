/*
 * Shows each active live-event filter as a removable chip and, when a chip's close icon is tapped,
 * deletes that value from the shared filter JSON before passing the JSON to
 * FilterCommunicationFragment.filterClearObj. The chip list and the JSON object are both held by
 * reference and changed in place, so the caller sees the edits. The tap handler checks the
 * auctionType, locationCity and sellerName keys in that order, clearing whichever one holds the
 * chip's text, then removes the chip row and reports the JSON. sellerName and sellerId are kept as
 * parallel comma-separated lists, so removing a seller also removes the id at the same position.
 */
package com.torvirel.ediignowslide.eDiig_2.O.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.eDiig_2.O.Helper.FilterCommunicationFragment;
import com.torvirel.ediignowslide.ediignow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilteredDisplayLiveEvents extends RecyclerView.Adapter<FilteredDisplayLiveEvents.MyHolder> {
    Activity mContext;
    ArrayList<String> listFilterdData;
    FilterCommunicationFragment filterCommunicationFragment;

    JSONObject objectFilter;
    String strFrageventName;

    /**
     * listFilterdData and objectFilter are stored, not copied, and both are edited by chip taps.
     * objectFilter must contain the auctionType, locationCity and sellerName keys, plus sellerId
     * when sellerName is set, for a tap to take effect.
     */
    public FilteredDisplayLiveEvents(String strFrageventName,Activity mContext, ArrayList<String> listFilterdData, JSONObject objectFilter, FilterCommunicationFragment filterCommunicationFragment) {
        this.mContext = mContext;
        this.listFilterdData = listFilterdData;
        this.objectFilter = objectFilter;
        this.filterCommunicationFragment = filterCommunicationFragment;
        this.strFrageventName = strFrageventName;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_display_filterdata, null);
        MyHolder objMyHolder = new MyHolder(view);
        return objMyHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, @SuppressLint("RecyclerView") final int position) {

        // The text is read by the bound position, but the listener below reads the holder's
        // current position at click time, so rows shifted by an earlier removal still point at the
        // right list entry.
        myHolder.txtFilterItem.setText(listFilterdData.get(position));
        myHolder.imgCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = "";

                // A missing key makes JSONObject.get throw JSONException, and the empty catch
                // below then skips everything after it, including removing the chip row.
                try {
                    if (!objectFilter.get("auctionType").toString().isEmpty()) {
                        String strType;
                        // auctionType codes map to chip labels: "0" is All Events, "1" is Normal
                        // Events and anything else is Salvage Events. The code is cleared to an
                        // empty string only when that label matches the tapped chip, ignoring
                        // case.
                        if(objectFilter.getString("auctionType").equalsIgnoreCase("0"))
                            strType = "All Events";
                         else if(objectFilter.getString("auctionType").equalsIgnoreCase("1"))
                            strType = "Normal Events";
                         else
                            strType = "Salvage Events";

                        if (strType.equalsIgnoreCase(listFilterdData.get(myHolder.getLayoutPosition()))) {
                            objectFilter.remove("auctionType");
                            objectFilter.put("auctionType", "");
                        }
                    }

                    if (!objectFilter.get("locationCity").toString().isEmpty()) {
                         string = objectFilter.getString("locationCity");
                        // Only a whole comma-separated item equal to the chip text is removed.
                        if(string.contains(listFilterdData.get(myHolder.getLayoutPosition()))){
                            // The contains test is only a substring pre-check. For example "Pune,
                            // Mumbai" with chip "Mumbai" gives "Pune," from removeWholeItem, and
                            // then "Pune" after removeExtraCommas.
                            string = FilteredDisplaySalCalEvents.removeWholeItem(string, listFilterdData.get(myHolder.getLayoutPosition()));
                            objectFilter.remove("locationCity");
                            objectFilter.put("locationCity", removeExtraCommas(string));
                        }
                    }


                    if (!objectFilter.get("sellerName").toString().isEmpty()) {
                        string = objectFilter.getString("sellerName");
                        String strselID = objectFilter.getString("sellerId");
                        Log.e("str", "===" + string);
                        Log.e("str111", "===" + listFilterdData.get(myHolder.getLayoutPosition()));
                        // Names and ids are split on plain commas, so any spaces around an item
                        // stay part of that entry when indexOf looks up the name.
                        String[] items = string.split(",");
                        List<String> strList = new ArrayList<String>();
                        strList = Arrays.asList(items);

                        String[] itemsselid = strselID.split(",");
                        List<String> strList1 = new ArrayList<String>();
                        strList1 = Arrays.asList(itemsselid);
                        if (string.contains(listFilterdData.get(myHolder.getLayoutPosition()))) {
                            // seller ids are stored in the same order as seller names
                            int index = strList.indexOf(listFilterdData.get(myHolder.getAdapterPosition()));
                            string = FilteredDisplaySalCalEvents.removeWholeItem(string, listFilterdData.get(myHolder.getLayoutPosition()));
                            // Worked case: sellerName "A,B", sellerId "10,20" and chip "B" give
                            // index 1 and id "20". After tidying, sellerName is "A" and sellerId
                            // is "10".
                            strselID = FilteredDisplaySalCalEvents.removeWholeItem(strselID, strList1.get(index));
                            Log.e("strselID2", "===" + strselID);
                            objectFilter.remove("sellerId");
                            objectFilter.remove("sellerName");
                            objectFilter.put("sellerName", removeExtraCommas(string));
                            objectFilter.put("sellerId", removeExtraCommas(strselID));
                        }else {
                            Log.e("strselID2", "===" + "not Equal");
                        }

                    }
                    // The row is removed by its current adapter position, and
                    // notifyItemRangeChanged then rebinds every later row. With five chips and the
                    // second one removed, position 1 is dropped and rows 1 to 3 of the remaining
                    // four are rebound.
                    int removedPosition = myHolder.getAdapterPosition();
                    listFilterdData.remove(removedPosition);
                    notifyItemRemoved(removedPosition);
                    notifyItemRangeChanged(removedPosition, listFilterdData.size() - removedPosition);
                } catch (JSONException e) {
                }
                try {
                    // Each branch passes objectFilter to filterClearObj, and the first two also
                    // rewrite locationCity as an empty string before doing so. A missing key here
                    // goes to the JSONException catch, and no report is made.
                    if (objectFilter.get("sellerName").toString().isEmpty() && objectFilter.get("locationCity").toString().isEmpty()  && objectFilter.get("auctionType").toString().isEmpty() ) {
                        objectFilter.remove("locationCity");
                        objectFilter.put("locationCity", "");
                        filterCommunicationFragment.filterClearObj(objectFilter);
                    }
                    else if (objectFilter.get("locationCity").toString().isEmpty()) {
                        objectFilter.remove("locationCity");
                        objectFilter.put("locationCity", "");
                        filterCommunicationFragment.filterClearObj(objectFilter);
                        Log.e("CALLING", "2222");
                    }else {
                        filterCommunicationFragment.filterClearObj(objectFilter);
                        Log.e("CALLING", "3333");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){
                    filterCommunicationFragment.filterClearObj(objectFilter);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return listFilterdData.size();
    }

    /**
     * Splits on commas, removes the first item exactly equal to string and returns the
     * List.toString form with brackets, so "a,b,c" minus "b" gives "[a, c]".
     */
    public static String removeStringCommas(String input, String string) {
        List<String> strings = new ArrayList<String>(Arrays.asList(input.split(",")));
        if (strings.contains(string)) {
            strings.remove(string);
        }
        return strings.toString();
    }

    /**
     * Rejoins the comma-separated items with single commas and drops empty ones, so doubled,
     * leading and trailing commas disappear: ",a,,b," becomes "a,b". A null input returns null.
     */
    public static String removeExtraCommas(String input) {
        if (input == null) {
            return null;
        }
        String[] split = input.split(",");
        input = "";
        boolean isInputEmpty = true;
        for (String anApackage : split) {
            if (!"".equalsIgnoreCase(anApackage)) {
                if (isInputEmpty) {
                    input = anApackage;
                    isInputEmpty = false;
                } else {
                    input += "," + anApackage;
                }
            }
        }
        return input;
    }

    /**
     * Holds the chip's label and its close icon, which are looked up once for each inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txtFilterItem;
        ImageView imgCloseFilter;

        public MyHolder(View itemView) {
            super(itemView);

            txtFilterItem = itemView.findViewById(R.id.txt_selected_filter);
            imgCloseFilter = itemView.findViewById(R.id.imgCloseFilter);
        }
    }

}
