package com.dorvolin.android.domain.enums;

/**
 * Only two outcomes exist, so any failure must be reported as GENERIC_ERROR.
 */
public enum BusinessResponseCode {
    //Başarılı işlemlerde.
    SUCCESS,
    //Genel hatalar
    GENERIC_ERROR,
}
