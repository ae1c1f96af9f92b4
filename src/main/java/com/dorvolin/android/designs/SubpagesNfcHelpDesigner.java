/*
 * Gives lazy, cached access to the submit button and the back container of an NFC help screen.
 * Each getter looks its view up with setControl once and keeps it in a field.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesNfcHelpDesigner extends NuevoDesignerBase {
    private Button _submit = null;
    private LinearLayout _btnBack = null;
    public SubpagesNfcHelpDesigner(Activity context, View root) {
        super(context, root);
    }
    public Button getSubmit() {
        if(_submit == null)
        _submit = setControl(R.id.submit, Button.class);
        return _submit;
    }
    public LinearLayout getBtnBack() {
        if(_btnBack == null)
        _btnBack = setControl(R.id.btnBack, LinearLayout.class);
        return _btnBack;
    }
}
