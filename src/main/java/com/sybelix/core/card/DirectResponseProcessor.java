/*
 * Passes input unchanged and synchronously to the callback; the listener field is not read here.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;

public final class DirectResponseProcessor implements ResponseProcessor {

    public CardListener listener;

    @Override
    public final void process(Bytes input, ResultCallback callback) {
        callback.onResult(input);
    }
}
