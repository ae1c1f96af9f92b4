/*
 * Gives the bus line detail page typed, lazily resolved access to its header, tab strip, content
 * area, four list views and a row of action items. The lists are numbered 0 to 3. listview1 is a
 * StickyListHeadersListView, the other three are plain ListViews, and only listview0 has a
 * matching swipe container getter. Every getter checks its private field, asks the inherited
 * setControl for the widget only while that field is null, and returns the cached instance, so
 * repeated access does no new lookup. The favorites action is split into a container, an icon and
 * a text widget, and each of these is resolved separately.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SubpagesBuslineDetailDesigner extends NuevoDesignerBase {

    public SubpagesBuslineDetailDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    private TextView _txtHeaderInfo;
    public TextView getTxtHeaderInfo()
    {
        if (_txtHeaderInfo == null)
            _txtHeaderInfo = setControl(R.id.txtHeaderInfo, TextView.class);
        return _txtHeaderInfo;
    }

    private LinearLayout _tabHeader;
    public LinearLayout getTabHeader()
    {
        if (_tabHeader == null)
            _tabHeader = setControl(R.id.tabHeader, LinearLayout.class);
        return _tabHeader;
    }

    private TextView _no_result;
    public TextView getNoResult()
    {
        if (_no_result == null)
            _no_result = setControl(R.id.no_result, TextView.class);
        return _no_result;
    }

    private LinearLayout _tabContentLayout;
    public LinearLayout getTabContentLayout()
    {
        if (_tabContentLayout == null)
            _tabContentLayout = setControl(R.id.tabContentLayout, LinearLayout.class);
        return _tabContentLayout;
    }

    /**
     * Numbered 0 to match listview0; this designer exposes no swipe containers for the other
     * lists.
     */
    private SwipeRefreshLayout _swipeContainer0;
    public SwipeRefreshLayout getSwipeContainer0()
    {
        if (_swipeContainer0 == null)
            _swipeContainer0 = setControl(R.id.swipeContainer0, SwipeRefreshLayout.class);
        return _swipeContainer0;
    }

    private ListView _listview0;
    public ListView getListview0()
    {
        if (_listview0 == null)
            _listview0 = setControl(R.id.listview0, ListView.class);
        return _listview0;
    }

    /**
     * StickyListHeadersListView.class is passed to setControl, so this getter returns the library
     * type and callers can use its own API without casting.
     */
    private StickyListHeadersListView _listview1;
    public StickyListHeadersListView getListview1()
    {
        if (_listview1 == null)
            _listview1 = setControl(R.id.listview1, StickyListHeadersListView.class);
        return _listview1;
    }

    /**
     * listview2 and listview3 are plain ListViews, resolved the same way as listview0.
     */
    private ListView _listview2;
    public ListView getListview2()
    {
        if (_listview2 == null)
            _listview2 = setControl(R.id.listview2, ListView.class);
        return _listview2;
    }

    private ListView _listview3;
    public ListView getListview3()
    {
        if (_listview3 == null)
            _listview3 = setControl(R.id.listview3, ListView.class);
        return _listview3;
    }

    private LinearLayout _footer;
    public LinearLayout getFooter()
    {
        if (_footer == null)
            _footer = setControl(R.id.footer, LinearLayout.class);
        return _footer;
    }

    private LinearLayout _displayInMap;
    public LinearLayout getDisplayInMap()
    {
        if (_displayInMap == null)
            _displayInMap = setControl(R.id.displayInMap, LinearLayout.class);
        return _displayInMap;
    }

    /**
     * The container for the favorites action; its icon and its text are separate widgets, returned
     * by getAddOrRemoveFavoritesIcon and getAddOrRemoveFavoritesText.
     */
    private LinearLayout _addOrRemoveFavorites;
    public LinearLayout getAddOrRemoveFavorites()
    {
        if (_addOrRemoveFavorites == null)
            _addOrRemoveFavorites = setControl(R.id.addOrRemoveFavorites, LinearLayout.class);
        return _addOrRemoveFavorites;
    }

    /**
     * Returned as an ImageView, so callers can change its image without casting.
     */
    private ImageView _addOrRemoveFavoritesIcon;
    public ImageView getAddOrRemoveFavoritesIcon()
    {
        if (_addOrRemoveFavoritesIcon == null)
            _addOrRemoveFavoritesIcon = setControl(R.id.addOrRemoveFavoritesIcon, ImageView.class);
        return _addOrRemoveFavoritesIcon;
    }

    private TextView _addOrRemoveFavoritesText;
    public TextView getAddOrRemoveFavoritesText()
    {
        if (_addOrRemoveFavoritesText == null)
            _addOrRemoveFavoritesText = setControl(R.id.addOrRemoveFavoritesText, TextView.class);
        return _addOrRemoveFavoritesText;
    }

    /**
     * Bound as a LinearLayout, like the other action items, and not as a Button.
     */
    private LinearLayout _refresh;
    public LinearLayout getRefresh()
    {
        if (_refresh == null)
            _refresh = setControl(R.id.refresh, LinearLayout.class);
        return _refresh;
    }


}
