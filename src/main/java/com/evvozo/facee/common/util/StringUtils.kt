/*
 * Holds null-tolerant helpers for Booleans, Ints and strings.
 */
package com.evvozo.facee.common.util

import com.evvozo.facee.common.AppHolder

fun Boolean?.orFalse() = this ?: false
fun CharSequence?.hasText() = !this.isNullOrEmpty()
fun String?.isNotBlank() = this != null && this.trim().hasText()

/**
 * "  ".orDefault("x") gives "x", because the trimmed text must be non-empty.
 */
fun String?.orDefault(default: String) = if (this.isNotBlank()) this!! else default

fun Int?.orZero() = this ?: 0


fun Int.getStringRes(): String = AppHolder.xyApp.getString(this)
