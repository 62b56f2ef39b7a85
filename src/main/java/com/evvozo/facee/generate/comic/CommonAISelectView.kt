/*
 * Inflates the common_ai_select_view layout into this ConstraintLayout and keeps state that
 * callers set: a nullable data list, a selected index starting at 1, and an optional Impl callback
 * reference.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvozo.facee.generate.R

class CommonAISelectView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    interface Impl

    private val lock = AiStyleLists()

    var data: ArrayList<CommonAIData>? =null

    var defaultSelectItem = 1

    var mCommonAISelectViewImpl : Impl? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.common_ai_select_view, this, true)

    }

    fun setDefaultSelected(index: Int){
        defaultSelectItem = index
    }

}
