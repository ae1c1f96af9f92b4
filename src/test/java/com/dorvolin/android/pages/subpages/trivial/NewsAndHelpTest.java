/*
 * Robolectric tests that start MainActivity, open a drawer page, wait for its RecyclerView to
 * fill, then click a row and check the FragmentContainerActivity it opens. Lists fill only after
 * the page appears, so each check first waits on a condition through TestBackend.await.
 * TestBackend.texts gives the rows as one string with one newline-ended line per text. The
 * announcement test also opens a detail page directly for an id with no data, and checks that the
 * page closes only after its error alert is dismissed.
 */
package com.dorvolin.android.pages.subpages.trivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Announcements and help articles, from the drawer to one item's page. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndHelpTest {
    /**
     * Joins title and body with a newline so that one assertEquals checks both fields of the
     * detail page.
     */
    private static String detail(FragmentContainerActivity page) {
        return ((TextView) page.findViewById(R.id.title)).getText() + "\n" + ((TextView) page.findViewById(R.id.detail)).getText();
    }

    @Test
    public void anAnnouncementOpensFromTheListAndAMissingOneClosesItsPage() {
        MainActivity main = TestBackend.startMain();
        RecyclerView list = TestBackend.drawerPage(main, R.id.menu_anons, NewsFragment.class).findViewById(R.id.list);
        TestBackend.await(() -> list.getChildCount() == 3);
        // Each row gives its title, then its date, and the expected order runs from the newest
        // date to the oldest.
        assertEquals("Night buses\n02.09.2024\nCard top-up points\n15.08.2024\nNew line 392\n01.08.2024\n", TestBackend.texts(list));
        list.getChildAt(2).performClick();
        FragmentContainerActivity page = TestBackend.follow(main);
        // The detail text arrives after the page opens, so the test waits for the title before it
        // reads both fields.
        TestBackend.await(() -> ((TextView) page.findViewById(R.id.title)).length() > 0);
        assertEquals("New line 392\nLine 392 links Kızılay and the city hospital.", detail(page));

        // Opens the detail page straight from an id that has no announcement, as the alert text
        // below confirms, to reach the not-found path.
        FragmentContainerActivity missing = TestBackend.open(11, NewsDetailFragment.newInstance("99"));
        Dialog alert = TestBackend.awaitDialog("");
        assertEquals("Announcement not found.\nOK\n", TestBackend.texts(alert.getWindow().getDecorView()));
        // The page stays open while the alert shows; only dismissing the alert may finish it,
        // which the wait below checks.
        assertFalse(missing.isFinishing());
        alert.dismiss();
        TestBackend.await(missing::isFinishing);
    }

    @Test
    public void helpArticlesByCategoryAndBySearch() {
        MainActivity main = TestBackend.startMain();
        View help = TestBackend.drawerPage(main, R.id.menu_help, HelpFragment.class);
        RecyclerView list = help.findViewById(R.id.list);
        TestBackend.await(() -> list.getChildCount() == 3);
        assertEquals("How do I add a card?\nHow do I top up my card?\nI forgot my password\n", TestBackend.texts(list));

        // The category button does nothing until the categories have come.
        TestBackend.await(() -> help.findViewById(R.id.category).performClick() && ShadowDialog.getLatestDialog() != null);
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        TestBackend.await(() -> categories.getChildCount() == 3);
        assertEquals("All\nCards\nAccount\n", TestBackend.texts(categories));
        // Position 2 is Account, the third entry after All and Cards.
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        TestBackend.await(() -> list.getChildCount() == 1);
        assertEquals("I forgot my password\n", TestBackend.texts(list));
        assertEquals("Account", ((TextView) help.findViewById(R.id.category)).getText().toString());

        // Two letters don't search; three do, over every category.
        ((EditText) help.findViewById(R.id.search)).setText("ca");
        // Waiting 2.5 seconds before reading shows that the two-letter text was ignored and was
        // not merely still pending; the list keeps the Account filter.
        TestBackend.letTimePass(2500);
        assertEquals("I forgot my password\n", TestBackend.texts(list));
        ((EditText) help.findViewById(R.id.search)).setText("top up");
        // The only match lies outside Account, which held just one article, so the search
        // disregards the chosen category.
        TestBackend.await(() -> TestBackend.texts(list).equals("How do I top up my card?\n"));

        list.getChildAt(0).performClick();
        FragmentContainerActivity page = TestBackend.follow(main);
        assertEquals("How do I top up my card?\nTop up your wallet card, then transfer the amount to your transport card.", detail(page));
    }
}
