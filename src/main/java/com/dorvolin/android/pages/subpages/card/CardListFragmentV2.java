/*
 * Shows the user's transport cards in a RecyclerView and reloads them through
 * CardListAdapterV2.getCardService() when the page is selected, pulled to refresh, a local
 * broadcast arrives or a child screen returns a result. Three LocalBroadcastManager receivers are
 * registered in onCreateView and removed in onDestroyView, and they share the isCreateCard flag
 * that can stop reloads. While the fragment is paused it observes the process lifecycle, so that
 * when the app comes back from background it can re-check the session. The header text follows the
 * scroll position of the list.
 */
package com.dorvolin.android.pages.subpages.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.card.CardListAdapterV2;
import com.dorvolin.android.controls.WrapContentLinearLayoutManager;
import com.dorvolin.android.designs.SubpagesCardListV2Designer;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;

import io.swagger.client.ApiException;
import io.swagger.client.model.CampaignBannerRequest;

public class CardListFragmentV2 extends EgoBaseFragment implements LifecycleObserver {

    private SubpagesCardListV2Designer designer;
    private CardListAdapterV2 adapter;
    /**
     * Card-creation state from the "message" broadcast: 0 at start, 1 when "success" is "1", 2
     * when it is "2"; while it is 1 the login broadcast and onFragmentSelected skip reloading.
     */
    private int isCreateCard=0;
    /**
     * Set by the process ON_STOP callback and read by the ON_START callback, so a session check
     * runs only after a real trip to the background.
     */
    boolean backgroundApp = false;
    /**
     * Stays null when the host context does not implement ChangeHCEMargin, because onAttach
     * ignores the failed cast.
     */
    private CampaignBannerRequest.ChangeHCEMargin listener;
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause: process events are observed only between pause and resume, so
        // ordinary foreground use triggers no session checks.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Track app background/foreground transitions while this fragment is paused
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Takes the host activity as the banner callback used by onFragmentSelected.
     */
    public void onAttach(Context c) {
        super.onAttach(c);
        try {
            listener = (CampaignBannerRequest.ChangeHCEMargin) c;
        } catch (ClassCastException e) {
        }
    }

