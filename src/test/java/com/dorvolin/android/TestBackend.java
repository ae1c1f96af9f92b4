package com.dorvolin.android;

import org.robolectric.shadows.ShadowLooper;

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

    /** Runs the main looper until done holds: answers from the network are posted there. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
