/*
 * Resolves and caches six views by resource id through the inherited setControl: two EditText
 * inputs, one TextView, two LinearLayouts and a Button. Each is fetched on its getter's first
 * call.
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

public class SubpagesCardNewDesigner extends NuevoDesignerBase {

    public SubpagesCardNewDesigner(Activity activity, View view) {
        super(activity, view);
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

    /**
     * tempTop is a LinearLayout here but a RelativeLayout in the card detail designer, and the
     * declared type decides which layout methods callers can use without a cast.
     */
    private LinearLayout _tempTop;
    public LinearLayout getTempTop() {
        if (_tempTop == null)
            _tempTop = setControl(R.id.tempTop, LinearLayout.class);
        return _tempTop;
    }

    /**
     * Uses R.id.card_no, with an underscore, rather than the R.id.cardNo that the card detail and
     * top-up designers resolve, even though all three getters are named getCardNo.
     */
    private EditText _card_no;
    public EditText getCardNo() {
        if (_card_no == null)
            _card_no = setControl(R.id.card_no, EditText.class);
        return _card_no;
    }

    private TextView _cvc_info;
    public TextView getCvcInfo() {
        if (_cvc_info == null)
            _cvc_info = setControl(R.id.cvc_info, TextView.class);
        return _cvc_info;
    }

    /**
     * Typed as EditText, so whatever is entered can be read back through getText().
     */
    private EditText _back_no;
    public EditText getBackNo() {
        if (_back_no == null)
            _back_no = setControl(R.id.back_no, EditText.class);
        return _back_no;
    }

}
