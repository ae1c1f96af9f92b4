/*
 * Read-only date field: tapping it opens a spinner-style DatePickerDialog seeded from myCalendar,
 * and the chosen date is stored back into that calendar and shown as dd/MM/yyyy text. An optional
 * maximum date is applied each time a dialog is built. On API 24 only, fixSpinner reads the picker
 * mode from the theme and, by reflection on platform internals, replaces the dialog picker's
 * delegate with the spinner delegate.
 */
package com.lorbevel.business.customs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NuevoDateEditText extends AppCompatEditText {
    /**
     * Holds the last picked date, starting at the current time; getCalendar returns this same
     * instance, so callers see later picks.
     */
    Calendar myCalendar;
    /**
     * Null means no limit; it is read when the dialog is built, so set it before the field is
     * tapped.
     */
    Date maxDate;

    public NuevoDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalendar();
    }

    void initCalendar() {
        // Not focusable, so a tap reaches the click listener and opens the picker instead of a
        // keyboard.
        setFocusable(false);

        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored unchanged;
                // for example dayOfMonth 5 with monthOfYear 2 is shown as 05/03/ followed by the
                // year.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps the digits fixed whatever the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                setText(sdf.format(myCalendar.getTime()));
            }

        };
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int theme = Build.VERSION.SDK_INT < Build.VERSION_CODES.M? 2 : android.R.style.Theme_Holo_Dialog;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),theme, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setSpinnersShown(true);
                datePickerDialog.getDatePicker().setCalendarViewShown(false);

                // Runs before show so the maximum date and any delegate swap are in place when the
                // dialog appears.
                fixSpinner(datePickerDialog, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });
    }

    public void setMaxDate(Date maxDate){
        this.maxDate = maxDate;
    }

    public Calendar getCalendar() {
        return myCalendar;
    }

    private void fixSpinner(DatePickerDialog dialog, int year, int month, int dayOfMonth) {
        if(this.maxDate != null){
            dialog.getDatePicker().setMaxDate(this.maxDate.getTime());
        }
        // On API 24, force the spinner delegate onto the dialog's DatePicker via reflection
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                Class<?> dpdClass = Class.forName("com.android.internal.R$styleable");
                int[] datePickerDialog = (int[])dpdClass.getField("DatePicker").get(null);

                // Resolves the datePickerMode attribute that the dialog's theme sets for date
                // pickers, using the internal styleable array and index fetched by reflection; 1
                // is the fallback when the attribute is absent.
                TypedArray a = dialog.getContext().obtainStyledAttributes(null,
                        datePickerDialog, android.R.attr.datePickerStyle, 0);
                int datePickerMode = a.getInt(dpdClass.getField("DatePicker_datePickerMode")
                        .getInt(null), 1);

                a.recycle();

                // Only applies when the spinner mode is in use
                if (datePickerMode == 1) {
                    // Get the DatePickerDialog's DatePicker via Reflection
                    DatePicker datePicker = (DatePicker)findField(DatePickerDialog.class, DatePicker.class, "mDatePicker").get(dialog);
                    Field currentView = findField(DatePicker.class,
                            Class.forName("android.widget.DatePicker$DatePickerDelegate"),
                            "mDelegate");
                    Object datePickerDelegate = currentView.get(datePicker);

                    Class<?> spinnerDelegate = Class.forName("android.widget.DatePickerSpinnerDelegate");

                    // Nothing to replace when the spinner delegate is already in place.
                    if(datePickerDelegate.getClass() != spinnerDelegate) {
                        // Create a new DatePickerSpinnerDelegate and assign it
                        currentView.set(datePicker, null);
                        // Clearing the field and the old child views first keeps the old
                        // delegate's views from staying beside those the new delegate adds.
                        datePicker.removeAllViews();
                        Constructor spinnerDelegateConstructor = spinnerDelegate
                                .getDeclaredConstructor(DatePicker.class, Context.class,
                                        AttributeSet.class, int.class, int.class);

                        // The constructor is not public, so access must be forced before
                        // newInstance.
                        spinnerDelegateConstructor.setAccessible(true);

                        currentView.set(datePicker, spinnerDelegateConstructor.newInstance(
                                new Object[]{datePicker, dialog.getContext(), null,
                                        android.R.attr.datePickerStyle, 0}));

                        datePicker.updateDate(year, month, dayOfMonth);
                        // The new delegate starts without the dialog's date or listener, so the
                        // date is set again and the dialog is registered again as the date-changed
                        // listener it implements.
                        datePicker.init(year, month, dayOfMonth, dialog);
                        datePicker.setCalendarViewShown(false);
                        datePicker.setSpinnersShown(true);
                    }
                }
            } catch (Exception ex) {
                // Any reflection failure propagates as an unchecked exception from the click
                // handler rather than falling back.
                throw new RuntimeException(ex);
            }

        }
    }

    /**
     * Returns the declared field with the expected name, made accessible; failing that, the first
     * declared field whose type is exactly fieldClass; null if neither exists. Only fields
     * declared on objectClass itself are searched, not inherited ones.
     */
    private static Field findField(Class objectClass, Class fieldClass, String expectedName) {
        try {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) { // ignore
        }

        // search for it if it wasn't found under the expected ivar name
        for (Field searchField : objectClass.getDeclaredFields()) {
            if (searchField.getType() == fieldClass) {
                searchField.setAccessible(true);
                return searchField;
            }
        }
        return null;
    }
}
