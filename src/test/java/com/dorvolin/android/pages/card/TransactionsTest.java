/*
 * Tests the statement pages of the wallet, combined and transport cards. Each test seeds the
 * server with money paid in and transfers, opens the cards tab, opens the statement button of one
 * row and matches the statement list's text against a regular expression. Rows 0, 1 and 2 hold the
 * wallet, the combined card and the added transport card. After the list, each test also switches
 * the statement's tabs and checks what a tab shows.
 */
package com.dorvolin.android.pages.card;

import static com.dorvolin.android.TestBackend.server;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The statements: the wallet, transport and combined cards' transactions, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TransactionsTest {
    /**
     * Matches any timestamp shown as two digits, a point, two digits, a point, four digits, then
     * hours and minutes and a newline, so the tests do not depend on when they run.
     */
    private static final String WHEN = "\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d\n";

    @Test
    public void walletStatementShowsTopUpsAndTransfers() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.payIn(tckn, "25");
        // A null target sends the money to the combined card, whose statement in the third test
        // shows such a transfer.
        server().api.transfer(tckn, null, "10");
        MainActivity main = CardsTab.open();
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 0).findViewById(R.id.btnKartHareketleri));
        // Newest first: the transfer is listed above the top-up it was paid from.
        TestBackend.await(() -> statement(page).matches("Transfer to \\*{4} \\d{4}\n" + WHEN + "10.00 TL\nTop-up\n" + WHEN + "25.00 TL\n"));
        // a tab filters the statement: no debits (a transfer is neither), one credit
        TestBackend.tapTab(page, 1);
        // With nothing to list, the page shows the card_transaction view instead of the list.
        TestBackend.await(() -> page.findViewById(R.id.card_transaction).isShown());
        TestBackend.tapTab(page, 2);
        TestBackend.await(() -> statement(page).matches("Top-up\n" + WHEN + "25.00 TL\n"));
    }

    @Test
    public void transportCardStatementShowsTopUpsAndItsTabsFilterThem() throws Exception {
        // A fresh card number for each run, so the server does not hold the card from an earlier
        // test.
        String tckn = TestBackend.signIn(), card = CardsTab.newCardNumber();
        server().api.payIn(tckn, "50");
        server().api.addTransportCard(tckn, card, "1234");
        server().api.transfer(tckn, card, "20");
        MainActivity main = CardsTab.open();
        // The added transport card is the third row, after the wallet and the combined card.
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 2).findViewById(R.id.BtnAnkaraKartHareketleri));
        TestBackend.await(() -> statement(page).matches("Top-up from \\*{4} \\d{4}\n" + WHEN + "20.00 TL\n"));
        TestBackend.tapTab(page, 1);
        TestBackend.await(() -> page.findViewById(R.id.card_transaction).isShown());
        TestBackend.tapTab(page, 0);
        // Back on tab 0, the list must be shown again with the same top-up, and the
        // card_transaction view hidden.
        TestBackend.await(() -> page.findViewById(R.id.lstTransactions).isShown() && statement(page).matches("Top-up from \\*{4} \\d{4}\n" + WHEN + "20.00 TL\n"));
        assertFalse(page.findViewById(R.id.card_transaction).isShown());
    }

    @Test
    public void combinedCardStatementShowsTransfersFromTheWallet() throws Exception {
        String tckn = TestBackend.signIn();
        server().api.payIn(tckn, "50");
        server().api.transfer(tckn, null, "12");
        MainActivity main = CardsTab.open();
        Activity page = TestBackend.clickToOpen(main, CardsTab.row(main, 1).findViewById(R.id.BtnAnkaraKartHareketleri));
        TestBackend.await(() -> statement(page).matches("Transfer from \\*{4} \\d{4}\n" + WHEN + "12.00 TL\n"));
        // a tab filters the statement: a transfer is no debit
        TestBackend.tapTab(page, 1);
        TestBackend.await(() -> page.findViewById(R.id.card_transaction).isShown());
    }

    /**
     * Each line of the pattern is one text of the list, in order, each followed by a newline.
     */
    private static String statement(Activity page) {
        return TestBackend.texts(page.findViewById(R.id.lstTransactions));
    }
}
