package com.dorvolin.android.domain.enums;

/**
 * None means no follow-up action, and every other value asks the caller to react.
 */
public enum BusinessErrorAction {
    //Bir Etki varmı
    None,
    //Token Yenileme
    Token,
    //Servis Hatası
    ServerError,
    //Register Olmadığı Zaman atılan bir hatası
    Register,
    Otp,
    LoginOrOtp,
    //Versiyon Uygulama güncelleme
   ForceUpdate,
}
