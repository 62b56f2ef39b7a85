/*
 * Shows a selectable list of relation-template backgrounds, each as a preview image loaded with
 * Glide or a fixed "no background" drawable when the template has no preview URL. One item at a
 * time is drawn with a highlighted circle frame, tracked by an index the adapter keeps. A tap
 * moves that highlight, reports the new index through the constructor callback and redraws every
 * row. Taps can be switched off with setEnabled, and setSelectedPos moves the highlight without
 * firing the callback.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.palette.bean.RelationTemplate

class BackgroundAdapter(
  private val mContext: Context, private val list: List<RelationTemplate>, private val onItemClick: (pos: Int) -> Unit
) :
  RecyclerView.Adapter<BackgroundViewHolder>() {
  /**
   * Index of the highlighted row; starting at 0 means the first background shows as selected
   * before any tap.
   */
  private var selectedPos = 0
  /**
   * When false, taps on rows are ignored entirely, so neither the highlight nor the callback
   * changes.
   */
  private var enabled = true

  override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
    val relationTemplate = list[position]
    val url = relationTemplate.previewUrl
    // An empty or null previewUrl falls back to the local placeholder drawable.
    if (!TextUtils.isEmpty(url)) {
      Glide.with(mContext).load(url).into(holder.image)
    } else {
      Glide.with(mContext).load(R.drawable.bg_edit_icon_no_background).into(holder.image)
    }
    if (position == selectedPos) {
      holder.container.background = mContext.getDrawable(R.drawable.bg_relation_template_select_circle)
    } else {
      holder.container.background = mContext.getDrawable(R.drawable.bg_common_ai_item)
    }
    // The listener reads the holder's current position at tap time rather than the bound position,
    // since the row may have moved since binding.
    holder.container.setOnClickListener {
      if (enabled) {
        selectedPos = holder.absoluteAdapterPosition
        onItemClick(selectedPos)
        // A full refresh is used so the previously highlighted row is rebound with the plain
        // background.
        notifyDataSetChanged()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
    val inflater = LayoutInflater.from(mContext)
    val itemView: View = inflater.inflate(R.layout.bg_item_grid_relation_background, parent, false)
    return BackgroundViewHolder(itemView)
  }

  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }

  override fun getItemCount(): Int {
    return list.size
  }

  /**
   * Changes the highlight from code without invoking onItemClick.
   */
  fun setSelectedPos(pos: Int) {
    this.selectedPos = pos
    notifyDataSetChanged()
  }
}
