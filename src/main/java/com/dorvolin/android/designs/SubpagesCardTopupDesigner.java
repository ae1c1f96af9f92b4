/*
 * Lazily resolves and caches twelve views by resource id through the inherited setControl. Seven
 * are EditText inputs, and the rest are a TextView, a LinearLayout, a Button, a Switch and a
 * WebView. Each getter does its lookup only on first use and keeps the reference in a private
 * field. It repeats the lookup only while that field is still null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesCardTopupDesigner extends NuevoDesignerBase {

    public SubpagesCardTopupDesigner(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * The only TextView here. card_image_no is a different id from the cardNo EditText below, so
     * the two are looked up and cached separately.
     */
    private TextView _card_image_no;
    public TextView getCardImageNo() {
        if (_card_image_no == null)
            _card_image_no = setControl(R.id.card_image_no, TextView.class);
        return _card_image_no;
    }

    private EditText _cardOwner;
    public EditText getCardOwner() {
        if (_cardOwner == null)
            _cardOwner = setControl(R.id.cardOwner, EditText.class);
        return _cardOwner;
    }

    /**
     * R.id.cardNo is requested as an EditText here but as a TextView by the card detail designer.
     */
    private EditText _cardNo;
    public EditText getCardNo() {
        if (_cardNo == null)
            _cardNo = setControl(R.id.cardNo, EditText.class);
        return _cardNo;
    }

    private EditText _expireDate;
    public EditText getExpireDate() {
        if (_expireDate == null)
            _expireDate = setControl(R.id.expireDate, EditText.class);
        return _expireDate;
    }

    private EditText _cvv;
    public EditText getCvv() {
        if (_cvv == null)
            _cvv = setControl(R.id.cvv, EditText.class);
        return _cvv;
    }

    private EditText _amount;
    public EditText getAmount() {
        if (_amount == null)
            _amount = setControl(R.id.amount, EditText.class);
        return _amount;
    }

    /**
     * amount and penny are separate EditText lookups, and nothing in this class combines them into
     * one value.
     */
    private EditText _penny;
    public EditText getPenny() {
        if (_penny == null)
            _penny = setControl(R.id.penny, EditText.class);
        return _penny;
    }



    /**
     * currency is fetched as an EditText, like the other inputs, rather than as a TextView.
     */
    private EditText _currency;
    public EditText getCurrency() {
        if (_currency == null)
            _currency = setControl(R.id.currency, EditText.class);
        return _currency;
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

    private Switch _cardSaveSwitch;
    /**
     * android.widget.Switch, so its on or off state is read with isChecked().
     */
    public Switch getCardSaveSwitch() {
        if (_cardSaveSwitch == null)
            _cardSaveSwitch = setControl(R.id.cardSaveSwitch, Switch.class);
        return _cardSaveSwitch;
    }


    private WebView _bannerWv;
    /**
     * Typed as android.webkit.WebView, the only widget in this class from outside android.widget.
     */
    public WebView getBannerWv() {
        if (_bannerWv == null)
            _bannerWv = setControl(R.id.bannerWv, WebView.class);
        return _bannerWv;
    }
}
