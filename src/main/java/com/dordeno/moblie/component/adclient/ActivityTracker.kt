/*
 * Tracks activity lifecycle events so the ad manager always holds a weak reference to the
 * foreground activity and to a base activity. Created activities are appended to a list of weak
 * references. On destruction they are removed, and the base reference is recomputed from that
 * list. The first pre-create event also starts a one-time ad config request, but only if ads are
 * enabled at that moment.
 */
package com.dordeno.moblie.component.adclient

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dordeno.moblie.component.adclient.utils.AdConfigLoader
import com.dordeno.jallarix.ads.lifecycle.AdApplicationMgr
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val adActivityNames = listOf(
        "com.google.android.gms.ads.AdActivity",
        "com.facebook.ads.AudienceNetworkActivity",
        "com.mopub.mobileads.MoPubFullscreenActivity",
        "com.adcolony.sdk.AdColonyInterstitialActivity",
        "com.adcolony.sdk.AdColonyAdViewActivity",
        "com.my.target.common.MyTargetActivity",
        "com.mopub.common.MoPubBrowser",
        "com.mopub.mobileads.MraidVideoPlayerActivity",
        "com.mopub.mobileads.MraidActivity",
        "com.ironsource.sdk.controller.ControllerActivity",
        "com.ironsource.sdk.controller.InterstitialActivity",
        "com.ironsource.sdk.controller.OpenUrlActivity",
        "com.vungle.warren.ui.VungleActivity"
    )

    /**
     * Set on create and resume, and cleared on pause, so it is null while no tracked activity is
     * in front.
     */
    private var currentActivityName: String? = null

    private fun getActivityName(activity: Activity): String {
        return activity.localClassName
    }

    /**
     * Kept in creation order, so index 0 is the oldest activity still tracked and becomes the
     * fallback base activity.
     */
    private val activityRefs = mutableListOf<java.lang.ref.WeakReference<Activity>>()

    // Keeps the base activity while it is alive, otherwise falls back to the oldest tracked one
    private fun updateBaseActivityRef() {
        val weakReferenceBaseActivity = AdApplicationMgr.getInstance().baseActivityRef
        if (weakReferenceBaseActivity?.get() != null && !weakReferenceBaseActivity.get()!!.isFinishing) {
            return
        }
        var firstActivityRef: WeakReference<Activity>? = null
        if (activityRefs.isNotEmpty()) {
            firstActivityRef = activityRefs[0]
        }
        // Clears the base reference when no activities remain.
        AdApplicationMgr.getInstance().baseActivityRef = firstActivityRef
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivityName = getActivityName(activity)
        AdApplicationMgr.getInstance().curActivityRef = WeakReference(activity)
        activityRefs.add(WeakReference<Activity>(activity))
        updateBaseActivityRef()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Walks backwards so that removeAt does not shift entries that have not been checked yet.
        var i = activityRefs.size - 1
        while (i >= 0) {
            // Compares hash codes of the referents. A cleared reference yields null, whose
            // hashCode in Kotlin is 0.
            if (activityRefs[i].get().hashCode() == activity.hashCode()) {
                activityRefs.removeAt(i)
            }
            i--
        }
        updateBaseActivityRef()
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivityName = null
        AdApplicationMgr.getInstance().curActivityRef = null
    }

    /**
     * Android only calls this on API 29 and later. By then the list usually holds no match, so the
     * main effect is another base-activity update.
     */
    override fun onActivityPostDestroyed(activity: Activity) {
        var i = activityRefs.size - 1
        while (i >= 0) {
            if (activityRefs[i].get().hashCode() == activity.hashCode()) {
                activityRefs.removeAt(i)
            }
            i--
        }
        updateBaseActivityRef()
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The flag limits this to the first pre-create seen by this tracker. Since pre-create also
        // exists only on API 29 and later, the request is not made from here on older versions.
        if (!firstActivityPreCreated) {
            firstActivityPreCreated = true
            if (AdMgrImp.instance.isAdEnabled()) {
                AdConfigLoader.requestConfig()
            }
        }

    }

    private var firstActivityPreCreated = false
    override fun onActivityResumed(activity: Activity) {
        currentActivityName = getActivityName(activity)
        AdApplicationMgr.getInstance().curActivityRef = WeakReference(activity)

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

}
