/*
 * Shows the steps of one route's first leg as an expandable list, with one group row per step,
 * built from the shared directions detail returned by HowToGoAdapterDirections.getHow2GoDetail().
 * detailPosition picks the route, and every method walks route, first leg and step again on each
 * call, so the detail must stay in place while the list is shown. getGroupView picks the icon and
 * three text lines from the step's travel mode. For transit steps it fills stop names from the
 * detail's busStop or subwayStop list, using transitIndex to match each transit step to a list
 * entry. Child rows would come from each step's sub-steps through getChild and getChildView.
 */
package com.dorvolin.android.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.googledirection.model.Step;
import com.dorvolin.android.R;
import com.dorvolin.android.domain.enums.VehicleType;

import java.util.ArrayList;

import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoBusStop;

public class HowToGoSentenceDirectionsExpandAdapter extends BaseExpandableListAdapter {

    /**
     * The bus and subway cursors are set from each transit group's position among the transit
     * groups. The n-th bus group takes entry n of busStop, and the n-th subway group takes entry n of
     * subwayStop, starting over from the first entry once every entry has been used.
     */
    public int detailPosition = 0;
    /**
     * Holds the busStop index chosen for the most recently bound bus group; getGroupView sets it
     * again before each read, so it carries nothing between rows.
     */
    public int busStopPosition = 0;
    public int subwayStopPosition = 0;

    /**
     * Used only to get the LayoutInflater service when a row has to be inflated rather than
     * reused.
     */
    Context context;
    /**
     * Reassigned each time a group or child row is inflated.
     */
    public LayoutInflater inflater;
    public ExpandableListView expandableListView;

