/*
 * Shows a list of contracts fetched from the server, one row each with a title and a checkbox, and
 * tracks which of them the user has accepted. Checking a box opens a dialog with the contract's
 * HTML. Only the dialog's accept button keeps the box checked; declining or cancelling unchecks
 * it. After every toggle the adapter counts the required (non-optional) items still unchecked and
 * tells the registered listener whether to activate or deactivate a button. getData must run
 * before any rows appear, and the RegisterFragment is used to resize the list and to read the
 * window's display metrics.
 */
package com.dorvolin.android.adapters.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowAccountContractDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.subpages.account.RegisterFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.ContactObject;
import io.swagger.client.model.ContractInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractAdapter extends BaseAdapter {

    /**
     * Called after every checkbox change: onButtonActive when no non-optional item is left
     * unchecked, onButtonPassive otherwise.
     */
    public interface OnButtonActiveListener{
        void onButtonActive();
        void onButtonPassive();
    }

    private EgoBaseActivity egoBaseActivity;
    private LayoutInflater inflater;
    /**
     * Empty until getData succeeds, so getCount returns 0 before that; a response replaces the
     * whole list rather than appending to it.
     */
    private List<ContactObject> result=new ArrayList<>();
    /**
     * Keys are the codes of non-optional contracts, added with false the first time their row is
     * bound. isAllChecked therefore sees only rows that have been bound at least once.
     */
    private Map<String, Boolean> checkList = new HashMap<>();
    RegisterFragment context;
    /**
     * Starts true, while isKvkk starts false. Only optional rows with codes "1000"/"1001" change
     * this flag, and only "1002"/"1003" change isKvkk, besides the setters.
     */
    private boolean iPaz = true;
    private boolean isKvkk;
    /**
     * Stays null until setOnButtonActiveListener is called; every notification checks for null
     * first.
     */
    private OnButtonActiveListener onItemClickListener=null;

    public ContractAdapter(EgoBaseActivity egoBaseActivity, RegisterFragment context){
        this.egoBaseActivity=egoBaseActivity;
        this.inflater = LayoutInflater.from(egoBaseActivity);
        this.context=context;
    }
    public void setOnButtonActiveListener(OnButtonActiveListener listener){
        this.onItemClickListener=listener;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final RowAccountContractDesigner designer;
        // Standard view recycling: the designer is created once per inflated row and kept in the
        // view's tag for later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_account_contract, parent, false);
            designer = new RowAccountContractDesigner(null, convertView);
            convertView.setTag(designer);

        } else
            designer = (RowAccountContractDesigner) convertView.getTag();
        final ContactObject finalContact = result.get(position);
        // Only the second row's dialog holds back its accept button until the text has been
        // scrolled to the end.
        final boolean isForceToScrollEnd = position == 1;

        // The containsKey guard registers each required code once, so a rebind does not reset an
        // entry the user has already set to true.
        if (!finalContact.getOptional() && !checkList.containsKey(finalContact.getCode())) {
            checkList.put(finalContact.getCode(), false);
        }

        designer.getTitle().setText(finalContact.getUserApprovalText());
        // Every bind shows the item's isChecked state. The old listener is detached first so a
        // reused view does not report this reset to the previous row.
        designer.getAccept().setOnCheckedChangeListener(null);
        designer.getAccept().setChecked(Boolean.TRUE.equals(finalContact.getIsChecked()));
        designer.getAccept().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writing to the model lets the next bind of this position restore the state that
                // the user chose.
                result.get(position).setIsChecked(b);
                if (!finalContact.getOptional()) {
                    checkList.put(finalContact.getCode(), b);
                } else {
                    if (finalContact.getCode().equals("1000") || finalContact.getCode().equals("1001")) {
                        iPaz = b;
                    }

                    if (finalContact.getCode().equals("1002") || finalContact.getCode().equals("1003")) {
                        isKvkk = b;
                    }
                }
                // The box is disabled while the dialog is open. The dialog's result is then
                // written back: false from decline or cancel unchecks the box, which runs this
                // listener again with b false, and no dialog opens for that.
                if (b) {
                    designer.getAccept().setEnabled(false);
                    displayContractDetail(finalContact, new SimpleCallback() {
                        @Override
                        public void onDone(boolean b) {
                            super.onDone(b);
                            designer.getAccept().setChecked(b);
                            designer.getAccept().setEnabled(true);
                        }
                    }, isForceToScrollEnd);
                }
                // The check runs over every item in result, not over checkList, so rows that have
                // not been bound yet count too. Example: three items, two of them required and one
                // of those checked, leaves one entry and onButtonPassive is called.
                List<ContactObject> optionalObjects = new ArrayList<>();
                for (ContactObject item : result) {
                    if (!item.getOptional() && !item.getIsChecked()) {
                        optionalObjects.add(item);
                    }
                }
                if (optionalObjects.size() == 0) {
                    if(onItemClickListener!=null) onItemClickListener.onButtonActive();
                    Log.d("optionalButtons", "All Is Checked");
                } else {
                    Log.d("optionalButtons", "All Is not Checked");
                    if(onItemClickListener!=null) onItemClickListener.onButtonPassive();
                }


            }
        });

        designer.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title clicks the checkbox, so it runs the same listener and dialog
                // flow as tapping the box.
                designer.getAccept().performClick();
            }
        });




        return convertView;
    }

    /**
     * Requests the contract list asynchronously. An error flag shows the server's message;
     * otherwise the list is replaced, the rows are refreshed and the fragment re-measures the list
     * height. Retryable errors call getData again, with no limit on attempts.
     */
    public void getData () {
        CommonHelper.log("getListContractsAsync");
        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().getListContractsAsync(new EgoBusinessApiCallback<ContractInfoList>(egoBaseActivity) {
                @Override
                public void onResponse(ContractInfoList contractInfoList) {
                    // Only the exact strings "true" or "True" count as an error; null or any other
                    // value goes to the success branch.
                    if (contractInfoList.getIsError()!=null && (contractInfoList.getIsError().equals("true") || contractInfoList.getIsError().equals("True"))) {
                        egoBaseActivity.alert(contractInfoList.getResponseMessage());
                    } else if(contractInfoList!=null && contractInfoList.getResponse()!=null) {
                        result = contractInfoList.getResponse();
                        notifyDataSetChanged();
                        context.setListViewHeightBasedOnChildren();
                    }


                }
                @Override
                public void onErrorResponse(BusinessError businessError) {
                    if (businessError.needReTry())
                        getData();
                }
            });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }

    /**
     * Returns true only when every entry in checkList is true, and also when the map is empty.
     * Once one false value is seen the result stays false, for example {A:true, B:false} gives
     * false.
     */
    public boolean isAllChecked() {
        boolean isAllCheck = true;
        for (Map.Entry<String, Boolean> key : checkList.entrySet()) {
            if (isAllCheck && key.getValue()) {
                isAllCheck = true;
            } else
                isAllCheck = false;
        }
        return isAllCheck;
    }

    /**
     * Builds and shows the contract dialog. The callback receives true only from the neutral
     * (accept) button, and false from the negative button or a cancel.
     */
    private void displayContractDetail(final ContactObject contactObject,
                                       final SimpleCallback callback, Boolean isForce) {
        View view;
        LayoutInflater li = LayoutInflater.from(egoBaseActivity);
        view = li.inflate(R.layout.agreement_dialog_view, null);

        final AlertDialog a = new AlertDialog.Builder(egoBaseActivity).create();
        final Button neutralButton = (Button) view.findViewById(R.id.neutral);
        final WebView webView = (WebView) view.findViewById(R.id.webView);

        webView.loadDataWithBaseURL("fake://not/needed", contactObject.getHtml(), "text/html", "utf-8", "");

        // The scroll gate is used only on API 23+, because View.setOnScrollChangeListener needs
        // that level; on older devices the button is not disabled here.
        if (isForce && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            neutralButton.setEnabled(false);
            neutralButton.setTextColor(Color.GRAY);

            // Enable the accept button once the user has scrolled to near the end of the content
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Content height is in CSS pixels, so it is multiplied by the scale to get
                    // screen pixels. Example: content 1000, scale 2 gives 2000; with a view height
                    // of 800 the button is enabled once scrollY passes 1190.
                    int webviewHeight=(int) Math.floor(webView.getContentHeight() * webView.getScale());
                    if (scrollY > (webviewHeight-webView.getHeight())-10) {
                        neutralButton.setEnabled(true);
                        neutralButton.setTextColor(Color.WHITE);
                    }
                }
            });
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs a script that passes the page body's scroll height to
                // AndroidFunction.resize.
                view.loadUrl("javascript:AndroidFunction.resize(document.body.scrollHeight)");
                DisplayMetrics displaymetrics = new DisplayMetrics();
                context.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;


                // Short content that needs no scrolling enables accept at once. Example: a screen
                // 1920 pixels high enables it when the scaled content height is below 1520.
                if (view.getContentHeight() * view.getScale() < (height-400)) {
                    neutralButton.setEnabled(true);
                    neutralButton.setTextColor(Color.WHITE);
                }
                super.onPageFinished(view, url);
            }

            private boolean shouldOverrideUrlLoading(String url) {
                return false;
            }
        });

        Button negativeButton = (Button) view.findViewById(R.id.negative);
        final TextView title = (TextView) view.findViewById(R.id.title_text);
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDone(true);
                a.dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDone(false);
                a.dismiss();
            }
        });

        // Back press or tapping outside the dialog counts as a decline, so the box is unchecked.
        a.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onDone(false);
                dialogInterface.cancel();
            }
        });
        title.setText(contactObject.getTitle());
        // An empty or null title hides the title view, so no blank header row is shown.
        if (TextUtils.isEmpty(contactObject.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        a.setView(view);
        a.show();
    }


    public boolean isiPaz() {
        return iPaz;
    }

    public void setiPaz(boolean iPaz) {
        this.iPaz = iPaz;
    }

    public boolean isKvkk() {
        return isKvkk;
    }

    public void setKvkk(boolean kvkk) {
        isKvkk = kvkk;
    }
}
