/*
 * String constants for the standard form, multipart and JSON MIME type values.
 */
package com.orhanobut.wasp.utils;

public final class MimeTypes {
    public static final String CONTENT_TYPE_FORM_URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";
    public static final String CONTENT_JSON = "application/json";
}
