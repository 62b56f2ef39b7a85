/*
 * Generic RecyclerView holder that keeps its item view; the secondary constructor inflates a
 * layout into the parent without attaching it, which RecyclerView requires.
 */
package com.evvozo.facee.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class ComViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun getView(): View{
        return this.view
    }

    constructor(parent: ViewGroup, @LayoutRes viewId: Int) : this(
        LayoutInflater.from(parent.context)
            .inflate(viewId, parent, false)
    )
}
