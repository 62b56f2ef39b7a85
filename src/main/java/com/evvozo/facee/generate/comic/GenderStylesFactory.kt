/*
 * Builds a new list of three entries with type codes 14 to 16: original image, women and man. Each
 * entry has a young icon and a title read from the application's string resources at build time.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.AppContext

internal object GenderStylesFactory {
    operator fun invoke(): ArrayList<CommonAIData> {
        val ctx = AppContext.getApplication()
        return arrayListOf(
            CommonAIData(
                14,
                ctx.getString(R.string.origin_img),
                R.drawable.icon_no_effect_selected
            ),
            CommonAIData(
                15,
                ctx.getString(R.string.women),
                R.drawable.icon_woman_young
            ),
            CommonAIData(
                16,
                ctx.getString(R.string.man),
                R.drawable.icon_man_young
            )
        )
    }
}
