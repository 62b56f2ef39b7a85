/*
 * Finds the Activity behind a Context and answers whether an activity or fragment is gone;
 * removeActivity asks AdApplicationMgr for the current top activity and finishes it when it
 * matches a class. The destroyed checks build on getActivity, so a context whose wrapper chain
 * holds no Activity counts as destroyed.
 */
package com.evvozo.facee.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.dordeno.jallarix.ads.lifecycle.AdApplicationMgr;

import java.lang.ref.WeakReference;

public class ActivityUtils {
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Peels wrapper layers one at a time through getBaseContext until an Activity turns up; a
        // context that is neither ends the walk with null.
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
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
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFragmentDestroyed(Fragment fragment) {
        // A fragment detached from its activity counts as destroyed even while its lifecycle is
        // not yet DESTROYED.
        return fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || fragment.getActivity() == null;
    }

    /**
     * Finishes the activity on top when it is of that class (an ad screen left open); true when
     * one was finished.
     */
    public static boolean removeActivity(Class<?> cls) {
        WeakReference<Activity> ref = AdApplicationMgr.getInstance().getCurActivityRef();
        Activity top = ref == null ? null : ref.get();
        if (top == null || !cls.isInstance(top) || top.isFinishing()) return false;
        top.finish();
        return true;
    }
}
