/*
 * Gives cached, typed access to a set of views identified by R.id values. Each view is fetched
 * through the inherited setControl on its getter's first call and reused afterward. Every type
 * requested here is a layout, an ImageView, a TextView or a Button, and none is an input field.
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

public class SubpagesCardDetailDesigner extends NuevoDesignerBase {

    /**
     * Forwards the activity and view to the base class and performs no lookups, so no field is
     * filled until its getter is called.
     */
    public SubpagesCardDetailDesigner(Activity activity, View view) {
        super(activity, view);
    }

    private RelativeLayout _tempTop;
    public RelativeLayout getTempTop() {
        if (_tempTop == null)
            _tempTop = setControl(R.id.tempTop, RelativeLayout.class);
        return _tempTop;
    }



    /**
     * The two image getters resolve distinct ids and cache into distinct fields, so a caller that
     * needs both must call both.
     */
    private ImageView _imageAnkaraCard;
    public ImageView getImageAnkaraCard() {
        if (_imageAnkaraCard == null)
            _imageAnkaraCard = setControl(R.id.imageAnkaraCard, ImageView.class);
        return _imageAnkaraCard;
    }

    private ImageView _imageNKolayCard;
    public ImageView getImageNKolayCard() {
        if (_imageNKolayCard == null)
            _imageNKolayCard = setControl(R.id.imageNKolayCard, ImageView.class);
        return _imageNKolayCard;
    }

    private TextView _no;
    public TextView getNo() {
        if (_no == null)
            _no = setControl(R.id.no, TextView.class);
        return _no;
    }

    private TextView _txtName;
    public TextView getTxtName() {
        if (_txtName == null)
            _txtName = setControl(R.id.txtName, TextView.class);
        return _txtName;
    }

    private TextView _name;
    public TextView getName() {
        if (_name == null)
            _name = setControl(R.id.name, TextView.class);
        return _name;
    }

    /**
     * R.id.cardNo is requested as a TextView here, while the top-up designer requests an EditText
     * under the same id, so the type obtained depends on which designer is used.
     */
    private TextView _cardNo;
    public TextView getCardNo() {
        if (_cardNo == null)
            _cardNo = setControl(R.id.cardNo, TextView.class);
        return _cardNo;
    }

    private TextView _expireDateText;
    public TextView getExpireDateText() {
        if (_expireDateText == null)
            _expireDateText = setControl(R.id.expireDateText, TextView.class);
        return _expireDateText;
    }

    /**
     * expireDate is a TextView in this designer but an EditText in the top-up designer.
     */
    private TextView _expireDate;
    public TextView getExpireDate() {
        if (_expireDate == null)
            _expireDate = setControl(R.id.expireDate, TextView.class);
        return _expireDate;
    }

    private TextView _cvvText;
    public TextView getCvvText() {
        if (_cvvText == null)
            _cvvText = setControl(R.id.cvvText, TextView.class);
        return _cvvText;
    }

    /**
     * Like expireDate, cvv is resolved as a TextView here and as an EditText by the top-up
     * designer.
     */
    private TextView _cvv;
    public TextView getCvv() {
        if (_cvv == null)
            _cvv = setControl(R.id.cvv, TextView.class);
        return _cvv;
    }

    private LinearLayout _tempButtons;
    public LinearLayout getTempButtons() {
        if (_tempButtons == null)
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        return _tempButtons;
    }

    /**
     * Each designer instance caches its own submit reference. The same id resolved by another
     * designer class is a separate lookup and a separate field.
     */
    private Button _submit;
    public Button getSubmit() {
        if (_submit == null)
            _submit = setControl(R.id.submit, Button.class);
        return _submit;
    }

}
