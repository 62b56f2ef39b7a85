/*
 * Bare RecyclerView holder that passes its item view to the base class and adds no fields or
 * binding.
 */
package com.evvozo.facee.generate.comic

import android.view.View
import androidx.recyclerview.widget.RecyclerView

 class ItemViewHolder(view: View) : RecyclerView.ViewHolder(
    view
)
