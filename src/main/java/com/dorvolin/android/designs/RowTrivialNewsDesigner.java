/*
 * Exposes the widgets of a single news row as typed properties that are looked up lazily through
 * the designer base class, which receives the activity and the row's view. Each getter asks the
 * inherited setControl for its id only once and keeps the result, so later calls return the cached
 * widget.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowTrivialNewsDesigner extends NuevoDesignerBase {

    public RowTrivialNewsDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    /**
     * Stays null until getTitle first runs; if setControl returns null, the field stays null and
     * the lookup is repeated on the next call.
     */
    private TextView _title;
    public TextView getTitle() {
        if (_title == null)
            _title = setControl(R.id.title, TextView.class);
        return _title;
    }

    private TextView _date;
    public TextView getDate()
    {
        if (_date == null)
            _date = setControl(R.id.date, TextView.class);
        return _date;
    }

    private TextView _detail;
    public TextView getDetail()
    {
        if (_detail == null)
            _detail = setControl(R.id.detail, TextView.class);
        return _detail;
    }

    /**
     * Held as a plain View, so callers who need a more specific widget type must cast it
     * themselves.
     */
    private View _view;
    public View getViews()
    {
        if (_view == null)
            _view = setControl(R.id.view, View.class);
        return _view;
    }

}
