/*
 * Looks up the tab's title TextView by the txtTitle id through the base class setControl and
 * caches it, repeating the lookup only while the cached field is null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class CustomTabDesigner extends NuevoDesignerBase {

    private TextView _txtTitle;

    public TextView getTxtTitle() {
        if (_txtTitle == null) {
            _txtTitle = (TextView) setControl(R.id.txtTitle, TextView.class);
        }
        return _txtTitle;
    }
    public CustomTabDesigner(Activity parentActivity, View content) {
        super(parentActivity, content);
    }
}
