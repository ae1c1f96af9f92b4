package pelriren.hcecortex;

/**
 * A report sent again after reconnecting: handled as a first report.
 */
class PendingReportHistoryListener extends TransactionHistoryListener {
    PendingReportHistoryListener(HceCortexServices hceCortexServices) {
        super(hceCortexServices);
    }
}
