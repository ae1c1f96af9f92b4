/*
 * Shows a banner's target in a WebView. The caller builds arguments with newInstance(String),
 * which stores the string under "html", and passes that bundle to newInstance(Bundle). onCreate
 * reads the string back, and onCreateView hands it to WebView.loadUrl after turning on JavaScript,
 * DOM storage, zoom, multiple windows and file access. The WebViewClient keeps http and https
 * navigation inside the view and shows a short toast on load errors. It cancels any page with a
 * certificate error and explains the reason in a dialog.
 */
package com.dorvolin.android.pages.subpages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorvolin.android.R;
import com.dorvolin.android.pages.base.EgoBaseFragment;

public class bannerWebViewFragment extends EgoBaseFragment {

    private WebView bannerWv;
    /**
     * Value passed to loadUrl. It stays null when the fragment was created without arguments.
     */
    String html;

    public static bannerWebViewFragment newInstance(Bundle args) {
        bannerWebViewFragment fragment = new bannerWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Despite its name, this builds only the arguments bundle, not a fragment. Pass its result to
     * newInstance(Bundle).
     */
    public static Bundle newInstance(String html) {
        Bundle args = new Bundle();
        args.putString("html", html);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            html = getArguments().getString("html");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_banner_web_view, container, false);
        bannerWv=view.findViewById(R.id.bannerWv);
        // The WebChromeClient and the settings below must be in place before loadUrl is called at
        // the end, so the first page loads with them.
        bannerWv.setWebChromeClient(new WebChromeClient());
        bannerWv.getSettings().setJavaScriptEnabled(true);
        bannerWv.getSettings().setPluginState(WebSettings.PluginState.ON);
        bannerWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bannerWv.getSettings().setSupportMultipleWindows(true);
        bannerWv.getSettings().setSupportZoom(true);
        bannerWv.getSettings().setDomStorageEnabled(true);
        bannerWv.getSettings().setBuiltInZoomControls(true);
        bannerWv.getSettings().setAllowFileAccess(true);
        bannerWv.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // http and https links are loaded into this same WebView and reported as handled.
                // Null and any other scheme return false, which leaves the WebView to load them
                // itself.
                if(url != null && (url.startsWith("http://") || url.startsWith("https://")))
                {
                    view.loadUrl(url);
                    return true;
                }
                else
                {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every load error shows the same short toast; the error code and description are
                // not used.
                Toast.makeText(getContext(),"Sayfa Yüklenemedi!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(final WebView webView, final SslErrorHandler handler, SslError error) {
                // Invalid certificates are always rejected; the dialog only informs the user
                handler.cancel();

                final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

                // The default text covers any primary error not listed below. The switch replaces
                // it for the four known kinds.
                String message = "SSL Certificate error.";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }

                alertDialog.setTitle("SSL Certificate Error");
                alertDialog.setMessage(message);
                // The single button only closes the dialog; nothing reloads the page.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        bannerWv.loadUrl(html);
        return view;
    }
}
