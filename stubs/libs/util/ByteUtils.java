// Stand-in for the payment SDK's byte helpers.
package util;

import com.sybelix.mobile_api.bytes.BytesData;

import java.util.Arrays;

public final class ByteUtils {
    /** Drops ISO 9797-1 method 2 padding (0x80 then zeros) from the first length bytes. */
    public static BytesData removePadding(byte[] data, int length) {
        int end = length;
        while (end > 0 && data[end - 1] == 0)
            end--;
        if (end > 0 && data[end - 1] == (byte) 0x80)
            end--;
        else
            end = length;
        return new BytesData(Arrays.copyOf(data, end));
    }
}
