/*
 * A TextView that always reports focus, so a marquee ellipsis keeps scrolling even while another
 * view holds focus.
 */
package com.evvozo.facee.did.view

import android.content.Context
import android.util.AttributeSet

class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    override fun isFocused(): Boolean {
        return true
    }
}
