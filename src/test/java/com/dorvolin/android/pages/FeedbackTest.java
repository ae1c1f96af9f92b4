/*
 * Drives the feedback screens end to end under Robolectric against the test backend. A signed-in
 * user files a complaint tied to a line and a stop and then reads the answer the server adds. A
 * guest must give contact details and keeps no list. An unknown request id ends in an alert that
 * closes the page. Pages pass their results back to the page that opened them through
 * returnResult. Server state such as the answer is changed through the backend's api partway
 * through a test, so the order of submit, answer and open matters.
 */
package com.dorvolin.android.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.subpages.trivial.FeedbackDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The feedback list in the drawer, sending feedback or a complaint, reading its answer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void aUserComplainsAboutAStopOfALineThenReadsTheAnswer() {
        MainActivity main = TestBackend.startMain();
        TestBackend.signIn();
        View feedback = TestBackend.drawerPage(main, R.id.menu_feedback, FeedbackFragment.class);
        // The empty-list marker must show first, so the later wait for it to hide proves that the
        // new complaint reached the list.
        TestBackend.await(() -> feedback.findViewById(R.id.no_result).isShown());

        Activity page = TestBackend.clickToOpen(main, main.findViewById(R.id.feedbackSubmit));
        // Both refusals run on the empty form: a stop can't be picked before a line, and a submit
        // with no subject is stopped with its own toast.
        page.findViewById(R.id.stop).performClick();
        assertEquals(page.getString(R.string.feedback_invalid_line), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.submit).performClick();
        assertEquals(page.getString(R.string.feedbacknew_valid_subject), ShadowToast.getTextOfLatestToast());

        // The line search for "205" feeds the first result back to the form, and its label later
        // shows in the details as "205 - Terminal - Şehir Hastanesi".
        Activity lines = TestBackend.clickToOpen(page, page.findViewById(R.id.busline));
        TestBackend.search(lines, R.id.term, "205");
        StickyListHeadersListView found = lines.findViewById(R.id.list);
        TestBackend.await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Clicks go to the wrapped inner list, which is the view that handles item clicks for the
        // sticky-header list.
        found.getWrappedList().performItemClick(null, 0, 0);
        assertTrue(lines.isFinishing());
        TestBackend.returnResult(lines, page);
        Activity stops = TestBackend.clickToOpen(page, page.findViewById(R.id.stop));
        ListView stopList = stops.findViewById(R.id.lstStops);
        // More than one stop must have loaded, because the click below picks position 1, not 0.
        TestBackend.await(() -> stopList.getAdapter() != null && stopList.getAdapter().getCount() > 1);
        stopList.performItemClick(null, 1, 1);
        assertTrue(stops.isFinishing());
        TestBackend.returnResult(stops, page);
        assertEquals("10202 - Stadyum", ((TextView) page.findViewById(R.id.stop)).getText().toString());

        ((EditText) page.findViewById(R.id.subject)).setText("Late bus");
        ((EditText) page.findViewById(R.id.message)).setText("The 8:00 bus came at 8:20.");
        page.findViewById(R.id.submit).performClick();
        Dialog saved = TestBackend.awaitDialog(page.getString(R.string.feedbacknew_saved));
        // button3 closes the saved dialog, and the page must then finish with result code 9007 for
        // main's list to refill.
        saved.findViewById(R.id.button3).performClick();
        assertEquals(9007, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        TestBackend.returnResult(page, main);
        TestBackend.await(() -> !main.findViewById(R.id.no_result).isShown());
        RecyclerView list = main.findViewById(R.id.feedbackList);
        assertTrue(TestBackend.texts(list).startsWith("Late bus\n"));

        // Item 0 of the app's own list model is the complaint just listed, so the answer is stored
        // against its id.
        String id = main.getEgoApplication().getFeedbackHelper(main).getFeedbackListModel().items.get(0).id;
        // The answer is stored before the row is opened, so the details page picks it up when it
        // loads.
        TestBackend.server().api.answerFeedback(id, "An extra bus runs at 8:00.", "Customer desk");
        list.getChildAt(0).performClick();
        Activity detail = TestBackend.follow(main);
        TestBackend.await(() -> ((TextView) detail.findViewById(R.id.answer)).length() > 0);
        assertEquals("Request details\nLate bus\nThe 8:00 bus came at 8:20.\n205 - Terminal - Şehir Hastanesi\n10202 - Stadyum\n",
                TestBackend.texts(detail.getWindow().getDecorView()).replaceAll("(?s)\\d\\d\\.\\d\\d\\.\\d{4} .*", ""));
        assertEquals("Customer desk", ((TextView) detail.findViewById(R.id.answerBy)).getText().toString());
        assertEquals("An extra bus runs at 8:00.", ((TextView) detail.findViewById(R.id.answer)).getText().toString());
    }

    @Test
    public void aGuestGivesTheirContactAndKeepsNoList() {
        MainActivity main = TestBackend.startMain();
        // There is no sign-in here, so the page shows only the submit button and no list.
        View feedback = TestBackend.drawerPage(main, R.id.menu_feedback, FeedbackFragment.class);
        TestBackend.await(() -> feedback.findViewById(R.id.feedbackSubmit).isShown());
        Activity page = TestBackend.clickToOpen(main, main.findViewById(R.id.feedbackSubmit));
        ((EditText) page.findViewById(R.id.subject)).setText("Card reader");
        ((EditText) page.findViewById(R.id.message)).setText("The reader on the front door is broken.");
        // Subject and message alone are not enough for a guest: the name toast shows until the
        // contact fields are filled.
        page.findViewById(R.id.submit).performClick();
        assertEquals(page.getString(R.string.feedbacknew_valid_name), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.txtName)).setText("Ayşe");
        ((EditText) page.findViewById(R.id.txtSurName)).setText("Yılmaz");
        ((EditText) page.findViewById(R.id.txtEmail)).setText("ayse@example.org");
        ((EditText) page.findViewById(R.id.txtPhone)).setText("5321234567");
        page.findViewById(R.id.submit).performClick();
        // button2 still finishes the page, but with RESULT_CANCELED, and the guest's request is
        // never added to the app's list model.
        TestBackend.awaitDialog(page.getString(R.string.feedbacknew_saved)).findViewById(R.id.button2).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(main.getEgoApplication().getFeedbackHelper(main).getFeedbackListModel().items.isEmpty());
    }

    @Test
    public void aRequestTheServerDoesNotKnowClosesThePage() {
        TestBackend.signIn();
        // The id in the JSON is one the server does not have; the details fragment is opened
        // directly, with no list in between.
        FragmentContainerActivity page = TestBackend.open(29, FeedbackDetailFragment.newInstance("{\"id\":\"999999\",\"subject\":\"Lost\"}"));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.feedbackdetail_notfound), TestBackend.dialogMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing is awaited rather than asserted, since the page closes only after the alert's
        // button is handled.
        TestBackend.await(page::isFinishing);
    }
}
