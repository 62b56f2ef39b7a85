/*
 * Binds a template item by loading the template's icon into the preview ImageView with Glide, tied
 * to the given fragment's lifecycle.
 */
package com.evvozo.facee.generate.comic

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.ComViewHolder
import com.evvozo.palette.bean.TemplateInfo

class TemplateHolder(parent: ViewGroup, selectPublish: LazySubject) : ComViewHolder(parent, R.layout.bg_item_template) {

    private val publishSelector: LazySubject

    init {
        this.publishSelector = selectPublish
    }


    fun bindPublish(
        fragment: Fragment,
        template: TemplateInfo,
        groupCode: String,
        position: Int
    ) {
        // The old drawable is cleared first, so a reused holder doesn't show the previous template
        // while Glide loads.
        containerView?.findViewById<ImageView>(R.id.ivTemplatePreview)!!.setImageDrawable(null)
        Glide.with(fragment).load(template.iconFromTemplate).into(containerView?.findViewById<ImageView>(R.id.ivTemplatePreview)!!)
        publishSelector.throwUnsupported()
    }
}
