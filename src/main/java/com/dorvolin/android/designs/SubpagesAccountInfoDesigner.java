/*
 * Gives an account information page typed, lazily looked-up access to its labels, its button bar
 * and its submit button. The constructor passes the activity and page view to the designer base.
 * Every getter then follows one pattern: it checks its private field, calls the inherited
 * setControl with the layout id and widget class only while that field is null, and returns the
 * stored widget. No getter depends on another, so they can be called in any order after
 * construction.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesAccountInfoDesigner extends NuevoDesignerBase {

    public SubpagesAccountInfoDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    /**
     * Cached after the first non-null lookup, so the same TextView instance is returned for the
     * rest of this designer's life.
     */
    private TextView _name;
    public TextView getName()
    {
        if (_name == null)
            _name = setControl(R.id.name, TextView.class);
        return _name;
    }

    private TextView _tcNo;
    public TextView getTcNo()
    {
        if (_tcNo == null)
            _tcNo = setControl(R.id.tcNo, TextView.class);
        return _tcNo;
    }

    private TextView _birthDate;
    public TextView getBirthDate()
    {
        if (_birthDate == null)
            _birthDate = setControl(R.id.birthDate, TextView.class);
        return _birthDate;
    }

    private TextView _email;
    public TextView getEmail()
    {
        if (_email == null)
            _email = setControl(R.id.email, TextView.class);
        return _email;
    }

    private TextView _phone;
    public TextView getPhone()
    {
        if (_phone == null)
            _phone = setControl(R.id.phone, TextView.class);
        return _phone;
    }

    /**
     * LinearLayout.class is passed to setControl here, which fixes the type that callers receive
     * for R.id.tempButtons.
     */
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
