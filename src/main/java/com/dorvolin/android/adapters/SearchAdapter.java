/*
 * Runs a combined search for bus lines, stops and addresses, or a nearest-stop lookup by location,
 * and shows the mixed results in a sticky-header list. Rows and headers are chosen by each item's
 * runtime type, so one list can hold four different model classes. Each successful response
 * replaces _results with a new list, passes that list to the onDataChanged hook and then redraws.
 * getHeaderId groups rows by type, so items of one kind must sit next to each other in the list,
 * which the order of addAll calls in Search keeps.
 */
package com.dorvolin.android.adapters;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;

import java.util.ArrayList;

import pelvoRa.pallium.PalliumClient.model.NearestBusStop.NearestBusStop;
import pelvoRa.pallium.PalliumClient.model.NearestBusStop.NearestStops;
import pelvoRa.pallium.PalliumClient.model.SearchMap.BusLine;
import pelvoRa.pallium.PalliumClient.model.SearchMap.BusStopsSearch;
import pelvoRa.pallium.PalliumClient.model.SearchMap.Search;
import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;
import pelvoRa.pallium.PalliumClient.network.Service;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SearchAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds any mix of Adress, BusLine, BusStopsSearch and NearestStops objects; getView,
	 * getHeaderView and getHeaderId all branch on the type.
	 */
	private ArrayList<Object> _results;
	private String searchKey = "";
	private EgoBaseActivity egoBaseActivity;

	private class ViewHolder {
		TextView text;
		TextView lineNo;
		ImageView icon;
		TextView address;
	}

	private class HeaderViewHolder {
		public TextView text;
	}

	public SearchAdapter(EgoBaseActivity activity) {
		egoBaseActivity = activity;
		_results = new ArrayList<Object>();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return _results.size();
	}

	@Override
	public Object getItem(int position) {
		return _results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable until the next result list
		// replaces this one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_search_item, parent, false);

			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.lineNo = (TextView) convertView.findViewById(R.id.lineNo);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.address = (TextView) convertView.findViewById(R.id.textAdress);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on every bind because a recycled view may still show the line number from an
		// earlier BusLine row; only the BusLine branch makes it visible again.
		holder.lineNo.setVisibility(View.GONE);
		final Object row = _results.get(position);

		if (row instanceof Adress) {
			Adress res = (Adress) row;

			holder.text.setText(res.getName());
			holder.address.setText(res.getFormattedAddress());
			holder.address.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icn_row_adreslerpin);
		} else if (row instanceof BusLine) {
			BusLine res = (BusLine) row;

			holder.text.setText(res.getName());
			holder.lineNo.setVisibility(View.VISIBLE);
			holder.lineNo.setText(res.getCode());
			holder.address.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.icn_row_bus);
		} else if (row instanceof BusStopsSearch) {
			BusStopsSearch res = (BusStopsSearch) row;

			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(res.getAddress());
			// Stop rows show code and name joined with spaces around the dash, e.g. code 1234 and
			// name Park give "1234 - Park"; nearest-stop rows below use a bare dash.
			holder.text.setText(res.getStopCode() + " - " + res.getName());
			holder.icon.setImageResource(R.drawable.pin_durak_new);

		} else if (row instanceof NearestStops) {
			NearestStops res = (NearestStops) row;
			holder.text.setText(res.getBusStopCode() + "-" + res.getBusStopName());
			holder.address.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.pin_durak_new);
		} else {
			// Rows of any other type only get this text; visibility and icon keep whatever the
			// recycled view last had.
			holder.text.setText("N/A");
		}
		return convertView;
	}

	@Override
	public View getHeaderView(final int position, View convertView, final ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.row_search_header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The header for a group is built from the item at the given position, so its title
		// follows that item's type.
		final Object row = _results.get(position);
		if (row instanceof Adress) {
			holder.text.setText(R.string.address);
		} else if (row instanceof BusLine) {
			holder.text.setText(R.string.route);
		} else if (row instanceof BusStopsSearch) {
			holder.text.setText(R.string.stop_text);
		} else if (row instanceof NearestStops) {
			holder.text.setText(R.string.nearest_stops);
		} else {
			holder.text.setText("N/A");
		}
		return convertView;
	}

	@Override
	public long getHeaderId(final int position) {
		// The sticky header library puts one header over each run of equal ids. With 2 bus lines,
		// 1 stop and 3 addresses, positions 0–1 get id 1, position 2 gets id 2 and positions 3–5
		// get id 0. NearestStops and unknown types all share -1.
		final Object row = _results.get(position);
		if (row instanceof Adress) {
			return 0;
		}
		if (row instanceof BusLine) {
			return 1;
		}
		if (row instanceof BusStopsSearch) {
			return 2;
		}
		return -1;
	}

	/**
	 * Does nothing here; callers can override it to see each new result list, which is the
	 * adapter's own list after a successful search.
	 */
	public void onDataChanged(ArrayList<Object> _results) {

	}

	/**
	 * The three flags choose which kinds of results the service should search for.
	 */
	public void Search(String search_key, boolean routesearch, boolean adress, boolean busstop) {

		searchKey = search_key;
		egoBaseActivity.showProgressDialog();
		CommonHelper.log("getSearch", searchKey, routesearch ? 1 : 0, adress ? 1 : 0, busstop ? 1 : 0);
		// The flags are sent as 1 or 0, so true, false, true becomes 1, 0, 1.
		Service.service.getSearch(searchKey, "3", routesearch ? 1 : 0, adress ? 1 : 0, busstop ? 1 : 0,
				new Service.BaseCallBack<Search>() {

					@Override
					public void onSuccessResponse(Search response) {
						if (response != null) {
							CommonHelper.log("getSearch response", response);

							egoBaseActivity.hideProgressDialog();
							// A new list is built instead of clearing the old one, so the list
							// handed to onDataChanged earlier is left as it was.
							_results = new ArrayList<Object>();
							if (response.getBusLine() != null) {
								// Bus lines come first, then stops, then addresses; this order
								// keeps each type together for the headers.
								_results.addAll(response.getBusLine());
							}
							if (response.getBusStopsSearch() != null) {
								_results.addAll(response.getBusStopsSearch());
							}
							if (response.getAdress() != null) {
								_results.addAll(response.getAdress());
							}
							onDataChanged(_results);
							notifyDataSetChanged();
						} else {
							egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix) + "");
							egoBaseActivity.hideProgressDialog();
						}

					}

					@Override
					public void onError(String error) {
						CommonHelper.error("getSearch error", error);
						egoBaseActivity.hideProgressDialog();
						egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix) + "" + error);

						// On error the hook gets an empty list, but _results is not changed, so
						// the old rows remain until the next success.
						onDataChanged(new ArrayList<Object>());

					}
				});

	}

	/**
	 * Unlike Search, this lookup shows no progress dialog.
	 */
	public void getNearestStops(Location location) {
		Service.service.getNearestBusStop("3", Double.toString(location.getLatitude()), Double.toString(location.getLongitude()),
				new Service.BaseCallBack<NearestBusStop>() {

					@Override
					public void onSuccessResponse(NearestBusStop response) {

						// The list is replaced even for a null response, so a null or empty answer
						// clears the rows shown.
						_results = new ArrayList<Object>();
						if (response != null) {
							if (response.getNearestStops() != null) {
								_results.addAll(response.getNearestStops());
							}
						}
						onDataChanged(_results);
						notifyDataSetChanged();

					}

					@Override
					public void onError(String error) {

					}
				});
	}
}
