/*
 * Singleton lifecycle callback that tracks the app's activities and decides when to show a splash
 * ad after a return from the background. It counts started activities. When the count drops to
 * zero, it preloads the ad for slot 4, stores the time through MmkvUtils and marks the app
 * backgrounded. The next start checks that flag, the elapsed time and the top activity before
 * showing the ad. A static list of weak references, added to on create and pruned on destroy,
 * backs the top-activity lookup and the searches for the ad activity and MainActivity.
 */
package com.evvozo.facee.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.evvozo.facee.app.splash.SplashAdCallback;
import com.evvozo.facee.app.splash.SplashAdHelper;
import com.evvozo.facee.tools.MmkvUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onStart and onStop; zero means none is started.
     */
    private int startedCount = 0;

    private boolean backgrounded = false;

    /**
     * Kept in creation order, so the last element is taken as the top activity. Being static, it
     * is shared by every caller.
     */
    public static List<WeakReference<Activity>> activities = new ArrayList<>();

    private static volatile AppLifecycleManager instance;
    private AppLifecycleManager(){

    }

    /**
     * 获取Application管理类单例对象
     */
    public static AppLifecycleManager getInstance() {
        // Double-checked locking; the volatile field makes the published instance visible to other
        // threads.
        if (instance == null) {
            synchronized (AppLifecycleManager.class){
                if (instance== null){
                    instance = new AppLifecycleManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // The flag is read before it is cleared, so only the first start after going to the
        // background can trigger the ad.
        if (backgrounded) {
            maybeShowSplashAd(activity);
        }
        backgrounded = false;
    }

    private void maybeShowSplashAd(Activity activity) {
        // - 后台回前台
        // - backgrounded 只有 stop > start, 才算从后台切到前台

        // 防抖，停留N=5秒 再显示广告、
        long diffTime = System.currentTimeMillis() - MmkvUtils.getLong("app_background_time");
        boolean canShow = diffTime > 1000 * 5;

        // Skips the ad when the top activity is already the ad activity or the splash screen,
        // matched by local class name ignoring case.
        boolean inAdActivity = "com.google.android.gms.ads.AdActivity".equalsIgnoreCase(getTopActivityName())
                || "app.splash.SplashActivity".equalsIgnoreCase(getTopActivityName());

        // 检查是否应该显示（开关）
        boolean shouldShow = SplashAdHelper.INSTANCE.shouldShowAd(4);

        // 展示
        if (shouldShow && canShow && !inAdActivity) {

            // All three callbacks are empty, so the ad's outcome changes nothing here.
            SplashAdHelper.INSTANCE.showSplashAd(activity, 4, new SplashAdCallback() {
                @Override
                public void onAdFinished() {
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdReady() {

                }
            });
        }


    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        // Only the stop that takes the count to zero counts as going to the background. The
        // preload happens then so an ad can be ready at the next start.
        if (startedCount == 0 && null != activity) {
            SplashAdHelper.INSTANCE.preloadAd(activity, 4);

            MmkvUtils.putLong("app_background_time", System.currentTimeMillis());
            backgrounded = true;
        }
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Only the first live entry holding this activity is removed, and break leaves the loop
        // right after the removal.
        for (WeakReference<Activity> next : activities) {
            if (next.get() != null) {
                if (activity == next.get()) {
                    activities.remove(next);
                    break;
                }
            }

        }

    }

    /**
     * Finishes the first tracked activity whose local class name matches the ad activity name,
     * then returns; any exception inside is caught and printed.
     */
    public void finishGoogleAdActivity() {
        try {
            List<WeakReference<Activity>> weakReferenceArrayList = AppLifecycleManager.getInstance().getActivities();


            for (int i = 0; i < weakReferenceArrayList.size(); i++) {

                if ("com.google.android.gms.ads.AdActivity".equalsIgnoreCase(weakReferenceArrayList.get(i).get().getLocalClassName())) {
                    Log.d("DMAppLifecycleManage", "finishGoogleAdActivity: " + weakReferenceArrayList.get(i).get().getLocalClassName());
                    weakReferenceArrayList.get(i).get().finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<WeakReference<Activity>> getActivities() {
        return activities;
    }

    public String getTopActivityName() {
        String topActivityName = "";
        // An empty list yields the empty string.
        if (activities.size() > 0) {
            topActivityName = activities.get(activities.size() - 1).get().getLocalClassName();
        }
        return topActivityName;
    }

    public boolean isBackgrounded() {
        return backgrounded;
    }


    /**
     * Walks the list for any MainActivity instance; exceptions are printed and the result is
     * false.
     */
    public boolean containsMainActivity() {
        try {
            List<WeakReference<Activity>> weakReferenceArrayList = AppLifecycleManager.getInstance().getActivities();


            for (int i = 0; i < weakReferenceArrayList.size(); i++) {

                if ((weakReferenceArrayList.get(i).get() instanceof  MainActivity)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
