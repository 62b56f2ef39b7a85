/*
 * Shows `host.data` in a `RecyclerView`, with each row showing a title and a Glide-loaded icon,
 * and highlights the row at `host.defaultSelectItem`. Tapping a row passes that item's type to
 * `host.mCommonAISelectViewImpl`, stores the position as the new selection, and rebinds every row
 * so only that row stays highlighted. The item count reads `host.data` with `!!`, so `host.data`
 * must be set before the list asks for its size.
 */
package com.evvozo.facee.generate.comic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.evvozo.facee.generate.R

class SelectAdapter(val host: CommonAISelectView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Throws if `host.data` is null.
     */
    override fun getItemCount(): Int = host.data!!.size

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val titleView = holder.itemView.findViewById<TextView>(R.id.tvSelectTitle)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivSelectImg)
        titleView.text = host.data?.get(position)?.title
        Glide.with(host).load(host.data?.get(position)?.icon).into(imageView)
        val itemContainer = holder.itemView.findViewById<ViewGroup>(R.id.item_container)
        // The first item's icon is 43dp square and all others are 75dp. Both branches set the size
        // because recycled rows would otherwise keep the previous row's size.
        if (position == 0) {
            imageView.layoutParams = imageView.layoutParams.apply {
                height = DisplayUtils.dpToPxInt(host.context, 43)
                width = DisplayUtils.dpToPxInt(host.context, 43)
            }
        } else {
            imageView.layoutParams = imageView.layoutParams.apply {
                height = DisplayUtils.dpToPxInt(host.context, 75)
                width = DisplayUtils.dpToPxInt(host.context, 75)
            }
        }
        // The selected row gets the highlight background and white text. Every other row is reset
        // explicitly so a recycled view drops an old highlight.
        if (position == host.defaultSelectItem) {
            itemContainer.background = host.context.getDrawable(R.drawable.bg_common_ai)
            titleView.setTextColor(host.context.resources.getColor(R.color.white_easy_photos))
        } else {
            itemContainer.background = host.context.getDrawable(R.drawable.bg_common_ai_item)
            titleView.setTextColor(host.context.resources.getColor(R.color.common_ai_select_view_text))
        }
        // The listener captures the position from bind time. The callback fires before the
        // selection moves, and `notifyDataSetChanged` then rebinds all rows to clear the old
        // highlight.
        itemContainer.setOnClickListener {
            host.mCommonAISelectViewImpl?.onItemSelected(host.data!![position].type)
            host.defaultSelectItem = position
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(host.context).inflate(R.layout.item_grid_common_ai, parent, false)
        // An empty anonymous holder is enough because each bind looks up its child views again.
        return object : RecyclerView.ViewHolder(view) {}
    }

}
