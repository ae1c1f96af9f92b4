// Stand-in for the payment SDK's encodings of a request body.
package com.beldevex.hcelib;

public enum RequestType {
    FORM_URL_ENCODED
}
