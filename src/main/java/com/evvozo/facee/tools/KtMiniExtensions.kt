package com.evvozo.facee.tools

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velnonex.rippledrawable.RippleLayout
import com.velnonex.rxlifehelper.RxLifeHelper
import i7.i_2
import i7.p_2
import k7.a_2

private val rippleColor = Color.parseColor("#55FFFFFF")

fun View.applyRipple(color: Int = rippleColor) {
    val drawable = background
    // Replaces the background, so a second call wraps the already wrapped drawable again.
    background = RippleLayout.i(drawable, drawable, color)
}

fun View.applyRoundRipple(circle: Boolean = false, roundDp: Int? = null, color: Int = rippleColor) {
    background = RippleLayout.i(
        background,
        RoundBackgroundDrawable(roundDp?.let { AppHolder.getIns().dpToPx(it) }, circle),
        color
    )
}

/**
 * Null dp yields 0 instead of throwing, so optional sizes can be passed straight through.
 */
fun Context.dpToPxFloat(dp: Float?): Float {
    if (dp == null) {
        return 0f
    }
    return DensityUtil.dp2pxFloat(this, dp)
}

fun Context.dpToPx(dp: Int?): Int {
    if (dp == null) {
        return 0
    }
    return DensityUtil.dp2px(this, dp)
}

/**
 * Matches the name's ending only, ignoring case. No dot is needed, so "mypng" counts as an image.
 */
fun String.isImageFile(): Boolean {
    return endsWith("jpg", true) ||
            endsWith("png", true) ||
            endsWith("jpeg", true) ||
            endsWith("webp", true) ||
            endsWith("gif", true)
}

/**
 * Each call adds another decoration. RecyclerView sums their offsets, so calling twice doubles the
 * padding.
 */
fun RecyclerView.setItemPadding(left: Int, top: Int, right: Int, bottom: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Indexed-assignment form of Rect.set(left, top, right, bottom), so every item gets
            // the same offsets.
            outRect[left, top, right] = bottom
        }
    })
}

fun postToMain(method:()->Unit){
    a_2.a().b { method() }
}

fun postToMainAlt(method:()->Unit){
    a_2.a().b { method.invoke() }
}

/**
 * The receiver is a drawable resource id, resolved through AppHolder.
 */
fun Int.getRippleDrawable2(circle: Boolean = false, roundDp: Int? = null, color: Int = rippleColor): Drawable {

    return RippleLayout.i(
        AppHolder.getIns().getDrawable(this),
        RoundBackgroundDrawable(roundDp?.let { AppHolder.getIns().dpToPx(it) }, circle),
        color
    )
}

fun <T> i_2<T>.bindUntilDestroy(lifeOwner: LifecycleOwner?): i_2<T> {
    return this.d(RxLifeHelper.c(lifeOwner, Lifecycle.Event.ON_DESTROY))
}

fun <T> p_2<T>.bindUntilDestroySingle(lifeOwner: LifecycleOwner?): p_2<T> {
    return this.e(RxLifeHelper.c(lifeOwner, Lifecycle.Event.ON_DESTROY))
}

fun <T> i_2<T>.bindUntilViewDetach(view: View?): i_2<T> {
    return this.d(RxLifeHelper.e(view))
}

fun <T> p_2<T>.bindUntilViewDetachSingle(view: View?): p_2<T> {
    return this.e(RxLifeHelper.e(view))
}
