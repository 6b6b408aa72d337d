/*
 * Binds a vertical list with one row per section: the row's title comes from the section header,
 * and its inner horizontal RecyclerView gets a new SectionListDataAdapter over that section's
 * items. Outer rows are recycled, so each bind replaces the inner list's layout manager and
 * adapter rather than keeping them in the holder.
 */
package com.torvirel.ediignowslide.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.models.SectionDataModel;

import java.util.ArrayList;

/**
 * One row per section: the section title above a horizontal list of its cards, which
 * SectionListDataAdapter binds and opens.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<SectionDataModel> dataList;
    private Activity mContext;

    public RecyclerViewDataAdapter(Activity context, ArrayList<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params declared on the row layout's root are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        // Title and cards come from the same section, so position must index dataList directly.
        holder.itemTitle.setText(dataList.get(position).getHeaderTitle());

        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, dataList.get(position).getAllItemsInSection());
        holder.recycler_view_list.setHasFixedSize(true);
        holder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Setting a new adapter replaces whatever cards the recycled row showed for its previous
        // section.
        holder.recycler_view_list.setAdapter(itemListDataAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;

        /**
         * Looks the views up once per holder, so each bind only sets data; both ids must exist in
         * list_item_section.
         */
        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        }
    }
}
