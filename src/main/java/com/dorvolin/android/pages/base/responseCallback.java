/*
 * A callback base class whose three methods do nothing, so subclasses override only the outcomes
 * they handle.
 */
package com.dorvolin.android.pages.base;

import com.squareup.okhttp.Response;

public class responseCallback {
    public void onDone(Response response, String reportPayload, String url) {

    }

    public void onDone(Response response) {

    }

    public void onResult(boolean result) {
    }
}
