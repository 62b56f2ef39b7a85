/*
 * Runs one ad visibility check for a holder when posted to the view's queue after scrolling goes
 * idle.
 */
package com.evvozo.facee.app.home.holder

import androidx.recyclerview.widget.RecyclerView

class ScrollCheckRunnable(private val holder: AdViewHolder, private val view: RecyclerView, private val callback: AdLoadCallback) : Runnable {
    override fun run() {
        AdViewHolder.checkAdVisibility(holder, view, callback)
    }


}
