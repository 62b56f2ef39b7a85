/*
 * Kotlin extension helpers for views and streams: ripple backgrounds, dp-to-px conversion, an
 * image-suffix test, uniform RecyclerView item spacing, posting work to the main thread, and tying
 * RxJava streams to a lifecycle or to view detach through RxLifeHelper.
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

private val defaultColor = Color.parseColor("#55FFFFFF")
fun View.setRippleColor(color: Int = defaultColor) {
    val defaultDrawable = background
    // The view's current background is passed as both drawable arguments of circleRipple.
    background = RippleLayout.circleRipple(defaultDrawable, defaultDrawable, color)
}

fun View.setRippleRound(circle: Boolean = false, roundDp: Int? = null, color: Int = defaultColor) {
    // roundDp is converted with the Int dpToPx overload on getIns(); a null roundDp stays null
    // rather than becoming 0.
    val round = roundDp?.let { getIns().dpToPx(it) }
    background = RippleLayout.circleRipple(background, RoundCornerDrawable(round, circle), color)
}

fun Context.dpToPx(dp: Float?): Float {
    if (dp == null) return 0f
    return ScreenUtils.dpToPx(this, dp)
}

fun Context.dpToPx(dp: Int?): Int {
    if (dp == null) return 0
    return ScreenUtils.dpToPxInt(this, dp)
}

fun String.typePic(): Boolean {
    // Case-insensitive suffix test that does not require a dot, e.g. "photo.JPEG" gives true and
    // "photo.bmp" gives false.
    return this.endsWith("jpg", true) || this.endsWith("png", true)
            || this.endsWith("jpeg", true) || this.endsWith("webp", true)
            || this.endsWith("gif", true)
}

fun RecyclerView.addSpacingDecoration(left: Int, top: Int, right: Int, bottom: Int) {
    // Each call adds a new decoration, and RecyclerView adds up the offsets of all its
    // decorations, so calling this twice doubles the spacing. Every item, including the first and
    // last, gets the same four offsets.
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(left, top, right, bottom)
        }
    })
}

fun runOnMainThread(method: () -> Unit) {
    // scheduleDirect posts the block to the main looper instead of running it inline, so it runs
    // later even when called on the main thread.
    AndroidSchedulers.mainThread().scheduleDirect {
        method()
    }
}

fun runOnMainThreadQueued(method: () -> Unit) {
    AndroidSchedulers.mainThread().scheduleDirect {
        method()
    }
}

fun Int.getRippleDrawable2(circle: Boolean = false, roundDp: Int? = null, color: Int = defaultColor): Drawable {
    val round = roundDp?.let { getIns().dpToPx(it) }
    // The Int receiver is used as a drawable resource id and loaded from getIns().
    return RippleLayout.circleRipple(getIns().getDrawable(this),
        RoundCornerDrawable(round, circle), color);
}

fun <T> Observable<T>.bindLifecycleObservable(lifeOwner: LifecycleOwner?): Observable<T> {
    return this.compose(RxLifeHelper.bindUntilEvent(lifeOwner, Lifecycle.Event.ON_DESTROY))
}

fun <T> Single<T>.bindLifecycleSingle(lifeOwner: LifecycleOwner?): Single<T> {
    return this.compose(RxLifeHelper.bindUntilEvent(lifeOwner, Lifecycle.Event.ON_DESTROY))
}

fun <T> Observable<T>.bindViewDetachObservable(view: View?): Observable<T> {
    return this.compose(RxLifeHelper.bindUntilViewDetach(view))
}

fun <T> Single<T>.bindViewDetachSingle(view: View?): Single<T> {
    return this.compose(RxLifeHelper.bindUntilViewDetach(view))
}
