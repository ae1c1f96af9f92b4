package com.dorvolin.android;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.ReplacementServer;

/** The replacement server, started once per test class loader and pointed at by the app. */
public final class TestBackend {
    private static ReplacementServer server;

    public static synchronized ReplacementServer server() {
        try {
            if (server == null)
                server = ReplacementServer.start(0).pointAppHere();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until done holds: answers from
     * the network are posted there.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts a user sees on the screen, in layout order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
