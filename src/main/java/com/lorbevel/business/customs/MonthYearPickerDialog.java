package com.lorbevel.business.customs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorbevel.business.models.SimpleCallback;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a card expiry month and year with two spinners. The picked value lives in a calendar the
 * caller can read or preset; the next dialog opens on it.
 */
public class MonthYearPickerDialog extends DialogFragment {
    /**
     * Expiry years offered from the current year on.
     */
    private static final int YEARS_AHEAD = 20;

    private final Calendar calendar = Calendar.getInstance();
    private SimpleCallback onPicked;

    /**
     * Called with true after OK has stored a pick in the calendar.
     */
    public void setOnPicked(SimpleCallback onPicked) {
        this.onPicked = onPicked;
    }

    /**
     * The live calendar, not a copy.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * The month as two digits, "01" to "12".
     */
    public String getMonth() {
        return String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker monthPicker = new NumberPicker(requireContext());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

        final NumberPicker yearPicker = new NumberPicker(requireContext());
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(Math.min(thisYear, getYear()));
        yearPicker.setMaxValue(thisYear + YEARS_AHEAD);
        yearPicker.setValue(getYear());

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.YEAR, yearPicker.getValue());
                        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
                        if (onPicked != null)
                            onPicked.onDone(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
