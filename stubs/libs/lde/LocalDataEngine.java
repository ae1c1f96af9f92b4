// Stand-in for the payment SDK's local data store: wallet state, cards and their transaction log, in memory.
package lde;

import android.os.Handler;

import com.beldevex.hcelib.CBPCard;
import com.sybelix.lde.LDEState;
import com.sybelix.mobile_api.bytes.BytesData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalDataEngine {
    public final TransactionLogs logs = new TransactionLogs();
    private final Map<String, CBPCard> cards = new LinkedHashMap<>();
    private LDEState state = LDEState.NOT_INITIALIZED;

    public synchronized LDEState getLdeState() {
        return state;
    }

    public void setSendingReportStatus(String dcId, Integer status) {
        logs.setSendingReportStatus(dcId, status);
    }

    public synchronized CBPCard[] getCards() {
        return cards.values().toArray(new CBPCard[0]);
    }

    /**
     * Takes the server's card list ({DcId, Type, Key, PaymentsLeft}): known cards keep their
     * object, the others are added or dropped. A card's count is the server's less its taps not
     * yet reported.
     */
    public synchronized void update(JSONArray list, Handler mainHandler) throws JSONException {
        Map<String, CBPCard> updated = new LinkedHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            String dcId = c.getString("DcId");
            int left = Math.max(0, c.getInt("PaymentsLeft") - logs.getTransactionLogs(dcId).size());
            CBPCard card = cards.get(dcId);
            if (card == null)
                card = new CBPCard(dcId, c.getString("Type"), BytesData.fromHex(c.getString("Key")), left, logs, mainHandler);
            card.setPaymentsLeft(left);
            updated.put(dcId, card);
        }
        cards.clear();
        cards.putAll(updated);
        state = LDEState.INITIALIZED;
    }

    public synchronized void wipe() {
        for (CBPCard card : cards.values())
            card.stopContactLess();
        cards.clear();
        logs.clear();
        state = LDEState.NOT_INITIALIZED;
    }
}
