/*
 * Renders FAQ groups and their questions with the library's multi-type adapter, mapping view types
 * 0 and 1 to two layouts. Clicking a group toggles it, and any open group is collapsed before
 * another is expanded; clicking a question opens a web page built from its id and model code
 * through the host, then logs an analytics event. convert dispatches by view type and casts, so
 * each item's getItemType must agree with TYPE_GROUP or TYPE_SUB.
 */
package com.dordeno.moblie.component.feedback.faq

import analytics.Analytics
import android.app.Activity
import android.text.TextUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R

class UserFaqListAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        private const val TYPE_GROUP = 0
        private const val TYPE_SUB = 1
    }

    init {
        addItemType(TYPE_GROUP, R.layout.qv_faq_list_root_item)
        addItemType(TYPE_SUB, R.layout.qv_faq_list_sub_item)
        setOnItemClickListener { adapter, view, position ->
            val item = getItem(position)
            if (item is FaqGroupItem) {
                toggleGroup(item, position)
            } else if (item is FaqItem) {
                openProblemPage(item)
            }
        }
    }

    private fun toggleGroup(item: FaqGroupItem, position: Int) {
        if (item.isExpanded) {
            collapse(position + headerLayoutCount)
        } else {
            // fold other groups
            for (i in data.size - 1 downTo headerLayoutCount) {
                val entity = data[i] as? IExpandable<*> ?: continue
                if (entity.isExpanded) {
                    collapse(i)
                }
            }
            // Looks the group up again because collapsing an earlier group moves it: if the group
            // at index 0 had three children open, a group at index 4 is at index 1 afterwards.
            expand(data.indexOf(item) + headerLayoutCount)
        }
    }

    private fun openProblemPage(item: FaqItem) {
        // Returns without opening a page or logging when host or config is unavailable.
        val host = FeedbackCoreSingleton.instance.host
            ?: return
        val config = FeedbackCoreSingleton.instance.config
            ?: return
        val activity = mContext as Activity

        val defaultUrl = "https://" + (if (config.country == "CN") "faq-cn.example" else "faq-global.example") +
                "/web/help/faq/index.html"
        // The default address is picked by whether the
        // country is "CN".
        val baseUrl = defaultUrl
        // For example, id 15 with model code 62007 appends ?id=15&model=62007 to the base address.
        val targetUrl = "$baseUrl?id=${item.id}&model=${item.modelCode}"
        host.openUrl(activity, targetUrl)

        // Any model code other than 62006 is logged under the FAQ category, together with the
        // question title.
        HashMap<String, String>().let { map ->
            if ("62006" == item.modelCode) { // 教程模块
                map["category"] = "新手教程"
            } else {
                map["category"] = "常见问题"
            }
            map["problem"] = item.title
            Analytics.logEvent("Customer_Problem_Click", map)
        }
    }

    private fun convertGroup(helper: BaseViewHolder, item: FaqGroupItem) {
        helper.setText(R.id.tvTitle, item.title)
        // setGone shows the view when its flag is true, so the subtitle appears only when it is
        // non-empty.
        helper.setText(R.id.tvSubTitle, item.subtitle)
            .setGone(R.id.tvSubTitle, !TextUtils.isEmpty(item.subtitle))
        // An expanded group shows the cover and the divider; a collapsed one hides the cover but
        // keeps its space, and removes the divider.
        helper.setVisible(R.id.viewExpandCover, item.isExpanded)
            .setGone(R.id.viewDivider, item.isExpanded)
    }

    private fun convertSubItem(helper: BaseViewHolder, item: FaqItem) {
        // Gap views appear only on the first and last child of a group, as flagged by
        // FaqDataCenter.
        helper.setGone(R.id.viewTopGap, item.hasTopGap)
            .setGone(R.id.viewBottomGap, item.hasBottomGap)
        helper.setText(R.id.tvTitle, item.title)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item ?: return

        // Item types other than 0 and 1 bind nothing.
        when (helper.itemViewType) {
            TYPE_GROUP -> {
                convertGroup(helper, item as FaqGroupItem)
            }
            TYPE_SUB -> {
                convertSubItem(helper, item as FaqItem)
            }
        }
    }
}
