/*
 * Shows the user's cards in a horizontal carousel above four tabbed transaction lists. Position 0
 * stands for the bank card and each later position n for transportation card n-1 in StaticHelper.
 * A change of the centred card is debounced by a 750 ms timer. onCardPositionChanged then stores
 * the position, toggles the action buttons, writes the transaction type and card number into
 * StaticHelper, clicks the first tab and requests the balance asynchronously. Tab clicks show one
 * content pane and ask the matching CardTransactionsAdapter for transactions. The four lists share
 * one scroll listener that hides or restores the header and pages bank-card transactions.
 */
package com.dorvolin.android.pages.subpages.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.azoft.carousellayoutmanager.ItemTransformation;
import com.dorvolin.android.R;
import com.dorvolin.android.adapters.card.CardListAdapter;
import com.dorvolin.android.adapters.card.CardTransactionsAdapter;
import com.dorvolin.android.designs.SubpagesCardListDesigner;
import com.dorvolin.android.domain.enums.TransactionType;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.CardBalanceRequest;
import io.swagger.client.model.CardBalanceResponse;
import io.swagger.client.model.TransactionTypeEnum;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.TransportationCardTransactionTypeEnum;

public class CardListFragment extends EgoBaseFragment {

    private SubpagesCardListDesigner designer;
    private CardListAdapter adapter;
    /**
     * One transactions adapter per tab, in tab-header order; each tab index selects the content
     * pane and the adapter with the same number.
     */
    private CardTransactionsAdapter adapter0;
    private CardTransactionsAdapter adapter1;
    private CardTransactionsAdapter adapter2;
    private CardTransactionsAdapter adapter3;

    /**
     * 0 means the bank card; any value n > 0 means transportation card index n-1, which the
     * transfer and order handlers pass on.
     */
    private int currentPosition = 0;
    // The pending card-load timer: each centre change replaces it, onDestroyView cancels it.
    private CountDownTimer timer;

    public static CardListFragment newInstance() {
        CardListFragment fragment = new CardListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_card_list, container, false);

        // Holds the view references looked up from the inflated layout; every other method reaches
        // its views through it.
        designer = new SubpagesCardListDesigner(null, view);

        // carousel() builds the card adapter, whose onDataLoaded dereferences adapter0 to
        // adapter3; those exist only after initAdapter() below has run.
        carousel();

        init();

        initAdapter();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A card centred just before leaving is not loaded into the destroyed view
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        getEgoBaseActivity().setHeader(getString(R.string.my_card_list_title));

