/*
 * Holds plain-text protocol content, button labels, a second-confirmation flag and check box
 * state, with a title set after construction.
 */
package com.evvozo.facee.app.privacy

import androidx.lifecycle.ViewModel

class ProtocolViewModel(
    val content: String,
    val agree: String,
    val disagree: String,
    val isSecondConfirm: Boolean,
    val textStyle: ProtocolTextStyle = ProtocolTextStyle(),
    val checkBox: CheckBoxState = CheckBoxState()
) : ViewModel() {
    var title: String? = null
}
