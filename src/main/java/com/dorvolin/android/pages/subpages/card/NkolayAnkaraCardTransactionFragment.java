/*
 * Shows a card's transactions in a paged RecyclerView, filtered by the row of tab views in the
 * designer's tab header. Tab clicks, swipe-to-refresh and reaching the bottom of the list all go
 * through getData, which sets the selected tab's transaction type on the adapter and asks the
 * adapter to fetch. The adapter reports back through the overridden onDataLoaded, which shows
 * either the list or the empty view and turns scrolling back on. Scrolling is off while a next
 * page loads, so a new page request only fires after the previous one has reported.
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
import com.dorvolin.android.adapters.card.NkolayAnkaraCardTransactionAdapter;
import com.dorvolin.android.controls.WrapContentLinearLayoutManager;
import com.dorvolin.android.designs.SubpagesCardTransactionFragmentDesigner;
import com.dorvolin.android.pages.base.EgoBaseFragment;

import io.swagger.client.model.TransactionTypeEnum;

public class NkolayAnkaraCardTransactionFragment extends EgoBaseFragment {
    private NkolayAnkaraCardTransactionAdapter adapter;
    /**
     * Position of the tapped child in the tab header. It stays 0 until a tab is clicked, and
     * getData maps 0 to no type filter.
     */
    private int selectedTabIndex = 0;
    private SubpagesCardTransactionFragmentDesigner designer;

    public NkolayAnkaraCardTransactionFragment() {
        // Required empty public constructor
    }

    public static NkolayAnkaraCardTransactionFragment newInstance(Bundle bundle) {
        NkolayAnkaraCardTransactionFragment fragment = new NkolayAnkaraCardTransactionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.subpages_card_transaction_fragment, container, false);
        // Created before init because every listener set up there reaches the views through this
        // designer.
        designer = new SubpagesCardTransactionFragmentDesigner(null, v);
        getEgoBaseActivity().setHeader(getString(R.string.card_move_list));
        init();

        return v;
    }

    /**
     * Maps the tab index to the adapter's filter: 1 gives D, 2 gives C, and any other index,
     * including the default 0, leaves it null. isLastPage is cleared on every call so that a
     * refresh or a filter change can page again. forMorePage is true when appending the next page
     * and false for a fresh first page.
     */
    private void getData(boolean forMorePage) {
        TransactionTypeEnum transactionType = null;
        switch (selectedTabIndex) {
            case 1:
                transactionType = TransactionTypeEnum.D;
                break;
            case 2:
                transactionType = TransactionTypeEnum.C;
                break;
        }

        adapter.isLastPage = false;
        adapter.transactionType = transactionType;
        adapter.getTransactions(forMorePage);
    }

    private void init() {
        // The scroll and paging code below casts the layout manager to this class to switch
        // scrolling on and off, so a plain LinearLayoutManager would not work here.
        designer.getLstTransactions().setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new NkolayAnkaraCardTransactionAdapter(getEgoBaseActivity(), this) {
            @Override
            public void onDataLoaded(int itemCount) {
                super.onDataLoaded(itemCount);

                // After rows arrive, the posted task checks whether the list's end is already on
                // screen. This happens when a page does not fill the view, and then no scroll
                // event would ever ask for the next page.
                if (itemCount > 0) {
                    getEgoBaseActivity().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            designer.getSwipeRefresh().setRefreshing(false);
                            designer.getcardtransaction().setVisibility(View.GONE);
                            designer.getLstTransactions().setVisibility(View.VISIBLE);
                            // Let's enable recycler view scroll again
                            ((WrapContentLinearLayoutManager) designer.getLstTransactions().getLayoutManager()).setScrollEnabled(true);
                            // On data loaded, we check last item.
                            WrapContentLinearLayoutManager mLayoutManager = ((WrapContentLinearLayoutManager) designer.getLstTransactions().getLayoutManager());
                            // Counts rows from the layout manager, not from the callback's
                            // argument. For example, 20 rows with position 19 as the last one
                            // visible gives 19 + 1 == 20, so another page is requested unless the
                            // adapter has set isLastPage.
                            int itemCount = mLayoutManager.getItemCount();
                            boolean isLast = mLayoutManager.findLastVisibleItemPosition() + 1 == itemCount;

                            if (itemCount > 0) {
                                if (isLast) {
                                    if (adapter.isLastPage)
                                        return;

                                    // Scrolling stays off until onDataLoaded turns it back on in
                                    // either branch. This stops repeated end-of-list checks from
                                    // sending a second request for the same page.
                                    mLayoutManager.setScrollEnabled(false);
                                    designer.getSwipeRefresh().setRefreshing(true);
                                    getData(true);
                                }
                            }
                        }
                    }, 0);
                } else {
                    // No rows: stop the spinner, restore the scrolling that a next-page request
                    // may have turned off, and show the empty-state view in place of the list.
                    designer.getSwipeRefresh().setRefreshing(false);
                    ((WrapContentLinearLayoutManager) designer.getLstTransactions().getLayoutManager()).setScrollEnabled(true);
                    designer.getcardtransaction().setVisibility(View.VISIBLE);
                    designer.getLstTransactions().setVisibility(View.GONE);
                }
            }
        };

        // Each child of the tab header acts as a tab, and its position in the header becomes the
        // selectedTabIndex that getData reads.
        for(int i = 0; i < designer.getTabHeader().getChildCount(); i++)
            designer.getTabHeader().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets every tab to lightGold before marking the tapped one white, so only
                    // one tab looks selected.
                    for(int j = 0; j < designer.getTabHeader().getChildCount(); j++)
                        designer.getTabHeader().getChildAt(j).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGold));
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    selectedTabIndex = designer.getTabHeader().indexOfChild(view);
                    designer.getSwipeRefresh().setRefreshing(true);
                    // A tab change always starts again from the first page with the new filter.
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
                // Reloads the first page, keeping the filter of the currently selected tab.
                getData(false);
            }
        });
        designer.getLstTransactions().setAdapter(adapter);
        designer.getLstTransactions().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If we are going Down
                if (dy > 0) {
                    // Only downward scrolls are checked, since only they can reach the end of the
                    // list. Any exception in the check, such as the cast failing, is swallowed.
                    try {
                        WrapContentLinearLayoutManager mClass = WrapContentLinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        int itemCount = mClass.getItemCount();
                        // When no item is visible, findLastVisibleItemPosition returns -1, and -1
                        // + 1 never equals a positive count, so an empty list does not request
                        // more.
                        boolean isLast = mClass.findLastVisibleItemPosition() + 1 == itemCount;
                        if (itemCount > 0) {
                            if (isLast) {
                                if (adapter.isLastPage)
                                    return;

                                mClass.setScrollEnabled(false);
                                designer.getSwipeRefresh().setRefreshing(true);

                                getData(true);
                            }
                        }
                    }catch (Exception ignored){}
                }
            }
        });
        // The first load calls the adapter directly instead of going through getData, so
        // transactionType and isLastPage keep whatever values the adapter starts with.
        adapter.getTransactions(false);
    }
}
