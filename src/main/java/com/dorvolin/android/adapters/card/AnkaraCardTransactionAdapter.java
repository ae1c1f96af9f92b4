/*
 * Shows the transactions of the current transportation card for one transaction type in a
 * RecyclerView. While a load is running it shows ten shimmer placeholder rows instead of data.
 * Results are cached as JSON in preferences under "transPack", keyed by card number plus type. A
 * cache hit is used directly; a miss calls the API, stores the response in the pack and writes it
 * back. Each load path ends in onDataLoaded, which clears the loading flag and refreshes the rows.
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
import com.lorbevel.business.helpers.Utils;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.TransportationCardTransactionTypeEnum;
import io.swagger.client.model.TransportationcardTransactionInfo;
import io.swagger.client.model.TransportationcardTransactionRequest;
import io.swagger.client.model.TransportationcardTransactionsResponse;

import java.util.ArrayList;
import java.util.List;

public class AnkaraCardTransactionAdapter extends RecyclerView.Adapter<AnkaraCardTransactionAdapter.AnkaraKolayCardTransactionHolder> {
    /**
     * Does two jobs: it switches binding between placeholders and real rows, and it blocks a
     * second load from starting while one is running.
     */
    private boolean loading;
    private List<TransportationcardTransactionInfo> transportationCardTransactions = new ArrayList<>();
    private EgoBaseActivity egoBaseActivity;
    private EgoBaseFragment egoBaseFragment;

    public AnkaraCardTransactionAdapter(EgoBaseActivity egoBaseActivity, EgoBaseFragment egoBaseFragment) {
        this.egoBaseActivity = egoBaseActivity;
        this.egoBaseFragment = egoBaseFragment;
    }

    @Override
    public AnkaraKolayCardTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_transaction, parent, false);
        return new AnkaraKolayCardTransactionHolder(new RowCardTransactionDesigner(null, view));
    }


    @Override
    public void onBindViewHolder(AnkaraKolayCardTransactionHolder holder, int position) {
        // Each row shows either the shimmer or the content, never both.
        ViewHelper.toggle(holder.designer.getShimmer(), loading);
        ViewHelper.toggle(holder.designer.getContent(), !loading);
        if (loading) {
            holder.designer.getShimmer().startShimmerAnimation();
        } else {
            TransportationcardTransactionInfo item = transportationCardTransactions.get(position);
            // Zero or negative amounts show no amount text. Otherwise the amount is formatted with
            // the default locale, for example 12.5 becomes "12.50 TL".
            if(item.getTransactionAmount().doubleValue()<=0) {
                holder.designer.getAmount().setText("");
            }else
                holder.designer.getAmount().setText(String.format("%.2f TL", item.getTransactionAmount()));
            holder.designer.getDetail().setText(Utils.formatDate(item.getTransactionDateTime()));
            holder.designer.getTitle().setText(item.getTransactionTypeDescription());

            if(item.getTransactionType()!=null) {
                // The first group of types gets the red-orange icon and colors, and the second
                // group gets the green ones. Types in neither group leave the holder's icon and
                // colors as they were.
                switch (item.getTransactionType()) {

                    case V:
                    case C:
                    case A:
                    case AG:
                    case AL:
                    case U:
                    case I:
                    case VVD:
                    case CVD:
                    case HS:
                    case HTC:
                    case HTV:
                    case IP_YK:
                    case IP_YS:
                        holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma);
                        int color = ContextCompat.getColor(egoBaseActivity, R.color.redOrange);
                        holder.designer.getTitle().setTextColor(color);
                        holder.designer.getAmount().setTextColor(color);
                        holder.designer.getDetail().setTextColor(color);
                        break;
                    case YK:
                    case ST:
                    case TPUP:
                    case IADE:
                    case TO:
                        holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma_green);
                        int color_green = ContextCompat.getColor(egoBaseActivity, R.color.mid_green);
                        holder.designer.getTitle().setTextColor(color_green);
                        holder.designer.getAmount().setTextColor(color_green);
                        holder.designer.getDetail().setTextColor(color_green);
                        break;

                }
            }
            else {
                holder.designer.getIcon().setImageResource(R.drawable.icn_para_yatirma_green);
                int color_green = ContextCompat.getColor(egoBaseActivity, R.color.mid_green);
                holder.designer.getTitle().setTextColor(color_green);
                holder.designer.getAmount().setTextColor(color_green);
                holder.designer.getDetail().setTextColor(color_green);
            }
        }
    }

    @Override
    public int getItemCount() {

        // Ten placeholder rows are shown while loading, whatever the size of the data.
        return loading ? 10 : transportationCardTransactions.size();
    }

    public void getTransportationCardTransaction(final TransportationCardTransactionTypeEnum transactionType) {
        // A load already in progress makes this call a no-op.
        if (loading)
            return;
        loading = true;
        notifyDataSetChanged();

        // Gson returns null for a null preference string, so a missing cache gives a null pack and
        // falls through to the API call.
        final TransactionPack pack=new Gson().fromJson(egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("transPack"),TransactionPack.class);
        // The key is the card number followed by the type's string form, "<cardNo><type>". The
        // write below builds it the same way, so a stored entry is found again and reused without
        // asking the server.
        if (pack!=null && pack.getAnkTrans().get(StaticHelper.getTransactionCardNo()+transactionType)!=null) {
            transportationCardTransactions = (List) pack.getAnkTrans().get(StaticHelper.getTransactionCardNo()+transactionType);
            onDataLoaded(transportationCardTransactions.size());
        }else {
            final TransportationcardTransactionRequest request = new TransportationcardTransactionRequest();
            request.setTransactionType(transactionType);
            request.setTransportationCardNo(StaticHelper.getTransactionCardNo());
            try {
                egoBaseActivity.getnKolayBusinessLogic().getApi().getTransportationcardTransactionsAsync(request, new EgoBusinessApiCallback<TransportationcardTransactionsResponse>(egoBaseActivity) {
                    @Override
                    public void onResponse(TransportationcardTransactionsResponse transportationcardTransactionsResponse) {
                        CommonHelper.log("getBankCardTransactions response", transportationcardTransactionsResponse);
                        transportationCardTransactions = transportationcardTransactionsResponse.getData();
                        // An existing pack is reused so that entries for other cards and types
                        // stay in the saved JSON.
                        TransactionPack writtenPack=pack!=null?pack:new TransactionPack();
                        writtenPack.getAnkTrans().put(StaticHelper.getTransactionCardNo()+String.valueOf(transactionType),transportationCardTransactions);
                        egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("transPack",new Gson().toJson(writtenPack));
                        onDataLoaded(transportationCardTransactions.size());
                    }

                    @Override
                    public void onErrorResponse(BusinessError businessError) {
                        // On a non-retryable error, or an ApiException below, loading is reset.
                        // The placeholders are removed and later calls can load again.
                        if (businessError.needReTry()) {
                            // the retry would otherwise return early while still marked as loading
                            loading = false;
                            getTransportationCardTransaction(transactionType);
                        } else {
                            onDataLoaded(transportationCardTransactions.size());
                        }
                    }

                    @Override
                    public void onDone() {

                    }
                });
            } catch (ApiException e) {
                // The exception is only logged; onDataLoaded still runs so the placeholders do not
                // stay on screen.
                e.printStackTrace();
                onDataLoaded(transportationCardTransactions.size());
            }
        }
    }

    /**
     * Clears the loading flag and refreshes, so getItemCount switches from the ten placeholders to
     * the real list size; the size argument is not read here.
     */
    public void onDataLoaded( int sizeOfData ) {
        loading = false;
        notifyDataSetChanged();
    }

    /**
     * Holds the row designer so that binding reaches the row's views directly.
     */
    static class AnkaraKolayCardTransactionHolder extends RecyclerView.ViewHolder {
        private final RowCardTransactionDesigner designer;

        AnkaraKolayCardTransactionHolder(RowCardTransactionDesigner designer) {
            super(designer.get_rootview());
            this.designer = designer;
        }
    }
}