        // The null check covers a selection arriving before onCreateView has built the adapter.
        if(adapter != null){
            adapter.getCards();
        }
    }

    void carousel(){
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener() {
            @Override
            public ItemTransformation transformChild(final View child, final float itemPositionToCenterDiff, final int orientation) {
                // Scale is 1 at the centre and falls with distance: diff 0 gives atan(1)=π/4, so
                // (-0.5+1)*2 = 1.0; diff 1 gives atan(2)≈1.107, so (1-0.705)*2 ≈ 0.59.
                final double v = Math.abs(itemPositionToCenterDiff);
                final double newPos = (v) + 1.0;
                final float scale = (float) ((-1 * StrictMath.atan(newPos) * 2 / StrictMath.PI + 1) * 2.0);

                float scaleX, scaleY, translationX, translationY;

                // Scale stays 1 on both axes; the computed scale only drives the shift.
                // Orientation 1 shifts along Y, any other value along X.
                if(1 == orientation){
                    scaleX = 1.0f;
                    scaleY = 1.0f;

                    translationX = 0.0f;

                    final float halfHeight = child.getMeasuredHeight()* (1 - scale) * 2f * 1.15f;
                    translationY =  Math.signum(itemPositionToCenterDiff) * halfHeight;
                }
                else{
                    scaleX = 1.0f;
                    scaleY = 1.0f;

                    // At diff 1, (1-0.59)*2*1.15 ≈ 0.94, so a side card moves almost a full width
                    // outward; at the centre the shift is 0.
                    final float halfWidth = child.getMeasuredWidth() * (1 - scale) * 2f * 1.15f;
                    // signum keeps the shift on the card's own side, so left neighbours move left
                    // and right neighbours move right.
                    translationX =  Math.signum(itemPositionToCenterDiff) * halfWidth;

                    translationY = 0.0f;
                }

                // Only a card within half a slot of the centre is fully opaque; all others are
                // drawn at half alpha.
                if(-0.50 < itemPositionToCenterDiff && itemPositionToCenterDiff < 0.50)
                    child.setAlpha(1f);
                else
                    child.setAlpha(0.50f);

                return new ItemTransformation(scaleX, scaleY, translationX, translationY);
            }
        });
        layoutManager.setMaxVisibleItems(3);

        // After the cards load, the four transaction lists are emptied. When a bank card number
        // exists, the carousel returns to position 0 and that card loads at once, skipping the
        // timer debounce.
        adapter = new CardListAdapter(getEgoBaseActivity()){
            @Override
            public void onDataLoaded() {
                adapter0.clear();
                adapter1.clear();
                adapter2.clear();
                adapter3.clear();

                if(StaticHelper.getBankCardInfo() != null && !TextUtils.isEmpty(StaticHelper.getBankCardInfo().getCardNo())){
                    layoutManager.scrollToPosition(0);
                    onCardPositionChanged(0);
                }
            }
        };

        designer.getCardList().setLayoutManager(layoutManager);
        designer.getCardList().setHasFixedSize(true);
        designer.getCardList().setAdapter(adapter);
        // enable center post scrolling
        designer.getCardList().addOnScrollListener(new CenterScrollListener());
        // enable center post touching on item and item click listener
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager, final View v) {
                // The tapped child's layout position goes to the detail page, so it uses the same
                // 0-is-bank-card numbering.
                final int position = recyclerView.getChildLayoutPosition(v);

                FragmentContainerActivity.displayCardDetail(CardListFragment.this, position, 0);
            }
        }, designer.getCardList(), layoutManager);

        // debounce center item changes before loading the selected card
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
                // The balance is hidden at once so the previous card's amount is not shown beside
                // the new card.
                ViewHelper.toggle(designer.getAmount(), false);

                if(timer != null){
                    timer.cancel();
                }

                // Each change cancels the previous timer, so a fast swipe from position 1 to 3
                // within 750 ms loads only position 3; ticks do nothing.
                timer = new CountDownTimer(750, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // NO_POSITION can be reported while the carousel has no centred item; that
                        // case loads nothing.
                        if (RecyclerView.NO_POSITION != adapterPosition)
                            onCardPositionChanged(adapterPosition);
                    }
                };

                timer.start();

                CommonHelper.log("adapterPosition: " + adapterPosition);
            }
        });
    }

    void onCardPositionChanged(int position) {
        currentPosition = position;

        // Top-up shows only for the bank card; transfer and order show only for transportation
        // cards.
        ViewHelper.toggle(designer.getTopUp(), currentPosition == 0);
        ViewHelper.toggle(designer.getTransfer(), currentPosition > 0);
        ViewHelper.toggle(designer.getOrder(), currentPosition > 0);

        if(currentPosition == 0) {
            StaticHelper.setTransactionType(TransactionType.BANKCARD);

            // Without a bank card number, position 0 only sets the type and buttons: no balance
            // request and no tab click.
            if (StaticHelper.getBankCardInfo() != null && !TextUtils.isEmpty(StaticHelper.getBankCardInfo().getCardNo())) {
                try {
                    updateBalance(StaticHelper.getBankCardInfo().getCardNo(), "NKolay");
                } catch (ApiException e) {
                    e.printStackTrace();
                }

                // Clicking tab 0 runs its listener, which resets the tab colours, shows pane 0 and
                // asks adapter0 for transactions.
                designer.getTabHeader().getChildAt(0).performClick();
            }
        }
        else{
            // Requires StaticHelper's transportation list to hold at least currentPosition
            // entries, e.g. position 3 reads index 2.
            TransportationCardInfo cardInfo = StaticHelper.getTransportationCards().get(currentPosition-1);
            // Type and card number are stored before the tab click below, so both are already in
            // StaticHelper when adapter0 fetches.
            StaticHelper.setTransactionType(TransactionType.TRANSPORTATIONCARD);
            StaticHelper.setTransactionCardNo(cardInfo.getCardNo());

            designer.getTabHeader().getChildAt(0).performClick();

            try {
                updateBalance(cardInfo.getCardNo(), "AnkaraKart");
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the card number and type string as a balance request through the business API's async
     * call. Results reach the callback below on the activity's callback wrapper.
     */
    public void updateBalance(final String cardNo, final String type) throws ApiException {
        CardBalanceRequest request = new CardBalanceRequest();
        request.cardNo(cardNo);
        request.cardType(type);

        getnKolayBusinessLogic().getApi().cardBalancePostAsync(request, new EgoBusinessApiCallback<CardBalanceResponse>(getEgoBaseActivity()){
            @Override
            public void onResponse(CardBalanceResponse response) {
                super.onResponse(response);

                if(response != null){
                    ViewHelper.toggle(designer.getAmount(), true);

                    // %.2f uses the default locale, so a balance of 12.5 shows as "12.50 TL" or
                    // "12,50 TL" depending on the device.
                    designer.getAmount().setText(String.format("%.2f TL", response.getBalance()));
                }
                else{
                    ViewHelper.toggle(designer.getAmount(), false);
                }
            }

            @Override
            public void onErrorResponse(BusinessError e) {
                super.onErrorResponse(e);

                // The retry re-sends the same card number and type; it keeps repeating for as long
                // as each error reports needReTry.
                if(e.needReTry()){
                    try {
                        updateBalance(cardNo, type);
                    } catch (ApiException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    void init(){

        designer.getAddCard().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number is passed unchanged to FragmentContainerActivity, which decides
                // what it opens.
                FragmentContainerActivity.displayPage(CardListFragment.this, 16);
            }
        });

        designer.getTopUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerActivity.displayPage(CardListFragment.this, 23);
            }
        });

        designer.getTransfer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transfer and order apply only to transportation cards, so both handlers return
                // on the bank card and otherwise pass the list index currentPosition-1.
                if(currentPosition == 0)
                    return;

                FragmentContainerActivity.displayCardTransfer(CardListFragment.this, currentPosition-1, 0);
            }
        });

        designer.getOrder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPosition == 0)
                    return;

                FragmentContainerActivity.displayCardOrder(CardListFragment.this, currentPosition-1, 0);
            }
        });

        // The listener finds its tab with indexOfChild at click time, so it does not depend on the
        // loop counter.
        for(int i=0; i<designer.getTabHeader().getChildCount(); i++){
            designer.getTabHeader().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The no-result view is shared by all panes, so it is hidden before the newly
                    // chosen tab reloads.
                    ViewHelper.toggle(designer.getNoResult(), false);

                    for (int i = 0; i < designer.getTabHeader().getChildCount(); i++)
                        designer.getTabHeader().getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGold));

                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                    int position = designer.getTabHeader().indexOfChild(v);

                    for (int i = 0; i < designer.getTabContentLayout().getChildCount(); i++) {
                        View child = designer.getTabContentLayout().getChildAt(i);
                        ViewHelper.toggle(child, i == position);
                    }

                    // Only the first four tabs map to an adapter; a further tab would switch its
                    // pane without loading anything.
                    if (position == 0)
                        adapter0.getTransactions();
                    else if (position == 1)
                        adapter1.getTransactions();
                    else if (position == 2)
                        adapter2.getTransactions();
                    else if (position == 3)
                        adapter3.getTransactions();
                }
            });
        }
    }

    /**
     * One instance serves all four list views, so oldVisibleItem and process are shared across
     * tabs.
     */
    AbsListView.OnScrollListener transactionsScrollListener = new AbsListView.OnScrollListener() {
        int oldVisibleItem = 0;
        // process drops further onScroll calls until the Runnable posted below runs on a later
        // pass of the main message queue.
        boolean process = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            Log.d("", "");
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(!process) {
                process = true;

                if (firstVisibleItem > oldVisibleItem) {
                    // Scrolling down past the first row hides the header; ViewHelper.toggle flips
                    // it, so the visibility check prevents hiding it twice.
                    if (designer.getLytHeader().getVisibility() == View.VISIBLE && firstVisibleItem == 1) {
                        ViewHelper.toggle(designer.getLytHeader());
                    }

                    // The end is reached when the visible rows reach the total, e.g. first 15 plus
                    // 5 visible equals 20. Only bank-card lists then request more.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount != 0) {
                        if (StaticHelper.getTransactionType() == TransactionType.BANKCARD)
                            ((CardTransactionsAdapter) view.getAdapter()).moreTransaction();
                    }

                } else if (firstVisibleItem < oldVisibleItem) {
                    // Scrolling back to the top row brings the header back.
                    if (designer.getLytHeader().getVisibility() == View.GONE && firstVisibleItem == 0) {
                        ViewHelper.toggle(designer.getLytHeader());
                    }
                }

                oldVisibleItem = firstVisibleItem;
            }

            // Posting with zero delay still defers the reset until the current message finishes,
            // which throttles rapid scroll callbacks.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    process = false;
                }
            }, 0);
        }
    };

    void initAdapter(){

        // Each adapter gets its pane's swipe container and a pair of filters: none for tab 0, D
        // with EXPENSE, C with INCOME, and P alone.
        adapter0 = new CardTransactionsAdapter(getEgoBaseActivity(), designer.getSwipeContainer0(), null, null, designer.getLytCard()){
            @Override
            public void onDataLoaded(int size) {
                super.onDataLoaded(size);
                // Every load reports its row count, so an empty result in any tab shows the shared
                // no-result view.
                checkNoResult(size);
            }
        };
        designer.getListview0().setAdapter(adapter0);
        designer.getListview0().setOnScrollListener(transactionsScrollListener);

        adapter1 = new CardTransactionsAdapter(getEgoBaseActivity(), designer.getSwipeContainer1(), TransactionTypeEnum.D, TransportationCardTransactionTypeEnum.EXPENSE, designer.getLytCard()){
            @Override
            public void onDataLoaded(int size) {
                super.onDataLoaded(size);
                checkNoResult(size);
            }
        };
        designer.getListview1().setAdapter(adapter1);
        designer.getListview1().setOnScrollListener(transactionsScrollListener);

        adapter2 = new CardTransactionsAdapter(getEgoBaseActivity(), designer.getSwipeContainer2(), TransactionTypeEnum.C, TransportationCardTransactionTypeEnum.INCOME, designer.getLytCard()){
            @Override
            public void onDataLoaded(int size) {
                super.onDataLoaded(size);
                checkNoResult(size);
            }
        };
        designer.getListview2().setAdapter(adapter2);
        designer.getListview2().setOnScrollListener(transactionsScrollListener);

        adapter3 = new CardTransactionsAdapter(getEgoBaseActivity(), designer.getSwipeContainer3(), TransactionTypeEnum.P, null, designer.getLytCard()){
            @Override
            public void onDataLoaded(int size) {
                super.onDataLoaded(size);
                checkNoResult(size);
            }
        };
        designer.getListview3().setAdapter(adapter3);
        designer.getListview3().setOnScrollListener(transactionsScrollListener);
    }

    void checkNoResult(int size){
        CommonHelper.log("checkResult : " + size);
        // Shown only when the count is 0; any other count hides it.
        ViewHelper.toggle(designer.getNoResult(), size == 0);
    }

    // 551: reload cards, 550: refresh the list, 552: reset the header and reload cards
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 551){
            adapter.getCards();
        }
        else if(resultCode == 550){
            // The list is redrawn, then onDataLoaded is called by hand: it clears the transaction
            // lists and, with a bank card present, recentres on position 0.
            adapter.notifyDataSetChanged();
            adapter.onDataLoaded();
        }
        else if(resultCode == 552){
            getEgoBaseActivity().setHeader(getString(R.string.my_card_list_title));

            // Only this branch checks for a null adapter; 551 and 550 assume the view has already
            // been created.
            if(adapter != null){
                adapter.getCards();
            }
        }
    }
}
