/*
 * Binds the controls of an account login page through the base designer's lazy lookup: a password
 * field, a forgot-password label, a button bar and a submit button. Each getter resolves its
 * widget through setControl on first use and keeps it in a private field, so repeated calls do not
 * search again.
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

public class SubpagesAccountLoginDesigner extends NuevoDesignerBase {

    public SubpagesAccountLoginDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    /**
     * Typed as EditText, so callers can read and change the entered text directly without casting.
     */
    private EditText _password;
    public EditText getPassword()
    {
        if (_password == null)
            _password = setControl(R.id.password, EditText.class);
        return _password;
    }

    /**
     * Looked up as a TextView, not a Button, so callers get only the TextView methods.
     */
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
