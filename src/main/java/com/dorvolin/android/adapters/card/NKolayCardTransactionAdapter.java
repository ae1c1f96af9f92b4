/*
 * Feeds a RecyclerView with the first card's transactions, 100 per request, and shows ten shimmer
 * placeholder rows while a load runs. getTransactions either starts over or continues, then calls
 * getBankCardTransaction. On a first page, that method serves rows from a Gson-serialized
 * TransactionPack in the "transPack" preference when it holds the current card and type; otherwise
 * it calls the API asynchronously. The callback appends rows, sets isLastPage, keeps the server's
 * end date as the next-page cursor (in the field and the "endDate" preference) and caches first
 * pages. The loading flag is shared by binding, counting and fetching; it is set before each fetch
 * and cleared by onDataLoaded.
 */
package com.dorvolin.android.adapters.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.business.models.TransactionPack;
import com.dorvolin.android.designs.RowCardTransactionDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.BankCardTransactionInfo;
import io.swagger.client.model.BankCardTransactionsRequest;
import io.swagger.client.model.BankCardTransactionsResponse;
import io.swagger.client.model.TransactionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class NKolayCardTransactionAdapter extends RecyclerView.Adapter<NKolayCardTransactionAdapter.NKolayCardTransactionHolder> {

    private EgoBaseActivity egoBaseActivity;
    private EgoBaseFragment egoBaseFragment;
    /**
     * True from the start of a fetch until onDataLoaded runs; it switches getItemCount and
     * onBindViewHolder to placeholders and stops a second fetch from starting.
     */
    private boolean loading;
    /**
     * Set on every API response, including a null one; the cache path never sets it.
     */
    public boolean isFirstLoaded;
    /**
     * Written only by the response handler in this class; while true, getBankCardTransaction makes
     * no request and only clears loading and redraws.
     */
    public boolean isLastPage;
    /** The fragment's tab filter; null lists every type. */
    public TransactionTypeEnum transactionType;
    /**
     * Paging cursor sent as the request's end date; null asks for the newest page. A fresh start
     * clears it and each response replaces it.
     */
    private String endDate;
    /**
     * Rows shown once loading ends; it is reassigned to a cached list or to a fresh copy after
     * each append, so do not hold a reference to it.
     */
    private List<BankCardTransactionInfo> transactions = new ArrayList<>();

    public NKolayCardTransactionAdapter(EgoBaseActivity egoBaseActivity, EgoBaseFragment egoBaseFragment) {
        this.isFirstLoaded = false;
        this.egoBaseActivity = egoBaseActivity;
        this.egoBaseFragment = egoBaseFragment;
        endDate = null;
    }

    @Override
    public NKolayCardTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_transaction, parent, false);
        return new NKolayCardTransactionHolder(new RowCardTransactionDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(final NKolayCardTransactionHolder holder, int position) {
        // Exactly one of shimmer and content is visible: the shimmer while loading, the content
        // otherwise.
        ViewHelper.toggle(holder.designer.getShimmer(), loading);
        ViewHelper.toggle(holder.designer.getContent(), !loading);

        // While loading, the list is not read, so placeholder positions 0 to 9 are safe even when
        // fewer rows exist.
        if (loading) {
            holder.designer.getShimmer().startShimmerAnimation();
        } else {
            BankCardTransactionInfo transaction = transactions.get(position);
            // Zero or negative amounts leave the amount empty; positive ones get two decimals in
            // the default locale, e.g. 12.5 becomes "12.50 TL".
            if(transaction.getAmount() <= 0.00){
                holder.designer.getAmount().setText("");
            }else {
                holder.designer.getAmount().setText(String.format("%.2f TL",transaction.getAmount()));
            }
            holder.designer.getDetail().setText(transaction.getDate() + " " + transaction.getTime() );
            holder.designer.getTitle().setText(transaction.getDescription());
            // C rows are green, D and P share the red-orange color and icon, and N is brownish
            // orange; any other type keeps whatever icon and colors the row view already had.
            if(transaction.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.C) {
                holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma_green);
                int color = ContextCompat.getColor(egoBaseActivity, R.color.mid_green);
                holder.designer.getTitle().setTextColor(color);
                holder.designer.getAmount().setTextColor(color);
                holder.designer.getDetail().setTextColor(color);
            }else if(transaction.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.D) {
                holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma);
                int color = ContextCompat.getColor(egoBaseActivity, R.color.redOrange);
                holder.designer.getTitle().setTextColor(color);
                holder.designer.getAmount().setTextColor(color);
                holder.designer.getDetail().setTextColor(color);
            }else if(transaction.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.N) {
                holder.designer.getIcon().setImageResource(R.drawable.icn_row_kart_paraaktarim);
                int color = ContextCompat.getColor(egoBaseActivity, R.color.brownish_orange);
                holder.designer.getTitle().setTextColor(color);
                holder.designer.getAmount().setTextColor(color);
                holder.designer.getDetail().setTextColor(color);
            }else if(transaction.getTransactionType() == BankCardTransactionInfo.TransactionTypeEnum.P) {
                holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma);
                int color = ContextCompat.getColor(egoBaseActivity, R.color.redOrange);
                holder.designer.getTitle().setTextColor(color);
                holder.designer.getAmount().setTextColor(color);
                holder.designer.getDetail().setTextColor(color);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Ten placeholder rows while loading, whatever the list size.
        if (loading) {
            return 10;
        } else {
            return transactions.size();
        }
    }

    /**
     * Ids and view types both equal the position, so each position is its own view type and a
     * holder is only reused for the same position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * page false starts over by clearing the rows and the cursor before fetching; page true
     * fetches the next page.
     */
    public void getTransactions(boolean page){
        if(!page){
            transactions = new ArrayList<>();
            endDate = null;
        }
        getBankCardTransaction(page);
    }

    public void getBankCardTransaction(final boolean page) {
        // Past the last page no request is made, but onDataLoaded still clears loading and
        // redraws.
        if (isLastPage) {
            onDataLoaded(this.transactions.size());
            return;
        }

        // A fetch is already running, and its callback will redraw.
        if (loading) {
            return;
        }

        loading = true;

        // Every load redraws at once to show the placeholders.
        this.notifyDataSetChanged();

        // Read again on every call; pack may be null, and both the cache check and the cache write
        // below allow for that.
        String json = egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("transPack");
        final TransactionPack pack = new Gson().fromJson(json, TransactionPack.class);

        // The cache key is the first card's number with the type appended by string
        // concatenation ("null" for all types). The put below builds it the same way, and the two
        // must stay identical. A hit serves the first page without a network call.
        if(!page && pack != null && pack.getBankTrans().get(StaticHelper.getBankCardInfos().get(0).getCardNo()+transactionType) != null) {
            // Cache hit: the stored list becomes the rows and the load ends without a network call
            // and without setting isFirstLoaded.
            transactions = pack.getBankTrans().get(StaticHelper.getBankCardInfos().get(0).getCardNo()+transactionType);
            onDataLoaded(this.transactions.size());
        } else {
            try {
                if(page){
                    // A next page continues from the end date persisted by the last non-empty
                    // response, not from the field.
                    endDate = egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("endDate");
                }

                // An empty stored date counts as no date, so the request asks for the newest page.
                if(endDate != null && endDate.equals("")){
                    endDate = null;
                }

                BankCardTransactionsRequest request = new BankCardTransactionsRequest();
                request.setTransactionType(transactionType);
                request.setEndDate(endDate);
                // The page size is sent as the string "100".
                request.setNumberOfTransactionsPerPage("100");
                CommonHelper.log("getBankCardTransactions", request);

                // Asynchronous call; each path of the callback below ends this fetch's loading
                // state.
                egoBaseActivity.getnKolayBusinessLogic().getApi().getBankCardTransactionsAsync(request, new EgoBusinessApiCallback<BankCardTransactionsResponse>(egoBaseActivity) {
                    @Override
                    public void onResponse(BankCardTransactionsResponse response) {
                        CommonHelper.log("getBankCardTransactions response", response);

                        isFirstLoaded = true;
                        // No response body: keep the current rows and end the load.
                        if(response == null){
                           onDataLoaded(transactions.size());
                           return;
                        }

                        // Append the new page, then replace the list with a fresh ArrayList
                        // holding the same rows.
                        transactions.addAll(response.getTransactions());
                        List<BankCardTransactionInfo> temp = new ArrayList<>();
                        temp.addAll(transactions);
                        transactions = temp;

                        // An empty page also counts as the last, so paging stops even when the
                        // server does not set the flag.
                        isLastPage = response.getIsLastPage() || response.getTransactions().size() == 0;

                        endDate = response.getEndDate();

                        // Only a first page is cached, under the same card-plus-type key that the
                        // check above reads; the whole pack is serialized back to "transPack".
                        if(!page){
                            TransactionPack cachedPack = pack;
                            if(cachedPack == null) cachedPack = new TransactionPack();
                            cachedPack.getBankTrans().put(StaticHelper.getBankCardInfos().get(0).getCardNo()+transactionType,transactions);
                            egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("transPack",new Gson().toJson(cachedPack));
                        }

                        // Only a non-empty page moves the persisted cursor, so after an empty page
                        // the next page starts where it did before.
                        if(response.getTransactions().size() > 0){
                            egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("endDate",response.getEndDate());
                        }

                        onDataLoaded(transactions.size());
                    }

                    @Override
                    public void onErrorResponse(BusinessError error) {
                        // loading must be cleared before retrying, or the loading guard would
                        // return at once; retries repeat for as long as the error asks for one.
                        if (error.needReTry()) {
                            loading = false;
                            getBankCardTransaction(page);
                        } else {
                            onDataLoaded(transactions.size());
                        }
                    }

                    @Override
                    public void onDone() {
                    }
                });
            } catch (ApiException e) {
                CommonHelper.error(e);
            }
        }
    }

    /**
     * count is not used; the method clears loading and redraws, which turns the placeholders into
     * rows.
     */
    public void onDataLoaded(int count) {
        loading = false;
        notifyDataSetChanged();
    }

    /**
     * Wraps the designer that exposes the row's views to onBindViewHolder.
     */
    static class NKolayCardTransactionHolder extends RecyclerView.ViewHolder {
        private final RowCardTransactionDesigner designer;

        NKolayCardTransactionHolder(RowCardTransactionDesigner designer) {
            super(designer.get_rootview());
            this.designer = designer;
        }
    }
}
