/*
 * Forwards a view animation's end event to an optional, reassignable Kotlin lambda.
 */
package com.evvozo.facee.generate.comic

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class AnimateEndListener : ViewPropertyAnimatorListenerAdapter() {
    /**
     * While null, animation ends are silently ignored.
     */
    var onEnd: (() -> Unit)? = null

    override fun onAnimationEnd(view: View) {
        onEnd?.invoke()
    }
}
