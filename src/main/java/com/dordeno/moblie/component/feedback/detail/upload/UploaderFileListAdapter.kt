/*
 * Shows draft files as rows, each with a cover image loaded through Glide and its durationStr as
 * the title, and tracks one selected row. The selection lives in selectedPosition. The wrapped
 * click listener updates it and redraws the affected rows, convert draws each row's indicator from
 * it, and selectedItem reads the selected file back.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.moblie.component.feedback.R

/**
 * Adapter for displaying a list of draft files to be uploaded.
 */
class UploaderFileListAdapter(data: MutableList<DraftFileInfo>) :
    BaseQuickAdapter<DraftFileInfo, BaseViewHolder>(R.layout.qv_fbk_view_draft_list_item, data) {

    /**
     * -1 means no row is selected, which stays true until the first click.
     */
    private var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: DraftFileInfo?) {
        // A null item returns before any views are set, so that row keeps whatever was bound to it
        // before.
        if (item == null) return

        val ivCover = helper.getView<AppCompatImageView>(R.id.ivCover)
        Glide.with(ivCover.context)
            .load(item.coverUrl)
            .into(ivCover)

        helper.setText(R.id.tvTitle, item.durationStr)

        // Show selection indicator if this item is selected
        helper.setVisible(R.id.ivSel, selectedPosition == helper.adapterPosition)
    }

    /**
     * Returns the currently selected file info.
     */
    val selectedItem: DraftFileInfo?
        get() = getItem(selectedPosition)

    /**
     * Any listener passed in is wrapped, so the selection changes before the caller's listener
     * runs; passing null still installs selection tracking.
     */
    override fun setOnItemClickListener(listener: OnItemClickListener?) {
        super.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Handle selection state update
                val oldSelectedPosition = selectedPosition
                // Example: with row 2 selected, clicking row 5 redraws row 2 without its indicator
                // and row 5 with it; clicking row 5 again redraws nothing but still reaches the
                // caller.
                if (oldSelectedPosition != position) {
                    // This is skipped on the first click, when there is no earlier row to redraw.
                    if (oldSelectedPosition >= 0) {
                        notifyItemChanged(oldSelectedPosition)
                    }
                    selectedPosition = position
                    notifyItemChanged(selectedPosition)
                }

                // Pass click event to external listener
                listener?.onItemClick(adapter, view, position)
            }
        })
    }
}
