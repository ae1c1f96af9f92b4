/*
 * Lets the user top up one stored card, chosen by its index in StaticHelper.getBankCardInfos(), by
 * paying with a bank card typed into the form. topUp checks the form and sends the payment
 * request. A non-empty reply is opened in the 3D Secure screen with request code 23. That screen's
 * result comes back through onActivityResult. On result code 40 the fragment clears four stored
 * preferences, then either saves the paying card through saveCard or goes straight to the
 * full-screen result dialog built by isProcessSuccess. saveCard stores the save outcome in
 * cardsSaveRepsonseCode and responseCode, which that dialog reads to decide whether to offer
 * saving the card.
 */
package com.dorvolin.android.pages.subpages.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesCardTopupDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.BannerEnum;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.dorvolin.android.pages.base.responseCallback;
import com.lorbevel.business.customs.MonthYearPickerDialog;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ContextHelper;
import com.lorbevel.business.helpers.ValidationHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.HomePosformRequest;
import io.swagger.client.model.StoreCardGetInfo;
import io.swagger.client.model.StoreCardSaveRequest;
import io.swagger.client.model.StoreCardSaveResponse;

import java.util.List;
import java.util.Map;

public class TopUpFragment extends EgoBaseFragment implements ContextHelper.OnKeyboardVisibilityListener {
    /**
     * Holds the dialog that wraps the 3D WebView in displayHtml3d, so the failure branch in
     * onPageFinished can dismiss it before showing the error alert.
     */
    AlertDialog alertDialog;
    List<StoreCardGetInfo> data;
    MonthYearPickerDialog monthYearPickerDialog;
    SubpagesCardTopupDesigner designer;
    /**
     * Index into StaticHelper.getBankCardInfos() for the card being topped up; it stays 0 when the
     * "positionAdapter" argument is absent.
     */
    private int adapterPosition;
    private WebView bannerWv;
    /**
     * Set from the banner load callback; onVisibilityChanged shows the banner again after the
     * keyboard closes only when this is true.
     */
    boolean isBannerSuccessFull = false;

    /**
     * Stays null until a saveCard response arrives; isProcessSuccess hides the save button only
     * when it is non-null and true.
     */
    Boolean cardsSaveRepsonseCode;
    /**
     * Empty until a saveCard response sets it; isProcessSuccess treats an empty value as "no save
     * attempted yet".
     */
    String responseCode="";

    /**
     * Takes the bundle built by the int overload below, e.g. newInstance(newInstance(2)) opens the
     * form for the third stored card.
     */
    public static TopUpFragment newInstance(Bundle extras) {
        TopUpFragment fragment = new TopUpFragment();
        fragment.setArguments(extras);
        return fragment;

    }

    /**
     * The key written here is the one onCreateView reads back into adapterPosition.
     */
    public static Bundle newInstance(int position) {
        Bundle extras = new Bundle();
        extras.putInt("positionAdapter", position);
        return extras;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.subpages_card_topup, container, false);
        // Registers this fragment so onVisibilityChanged runs whenever the soft keyboard opens or
        // closes over this view.
        ContextHelper.setKeyboardVisibilityListener(this, v);

        // getArguments() is dereferenced directly, so the fragment must always be created with an
        // arguments bundle.
        if (getArguments().containsKey("positionAdapter"))
            adapterPosition = getArguments().getInt("positionAdapter", 0);


        // With no stored cards, or an empty card number at adapterPosition, the view is hidden and
        // an alert is shown that finishes the activity when dismissed. This path returns before
        // designer and bannerWv are assigned, so both stay null.
        if (StaticHelper.getBankCardInfos() == null || StaticHelper.getBankCardInfos().size() <= 0 || TextUtils.isEmpty(StaticHelper.getBankCardInfos().get(adapterPosition).getCardNo())) {
            v.setVisibility(View.GONE);
            getEgoBaseActivity().alert(getString(R.string.topup_nocard_error), 0, new SimpleCallback() {
                @Override
                public void onDone(boolean result) {
                    getEgoBaseActivity().finish();
                }
            });
            return v;
        }
        designer = new SubpagesCardTopupDesigner(null, v);


