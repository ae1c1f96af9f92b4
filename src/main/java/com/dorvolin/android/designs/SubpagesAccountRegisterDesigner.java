/*
 * Provides the registration page's fields as lazily resolved, typed widgets: tcNo, birth date,
 * email and phone entries with their labels, a contracts list, a button bar and a register button.
 * The birth date uses the custom NuevoDateEditText type instead of a plain EditText, so callers
 * get that class's methods directly. Every getter follows the same cache-on-first-use pattern over
 * the inherited setControl, and each private field is written only while it is null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.customs.NuevoDateEditText;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesAccountRegisterDesigner extends NuevoDesignerBase {

    public SubpagesAccountRegisterDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    private EditText _tcNo;
    public EditText getTcNo()
    {
        if (_tcNo == null)
            _tcNo = setControl(R.id.tcNo, EditText.class);
        return _tcNo;
    }

    /**
     * A label widget that shares its name with the birth date entry; it is a separate control from
     * the input that getBirthDate returns.
     */
    private TextView _birthDateText;
    public TextView getBirthDateText()
    {
        if (_birthDateText == null)
            _birthDateText = setControl(R.id.birthDateText, TextView.class);
        return _birthDateText;
    }

    /**
     * NuevoDateEditText.class is passed to setControl, so R.id.birthDate resolves here to the
     * custom date type, while the account info designer binds the same id as a TextView.
     */
    private NuevoDateEditText _birthDate;
    public NuevoDateEditText getBirthDate()
    {
        if (_birthDate == null)
            _birthDate = setControl(R.id.birthDate, NuevoDateEditText.class);
        return _birthDate;
    }

    private TextView _emailText;
    public TextView getEmailText()
    {
        if (_emailText == null)
            _emailText = setControl(R.id.emailText, TextView.class);
        return _emailText;
    }

    private EditText _email;
    public EditText getEmail()
    {
        if (_email == null)
            _email = setControl(R.id.email, EditText.class);
        return _email;
    }

    private EditText _phone;
    public EditText getPhone()
    {
        if (_phone == null)
            _phone = setControl(R.id.phone, EditText.class);
        return _phone;
    }

    /**
     * A ListView, so callers fill it through an adapter instead of adding child views one by one.
     */
    private ListView _contracts;
    public ListView getContracts()
    {
        if (_contracts == null)
            _contracts = setControl(R.id.contracts, ListView.class);
        return _contracts;
    }

    private LinearLayout _tempButtons;
    public LinearLayout getTempButtons()
    {
        if (_tempButtons == null)
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        return _tempButtons;
    }

    /**
     * The action button on this page is bound to R.id.register, not to the R.id.submit id that the
     * other account designers use.
     */
    private Button _register;
    public Button getRegister()
    {
        if (_register == null)
            _register = setControl(R.id.register, Button.class);
        return _register;
    }

}
