package com.dorvolin.android.domain.enums;

/**
 * Which card's transactions the transaction list shows: the wallet bank card or a transport card.
 */
public enum TransactionType {
    BANKCARD,
    TRANSPORTATIONCARD
}
