/*
 * Shows transit route alternatives between two coordinates as list rows, and runs the directions
 * request that fills them. getHowtoGoDetail picks a departure time and creates a new static
 * HowToGoDetailData. It then fetches a key through Service and asks GoogleDirection for transit
 * routes; the Direction response is stored in that static object and notifyDataSetChanged redraws
 * the list. getCount, getItem and getView read the route list from that object, and
 * HowToGoSentenceDirectionsAdapter reads the same object through getHow2GoDetail, so a new search
 * or clear() changes what both show.
 */
package com.dorvolin.android.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.dorvolin.android.R;
import com.dorvolin.android.domain.enums.VehicleType;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.android.gms.maps.model.LatLng;
import com.lorbevel.business.helpers.CommonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoAPIKey;
import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoBusStop;
import pelvoRa.pallium.PalliumClient.network.Service;

public class HowToGoAdapterDirections extends BaseAdapter{

	HowToGoAPIKey howtogo;
	EgoBaseActivity egoBaseActivity;
	private String title;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance and other classes share it through getHow2GoDetail;
	 * getHowtoGoDetail replaces it and clear() sets it to null. While its how2GoData is null,
	 * getCount returns 0.
	 */
	private static HowToGoDetailData how2GoDetail;
	private LinearLayout.LayoutParams layoutParams;

	public static HowToGoDetailData getHow2GoDetail() {
		return how2GoDetail;
	}

	public static void setHow2GoDetail(HowToGoDetailData how2GoDetail) {
		HowToGoAdapterDirections.how2GoDetail = how2GoDetail;
	}

	public HowToGoAdapterDirections(EgoBaseActivity egoBaseActivity) {
		this.egoBaseActivity = egoBaseActivity;
		inflater = LayoutInflater.from(egoBaseActivity);
		// Resource text used as a format pattern in getView, which passes it the 1-based route
		// number and the bolded duration of the first leg.
		title = egoBaseActivity.getResources().getString(
				R.string.row_howtogo_title_new);

		// One wrap-content params object is shared by every step icon and line image that getView
		// adds.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		// Counts routes in the Direction response; gives 0 before any search, while a search is
		// pending, and after clear().
		if (how2GoDetail != null && how2GoDetail.how2GoData != null
				&& how2GoDetail.how2GoData.getRouteList() != null)
			return how2GoDetail.how2GoData.getRouteList().size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Route at that index, or null while no response is stored.
		if (how2GoDetail != null &&how2GoDetail.how2GoData != null
				&& how2GoDetail.how2GoData.getRouteList() != null)
			return how2GoDetail.how2GoData.getRouteList().get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder finalHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.row_howtogo, parent, false);

		finalHolder.title = (TextView) convertView.findViewById(R.id.title);
		finalHolder.layoutRoutes = (LinearLayout) convertView
				.findViewById(R.id.layoutRoutes);
		finalHolder.lnrLyt = (LinearLayout) convertView
				.findViewById(R.id.lnrLyt);
		finalHolder.horizontalScrollView = (HorizontalScrollView) convertView
				.findViewById(R.id.h1);

