/*
 * Shows bank cards and transportation cards in one RecyclerView, reading both lists from
 * StaticHelper's static fields. Bank cards fill the first rows and transportation cards follow
 * them. Each row lets the user reveal card details, open top-up, transfer, order and transaction
 * pages, delete a card, or edit its label. getItemCount and onBindViewHolder read the static lists
 * directly, so any list change must be followed by notifyDataSetChanged; getCardService and
 * deleteCard do this after each reload. Server calls go through the activity's API object with
 * EgoBusinessApiCallback callbacks, and revealing card details first passes a session check. One
 * Dialog instance serves every label edit, with selectedColorItem carrying the chosen color from
 * its swatches to setTag, and transport balances are cached by card number in a JSON preference.
 */
package com.dorvolin.android.adapters.card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pelriren.hcecortex.userInterface.WipeWalletListener;

import com.dorvolin.android.R;
import com.dorvolin.android.business.models.CardCallBack;
import com.dorvolin.android.designs.RowCardListV2Designer;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.CardHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.dorvolin.android.pages.subpages.card.CardStoreGetFragment;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.CardBalanceRequest;
import io.swagger.client.model.CardBalanceResponse;
import io.swagger.client.model.StoreCardGetInfo;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.TransportationCardsDeleteRequest;
import io.swagger.client.model.TransportationCardsUpdateRequest;
import io.swagger.client.model.TransportationCardsUpdateResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Row mapping used throughout: row 0 is bank card 0, and row 1 is bank card 1 only when the bank
 * list has more than one entry. Every other row is a transportation card at index position - 1, or
 * position - 2 when there are two bank cards. For example, with 2 bank cards and 3 transportation
 * cards, rows 2, 3 and 4 map to indexes 0, 1 and 2; with 1 bank card the same cards sit in rows 1,
 * 2 and 3. Only bank entries 0 and 1 are ever read.
 */
public class CardListAdapterV2 extends RecyclerView.Adapter<CardListAdapterV2.CardListAdapterV2Holder> {

    /**
     * Supplies the API object, session checks, progress dialogs, alerts, strings, preferences and
     * the UI thread. Page navigation by page number also goes through it.
     */
    private EgoBaseActivity egoBaseActivity;
    /**
     * Host for the FragmentContainerActivity calls that open child pages with arguments. Its
     * Resources also supply the tag tint colors in changeEtiketTint.
     */
    private EgoBaseFragment egoBaseFragment;
    /**
     * The single label dialog. It is built once in the constructor, refilled by
     * showMyCustomAlertDialog on each open, and dismissed by its buttons or by setTag after a
     * successful update.
     */
    private Dialog dialog;

    public CardListAdapterV2(EgoBaseActivity egoBaseActivity, EgoBaseFragment egoBaseFragment, Context currentContext) {
        this.egoBaseActivity = egoBaseActivity;
        this.egoBaseFragment = egoBaseFragment;
        // The dialog is tied to this context for the adapter's whole life, so the context must be
        // one that can show a dialog whenever a tag is tapped.
        dialog = new Dialog(currentContext);
    }

