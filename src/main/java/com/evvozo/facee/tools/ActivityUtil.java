/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers, and uses it to tell
 * whether an activity or a fragment is gone.
 */
package com.evvozo.facee.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 用于检测Activity的状态
 */
public class ActivityUtil {

    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            Context baseContext = contextWrapper.getBaseContext();
            return getActivity(baseContext);
        }
        return null;
    }

    public static FragmentActivity getFragmentActivity(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        }
        return null;
    }

    public static boolean isActivityDestroyed(Context context) {
        Activity activity = getActivity(context);
        // A context with no reachable Activity counts as destroyed.
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFragmentDestroyed(Fragment fragment) {
        // A fragment is treated as gone when its lifecycle is DESTROYED or it is no longer
        // attached to an activity.
        return fragment.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED || fragment.getActivity() == null;
    }

}
