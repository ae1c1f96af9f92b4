/*
 * Lazily resolves and caches the widgets a caller needs by resource id. Each public getter asks
 * the inherited setControl for one R.id entry with the widget class it expects, then keeps the
 * result in a private field. The constructor looks nothing up, so lookups happen in whatever order
 * the getters are first called. A widget is fetched once per instance as long as the lookup
 * returns non-null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesBusstopDetailDesigner extends NuevoDesignerBase {

    /**
     * Passes both arguments unchanged to the base constructor and does no view lookups of its own,
     * so building the designer costs nothing until a getter runs.
     */
    public SubpagesBusstopDetailDesigner(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * Null until getTabHeader first runs. Null also stays here if setControl returned null, and in
     * both cases the next call does a fresh lookup.
     */
    private LinearLayout _tabHeader;
    public LinearLayout getTabHeader() {
        if (_tabHeader == null)
            _tabHeader = setControl(R.id.tabHeader, LinearLayout.class);
        return _tabHeader;
    }






    private LinearLayout _tabContentLayout;
    public LinearLayout getTabContentLayout() {
        if (_tabContentLayout == null)
            _tabContentLayout = setControl(R.id.tabContentLayout, LinearLayout.class);
        return _tabContentLayout;
    }






    private TextView _no_result;
    /**
     * Resolves R.id.no_result, and the resource id keeps the underscore that the getter name
     * drops, so searches for the id should use no_result.
     */
    public TextView getNoResult() {
        if (_no_result == null)
            _no_result = setControl(R.id.no_result, TextView.class);
        return _no_result;
    }

    private SwipeRefreshLayout _swipeContainer0;
    public SwipeRefreshLayout getSwipeContainer0() {
        if (_swipeContainer0 == null)
            _swipeContainer0 = setControl(R.id.swipeContainer0, SwipeRefreshLayout.class);
        return _swipeContainer0;
    }

    /**
     * listview0 and listview1 are separate ids with separate cache fields, and only index 0 has a
     * matching SwipeRefreshLayout getter in this class.
     */
    private ListView _listview0;
    public ListView getListview0() {
        if (_listview0 == null)
            _listview0 = setControl(R.id.listview0, ListView.class);
        return _listview0;
    }

    private ListView _listview1;
    public ListView getListview1() {
        if (_listview1 == null)
            _listview1 = setControl(R.id.listview1, ListView.class);
        return _listview1;
    }




    private LinearLayout _footer;
    public LinearLayout getFooter() {
        if (_footer == null)
            _footer = setControl(R.id.footer, LinearLayout.class);
        return _footer;
    }



    private LinearLayout _displayInMap;
    public LinearLayout getDisplayInMap() {
        if (_displayInMap == null)
            _displayInMap = setControl(R.id.displayInMap, LinearLayout.class);
        return _displayInMap;
    }

    private LinearLayout _addOrRemoveFavorites;
    public LinearLayout getAddOrRemoveFavorites() {
        if (_addOrRemoveFavorites == null)
            _addOrRemoveFavorites = setControl(R.id.addOrRemoveFavorites, LinearLayout.class);
        return _addOrRemoveFavorites;
    }

    /**
     * The favorites container, icon and text are three independent lookups, and calling one of
     * these getters never fills the other two fields.
     */
    private ImageView _addOrRemoveFavoritesIcon;
    public ImageView getAddOrRemoveFavoritesIcon() {
        if (_addOrRemoveFavoritesIcon == null)
            _addOrRemoveFavoritesIcon = setControl(R.id.addOrRemoveFavoritesIcon, ImageView.class);
        return _addOrRemoveFavoritesIcon;
    }

    private TextView _addOrRemoveFavoritesText;
    public TextView getAddOrRemoveFavoritesText() {
        if (_addOrRemoveFavoritesText == null)
            _addOrRemoveFavoritesText = setControl(R.id.addOrRemoveFavoritesText, TextView.class);
        return _addOrRemoveFavoritesText;
    }




    /**
     * Same lazy pattern as the rest: the first getRefresh call fills the field, and later calls
     * return that same reference.
     */
    private LinearLayout _refresh;
    public LinearLayout getRefresh() {
        if (_refresh == null)
            _refresh = setControl(R.id.refresh, LinearLayout.class);
        return _refresh;
    }

}
