/*
 * Holds the text size in sp and the colour resource for protocol text.
 */
package com.evvozo.facee.app.privacy

import androidx.annotation.ColorRes
import com.evvozo.facee.app.R

class ProtocolTextStyle(
    val textSizeSp: Float = 17f,//17sp
    @ColorRes val textColorRes: Int = R.color.color_333333
)
