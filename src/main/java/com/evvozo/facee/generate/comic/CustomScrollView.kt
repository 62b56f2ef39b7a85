package com.evvozo.facee.generate.comic

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scrolling body of the share page.
 */
class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr)
