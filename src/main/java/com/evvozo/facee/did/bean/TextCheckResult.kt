/*
 * Carries the risk level returned by a text check as one string.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class TextCheckResult(val riskLevel: String)
