/*
 * Shows one route, chosen by the "position" argument, from the directions result returned by
 * HowToGoAdapterDirections.getHow2GoDetail. The header gets the route's 1-based number and its
 * first leg's duration. The steps go into an expandable list, and a map fragment is embedded.
 * Before inflating, onCreateView edits the first leg's step list in place so it starts with a
 * START step holding the "from" text and ends with an END step holding the "to" text. Tab headers
 * switch which child of the tab content layout is visible.
 */
package com.dorvolin.android.pages.subpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.dorvolin.android.R;
import com.dorvolin.android.adapters.HowToGoAdapterDirections;
import com.dorvolin.android.adapters.HowToGoSentenceDirectionsExpandAdapter;
import com.dorvolin.android.domain.enums.VehicleType;
import com.dorvolin.android.pages.base.EgoBaseFragment;

public class HowToGoDetailFragment extends EgoBaseFragment {

    public static HowToGoDetailFragment newInstance(Bundle extras) {
        HowToGoDetailFragment fragment = new HowToGoDetailFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Builds arguments holding only a position, so onCreate reads "from" and "to" back as null
     * from the missing keys.
     */
    public static Bundle newInstance(int position) {
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        return extras;
    }

    public static Bundle newInstance(int position, String from, String to) {
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        extras.putString("from", from);
        extras.putString("to", to);
        return extras;
    }

    /**
     * These defaults apply only when the fragment has no arguments.
     */
    private int position = 0;
    private String from = "";
    private String to = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            from = getArguments().getString("from");
            to = getArguments().getString("to");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String caption = "";

        HowToGoAdapterDirections.HowToGoDetailData data = HowToGoAdapterDirections.getHow2GoDetail();

        // Runs only when position indexes an existing route. For example, with 2 routes and
        // position 2 the caption stays empty, yet the header still shows route number 3.
        if (data != null && data.how2GoData != null && data.how2GoData.getRouteList() != null && data.how2GoData.getRouteList().size() > position) {
            Route route = data.how2GoData.getRouteList().get(position);
            // The caption is the first leg's duration text, despite the variable name.
            String distance = route.getLegList().get(0).getDuration().getText();
            route.getLegList().get(0).getDistance().getText();
            caption = distance;
        }

        //from to değerlerini ekle
        if(HowToGoAdapterDirections.getHow2GoDetail() != null && HowToGoAdapterDirections.getHow2GoDetail().how2GoData != null && HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList() != null && HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().size() > position) {
            // After the loop, start and end hold the indexes of the last START and last END steps
            // found, or -1 when none was found.
            int start = -1, end = -1;
            for (int i = 0; i < HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().size(); i++) {
                if (HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().get(i).getTravelMode() == VehicleType.START.toString())
                    start = i;
                if (HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().get(i).getTravelMode() == VehicleType.END.toString())
                    end = i;
            }

            // END is removed before START so START's index stays valid. For example, with steps
            // [START, walk, END], start is 0 and end is 2. Removing index 2 first leaves index 0
            // still pointing at START, while removing START first would shift END down to index 1.
            if (end != -1)
                HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().remove(end);

            if (start != -1)
                HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().remove(start);

            Step navStep = new Step();
            navStep.setTravelMode("START");
            navStep.setHtmlInstruction(from);

            // Inserted at index 0, so the "from" text becomes the first step even if no START step
            // was removed.
            HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().add(0, navStep);

            Step navStepEnd = new Step();
            navStepEnd.setTravelMode("END");
            navStepEnd.setHtmlInstruction(to);

            // Adding at the current size appends, so the "to" step is always last.
            HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().add(HowToGoAdapterDirections.getHow2GoDetail().how2GoData.getRouteList().get(position).getLegList().get(0).getStepList().size(), navStepEnd);
        }

        // Inflation and init happen after the step edit, so the list adapter built in init is
        // created against the rewritten steps.
        View view = inflater.inflate(R.layout.subpages_howtogo_detail, container, false);
        init(view);
        getEgoBaseActivity().setHeader(String.format(getString(R.string.row_howtogo_title_new), position + 1, caption));

        return view;
    }

    HowToGoSentenceDirectionsExpandAdapter howToGoSentenceDirectionsAdapter;

    void init(View v){
        ExpandableListView listView = v.findViewById(R.id.listview1);
        getEgoBaseActivity().getWindowManager().getDefaultDisplay();

        listView.setHeaderDividersEnabled(false);
        howToGoSentenceDirectionsAdapter = new HowToGoSentenceDirectionsExpandAdapter(getContext(), listView);

        // Tells the adapter which route's steps to display.
        howToGoSentenceDirectionsAdapter.detailPosition = position;

        listView.setAdapter(howToGoSentenceDirectionsAdapter);

        listView.setClickable(false);

        howToGoSentenceDirectionsAdapter.notifyDataSetChanged();


        final LinearLayout tabContent = (LinearLayout)v.findViewById(R.id.tabContentLayout);
        final LinearLayout tabHeader = (LinearLayout)v.findViewById(R.id.tabHeader);

        // Header children pair with content children by index. For example, clicking the third
        // header paints every header lightGold, makes that header white, and leaves only content
        // child 2 visible.
        for(int i = 0; i < tabHeader.getChildCount(); i++) {

            tabHeader.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //first set default tabs' background.
                    for(int i = 0; i < tabHeader.getChildCount(); i++) {
                        tabHeader.getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGold));
                    }
                    //set selected tab's background.
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    //show selected tab's inner layout.
                    int currTabIndex = tabHeader.indexOfChild(v);
                    for(int i = 0; i < tabContent.getChildCount(); i++) {
                        if(i == currTabIndex){
                            tabContent.getChildAt(i).setVisibility(View.VISIBLE);
                        } else {
                            tabContent.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        switchTabs();

    }

    private void  switchTabs(){
        // The map is built before the check, so it is simply dropped when a child map already
        // exists, such as one restored by the child fragment manager.
        MapFragment map = MapFragment.newInstanceHowToGo(position);
        // A map fragment for the route is added to frameLayout0 only if none is there yet.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout0) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout0, map).commit();
        }
    }

}
