/*
 * Supplies list rows for either bank card or transportation card transactions, choosing the list
 * from the global type in StaticHelper and falling back to bank card when it is unset.
 * getTransactions picks a fetch method. Each fetch first looks in a Gson-serialized
 * TransactionPack kept under the "transPack" preference. On a miss it calls the async API, stores
 * the result, writes the pack back and calls onDataLoaded. While a fetch runs, loading makes the
 * list show ten shimmer placeholder rows, and flag_loading blocks overlapping requests;
 * pull-to-refresh drops the active cache entry, resets paging and fetches again.
 */
package com.dorvolin.android.adapters.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.business.models.TransactionPack;
import com.dorvolin.android.designs.RowCardTransactionDesigner;
import com.dorvolin.android.domain.enums.TransactionType;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.Utils;

import io.swagger.client.ApiException;
import io.swagger.client.model.BankCardTransactionInfo;
import io.swagger.client.model.BankCardTransactionsRequest;
import io.swagger.client.model.BankCardTransactionsResponse;
import io.swagger.client.model.TransactionTypeEnum;
import io.swagger.client.model.TransportationCardTransactionTypeEnum;
import io.swagger.client.model.TransportationcardTransactionInfo;
import io.swagger.client.model.TransportationcardTransactionRequest;
import io.swagger.client.model.TransportationcardTransactionsResponse;

import java.util.ArrayList;
import java.util.List;

public class CardTransactionsAdapter extends BaseAdapter {
    private EgoBaseActivity egoBaseActivity;
    /**
     * Bank card rows: each response appends its page here, while a cache hit replaces the whole
     * list with the cached one.
     */
    private List<BankCardTransactionInfo> transactions = new ArrayList<>();
    /**
     * Transportation card rows: replaced whole by each response or cache hit, since this request
     * has no paging.
     */
    private List<TransportationcardTransactionInfo> transportationCardTransactions = new ArrayList<>();
    /**
     * Sent with bank card requests and appended to the card number to form the cache key, e.g.
     * card number plus String.valueOf of this enum.
     */
    private TransactionTypeEnum transactionType;
    /**
     * Sent with transportation requests and appended to StaticHelper's transportation card number
     * to form that cache key.
     */
    TransportationCardTransactionTypeEnum transportationCardTransactionType;
    /**
     * Paging cursor for bank cards: null means the first page. It is set from each response's end
     * date and sent back as the request end date for the next page.
     */
    private String endDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a request is in flight; getTransactions returns at once while it is set, and
     * onDataLoaded or onDone clears it.
     */
    private boolean flag_loading;
    /**
     * Set from the bank response. It stops moreTransaction and makes getTransactions skip the
     * network for bank cards.
     */
    private boolean isLastPage;
    /**
     * Drives placeholder mode: getCount reports ten rows and getView shows shimmer instead of
     * data.
     */
    private boolean loading;
    /**
     * Set true when a bank response arrives and reset by clear; this class never reads it, so it
     * is for callers.
     */
    public boolean isFirstLoaded = false;
    /**
     * Same as isFirstLoaded but for transportation responses.
     */
    public boolean isFirstLoadedTransportation = false;
    LinearLayout CardLayout;

