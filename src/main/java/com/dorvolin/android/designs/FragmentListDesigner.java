/*
 * Provides cached access to a list screen's swipe container, RecyclerView and two text views. Each
 * getter calls setControl with its id and type once and reuses the stored view on later calls,
 * looking it up again only while the stored value is null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class FragmentListDesigner extends NuevoDesignerBase {

    private SwipeRefreshLayout _swipeContainer;
    private RecyclerView _list;
    private TextView _noNotification;
    private TextView _newsFragmentInfo;

    public SwipeRefreshLayout getSwipeContainer() {
        if (_swipeContainer == null) {
            _swipeContainer = (SwipeRefreshLayout) setControl(R.id.swipeContainer, SwipeRefreshLayout.class);
        }
        return _swipeContainer;
    }

    public RecyclerView getList() {
        if (_list == null) {
            _list = (RecyclerView) setControl(R.id.list, RecyclerView.class);
        }
        return _list;
    }

    /**
     * Resolved from the noNotification id, independently of the newsFragmentInfo view below.
     */
    public TextView getnoNotification() {
        if (_noNotification == null) {
            _noNotification = (TextView) setControl(R.id.noNotification, TextView.class);
        }
        return _noNotification;
    }

    public TextView getNewsFragmentInfo() {
        if (_newsFragmentInfo == null) {
            _newsFragmentInfo = (TextView) setControl(R.id.newsFragmentInfo, TextView.class);
        }
        return _newsFragmentInfo;
    }

    /**
     * Nothing is looked up here; the first call to each getter does its lookup.
     */
    public FragmentListDesigner(Activity parentActivity, View content) {
        super(parentActivity, content);
    }
}
