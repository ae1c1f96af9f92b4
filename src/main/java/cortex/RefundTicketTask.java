/*
 * A Runnable that calls CortexServiceImpl.ticketOperation with "RefundTicket" on whatever thread
 * runs it, and the given listener receives the outcome.
 */
package cortex;

import pelriren.hcecortex.userInterface.TicketOperationListener;

/**
 * Refunds the transport card's unused tickets.
 */
public class RefundTicketTask implements Runnable {
    private final CortexServiceImpl service;
    private final TicketOperationListener listener;

    public RefundTicketTask(CortexServiceImpl service, TicketOperationListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        service.ticketOperation("RefundTicket", listener);
    }
}
