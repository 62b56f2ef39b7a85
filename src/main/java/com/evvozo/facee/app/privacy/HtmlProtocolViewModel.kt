/*
 * Carries the styled content, labels and title that ProtocolDialog reads while building its views.
 */
package com.evvozo.facee.app.privacy

import android.text.Spanned
import androidx.lifecycle.ViewModel

class HtmlProtocolViewModel(
    val content: Spanned,
    val agree: String,
    val disagree: String,
    val textStyle: ProtocolTextStyle = ProtocolTextStyle()
) : ViewModel() {
    var title: String? = null
    var isSingleButton: Boolean = false
}
