/*
 * Exposes the single stop list of a bus line stops page as a ListView, which is looked up through
 * the base class's setControl on the first call and cached after that.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesBuslinesBustopsDesigner extends NuevoDesignerBase {

    public SubpagesBuslinesBustopsDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    /**
     * Bound to R.id.lstStops and kept for the designer's lifetime once it is resolved to a
     * non-null widget.
     */
    private ListView _lstStops;
    public ListView getLstStops()
    {
        if (_lstStops == null)
            _lstStops = setControl(R.id.lstStops, ListView.class);
        return _lstStops;
    }

}
