/*
 * A plain RecyclerView view holder that keeps the given item view.
 */
package com.evvozo.facee.sns

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