		// Tells a tap from a horizontal scroll by keeping the scroll offset at finger down and
		// comparing it at finger up. A change below 20 px counts as a tap: down at 100 and up at
		// 112 calls onItemClicked, up at 150 does not. Returning false leaves the scrolling itself
		// to the scroll view.
		finalHolder.horizontalScrollView
				.setOnTouchListener(new View.OnTouchListener() {
					int scroll = 0;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								scroll = finalHolder.horizontalScrollView
										.getScrollX();
								break;
							case MotionEvent.ACTION_UP:
								int current = finalHolder.horizontalScrollView
										.getScrollX();
								if (Math.abs(current - scroll) < 20)
									onItemClicked(position);
								break;
						}
						return false;
					}
				});
		convertView.setTag(finalHolder);

		// getView runs only for positions below getCount, so a response is present here; only the
		// first leg of each route is drawn.
		Route r = how2GoDetail.how2GoData.getRouteList().get(position);
		finalHolder.title.setText(Html.fromHtml(String.format(title,
				(position + 1),
				"<b>" + r.getLegList().get(0).getDuration().getText() + "</b>")));

		// Each step adds an icon and then a line image to the strip, so a three-step leg adds six
		// views in alternation.
		finalHolder.layoutRoutes.removeAllViews();
		for (int i = 0; i < r.getLegList().get(0).getStepList().size(); i++) {
			Step s = r.getLegList().get(0).getStepList().get(i);
			final ImageView img = new ImageView(inflater.getContext());
			img.setLayoutParams(layoutParams);
			img.setAdjustViewBounds(true);

			// Transit steps get the metro pin when the vehicle type is SUBWAY and the bus icon
			// otherwise, both with 23 dp bottom padding. Walking steps get the walk icon, and any
			// other mode leaves the ImageView without an image.
			if (s.getTravelMode().equals(VehicleType.TRANSIT.toString())) {
				if (s.getTransitDetail().getLine().getVehicle().getType()
						.equals(VehicleType.SUBWAY.toString())) {
					img.setVisibility(View.VISIBLE);
					img.setImageResource(R.drawable.pin_durak_metro_new);
					img.setPadding(0, 0, 0,
							dpToPx(egoBaseActivity.getBaseContext(), 23));
				} else {
					img.setImageResource(R.drawable.icn_row_bus_hori);
					img.setPadding(0, 0, 0,
							dpToPx(egoBaseActivity.getBaseContext(), 23));
				}
			}

			if (s.getTravelMode().equals(VehicleType.WALKING.toString())) {
				img.setImageResource(R.drawable.icn_row_walk);
			}
			finalHolder.layoutRoutes.addView(img);
			final ImageView img2 = new ImageView(inflater.getContext());
			img2.setLayoutParams(layoutParams);
			img2.setAdjustViewBounds(true);
			img2.setImageResource(R.drawable.line);
			finalHolder.layoutRoutes.addView(img2);
		}
		return convertView;
	}

	/**
	 * Scales dp by densityDpi/160 and rounds: 23 dp at 480 dpi gives 23 × 3 = 69 px, and at 240
	 * dpi 34.5 rounds to 35.
	 */
	private static int dpToPx(Context context, int dp) {
		int density = context.getResources().getDisplayMetrics().densityDpi;
		return Math.round(dp * (density / 160f));
	}

	/**
	 * Starts an asynchronous route search whose result arrives through the nested callbacks; until
	 * then the adapter shows no rows, because the new detail has no response yet.
	 */
	public void getHowtoGoDetail(final double startLatitude,
			final double startLongitude, final double destinationLatitude,
			final double destinationLongitude, String date, String time,
			final String type, int fromWhen) {
		// The departure date moves by fromWhen to the next day of its kind, today if it already is
		// one: 1 a workday, 2 a Saturday, 3 a Sunday. Any other value keeps today.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		if (fromWhen == 1)
			while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				calendar.add(Calendar.DAY_OF_MONTH, 1);
		else if (fromWhen == 2)
			while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
				calendar.add(Calendar.DAY_OF_MONTH, 1);
		else if (fromWhen == 3)
			while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
				calendar.add(Calendar.DAY_OF_MONTH, 1);
		else
			calendar.add(Calendar.DAY_OF_MONTH, 0);

		// Copies the hour and minute of an HH:mm time onto the chosen day and clears the seconds,
		// so "08:30" gives 08:30:00 on that day. If the time does not parse, the chosen day keeps
		// the current time of day.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", new Locale("tr"));
		try {
			Date d = sdf.parse(time);
			Calendar current = GregorianCalendar.getInstance();
			current.setTime(d);
			calendar.set(Calendar.HOUR, current.get(Calendar.HOUR));
			calendar.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY));
			calendar.set(Calendar.MINUTE, current.get(Calendar.MINUTE));
			calendar.set(Calendar.SECOND, 0);
			Log.e("Time", d.toString());
		} catch (ParseException e) {
		}
		calendar.getTime();

		// A fresh detail object replaces the previous one before the request, so getCount drops to
		// 0 until the new response is stored.
		how2GoDetail = new HowToGoDetailData();
		how2GoDetail.startLatitude = startLatitude;
		how2GoDetail.startLongitude = startLongitude;
		how2GoDetail.destinationLatitude = destinationLatitude;
		how2GoDetail.destinationLongitude = destinationLongitude;
		how2GoDetail.type = type;

		egoBaseActivity.getEgoApplication().getLanguage().contains("tr");

		// The progress dialog is hidden on every outcome below: a stored result, a null or non-OK
		// response, a directions failure, or a key error.
		egoBaseActivity.showProgressDialog();
		CommonHelper.log("getHowToGoSentence", startLatitude, startLongitude,
				destinationLatitude, destinationLongitude, type);
		Service.service
				.getHowToGoAPIKey(new Service.BaseCallBack<HowToGoAPIKey>() {
					@Override
					public void onSuccessResponse(HowToGoAPIKey result) {
						// The key from Service is kept in howtogo and used as the server key for a
						// transit request. The request asks for alternative routes in the app
						// language, with the chosen departure time in epoch seconds: for example,
						// 1234567 ms becomes "1234".
						howtogo = result;
						// call the google maps client
						GoogleDirection.withServerKey(howtogo.getKey())
								.from(new LatLng(startLatitude, startLongitude))
								.to(new LatLng(destinationLatitude,
										destinationLongitude))
								.transportMode("transit")
								.alternativeRoute(true)
								.language(
										egoBaseActivity.getEgoApplication()
												.getLanguage())
								.departureTime(
										String.valueOf((calendar
												.getTimeInMillis()) / 1000))
								.execute(new DirectionCallback() {
									@Override
									public void onDirectionSuccess(
											Direction direction,
											String rawBody) {
										// Only an OK response is stored. A null or non-OK response
										// shows a fixed alert and leaves how2GoData null, so the
										// list stays empty and onDataLoaded is not called.
										if (direction != null) {
											if (direction.isOK()) {
												CommonHelper.log(
                                                        "getHowToGoSentence response",
														direction);

												egoBaseActivity
														.hideProgressDialog();
												// The response goes into the shared static detail
												// first; then the list is redrawn and the
												// onDataLoaded hook runs.
												how2GoDetail.how2GoData = direction;
												notifyDataSetChanged();
												onDataLoaded();
											} else {
												egoBaseActivity
														.alert("Uygun rota bulunamadı.");
												egoBaseActivity
														.hideProgressDialog();
											}
										} else {
											egoBaseActivity
													.alert("Uygun rota bulunamadı.");
											egoBaseActivity
													.hideProgressDialog();
										}
									}

									@Override
									public void onDirectionFailure(Throwable t) {
										// On failure onDataLoaded still runs with how2GoData still
										// null, and the alert shows the error prefix followed by
										// the throwable's text.
										egoBaseActivity.hideProgressDialog();
										onDataLoaded();
										CommonHelper.error("getHowToGoSentence", t);
										egoBaseActivity
												.alert(egoBaseActivity
														.getString(R.string.verisun_sdk_error_prefix)
														+ t);
									}
								});
					}

					@Override
					public void onError(String ex) {
						// A key error ends the search before any directions request is made, and
						// onDataLoaded is not called.
						CommonHelper.log("APIERROR", ex);
						egoBaseActivity.hideProgressDialog();
						egoBaseActivity.alert(egoBaseActivity
								.getString(R.string.verisun_sdk_error_prefix)
								+ ex);
					}
				});
	}

	/**
	 * Hook for a row tap detected by the touch listener in getView; here it only logs the
	 * position, and subclasses may override it.
	 */
	public void onItemClicked(int position) {
		CommonHelper.log("clicked " + position);
	}

	/**
	 * Drops the shared detail, so this adapter and HowToGoSentenceDirectionsAdapter both report no
	 * items.
	 */
	public void clear() {
		how2GoDetail = null;
		notifyDataSetChanged();
	}

	/**
	 * Empty hook that runs after an OK response and after a directions failure, for subclasses to
	 * override.
	 */
	public void onDataLoaded() {
	}

	/**
	 * Holds the views that getView looks up, and is attached to the row as its tag.
	 */
	private class ViewHolder {
		TextView title;
		LinearLayout layoutRoutes;
		LinearLayout lnrLyt;
		HorizontalScrollView horizontalScrollView;
	}

	/**
	 * Inputs and result of one search: getHowtoGoDetail fills in the coordinates and type, and
	 * how2GoData stays null until an OK Direction arrives.
	 */
	public static class HowToGoDetailData {

		public ArrayList<HowToGoBusStop> busStop;
		public ArrayList<HowToGoBusStop> subwayStop;
		public double startLatitude;
		public double startLongitude;
		public double destinationLatitude;
		public double destinationLongitude;
		public String type;

		public Direction how2GoData;
	}
}
