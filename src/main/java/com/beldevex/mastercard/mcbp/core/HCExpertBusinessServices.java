/*
 * Fronts a payment wallet's card and remote-management operations by delegating to a shared
 * CmsClient and an LdeBusinessService. Register and unregister methods only store or clear
 * callbacks in CmsClient fields, so a listener must be set before the operation that reports to
 * it. Registration, sessions, notification processing and replenishment each run on a new thread
 * through a task object given this instance. Notification decoding, wallet wiping and the delete
 * and provisioning requests run on the calling thread and answer through listeners. CDCVM values
 * and the replenishment flag live on the CmsClient.
 */
package com.beldevex.mastercard.mcbp.core;

import app.http.HttpException;
import app.http.HttpRequest;
import app.http.HttpResponse;
import com.beldevex.hcelib.CBPCard;
import com.beldevex.hcelib.HceCvmInfo;
import com.beldevex.mastercard.mcbp.remotemanagement.CmsClient;
import com.beldevex.mastercard.mcbp.remotemanagement.DeleteCardListener;
import com.beldevex.mastercard.mcbp.remotemanagement.HceServiceStopListener;
import com.beldevex.mastercard.mcbp.remotemanagement.InformTransactionHistoryListener;
import com.beldevex.mastercard.mcbp.remotemanagement.NotificationListener;
import com.beldevex.mastercard.mcbp.remotemanagement.PinChangeListener;
import com.beldevex.mastercard.mcbp.remotemanagement.ProvisioningListener;
import com.beldevex.mastercard.mcbp.remotemanagement.RegisterResultStatus;
import com.beldevex.mastercard.mcbp.remotemanagement.SessionStarterListener;
import com.beldevex.mastercard.mcbp.remotemanagement.UnregisterWalletListener;
import com.beldevex.mastercard.mcbp.userinterface.CMSActivationListener;
import com.beldevex.mastercard.mcbp.userinterface.InitializationListener;
import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;
import com.beldevex.mastercard.mcbp.userinterface.UIListener;
import com.beldevex.mastercard.mcbp.userinterface.UINotificationListener;
import com.sybelix.core.DefaultCardsManager;
import com.sybelix.lde.GetAllCardResult;
import com.sybelix.lde.LDEState;
import com.sybelix.lde.WipeWalletResult;
import com.sybelix.lde.containers.WalletContainer;
import com.sybelix.mobile_api.bytes.BytesData;
import rns.RnsTimer;
import util.ByteUtils;
import lde.LdeBusinessService;
import cdcvm.CdcvmResult;
import cvm.CvmType;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HCExpertBusinessServices {
    private static final String LDE_ERROR = "LDE Error";
    private static final String PLEASE_CHECK_URL = "Please check URL";
    private static final String NOT_YET_SUPPORTED = "Not yet supported";
    private final DefaultCardsManager defaultCardsManager;
    final LdeBusinessService ldeBusinessService;
    final CmsClient cms;
    private CBPCard currentCard;
    private RnsTimer rnsTimer;
    private boolean activateReplenishment;
    /**
     * Minimum gap in milliseconds between two checkReplenishment calls for the second to start
     * replenishment; within this class only checkReplenishment writes it, resetting it to 5000
     * when the CMS replenishment flag is set.
     */
    long waitTime = 5000L;
    /**
     * Time in milliseconds of the previous checkReplenishment call while replenishment is active;
     * starting at 0 makes the first call's gap the full clock value, so that call starts
     * replenishment.
     */
    private long InitiateTime = 0;


    /**
     * When activateReplenishment is false, checkReplenishment, and so getCards, never starts a
     * replenishment thread.
     */
    public HCExpertBusinessServices(CmsClient cms, LdeBusinessService ldeBusinessService, DefaultCardsManager defaultCardsManager, boolean activateReplenishment) {
        this.cms = cms;
        this.ldeBusinessService = ldeBusinessService;
        this.defaultCardsManager = defaultCardsManager;
        this.activateReplenishment = activateReplenishment;
    }

    private LdeBusinessService getLDEBusinessLogicService() {
        return ldeBusinessService;
    }

    /**
     * setNotificationMessage reports its exceptions to the listener stored here, together with the
     * last function type.
     */
    final void registerNotificationListener(NotificationListener notificationListener) {
        cms.notificationListener = notificationListener;
    }

    /**
     * Called by unregisterWallet to store the listener before the unregister session thread is
     * started.
     */
    private void registerUnRegisterWallet(UnregisterWalletListener unregisterWalletListener) {
        cms.unregisterWalletListener = unregisterWalletListener;
    }

    /**
     * Each call starts a separate thread running a ReplenishmentTask bound to this instance and
     * returns at once.
     */
    private void startReplenishment() {
        new Thread(new ReplenishmentTask(this)).start();
    }

    private void unRegisterNotificationListener() {
        cms.notificationListener = null;
    }

    public String getVersion() {
        return "1.9.9.9";
    }

    public boolean checkRootDetection() {
        return cms.rootDetected;
    }

    public DefaultCardsManager getDefaultCardsManager() {
        return defaultCardsManager;
    }

    /**
     * Casts the manager given to the constructor, so this throws ClassCastException unless it is a
     * DefaultCardsManagerImpl.
     */
    public MakeDefaultListener getDefaultListener() {
        return ((DefaultCardsManagerImpl) getDefaultCardsManager()).defaultListener;
    }

    public void registerPinChangeListener(PinChangeListener pinChangeListener) {
        cms.pinChangeListener = pinChangeListener;
    }

    public void unRegisterPinChangeListener() {
        cms.pinChangeListener = null;
    }

    public void unRegisterUIListener() {
        cms.uiListener = null;
    }

    public void registerUINotificationListener(UINotificationListener uiNotificationListener) {
        cms.uiNotificationListener = uiNotificationListener;
    }

    public void unRegisterUINotificationListener() {
        cms.uiNotificationListener = null;
    }

    public void registerListener(UIListener uiListener) {
        cms.uiListener = uiListener;
    }

    /**
     * Returns at once; the registration runs on its own thread, and the activation listener is
     * handed to that task.
     */
    public void registerToCMS(String serviceProviderId, String walletId, String walletData, CMSActivationListener cmsActivationListener) {
        new Thread(new RegisterToCmsTask(this, cmsActivationListener, serviceProviderId, walletId, walletData)).start();
    }

    public void unregisterWallet(UnregisterWalletListener unregisterWalletListener) {
        registerUnRegisterWallet(unregisterWalletListener);
        // Starts a session with transaction type 111 and no PIN, handled by an
        // UnregisterSessionListener bound to this instance; like every startNewSession call it
        // returns before the session runs.
        startNewSession(111, null, new UnregisterSessionListener(this));
    }

    /**
     * Runs synchronously and calls exactly one listener method: onMPAReady only when the LDE state
     * is INITIALIZED, onRegistrationNeeded for any other state.
     */
    public void initializeMPA(final InitializationListener initializationListener) {
        LDEState ldeState = ldeBusinessService.lde.getLdeState();
        new StringBuilder("LDE State : ").append(ldeState.name());
        if (ldeState != LDEState.INITIALIZED) {
            initializationListener.onRegistrationNeeded();
            return;
        }
        initializationListener.onMPAReady();
    }

    /**
     * Decodes a remote notification in two checked stages using the wallet's MAC and
     * confidentiality keys: rnsMessage must hold a 16-byte encrypted buffer followed by an 8-byte
     * MAC, and mastercardEncrypted ends with an 8-byte MAC over everything before it. A failed MAC
     * or wallet id check ends the method with no callback; only an exception is reported, to the
     * notification listener.
     */
    public void setNotificationMessage(final BytesData rnsMessage, final BytesData mastercardEncrypted) {
        CmsClient cmsClient = this.cms;
        try {
            // For a 24-byte rnsMessage, bytes 0 to 15 become the encrypted buffer and bytes 16 to
            // 23 the received MAC; any bytes past 24 are ignored.
            BytesData encryptedBuffer = rnsMessage.copyOfRange(0, 16);
            BytesData receivedMac = rnsMessage.copyOfRange(16, 24);
            new StringBuilder("MCBP_PROTOCOL;CONFIG_KEY:").append(cmsClient.wallet.keys.getConfKey());
            new StringBuilder("MCBP_PROTOCOL;GENERATING_MAC;DATA([RNS ENC BUFFER :").append(encryptedBuffer.getHexString())
                    .append(", MAC KEY : ").append(cmsClient.wallet.keys.getMacKey()).append("])");
            BytesData computedMac = cmsClient.crypto.computeMac(encryptedBuffer, cmsClient.wallet.keys.getMacKey());
            new StringBuilder("MCBP_PROTOCOL;VALIDATING_MAC;DATA([MPA MAC :").append(computedMac.getHexString())
                    .append(", CMS MAC : ").append(receivedMac.getHexString()).append("])");
            // The RNS buffer is decrypted only after its MAC matches byte for byte.
            if (Arrays.equals(computedMac.getBytes(), receivedMac.getBytes())) {
                BytesData decryptedBuffer = cmsClient.crypto.decrypt(encryptedBuffer, cmsClient.wallet.keys.getConfKey().clone(), false);
                // The encrypted buffer and received MAC are cleared once the MAC has matched, as
                // nothing later reads them.
                encryptedBuffer.clear();
                receivedMac.clear();
                // The decrypted RNS buffer must carry this wallet's id
                if (Arrays.equals(ByteUtils.removePadding(decryptedBuffer.getBytes(), decryptedBuffer.getLength()).getBytes(), cmsClient.wallet.walletId.getBytes())) {
                    decryptedBuffer.clear();
                    // For a 40-byte mastercardEncrypted, bytes 0 to 31 are the message and bytes
                    // 32 to 39 its MAC; the MAC is checked before the message is decrypted.
                    BytesData messageData = mastercardEncrypted.copyOfRange(0, mastercardEncrypted.getLength() - 8);
                    BytesData messageMac = mastercardEncrypted.copyOfRange(mastercardEncrypted.getLength() - 8, mastercardEncrypted.getLength());
                    if (Arrays.equals(cmsClient.crypto.computeMac(messageData, cmsClient.wallet.keys.getMacKey()).getBytes(), messageMac.getBytes())) {
                        BytesData decryptedMessage = cmsClient.crypto.decrypt(messageData, cmsClient.wallet.keys.getConfKey().clone(), false);
                        // The decrypted message has its padding removed, is turned to hex, and is
                        // then read back into a string through CmsClient.hexToString.
                        String message = CmsClient.hexToString(ByteUtils.removePadding(decryptedMessage.getBytes(),
                                decryptedMessage.getLength()).getHexString());
                        // A message containing "$(wipe)$" wipes the wallet and calls the stop
                        // listener if one is registered, and never reaches the UI; any other
                        // message goes to the UI notification listener when one is set.
                        if (message.contains("$(wipe)$")) {
                            cmsClient.walletWiper.wipe();
                            if (cmsClient.hceServiceStopListener != null) {
                                cmsClient.hceServiceStopListener.onStop();
                                return;
                            }
                        } else if (cmsClient.uiNotificationListener != null) {
                            cmsClient.uiNotificationListener.onMessageRecived(message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cmsClient.notificationListener != null) {
                // The error text is "EXCEPTION" joined directly to the exception message, so an
                // exception without a message gives "EXCEPTIONnull".
                cmsClient.notificationListener.onError(cmsClient.lastFunctionType, "EXCEPTION" + e.getMessage());
            }
        }
    }

    public void registerHCEServiceStopListener(HceServiceStopListener hceServiceStopListener) {
        cms.hceServiceStopListener = hceServiceStopListener;
    }

    /**
     * Returns at once; the session with its transaction type and PIN runs on a new thread.
     */
    public void startNewSession(final int transactionType, final String pin, final SessionStarterListener sessionStarterListener) {
        new Thread(new StartSessionTask(this, transactionType, pin, sessionStarterListener)).start();
    }

    /**
     * Hands the raw notification string to a task on a new thread and returns at once.
     */
    public void processHCENotificationMessage(String rnsMessage) {
        new Thread(new HceNotificationTask(this, rnsMessage)).start();
    }

    public void openRemoteSession(BytesData rnsMessage) {
        cms.openRemoteSession(rnsMessage);
    }

    /**
     * Unlike getCards, this does not call checkReplenishment.
     */
    public GetAllCardResult getAllCards() {
        return ldeBusinessService.getAllCards();
    }

    /**
     * Starts replenishment when the time since the previous call exceeds waitTime, and updates the
     * previous-call time on every call, so calls spaced under waitTime apart never start it. With
     * waitTime 5000 and a call at 3000, a call at 10000 has a gap of 7000 and starts it; a
     * following call at 13000 has a gap of 3000 and does not.
     */
    public void checkReplenishment() {

        if (activateReplenishment) {
            long TimeMilies = Calendar.getInstance().getTimeInMillis();
            // A set CMS replenishment flag is consumed here: it is cleared and waitTime goes back
            // to 5000 before the gap is compared.
            if (cms.replenishmentFlag) {
                waitTime = 5000;
                cms.replenishmentFlag = false;
            }
            if ((TimeMilies - InitiateTime) > waitTime) {
                startReplenishment();
            }
            InitiateTime = TimeMilies;
        }
    }
    /**
     * Reading the cards may first start a replenishment thread through checkReplenishment.
     */
    public CBPCard[] getCards() {
        checkReplenishment();
        return ldeBusinessService.getCards();
    }

    public boolean getReplenishmentFlag() {
        return cms.replenishmentFlag;
    }

    public void setReplenishmentFlag(boolean value) {
        cms.replenishmentFlag = value;
    }
    /**
     * Fills and returns the single CdcvmResult held by the CmsClient, so every call returns the
     * same object changed in place. An override from setCDCVMValue wins when its type is not NONE;
     * otherwise the info comes from the device and the type is MOBILE_DEVICE only if the device
     * supports mobile device CVM. The four device flags are refreshed from the device in both
     * cases.
     */
    public CdcvmResult getCDCVMValue() {
        final CdcvmResult r;
        if (cms.cdcvmOverride != null && cms.cdcvmOverride.cvmType != CvmType.NONE) {
            r = cms.cdcvmResult;
            r.cvmInfo = cms.cdcvmOverride.cvmInfo;
            r.cvmType = cms.cdcvmOverride.cvmType;
        } else {
            r = cms.cdcvmResult;
            r.cvmInfo = cms.device.getCvmInfo();
            if (cms.device.isMobileDeviceCvmSupported()) {
                r.cvmType = CvmType.MOBILE_DEVICE;
            } else {
                r.cvmType = CvmType.NONE;
            }
        }
        cms.cdcvmResult.appActive = cms.device.appActive;
        cms.cdcvmResult.passcodeSet = cms.device.isPasscodeSet();
        cms.cdcvmResult.deviceBound = cms.device.isDeviceBound();
        cms.cdcvmResult.pinRequired = cms.device.isPinRequired();
        return cms.cdcvmResult;
    }

    /**
     * Replaces any earlier override; passing CvmType.NONE makes getCDCVMValue fall back to the
     * device's values.
     */
    public void setCDCVMValue(CvmType cvmType, HceCvmInfo hceCvmInfo) {
        cms.cdcvmOverride = new CdcvmResult();
        cms.cdcvmOverride.cvmType = cvmType;
        cms.cdcvmOverride.cvmInfo = hceCvmInfo;
    }

    /**
     * setNotificationMessage passes this value with any exception it reports.
     */
    public void setLastFunctionType(int functionType) {
        cms.lastFunctionType = functionType;
    }

    public int getLastFunctionType() {
        return cms.lastFunctionType;
    }

    public void setInformTransactionHistoryListener(InformTransactionHistoryListener informTransactionHistoryListener) {
        cms.informTransactionHistoryListener = informTransactionHistoryListener;
    }

    /**
     * On an OK wipe, the in-memory wallet is replaced by an empty container before any callback
     * runs. Success, a non-OK result and exceptions all go to the argument.
     */
    public void wipeWallet(UnregisterWalletListener listener) {
        try {
            WipeWalletResult result = cms.walletWiper.wipe();
            if (result == WipeWalletResult.OK) {
                cms.wallet = new WalletContainer();
                if (cms.hceServiceStopListener != null) {
                    cms.hceServiceStopListener.onStop();

                }
                listener.onSuccess();
            } else {
                listener.onError();
            }
        } catch (Exception e) {
            listener.onError();
        }
    }

    public LDEState getLdeState() {
        return ldeBusinessService.lde.getLdeState();
    }

    public int getSendingReportStatus(final String txnId) {
        return ldeBusinessService.lde.logs.getSendingReportStatus(txnId);
    }

    public void setSendingReportStatus(final String txnId, final Integer result) {
        ldeBusinessService.lde.setSendingReportStatus(txnId, result);
    }

    public List getTransactionLogs(final String pan) {
        return ldeBusinessService.lde.logs.getTransactionLogs(pan);
    }

    public String getWalletId() {
        CmsClient cmsClient = this.cms;
        return cmsClient.wallet.walletId.getHexString();
    }

    public CBPCard getCurrentCard() {
        return currentCard;
    }

    /**
     * The card is only stored and returned; no other method here reads it.
     */
    public void setCurrentCard(CBPCard cbpCard) {
        currentCard = cbpCard;
    }

    /**
     * Sends the delete request synchronously on the calling thread and reports through the
     * listener: HTTP 200 with ResponseCode "0000" calls onSuccess, 200 with another code gives
     * ERROR_MCBP with the ResponseMessage, 404 gives ERROR_URL, any other status gives
     * ERROR_NETWORK, and an HttpException gives ERROR_NETWORK with its message.
     */
    public void InitiateDelete(String mobileUUID, DeleteCardListener deleteCardListener) {
        CmsClient cmsClient = this.cms;

        try {
            String wspID = cmsClient.config.getWspId();
            String serviceProviderId = cmsClient.config.getServiceProviderId();

            String url = cmsClient.config.urlInit();
            HttpRequest httpRequest = cmsClient.httpClient.createRequest(url + "/InitiateDelete");

            httpRequest.put("WspId", wspID);
            httpRequest.put("ServiceProviderId", serviceProviderId);
            httpRequest.put("WalletId", cmsClient.wallet.walletId.getHexString());
            httpRequest.put("MobileCardId", mobileUUID);
            httpRequest.put("Token", cmsClient.getToken(true));
            httpRequest.put("Version", cmsClient.device.version);


            HttpResponse httpResponse = cmsClient.httpClient.execute(httpRequest);
            if (httpResponse.statusCode == 200) {
                try {
                    JSONObject initDeleteJson = new JSONObject(httpResponse.body.getString());
                    if (initDeleteJson.getString("ResponseCode").equals("0000")) {
                        deleteCardListener.onSuccess();
                        return;
                    } else {
                        deleteCardListener.onError(RegisterResultStatus.ERROR_MCBP, initDeleteJson.getString("ResponseMessage"));
                        return;
                    }
                } catch (JSONException ex) {
                    // A JSONException, from bad JSON or a missing ResponseCode or ResponseMessage,
                    // leaves the 200 case here and falls through to the ERROR_URL report.
                    ex.printStackTrace();
                }
            } else if (httpResponse.statusCode != 404) {
                deleteCardListener.onError(RegisterResultStatus.ERROR_NETWORK, null);
                return;
            }
            // Reached for a 404 and for a 200 whose body could not be read as expected.
            deleteCardListener.onError(RegisterResultStatus.ERROR_URL, null);
            return;

        } catch (HttpException e) {
            deleteCardListener.onError(RegisterResultStatus.ERROR_NETWORK, e.getMessage());
            return;
        }
    }

    /**
     * Same request flow and listener mapping as InitiateDelete, sent to "/InitiateProvisioning"
     * with empty ProgramId and EncPan fields and no card id.
     */
    public void InitiateProvisioning(ProvisioningListener provisioningListener) {
        CmsClient cmsClient = this.cms;
        try {
            String wspID = cmsClient.config.getWspId();
            String serviceProviderId = cmsClient.config.getServiceProviderId();


            String url = cmsClient.config.urlInit();
            HttpRequest initProvRequest = cmsClient.httpClient.createRequest(url + "/InitiateProvisioning");
            initProvRequest.put("WspId", wspID);
            initProvRequest.put("ServiceProviderId", serviceProviderId);
            initProvRequest.put("WalletId", cmsClient.wallet.walletId.getHexString());
            initProvRequest.put("ProgramId", "");
            initProvRequest.put("EncPan", "");
            initProvRequest.put("Token", cmsClient.getToken(true));
            initProvRequest.put("Version", cmsClient.device.version);

            HttpResponse httpResponse = cmsClient.httpClient.execute(initProvRequest);
            if (httpResponse.statusCode == 200) {
                try {
                    JSONObject initDeleteJson = new JSONObject(httpResponse.body.getString());
                    if (initDeleteJson.getString("ResponseCode").equals("0000")) {
                        provisioningListener.onSuccess();
                        return;
                    } else {
                        provisioningListener.onError(RegisterResultStatus.ERROR_MCBP, initDeleteJson.getString("ResponseMessage"));
                        return;
                    }
                } catch (JSONException ex) {
                    // As in InitiateDelete, a JSON failure falls through to the ERROR_URL report.
                    ex.printStackTrace();
                }

            } else if (httpResponse.statusCode != 404) {
                provisioningListener.onError(RegisterResultStatus.ERROR_NETWORK, null);
                return;
            }
            provisioningListener.onError(RegisterResultStatus.ERROR_URL, null);
            return;


        } catch (HttpException e) {
            provisioningListener.onError(RegisterResultStatus.ERROR_NETWORK, e.getMessage());
            return;
        }
    }
}
