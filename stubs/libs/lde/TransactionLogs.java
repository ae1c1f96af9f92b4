// Stand-in for the payment SDK's transaction log: each card's taps not yet reported, and its report status.
package lde;

import com.sybelix.core.card.TransactionInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TransactionLogs {
    private final Map<String, List<TransactionInformation>> pending = new HashMap<>();
    private final Map<String, Integer> reportStatus = new HashMap<>();

    public synchronized int getSendingReportStatus(String dcId) {
        Integer status = reportStatus.get(dcId);
        return status == null ? 0 : status;
    }

    synchronized void setSendingReportStatus(String dcId, Integer status) {
        reportStatus.put(dcId, status);
    }

    /** The card's taps not yet reported, oldest first. */
    public synchronized List<TransactionInformation> getTransactionLogs(String dcId) {
        List<TransactionInformation> logs = pending.get(dcId);
        return logs == null ? new ArrayList<TransactionInformation>() : new ArrayList<>(logs);
    }

    public synchronized void add(String dcId, TransactionInformation transaction) {
        List<TransactionInformation> logs = pending.get(dcId);
        if (logs == null)
            pending.put(dcId, logs = new ArrayList<>());
        logs.add(transaction);
    }

    public synchronized void remove(String dcId, List<TransactionInformation> reported) {
        List<TransactionInformation> logs = pending.get(dcId);
        if (logs != null)
            logs.removeAll(reported);
    }

    synchronized void clear() {
        pending.clear();
        reportStatus.clear();
    }

    /** One "atc,amount,currency,cryptogram" entry per tap, separated by ';'. */
    public static String encode(List<TransactionInformation> logs) {
        StringBuilder s = new StringBuilder();
        for (TransactionInformation t : logs)
            s.append(s.length() == 0 ? "" : ";").append(t.atc).append(',').append(t.amount).append(',')
                    .append(t.currencyCode).append(',').append(t.cryptogram);
        return s.toString();
    }
}
