/*
 * Renders the list footer text, swapping a two-character marker in a string resource for an inline
 * icon through an ImageSpan; any exception is printed and leaves the view's existing text.
 */
package app.home.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter

class FooterHolder(parent: RecyclerView, adapter: TemplateAdapter) :
    TemplateAdapter.TemplateViewHolder<TemplateAdapter>(R.layout.item_footer, adapter, parent) {

    override fun bind(position: Int) {
        try {
            val tvText = itemView.findViewById<TextView>(R.id.tv_text)!!
            val ctx = tvText.context
            val clickMoreTxt = ctx.resources.getString(R.string.txt_click_to_explore_more)
            // The "**" marker in the text is replaced by the icon
            val index = clickMoreTxt.indexOf("**")
            val spanStr = SpannableString(clickMoreTxt)

            val drawable = ctx.resources.getDrawable(R.drawable.ic_click_to_explore)
            // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = ImageSpan(drawable)
            // The span covers exactly the two marker characters; a marker at index 4 spans 4 to 6.
            spanStr.setSpan(imageSpan, index, index + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvText.text = spanStr
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
