/*
 * Tracks the app's activities through lifecycle callbacks, holding each created activity by weak
 * reference so the list does not keep it alive. An entry is removed when its activity pauses while
 * finishing or is destroyed. finishAll finishes every activity still referenced, and a static
 * field records the class name of the last resumed activity.
 */
package com.evvozo.facee.app.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Simple class name of the most recently resumed activity; it starts as NONE and is not
     * cleared when that activity pauses or is destroyed.
     */
    static String currentActivity = "NONE";

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(activity!=null) {
            currentActivity = activity.getClass().getSimpleName();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Removing a finishing activity at pause drops it early; the later onActivityDestroyed
        // then finds no match and removes nothing.
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    /**
     * Scans from the end, so the most recently added matching entry is removed, and stops after
     * one match. Entries whose activity has been collected yield null and stay in the list.
     */
    private void removeActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            final Activity alive = activities.get(i).get();
            if (alive == activity) {
                activities.remove(i);
                break;
            }
        }
    }

    /**
     * Finishes each activity still referenced but removes no entries itself; removal comes from
     * the pause and destroy callbacks that those finishes lead to.
     */
    void finishAll() {
        for (int i = 0; i < activities.size(); i++) {
            WeakReference<Activity> activityWeakReference = activities.get(i);
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
