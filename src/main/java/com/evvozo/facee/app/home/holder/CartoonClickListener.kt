/*
 * Handles taps on a cartoon card: if the fragment still has an activity, it launches the holder's
 * template and then reports the click with title, code and bound position.
 */
package com.evvozo.facee.app.home.holder

import android.view.View
import com.evvozo.facee.app.home.TemplateAdapter
import app.analytics4.EventTracker

class CartoonClickListener(private val adapter: TemplateAdapter, private val holder: CartoonHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = adapter.fragment.activity ?: return
        holder.launchTemplate(activity)
        EventTracker.reportHomeMaterialClick(holder.template.titleFromTemplate, holder.template.templateCode, "自然", holder.position.toString())
    }

}
