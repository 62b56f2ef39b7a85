/*
 * Null-tolerant helpers for strings, collections and boxed primitives, plus lookup of a string
 * resource through xyApp.
 */
package app.ext

import com.evvozo.facee.common.AppHolder.xyApp

fun Int.getString(): String = xyApp.getString(this)

fun CharSequence?.isNotEmptyText() = !isNullOrEmpty()

fun <T> Collection<T>?.isNotEmptyCollection() = !isNullOrEmpty()

fun Boolean?.orFalse() = this ?: false

fun Int?.orZero() = this ?: 0

fun String?.orDefault(default: String): String {
    return if (isNotBlankText()) this!! else default
}

/**
 * A whitespace-only string counts as blank, so orDefault("  ", "x") returns "x".
 */
fun String?.isNotBlankText(): Boolean = this != null && trim().isNotEmptyText()
