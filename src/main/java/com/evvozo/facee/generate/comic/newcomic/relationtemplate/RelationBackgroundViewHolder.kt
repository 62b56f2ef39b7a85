/*
 * Looks up the image view and the clickable container of one background row once, when the holder
 * is built, so binding does not search the view tree again. The !! makes a layout that lacks
 * either id fail at creation.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R

class RelationBackgroundViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    private val ivSelectImg: ImageView = itemView.findViewById<ImageView>(R.id.ivSelectImg)!!
    private val itemContainer: ViewGroup = itemView.findViewById<ViewGroup>(R.id.item_container)!!

    fun getItemContainer(): ViewGroup {
        return itemContainer
    }

    fun getImageView(): ImageView {
        return ivSelectImg
    }
}
