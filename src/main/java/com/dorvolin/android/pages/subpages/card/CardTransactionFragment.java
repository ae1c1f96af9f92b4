/*
 * Shows a paged list of card transactions, filtered by tab: all types, type D or type C. A tab
 * click or a pull-to-refresh removes the cached page for the current filter from the stored
 * "transPack" JSON and reloads from the start. Reaching the last item while scrolling down asks
 * the adapter for the next page. So does a loaded page that already shows its last item, and both
 * stop once isLastPage is set. While a page is being fetched, list scrolling is disabled and the
 * refresh spinner shows; onDataLoaded turns both back.
 */
package com.dorvolin.android.pages.subpages.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.card.NKolayCardTransactionAdapter;
import com.dorvolin.android.business.models.TransactionPack;
import com.dorvolin.android.controls.WrapContentLinearLayoutManager;
import com.dorvolin.android.designs.SubpagesCardTransactionFragmentDesigner;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.google.gson.Gson;

import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.TransactionTypeEnum;

public class CardTransactionFragment extends EgoBaseFragment {
    private SubpagesCardTransactionFragmentDesigner designer;
    private NKolayCardTransactionAdapter adapter;
    /**
     * Index of the selected tab child. getData maps 0 to no filter, 1 to D and 2 to C.
     */
    private int selectedTabIndex = 0;

    public static CardTransactionFragment newInstance(Bundle bundle) {
        CardTransactionFragment f = new CardTransactionFragment();
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_card_transaction_fragment, container, false);
        designer = new SubpagesCardTransactionFragmentDesigner(null, view);
        getEgoBaseActivity().setHeader(getString(R.string.card_move_list));
        init();
        return view;
    }

    /**
     * Sets the adapter's filter from the tab and asks it for transactions. When clearCache is set,
     * it first drops that filter's cached entry and resets paging. isThread is passed unchanged to
     * the adapter.
     */
    private void getData(final boolean clearCache, final boolean isThread) {
        TransactionTypeEnum typeEnum = null;
        // Any index above 2 leaves the filter null, which is the same as the "all" tab.
        switch (selectedTabIndex) {
            case 0:
                typeEnum = null;
                break;
            case 1:
                typeEnum = TransactionTypeEnum.D;
                break;
            case 2:
                typeEnum = TransactionTypeEnum.C;
                break;
        }


        if (clearCache) {
            try {
                // The cache key is the first bank card's number joined with the filter. For card
                // "1234", tab 1 gives "1234D", and tab 0 gives "1234null" because Java prints a
                // null enum as "null".
                final TransactionPack trans = new Gson().fromJson(getnKolayBusinessLogic().getBaseApplication().readPref("transPack"), TransactionPack.class);
                trans.getBankTrans().remove(StaticHelper.getBankCardInfos().get(0).getCardNo() + typeEnum);
                getnKolayBusinessLogic().getBaseApplication().writePref("transPack", new Gson().toJson(trans));
                // Clearing "endDate" and isLastPage makes the next fetch start from the first page
                // again.
                getnKolayBusinessLogic().getBaseApplication().removePref("endDate");
                adapter.isLastPage = false;
            } catch (Exception exception) {

            }
        }
        adapter.transactionType = typeEnum;
        adapter.getTransactions(isThread);
    }

    private void init() {
        designer.getLstTransactions().setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new NKolayCardTransactionAdapter(getEgoBaseActivity(), this) {
            @Override
            public void onDataLoaded(int adapterSize) {
                super.onDataLoaded(adapterSize);
                if (adapterSize > 0) {
                    designer.getcardtransaction().setVisibility(View.GONE);
                    designer.getLstTransactions().setVisibility(View.VISIBLE);
                    // Posted with no delay, so the check runs after this callback returns. If the
                    // whole page fits on screen, the next page loads without a scroll. For
                    // example, with 5 items and the last visible position 4, 4 + 1 == 5, so
                    // another page is fetched.
                    getEgoBaseActivity().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            designer.getSwipeRefresh().setRefreshing(false);
                            ((WrapContentLinearLayoutManager) designer.getLstTransactions().getLayoutManager()).setScrollEnabled(true);
                            WrapContentLinearLayoutManager layoutManager = WrapContentLinearLayoutManager.class.cast(designer.getLstTransactions().getLayoutManager());
                            int totalItemCount = layoutManager.getItemCount();
                            boolean isScrollEnd = (layoutManager.findLastVisibleItemPosition() + 1) == totalItemCount;
                            if (totalItemCount > 0 && isScrollEnd) {
                                if (adapter.isLastPage)
                                    return;
                                layoutManager.setScrollEnabled(false);
                                designer.getSwipeRefresh().setRefreshing(true);
                                getData(false, true);
                            }
                        }
                    }, 0);
                } else {
                    // An empty result shows the placeholder and turns scrolling and the spinner
                    // back, so the user can still pull to refresh.
                    designer.getcardtransaction().setVisibility(View.VISIBLE);
                    designer.getLstTransactions().setVisibility(View.GONE);
                    designer.getSwipeRefresh().setRefreshing(false);
                    ((WrapContentLinearLayoutManager) designer.getLstTransactions().getLayoutManager()).setScrollEnabled(true);
                }
            }
        };
        // A tab click recolours the tabs, stores the index and reloads the data for the new tab.
        for (int i = 0; i < designer.getTabHeader().getChildCount(); i++) {
            designer.getTabHeader().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < designer.getTabHeader().getChildCount(); j++) {
                        designer.getTabHeader().getChildAt(j).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGold));
                    }
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    // The tab index is the child's position in the header, so the header's child
                    // order must match the switch in getData.
                    selectedTabIndex = designer.getTabHeader().indexOfChild(v);
                    designer.getSwipeRefresh().setRefreshing(true);
                    getData(true, false);
                }
            });
        }
        designer.getSwipeRefresh().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        designer.getSwipeRefresh().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true, false);
            }
        });
        designer.getLstTransactions().setAdapter(adapter);
        designer.getLstTransactions().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger the next-page load.
                if (dy > 0) {
                    try {
                        WrapContentLinearLayoutManager layoutManager = WrapContentLinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        int totalItemCount = layoutManager.getItemCount();
                        boolean isScrollEnd = (layoutManager.findLastVisibleItemPosition() + 1) == totalItemCount;
                        if (totalItemCount > 0 && isScrollEnd) {
                            if (adapter.isLastPage)
                                return;
                            // Scrolling stays disabled and the spinner stays on until onDataLoaded
                            // turns them back. This stops more scroll events from asking for the
                            // same page again.
                            layoutManager.setScrollEnabled(false);
                            designer.getSwipeRefresh().setRefreshing(true);
                            getData(false, true);
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        });
        // The first load also clears the cached page for the "all" filter, so the list starts from
        // fresh data.
        getData(true, false);
    }
}
