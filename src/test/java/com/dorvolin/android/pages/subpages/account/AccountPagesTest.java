/*
 * Runs the account flows end to end: register, login needing an SMS code, forgotten password,
 * lockout after wrong passwords, an expired session, logged-out access, logout, a session the
 * server forgot, and a closed wallet. Tests reach pages through the drawer, the settings panel or
 * TestBackend.open with a fragment type number, and follow each next page as it opens. Flows share
 * the application's preferences and its auth logic, which the tests read to check login state,
 * user data, tokens and session ids. SMS codes are read back from the test server by phone number,
 * and toasts through toast.
 */
package com.dorvolin.android.pages.subpages.account;

import static com.dorvolin.android.TestBackend.text;
import static com.dorvolin.android.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.dorvolin.android.EgoApplication;
import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.business.NklyAuthBusinessLogic;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.subpages.SettingsFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The account pages (FragmentContainerActivity types 6, 7, 8, 13, 14, 18, 26) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Shared by each test: the app, for preferences and logout, and its auth logic, for login
     * state, user fields, token and session id.
     */
    private final EgoApplication app = (EgoApplication) RuntimeEnvironment.getApplication();
    private final NklyAuthBusinessLogic auth = app.getnKolayBusinessLogic().getAuthBusinessLogic();

    @Before
    public void setUp() {
        // Sets the isFirst preference before each test, so every flow starts from the same stored
        // value.
        app.writePref("isFirst", "ok");
    }

    @Test
    public void registerAcceptsTheContractsConfirmsTheSmsCodeAndSetsThePassword() {
        MainActivity main = TestBackend.startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_login, 0);
        FragmentContainerActivity choice = TestBackend.follow(main);
        choice.findViewById(R.id.goToRegister).performClick();
        // Going to register finishes the choice page, so leaving register does not land back on
        // it.
        assertTrue(choice.isFinishing());
        FragmentContainerActivity register = TestBackend.follow(choice);
        ListView contracts = register.findViewById(R.id.contracts);
        // Four contract rows are shown, and register stays disabled until they are handled.
        TestBackend.await(() -> contracts.getChildCount() == 4);
        assertFalse(register.findViewById(R.id.register).isEnabled());

        // The phone number is 5 followed by the generated id without its first two characters,
        // e.g. id 12345678901 gives 5345678901.
        String tckn = TestBackend.nationalId(), phone = "5" + tckn.substring(2);
        // With nothing typed, register only toasts the empty-id message.
        click(register, R.id.register);
        assertEquals(register.getString(R.string.otp_tc_valid_empty), toast());
        type(register, R.id.tcNo, tckn);
        click(register, R.id.birthDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March and the field shows 05/03/1990; the
        // stored user later holds 05.03.1990.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> text(register, R.id.birthDate).equals("05/03/1990"));
        type(register, R.id.email, "reader@example.org");
        type(register, R.id.phone, phone);
        // Each agreement is opened in turn: row 1 enables accept only after scrolling, and row 2
        // is declined with negative, so its box stays unchecked while register is still enabled.
        for (int row = 0; row < 4; row++) {
            contracts.getChildAt(row).findViewById(R.id.accept).performClick();
            AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
            // The second agreement is accepted only once it has been scrolled through.
            assertEquals(row != 1, agreement.findViewById(R.id.neutral).isEnabled());
            agreement.findViewById(R.id.webView).scrollBy(0, 10);
            assertTrue(agreement.findViewById(R.id.neutral).isEnabled());
            agreement.findViewById(row == 2 ? R.id.negative : R.id.neutral).performClick();
        }
        assertFalse(((CompoundButton) contracts.getChildAt(2).findViewById(R.id.accept)).isChecked());
        assertTrue(register.findViewById(R.id.register).isEnabled());
        click(register, R.id.register);

        FragmentContainerActivity code = TestBackend.follow(register);
        String sms = TestBackend.server().api.smsCode(phone);
        // Types a code that must differ from the real one (111111 if the sent code is 000000, else
        // 000000); the field then clears and a wrong-code toast follows.
        type(code, R.id.password, sms.equals("000000") ? "111111" : "000000");
        click(code, R.id.submit);
        TestBackend.await(() -> text(code, R.id.password).isEmpty());
        assertEquals("The code is wrong.", toast());
        type(code, R.id.password, sms);
        click(code, R.id.submit);

        FragmentContainerActivity password = TestBackend.follow(code);
        // Different passwords are refused with the no-match toast before the second one is
        // corrected.
        type(password, R.id.password, "2468");
        type(password, R.id.password2, "2486");
        click(password, R.id.submit);
        assertEquals(password.getString(R.string.setpassword_pass_nomatch), toast());
        type(password, R.id.password2, "2468");
        // An array holds the flag because the anonymous receiver can only capture effectively
        // final locals; it is registered before submit so the login broadcast is not missed.
        boolean[] login = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                login[0] = true;
            }
        }, new IntentFilter("login"));
        click(password, R.id.submit);
        TestBackend.await(password::isFinishing);
        assertTrue(auth.isLoggedIn());
        assertEquals("reader@example.org", auth.getUser().getEmail());
        assertEquals("05.03.1990", auth.getUser().getBirthDate());
        // the new user's wallet is created, then the screens that listen are told to reload
        TestBackend.await(() -> login[0]);
    }

    @Test
    public void loginOnANewDeviceAsksForTheSmsCodeAndCanResendIt() {
        // Signs in a user to get the id and mobile, then opens page type 13 and logs out, so this
        // login must confirm by SMS code.
        String tckn = TestBackend.signIn(), mobile = auth.getUser().getMobile();
        FragmentContainerActivity login = TestBackend.open(13, new Bundle());
        logOut(login);
        // Removes the stored ticket price and stores a transaction pack for another user; the
        // checks at the end show the price is fetched again and that pack is dropped.
        app.removePref("ticketAmount");
        app.writePref("transPack", "{\"bankTrans\":{\"earlier user\":[]}}");

        click(login, R.id.submit);
        assertEquals(login.getString(R.string.otp_tc_valid_empty), toast());
        type(login, R.id.tcNo, tckn);
        // A three-digit password gets the length toast, while 1234 goes through to the code page.
        type(login, R.id.password, "123");
        click(login, R.id.submit);
        assertEquals(login.getString(R.string.login_pass_valid), toast());
        type(login, R.id.password, "1234");
        click(login, R.id.submit);

        FragmentContainerActivity code = TestBackend.follow(login);
        // The code page masks the number and shows only its tail from index 9.
        assertTrue(TestBackend.texts(code.getWindow().getDecorView()).contains("*** ** " + mobile.substring(9)));
        // The first code is kept; after four minutes the submit button becomes resend, and after
        // resending the first code is refused while only the newest one logs in.
        String first = TestBackend.server().api.smsCode(mobile);
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertEquals(code.getString(R.string.re_send_otp), text(code, R.id.submit));
        click(code, R.id.submit);
        TestBackend.await(() -> text(code, R.id.submit).equals(code.getString(R.string.general_next_title)));
        type(code, R.id.password, first);
        click(code, R.id.submit);
        TestBackend.await(() -> text(code, R.id.password).isEmpty());
        assertFalse(auth.isLoggedIn());

        type(code, R.id.password, TestBackend.server().api.smsCode(mobile));
        click(code, R.id.submit);
        TestBackend.await(code::isFinishing);
        assertTrue(auth.isLoggedIn());
        // After the login the ticket price is fetched again, and no earlier transactions are kept.
        TestBackend.await(() -> !app.readPref("ticketAmount").isEmpty());
        assertFalse(app.readPref("transPack").contains("earlier user"));
    }

    @Test
    public void forgottenPasswordIsSetAgainAfterTheSmsCode() {
        String tckn = TestBackend.signIn(), mobile = auth.getUser().getMobile();
        FragmentContainerActivity login = TestBackend.open(13, new Bundle());
        logOut(login);
        click(login, R.id.forgotPassword);
        FragmentContainerActivity forgot = TestBackend.follow(login);
        // The forgot page hides email and leaves the header button invisible; the phone is typed
        // without its first character.
        assertEquals(View.GONE, forgot.findViewById(R.id.email).getVisibility());
        assertEquals(View.INVISIBLE, forgot.getHeaderCustomButton().getVisibility());
        type(forgot, R.id.tcNo, tckn);
        type(forgot, R.id.phone, mobile.substring(1));
        click(forgot, R.id.register);

        FragmentContainerActivity code = TestBackend.follow(forgot);
        type(code, R.id.password, TestBackend.server().api.smsCode(mobile));
        click(code, R.id.submit);
        FragmentContainerActivity password = TestBackend.follow(code);
        type(password, R.id.password, "1357");
        type(password, R.id.password2, "1357");
        click(password, R.id.submit);
        TestBackend.await(password::isFinishing);
        assertTrue(auth.isLoggedIn());

        // The new password is the one the server now takes.
        FragmentContainerActivity again = TestBackend.open(7, new Bundle());
        type(again, R.id.password, "1234");
        click(again, R.id.submit);
        TestBackend.awaitToast("The password is wrong.");
        type(again, R.id.password, "1357");
        click(again, R.id.submit);
        TestBackend.await(again::isFinishing);
    }

    @Test
    public void threeWrongPasswordsLockTheAccountUntilThePhoneIsConfirmed() {
        String tckn = TestBackend.signIn(), mobile = auth.getUser().getMobile();
        FragmentContainerActivity login = TestBackend.open(13, new Bundle());
        type(login, R.id.tcNo, tckn);
        // Each wrong try either clears the field or shows a toast containing locked; after the
        // third, the next page opens.
        for (int i = 0; i < 3; i++) {
            type(login, R.id.password, "9999");
            click(login, R.id.submit);
            TestBackend.await(() -> text(login, R.id.password).isEmpty() || toast().contains("locked"));
        }
        FragmentContainerActivity unblock = TestBackend.follow(login);
        assertEquals(unblock.getString(R.string.register_block_button), text(unblock, R.id.register));
        // The unblock page comes with the id filled in and not editable, and it asks for the phone
        // before continuing to type 14.
        assertEquals(tckn, text(unblock, R.id.tcNo));
        assertFalse(unblock.findViewById(R.id.tcNo).isEnabled());
        click(unblock, R.id.register);
        assertEquals(unblock.getString(R.string.otp_phone_valid_empty), toast());
        type(unblock, R.id.phone, mobile.substring(1));
        click(unblock, R.id.register);
        FragmentContainerActivity code = TestBackend.follow(unblock);
        // getIntExtra returns 0 when the extra is missing, so any page started without a type
        // fails this check.
        assertEquals(14, code.getIntent().getIntExtra("fragmentType", 0));
    }

    @Test
    public void anExpiredSessionAsksForThePasswordBeforeShowingPersonalInformation() {
        TestBackend.signIn();
        // The main screen ends the session it finds at its start.
        MainActivity main = TestBackend.startMain();
        View personal = openSettings(main);
        personal.performClick();
        FragmentContainerActivity login = TestBackend.follow(main);
        assertEquals(7, login.getIntent().getIntExtra("fragmentType", 0));
        // Back on the password page does not close it; only a correct password does.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        click(login, R.id.submit);
        assertEquals(login.getString(R.string.login_pass_valid_empty), toast());
        type(login, R.id.password, "1234");
        click(login, R.id.submit);
        TestBackend.await(login::isFinishing);

        // After the login, the same panel opens the personal information page with the user's
        // email and mobile.
        personal.performClick();
        FragmentContainerActivity info = TestBackend.follow(main);
        String shown = TestBackend.texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("user@example.org\n" + auth.getUser().getMobile()));
    }

    @Test
    public void personalInformationWhileLoggedOutOffersLoginAndBackReturnsToTheMap() {
        MainActivity main = TestBackend.startMain();
        openSettings(main).performClick();
        FragmentContainerActivity choice = TestBackend.follow(main);
        // With no user, the panel opens type 6 and sets the static LoginRequired flag.
        assertEquals(6, choice.getIntent().getIntExtra("fragmentType", 0));
        assertTrue(MainActivity.LoginRequired);
        choice.onBackPressed();
        // Pause and resume are driven by hand so main runs its resume step after the choice page
        // is left; main must then be on tab 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void logoutClearsTheUserAndGetsAnAnonymousToken() {
        TestBackend.signIn();
        String token = auth.getAccessToken();
        MainActivity main = TestBackend.startMain();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // With a user signed in, the same menu item logs out: its title becomes the login title
        // and the user is gone.
        drawer.getMenu().performIdentifierAction(R.id.menu_login, 0);
        TestBackend.awaitToast(main.getString(R.string.main_logout));
        assertEquals(main.getString(R.string.login_title), drawer.getMenu().findItem(R.id.menu_login).getTitle().toString());
        assertFalse(auth.isLoggedIn());
        // The token is checked for null first so the wait does not throw while none is held, then
        // must differ from the one before logout.
        TestBackend.await(() -> auth.getAccessToken() != null && !auth.getAccessToken().equals(token));
    }

    @Test
    public void aSessionTheServerForgotIsRegisteredAgainAndTheLoginRetried() {
        String tckn = TestBackend.signIn();
        FragmentContainerActivity login = TestBackend.open(13, new Bundle());
        // Sets a session id the server does not know; the login still finishes, and the stored
        // session id is no longer that value.
        auth.setSessionId("forgotten");
        type(login, R.id.tcNo, tckn);
        type(login, R.id.password, "1234");
        click(login, R.id.submit);
        TestBackend.await(login::isFinishing);
        assertTrue(auth.isLoggedIn());
        assertNotEquals("forgotten", auth.getSessionId());
    }

    @Test
    public void aClosedWalletCardSignsTheUserOut() {
        MainActivity main = TestBackend.startMain();
        // The wallet is closed on the server for the user signed in after main started; selecting
        // tab 3 then signs out and opens type 7.
        TestBackend.server().api.closeWallet(TestBackend.signIn());
        main.selectTab(3);
        FragmentContainerActivity login = TestBackend.follow(main);
        assertEquals(7, login.getIntent().getIntExtra("fragmentType", 0));
        assertFalse(auth.isLoggedIn());
    }

    /**
     * Waits for both the callback and a non-null access token, so the page is used only after a
     * token is held again.
     */
    private void logOut(FragmentContainerActivity page) {
        boolean[] done = {false};
        app.logout(page, new com.lorbevel.business.models.SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                done[0] = true;
            }
        });
        TestBackend.await(() -> done[0] && auth.getAccessToken() != null);
    }

    /**
     * Returns the panel only once it is shown, so the click in a test lands on a visible view.
     */
    private static View openSettings(MainActivity main) {
        View panel = TestBackend.drawerPage(main, R.id.menu_settings, SettingsFragment.class).findViewById(R.id.personalInformationPanel);
        TestBackend.await(panel::isShown);
        return panel;
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /**
     * String.valueOf turns a missing toast into the text null instead of a null reference, so
     * contains in the lockout wait cannot throw.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
