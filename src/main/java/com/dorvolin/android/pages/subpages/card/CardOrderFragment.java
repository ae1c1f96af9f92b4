/*
 * Lets the user create, change or delete a standing top-up order for one transportation card,
 * chosen by its index in the shared card list held by StaticHelper. onCreate reads that index from
 * the arguments, and onCreateView builds the designer and calls onLoad. onLoad prefills the
 * selection fields from the card's existing order, wires the listeners and fetches the order
 * types, which become radio rows. The selection fields are updated by row clicks, the amount
 * field's watcher and the day picker, and order() turns them into a save request. A successful
 * save or delete replaces the shared card list and removes four stored preferences; a save then
 * shows a full-screen result dialog, while a delete finishes the activity with result 550.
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
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowCardOrderDesigner;
import com.dorvolin.android.designs.SubpagesCardOrderDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.OrderInfo;
import io.swagger.client.model.OrderTypeInfo;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.TransportationCardOrderDeleteRequest;
import io.swagger.client.model.TransportationCardOrderSaveRequest;

import java.util.ArrayList;
import java.util.List;

public class CardOrderFragment extends EgoBaseFragment {

    /**
     * Index into StaticHelper.getTransportationCards(), set in onCreate from the "position"
     * argument and used by onLoad, order() and cancel().
     */
    int bundleCardPosition = 0;
    /**
     * Holds every row's radio button so setRadioButtonChecked can uncheck all of them; the rows
     * are plain views, so no RadioGroup logic enforces a single choice.
     */
    List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * For a _1 type, selectedAmount is the type's transfer amount and selectedMinAmount its
     * minimum; for _0, selectedAmount is parsed from the amount field. order() sends them as
     * top-up amount and top-up limit.
     */
    double selectedAmount, selectedMinAmount;
    /**
     * Day of the month, 1 to 31, for the order; choosing a _1 row resets it to 1.
     */
    int selectedDay = 1;
    /**
     * Stays null until an existing order is loaded or a row is clicked, and order() refuses to
     * submit while it is null.
     */
    OrderTypeInfo.OrderTypeEnum selectedOrderType;
    SubpagesCardOrderDesigner designer;
    /**
     * The day picker dialog is built on the first tap and only re-shown on later taps, so the
     * picker keeps its last value.
     */
    AlertDialog alertDialog;
    /**
     * Picks the message shown by isProcessSuccess; a successful save sets it to false.
     */
    private boolean isCanceled;

    public static CardOrderFragment newInstance(Bundle params) {
        CardOrderFragment fragment = new CardOrderFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Despite its name, this returns an argument Bundle rather than a fragment; its "position" key
     * must match the key read in onCreate.
     */
    public static Bundle newInstance(int cardPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", cardPosition);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no card index, so the host activity is closed and nothing
        // else is set up.
        if (getArguments() == null) {
            getEgoBaseActivity().finish();
            return;
        }

        // Falls back to the first card when the key is absent.
        bundleCardPosition = getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.subpages_card_order, container, false);
        designer = new SubpagesCardOrderDesigner(null, v);

        // onLoad must run after the designer exists, because it reads and wires the designer's
        // views.
        onLoad();
        return v;
    }

    public void onLoad() {
        getEgoBaseActivity().setHeader("", getString(R.string.car_order_title), "");
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);

        // If the index is past the end of the list, the method returns after setting the header,
        // so no listeners are attached and no order types are fetched.
        if (StaticHelper.getTransportationCards().size() <= bundleCardPosition)
            return;
        TransportationCardInfo cardInfo = StaticHelper.getTransportationCards().get(bundleCardPosition);
        OrderInfo orderInfo = cardInfo.getOrder();

        if (orderInfo != null) {

            // These prefilled values let addRadioButton check the row that matches the current
            // order once the types arrive.
            selectedOrderType = orderInfo.getOrderType().getOrderType();
            selectedDay = orderInfo.getOrderDate();
            selectedMinAmount = orderInfo.getOrderType().getMinAmount();
            selectedAmount = orderInfo.getOrderType().getTransferAmount();

            // For a _0 order, the amount field shows the order's own amount; for other types,
            // selectedAmount keeps the type's transfer amount and the field is cleared.
            if (selectedOrderType == OrderTypeInfo.OrderTypeEnum._0) {
                selectedAmount = orderInfo.getOrderAmount();
                designer.getAmount().setText(selectedAmount + "");
            } else {
                designer.getAmount().setText("");
            }

            // The delete button is added only when the card already has an order, and it runs
            // cancel().
            getEgoBaseActivity().setHeaderCustomButton(getString(R.string.cardorder_delete));
            getEgoBaseActivity().setHeaderCustomButtonEvent(new SimpleCallback() {
                @Override
                public void onDone(boolean result) {
                    cancel();
                }
            });
        }

        // The request is asynchronous, so the rows appear only when its response arrives, after
        // the listeners below are in place.
        getOrderTypes();

        designer.getDayContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDays();
            }
        });

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order();
            }
        });

        designer.getAmount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();

                // Drop a leading decimal separator
                if (text.startsWith(".") || text.startsWith(",")) {
                    if (text.length() > 0) {
                        designer.getAmount().setText(text.substring(1));
                    } else {
                        designer.getAmount().setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only date orders take their amount from the field; for _1 types the typed text
                // is ignored.
                if (selectedOrderType == OrderTypeInfo.OrderTypeEnum._0) {
                    setAmount();
                }
            }
        });
    }

    /**
     * Copies the field into selectedAmount, turning a comma into a dot first, so "12,5" becomes
     * 12.5. Empty text leaves selectedAmount unchanged.
     */
    private void setAmount() {

        String amount = designer.getAmount().getText().toString();

        if (TextUtils.isEmpty(amount))
            return;

        amount = amount.replace(',', '.');
        selectedAmount = Double.parseDouble(amount);
    }

    /**
     * Shows the date-order container only for _0 and refreshes the day label. For _0 it also
     * re-reads the amount and scrolls the view to the bottom after 300 ms, so the scroll runs
     * after the toggle has been posted.
     */
    private void refreshUI() {
        ViewHelper.toggle(designer.getDateOrderContainer(), selectedOrderType == OrderTypeInfo.OrderTypeEnum._0);
        designer.getDay().setText(selectedDay + "");

        if (selectedOrderType == OrderTypeInfo.OrderTypeEnum._0) {
            setAmount();
            designer.getScrollView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getScrollView().fullScroll(View.FOCUS_DOWN);
                }
            }, 300);
        }
    }

    /**
     * Shows the progress dialog, which the callback's onDone hides after the request ends.
     */
    private void getOrderTypes() {
        getEgoBaseActivity().showProgressDialog();

        CommonHelper.log("NKOLAY getOrderTypesAsync");
        try {
            getEgoBaseActivity().getnKolayBusinessLogic().getApi().getOrderTypesAsync(new EgoBusinessApiCallback<List<OrderTypeInfo>>(getEgoBaseActivity()) {
                @Override
                public void onResponse(List<OrderTypeInfo> response) {

                    CommonHelper.log("NKOLAY getOrderTypesAsync response", response);

                    // On a null or empty response, no rows are added at all, not even the local
                    // date-order row.
                    if (response == null || response.size() == 0)
                        return;

                    // Rows from the server are added only while the fragment is attached, since
                    // getString needs a context.
                    if (getActivity() != null)
                        for (OrderTypeInfo typeInfo : response) {
                            // Every type from the server is forced to _1, so its rows are matched
                            // and sent by their minimum and transfer amounts.
                            typeInfo.setOrderType(OrderTypeInfo.OrderTypeEnum._1);
                            addRadioButton(String.format(getString(R.string.card_order_item), typeInfo.getMinAmount(), typeInfo.getTransferAmount()), typeInfo);
                        }

                    // The date-order row is built locally and added last; it has no minimum or
                    // transfer amount.
                    OrderTypeInfo typeInfo = new OrderTypeInfo();
                    typeInfo.setOrderType(OrderTypeInfo.OrderTypeEnum._0);
                    addRadioButton(getEgoBaseActivity().getString(R.string.card_order_date_order), typeInfo);
                    // refreshUI then hides the container again unless the selected type is _0.
                    ViewHelper.toggle(designer.getDateOrderContainer(), true);

                    refreshUI();
                }

                @Override
                public void onErrorResponse(BusinessError error) {

                    // Re-issues the whole request, which shows the progress dialog again.
                    if (error.needReTry()) {
                        getOrderTypes();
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

    /**
     * Inflates one row and tags its radio button with the type, so setRadioButtonChecked can read
     * the type back. The button itself is not clickable; the row's root view handles clicks.
     */
    void addRadioButton(String titleText, OrderTypeInfo typeInfo) {
        View v = getEgoBaseActivity().getLayoutInflater().inflate(R.layout.row_card_order, designer.getRadioGroup1(), false);
        RowCardOrderDesigner rowCardOrderDesigner = new RowCardOrderDesigner(null, v);
        rowCardOrderDesigner.getRadioButton().setTag(typeInfo);
        rowCardOrderDesigner.getTitle().setText(titleText);
        radioButtons.add(rowCardOrderDesigner.getRadioButton());
        rowCardOrderDesigner.getRadioButton().setClickable(false);

        rowCardOrderDesigner.get_rootview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRadioButtonChecked(rowCardOrderDesigner.getRadioButton());
            }
        });

        // A _0 row matches on type alone. A _1 row also needs exact double equality: an order with
        // minimum 10.0 and transfer 20.0 checks only the row whose amounts are 10.0 and 20.0.
        if (typeInfo.getOrderType() == selectedOrderType) {
            if (typeInfo.getOrderType() == OrderTypeInfo.OrderTypeEnum._0) {
                rowCardOrderDesigner.getRadioButton().setChecked(true);
            } else if (typeInfo.getMinAmount().doubleValue() == selectedMinAmount && typeInfo.getTransferAmount().doubleValue() == selectedAmount) {
                rowCardOrderDesigner.getRadioButton().setChecked(true);
            }
        }

        designer.getRadioGroup1().addView(v);
    }

    /**
     * Unchecks every row, checks the clicked one and takes its type from the tag. A _1 row copies
     * its amounts and resets the day to 1. A _0 row reads the amount field and keeps the earlier
     * selectedMinAmount. refreshUI then updates the screen.
     */
    private void setRadioButtonChecked(RadioButton radioButton) {
        for (RadioButton radioButton1 : radioButtons) {
            radioButton1.setChecked(false);
        }

        radioButton.setChecked(true);
        OrderTypeInfo typeInfo = (OrderTypeInfo) radioButton.getTag();
        selectedOrderType = typeInfo.getOrderType();
        if (selectedOrderType == OrderTypeInfo.OrderTypeEnum._1) {
            selectedMinAmount = typeInfo.getMinAmount();
            selectedAmount = typeInfo.getTransferAmount();
            selectedDay = 1;
        } else {
            setAmount();
        }
        refreshUI();
    }

    void displayDays() {

        if (alertDialog != null) {
            alertDialog.show();
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getEgoBaseActivity());
        alertDialog.setTitle(R.string.cardorder_day);

        // The picker covers 1 to 31 and starts at 1; it is not set from selectedDay.
        NumberPicker numberPicker = new NumberPicker(getActivity());
        numberPicker.setMaxValue(31);
        numberPicker.setMinValue(1);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int i, int i2) {
                // Each change is written straight into selectedDay. The dialog has no confirm
                // step, so closing it keeps the last value.
                selectedDay = picker.getValue();
                designer.getDay().setText(selectedDay + "");
            }
        });
        alertDialog.setView(numberPicker);
        // show() returns the AlertDialog, which is stored in the field; the local builder shadows
        // the field's name.
        this.alertDialog = alertDialog.show();
    }

    private void order() {

        if (selectedOrderType == null) {
            getEgoBaseActivity().alert(getString(R.string.cardorder_option_valid));
            return;
        }

        // A positive amount is required only for date orders; _1 types carry their own amounts.
        if (selectedAmount <= 0 && selectedOrderType == OrderTypeInfo.OrderTypeEnum._0) {
            getEgoBaseActivity().alert(getString(R.string.cardorder_amount_valid));
            return;
        }

        TransportationCardInfo cardInfo = StaticHelper.getTransportationCards().get(bundleCardPosition);
        TransportationCardOrderSaveRequest transportationCardOrderSaveRequest = new TransportationCardOrderSaveRequest();
        transportationCardOrderSaveRequest.setCardNo(cardInfo.getCardNo());
        // The enum's string form is sent as the order type id.
        transportationCardOrderSaveRequest.setOrderTypeId(selectedOrderType.toString());
        // selectedMinAmount is set only by onLoad and by _1 rows, so a _0 order sends the last
        // value set there, or 0 if none was set.
        transportationCardOrderSaveRequest.setTopUpLimit(selectedMinAmount);
        transportationCardOrderSaveRequest.setTopUpAmount(selectedAmount);
        transportationCardOrderSaveRequest.setOrderDayOfMonth(selectedDay);

        getEgoBaseActivity().showProgressDialog();

        CommonHelper.log("NKOLAY saveTransportationCardOrderAsync", transportationCardOrderSaveRequest);
        try {
            getEgoBaseActivity().getnKolayBusinessLogic().getApi().saveTransportationCardOrderAsync(transportationCardOrderSaveRequest, new EgoBusinessApiCallback<List<TransportationCardInfo>>(getEgoBaseActivity()) {
                @Override
                public void onResponse(List<TransportationCardInfo> response) {
                    CommonHelper.log("NKOLAY saveTransportationCardOrderAsync response", response);

                    if (response == null || response.size() == 0) {
                        getEgoBaseActivity().alert(R.string.failed);
                    } else {
                        // Replaces the shared card list with the server's updated cards, so other
                        // screens see the new order, and removes four stored preferences.
                        StaticHelper.setTransportationCards(response);
                        getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                        getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                        getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
                        getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                        // Set before showing the dialog, so it shows the success message and not
                        // the deleted message.
                        isCanceled = false;
                        isProcessSuccess();
                    }
                }

                @Override
                public void onErrorResponse(BusinessError error) {

                    if (error.needReTry()) {
                        order();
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

    /**
     * Builds a full-screen dialog with the outcome. button3 finishes the activity with result 552;
     * button2 finishes it without setting a result.
     */
    private void isProcessSuccess() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.subpages_card_detail_process_result, null);

        final Dialog alert = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(dialogView);

        final Window window = alert.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        Button button2 = (Button) dialogView.findViewById(R.id.button2);
        Button button3 = (Button) dialogView.findViewById(R.id.button3);
        TextView textView3 = (TextView) dialogView.findViewById(R.id.textView3);
        TextView textView4 = (TextView) dialogView.findViewById(R.id.textView4);

        textView4.setVisibility(View.VISIBLE);
        if (isCanceled) {
            textView3.setText(R.string.cardorder_deleted);
        } else {
            textView3.setText(R.string.order_success_message);
        }
        // Reports this result screen to the analytics helper under a fixed name.
        GAScreenHelper.setScreenName(getEgoBaseActivity(), "Android- Talimat Ver Ekran\u0131 \u0130\u015flem Sonucu");

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                getEgoBaseActivity().finish();
            }
        });

        // Centres the window and clears the blur flag, then sizes it to fill the screen.
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alert.show();
    }

    /**
     * Deletes the card's order. Submit is made unclickable during the request so a save cannot
     * start at the same time, and onDone makes it clickable again in every outcome.
     */
    private void cancel() {

        getEgoBaseActivity().showProgressDialog();
        designer.getSubmit().setClickable(false);

        TransportationCardInfo cardInfo = StaticHelper.getTransportationCards().get(bundleCardPosition);
        TransportationCardOrderDeleteRequest request = new TransportationCardOrderDeleteRequest();
        request.setCardNo(cardInfo.getCardNo());
        CommonHelper.log("NKOLAY deleteTransportationCardOrderAsync", request);

        try {
            getEgoBaseActivity().getnKolayBusinessLogic().getApi().deleteTransportationCardOrderAsync(request, new EgoBusinessApiCallback<List<TransportationCardInfo>>(getEgoBaseActivity()) {
                @Override
                public void onResponse(List<TransportationCardInfo> response) {
                    CommonHelper.log("NKOLAY deleteTransportationCardOrderAsync response", response);
                    if (response == null || response.size() == 0) {
                        getEgoBaseActivity().alert(R.string.failed);
                        designer.getSubmit().setClickable(true);
                    } else {
                        StaticHelper.setTransportationCards(response);
                        getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                        getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                        getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
                        getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                        designer.getSubmit().setClickable(true);
                        // The activity finishes with result 550 right after the alert, so
                        // isProcessSuccess is not shown after a delete.
                        isCanceled = true;
                        getEgoBaseActivity().alert(getString(R.string.order_canceled), 0);
                        getEgoBaseActivity().setResult(550);
                        getEgoBaseActivity().finish();
                    }
                }

                @Override
                public void onErrorResponse(BusinessError error) {

                    // Re-issues the delete, which again shows progress and disables submit.
                    if (error.needReTry()) {
                        cancel();
                    }
                }

                @Override
                public void onDone() {
                    designer.getSubmit().setClickable(true);
                    getEgoBaseActivity().hideProgressDialog();
                }
            });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }
}
