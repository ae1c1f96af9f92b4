/*
 * Shows a single notification's content by loading a URL, passed in the arguments under "uri",
 * into a WebView with JavaScript enabled. A caller builds the Bundle with newInstance(String) and
 * hands it to newInstance(Bundle). onCreate reads the URL before onCreateView loads it. A progress
 * dialog is shown before loading and hidden when the page finishes, and a load error shows a short
 * toast.
 */
package com.dorvolin.android.pages.subpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorvolin.android.R;
import com.dorvolin.android.pages.base.EgoBaseFragment;

public class NotificationDetailFragment extends EgoBaseFragment {


    private String uri;
    private WebView notificationDetail;

    public NotificationDetailFragment() {
        // Required empty public constructor
    }

    public static NotificationDetailFragment newInstance(Bundle args) {
        NotificationDetailFragment fragment = new NotificationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns only the argument Bundle, not a fragment; pass the result to newInstance(Bundle).
     */
    public static Bundle newInstance(String uri) {
        Bundle values = new Bundle();
        values.putString("uri", uri);
        return values;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // uri stays null when the fragment has no arguments.
            uri = getArguments().getString("uri");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.getEgoBaseActivity().setHeader(getString(R.string.menu_notifications_title));
        View view = inflater.inflate(R.layout.subpages_notification_detail, container, false);
        notificationDetail = view.findViewById(R.id.campaign);
        notificationDetail.getSettings().setJavaScriptEnabled(true);
        // The dialog opened here is closed only in onPageFinished below.
        getEgoBaseActivity().showProgressDialog();
        notificationDetail.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This callback only shows a toast and does not hide the progress dialog.
                Toast.makeText(getContext(), "Sayfa Yüklenemedi!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getEgoBaseActivity().hideProgressDialog();
            }
        });
        notificationDetail.loadUrl(uri);
        return view;
    }

}
