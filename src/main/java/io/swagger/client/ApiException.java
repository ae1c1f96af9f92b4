package io.swagger.client;

/**
 * A call that failed: before it was sent, on the network (the cause is the IOException), or
 * with a non-2xx answer (its status line and body).
 */
public class ApiException extends Exception {
    private String responseBody = null;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message, String responseBody) {
        super(message);
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
