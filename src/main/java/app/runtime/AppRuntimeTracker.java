/*
 * Classifies the current launch once per process by comparing a runtime record, stored as JSON in
 * shared preferences, with the running app, then overwrites that record. launchType becomes 1 on
 * first run, 2 when the stored version name differs, and otherwise 0; isLaunchType compares
 * against it. recordLaunch must run first, or launchType stays 0.
 */
package app.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.mobile.component.utils.AppVersion;
import com.dordeno.mobile.component.utils.runtime.AppRuntimeModel;
import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

public class AppRuntimeTracker {
    private static boolean initialized;
    private static int launchType;
    private static long firstOpenTime;
    private static long lastStartTime;

    public static void recordLaunch(Context context) {
        if (initialized) return;
        initialized = true;

        // 旧数据
        IVivaSharedPref sharedPref = VivaSharedPref.newInstance(context, "App_RuntimeSp");
        String strJson = sharedPref.getString("App_RuntimeSp", null);
        // A missing string makes Gson return null, which isFirstRun treats as a first run.
        AppRuntimeModel oldModel = new Gson().fromJson(strJson, AppRuntimeModel.class);

        // 新数据
        AppRuntimeModel currentModel = new AppRuntimeModel();
        currentModel.versionName = AppVersion.getVersionName();
        currentModel.versionCode = AppVersion.getVersionCode();
        currentModel.startTime = System.currentTimeMillis();

        // 首次启动时间
        boolean firstLaunch = isFirstRun(oldModel);
        // Carrying the stored value forward keeps the original first-open time across upgrades.
        currentModel.firstOpenTime = firstLaunch ? System.currentTimeMillis() : oldModel.firstOpenTime;
        firstOpenTime = currentModel.firstOpenTime;

        // 存储新数据
        sharedPref.setString("App_RuntimeSp", new Gson().toJson(currentModel));

        // 记录启动类型
        launchType = firstLaunch ? 1 : 0;
        if (!firstLaunch) {
            lastStartTime = oldModel.startTime;
            // E.g. stored 1.2.0 and current 1.3.0 give 2; a versionCode change alone does not
            // count.
            if (!oldModel.versionName.equals(currentModel.versionName)) {
                launchType = 2;
            }
        }
    }

    public static boolean isLaunchType(int type) {
        return launchType == type;
    }

    private static boolean isFirstRun(AppRuntimeModel oldModel) {
        return oldModel == null || oldModel.startTime == 0 || oldModel.versionCode <= 0 || TextUtils.isEmpty(oldModel.versionName);
    }
}
