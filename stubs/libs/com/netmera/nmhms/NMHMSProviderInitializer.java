// Stand-in for the Netmera SDK's Huawei Mobile Services push provider start-up; no push service exists here.
package com.netmera.nmhms;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class NMHMSProviderInitializer implements Initializer<Void> {
    @Override
    public Void create(Context context) {
        return null;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
