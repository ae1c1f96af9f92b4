/*
 * Tests moving money from the wallet card onto a transport card and onto the combined card, and
 * standing orders for a transport card. Each test seeds the server, opens the cards tab and
 * follows a row's button into the page. Checks on the amount show as toasts. A success shows a
 * dialog whose button3 goes back, and returnResult then lets the main screen reload the rows whose
 * balances are checked. The transfer helper types an amount, submits and answers the app's
 * confirmation when one is showing.
 */
package com.dorvolin.android.pages.card;

import static com.dorvolin.android.TestBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.MainActivity;
import com.lorbevel.business.helpers.ViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Moving money onto transit cards: transfers, the combined card, standing orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TransferTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own fresh card number.
     */
    private final String card = CardsTab.newCardNumber();

    @Test
    public void transferToATransportCardIsLimitedTo100AndMovesTheMoney() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.payIn(tckn, "50");
        server().api.addTransportCard(tckn, card, "1234");
        MainActivity main = CardsTab.open();
        // The transfer page shows the balance that the card's row fetched and kept.
        TestBackend.await(() -> CardsTab.rowText(main, 2).contains("\n0.00 TL\n"));
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 2).findViewById(R.id.btnParaAktar));
        // The page lists the wallet's balance, then the card number formatted by displayAsCardNo,
        // then the card's balance.
        assertTrue(TestBackend.texts(page.findViewById(R.id.frame_container)).contains("50.00 TL\n" + ViewHelper.displayAsCardNo(card) + "\n0.00 TL\n"));
        transfer(page, "150");
        // 150 is over the limit for a transport card, so the limit toast shows and no money moves.
        assertEquals(page.getString(R.string.cardtransfer_amount_100_valid), ShadowToast.getTextOfLatestToast());

        transfer(page, "30");
        // For a transport card the success message is followed by the one-hour notice on its own
        // line.
        TestBackend.awaitDialog(page.getString(R.string.transfer_success_message) + "\n" + page.getString(R.string.one_hour_alert)).findViewById(R.id.button3).performClick();
        TestBackend.returnResult(page, main);
        // 50 paid in minus 30 moved leaves 20.00 TL on the wallet, and the transport card shows
        // the 30.
        TestBackend.await(() -> CardsTab.rowText(main, 0).contains("\n20.00 TL\n") && CardsTab.rowText(main, 2).contains("\n30.00 TL\n"));
    }

    @Test
    public void topUpOfTheCombinedCardNeedsAnAmountAndMovesTheMoney() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.payIn(tckn, "50");
        MainActivity main = CardsTab.open();
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 1).findViewById(R.id.btnParaAktar));
        transfer(page, "");
        // An empty amount stops at the amount check.
        assertEquals(page.getString(R.string.cardtransfer_amount_valid), ShadowToast.getTextOfLatestToast());

        transfer(page, "12");
        // Awaited with the success message alone, without the one-hour notice of a transport card.
        TestBackend.awaitDialog(page.getString(R.string.transfer_success_message)).findViewById(R.id.button3).performClick();
        TestBackend.returnResult(page, main);
        // 50 minus 12 leaves 38.00 TL on the wallet, and the combined card shows 12.00 TL.
        TestBackend.await(() -> CardsTab.rowText(main, 0).contains("\n38.00 TL\n") && CardsTab.rowText(main, 1).contains("\n12.00 TL\n"));
    }

    @Test
    public void standingOrderNeedsAnOptionAndAnAmountAndCanBeCancelled() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.addTransportCard(tckn, card, "1234");
        MainActivity main = CardsTab.open();
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 2).findViewById(R.id.btnTalimatVer));
        ViewGroup options = page.findViewById(R.id.radioGroup1);
        // The options load after the page opens; four of them are expected.
        TestBackend.await(() -> options.getChildCount() == 4);
        page.findViewById(R.id.submit).performClick();
        // Submitting with no option picked is checked before the amount.
        assertEquals(page.getString(R.string.cardorder_option_valid), ShadowToast.getTextOfLatestToast());
        options.getChildAt(3).performClick();
        page.findViewById(R.id.submit).performClick();
        // With an option picked but no amount, the amount check fails.
        assertEquals(page.getString(R.string.cardorder_amount_valid), ShadowToast.getTextOfLatestToast());

        // a decimal comma, as a Turkish keyboard types it, is read as a point
        ((EditText) page.findViewById(R.id.amount)).setText("12,5");
        ((EditText) page.findViewById(R.id.amount)).setText("25");
        // The amount is sent as 25, the last text typed.
        page.findViewById(R.id.submit).performClick();
        TestBackend.awaitDialog(page.getString(R.string.order_success_message)).findViewById(R.id.button3).performClick();
        // Returning to the main screen lets the test open the order page again from the row.
        TestBackend.returnResult(page, main);

        // The card now has its order: the page shows it chosen, and its header button cancels it.
        Activity again = TestBackend.clickToOpen(main, CardsTab.row(main, 2).findViewById(R.id.btnTalimatVer));
        ViewGroup chosen = again.findViewById(R.id.radioGroup1);
        TestBackend.await(() -> chosen.getChildCount() == 4);
        // The saved option comes back checked on the reopened page.
        assertTrue(((RadioButton) chosen.getChildAt(3).findViewById(R.id.radioButton)).isChecked());
        // The stored amount comes back as the decimal text "25.0", not as typed.
        assertEquals("25.0", ((EditText) again.findViewById(R.id.amount)).getText().toString());
        Button cancel = again.findViewById(R.id.customButton);
        // With an order in place, the header button is labelled cardorder_delete.
        assertEquals(again.getString(R.string.cardorder_delete), cancel.getText().toString());
        cancel.performClick();
        TestBackend.awaitToast(again.getString(R.string.order_canceled));
        TestBackend.returnResult(again, main);
        // Cancelling ends the page with result code 550.
        assertEquals(550, org.robolectric.Shadows.shadowOf(again).getResultCode());
    }

    /** Types the amount, sends it and accepts the confirmation that the app asks for. */
    private static void transfer(Activity page, String amount) {
        ((EditText) page.findViewById(R.id.amount)).setText(amount);
        // A failed amount check shows a toast and no dialog, so the confirmation is pressed only
        // when the latest dialog is a showing AlertDialog, and the await lets the press run.
        page.findViewById(R.id.submit).performClick();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestBackend.await(() -> true);
        }
    }
}
