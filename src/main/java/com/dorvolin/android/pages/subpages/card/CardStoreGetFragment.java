/*
 * Lists the user's stored cards and sends a top-up request paid with the chosen one. When the
 * "position" argument is not 0, the same list appears in card-saving mode, without the pay button
 * or the banner. onCreate reads the mode and the bank-card index from the arguments, onCreateView
 * builds the views and the list adapter, and init starts the first card load. The adapter's check
 * callback shows the pay button and the amount row. The pay button runs topUp, which combines the
 * typed amount, the cached bank card at adapterPosition and the stored card at the static
 * selectedCard into one request. A non-empty reply opens the 3-D Secure page, whose result code
 * comes back through onActivityResult.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.card.ICheckedListener;
import com.dorvolin.android.adapters.card.ICompleteListener;
import com.dorvolin.android.adapters.card.StoreCardListAdapter;
import com.dorvolin.android.controls.WrapContentLinearLayoutManager;
import com.dorvolin.android.designs.SubpagesPaymentMethodDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.BannerEnum;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.dorvolin.android.pages.base.responseCallback;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ContextHelper;
import com.lorbevel.business.helpers.ValidationHelper;

import java.util.Set;

import io.swagger.client.ApiException;
import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.HomePosformRequest;
import io.swagger.client.model.StoreCardGetInfo;

/**
 * Registers as a keyboard-visibility listener so that onVisibilityChanged can hide the banner
 * while the keyboard is open.
 */
public class CardStoreGetFragment extends EgoBaseFragment implements ContextHelper.OnKeyboardVisibilityListener {
    public SubpagesPaymentMethodDesigner designer;
    /**
     * This field is static, so every instance of this fragment shares it. topUp uses it as the
     * index into StaticHelper's stored-card list to pick the token that is charged.
     */
    public static int selectedCard;
    StoreCardListAdapter adapter;
    /**
     * The value 99 only lasts until onCreate. onCreate replaces it with the "position" argument,
     * and 0 there selects payment-method mode.
     */
    int positionCode = 99;
    /**
     * Index into StaticHelper's cached bank-card list. topUp reads the card number at this index,
     * and the top-up screen receives the same value.
     */
    int adapterPosition;
    /**
     * Holds the 3-D Secure dialog so that the page-failure branch can dismiss it before showing
     * the error.
     */
    AlertDialog alertDialog;
    private WebView bannerWv;
    /**
     * Set by the banner callback. After the keyboard closes, the banner is shown again only while
     * this is true.
     */
    boolean isBannerSuccessFull = false;

    public static CardStoreGetFragment newInstance(Bundle bundle) {
        CardStoreGetFragment f = new CardStoreGetFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Builds arguments without "adapterPosition", so onCreate reads that value as 0 and the first
     * cached bank card is used.
     */
    public static Bundle newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        return args;
    }

