/*
 * Finishes a response that waited for a PIN: shifts each PIN byte left one bit, XORs up to eight
 * of them into positions 0–7 and 8–15 of the held input, passes the result to the stored callback,
 * then wipes the PIN, shifted copy and input.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;
import com.sybelix.mobile_api.bytes.BytesFactory;
import common.BytesUtil;

final class PinEntryContinuation implements PINListener {

    final PinPromptProcessor owner;
    final ResultCallback callback;
    final Bytes inputData;

    PinEntryContinuation(PinPromptProcessor owner, ResultCallback callback, Bytes inputData) {
        this.owner = owner;
        this.callback = callback;
        this.inputData = inputData;
    }

    @Override
    public final void pinEntered(Bytes pin) {
        Bytes processed = null;
        try {
            Bytes result = BytesFactory.DEFAULT.allocate(pin.getLength());

            for (int i = 0; i < pin.getLength(); i++) {
                result.setByte(i, (byte)(pin.getByte(i) << 1));
            }

            processed = result;
            ResultCallback cb = callback;
            Bytes prevResponse = inputData;
            // Cloned because inputData is wiped in finally; the input needs limit+8 bytes.
            // Example: PIN byte 0x85 shifts to 0x0A, losing its top bit.
            Bytes output = prevResponse.clone();
            // XOR the shifted PIN into both 8-byte halves of the input
            int limit = result.getLength() < 8 ? result.getLength() : 8;
            for (int j = 0; j < limit; j++) {
                output.setByte(j, (byte)(prevResponse.getByte(j) ^ result.getByte(j)));
                output.setByte(j + 8, (byte)(prevResponse.getByte(j + 8) ^ result.getByte(j)));
            }
            cb.onResult(output);
        } finally {
            BytesUtil.wipe(processed);
            BytesUtil.wipe(pin);
            BytesUtil.wipe(inputData);
        }
    }
}
