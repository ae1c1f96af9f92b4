/*
 * Wraps a BusinessApiCallback so that each result, success and failure handler runs on the UI
 * thread of the given activity before handing off to the superclass version. Failures are logged,
 * turned into a BusinessError and passed to EgoHelper.processError. The superclass onFailure runs
 * only once that processing calls back. onDone is an empty hook for subclasses. It runs before the
 * superclass delegate in onFailure, onSuccess and the five-argument onResponse, but not in the
 * one-argument onResponse or onErrorResponse. Progress callbacks are ignored.
 */
package com.dorvolin.android.models;

import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.business.models.BusinessApiCallback;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.EgoHelper;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.squareup.okhttp.Response;

import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;

public class EgoBusinessApiCallback<T> extends BusinessApiCallback<T> {

    /**
     * Supplies the business logic handed to the superclass and the thread used by runOnUiThread;
     * both constructors dereference it, so it must not be null.
     */
    private EgoBaseActivity egoBaseActivity;

    public EgoBusinessApiCallback(EgoBaseActivity egoBaseActivity) {
        super(egoBaseActivity.getnKolayBusinessLogic());

        this.egoBaseActivity = egoBaseActivity;
    }

    public EgoBusinessApiCallback(EgoBaseActivity egoBaseActivity, String TAG) {
        super(egoBaseActivity.getnKolayBusinessLogic(), TAG);

        this.egoBaseActivity = egoBaseActivity;
    }

    @Override
    public void onFailure(final ApiException e, final int statusCode, final Map<String, List<String>> responseHeaders, final String responseBody) {

        // All failure work, logging included, is posted to the activity's UI thread rather than
        // run on the calling thread.
        egoBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CommonHelper.error("NKOLAY onFailure", e.getMessage(), e.getCause(), e.getResponseBody());
                CommonHelper.printError("NKOLAY onFailure", e);

                BusinessError businessError = NklyBusinessLogic.getBusinessError(e, statusCode, responseHeaders);
                // The superclass onFailure is deferred into this callback, so it only runs after
                // processError has handled the error and called back.
                EgoHelper.processError(egoBaseActivity, businessError, new BusinessError.Callback() {
                    @Override
                    public void onResponse(BusinessError businessError) {
                        // Qualified with the outer instance because this code sits inside the
                        // anonymous BusinessError.Callback, so a subclass override of onDone is
                        // the one invoked.
                        EgoBusinessApiCallback.this.onDone();
                        EgoBusinessApiCallback.super.onFailure(e, statusCode, responseHeaders, responseBody);
                    }
                });

            }
        });
    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onResponse(final T result, final int statusCode, final Map<String, List<String>> responseHeaders, final String rawData, final Response response) {
        egoBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onDone fires before the superclass handler, so subclass cleanup precedes any
                // result handling.
                onDone();
                EgoBusinessApiCallback.super.onResponse(result, statusCode, responseHeaders, rawData, response);
            }
        });
    }

    @Override
    public void onSuccess(final T result, final int statusCode, final Map<String, List<String>> responseHeaders, final String responseBody) {
        egoBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onDone();
                EgoBusinessApiCallback.super.onSuccess(result, statusCode, responseHeaders, responseBody);
            }
        });
    }

    @Override
    public void onResponse(final T response) {
        egoBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EgoBusinessApiCallback.super.onResponse(response);
            }
        });
    }

    @Override
    public void onErrorResponse(final BusinessError businessError) {
        egoBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EgoBusinessApiCallback.super.onErrorResponse(businessError);
            }
        });
    }

    /**
     * Empty by default; override to run work when a call finishes, whether it succeeded or failed.
     */
    public void onDone() {

    }
}
