/*
 * Animator listener that invokes a settable callback when a view property animation ends; the
 * callback must be assigned before then or the lateinit access throws.
 */
package com.evvozo.facee.tools

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class SlideOutAnimatorListener : ViewPropertyAnimatorListenerAdapter() {

    lateinit var callback: () -> Unit

    override fun onAnimationEnd(view: View?) {
        callback.invoke()
    }
}
