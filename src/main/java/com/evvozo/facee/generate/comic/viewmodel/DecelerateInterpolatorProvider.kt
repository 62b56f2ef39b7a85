/*
 * Returns a fresh DecelerateInterpolator with factor 1.5 each time it is invoked as a function.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.view.animation.DecelerateInterpolator

private object DecelerateInterpolatorProvider : Function0<DecelerateInterpolator> {
    override operator fun invoke(): DecelerateInterpolator {
        return DecelerateInterpolator(1.5f)
    }
}
