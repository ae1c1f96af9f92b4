/*
 * Shows a web page of campaigns inside a WebView with JavaScript turned on, covered by an
 * indeterminate progress dialog while it loads. The page's WebViewClient closes the dialog when
 * loading finishes and shows a short toast on a load error. onDestroyView also closes the dialog,
 * so it does not outlive the fragment's views.
 */
package com.dorvolin.android.pages.subpages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorvolin.android.R;
import com.dorvolin.android.pages.base.EgoBaseFragment;

public class CampaignFragment extends EgoBaseFragment {


    /**
     * Gives the fragment an empty arguments bundle, so getArguments() is non-null even with no
     * parameters.
     */
    public static CampaignFragment newInstance() {
        CampaignFragment fragment = new CampaignFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static CampaignFragment newInstance(Bundle args) {
        CampaignFragment fragment = new CampaignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private WebView campaign;
    private ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        getEgoBaseActivity().setHeader(getString(R.string.menu_campaing_title));
        View view = inflater.inflate(R.layout.subpages_campaign, container, false);
        campaign = view.findViewById(R.id.campaign);
        campaign.getSettings().setJavaScriptEnabled(true);
        // The dialog is indeterminate and closed from onPageFinished or when the view is destroyed.
        final ProgressDialog dialog = ProgressDialog.show(getEgoBaseActivity(), "Kampanyalar", "Y\u00fckleniyor...", true);
        // Kept in a field so onDestroyView can close the same dialog that the page callbacks
        // close.
        loadingDialog = dialog;
        campaign.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only shows a toast; the dialog is left for onPageFinished to close.
                Toast.makeText(getContext(), "Sayfa Y\u00fcklenemedi!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can run after the dialog is already closed, by an earlier finish
                // or by onDestroyView, so it is dismissed only while still showing.
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        });
        campaign.loadUrl("https://cdn.example/webview/kampanyalar.html");

        return view;
    }

    @Override
    public void onDestroyView() {
        // The field is cleared afterwards, so a second call finds null and does nothing.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = null;
        super.onDestroyView();
    }
}
