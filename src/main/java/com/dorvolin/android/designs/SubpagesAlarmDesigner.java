/*
 * Supplies the alarm list page's widgets: a pull-to-refresh container, the list, an add-new
 * control and an empty-result label. Each getter looks up its widget through the base class's
 * setControl on the first call and returns the cached field after that.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.controls.ButtonLightControl;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesAlarmDesigner extends NuevoDesignerBase {

    public SubpagesAlarmDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    private SwipeRefreshLayout _swipeContainer;
    public SwipeRefreshLayout getSwipeContainer()
    {
        if (_swipeContainer == null)
            _swipeContainer = setControl(R.id.swipeContainer, SwipeRefreshLayout.class);
        return _swipeContainer;
    }

    /**
     * Bound to R.id.listAlarm, so the layout id differs from the field and getter names.
     */
    private ListView _list;
    public ListView getList()
    {
        if (_list == null)
            _list = setControl(R.id.listAlarm, ListView.class);
        return _list;
    }

    /**
     * Typed as the app's own ButtonLightControl, so setControl is asked for that class and not for
     * a standard Button.
     */
    private ButtonLightControl _addNew;
    public ButtonLightControl getAddNew()
    {
        if (_addNew == null)
            _addNew = setControl(R.id.addNew, ButtonLightControl.class);
        return _addNew;
    }

    /**
     * Bound to R.id.no_result; the getter name is in camel case, while the field keeps the
     * underscore.
     */
    private TextView _no_result;
    public TextView getNoResult()
    {
        if (_no_result == null)
            _no_result = setControl(R.id.no_result, TextView.class);
        return _no_result;
    }
}
