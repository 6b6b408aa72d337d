/*
 * Shows a list of fixed sample approved prices, each row with a star toggle and two action labels,
 * and opens the submit-quote screen when a row is tapped. onCreateView only inflates the layout;
 * onActivityCreated then builds the adapter and finds the ListView through the host activity, so
 * the list must be in the activity's view hierarchy by then. The private adapter recycles row
 * views through a ViewHolder tag and keeps star state in a set of positions that it owns.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;

public class RegularFragment extends Fragment {

    MyCustomAdapter dataAdapter = null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.regular_list, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        displayListView();

    }


    /**
     * Returns a new list with the same three price strings on each call; they are shown as text,
     * not parsed.
     */
    public static ArrayList<String> approvedprice() {
        ArrayList<String> priceList = new ArrayList<String>();
        priceList.add("0000");
        priceList.add("12345");
        priceList.add("34512");
        return priceList;
    }

    private void displayListView() {

        ArrayList<String> priceList = approvedprice();
        dataAdapter = new MyCustomAdapter(getActivity(), R.layout.regular_adapter, priceList);
        final ListView listView = (ListView) getActivity().findViewById(R.id.listview);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);


        // A tap toasts the position and starts RegularSubmitQuote with no extras, so the row's
        // price is not passed on.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(), "List= " + position + " Selected", Toast.LENGTH_SHORT).show();
                Intent reg_IN = new Intent(getActivity(), RegularSubmitQuote.class);
                startActivity(reg_IN);
            }
        });

    }

    private class MyCustomAdapter extends ArrayAdapter<String> {

        /**
         * A private copy of the list given to the constructor; getView reads prices from it by
         * position, so it must keep the same order and size as the adapter's own list.
         */
        private ArrayList<String> priceList = new ArrayList<String>();
        /**
         * Positions currently starred. Rows are recycled, so star state lives here rather than in
         * a row's view.
         */
        private final HashSet<Integer> starredPositions = new HashSet<Integer>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<String> countryList) {
            super(context, textViewResourceId, countryList);
            this.priceList.addAll(countryList);
        }

        private class ViewHolder {
            ImageView Search_star_Iv;
            TextView search_approvedprice_tv, search_viewreport_tv, search_submitquote_tv;

        }

        /**
         * Reuses convertView when given, else inflates a row and stores a new ViewHolder as its
         * tag, so the findViewById lookups run once per row view. Each bind rewrites the price
         * text and re-attaches all three click listeners for the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            Log.v("ConvertView", String.valueOf(position));
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.regular_adapter, null);
                holder = new ViewHolder();
                holder.Search_star_Iv = (ImageView) convertView.findViewById(R.id.Search_star_Iv);
                holder.search_viewreport_tv = (TextView) convertView.findViewById(R.id.search_viewreport_tv);
                holder.search_submitquote_tv = (TextView) convertView.findViewById(R.id.search_submitquote_tv);
                holder.search_approvedprice_tv = (TextView) convertView.findViewById(R.id.search_approvedprice_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String country = priceList.get(position);

            // Example: the second item gives the text Approved price, a line break, then Rs 12345.
            holder.search_approvedprice_tv.setText("Approved price" + "\n" + "Rs " + country);


            // The listener is replaced on every bind. The star's state is kept per position and
            // rebound to its image and tag here.
            boolean starred = starredPositions.contains(position);
            holder.Search_star_Iv.setImageResource(starred ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp);
            holder.Search_star_Iv.setTag(starred ? "on" : "off");
            holder.Search_star_Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView v = (ImageView) view;
                    // The tag set on bind drives the toggle for this view: off turns the star on
                    // and adds the position, on does the reverse, and any other tag does nothing.
                    String str = v.getTag().toString().trim();

                    if (str.equals("off")) {
                        Toast.makeText(getActivity(), "Star Selected=" + position, Toast.LENGTH_SHORT).show();
                        v.setImageResource(R.drawable.ic_star_black_24dp);
                        view.setTag("on");
                        starredPositions.add(position);
                    } else if (str.equals("on")) {
                        Toast.makeText(getActivity(), "Star UnSelected=" + position, Toast.LENGTH_SHORT).show();
                        v.setImageResource(R.drawable.ic_star_border_black_24dp);
                        view.setTag("off");
                        starredPositions.remove(position);
                    }
                }
            });


            // View report and submit quote only toast the row position.
            holder.search_viewreport_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), "View Report Selected=" + position, Toast.LENGTH_SHORT).show();
                }
            });


            holder.search_submitquote_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), "Submit Quote Selected=" + position, Toast.LENGTH_SHORT).show();
                }
            });


            return convertView;

        }



    }

}
