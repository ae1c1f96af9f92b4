/*
 * A Runnable that calls CortexServiceImpl.ticketOperation with "GetTicket" on whatever thread runs
 * it, and the given listener receives the outcome.
 */
package cortex;

import pelriren.hcecortex.userInterface.TicketOperationListener;

/**
 * Buys a pack of tickets for the transport card.
 */
public class GetTicketTask implements Runnable {
    private final CortexServiceImpl service;
    private final TicketOperationListener listener;

    public GetTicketTask(CortexServiceImpl service, TicketOperationListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        service.ticketOperation("GetTicket", listener);
    }
}
