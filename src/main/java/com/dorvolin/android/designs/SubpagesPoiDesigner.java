/*
 * Gives lazy, cached access to the points-of-interest list and the swipe-to-refresh container
 * around it. Each getter looks its view up once through setControl and keeps it for later calls.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesPoiDesigner extends NuevoDesignerBase {
    private RecyclerView _list = null;
    private SwipeRefreshLayout _swipeContainer = null;

    public SubpagesPoiDesigner(Activity context, View root) {
        super(context, root);
    }

    /**
     * The list is found under R.id.listCat, not R.id.list, and is returned as a RecyclerView with
     * no adapter or layout manager set here.
     */
    public RecyclerView getList() {
        if (_list == null) {
            _list = setControl(R.id.listCat, RecyclerView.class);
        }
        return _list;
    }
    public SwipeRefreshLayout getSwipeContainer() {
        if(_swipeContainer == null)
            _swipeContainer = setControl(R.id.swipeContainer, SwipeRefreshLayout.class);
        return _swipeContainer;
    }
}
