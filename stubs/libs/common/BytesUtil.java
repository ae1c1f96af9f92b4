// Stand-in for the payment SDK's byte helpers.
package common;

import com.sybelix.mobile_api.bytes.Bytes;

public final class BytesUtil {
    /** Overwrites the bytes with zeros; null is ignored. */
    public static void wipe(Bytes bytes) {
        if (bytes == null)
            return;
        for (int i = 0; i < bytes.getLength(); i++)
            bytes.setByte(i, (byte) 0);
    }
}
