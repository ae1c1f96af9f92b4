package com.dorvolin.android.domain.enums;

/**
 * These constants have no text form, so toString gives the constant name, for example ALARM_LINE.
 */
public enum SearchDialogFilter {
    SEARCH_FROM_AND_TO,
    //Kullanıcı hat Alarm-İkaz'ları
    ALARM_LINE,
    //Kullanıcı Durak Alarm-İkaz'ları
    ALARM_STOP,

}
