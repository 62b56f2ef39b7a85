/*
 * Receives the outcome of a native ad request for one list slot. A failure bumps the counter tag
 * on the holder's card. A ready ad view is attached only if the card still represents the same
 * position and both it and its parent are attached to the window. The method returns whether the
 * view was added.
 */
package com.evvozo.facee.app.home.holder

import android.view.View
import android.view.ViewGroup
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.AppLogger
import ads.listener.AdLoader2
import androidx.core.view.ViewCompat

class AdLoadCallback(private val holder: AdViewHolder, private val position: Int) : AdLoader2 {

    override fun load() {
        // The cast needs bind to have stored an Int counter first; each call adds one, and the
        // retry limit in AdViewHolder reads this value.
        holder.adLayout.setTag(R.id.failedCount, holder.adLayout.getTag(R.id.failedCount) as Int + 1)
    }

    override fun isAdReady(adView: View): Boolean {
        var add = false
        //对广告进行吸附显示
        val adTag = holder.adLayout.tag
        // The position tag changes on rebind and is null after recycle, so a result arriving for a
        // stale slot is refused.
        if (adTag == position && holder.adLayout.isAttachedToWindow) {
            val parent = holder.adLayout.parent
            if (parent is View && ViewCompat.isAttachedToWindow(parent)) {
                holder.itemView.setPadding(0, holder.margin, 0, holder.margin)
                holder.adLayout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.adLayout.visibility = View.VISIBLE
                AppLogger.log("add a Ad View")
                add =  true
            }
        }
        return add
    }

}
