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

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists approved prices, each with a shortlist star, a view-report action and a submit-quote
 * action.
 */
public class QuoteFragment extends Fragment{
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.quote_list, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The list is looked up in the activity, so it must wait until the activity's views exist.
		super.onActivityCreated(savedInstanceState);// <-- no GUI widget
													// available at this moment
		displayListView();
	}
	
	//method for approved price
	public static ArrayList<String> approvedprice()
	{
		// Fixed sample prices. The adapter shows one row per entry.
		ArrayList<String>ds=new ArrayList<String>();
		ds.add("0000");
		ds.add("12345");
		ds.add("34512");
		
		return ds;
	}
	
	
	MyCustomAdapter dataAdapter = null;

	private void displayListView() {
		
		final ArrayList<String> price = approvedprice();
		dataAdapter = new MyCustomAdapter(getActivity(),
				R.layout.quote_adapter, price);
		
		ListView listView = (ListView) getActivity().findViewById(R.id.listview);
	
		listView.setAdapter(dataAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		
				Toast.makeText(getActivity(), "List " + position + " Selected", Toast.LENGTH_SHORT).show();

			}
		});

	}

	private class MyCustomAdapter extends ArrayAdapter<String> {

		private ArrayList<String> priceList = new ArrayList<String>();
		private final HashSet<Integer> starredPositions = new HashSet<Integer>();

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> priceList) {
			super(context, textViewResourceId, priceList);
			// The adapter keeps its own copy, so later changes to the passed list do not reach
			// getView.
			this.priceList.addAll(priceList);
		}

		private class ViewHolder {
			TextView search_approvedprice_tv,search_submitquote_tv,search_viewreport_tv;
			ImageView star_shortlist_iv;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			Log.v("ConvertView", String.valueOf(position));

			// Listeners are attached only when a row is inflated. Recycled rows keep them, so each
			// listener looks up the row it currently belongs to when clicked.
			if (convertView == null) { // implement viewHolder pattern
				LayoutInflater vi = (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.quote_adapter, null); 
				holder = new ViewHolder(); //using Viewholder
				holder.star_shortlist_iv = (ImageView) convertView.findViewById(R.id.star_shortlist_iv);
				holder.search_viewreport_tv=(TextView) convertView.findViewById(R.id.search_viewreport_tv);
				holder.search_submitquote_tv=(TextView) convertView.findViewById(R.id.search_submitquote_tv);
				holder.search_approvedprice_tv = (TextView) convertView.findViewById(R.id.search_approvedprice_tv);
				convertView.setTag(holder); //set tag
				
				//listener for star
				holder.star_shortlist_iv.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
				
				ImageView star=(ImageView)v;
				int row = ((ListView) getActivity().findViewById(R.id.listview)).getPositionForView(v);
				// The star's state is read from its view tag, which getView sets to "on" or
				// "off". Any other tag value leaves the click without effect.
				String status = star.getTag().toString().trim();
				
				if (status.equals("off")) {
					Toast.makeText(getActivity(), "Star Selected", Toast.LENGTH_SHORT).show();
					
					star.setImageResource(R.drawable.ic_star_black_24dp);
				    v.setTag("on");
				    starredPositions.add(row);
					
					
				} else if (status.equals("on")) {
					Toast.makeText(getActivity(), "Star UnSelected", Toast.LENGTH_SHORT).show();
					
					star.setImageResource(R.drawable.ic_star_border_black_24dp);
					v.setTag("off");
					starredPositions.remove(row);
					
					
				}
			}
				
		
			});
				
				//listener for view report
				holder.search_viewreport_tv.setOnClickListener(new View.OnClickListener() {
            
           @Override
			public void onClick(View v) {
              
           	// The position is read from the view's tag, which getView sets for the row now shown.
           	Toast.makeText(getActivity(), "View Report Selected"+ v.getTag(), Toast.LENGTH_SHORT).show();
           	Intent intent=new Intent(getActivity(),ViewReportActivity.class);
           	startActivity(intent);
        
           }
          });
				
				//listener for submit quote
				holder.search_submitquote_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Toast.makeText(getActivity(), "Submit Quote Selected", Toast.LENGTH_SHORT).show();
						// No submitQuotePojoObject extra is added here, and QuoteEventSubmitQuote
						// reads that extra in onCreate.
						Intent intent=new Intent(getActivity(),QuoteEventSubmitQuote.class);
			           	startActivity(intent);
						
					}
				});

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The price text, the star image and its tag, and the report position are rebound on reuse.
			String price = priceList.get(position);
			holder.search_viewreport_tv.setTag(position);
			boolean starred = starredPositions.contains(position);
			holder.star_shortlist_iv.setImageResource(starred ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp);
			holder.star_shortlist_iv.setTag(starred ? "on" : "off");
			
			//set approved price of each list items
			holder.search_approvedprice_tv.setText("Approved price"+ "\nRs " + price );

			return convertView;

		}
	
	
	
}
}
