/*
 * View holder whose item view is the LayoutContainer root, built from a ready view or by inflating
 * a layout.
 */
package com.evvozo.facee.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

open class ItemViewHolder : RecyclerView.ViewHolder, LayoutContainer {
  private val rootView: View
  override val containerView: View get() = rootView

  constructor(view: View) : super(view) {
    rootView = itemView
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params and RecyclerView
   * attaches the view later.
   */
  @Suppress("UNUSED")
  constructor(parent: ViewGroup, @LayoutRes viewId: Int) : this(
    LayoutInflater.from(parent.context).inflate(viewId, parent, false)
  )
}
