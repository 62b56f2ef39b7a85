/*
 * Shows languages as (first, second) pairs in RecyclerView rows built from item_did_language. A
 * row shows its check icon only when its second value equals currentLanguage, and tapping a row
 * passes that pair to onLanguageSelect.
 */
package com.evvozo.facee.did.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.did.R

class LanguageAdapter(
    private val context: Context,
    private val languages: List<Pair<String, String>>,
    private val currentLanguage: String,
    private val onLanguageSelect: (Pair<String, String>) -> Unit
) : RecyclerView.Adapter<LanguageViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_did_language, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.titleText.text = language.second
        // Selection is matched on the second value alone, so two pairs with the same display
        // string would both show as selected.
        holder.selectIcon.visibility = if (currentLanguage == language.second) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            onLanguageSelect(language)
        }
    }

    override fun getItemCount(): Int = languages.size
}
