/*
 * Row holder that inflates bg_item_template and shows a template's icon in the preview image,
 * loaded by Glide.
 */
package com.evvozo.facee.generate.comic

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.BaseViewHolder2
import com.evvozo.palette.bean.TemplateInfo
import kotlinx.android.synthetic.main.bg_item_template.*

internal class TemplateViewHolder(
    parent: ViewGroup,
    private val selectPublish: SelectPublishState
) :
    BaseViewHolder2(parent, R.layout.bg_item_template) {

    fun bindTemplate(
        fragment: Fragment,
        template: TemplateInfo,
        groupCode: String,
        position: Int
    ) {
        //设置预览图
        ivTemplatePreview.setImageDrawable(null)
        // Clearing first keeps a recycled row from showing the previous template while the new
        // load runs; with(fragment) ties the request to that fragment's lifecycle.
        Glide.with(fragment)
            .load(template.iconFromTemplate)
            .into(ivTemplatePreview)

        // The row shows only the preview; nothing else is bound from the shared publisher.
        selectPublish.publisher
    }
}
