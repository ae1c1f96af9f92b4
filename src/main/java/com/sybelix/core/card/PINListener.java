/*
 * Callback through which an entered PIN is delivered as bytes.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;

public interface PINListener {
    void pinEntered(Bytes pin);
}