    public static CardListFragmentV2 newInstance() {
        CardListFragmentV2 fragment = new CardListFragmentV2();

        Bundle args = new Bundle();


        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On a "login" broadcast, clears the list's views and refetches cards, unless a card creation
     * is in progress (isCreateCard == 1) or the view has not been built yet.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(adapter!=null && isCreateCard!=1){
                designer.getCardList().removeAllViewsInLayout();
                adapter.notifyDataSetChanged();
                adapter.getCardService();
            }
        }
    };

    private BroadcastReceiver cardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A "success" value of "1" only blocks reloads; "2" lifts the block, attaches the
            // adapter again and starts a fresh fetch.
            if (intent.getStringExtra("success").equals("1")){

                isCreateCard=1;
            }else if(intent.getStringExtra("success").equals("2")){
                isCreateCard=2;
              if(adapter!=null){
                  designer.getCardList().removeAllViewsInLayout();
                  designer.getCardList().setAdapter(adapter);
                  adapter.notifyDataSetChanged();
                  adapter.getCardService();
              }


            }
        }
    };
    /**
     * Hides the progress dialog shown by refresh, selection or result handling when a "close"
     * broadcast arrives.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getEgoBaseActivity().hideProgressDialog();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These registrations are undone in onDestroyView, so the receivers live exactly as long
        // as this view.
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).registerReceiver(loginReceiver, new IntentFilter("login"));
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).registerReceiver(closeReceiver, new IntentFilter("close"));
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).registerReceiver(cardReceiver, new IntentFilter("message"));
        View v = inflater.inflate(R.layout.subpages_card_list_v2, container, false);
        backgroundApp=false;
        designer = new SubpagesCardListV2Designer(null, v);

        // Keeps up to 50 off-screen card views without rebinding them.
        designer.getCardList().setItemViewCacheSize(50);
        designer.getCardList().setLayoutManager(new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new CardListAdapterV2(getEgoBaseActivity(),this,getContext()) {
            @Override
            public void onDataLoaded() {
                super.onDataLoaded();
            }
        };

        designer.getAddNew().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContainerActivity.displayPage(CardListFragmentV2.this, 16);
            }
        });
            designer.getCardList().setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Header follows the first visible item: position 0 shows nkolay_card;
                    // position 1 shows nkolay_ankaracard when StaticHelper holds more than one
                    // bank card and ankara_card otherwise; any later position shows ankara_card.
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                        designer.getTxtHeader().setText(R.string.nkolay_card);

                    } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 1) {
                        if (StaticHelper.getBankCardInfos() != null) {
                            if (StaticHelper.getBankCardInfos().size() > 1) {
                                designer.getTxtHeader().setText(R.string.nkolay_ankaracard);
                            } else {
                                designer.getTxtHeader().setText(R.string.ankara_card);
                            }
                        }else{
                            designer.getTxtHeader().setText(R.string.ankara_card);
                        }
                    } else {
                        designer.getTxtHeader().setText(R.string.ankara_card);
                    }
                }
            });
        designer.getSwipe().setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        designer.getSwipe().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and the progress dialog is shown in its
                // place until the load ends.
                designer.getSwipe().setRefreshing(false);
                    getEgoBaseActivity().showProgressDialog();

                    // Removing these four cached preferences makes the next getCardService() call
                    // load fresh data instead of cached data.
                    getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                    getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                    getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                    getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("transPack");

                    adapter.getCardService();
            }
        });

        return v;
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // Hides the banner on the host activity each time this page becomes the selected one.
        listener.bannerVisible(false);
        getEgoBaseActivity().setHeader(getString(R.string.my_card_list_title));
        getEgoBaseActivity().showProgressDialog();
        designer.getCardList().removeAllViewsInLayout();
        // The adapter is attached again before the fetch so the list is rebuilt from scratch; no
        // fetch runs while a card creation is pending.
        if(adapter!=null && isCreateCard!=1) {
            designer.getCardList().setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.getCardService();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED, what a child activity returns when it finishes
        // without setResult) only hides the progress dialog.
        if(resultCode==0){
            getEgoBaseActivity().hideProgressDialog();
        }
        if (resultCode == 551) {

            getEgoBaseActivity().showProgressDialog();
            adapter.getCardService();
        } else if (resultCode == 550) {
            getEgoBaseActivity().showProgressDialog();
            adapter.getCardService();
        } else if (resultCode == 552) {
            getEgoBaseActivity().showProgressDialog();
            if(adapter!=null) {
                designer.getCardList().setAdapter(adapter);
                adapter.getCardService();
            }
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {

        Log.d("Devon LifeCycle", "Backgroud");

       backgroundApp=true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // Runs only when the page is visible, the app really was in the background and the user is
        // logged in; the session check's outcome is left to EgoBusinessApiCallback's default
        // handling.
        if (getUserVisibleHint() && this.backgroundApp == true)
            if(getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {

                Log.d("Devon LifeCycle", "Foregroud");
                try {
                    getEgoBaseActivity().getnKolayBusinessLogic().getApi().authorizationChecksessionPostAsync(new EgoBusinessApiCallback<Void>(getEgoBaseActivity()) {
                        @Override
                        public void onResponse(Void aVoid) {

                            super.onResponse(aVoid);
                        }

                        @Override
                        public void onErrorResponse(BusinessError e) {
                            super.onErrorResponse(e);
                        }

                    });
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // The flag is cleared only on the logged-in path, so a logged-out return leaves it
                // set.
                backgroundApp = false;
            }
    }

    @Override
    public void onDestroyView() {
        // Undoes the three registrations from onCreateView.
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).unregisterReceiver(closeReceiver);
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).unregisterReceiver(cardReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the process observer in case the fragment is destroyed while still paused, when
        // onResume would not have removed it.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
        backgroundApp = false;
    }
}
