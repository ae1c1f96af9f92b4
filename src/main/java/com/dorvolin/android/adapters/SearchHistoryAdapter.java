/*
 * Shows stored search-history strings as autocomplete rows, matching them by prefix as the user
 * types. The filter runs on the full data list given to the constructor and copies matches into
 * the ArrayAdapter's own item list. getView then reads rows from that item list, so it stays empty
 * until a filter run publishes at least one match. Only the first row has a close button, and it
 * calls the closeHistory hook.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowSearchHistoryDesigner;
import com.dorvolin.android.pages.base.EgoBaseActivity;

import java.util.LinkedList;

/**
 * ArrayAdapter for search history with a prefix filter. The filter fills the adapter's own item
 * list, and getView takes row text from it by position.
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {

	/**
	 * Source list for filtering; the adapter reads it but never changes it.
	 */
	private LinkedList<String> data;
	private EgoBaseActivity egoBaseActivity;
	private LinkedList<String> suggestions;

	public  SearchHistoryAdapter(LinkedList<String> data,EgoBaseActivity activity){

		// No items are passed here, so the displayed list starts empty and is filled only by
		// publishResults.
		super(activity,R.layout.row_search_history);
		this.data = data;
		this.egoBaseActivity = activity;
		this.suggestions = new LinkedList<>();
	}
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		final RowSearchHistoryDesigner designer;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(egoBaseActivity);
			convertView = layoutInflater.inflate(R.layout.row_search_history, parent, false);
			designer = new RowSearchHistoryDesigner(null, convertView);
			convertView.setTag(designer);
		} else {
			designer = (RowSearchHistoryDesigner)convertView.getTag();
		}

		designer.getTxtHistory().setText(getItem(position));
		// The button is set to visible or hidden on every bind because recycled views can move
		// between the first row and other positions.
		if(position ==0){

			// Only the first row shows the close button
            designer.getbtnClose().setVisibility(View.VISIBLE);
			designer.getbtnClose().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closeHistory();
				}
			});

		}else{
			designer.getbtnClose().setVisibility(View.GONE);
		}

		return convertView;
	}

	Filter historyFilter = new Filter() {
		@Override
		public String convertResultToString(Object resultValue) {
			return resultValue.toString();
		}
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A null constraint returns results with count 0, which publishResults ignores, so the
			// rows shown stay as they were.
			if(constraint != null) {
				// suggestions is a new list on every run. The returned values point to this list.
				LinkedList<String> suggestions = new LinkedList<>();
				for (String customer : data) {
					// The match is a case-sensitive prefix test: with history "bus 5" and "Bus 7",
					// the text "bus" matches only the first.
					if(customer.startsWith(constraint.toString())) {
						suggestions.add(customer);
					}
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = suggestions;
				filterResults.count = suggestions.size();
				return filterResults;
			} else {
				return new FilterResults();
			}
		}
		@Override
		protected void publishResults(CharSequence constraint, FilterResults resultss) {
			LinkedList<String>filterList = (LinkedList<String>) resultss.values;
			// When nothing matches, the rows shown before are kept rather than cleared.
			if(resultss != null && resultss.count > 0) {
				clear();
				for (String c : filterList) {
					add(c);
				}
				notifyDataSetChanged();
			}
		}
	};
	@Override
	public Filter getFilter() {
		return historyFilter;
	}

	/**
	 * Does nothing here; a subclass can override it to react to the close button on the first row.
	 */
	public void closeHistory(){

	}
}
