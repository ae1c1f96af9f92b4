/*
 * An Application subclass whose onCreate does nothing beyond the platform's own startup.
 */
package com.dorvolin.android.pages.base;

import android.app.Application;

public class GlobalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
