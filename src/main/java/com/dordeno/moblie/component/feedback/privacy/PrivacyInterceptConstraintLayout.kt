/*
 * Root layout that passes each ACTION_DOWN to the host's checkLogin callback and dispatches it to
 * its children only from inside that callback, while every other action is dispatched as usual.
 */
package com.dordeno.moblie.component.feedback.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton

/**
 * @description:按下事件交由宿主回调决定是否继续分发的根容器
 */
class PrivacyInterceptConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        var result = true
        return if (ev?.action == MotionEvent.ACTION_DOWN) {
            // The result starts as true, so if the host is null or checkLogin does not run the
            // callback before returning, the down event is reported as consumed without reaching
            // the children.
            FeedbackCoreSingleton.instance.host?.checkLogin {
                result = super.dispatchTouchEvent(ev)
            }
            result
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
}
