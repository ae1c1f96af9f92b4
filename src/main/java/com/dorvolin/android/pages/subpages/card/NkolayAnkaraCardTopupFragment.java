/*
 * Tops up a card through nkolaycardTopupPostAsync, using the shared transfer layout, with the card
 * number and its balance supplied in the arguments. onCreate reads both values, and onCreateView
 * inflates the layout, calls onLoad and loads the banner. onLoad restyles the shared layout, fills
 * in the number and balances, and wires the amount field and the confirmation step. transfer()
 * checks the amount and posts a request that carries only the amount. A return code of "0" clears
 * the cached preferences and opens the result dialog; any other non-null response shows its
 * description.
 */
package com.dorvolin.android.pages.subpages.card;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesCardTransferDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.BannerEnum;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.dorvolin.android.pages.base.responseCallback;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ContextHelper;
import com.lorbevel.business.helpers.ValidationHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.NkolayAnkaraCardTopupRequest;
import io.swagger.client.model.NkolayAnkaraCardTopupResponse;

/**
 * Implements the keyboard listener so the banner web view can be hidden while the soft keyboard is
 * open.
 */
public class NkolayAnkaraCardTopupFragment extends EgoBaseFragment implements ContextHelper.OnKeyboardVisibilityListener{

    private SubpagesCardTransferDesigner designer;
    private WebView bannerWv;
    /**
     * Balance text from the arguments; updateBalance parses it as a number for display.
     */
    private String balance = "";
    private String cardNo = "";
    /**
     * Set by the banner load callback and checked in onVisibilityChanged before showing the banner
     * again.
     */
    boolean isBannerSuccessFull=false;
    public static NkolayAnkaraCardTopupFragment newInstance(Bundle arguments) {
        NkolayAnkaraCardTopupFragment fragment = new NkolayAnkaraCardTopupFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds the argument Bundle with the "balance" and "cardNo" keys that onCreate reads; pass it
     * to newInstance(Bundle).
     */
    public static Bundle newInstance(String balance, String cardNo) {
        Bundle arg = new Bundle();
        arg.putString("balance", balance);
        arg.putString("cardNo", cardNo);
        return arg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            balance = getArguments().getString("balance");
            cardNo = getArguments().getString("cardNo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader("", getString(R.string.my_card_tab_transfer_money), "");
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);

        View rootView = inflater.inflate(R.layout.subpages_card_transfer, container, false);
        ContextHelper.setKeyboardVisibilityListener(this, rootView);
        designer = new SubpagesCardTransferDesigner(null, rootView);

        // onLoad runs after the designer exists because it reaches every view through it.
        onLoad();
        bannerWv=(WebView) rootView.findViewById(R.id.bannerWv);
        callBannerCampainDirectLink(bannerWv, BannerEnum.TransferToNkolay.toString(), new responseCallback() {
            @Override
            public void onResult(boolean result) {
                super.onResult(result);
                isBannerSuccessFull=result;
            }
        });

        return rootView;
    }

    private void onLoad() {

        // Swaps the card image and info text in the shared layout and hides the card-info block
        // that does not apply to this top-up.
        designer.getImageAnkaraCard().setImageResource(R.drawable.nkolay_ankarakart_mavi);
        designer.getAnkaraCardText().setText(R.string.nkolay_ankaracard_Info);
        designer.getNkolayCardInfo().setVisibility(View.GONE);

        designer.getNo().setText(ViewHelper.displayAsCardNo(cardNo));

        // Both balance labels are filled before the listeners are attached.
        updateBalance();

        designer.getAmount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CommonHelper.log(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                // Strips one leading zero per change; setText fires this watcher again, so "00"
                // becomes "0" and then "".
                if (str.startsWith("0")) {
                    if (str.length() > 0) {
                        designer.getAmount().setText(str.substring(1));
                    } else {
                        designer.getAmount().setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the whole-number field is validated before confirmation.
                if (!ValidationHelper.isNumber(designer.getAmount().getText().toString())) {
                    getEgoBaseActivity().alert(getString(R.string.cardtransfer_amount_valid));
                    return;
                }

                // The confirmation joins the two fields as typed, so "12" and "50" are shown as
                // "12.50".
                ViewHelper.confirm(getActivity(),
                        getActivity().getString(R.string.confirm_title),
                        String.format(getActivity().getString(R.string.confirm_amount_nkolayAnkaraKart), (designer.getAmount().getText().toString() + "." + designer.getPenny().getText().toString())),
                        new SimpleCallback() {
                            @Override
                            public void onDone(boolean param) {
                                if (param) {
                                    transfer();
                                }
                            }
                        });


            }

        });

    }

    /**
     * Both balances are parsed as numbers and shown with two decimals and "TL", so the first bank
     * card's balance and the balance argument must both hold numeric text; for example "7.5" is
     * shown as "7.50 TL".
     */
    public void updateBalance(){
        designer.getNkolayBalance().setText(String.format("%.2f TL", Double.parseDouble(StaticHelper.getBankCardInfos().get(0).getBalance())));
        designer.getAnkaraCardBalance().setText(String.format("%.2f TL", Double.parseDouble(balance)));
    }

    private void transfer() {
        // "12" and "50" give "12.50", which is 12.5; an empty penny gives "12.", which parses to
        // 12.0.
        double amount = Double.parseDouble(designer.getAmount().getText().toString() + "." + designer.getPenny().getText().toString());

        if (amount <= 0) {
            getEgoBaseActivity().alert(R.string.cardtransfer_amount_valid);
            return;
        }

        // 100 is accepted and anything above it is rejected with the 100-limit message.
        if (amount > 100) {
            getEgoBaseActivity().alert(R.string.cardtransfer_amount_100_valid);
            return;
        }

        try {


            // The progress dialog is hidden in the callback's onDone.
            getEgoBaseActivity().showProgressDialog();

            // Only the amount is set on this request; neither the card number nor a source card is
            // added here.
            NkolayAnkaraCardTopupRequest nkolayAnkaraCardTopupRequest = new NkolayAnkaraCardTopupRequest();
            nkolayAnkaraCardTopupRequest.amount(amount);

            CommonHelper.log("topUpTransportationCardAsync", nkolayAnkaraCardTopupRequest);

            getEgoBaseActivity()
                    .getnKolayBusinessLogic()
                    .getApi()
                    .nkolaycardTopupPostAsync(nkolayAnkaraCardTopupRequest, new EgoBusinessApiCallback<NkolayAnkaraCardTopupResponse>(getEgoBaseActivity()) {

                        @Override
                        public void onResponse(NkolayAnkaraCardTopupResponse response) {
                            CommonHelper.log("topUpTransportationCardAsync response", response);

                            // A return code of "0" counts as success and clears the four cached
                            // preferences so balances are fetched again; any other non-null
                            // response alerts its return description.
                            if (response != null && response.getReturnCode().equals("0")) {
                                getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                                getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                                getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
                                getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                                isProcessSuccess();
                                return;
                            }
                            if (response != null) {
                                getEgoBaseActivity().alert(response.getReturnDesc());
                            }
                        }

                        @Override
                        public void onDone() {
                            getEgoBaseActivity().hideProgressDialog();
                        }

                        @Override
                        public void onErrorResponse(BusinessError businessError) {
                            // A retryable error reruns transfer() from the current field values,
                            // which resends the request.
                            if (businessError.needReTry()) {
                                transfer();
                            }
                        }
                    });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }

    }

    /**
     * Opens the full-screen result dialog with the success text in textView3 and textView5 made
     * visible. OK sets activity result 552 and finishes the activity, while Close only finishes
     * it.
     */
    private void isProcessSuccess(){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.subpages_card_detail_process_result, null);

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();



        Button btnClose =(Button)subView.findViewById(R.id.button2);
        Button btnOk =(Button)subView.findViewById(R.id.button3);

        TextView sencondAlertTextView =(TextView)subView.findViewById(R.id.textView3);
        TextView thridAlertTextView =(TextView)subView.findViewById(R.id.textView4);
        TextView fourthAlertTextView =(TextView)subView.findViewById(R.id.textView5);

        sencondAlertTextView.setText(R.string.transfer_success_message);
        fourthAlertTextView.setVisibility(View.VISIBLE);

        GAScreenHelper.setScreenName(getEgoBaseActivity(),"Android-Para Transfer Ekran\u0131 İşlem Sonucu");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getEgoBaseActivity().finish();
            }
        });
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

	/**
	 * An open keyboard always hides the banner. When the keyboard closes, the banner is shown
	 * again only if it loaded.
	 */
	@Override
	public void onVisibilityChanged(boolean visible) {
		if(visible) {
			bannerWv.setVisibility(View.GONE);
		}else if(isBannerSuccessFull){
			bannerWv.setVisibility(View.VISIBLE);
		}
	}

}
