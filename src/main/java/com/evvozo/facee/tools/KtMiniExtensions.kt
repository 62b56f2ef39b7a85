/*
 * Small extension helpers for views, contexts, strings, RecyclerView and RxJava: ripple
 * backgrounds built with RippleLayout, dp-to-pixel conversion, an image-extension check, fixed
 * item offsets, posting work to the Android main thread, and composing Observables or Singles so
 * they end on the owner's ON_DESTROY or on view detach. The functions share only the default
 * ripple color below.
 */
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
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Parsed once at load and used as the default by both ripple helpers.
 */
private val rippleColor = Color.parseColor("#55FFFFFF")

fun View.applyRipple(color: Int = rippleColor) {
    // The current background is read once and passed as both of the first two circleRipple
    // arguments.
    val drawable = background
    background = RippleLayout.circleRipple(drawable, drawable, color)
}

fun View.applyRoundRipple(circle: Boolean = false, roundDp: Int? = null, color: Int = rippleColor) {
    background = RippleLayout.circleRipple(
        background,
        RoundCornerDrawable(roundDp?.let { getIns().dpToPx(it) }, circle),
        color
    )
}

fun Context.dpToPxFloat(dp: Float?): Float {
    // A null dp yields 0f instead of failing.
    if (dp == null) {
        return 0f
    }
    return ScreenUtils.dpToPx(this, dp)
}

// Context.dpToPx(Int?) is ViewExt's (same package, same body).

fun String.isImageFile(): Boolean {
    // Case-insensitive suffix match with no dot required, so "a.JPG" and "webp" both return true.
    return endsWith("jpg", true) ||
            endsWith("png", true) ||
            endsWith("jpeg", true) ||
            endsWith("webp", true) ||
            endsWith("gif", true)
}

fun RecyclerView.setItemPadding(left: Int, top: Int, right: Int, bottom: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Rect's set operator, equal to outRect.set(left, top, right, bottom), so every item
            // gets the same offsets; each call adds another decoration, so repeated calls stack.
            outRect[left, top, right] = bottom
        }
    })
}

fun postToMain(method:()->Unit){
    // The lambda is queued on the main looper and runs later, even when called from the main
    // thread.
    AndroidSchedulers.mainThread().scheduleDirect { method() }
}

fun postToMainAlt(method:()->Unit){
    AndroidSchedulers.mainThread().scheduleDirect { method.invoke() }
}

// Int.getRippleDrawable2 is ViewExt's (same package).

fun <T> Observable<T>.bindUntilDestroy(lifeOwner: LifecycleOwner?): Observable<T> {
    // RxLifeHelper ends the stream on the owner's ON_DESTROY; the Single variant does the same.
    return this.compose(RxLifeHelper.bindUntilEvent(lifeOwner, Lifecycle.Event.ON_DESTROY))
}

fun <T> Single<T>.bindUntilDestroySingle(lifeOwner: LifecycleOwner?): Single<T> {
    return this.compose(RxLifeHelper.bindUntilEvent(lifeOwner, Lifecycle.Event.ON_DESTROY))
}

fun <T> Observable<T>.bindUntilViewDetach(view: View?): Observable<T> {
    return this.compose(RxLifeHelper.bindUntilViewDetach(view))
}

fun <T> Single<T>.bindUntilViewDetachSingle(view: View?): Single<T> {
    return this.compose(RxLifeHelper.bindUntilViewDetach(view))
}
