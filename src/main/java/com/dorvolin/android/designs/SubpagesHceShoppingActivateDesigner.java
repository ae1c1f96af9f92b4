/*
 * Gives typed access to the views of one screen layout, each found only when first asked for. Each
 * getter passes a layout id and the expected widget class to the inherited setControl. It stores
 * the result in its private field and returns that field on every later call. If setControl
 * returns null, the field stays null and the next call looks the view up again. The constructor
 * only hands the activity and root view to NuevoDesignerBase. The getters share no state with one
 * another, so they can be called in any order.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesHceShoppingActivateDesigner extends NuevoDesignerBase {
    /**
     * Every field starts null and is set only by its own getter, so read these views through the
     * getters; a field read directly is null until its getter has run.
     */
    private RelativeLayout _step1 = null;
    private ImageView _nkolay_card = null;
    private ImageView _icon = null;
    private ImageView _icon2 = null;
    /**
     * _amount_text and _amount are separate views under separate ids, so setting one leaves the
     * other unchanged.
     */
    private TextView _amount_text = null;
    private TextView _amount = null;
    private TextView _info = null;
    private TextView _txtCardNo = null;
    private LinearLayout _tempButtons = null;
    private Button _submit = null;
    public SubpagesHceShoppingActivateDesigner(Activity context, View root) {
        super(context, root);
    }
    public RelativeLayout getStep1() {
        if(_step1 == null)
        _step1 = setControl(R.id.step1, RelativeLayout.class);
        return _step1;
    }
    public ImageView getNkolayCard() {
        if(_nkolay_card == null)
        _nkolay_card = setControl(R.id.nkolay_card, ImageView.class);
        return _nkolay_card;
    }
    public ImageView getIcon() {
        if(_icon == null)
        _icon = setControl(R.id.icon, ImageView.class);
        return _icon;
    }
    public ImageView getIcon2() {
        if(_icon2 == null)
        _icon2 = setControl(R.id.icon2, ImageView.class);
        return _icon2;
    }
    public TextView getAmountText() {
        if(_amount_text == null)
        _amount_text = setControl(R.id.amount_text, TextView.class);
        return _amount_text;
    }
    public TextView getAmount() {
        if(_amount == null)
        _amount = setControl(R.id.amount, TextView.class);
        return _amount;
    }
    public TextView getInfo() {
        if(_info == null)
        _info = setControl(R.id.info, TextView.class);
        return _info;
    }
    public TextView getTxtCardNo() {
        if(_txtCardNo == null)
        _txtCardNo = setControl(R.id.txtCardNo, TextView.class);
        return _txtCardNo;
    }
    public LinearLayout getTempButtons() {
        if(_tempButtons == null)
        _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        return _tempButtons;
    }
    /**
     * The class argument matches the field type, so setControl's result is assigned without a
     * cast; the same pattern holds for every getter here.
     */
    public Button getSubmit() {
        if(_submit == null)
        _submit = setControl(R.id.submit, Button.class);
        return _submit;
    }
}
