/*
 * Shows an HTML page passed in the intent and reports its outcome as an activity result. After
 * each page load, the client records the loaded address and runs a script that sends
 * window.location.href back through the "android" bridge. The bridge acts only when that address
 * matches the recorded one. A path containing "success" returns result code 40, and one containing
 * "fail" returns 80 with an "error" extra.
 */
package com.dorvolin.android.pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvolin.android.R;

import java.nio.charset.StandardCharsets;

public class ThreeDSecureActivity extends AppCompatActivity {
    String html;
    private WebView threedSecureWv;
    // The address that the view itself last finished loading; no page script can set it
    private volatile String finishedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_dsecure);
        // The caller must supply the markup in the "html" extra, because getBytes is called on it
        // directly below.
        html = getIntent().getStringExtra("html");

        threedSecureWv = findViewById(R.id.threedSecureWv);
        JavaWebViewClient webViewClient = new JavaWebViewClient();
        threedSecureWv.setWebViewClient(webViewClient);

        threedSecureWv.addJavascriptInterface(new MyJavaScriptInterface(), "android");

        threedSecureWv.getSettings().setJavaScriptEnabled(true);
        // Base64 encoding keeps characters such as # and % in the markup from being read as URL
        // syntax.
        threedSecureWv.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    }

    private class MyJavaScriptInterface {

        // Only the address that the view finished loading counts, and only its path
        @JavascriptInterface
        public void onUrlChange(String urlString) {
            if (!urlString.equals(finishedUrl))
                return;
            Uri uri = Uri.parse(urlString);
            // String.valueOf turns a missing path into "null" instead of failing, and lowercasing
            // lets any letter case match.
            String path = String.valueOf(uri.getPath()).toLowerCase();
            // This is checked before "fail", so a path containing both words counts as success.
            if (path.contains("success")) {
                Intent resultIntent = new Intent();
                setResult(40, resultIntent);
                finish();
                return;
            }
            if (path.contains("fail")) {
                String error = "";
                // Without an "Error" query parameter, the error extra stays an empty string.
                for (String key : uri.getQueryParameterNames()) {
                    if ("Error".equals(key)) {
                        error = uri.getQueryParameter(key);
                    }
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("error", error);
                setResult(80, resultIntent);
                finish();
            }
        }
    }

    private class JavaWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Bridge calls arrive on a WebView background thread, and the volatile field lets them
            // see this value. It is set before the script below reports the address back.
            finishedUrl = url;
            view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
        }

    }
}
