/*
 * Collects the input controls of an account page: a tcNo entry, a password entry, a remember-me
 * switch, a forgot-password label, a button bar and a submit button. On its first call, each
 * getter caches the widget returned by the base class's setControl in a private field. The class
 * holds no other state, so once the designer is constructed the getters can be called in any
 * order.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesAccountOtpDesigner extends NuevoDesignerBase {

    public SubpagesAccountOtpDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    /**
     * Bound here as an EditText, whereas the account info designer binds the same R.id.tcNo id as
     * a TextView.
     */
    private EditText _tcNo;
    public EditText getTcNo()
    {
        if (_tcNo == null)
            _tcNo = setControl(R.id.tcNo, EditText.class);
        return _tcNo;
    }

    private EditText _password;
    public EditText getPassword()
    {
        if (_password == null)
            _password = setControl(R.id.password, EditText.class);
        return _password;
    }

    /**
     * Typed as android.widget.Switch, so callers can read its checked state without casting.
     */
    private Switch _rememberMe;
    public Switch getRememberMe()
    {
        if (_rememberMe == null)
            _rememberMe = setControl(R.id.rememberMe, Switch.class);
        return _rememberMe;
    }

    private TextView _forgotPassword;
    public TextView getForgotPassword()
    {
        if (_forgotPassword == null)
            _forgotPassword = setControl(R.id.forgotPassword, TextView.class);
        return _forgotPassword;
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
