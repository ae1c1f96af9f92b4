/*
 * Gives lazy, cached access to a search screen's input field and its result list. Each getter
 * looks its view up once through setControl and keeps the result in a field.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;

import com.dorvolin.android.R;
import com.dorvolin.android.controls.ShowHistoryEditText;
import com.lorbevel.business.pages.NuevoDesignerBase;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SubpagesSearchDesigner extends NuevoDesignerBase {
    private ShowHistoryEditText _inputSearch = null;
    private StickyListHeadersListView _list = null;
    public SubpagesSearchDesigner(Activity context, View root) {
        super(context, root);
    }
    /**
     * The input is the project's ShowHistoryEditText class, so the layout must declare that type
     * under R.id.inputSearch.
     */
    public ShowHistoryEditText getInputSearch() {
        if(_inputSearch == null)
        _inputSearch = setControl(R.id.inputSearch, ShowHistoryEditText.class);
        return _inputSearch;
    }
    /**
     * The list is a StickyListHeadersListView from the stickylistheaders library, not a plain
     * ListView, so its adapter must suit that list.
     */
    public StickyListHeadersListView getList() {
        if(_list == null)
        _list = setControl(R.id.list, StickyListHeadersListView.class);
        return _list;
    }
}
