/*
 * Counts activities that are started and not yet stopped in a static counter that isForeground
 * reads, and uses resume events to drive device reporting: reportDeviceInfoAsync once per tracker
 * instance, then reportRegionIfReady on every resume. Android starts an activity before resuming
 * it, so the count is positive when the foreground check in reportRegionIfReady runs.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static int foregroundCount;
    private static final String TAG = ForegroundTracker.class.getSimpleName();
    /**
     * Per instance, not static, so each registered tracker triggers reportDeviceInfoAsync once.
     */
    private boolean reported;

    public static boolean isForeground() {
        return foregroundCount > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!reported) {
            Log.d(TAG, "reportDeviceInfo");
            DeviceLoginManager.getInstance().reportDeviceInfoAsync();
            reported = true;
        }
        DeviceReportManager.getInstance().reportRegionIfReady();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        foregroundCount++;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamps at zero, so a stop without a counted start cannot make the count negative.
        if (foregroundCount <= 0) {
            foregroundCount = 0;
        } else {
            foregroundCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

}
