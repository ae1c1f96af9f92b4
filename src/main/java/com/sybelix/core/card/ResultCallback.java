/*
 * Receives the bytes a ResponseProcessor produces from its input.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;

public interface ResultCallback {
    void onResult(Bytes result);
}
