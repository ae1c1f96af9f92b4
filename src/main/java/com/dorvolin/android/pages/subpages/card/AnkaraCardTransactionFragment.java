/*
 * Shows a transport card's transactions in a RecyclerView, filtered by a tab header in which the
 * tapped child's index picks all, expense or income entries. onCreateView builds the designer and
 * calls init, which wires up the adapter, the tab clicks and swipe-to-refresh. Each of these paths
 * ends in getData, which asks the adapter to load the chosen type. A swipe first removes this card
 * and type's entry from a JSON TransactionPack kept in preferences under "transPack", so the load
 * that follows cannot reuse it. The adapter's onDataLoaded callback switches between the list and
 * an empty view and stops the refresh spinner.
 */
package com.dorvolin.android.pages.subpages.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.card.AnkaraCardTransactionAdapter;
import com.dorvolin.android.business.models.TransactionPack;
import com.dorvolin.android.designs.AnkaraCardTransactionFragmentDesigner;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.google.gson.Gson;

import io.swagger.client.model.TransportationCardTransactionTypeEnum;

public class AnkaraCardTransactionFragment extends EgoBaseFragment {
    private AnkaraCardTransactionFragmentDesigner designer;
    private AnkaraCardTransactionAdapter adapter;
    /**
     * Index of the tapped child in the tab header; 0 is the starting tab and makes getData use a
     * null type filter.
     */
    private int selectedTabIndex = 0;

    public AnkaraCardTransactionFragment() {
    }

    public static AnkaraCardTransactionFragment newInstance(Bundle args) {
        AnkaraCardTransactionFragment fragment = new AnkaraCardTransactionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ankara_card_transaction_fragment, container, false);

        // The designer holds the view references and must exist before init runs, because init
        // reaches every view through it.
        designer = new AnkaraCardTransactionFragmentDesigner(null, view);

        getEgoBaseActivity().setHeader(getString(R.string.card_move_list));

        init();

        return view;
    }

    /**
     * Maps selectedTabIndex to a type filter: 1 gives EXPENSE, 2 gives INCOME, and 0 or any other
     * index leaves it null. When renew is true, the cached pack entry for that filter is dropped
     * before the adapter loads.
     */
    public void getData(boolean renew) {
        TransportationCardTransactionTypeEnum transactionTypeEnum = null;

        switch (selectedTabIndex) {
            case 1:
                transactionTypeEnum = TransportationCardTransactionTypeEnum.EXPENSE;
                break;
            case 2:
                transactionTypeEnum = TransportationCardTransactionTypeEnum.INCOME;
                break;
        }

        if (renew) {
            String pack = getnKolayBusinessLogic().getBaseApplication().readPref("transPack");
            TransactionPack transactionPack = new Gson().fromJson(pack, TransactionPack.class);
            // The cache key is the card number string from StaticHelper followed by the filter;
            // for tab 0 the null filter is appended by Java string concatenation as the text
            // "null", so that tab gets its own key.
            transactionPack.getAnkTrans().remove(StaticHelper.getTransactionCardNo() + transactionTypeEnum);
            // The pack is written back so that later loads see the entry as missing.
            getnKolayBusinessLogic().getBaseApplication().writePref("transPack", new Gson().toJson(transactionPack));
        }

        // The adapter does the loading, and its result reaches onDataLoaded in init.
        adapter.getTransportationCardTransaction(transactionTypeEnum);

    }

    private void init() {
        RecyclerView.LayoutManager linearLayout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        designer.getLstTransactions().setLayoutManager(linearLayout);


        adapter = new AnkaraCardTransactionAdapter(getEgoBaseActivity(), this) {

            @Override
            public void onDataLoaded(int itemCount) {
                // Super runs first, so the adapter's own handling finishes before the views are
                // switched.
                super.onDataLoaded(itemCount);

                if (itemCount > 0) {
                    AnkaraCardTransactionFragment.this.designer.getcardtransaction().setVisibility(View.GONE);
                    AnkaraCardTransactionFragment.this.designer.getLstTransactions().setVisibility(View.VISIBLE);
                    // With data, the spinner is stopped through a zero-delay post on the main
                    // handler, which runs after this callback returns; the empty branch stops it
                    // directly.
                    AnkaraCardTransactionFragment.this.getEgoBaseActivity().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnkaraCardTransactionFragment.this.designer.getSwipeRefresh().setRefreshing(false);
                        }
                    }, 0);
                } else {
                    AnkaraCardTransactionFragment.this.designer.getcardtransaction().setVisibility(View.VISIBLE);
                    AnkaraCardTransactionFragment.this.designer.getLstTransactions().setVisibility(View.GONE);
                    AnkaraCardTransactionFragment.this.designer.getSwipeRefresh().setRefreshing(false);
                }
            }
        };

        for (int i = 0; i < designer.getTabHeader().getChildCount(); i++) {
            designer.getTabHeader().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tab is reset to lightGold and then the tapped one is set to white, so
                    // only one tab stays highlighted.
                    for (int i = 0; i < designer.getTabHeader().getChildCount(); i++)
                        designer.getTabHeader().getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGold));
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                    // The index comes from indexOfChild, so what each tab filters follows the
                    // order of children in the layout.
                    selectedTabIndex = designer.getTabHeader().indexOfChild(view);
                    getData(false);
                }
            });

            designer.getSwipeRefresh().setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            designer.getSwipeRefresh().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe passes true, so the cached entry is cleared before reloading.
                    getData(true);
                }
            });

            designer.getLstTransactions().setAdapter(adapter);
            // Initial load with the default tab 0 filter and no cache clearing.
            getData(false);
        }
    }
}
