// Stand-in for the payment SDK's contactless payment application: answers the reader for one tap.
package mpp;

import android.os.Handler;

import com.beldevex.hcelib.CBPCard;
import com.sybelix.core.card.CardListener;
import com.sybelix.core.card.TransactionInformation;
import com.sybelix.mobile_api.bytes.BytesData;

import java.util.Arrays;

public final class MppLite {
    public static final byte[] CONDITIONS_NOT_SATISFIED = {0x69, (byte) 0x85};
    private static final byte[] WRONG_LENGTH = {0x67, 0x00};
    private static final byte[] INS_NOT_SUPPORTED = {0x6D, 0x00};
    private final CBPCard card;
    private final CardListener listener;
    private final Handler mainHandler;
    private TransactionInformation transaction = new TransactionInformation();
    private boolean selected;
    private boolean done;

    public MppLite(CBPCard card, CardListener listener, Handler mainHandler) {
        this.card = card;
        this.listener = listener;
        this.mainHandler = mainHandler;
    }

    public void start(TransactionInformation transaction) {
        this.transaction = transaction;
    }

    /**
     * SELECT (INS A4) opens the tap; GENERATE AC (INS AE) with data amount (6 bytes BCD, minor
     * units) and currency (2 bytes BCD) pays it and answers cryptogram (8), ATC (2), 90 00.
     */
    public byte[] process(byte[] apdu) {
        if (done || apdu.length < 4)
            return CONDITIONS_NOT_SATISFIED;
        // Any SELECT opens the tap here, whatever AID it names, and the answer is 90 00 alone;
        // under EMV a card application checks the AID and answers with its FCI template.
        if (apdu[1] == (byte) 0xA4) {
            selected = true;
            return new byte[]{(byte) 0x90, 0x00};
        }
        if (apdu[1] != (byte) 0xAE)
            return INS_NOT_SUPPORTED;
        if (!selected)
            return CONDITIONS_NOT_SATISFIED;
        if (apdu.length < 13 || apdu[4] < 8)
            return WRONG_LENGTH;
        byte[] data = Arrays.copyOfRange(apdu, 5, 13);
        final TransactionInformation t = transaction;
        t.amount = bcd(data, 0, 6);
        t.currencyCode = (int) bcd(data, 6, 8);
        done = true;
        if (!card.pay(data, t)) {
            mainHandler.post(() -> listener.onTransactionAbort(t));
            return CONDITIONS_NOT_SATISFIED;
        }
        mainHandler.post(() -> listener.onTransactionCompleted(t));
        // EMV answers GENERATE AC in tagged (TLV) form; here the bytes are raw: cryptogram, ATC,
        // then 90 00.
        byte[] answer = Arrays.copyOf(BytesData.fromHex(t.cryptogram).getBytes(), 12);
        answer[8] = (byte) (t.atc >> 8);
        answer[9] = (byte) t.atc;
        answer[10] = (byte) 0x90;
        return answer;
    }

    /** The reader left after SELECT and before paying: the tap is aborted. */
    public void deactivated() {
        if (selected && !done) {
            done = true;
            final TransactionInformation t = transaction;
            mainHandler.post(() -> listener.onTransactionAbort(t));
        }
    }

    private static long bcd(byte[] data, int from, int to) {
        long value = 0;
        for (int i = from; i < to; i++)
            value = value * 100 + ((data[i] >> 4) & 0x0F) * 10 + (data[i] & 0x0F);
        return value;
    }
}
