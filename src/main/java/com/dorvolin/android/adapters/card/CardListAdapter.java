/*
 * Backs a card carousel in which position 0 is the user's bank card and positions 1 onward are the
 * transportation cards. Both card sources are read from StaticHelper's static state, not from
 * fields of this adapter. getCards fetches a card pack, stores it in StaticHelper on the UI thread
 * and refreshes the list, then calls the onDataLoaded hook.
 */
package com.dorvolin.android.adapters.card;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.business.models.CardCallBack;
import com.dorvolin.android.business.models.CardPack;
import com.dorvolin.android.designs.RowCardCarouselDesigner;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.model.TransportationCardInfo;

public class   CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardListViewHolder> {

    private EgoBaseActivity egoBaseActivity;

    public CardListAdapter(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
    }

    @Override
    public CardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_carousel, parent, false);
        return new CardListViewHolder(new RowCardCarouselDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(CardListViewHolder holder, int position) {
            // Only one of the two card layouts is visible per row: the bank card at position 0,
            // the transportation card everywhere else.
            ViewHelper.toggle(holder.designer.getBankCard(),
                    position == 0);
            ViewHelper.toggle(holder.designer.getTransportationCard(),
                    position > 0);
            if( position == 0 ) {
                holder.designer.getNo().setTextColor(ContextCompat.getColor(egoBaseActivity,R.color.white));
                // The bank card number is shown masked, while transportation card numbers below
                // are shown unmasked.
                holder.designer.getNo().setText(
                        ViewHelper.displayAsCardNoWithMask(
                                StaticHelper.getBankCardInfo().getCardNo()));
            }else{
                // Subtracts one because position 0 is the bank card, so position 1 maps to the
                // first transportation card.
                TransportationCardInfo item = StaticHelper.getTransportationCards().get(position - 1);
                holder.designer.getNo().setText(
                        ViewHelper.displayAsCardNo(item.getCardNo()));
                holder.designer.getNo().setTextColor(Color.WHITE);
            }
    }

    @Override
    public int getItemCount() {
        // One extra row for the bank card; for example, three transportation cards give four
        // items.
        return StaticHelper.getTransportationCards().size()+1;
    }

    public void getCards() {
        CommonHelper.log("getUserCard");
        egoBaseActivity.getnKolayBusinessLogic().getAuthBusinessLogic().getCards(new CardCallBack(){

            @Override
            public void onDone(CardPack cardPack) {
                super.onDone(cardPack);
                if (cardPack != null) {

                    // The cards and the adapter notifications are posted to the UI thread, so the
                    // list never sees new data before it is told. In the null branch, onDataLoaded
                    // runs directly on the callback's thread.
                    egoBaseActivity.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            StaticHelper.setTransportationCards(cardPack.getTransportationCardInfos());
                            // Only the first bank card in the pack is kept.
                            StaticHelper.setBankCardInfo(cardPack.getBankCardInfo().get(0));
                            notifyDataSetChanged();
                            onDataLoaded(  );
                        }

                    } );

                }else
                    onDataLoaded(  );

            }
        });
    }
    /**
     * Does nothing here. It is called after every getCards result, including a null pack, so a
     * subclass can override it to react.
     */
    public void onDataLoaded(  ) {

    }

    /**
     * Holds the row designer so that binding reaches the row's views directly.
     */
    static class CardListViewHolder extends RecyclerView.ViewHolder {
        private final RowCardCarouselDesigner designer;

        CardListViewHolder(RowCardCarouselDesigner designer) {
            super(designer.get_rootview());
            this.designer = designer;
        }
    }
}
