/*
 * Finds the title, preview image and container views of one relation template row once, when the
 * holder is created, and exposes them to the adapter through getters. The !! makes a layout that
 * lacks any of these ids fail as soon as the holder is built.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R

class RelationTemplateViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.tvSelectTitle)!!
    private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.ivSelectImg)!!
    private val itemContainer: ViewGroup = itemView.findViewById<ViewGroup>(R.id.item_container)!!

    fun getItemContainer(): ViewGroup {
        return itemContainer
    }

    fun getImageView(): ImageView {
        return imageView
    }

    fun getTitleView(): TextView {
        return titleView
    }
}
