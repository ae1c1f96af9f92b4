/*
 * Renders HTML passed in the fragment arguments inside a WebView and turns the address the page
 * ends up at into an activity result. Each time a page finishes loading, the client records its
 * address and injects a script that hands window.location.href to the "android" bridge. The bridge
 * ignores any value that differs from the recorded address, then checks the URL path. A path
 * containing "success" finishes the activity with result code 40, and one containing "fail"
 * finishes it with 80 and the Error query parameter as the "error" extra; any other page leaves
 * the activity open.
 */
package com.dorvolin.android.pages.subpages.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dorvolin.android.R;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;

import java.util.Set;

public class ThreeDSecureFragment extends EgoBaseFragment {
    private WebView threedSecureWv;
    /**
     * Raw page markup, read from the "html" argument in onCreate; it stays null if the fragment
     * has no arguments.
     */
    String html;
    // The address that the view itself last finished loading; no page script can set it
    private volatile String finishedUrl;

    public ThreeDSecureFragment() {
        // Required empty public constructor
    }

    public static ThreeDSecureFragment newInstance(Bundle bundle) {
        ThreeDSecureFragment fragment = new ThreeDSecureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the argument Bundle, not a fragment. Pass its result to newInstance(Bundle) so that
     * onCreate finds the markup under the "html" key.
     */
    public static Bundle newInstance(String html) {
        Bundle bundle = new Bundle();
        bundle.putString("html", html);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            html = getArguments().getString("html");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subpages_three_d_secure, container, false);

        threedSecureWv = (WebView) view.findViewById(R.id.threedSecureWv);

        JavaWebViewClient mWebViewClient = new JavaWebViewClient();

        threedSecureWv.setWebViewClient(mWebViewClient);
        // Registered under the name "android", which is the name the script injected in
        // onPageFinished calls as window.android.onUrlChange.
        threedSecureWv.addJavascriptInterface(new MyJavaScriptInterface(), "android");
        threedSecureWv.getSettings().setJavaScriptEnabled(true);

        // The client, the bridge and JavaScript are all set up before this load, so the very first
        // page can already report its address.
        threedSecureWv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        getEgoBaseActivity().setHeader(getString(R.string.three_d_title));
        threedSecureWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Writes page console output to the app log under the "posform" tag, along with
                // its line number and source.
                CommonHelper.log("posform", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows a page alert through the activity's own alert instead of the WebView
                // dialog. Cancelling the JsResult and returning true lets the page script go on
                // without waiting for a button press.
                getEgoBaseActivity().alert(message, Toast.LENGTH_LONG);
                result.cancel();
                return true;
            }
        });
        return view;
    }

    private class JavaWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Recorded before the script is injected, so the address is already in place when the
            // page's reported href reaches the bridge.
            finishedUrl = url;
            // Report the current page url to the JavaScript interface
            view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses a page whose certificate fails the checks, so that page never
            // loads and never reports an address.
            handler.cancel();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
        }
    }

    private class MyJavaScriptInterface {
        // Called with the current page url; finishes with a result on success or failure. Only the
        // address that the view finished loading counts, and only its path, so neither another
        // page's script nor a word in the query decides the result.
        @JavascriptInterface
        public void onUrlChange(String url) {
            // Methods marked @JavascriptInterface run on a WebView background thread rather than
            // the UI thread, which is why finishedUrl is volatile.
            if (!url.equals(finishedUrl))
                return;
            Uri uri = Uri.parse(url);
            // String.valueOf turns a missing path into the text "null", which contains neither
            // keyword. Lowercasing makes the match ignore case: a path of /Payment/Success becomes
            // /payment/success and takes the success branch.
            String path = String.valueOf(uri.getPath()).toLowerCase();
            // "success" is tested first, so a path containing both words counts as success.
            if (path.contains("success")) {
                Intent result = new Intent();
                getEgoBaseActivity().setResult(40, result);
                getEgoBaseActivity().finish();
            } else if (path.contains("fail")) {
                String card_num = "";
                // Looks for a query name exactly equal to "Error", with matching case; when it is
                // present, that parameter's value becomes the "error" extra.
                Set<String> args = uri.getQueryParameterNames();
                for (String arg : args) {
                    if ("Error".equals(arg)) {
                        card_num = uri.getQueryParameter(arg);
                    }
                }
                Intent result = new Intent();
                result.putExtra("error", card_num);
                getEgoBaseActivity().setResult(80, result);
                getEgoBaseActivity().finish();
            }
        }
    }
}
