/*
 * Lists stored payment cards in a RecyclerView, lets the user pick one with a radio button or
 * delete one from a swipe panel, and loads the list from the backend. getCardService first checks
 * the session, then fetches the cards, writes them both to StaticHelper and to result, and
 * refreshes the rows. Rows are bound from the StaticHelper copy while the row count comes from
 * result, so both must hold the same list. The pick is tracked in selectedPosition,
 * selectedRadioButton and the static CardStoreGetFragment.selectedCard. A confirmed delete calls
 * deleteCardService, which reloads the list and switches the fragment to its empty state when no
 * cards remain.
 */
package com.dorvolin.android.adapters.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowCardSaveItemDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.subpages.card.CardStoreGetFragment;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.StoreCardDeleteRequest;
import io.swagger.client.model.StoreCardDeleteResponse;
import io.swagger.client.model.StoreCardGetInfo;
import io.swagger.client.model.StoreCardGetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreCardListAdapter extends RecyclerView.Adapter<StoreCardListAdapter.StoreCardListAdapterHolder> {
    ICompleteListener iCompleteListener;

    /**
     * Owner of the empty-state views that the reload after a delete shows or hides.
     */
    private CardStoreGetFragment cardStoreGetFragment;

    /**
     * Button of the currently checked row, kept so that a new pick can uncheck it directly. It is
     * dropped when its view is rebound to another position, because RecyclerView reuses row views
     * for other rows.
     */
    public RadioButton selectedRadioButton;

    /**
     * Latest card list from getCardService. Only getItemCount reads it; rows are drawn from
     * StaticHelper.getStoreCardInfo().
     */
    private List<StoreCardGetInfo> result = new ArrayList<>();

    private EgoBaseActivity egoBaseActivity;

    /**
     * The value 1 hides the radio button and keeps the swipe remove actions. Any other value shows
     * the radio button, hides the left panel and its remove button, and makes the whole row
     * selectable.
     */
    private int selectedType;

    /**
     * Adapter position of the checked row, or -1 before any pick. It decides whether the
     * previously checked button must be cleared and which row is shown checked when bound.
     */
    private int selectedPosition = -1;

    /**
     * Receives onCheck(true) on every pick, whether it comes from the radio button or from the
     * row.
     */
    ICheckedListener listener;

    /**
     * Only stores the references. The list stays empty until getCardService completes.
     */
    public StoreCardListAdapter(EgoBaseActivity egoBaseActivity, CardStoreGetFragment cardStoreGetFragment, int selectedType,  ICheckedListener listener) {
        this.egoBaseActivity = egoBaseActivity;
        this.selectedType = selectedType;
        this.listener = listener;
        this.cardStoreGetFragment = cardStoreGetFragment;
    }

    @Override
    public StoreCardListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();

        final View view = LayoutInflater.from(context)
                .inflate(R.layout.row_cardsave_item, parent, false);

        return new StoreCardListAdapterHolder(new RowCardSaveItemDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(final StoreCardListAdapterHolder holder, final int position) {

        if (StaticHelper.getStoreCardInfo() != null) {

            if (selectedType == 1) {
                holder.designer.getRadioButton().setVisibility(View.GONE);
            } else {
                holder.designer.getRadioButton().setVisibility(View.VISIBLE);
                holder.designer.getLeft().setVisibility(View.GONE);
                holder.designer.getRemove().setVisibility(View.GONE);
            }

            // The checked state comes from selectedPosition and not from the view, because the
            // button may belong to a recycled row. If this button was the tracked one but now
            // shows another position, the reference is cleared so that a later pick does not
            // uncheck the wrong row.
            RadioButton boundRadioButton = holder.designer.getRadioButton();
            boundRadioButton.setChecked(position == selectedPosition);
            if (position == selectedPosition) {
                selectedRadioButton = boundRadioButton;
            } else if (selectedRadioButton == boundRadioButton) {
                selectedRadioButton = null;
            }

            final StoreCardGetInfo storeCardGetInfo = StaticHelper.getStoreCardInfo().get(position);

            if (storeCardGetInfo == null || storeCardGetInfo.getCardBrand() == null)
                return;

            // Only these four brand strings set a logo. Any other brand leaves the image as the
            // view already had it.
            switch (storeCardGetInfo.getCardBrand()) {
              case "VISA":
                  holder.designer.getCardImage().setImageResource(R.drawable.cclogos_visa);
                  break;
                case "MASTERCARD":
                    holder.designer.getCardImage().setImageResource(R.drawable.cclogos_master);
                  break;
                case "TROY":
                    holder.designer.getCardImage().setImageResource(R.drawable.cclogos_troy);
                  break;
                case "MAESTRO":
                    holder.designer.getCardImage().setImageResource(R.drawable.cclogos_maestro);
                  break;
            }

            holder.designer.getTitle().setText(storeCardGetInfo.getCardIssuer());
            holder.designer.getTxtCardNo().setText(storeCardGetInfo.getMaskedCardNo());

            holder.designer.getSwipe().addDrag(SwipeLayout.DragEdge.Left, holder.designer.getLeft());
            holder.designer.getSwipe().addDrag(SwipeLayout.DragEdge.Right, holder.designer.getRight());

            // Both remove buttons act the same way. After the user confirms, the card's token is
            // sent for deletion with the signed-in user's TCKN, and the swipe panel closes at once
            // without waiting for the reply.
            holder.designer.getRemove().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHelper.confirm(egoBaseActivity, "UYARI", egoBaseActivity.getString(R.string.delete_card_info), new SimpleCallback() {
                        @Override
                        public void onDone(boolean confirmed) {
                            if (confirmed) {
                                egoBaseActivity.showProgressDialog();
                                deleteCardService(egoBaseActivity.getnKolayBusinessLogic().getAuthBusinessLogic().getTcknNumber(), storeCardGetInfo.getToken(), iCompleteListener);
                                holder.designer.getSwipe().close();
                            }
                        }
                    });
                }
            });
            holder.designer.getRightRemove().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHelper.confirm(egoBaseActivity, "UYARI", egoBaseActivity.getString(R.string.delete_card_info), new SimpleCallback() {
                        @Override
                        public void onDone(boolean confirmed) {
                            if (confirmed) {
                                egoBaseActivity.showProgressDialog();
                                deleteCardService(egoBaseActivity.getnKolayBusinessLogic().getAuthBusinessLogic().getTcknNumber(), storeCardGetInfo.getToken(), iCompleteListener);
                                holder.designer.getSwipe().close();
                            }
                        }
                    });
                }
            });

            // A pick unchecks the earlier button only when it belongs to another position. It then
            // records the new position both in the adapter and in
            // CardStoreGetFragment.selectedCard. Example: checking row 2 while row 0 is checked
            // unchecks row 0's button and sets both positions to 2.
            holder.designer.getRadioButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCheck(true);

                    if (position != selectedPosition && selectedRadioButton != null) {
                        selectedRadioButton.setChecked(false);
                    }

                    selectedPosition = position;

                    selectedRadioButton = (RadioButton) v;

                    CardStoreGetFragment.selectedCard = position;

                }
            });

            // Tapping anywhere on the row acts like tapping its radio button, but only in the mode
            // where that button is shown.
            if (selectedType != 1) {
                holder.designer.getRowRelative().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click on the row does not toggle the button by itself, so the button
                        // is checked here explicitly.
                        holder.designer.getRadioButton().setChecked(true);
                        listener.onCheck(true);
                        if (position != selectedPosition && selectedRadioButton != null) {
                            selectedRadioButton.setChecked(false);
                        }

                        selectedPosition = position;

                        selectedRadioButton = holder.designer.getRadioButton();

                        CardStoreGetFragment.selectedCard = position;
                    }
                });
            }


        }


    }

    @Override
    public int getItemCount() {
        if (result != null && result.size() > 0) {
            if (!result.get(0).getSuccess()) {
                return 0;
            } else {
                return result.size();
            }
        } else {
            return result.size();
        }
    }

    /**
     * Loads the cards in two steps: a session check, then the card request, and each step starts
     * only after the previous reply arrives. The listener gets onFinish(true) and the card count
     * on success. It gets onFinish(false) on a transport failure or on a business error that needs
     * no retry. A business error in the session check reaches only the base callback, so the
     * listener is not called in that case.
     */
    public void getCardService(final ICompleteListener listener) {
        StoreCardGetRequest storeCardGetRequest = new StoreCardGetRequest();
        storeCardGetRequest.setTckn(egoBaseActivity.getnKolayBusinessLogic().getAuthBusinessLogic().getTcknNumber());
        egoBaseActivity.showProgressDialog();
        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().authorizationChecksessionPostAsync(new EgoBusinessApiCallback<Void>(egoBaseActivity) {
                @Override
                public void onResponse(Void aVoid) {
                    super.onResponse(aVoid);
                    try {
                        egoBaseActivity.getnKolayBusinessLogic().getApi().getStoreCardAsync(storeCardGetRequest, new EgoBusinessApiCallback<List<StoreCardGetInfo>>(egoBaseActivity) {
                            @Override
                            public void onResponse(List<StoreCardGetInfo> getCardsResponse) {
                                // The shared list is cleared first and then set to the response,
                                // which onBindViewHolder reads by position.
                                StaticHelper.setStoreCardGetInfo(null);
                                StaticHelper.setStoreCardGetInfo(getCardsResponse);

                                result = getCardsResponse;

                                egoBaseActivity.hideProgressDialog();

                                // The rows are refreshed before the listener runs, so the listener
                                // sees the adapter already showing the new list.
                                notifyDataSetChanged();

                                listener.onFinish(true);

                                // an empty list or a failed first entry means there are no stored cards
                                if (getCardsResponse.isEmpty() || !getCardsResponse.get(0).getSuccess()) {
                                    listener.size(0);
                                } else {
                                    listener.size(getCardsResponse.size());
                                }
                            }

                            @Override
                            public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders, String exceptionBody) {
                                super.onFailure(ex, statusCode, responseHeaders, exceptionBody);
                                listener.onFinish(false);
                            }

                            @Override
                            public void onErrorResponse(BusinessError businessError) {
                                super.onErrorResponse(businessError);
                                // Token and Register errors start another full attempt. Any other
                                // business error ends this load and reports it as unfinished.
                                if (businessError.needReTry()) {
                                    // A retry reruns the whole method with the same listener,
                                    // including the session check and a new progress dialog. No
                                    // limit on attempts is applied here.
                                    getCardService(listener);
                                } else {
                                    egoBaseActivity.hideProgressDialog();
                                    listener.onFinish(false);
                                }
                            }

                            @Override
                            public void onDone() {

                            }
                        });
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    super.onErrorResponse(businessError);
                }
            });


        } catch (ApiException e) {
            // Reached only when the session-check call cannot be started. The error is printed and
            // the listener is not told.
            e.printStackTrace();
        }

    }

    /**
     * Deletes the card identified by token for the given TCKN. Only a reply with success starts a
     * reload through getCardService, using a listener defined here. A reply without success just
     * hides the progress dialog.
     */
    public void deleteCardService(String tckn, String token, final ICompleteListener iCompleteListener) {
        egoBaseActivity.showProgressDialog();
        final StoreCardDeleteRequest storeCardDeleteRequest = new StoreCardDeleteRequest();
        storeCardDeleteRequest.setTckn(tckn);
        storeCardDeleteRequest.setToken(token);
        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().deleteStoreCardAsync(storeCardDeleteRequest, new EgoBusinessApiCallback<StoreCardDeleteResponse>(egoBaseActivity) {
                @Override
                public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> responseHeaders, String exceptionBody) {
                    egoBaseActivity.hideProgressDialog();
                    super.onFailure(ex, statusCode, responseHeaders, exceptionBody);
                }

                @Override
                public void onResponse(StoreCardDeleteResponse storeCardDeleteResponse) {
                    egoBaseActivity.hideProgressDialog();
                    if (storeCardDeleteResponse.getSuccess()) {
                        getCardService(new ICompleteListener() {
                            @Override
                            public void onFinish(Boolean finished) {
                                // Runs for both outcomes of the reload, so onDataLoaded is called
                                // even when the reload finished with false.
                                notifyDataSetChanged();
                                onDataLoaded();
                            }

                            @Override
                            public void size(Integer size) {
                                // Zero or fewer cards shows the no-card message and hides the
                                // list, the pay selection and the amount layout. A positive count
                                // changes nothing here.
                                if (size <= 0) {
                                    cardStoreGetFragment.designer.getNoStoreCard().setVisibility(View.VISIBLE);
                                    cardStoreGetFragment.designer.getSwipeContainer().setVisibility(View.GONE);
                                    cardStoreGetFragment.designer.getSelectedPay().setVisibility(View.GONE);
                                    cardStoreGetFragment.designer.getAmountLyt().setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook for subclasses, called once a delete has been followed by a reload.
     */
    public void onDataLoaded() {

    }

    /**
     * Keeps the row's designer, through which onBindViewHolder reaches every view of the row.
     */
    static class StoreCardListAdapterHolder extends RecyclerView.ViewHolder {
        private final RowCardSaveItemDesigner designer;
        private boolean isInfo;

        StoreCardListAdapterHolder(final RowCardSaveItemDesigner designer) {
            super(designer.get_rootview());

            this.designer = designer;
        }
    }
}
