/*
 * Tells DiffUtil how two possibly null item lists differ, with a null list counting as size 0.
 * TemplateInfo items are the same item when their templateCode matches, and have the same contents
 * only when the code, ad flag, title, intro, icon, ratio and subscription flag all match. Any two
 * MarkerBean entries count as the same item with the same contents. Every other pair differs,
 * including mixed types and two "FOOTER" strings, so a footer is always reported as removed and
 * reinserted.
 */
package com.evvozo.facee.app.home

import androidx.recyclerview.widget.DiffUtil
import com.evvozo.palette.bean.MarkerBean
import com.evvozo.palette.bean.TemplateInfo

class TemplateDiffCallback(private val currentList: List<Any>?, private val nextList: List<Any>?) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return currentList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return nextList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val obj1 = currentList?.get(oldItemPosition)
        val obj2 = nextList?.get(newItemPosition)
        return if (obj1 is TemplateInfo && obj2 is TemplateInfo) {
            obj1.templateCode == obj2.templateCode
        } else {
            obj1 is MarkerBean && obj2 is MarkerBean
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val obj1 = currentList?.get(oldItemPosition)
        val obj2 = nextList?.get(newItemPosition)
        return if (obj1 is TemplateInfo && obj2 is TemplateInfo) {
            // Fields not compared here can change without the item being rebound.
            obj1.templateCode == obj2.templateCode && obj1.adFlag == obj2.adFlag && obj1.titleFromTemplate == obj2.titleFromTemplate && obj1.introFromTemplate == obj2.introFromTemplate
                    && obj1.iconFromTemplate == obj2.iconFromTemplate && obj1.dimensionRatio == obj2.dimensionRatio
                    && obj1.subscriptionFlag == obj2.subscriptionFlag
        } else {
            obj1 is MarkerBean && obj2 is MarkerBean
        }
    }
}
