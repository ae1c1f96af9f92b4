/*
 * Notifies of a ready cryptogram, read card data, or an aborted run.
 */
package com.sybelix.core.mobilekernel;

import com.sybelix.core.card.CardContext;

public interface KernelCallback {
    void onCryptogramReady(CardContext context);
    void onCardDataRead(CardContext context);
    void onAborted();
}
