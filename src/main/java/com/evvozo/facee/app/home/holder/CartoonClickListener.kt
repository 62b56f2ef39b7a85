package com.evvozo.facee.app.home.holder

import android.view.View
import com.evvozo.facee.app.home.TemplateAdapter
import analytics.Analytics

class CartoonClickListener(private val adapter: TemplateAdapter, private val holder: CartoonHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks are ignored while the fragment has no activity. The report uses the last bound
        // position.
        val activity = adapter.fragment.activity ?: return
        holder.launchTemplate(activity)
        Analytics.reportClick(holder.template.getTitleFromTemplate(), holder.template.getTemplateCode(), "自然", holder.position.toString())
    }

}
