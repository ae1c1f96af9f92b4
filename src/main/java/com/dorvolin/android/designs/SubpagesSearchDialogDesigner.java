/*
 * Gives lazy, cached access to the views of a search dialog: the term input, a quick-access block
 * with my-location, home and work entries, a result list and a no-result text. Each getter
 * resolves its view once through setControl and keeps it in a field; a null result is looked up
 * again on the next call. The getters share no state, so callers can fetch the views in any order.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SubpagesSearchDialogDesigner extends NuevoDesignerBase {
    private EditText _term = null;
    /**
     * _layoutQuickAccess is looked up as its own LinearLayout; the my-location, home and work
     * entries are separate lookups by their own ids.
     */
    private LinearLayout _layoutQuickAccess = null;
    private LinearLayout _myLocation = null;
    private LinearLayout _home = null;
    private LinearLayout _work = null;
    private StickyListHeadersListView _list = null;
    /**
     * _no_result and _list are separate views, and this class does not switch between them.
     */
    private TextView _no_result = null;
    public SubpagesSearchDialogDesigner(Activity context, View root) {
        super(context, root);
    }
    public EditText getTerm() {
        if(_term == null)
        _term = setControl(R.id.term, EditText.class);
        return _term;
    }
    public LinearLayout getLayoutQuickAccess() {
        if(_layoutQuickAccess == null)
        _layoutQuickAccess = setControl(R.id.layoutQuickAccess, LinearLayout.class);
        return _layoutQuickAccess;
    }
    public LinearLayout getMyLocation() {
        if(_myLocation == null)
        _myLocation = setControl(R.id.myLocation, LinearLayout.class);
        return _myLocation;
    }
    public LinearLayout getHome() {
        if(_home == null)
        _home = setControl(R.id.home, LinearLayout.class);
        return _home;
    }
    public LinearLayout getWork() {
        if(_work == null)
        _work = setControl(R.id.work, LinearLayout.class);
        return _work;
    }
    /**
     * The list uses StickyListHeadersListView, so its adapter must be built for that list rather
     * than for a plain ListView.
     */
    public StickyListHeadersListView getList() {
        if(_list == null)
        _list = setControl(R.id.list, StickyListHeadersListView.class);
        return _list;
    }
    public TextView getNoResult() {
        if(_no_result == null)
        _no_result = setControl(R.id.no_result, TextView.class);
        return _no_result;
    }
}
