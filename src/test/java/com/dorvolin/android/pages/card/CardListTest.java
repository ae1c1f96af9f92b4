/*
 * Drives the cards tab on a tall screen with a signed-in user and a new transport card number for
 * each test. Row 0 is expected to be the wallet card with a Top up action, row 1 the combined card
 * and row 2 the transport card. Tests seed the server through api.payIn and addTransportCard
 * before opening the tab, then check the row texts, the pull-to-refresh cache, the masked-details
 * toggle, rebinding of a reused row, and adding, deleting and labelling a card.
 */
package com.dorvolin.android.pages.card;

import static com.dorvolin.android.TestBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.lorbevel.business.helpers.ViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cards tab: the wallet, combined and transport cards, and what their rows do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CardListTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own card number.
     */
    private final String card = CardsTab.newCardNumber();

    @Test
    public void listShowsTheCardsWithTheirBalancesAndPullingFetchesThemAgain() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.payIn(tckn, "25");
        server().api.addTransportCard(tckn, card, "1234");
        MainActivity main = CardsTab.open();
        // The wallet row is masked at first (number, expiry, code) and shows the 25 paid in,
        // followed by Top up.
        TestBackend.await(() -> CardsTab.rowText(main, 0).matches("9792 \\*{4} \\*{4} \\d{4}\n\\*\\*/\\*\\*\n\\*\\*\\*\n25.00 TL\nTop up\n(?s).*"));
        TestBackend.await(() -> CardsTab.rowText(main, 1).startsWith(main.getString(R.string.nkolay_ankaracard) + "\n9792 "));
        // The transport card shows its formatted number with a zero balance.
        TestBackend.await(() -> CardsTab.rowText(main, 2).contains("\n" + ViewHelper.displayAsCardNo(card) + "\n0.00 TL\n"));

        // The cards are cached until the user pulls the list down.
        server().api.payIn(tckn, "10");
        CardsTab.pull(main.findViewById(R.id.swipe));
        // 25 plus the 10 paid in gives 35.00 TL, and the new total shows only after the pull.
        TestBackend.await(() -> CardsTab.rowText(main, 0).contains("\n35.00 TL\n"));
    }

    @Test
    public void infoRevealsAndHidesTheWalletCardDetails() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.addTransportCard(tckn, card, "1234");
        MainActivity main = CardsTab.open();
        CardsTab.row(main, 0).findViewById(R.id.lytInfo).performClick();
        // The first info tap shows the digits of the number, the expiry and the code; the second
        // tap masks them again.
        TestBackend.await(() -> CardsTab.rowText(main, 0).matches("9792 \\d{4} \\d{4} \\d{4}\n\\d\\d/\\d\\d\n\\d{3}\n(?s).*"));
        CardsTab.row(main, 0).findViewById(R.id.lytInfo).performClick();
        TestBackend.await(() -> CardsTab.rowText(main, 0).startsWith("9792 **** **** "));

        // The list binds a row view again to whichever card it then shows: each card's blocks show.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) main.findViewById(R.id.card_list)).getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(main.findViewById(R.id.card_list), 0);
        // The same holder is bound to the combined row and then to the wallet row, and must then
        // show the wallet's code block. Binding the transport row and then the combined row must
        // show the card-info block again.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.lyt_Cvv).getVisibility());
        adapter.bindViewHolder(row, 2);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.lytCardInfo).getVisibility());
    }

    @Test
    public void addingATransportCardChecksItsNumberAndPutsItOnTheList() throws Exception {
        TestBackend.signIn();
        MainActivity main = CardsTab.open();
        FragmentContainerActivity page = TestBackend.clickToOpen(main, main.findViewById(R.id.addNew));
        ((EditText) page.findViewById(R.id.card_no)).setText(card.substring(1));
        ((EditText) page.findViewById(R.id.back_no)).setText("123456");
        page.findViewById(R.id.submit).performClick();
        assertEquals(page.getString(R.string.cardnew_cardno_length), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.card_no)).setText(card);
        page.findViewById(R.id.submit).performClick();
        TestBackend.await(() -> TestBackend.dialogText().contains(page.getString(R.string.cardnews_added)));
        // button3 closes the success dialog. The returned result then brings the new card in as
        // row 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        TestBackend.returnResult(page, main);
        TestBackend.await(() -> CardsTab.rowText(main, 2).contains("\n" + ViewHelper.displayAsCardNo(card) + "\n0.00 TL\n"));
    }

    @Test
    public void deletingATransportCardAsksFirstThenTakesItOffTheList() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.addTransportCard(tckn, card, "1234");
        MainActivity main = CardsTab.open();
        CardsTab.row(main, 2).findViewById(R.id.btnSil).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_delete), TestBackend.dialogMessage());
        // Confirming leaves two rows, and row 1 must still have rendered text.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = main.findViewById(R.id.card_list);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2 && CardsTab.rowText(main, 1).length() > 0);
    }

    @Test
    public void labelNeedsATextThenShowsOnTheCard() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.addTransportCard(tckn, card, "1234");
        MainActivity main = CardsTab.open();
        CardsTab.row(main, 2).findViewById(R.id.lytTag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking a colour with an empty text is refused with a toast, and the dialog stays open
        // for the text that follows.
        dialog.findViewById(R.id.colorView3).performClick();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(main.getString(R.string.Empty_Etiket_Text), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.txtComment)).setText("Work");
        dialog.findViewById(R.id.ok).performClick();
        // The saved label shows right after the card's title on row 2, and the dialog closes.
        TestBackend.await(() -> CardsTab.rowText(main, 2).startsWith(main.getString(R.string.ankara_card) + "\nWork\n"));
        assertFalse(dialog.isShowing());
    }
}
