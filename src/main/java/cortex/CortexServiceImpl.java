/*
 * Relays wallet work between the HCE library, the local database, the injected HTTP client and the
 * CMS configuration. Card lookups scan the library's card list by type. register and wipeWallet
 * forward to the library and pass its callbacks to the caller's listener. ticketOperation builds a
 * request from the wallet id, the transport card's DcId and the last token and session id, then
 * reports through fail or onMain. The Runnable tasks in this package delegate their work to it.
 */
package cortex;

import app.http.HttpException;
import app.http.HttpRequest;
import app.http.HttpResponse;
import dependencies.ServiceDependencies;
import storage.CortexDataBase;

import com.beldevex.hcelib.CBPCard;
import com.beldevex.hcelib.HCExpertApplication;
import com.beldevex.mastercard.mcbp.core.HCExpertBusinessServices;
import com.beldevex.mastercard.mcbp.core.ReplenishmentTask;
import com.beldevex.mastercard.mcbp.remotemanagement.RegisterResultStatus;
import com.beldevex.mastercard.mcbp.remotemanagement.SessionStarterListener;
import com.beldevex.mastercard.mcbp.remotemanagement.UnregisterWalletListener;
import com.beldevex.mastercard.mcbp.userinterface.CMSActivationListener;
import com.sybelix.mobile_api.bytes.BytesData;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import pelriren.hcecortex.userInterface.CortexCMSConfiguration;
import pelriren.hcecortex.userInterface.TicketOperationListener;
import pelriren.hcecortex.userInterface.WalletActivationListener;
import pelriren.hcecortex.userInterface.WipeWalletListener;
import pelriren.hcecortex.utils.HceCortexUtils;

/**
 * The wallet's cards, its registration and wipe through the HCE library, and the ticket
 * purchase and refund with the ticket service (urlInitOcean). Listeners are called on the main
 * thread.
 */
public class CortexServiceImpl {
    public final HCExpertApplication hceLib;
    public final CortexDataBase dataBase;
    public TicketOperationListener getTicketListener;
    public TicketOperationListener refundTicketListener;
    /**
     * Supplies the HTTP client that ticketOperation uses and the handler that onMain posts to.
     */
    private final ServiceDependencies dependencies;
    private final CortexCMSConfiguration configuration;

    public CortexServiceImpl(HCExpertApplication hceLib, ServiceDependencies dependencies, CortexCMSConfiguration configuration, CortexDataBase dataBase) {
        this.hceLib = hceLib;
        this.dependencies = dependencies;
        this.configuration = configuration;
        this.dataBase = dataBase;
    }

    /**
     * Always posts, even from the main thread, so the runnable runs after the caller returns
     * rather than inside it.
     */
    public void onMain(Runnable runnable) {
        dependencies.mainHandler.post(runnable);
    }

    public CBPCard getTransportCard() {
        return getCard(true);
    }

    public CBPCard getShoppingCard() {
        return getCard(false);
    }

    /**
     * Returns the first matching card in list order: with transport true, the first of type
     * CBPCard.TRANSPORT; with false, the first of any other type. Returns null when the list holds
     * no such card.
     */
    private CBPCard getCard(boolean transport) {
        for (CBPCard card : hceLib.getBusinessService().getCards()) {
            if (CBPCard.TRANSPORT.equals(card.getType()) == transport)
                return card;
        }
        return null;
    }

    /**
     * Sends the card's unreported taps in a transaction history session. The history listener
     * installed before hears of success; on failure the report stays pending.
     */
    public void sendReport(String dcId) {
        hceLib.getBusinessService().startNewSession(134, dcId, new SessionStarterListener() {
            @Override
            public void onSessionStarted() {
            }

            @Override
            public void onSessionError(String message) {
            }
        });
    }

