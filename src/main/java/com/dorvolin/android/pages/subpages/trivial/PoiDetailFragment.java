/*
 * Lists places in one category, with the category id and page header read from the fragment
 * arguments, and lets the user filter them by a typed term. Each edit restarts a 2-second delay
 * before the search runs. The search runs only for an empty term or one of at least 3 characters.
 * Choosing a place stores it with StaticHelper and then opens the map page. Every data change
 * reopens the keyboard on the search field.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.PoiDetailAdapter;
import com.dorvolin.android.designs.SubpagesPoiDetailDesigner;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.ContextHelper;

import io.swagger.client.model.PoiLocation;
import io.swagger.client.model.PoiLocationList;

import java.util.ArrayList;

public class PoiDetailFragment extends EgoBaseFragment {

    public static PoiDetailFragment newInstance(Bundle args) {
        PoiDetailFragment fragment = new PoiDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds only the argument bundle for newInstance(Bundle). putInt unboxes catId, so a null
     * catId throws a NullPointerException here.
     */
    public static Bundle newInstance(final Integer catId, final String header) {
        Bundle args = new Bundle();
        args.putInt("catId", catId);
        args.putString("header", header);
        return args;
    }

    SubpagesPoiDetailDesigner designer;
    private Integer catId;
    private String header;
    PoiDetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // catId and header stay null if there are no arguments. If the bundle lacks "catId",
            // getInt returns 0.
            catId = getArguments().getInt("catId");
            header = getArguments().getString("header");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(header);
        View view = inflater.inflate(R.layout.subpages_poi_detail, container, false);
        designer = new SubpagesPoiDetailDesigner(null, view);

        adapter = new PoiDetailAdapter(getEgoBaseActivity(), catId) {
            @Override
            public void onItemSelected(PoiLocation poiLocation) {
                // Runs the adapter's own selection handling before storing the location and
                // opening the map.
                super.onItemSelected(poiLocation);

                // Stored before navigating, so the location is already set when the map page
                // starts.
                StaticHelper.setPoiLocation(poiLocation);

                FragmentContainerActivity.displayPoiInMap(getEgoBaseActivity(), 0);
            }

            @Override
            public void onDataLoaded(PoiLocationList response) {
                super.onDataLoaded(response);
            }

            @Override
            public void onDataChanged(ArrayList<Object> data) {
                super.onDataChanged(data);

                // Runs after every data change, including the initial load, so the keyboard opens
                // on the search field each time.
                ContextHelper.openKeyboard(getEgoBaseActivity(), designer.getEdtSearchPlace());
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getEgoBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        designer.getList().setLayoutManager(layoutManager);
        designer.getList().setAdapter(adapter);

        // The initial load uses the empty term, the same value the search runnable sends when the
        // field is cleared.
        adapter.getPoiDetails("");

        designer.getEdtSearchPlace().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling before rescheduling means only the last edit within 2000 ms triggers
                // a search.
                getEgoBaseActivity().getMainHandler().removeCallbacks(runnableSearch);
                getEgoBaseActivity().getMainHandler().postDelayed(runnableSearch, 2000);
            }
        });

        return view;
    }

    Runnable runnableSearch = new Runnable() {
        @Override
        public void run() {
            // Searches only when the text is empty or has 3 or more characters. For example, "ab"
            // sends nothing, while clearing the field reloads with "".
            if (designer.getEdtSearchPlace().getText().toString().length() >= 3 || designer.getEdtSearchPlace().getText().toString().length() == 0) {
                adapter.getPoiDetails(designer.getEdtSearchPlace().getText().toString());
            }
        }
    };
}
