/*
 * Runs the program by hand, outside a test run. main starts the replacement server on the port
 * given as the first argument (0 without one) and points the app at it. It then runs Run through
 * JUnit, stops the server and exits with 0 only if Run passed. Run opens the splash from the
 * launcher intent, follows it to the main screen and prints the visible texts of both screens and
 * the drawer's item titles.
 */
package com.dorvolin.android;

import android.view.Menu;
import android.view.View;

import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ReplacementServer;

/**
 * The start command (README): the replacement server on localhost, then the Application and the
 * launcher activity in Robolectric, printing what the first screens show.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        ReplacementServer server = ReplacementServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0).pointAppHere();
        System.out.println("Replacement server on " + server.url());
        boolean ok = JUnitCore.runClasses(Run.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() {
            SplashActivity splash = TestBackend.startSplash(TestBackend.launcher());
            show("Splash (SplashActivity)", splash.getWindow().getDecorView());
            MainActivity main = TestBackend.follow(splash);
            System.out.println("Splash opens " + main.getLocalClassName());
            View cover = main.findViewById(R.id.splash);
            // The main screen's splash cover is hidden once it has loaded; waiting for that keeps
            // the printout from showing only the cover.
            TestBackend.await(() -> cover.getVisibility() == View.GONE);
            show("Main screen (MainActivity, map tab)", main.findViewById(R.id.tabs).getRootView());
            StringBuilder drawer = new StringBuilder();
            Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
            // One title per line, in menu order.
            for (int i = 0; i < menu.size(); i++)
                drawer.append(menu.getItem(i).getTitle()).append('\n');
            System.out.println("== Drawer\n" + drawer);
        }

        private static void show(String title, View root) {
            System.out.println("== " + title + "\n" + TestBackend.texts(root));
        }
    }
}
