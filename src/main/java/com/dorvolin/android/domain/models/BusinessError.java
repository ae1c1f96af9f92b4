/*
 * Plain error record that the API layer hands to callers and to EgoHelper.processError. Its
 * defaults (network code 200, empty message, action None) are what EgoHelper treats as nothing to
 * handle.
 */
package com.dorvolin.android.domain.models;

import com.dorvolin.android.domain.enums.BusinessErrorAction;

public class BusinessError {
    public int networkCode = 200;
    public String message = "";
    public String errorCode;
    public BusinessErrorAction action = BusinessErrorAction.None;

    public BusinessError() {
    }

    public BusinessError(BusinessErrorAction action, int networkCode, String message, String errorCode) {
        this.action = action;
        this.networkCode = networkCode;
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * Sets only the network code and message, so errorCode stays null and action stays None;
     * needReTry is then false.
     */
    public static BusinessError instance(int networkCode, String message) {
        BusinessError error = new BusinessError();
        error.networkCode = networkCode;
        error.message = message;
        return error;
    }

    /**
     * True only for Token and Register, the two actions that EgoHelper.processError resolves by
     * refreshing and then handing the original error back.
     */
    public boolean needReTry() {
        return action == BusinessErrorAction.Token || action == BusinessErrorAction.Register;
    }

    public interface Callback {
        void onResponse(BusinessError businessError);
    }
}
