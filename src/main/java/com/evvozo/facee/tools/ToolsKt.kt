package com.evvozo.facee.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/**
 * The Application as the tools files read it (`getIns()`): the one AppContext holds.
 */
fun getIns(): Application = AppContext.getApplication()

/**
 * Hex of the string's bytes, the extension form of HexUtil.stringToHex.
 */
fun String.stringToHex(): String = HexUtil.stringToHex(this)

/**
 * The Activity behind this context, unwrapping ContextWrappers (a dialog's themed context); null
 * when there is none.
 */
fun Context.getActivity(): Activity? {
    var ctx: Context? = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/** A centred short toast of a string resource (ToastUtils.showResToast). */
fun Context.showToastRes(msgId: Int) = ToastUtils.showResToast(this, msgId)

/** True once the fragment is destroyed or has no activity. */
fun androidx.fragment.app.Fragment.isFragmentDestroyed(): Boolean = ActivityUtils.isFragmentDestroyed(this)

/** Null, blank or not an http(s) address. */
fun String?.isInvalidUrl(): Boolean =
    isNullOrBlank() || !(startsWith("http://", true) || startsWith("https://", true))

fun CharSequence?.hasText(): Boolean = !isNullOrEmpty()

/** The object as Gson writes it. */
fun Any?.toJson(): String = com.google.gson.Gson().toJson(this)
