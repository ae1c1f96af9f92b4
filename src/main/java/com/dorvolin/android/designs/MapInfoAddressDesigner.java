/*
 * Gives an address info view cached access to its name text and two buttons. Each getter finds its
 * view by id through the base class setControl on the first call and returns the stored view
 * afterwards, looking it up again while it is null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class MapInfoAddressDesigner extends NuevoDesignerBase {

    private TextView _name;
    private Button _howToGo;
    private Button _addFavorite;

    public TextView getName() {
        if (_name == null) {
            _name = (TextView) setControl(R.id.name, TextView.class);
        }
        return _name;
    }

    public Button getHowToGo() {
        if (_howToGo == null) {
            _howToGo = (Button) setControl(R.id.howToGo, Button.class);
        }
        return _howToGo;
    }

    /**
     * Resolved from the addFavorite id, which is distinct from the howToGo button above.
     */
    public Button getAddFavorite() {
        if (_addFavorite == null) {
            _addFavorite = (Button) setControl(R.id.addFavorite, Button.class);
        }
        return _addFavorite;
    }
    public MapInfoAddressDesigner(Activity parentActivity, View content) {
        super(parentActivity, content);
    }
}
