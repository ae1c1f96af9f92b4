/*
 * Holds an API error detail, and setError can build one from a message alone.
 */
package com.dorvolin.android.domain.models;

public class NKolayApiError {

    public NKolayApiErrorDetail Error;

    public NKolayApiError() {

    }

    /**
     * Replaces any existing detail. The code is fixed to "500" and Action keeps its int default of
     * 0.
     */
    public void setError(String error){
        Error = new NKolayApiErrorDetail();
        Error.ErrorMessage = error;
        Error.ErrorCode = "500";
    }

    public class NKolayApiErrorDetail {
        public String ErrorCode;
        public int Action;
        public String ErrorMessage;
    }
}
