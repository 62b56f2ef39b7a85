/*
 * Holds the agreement checkbox state, whether it shows, its tip and toast text.
 */
package com.evvozo.facee.app.privacy

class PrivacyCheckState(
    var agreeCheck: Boolean = false,
    val showCheckBox:Boolean = false,
    val checkBoxTip: String = "",
    private val checkBoxToast: String = ""
) {}
