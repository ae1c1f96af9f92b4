/*
 * Shows the details of one card chosen by an integer "position" argument: position 0 reads the
 * first of StaticHelper's bank card infos, and any position n above 0 reads transportation card
 * n-1 from StaticHelper. onCreate reads the position, and onCreateView inflates the layout and
 * calls onLoad, which fills the designer's views, adds copy-to-clipboard taps and, for
 * transportation cards, a header delete button. Deletion passes through a confirm dialog, then
 * deleteCard calls the API asynchronously. On success the returned list replaces StaticHelper's
 * cards, the "cardPack" preference is removed and a full-screen result dialog offers two ways to
 * close the activity.
 */
package com.dorvolin.android.pages.subpages.card;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesCardDetailDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.TransportationCardsDeleteRequest;

import java.util.List;

public class CardDetailFragment extends EgoBaseFragment {

    SubpagesCardDetailDesigner designer;
    /**
     * Defaults to 0, the bank card, when no "position" is given.
     */
    int bundleCardPosition=0;



    public CardDetailFragment() {

    }

    /**
     * Pairs with the int overload below: newInstance(newInstance(2)) builds a fragment for the
     * transportation card at list index 1.
     */
    public static CardDetailFragment newInstance(Bundle bundle) {
        CardDetailFragment fragment = new CardDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * Kart konumunu "position" anahtarıyla taşıyan bundle oluşturur
     * @param cardIndex kart konumu
     * @return bundle
     */
    public static Bundle newInstance(int cardIndex){
        Bundle bundle= new Bundle();
        bundle.putInt("position",cardIndex);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the host activity is closed and the method returns before any
        // position is read.
        if (getArguments()== null) {
            getEgoBaseActivity().finish();
            return;
        }

        // A missing "position" key gives 0.
        bundleCardPosition= getArguments().getInt("position",0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.subpages_card_detail, container, false);

        designer=new SubpagesCardDetailDesigner(null, view);

        onLoad();
        return view;
    }


    public void onLoad(){

        // 0 konumu nkolay kartıdır; 0'dan büyük konumlar (konum - 1) sıradaki ulaşım kartıdır ve silinebilir
        if (bundleCardPosition>0) {

            // Tapping the header button opens a confirm dialog, and only a yes answer calls
            // deleteCard.
            getEgoBaseActivity().setHeaderCustomButtonEvent(new SimpleCallback() {
                @Override
                public void onDone(boolean isYes) {
                    ViewHelper.confirm(getContext(), getString(R.string.confirm_title),
                            getString(R.string.confirm_delete),
                            new SimpleCallback() {
                                @Override
                                public void onDone(boolean isYes) {
                                    if (isYes)
                                        deleteCard();
                                }
                            });
                }
            });
            getEgoBaseActivity().setHeaderCustomButton(getString(R.string.delete));
        }

        getEgoBaseActivity().setHeader("",getString(R.string.card_detail_header),"");
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);


        // Example: position 3 with two transportation cards gives 2 <= 2, so the method returns
        // before any view is filled or any listener is set; for position 0 the test becomes size
        // <= -1, which is never true.
        if (StaticHelper.getTransportationCards().size()<=(bundleCardPosition-1))return;
        // Only the image that matches the card kind stays shown.
        ViewHelper.toggle(designer.getImageNKolayCard(),bundleCardPosition==0);
        ViewHelper.toggle(designer.getImageAnkaraCard(),bundleCardPosition>0);

        if (bundleCardPosition==0 ){
            designer.getName().setText(StaticHelper.getBankCardInfos().get(0).getCardHolderName());
            designer.getCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getBankCardInfos().get(0).getCardNo()));
            designer.getNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(0).getCardNo()));
            // The tag keeps the raw card number while the text shows it formatted; the Card No
            // copy reads this tag.
            designer.getCardNo().setTag(StaticHelper.getBankCardInfos().get(0).getCardNo());
            designer.getExpireDate().setText(StaticHelper.getBankCardInfos().get(0).getExpirationDate());
            designer.getCvv().setText(StaticHelper.getBankCardInfos().get(0).getCvv());

            designer.getName().setVisibility(View.VISIBLE);
            designer.getTxtName().setVisibility(View.VISIBLE);
            designer.getExpireDateText().setVisibility(View.VISIBLE);
            designer.getExpireDate().setVisibility(View.VISIBLE);
            designer.getCvv().setVisibility(View.VISIBLE);
            designer.getCvvText().setVisibility(View.VISIBLE);

        } else {
            TransportationCardInfo cards = StaticHelper.getTransportationCards().get(bundleCardPosition - 1);
            designer.getName().setText(cards.getCardHolderName());
            designer.getCardNo().setText(ViewHelper.displayAsCardNo(cards.getCardNo()));
            // For a transportation card, both number fields show the formatted number in white,
            // the expiry is cleared and the name views are hidden.
            designer.getNo().setText(ViewHelper.displayAsCardNo(cards.getCardNo()));
            designer.getNo().setTextColor(Color.WHITE);
            designer.getCardNo().setTag(cards.getCardNo());
            designer.getExpireDate().setText("");
            designer.getName().setVisibility(View.GONE);
            designer.getTxtName().setVisibility(View.GONE);
        }




        designer.getName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText("Name", designer.getName().getText().toString());
            }
        });

        designer.getCardNo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw number stored in the tag, not the formatted text.
                copyText("Card No", v.getTag().toString());
            }
        });

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button only closes the host activity.
                getEgoBaseActivity().finish();
            }
        });

    }


    //Kart bilgilerini clipboard'a kopayalamak için text alan
    private void copyText(String label,String data){
        // Puts the data on the system clipboard as plain text under the given label, then shows a
        // copied alert.
        ClipboardManager clipboard = (ClipboardManager) getEgoBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, data);
        clipboard.setPrimaryClip(clip);
        getEgoBaseActivity().alert(getString(R.string.carddetail_copied));

    }


    //Delete sonuç ekranı için oluşturulmuştur
    private void isProcessSuccess(){
        // The result screen is a full-screen, title-less Dialog built from its own layout, not a
        // new activity.
        final View baseView = LayoutInflater.from(getActivity()).inflate(R.layout.subpages_card_detail_process_result, null);
        final Dialog baseDialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        baseDialog.setContentView(baseView);
        baseDialog.getWindow().getAttributes();

        Button btnAgain = baseView.findViewById(R.id.button2);
        Button btnExit = baseView.findViewById(R.id.button3);
        TextView text = baseView.findViewById(R.id.textView3);
        text.setText(R.string.carddetail_deleted);

        // Reports this dialog to GAScreenHelper as its own screen name.
        GAScreenHelper.setScreenName(getEgoBaseActivity(), "Android-Kart Detay Ekranı İşlem Sonucu");

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                // The exit button sets result code 552 on the host activity before finishing; the
                // other button finishes without setting a result.
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();
            }
        });

        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                getEgoBaseActivity().finish();
            }
        });
        baseDialog.show();
    }


    private void deleteCard() {


        // Repeats onLoad's rule, since the card to delete is read at index position-1.
        if (bundleCardPosition<=0)// 0 konumu nkolay kartıdır, silinemez
            return;

        // The progress dialog shown here is hidden in the callback's onDone.
        getEgoBaseActivity().showProgressDialog();
        // The card number is taken from the current StaticHelper list at index position-1.
        TransportationCardInfo transportationCard = StaticHelper.getTransportationCards().get(bundleCardPosition - 1);
        TransportationCardsDeleteRequest request = new TransportationCardsDeleteRequest();
        request.setCardNo(transportationCard.getCardNo());

        CommonHelper.log("NKOLAY deleteTransportationCardAsync",request);
        try {
            getEgoBaseActivity().getnKolayBusinessLogic().getApi().deleteTransportationCardAsync(request,
                    new EgoBusinessApiCallback<List<TransportationCardInfo>>(getEgoBaseActivity()) {
                        @Override
                        public void onResponse(List<TransportationCardInfo> list) {
                            CommonHelper.log("NKOLAY deleteTransportationCardAsync response", list);
                            // A null list shows a failure alert and leaves the stored cards and
                            // preferences unchanged.
                            if (list==null) {
                                CardDetailFragment.this.getEgoBaseActivity().alert(R.string.failed);
                                return;
                            }

                            //Kart silindikten sonra cardPack sıfırlanır
                            CardDetailFragment.this.getnKolayBusinessLogic().getBaseApplication().removePref("cardPack");
                            // The list returned by the API becomes the new card list held by
                            // StaticHelper.
                            StaticHelper.setTransportationCards(list);

                            CardDetailFragment.this.isProcessSuccess();
                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            // A retry calls deleteCard again, which shows progress and sends a new
                            // request for the same position.
                            if (error.needReTry())
                                CardDetailFragment.this.deleteCard();
                        }

                        @Override
                        public void onDone() {
                            CardDetailFragment.this.getEgoBaseActivity().hideProgressDialog();
                        }
                    });

        } catch (ApiException e) {
            // An ApiException raised while sending the request is only logged through
            // CommonHelper.error.
            CommonHelper.error(e);
        }

    }



}
