/*
 * Gives a bus line info view lazy access to seven views: the number, name, description and minutes
 * texts, a footer layout and two buttons. Each getter finds its view once through setControl with
 * its id and class and caches it in a field. A null result leaves the field empty, so the next
 * call looks it up again.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class MapInfoBuslineDesigner extends NuevoDesignerBase {

    private TextView _name;
    private TextView _no;
    private LinearLayout _footer;
    private TextView _desc;
    private TextView _txtMin;
    private Button _btnPlate;
    private Button _btnSetAlarm;

    /**
     * The no and name ids are also used by MapInfoBusstopDesigner, and name by
     * MapInfoAddressDesigner.
     */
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

    public LinearLayout getFooter() {
        if (_footer == null) {
            _footer = (LinearLayout) setControl(R.id.footer, LinearLayout.class);
        }
        return _footer;
    }

    public TextView getDesc() {
        if (_desc == null) {
            _desc = (TextView) setControl(R.id.desc, TextView.class);
        }
        return _desc;
    }

    public TextView getTxtMin() {
        if (_txtMin == null) {
            _txtMin = (TextView) setControl(R.id.txtMin, TextView.class);
        }
        return _txtMin;
    }

    public Button getBtnPlate() {
        if (_btnPlate == null) {
            _btnPlate = (Button) setControl(R.id.btnPlate, Button.class);
        }
        return _btnPlate;
    }

    public Button getBtnSetAlarm() {
        if (_btnSetAlarm == null) {
            _btnSetAlarm = (Button) setControl(R.id.btnSetAlarm, Button.class);
        }
        return _btnSetAlarm;
    }
    /**
     * Nothing is looked up during construction; the texts and buttons are found on the first calls
     * to their getters.
     */
    public MapInfoBuslineDesigner(Activity parentActivity, View content) {
        super(parentActivity, content);
    }
}
