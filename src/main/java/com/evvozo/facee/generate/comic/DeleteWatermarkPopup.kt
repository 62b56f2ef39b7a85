/*
 * Shows a small popup whose whole content view, when tapped, starts a reward-ad flow to remove a
 * watermark and then closes the popup. The tap dispatches LoadingEvent(true), preloads the ad, and
 * after a fixed delay posted on the activity's decor view dispatches LoadingEvent(false) and shows
 * the ad if it is ready. A granted reward dispatches ComicPlaceholder and shows a success toast.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ad.reward.AdCallback
import app.ad.reward.RewardAdManager
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.ToastHelper
import events.EventDispatcher

class DeleteWatermarkPopup(context: Activity) : PopupWindow(context) {

    // 初始化时设置 PopupWindow 的属性和内容视图等
    init {
        // 设置 PopupWindow 的宽度和高度
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside-touchable plus focusable lets a tap outside the popup dismiss it.
        setOutsideTouchable(true)
        isFocusable = true
        // 设置透明背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 加载布局文件
        val view = LayoutInflater.from(context).inflate(R.layout.bg_layout_delete_water_pop_up, null, false)
        // 设置 PopupWindow 的内容视图
        setContentView(view)
        // 为内容视图设置点击事件，触发删除水印操作
        view.setOnClickListener { onRemoveClicked(context, it) }
    }

    // 点击事件处理函数
    private fun onRemoveClicked(context: Activity, it: View) {
        removeWatermark(context)
        // Dismissing right away is fine because the delayed step is posted on the activity's decor
        // view, not on this popup's views.
        dismiss()
    }

    private fun removeWatermark(context: Activity) {
        // Load ad

        EventDispatcher.getInstance().dispatch(LoadingEvent(true))
        // The preload, the ready check and the show all use the same 10.
        RewardAdManager.preloadAd(context, 10)
        // The ad gets one check, 3000 ms after the preload starts; a load that finishes later is
        // not shown by this tap.
        val delayTime = 3000L
        // 延迟后尝试展示广告
        context.window.decorView.postDelayed({
            showRewardAd(context)
        }, delayTime)
    }

    private fun showRewardAd(context: Activity) {
        // The loading state is cleared before the branch, so it ends whether the ad shows or not.
        EventDispatcher.getInstance().dispatch(LoadingEvent(false))

        if (RewardAdManager.isAdLoaded(10)) {
            RewardAdManager.showRewardAd(context, 10, object : AdCallback {
                override fun onRewarded() {
                    EventDispatcher.getInstance().dispatch(ComicPlaceholder())
                    ToastHelper.showToast(context, "去水印成功")
                }
            })
        } else {
            //广告加载失败
            ToastHelper.showToast(context, "广告加载失败，请稍后重试")
        }
    }
}
