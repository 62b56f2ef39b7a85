/*
 * Lifecycle callback that holds weak references to created activities, so tracking them does not
 * keep them in memory. It also records the simple class name of the most recently resumed activity
 * in a static field. An activity is dropped when it pauses while finishing, or when it is
 * destroyed. finishAll asks each tracked activity that is still reachable to finish.
 */
package crash2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Stays "NONE" until the first activity resumes.
     */
    static String topActivityName = "NONE";

    private void removeActivity(Activity activity) {
        // Scans from the newest entry and removes only the first match, so a second removal for
        // the same activity, as on destroy after a finishing pause, finds nothing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activityRemove = activities.get(i).get();
            if (activityRemove == activity) {
                activities.remove(i);
                break;
            }
        }
    }


    void finishAll() {
        for (int i = 0; i < activities.size(); i++) {
            final WeakReference<Activity> activityItem = activities.get(i);
            if (activityItem != null) {
                final Activity activity = activityItem.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            topActivityName = activity.getClass().getSimpleName();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
}
