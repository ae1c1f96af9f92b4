/*
 * Moves money from the first stored bank card onto a transportation card, chosen by its position
 * in StaticHelper's transportation-card list. onCreate reads the position from the arguments, and
 * onCreateView inflates the layout, calls onLoad and loads the banner. onLoad fills in the card
 * number and balances and wires the amount field and the submit button. Submit validates the
 * amount, asks for confirmation and then calls transfer(), which posts the top-up. On success it
 * removes the cached preference entries and opens a full-screen result dialog that closes the
 * activity. Balances are read from the "balancePack" preference, a JSON map from card number to
 * formatted balance text, which getBalance fills from the API.
 */
package com.dorvolin.android.pages.subpages.card;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ContextHelper;
import com.lorbevel.business.helpers.ValidationHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.CardBalanceRequest;
import io.swagger.client.model.CardBalanceResponse;
import io.swagger.client.model.TransactionCardTopupResultInfo;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.TransportationCardsTopupRequest;

import java.util.HashMap;

/**
 * Implements the keyboard listener so the banner web view can be hidden while the soft keyboard is
 * open.
 */
public class CardTransferFragment extends EgoBaseFragment implements ContextHelper.OnKeyboardVisibilityListener {

    /**
     * Index into StaticHelper.getTransportationCards(); it stays 0 when the fragment has no
     * arguments.
     */
    private int bundleCardPosition=0;
    private SubpagesCardTransferDesigner designer;
    private WebView bannerWv;
    /**
     * Set by the banner load callback and read in onVisibilityChanged, so the banner only comes
     * back after the keyboard closes if it loaded.
     */
    boolean isBannerSuccessFull=false;
    /**
     * Pairs with newInstance(int), which builds the Bundle; both use the "position" key that
     * onCreate reads.
     */
    public static CardTransferFragment newInstance(Bundle arguments) {
        CardTransferFragment fragment = new CardTransferFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds only the argument Bundle; pass it to newInstance(Bundle) to get the fragment.
     */
    public static Bundle newInstance(int position) {
        Bundle arg = new Bundle();
        arg.putInt("position", position);
        return arg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundleCardPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader("", getString(R.string.my_card_tab_transfer_money), "");
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);

        View rootView = inflater.inflate(R.layout.subpages_card_transfer, container, false);
        ContextHelper.setKeyboardVisibilityListener(this, rootView);
        // The designer must exist before onLoad runs, because onLoad reaches every field through
        // it.
        designer = new SubpagesCardTransferDesigner(null, rootView);

        onLoad();



        bannerWv=(WebView) rootView.findViewById(R.id.bannerWv);
        // The callback result is stored so a banner that failed to load is never shown again by
        // onVisibilityChanged.
        callBannerCampainDirectLink(bannerWv, BannerEnum.TransferToTransportation.toString(), new responseCallback() {
            @Override
            public void onResult(boolean result) {
                super.onResult(result);
               isBannerSuccessFull=result;
            }
        });


        return rootView;
    }

