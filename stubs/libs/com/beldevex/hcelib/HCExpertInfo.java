// Stand-in for the payment SDK's request settings: form-encoded bodies, no URL suffix, no extra fields.
package com.beldevex.hcelib;

import java.util.Map;

public final class HCExpertInfo {
    private static final RequestType requestType = RequestType.FORM_URL_ENCODED;
    private static final Map<String, String> customBody = null;
    private static final String urlSuffix = "";

    public static RequestType getRequestType() {
        return requestType;
    }

    public static Map<String, String> getCustomBody() {
        return customBody;
    }

    public static String getUrlSuffix() {
        return urlSuffix;
    }
}
