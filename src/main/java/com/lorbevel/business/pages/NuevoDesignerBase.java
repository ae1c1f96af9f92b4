package com.lorbevel.business.pages;

import android.app.Activity;
import android.view.View;

/**
 * Base of the view designers: finds controls in the given root view, or in the activity when no
 * root is given. Either may be null.
 */
public class NuevoDesignerBase {
    private final Activity _activity;
    private final View _rootview;

    public NuevoDesignerBase(Activity activity, View rootview) {
        _activity = activity;
        _rootview = rootview;
    }

    public View get_rootview() {
        return _rootview;
    }

    /**
     * Returns null when the id is not there (nothing is cached, so a later call looks again). A
     * view of another type than the one asked for throws ClassCastException.
     */
    protected <T extends View> T setControl(int id, Class<T> type) {
        View view = null;
        if (_rootview != null) {
            view = _rootview.findViewById(id);
        } else if (_activity != null) {
            view = _activity.findViewById(id);
        }
        return type.cast(view);
    }
}
