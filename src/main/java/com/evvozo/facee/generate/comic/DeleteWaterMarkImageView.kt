package com.evvozo.facee.generate.comic

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The "remove watermark" badge laid over a result; the screens show or hide it and handle its
 * clicks.
 */
class DeleteWaterMarkImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
