/*
 * ViewHolder for the style grid cells in AiFaceSelectView; it holds no state.
 */
package com.evvozo.facee.generate.comic.newcomic.aiface

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AiFaceItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
