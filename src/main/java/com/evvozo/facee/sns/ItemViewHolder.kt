/*
 * Plain RecyclerView holder; ShareView looks up its child views at bind time.
 */
package com.evvozo.facee.sns

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view)
