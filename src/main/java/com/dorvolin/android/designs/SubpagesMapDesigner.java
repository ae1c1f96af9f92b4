/*
 * Gives lazy, cached access to the views of a map screen: the search area, the MapView, an
 * address-detail panel, an error text and the reset, load, refresh, location and zoom controls.
 * Each getter resolves its view once through setControl and keeps it in a field; a null result is
 * looked up again on the next call. The address-detail panel is reached two ways: as a raw View,
 * and through a nested MapInfoAddressDesigner built over that same view.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.google.android.gms.maps.MapView;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesMapDesigner extends NuevoDesignerBase {
    private FrameLayout _search_area = null;
    private TextView _search = null;
    private MapView _mapView = null;
    /**
     * The raw panel view and the designer that wraps it are declared together. The designer takes
     * its root from getAddressDetail.
     */
    private View _address_detail = null; private MapInfoAddressDesigner _address_detailDesigner = null;
    private TextView _errorMessage = null;
    private ImageView _resetMap = null;
    private ImageView _load1 = null;
    private LinearLayout _refresh = null;
    private LinearLayout _mylocation = null;
    private LinearLayout _plus = null;
    private LinearLayout _minus = null;
    public SubpagesMapDesigner(Activity context, View root) {
        super(context, root);
    }
    public FrameLayout getSearchArea() {
        if(_search_area == null)
        _search_area = setControl(R.id.search_area, FrameLayout.class);
        return _search_area;
    }
    public TextView getSearch() {
        if(_search == null)
        _search = setControl(R.id.search, TextView.class);
        return _search;
    }
    /**
     * MapView needs its owner to forward lifecycle calls to it; this getter only fetches the view
     * and calls none of them.
     */
    public MapView getMapView() {
        if(_mapView == null)
        _mapView = setControl(R.id.mapView, MapView.class);
        return _mapView;
    }
    public View getAddressDetail() {
        if(_address_detail == null)
        _address_detail = setControl(R.id.address_detail, View.class);
        return _address_detail;
    }
    /**
     * On first call this also triggers getAddressDetail, then builds the nested designer with no
     * activity and the panel as its root. If the panel lookup gave null, that null is passed on as
     * the root and the designer is still cached.
     */
    public MapInfoAddressDesigner getAddressDetailDesigner() {
        if(_address_detailDesigner == null)
        _address_detailDesigner = new MapInfoAddressDesigner(null, getAddressDetail());
        return _address_detailDesigner;
    }
    public TextView getErrorMessage() {
        if(_errorMessage == null)
        _errorMessage = setControl(R.id.errorMessage, TextView.class);
        return _errorMessage;
    }
    public ImageView getResetMap() {
        if(_resetMap == null)
        _resetMap = setControl(R.id.resetMap, ImageView.class);
        return _resetMap;
    }
    public ImageView getLoad1() {
        if(_load1 == null)
        _load1 = setControl(R.id.load1, ImageView.class);
        return _load1;
    }
    public LinearLayout getRefresh() {
        if(_refresh == null)
        _refresh = setControl(R.id.refresh, LinearLayout.class);
        return _refresh;
    }
    public LinearLayout getMylocation() {
        if(_mylocation == null)
        _mylocation = setControl(R.id.mylocation, LinearLayout.class);
        return _mylocation;
    }
    /**
     * _plus and _minus are LinearLayout containers, so click handling for zooming attaches to the
     * whole container.
     */
    public LinearLayout getPlus() {
        if(_plus == null)
        _plus = setControl(R.id.plus, LinearLayout.class);
        return _plus;
    }
    public LinearLayout getMinus() {
        if(_minus == null)
        _minus = setControl(R.id.minus, LinearLayout.class);
        return _minus;
    }
}