    /**
     * Builds arguments for both values. Pass the Bundle to newInstance(Bundle) to get the
     * fragment.
     */
    public static Bundle newInstance(int position, int adapterPosition) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("adapterPosition", adapterPosition);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            getEgoBaseActivity().finish();
        }
        // If "position" is missing, the default 0 selects payment-method mode, not card-saving
        // mode.
        positionCode = getArguments().getInt("position", 0);
        adapterPosition = getArguments().getInt("adapterPosition", 0);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_payment_methods, container, false);
        // Ties keyboard show and hide events on this view to onVisibilityChanged.
        ContextHelper.setKeyboardVisibilityListener(this, view);
        designer = new SubpagesPaymentMethodDesigner(null, view);
        bannerWv=view.findViewById(R.id.bannerWv);
        // Keeps up to 50 off-screen card rows bound instead of recycling them.
        designer.getList().setItemViewCacheSize(50);
        designer.getList().setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Mode 0 shows the "other card" entry and hides the info block. Every other mode hides the
        // pay controls and the banner, so in that mode only cards are listed.
        if (positionCode == 0) {
            getEgoBaseActivity().setHeader("", getString(R.string.payment_methods), "");
            designer.getOtherCardLoad().setVisibility(View.VISIBLE);
            designer.getlytNkolayInfo().setVisibility(View.GONE);
        } else {
            getEgoBaseActivity().setHeader("", getString(R.string.card_save), "");
            designer.getPaymentMethodInfo().setVisibility(View.GONE);
            designer.getSelectedPay().setVisibility(View.GONE);
            designer.getlytNkolayInfo().setVisibility(View.VISIBLE);
            // onVisibilityChanged can make the banner visible again once the banner has loaded and
            // the keyboard closes.
            bannerWv.setVisibility(View.GONE);

        }
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);
        // The adapter receives the mode, so it can change its rows for the two modes. The
        // listener's check flag drives the pay button and the amount row together.
        adapter = new StoreCardListAdapter(getEgoBaseActivity(), this, positionCode, new ICheckedListener() {
            @Override
            public void onCheck(Boolean check) {
                if (check) {
                    designer.getSelectedPay().setVisibility(View.VISIBLE);
                    designer.getAmountLyt().setVisibility(View.VISIBLE);
                } else {
                    designer.getSelectedPay().setVisibility(View.GONE);
                    designer.getAmountLyt().setVisibility(View.GONE);
                }
            }
        }) {
            @Override
            public void onDataLoaded() {
                super.onDataLoaded();
            }
        };
        // Request code 23 is used here and for the 3-D Secure page. The bank-card index is passed
        // along so that the top-up screen works on the same card.
        designer.getOtherCardLoad().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top-up screen's result 552 is passed on in onActivityResult.
                FragmentContainerActivity.displayTopUp(CardStoreGetFragment.this, 23, adapterPosition);
            }
        });
        designer.getSwipe().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        designer.getSwipe().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and the progress dialog stands in for it during
                // the reload. The shared store-card info is set to null before the adapter fetches
                // cards again.
                designer.getSwipe().setRefreshing(false);
                getEgoBaseActivity().showProgressDialog();
                StaticHelper.setStoreCardGetInfo(null);
                adapter.getCardService(new ICompleteListener() {
                    @Override
                    public void onFinish(Boolean success) {

                    }

                    @Override
                    public void size(Integer size) {
                        // Only a count of zero or less changes the views. It shows the empty
                        // message and hides the list container, and a positive count leaves the
                        // views as they are.
                        if (size <= 0) {
                            designer.getNoStoreCard().setVisibility(View.VISIBLE);
                            designer.getSwipeContainer().setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        designer.getSelectedPay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topUp();
            }
        });
        CommonHelper.log("Mert Kart Selected", selectedCard);

        designer.getAmount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommonHelper.log(charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // setText fires this watcher again, so leading zeros are removed one per pass. For
                // example, "007" becomes "07" and then "7".
                String str = charSequence.toString();
                // Strip a leading zero from the amount
                if (str.startsWith("0")) {
                    if (str.length() > 0)
                        designer.getAmount().setText(str.substring(1));
                    else
                        designer.getAmount().setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The first card load starts before the banner request. The banner callback only records
        // whether the banner loaded, for later use by onVisibilityChanged.
        init();
        callBannerCampainDirectLink(bannerWv, BannerEnum.TopupWithSaved.toString(), new responseCallback(){

            @Override
            public void onResult(boolean result) {
                super.onResult(result);
                isBannerSuccessFull=result;
            }
        });
        return view;
    }

    /**
     * Attaches the adapter to the list and asks it to load the cards. The adapter check guards
     * against an adapter that was never built.
     */
    private void init() {
        getEgoBaseActivity().showProgressDialog();
        if (adapter != null) {
            designer.getList().setAdapter(adapter);
            adapter.getCardService(new ICompleteListener() {
                @Override
                public void onFinish(Boolean success) {
                }

                @Override
                public void size(Integer size) {
                    if (size <= 0) {
                        designer.getNoStoreCard().setVisibility(View.VISIBLE);
                        designer.getSwipeContainer().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Validates the typed amount, builds the top-up request and sends it asynchronously. The
     * progress dialog is hidden in onDone on both success and error. On a non-empty reply the 3-D
     * Secure page opens.
     */
    void topUp() {
        // Only the whole-number field is checked here. The decimal field is joined in unchecked
        // below.
        if (!ValidationHelper.isNumber(designer.getAmount().getText().toString())) {
            getEgoBaseActivity().alert(getString(R.string.topup_amount_valid));
            return;
        }
        HomePosformRequest topUpRequest = new HomePosformRequest();
        // Expiry and CVV carry fixed zero values. The cards are identified by the card number and
        // the stored-card token set below.
        topUpRequest.setExpiryMonth("00");
        topUpRequest.setCvv("000");
        topUpRequest.setActionType("Topup");
        // The amount is sent with a comma as the decimal mark. For example, "150" with an empty
        // decimal field gives "150,00", and "150" with "5" gives "150,5".
        topUpRequest.setAmount(designer.getAmount().getText().toString() + "," +
                (!designer.getPenny().getText().toString().equals("") ? designer.getPenny().getText().toString() : "00"));
        topUpRequest.setCardProductSystemClass("O");
        topUpRequest.setExpiryYear("0000");

        // If the bank-card cache is null or empty, the top-up card number is left unset.
        if (StaticHelper.getBankCardInfos() != null && StaticHelper.getBankCardInfos().size() > 0)
            topUpRequest.setTopupCardNo(StaticHelper.getBankCardInfos().get(adapterPosition).getCardNo());

        // The stored-card token comes from the static selectedCard index, not from this fragment's
        // arguments.
        if (StaticHelper.getStoreCardInfo() != null && StaticHelper.getStoreCardInfo().size() >0
                && StaticHelper.getStoreCardInfo().get(selectedCard) != null)
            topUpRequest.setCardNo(StaticHelper.getStoreCardInfo().get(selectedCard).getToken());

        // The comma is turned back into a dot to parse the amount. "0,00" parses to 0.0 and is
        // rejected even though "0" passed the number check above.
        if (Double.valueOf(topUpRequest.getAmount().replace(",", ".")) <= 0) {
            getEgoBaseActivity().alert(R.string.topup_amount_valid);
            return;
        }
        getEgoBaseActivity().showProgressDialog();
        try {
            // The progress dialog shown just above is hidden in onDone.
            getnKolayBusinessLogic().getApi().topUpBankCardAsync(topUpRequest, new EgoBusinessApiCallback<String>(getEgoBaseActivity()) {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response)) {
                        getEgoBaseActivity().alert(R.string.failed);
                    } else {
                        // The reply string is handed to the 3-D Secure page under request code 23,
                        // and that page's result code arrives in onActivityResult.
                        FragmentContainerActivity.displayThreeDSecure(CardStoreGetFragment.this, response, 23);
                    }
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    // A retryable error runs the whole of topUp again. It re-reads both amount
                    // fields and shows the progress dialog again.
                    if (businessError.needReTry())
                        topUp();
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
     * Shows the given HTML in a WebView inside a dialog that cannot be cancelled. After each page
     * finishes, the URL decides the outcome: "Success" opens the success dialog, and "Fail" shows
     * the failure alert with the "Error" query value.
     */
    private void displayHtml3d(String stringHtml) {
        alertDialog = null;
        WebView wv = new WebView(getEgoBaseActivity());
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);
        // Exposes MyJavaScriptInterface to page scripts under the name "android". The script
        // injected in onPageFinished calls it by that name.
        wv.addJavascriptInterface(new MyJavaScriptInterface(), "android");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
                return shouldOverrideUrlLoading(stringUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(request.getUrl().toString());
            }

            // Both overrides end here and return false, so the WebView loads every URL itself and
            // only the log line is added.
            private boolean shouldOverrideUrlLoading(String stringUrl) {
                Log.i("ONKA", "shouldOverrideUrlLoading() URL : " + stringUrl);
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
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After every page load, the page's html markup is sent to processHTML through the
                // "android" interface.
                wv.loadUrl("javascript:window.android.processHTML" +
                        "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // "Success" is checked first, so a URL containing both words counts as success. A
                // URL such as ...Fail?Error=Declined appends "Declined" to the failure text.
                if (url.contains("Success")) {
                    isProcessSuccess();
                } else if (url.contains("Fail")) {
                    String failMessage = "";
                    Uri uri = Uri.parse(url);
                    Set<String> q = uri.getQueryParameterNames();
                    // Scanning the names keeps failMessage empty when there is no "Error"
                    // parameter, so the alert then shows only the base text.
                    for (String str : q) {
                        if ("Error".equals(str))
                            failMessage = uri.getQueryParameter(str);
                    }
                    if (alertDialog != null && alertDialog.isShowing())
                        alertDialog.dismiss();
                    getEgoBaseActivity().alert(getString(R.string.topup_failed) + failMessage, 1);

                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getEgoBaseActivity());
        builder.setCancelable(false);

        // The close button's listener is empty. AlertDialog buttons dismiss the dialog by default,
        // so a click closes it.
        alertDialog = builder.setTitle("")
                .setView(wv)
                .setNeutralButton(R.string.general_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        alertDialog.setCanceledOnTouchOutside(false);
        // The HTML is loaded after the dialog is shown, so page callbacks can find alertDialog
        // already set.
        wv.loadData(stringHtml, "text/html", "UTF-8");
    }

    /**
     * Receives the page markup sent from onPageFinished. The method body is empty.
     */
    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String text) {
        }
    }

    /**
     * When the keyboard opens, the banner is always hidden. When it closes, the banner is shown
     * only if the banner request reported success.
     */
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
     * Shows a full-screen result dialog with the top-up success text and no date line. button2 and
     * button3 both close the dialog and finish the activity with result 552. button4 gets no
     * listener.
     */
    private void isProcessSuccess() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.subpages_card_detail_process_result, null);
        final Dialog mBottomSheetDialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(view);

        Window window = mBottomSheetDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        Button btnSearchCount = (Button) view.findViewById(R.id.button2);
        Button btnFilter = (Button) view.findViewById(R.id.button3);
        Button btnSort = (Button) view.findViewById(R.id.button4);
        TextView txtSuccess = (TextView) view.findViewById(R.id.textView3);
        TextView txtDate = (TextView) view.findViewById(R.id.textView4);
        txtDate.setVisibility(View.GONE);
        txtSuccess.setText(R.string.topup_success_message);
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();
            }
        });
        btnSearchCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                getEgoBaseActivity().setResult(552);
                getEgoBaseActivity().finish();
            }
        });
        // Centres the window, clears blur-behind and stretches the dialog to the full screen size.
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 80 carries an "error" extra, which is appended to the failure text. Result 40
        // drops four cached prefs before showing the success dialog. Result 552 (from the top-up
        // page) closes this page with 552 too.
        if (resultCode == 80) {
            String errMessage = data.getStringExtra("error");
            getEgoBaseActivity().alert(getString(R.string.topup_failed) + errMessage, 1);

        } else if (resultCode == 40) {
            getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
            getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
            getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
            getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
            isProcessSuccess();
        } else if (resultCode == 552) {
            getEgoBaseActivity().setResult(552);
            getEgoBaseActivity().finish();
        }

    }
}
