/*
 * Binds each Ticket to a row. The selected row gets a distinct background and discount color, and
 * its tips show only when desc is non-empty. Clicks pass the row position to onSelect; the adapter
 * never changes selection itself, so the owner must update the select flags and notify.
 */
package com.evvozo.facee.app.tickets.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R

class TicketAdapter(
    private val mContext: Context,
    private val mList: List<Ticket>,
    private val onSelect: (Int) -> Unit
) : RecyclerView.Adapter<TicketViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_tickets_item, parent, false)
        return TicketViewHolder(view)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val ticket = mList[position]
        holder.getTitleView()?.text = ticket.title
        holder.getSubTitleView()?.text = ticket.price
        holder.getDiscountView()?.text = ticket.disCount
        holder.getTipsView()?.text = ticket.desc
        // Tips are hidden on every bind so a recycled holder that last showed a selected row does
        // not keep them visible.
        holder.getTipsView()?.visibility = View.GONE
        if (ticket.select) {
            holder.getContainer()?.setBackgroundResource(R.drawable.ic_bg_tickets_item_select)
            holder.getDiscountView()?.setTextColor(Color.parseColor("#FFFFFF"))
            if (ticket.desc.isNotEmpty()) {
                holder.getTipsView()?.visibility = View.VISIBLE
            }
        } else {
            holder.getContainer()?.setBackgroundResource(R.drawable.ic_bg_tickets_item_unselect)
            holder.getDiscountView()?.setTextColor(Color.parseColor("#EEEEEE"))
        }
        holder.itemView.setOnClickListener {
            // position is captured at bind time, so it reflects the list as of the last rebind.
            onSelect(position)
        }
    }

    override fun getItemCount() = mList.size
}
