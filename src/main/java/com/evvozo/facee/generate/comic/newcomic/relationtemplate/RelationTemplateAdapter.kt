/*
 * Shows relation templates as a single-selection list, where each row has a title and a preview
 * loaded with Glide. The adapter holds the selection. A tap records the row's current position,
 * passes it to onItemClick and rebinds all rows. Binding then gives the matching row the selected
 * background and title colour and gives every other row the unselected style. setSelectedPosition
 * moves the selection from outside, and setClickEnabled stops taps from being handled.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.palette.bean.RelationTemplate

class RelationTemplateAdapter(
    private val mContext: Context,
    private val list: List<RelationTemplate>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RelationTemplateViewHolder>() {

    /**
     * Defaults to the first row. A value outside the list leaves no row highlighted.
     */
    private var selectedPosition = 0

    private var clickEnabled = true

    fun setClickEnabled(enabled: Boolean) {
        clickEnabled = enabled
    }

    fun setSelectedPosition(pos:Int){
        selectedPosition = pos
        // Rebinds every row so the old selection also loses its styling.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationTemplateViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_grid_relation_templates, parent, false)
        return RelationTemplateViewHolder(itemView)
    }

    @SuppressLint("UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists")
    override fun onBindViewHolder(holder: RelationTemplateViewHolder, position: Int) {
        holder.getTitleView().text = list[position].title
        // previewUrl is handed to Glide as it is, with no separate branch for an empty value.
        Glide.with(mContext).load(list[position].previewUrl)
            .into(holder.getImageView())

        // Both the background and the text colour are set in each branch, because a recycled
        // holder keeps the style from its previous position.
        if (position == selectedPosition) {
            holder.getItemContainer()
                .setBackground(mContext.getDrawable(R.drawable.bg_relation_template_select))
            holder.getTitleView()
                .setTextColor(mContext.resources.getColor(R.color.white_easy_photos))
        } else {
            holder.getItemContainer()
                .setBackground(mContext.getDrawable(R.drawable.bg_common_ai_item))
            holder.getTitleView()
                .setTextColor(mContext.resources.getColor(R.color.common_ai_select_view_text))
        }
        holder.getItemContainer().setOnClickListener {
            if (clickEnabled) {
                // absoluteAdapterPosition is read at click time, so the reported index matches the
                // row's current place rather than the place it was bound at.
                selectedPosition = holder.absoluteAdapterPosition
                onItemClick(selectedPosition)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = list.size

}
