/*
 * Gives the ticket-purchase screen's controls: step1 and step2 layouts, four ticket images, an
 * amount TextView, a ticket_ok image, a tempButtons layout and a submit button. Getters fetch
 * their view through setControl on first call and return the cached field thereafter.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesHceBusGetTicketDesigner extends NuevoDesignerBase {

    //region Private Designing Controls
    private LinearLayout _step1;
    /**
     * The four ticket ImageViews share one declaration, but each is still filled only by its own
     * getter.
     */
    private ImageView _ticket1, _ticket2, _ticket3, _ticket4;
    /**
     * Here amount is a TextView, whereas SubpagesCardTransferDesigner requests its amount id as an
     * EditText.
     */
    private TextView _amount;
    private LinearLayout _step2;
    private ImageView _ticket_ok;
    private LinearLayout _tempButtons;
    private Button _submit;
    //endregion

    public SubpagesHceBusGetTicketDesigner(Activity activity, View view) {
        super(activity, view);
    }

    public LinearLayout getStep1() {
        if (_step1 == null) {
            _step1 = setControl(R.id.step1, LinearLayout.class);
        }
        return _step1;
    }

    public ImageView getTicket1() {
        if (_ticket1 == null) {
            _ticket1 = setControl(R.id.ticket1, ImageView.class);
        }
        return _ticket1;
    }

    public ImageView getTicket2() {
        if (_ticket2 == null) {
            _ticket2 = setControl(R.id.ticket2, ImageView.class);
        }
        return _ticket2;
    }

    public ImageView getTicket3() {
        if (_ticket3 == null) {
            _ticket3 = setControl(R.id.ticket3, ImageView.class);
        }
        return _ticket3;
    }

    public ImageView getTicket4() {
        if (_ticket4 == null) {
            _ticket4 = setControl(R.id.ticket4, ImageView.class);
        }
        return _ticket4;
    }

    public TextView getAmount() {
        if (_amount == null) {
            _amount = setControl(R.id.amount, TextView.class);
        }
        return _amount;
    }

    /**
     * step1 and step2 are independent cached fields; nothing here shows one and hides the other.
     */
    public LinearLayout getStep2() {
        if (_step2 == null) {
            _step2 = setControl(R.id.step2, LinearLayout.class);
        }
        return _step2;
    }

    public ImageView getTicketOk() {
        if (_ticket_ok == null) {
            _ticket_ok = setControl(R.id.ticket_ok, ImageView.class);
        }
        return _ticket_ok;
    }

    public LinearLayout getTempButtons() {
        if (_tempButtons == null) {
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        }
        return _tempButtons;
    }

    /**
     * Like every getter here, repeated calls return the first non-null view setControl gave.
     */
    public Button getSubmit() {
        if (_submit == null) {
            _submit = setControl(R.id.submit, Button.class);
        }
        return _submit;
    }


}
