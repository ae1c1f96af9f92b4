/*
 * Defers each response by asking the listener for a PIN, passing a continuation that holds the
 * input and callback.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;

public final class PinPromptProcessor implements ResponseProcessor {

    public PINCardListener pinCardListener;

    @Override
    public final void process(Bytes input, ResultCallback callback) {
        pinCardListener.onPINRequired(new PinEntryContinuation(this, callback, input));
    }
}
