/*
 * Tests topping up the wallet card through the app's own screens against the test backend. Each
 * test signs in, seeds the server with a saved card, opens the cards tab with CardsTab.open and
 * walks the pages from the first row's buttons. clickToOpen and follow return the activity that a
 * click or a page started. returnResult hands a finished activity's result back to the one below
 * it, so results travel back in reverse order of opening. The bank's 3-D Secure step is played by
 * CardsTab.answerBank, which posts the form, or CardsTab.bankSends, which reports an address
 * directly.
 */
package com.dorvolin.android.pages.card;

import static com.dorvolin.android.TestBackend.server;
import static com.dorvolin.android.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/** Topping up the wallet card: a bank card through 3-D Secure, a saved card, the saved cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TopUpTest {
    /**
     * Its last four digits appear masked as "**** 1111" in the saved-card row of the second test.
     */
    private static final String VISA = "4111111111111111";
    /**
     * Worked out when the class loads, so the stored card's expiry is a month one year after the
     * run, in the MM/yy form the server takes.
     */
    private static final String NEXT_YEAR = YearMonth.now().plusYears(1).format(DateTimeFormatter.ofPattern("MM/yy"));

    @Test
    public void topUpWithABankCardNeedsAnAmountPassesTheBankPageAndSavesTheCard() throws Exception {
        // The value signIn returns keys the server-side records that the api calls below create
        // for this user.
        String tckn = TestBackend.signIn();
        // Seeded before the app starts, so the saved cards' page already has a card when it opens.
        server().api.storeCard(tckn, "5555555555554444", NEXT_YEAR);
        MainActivity main = CardsTab.open();
        // "pay with another card": the saved cards' page waits for the top-up's result
        Activity saved = TestBackend.clickToOpen(main, CardsTab.row(main, 0).findViewById(R.id.btnParaYukle));
        FragmentContainerActivity page = TestBackend.clickToOpen(saved, saved.findViewById(R.id.othercardload));
        // The saved cards' page must stay alive, because the result of the new card page is
        // returned to it at the end of the test.
        assertFalse(saved.isFinishing());
        type(page, R.id.cardOwner, "Ayse Yilmaz");
        type(page, R.id.cardNo, VISA);
        page.findViewById(R.id.expireDate).performClick();
        // Lets the click run, so the picker fragment is attached before it is looked up by its
        // tag.
        TestBackend.await(() -> true);
        DialogFragment picker = (DialogFragment) page.fragment.getChildFragmentManager().findFragmentByTag("MonthYearPickerDialog");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
        type(page, R.id.cvv, "123");
        page.findViewById(R.id.submit).performClick();
        // With no amount typed, submit stops at the amount check and shows its toast.
        assertEquals(page.getString(R.string.topup_amount_valid), ShadowToast.getTextOfLatestToast());

        type(page, R.id.amount, "20");
        ((Switch) page.findViewById(R.id.cardSaveSwitch)).setChecked(true);
        page.findViewById(R.id.submit).performClick();
        // follow returns the activity that the page started, here the bank's page.
        Activity bank = TestBackend.follow(page);
        CardsTab.answerBank(bank, "confirm");
        // The bank page's result goes back to the top-up page, which then shows the outcome
        // dialog.
        TestBackend.returnResult(bank, page);
        // The same dialog gives both messages: the top-up success first, then the card-save
        // notice.
        TestBackend.await(() -> TestBackend.dialogText().contains(page.getString(R.string.card_save_success)));
        assertTrue(TestBackend.dialogText().startsWith(page.getString(R.string.topup_success_message)));
        // Only one shown dialog starts with the success message, so the outcome is not reported
        // twice.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> TestBackend.texts(dialog.getWindow().getDecorView())
                .startsWith(page.getString(R.string.topup_success_message))).count());
        // "back to home"
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        // The result goes back first to the saved cards' page, which waits for it, and then to the
        // main screen.
        TestBackend.returnResult(page, saved);
        TestBackend.returnResult(saved, main);
        // The newlines around "20.00 TL" make it match only a whole text of the row, the balance
        // after the top-up.
        TestBackend.await(() -> CardsTab.rowText(main, 0).contains("\n20.00 TL\n"));
    }

    @Test
    public void topUpWithASavedCardShowsPayOnlyForAPickedCardAndReportsTheBanksRefusal() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.storeCard(tckn, VISA, NEXT_YEAR);
        MainActivity main = CardsTab.open();
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 0).findViewById(R.id.btnParaYukle));
        View pay = page.findViewById(R.id.selectedpay);
        // The list fills after the page opens, so its first holder exists only once loaded.
        TestBackend.await(() -> savedCard(page, 0) != null);
        // The pay button stays hidden until a saved card is picked.
        assertEquals(View.GONE, pay.getVisibility());
        assertTrue(TestBackend.texts(savedCard(page, 0)).contains("**** 1111"));
        savedCard(page, 0).findViewById(R.id.radioButton).performClick();
        assertEquals(View.VISIBLE, pay.getVisibility());
        type(page, R.id.amount, "15");

        pay.performClick();
        Activity bank = TestBackend.follow(page);
        // A cancel answer ends in a failure toast that joins topup_failed with the bank's message.
        CardsTab.answerBank(bank, "cancel");
        TestBackend.returnResult(bank, page);
        assertEquals(page.getString(R.string.topup_failed) + "The payment was cancelled.", ShadowToast.getTextOfLatestToast());
        // a refusal whose message holds the word "success" is still a refusal
        pay.performClick();
        bank = TestBackend.follow(page);
        // The error in the address is URL-encoded; the toast shows it decoded, with %20 read as a
        // space.
        CardsTab.bankSends(bank, "https://bank.test/Topup/Fail?Error=Payment%20unsuccessful");
        TestBackend.returnResult(bank, page);
        assertEquals(page.getString(R.string.topup_failed) + "Payment unsuccessful", ShadowToast.getTextOfLatestToast());

        // The third try on the same page succeeds, so an earlier refusal does not block a later
        // payment.
        pay.performClick();
        bank = TestBackend.follow(page);
        CardsTab.answerBank(bank, "confirm");
        TestBackend.returnResult(bank, page);
        TestBackend.awaitDialog(page.getString(R.string.topup_success_message)).findViewById(R.id.button3).performClick();
        TestBackend.returnResult(page, main);
        // The wallet card's row shows the 15 TL that was paid in.
        TestBackend.await(() -> CardsTab.rowText(main, 0).contains("\n15.00 TL\n"));
    }

    @Test
    public void savedCardIsRemovedOnlyAfterConfirming() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.storeCard(tckn, VISA, NEXT_YEAR);
        MainActivity main = CardsTab.open();
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 0).findViewById(R.id.btnKayitliKartlarım));
        TestBackend.await(() -> savedCard(page, 0) != null);
        savedCard(page, 0).findViewById(R.id.rightRemove).performClick();
        // The negative button keeps the card, so it is still first in the list on the next line.
        confirm(DialogInterface.BUTTON_NEGATIVE, page.getString(R.string.delete_card_info));
        assertTrue(savedCard(page, 0) != null);
        savedCard(page, 0).findViewById(R.id.rightRemove).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE, page.getString(R.string.delete_card_info));
        // Once the only card is removed, the page shows its empty view.
        TestBackend.await(() -> page.findViewById(R.id.noStoreCard).isShown());
    }

    /**
     * Null until the list has laid out a holder at that position, so callers wait for it to be
     * non-null first.
     */
    private static View savedCard(Activity page, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) page.findViewById(R.id.list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Checks that the latest dialog asks the expected question before pressing the button, then
     * lets the click's work run.
     */
    private static void confirm(int button, String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, TestBackend.dialogMessage());
        dialog.getButton(button).performClick();
        TestBackend.await(() -> true);
    }
}
