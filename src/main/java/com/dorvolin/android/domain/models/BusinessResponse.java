/*
 * Wraps either a result or a failure code plus an optional BusinessError. It is built only through
 * the static factories, because the constructor is private and result is final.
 */
package com.dorvolin.android.domain.models;

import com.dorvolin.android.domain.enums.BusinessResponseCode;

public class BusinessResponse<T> {
    public final T result;
    public BusinessError businessError;
    public BusinessResponseCode code;

    private BusinessResponse(T result) {
        this.result = result;
    }

    /**
     * Success is decided by the code alone, so a success response whose result is null still
     * counts as success.
     */
    public boolean isSuccess() {
        return code == BusinessResponseCode.SUCCESS;
    }

    public static <T> BusinessResponse<T> success(T result) {
        BusinessResponse<T> r = new BusinessResponse<>(result);
        r.code = BusinessResponseCode.SUCCESS;
        return r;
    }

    public static <T> BusinessResponse<T> error(BusinessResponseCode code) {
        return error(null, code);
    }

    /**
     * The result is always null on this path, and businessError may be null when the one-argument
     * overload is used.
     */
    public static <T> BusinessResponse<T> error(BusinessError businessError, BusinessResponseCode code) {
        BusinessResponse<T> r = new BusinessResponse<>(null);
        r.businessError = businessError;
        r.code = code;
        return r;
    }

    public void onResponse() {

    }

    public interface Callback<T> {
        void onResponse(BusinessResponse<T> businessResponse);
    }
}
