/*
 * Lazily resolves and caches five views by resource id through the inherited setControl: two
 * LinearLayouts, a RecyclerView, a SwipeRefreshLayout and a TextView. Each is looked up on its
 * getter's first call and reused afterward.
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

public class SubpagesCardTransactionFragmentDesigner extends NuevoDesignerBase {

    public SubpagesCardTransactionFragmentDesigner(Activity activity, View view) {
        super(activity, view);
    }

    private LinearLayout _transactionsContainer;
    public LinearLayout getTransactionsContainer() {
        if (_transactionsContainer == null)
            _transactionsContainer = setControl(R.id.transactionsContainer, LinearLayout.class);
        return _transactionsContainer;
    }






    private LinearLayout _tabHeader;
    public LinearLayout getTabHeader() {
        if (_tabHeader == null)
            _tabHeader = setControl(R.id.tabHeader, LinearLayout.class);
        return _tabHeader;
    }




    /**
     * A RecyclerView, unlike the numbered ListViews in the card list designer, and one field and
     * one lookup cover the whole list.
     */
    private RecyclerView _lstTransactions;
    public RecyclerView getLstTransactions() {
        if (_lstTransactions == null)
            _lstTransactions = setControl(R.id.lstTransactions, RecyclerView.class);
        return _lstTransactions;
    }

    /**
     * A single SwipeRefreshLayout under R.id.swipeRefresh, rather than the numbered swipeContainer
     * ids the other designers use.
     */
    private SwipeRefreshLayout _swipeRefresh;
    public SwipeRefreshLayout getSwipeRefresh() {
        if (_swipeRefresh == null)
            _swipeRefresh = setControl(R.id.swipeRefresh, SwipeRefreshLayout.class);
        return _swipeRefresh;
    }



    private TextView _cardtransaction;
    /**
     * Looks up R.id.card_transaction, which has an underscore although the field and getter names
     * do not. The all-lowercase getcardtransaction is the name callers must use.
     */
    public TextView getcardtransaction() {
        if (_cardtransaction == null)
            _cardtransaction = setControl(R.id.card_transaction, TextView.class);
        return _cardtransaction;
    }



}