    private void onLoad() {


        // With an out-of-range position (for example position 2 with two cards) the method returns
        // early, leaving the number and balances empty and the submit button unwired.
        if (StaticHelper.getTransportationCards().size()<=bundleCardPosition){
            return;
        }

        TransportationCardInfo transportationCardInfo = StaticHelper.getTransportationCards().get(bundleCardPosition);


        // Balances are filled before the listeners are attached; updateBalance may also start a
        // network request for the transaction card.
        updateBalance();

        designer.getAmount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CommonHelper.log(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Removes one leading zero per change; because setText fires this watcher again,
                // "007" becomes "07" and then "7", and a lone "0" becomes "".
                String str = s.toString();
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
        designer.getNo().setText(ViewHelper.displayAsCardNo(transportationCardInfo.getCardNo()));


        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the whole-number field is checked here; the penny field is parsed below
                // without its own check.
                if (!ValidationHelper.isNumber(designer.getAmount().getText().toString())) {
                    getEgoBaseActivity().alert(getString(R.string.cardtransfer_amount_valid));
                    return;
                }

                // An empty penny field counts as 0, and "5" is padded to "05", so an amount of
                // "12" is confirmed as "12.05".
                int penny = 0;
                if (!designer.getPenny().getText().toString().equals("")) {
                    penny = Integer.parseInt(designer.getPenny().getText().toString());
                }

                ViewHelper.confirm(getActivity(),
                        getActivity().getString(R.string.confirm_title),
                        String.format(getActivity().getString(R.string.confirm_amount), (designer.getAmount().getText().toString() + "." + String.format("%02d",penny))),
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
     * Shows the first bank card's balance with two decimals and a "TL" suffix, for example "8.5"
     * becomes "8.50 TL", and falls back to "0.00" (without the suffix) when the balance is null or
     * empty. It then shows the cached transaction-card balance. getBalance is only called when the
     * "balancePack" map exists, so with no cache this method makes no request.
     */
    public void updateBalance(){
        if (StaticHelper.getBankCardInfos().get(0).getBalance() != null && !StaticHelper.getBankCardInfos().get(0).getBalance().isEmpty())
            designer.getNkolayBalance().setText(String.format("%.2f TL", Double.parseDouble(StaticHelper.getBankCardInfos().get(0).getBalance())));
        else
            designer.getNkolayBalance().setText("0.00");

        // Gson parses the stored JSON into a raw HashMap keyed by card number; a missing
        // preference gives no map and skips the branch below.
        HashMap<String, String> balances = (new Gson()).fromJson((getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication()).readPref("balancePack"), HashMap.class);
        if (balances != null) {
            designer.getAnkaraCardBalance().setText(balances.get(StaticHelper.getTransactionCardNo()));
            getBalance(StaticHelper.getTransactionCardNo(), "AnkaraKart", designer.getAnkaraCardBalance());
        }
    }

    /**
     * Works cache-first. It clears the view, then shows the cached value if the map has a
     * non-empty entry for cardNo. Otherwise, and only for a logged-in user, it posts a balance
     * request. The response is written both to the view and back into the cached map.
     */
    public void getBalance(String cardNo, String cardType, final TextView tvBalance) {
        HashMap<String, String> balances = (new Gson()).fromJson((getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication()).readPref("balancePack"), HashMap.class);
        if (cardNo == null) {
            return;
        }

        // Clearing first means that with no cache and no login the view is left empty instead of
        // showing an older value.
        tvBalance.setText("");

        if (balances != null && !TextUtils.isEmpty(balances.get(cardNo))) {
            tvBalance.setText(balances.get(cardNo));
            return;
        }

        if (!getEgoBaseActivity().getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn())
            return;


        CardBalanceRequest cardBalanceRequest = new CardBalanceRequest();
        cardBalanceRequest.cardNo(cardNo);
        cardBalanceRequest.cardType(cardType);

        try {
            getEgoBaseActivity()
                    .getnKolayBusinessLogic()
                    .getApi()
                    .cardBalancePostAsync(cardBalanceRequest, new EgoBusinessApiCallback<CardBalanceResponse>(getEgoBaseActivity()) {
                        @Override
                        public void onResponse(CardBalanceResponse data) {
                            super.onResponse(data);
                            if (data != null) {
                                // The map is read again at response time so entries written by
                                // other requests in the meantime are kept when it is saved back.
                                HashMap<String, String> balances = (new Gson()).fromJson((getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication()).readPref("balancePack"), HashMap.class);
                                if (balances == null) {
                                    balances = new HashMap<String, String>();
                                }

                                // The balance is stored formatted, for example 12.5 becomes "12.50
                                // TL", which is the text later shown straight from the cache.
                                balances.put(cardNo, String.format("%.2f TL", data.getBalance()));
                                tvBalance.setText(balances.get(cardNo));

                                (getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication()).writePref("balancePack", (new Gson()).toJson(balances));

                            }
                        }

                        @Override
                        public void onErrorResponse(BusinessError businessError) {
                            super.onErrorResponse(businessError);

                            // A retryable error calls getBalance again, which checks the cache
                            // again before requesting.
                            if (businessError.needReTry()) {
                                getBalance(cardNo, cardType, tvBalance);
                            }
                        }
                    });
        } catch (ApiException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the amount from the two fields, accepts only amounts above 0 and up to 100, and
     * posts a top-up from the first bank card to the selected transportation card.
     */
    private void transfer() {
        // Penny is padded to two digits so the charged amount matches the confirmed one
        String penny = designer.getPenny().getText().toString();
        // "12" with penny "5" gives "12.05", which is 12.05; an empty penny gives "12.", which
        // Double.parseDouble reads as 12.0.
        double amount = Double.parseDouble(designer.getAmount().getText().toString() + "." + (penny.equals("") ? "" : String.format("%02d", Integer.parseInt(penny))));
        if (amount <= 0) {
            getEgoBaseActivity().alert(R.string.cardtransfer_amount_valid);
            return;
        }

        // 100 itself passes, while 100.01 is rejected with the 100-limit message.
        if (amount > 100) {
            getEgoBaseActivity().alert(R.string.cardtransfer_amount_100_valid);
            return;
        }

        try {

            // The progress dialog shown here is hidden in the callback's onDone.
            getEgoBaseActivity().showProgressDialog();

            // The card is looked up again by position, so the list must still hold that index when
            // the confirmation is accepted.
            TransportationCardInfo transportationCardInfo = StaticHelper.getTransportationCards().get(bundleCardPosition);
            BankCardInfo bankCardInfo = StaticHelper.getBankCardInfos().get(0);

            TransportationCardsTopupRequest request = new TransportationCardsTopupRequest();
            request.setAmount(amount);
            request.setTransportationCardNo(transportationCardInfo.getCardNo());
            request.setSourceCardNo(bankCardInfo.getCardNo());

            CommonHelper.log("topUpTransportationCardAsync", request);

            getEgoBaseActivity()
                    .getnKolayBusinessLogic()
                    .getApi()
                    .topUpTransportationCardAsync(request, new EgoBusinessApiCallback<TransactionCardTopupResultInfo>(getEgoBaseActivity()) {

                        @Override
                        public void onResponse(TransactionCardTopupResultInfo response) {
                            CommonHelper.log("topUpTransportationCardAsync response", response);
                            // On SUCCESS the four cached preferences are removed; without
                            // "balancePack", getBalance requests fresh balances instead of showing
                            // the pre-transfer amounts.
                            if (response != null && response.getTopUpResult() == TransactionCardTopupResultInfo.TopUpResultEnum.SUCCESS) {
                                getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                                getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                                getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
                                getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                                isProcessSuccess();
                                return;
                            }
                            // Any non-null result other than SUCCESS shows the server's message.
                            if (response != null) {
                                getEgoBaseActivity().alert(response.getTopUpMessage());
                            }
                        }

                        @Override
                        public void onDone() {
                            getEgoBaseActivity().hideProgressDialog();
                        }

                        @Override
                        public void onErrorResponse(BusinessError businessError) {
                            // A retryable error runs transfer() again from the current field
                            // values, which shows the progress dialog again and resends the
                            // request.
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
     * Opens a full-screen dialog centered on the screen with the blur-behind flag cleared. OK sets
     * activity result 552 and then finishes the activity, while Close finishes it without setting
     * a result.
     */
    private void isProcessSuccess(){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.subpages_card_detail_process_result, null);

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();



        Button btnClose =(Button)subView.findViewById(R.id.button2);
        Button btnOk =(Button)subView.findViewById(R.id.button3);

        TextView thirdAlertTextView =(TextView)subView.findViewById(R.id.textView3);
        TextView secondAlertTextView =(TextView)subView.findViewById(R.id.textView4);

        // textView4 gets the one-hour notice and is made visible, and textView3 gets the success
        // message.
        secondAlertTextView.setText(R.string.one_hour_alert);
        thirdAlertTextView.setText(R.string.transfer_success_message);
        secondAlertTextView.setVisibility(View.VISIBLE);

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
	 * An open keyboard always hides the banner. When the keyboard closes, the banner is shown only
	 * if it loaded; otherwise its visibility is left unchanged.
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
