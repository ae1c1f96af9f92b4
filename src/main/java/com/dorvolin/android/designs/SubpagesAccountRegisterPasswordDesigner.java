/*
 * Exposes the controls of a password-setting page: two password entries, an info label, a button
 * bar and a submit button. Each getter resolves its widget once through the inherited setControl
 * and returns the cached field after that. None of them compare or check the two entries.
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

public class SubpagesAccountRegisterPasswordDesigner extends NuevoDesignerBase {

    public SubpagesAccountRegisterPasswordDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    private EditText _password;
    public EditText getPassword()
    {
        if (_password == null)
            _password = setControl(R.id.password, EditText.class);
        return _password;
    }

    /**
     * A second EditText bound to R.id.password2, kept in its own field so it can be read
     * separately from the first entry.
     */
    private EditText _password2;
    public EditText getPassword2()
    {
        if (_password2 == null)
            _password2 = setControl(R.id.password2, EditText.class);
        return _password2;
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

    /**
     * The getter is spelled getpasswordinfo, all lower case after get, and the layout id is
     * R.id.password_info; callers must match both spellings exactly.
     */
    private TextView _passwordinfo;
    public TextView getpasswordinfo()
    {
        if (_passwordinfo == null)
            _passwordinfo = setControl(R.id.password_info, TextView.class);
        return _passwordinfo;
    }



}
