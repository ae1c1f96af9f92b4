package com.lorbevel.business.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lorbevel.business.customs.MonthYearPickerDialog;
import com.lorbevel.business.models.SimpleCallback;

import java.util.Locale;

/**
 * View visibility, a yes/no dialog, and the display forms and input masks of card numbers,
 * expiry dates and phone numbers. Every formatter takes null as "".
 */
public class ViewHelper {

    public static void toggle(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A visible view becomes GONE; a GONE or INVISIBLE one becomes VISIBLE.
     */
    public static void toggle(View v) {
        toggle(v, v.getVisibility() != View.VISIBLE);
    }

    public static void toggleInvisible(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * OK calls cb.onDone(true); Cancel, Back or a touch outside call cb.onDone(false). The
     * callback runs once, after the dialog has gone.
     */
    public static void confirm(Context ctx, String title, String msg, final SimpleCallback cb) {
        final boolean[] accepted = {false};
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accepted[0] = true;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (cb != null)
                            cb.onDone(accepted[0]);
                    }
                })
                .show();
    }

    /**
     * "5345632001225625" gives "5345 6320 0122 5625".
     */
    public static String displayAsCardNo(String cardNo) {
        return groupByFour(digitsOf(cardNo));
    }

    /**
     * Only the first and last four digits stay: "5345632001225625" gives "5345 **** **** 5625".
     */
    public static String displayAsCardNoWithMask(String cardNo) {
        String digits = digitsOf(cardNo);
        StringBuilder masked = new StringBuilder(digits);
        for (int i = 4; i < digits.length() - 4; i++) {
            masked.setCharAt(i, '*');
        }
        return groupByFour(masked.toString());
    }

    public static String displayAsCVCWithMask(String cvc) {
        return "***";
    }

    public static String displayAsDateWithMask(String date) {
        return "**/**";
    }

    /**
     * Four digits become "MM/yy" ("1218" gives "12/18"); other values are shown as they come.
     */
    public static String displayAsDateNoMask(String date) {
        String digits = digitsOf(date);
        if (digits.length() == 4)
            return digits.substring(0, 2) + "/" + digits.substring(2);
        return date == null ? "" : date;
    }

    /**
     * Shows the area code and the last two digits of the 10-digit number: "905321234567" gives
     * "(532) *** ** 67".
     */
    public static String displayAsPhoneNoWithMask(String phone) {
        String digits = digitsOf(phone);
        if (digits.length() < 10)
            return digits;
        digits = digits.substring(digits.length() - 10);
        return "(" + digits.substring(0, 3) + ") *** ** " + digits.substring(8);
    }

    /**
     * Keeps at most 16 digits in groups of four, so a full number is 19 characters long.
     */
    public static void addCreditCardMask(final EditText editText) {
        editText.addTextChangedListener(new MaskWatcher(editText) {
            @Override
            String format(String digits) {
                return groupByFour(digits.length() > 16 ? digits.substring(0, 16) : digits);
            }
        });
    }

    public static String getCardNoWithoutMask(String text) {
        return digitsOf(text);
    }

    /**
     * Keeps at most 10 digits as "(312) 555-01-99"; no separator is added after the last digit,
     * so Backspace always removes a digit.
     */
    public static void addPhoneMask(final EditText editText) {
        editText.addTextChangedListener(new MaskWatcher(editText) {
            @Override
            String format(String digits) {
                if (digits.length() > 10)
                    digits = digits.substring(0, 10);
                if (digits.isEmpty())
                    return "";
                if (digits.length() <= 3)
                    return "(" + digits;
                String text = "(" + digits.substring(0, 3) + ") " + digits.substring(3, Math.min(6, digits.length()));
                if (digits.length() > 6)
                    text += "-" + digits.substring(6, Math.min(8, digits.length()));
                if (digits.length() > 8)
                    text += "-" + digits.substring(8);
                return text;
            }
        });
    }

    /**
     * The digits of a masked phone: "(312) 555-01-99" gives "3125550199".
     */
    public static String getPhoneWithoutMask(String text) {
        return digitsOf(text);
    }

    /**
     * A tap on target opens a month/year picker; the pick is written into target as "MM/yy". The
     * dialog is returned so callers can read or preset its calendar.
     */
    public static MonthYearPickerDialog monthYearDialog(final EditText target, final FragmentManager fm) {
        final MonthYearPickerDialog dialog = new MonthYearPickerDialog();
        dialog.setOnPicked(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                if (success)
                    target.setText(String.format(Locale.US, "%s/%02d", dialog.getMonth(), dialog.getYear() % 100));
            }
        });
        target.setFocusable(false);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isAdded())
                    dialog.show(fm, "MonthYearPickerDialog");
            }
        });
        return dialog;
    }

    private static String digitsOf(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    private static String groupByFour(String text) {
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0 && i % 4 == 0)
                grouped.append(' ');
            grouped.append(text.charAt(i));
        }
        return grouped.toString();
    }

    /**
     * Rewrites the text into format(its digits) after each edit. The rewrite fires the watcher
     * again, but the text then already has its format and is left alone.
     */
    private abstract static class MaskWatcher implements TextWatcher {
        private final EditText editText;

        MaskWatcher(EditText editText) {
            this.editText = editText;
        }

        abstract String format(String digits);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            String formatted = format(digitsOf(text.toString()));
            if (!formatted.equals(text.toString())) {
                editText.setText(formatted);
                editText.setSelection(formatted.length());
            }
        }
    }
}
