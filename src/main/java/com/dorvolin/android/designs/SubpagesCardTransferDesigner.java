/*
 * Exposes the card-transfer screen's widgets through typed getters that fetch each control the
 * first time it is asked for. Every getter passes an R.id constant and the expected widget class
 * to the inherited setControl. It stores the result in its private field and returns that field on
 * later calls, so a control nobody asks for is never fetched. The constructor only hands the
 * activity and root view to NuevoDesignerBase, and the getters build on whatever that base keeps.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesCardTransferDesigner extends NuevoDesignerBase {

    //region Private Designing Controls
    private RelativeLayout _tempTop;
    /**
     * Each field stays null until its own getter runs, and nothing in this class clears it, so it
     * acts as a one-slot cache for the designer's lifetime.
     */
    private ImageView _imageAnkaraCard;
    private TextView _no;
    private TextView _nkolay_balance;
    private ImageView _tempCenter;
    private LinearLayout _choose_ankara_card;
    private TextView _ankara_card_balance;
    private TextView _ankara_card_text;
    private TextView _nkolayCardInfo;
    /**
     * The amount is entered through two separate EditText fields, amount and penny; this class
     * only hands both out and does no parsing or combining of their text.
     */
    private EditText _amount;
    private EditText _penny;
    private LinearLayout _tempButtons;
    private Button _submit;
    //endregion

    public SubpagesCardTransferDesigner(Activity activity, View view) {
        // Activity and view go only to the base class; no widget is fetched here.
        super(activity, view);
    }

    public RelativeLayout getTempTop() {
        // Trace: on the first call _tempTop is null, so setControl runs and its result is kept; on
        // the second call the field is non-null and the same reference comes back without calling
        // setControl. If setControl ever yields null, this check stays true and the lookup is
        // repeated on the next call.
        if (_tempTop == null) {
            _tempTop = setControl(R.id.tempTop, RelativeLayout.class);
        }
        return _tempTop;
    }

    public ImageView getImageAnkaraCard() {
        if (_imageAnkaraCard == null) {
            _imageAnkaraCard = setControl(R.id.imageAnkaraCard, ImageView.class);
        }
        return _imageAnkaraCard;
    }

    public TextView getNo() {
        if (_no == null) {
            _no = setControl(R.id.no, TextView.class);
        }
        return _no;
    }

    public TextView getNkolayBalance() {
        if (_nkolay_balance == null) {
            _nkolay_balance = setControl(R.id.nkolay_balance, TextView.class);
        }
        return _nkolay_balance;
    }

    public ImageView getTempCenter() {
        if (_tempCenter == null) {
            _tempCenter = setControl(R.id.tempCenter, ImageView.class);
        }
        return _tempCenter;
    }

    public LinearLayout getChooseAnkaraCard() {
        if (_choose_ankara_card == null) {
            _choose_ankara_card = setControl(R.id.choose_ankara_card, LinearLayout.class);
        }
        return _choose_ankara_card;
    }

    public TextView getAnkaraCardBalance() {
        if (_ankara_card_balance == null) {
            _ankara_card_balance = setControl(R.id.ankara_card_balance, TextView.class);
        }
        return _ankara_card_balance;
    }

    public TextView getAnkaraCardText() {
        if (_ankara_card_text == null) {
            _ankara_card_text = setControl(R.id.ankara_card_text, TextView.class);
        }
        return _ankara_card_text;
    }

    public TextView getNkolayCardInfo() {
        if (_nkolayCardInfo == null) {
            _nkolayCardInfo = setControl(R.id.nkolayCardInfo, TextView.class);
        }
        return _nkolayCardInfo;
    }

    /**
     * Returns the EditText for the whole-unit part of the amount; the fractional part comes from
     * getPenny, with its own cached lookup.
     */
    public EditText getAmount() {
        if (_amount == null) {
            _amount = setControl(R.id.amount, EditText.class);
        }
        return _amount;
    }

    public EditText getPenny() {
        if (_penny == null) {
            _penny = setControl(R.id.penny, EditText.class);
        }
        return _penny;
    }

    public LinearLayout getTempButtons() {
        if (_tempButtons == null) {
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        }
        return _tempButtons;
    }

    public Button getSubmit() {
        if (_submit == null) {
            // The submit and tempButtons id names are also requested by other designers in this
            // package; the reference returned here is whatever setControl gives for this
            // designer's view.
            _submit = setControl(R.id.submit, Button.class);
        }
        return _submit;
    }

}
