/*
 * Supplies a fresh DecelerateInterpolator with factor 1.5 on each call, slowing progress toward
 * the end.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.view.animation.DecelerateInterpolator

/**
 * 进度条减速插值器
 */
object ProgressInterpolatorProvider : () -> DecelerateInterpolator {

    override fun invoke(): DecelerateInterpolator {
        return DecelerateInterpolator(1.5f)
    }

}
