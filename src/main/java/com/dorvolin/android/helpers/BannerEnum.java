package com.dorvolin.android.helpers;

/**
 * Six banner kinds; the constants hold no data or behaviour.
 */
public enum  BannerEnum {
    TopUp,
    CardInfo,
    Map,
    TransferToTransportation,
    TransferToNkolay,
    TopupWithSaved
}
