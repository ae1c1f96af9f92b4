package com.dorvolin.android.pages.subpages.trivial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesTransportationMapDesigner;
import com.dorvolin.android.pages.base.EgoBaseFragment;

/**
 * The drawer's transport network map: one image of the city's lines, scrolled when taller than the
 * screen.
 */
public class TransprotationMapFragment extends EgoBaseFragment {

    SubpagesTransportationMapDesigner designer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.menu_transportation_map));
        View view = inflater.inflate(R.layout.subpages_transportation_map, container, false);
        designer = new SubpagesTransportationMapDesigner(null, view);
        return view;
    }
}
