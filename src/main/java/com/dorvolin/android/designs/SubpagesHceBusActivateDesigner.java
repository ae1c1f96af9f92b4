/*
 * Exposes the bus-ticket activation screen's controls: a step1 RelativeLayout, four ticket
 * ImageViews, remain_text and remain TextViews, an info TextView, a tempButtons layout and two
 * buttons, submit and reUse. Every getter lazily fetches its view through the inherited
 * setControl, stores it in its field and returns the stored view on later calls.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesHceBusActivateDesigner extends NuevoDesignerBase {

    //region Private Designing Controls
    private RelativeLayout _step1;
    /**
     * The four tickets are separate fields rather than an array, so code that walks them must call
     * getTicket1 through getTicket4 by name.
     */
    private ImageView _ticket1;
    private ImageView _ticket2;
    private ImageView _ticket3;
    private ImageView _ticket4;
    private TextView _remain_text;
    private TextView _remain;
    private TextView _info;
    private LinearLayout _tempButtons;
    private Button _submit;
    private Button _reUse;
    //endregion

    public SubpagesHceBusActivateDesigner(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * step1 is requested as a RelativeLayout here but as a LinearLayout in
     * SubpagesHceBusGetTicketDesigner, so each designer expects a different widget under that id.
     */
    public RelativeLayout getStep1() {
        if (_step1 == null) {
            _step1 = setControl(R.id.step1, RelativeLayout.class);
        }
        return _step1;
    }

    public ImageView getTicket1() {
        if (_ticket1 == null) {
            _ticket1 = setControl(R.id.ticket1, ImageView.class);
        }
        return _ticket1;
    }

    public ImageView getTicket2() {
        if (_ticket2 == null) {
            _ticket2 = setControl(R.id.ticket2, ImageView.class);
        }
        return _ticket2;
    }

    public ImageView getTicket3() {
        if (_ticket3 == null) {
            _ticket3 = setControl(R.id.ticket3, ImageView.class);
        }
        return _ticket3;
    }

    public ImageView getTicket4() {
        if (_ticket4 == null) {
            _ticket4 = setControl(R.id.ticket4, ImageView.class);
        }
        return _ticket4;
    }

    /**
     * _remain_text and _remain are two separate TextViews; this class writes neither.
     */
    public TextView getRemainText() {
        if (_remain_text == null) {
            _remain_text = setControl(R.id.remain_text, TextView.class);
        }
        return _remain_text;
    }

    public TextView getRemain() {
        if (_remain == null) {
            _remain = setControl(R.id.remain, TextView.class);
        }
        return _remain;
    }

    public TextView getInfo() {
        if (_info == null) {
            _info = setControl(R.id.info, TextView.class);
        }
        return _info;
    }

    public LinearLayout getTempButtons() {
        if (_tempButtons == null) {
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        }
        return _tempButtons;
    }

    public Button getSubmit() {
        if (_submit == null) {
            _submit = setControl(R.id.submit, Button.class);
        }
        return _submit;
    }

    /**
     * reUse is a second Button alongside submit, with its own field and its own lookup.
     */
    public Button getReUse() {
        if (_reUse == null) {
            _reUse = setControl(R.id.reUse, Button.class);
        }
        return _reUse;
    }

}
