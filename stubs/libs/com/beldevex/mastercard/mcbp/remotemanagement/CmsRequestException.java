// Stand-in for the payment SDK's failure of a card-management request.
package com.beldevex.mastercard.mcbp.remotemanagement;

public final class CmsRequestException extends Exception {
    public final RegisterResultStatus status;
    public final String code;
    public final int httpStatus;

    public CmsRequestException(RegisterResultStatus status, String code, String message, int httpStatus) {
        super(message);
        this.status = status;
        this.code = code;
        this.httpStatus = httpStatus;
    }
}
