package com.evvozo.facee.generate.comic

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The compare box of the share page (original over result).
 */
class CustomRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
