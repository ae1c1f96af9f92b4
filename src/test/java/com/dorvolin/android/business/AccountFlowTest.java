/*
 * Drives one account through sign-up, SMS confirmation, password setup, logout and a second login
 * on a device that has registered afresh, against the server returned by TestBackend. setUp builds
 * a new NklyBusinessLogic for each test and waits until checkRegisterAndToken succeeds, so each
 * test starts on a registered device with no user logged in. The codes the server sends are read
 * back through server.api.smsCode. checkSession issues the asynchronous session check into a
 * Result, and the caller later awaits either its value or its error.
 */
package com.dorvolin.android.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvolin.android.TestBackend;
import com.dorvolin.android.TestBackend.Result;
import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.models.BusinessError;
import com.lorbevel.business.NuevoBaseApplication;
import com.lorbevel.business.models.SimpleCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Random;

import backend.ReplacementServer;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoginInfo;
import io.swagger.client.model.OtpSignupInfo;

/** The account flow of NklyAuthBusinessLogic against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NuevoBaseApplication.class)
public class AccountFlowTest {
    /**
     * Source of the random digits that give each run a new identity number and a new phone number.
     */
    private final Random random = new Random();
    private ReplacementServer server;
    private NklyBusinessLogic logic;
    private NklyAuthBusinessLogic auth;

    @Before
    public void setUp() {
        server = TestBackend.server();
        logic = new NklyBusinessLogic((NuevoBaseApplication) RuntimeEnvironment.getApplication(), "1.1.22", Activity.class);
        auth = logic.getAuthBusinessLogic();
        // Every auth call below needs a registered device with a token, so setUp blocks until this
        // step succeeds.
        TestBackend.succeeds(auth::checkRegisterAndToken);
    }

    @Test
    public void signUpSetsThePasswordAndLoginOnAResetDeviceNeedsTheSmsCode() throws ApiException {
        // The identity number is 11 characters ("1" plus 10 digits) and the mobile is 12 ("905"
        // plus 9 digits), so both always have a fixed length.
        String tckn = "1" + digits(10), mobile = "905" + digits(9);
        assertFalse(auth.isLoggedIn());

        Result<OtpSignupInfo> signed = TestBackend.signUp(logic, tckn, mobile);
        String otpId = signed.await().getID();
        assertEquals("false", signed.value.getIsError());

        String code = server.api.smsCode(mobile);
        // The wrong code has to differ from the real one, so it is "000000" unless the real code
        // is "000000", in which case it is "000001". The server must reject it with "0044".
        assertEquals("0044", TestBackend.confirm(logic, tckn, mobile, code.equals("000000") ? "000001" : "000000", otpId).getReturnCode());
        // One failed attempt does not spend the OTP: the real code still confirms with "0".
        assertEquals("0", TestBackend.confirm(logic, tckn, mobile, code, otpId).getReturnCode());

        Result<LoginInfo> password = new Result<>(logic);
        // Once setPassword completes, the user is logged in and the profile data comes from the
        // server.
        auth.setPassword("1234", true, password);
        password.await();
        assertTrue(auth.isLoggedIn());
        assertEquals("05.03.1990", auth.getUser().getBirthDate());
        assertEquals(tckn, auth.getTcknNumber());

        // Logging out drops the salt, so the device registers afresh and must confirm the phone again.
        boolean[] loggedOut = {false};
        // The one-element array lets the anonymous callback set a flag that the await below can
        // poll.
        auth.logoutUser(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                loggedOut[0] = success;
            }
        });
        TestBackend.await(() -> loggedOut[0]);
        // Logout dropped the registration, so the device registers again before it can log in.
        TestBackend.succeeds(auth::checkRegisterAndToken);

        Result<LoginInfo> wrong = new Result<>(logic);
        auth.login("9999", tckn, wrong);
        // A wrong password fails with error code PasswordIsNotValid and HTTP 500.
        assertEquals("PasswordIsNotValid", wrong.awaitError().errorCode);
        assertEquals(500, wrong.error.networkCode);

        Result<LoginInfo> login = new Result<>(logic);
        auth.login("1234", tckn, login);
        // On the re-registered device the password is accepted, but the OTP is not yet passed. An
        // otpId is returned, and the session check demands the LoginOrOtp action until that OTP is
        // confirmed.
        assertFalse(login.await().getIsOTPpassed());
        assertNotNull(login.value.getOtpId());
        assertEquals(BusinessErrorAction.LoginOrOtp, checkSession().awaitError().action);

        // The phone number is passed here without its first two characters, so "905" plus nine
        // digits becomes "5" plus nine digits, and the confirmation still succeeds.
        assertEquals("0", TestBackend.confirm(logic, tckn, mobile.substring(2), server.api.smsCode(mobile), login.value.getOtpId()).getReturnCode());
        // After confirmation the session check completes without error, so awaitError yields null.
        assertNull(checkSession().awaitError());
        TestBackend.succeeds(auth::getClientToken);
        assertTrue(auth.isOtpPassed());
    }

    @Test
    public void userCallWithoutLoginIsRefusedWithTheLoginAction() throws ApiException {
        // With no login at all, the session check fails with 401 and SessionExpired, and asks for
        // the LoginOrOtp action.
        BusinessError error = checkSession().awaitError();
        assertEquals(401, error.networkCode);
        assertEquals(BusinessErrorAction.LoginOrOtp, error.action);
        assertEquals("SessionExpired", error.errorCode);
    }

    private Result<Void> checkSession() throws ApiException {
        Result<Void> result = new Result<>(logic);
        logic.getApi().authorizationChecksessionPostAsync(result);
        return result;
    }

    /**
     * Returns count decimal digits, each from 0 to 9, with leading zeros allowed. A count of 0
     * gives an empty string.
     */
    private String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++)
            text.append(random.nextInt(10));
        return text.toString();
    }
}
