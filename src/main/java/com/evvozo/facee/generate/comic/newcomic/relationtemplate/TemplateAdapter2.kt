/*
 * Shows relation templates as selectable rows with a title and a Glide-loaded preview image. The
 * selected row gets a highlighted background and white title text, and all other rows get the
 * plain style. A tap moves the selection, reports the new index through the constructor callback
 * and redraws every row, unless taps were switched off with setEnabled. setSelectedPos moves the
 * selection from code without firing the callback.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.palette.bean.RelationTemplate

class TemplateAdapter2(
  private val mContext: Context, private val list: List<RelationTemplate>, private val onItemClick: (pos: Int) -> Unit
) :
  RecyclerView.Adapter<TemplateViewHolder>() {
  /**
   * The first row is selected until a tap or setSelectedPos changes it.
   */
  private var selectedPos = 0
  private var enabled = true

  override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
    holder.title.text = list[position].title
    Glide.with(mContext).load(list[position].previewUrl).into(holder.image)
    // Both branches set the background and the text colour, because a recycled row keeps whatever
    // style it had when last bound.
    if (position == selectedPos) {
      holder.container.background = mContext.getDrawable(R.drawable.bg_relation_template_select)
      holder.title.setTextColor(mContext.resources.getColor(R.color.white_easy_photos))
    } else {
      holder.container.background = mContext.getDrawable(R.drawable.bg_common_ai_item)
      holder.title.setTextColor(mContext.resources.getColor(R.color.common_ai_select_view_text))
    }
    // The position is read from the holder when the tap happens, so rows that moved after binding
    // report their current index.
    holder.container.setOnClickListener {
      if (enabled) {
        selectedPos = holder.absoluteAdapterPosition
        onItemClick(selectedPos)
        // Refreshing every row also clears the old highlight.
        notifyDataSetChanged()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
    val inflater = LayoutInflater.from(mContext)
    val itemView: View = inflater.inflate(R.layout.item_grid_relation_templates, parent, false)
    return TemplateViewHolder(itemView)
  }

  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }

  override fun getItemCount(): Int {
    return list.size
  }

  /**
   * Changes the selection from code without calling onItemClick.
   */
  fun setSelectedPos(pos: Int) {
    this.selectedPos = pos
    notifyDataSetChanged()
  }
}
