/*
 * Builds a new list of five entries with type codes 6 to 10. The no-effect original comes first,
 * followed by the child, young and two old titles, each with its female icon. Titles come from the
 * application's string resources at build time. The codes follow the male list's 1 to 5 and come
 * before the AI list's 11 to 13.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.AppContext

internal object FemaleStylesFactory {
    operator fun invoke(): ArrayList<CommonAIData> {
        val ctx = AppContext.getApplication()
        return arrayListOf(
            CommonAIData(
                6,
                ctx.getString(R.string.origin_img),
                R.drawable.icon_no_effect_selected
            ),
            CommonAIData(
                7,
                ctx.getString(R.string.child),
                R.drawable.icon_woman_young
            ),
            CommonAIData(
                8,
                ctx.getString(R.string.young),
                R.drawable.icon_woman_strong
            ),
            CommonAIData(
                9,
                ctx.getString(R.string.old_one),
                R.drawable.icon_woman_old
            ),
            CommonAIData(
                10,
                ctx.getString(R.string.old_two),
                R.drawable.icon_woman_more_old
            )
        )
    }
}
