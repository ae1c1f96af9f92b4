/*
 * Lazily fetches and caches nine views by resource id through the inherited setControl: a
 * ScrollView, a RadioGroup, two container layouts, two TextViews, an EditText, a LinearLayout and
 * a Button. Each getter fills only its own field, so calling one never resolves another. A null
 * lookup result is retried on the next call.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesCardOrderDesigner extends NuevoDesignerBase {

    public SubpagesCardOrderDesigner(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * Returned as a ScrollView, so callers can use ScrollView methods such as smoothScrollTo
     * without casting.
     */
    private ScrollView _scrollView;
    public ScrollView getScrollView() {
        if (_scrollView == null)
            _scrollView = setControl(R.id.scrollView, ScrollView.class);
        return _scrollView;
    }

    /**
     * Typed as RadioGroup, so getCheckedRadioButtonId is available directly, and that call returns
     * -1 while no button is checked.
     */
    private RadioGroup _radioGroup1;
    public RadioGroup getRadioGroup1() {
        if (_radioGroup1 == null)
            _radioGroup1 = setControl(R.id.radioGroup1, RadioGroup.class);
        return _radioGroup1;
    }

    private LinearLayout _dateOrderContainer;
    public LinearLayout getDateOrderContainer() {
        if (_dateOrderContainer == null)
            _dateOrderContainer = setControl(R.id.dateOrderContainer, LinearLayout.class);
        return _dateOrderContainer;
    }

    /**
     * dayContainer is a RelativeLayout while dateOrderContainer above is a LinearLayout, and the
     * two are separate lookups.
     */
    private RelativeLayout _dayContainer;
    public RelativeLayout getDayContainer() {
        if (_dayContainer == null)
            _dayContainer = setControl(R.id.dayContainer, RelativeLayout.class);
        return _dayContainer;
    }

    private TextView _temp5;
    public TextView getTemp5() {
        if (_temp5 == null)
            _temp5 = setControl(R.id.temp5, TextView.class);
        return _temp5;
    }

    private TextView _day;
    public TextView getDay() {
        if (_day == null)
            _day = setControl(R.id.day, TextView.class);
        return _day;
    }

    /**
     * EditText here, so the entered amount is read through getText(), whereas the card list
     * designer resolves R.id.amount as a TextView.
     */
    private EditText _amount;
    public EditText getAmount() {
        if (_amount == null)
            _amount = setControl(R.id.amount, EditText.class);
        return _amount;
    }

    private LinearLayout _tempButtons;
    public LinearLayout getTempButtons() {
        if (_tempButtons == null)
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        return _tempButtons;
    }

    private Button _submit;
    public Button getSubmit() {
        if (_submit == null)
            _submit = setControl(R.id.submit, Button.class);
        return _submit;
    }

}
