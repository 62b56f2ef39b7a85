/*
 * A constraint layout that inflates a picker layout holding a RecyclerView and tracks two
 * selections: an effect index into data and a background index into dataBg. setSelected moves the
 * effect selection and refreshes the list. setBgSelected reports the chosen background, along with
 * the selected effect's ttid, to the OnEffectSelectListener and then stores the new background
 * index.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R
import com.evvozo.palette.bean.RelationTemplate

class RelationTemplatesSelectView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    var defaultSelectItem = 0
    var defaultSelectItemBg = 0

    var data: List<RelationTemplate>? = null
    var dataBg: ArrayList<RelationTemplate>? = null
    var mRelationTemplatesSelectViewImpl: OnEffectSelectListener? = null


    /**
     * Negative positions are ignored. Otherwise the listener gets force = true, and effectTtid is
     * the ttid of data[defaultSelectItem], or an empty string when data is null.
     */
    fun setBgSelected(position: Int) {
        if (position < 0) {
            return
        }
        mRelationTemplatesSelectViewImpl?.onEffectSelected(
            dataBg?.get(position)!!.fileUrl,
            dataBg?.get(position)!!.ttid,
            position,
            true,
            data?.get(defaultSelectItem)?.ttid ?: ""
        )

        this.defaultSelectItemBg = position
    }

    /**
     * Scrolls to the index and rebinds every row so the list can reflect the new
     * defaultSelectItem.
     */
    fun setSelected(index: Int) {
        defaultSelectItem = index
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.scrollToPosition(index)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    var backgroundChangeEnable = false

    init {
        LayoutInflater.from(context).inflate(R.layout.relation_templates_select_view, this, true)
    }

    interface OnEffectSelectListener {
        fun onEffectSelected(
            fileUrl: String,
            ttid: String,
            position: Int,
            force: Boolean,
            effectTtid: String
        )
    }
}
