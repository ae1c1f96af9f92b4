/*
 * Wraps an HCE library instance together with a CortexServiceImpl built from the same library,
 * configuration and database, exposing card, ticket, report and wallet operations. When hceLib is
 * null, initialize and wipeWallet fall back to the service impl or the database, while other
 * getters return defaults. Ticket operations run on new threads and report back through listeners
 * stored on the service impl. Report sending is serialized on this object: a card's report status
 * is set to 1 before sending, and checkPendingRequest resends while it is still 1.
 */
package pelriren.hcecortex;

import cortex.CortexServiceImpl;
import cortex.GetTicketTask;
import cortex.RefundTicketTask;
import cortex.InitializeTask;
import cortex.WipeSessionListener;
import cortex.WipeTransactionHistoryListener;
import dependencies.ServiceDependencies;
import storage.CortexDataBase;

import android.content.Context;
import android.os.Build;

import pelriren.hcecortex.userInterface.CortexCMSConfiguration;
import pelriren.hcecortex.userInterface.InitializationListener;
import pelriren.hcecortex.userInterface.TicketOperationListener;
import pelriren.hcecortex.userInterface.TransactionListener;
import pelriren.hcecortex.userInterface.WalletActivationListener;
import pelriren.hcecortex.userInterface.WipeWalletListener;

import com.beldevex.hcelib.CBPCard;
import com.beldevex.hcelib.HCExpertApplication;
import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;
import com.sybelix.core.DefaultCardsManager;
import com.sybelix.core.card.TransactionInformation;
import com.sybelix.lde.WipeWalletResult;

public class HceCortexServices {

    private HCExpertApplication hceLib;

    CortexDataBase dataBase;

    CortexServiceImpl hceCortexServiceImpl;
    private Context context;

    String TAG = "HceCortex";


    public HceCortexServices(HCExpertApplication hceLib, ServiceDependencies dependencies, CortexCMSConfiguration cortexCMSConfiguration, CortexDataBase dataBase, Context context) {
        this.hceLib = hceLib;
        this.dataBase = dataBase;
        this.context = context;
        this.hceCortexServiceImpl = new CortexServiceImpl(hceLib, dependencies, cortexCMSConfiguration, dataBase);
        this.context = context;
    }


