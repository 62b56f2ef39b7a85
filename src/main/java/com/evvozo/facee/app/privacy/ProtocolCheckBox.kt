/*
 * Plain data holder: agreeCheck is the only field that can change after construction; the other
 * three are fixed.
 */
package com.evvozo.facee.app.privacy

class ProtocolCheckBox(
    var agreeCheck: Boolean = false,
    val showCheckBox: Boolean = false,
    val checkBoxTip: String = "",
    private val checkBoxToast: String = ""
) {
}
