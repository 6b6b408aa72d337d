/*
 * Binds a list of TopSellingPOJO items into RecyclerView cards that show make and model, location,
 * quote count, an image and the auction list id. onCreateViewHolder inflates list_single_card, and
 * SingleItemRowHolder looks up the card's views once. onBindViewHolder then fills those views for
 * each position and loads the image through ImageLoader. Tapping a card reads the id back from the
 * bound auctionlistid text and starts TopSellingListActivity with it, so the click relies on
 * binding having set that text first.
 */
package com.torvirel.ediignowslide.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.LazyLoader.ImageLoader;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.TopSellingListActivity;
import com.torvirel.ediignowslide.ediignow.TopSellingPOJO;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    /**
     * Kept by reference, so rows reflect later changes to the caller's list only after the adapter
     * is notified.
     */
    private ArrayList<TopSellingPOJO> itemsList;
    private Context mContext;
    String auctionlist=null;

    public SectionListDataAdapter(Context context, ArrayList<TopSellingPOJO> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);

        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {

        TopSellingPOJO singleItem = itemsList.get(position);

        holder.makeModel.setText(singleItem.getMakeAndModel());
        holder.location.setText(singleItem.getLocation());
        // The count is joined to a fixed suffix, so 5 bids shows as "5 Quotes".
        holder.totalbid.setText(singleItem.getTotalBids() + " Quotes");

        updateListImage(mContext, singleItem.getImageLink(), holder.itemImage);
        holder.auctionlistid.setText(singleItem.getAuctionListId());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView makeModel;
        protected TextView location;
        protected TextView totalbid, auctionlistid;

        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);

            this.makeModel = (TextView) view.findViewById(R.id.makeModel);
            this.location = (TextView) view.findViewById(R.id.location);
            this.totalbid = (TextView) view.findViewById(R.id.totalbid);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.auctionlistid = (TextView) view.findViewById(R.id.auctionlistid);


            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The auction list id is passed quoted
                    Intent intent=new Intent(mContext, TopSellingListActivity.class);
                    // The bound text is trimmed and then wrapped in single quotes, so " 123 " is
                    // sent under the key "auctionlist" as '123'.
                    intent.putExtra("auctionlist","'"+auctionlistid.getText().toString().trim()+"'");
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * A new ImageLoader is built on every bind, and the link passes through
     * Helper.replaceStringURL before DisplayImage puts it into the given view.
     */
    private void updateListImage(Context context, String url, ImageView img_View) {
        ImageLoader imageLoader = new ImageLoader(context);
        String news_img = Helper.replaceStringURL(url);
        imageLoader.DisplayImage(news_img, img_View);
    }

}
