/*
 * Binds the home-list cover card that leads to the digital-human screen. Each bind loads a fixed
 * placeholder and the configured banner cover into two image views, wires the click and logs two
 * exposure events. A click logs its own event and, when the fragment still has an activity, opens
 * the digital-human activity.
 */
package app.home.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter
import com.evvozo.facee.did.DidManager
import com.evvozo.facee.did.DigitalHumanConfig
import com.evvozo.facee.router.UserBehaviourRouterMgr

class AigcCoverHolder(parent: RecyclerView, adapter: TemplateAdapter) :
    TemplateAdapter.TemplateViewHolder<TemplateAdapter>(R.layout.item_did, adapter, parent) {

    override fun bind(position: Int) {
        Glide.with(itemView).load(R.drawable.placeholder)
            .into(itemView.findViewById<ImageView>(R.id.iv_img_placeholder)!!)
        Glide.with(itemView).load(DigitalHumanConfig.getBannerCoverUrl())
            .into(itemView.findViewById<ImageView>(R.id.iv_img)!!)
        itemView.setOnClickListener { onCoverClick(it) }
        // Both exposure events share one parameter map and fire on every bind, so a card that is
        // rebound while scrolling is counted again.
        val params = hashMapOf("page" to "cartoon", "type" to "aigc")
        UserBehaviourRouterMgr.instance.onKVEvent("home_material_exposure_V102", params)
        UserBehaviourRouterMgr.instance.onKVEvent("Template_Cover_Exposure", params)
    }

    private fun onCoverClick(view: View) {
        UserBehaviourRouterMgr.instance.onKVEvent(
            "home_material_click_V102",
            hashMapOf("page" to "cartoon", "type" to "aigc")
        )
        val activity = adapter.fragment.activity ?: return
        DidManager.openDidActivity(activity, null, "homePage")
    }
}