    public CardTransactionsAdapter(EgoBaseActivity egoBaseActivity, SwipeRefreshLayout swipeRefreshLayout
            , TransactionTypeEnum transactionType
            , TransportationCardTransactionTypeEnum transportationCardTransactionType, LinearLayout cardLayout) {
        this.egoBaseActivity = egoBaseActivity;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.CardLayout = cardLayout;
        // Refresh only acts while the card layout is visible. It removes the cached entry for the
        // active card so that the following fetch misses the cache and goes to the network.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (cardLayout.getVisibility() == View.VISIBLE) {
                    // A null pack (nothing parsed from the preference) skips both removals below,
                    // but the write-back still runs.
                    TransactionPack transactionPack = new Gson().fromJson(egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("transPack"), TransactionPack.class);

                    TransactionType transactionType = (StaticHelper.getTransactionType() == null) ? TransactionType.BANKCARD : StaticHelper.getTransactionType();
                    switch (transactionType) {
                        case BANKCARD:
                            if (transactionPack != null) {
                                CommonHelper.log(StaticHelper.getBankCardInfo().getCardNo() + String.valueOf(CardTransactionsAdapter.this.transactionType));
                                // The key is built like the one the fetch uses: the first card in
                                // getBankCardInfos plus the adapter's bank transaction type. The
                                // log line above uses getBankCardInfo instead.
                                transactionPack.getBankTrans().remove(StaticHelper.getBankCardInfos().get(0).getCardNo() + String.valueOf(CardTransactionsAdapter.this.transactionType));
                            }
                            break;
                        case TRANSPORTATIONCARD:
                            if (transactionPack != null) {
                                CommonHelper.log(StaticHelper.getTransactionCardNo() + transportationCardTransactionType);
                                transactionPack.getAnkTrans().remove(StaticHelper.getTransactionCardNo() + transportationCardTransactionType);
                            }
                            break;
                    }

                    egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("transPack", new Gson().toJson(transactionPack));
                    // clear nulls the cursor and resets the last-page flag before fetching.
                    // Without it the refresh would request a later page or stop at the last-page
                    // shortcut.
                    CardTransactionsAdapter.this.clear();
                    CardTransactionsAdapter.this.getTransactions();
                }
            }
        });
        this.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright
                , android.R.color.holo_green_light
                , android.R.color.holo_orange_light
                , android.R.color.holo_red_light);
        this.transactionType = transactionType;
        this.transportationCardTransactionType = transportationCardTransactionType;
    }

    @Override
    public int getCount() {
        // Ten placeholders match the page size of ten sent in bank requests, and they are reported
        // whatever the lists hold.
        if (loading)
            return 10;

        // An unset global type counts as bank card, the same fallback getView uses.
        TransactionType transactionType = (StaticHelper.getTransactionType() == null) ? TransactionType.BANKCARD : StaticHelper.getTransactionType();
        switch (transactionType) {
            case BANKCARD:
                return transactions != null ? transactions.size() : 0;
            case TRANSPORTATIONCARD:
                return transportationCardTransactions != null ? transportationCardTransactions.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from the lists in getView, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowCardTransactionDesigner designer = null;
        // The designer is kept as the view's tag so that a recycled row reuses it instead of
        // building a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(egoBaseActivity).inflate(R.layout.row_card_transaction, parent, false);
            designer = new RowCardTransactionDesigner(null, convertView);
            convertView.setTag(designer);
        } else {
            designer = (RowCardTransactionDesigner) convertView.getTag();
        }

        // Placeholder rows never read position, so this branch works while the lists are still
        // empty.
        if (loading) {
            designer.getContent().setVisibility(View.GONE);
            designer.getShimmer().setVisibility(View.VISIBLE);
            designer.getShimmer().startShimmerAnimation();
        } else {
            designer.getContent().setVisibility(View.VISIBLE);
            designer.getShimmer().setVisibility(View.GONE);
            designer.getShimmer().stopShimmerAnimation();

            TransactionType transactionType = (StaticHelper.getTransactionType() == null) ? TransactionType.BANKCARD : StaticHelper.getTransactionType();
            switch (transactionType) {
                case BANKCARD:
                    BankCardTransactionInfo info = transactions.get(position);
                    // Two decimals in the default locale, e.g. an amount of 12.5 shows as "12.50
                    // TL" where the decimal mark is a dot.
                    designer.getAmount().setText(String.format("%.2f TL", info.getAmount()));
                    designer.getDetail().setText(info.getDate() + " " + info.getTime());
                    designer.getTitle().setText(info.getDescription());

                    // C rows get the green icon and colour, D and P red, N brownish orange with
                    // the transfer icon. Other values change neither icon nor colour.
                    if (info.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.C) {
                        designer.getIcon().setImageResource(R.drawable.icn_para_yatirma_green);
                        final int color = ContextCompat.getColor(egoBaseActivity, R.color.mid_green);
                        designer.getTitle().setTextColor(color);
                        designer.getAmount().setTextColor(color);
                        designer.getDetail().setTextColor(color);
                    } else if (info.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.D) {
                        designer.getIcon().setImageResource(R.drawable.icn_para_yatirma);
                        final int color = ContextCompat.getColor(egoBaseActivity, R.color.redOrange);
                        designer.getTitle().setTextColor(color);
                        designer.getAmount().setTextColor(color);
                        designer.getDetail().setTextColor(color);
                    } else if (info.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.N) {
                        designer.getIcon().setImageResource(R.drawable.icn_row_kart_paraaktarim);
                        final int color = ContextCompat.getColor(egoBaseActivity, R.color.brownish_orange);
                        designer.getTitle().setTextColor(color);
                        designer.getAmount().setTextColor(color);
                        designer.getDetail().setTextColor(color);
                    } else if (info.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.P) {
                        designer.getIcon().setImageResource(R.drawable.icn_para_yatirma);
                        final int color = ContextCompat.getColor(egoBaseActivity, R.color.redOrange);
                        designer.getTitle().setTextColor(color);
                        designer.getAmount().setTextColor(color);
                        designer.getDetail().setTextColor(color);
                    }
                    break;
                case TRANSPORTATIONCARD:
                    TransportationcardTransactionInfo transportationcardTransaction = transportationCardTransactions.get(position);
                    // Same two-decimal "TL" format as bank rows.
                    designer.getAmount().setText(String.format("%.2f TL", transportationcardTransaction.getTransactionAmount()));
                    designer.getDetail().setText(Utils.formatDate(transportationcardTransaction.getTransactionDateTime()));
                    designer.getTitle().setText(transportationcardTransaction.getTransactionTypeDescription());

                    // The first group of types is drawn red with the outgoing icon and the second
                    // group green. Types in neither group change neither icon nor colour.
                    switch (transportationcardTransaction.getTransactionType()) {
                        case V:
                        case C:
                        case HTV:
                        case A:
                        case AG:
                        case AL:
                        case U:
                        case I:
                        case VVD:
                        case CVD:
                        case HS:
                        case HTC:
                        case IP_YS:
                        case IP_YK:
                            designer.getIcon().setImageResource(R.drawable.icn_para_yatirma);
                            final int color = ContextCompat.getColor(egoBaseActivity, R.color.redOrange);
                            designer.getTitle().setTextColor(color);
                            designer.getAmount().setTextColor(color);
                            designer.getDetail().setTextColor(color);
                            break;
                        case TPUP:
                        case ST:
                        case TO:
                        case IADE:
                        case YK:
                            designer.getIcon().setImageResource(R.drawable.icn_para_yatirma_green);
                            final int colorr = ContextCompat.getColor(egoBaseActivity, R.color.mid_green);
                            designer.getTitle().setTextColor(colorr);
                            designer.getAmount().setTextColor(colorr);
                            designer.getDetail().setTextColor(colorr);
                            break;
                    }
                    break;
            }
        }

        return convertView;
    }

    /**
     * Resets paging so the next getTransactions starts from the first page with no cursor. Only
     * the bank list is emptied here; the transportation list is replaced on its next load, and no
     * redraw happens until a fetch sets loading.
     */
    public void clear() {
        this.transactions.clear();
        this.isFirstLoaded = false;
        this.isFirstLoadedTransportation = false;
        this.endDate = null;
        this.flag_loading = false;
        this.isLastPage = false;
    }

    /**
     * Entry point for loading the next page; it does nothing while a request is in flight or after
     * the bank last page.
     */
    public void moreTransaction() {
        if (!this.flag_loading && !isLastPage)
            getTransactions();
    }

    public void getTransactions() {
        if (flag_loading)
            return;

        // The spinner is shown even on the last-page shortcut below, because onDataLoaded hides it
        // again there.
        this.swipeRefreshLayout.setRefreshing(true);

        // On the bank last page no request is made; onDataLoaded only ends the loading state with
        // the rows already held.
        if (isLastPage && (StaticHelper.getTransactionType() == TransactionType.BANKCARD)) {
            onDataLoaded(transactions.size());
            return;
        }
        // Set before dispatch so that a second call made before the response arrives returns at
        // the guard above.
        flag_loading = true;

        // Unlike getCount and getView, this switch reads the global type without the bank card
        // fallback.
        switch (StaticHelper.getTransactionType()) {
            case BANKCARD:
                getBankCardTransaction();
                break;

            case TRANSPORTATIONCARD:
                getTransportationCardTransaction();
                break;
        }
    }

    private void getBankCardTransaction() {
        // Puts the list into placeholder mode until onDataLoaded clears it.
        this.loading = true;
        CardTransactionsAdapter.this.notifyDataSetChanged();
        TransactionPack transactionPack = new Gson().fromJson(egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("transPack"), TransactionPack.class);
        // Cached transactions are keyed by card number and transaction type. Only a first load
        // (no cursor yet) reads them, so a later page is requested with the cursor.
        if (endDate == null && transactionPack != null && transactionPack.getBankTrans().get(StaticHelper.getBankCardInfos().get(0).getCardNo() + transactionType) != null) {
            // The cached list object becomes the live list, so later pages append to it and it is
            // written back under the same key.
            transactions = transactionPack.getBankTrans().get(StaticHelper.getBankCardInfos().get(0).getCardNo() + transactionType);
            onDataLoaded(transactions.size());
        } else {
            try {
                BankCardTransactionsRequest request = new BankCardTransactionsRequest();
                request.setTransactionType(transactionType);
                request.setEndDate(endDate);
                // Page size of ten, sent as a string.
                request.setNumberOfTransactionsPerPage("10");
                CommonHelper.log("getBankCardTransactions", request);

                this.egoBaseActivity.getnKolayBusinessLogic().getApi().getBankCardTransactionsAsync(request, new EgoBusinessApiCallback<BankCardTransactionsResponse>(this.egoBaseActivity) {
                    @Override
                    public void onResponse(BankCardTransactionsResponse response) {
                        CommonHelper.log("getBankCardTransactions response", response);
                        isFirstLoaded = true;
                        // A response that arrives after the global type switched to transportation
                        // is not stored. It only ends the loading state.
                        if (response != null && StaticHelper.getTransactionType() != TransactionType.TRANSPORTATIONCARD) {
                            // Appending keeps earlier pages, and the whole list is cached, so the
                            // cache holds every page loaded so far for this card and type.
                            transactions.addAll(response.getTransactions());
                            // Reuses the pack read before the request, or a new one if none
                            // existed. Entries for other cards stay because the whole pack is
                            // rewritten.
                            TransactionPack savedPack = transactionPack;
                            if (savedPack == null)
                                savedPack = new TransactionPack();

                            savedPack.getBankTrans().put(StaticHelper.getBankCardInfos().get(0).getCardNo() + transactionType, transactions);
                            egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("transPack", new Gson().toJson(savedPack));

                            // The cursor and last-page flag are saved for the next moreTransaction
                            // call.
                            endDate = response.getEndDate();
                            isLastPage = response.getIsLastPage();
                            onDataLoaded(transactions.size());
                        } else {
                            onDataLoaded(transportationCardTransactions.size());
                        }
                    }

                    @Override
                    public void onErrorResponse(BusinessError e) {
                        // The loading state ends first, so a retry passes the flag_loading guard.
                        onDataLoaded(transactions.size());
                        // A retry re-enters through getTransactions, which works only because
                        // onDataLoaded has just cleared flag_loading.
                        if (e.needReTry())
                            getTransactions();
                    }

                    @Override
                    public void onDone() {
                        // Clears the in-flight guard once the callback finishes, including paths
                        // that did not call onDataLoaded.
                        flag_loading = false;
                    }
                });
            } catch (ApiException e) {
                CommonHelper.error(e);
            }
        }
    }

    private void getTransportationCardTransaction() {
        // Enters placeholder mode just as the bank fetch does.
        this.loading = true;
        CardTransactionsAdapter.this.notifyDataSetChanged();
        TransactionPack transactionPack = new Gson().fromJson(egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("transPack"), TransactionPack.class);
        // Cached transactions are keyed by card number and transaction type
        if (transactionPack != null && transactionPack.getAnkTrans().get(StaticHelper.getTransactionCardNo() + transportationCardTransactionType) != null) {
            transportationCardTransactions = transactionPack.getAnkTrans().get(StaticHelper.getTransactionCardNo() + transportationCardTransactionType);
            onDataLoaded(transportationCardTransactions.size());
        } else {
            TransportationcardTransactionRequest request = new TransportationcardTransactionRequest();
            request.setTransactionType(transportationCardTransactionType);
            // The request names the card through StaticHelper's transportation card number, the
            // same value used in the cache key.
            request.setTransportationCardNo(StaticHelper.getTransactionCardNo());
            try {
                this.egoBaseActivity.getnKolayBusinessLogic().getApi().getTransportationcardTransactionsAsync(request, new EgoBusinessApiCallback<TransportationcardTransactionsResponse>(this.egoBaseActivity) {
                    @Override
                    public void onResponse(TransportationcardTransactionsResponse response) {
                        CommonHelper.log("getBankCardTransactions response", response);
                        isFirstLoadedTransportation = true;
                        // A response that arrives after the global type switched to bank card only
                        // ends the loading state, without storing anything.
                        if (response != null && StaticHelper.getTransactionType() != TransactionType.BANKCARD) {
                            // The response data replaces the list whole and is cached under the
                            // card number plus type key.
                            transportationCardTransactions = response.getData();
                            TransactionPack savedPack = transactionPack;
                            if (savedPack == null)
                                savedPack = new TransactionPack();
                            savedPack.getAnkTrans().put(StaticHelper.getTransactionCardNo() + transportationCardTransactionType, transportationCardTransactions);
                            egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("transPack", new Gson().toJson(savedPack));
                            onDataLoaded(transportationCardTransactions.size());
                        } else {
                            onDataLoaded(transactions.size());
                        }
                    }

                    @Override
                    public void onErrorResponse(BusinessError e) {
                        onDataLoaded(transportationCardTransactions.size());
                        // Retries follow the same rule as bank errors: the loading state ends
                        // first, so the guard lets the new call through.
                        if (e.needReTry())
                            getTransactions();
                    }

                    @Override
                    public void onDone() {
                        flag_loading = false;
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the loading state. Placeholders give way to real rows, the list redraws, the spinner
     * hides and the guard lifts so paging or refresh can fetch again.
     */
    public void onDataLoaded(int size) {
        this.loading = false;
        CardTransactionsAdapter.this.notifyDataSetChanged();
        this.swipeRefreshLayout.setRefreshing(false);
        this.flag_loading = false;
    }
}
