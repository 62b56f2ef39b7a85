/*
 * Shows a single-selection list of relation backgrounds. Each row loads its preview image with
 * Glide, or a bundled drawable when the item has no preview URL. The adapter keeps the selected
 * position itself. A tap stores the new position, reports it through onItemClick and rebinds every
 * row, so only the selected row gets the highlighted background. Callers can move the selection
 * with setSelectedPosition or block taps with setClickEnabled.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.palette.bean.RelationTemplate

class RelationBackgroundAdapter(
    private val mContext: Context,
    private val list: List<RelationTemplate>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RelationBackgroundViewHolder>() {

    /**
     * Starts at 0, so the first item shows as selected before any tap or call. It is not checked
     * against the list size.
     */
    private var selectedPosition = 0

    /**
     * While false, taps change neither the selection nor call onItemClick.
     */
    private var clickEnabled = true

    fun setClickEnabled(enabled: Boolean) {
        clickEnabled = enabled
    }

    fun setSelectedPosition(pos:Int){
        selectedPosition = pos
        // A full refresh is needed because the previously selected row must also be rebound to
        // drop its highlight.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationBackgroundViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.bg_item_grid_relation_background, parent, false)
        return RelationBackgroundViewHolder(itemView)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RelationBackgroundViewHolder, position: Int) {
        val previewUrl = list[position].previewUrl
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // bundled drawable.
        if (!TextUtils.isEmpty(previewUrl)) {
            Glide.with(mContext).load(previewUrl)
                .into(holder.getImageView())
        } else {
            Glide.with(mContext).load(R.drawable.bg_edit_icon_no_background)
                .into(holder.getImageView())
        }

        if (position == selectedPosition) {
            holder.getItemContainer()
                .setBackground(mContext.getDrawable(R.drawable.bg_relation_template_select_circle))
        } else {
            holder.getItemContainer()
                .setBackground(mContext.getDrawable(R.drawable.bg_common_ai_item))
        }

        holder.getItemContainer().setOnClickListener {
            if (clickEnabled) {
                // Reads the holder's position at tap time, not the position captured at bind time.
                selectedPosition = holder.absoluteAdapterPosition
                // The callback receives the new position before the rows are redrawn.
                onItemClick(selectedPosition)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = list.size
}
