/*
 * Holds the title, preview image and clickable frame of one template row, looked up once when the
 * row view is created.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R

class TemplateViewHolder(root: View) : RecyclerView.ViewHolder(root) {
  /**
   * Each !! makes a layout that lacks the id fail as soon as the holder is built.
   */
  val title: TextView = itemView.findViewById<TextView>(R.id.tvSelectTitle)!!
  val image: ImageView = itemView.findViewById<ImageView>(R.id.ivSelectImg)!!
  val container: ViewGroup = itemView.findViewById<ViewGroup>(R.id.item_container)!!
}
