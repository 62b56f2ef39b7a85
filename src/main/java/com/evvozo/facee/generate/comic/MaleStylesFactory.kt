/*
 * Builds a new list of five entries with type codes 1 to 5. The no-effect original comes first,
 * followed by the child, young and two old titles, each with its male icon. Titles come from the
 * application's string resources at build time. The female list repeats these titles with codes 6
 * to 10.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.AppContext

internal object MaleStylesFactory {
    operator fun invoke(): ArrayList<CommonAIData> {
        val ctx = AppContext.getApplication()
        return arrayListOf(
            CommonAIData(
                1,
                ctx.getString(R.string.origin_img),
                R.drawable.icon_no_effect_selected
            ),
            CommonAIData(
                2,
                ctx.getString(R.string.child),
                R.drawable.icon_man_young
            ),
            CommonAIData(
                3,
                ctx.getString(R.string.young),
                R.drawable.icon_man_strong
            ),
            CommonAIData(
                4,
                ctx.getString(R.string.old_one),
                R.drawable.icon_man_old
            ),
            CommonAIData(
                5,
                ctx.getString(R.string.old_two),
                R.drawable.icon_man_more_old
            )
        )
    }
}
