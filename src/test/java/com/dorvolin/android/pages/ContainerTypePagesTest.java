/*
 * Opens container pages directly by their type number and drives them by hand. The first test adds
 * a transport card through the add page, opens its detail page, and copies the card number to the
 * clipboard. It then deletes the card through the header button and confirm dialog, and checks the
 * result code and the finishing of the page. The second test loads an address under the API base
 * into the notification page's WebView, then calls its WebViewClient directly to check the
 * progress dialog and the error toast.
 */
package com.dorvolin.android.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.subpages.NotificationDetailFragment;
import com.dorvolin.android.pages.subpages.card.CardDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** The pages that only their container type opens. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTypePagesTest {
    @Test
    public void aTransportCardsNumberIsCopiedAndTheCardDeleted() {
        TestBackend.signIn();
        // The card number is "5028" plus 12 digits: 100000000000 plus a value below 899999999
        // stays between 100000000000 and 100899999998, giving 16 characters.
        String number = "5028" + (100000000000L + new Random().nextInt(899999999));
        FragmentContainerActivity add = TestBackend.open(16, new Bundle());
        ((EditText) add.findViewById(R.id.card_no)).setText(number);
        ((EditText) add.findViewById(R.id.back_no)).setText("123456");
        add.findViewById(R.id.submit).performClick();
        // Waiting for exactly one card relies on the signed-in user having no cards before this
        // add.
        TestBackend.await(() -> StaticHelper.getTransportationCards() != null && StaticHelper.getTransportationCards().size() == 1);

        FragmentContainerActivity page = TestBackend.open(24, CardDetailFragment.newInstance(1));
        // Tapping the card number copies it to the clipboard and shows the copied toast.
        page.findViewById(R.id.cardNo).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.carddetail_copied), ShadowToast.getTextOfLatestToast());

        assertEquals(page.getString(R.string.delete), page.getHeaderCustomButton().getText().toString());
        page.getHeaderCustomButton().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait needs both the emptied card list and a new dialog replacing the confirm dialog,
        // because the result dialog opens after the delete.
        TestBackend.await(() -> StaticHelper.getTransportationCards().isEmpty() && ShadowDialog.getLatestDialog() != confirm);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.carddetail_deleted), ((TextView) done.findViewById(R.id.textView3)).getText().toString());
        // Closing the result dialog sets the result code checked below and finishes the page.
        done.findViewById(R.id.button3).performClick();
        assertEquals(552, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNotificationPageLoadsItsAddressAndWarnsWhenItCant() {
        TestBackend.server();
        // The server is obtained before ego.api.url is read, and the page is given a path under
        // that base.
        String uri = System.getProperty("ego.api.url") + "/campaigns";
        FragmentContainerActivity page = TestBackend.open(37, NotificationDetailFragment.newInstance(uri));
        WebView web = page.findViewById(R.id.campaign);
        assertEquals(uri, shadowOf(web).getLastLoadedUrl());
        // The progress dialog stays up until onPageFinished, which is called by hand here.
        assertTrue(page.isProgressDialogShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, uri);
        assertFalse(page.isProgressDialogShowing());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error shows a toast but leaves the page open.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", uri);
        assertEquals("Sayfa Yüklenemedi!", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
