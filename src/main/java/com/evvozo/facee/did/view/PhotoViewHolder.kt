/*
 * Holds the image, selection marker and title views of one photo item, looked up once when the
 * holder is created; each !! throws if the item layout lacks that id.
 */
package com.evvozo.facee.did.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.did.R

class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView = itemView.findViewById<ImageView>(R.id.iv_img)!!
    val selectView = itemView.findViewById<View>(R.id.view_select)!!
    val titleView = itemView.findViewById<TextView>(R.id.tv_title)!!
}
