/*
 * Turns input bytes into a result delivered through a callback, possibly later.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;

public interface ResponseProcessor {
    void process(Bytes input, ResultCallback callback);
}
