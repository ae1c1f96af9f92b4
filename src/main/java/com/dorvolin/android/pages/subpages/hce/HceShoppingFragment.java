/*
 * Starts contactless shopping-card activation through the HCE cortex service as soon as the view
 * is built, and turns the screen into a receipt when a transaction completes. On completion the
 * icons are hidden and the amount, the card labels and the submit button are shown. The card
 * number is filled from the first stored bank card when one exists, and four cached card prefs are
 * removed. An abort only raises a failure alert, and the submit button just finishes the activity.
 */
package com.dorvolin.android.pages.subpages.hce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pelriren.hcecortex.userInterface.TransactionListener;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesHceShoppingActivateDesigner;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.sybelix.userinterface.DisplayTransactionInfo;

public class HceShoppingFragment extends EgoBaseFragment {
    public HceShoppingFragment() {
    }

    public static HceShoppingFragment newInstance(Bundle params) {
        HceShoppingFragment fragment = new HceShoppingFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Assigned in onCreateView before activation starts, so it is set by the time the transaction
     * callbacks use it.
     */
    SubpagesHceShoppingActivateDesigner designer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing else in this fragment stops contactless, so an activation started in
        // onCreateView stays on until the fragment is destroyed.
        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().stopContactless();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);
        getEgoBaseActivity().setHeader("", "", "");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subpages_hce_shopping_activate, container, false);
        designer = new SubpagesHceShoppingActivateDesigner(null, view);

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEgoBaseActivity().finish();
            }
        });

        // Activation runs on every onCreateView call, so a recreated view starts it again with a
        // new listener.
        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().activateShoppingCard(new TransactionListener() {
            @Override
            public void onTransactionCompleted(final DisplayTransactionInfo displayTransactionInfo) {
                designer.getIcon().setVisibility(View.GONE);
                designer.getIcon2().setVisibility(View.GONE);
                designer.getSubmit().setVisibility(View.VISIBLE);
                designer.getInfo().setText(R.string.hceshoppping_compeleted);
                CommonHelper.log("getDisplayableAmount", displayTransactionInfo.getDisplayableAmount());
                designer.getAmountText().setVisibility(View.VISIBLE);
                designer.getAmount().setVisibility(View.VISIBLE);
                // The amount text comes straight from the transaction info's displayable amount;
                // it is also logged just above.
                designer.getAmount().setText(displayTransactionInfo.getDisplayableAmount());
                designer.getNkolayCard().setVisibility(View.VISIBLE);
                designer.getTxtCardNo().setVisibility(View.VISIBLE);

                // The null and size checks both guard get(0); with no stored bank card, the
                // card-number view is made visible but keeps its existing text.
                if (StaticHelper.getBankCardInfos() != null && StaticHelper.getBankCardInfos().size() > 0)
                    designer.getTxtCardNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(0).getCardNo()));

                // These four prefs are removed only after a completed transaction, not after an
                // abort.
                getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
                getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
            }


            @Override
            public void onContactLessReady() {
                CommonHelper.log("onContactLessReady");
            }

            @Override
            public void onTransactionAbort(final DisplayTransactionInfo displayTransactionInfo) {
                // On abort the views stay as they were and contactless is neither stopped nor
                // restarted here; only the alert is shown.
                getEgoBaseActivity().alert(R.string.failed);
            }

        });
        return view;
    }
}
