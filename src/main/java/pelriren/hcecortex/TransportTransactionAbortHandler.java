package pelriren.hcecortex;

/**
 * The transaction shown when the transport card could not be activated: no ticket was used.
 */
class TransportTransactionAbortHandler extends CardTransactionAbortHandler {
    TransportTransactionAbortHandler(HceCortexServices hceCortexServices) {
        super(hceCortexServices);
    }
}
