/*
 * Shows a centered, non-cancelable dialog in one of two modes: a camera prompt with Go and No
 * buttons, or a message with a single OK button. onCreate finds the views and hands the
 * constructor values to updateContent, which sets texts, visibility, click listeners and
 * button-row margins for the chosen mode; callers can call it again later to switch modes. Go and
 * No clicks report an analytics event, and the dialog calls back through launchCamera or shakeTip
 * around its dismissal.
 */
package com.huantansheng.easyphotos.ui.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics4.EventTracker as AnalyticsReporter
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.util.DensityUtils

/**
 * act must be non-null because the !! throws otherwise; launchCamera runs on Go, and shakeTip runs
 * on OK when shaking was requested.
 */
class PhotoErrorDialog(
    act: Activity?,
    private val content: String?,
    private val needShake: Boolean,
    private val goCamera: Boolean,
    private val launchCamera: () -> Unit,
    private val shakeTip: () -> Unit
) : Dialog(act!!, R.style.TranslucentDialog) {
    private var contentView: TextView? = null
    private var negButton: TextView? = null
    private var posLayout: View? = null
    private var posButton: TextView? = null
    private var cameraIcon: View? = null
    private var buttonLayout: LinearLayout? = null

    private fun onGoClick() {
        AnalyticsReporter.reportGalleryPopupCameraClick("Go")
        // launchCamera runs before dismiss, so the callback starts while the dialog is still
        // showing.
        launchCamera()
        dismiss()
    }

    private fun onNoClick() {
        AnalyticsReporter.reportGalleryPopupCameraClick("No")
        dismiss()
    }

    private fun onPosClick(needShake: Boolean) {
        // Dismisses first, then runs the shake callback only when needShake is true.
        dismiss()
        if (needShake) {
            shakeTip()
        }
    }

    /**
     * Switches between camera mode and message mode; camera mode ignores content and needShake.
     * Before onCreate the views are null, so a call changes nothing.
     */
    fun updateContent(content: String?, needShake: Boolean, goCamera: Boolean) {
        // In camera mode the show event is reported on every call, including the one made from
        // onCreate.
        if (goCamera) {
            AnalyticsReporter.reportGalleryPopupCameraShow()
            contentView?.text = context.resources.getString(R.string.txt_take_a_selfie)
            negButton?.visibility = View.VISIBLE
            posButton?.text = context.resources.getString(R.string.txt_go)
            cameraIcon?.visibility = View.VISIBLE
            posLayout?.setOnClickListener {
                onGoClick()
            }
            negButton?.setOnClickListener {
                onNoClick()
            }
            try {
                // The as? cast yields null when the row's params are not LinearLayout params;
                // camera mode uses 18 dp side margins against 70 dp in message mode, leaving a
                // wider row for two buttons.
                val params = buttonLayout?.layoutParams as? LinearLayout.LayoutParams
                params?.marginStart = DensityUtils.dpToPixel(context, 18)
                params?.marginEnd = DensityUtils.dpToPixel(context, 18)
                buttonLayout?.layoutParams = params
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            contentView?.text = content
            negButton?.visibility = View.GONE
            posButton?.text = context.resources.getString(R.string.txt_ok)
            cameraIcon?.visibility = View.GONE
            posLayout?.setOnClickListener {
                // The listener captures the needShake argument of this call, not the constructor
                // property of the same name.
                onPosClick(needShake)
            }
            try {
                val params = buttonLayout?.layoutParams as? LinearLayout.LayoutParams
                params?.marginStart = DensityUtils.dpToPixel(context, 70)
                params?.marginEnd = DensityUtils.dpToPixel(context, 70)
                buttonLayout?.layoutParams = params
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_phtot_error)
        contentView = findViewById(R.id.tv_content)
        negButton = findViewById(R.id.tv_neg)
        posLayout = findViewById(R.id.ll_pos)
        posButton = findViewById(R.id.tv_pos)
        cameraIcon = findViewById(R.id.iv_cam)
        buttonLayout = findViewById(R.id.ll_btns)
        window?.apply {
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            attributes = attributes
            setBackgroundDrawableResource(R.color.transparent_easy_photos)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Runs after the views are found, so this first call applies the constructor values.
        updateContent(content, needShake, goCamera)
    }
}
