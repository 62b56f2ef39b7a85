/*
 * A load-more footer for the chat list adapter. It uses the qv_faq_view_load_more layout and maps
 * the loading, failed and end states all to the same viewEmpty view.
 */
package com.dordeno.moblie.component.feedback.detail

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.dordeno.moblie.component.feedback.R

class ChatLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.qv_faq_view_load_more
    }

    override fun getLoadingViewId(): Int {
        return R.id.viewEmpty
    }

    override fun getLoadFailViewId(): Int {
        return R.id.viewEmpty
    }

    override fun getLoadEndViewId(): Int {
        return R.id.viewEmpty
    }
}