    /**
     * Registers a new wallet id for the customer (taxNumber). Network failures end in
     * onNetWorkError, every other failure in onActivationError.
     */
    public void register(final String taxNumber, final WalletActivationListener listener) {
        // Posted rather than called, so onActivationStarted reaches the listener on the main
        // thread before the CMS call below starts.
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onActivationStarted();
            }
        });
        // Each call draws a fresh 8-byte random wallet id and passes it on in BytesData's hex
        // form. Nothing here stores it, so a repeated register sends a different id.
        byte[] walletId = new byte[8];
        new SecureRandom().nextBytes(walletId);
        hceLib.getBusinessService().registerToCMS(configuration.getServiceProviderId(), new BytesData(walletId).getHexString(), taxNumber, new CMSActivationListener() {
            @Override
            public void onActivationProcessing() {
                listener.onActivationProcessing();
            }

            @Override
            public void onActivationSuccess() {
                // The tax number is marked initialized before the listener hears of success. From
                // then on InitializeTask reports ready when it is given that same value as its key
                // id.
                dataBase.setInitialized(taxNumber);
                listener.onWalletActivated();
                listener.onCreateHceFinished();
            }

            @Override
            public void onActivationError(RegisterResultStatus status, String errorCode, String errorMessage, int httpStatus) {
                // Only ERROR_NETWORK is split off. Every other status goes to onActivationError
                // with its enum name as the third argument.
                if (status == RegisterResultStatus.ERROR_NETWORK)
                    listener.onNetWorkError();
                else
                    listener.onActivationError(errorCode, errorMessage, status.name(), httpStatus);
            }
        });
    }

    public void checkReplenishment() {
        hceLib.getBusinessService().checkReplenishment();
    }

    /**
     * Drops the wallet on the server, then on the phone.
     */
    public void wipeWallet(final WipeWalletListener listener) {
        hceLib.getBusinessService().unregisterWallet(new UnregisterWalletListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Runs on a worker thread: posts the transport card's function (GetTicket, RefundTicket) with
     * the app's token to the ticket service. On success the card fetches its new count before
     * onSuccess; otherwise the service's code, message, action and HTTP status go to onError.
     */
    void ticketOperation(String function, final TicketOperationListener listener) {
        CBPCard card = getTransportCard();
        // Without a transport card no request is sent, and the listener gets code "-1", action
        // "-1" and status 0.
        if (card == null) {
            fail(listener, "-1", "The wallet is not registered", "-1", 0);
            return;
        }
        HCExpertBusinessServices services = hceLib.getBusinessService();
        // Declared outside the try so the JSONException branch can still report the HTTP status of
        // a body that was not JSON. It stays 0 if execute throws.
        int status = 0;
        try {
            // The URL is the ticket service base plus the function name, for example
            // urlInitOcean() + "/GetTicket".
            HttpRequest request = dependencies.httpClient.createRequest(configuration.urlInitOcean() + "/" + function);
            request.put("WalletId", services.getWalletId());
            request.put("DcId", card.getDcId());
            // Token and session id are whatever HceCortexUtils holds when this runs, not when the
            // task was created.
            request.put("Token", HceCortexUtils.getLastToken());
            request.put("SessionID", HceCortexUtils.getLastSessionID());
            HttpResponse response = dependencies.httpClient.execute(request);
            status = response.statusCode;
            JSONObject answer = new JSONObject(response.body.getString());
            // Success needs both HTTP 200 and ResponseCode "0000". A 200 with any other code, or
            // any other status with a JSON body, falls through to fail with the body's fields.
            // getString throws JSONException if ResponseCode is absent.
            if (status == 200 && "0000".equals(answer.getString("ResponseCode"))) {
                // run() is called directly, so the replenishment runs on this thread and finishes
                // before onSuccess is posted.
                new ReplenishmentTask(services).run();
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
                // Returning here means the fail call below runs only on a non-success answer.
                return;
            }
            // Missing fields take defaults: code and action become "-1", and the message becomes
            // an empty string.
            fail(listener, answer.optString("ResponseCode", "-1"), answer.optString("ResponseMessage"), answer.optString("Action", "-1"), status);
        } catch (HttpException e) {
            // No response was read, so the status is 0 and the exception's message goes to the
            // listener.
            fail(listener, "-1", e.getMessage(), "-1", 0);
        } catch (JSONException e) {
            fail(listener, "-1", "Unreadable answer of the ticket service", "-1", status);
        }
    }

    /**
     * Every failure path in this class ends here, so onError is posted to the main thread rather
     * than called on the worker.
     */
    private void fail(final TicketOperationListener listener, final String code, final String message, final String action, final int status) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, message, action, status);
            }
        });
    }
}
