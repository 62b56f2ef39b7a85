/*
 * Registers an activity lifecycle tracker on the application when create receives the Application
 * context itself, returns null as its created value, and reports an empty dependency list, so no
 * other component of this interface must be created first.
 */
package com.garrato.analysis.mobile.ub;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.report.ActivityLifecycleTracker;

import java.util.Collections;
import java.util.List;

import startup.AiFaceUrlCache;

public class KakaInitializer implements AiFaceUrlCache<Object> {

    @Override
    @NonNull
    public Object create(@NonNull Context context) {
        // Track activity lifecycle events for the whole application
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }

        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends AiFaceUrlCache<?>>> dependencies() {
        return Collections.emptyList();
    }
}
