/*
 * Exposes the controls of this confirmation page: a timer label, an info label, an entry field, a
 * button bar and a submit button. Each getter does a lookup through the inherited setControl only
 * while its backing field is null, and returns that same widget on later calls.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesAccountOtpConfirmDesigner extends NuevoDesignerBase {

    public SubpagesAccountOtpConfirmDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    /**
     * Kept across calls, so code that updates the timer text many times reuses one TextView and
     * does not look it up each time.
     */
    private TextView _timerText;
    public TextView getTimerText()
    {
        if (_timerText == null)
            _timerText = setControl(R.id.timerText, TextView.class);
        return _timerText;
    }

    /**
     * The layout id here is R.id.txt_info, with an underscore, while the field and getter names
     * use camel case.
     */
    private TextView _txtInfo;
    public TextView getTxtInfo()
    {
        if (_txtInfo == null)
            _txtInfo = setControl(R.id.txt_info, TextView.class);
        return _txtInfo;
    }

    /**
     * Uses the same R.id.password id as the other account designers; each designer object caches
     * its own instance in this field.
     */
    private EditText _password;
    public EditText getPassword()
    {
        if (_password == null)
            _password = setControl(R.id.password, EditText.class);
        return _password;
    }

    private LinearLayout _tempButtons;
    public LinearLayout getTempButtons()
    {
        if (_tempButtons == null)
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        return _tempButtons;
    }

    private Button _submit;
    public Button getSubmit()
    {
        if (_submit == null)
            _submit = setControl(R.id.submit, Button.class);
        return _submit;
    }

}
