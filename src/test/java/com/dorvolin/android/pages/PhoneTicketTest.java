/*
 * Exercises the phone wallet behind the main screen's floating button under Robolectric, with NFC
 * and host card emulation turned on. The setup enables the NFC features and the adapter, makes the
 * app's AppHceService the default payment service, signs in and starts main, so each test begins
 * with a signed-in customer on an NFC phone. Reader taps are simulated by feeding command APDUs
 * straight into a new AppHceService and checking the last two bytes of its reply. Ticket counts
 * come from the test server for the signed-in customer's id. The helpers share the main and fab
 * fields, which the setup fills.
 */
package com.dorvolin.android.pages;

import static com.dorvolin.android.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.provider.Settings;
import android.view.View;

import com.dorvolin.android.HceDefaultActivity;
import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.business.HceBusinessLogic;
import com.dorvolin.android.services.AppHceService;
import com.lorbevel.business.models.SimpleCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCardEmulation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import pelriren.hcecortex.userInterface.TicketOperationListener;

/** The phone ticket from the main screen's purse button: wallet, shop payment, tickets, boarding, refund, help. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTicketTest {
    /**
     * Sent first on every simulated tap, because the service gets the amount command only after
     * this one.
     */
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x00};
    private MainActivity main;
    private View fab;

    @Before
    public void signedInOnAnNfcPhone() {
        // The system features, the hardware flag and the adapter state are all set before
        // startMain, so main sees an enabled NFC phone when it is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // The app's own service is the default payment app here, so only the shop test, which
        // replaces it, goes through the default-app request.
        ShadowCardEmulation.setDefaultServiceForCategory(new ComponentName(RuntimeEnvironment.getApplication(), AppHceService.class), CardEmulation.CATEGORY_PAYMENT);
        TestBackend.server();
        TestBackend.signIn();
        main = TestBackend.startMain();
        fab = main.findViewById(R.id.fab);
    }

    @Test
    public void thePurseButtonAsksForNfcThenActivatesTheWalletAndOpensTheMenu() {
        assertEquals(View.VISIBLE, fab.getVisibility());
        // With the adapter off, the tap leads to a dialog whose positive button opens the NFC
        // settings. The server count of -1 shows that no wallet was set up by that tap.
        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(false);
        fab.performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(-1, tickets());

        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(true);
        fab.performClick(); // a second tap while the wallet is set up is ignored
        String menu = openedMenu();
        assertTrue(menu, menu.contains("Pay in a shop\nBuy ticket\nNFC help"));
        assertEquals(0, tickets());
        // A tap while the menu is open closes it again, which the menu item going GONE confirms.
        fab.performClick();
        TestBackend.await(() -> main.findViewById(R.id.make_shopping).getVisibility() == View.GONE);
    }

    @Test
    public void paysInAShopOnceTheAppIsTheDefaultPaymentApp() {
        // Another app's component is made the default payment service, so the shop button first
        // has to ask to become the default.
        ShadowCardEmulation.setDefaultServiceForCategory(new ComponentName("org.example.wallet", "org.example.wallet.PaymentService"), CardEmulation.CATEGORY_PAYMENT);
        openedMenu();
        main.findViewById(R.id.make_shopping).performClick();
        HceDefaultActivity ask = TestBackend.follow(main);
        Intent request = shadowOf(ask).getNextStartedActivity();
        // main's started-activity queue is cleared before the cancel result, so the peek below can
        // only find something started because of the cancel.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(ask).receiveResult(request, Activity.RESULT_CANCELED, null);
        TestBackend.await(() -> true);
        assertNull(shadowOf(main).peekNextStartedActivity());

        main.findViewById(R.id.make_shopping).performClick();
        ask = TestBackend.follow(main);
        // Accepting the request leads straight on to the shop page, with no second tap on the menu
        // item.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK, null);
        FragmentContainerActivity shop = TestBackend.follow(main);
        // 0x1250 puts the amount bytes 0x12 and 0x50 into the command, which the page shows as
        // "12.50 TRY". The reply must end in 9000.
        assertEquals("9000", hex(tap(0x1250)));
        TestBackend.await(() -> shop.findViewById(R.id.submit).isShown());
        assertEquals("Your payment is complete.\nAmount\n12.50 TRY\nOK\n", TestBackend.texts(shop.findViewById(R.id.frame_container)));
    }

    @Test
    public void buysAPackOfFourTicketsOntoThePhone() {
        // No login page has cached the price: the page fetches it.
        FragmentContainerActivity buy = openFromMenu(R.id.get_ticket, "Buy ticket");
        // The exact text is awaited because the price arrives from the server after the page
        // opens.
        TestBackend.await(() -> TestBackend.texts(buy.findViewById(R.id.frame_container)).equals("Price of a 4-ticket pack\n70.00 TL\nBuy ticket\n"));
        buy.findViewById(R.id.submit).performClick();
        TestBackend.await(() -> buy.findViewById(R.id.step2).isShown());
        assertEquals("Your tickets have been bought.\nOK\n", TestBackend.texts(buy.findViewById(R.id.frame_container)));
        // After the purchase the server holds a pack of 4 for this customer.
        assertEquals(4, tickets());
        buy.findViewById(R.id.submit).performClick();
        assertTrue(buy.isFinishing());
    }

    @Test
    public void boardsWithPhoneTicketsUntilNoneIsLeft() {
        buyPack();
        FragmentContainerActivity bus = openFromMenu(R.id.get_ticket, "Board the bus");
        // The same get_ticket item now opens the boarding page, because a pack was bought before
        // the menu opened.
        assertEquals("Refund\n4\nHold your phone to the reader to use your ticket.\n", TestBackend.texts(bus.getWindow().getDecorView()));

        // The reader leaves after selecting the card: the tap fails and can be tried again.
        AppHceService service = Robolectric.setupService(AppHceService.class);
        // SELECT followed by a link-loss deactivation, with no amount command in between, is what
        // produces the failure state below.
        service.processCommandApdu(SELECT, null);
        service.onDeactivated(AppHceService.DEACTIVATION_LINK_LOSS);
        TestBackend.await(() -> bus.findViewById(R.id.reUse).isShown());
        assertEquals("The operation failed.", text(bus, R.id.info));
        // Each pass taps for 0x0250, which is 2.50. The remaining count shown after each tap
        // equals left: 3, 2, 1 and then 0.
        for (int left = 3; left >= 0; left--) {
            bus.findViewById(R.id.reUse).performClick();
            assertEquals("9000", hex(tap(0x0250)));
            TestBackend.await(() -> bus.findViewById(R.id.submit).isShown());
            assertEquals("Your ticket has been used. Have a good trip.", text(bus, R.id.info));
            assertEquals("" + left, text(bus, R.id.remain));
        }
        // Once the server's count reaches 0, the retry button and the refund button both hide.
        TestBackend.await(() -> tickets() == 0);
        assertFalse(bus.findViewById(R.id.reUse).isShown());
        assertFalse(bus.findViewById(R.id.customButton).isShown());
    }

    @Test
    public void refundsTheUnusedTicketsAndClosesThePage() {
        buyPack();
        FragmentContainerActivity bus = openFromMenu(R.id.get_ticket, "Board the bus");
        bus.findViewById(R.id.customButton).performClick();
        // The first positive button confirms the refund, and the second closes the completion
        // dialog, which then finishes the page.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestBackend.awaitDialog("Your refund request has been completed.");
        assertEquals(0, tickets());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestBackend.await(bus::isFinishing);
    }

    @Test
    public void nfcHelpGoesOnToBuyingTickets() {
        openedMenu();
        main.findViewById(R.id.help_nfc).performClick();
        Dialog help = TestBackend.awaitDialog("");
        assertEquals("Close\nTo pay with your phone, make this app the default payment app.\nMake default\n", TestBackend.texts(help.getWindow().getDecorView()));
        // The help dialog's submit button opens the buy page at step1 and dismisses the dialog.
        help.findViewById(R.id.submit).performClick();
        FragmentContainerActivity buy = TestBackend.follow(main);
        assertTrue(buy.findViewById(R.id.step1).isShown());
        assertFalse(help.isShowing());
    }

    /** Opens the purse menu (the wallet is registered on the first open); returns its texts. */
    private String openedMenu() {
        fab.performClick();
        // The button must be enabled again too, so that the next tap on it is not ignored while
        // the wallet is still registering.
        TestBackend.await(() -> main.findViewById(R.id.make_shopping).isShown() && fab.isEnabled());
        return TestBackend.texts(main.getWindow().getDecorView());
    }

    private FragmentContainerActivity openFromMenu(int item, String label) {
        // get_ticket means either "Buy ticket" or "Board the bus", so the label is checked before
        // clicking to make sure the right page opens.
        assertTrue(openedMenu().contains(label));
        main.findViewById(item).performClick();
        return TestBackend.follow(main);
    }

    /** A pack bought before the menu opens, as another screen may have done. */
    private void buyPack() {
        // Buys the pack through the HCE business logic directly rather than through a page. It
        // initialises the logic first and then asks its services for a ticket.
        HceBusinessLogic hce = main.getnKolayBusinessLogic().getHceBusinessLogic();
        // A one-element array, so the callback can set a flag that the lambda passed to await can
        // read.
        boolean[] bought = {false};
        hce.initializeIfNot(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                hce.getHceCortexServices().getTicket(new TicketOperationListener() {
                    @Override
                    public void onSuccess() {
                        bought[0] = true;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, String action, int networkErrorCode) {
                        // Thrown from the listener, so a server error fails the test instead of
                        // leaving await waiting for the flag.
                        throw new AssertionError(errorMessage);
                    }
                });
            }
        });
        TestBackend.await(() -> bought[0]);
    }

    /** A reader's tap: SELECT, then GENERATE AC for the amount (BCD, minor units) in TRY (949). */
    private static byte[] tap(int amountBcd) {
        // Each tap uses a new service, so no state from an earlier tap carries over into the
        // reply.
        AppHceService service = Robolectric.setupService(AppHceService.class);
        service.processCommandApdu(SELECT, null);
        // The amount is split into two bytes: 0x0250 gives 0x02 and 0x50. Bits above the low 16
        // are dropped.
        return service.processCommandApdu(new byte[]{(byte) 0x80, (byte) 0xAE, (byte) 0x80, 0x00, 0x08,
                0, 0, 0, 0, (byte) (amountBcd >> 8), (byte) amountBcd, 0x09, 0x49}, null);
    }

    private static String hex(byte[] answer) {
        StringBuilder s = new StringBuilder();
        // Starts two bytes from the end, so a reply of one byte gives two hex digits and an empty
        // reply gives an empty string.
        for (int i = Math.max(0, answer.length - 2); i < answer.length; i++)
            s.append(String.format("%02X", answer[i]));
        return s.toString();
    }

    private static void dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be either the AndroidX or the platform AlertDialog, and the cast
        // follows whichever class it is.
        View button = dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Waits for the dialog to close, so that a later getLatestDialog call cannot return this
        // dialog again.
        TestBackend.await(() -> !dialog.isShowing());
    }

    private int tickets() {
        // Counts the tickets the server holds for the customer id of the current session.
        return TestBackend.server().hce.tickets(main.getnKolayBusinessLogic().getAuthBusinessLogic().getCustomerID());
    }
}
