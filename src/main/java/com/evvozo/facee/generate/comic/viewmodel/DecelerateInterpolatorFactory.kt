package com.evvozo.facee.generate.comic.viewmodel

import android.view.animation.DecelerateInterpolator

/** 缓动插值器工厂，每次获取新实例 */
internal val DecelerateInterpolatorFactory: () -> DecelerateInterpolator = {
    DecelerateInterpolator(
        1.5f
    )
}
