/*
 * Caches a language row's title text and selection icon, found once per row, for LanguageAdapter
 * to bind.
 */
package com.evvozo.facee.did.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.did.R

class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleText: TextView = itemView.findViewById(R.id.tv_title)!!
    val selectIcon: View = itemView.findViewById(R.id.iv_select)!!
}
