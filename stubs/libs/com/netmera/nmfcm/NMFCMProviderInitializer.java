// Stand-in for the Netmera SDK's Firebase Cloud Messaging push provider start-up; no push service exists here.
package com.netmera.nmfcm;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class NMFCMProviderInitializer implements Initializer<Void> {
    @Override
    public Void create(Context context) {
        return null;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
