/*
 * Shows the user's works in a RecyclerView, choosing each item's overlay from its status string
 * and routing its clicks to callbacks given by the caller. setEntities replaces the whole list and
 * redraws every item. Tapping an item shares a successful work or remakes a failed one, while the
 * delete icon calls onDeleteCallback whatever the status. Show events are tracked by businessId in
 * a list kept for the adapter's lifetime.
 */
package com.evvozo.facee.app.home.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R
import com.evvozo.facee.did.db.model.DIDEntity
import com.evvozo.facee.did.db.model.postKeyEvent
import app.ext.loadAny

class MineWorksAdapter(
    private val onDeleteCallback: (DIDEntity) -> Unit,
    private val onRemakeCallback: (DIDEntity) -> Unit,
    private val onShareClickCallback: (DIDEntity) -> Unit,
) : RecyclerView.Adapter<MineWorkViewHolder>() {

    private val entities = ArrayList<DIDEntity>()
    /**
     * setEntities does not clear this list, so a work that stays across list refreshes is reported
     * only the first time it is bound.
     */
    private val reportedBusinessIds = ArrayList<String>()

    override fun getItemCount(): Int = entities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineWorkViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MineWorkViewHolder(
            inflater.inflate(
                R.layout.item_did_mine,
                parent,
                false
            )
        )
    }

    private fun onDeleteClicked(didEntity: DIDEntity, view: View) {
        onDeleteCallback.invoke(didEntity)
    }

    /**
     * Items that are still processing, or that have any other status, do nothing when tapped.
     */
    private fun onItemClicked(didEntity: DIDEntity, view: View) {
        when (didEntity.status) {
            "success" -> onShareClickCallback.invoke(didEntity)
            "fail" -> onRemakeCallback.invoke(didEntity)
            else -> {}
        }
    }

    override fun onBindViewHolder(holder: MineWorkViewHolder, position: Int) {
        val didEntity = entities[position] ?: return
        holder.applyAspectRatio(didEntity)
        holder.ivImg.loadAny(didEntity.oriFileUrl)
        // A status other than these three leaves the visibilities as the recycled holder last had
        // them.
        when (didEntity.status) {
            "processing" -> {
                holder.foregroundView.visibility = View.VISIBLE
                holder.failView.visibility = View.GONE
                holder.loadingView.visibility = View.VISIBLE
                holder.bottomView.visibility = View.GONE
            }
            "fail" -> {
                holder.foregroundView.visibility = View.VISIBLE
                holder.failView.visibility = View.VISIBLE
                holder.loadingView.visibility = View.GONE
                holder.bottomView.visibility = View.GONE
            }
            "success" -> {
                holder.foregroundView.visibility = View.GONE
                holder.failView.visibility = View.GONE
                holder.loadingView.visibility = View.GONE
                holder.bottomView.visibility = View.VISIBLE
            }
        }
        // Listeners are set again on every bind so they capture the entity now at this position,
        // not the one a recycled holder showed before.
        holder.deleteView.setOnClickListener { onDeleteClicked(didEntity, it) }
        holder.itemView.setOnClickListener { onItemClicked(didEntity, it) }
        // Report the show event only once per work
        if (!reportedBusinessIds.contains(didEntity.businessId)) {
            didEntity.postKeyEvent("Mine_Page_Mycreation_Show")
            reportedBusinessIds.add(didEntity.businessId)
        }
    }

    fun setEntities(entities: List<DIDEntity>) {
        // The caller's items are copied into this adapter's own list, so later changes to the
        // caller's list do not show until the next call.
        this.entities.clear()
        this.entities.addAll(entities)
        notifyDataSetChanged()
    }

}