    @NonNull
    @Override
    public CardListAdapterV2Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. The parent is
        // still passed so the row's layout params come from the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_list_2, parent, false);
        // The designer wraps the inflated row view, and the holder's field keeps it so
        // onBindViewHolder can reach each child view through its getters.
        return new CardListAdapterV2Holder(new RowCardListV2Designer(null, v));
    }

    /**
     * Holders are recycled, so each branch below sets the visibility of every shared part it
     * depends on instead of trusting a default. Every branch is guarded by a non-null bank list;
     * with a null bank list, only the two button-group toggles run. The SuppressLint lets click
     * listeners capture position, so each listener uses the position from this bind. Each reload
     * in this class calls notifyDataSetChanged, which makes RecyclerView bind the rows again.
     */
    @Override
    public void onBindViewHolder(@NonNull CardListAdapterV2Holder holder, @SuppressLint("RecyclerView") int position) {
        // These two toggles run before any null check, so the button group always matches the row:
        // the bank group in row 0 and the transportation group everywhere else.
        ViewHelper.toggle(holder.designer.getLyAnkaraCardButtons(), position > 0);
        ViewHelper.toggle(holder.designer.getLytNKolayButtons(), position == 0);

        if (position == 0) {
            if (StaticHelper.getBankCardInfos() != null) {
                holder.designer.getTxtHeader().setVisibility(View.GONE);
                holder.designer.getSpaceBottom().setVisibility(View.VISIBLE);
                holder.designer.getLytTag().setVisibility(View.GONE);
                ViewHelper.toggleInvisible(holder.designer.getLytCardInfo(), true);
                holder.designer.getLytCvv().setVisibility(View.VISIBLE);
                holder.designer.getImgShape().setVisibility(View.VISIBLE);
                // Row 0 always uses the first bank card with its own card image. No header is
                // shown, since it is the top of the list.
                holder.designer.getImgCard().setImageResource(R.drawable.nkolaysanalkart);
                holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                // A non-empty balance string is parsed and shown with two decimals and a TL
                // suffix, following the default locale for the separator. For example, "12.5"
                // becomes "12.50 TL". A null or empty balance shows "0.00" with no suffix. A
                // non-numeric string makes parseDouble throw NumberFormatException.
                if (StaticHelper.getBankCardInfos().get(position).getBalance() != null && !StaticHelper.getBankCardInfos().get(position).getBalance().isEmpty()) {
                    holder.designer.getTxtBakiye().setText(String.format("%.2f TL", Double.parseDouble(StaticHelper.getBankCardInfos().get(position).getBalance())));
                } else {
                    holder.designer.getTxtBakiye().setText("0.00");
                }
                holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateWithMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                holder.designer.getCvv().setText(ViewHelper.displayAsCVCWithMask(StaticHelper.getBankCardInfos().get(position).getCvv()));

                // isInfo lives on the holder and is never reset during binding, so the revealed or
                // masked state stays with the holder object across rebinds. When the flag is true,
                // this block replaces the masked text set just above with the unmasked formatters
                // and the show_shape image.
                if (!holder.isInfo) {
                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                    holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateWithMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                    holder.designer.getCvv().setText(ViewHelper.displayAsCVCWithMask(StaticHelper.getBankCardInfos().get(position).getCvv()));
                    holder.designer.getImgShape().setImageResource(R.drawable.shape);
                } else {
                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                    holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateNoMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                    holder.designer.getCvv().setText(StaticHelper.getBankCardInfos().get(position).getCvv());
                    holder.designer.getImgShape().setImageResource(R.drawable.show_shape);
                }

                // Showing or hiding details first runs the session check. Only its success
                // callback flips isInfo and redraws the number, date and code, so a failed check
                // leaves the row unchanged. The callback uses the holder and position captured at
                // this bind.
                holder.designer.getLytInfo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            egoBaseActivity.getnKolayBusinessLogic().getApi().authorizationChecksessionPostAsync(
                                    new EgoBusinessApiCallback<Void>(egoBaseActivity) {
                                        @Override
                                        public void onResponse(Void nullableResponse) {
                                            super.onResponse(nullableResponse);
                                            holder.isInfo = !holder.isInfo;

                                            if (!holder.isInfo) {
                                                holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                                                holder.designer.getTxtSonKullanmaTarihi().setVisibility(View.VISIBLE);
                                                holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateWithMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                                                holder.designer.getCvv().setVisibility(View.VISIBLE);
                                                holder.designer.getCvv().setText(ViewHelper.displayAsCVCWithMask(StaticHelper.getBankCardInfos().get(position).getCvv()));
                                                holder.designer.getImgShape().setImageResource(R.drawable.shape);
                                            } else {
                                                holder.designer.getCvv().setVisibility(View.VISIBLE);
                                                holder.designer.getTxtSonKullanmaTarihi().setVisibility(View.VISIBLE);
                                                holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                                                holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateNoMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                                                holder.designer.getCvv().setText(StaticHelper.getBankCardInfos().get(position).getCvv());
                                                holder.designer.getImgShape().setImageResource(R.drawable.show_shape);
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(BusinessError e) {
                                            super.onErrorResponse(e);
                                        }
                                    });
                        } catch (ApiException e) {
                            // An ApiException thrown while starting the call is only printed, and
                            // the row stays as it was.
                            e.printStackTrace();
                        }

                    }
                });

                // Top-up first loads the stored cards through a temporary StoreCardListAdapter,
                // then picks a page from the result. If the first stored card's success flag is
                // false, the top-up page opens; otherwise the stored-card page 36 opens with 0 and
                // the row position. If the stored list is null or empty, nothing opens.
                holder.designer.getBtnParaYukle().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This adapter is created only to run its loader: the fragment is a new
                        // instance and the check listener has an empty body.
                        StoreCardListAdapter storeCardListAdapter = new StoreCardListAdapter(egoBaseActivity, new CardStoreGetFragment(), 0, new ICheckedListener() {
                            @Override
                            public void onCheck(Boolean isCheck) {

                            }
                        });
                        storeCardListAdapter.getCardService(new ICompleteListener() {
                            @Override
                            public void size(Integer size) {
                                size.intValue();
                            }

                            @Override
                            public void onFinish(Boolean isFinish) {
                                // onFinish reads the stored-card list from StaticHelper, not from
                                // a callback argument. The null and size checks come first so that
                                // get(0) cannot go out of range.
                                if (StaticHelper.getStoreCardInfo() != null && StaticHelper.getStoreCardInfo().size() > 0) {
                                    if(StaticHelper.getStoreCardInfo() != null && !StaticHelper.getStoreCardInfo().get(0).getSuccess())
                                        FragmentContainerActivity.displayTopUp(egoBaseFragment, 23 /*top up*/, position);
                                    else
                                        FragmentContainerActivity.displayCardStoreGet(egoBaseFragment, 36, 0, position);
                                }
                            }
                        });
                    }
                });

                holder.designer.getBtnKartHareketleri().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentContainerActivity.displayPage(egoBaseActivity, 34 /* Nkolay Card Transactions*/);
                    }
                });

                // The saved-cards button uses the three-argument overload with 1 and no row
                // position, so it does not depend on which row was tapped.
                holder.designer.getBtnKayitliKartlarım().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentContainerActivity.displayCardStoreGet(egoBaseFragment, 36, 1);
                    }
                });
            }
        } else if (position == 1) {
            // Row 1 is bank card 1 only when at least two bank cards exist. Otherwise it is
            // transportation card 0, because position - 1 is 0.
            if (StaticHelper.getBankCardInfos() != null) {
                if (StaticHelper.getBankCardInfos().size() > 1) {

                    // The header, bottom space, button and block visibilities, date gravity and
                    // zero padding are all set here because this holder may last have shown a
                    // transportation row laid out differently.
                    holder.designer.getTxtHeader().setVisibility(View.VISIBLE);
                    holder.designer.getTxtHeader().setText(R.string.nkolay_ankaracard);
                    holder.designer.getSpaceBottom().setVisibility(View.VISIBLE);
                    holder.designer.getLytTag().setVisibility(View.GONE);
                    holder.designer.getBtnTalimatVer().setVisibility(View.GONE);
                    holder.designer.getBtnSil().setVisibility(View.GONE);
                    holder.designer.getLytCardInfo().setVisibility(View.VISIBLE);
                    // The security-code block is hidden for this card, although its text is still
                    // filled below and updated by the reveal toggle.
                    holder.designer.getLytCvv().setVisibility(View.GONE);
                    holder.designer.getLytSonKullanmaTarihi().setVisibility(View.VISIBLE);
                    holder.designer.getImgShape().setVisibility(View.VISIBLE);
                    holder.designer.getLytSonKullanmaTarihi().setGravity(Gravity.CENTER);
                    holder.designer.getLytSonKullanmaTarihi().setPadding(0,0,0,0);

                    holder.designer.getImgCard().setImageResource(R.drawable.nkolay_ankarakart_mavi);
                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                    if (StaticHelper.getBankCardInfos().get(position).getBalance() != null && !StaticHelper.getBankCardInfos().get(position).getBalance().isEmpty()) {
                        holder.designer.getTxtBakiye().setText(String.format("%.2f TL", Double.parseDouble(StaticHelper.getBankCardInfos().get(position).getBalance())));
                    } else {
                        holder.designer.getTxtBakiye().setText("0.00");
                    }
                    holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateWithMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                    holder.designer.getCvv().setText(ViewHelper.displayAsCVCWithMask(StaticHelper.getBankCardInfos().get(position).getCvv()));

                    // The reveal logic matches row 0 but reads bank card 1. Date and code
                    // visibility is set again in both states so that a recycled holder always
                    // shows them.
                    if (!holder.isInfo) {
                        holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                        holder.designer.getCvv().setVisibility(View.VISIBLE);
                        holder.designer.getTxtSonKullanmaTarihi().setVisibility(View.VISIBLE);
                        holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateWithMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                        holder.designer.getCvv().setText(ViewHelper.displayAsCVCWithMask(StaticHelper.getBankCardInfos().get(position).getCvv()));
                        holder.designer.getImgShape().setImageResource(R.drawable.shape);
                    } else {
                        holder.designer.getCvv().setVisibility(View.VISIBLE);
                        holder.designer.getTxtSonKullanmaTarihi().setVisibility(View.VISIBLE);
                        holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                        holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateNoMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                        holder.designer.getCvv().setText(StaticHelper.getBankCardInfos().get(position).getCvv());
                        holder.designer.getImgShape().setImageResource(R.drawable.show_shape);
                    }

                    // Same session-gated toggle as row 0. Its callback reads the bank list again
                    // when it fires, so it shows the entry at index 1 as it stands then.
                    holder.designer.getLytInfo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                egoBaseActivity.getnKolayBusinessLogic().getApi().authorizationChecksessionPostAsync(
                                        new EgoBusinessApiCallback<Void>(egoBaseActivity) {
                                            @Override
                                            public void onResponse(Void nullableResponse) {
                                                super.onResponse(nullableResponse);
                                                holder.isInfo = !holder.isInfo;
                                                if (!holder.isInfo) {
                                                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                                                    holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateWithMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                                                    holder.designer.getCvv().setVisibility(View.VISIBLE);
                                                    holder.designer.getTxtSonKullanmaTarihi().setVisibility(View.VISIBLE);
                                                    holder.designer.getCvv().setText(ViewHelper.displayAsCVCWithMask(StaticHelper.getBankCardInfos().get(position).getCvv()));
                                                    holder.designer.getImgShape().setImageResource(R.drawable.shape);
                                                } else {
                                                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getBankCardInfos().get(position).getCardNo()));
                                                    holder.designer.getTxtSonKullanmaTarihi().setText(ViewHelper.displayAsDateNoMask(StaticHelper.getBankCardInfos().get(position).getExpirationDate()));
                                                    holder.designer.getCvv().setVisibility(View.VISIBLE);
                                                    holder.designer.getTxtSonKullanmaTarihi().setVisibility(View.VISIBLE);
                                                    holder.designer.getCvv().setText(StaticHelper.getBankCardInfos().get(position).getCvv());
                                                    holder.designer.getImgShape().setImageResource(R.drawable.show_shape);
                                                }
                                            }

                                            @Override
                                            public void onErrorResponse(BusinessError e) {
                                                super.onErrorResponse(e);
                                            }
                                        });
                            } catch (ApiException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    holder.designer.getBtnParaAktar().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Transfer from bank card 1 passes its balance string and card number.
                            // The hard-coded index 1 always equals position in this branch.
                            FragmentContainerActivity.displayNkolayAnkaraCardTransfer(
                                    egoBaseFragment, StaticHelper.getBankCardInfos().get(1).getBalance(),
                                    0, StaticHelper.getBankCardInfos().get(1).getCardNo());
                        }
                    });

                    holder.designer.getBtnAnkaraKartHareketleri().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentContainerActivity.displayPage(egoBaseActivity, 38 /* Ankara Card Transactions*/);
                        }
                    });
                } else {
                    // Transportation card 0 shown in row 1. The shape image and card-info block
                    // are hidden and the tag block is shown, since this row may earlier have held
                    // a bank card.
                    holder.designer.getImgShape().setVisibility(View.GONE);
                    holder.designer.getLytTag().setVisibility(View.VISIBLE);
                    // The tag tint follows the card's label color code, and the label falls back
                    // to the define_tag string when the card has no label text.
                    changeEtiketTint(StaticHelper.getTransportationCards().get(position - 1).getLabelColor(), holder.designer.getTagImage());
                    holder.designer.getLblEtiket().setText(StaticHelper.getTransportationCards().get(position - 1).getLabelText() != null ? StaticHelper.getTransportationCards().get(position - 1).getLabelText() : egoBaseActivity.getString(R.string.define_tag));

                    holder.designer.getLytCardInfo().setVisibility(View.GONE);
                    ViewHelper.toggle(holder.designer.getLytBakiye(), true);

                    holder.designer.getBtnTalimatVer().setVisibility(View.VISIBLE);
                    holder.designer.getBtnSil().setVisibility(View.VISIBLE);

                    holder.designer.getTxtHeader().setVisibility(View.VISIBLE);
                    holder.designer.getTxtHeader().setText(R.string.ankara_card);
                    holder.designer.getSpaceBottom().setVisibility(View.GONE);
                    holder.designer.getImgCard().setImageResource(R.drawable.ankara_card);
                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getTransportationCards().get(position - 1).getCardNo()));
                    // The balance text is filled later from the preference cache or a server
                    // request; the literal is sent as the card type.
                    updateBalance(StaticHelper.getTransportationCards().get(position - 1).getCardNo(), "AnkaraKart", holder.designer.getTxtBakiye());

                    holder.designer.getBtnTalimatVer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card order page receives the transportation list index, not the
                            // row position.
                            FragmentContainerActivity.displayCardOrder(egoBaseFragment, position - 1, 0);
                        }
                    });

                    holder.designer.getBtnParaAktar().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card number is put into StaticHelper before the transfer page
                            // opens, so the static value matches the index passed to the page.
                            StaticHelper.setTransactionCardNo(StaticHelper.getTransportationCards().get(position - 1).getCardNo());
                            FragmentContainerActivity.displayCardTransfer(egoBaseFragment, position - 1, 0);
                        }
                    });

                    holder.designer.getBtnSil().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion asks for confirmation first. deleteCard gets the row
                            // position rather than the index, and converts it using the bank list
                            // size at click time.
                            ViewHelper.confirm(egoBaseActivity, egoBaseActivity.getString(R.string.confirm_title), egoBaseActivity.getString(R.string.confirm_delete), new SimpleCallback() {
                                public void onDone(boolean isTrue) {
                                    if (isTrue) {
                                        deleteCard(position);
                                    }
                                }
                            });
                        }
                    });


                    holder.designer.getBtnAnkaraKartHareketleri().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The transactions page is opened by number alone, so the card it
                            // shows comes from the card number stored in StaticHelper just before.
                            StaticHelper.setTransactionCardNo(StaticHelper.getTransportationCards().get(position - 1).getCardNo());
                            FragmentContainerActivity.displayPage(egoBaseActivity, 35 /* Card Transactions*/);
                        }
                    });

                    holder.designer.getLytTag().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the label dialog for this card's index with its current text
                            // and color, so the dialog starts from the stored values.
                            showMyCustomAlertDialog(position - 1, StaticHelper.getTransportationCards().get(position - 1).getLabelText(), StaticHelper.getTransportationCards().get(position - 1).getLabelColor());
                        }
                    });
                }


            }
        } else {
            // Position is always above 0 here, so this toggle has the same effect as the one at
            // the top of the method.
            ViewHelper.toggle(holder.designer.getLyAnkaraCardButtons(), position > 0);
            if (StaticHelper.getBankCardInfos() != null) {
                // With at most one bank card, row n maps to transportation index n - 1. For
                // example, row 2 is index 1.
                if (StaticHelper.getBankCardInfos().size() <= 1) {
                    holder.designer.getImgShape().setVisibility(View.GONE);
                    holder.designer.getTxtHeader().setVisibility(View.GONE);
                    holder.designer.getLytTag().setVisibility(View.VISIBLE);

                    // The label and tint are set the same way as in row 1, using index position -
                    // 1.
                    changeEtiketTint(StaticHelper.getTransportationCards().get(position - 1).getLabelColor(), holder.designer.getTagImage());
                    holder.designer.getLblEtiket().setText(StaticHelper.getTransportationCards().get(position - 1).getLabelText() != null ? StaticHelper.getTransportationCards().get(position - 1).getLabelText() : egoBaseActivity.getString(R.string.define_tag));

                    holder.designer.getSpaceBottom().setVisibility(View.GONE);
                    ViewHelper.toggleInvisible(holder.designer.getLytCardInfo(), false);
                    ViewHelper.toggle(holder.designer.getLytBakiye(), true);
                    holder.designer.getImgCard().setImageResource(R.drawable.ankara_card);
                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getTransportationCards().get(position - 1).getCardNo()));
                    // The card number is read here and passed to updateBalance, which tags the
                    // TextView with it so a reply for another card is not written into this row.
                    updateBalance(StaticHelper.getTransportationCards().get(position - 1).getCardNo(), "AnkaraKart", holder.designer.getTxtBakiye());

                    holder.designer.getBtnTalimatVer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentContainerActivity.displayCardOrder(egoBaseFragment, position - 1, 0);
                        }
                    });

                    holder.designer.getBtnParaAktar().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StaticHelper.setTransactionCardNo(StaticHelper.getTransportationCards().get(position - 1).getCardNo());
                            FragmentContainerActivity.displayCardTransfer(egoBaseFragment, position - 1, 0);
                        }
                    });

                    holder.designer.getBtnSil().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewHelper.confirm(egoBaseActivity, egoBaseActivity.getString(R.string.confirm_title), egoBaseActivity.getString(R.string.confirm_delete), new SimpleCallback() {
                                public void onDone(boolean isTrue) {
                                    if (isTrue) {
                                        deleteCard(position);
                                    }
                                }
                            });
                        }
                    });


                    holder.designer.getBtnAnkaraKartHareketleri().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StaticHelper.setTransactionCardNo(StaticHelper.getTransportationCards().get(position - 1).getCardNo());
                            FragmentContainerActivity.displayPage(egoBaseActivity, 35 /* Card Transactions*/);
                        }
                    });

                    holder.designer.getLytTag().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMyCustomAlertDialog(position - 1, StaticHelper.getTransportationCards().get(position - 1).getLabelText(), StaticHelper.getTransportationCards().get(position - 1).getLabelColor());
                        }
                    });
                } else {
                    // With two bank cards, row n maps to transportation index n - 2, and
                    // stateControl holds that index. The buttons are made visible again because
                    // this holder may have been used for the row 1 bank card, which hides some of
                    // them.
                    holder.designer.getLytCardInfo().setVisibility(View.GONE);
                    holder.designer.getBtnParaAktar().setVisibility(View.VISIBLE);
                    holder.designer.getBtnTalimatVer().setVisibility(View.VISIBLE);
                    holder.designer.getBtnSil().setVisibility(View.VISIBLE);
                    holder.designer.getBtnAnkaraKartHareketleri().setVisibility(View.VISIBLE);
                    holder.designer.getImgShape().setVisibility(View.GONE);

                    int stateControl = position - 2;
                    // Only index 0, which is row 2 here, shows the section header and bottom
                    // space. Later rows hide both so the cards stack under one header.
                    if (stateControl == 0) {
                        holder.designer.getTxtHeader().setVisibility(View.VISIBLE);
                        holder.designer.getTxtHeader().setText(R.string.ankara_card);
                        holder.designer.getSpaceBottom().setVisibility(View.VISIBLE);
                    } else {
                        holder.designer.getTxtHeader().setVisibility(View.GONE);
                        holder.designer.getSpaceBottom().setVisibility(View.GONE);
                    }
                    holder.designer.getLytTag().setVisibility(View.VISIBLE);
                    changeEtiketTint(StaticHelper.getTransportationCards().get(stateControl).getLabelColor(), holder.designer.getTagImage());
                    holder.designer.getLblEtiket().setText(StaticHelper.getTransportationCards().get(stateControl).getLabelText() != null ? StaticHelper.getTransportationCards().get(stateControl).getLabelText() : egoBaseActivity.getString(R.string.define_tag));

                    ViewHelper.toggle(holder.designer.getLytBakiye(), true);
                    holder.designer.getImgCard().setImageResource(R.drawable.ankara_card);
                    holder.designer.getTxtCardNo().setText(ViewHelper.displayAsCardNo(StaticHelper.getTransportationCards().get(stateControl).getCardNo()));
                    updateBalance(StaticHelper.getTransportationCards().get(stateControl).getCardNo(), "AnkaraKart", holder.designer.getTxtBakiye());

                    holder.designer.getBtnTalimatVer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listeners below recompute position - 2, which equals
                            // stateControl at bind time.
                            FragmentContainerActivity.displayCardOrder(egoBaseFragment, position - 2, 0);
                        }
                    });

                    holder.designer.getBtnParaAktar().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StaticHelper.setTransactionCardNo(StaticHelper.getTransportationCards().get(position - 2).getCardNo());
                            FragmentContainerActivity.displayCardTransfer(egoBaseFragment, position - 2, 0);
                        }
                    });

                    holder.designer.getBtnSil().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewHelper.confirm(egoBaseActivity, egoBaseActivity.getString(R.string.confirm_title), egoBaseActivity.getString(R.string.confirm_delete), new SimpleCallback() {
                                public void onDone(boolean isTrue) {
                                    if (isTrue) {
                                        // The row position is passed rather than stateControl.
                                        // deleteCard subtracts 2 itself when more than one bank
                                        // card exists.
                                        deleteCard(position);
                                    }
                                }
                            });
                        }
                    });

                    holder.designer.getBtnAnkaraKartHareketleri().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StaticHelper.setTransactionCardNo(StaticHelper.getTransportationCards().get(position - 2).getCardNo());
                            FragmentContainerActivity.displayPage(egoBaseActivity, 35 /* Card Transactions*/);
                        }
                    });

                    holder.designer.getLytTag().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog receives index position - 2, which setTag later uses to
                            // look up the card ID.
                            showMyCustomAlertDialog(position - 2, StaticHelper.getTransportationCards().get(position - 2).getLabelText(), StaticHelper.getTransportationCards().get(position - 2).getLabelColor());
                        }
                    });
                }


            }
        }
    }

    /**
     * Maps label color codes 0 to 5 to the resources color0 to color5 and applies the result as a
     * color filter. Any other code leaves the current filter, which on a recycled row may still be
     * the previous card's tint.
     */
    private void changeEtiketTint(int colorItem, ImageView imageView) {
        switch (colorItem) {
            case 0:
                imageView.setColorFilter(egoBaseFragment.getResources().getColor(R.color.color0));
                break;
            case 1:
                imageView.setColorFilter(egoBaseFragment.getResources().getColor(R.color.color1));
                break;
            case 2:
                imageView.setColorFilter(egoBaseFragment.getResources().getColor(R.color.color2));
                break;
            case 3:
                imageView.setColorFilter(egoBaseFragment.getResources().getColor(R.color.color3));
                break;
            case 4:
                imageView.setColorFilter(egoBaseFragment.getResources().getColor(R.color.color4));
                break;

            case 5:
                imageView.setColorFilter(egoBaseFragment.getResources().getColor(R.color.color5));
                break;
        }
    }

    /**
     * Sums whichever of the two static lists are non-null; the four checks cover every null
     * combination. For example, 1 bank card and 3 transportation cards give 4 rows. With no bank
     * list and 3 transportation cards the count is 3, but onBindViewHolder fills no card data in
     * that case.
     */
    @Override
    public int getItemCount() {
        if (StaticHelper.getBankCardInfos() == null && StaticHelper.getTransportationCards() == null) {
            return 0;
        } else if (StaticHelper.getBankCardInfos() != null && StaticHelper.getTransportationCards() == null) {
            return StaticHelper.getBankCardInfos().size();
        } else if (StaticHelper.getBankCardInfos() == null && StaticHelper.getTransportationCards() != null) {
            return StaticHelper.getTransportationCards().size();
        } else if (StaticHelper.getBankCardInfos() != null && StaticHelper.getTransportationCards() != null) {
            return StaticHelper.getTransportationCards().size() + StaticHelper.getBankCardInfos().size();
        } else {
            return 0;
        }

    }

    /**
     * One row's view wrapper plus its reveal flag. Both stay with the holder object when
     * RecyclerView reuses it for another position.
     */
    static class CardListAdapterV2Holder extends RecyclerView.ViewHolder {

        private final RowCardListV2Designer designer;
        /**
         * True while the number, expiry and code are shown unmasked. It is flipped only in a
         * successful session-check callback.
         */
        private boolean isInfo;

        CardListAdapterV2Holder(@NonNull RowCardListV2Designer designer) {
            super(designer.get_rootview());
            this.designer = designer;
        }
    }

    /**
     * Called right after notifyDataSetChanged: from runOnUiThread in getCardService, and from the
     * delete response in deleteCard.
     */
    public void onDataLoaded() {
        // Hook called after the card lists have been reloaded.
    }

    /**
     * Color code chosen in the label dialog, where 0 means none. It is set when the dialog opens
     * and by swatch clicks, checked by OK, and reset to 0 by Cancel and by every update response.
     */
    int selectedColorItem = 0;

    /**
     * Reloads both card lists after a session check. On success it starts the bank card and
     * transportation card requests one after the other without waiting, so either may finish
     * first, and each one calls notifyDataSetChanged on its own. Only the bank result hides the
     * progress dialog. A session error hides the progress dialog and calls this method again for
     * as long as the error reports needReTry.
     */
    public void getCardService() {
        Log.d("", "");
        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().authorizationChecksessionPostAsync(new EgoBusinessApiCallback<Void>(egoBaseActivity) {
                @Override
                public void onResponse(Void nullableResponse) {
                    super.onResponse(nullableResponse);
                    CardHelper.getCards2(new CardCallBack() {
                        @Override
                        public void onDone(List<BankCardInfo> cardInfo, Integer balance) {
                            super.onDone(cardInfo, balance);
                            // A null bank result keeps the previous static list and only hides the
                            // progress dialog.
                            if (cardInfo != null) {
                                egoBaseActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Clears the single bank card info as well, then stores
                                        // the new list. This runs on the UI thread together with
                                        // notifyDataSetChanged, so the count and the rows change
                                        // together.
                                        StaticHelper.setBankCardInfo(null);
                                        StaticHelper.setBankCardInfos(null);
                                        StaticHelper.setBankCardInfos(cardInfo);

                                        egoBaseActivity.hideProgressDialog();
                                        notifyDataSetChanged();
                                        onDataLoaded();
                                    }
                                });
                            } else {
                                egoBaseActivity.hideProgressDialog();
                            }
                        }

                        @Override
                        public void cardDeleted() {
                            super.cardDeleted();
                            egoBaseActivity.getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().wipeWallet(new WipeWalletListener() {
                                @Override
                                public void onSuccess() {
                                    egoBaseActivity.getEgoApplication().clearSavedData(egoBaseActivity);
                                    FragmentContainerActivity.displayPage(egoBaseActivity, 7);
                                }

                                @Override
                                public void onError() {
                                    egoBaseActivity.hideProgressDialog();
                                }
                            });
                        }
                    }, egoBaseActivity);

                    CardHelper.getAnkaraCard(new CardCallBack() {
                        @Override
                        public void onDone(List<TransportationCardInfo> cards) {
                            super.onDone(cards);
                            egoBaseActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The cards list is stored as given, with no null check, and
                                    // the adapter is refreshed on the UI thread.
                                    StaticHelper.setTransportationCards(null);
                                    StaticHelper.setTransportationCards(cards);
                                    notifyDataSetChanged();
                                    onDataLoaded();
                                }
                            });
                        }
                    }, egoBaseActivity);
                }

                @Override
                public void onErrorResponse(BusinessError e) {
                    super.onErrorResponse(e);
                    egoBaseActivity.hideProgressDialog();
                    // Each retry repeats the whole reload, session check included.
                    if (e.needReTry())
                        getCardService();
                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the transportation card behind a row position. The index is derived the same way as
     * in onBindViewHolder: position - 1 with at most one bank card, position - 2 with more. For
     * example, with 2 bank cards, row 3 deletes index 1. With a null bank list, the empty
     * TransportationCardInfo created here is sent unchanged.
     */
    private void deleteCard(int position) {
        egoBaseActivity.showProgressDialog();

        TransportationCardInfo cardInfo = new TransportationCardInfo();

        if (StaticHelper.getBankCardInfos() != null) {
            if (StaticHelper.getBankCardInfos().size() <= 1) {
                cardInfo = StaticHelper.getTransportationCards().get(position-1);
            } else {
                cardInfo = StaticHelper.getTransportationCards().get(position-2);
            }
        }

        TransportationCardsDeleteRequest request = new TransportationCardsDeleteRequest();
        request.setCardNo(cardInfo.getCardNo());

        // The request is logged before sending, and the response is logged as it arrives.
        CommonHelper.log("NKOLAY deleteTransportationCardAsync", request);

        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().deleteTransportationCardAsync(request, new EgoBusinessApiCallback<List<TransportationCardInfo>>(egoBaseActivity) {
                @Override
                public void onResponse(List<TransportationCardInfo> cards) {
                    CommonHelper.log("NKOLAY deleteTransportationCardAsync response", cards);
                    // A null list counts as failure, shows an alert and leaves the static list
                    // untouched.
                    if (cards == null) {
                        egoBaseActivity.alert(R.string.failed);
                        return;
                    }
                    // Drops the cached preference stored under that key and installs the list
                    // returned by the server. It then shows the progress dialog again and reloads
                    // both lists through getCardService, so the bank data is fetched fresh too.
                    egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                    StaticHelper.setTransportationCards(cards);
                    notifyDataSetChanged();
                    onDataLoaded();
                    egoBaseActivity.showProgressDialog();
                    getCardService();
                }

                @Override
                public void onErrorResponse(BusinessError e) {
                    // Retries with the same row position. The index is recomputed from the lists
                    // as they are at retry time.
                    if (e.needReTry())
                        deleteCard(position);
                }

                @Override
                public void onDone() {
                    // Hides the progress dialog shown at the start of deleteCard; getCardService
                    // may show it again for the reload.
                    egoBaseActivity.hideProgressDialog();
                }
            });
        } catch (
                ApiException e) {
            CommonHelper.error(e);
        }
    }

    /**
     * Fills a balance TextView for one card, using the cached value first and otherwise a server
     * request when the user is logged in. A null cardNo returns at once and leaves the old text in
     * place. A cached balance is shown without any request until the balancePack preference is
     * removed, which setTag does after a label update.
     */
    public void updateBalance(String cardNo, String cardType, TextView txtBakiye) {
        if (cardNo == null) {
            return;
        }

        // The view remembers which card it currently shows, so a late response for another card
        // does not overwrite it.
        txtBakiye.setTag(cardNo);

        // Clears the old text through runOnUiThread, which runs the action at once when already on
        // the UI thread and posts it otherwise.
        egoBaseActivity.runOnUiThread(new Runnable() {
            public void run() {
                txtBakiye.setText("");
            }
        });

        // The cache is a JSON object that maps a card number to its formatted balance text. Gson
        // returns null for a null preference string, which the check below handles.
        HashMap<String, String> balancePack = new Gson().fromJson(egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("balancePack"), HashMap.class);
        if (balancePack != null && !TextUtils.isEmpty(balancePack.get(cardNo))) {
            txtBakiye.setText(balancePack.get(cardNo));
            return;
        }

        // When there is no cached value and the user is not logged in, the field stays empty.
        if (!egoBaseActivity.getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) return;

        CardBalanceRequest request = new CardBalanceRequest();
        request.cardNo(cardNo);
        // The request carries both the card number and the card type given by the caller.
        request.cardType(cardType);
        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().cardBalancePostAsync(request,
                    new EgoBusinessApiCallback<CardBalanceResponse>(egoBaseActivity) {
                        @Override
                        public void onResponse(CardBalanceResponse nullableResponse) {
                            super.onResponse(nullableResponse);
                            if (nullableResponse != null) {
                                // The cache is read again here instead of reusing the earlier
                                // copy, so entries written by other responses in the meantime are
                                // kept when it is written back.
                                HashMap<String, String> balancePack = new Gson().fromJson(egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().readPref("balancePack"), HashMap.class);
                                if (balancePack == null)
                                    balancePack = new HashMap<String, String>();
                                // For example, a balance of 42.5 is stored as "42.50 TL", with the
                                // separator following the default locale. The cache is always
                                // updated, but the view is written only if it still shows this
                                // card.
                                balancePack.put(cardNo, String.format("%.2f TL", nullableResponse.getBalance()));
                                if (cardNo.equals(txtBakiye.getTag()))
                                    txtBakiye.setText(balancePack.get(cardNo));
                                egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().writePref("balancePack", new Gson().toJson(balancePack));
                            }
                        }

                        @Override
                        public void onErrorResponse(BusinessError e) {
                            super.onErrorResponse(e);
                            // Retries only while the view still shows this card, so a row rebound
                            // to another card stops retries for the old one.
                            if (e.needReTry() && cardNo.equals(txtBakiye.getTag())) {
                                updateBalance(cardNo, cardType, txtBakiye);
                            }
                        }
                    });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }


    //section dialog-------------------------------------------
    private void resetAllColorView(RelativeLayout colorView, RelativeLayout colorView2, RelativeLayout colorView3, RelativeLayout colorView4, RelativeLayout colorView5, ImageView colorImg, ImageView colorImg2, ImageView colorImg3, ImageView colorImg4, ImageView colorImg5) {
        // Returns all five swatches to their plain look, each filled with its own ARGB color and
        // with a zero-width stroke, then hides every check image. The click handlers show one
        // check afterwards, so at most one is visible.
        setColorView(colorView, 0xffd0021b, 0xffd0021b, 0);
        setColorView(colorView2, 0xfff6c068, 0xfff6c068, 0);
        setColorView(colorView3, 0xfffd7e54, 0xfffd7e54, 0);
        setColorView(colorView4, 0xffa050e6, 0xffa050e6, 0);
        setColorView(colorView5, 0xff81adea, 0xff81adea, 0);
        colorImg.setVisibility(View.GONE);
        colorImg2.setVisibility(View.GONE);
        colorImg3.setVisibility(View.GONE);
        colorImg4.setVisibility(View.GONE);
        colorImg5.setVisibility(View.GONE);
    }

    /**
     * Despite the parameter names, the second argument is the fill color and the third the stroke
     * color, and the fourth is the stroke width in pixels. API levels below 16 use
     * setBackgroundDrawable because setBackground was added in API 16.
     */
    void setColorView(RelativeLayout relativeLayout, int strokeColor, int color, int strokeWidth) {

        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(strokeColor);
        gdDefault.setStroke(strokeWidth, color);
        if (Build.VERSION.SDK_INT < 16)
            relativeLayout.setBackgroundDrawable(gdDefault);
        else
            relativeLayout.setBackground(gdDefault);
    }

    /**
     * Opens the label editor for transportation card index id. setContentView replaces the reused
     * dialog's views on every call, so the lookups and listeners below bind to fresh views each
     * time. Touches outside the dialog do not close it. Cancel dismisses it, OK dismisses it after
     * validation, and setTag dismisses it after a successful update.
     */
    public void showMyCustomAlertDialog(int id, String etiketText, int etiketColor) {

        dialog.setContentView(R.layout.custom_color_dialog);

        // Makes the window full width and as tall as its content, with a rounded background
        // drawable.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout colorView = (RelativeLayout) dialog.findViewById(R.id.colorView1);
        ImageView colorImg = (ImageView) dialog.findViewById(R.id.colorImg1);

        RelativeLayout colorView2 = (RelativeLayout) dialog.findViewById(R.id.colorView2);
        ImageView colorImg2 = (ImageView) dialog.findViewById(R.id.colorImg2);

        RelativeLayout colorView3 = (RelativeLayout) dialog.findViewById(R.id.colorView3);
        ImageView colorImg3 = (ImageView) dialog.findViewById(R.id.colorImg3);

        RelativeLayout colorView4 = (RelativeLayout) dialog.findViewById(R.id.colorView4);
        ImageView colorImg4 = (ImageView) dialog.findViewById(R.id.colorImg4);

        RelativeLayout colorView5 = (RelativeLayout) dialog.findViewById(R.id.colorView5);
        ImageView colorImg5 = (ImageView) dialog.findViewById(R.id.colorImg5);

        Button btnOk = (Button) dialog.findViewById(R.id.ok);
        Button btnCancel = (Button) dialog.findViewById(R.id.cancel);

        TextView defaultTag = (TextView) dialog.findViewById(R.id.defaultTag);

        final TextView txtComment = (TextView) dialog.findViewById(R.id.txtComment);
        // Adds the underline flag to the existing paint flags, keeping any flags already set.
        txtComment.setPaintFlags(txtComment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        try {
            // A null etiketText shows as empty text, which makes OK reject the label until some
            // text is typed.
            txtComment.setText(etiketText);
            // Only colors 1 to 5 preselect a swatch. For 0 or other values, selectedColorItem
            // stays 0 so no color is chosen yet.
            selectedColorItem = 0;
            switch (etiketColor) {
                case 1:
                    colorImg.setVisibility(View.VISIBLE);
                    selectedColorItem = 1;
                    break;
                case 2:
                    colorImg2.setVisibility(View.VISIBLE);
                    selectedColorItem = 2;
                    break;
                case 3:
                    colorImg3.setVisibility(View.VISIBLE);
                    selectedColorItem = 3;
                    break;
                case 4:
                    colorImg4.setVisibility(View.VISIBLE);
                    selectedColorItem = 4;
                    break;
                case 5:
                    colorImg5.setVisibility(View.VISIBLE);
                    selectedColorItem = 5;
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each swatch click records its code, resets every swatch and check, and then shows its
        // own check. For example, tapping the third swatch sets selectedColorItem to 3 and leaves
        // only colorImg3 visible.
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColorItem = 1;
                resetAllColorView(colorView, colorView2, colorView3, colorView4, colorView5, colorImg, colorImg2, colorImg3, colorImg4, colorImg5);
                colorImg.setVisibility(View.VISIBLE);
            }
        });

        colorView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColorItem = 2;
                resetAllColorView(colorView, colorView2, colorView3, colorView4, colorView5, colorImg, colorImg2, colorImg3, colorImg4, colorImg5);
                colorImg2.setVisibility(View.VISIBLE);
            }
        });

        colorView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColorItem = 3;
                resetAllColorView(colorView, colorView2, colorView3, colorView4, colorView5, colorImg, colorImg2, colorImg3, colorImg4, colorImg5);
                colorImg3.setVisibility(View.VISIBLE);
            }
        });

        colorView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColorItem = 4;
                resetAllColorView(colorView, colorView2, colorView3, colorView4, colorView5, colorImg, colorImg2, colorImg3, colorImg4, colorImg5);
                colorImg4.setVisibility(View.VISIBLE);
            }
        });

        colorView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColorItem = 5;
                resetAllColorView(colorView, colorView2, colorView3, colorView4, colorView5, colorImg, colorImg2, colorImg3, colorImg4, colorImg5);
                colorImg5.setVisibility(View.VISIBLE);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK requires non-empty label text and a chosen color. On either failure it alerts
                // and returns, leaving the dialog open.
                if (txtComment.getText().toString().isEmpty()) {
                    egoBaseActivity.alert(egoBaseActivity.getString(R.string.Empty_Etiket_Text));
                    return;
                }

                if (selectedColorItem == 0) {
                    egoBaseActivity.alert(egoBaseActivity.getString(R.string.Etiket_Color));
                    return;
                }
                // The dialog is closed and the keyboard set to hidden before setTag sends the
                // label and color.
                dialog.dismiss();
                egoBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                setTag(id, txtComment.getText().toString(), selectedColorItem);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the choice, so the next open starts from the card's stored color rather
                // than this unsaved pick.
                selectedColorItem = 0;
                dialog.dismiss();
            }
        });

        defaultTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default-tag option sends a null label and color 0 directly, without the OK
                // validation. The dialog stays open until setTag's success path dismisses it.
                setTag(id, null, 0);
            }
        });

        dialog.show();

    }

    /**
     * Sends new label text and a color code for transportation card index id, identified on the
     * server by its card ID. On success it clears four cached preferences, balancePack among them,
     * on the UI thread and reloads both lists, so balances are fetched again. A failure shows an
     * alert and keeps the cached data.
     */
    private void setTag(int id, String etiketText, int etiketColor) {
        egoBaseActivity.showProgressDialog();

        TransportationCardsUpdateRequest updateRequest = new TransportationCardsUpdateRequest();
        // id must be a valid index into the current transportation list. It was computed when the
        // dialog opened, so the list must not have shrunk since then.
        updateRequest.setCardId(StaticHelper.getTransportationCards().get(id).getCardID());
        updateRequest.setLabelText(etiketText);
        updateRequest.setLabelColor(etiketColor);

        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().getTransportationCardsUpdateAsync(
                    updateRequest,
                    new EgoBusinessApiCallback<TransportationCardsUpdateResponse>(egoBaseActivity) {
                        @Override
                        public void onResponse(TransportationCardsUpdateResponse response) {
                            try {
                                // The color choice is reset as soon as any response arrives,
                                // whether it succeeds or fails.
                                selectedColorItem = 0;
                                if (response == null) {
                                    egoBaseActivity.alert(R.string.failed);
                                    return;
                                }

                                if (response.getIsSuccessful()) {
                                    // Dismissing here also covers the default-tag path, which does
                                    // not dismiss the dialog itself.
                                    dialog.dismiss();
                                    //region on update tag
                                    egoBaseActivity.runOnUiThread(() -> {

                                        egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                                        egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                                        egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                                        egoBaseActivity.getnKolayBusinessLogic().getBaseApplication().removePref("transPack");

                                        getCardService();

                                    });
                                    //endregion

                                } else {
                                    egoBaseActivity.alert(R.string.failed);
                                }

                            } catch (Exception e) {
                                selectedColorItem = 0;
                                egoBaseActivity.alert(R.string.failed);
                            }
                        }

                        @Override
                        public void onErrorResponse(BusinessError e) {
                            // Shows the server's error message. If anything in this block throws,
                            // the catch hides the progress dialog and alerts again.
                            try {
                                egoBaseActivity.hideProgressDialog();
                                egoBaseActivity.alert(e.message);
                                Log.d("service response: ", e.message);

                            } catch (Exception exception) {
                                egoBaseActivity.hideProgressDialog();
                                egoBaseActivity.alert(e.message);
                            }
                        }

                        @Override
                        public void onDone() {
                            // Hides the progress dialog shown at the start of setTag; the reload
                            // after a success may show its own.
                            egoBaseActivity.hideProgressDialog();
                        }
                    });
        } catch (
                ApiException e) {
            CommonHelper.error(e);
        }
    }
}
