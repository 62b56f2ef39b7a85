package com.evvozo.facee.app.privacy

/**
 * isAgreeChecked is the only mutable field, so it can follow the user's toggle while the other fields
 * stay fixed.
 */
class CheckBoxState(
    var isAgreeChecked: Boolean = false,
    @get:JvmName("isShowCheckBox") val showCheckBox: Boolean = false,
     val checkBoxTip: String = "",
     private val checkBoxToast: String = ""
)
