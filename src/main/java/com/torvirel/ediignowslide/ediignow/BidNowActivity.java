/*
 * A search form fragment that sends the chosen sellers and the typed text on to the search screen.
 * sellerlist_arr holds the picker's last answer between onActivityResult and the search tap. The
 * seller label shows either the all-sellers text or a count, and that same list goes back to the
 * picker when it reopens. When no seller is chosen, the search gets an all-sellers marker instead
 * of a list.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Bid-now tab of HomeActivity: the vehicle search. Sellers are picked in SellerListActivity_Home,
 * and Search opens SearchActivity with the sellers and the registration/model/agreement text.
 */
public class BidNowActivity extends Fragment implements View.OnClickListener {

    /**
     * onActivityResult acts only on results that come back under this code.
     */
    public static final int REQUEST_CODE_SELLER = 1122;
    TextView bidnow_allseller_tv;
    EditText bidnow_searchbar_et;
    /**
     * Stays null until the picker answers; null and empty both mean there is no seller filter.
     */
    ArrayList<String> sellerlist_arr;

    public BidNowActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bid_now, container, false);
        bidnow_allseller_tv = (TextView) view.findViewById(R.id.bidnow_allseller_tv);
        bidnow_searchbar_et = (EditText) view.findViewById(R.id.bidnow_searchbar_et);
        TextView bidnow_searchbtn_tv = (TextView) view.findViewById(R.id.bidnow_searchbtn_tv);
        // The label starts as the all-sellers text, and onActivityResult sets it back to this text
        // whenever the selection becomes empty.
        bidnow_allseller_tv.setText(getResources().getString(R.string.allseller));
        bidnow_allseller_tv.setOnClickListener(this);
        bidnow_searchbtn_tv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bidnow_allseller_tv:
                Intent sellerlist_intent = new Intent(getActivity(), SellerListActivity_Home.class);
                // The current choice goes back to the picker so it can restore its ticks; an empty
                // list is not sent.
                if (sellerlist_arr != null && sellerlist_arr.size() > 0)
                    sellerlist_intent.putExtra("array_list", sellerlist_arr);
                startActivityForResult(sellerlist_intent, REQUEST_CODE_SELLER);
                break;

            case R.id.bidnow_searchbtn_tv:
                Intent search_intent = new Intent(getActivity(), SearchActivity.class);
                // Always "0" from this screen, whatever the seller choice.
                search_intent.putExtra("auctionEndHour", "0");
                if (sellerlist_arr != null && sellerlist_arr.size() > 0) {
                    // The extra key is the text of the allseller string resource itself, so the
                    // search screen must use the same resource to read it; its value is "selected"
                    // or "allsellers".
                    search_intent.putExtra(getResources().getString(R.string.allseller), "selected");
                    search_intent.putExtra("sellerlist_arr", sellerlist_arr);
                } else {
                    search_intent.putExtra(getResources().getString(R.string.allseller), "allsellers");
                }
                String text = bidnow_searchbar_et.getText().toString().trim();
                // Blank input becomes "NA". For example, "  " trims to "" and is sent as "NA",
                // while " TN01 " is sent as "TN01".
                search_intent.putExtra("vechRegModelAgreeNo", text.length() == 0 ? "NA" : text);
                Log.e("search_intent", "" + search_intent.getExtras());
                startActivity(search_intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the picker replaces the selection,
        // and a return with no data clears it.
        if (requestCode == REQUEST_CODE_SELLER) {
            // Cancel returns no data; the picker has then cleared its saved choice too.
            sellerlist_arr = data == null ? null : (ArrayList<String>) data.getSerializableExtra("array_list");
            // The count is put before the suffix string; for example, 3 sellers give "3" plus
            // str_sellers_selected, and 1 seller uses the singular str_seller_selected.
            if (sellerlist_arr == null || sellerlist_arr.size() == 0)
                bidnow_allseller_tv.setText(getResources().getString(R.string.allseller));
            else if (sellerlist_arr.size() == 1)
                bidnow_allseller_tv.setText(sellerlist_arr.size() + getResources().getString(R.string.str_seller_selected));
            else
                bidnow_allseller_tv.setText(sellerlist_arr.size() + getResources().getString(R.string.str_sellers_selected));
        }
    }
}
