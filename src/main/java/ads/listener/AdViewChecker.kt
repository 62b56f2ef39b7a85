/*
 * Declares one query for whether a given ad view is ready.
 */
package ads.listener

import android.view.View

interface AdViewChecker {
    fun isAdReady(adView: View): Boolean
}
