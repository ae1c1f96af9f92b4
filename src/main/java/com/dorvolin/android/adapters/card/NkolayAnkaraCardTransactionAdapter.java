/*
 * Feeds a RecyclerView with card transactions from getNkolayCardTransactionsAsync, 100 per
 * request, and shows ten shimmer placeholders while a load runs. getTransactions either starts
 * over or continues, then calls getBankCardTransaction. That method refuses overlapping and
 * past-the-end fetches, sends the end-date cursor and appends each response to the rows. The
 * response's end date becomes the cursor in the field; for non-empty pages it also goes to the
 * "endDateNkolayAnkaraCard" preference, which next-page requests read. The loading flag is shared
 * by binding, counting and fetching; it is set before each request and cleared through
 * onDataLoaded.
 */
package com.dorvolin.android.adapters.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowCardTransactionDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.Utils;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.NkolayAnkaraKartTransactionsRequest;
import io.swagger.client.model.NkolayAnkaraKartTransactionsResponse;
import io.swagger.client.model.NkolayTransactionsResponseTransactions;
import io.swagger.client.model.TransactionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class NkolayAnkaraCardTransactionAdapter extends RecyclerView.Adapter<NkolayAnkaraCardTransactionAdapter.NKolayAnkaraCardTransactionHolder> {

    private EgoBaseActivity egoBaseActivity;
    private EgoBaseFragment egoBaseFragment;
    /**
     * Set for the length of a fetch; it makes the adapter show ten placeholders and stops a second
     * fetch from starting.
     */
    private boolean loading;
    public boolean isFirstLoaded;
    /**
     * Copied from the response's last-page flag; while true, no request is made.
     */
    public boolean isLastPage;
    /**
     * Sent as the request's type filter.
     */
    public TransactionTypeEnum transactionType;
    /**
     * Paging cursor sent as the request's end date; null asks for the newest page.
     */
    private String endDate;
    private List<NkolayTransactionsResponseTransactions> transactions = new ArrayList<>();

    public NkolayAnkaraCardTransactionAdapter(EgoBaseActivity egoBaseActivity, EgoBaseFragment egoBaseFragment) {
        this.isFirstLoaded = false;
        this.egoBaseActivity = egoBaseActivity;
        this.egoBaseFragment = egoBaseFragment;
        endDate = null;
    }

    @Override
    public NKolayAnkaraCardTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_transaction, parent, false);
        return new NKolayAnkaraCardTransactionHolder(new RowCardTransactionDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(final NKolayAnkaraCardTransactionHolder holder, int position) {
        // Shimmer while loading and content otherwise; never both at once.
        ViewHelper.toggle(holder.designer.getShimmer(), loading);
        ViewHelper.toggle(holder.designer.getContent(), !loading);

        // Placeholders do not read the list, so positions beyond its size are safe while loading.
        if (loading) {
            holder.designer.getShimmer().startShimmerAnimation();
        } else {
            NkolayTransactionsResponseTransactions transaction = transactions.get(position);
            // BigDecimal sign test: zero or negative amounts show nothing, and positive ones get
            // two decimals, e.g. 7.5 gives "7.50 TL".
            if(transaction.getAmount().signum() <= 0){
                holder.designer.getAmount().setText("");
            }else {
                holder.designer.getAmount().setText(String.format("%.2f TL",transaction.getAmount()));
            }
            // Date and time are joined with no separator before Utils.formatDateNew formats them.
            holder.designer.getDetail().setText(Utils.formatDateNew(transaction.getDate() + transaction.getTime()));
            holder.designer.getTitle().setText(transaction.getDescription());
            // Types are compared as strings: C is green, D and P are red-orange, and N is brownish
            // orange; other values keep the row's earlier icon and colors.
            if(transaction.getTransactionType().equals("C")) {
                holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma_green);
                int color = ContextCompat.getColor(egoBaseActivity, R.color.mid_green);
                holder.designer.getTitle().setTextColor(color);
                holder.designer.getAmount().setTextColor(color);
                holder.designer.getDetail().setTextColor(color);
            }else if(transaction.getTransactionType().equals("D")) {
                holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma);
                int color = ContextCompat.getColor(egoBaseActivity, R.color.redOrange);
                holder.designer.getTitle().setTextColor(color);
                holder.designer.getAmount().setTextColor(color);
                holder.designer.getDetail().setTextColor(color);
            }else if(transaction.getTransactionType().equals("N")) {
                holder.designer.getIcon().setImageResource(R.drawable.icn_row_kart_paraaktarim);
                int color = ContextCompat.getColor(egoBaseActivity, R.color.brownish_orange);
                holder.designer.getTitle().setTextColor(color);
                holder.designer.getAmount().setTextColor(color);
                holder.designer.getDetail().setTextColor(color);
            }else if(transaction.getTransactionType().equals("P")) {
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
     * Ids and view types equal the position, so a holder is only reused at the same position.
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
     * page false clears the rows and the cursor and then fetches the newest page; page true
     * continues from the stored cursor.
     */
    public void getTransactions(boolean page){
        if(!page){
            transactions = new ArrayList<>();
            endDate = null;
        }
        getBankCardTransaction(page);
    }

    public void getBankCardTransaction(final boolean page) {
        // Past the last page no request is made; the load just ends and the list redraws.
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


        try {
            if(page){
                // A next page reads the cursor stored by the last non-empty response under this
                // adapter's own preference key.
                endDate = egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("endDateNkolayAnkaraCard");
            }

            // An empty stored date counts as no date.
            if(endDate != null && endDate.equals("")){
                endDate = null;
            }

            NkolayAnkaraKartTransactionsRequest request = new NkolayAnkaraKartTransactionsRequest();
            request.setTransactionType(transactionType);
            request.setEndDate(endDate);
            // The page size is sent as an integer.
            request.setNumberOfTransactionsPerPage(100);
            CommonHelper.log("getBankCardTransactions", request);

            egoBaseActivity.getnKolayBusinessLogic().getApi().getNkolayCardTransactionsAsync(request, new EgoBusinessApiCallback<NkolayAnkaraKartTransactionsResponse>(egoBaseActivity) {
                @Override
                public void onResponse(NkolayAnkaraKartTransactionsResponse response) {
                    CommonHelper.log("getBankCardTransactions response", response);

                    isFirstLoaded = true;
                    // A missing list keeps the current rows and ends the load; isLastPage and the
                    // cursor stay unchanged.
                    if(response.getTransactions() == null) {
                        new ArrayList<>();
                        notifyDataSetChanged();
                        onDataLoaded(transactions.size());
                        return;
                    }

                    // Append the page, then swap in a fresh ArrayList holding the same rows.
                    transactions.addAll(response.getTransactions());
                    List<NkolayTransactionsResponseTransactions> temp2 = new ArrayList<>();
                    temp2.addAll(transactions);
                    transactions = temp2;
                    // Only the server's flag ends paging; an empty page does not set it.
                    isLastPage = response.getIsLastPage();

                    endDate = response.getEndDate();

                    notifyDataSetChanged();

                    // Only a non-empty page moves the persisted cursor.
                    if(response.getTransactions().size() > 0){
                        egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("endDateNkolayAnkaraCard",response.getEndDate());
                    }

                    onDataLoaded(transactions.size());
                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    // Clearing loading first lets the retry pass the loading guard; retries repeat
                    // while the error asks for one.
                    onDataLoaded(transactions.size());
                    if (error.needReTry()) {
                        getBankCardTransaction(page);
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
    static class NKolayAnkaraCardTransactionHolder extends RecyclerView.ViewHolder {
        private final RowCardTransactionDesigner designer;

        NKolayAnkaraCardTransactionHolder(RowCardTransactionDesigner designer) {
            super(designer.get_rootview());
            this.designer = designer;
        }
    }
}