        getEgoBaseActivity().setHeader("", getString(R.string.topup_title), "");
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);
        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topUp();
            }
        });

        // The masked text is what topUp checks for a length of 19; getCardNoWithoutMask is applied
        // before the number is put in a request.
        ViewHelper.addCreditCardMask(designer.getCardNo());

        // topUp takes the expiry month and year from this picker rather than parsing the expiry
        // field's text.
        monthYearPickerDialog = ViewHelper.monthYearDialog(designer.getExpireDate(), getChildFragmentManager());

        // For one developer setting the form is prefilled, and the picker's calendar is set to
        // match the prefilled expiry text so both give the same month and year.
        if (StaticHelper.TestDeveloper == StaticHelper.DeveloperEnum.Kaya) {
            designer.getCardOwner().setText("Card Owner");
            designer.getCardNo().setText("5345632001225625");
            designer.getExpireDate().setText("12/18");
            monthYearPickerDialog.getCalendar().set(2018, 11, 1);
            designer.getCvv().setText("813");
            designer.getAmount().setText("13");

        }

        // Shows the number of the stored card being topped up, in masked form, on the card image.
        designer.getCardImageNo().setText(ViewHelper.displayAsCardNoWithMask(StaticHelper.getBankCardInfos().get(adapterPosition).getCardNo()));


        designer.getAmount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CommonHelper.log(s.toString());
            }

            // Calling setText here fires this listener again, so leading zeros come off one per
            // pass: "007" becomes "07" and then "7".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.startsWith("0")) {
                    if (text.length() > 0) {
                        designer.getAmount().setText(text.substring(1));
                    } else {
                        designer.getAmount().setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bannerWv = (WebView) v.findViewById(R.id.bannerWv);
        // Only the banner's load result is kept; it drives the banner's visibility in
        // onVisibilityChanged.
        callBannerCampainDirectLink(bannerWv, BannerEnum.TopUp.toString(), new responseCallback() {
            @Override
            public void onResult(boolean result) {
                super.onResult(result);
                isBannerSuccessFull = result;

            }
        });

        return v;

    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            bannerWv.setVisibility(View.GONE);
        } else {
            if (isBannerSuccessFull)
                bannerWv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds and shows the full-screen result dialog. The save-card button's visibility is settled
     * in three passes that override one another. First it is hidden in every case, and a message
     * is added when responseCode is "89" or "00". Next, with the save switch off and no
     * responseCode yet, the button is shown. Finally, a successful save hides it. For example, a
     * top-up with the switch off and no save attempt shows the button, while a save whose reply
     * has code "00" shows the success text and no button.
     */
    private void isProcessSuccess() {
        // Uses the fragment's context while it is attached and the activity's otherwise.
        final View dialogView = (isAdded() ? LayoutInflater.from(getContext()) : LayoutInflater.from(getActivity())).inflate(R.layout.subpages_card_detail_process_result, null);
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        Button cancelButton = (Button) dialogView.findViewById(R.id.button2);
        Button HomeButton = (Button) dialogView.findViewById(R.id.button3);
        Button saveCard = (Button) dialogView.findViewById(R.id.button4);
        TextView serviceResponse = (TextView) dialogView.findViewById(R.id.txt_service_response);




        if (responseCode.equals("89")) {
            serviceResponse.setVisibility(View.VISIBLE);
            serviceResponse.setText(R.string.card_save_response);
            saveCard.setVisibility(View.GONE);
        } else {
            if (responseCode.equals("00")) {
                serviceResponse.setVisibility(View.VISIBLE);
                serviceResponse.setText(R.string.card_save_success);
                saveCard.setVisibility(View.GONE);
            }else
                saveCard.setVisibility(View.GONE);
        }


        if (!designer.getCardSaveSwitch().isChecked()) {
            if (responseCode.isEmpty())
                saveCard.setVisibility(View.VISIBLE);
            else
                saveCard.setVisibility(View.GONE);

        }
        if (cardsSaveRepsonseCode!=null && cardsSaveRepsonseCode){
            saveCard.setVisibility(View.GONE);
        }

        // saveCard's callbacks call isProcessSuccess again, which builds a new result dialog from
        // the updated save codes.
        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCard();
            }
        });
        TextView textView = (TextView) dialogView.findViewById(R.id.textView3);
        TextView textView2 = (TextView) dialogView.findViewById(R.id.textView4);
        textView2.setVisibility(View.GONE);
        textView.setText(R.string.topup_success_message);
        GAScreenHelper.setScreenName(getEgoBaseActivity(), "Android-Para Yükleme Ekranı İşlem Sonucu");

        // Both the home and cancel buttons close the dialog, set activity result 552 and finish
        // the activity.
        HomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();


            }
        });


        // Create and show the dialog


        lp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag and centres the window, then stretches it to fill the
        // screen.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Checks the fields in a fixed order: holder name, card number length, expiry, CVV length and
     * a numeric amount. The first failure alerts and returns without sending anything.
     */
    void topUp() {
        if (TextUtils.isEmpty(designer.getCardOwner().getText().toString().trim())) {

            getEgoBaseActivity().alert(getString(R.string.topup_holder_valid));
            return;
        }
        if (!ValidationHelper.length(designer.getCardNo().getText().toString(), 19)) {
            getEgoBaseActivity().alert(getString(R.string.topup_card_valid));
            return;
        }
        if (TextUtils.isEmpty(designer.getExpireDate().getText().toString())) {
            getEgoBaseActivity().alert(getString(R.string.topup_expire_valid));
            return;
        }

        if (!ValidationHelper.length(designer.getCvv().getText().toString(), 3)) {
            getEgoBaseActivity().alert(getString(R.string.topup_cvc_valid));
            return;
        }

        if (!ValidationHelper.isNumber(designer.getAmount().getText().toString())) {
            getEgoBaseActivity().alert(getString(R.string.topup_amount_valid));
            return;
        }

        HomePosformRequest requestObject = new HomePosformRequest();
        designer.getCardOwner().getText().toString();
        requestObject.setCardNo(ViewHelper.getCardNoWithoutMask(designer.getCardNo().getText().toString()));
        requestObject.setCvv(designer.getCvv().getText().toString());
        // The amount is sent as whole and fractional parts joined by a comma; an empty fraction
        // field becomes "00", so "25" with no fraction is sent as "25,00".
        String penny;
        if (designer.getPenny().getText().toString().isEmpty())
            penny = "00";
        else
            penny = designer.getPenny().getText().toString();
        requestObject.setAmount(designer.getAmount().getText().toString() + "," + penny);
        requestObject.setActionType("topup");
        requestObject.setTopupCardNo(StaticHelper.getBankCardInfos().get(adapterPosition).getCardNo());
        requestObject.setCardProductSystemClass(StaticHelper.getBankCardInfos().get(adapterPosition).getSystem());
        requestObject.setExpiryMonth("" + monthYearPickerDialog.getMonth());
        requestObject.setExpiryYear("" + monthYearPickerDialog.getYear());

        // The comma is turned back into a dot for parsing, so "25,50" becomes 25.5; a zero total
        // such as "0,00" is rejected here after the request is built but before any call is made.
        Double amount = Double.valueOf(requestObject.getAmount().replace(",", "."));
        if (amount <= 0) {
            getEgoBaseActivity().alert(R.string.topup_amount_valid);
            return;

        }
        // The progress dialog is hidden in the callback's onDone.
        getEgoBaseActivity().showProgressDialog();
        try {
            getnKolayBusinessLogic().getApi().topUpBankCardAsync(requestObject, new EgoBusinessApiCallback<String>(getEgoBaseActivity()) {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response))
                        getEgoBaseActivity().alert(R.string.failed);
                    else {
                        // The non-empty reply is handed to the 3D Secure screen with request code
                        // 23, and its outcome returns through onActivityResult.
                        FragmentContainerActivity.displayThreeDSecure(TopUpFragment.this, response, 23);
                    }
                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    // A retryable error runs topUp again, which re-reads and re-validates the form
                    // and builds a fresh request.
                    if (error.needReTry()) {
                        topUp();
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
     * Shows 3D Secure markup in a WebView with JavaScript and DOM storage enabled, inside a dialog
     * that cannot be cancelled. Page loads are followed in onPageFinished, and the URL decides
     * between the success dialog and a failure alert.
     */
    private void displayHtml3d(String html) {

        alertDialog = null;


        WebView webview = new WebView(getEgoBaseActivity());

        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); //Enable Javascript
        // Exposes MyJavaScriptInterface to page scripts as window.android, which the script
        // injected in onPageFinished calls.
        webview.addJavascriptInterface(new MyJavaScriptInterface(), "android"); //Add interface to html
        webview.setWebViewClient(new WebViewClient() {

            // Both overloads delegate to the private helper below so the same logic runs whichever
            // overload WebView calls.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrlLoading(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(request.getUrl().toString());
            }

            // This method is called on browsing to an URL.
            // If this methods returns false, the WebView will continue to navigate. If it returns true, then it will not.
            // Always returns false, so the WebView navigates normally.
            private boolean shouldOverrideUrlLoading(String url) {
                Log.i("ONKA", "shouldOverrideUrlLoading() URL : " + url);
                return false;
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("ONKA", "onReceivedError: ");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d("ONKA", "onReceivedHttpError: ");
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // After each page finishes, injects a script that passes the page's html markup to
                // processHTML on the bridge.
                webview.loadUrl("javascript:window.android.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                // The URL is matched by substring: one containing "Success" opens the result
                // dialog. For one containing "Fail", the "Error" query value, e.g. "X" from
                // "...Fail?Error=X", is appended to the failure message after the WebView dialog
                // is dismissed.
                if (url.contains("Success")) {
                    isProcessSuccess();
                } else if (url.contains("Fail")) {
                    Uri uri = Uri.parse(url);
                    String error = "";
                    for (String parameter : uri.getQueryParameterNames()) {
                        if ("Error".equals(parameter)) {
                            error = uri.getQueryParameter(parameter);

                        }
                    }
                    if (alertDialog != null && alertDialog.isShowing())
                        alertDialog.dismiss();
                    getEgoBaseActivity().alert(getString(R.string.topup_failed) + error, 1);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getEgoBaseActivity());

        builder.setCancelable(false);

        // The close button's listener is empty; AlertDialog dismisses the dialog by itself when
        // one of its buttons is pressed.
        alertDialog = builder.setTitle("")
                .setView(webview)
                .setNeutralButton(R.string.general_close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
        alertDialog.setCanceledOnTouchOutside(false);

        // The markup is loaded only after the dialog is shown, so the WebView is already on screen
        // when navigation starts.
        webview.loadData(html, "text/html", "UTF-8");

    }

    /**
     * Handles the 3D Secure screen's result. Code 80 alerts with the "error" extra, which needs a
     * non-null data intent. Code 40 clears four cached preferences, then either saves the paying
     * card or shows the result dialog depending on the save switch. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 80) {
            String error = data.getStringExtra("error");
            getEgoBaseActivity().alert(getString(R.string.topup_failed) + error, 1);
        } else if (resultCode == 40) {
            getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
            getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
            getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
            getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");

            if (designer.getCardSaveSwitch().isChecked()) {
                saveCard();
            } else {
                isProcessSuccess();
            }
        }
    }

    /**
     * Sends the paying card's unmasked number, the expiry text exactly as shown (e.g. "12/18") and
     * the user's identity number from the auth logic. Both the failure and response callbacks end
     * by showing the result dialog, but an exception thrown while starting the call only shows an
     * alert.
     */
    private void saveCard() {
        StoreCardSaveRequest requestObject = new StoreCardSaveRequest();
        requestObject.setCardNo(ViewHelper.getCardNoWithoutMask(designer.getCardNo().getText().toString()));
        requestObject.setExpireDate(designer.getExpireDate().getText().toString());
        requestObject.setTckn(getEgoBaseActivity().getnKolayBusinessLogic().getAuthBusinessLogic().getTcknNumber());


        try {
            getEgoBaseActivity().getnKolayBusinessLogic().getApi().storeCardSaveAsync(requestObject, new EgoBusinessApiCallback<StoreCardSaveResponse>(getEgoBaseActivity()) {

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders, String errorString) {
                    // The save codes are left as they were, so the dialog shown next reflects any
                    // earlier save state.
                    super.onFailure(e, statusCode, responseHeaders, errorString);
                    getEgoBaseActivity().alert(getString(R.string.card_save_failed), 1);
                    isProcessSuccess();
                }

                @Override
                public void onResponse(StoreCardSaveResponse response) {
                    // Both codes must be stored before isProcessSuccess runs, because that method
                    // reads them to set the save button and message.
                    cardsSaveRepsonseCode = response.getSuccess();
                    responseCode=response.getProcReturnCode();
                    isProcessSuccess();
                    super.onResponse(response);
                }

                @Override
                public void onDone() {
                    super.onDone();
                }
            });
        } catch (Exception e) {
            getEgoBaseActivity().alert(getString(R.string.card_save_failed), 1);
        }

    }

    /**
     * Bridge object registered as "android" in displayHtml3d; processHTML receives the page markup
     * from the script injected in onPageFinished.
     */
    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
        }

    }


}
