/*
 * Checks the ValidationHelper predicates case by case, including null and empty input. Phone and
 * card values are first run through ViewHelper's input masks, so the checks are tested on what a
 * masked EditText actually holds.
 */
package com.lorbevel.business.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The checks the account (register, OTP, feedback) and card (top-up, transfer) forms rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidationHelperTest {

    @Test
    public void nationalIdNeedsElevenDigitsWithBothCheckDigits() {
        // The cases fit the usual national-ID checksum: the 10th digit, 4, equals (odd-place sum 2
        // × 7 − even-place sum 0) mod 10, and the 11th digit, 6, is the sum of the first ten mod
        // 10.
        assertTrue(ValidationHelper.isTCNo("10000000146"));
        assertFalse("10th digit wrong", ValidationHelper.isTCNo("10000000156"));
        assertFalse("11th digit wrong", ValidationHelper.isTCNo("10000000147"));
        assertFalse("leading zero", ValidationHelper.isTCNo("00000000000"));
        assertFalse(ValidationHelper.isTCNo("1000000014"));
        assertFalse(ValidationHelper.isTCNo(""));
        assertFalse(ValidationHelper.isTCNo(null));
    }

    @Test
    public void phoneFromTheMaskedFieldIsTenDigits() {
        // EditText needs a Context, which is taken from the Robolectric application.
        EditText phone = new EditText(RuntimeEnvironment.getApplication());
        ViewHelper.addPhoneMask(phone);
        phone.setText("5321234567");
        // The mask turns ten digits into the (xxx) xxx-xx-xx form.
        assertEquals("(532) 123-45-67", phone.getText().toString());
        String digits = ViewHelper.getPhoneWithoutMask(phone.getText().toString());
        assertTrue(ValidationHelper.isPhone(digits));

        // Ten digits that start with 0 fail, and nine digits fail too.
        assertFalse("leading zero", ValidationHelper.isPhone("0532123456"));
        assertFalse(ValidationHelper.isPhone("532123456"));
        assertFalse(ValidationHelper.isPhone(""));
        assertFalse(ValidationHelper.isPhone(null));
    }

    @Test
    public void email() {
        assertTrue(ValidationHelper.isEmail("ayse.kaya@example.com.tr"));
        assertFalse(ValidationHelper.isEmail("ayse.kaya@example"));
        assertFalse(ValidationHelper.isEmail("ayse.kaya.example.com"));
        assertFalse(ValidationHelper.isEmail(""));
        assertFalse(ValidationHelper.isEmail(null));
    }

    @Test
    public void cardNumberAndCvvLengthsAndWholeAmounts() {
        EditText cardNo = new EditText(RuntimeEnvironment.getApplication());
        ViewHelper.addCreditCardMask(cardNo);
        // Seventeen digits are typed, but the mask keeps sixteen and drops the final 1, as the
        // unmasked value below confirms.
        cardNo.setText("53456320012256251");
        assertTrue("16 digits masked are 19 characters", ValidationHelper.length(cardNo.getText().toString(), 19));
        assertEquals("5345632001225625", ViewHelper.getCardNoWithoutMask(cardNo.getText().toString()));
        cardNo.setText("534563200122562");
        // Fifteen digits leave the masked text under 19 characters, so it fails.
        assertFalse(ValidationHelper.length(cardNo.getText().toString(), 19));

        assertTrue(ValidationHelper.length("813", 3));
        assertFalse(ValidationHelper.length("81", 3));
        assertFalse(ValidationHelper.length(null, 3));

        assertTrue(ValidationHelper.isNumber("0"));
        assertTrue(ValidationHelper.isNumber("25"));
        // Only unsigned whole numbers pass; a decimal point or a minus sign fails.
        assertFalse(ValidationHelper.isNumber("12.5"));
        assertFalse(ValidationHelper.isNumber("-3"));
        assertFalse(ValidationHelper.isNumber(""));
        assertFalse(ValidationHelper.isNumber(null));
    }
}