    public HowToGoSentenceDirectionsExpandAdapter(Context adapterContext, ExpandableListView expandableListView) {
        this.context = adapterContext;
        this.expandableListView = expandableListView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        String childElement;
        if (HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList()
                .get(detailPosition).getLegList().get(0).getStepList().get(groupPosition).getStepList().get(childPosititon).getHtmlInstruction() != null) {
            childElement = Html.fromHtml(HowToGoAdapterDirections.getHow2GoDetail().how2GoData
                    .getRouteList().get(detailPosition).getLegList().get(0).getStepList().get(groupPosition).getStepList()
                    .get(childPosititon).getHtmlInstruction()).toString();
            // The instruction is decoded twice to resolve escaped markup
            childElement = Html.fromHtml(childElement).toString();
        } else {
            childElement = "";
        }
        return childElement;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosititon, boolean isLastChild, View convertView, ViewGroup parent) {
        String string = HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList()
                .get(detailPosition).getLegList().get(0).getStepList().get(groupPosition).getStepList().get(childPosititon).getTravelMode();
        Object child = getChild(groupPosition, childPosititon);
        String string_child = "";
        // An empty result from getChild leaves string_child empty; otherwise the instruction is
        // fetched and decoded a second time.
        if (!child.equals("")) {
            string_child = (String) getChild(groupPosition, childPosititon);
        }
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_expandable_child, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        if (string.equals(VehicleType.TRANSIT.toString())) {
            if (HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList()
                    .get(detailPosition).getLegList().get(0).getStepList().get(groupPosition).getStepList()
                    .get(childPosititon).getTransitDetail().getLine().getVehicle().getType().equals(VehicleType.SUBWAY.toString())) {
                // Only the subway case forces the icon visible.
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.pin_durak_metro);
            } else {
                icon.setImageResource(R.drawable.icn_row_bus_portrait);
            }
        }
        if (string.equals(VehicleType.WALKING.toString())) {
            icon.setImageResource(R.drawable.icn_row_walk);
        }
        txt_child = (TextView) convertView.findViewById(R.id.text);
        txt_child.setText(string_child);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Guards only against an empty leg list. With at least one leg it reads step groupPosition
        // of the first leg and decodes that step's HTML instruction once to plain text.
        if (HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(detailPosition).getLegList().size() > 0) {
            return Html.fromHtml(HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList()
                    .get(detailPosition).getLegList().get(0).getStepList().get(groupPosition).getHtmlInstruction()).toString();
        } else {
            return "";
        }
    }

    @Override
    public int getGroupCount() {
        if (HowToGoAdapterDirections.getHow2GoDetail() != null) {
            if (HowToGoAdapterDirections.getHow2GoDetail().how2GoData != null) {
                return HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList()
                        .get(detailPosition).getLegList().get(0).getStepList().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ArrayList<HowToGoBusStop> busStop = null;
        ArrayList<HowToGoBusStop> subStop = null;
        String txt_Departure = (String) getGroup(groupPosition);
        String txt_vehicle_type = (String) getGroup(groupPosition);
        String txt_Arrival = (String) getGroup(groupPosition);

        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_expandable_header, null);
        }

        // The row's views are stored in the public fields on every call, so those fields point at
        // the views of whichever group row was bound last.
        txt = (TextView) convertView.findViewById(R.id.text);
        txt1 = (TextView) convertView.findViewById(R.id.text1);
        txt2 = (TextView) convertView.findViewById(R.id.text2);
        img1 = (ImageView) convertView.findViewById(R.id.img);
        img2 = (ImageView) convertView.findViewById(R.id.img1);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        Step step = HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList()
                .get(detailPosition).getLegList().get(0).getStepList().get(groupPosition);

        // Both stop lists are read from the shared detail on every call; either may be null, and
        // the transit block checks for that before use.
        subStop = HowToGoAdapterDirections.getHow2GoDetail().subwayStop;
        busStop = HowToGoAdapterDirections.getHow2GoDetail().busStop;

        // Start rows show the start pin and the instruction wrapped in a font color tag. They hide
        // the left side image and the departure and arrival lines, so only the main line shows.
        if (step.getTravelMode().equals(VehicleType.START.toString())) {
            imageView.setImageResource(R.drawable.pin_start);
            txt_Departure = (String) getGroup(groupPosition);
            txt_vehicle_type = (String) getGroup(groupPosition);
            txt_vehicle_type = "<font color='#f22828'>" + txt_vehicle_type + "</font>";
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            parms.setMargins(7, 0, 0, 0);
            imageView.setLayoutParams(parms);
            img1.setVisibility(View.INVISIBLE);
            txt.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
        }

        // End rows follow the same pattern as start rows, but with the stop pin and their own
        // color, and they hide the right side image instead of the left.
        if (step.getTravelMode().equals(VehicleType.END.toString())) {
            imageView.setImageResource(R.drawable.pin_stop);
            txt_Departure = (String) getGroup(groupPosition);
            txt_vehicle_type = (String) getGroup(groupPosition);
            txt_vehicle_type = "<font color='#7dc13a'>" + txt_vehicle_type + "</font>";
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            parms.setMargins(5, 0, 0, 0);
            imageView.setLayoutParams(parms);
            img2.setVisibility(View.INVISIBLE);
            txt.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
        }

        // Transit rows show both side images, clear the icon padding that the walking block sets
        // on a reused view, and replace the icon's layout params. The vehicle type then chooses
        // the subway or the bus text.
        if (step.getTravelMode().equals(VehicleType.TRANSIT.toString())) {
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (step.getTransitDetail().getLine().getVehicle().getType().equals(VehicleType.SUBWAY.toString())) {
                if (subStop != null && subStop.size() > 0) {
                    // transitIndex counts the earlier subway steps, and the modulo wraps past the
                    // end of the list: with two subway entries, the third subway group (index 2)
                    // gets 2 % 2 = 0 and reads the first entry.
                    subwayStopPosition = transitIndex(groupPosition, true) % subStop.size();
                }
                txt.setVisibility(View.VISIBLE);
                txt2.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.metro_new);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // The departure line always gets the line's short name in bold plus a fixed
                // phrase. With an empty or null subway list, the main and arrival lines keep the
                // plain instruction.
                txt_Departure = "<b>" + step.getTransitDetail().getLine().getShortName() + "</b> nolu Hattın ";

                if (subStop != null && (subStop.size() > 0)) {
                    // A missing stop code or name prints as a question mark instead of null.
                    String departure_stop_code = subStop.get(subwayStopPosition).getDepartureStopCode() == null ? "?" : subStop.get(subwayStopPosition).getDepartureStopCode();
                    String departure_stop_name = subStop.get(subwayStopPosition).getDepartureStopName() == null ? "?" : subStop.get(subwayStopPosition).getDepartureStopName();
                    txt_vehicle_type = "<b>" + departure_stop_code + " " + departure_stop_name + "NDA</b> binin.";
                }
                // The arrival line reads the same entry as the departure line, so one subway stop
                // record supplies both ends of the ride.
                if (subStop != null && (subStop.size() > 0)) {
                    String arrival_stop_code = subStop.get(subwayStopPosition).getArrivalStopCode() == null ? "?" : subStop.get(subwayStopPosition).getArrivalStopCode();
                    String arrival_stop_name = subStop.get(subwayStopPosition).getArrivalStopName() == null ? "?" : subStop.get(subwayStopPosition).getArrivalStopName();
                    txt_Arrival = "<b>" + arrival_stop_code + " " + arrival_stop_name + "NDA</b> inin.";
                }
            } else {
                // With a null or empty bus list the group keeps the plain instruction text from
                // getGroup.
                if ((busStop != null && (busStop.size() > 0))) {
                    // Example: for steps WALKING, bus TRANSIT, WALKING, bus TRANSIT and three
                    // busStop entries, group 3 has one earlier bus step, so 1 % 3 = 1 and it reads
                    // the second entry.
                    busStopPosition = transitIndex(groupPosition, false) % busStop.size();
                    // A null entry leaves the plain instruction text, and the departure and
                    // arrival lines keep whatever visibility a reused view had.
                    if ((busStop.get(busStopPosition) != null)) {
                        imageView.setImageResource(R.drawable.icn_row_bus_portrait);
                        txt.setVisibility(View.VISIBLE);
                        txt2.setVisibility(View.VISIBLE);
                        String departure_stop_code = busStop.get(busStopPosition).getDepartureStopCode() == null ? "?" : busStop.get(busStopPosition).getDepartureStopCode();
                        String departure_stop_name = busStop.get(busStopPosition).getDepartureStopName() == null ? "?" : busStop.get(busStopPosition).getDepartureStopName();
                        txt_Departure = "<b>" + departure_stop_code + " kodlu " + departure_stop_name + "</b> durağından ";
                        // The bus number comes from the step's transit line, not from the stop
                        // record, and falls back to a question mark.
                        String vehicle = step.getTransitDetail().getLine().getShortName() == null ? "?" : step.getTransitDetail().getLine().getShortName();
                        txt_vehicle_type = "<font color='#0f82c1'>" + vehicle + "</font> nolu otobüse binin. ";
                        String arrival_stop_code = busStop.get(busStopPosition).getArrivalStopCode() == null ? "?" : busStop.get(busStopPosition).getArrivalStopCode();
                        String arrival_stop_name = busStop.get(busStopPosition).getArrivalStopName() == null ? "?" : busStop.get(busStopPosition).getArrivalStopName();
                        txt_Arrival = "<b>" + arrival_stop_code + " kodlu " + arrival_stop_name + "</b> durağında inin.";
                    }
                }
            }
        }

        // Walking rows read the instruction again into all three strings. String.replace then
        // turns every occurrence of the fixed substring into its longer form. The main line is
        // bolded and the departure and arrival lines are hidden, so only the main line is visible.
        if (step.getTravelMode().equals(VehicleType.WALKING.toString())) {
            imageView.setImageResource(R.drawable.icn_row_walk);
            // This left padding stays on a reused view until a transit row resets it to zero.
            imageView.setPadding(18, 0, 0, 0);
            txt_Departure = (String) getGroup(groupPosition);
            txt_vehicle_type = (String) getGroup(groupPosition);
            txt_Arrival = (String) getGroup(groupPosition);
            if (txt_Departure.contains("yürü")) {
                txt_Departure = txt_Departure.replace("yürü", "yürüyün");
            }
            if (txt_vehicle_type.contains("yürü")) {
                txt_vehicle_type = txt_vehicle_type.replace("yürü", "yürüyün");
            }
            if (txt_Arrival.contains("yürü")) {
                txt_Arrival = txt_Arrival.replace("yürü", "yürüyün");
            }
            txt_vehicle_type = "<b>" + txt_vehicle_type + "</b>";
            txt.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
        }

        // Html.fromHtml turns the markup built above into styled text; txt1 is given
        // BufferType.SPANNABLE, so the TextView stores it as a Spannable.
        txt.setText(Html.fromHtml(txt_Departure));
        txt1.setText(Html.fromHtml(txt_vehicle_type), TextView.BufferType.SPANNABLE);
        txt2.setText(Html.fromHtml(txt_Arrival));


        return convertView;
    }

    /**
     * Counts the TRANSIT steps before groupPosition whose vehicle is a subway when subway is true,
     * or is not a subway when it is false. The result is the group's rank among transit steps of
     * that kind, so group 0 always gets 0. Every call walks all earlier steps again.
     */
    private int transitIndex(int groupPosition, boolean subway) {
        int index = 0;
        for (int i = 0; i < groupPosition; i++) {
            Step s = HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList()
                    .get(detailPosition).getLegList().get(0).getStepList().get(i);
            if (s.getTravelMode().equals(VehicleType.TRANSIT.toString())
                    && s.getTransitDetail().getLine().getVehicle().getType().equals(VehicleType.SUBWAY.toString()) == subway) {
                index++;
            }
        }
        return index;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * These hold the views of the row that getGroupView or getChildView bound last; they are not
     * state for any particular row.
     */
    public ImageView img1;
    public TextView txt;
    public TextView txt1;
    public TextView txt2;
    public TextView txt_child;
    public ImageView img2;
}
