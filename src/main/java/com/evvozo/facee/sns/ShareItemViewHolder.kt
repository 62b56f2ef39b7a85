/*
 * Wraps an item view in a RecyclerView holder without extra fields or binding.
 */
package com.evvozo.facee.sns

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShareItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
