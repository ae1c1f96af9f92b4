/*
 * Gives a transaction screen lazy, cached access to its views. Each getter asks the base class
 * setControl for its view by id and type on the first call, keeps the result in a field and
 * returns that field afterwards. If setControl yields null, the field stays null and the lookup
 * repeats on the next call.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class AnkaraCardTransactionFragmentDesigner  extends NuevoDesignerBase {

    private LinearLayout _transactionsContainer;
    private LinearLayout _tabHeader;
    private SwipeRefreshLayout _swipeRefresh;
    private RecyclerView _lstTransactions;
    private TextView _cardtransaction;

    public LinearLayout getTransactionsContainer() {
        if (_transactionsContainer == null) {
            _transactionsContainer = (LinearLayout) setControl(R.id.transactionsContainer, LinearLayout.class);
        }
        return _transactionsContainer;
    }

    public LinearLayout getTabHeader() {
        if (_tabHeader == null) {
            _tabHeader = (LinearLayout) setControl(R.id.tabHeader, LinearLayout.class);
        }
        return _tabHeader;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        if (_swipeRefresh == null) {
            _swipeRefresh = (SwipeRefreshLayout) setControl(R.id.swipeRefresh, SwipeRefreshLayout.class);
        }
        return _swipeRefresh;
    }

    public RecyclerView getLstTransactions() {
        if (_lstTransactions == null) {
            _lstTransactions = (RecyclerView) setControl(R.id.lstTransactions, RecyclerView.class);
        }
        return _lstTransactions;
    }

    /**
     * Resolved from the card_transaction id.
     */
    public TextView getcardtransaction(){
        if (_cardtransaction == null){
            _cardtransaction = (TextView) setControl(R.id.card_transaction, TextView.class);
        }
        return _cardtransaction;
    }
    /**
     * Both arguments go straight to the base constructor, and no view is looked up until a getter
     * is called.
     */
    public AnkaraCardTransactionFragmentDesigner(Activity parentActivity, View content) {
        super(parentActivity, content);
    }
}
