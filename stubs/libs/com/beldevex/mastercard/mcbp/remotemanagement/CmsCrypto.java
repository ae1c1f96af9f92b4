// Stand-in for the payment SDK's wallet cryptography: 8-byte HMAC-SHA256 MACs and AES decryption.
package com.beldevex.mastercard.mcbp.remotemanagement;

import com.sybelix.mobile_api.bytes.BytesData;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CmsCrypto {
    public BytesData computeMac(BytesData data, BytesData key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
            return new BytesData(Arrays.copyOf(mac.doFinal(data.getBytes()), 8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES without padding; unless keepKey, the key is cleared after use. */
    public BytesData decrypt(BytesData data, BytesData key, boolean keepKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            return new BytesData(cipher.doFinal(data.getBytes()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } finally {
            if (!keepKey)
                key.clear();
        }
    }
}
