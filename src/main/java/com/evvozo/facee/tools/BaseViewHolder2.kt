/*
 * Wraps one RecyclerView item view, either given directly or inflated from a layout id.
 */
package com.evvozo.facee.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * recyclerview ViewHolder 的封装
 */
open class BaseViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    open val view = itemView
    /**
     * attachToRoot is false so that RecyclerView adds the view to the parent itself.
     */
    constructor(parent: ViewGroup, viewId:Int) : this(LayoutInflater.from(parent.context).inflate(viewId, parent, false))
}
