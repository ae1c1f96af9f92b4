package com.dorvolin.android.domain.enums;

/**
 * These constants have no text form, so toString gives the constant name.
 */
public enum MapAction {
    DEFAULT,
    HOWTOGO_DETAIL,
    //Tek Bir Durak özelinde
    STOP_DETAIL,
    LINE_DETAIL,
    //Search bar kullnılarak yapılacak adres aramaları
    ADDRESS,
    //Search bar kullnılarak yapılacak POI aramaları
    POI,
    SHOWBUSONMAP
}
