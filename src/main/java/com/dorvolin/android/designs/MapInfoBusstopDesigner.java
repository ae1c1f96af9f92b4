/*
 * Gives a bus stop info view cached access to its number and name TextViews. Each is found through
 * setControl by its no or name id on first use and then reused while it is non-null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class MapInfoBusstopDesigner extends NuevoDesignerBase {

    private TextView _no;
    private TextView _name;

    public TextView getNo() {
        if (_no == null) {
            _no = (TextView) setControl(R.id.no, TextView.class);
        }
        return _no;
    }

    public TextView getName() {
        if (_name == null) {
            _name = (TextView) setControl(R.id.name, TextView.class);
        }
        return _name;
    }
    public MapInfoBusstopDesigner(Activity parentActivity, View content) {
        super(parentActivity, content);
    }
}
