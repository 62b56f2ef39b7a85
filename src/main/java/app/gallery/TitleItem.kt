/*
 * List entry for a title with a top margin, identified by view type 1000.
 */
package app.gallery

import com.evvozo.facee.common.MulItem

class TitleItem(val title: String, val marginTop: Int) : MulItem {
    override fun getViewType(): Int = 1000
}
