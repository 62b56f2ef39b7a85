/*
 * Startup initializer that registers a ForegroundTracker for activity lifecycle callbacks on the
 * application, and depends on no other initializer.
 */
package com.dordeno.mobile.platform.device;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.device.ForegroundTracker;

import java.util.Collections;
import java.util.List;

import androidx.startup.Initializer;

public class DeviceInitializer implements Initializer<Object> {

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        // Registration happens only when the given context is the Application itself; any other
        // context is skipped without error.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
