/*
 * Supplies a SmartRefreshLayout pull-to-refresh header that inflates layout_refresh and shows one
 * waiting ImageView. onStateChanged reloads that image with Glide: the static loading drawable
 * when the state returns to None, and com_loading after release starts a refresh. Both loads are
 * skipped when the hosting activity is finishing. The header uses the Scale spinner style, is at
 * least 40dp tall, and returns a 200 ms finish delay.
 */
package com.evvozo.facee.app.home

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.dpToPxFloat
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class CommonRefreshHeader @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr:Int = 0)
    : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {
    private val waitingView: ImageView

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_refresh, this, true)
        // The !! makes construction fail if layout_refresh has no iv_waiting view.
        waitingView = inflate.findViewById<ImageView>(R.id.iv_waiting)!!
        mSpinnerStyle = SpinnerStyle.Scale
        // The 40dp is converted to pixels; with a null context the minimum height is 0.
        minimumHeight = (context?.let { it.dpToPxFloat(40f) } ?: 0).toInt()
    }

    /**
     * A context that is not an Activity counts as not finishing, so loads still run.
     */
    private fun isActivityFinishing(): Boolean {
        val activity = context as? Activity
        return activity?.isFinishing ?: false
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when(newState) {
            RefreshState.None -> {

                // Glide.with rejects a destroyed activity, so the finishing check guards the load
                // and any exception it throws is only printed.
                if (context != null && !isActivityFinishing()) {
                    try {
                        Glide.with(context).load(R.drawable.com_loading_static).into(waitingView)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
            RefreshState.RefreshReleased -> {//滑动距离超过刷新头部 然后松手后 start_refresh
                if (context != null && !isActivityFinishing()) {
                    Glide.with(context).load(R.drawable.com_loading).into(waitingView)
                }
            }
            else -> {}
        }
    }

    /**
     * SmartRefreshLayout waits this many milliseconds after finishing before retracting the
     * header.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        return 200
    }
}
