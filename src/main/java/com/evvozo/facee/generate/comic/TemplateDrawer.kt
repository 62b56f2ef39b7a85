/*
 * A LinearLayout drawer that lists TemplateInfo entries in a RecyclerView and keeps a single
 * selected position. Each row shows its zero-based number, loads the template icon with Glide
 * through the owning fragment, and shows a cover image only on the selected row. A row click
 * updates selectedPosition, notifies onItemClick, rebinds the list and reports a material-use
 * event. fragment, templates and recyclerView are lateinit, so they must be assigned before rows
 * bind or clicks arrive.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventTracker
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.BaseViewHolder2
import com.evvozo.palette.bean.TemplateInfo

class TemplateDrawer protected constructor(context: Context) : LinearLayout(context) {
    companion object

    private lateinit var fragment: Fragment
    private var onItemClick: ((templateInfo: TemplateInfo, position: Int) -> Unit)? = null
    private lateinit var templates: ArrayList<TemplateInfo>
    private var selectedPosition: Int = 0
    private var tag: String? = null
    private lateinit var recyclerView: RecyclerView
    private var originalHeight: Int = 0

    // 创建adapter 对应的viewHolder
    private fun getTemplateAdapter() =
        object : RecyclerView.Adapter<TemplateViewHolder>() {
            override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
                // Positions beyond the template list are left unbound instead of throwing.
                val template = templates.getOrNull(position) ?: return
                holder.bind(fragment, template, position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
                return TemplateViewHolder(parent, R.layout.bg_item_template_drawer)
            }

            override fun getItemCount() = templates.size

        }

    inner class TemplateViewHolder(parent: ViewGroup, viewId: Int) :
        BaseViewHolder2(parent, viewId) {
        fun bind(fragment: Fragment, template: TemplateInfo, position: Int) {
            // Binding is skipped once the fragment is destroyed, because the Glide load below is
            // tied to that fragment.
            if (ActivityUtils.isFragmentDestroyed(fragment)) {
                return
            }
            val selected = selectedPosition == position
            itemView.findViewById<ImageView>(R.id.ivCover)!!.visibility =
                if (!selected) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvNumber)!!.text = "$position"
            // Clearing the image first keeps a recycled row from showing the previous template's
            // icon while the new one loads.
            itemView.findViewById<ImageView>(R.id.ivDrawerTemplatePreview)!!
                .setImageDrawable(null)
            Glide.with(fragment).load(template.iconFromTemplate)
                .into(itemView.findViewById<ImageView>(R.id.ivDrawerTemplatePreview)!!)
            itemView.setOnClickListener {
                // The position is read at click time rather than taken from bind, because rows may
                // have moved since. NO_POSITION means the holder is being removed.
                val clickedPosition = adapterPosition
                if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = clickedPosition
                onItemClick?.invoke(template, clickedPosition)
                // A full rebind hides the cover on the previously selected row and shows it on the
                // new one.
                recyclerView.adapter?.notifyDataSetChanged()
                // The fifth argument depends on EventTracker.ready.
                EventTracker.reportMaterialUseClick(
                    tag,
                    template.titleFromTemplate,
                    template.templateCode,
                    "自然",
                    if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                    "相册"
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first attach keeps the height the drawer was added with; every attach resets the
        // height to it.
        if (originalHeight == 0) originalHeight = layoutParams?.height ?: 0
        // For example, if the drawer was added at 600 px and later resized to 900 px, the next
        // attach sets it back to 600. A recorded 0 counts as unset and is read again on the next
        // attach.
        if (layoutParams?.height != originalHeight) {
            layoutParams?.height = originalHeight
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reading fragment before it is assigned would throw, so a drawer detached without a
        // fragment does nothing.
        if (!::fragment.isInitialized) return
        // Clears the drawer tag stored on the activity's content view.
        fragment.activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            ?.setTag(R.id.bg_tag_template_drawer, null)
    }
}