    /**
     * Returns null when the library is null or the lookup throws; the exception is only printed.
     */
    public DefaultCardsManager getDefaultCardsManager() {
        DefaultCardsManager defaultCardsManager = null;
        try {
            defaultCardsManager = hceLib.getBusinessService().getDefaultCardsManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultCardsManager;
    }


    /**
     * Acts only on API 21 or later, with a library and a transport card present. The
     * PendingReportHistoryListener is installed before the resend so the library's history
     * callback reaches it. Sharing this lock with sendTransactionLogsReport keeps listener swaps
     * and sends from interleaving.
     */
    public synchronized void checkPendingRequest() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (hceLib != null) {
                CBPCard card = hceCortexServiceImpl.getTransportCard();
                if (card != null) {
                    final String dcId = card.getDcId();
                    int status = hceLib.getBusinessService().getSendingReportStatus(dcId);
                    // 1: the transaction report of this card is still waiting to be sent
                    if (status == 1) {
                        hceLib.getBusinessService().setInformTransactionHistoryListener(new PendingReportHistoryListener(this));
                        hceCortexServiceImpl.sendReport(dcId);
                    }
                }
            }
        }
    }


    final void sendTransactionLogsReport(final String dcId) {
        synchronized (this) {

            // Status 1 is set before sending, so if it stays 1, checkPendingRequest will send this
            // card's report again.
            hceLib.getBusinessService().setInformTransactionHistoryListener(new TransactionHistoryListener(this));
            hceLib.getBusinessService().setSendingReportStatus(dcId, 1);
            hceCortexServiceImpl.sendReport(dcId);
        }
    }


    /**
     * Any failure, including a missing transport card, yields 0, so 0 does not distinguish no
     * tickets from an error.
     */
    public int getTicketCount() {
        int ticketCount = 0;
        try {
            CBPCard card = hceCortexServiceImpl.getTransportCard();
            ticketCount = card.numberPaymentsLeft();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ticketCount;
    }


    public boolean isRootedDevice() {
        if (hceLib != null) {
            return hceLib.getBusinessService().checkRootDetection();
        }
        return false;
    }


    public void register(String taxNumber, WalletActivationListener listener) {
        hceCortexServiceImpl.register(taxNumber, listener);
    }


    /**
     * Without a library, a key the database already marks as initialized gets onMPAReady
     * synchronously on the caller's thread; otherwise InitializeTask runs on a new thread. With a
     * library, the library's MPA initialization runs with a listener carrying keyId and the
     * caller's listener.
     */
    public void initialize(String keyId, InitializationListener listener) {
        if (hceLib == null) {
            if (dataBase.isInitialized(keyId))
                listener.onMPAReady();
            else {
                Thread thread = new Thread(new InitializeTask(hceCortexServiceImpl, keyId, listener));
                thread.start();
            }
        } else
            hceLib.getBusinessService().initializeMPA(new MpaInitializationListener(this, keyId, listener));

    }


    public void checkReplenishment() {
        hceCortexServiceImpl.checkReplenishment();
    }


    public void getTicket(TicketOperationListener listener) {
        // The listener is stored before the thread starts, so GetTicketTask sees it.
        hceCortexServiceImpl.getTicketListener = listener;
        final Thread doActivationThread = new Thread(new GetTicketTask(hceCortexServiceImpl, listener));
        doActivationThread.start();
    }


    public void refundTicket(TicketOperationListener ticketOperationListener) {
        // Stored before the thread starts, as in getTicket.
        hceCortexServiceImpl.refundTicketListener = ticketOperationListener;
        final Thread doActivationThread = new Thread(new RefundTicketTask(hceCortexServiceImpl, ticketOperationListener));
        doActivationThread.start();
    }


    public void stopContactless() {
        // Does nothing unless both a library and a current card exist.
        if (hceLib != null && hceLib.getBusinessService().getCurrentCard() != null) {
            hceLib.getBusinessService().getCurrentCard().stopContactLess();
        }
    }


    /**
     * The shopping card is made current, given its activation callback, then started. Any
     * exception, including a null card or library, is routed to onTransactionAbort instead of
     * propagating.
     */
    public void activateShoppingCard(TransactionListener transactionListener) {
        try {
            CBPCard card = hceCortexServiceImpl.getShoppingCard();
            hceLib.getBusinessService().setCurrentCard(card);
            card.activateContactless(new ContactlessActivationCallback(this, transactionListener));
            card.startContactless(new TransactionInformation());
        } catch (Exception e) {
            transactionListener.onTransactionAbort(new CardTransactionAbortHandler(this));

        }
    }


    /**
     * Same sequence as activateShoppingCard, except the activation callback also receives the
     * transport card.
     */
    public void activateTransportCard(TransactionListener transactionListener) {
        try {

            CBPCard card = this.hceCortexServiceImpl.getTransportCard();
            this.hceLib.getBusinessService().setCurrentCard(card);
            card.activateContactless(new TransportActivationCallback(this, transactionListener, card));
            card.startContactless(new TransactionInformation());

        } catch (Exception e) {
            transactionListener.onTransactionAbort(new TransportTransactionAbortHandler(this));
        }
    }


    public MakeDefaultListener getDefaultListener() {
        MakeDefaultListener defaultListener = null;
        try {
            defaultListener = hceLib.getBusinessService().getDefaultListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultListener;
    }


    /**
     * Local data is wiped first, and only an OK result proceeds. With a library and a transport
     * card, a history listener is installed and a session of type 134 is started for that card.
     * Without a card, the service impl performs the wipe; without a library, success is reported
     * at once.
     */
    public void wipeWallet(WipeWalletListener listener) {
        if (this.hceCortexServiceImpl.dataBase.wipeData() == WipeWalletResult.OK) {
            if (this.hceCortexServiceImpl.hceLib != null) {
                CBPCard card = this.hceCortexServiceImpl.getTransportCard();
                if (card != null) {
                    this.hceCortexServiceImpl.hceLib.getBusinessService().setInformTransactionHistoryListener(new WipeTransactionHistoryListener(this.hceCortexServiceImpl, listener));
                    this.hceCortexServiceImpl.hceLib.getBusinessService().startNewSession(134, card.getDcId(), new WipeSessionListener(this.hceCortexServiceImpl, listener));
                } else {
                    this.hceCortexServiceImpl.wipeWallet(listener);
                }
            } else {
                listener.onSuccess();
            }
        } else {
            listener.onError();
        }
    }


    public String getVersion() {
        // Joins a fixed cortex version with the library's version, so it needs a non-null library.
        String version = "HceCortex: 1.3.0 - HceLib: " + hceLib.getBusinessService().getVersion();
        return version;
    }


}
