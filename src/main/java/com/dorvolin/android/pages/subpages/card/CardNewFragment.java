/*
 * Lets the user add a transport card: it validates the entered card number and back number, sends
 * a save request, and on success replaces the cached card data and shows a full-screen result
 * dialog. Each step runs from the submit button through newCard(), and the outcome is handed to
 * the host activity through its result code and finish().
 */
package com.dorvolin.android.pages.subpages.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesCardNewDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.TransportationCardSaveRequest;

import java.util.List;

public class CardNewFragment extends EgoBaseFragment {

    private SubpagesCardNewDesigner designer;

    /**
     * The given bundle becomes the fragment arguments as it is.
     */
    public static CardNewFragment newInstance(Bundle infos) {
        CardNewFragment f = new CardNewFragment();
        f.setArguments(infos);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader("", getString(R.string.new_ankara_card), "");
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);
        View v = inflater.inflate(R.layout.subpages_card_new, container, false);
        designer = new SubpagesCardNewDesigner(null, v);

        init();

        return v;
    }

    void init() {
        // Masks the card number field as it is typed; newCard strips the mask again before
        // validating.
        ViewHelper.addCreditCardMask(designer.getCardNo());
        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newCard();
            }
        });
        // For one developer setting in StaticHelper, both fields are prefilled.
        if (StaticHelper.TestDeveloper == StaticHelper.DeveloperEnum.Kaya) {
            designer.getCardNo().setText("5028500600000052");
            designer.getBackNo().setText("1237497029144448");
        }

        designer.getCvcInfo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCvcInfo();
            }
        });
    }

    /**
     * Shows the CVC illustration; touching outside closes it, and so does the Close button,
     * because AlertDialog buttons dismiss the dialog by default.
     */
    void displayCvcInfo() {
        ImageView image = new ImageView(getContext());
        image.setImageResource(R.drawable.cvc);
        image.setAdjustViewBounds(true);
        AlertDialog.Builder b = new AlertDialog.Builder(getEgoBaseActivity());
        b.setCancelable(false)
                .setTitle("")
                .setView(image)
                .setNeutralButton(R.string.general_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show()
                .setCanceledOnTouchOutside(true);
    }

    private void isProcessSuccess() {
        // The save callback can arrive after the fragment has left its activity; in that case no
        // dialog is shown.
        if (getActivity() == null) {
            return;
        }

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.subpages_card_detail_process_result, null);
        final Dialog d = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(v);

        d.getWindow().getAttributes();
        Button backHome = v.findViewById(R.id.button2);
        Button passwordButton = v.findViewById(R.id.button3);
        TextView targetResultText = v.findViewById(R.id.textView3);
        TextView resultText = v.findViewById(R.id.textView4);
        resultText.setVisibility(View.GONE);
        targetResultText.setText(R.string.cardnews_added);

        //GA
        GAScreenHelper.setScreenName(getEgoBaseActivity(), "Android-AnkaraKart Ekle Ekranı İşlem Sonucu");

        // Finishing with 552 tells the caller that a card was added;
        // CardListFragmentV2.onActivityResult reloads its list on that code.
        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();
            }
        });

        // Finishes without a result, so the caller receives RESULT_CANCELED (0).
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                getEgoBaseActivity().finish();
            }
        });

        d.show();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own alert: non-empty card
     * number, exactly 16 digits after unmasking, non-empty back number, exactly 6 characters.
     */
    void newCard() {
        String cardNo = ViewHelper.getCardNoWithoutMask(designer.getCardNo().getText().toString());
        String cvc = designer.getBackNo().getText().toString();

        if (TextUtils.isEmpty(cardNo)) {
            getEgoBaseActivity().alert(getString(R.string.cardnew_cardno_empty));
            return;
        }

        if (cardNo.length() != 16) {
            getEgoBaseActivity().alert(getString(R.string.cardnew_cardno_length));
            return;
        }

        if (TextUtils.isEmpty(cvc)) {
            getEgoBaseActivity().alert(getString(R.string.cardnew_cardcvv_length));
            return;
        }

        if (cvc.length() != 6) {
            getEgoBaseActivity().alert(getString(R.string.cardnew_cardcvv_length));
            return;
        }

        try {
            getEgoBaseActivity().showProgressDialog();

            TransportationCardSaveRequest request = new TransportationCardSaveRequest();
            request.setCardNo(cardNo);
            // Of the 6 validated characters only the first 4 are sent, e.g. "123456" is sent as
            // "1234".
            request.setCardCvv(cvc.substring(0, 4));

            CommonHelper.log("NKOLAY saveTransportationCardAsync", request);

            getnKolayBusinessLogic().getApi().saveTransportationCardAsync(
                    request,
                    new EgoBusinessApiCallback<List<TransportationCardInfo>>(getEgoBaseActivity()) {
                        @Override
                        public void onResponse(List<TransportationCardInfo> result) {
                            CommonHelper.log("NKOLAY saveTransportationCardAsync response", result);

                            // A null or empty list counts as failure even though the call itself
                            // succeeded.
                            if (result == null || result.size() == 0) {
                                getEgoBaseActivity().alert(R.string.failed);
                                return;
                            }

                            // Clears the same cached preferences as the card list refresh, so the
                            // list loads the new card, then stores the returned cards in
                            // StaticHelper.
                            getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                            getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                            getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
                            getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                            StaticHelper.setTransportationCards(result);
                            isProcessSuccess();
                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            // A retryable error calls newCard again, which reads and validates the
                            // fields again and sends a new request; other errors are left to the
                            // base callback.
                            if (error.needReTry()) {
                                newCard();
                            }
                        }

                        @Override
                        public void onDone() {
                            getEgoBaseActivity().hideProgressDialog();
                        }
                    });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }
}
