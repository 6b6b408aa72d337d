/*
 * Binds a list of live events to list rows, showing each event's community name and its end date
 * and time.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter {

    Activity context;
    List<LiveEventsPOJO> livepojo=new ArrayList<LiveEventsPOJO>();
    /**
     * Keeps the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     * The initial empty list is replaced here, and a null argument throws at the size log.
     */
    public LiveListAdapter(Activity context, List<LiveEventsPOJO> livepojo) {
        this.context = context;
        this.livepojo = livepojo;
        Log.e("received size",livepojo.size()+"");
    }

    @Override
    public int getCount() {
        return livepojo.size();
    }

    @Override
    public Object getItem(int position) {
        return livepojo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its views looked up only when no old row is
            // offered. The holder stored in the tag saves those lookups on reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.live_events_listitem, null);
                holder = new ViewHolder();

                holder.listitem_layout=(LinearLayout)view.findViewById(R.id.listitem_layout);
                holder.community_liveeventslistitem_tv=(TextView)view.findViewById(R.id.community_liveeventslistitem_tv);
                holder.date_liveeventslistitem_tv=(TextView)view.findViewById(R.id.date_liveeventslistitem_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.community_liveeventslistitem_tv.setText(livepojo.get(position).getCommunityName());
            holder.date_liveeventslistitem_tv.setText(livepojo.get(position).getEndDateAndTime());
        Log.e("seting new",livepojo.get(position).getCommunityName());
        return view;
    }

    /**
     * Caches a row's views so that binding a recycled row needs only the two setText calls.
     */
    private class ViewHolder {
        LinearLayout listitem_layout;
        TextView community_liveeventslistitem_tv,date_liveeventslistitem_tv;
    }
}
