package analytics

import android.os.Bundle
import com.evvozo.facee.tools.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The end of the app's event path (UserBehaviourRouterMgr → AppRouterMgr.event → AppRouterImpl): each
 * event with its values goes to the analytics SDK.
 */
class EventReporter private constructor() {
    fun reportEvent(key: String, event: HashMap<String, out String?>?) {
        val params = Bundle()
        event?.forEach { (name, value) -> params.putString(name, value) }
        FirebaseAnalytics.getInstance(AppContext.getApplication()).logEvent(key, params)
    }

    companion object {
        private val reporter = EventReporter()

        @JvmStatic
        fun getInstance() = reporter
    }
}
