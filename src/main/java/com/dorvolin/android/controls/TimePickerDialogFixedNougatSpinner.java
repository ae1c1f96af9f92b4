/*
 * Time picker dialog that, after the superclass builds its TimePicker, uses reflection to check
 * whether the theme asks for spinner mode. If it does and the picker's internal delegate is not of
 * the wanted class, the code installs a new delegate and restores the hour, minute, 24-hour
 * setting and change listener on it. All reflective steps share one catch that swallows any
 * exception, so on failure the dialog stays as the superclass built it.
 */
package com.dorvolin.android.controls;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TimePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class TimePickerDialogFixedNougatSpinner extends TimePickerDialog {

    @SuppressWarnings("deprecation")
    public TimePickerDialogFixedNougatSpinner(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
        fixSpinner(context, hourOfDay, minute, is24HourView);
    }

    @SuppressWarnings("deprecation")
    private void fixSpinner(Context context, int hourOfDay, int minute, boolean is24HourView) {
        // When the theme asks for spinner mode, swap the TimePicker delegate through reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Get the theme's android:timePickerMode
                final int MODE_SPINNER = 2;
                Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
                TypedArray a = context.obtainStyledAttributes(null, (int[]) styleableClass.getField("TimePicker").get(null), android.R.attr.timePickerStyle, 0);
                // A missing timePickerMode attribute counts as spinner mode, because MODE_SPINNER
                // is also the default value passed here.
                int mode = a.getInt(styleableClass.getField("TimePicker_timePickerMode").getInt(null), MODE_SPINNER);
                a.recycle();

                if (mode == MODE_SPINNER) {

                    // Get the mTimePicker field from TimePickerDialog
                    TimePicker timePicker = (TimePicker) findField(TimePickerDialog.class, TimePicker.class, "mTimePicker").get(this);

                    // Get the Delegate field from TimePicker
                    Field delegateField = findField(TimePicker.class, Class.forName("android.widget.TimePicker$TimePickerDelegate"), "mDelegate");
                    Object delegate = delegateField.get(timePicker);

                    Class<?> delegateClass;
                    // On API level 21 the wanted class is the clock delegate, and on every later
                    // level it is the spinner delegate.
                    if (Build.VERSION.SDK_INT != 21) {
                        delegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");
                    } else {
                        delegateClass = Class.forName("android.widget.TimePickerClockDelegate");
                    }

                    // Replace the delegate if it is not of the expected class
                    if (delegate.getClass() != delegateClass) {
                        // The old delegate reference and the picker's child views are removed
                        // before the new delegate is constructed inside the same picker.
                        delegateField.set(timePicker, null);
                        timePicker.removeAllViews();
                        // getConstructor finds only public constructors, so if the five-argument
                        // one is missing the exception goes to the catch and nothing more is
                        // changed.
                        Constructor<?> constructor = delegateClass.getConstructor(TimePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                        constructor.setAccessible(true);
                        delegateField.set(timePicker, constructor.newInstance(timePicker, context, null, android.R.attr.timePickerStyle, 0));

                        // Restore all
                        timePicker.setIs24HourView(is24HourView);
                        timePicker.setCurrentHour(hourOfDay);
                        timePicker.setCurrentMinute(minute);
                        timePicker.setOnTimeChangedListener(this);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the declared field named expectedName if there is one. Otherwise it returns the
     * first declared field whose type equals fieldClass exactly, or null when none matches. Only
     * objectClass itself is searched, not its superclasses. A null result makes the later get call
     * throw, and the catch in fixSpinner absorbs that.
     */
    private static Field findField(Class<?> objectClass, Class<?> fieldClass, String expectedName) {
        try {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException ignored) {
        } // ok, try next step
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
