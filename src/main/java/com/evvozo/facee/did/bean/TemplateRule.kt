/*
 * Template rule whose type defaults to "universal", with an empty pretreatment_type.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class TemplateRule(
    val type: String = "universal",
    val pretreatment_type: String = "",
    val process_rule: ProcessRule = ProcessRule(),
)
