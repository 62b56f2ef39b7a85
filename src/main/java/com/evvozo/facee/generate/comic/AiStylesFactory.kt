/*
 * Builds a new list of three style entries with type codes 11 to 13. Titles are read from the
 * application's string resources when the list is built.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.AppContext

internal object AiStylesFactory {
    operator fun invoke(): ArrayList<CommonAIData> {
        val ctx = AppContext.getApplication()
        // The first entry uses the origin_img title and the no-effect icon, as each style
        // factory's first entry does.
        return arrayListOf(
            CommonAIData(
                11,
                ctx.getString(R.string.origin_img),
                R.drawable.icon_no_effect_selected
            ),
            CommonAIData(
                12,
                ctx.getString(R.string.ai_man),
                R.drawable.icon_man_young
            ),
            CommonAIData(
                13,
                ctx.getString(R.string.ai_softly),
                R.drawable.icon_woman_young
            )
        )
    }
}
