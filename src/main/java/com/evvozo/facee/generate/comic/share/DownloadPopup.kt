/*
 * Shows a wrap-content popup with two actions, "download now" and "download without watermark".
 * Each tap runs its callback and then closes the popup. showAtAnchor places the popup beside an
 * anchor view. dismiss clears both callbacks before closing, so once the popup is closed no later
 * tap can run either action.
 */
package com.evvozo.facee.generate.comic.share

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.ScreenUtils

/**
 * 下载弹窗：提供“立即下载”和“无水印下载”两个入口。
 */
class DownloadPopup(
    private val context: Context,
    private var onVipClick: (() -> Unit)?,
    private var onDownloadClick: (() -> Unit)?
) : PopupWindow(context) {

    init {
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        // A background drawable is set along with isOutsideTouchable so that touches outside the
        // window can close it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        val contentView = LayoutInflater.from(context).inflate(R.layout.bg_layout_download_popup, null, false)
        contentView.findViewById<View>(R.id.tv_download_now)!!.setOnClickListener {handleDownloadClick(it) }
        contentView.findViewById<View>(R.id.tv_download_no_watermark)!!.setOnClickListener {handleVipClick(it)}
        setContentView(contentView)
    }

    private fun handleDownloadClick(it: View?) {
        // The callback is invoked before dismiss because dismiss sets both callbacks to null.
        // Swapping the two lines would drop the action.
        onDownloadClick?.invoke()
        dismiss()
    }

    private fun handleVipClick(it: View?) {
        onVipClick?.invoke()
        dismiss()
    }

    /** 关闭时清空回调 */
    override fun dismiss() {
        // Any exception thrown while closing is swallowed, so callers never see a failed dismiss.
        runCatching {
            onVipClick = null
            onDownloadClick = null
            super.dismiss()
        }
    }

    /** 以 anchor 为锚点，按偏移展示 */
    fun showAtAnchor(anchor: View) {
        runCatching {
            // The popup is shifted 20dp right and 190dp up from the drop-down spot below the
            // anchor, so it sits above the anchor. Failures to show are swallowed.
            PopupWindowCompat.showAsDropDown(
                this,
                anchor,
                ScreenUtils.dpToPxInt(context, 20),
                -ScreenUtils.dpToPxInt(context, 190),
                Gravity.START
            )
        }
    }
}
