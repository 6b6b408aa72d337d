/*
 * Shows each active auction-calendar filter as a removable chip and, when a chip's close icon is
 * tapped, removes that value from the shared filter JSON and passes the JSON to
 * FilterCommunicationFragment.filterClearObj. The chip list and the JSON object come from the
 * caller and are changed in place. The tap handler works through auctionType, location, category
 * and sellerName in that order, clearing or trimming each key whose value holds the chip text. It
 * then drops the chip row and reports the edited JSON. The static string helpers here are also
 * called from FilteredDisplayLiveEvents.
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

public class FilteredDisplaySalCalEvents extends RecyclerView.Adapter<FilteredDisplaySalCalEvents.MyHolder> {
    Activity mContext;
    ArrayList<String> listFilterdData;
    FilterCommunicationFragment filterCommunicationFragment;
    JSONObject objectFilter;


    /**
     * objectFilter must hold the auctionType, location, category and sellerName keys, because a
     * missing key stops the tap handler at the first JSONException, before the chip row is
     * removed.
     */
    public FilteredDisplaySalCalEvents(Activity mContext, ArrayList<String> listFilterdData, JSONObject objectFilter, FilterCommunicationFragment filterCommunicationFragment) {
        this.mContext = mContext;
        this.listFilterdData = listFilterdData;
        this.objectFilter = objectFilter;
        this.filterCommunicationFragment = filterCommunicationFragment;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_display_filterdata, null);
        MyHolder objMyHolder = new MyHolder(view);
        return objMyHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, @SuppressLint("RecyclerView") final int position) {

        myHolder.txtFilterItem.setText(listFilterdData.get(position));
        myHolder.imgCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("jsonObjectFilterUser11", "" + objectFilter);
                Log.e("jsonObjectFilterUser22", "" + listFilterdData.get(myHolder.getLayoutPosition()));
                String string = "";
                try {
                    if (!objectFilter.get("auctionType").toString().isEmpty()) {
                        String strType;
                        // "0" maps to the Offline Auctions label and any other code maps to Online
                        // Auctions. The code is cleared only when that label equals the tapped
                        // chip, ignoring case.
                        if (objectFilter.getString("auctionType").equalsIgnoreCase("0"))
                            strType = "Offline Auctions";
                        else
                            strType = "Online Auctions";

                        if (strType.equalsIgnoreCase(listFilterdData.get(myHolder.getLayoutPosition()))) {
                            objectFilter.remove("auctionType");
                            objectFilter.put("auctionType", "");
                        }
                    }

                    if (!objectFilter.get("location").toString().isEmpty()) {
                        string = objectFilter.getString("location");
                        // Only a whole comma-separated item equal to the chip text is removed, so
                        // a longer location name that contains it is kept.
                        if(string.contains(listFilterdData.get(myHolder.getLayoutPosition()))){
                            // For example "Pune, Pimpri" minus "Pune" keeps " Pimpri," and tidies
                            // it to " Pimpri", with its leading space intact.
                            string = removeWholeItem(string, listFilterdData.get(myHolder.getLayoutPosition()));
                            objectFilter.remove("location");
                            objectFilter.put("location", removeExtraCommas(string));
                        }
                    }

                    if (!objectFilter.get("category").toString().isEmpty()) {
                        string = "";
                        List<String> strListCategoryAll = new ArrayList<String>();
                        String strCategoryAvail = objectFilter.getString("category");
                        // Categories are split on commas with the spaces around them trimmed, and
                        // then compared as whole items. A partial name never matches here.
                        strListCategoryAll = Arrays.asList(strCategoryAvail.split("\\s*,\\s*"));
                        // List.contains is case-sensitive while the loop below drops items
                        // ignoring case. The match must therefore be exact to start, but every
                        // case variant of it is then removed. Example: "Cars , Bikes,Trucks" minus
                        // "Bikes" builds "Cars,Trucks," and stores "Cars,Trucks".
                        if(strListCategoryAll.contains(listFilterdData.get(myHolder.getLayoutPosition()))){
                            for (String item : strListCategoryAll) {
                                if (!item.equalsIgnoreCase(listFilterdData.get(myHolder.getLayoutPosition()))){
                                    string += item+",";
                                }
                            }
                            objectFilter.remove("category");
                            objectFilter.put("category", removeExtraCommas(string));
                        }
                    }

                    if (!objectFilter.get("sellerName").toString().isEmpty()) {
                        string = objectFilter.getString("sellerName");
                        String[] items = string.split(",");
                        List<String> strListSellerName = new ArrayList<String>();
                        strListSellerName = Arrays.asList(items);
                        // Only sellerName is edited here. Unlike the live-events adapter, no
                        // seller id list is kept in step.
                        if (string.contains(listFilterdData.get(myHolder.getLayoutPosition()))) {
                            int index = strListSellerName.indexOf(listFilterdData.get(myHolder.getAdapterPosition()));
                            string = removeWholeItem(string, listFilterdData.get(myHolder.getLayoutPosition()));
                            objectFilter.remove("sellerName");
                            objectFilter.put("sellerName", removeExtraCommas(string));
                        }

                    }
                    // The chip is removed at the holder's current adapter position, and later rows
                    // are rebound so their displayed labels match the shortened list.
                    int removedPosition = myHolder.getAdapterPosition();
                    listFilterdData.remove(removedPosition);
                    notifyItemRemoved(removedPosition);
                    notifyItemRangeChanged(removedPosition, listFilterdData.size() - removedPosition);
                } catch (JSONException e) {
                }
                try {
                    // All four keys are checked. If all of them are empty, or only location is,
                    // location is rewritten as an empty string before the JSON is reported;
                    // otherwise the JSON is reported as it is.
                    if (objectFilter.get("sellerName").toString().isEmpty() && objectFilter.get("location").toString().isEmpty()
                            && objectFilter.get("auctionType").toString().isEmpty() && objectFilter.get("category").toString().isEmpty()) {
                        objectFilter.remove("location");
                        objectFilter.put("location", "");
                        filterCommunicationFragment.filterClearObj(objectFilter);
                        Log.e("CALLING", "11111");
                    }
                    else if (objectFilter.get("location").toString().isEmpty()) {
                        objectFilter.remove("location");
                        objectFilter.put("location", "");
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
     * Returns the bracketed List.toString form and removes only the first exact match, so "x,y"
     * minus "x" gives "[y]".
     */
    public static String removeStringCommas(String input, String string) {
        List<String> strings = new ArrayList<String>(Arrays.asList(input.split(",")));
        if (strings.contains(string)) {
            strings.remove(string);
        }
        return strings.toString();
    }

    /**
     * Splits on commas and keeps every part whose trimmed text is not exactly item, compared
     * case-sensitively, with each kept part followed by a comma. Removing "b" from "a, b ,c" gives
     * "a,c,". Kept parts keep their own spacing, and the trailing comma is left for
     * removeExtraCommas.
     */
    static String removeWholeItem(String input, String item) {
        String result = "";
        for (String part : input.split(",")) {
            if (!part.trim().equals(item)) {
                result += part + ",";
            }
        }
        return result;
    }

    /**
     * Joins the non-empty comma-separated items with single commas, and a null input returns null.
     * "x,,y," becomes "x,y". Items made only of spaces are kept, because only items that are
     * exactly empty are skipped.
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
