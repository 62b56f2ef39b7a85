/*
 * Holds the views of one "mine" work item, each looked up once by id and failing fast through !!
 * if the layout lacks it. The adapter reaches them through read-only properties to switch
 * visibility and attach listeners. It calls applyAspectRatio on every bind so the card's shape
 * follows the work's size. One ConstraintSet per holder is reused and cloned from the container
 * each time before it is changed.
 */
package com.evvozo.facee.app.home.mine

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R
import com.evvozo.facee.did.db.model.DIDEntity

class MineWorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val constraintSet = ConstraintSet()

    private val ivImage = itemView.findViewById<ImageView>(R.id.iv_img)!!
    private val clForeground = itemView.findViewById<View>(R.id.cl_foreground)!!
    private val tvMakeFail = itemView.findViewById<View>(R.id.tv_make_fail)!!
    private val ivLoading = itemView.findViewById<View>(R.id.iv_loading)!!
    private val clBottom = itemView.findViewById<View>(R.id.cl_bottom)!!
    private val ivDelete = itemView.findViewById<View>(R.id.iv_delete)!!
    private val clContainer = itemView.findViewById<ConstraintLayout>(R.id.cl_container)!!

    val ivImg: ImageView
        get() = ivImage

    val foregroundView: View
        get() = clForeground

    val failView: View
        get() = tvMakeFail

    val loadingView: View
        get() = ivLoading

    val bottomView: View
        get() = clBottom

    val deleteView: View
        get() = ivDelete

    fun applyAspectRatio(didEntity: DIDEntity) {
        // Cloning first copies the container's current constraints, so applying the set changes
        // only the ratio of cd_container.
        constraintSet.clone(clContainer)
        // A zero width or height falls back to a square, while for example width 720 and height
        // 1280 give "720:1280".
        val ratio: String = if (didEntity.width == 0 || didEntity.height == 0) {
            "1:1"
        } else {
            "${didEntity.width}:${didEntity.height}"
        }

        // "h," makes the height follow the width at the given ratio
        constraintSet.setDimensionRatio(R.id.cd_container, "h,$ratio")
        constraintSet.applyTo(clContainer)
    }
}
