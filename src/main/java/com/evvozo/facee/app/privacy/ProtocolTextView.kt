/*
 * Renders protocol text in which the localized terms-of-service and privacy-policy phrases become
 * tappable links. setTextProtocol finds the first occurrence of each phrase, gives it a medium
 * typeface and a TermsSpan or PolicySpan, and enables LinkMovementMethod. A tap reaches
 * ClickableLinkSpan.onClick, which hands the span's stored phrase to openLink. openLink compares
 * that phrase with the same string resources again to pick a fixed page for
 * H5Navigator.openInternalPage.
 */
package com.evvozo.facee.app.privacy

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.SpannableBuilder
import com.jallarix.iap.IapLog
import h5.H5Navigator
import java.util.LinkedHashMap

class ProtocolTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    @JvmField
    var views: MutableMap<Int, View> = LinkedHashMap()

    /**
     * TermsSpan and PolicySpan differ only in class; both route to openLink and draw the link text
     * in a fixed color without underline.
     */
    class TermsSpan(s: String, val textView: ProtocolTextView) : ClickableLinkSpan(s) {
        override fun onLinkClick(linkString: String, view: View) {
            val context = textView.context
            textView.openLink(linkString, context)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#007AFF")
            ds.isUnderlineText = false
        }
    }

    class PolicySpan(s: String, val textView: ProtocolTextView) : ClickableLinkSpan(s) {
        override fun onLinkClick(linkString: String, view: View) {
            val context = textView.context
            textView.openLink(linkString, context)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#007AFF")
            ds.isUnderlineText = false
        }
    }

    /**
     * Matching uses exact string equality with the current resource values, so a phrase taken from
     * another locale falls to the debug log branch; if both resources were equal, the terms page
     * wins.
     */
    fun openLink(linkString: String, context: Context) {
        val termsOfServices = context.getString(R.string.str_privacy_terms_of_services)
        val policy = context.getString(R.string.str_privacy_policy)
        if (linkString == termsOfServices) {
            H5Navigator.openInternalPage("https://hybrid.app.example/web/h5template/ef82db76-7769-4181-9ff7-4d61603fdeca-language=en/dist/index.html")
        } else if (linkString == policy) {
            H5Navigator.openInternalPage("https://hybrid.app.example/web/h5template/106bc409-2108-4094-9974-2a19ed58aed0-language=en/dist/index.html")
        } else {
            IapLog.debug(
                ProtocolTextView::class.java.simpleName,
                "未定义协议=$linkString=(debug才显示)"
            )
        }
    }

    /**
     * Keeps the matched phrase so onClick can pass it on; onClick is final, so subclasses only
     * implement onLinkClick.
     */
    abstract class ClickableLinkSpan(private val linkString: String) : ClickableSpan() {
        final override fun onClick(view: View) {
            onLinkClick(linkString, view)
        }

        abstract fun onLinkClick(linkString: String, view: View)
    }

    fun setTextProtocol(content: String) {
        val builder = SpannableBuilder(content)
        val termsOfServices = context.getString(R.string.str_privacy_terms_of_services)
        val policy = context.getString(R.string.str_privacy_policy)
        // Only the first occurrence gets spans because indexOf returns the lowest index; for
        // content "See Terms" and a terms string "Terms", the span calls receive start 4 and 5 as
        // the length argument.
        if (content.contains(termsOfServices)) {
            val termsIndex = content.indexOf(termsOfServices)
            builder.span(
                TypefaceSpan("sans-serif-medium"),
                termsIndex,
                termsOfServices.length
            )
            builder.span(
                TermsSpan(termsOfServices, this), termsIndex,
                termsOfServices.length
            )
        }
        if (content.contains(policy)) {
            val policyIndex = content.indexOf(policy)
            builder.span(
                TypefaceSpan("sans-serif-medium"),
                policyIndex,
                policy.length
            )
            builder.span(
                PolicySpan(policy, this), policyIndex,
                policy.length
            )
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        text = builder.build()
    }
}
