/*
 * Footer row that renders an explore-more string and swaps its two-character "**" marker for an
 * icon span, sized to the drawable's intrinsic bounds.
 */
package com.evvozo.facee.app.home.holder

import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter
import widget.IconSpan

class FooterHolder(parent: RecyclerView, adapter: TemplateAdapter) : TemplateAdapter.BaseViewHolder<TemplateAdapter>(R.layout.item_footer, adapter, parent) {
    override fun bind(position: Int) {
        try {
            val textView: TextView = itemView.findViewById(R.id.tv_text)
            val text: String = textView.getContext().getResources().getString(R.string.txt_click_to_explore_more)
            // For text like "Tap ** for more", index is 4 and the span covers 4 to 6, replacing
            // both asterisks.
            val index: Int = text.indexOf("**")
            val ss = SpannableString(text)
            val drawable = textView.getContext().getResources().getDrawable(R.drawable.ic_click_to_explore)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val span = IconSpan(drawable)
            // If the marker is missing, index is -1 and setSpan throws; the catch leaves the
            // layout's default text.
            ss.setSpan(span, index, index + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            textView.text = ss
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
