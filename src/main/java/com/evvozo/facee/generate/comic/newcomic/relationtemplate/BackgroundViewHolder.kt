/*
 * Holds the preview image and clickable frame of one background row, looked up once when the row
 * view is created.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R

class BackgroundViewHolder(root: View) : RecyclerView.ViewHolder(root) {
  /**
   * The !! makes a missing id in the inflated layout throw at creation instead of on bind.
   */
  val image: ImageView = itemView.findViewById<ImageView>(R.id.ivSelectImg)!!
  val container: ViewGroup = itemView.findViewById<ViewGroup>(R.id.item_container)!!
}
