package com.lorbevel.business.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Locale;

/**
 * Language, soft keyboard and dimension helpers.
 */
public class ContextHelper {

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Returns a context whose resources use lang ("tr", "en"); it also becomes the default locale.
     */
    public static Context updateLanguage(Context base, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * Does nothing for a null activity.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null)
            return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimen(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Tells the listener when the soft keyboard opens or closes over root's window: the keyboard
     * counts as open while it hides more than 15 % of the root view's screen height. Only changes
     * are reported.
     */
    public static void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener listener, final View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasVisible = false;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = root.getRootView().getHeight();
                boolean visible = screenHeight > 0 && screenHeight - visibleFrame.bottom > screenHeight * 0.15;
                if (visible == wasVisible)
                    return;
                wasVisible = visible;
                listener.onVisibilityChanged(visible);
            }
        });
    }
}
