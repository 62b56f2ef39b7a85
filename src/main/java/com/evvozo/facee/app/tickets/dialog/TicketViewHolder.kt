/*
 * Looks up the row's five child views once, when the holder is created, and exposes them through
 * getters, so binding does no repeated view lookups.
 */
package com.evvozo.facee.app.tickets.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R

class TicketViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    /**
     * findViewById yields null when the layout lacks the id, which is why the adapter uses safe
     * calls.
     */
    private val container = root.findViewById<View>(R.id.container)
    private val titleView = root.findViewById<TextView>(R.id.tv_title)
    private val subTitleView = root.findViewById<TextView>(R.id.tv_sub_title)
    private val discountView = root.findViewById<TextView>(R.id.tv_discount)
    private val tipsView = root.findViewById<TextView>(R.id.tv_tips)

    fun getTitleView() = titleView

    fun getSubTitleView() = subTitleView

    fun getTipsView() = tipsView

    fun getDiscountView() = discountView

    fun getContainer() = container
}
