/*
 * Collects the input controls of the feedback form: a personal-info layout, name, surname, email
 * and phone fields, bus line and stop fields, subject and message fields, two photos each with a
 * remove image, a tempButtons layout and a submit button. Each getter obtains its control via
 * setControl once, caches it and returns the cached reference on later calls. The designer itself
 * reads no input and validates nothing.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesFeedbackSaveDesigner extends NuevoDesignerBase {

    //region Private Designing Controls
    private LinearLayout _lytPersonalInfo;
    /**
     * These are requested as EditText here, while the detail designer requests txtName, txtEmail
     * and txtPhone as TextView; EditText extends TextView, but each designer names the type it
     * expects from its own view.
     */
    private EditText _txtName, _txtSurName, _txtEmail, _txtPhone;
    /**
     * _busline and _stop use the ids busline and stop, not the durak and hat ids read by the
     * detail designer.
     */
    private EditText _busline, _stop;
    private EditText _subject, _message;
    /**
     * Each photo has a matching remove ImageView in a separate field, so callers tie a remove icon
     * to its photo themselves.
     */
    private ImageView _photo1, _photo1Remove;
    private ImageView _photo2, _photo2Remove;
    private LinearLayout _tempButtons;
    private Button _submit;
    //endregion

    public SubpagesFeedbackSaveDesigner(Activity activity, View view) {
        super(activity, view);
    }

    public LinearLayout getLytPersonalInfo() {
        if (_lytPersonalInfo == null) {
            _lytPersonalInfo = setControl(R.id.lytPersonalInfo, LinearLayout.class);
        }
        return _lytPersonalInfo;
    }

    public EditText getTxtName() {
        if (_txtName == null) {
            _txtName = setControl(R.id.txtName, EditText.class);
        }
        return _txtName;
    }

    /**
     * The id here is txtSurName with a capital N, matching the field name.
     */
    public EditText getTxtSurName() {
        if (_txtSurName == null) {
            _txtSurName = setControl(R.id.txtSurName, EditText.class);
        }
        return _txtSurName;
    }

    public EditText getTxtEmail() {
        if (_txtEmail == null) {
            _txtEmail = setControl(R.id.txtEmail, EditText.class);
        }
        return _txtEmail;
    }

    public EditText getTxtPhone() {
        if (_txtPhone == null) {
            _txtPhone = setControl(R.id.txtPhone, EditText.class);
        }
        return _txtPhone;
    }

    public EditText getBusline() {
        if (_busline == null) {
            _busline = setControl(R.id.busline, EditText.class);
        }
        return _busline;
    }

    public EditText getStop() {
        if (_stop == null) {
            _stop = setControl(R.id.stop, EditText.class);
        }
        return _stop;
    }

    public EditText getSubject() {
        if (_subject == null) {
            _subject = setControl(R.id.subject, EditText.class);
        }
        return _subject;
    }

    public EditText getMessage() {
        if (_message == null) {
            _message = setControl(R.id.message, EditText.class);
        }
        return _message;
    }

    /**
     * Trace: getPhoto1 and getPhoto1Remove each call setControl once on their own first use;
     * calling one does not fill the other's field.
     */
    public ImageView getPhoto1() {
        if (_photo1 == null) {
            _photo1 = setControl(R.id.photo1, ImageView.class);
        }
        return _photo1;
    }

    public ImageView getPhoto1Remove() {
        if (_photo1Remove == null) {
            _photo1Remove = setControl(R.id.photo1Remove, ImageView.class);
        }
        return _photo1Remove;
    }

    public ImageView getPhoto2() {
        if (_photo2 == null) {
            _photo2 = setControl(R.id.photo2, ImageView.class);
        }
        return _photo2;
    }

    public ImageView getPhoto2Remove() {
        if (_photo2Remove == null) {
            _photo2Remove = setControl(R.id.photo2Remove, ImageView.class);
        }
        return _photo2Remove;
    }

    public LinearLayout getTempButtons() {
        if (_tempButtons == null) {
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        }
        return _tempButtons;
    }

    /**
     * Returns the submit button only; no click handler is set here.
     */
    public Button getSubmit() {
        if (_submit == null) {
            _submit = setControl(R.id.submit, Button.class);
        }
        return _submit;
    }



}
