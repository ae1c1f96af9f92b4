package com.dorvolin.android.domain.enums;

/**
 * Code that relies on ordinal() would shift if states are inserted, so new states go at the end.
 */
public enum AccountActionType {
    //---Kullanıcı ile ilgili Olası durumlar
    //--------------------------------------
    //Register Olduğu Zaman
    Register,
    //Şifremi Unuttum Butonu Tıklandığı Zaman
    ForgotPassword,
    //Kullanıcı bloke olduğu zaman
    BlockedUser,

}
