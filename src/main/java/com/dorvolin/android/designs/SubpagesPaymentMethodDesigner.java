/*
 * Gives lazy, cached access to the views of a payment-method screen: a swipe-to-refresh container,
 * a card list, a pay button, a custom button control, info texts, and amount and penny inputs.
 * Each getter looks its view up through setControl on first call and keeps the result in its own
 * field; a null result is looked up again. Two getters resolve the same swipe container id, each
 * with its own cache. Here the constructor is declared after the getters, but it must still run
 * first.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.controls.ButtonLightControlNoPlus;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesPaymentMethodDesigner extends NuevoDesignerBase {
    private RelativeLayout _relativeLayout2 = null;
    private TextView _payment_method_info = null;
    private TextView _noStoreCard = null;

    /**
     * _swipeContainer and _swipe, declared further down, both hold R.id.swipeContainer but are
     * cached separately. Each one does its own first lookup, and the two getters return the same
     * layout view.
     */
    private SwipeRefreshLayout _swipeContainer = null;
    private ButtonLightControlNoPlus _othercardload = null;
    private Button _selectedpay = null;
    private RecyclerView _list = null;
    private LinearLayout _amount_lyt = null;
    private LinearLayout _lyt_nkolay_info = null;
    /**
     * The amount is split into two EditTexts, _amount and _penny, under separate ids. Any code
     * that combines them into one value lies outside this class.
     */
    private EditText _amount = null;
    private EditText _penny = null;

    public LinearLayout getAmountLyt() {
        if(_amount_lyt == null)
            _amount_lyt = setControl(R.id.amount_lyt, LinearLayout.class);
        return _amount_lyt;
    }

    public LinearLayout getlytNkolayInfo() {
        if(_lyt_nkolay_info == null)
            _lyt_nkolay_info = setControl(R.id.lyt_nkolay_info, LinearLayout.class);
        return _lyt_nkolay_info;
    }

    public EditText getAmount() {
        if(_amount == null)
            _amount = setControl(R.id.amount, EditText.class);
        return _amount;
    }

    public EditText getPenny() {
        if(_penny == null)
            _penny = setControl(R.id.penny, EditText.class);
        return _penny;
    }

    /**
     * _swipe is filled by getSwipe, independently of _swipeContainer above.
     */
    private SwipeRefreshLayout _swipe = null;

    public SwipeRefreshLayout getSwipe() {
        if(_swipe == null)
            _swipe = setControl(R.id.swipeContainer, SwipeRefreshLayout.class);
        return _swipe;
    }

    public RecyclerView getList() {
        if(_list == null)
        _list = setControl(R.id.list, RecyclerView.class);
        return _list;
    }

    public Button getSelectedPay() {
        if(_selectedpay == null)
            _selectedpay = setControl(R.id.selectedpay, Button.class);
        return _selectedpay;
    }

    /**
     * The expected class is the project's own ButtonLightControlNoPlus, so the layout must declare
     * that type under this id.
     */
    public ButtonLightControlNoPlus getOtherCardLoad() {
        if(_othercardload == null)
            _othercardload = setControl(R.id.othercardload, ButtonLightControlNoPlus.class);
        return _othercardload;
    }

    public SwipeRefreshLayout getSwipeContainer() {
        if(_swipeContainer == null)
        _swipeContainer = setControl(R.id.swipeContainer, SwipeRefreshLayout.class);
        return _swipeContainer;
    }
    public RelativeLayout getRelativeLayout2() {
        if(_relativeLayout2 == null)
        _relativeLayout2 = setControl(R.id.relativeLayout2, RelativeLayout.class);
        return _relativeLayout2;
    }
    public TextView getPaymentMethodInfo() {
        if(_payment_method_info == null)
        _payment_method_info = setControl(R.id.payment_method_info, TextView.class);
        return _payment_method_info;
    }
    public TextView getNoStoreCard() {
        if(_noStoreCard == null)
        _noStoreCard = setControl(R.id.noStoreCard, TextView.class);
        return _noStoreCard;
    }
    /**
     * The constructor only passes the activity and root view up; no view is looked up here.
     */
    public SubpagesPaymentMethodDesigner(Activity context, View root) {
        super(context, root);
    }
}
