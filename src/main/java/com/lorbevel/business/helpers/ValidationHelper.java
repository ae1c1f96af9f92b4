package com.lorbevel.business.helpers;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Form checks. Each one refuses null and empty input.
 */
public class ValidationHelper {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * A national ID number: 11 digits, the first not 0. The 10th digit is (7 x the sum of digits
     * 1, 3, 5, 7, 9 - the sum of digits 2, 4, 6, 8) mod 10, and the 11th is the sum of the first
     * ten mod 10.
     */
    public static boolean isTCNo(String value) {
        if (value == null || !value.matches("[1-9][0-9]{10}"))
            return false;
        int[] d = new int[11];
        for (int i = 0; i < 11; i++) {
            d[i] = value.charAt(i) - '0';
        }
        int odd = d[0] + d[2] + d[4] + d[6] + d[8];
        int even = d[1] + d[3] + d[5] + d[7];
        int tenth = ((odd * 7 - even) % 10 + 10) % 10;
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            sum += d[i];
        }
        return d[9] == tenth && d[10] == sum % 10;
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value.trim()).matches();
    }

    /**
     * The 10 digits of a number without its country code or leading 0, e.g. "5321234567".
     */
    public static boolean isPhone(String value) {
        return value != null && value.matches("[1-9][0-9]{9}");
    }

    /**
     * Whole numbers written with digits only; "0" passes.
     */
    public static boolean isNumber(String value) {
        return value != null && value.matches("[0-9]+");
    }

    /**
     * Exactly length characters.
     */
    public static boolean length(String value, int length) {
        return !TextUtils.isEmpty(value) && value.length() == length;
    }
}
