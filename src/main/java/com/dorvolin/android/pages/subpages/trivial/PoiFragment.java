/*
 * Lists place categories through PoiAdapter in a vertical list with pull-to-refresh. Tapping a
 * category opens its detail page with the category's catId and header. The swipe spinner is
 * switched on for the first load and switched off in onDataLoaded after each load. One newInstance
 * overload gives the fragment empty arguments, and the other attaches the given bundle.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.PoiAdapter;
import com.dorvolin.android.designs.SubpagesPoiDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;

import io.swagger.client.model.PoiCategoryList;

public class PoiFragment extends EgoBaseFragment {

    public static PoiFragment newInstance() {
        PoiFragment fragment = new PoiFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static PoiFragment newInstance(Bundle args){
        PoiFragment fragment = new PoiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    SubpagesPoiDesigner designer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.important_places));
        View view = inflater.inflate(R.layout.subpages_poi, container, false);
        designer = new SubpagesPoiDesigner(null, view);

        adapter = new PoiAdapter(getEgoBaseActivity()) {
            @Override
            public void onItemSelected(Integer catId, String header) {
                FragmentContainerActivity.displayPoiDetail(getEgoBaseActivity(), catId, header, 0);
            }

            @Override
            public void onDataLoaded(PoiCategoryList categoryList) {
                // Called after each load, whether it came from the first request or from a swipe,
                // so the spinner always stops here.
                designer.getSwipeContainer().setRefreshing(false);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getEgoBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        designer.getList().setLayoutManager(layoutManager);
        designer.getList().setAdapter(adapter);

        // The spinner is switched on by hand for the first load, because that load is not
        // triggered by a swipe.
        designer.getSwipeContainer().setRefreshing(true);
        adapter.getCategories();
        designer.getSwipeContainer().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.getCategories();
            }
        });
        designer.getSwipeContainer().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }

    /**
     * Assigned in onCreateView. It is declared after that method but is still the field the method
     * uses.
     */
    private PoiAdapter adapter;

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();

        refreshData();
    }

    private void refreshData() {

    }
}
